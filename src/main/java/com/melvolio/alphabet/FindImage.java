/*
 * Runs a picture quiz: onCreate picks ten distinct row ids from 1 to 25, and each round shows the
 * first letter of a word and its spoken audio with four pictures, one of them right. A right tap
 * plays confetti and a sound, disables the buttons and after three seconds opens FindLetter. When
 * the user returns, onResume sees the disabled buttons and calls set_option then
 * set_image_question for the next round. A wrong tap plays a sound, counts a miss and shakes the
 * right picture. Rounds run at pos 0 to 8; at pos 9 set_image_question shows a message chosen by
 * the miss count instead.
 */
package com.melvolio.alphabet;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.database.DataAdapter;
import com.ui.AdUtils;
import com.utilities.Constants;
import com.utilities.Util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class FindImage extends Activity {

    TextView question_hint;
    ImageView question;
    ImageView iv1;
    ImageView iv2;
    ImageView iv3;
    ImageView iv4;
    ImageView iv5;
    ImageView iv6;
    ImageView iv7;
    ImageView iv8;
    ImageView iv9;

    String question_text;
    MediaPlayer rit, wrong;
    /**
     * Static, so shared by all instances; onCreate replaces it with a fresh list of ten ids, and
     * pos indexes into it.
     */
    static ArrayList<Integer> in;
    String wordNative;
    /**
     * Index of the current round in in, advanced only by set_option.
     */
    int pos = 0;
    Random rn;
    ImageView t1;
    /**
     * The four ids on screen; after shuffling, index i is the picture shown on the i-th button
     * (iv1 to iv4).
     */
    static ArrayList<Integer> option;
    ImageView sound;
    int sound_flag = 0;
    MediaPlayer mediaPlayer;
    int ans_flag;
    String ans;

    /**
     * Misses over the whole run; it picks the final message once pos reaches 9.
     */
    int wrong_ans = 0;
    /**
     * Owns the delayed step posted by check_time, so onDestroy can cancel it.
     */
    Handler handler = new Handler();

    /**
     * Reads assets/drawable/<name>.jpg; an IOException is thrown if the file is not there.
     */
    public static Drawable getAssetImage(Context context, String filename)
            throws IOException {
        AssetManager assets = context.getResources().getAssets();
        Bitmap bitmap = BitmapFactory.decodeStream(new BufferedInputStream(
                assets.open("drawable/" + filename + ".jpg")));
        return new BitmapDrawable(context.getResources(), bitmap);

    }

    /**
     * Same as getAssetImage but reads assets/alpha/<name>.png, used for the letter shown as the
     * question.
     */
    public static Drawable getAssetImage_al(Context context, String filename)
            throws IOException {
        AssetManager assets = context.getResources().getAssets();
        Bitmap bitmap = BitmapFactory.decodeStream(new BufferedInputStream(
                assets.open("alpha/" + filename + ".png")));
        return new BitmapDrawable(context.getResources(), bitmap);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.findpicture);
        in = new ArrayList<Integer>();
        option = new ArrayList<Integer>();
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        iv4 = (ImageView) findViewById(R.id.iv4);
        question = (ImageView) findViewById(R.id.question);
        question_hint = (TextView) findViewById(R.id.question_hi);

        rit = MediaPlayer.create(getApplicationContext(), R.raw.currect);
        wrong = MediaPlayer.create(getApplicationContext(), R.raw.wrong);

        rn = new Random();
        // rn.nextInt() % 26 can be negative, so num falls between -24 and 26 and only 1 to 25 is
        // kept. For example, -30 % 26 is -4 and gives -3, which is rejected. Duplicates are
        // skipped, so the loop ends with ten distinct ids.
        while (in.size() < 10) {

            int num = (rn.nextInt() % 26) + 1;
            if (!in.contains(num) && num > 0 && num < 26) {
                in.add(num);
            }

        }

        findViewById(R.id.question).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }
        });

        // The right id goes in first and three different ids are added after it;
        // set_image_question shuffles the list before showing it.
        option.clear();
        option.add(in.get(pos));

        while (option.size() < 4) {

            int num = (rn.nextInt() % 26) + 1;
            if (!option.contains(num) && num > 0 && num < 26
                    && num != in.get(pos))
                option.add(num);
        }
        // The right answer for the first round is in.get(0), as pos starts at 0.
        ans_flag = in.get(pos);
        try {
            set_image_question(pos, option);
        } catch (IOException e) {
            e.printStackTrace();
        }

        iv1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // equals compares the Integer values of the option on this button and the current
                // answer.
                if (option.get(0).equals(in.get(pos))) {

                    // animate
                    iv1.setImageResource(android.R.color.transparent);
                    // The picture is cleared and the confetti runs as the background; the cast
                    // needs that drawable to be an animation list.
                    iv1.setBackgroundResource(R.drawable.confetti_animation);
                    ((AnimationDrawable) iv1.getBackground()).start();
                    rit.start();
                    // Locks all four buttons and schedules the move to FindLetter.
                    check_time(iv1);
                } else {

                    wrong.start();
                    // Every button counts a miss in wrong_ans.
                    wrong_ans++;

                    // Shakes the right picture so the user can see which it was.
                    hits();

                }

            }
        });

        iv2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (option.get(1).equals(in.get(pos))) {

                    // animate

                    iv2.setImageResource(android.R.color.transparent);
                    iv2.setBackgroundResource(R.drawable.confetti_animation);
                    ((AnimationDrawable) iv2.getBackground()).start();

                    // Creates a new player on every correct tap, unlike the other buttons, which
                    // reuse rit; it releases itself when it finishes.
                    MediaPlayer m = MediaPlayer.create(FindImage.this,
                            R.raw.currect);
                    m.start();
                    m.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    // Starts the same three second step as the other buttons.
                    check_time(iv2);

                } else {

                    wrong.start();
                    wrong_ans++;

                    hits();

                }

            }
        });

        iv3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (option.get(2).equals(in.get(pos))) {

                    // animate

                    iv3.setImageResource(android.R.color.transparent);
                    iv3.setBackgroundResource(R.drawable.confetti_animation);
                    ((AnimationDrawable) iv3.getBackground()).start();
                    check_time(iv3);

                    rit.start();

                } else {

                    wrong.start();
                    wrong_ans++;

                    hits();

                }

            }
        });

        iv4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (option.get(3).equals(in.get(pos))) {

                    // animate
                    iv4.setImageResource(android.R.color.transparent);
                    iv4.setBackgroundResource(R.drawable.confetti_animation);
                    ((AnimationDrawable) iv4.getBackground()).start();
                    rit.start();
                    check_time(iv4);

                } else {

                    wrong.start();
                    wrong_ans++;

                    hits();

                }

            }
        });

    }

    /**
     * Advances pos and rebuilds option with the new answer first; set_image_question must run next
     * to shuffle and show it. in.get(pos) needs pos below 10, which the pos < 9 check in onResume
     * keeps.
     */
    void set_option() {
        pos++;
        option.clear();
        option.add(in.get(pos));

        while (option.size() < 4) {

            int num = (rn.nextInt() % 26) + 1;
            if (!option.contains(num) && num > 0 && num < 26
                    && num != in.get(pos))
                option.add(num);
        }

    }
    @SuppressWarnings("deprecation")
	@Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, then an ad is shown and MainManu is opened
        // without a history entry.
        super.onBackPressed();
        AdUtils.adShowMethod();
        Intent i = new Intent(getApplicationContext(), MainManu.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(i);
    }

    private void hits() {

        // Each check tests a different button, and the ids in option are distinct, so only the
        // button with the right answer shakes.
        if (option.get(0).equals(in.get(pos))) {

            Animation animation1 = AnimationUtils.loadAnimation(
                    FindImage.this, R.anim.shake);

            iv1.startAnimation(animation1);
            check_time_for_stop(iv1);
        }
        if (option.get(1).equals(in.get(pos))) {

            Animation animation1 = AnimationUtils.loadAnimation(
                    FindImage.this, R.anim.shake);

            iv2.startAnimation(animation1);
            check_time_for_stop(iv2);
        }

        if (option.get(2).equals(in.get(pos))) {

            Animation animation1 = AnimationUtils.loadAnimation(
                    FindImage.this, R.anim.shake);

            iv3.startAnimation(animation1);
            check_time_for_stop(iv3);
        }
        if (option.get(3).equals(in.get(pos))) {

            Animation animation1 = AnimationUtils.loadAnimation(
                    FindImage.this, R.anim.shake);

            iv4.startAnimation(animation1);
            check_time_for_stop(iv4);
        }

    }

    void check_time_for_stop(ImageView iv) {
        // t1 is read when the runnable runs, 300 ms later, and the shake is stopped there.
        t1 = iv;
        // A new Handler is made here, so this short step is not among the callbacks onDestroy
        // removes from handler.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                t1.clearAnimation();

            }
        }, 300);

    }

    void check_time(ImageView iv) {
        // With the buttons off, no second answer can be tapped, and onResume reads iv1's disabled
        // state as the sign that a round was answered.
        iv1.setEnabled(false);
        iv2.setEnabled(false);
        iv3.setEnabled(false);
        iv4.setEnabled(false);

        t1 = iv;
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // move to next Activity; onResume brings up the next question on a return

                iv1.setEnabled(false);
                iv2.setEnabled(false);
                iv3.setEnabled(false);
                iv4.setEnabled(false);

                ((AnimationDrawable) t1.getBackground()).stop();
                // After three seconds the confetti stops and FindLetter opens; NO_HISTORY keeps it
                // off the back stack.
                Intent i = new Intent(FindImage.this, FindLetter.class);

                i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(i);

            }
        }, 3000);

    }

    void set_image_question(int x, ArrayList<Integer> option) throws IOException {
        // x is pos; rounds 0 to 8 load a question, and 9 or more shows the result dialog.
        if (x < 9) {

            iv1.setEnabled(true);
            iv2.setEnabled(true);
            iv3.setEnabled(true);
            iv4.setEnabled(true);

            DataAdapter dba = new DataAdapter(FindImage.this);

            DataAdapter dbAdapter = new DataAdapter(FindImage.this);
            // Only this first adapter calls createDatabase before open; the later adapters only
            // open, and this first cursor is closed unread.
            dbAdapter.createDatabase();
            dbAdapter.open();
            Cursor c1 = dbAdapter.getTestquestion(in.get(pos));
            c1.close();
            dbAdapter.close();

            for (int i = 0; i < option.size(); i++) {
                Log.e("Main", "" + option.get(i));
            }

            // Shuffling puts the right answer, which set_option added first, on a random button.
            Collections.shuffle(option);

            for (int i = 0; i < option.size(); i++) {
                Log.e("Question", "" + option.get(i));
            }

            ans_flag = in.get(pos);
            Log.e("Ans", "" + ans_flag);

            dbAdapter = new DataAdapter(FindImage.this);
            dbAdapter.open();
            Cursor cc = dbAdapter.getTestquestion(in.get(pos));
            if (cc != null) {
                cc.moveToFirst();
                // Column 1 holds the word. With dashes and spaces removed, lowercased and trimmed,
                // it names the raw audio resource.
                wordNative = cc.getString(1).replace("-", "").replace(" ", "").trim()
                        .toLowerCase();

                // For example, a word "Ice-Cream" gives the letter image alpha/i.png, the hint
                // text ICE-CREAM and the audio name icecream.
                question_text = cc.getString(1).charAt(0) + "";

                question.setImageDrawable(getAssetImage_al(FindImage.this, (cc
                        .getString(1).charAt(0) + "").toLowerCase().trim()));
                question_hint.setText(cc.getString(1).toUpperCase());
                Log.e("Try", cc.getString(1) + "");

                Log.e("Alphabet", cc.getString(0) + " - " + cc.getString(1));
                // getIdentifier returns 0 if no raw resource has that name; the word is then
                // silent.
                int resID = getResources().getIdentifier(wordNative, "raw",
                        getApplicationInfo().packageName);
                if (resID != 0) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), resID);
                    mediaPlayer.start();

                    mediaPlayer
                            .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();

                                }
                            });
                }

                cc.close();
                dbAdapter.close();
            }

            dbAdapter = new DataAdapter(FindImage.this);
            dbAdapter.open();
            // Each option picture is named from its word lowercased with dashes and spaces
            // removed, so "Ice-Cream" loads drawable/icecream.jpg.
            Cursor c2 = dbAdapter.getTestquestion(option.get(0));
            if (c2 != null) {
                c2.moveToFirst();
                iv1.setImageDrawable(getAssetImage(
                        FindImage.this,
                        c2.getString(1).toLowerCase()
                                .replace("-", "").replace(" ", "").trim()));

                c2.close();
                dbAdapter.close();
            }

            DataAdapter dbAdapte = new DataAdapter(FindImage.this);
            dbAdapte.open();
            // Each option uses its own adapter, opened and closed around its one query.
            Cursor c = dbAdapte.getTestquestion(option.get(1));
            if (c != null) {
                c.moveToFirst();
                iv2.setImageDrawable(getAssetImage(
                        FindImage.this,
                        c.getString(1).toLowerCase().replace("-", "")
                                .replace(" ", "").trim()));
                c.close();

            }
            dbAdapte.close();

            DataAdapter dbAdap = new DataAdapter(FindImage.this);
            dbAdap.open();
            Cursor cu = dbAdap.getTestquestion(option.get(2));
            if (cu != null) {
                cu.moveToFirst();
                iv3.setImageDrawable(getAssetImage(
                        FindImage.this,
                        cu.getString(1).toLowerCase().replace("-", "")
                                .replace(" ", "").trim()));
                cu.close();

            }
            dbAdap.close();

            DataAdapter dbAda = new DataAdapter(FindImage.this);
            dbAda.open();
            Cursor cur = dbAda.getTestquestion(option.get(3));
            if (cur != null) {
                cur.moveToFirst();
                iv4.setImageDrawable(getAssetImage(
                        FindImage.this,
                        cur.getString(1).toLowerCase().replace("-", "")
                                .replace(" ", "").trim()));
                Log.e("Try", cur.getString(1) + "");
                cur.close();

            }
            dbAda.close();

        } else {

            // Any button on the result dialog closes the quiz screen.
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    finish();
                }
            };

            // The dialog only shows if SUCCESS_DIALOG is set, which onResume does.
            if (wrong_ans == 0) {

                if (Constants.SUCCESS_DIALOG)
                    Util.showAlertDialog(FindImage.this,
                            "wow, excellent performance. carry on",
                            dialogClickListener);

            } else if (wrong_ans < 3 && wrong_ans > 0) {
                // One or two misses give this message; three or more fall to the last branch.
                if (Constants.SUCCESS_DIALOG)
                    Util.showAlertDialog(FindImage.this,
                            "doing well. try again to score better",
                            dialogClickListener);

            } else if (wrong_ans >= 3 && Constants.SUCCESS_DIALOG)
                Util.showAlertDialog(FindImage.this,
                        "you can do much better. i know it for sure",
                        dialogClickListener);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the flag in onPause, onStop and onDestroy, so no result dialog is shown after the
        // screen leaves the foreground. The pending step after a right answer goes with the screen.
        Constants.SUCCESS_DIALOG = false;
        handler.removeCallbacksAndMessages(null);
        // Releases the players made in onCreate; players made per tap release themselves when they
        // finish.
        rit.release();
        wrong.release();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        Constants.SUCCESS_DIALOG = false;
        super.onStop();
    }

    @Override
    protected void onPause() {
        Constants.SUCCESS_DIALOG = false;
        super.onPause();
    }
    @Override
	protected void onResume() {	
		super.onResume();
		Constants.SUCCESS_DIALOG = true;
		// Back after a right answer (check_time left the buttons off): the next question comes up.
		if (!iv1.isEnabled() && pos < 9) {
			set_option();
			try {
				set_image_question(pos, option);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// An ad is loaded on every resume, after the next round, if any, has been set up.
		AdUtils.adLoadMethod(FindImage.this);
	}
}
