/*
 * Runs an arithmetic quiz screen for small sums or differences drawn as picture digits. onCreate
 * sizes the pictures from the screen width, then reads Constants.ADDITION_GAME_START, which the
 * menu screen sets before launch, to pick addition or subtraction. The chosen generator fills
 * calculatedNumber1, calculatedNumber2, resultNumber and the option list, and draws matching
 * counting pictures. The four option listeners compare their slot with resultNumber: a right pick
 * shows the answer, locks the options and after four seconds builds the next problem in the same
 * mode, while a wrong pick plays a sound and shakes that option.
 */
package com.melvolio.alphabet.math;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvolio.alphabet.R;
import com.ui.AdUtils;
import com.utilities.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class AddSubActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate before screenSize runs, because screenSize,
     * shakeWrongAnswer and getImageFromDrawable read it.
     */
    Context context;
    Random randNumber = new Random();

    /**
     * Created once in onCreate and released in onDestroy; each is restarted on every answer tap.
     */
    MediaPlayer rightSoundPlay , wrongSoundPlay;
    AppCompatImageView ivNumber1 , ivNumber2, ivOption1, ivOption2, ivOption3, ivOption4,ivPlusMinSign,ivPlusSign;
    AppCompatImageView ivResult;
    /**
     * Index from 1 to 6 into drawables, picked by createDynamicView and reused by
     * createDynamicView2 so both operands show the same picture.
     */
    int imageId;
    /**
     * Operands of the current problem, each from 1 to 9.
     */
    int calculatedNumber1,calculatedNumber2;
    /**
     * Pictures used to count out the operands; the entry at imageId - 1 is drawn.
     */
    int[] drawables = {R.drawable.game_image_1,R.drawable.game_image_2,R.drawable.game_image_3,R.drawable.game_image_7,
            R.drawable.game_image_5,R.drawable.game_image_6,R.drawable.game_image_4};

    /**
     * resultNumber is the answer the option listeners check against; width and height are the
     * pixel size of each counting picture, set by screenSize.
     */
    int resultNumber,width, height,width1, height1;
    /**
     * Each screen keeps its own answer list. The click handlers read slots 0..3 of it, so it must
     * hold exactly four entries once a sum is shown.
     */
    ArrayList<Integer> option = new ArrayList<Integer>();
    Animation myFadeInAnimation;

    /**
     * Set by screenSize: the side of the operator sign, the left margin of each picture, and the
     * screen width in dp.
     */
    int plusSignSize, marginSize,widthInDP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculation_game_2);

        context = AddSubActivity.this;

        // Must run after context is assigned and before any picture is laid out, since the
        // createDynamicView methods read the sizes it sets.
        screenSize();
        rightSoundPlay = MediaPlayer.create(getApplicationContext(), R.raw.correct4);
        wrongSoundPlay = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
        myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fead_in);

        initView();
        // The flag is a static that the menu screen sets just before it starts this activity; true
        // means addition.
        if (Constants.ADDITION_GAME_START) generateGameNumber();
        else generateGameNumber2();

        optionClickAction();

        // Bounces the question mark 400 ms after the first problem appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                textViewAnimation(ivResult);
            }
        }, 400);



    }
    /**
     * Bounce curve 1 - e^(-t/amplitude) * cos(frequency * t): it starts at 0, swings past 1 and
     * settles near 1.
     */
    class MyBounceInterpolator implements android.view.animation.Interpolator {
        private double mAmplitude = 1;
        private double mFrequency = 10;

        MyBounceInterpolator(double amplitude, double frequency) {
            mAmplitude = amplitude;
            mFrequency = frequency;
        }

        @Override
        public float getInterpolation(float input) {
            // With amplitude 0.2 and frequency 20 as used below, t = 0.15 gives about 1 + 0.472 *
            // 0.99 ≈ 1.47 (overshoot), and t = 1 gives about 1 - 0.0067 * 0.41 ≈ 0.997.
            return (float) (-1 * Math.pow(Math.E, -input/ mAmplitude) *
                    Math.cos(mFrequency * input) + 1);
        }
    }

    /**
     * Looks up the views once; every other method uses these fields, so this must run before a
     * problem is generated or clicks are wired.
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
    public void generateGameNumber() {

        ivPlusMinSign.setImageResource(R.drawable.ic_plus);
        ivPlusSign.setImageResource(R.drawable.ic_plus);

        // nextInt(9) + 1 gives 1 to 9 for each operand.
        calculatedNumber1 = randNumber.nextInt(10 -1) + 1;
        calculatedNumber2 = randNumber.nextInt(10 -1) + 1;

        resultNumber = calculatedNumber1 + calculatedNumber2;

        // Sums above 10 are rejected, and the else branch calls this method again to draw a new
        // pair, so a shown sum is 2 to 10; for example 6 + 7 = 13 is redrawn and 3 + 4 = 7 is
        // kept.
        if (resultNumber <= 10) {
            option.clear();
            option.add(resultNumber);
            // Adds three distinct wrong answers from 1 to 8 (9 is filtered out), redrawing any
            // candidate already in the list; for an answer of 7 the list might become [7, 2, 5, 1]
            // before shuffling.
            while (option.size() < 4) {
                int number_1 = randNumber.nextInt(10 - 1) + 1;
                if (!option.contains(number_1) && number_1 > 0 && (number_1 < 9) && (number_1 != resultNumber)) {
                    option.add(number_1);
                }
            }
            // Shuffling puts the right answer in a random one of the four slots that the listeners
            // read.
            Collections.shuffle(option);
            ivNumber1.setImageResource(getImageFromDrawable(calculatedNumber1));
            ivNumber2.setImageResource(getImageFromDrawable(calculatedNumber2));
            ivResult.setImageResource(R.drawable.ic_question);
            ivOption1.setImageResource(getImageFromDrawable(option.get(0)));
            ivOption2.setImageResource(getImageFromDrawable(option.get(1)));
            ivOption3.setImageResource(getImageFromDrawable(option.get(2)));
            ivOption4.setImageResource(getImageFromDrawable(option.get(3)));
            // Call order matters: createDynamicView picks imageId, which createDynamicView2
            // reuses.
            createDynamicView(calculatedNumber1);
            createDynamicView2(calculatedNumber2);

        } else {
            generateGameNumber();
        }

        // A redraw overwrites the fields in the inner call, so the final numbers are logged once
        // per nesting level.
        Log.e("devlog", calculatedNumber1 +" "+ calculatedNumber2+"  "+resultNumber);
    }

    public void generateGameNumber2() {

        // Both sign views show minus in this mode.
        ivPlusMinSign.setImageResource(R.drawable.ic_min);
        ivPlusSign.setImageResource(R.drawable.ic_min);

        calculatedNumber1 = randNumber.nextInt(10 -1) + 1;
        calculatedNumber2 = randNumber.nextInt(10 -1) + 1;

        // Only pairs whose first operand is strictly greater are kept, so the difference is 1 to 8
        // and never zero or negative; pairs such as 3 and 5 or 4 and 4 make the method call itself
        // again.
        if(calculatedNumber2 < calculatedNumber1){
            resultNumber = calculatedNumber1 - calculatedNumber2;
            if (resultNumber <= 10) {
                option.clear();
                option.add(resultNumber);
                while (option.size() < 4) {
                    int number_1 = randNumber.nextInt(10 - 1) + 1;
                    if (!option.contains(number_1) && number_1 > 0 && (number_1 < 9) && (number_1 != resultNumber)) {
                        option.add(number_1);
                    }
                }

                Collections.shuffle(option);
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
        }
        else {
            generateGameNumber2();
        }
        Log.e("devlog", calculatedNumber1 +" "+ calculatedNumber2+"  "+resultNumber);
    }

    /**
     * Each listener checks its own slot of option against resultNumber; Integer.equals on the
     * autoboxed int compares values. A wrong pick leaves the problem in place so another option
     * can be tried.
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
     * Starts the shake on the tapped option and schedules its removal after 300 ms.
     */
    public void shakeWrongAnswer(ImageView imageView) {
        imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
        check_time_for_stop(imageView);
    }

    void check_time_for_stop(final ImageView imageView) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                imageView.clearAnimation();
            }
        }, 300);
    }

    /**
     * Resolves a drawable by name, so 7 becomes number_7; Resources.getIdentifier returns 0 when
     * no drawable has that name.
     */
    public int getImageFromDrawable(int name) {
        return context.getResources().getIdentifier("number_" + name, "drawable", context.getPackageName());
    }

    /**
     * Called on a right answer. Disabling all four options first stops further taps during the 4 s
     * pause, each of which would replay the sound and post another new problem.
     */
    void check_time() {
        rightSoundPlay.start();
        ivOption1.setEnabled(false);
        ivOption2.setEnabled(false);
        ivOption3.setEnabled(false);
        ivOption4.setEnabled(false);
        textViewAnimation(ivResult);
        new Handler().postDelayed(new Runnable() {
            public void run() {
               // Builds the next problem in the same mode, then re-enables the options.
               if (Constants.ADDITION_GAME_START) generateGameNumber();
               else generateGameNumber2();
                ivOption1.setEnabled(true);
                ivOption2.setEnabled(true);
                ivOption3.setEnabled(true);
                ivOption4.setEnabled(true);

            }
        }, 4000);
    }
    /**
     * Draws x copies of one randomly picked picture on the left: the first five go in the upper
     * row and the rest in the lower row, which is made visible when needed, so x = 7 gives 5 above
     * and 2 below. Both rows are emptied first so pictures from the last problem do not remain.
     */
    public void createDynamicView(int x) {
        LinearLayout leftUpperLayout = (LinearLayout) findViewById(R.id.leftUpperLayout);
        LinearLayout leftDownerLayout = (LinearLayout) findViewById(R.id.leftDownerLayout);
        leftDownerLayout.removeAllViews(); leftUpperLayout.removeAllViews();

        // nextInt(6) + 1 gives 1 to 6, so drawables indexes 0 to 5 are drawn from.
        imageId = randNumber.nextInt(7-1) + 1;

        for (int i=0; i<x ; i++){

            AppCompatImageView imageView = new AppCompatImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(plusSignSize,plusSignSize);
            // Resizes the operator sign to a square of plusSignSize pixels from screenSize.
            ivPlusSign.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(width,height);
            // Left margin only, which spaces the pictures within a row.
            layoutParams1.setMargins(marginSize,0,0,0);
            imageView.setLayoutParams(layoutParams1);
            imageView.setImageResource(drawables[imageId-1]);
            leftDownerLayout.setGravity(Gravity.CENTER);
            leftUpperLayout.setGravity(Gravity.CENTER);
            if (i < 5) leftUpperLayout.addView(imageView);
            else {
                leftDownerLayout.setVisibility(View.VISIBLE);
                leftDownerLayout.addView(imageView);
            }
        }
    }

    /**
     * Right-side twin of createDynamicView for the second operand; it picks no picture but uses
     * imageId, so it must run after createDynamicView.
     */
    public void createDynamicView2(int x) {
        LinearLayout rightUpperLayout = (LinearLayout) findViewById(R.id.rightUpperLayout);
        LinearLayout rightDownerLayout = (LinearLayout) findViewById(R.id.rightDownerLayout);
        rightUpperLayout.removeAllViews(); rightDownerLayout.removeAllViews();

        for (int i=0; i<x ; i++){

            AppCompatImageView imageView = new AppCompatImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(plusSignSize,plusSignSize);
            ivPlusSign.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(width,height);
            layoutParams1.setMargins(marginSize,0,0,0);
            imageView.setLayoutParams(layoutParams1);
            imageView.setImageResource(drawables[imageId-1]);
            rightUpperLayout.setGravity(Gravity.CENTER);
            rightDownerLayout.setGravity(Gravity.CENTER);

            if (i < 5) rightUpperLayout.addView(imageView);
            else {
                rightDownerLayout.setVisibility(View.VISIBLE);
                rightDownerLayout.addView(imageView);
            }
        }

    }

    /**
     * Chooses picture sizes from the screen width in dp; the values go into LayoutParams, which
     * takes pixels.
     */
    public void screenSize(){
        DisplayMetrics displayMetrics=new DisplayMetrics();
        WindowManager windowManager=(WindowManager) context.getSystemService( Context.WINDOW_SERVICE );
        windowManager.getDefaultDisplay().getMetrics( displayMetrics );
        // The screen width in dp. For example, 1600 px at density 2.0 gives 800, which counts as
        // the large layout.
        widthInDP = Math.round( displayMetrics.widthPixels / displayMetrics.density );



        Log.e("devlog","    "+widthInDP);
        // Screens wider than 700 dp get 150 px pictures, 20 px margins and a 250 px sign; others
        // get 60, 10 and 150.
        if(widthInDP > 700){
            width = 150;                height = 150;   marginSize = 20;
            plusSignSize = 250;
        }else {
            width = 60;                height = 60;   marginSize = 10;
            plusSignSize = 150;
        }
    }

    /**
     * Converts dp to px by the screen density, rounded; 60 dp at density 2.0 gives 120 px.
     */
    public int dpToPx(int dp) {
        float density =context.getResources().getDisplayMetrics().density;
        return Math.round( dp * density );
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling has finished the screen.
        AdUtils.adShowMethod();
    }

    @Override
    protected void onDestroy() {
        // Frees both players made in onCreate; they must not be started after this.
        rightSoundPlay.release();
        wrongSoundPlay.release();
        super.onDestroy();
    }

    // plays the bounce animation on the given view
    public void textViewAnimation(ImageView iv){
        // A new animation is loaded per call, so each view gets its own instance with the bounce
        // interpolator.
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);
        iv.startAnimation(myAnim);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Called on every return to the screen, not only the first.
        AdUtils.adLoadMethod(AddSubActivity.this);
    }
}
