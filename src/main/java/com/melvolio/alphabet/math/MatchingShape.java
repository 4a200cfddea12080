/*
 * Runs a drag-and-drop picture matching round: six distinct animal pictures are chosen at random
 * from the asset images and spread over ten views. Six views are drag sources and four are drop
 * targets; four sources share a picture with one target each, while iv3 and iv8 have no partner.
 * onTouch starts a drag that carries the touched view, onDrag checks the source and target ids,
 * and each right drop removes the source and counts a match. After four matches the next drag
 * event plays a sound and, 3 s later, clears Constants.PLUS_CALCULATE_GAME and opens
 * CalculationGameActivity for its subtraction round.
 */
package com.melvolio.alphabet.math;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.plattysoft.leonids.ParticleSystem;
import com.melvolio.alphabet.MainManu;
import com.melvolio.alphabet.R;
import com.ui.AdUtils;
import com.utilities.Constants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class MatchingShape extends AppCompatActivity implements View.OnTouchListener, View.OnDragListener {

    /**
     * Sources are iv1, iv2, iv3, iv8, iv9 and iv10; targets are iv4 to iv7, as wired in onCreate.
     */
    ImageView iv1, iv2, iv3, iv7, iv6, iv5, iv4, iv8, iv9, iv10;

    MediaPlayer play;
    MediaPlayer play2;
    MediaPlayer wrongPlay;
    /**
     * Six distinct indices into image_name, filled by set_random_data; entry p picks the picture
     * for slot p in show_image.
     */
    ArrayList<Integer> image_track = new ArrayList<>();
    ArrayList<Integer> image_track_other = new ArrayList<>();
    static ArrayList<Integer> position_track = new ArrayList<>();
    /**
     * Base names of the asset files; their order fixes what each index in image_track means.
     */
    ArrayList<String> image_name = new ArrayList<>();
    /**
     * Count of right drops; it reaches 4 when every target is filled and is then pushed to 5 by
     * the completion check.
     */
    int match = 0;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matching_shape);

        // init must fill image_name before set_random_data, which draws indices against its size.
        init();
        set_random_data();


        // Each slot loads in its own try block, so a missing asset leaves only that slot without a
        // picture.
        try {
            show_image(0);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            show_image(1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            show_image(2);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            show_image(3);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            show_image(4);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            show_image(5);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only these six views start drags, and only the four below accept drops.
        findViewById(R.id.iv1).setOnTouchListener(this);
        findViewById(R.id.iv2).setOnTouchListener(this);
        findViewById(R.id.iv3).setOnTouchListener(this);
        findViewById(R.id.iv8).setOnTouchListener(this);
        findViewById(R.id.iv9).setOnTouchListener(this);
        findViewById(R.id.iv10).setOnTouchListener(this);
        findViewById(R.id.iv4).setOnDragListener(this);
        findViewById(R.id.iv5).setOnDragListener(this);
        findViewById(R.id.iv6).setOnDragListener(this);
        findViewById(R.id.iv7).setOnDragListener(this);

        // play marks completion, play2 a single right drop, wrongPlay a wrong one.
        play = MediaPlayer.create(getApplicationContext(), R.raw.correct);
        play2 = MediaPlayer.create(getApplicationContext(), R.raw.correct2);
        wrongPlay = MediaPlayer.create(getApplicationContext(), R.raw.wrong);


    }

    private void init() {
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        iv4 = (ImageView) findViewById(R.id.iv4);
        iv5 = (ImageView) findViewById(R.id.iv5);
        iv6 = (ImageView) findViewById(R.id.iv6);
        iv7 = (ImageView) findViewById(R.id.iv7);
        iv10 = (ImageView) findViewById(R.id.iv10);
        iv9 = (ImageView) findViewById(R.id.iv9);
        iv8 = (ImageView) findViewById(R.id.iv8);


        image_name.add("ant");
        image_name.add("anteater");
        image_name.add("bat");
        image_name.add("bear");
        image_name.add("buffalo");
        image_name.add("butterfly");
        image_name.add("camel");
        image_name.add("cat");
        image_name.add("caterpillar");
        image_name.add("dog");
        image_name.add("dragon_fly");
        image_name.add("duck");
        image_name.add("eagle");
        image_name.add("elephant");
        image_name.add("flamingo");
        image_name.add("fox");
        image_name.add("frog");
        image_name.add("giraffe");
        image_name.add("hen");
        image_name.add("koala");
        image_name.add("ladybug");
        image_name.add("lion");
        image_name.add("macaw");
        image_name.add("mantis");
        image_name.add("mayna");
        image_name.add("monkey");
        image_name.add("panda");
        image_name.add("parrot");
        image_name.add("pelican");
        image_name.add("penguin");
        image_name.add("rat");
        image_name.add("rinoceros");
        image_name.add("sheep");
        image_name.add("snail");
        image_name.add("tiger");
        image_name.add("zebra");


    }

    /**
     * Slots 0, 1, 4 and 5 put the same picture on a source and its target (iv1/iv7, iv2/iv6,
     * iv9/iv4, iv10/iv5); slots 2 and 3 fill only iv3 and iv8, whose pictures appear on no target.
     * Positions outside 0 to 5 change nothing.
     */
    private void show_image(int position) throws IOException {

        if (position == 0) {
            iv1.setImageDrawable(getAssetImage(this, image_name.get(image_track.get(position))));
            iv7.setImageDrawable(getAssetImage(this, image_name.get(image_track.get(position))));
            Log.e("test-3", "ImageShowed");
        }
        if (position == 1) {
            iv2.setImageDrawable(getAssetImage(this, image_name.get(image_track.get(position))));
            iv6.setImageDrawable(getAssetImage(this, image_name.get(image_track.get(position))));
            Log.e("test-4", "ImageShowed");
        }
        if (position == 2) {
            iv3.setImageDrawable(getAssetImage(this, image_name.get(image_track.get(position))));
            Log.e("test-5", "ImageShowed");
        }
        if (position == 3) {
            iv8.setImageDrawable(getAssetImage(this, image_name.get(image_track.get(position))));
            Log.e("test-6", "ImageShowed");
        }
        if (position == 4) {
            iv9.setImageDrawable(getAssetImage(this, image_name.get(image_track.get(position))));
            iv4.setImageDrawable(getAssetImage(this, image_name.get(image_track.get(position))));
            Log.e("test-7", "ImageShowed");
        }
        if (position == 5) {
            iv10.setImageDrawable(getAssetImage(this, image_name.get(image_track.get(position))));
            iv5.setImageDrawable(getAssetImage(this, image_name.get(image_track.get(position))));
            Log.e("test-8", "ImageShowed");
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(MatchingShape.this, MainManu.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        AdUtils.adShowMethod();

    }

    @Override
    protected void onResume() {
        super.onResume();
        AdUtils.adLoadMethod(this);
    }

    @Override
    protected void onDestroy() {
        // The pending transition is removed first, so it cannot start CalculationGameActivity
        // after this screen is gone; the three players are released after.
        handler.removeCallbacksAndMessages(null);
        play.release();
        play2.release();
        wrongPlay.release();
        super.onDestroy();
    }

    /**
     * rn.nextInt() can be negative, so the remainder runs from -(size-1) to size-1 and adding 1
     * gives -(size-2) to size. The range check keeps 0..size-1, every index of image_name. Values
     * already present are skipped, so the six entries are distinct.
     */
    private void set_random_data() {
        Random rn = new Random();
        image_track.clear();
        position_track.clear();
        while (image_track.size() < 6) {
            int random_number = (rn.nextInt() % image_name.size() + 1);
            if (!image_track.contains(random_number)) {
                if (random_number >= 0 && random_number < image_name.size()) {

                    image_track.add(random_number);
                    // Reshuffling after each add leaves the six indices in random order.
                    Collections.shuffle(image_track);
                    Log.e("Random", random_number + "");
                }
            }


        }

        Log.e("test-1", "ImageShowed");
        Log.e("test-2", "ImageShowed");


    }

    /**
     * Reads assets/bn_images/<name>.png. A missing file throws IOException, which each show_image
     * call in onCreate catches on its own.
     */
    public static Drawable getAssetImage(Context context, String filename) throws IOException {
        AssetManager assetManager = context.getResources().getAssets();
        InputStream inputStream = new BufferedInputStream(assetManager.open("bn_images/" + filename + ".png"));
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        inputStream.close();
        return new BitmapDrawable(context.getResources(), bitmap);
    }


    public final static File ROOT = Environment.getExternalStorageDirectory();

    @Override
    @SuppressLint("RestrictedApi")
    public boolean onDrag(View view, DragEvent event) {
        int action = event.getAction();
        // Only a drop decides a match; every other drag event falls through to the completion
        // check below.
        if (action == DragEvent.ACTION_DROP) {
            // The local state is the source view that onTouch passed to startDrag.
            View view1 = (View) event.getLocalState();


            // Accepted pairs mirror the shared slots in show_image. A match removes the source
            // from its parent so it cannot be dragged again, clears the target's tint list so its
            // picture shows in its own colors, bursts particles over it and plays play2.
            if (view1.getId() == R.id.iv1 && view.getId() == R.id.iv7) {
                match++;
                ViewGroup owner = (ViewGroup) view1.getParent();
                owner.removeView(view1);

                AppCompatImageView v = (AppCompatImageView) view;
                v.setImageTintList(null);
                simpleAnimation(v);
                play2.start();

                return true;
            } else if (view1.getId() == R.id.iv2 && view.getId() == R.id.iv6) {
                match++;
                ViewGroup owner = (ViewGroup) view1.getParent();
                owner.removeView(view1);

                AppCompatImageView v = (AppCompatImageView) view;
                v.setImageTintList(null);
                simpleAnimation(v);
                play2.start();

                return true;
            } else if (view1.getId() == R.id.iv9 && view.getId() == R.id.iv4) {
                match++;
                ViewGroup owner = (ViewGroup) view1.getParent();
                owner.removeView(view1);

                AppCompatImageView v = (AppCompatImageView) view;
                v.setImageTintList(null);
                simpleAnimation(v);
                play2.start();

                return true;
            } else if (view1.getId() == R.id.iv10 && view.getId() == R.id.iv5) {
                match++;
                ViewGroup owner = (ViewGroup) view1.getParent();
                owner.removeView(view1);

                AppCompatImageView v = (AppCompatImageView) view;
                v.setImageTintList(null);
                simpleAnimation(v);
                play2.start();
                Log.e("error", "found");
                return true;


            } else {
                // Any other pairing, including iv3 or iv8 on any target, plays the wrong sound and
                // returns false, reporting the drop as not accepted.
                wrongPlay.start();
                return false;
            }
        } else {
            // The completion check runs on the first non-drop drag event, such as ENTERED or
            // ENDED, once match is 4. match then moves past 4, so the sound and the 3 s
            // transition are scheduled once.
            if (match == 4) {
                match++;
                play.start();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the flag makes the next calculation screen run its subtraction
                        // round.
                        Constants.PLUS_CALCULATE_GAME=false;
                        Intent intent = new Intent(MatchingShape.this, CalculationGameActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                    }
                }, 3000);
            }
        }
        // Returning true for non-drop events keeps this target receiving the rest of the drag,
        // which Android requires from ACTION_DRAG_STARTED onward.
        return true;
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // A drag starts on the first touch, with no clip data and the view itself as both shadow
        // source and local state; other touch actions are left unhandled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(null, shadowBuilder, view, 0);
            return true;
        } else {
            return false;
        }
    }


    public void simpleAnimation(ImageView image) {
        // Up to 500 star particles, each living 800 ms, with speeds from 0.1 to 0.35; oneShot
        // emits 100 of them once from the matched view.
        new ParticleSystem(MatchingShape.this, 500, R.drawable.star_pink, 800)
                .setSpeedRange(0.1f, 0.35f)
                .oneShot(image, 100);

    }
}
