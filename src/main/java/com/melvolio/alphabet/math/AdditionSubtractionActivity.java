/*
 * Shows a three-image menu that opens the number screen or the arithmetic quiz. Tapping iv2 or iv3
 * sets the static Constants.ADDITION_GAME_START to true or false and then starts AddSubActivity,
 * which reads the flag in onCreate to choose addition or subtraction, so the flag must be written
 * before the start.
 */
package com.melvolio.alphabet.math;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvolio.alphabet.Number_Demo;
import com.melvolio.alphabet.R;
import com.utilities.Constants;

public class AdditionSubtractionActivity extends AppCompatActivity {
    ImageView imageView1,imageView2,imageView3;
    Animation myAnim, myAnim2, myAnim3;
    LinearLayout mainLinerLayout;
    WebView webView ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addition_subtraction);

        // All three menu images are made visible and given their pictures in onCreate.
        imageView1 = (ImageView) findViewById(R.id.iv1);
        imageView2 = (ImageView) findViewById(R.id.iv2);
        imageView3 = (ImageView) findViewById(R.id.iv3);
        imageView1.setVisibility(View.VISIBLE);
        imageView2.setVisibility(View.VISIBLE);
        imageView3.setVisibility(View.VISIBLE);


        viewClick();
        new Handler().postDelayed(new Runnable() {
            public void run() {
            }
        }, 200);
        imageView1.setImageResource(R.drawable.ic_number_e);
        imageView2.setImageResource(R.drawable.ic_addition_e);
        imageView3.setImageResource(R.drawable.ic_subtraction_e);

    }
    /**
     * Loads three bounce2 animations that share one interpolator instance; it starts none of them
     * and only makes the first image visible.
     */
    public void viewAnimation() {
        myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce2);
        myAnim2 = AnimationUtils.loadAnimation(this, R.anim.bounce2);
        myAnim3 = AnimationUtils.loadAnimation(this, R.anim.bounce2);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);
        myAnim2.setInterpolator(interpolator);
        myAnim3.setInterpolator(interpolator);
        imageView1.setVisibility(View.VISIBLE);
    }

    /**
     * Each image opens one screen; the two quiz choices differ only in the flag written before the
     * same activity is started.
     */
    public void viewClick() {
        imageView1.setOnClickListener(view -> {
            startActivity(new Intent(this, Number_Demo.class));
        });
        imageView2.setOnClickListener(view -> {
            Constants.ADDITION_GAME_START= true;
            Intent intent = new Intent(this, AddSubActivity.class);
            startActivity(intent);
        });
        imageView3.setOnClickListener(view -> {
            Constants.ADDITION_GAME_START= false;
            Intent intent = new Intent(this, AddSubActivity.class);
            startActivity(intent);
        });
    }

    /**
     * Same decaying-cosine curve as the quiz screen's interpolator, 1 - e^(-t/amplitude) *
     * cos(frequency * t): 0 at t = 0, settling near 1.
     */
    class MyBounceInterpolator implements Interpolator {
        private double mAmplitude = 1;
        private double mFrequency = 10;

        MyBounceInterpolator(double amplitude, double frequency) {
            mAmplitude = amplitude;
            mFrequency = frequency;
        }

        /**
         * With 0.2 and 20 as passed from viewAnimation, t = 0.5 gives about 1 - 0.082 * cos(10) ≈
         * 1 + 0.082 * 0.84 ≈ 1.07.
         */
        public float getInterpolation(float time) {
            return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                    Math.cos(mFrequency * time) + 1);
        }
    }
    public void textViewAnimation(TextView tv){
    }
}
