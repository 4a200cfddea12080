/*
 * Runs one round of a picture-based single-digit addition or subtraction quiz, chosen by the
 * shared flag Constants.PLUS_CALCULATE_GAME. onCreate measures the screen, loads the two sounds
 * and the views, then one generator fills the operands, the answer and four shuffled options, and
 * draws counting pictures for each operand. The option listeners then compare the tapped slot with
 * resultNumber. A right answer plays a sound, shows the digit, locks the options and after 3 s
 * opens MatchingShape after an addition round or FindImage after a subtraction round.
 */
package com.melvolio.alphabet.math;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvolio.alphabet.FindImage;
import com.melvolio.alphabet.MainManu;
import com.melvolio.alphabet.R;
import com.ui.AdUtils;
import com.utilities.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class CalculationGameActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate before screenSize and getImageFromDrawable read it; it is null until
     * then.
     */
    Context context;
    AppCompatImageView ivNumber1, ivOption4, ivResult, ivOption1, ivOption2, ivOption3, ivNumber2, ivPlusMinSign, ivPlusSign;
    MediaPlayer rightSoundPlay, wrongSoundPlay;
    /**
     * Written by whichever generator ran last and read by the option listeners; resultNumber is
     * the value a tapped option must equal.
     */
    int calculatedNumber1, calculatedNumber2, resultNumber;
    Random randNumber = new Random();
    int[] drawables = new int[]{R.drawable.game_image_1, R.drawable.game_image_2, R.drawable.game_image_3, R.drawable.game_image_4, R.drawable.game_image_5, R.drawable.game_image_6};
    /**
     * nextInt(5) yields 0 to 4, so imageId is 1 to 5 and drawables[imageId - 1] indexes 0 to 4;
     * one picture is chosen per screen and reused for every counting image.
     */
    int imageId = randNumber.nextInt(5) + 1;
    /**
     * Pixel sizes written by screenSize and read when the counting images and the sign view are
     * laid out.
     */
    int widthInDP, width, height, marginSize, plusSignSize, height1, width1;

    /**
     * Each screen keeps its own options; the click listeners read it, so it must hold the current
     * round's four options whenever they fire.
     */
    ArrayList<Integer> option = new ArrayList<>();
    Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculation_game_2);
        // context must be set before screenSize, which gets the window service through it.
        context = this;
        screenSize();
        // Each player is created once here and restarted for every tap; onDestroy releases both.
        rightSoundPlay = MediaPlayer.create(getApplicationContext(), R.raw.correct4);
        wrongSoundPlay = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
        initView();

        // The flag is static shared state: MatchingShape sets it to false before opening this
        // screen, which selects the subtraction round.
        if (Constants.PLUS_CALCULATE_GAME) {
            generateGameNumber();
        } else {
            generateGameNumber2();
        }

        // Listeners are attached after a generator has filled option, so the first tap always
        // finds four entries.
        optionClickAction();

        // The bounce on the question mark starts 400 ms after onCreate, posted on a separate
        // Handler instance rather than the handler field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                textViewAnimation(ivResult);

            }
        }, 400);
    }

    /**
     * Must run before either generator, which writes into these views.
     */
    public void initView() {
        ivNumber1 = (AppCompatImageView) findViewById(R.id.ivNumber1);
        ivNumber2 = (AppCompatImageView) findViewById(R.id.ivNumber2);
        ivResult = (AppCompatImageView) findViewById(R.id.ivResult);
        ivOption1 = (AppCompatImageView) findViewById(R.id.ivOption1);
        ivOption2 = (AppCompatImageView) findViewById(R.id.ivOption2);
        ivOption3 = (AppCompatImageView) findViewById(R.id.ivOption3);
        ivOption4 = (AppCompatImageView) findViewById(R.id.ivOption4);
        ivPlusMinSign = (AppCompatImageView) findViewById(R.id.ivPlusMinSign);
        ivPlusSign = (AppCompatImageView) findViewById(R.id.ivPlusSign);


    }


    // Plus Game
    public void generateGameNumber() {
        // Both sign views show the plus icon in this round.
        ivPlusMinSign.setImageResource(R.drawable.ic_plus);
        ivPlusSign.setImageResource(R.drawable.ic_plus);

        // Each operand is 1 to 9, so the raw sum runs from 2 to 18.
        calculatedNumber1 = randNumber.nextInt(9) + 1;
        calculatedNumber2 = randNumber.nextInt(9) + 1;
        resultNumber = calculatedNumber1 + calculatedNumber2;

        // Sums over 10 are rejected by calling this method again with fresh operands, e.g. 7 + 6 =
        // 13 redraws both numbers; an accepted sum is 2 to 10.
        if (resultNumber <= 10) {
            option.clear();

            // The answer goes in first, then distractors are drawn until the list holds four
            // entries.
            option.add(resultNumber);
            while (option.size() < 4) {
                // nextInt(9) + 1 gives 1 to 9 and the range check drops 9, so distractors are 1 to
                // 8, distinct from each other and from the answer; an answer of 9 or 10 can never
                // collide with them.
                int randomImageId = randNumber.nextInt(9) + 1;
                if (!option.contains(randomImageId)) {
                    if (randomImageId > 0 && randomImageId < 9) {
                        if (randomImageId != resultNumber)
                            option.add(randomImageId);  //add unique option

                    }
                }
            }
            // Shuffling moves the answer to a random slot; slot k feeds ivOption(k+1), and the
            // listener for that view reads the same slot.
            Collections.shuffle(option);
//Now change the image
            ivNumber1.setImageResource(getImageFromDrawable(calculatedNumber1));

            ivNumber2.setImageResource(getImageFromDrawable(calculatedNumber2));
            ivResult.setImageResource(R.drawable.ic_question);
            ivOption1.setImageResource(getImageFromDrawable(option.get(0)));
            ivOption2.setImageResource(getImageFromDrawable(option.get(1)));
            ivOption3.setImageResource(getImageFromDrawable(option.get(2)));
            ivOption4.setImageResource(getImageFromDrawable(option.get(3)));

            // Counting pictures for each operand, e.g. 3 + 4 shows 3 pictures on the left and 4 on
            // the right.
            createDynamicView(calculatedNumber1);
            createDynamicView2(calculatedNumber2);
        } else {
            generateGameNumber();
        }

        Log.e("calc_debug", calculatedNumber1 + " " + calculatedNumber2 + "  " + resultNumber);


    }

    // Minus Game
    public void generateGameNumber2() {
        // Both sign views show the minus icon in this round.
        ivPlusMinSign.setImageResource(R.drawable.ic_min);
        ivPlusSign.setImageResource(R.drawable.ic_min);

        calculatedNumber1 = randNumber.nextInt(9) + 1;
        calculatedNumber2 = randNumber.nextInt(9) + 1;

        // Only pairs with a smaller second number are kept, so the difference is 1 to 8 and never
        // zero or negative; other pairs recurse for new operands, e.g. 4 and 6 is retried while 6
        // and 4 gives 2.
        if (calculatedNumber2 < calculatedNumber1) {


            resultNumber = calculatedNumber1 - calculatedNumber2;

            if (resultNumber <= 10) {
                option.clear();

                option.add(resultNumber);
                // Same distractor rule as the addition round: three distinct values from 1 to 8
                // other than the answer.
                while (option.size() < 4) {
                    int randomImageId = randNumber.nextInt(9) + 1;
                    if (!option.contains(randomImageId)) {
                        if (randomImageId > 0 && randomImageId < 9) {
                            if (randomImageId != resultNumber)
                                option.add(randomImageId);  //add unique option

                        }
                    }
                }
                Collections.shuffle(option);
//Now change the image
                ivNumber1.setImageResource(getImageFromDrawable(calculatedNumber1));

                ivNumber2.setImageResource(getImageFromDrawable(calculatedNumber2));
                ivResult.setImageResource(R.drawable.ic_question);
                ivOption1.setImageResource(getImageFromDrawable(option.get(0)));
                ivOption2.setImageResource(getImageFromDrawable(option.get(1)));
                ivOption3.setImageResource(getImageFromDrawable(option.get(2)));
                ivOption4.setImageResource(getImageFromDrawable(option.get(3)));

                createDynamicView(calculatedNumber1);
                createDynamicView2(calculatedNumber2);
            } else {
                generateGameNumber2();
            }
        } else {
            generateGameNumber2();
        }

        Log.e("calc_debug", calculatedNumber1 + " " + calculatedNumber2 + "  " + resultNumber);


    }

    /**
     * Each listener reads its slot of option and resultNumber at tap time, so a regenerated round
     * needs no new listeners; equals compares the boxed values. A right tap shows the answer digit
     * before check_time; a wrong tap plays the wrong sound and shakes only that option.
     */
    public void optionClickAction() {
        ivOption1.setOnClickListener(view -> {
            if (option.get(0).equals(resultNumber)) {
                ivResult.setImageResource(getImageFromDrawable(resultNumber));
                check_time();
            } else {
                wrongSoundPlay.start();
                shakeWrongAnswer(ivOption1);
            }
        });

        ivOption2.setOnClickListener(view -> {
            if (option.get(1).equals(resultNumber)) {
                ivResult.setImageResource(getImageFromDrawable(resultNumber));
                check_time();
            } else {
                wrongSoundPlay.start();
                shakeWrongAnswer(ivOption2);
            }
        });

        ivOption3.setOnClickListener(view -> {
            if (option.get(2).equals(resultNumber)) {
                ivResult.setImageResource(getImageFromDrawable(resultNumber));
                check_time();
            } else {
                wrongSoundPlay.start();
                shakeWrongAnswer(ivOption3);
            }
        });

        ivOption4.setOnClickListener(view -> {
            if (option.get(3).equals(resultNumber)) {
                ivResult.setImageResource(getImageFromDrawable(resultNumber));
                check_time();
            } else {
                wrongSoundPlay.start();
                shakeWrongAnswer(ivOption4);
            }
        });
    }

    /**
     * The shake is cut off after 300 ms by check_time_for_stop, whatever the animation's own
     * length.
     */
    public void shakeWrongAnswer(ImageView img) {
        img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
        check_time_for_stop(img);
    }


    void check_time_for_stop(ImageView img) {
        new Handler().postDelayed(() -> img.clearAnimation(), 300);
    }

    /**
     * Looks the drawable up by name, so 7 maps to number_7; getIdentifier returns 0 when no such
     * resource exists.
     */
    public int getImageFromDrawable(int number) {
        int idDrawable = context.getResources().getIdentifier("number_" + number, "drawable", context.getPackageName());
        return idDrawable;

    }

    /**
     * All options are disabled first so extra taps cannot restart the sound or schedule more
     * transitions during the 3 s delay. Leaving the screen in that delay drops the transition.
     */
    void check_time() {
        rightSoundPlay.start();
        ivOption1.setEnabled(false);
        ivOption2.setEnabled(false);
        ivOption3.setEnabled(false);
        ivOption4.setEnabled(false);
        textViewAnimation(ivResult);
        handler.postDelayed(() -> {

            if (Constants.PLUS_CALCULATE_GAME) {
                // An addition round leads to MatchingShape and a subtraction round to FindImage;
                // NO_HISTORY keeps the started screen out of the back stack once the user leaves
                // it.
                Intent intent = new Intent(CalculationGameActivity.this, MatchingShape.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            } else {
                Intent intent = new Intent(CalculationGameActivity.this, FindImage.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }
            ivOption1.setEnabled(true);
            ivOption2.setEnabled(true);
            ivOption3.setEnabled(true);
            ivOption4.setEnabled(true);
        }, 3000);
    }

    /**
     * Clears both left rows, then adds one picture per unit of the operand: indices 0 to 4 fill
     * the upper row and 5 onward the lower, e.g. 7 puts 5 above and 2 below. The lower row is made
     * visible only when the count exceeds 5.
     */
    public void createDynamicView(int calculateNumber1) {
        LinearLayout topleft = (LinearLayout) findViewById(R.id.leftUpperLayout);
        LinearLayout downright = (LinearLayout) findViewById(R.id.leftDownerLayout);
        downright.removeAllViews();
        topleft.removeAllViews();
        for (int i = 0; i < calculateNumber1; i++) {

            AppCompatImageView iv = new AppCompatImageView(CalculationGameActivity.this);
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(plusSignSize, plusSignSize);
            // The sign view gets a square plusSignSize layout here, so its size follows the branch
            // taken in screenSize.
            ivPlusSign.setLayoutParams(params3);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            // Left margin only, which spaces the pictures along the row.
            params.setMargins(marginSize, 0, 0, 0);  //set margins around image
            iv.setLayoutParams(params);

            iv.setImageResource(drawables[imageId - 1]);
            downright.setGravity(Gravity.CENTER);
            topleft.setGravity(Gravity.CENTER);

            if (i < 5) {
                topleft.addView(iv);


            } else {
                downright.setVisibility(View.VISIBLE);
                downright.addView(iv);

            }
        }
    }

    /**
     * Same layout as createDynamicView for the second operand, placed into the right-hand rows.
     */
    public void createDynamicView2(int calculateNumber1) {
        LinearLayout topright = (LinearLayout) findViewById(R.id.rightUpperLayout);
        LinearLayout downright = (LinearLayout) findViewById(R.id.rightDownerLayout);
        topright.removeAllViews();
        downright.removeAllViews();

        for (int i = 0; i < calculateNumber1; i++) {

            AppCompatImageView iv = new AppCompatImageView(CalculationGameActivity.this);
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(plusSignSize, plusSignSize);
            ivPlusSign.setLayoutParams(params3);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.setMargins(marginSize, 0, 0, 0);  //set margins around image
            iv.setLayoutParams(params);

            iv.setImageResource(drawables[imageId - 1]);
            topright.setGravity(Gravity.CENTER);
            downright.setGravity(Gravity.CENTER);
            if (i < 5) {
                topright.addView(iv);
            } else {
                downright.setVisibility(View.VISIBLE);
                downright.addView(iv);

            }
        }
    }

    /**
     * Must run before the dynamic views are built, because it sets the sizes they use. The screen
     * width in dp is widthInDP; anything over 700 dp gets the larger sizes, e.g.
     * 1600 px at density 2 gives 800 dp.
     */
    public void screenSize() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        widthInDP = Math.round(displayMetrics.widthPixels / displayMetrics.density);
        Log.e("calc_debug", "    " + widthInDP);

        if (widthInDP > 700) {
            width = 150;
            height = 150;
            marginSize = 20;
            plusSignSize = 250;
        } else {
            width = 60;
            height = 60;
            marginSize = 10;
            plusSignSize = 150;
        }
    }

    /**
     * Converts dp to pixels with rounding, e.g. 60 dp at density 1.5 gives 90 px.
     */
    public int dpToPx(int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; MainManu is then started outside the back stack.
        super.onBackPressed();
        AdUtils.adShowMethod();
        Intent intent = new Intent(CalculationGameActivity.this, MainManu.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        // Pending callbacks are removed before the players are released, so the queued transition
        // cannot run after teardown.
        handler.removeCallbacksAndMessages(null);
        rightSoundPlay.release();
        wrongSoundPlay.release();
        super.onDestroy();
    }


    /**
     * Loads the bounce animation and replaces its timing curve with MyBounceInterpolator(0.2, 20),
     * a fast, strongly damped wobble.
     */
    public void textViewAnimation(ImageView image) {
        final Animation anim = AnimationUtils.loadAnimation(this, R.anim.bounce);

        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        anim.setInterpolator(interpolator);
        image.startAnimation(anim);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdUtils.adLoadMethod(this);
    }

    /**
     * Damped oscillation f(t) = 1 - e^(-t/amplitude) * cos(frequency * t). At t = 0 it returns 0;
     * with amplitude 0.2 and frequency 20, t = 1 gives 1 - e^-5 * cos 20 ≈ 1 - 0.0067 * 0.408 ≈
     * 0.997, so the animation ends near its final state after overshooting in between.
     */
    class MyBounceInterpolator implements Interpolator {
        private double mAmplitude = 1;
        private double mFrequency = 10;

        MyBounceInterpolator(double amplitude, double frequency) {
            mAmplitude = amplitude;
            mFrequency = frequency;
        }

        @Override
        public float getInterpolation(float time) {
            return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                    Math.cos(mFrequency * time) + 1);
        }
    }

}
