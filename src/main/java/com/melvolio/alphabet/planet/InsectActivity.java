/*
 * Shows the insects word list as a swipeable pager of pictures, with arrow thumbnails and one mp3
 * per word, all read from external storage. onCreate loads the words from DataAdapter, builds
 * CustomePageAdapter and attaches CircularViewPagerHandler. On each page selection the handler
 * updates the title, refreshes both arrow thumbnails through changePreviousImage and
 * changeNextImage, and calls musicPlay when sound_on is set. Every picture and mp3 is looked up by
 * the word's getWordForegin value plus an extension, in a folder that getFile resolves under ROOT.
 * The sound toggle state in sound_on is shared by the page listener and the picture taps.
 */
package com.melvolio.alphabet.planet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.database.DataAdapter;
import com.model.Word;
import com.melvolio.alphabet.R;
import com.ui.AdUtils;
import com.utilities.Util;
import com.utilities.Util.ReaderViewPagerTransformer;

import java.io.File;
import java.util.ArrayList;

public class InsectActivity extends AppCompatActivity {
    /**
     * Base directory for every media lookup; getFile appends /enAlphabate/<folder>/ to it.
     */
    public static final File ROOT = Environment.getExternalStorageDirectory();
    ViewPager animalViewPager;
    TextView titleTV;
    ImageView previousImage, nextImage, soundImage;
    String wordName = "";
    ArrayList<Word> words;
    Context context;
    MediaPlayer mediaPlayer = null;
    /**
     * Tap counter for the sound toggle: an even count means sound on and an odd count means sound
     * off.
     */
    int sound_flag = 0;
    /**
     * Wrap boundary used by the arrow buttons and both thumbnail methods. Next steps forward while
     * the current item is below it and wraps to 0 otherwise; previous jumps from 0 to this index.
     */
    int insectsSize = 26;
    /**
     * Read by onPageSelected and by picture taps to decide whether to play the word's mp3;
     * onCreate sets it to true.
     */
    public boolean sound_on;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The word list is read once and kept in words, so the pager, the listeners and the
        // thumbnail methods all index the same list.
        DataAdapter dataAdapter = new DataAdapter(this);
        dataAdapter.open();
        words = dataAdapter.getAllIntroduceInfo("insects");
        dataAdapter.close();
        // requestWindowFeature has to run before setContentView, so it stays ahead of the layout
        // call.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.annimal_viewpager);
        titleTV = (TextView) findViewById(R.id.titleTV);
        sound_on = true;
        context = this;
        Util.ad_flag = true;

        animalViewPager = (ViewPager) findViewById(R.id.animalViewpager);
        previousImage = (ImageView) findViewById(R.id.previousImage);
        nextImage = (ImageView) findViewById(R.id.nextImage);
        soundImage = (ImageView) findViewById(R.id.soundImage);

        // The adapter receives the same list object as words, so pager positions and list indexes
        // line up.
        CustomePageAdapter customePageAdapter = new CustomePageAdapter(InsectActivity.this, words);
        animalViewPager.setAdapter(customePageAdapter);
        customePageAdapter.notifyDataSetChanged();
        synchronized (nextImage) {
            nextImage.notifyAll();
        }
        synchronized (previousImage) {
            previousImage.notifyAll();
        }
        // The page listener is attached only further down, so the title and arrow thumbnails for
        // item 0 are set by hand here.
        animalViewPager.setCurrentItem(0);
        titleTV.setText("Termite");

        changeNextImage();
        changePreviousImage();


        // On each selection the handler updates the title, thumbnails and sound. When a scroll
        // comes to rest on the first or last page, it jumps to the other end.
        animalViewPager.setOnPageChangeListener(new CircularViewPagerHandler(animalViewPager));
        // ZOOM is the starting page effect; any arrow tap replaces it with DEPTH for all later
        // page changes.
        animalViewPager.setPageTransformer(true, new ReaderViewPagerTransformer(ReaderViewPagerTransformer.TransformType.ZOOM));


        soundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                musicPlay();
            }
        });
        // Each tap increments sound_flag. For example, the first tap gives 1 (odd), which shows
        // sound_off and sets sound_on to false; the second tap gives 2, which restores both.
        soundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sound_flag++;
                if (sound_flag % 2 == 0) {
                    soundImage.setImageResource(R.drawable.sound);
                    sound_on = true;
                } else {
                    soundImage.setImageResource(R.drawable.sound_off);
                    sound_on = false;

                }

            }
        });

        nextImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Steps forward while below insectsSize, otherwise wraps to item 0. The title is
                // read back through getCurrentItem after setCurrentItem so it names the page just
                // selected.
                if (animalViewPager.getCurrentItem() < insectsSize) {

                    animalViewPager.setCurrentItem(animalViewPager.getCurrentItem() + 1);
                    titleTV.setText(words.get(animalViewPager.getCurrentItem()).getWordNative());
                    animalViewPager.setPageTransformer(true, new ReaderViewPagerTransformer(ReaderViewPagerTransformer.TransformType.DEPTH));

                } else {
                    animalViewPager.setCurrentItem(0);
                    titleTV.setText(words.get(0).getWordNative());
                    animalViewPager.setPageTransformer(true, new ReaderViewPagerTransformer(ReaderViewPagerTransformer.TransformType.DEPTH));

                }


            }
        });
        previousImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From item 0 this jumps to insectsSize, otherwise it moves back one; at item 5,
                // for example, it selects 4 and titles it with words[4].
                if (animalViewPager.getCurrentItem() == 0) {
                    animalViewPager.setCurrentItem(insectsSize);
                    titleTV.setText(words.get(insectsSize).getWordNative());
                    animalViewPager.setPageTransformer(true, new ReaderViewPagerTransformer(ReaderViewPagerTransformer.TransformType.DEPTH));

                } else {
                    animalViewPager.setCurrentItem(animalViewPager.getCurrentItem() - 1);
                    titleTV.setText(words.get(animalViewPager.getCurrentItem()).getWordNative());
                    animalViewPager.setPageTransformer(true, new ReaderViewPagerTransformer(ReaderViewPagerTransformer.TransformType.DEPTH));

                }

            }
        });
    }

    /**
     * Builds one animal_play page per word, with the page count equal to the list size. Each page
     * root must be a LinearLayout, because isViewFromObject and destroyItem cast the key object to
     * it.
     */
    public class CustomePageAdapter extends PagerAdapter {
        Context context;
        ArrayList<Word> words;
        LayoutInflater layoutInflater;
        /**
         * Overwritten on every instantiateItem call, so it only holds the image file of the page
         * built most recently.
         */
        File file;

        public CustomePageAdapter(Context context, ArrayList<Word> words) {
            this.context = context;
            this.words = words;
            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return words.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = layoutInflater.inflate(R.layout.animal_play, container,
                    false);
            ImageView imageView =  itemView
                    .findViewById(R.id.mainImage);


            // For a word whose foreign form is "Ant", this looks up
            // ROOT/enAlphabate/insects/Ant.PNG.
            String imageName = words.get(position).getWordForegin() + ".PNG";

            file = getFile(imageName, context, "insects");

            // musicPlay reads the pager's current item, so a tap plays the sound of the selected
            // page rather than of this position.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sound_on)
                        musicPlay();
                }
            });


            // When the file is missing, no bitmap is set and the ImageView keeps whatever the
            // layout gave it.
            if (file.exists()) {

                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

                imageView.setImageBitmap(bitmap);
            }

            // The inflated view is both added to the container and returned as the key, which is
            // what isViewFromObject compares by identity.
            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }
    }

    /**
     * Tracks the selected position and the previous scroll state. When scrolling goes idle on
     * position 0 it jumps to the last page, and on the last page it jumps to 0, in both cases
     * without smooth scrolling.
     */
    public class CircularViewPagerHandler implements ViewPager.OnPageChangeListener {
        private ViewPager mViewPager;
        private int mCurrentPosition;
        private int mScrollState;

        public CircularViewPagerHandler(final ViewPager viewPager) {
            mViewPager = viewPager;
        }

        @Override
        public void onPageSelected(int position) {
            mCurrentPosition = position;
            wordName = words.get(position).getWordForegin();

            titleTV.setText(words.get(position).getWordNative());
            changePreviousImage();
            changeNextImage();
            if (sound_on)
                musicPlay();
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            // handleScrollState runs before mScrollState is updated, so the settling check sees
            // the state that came before this one. No jump happens when the pager goes idle right
            // after settling.
            handleScrollState(state);
            mScrollState = state;

        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

        }

        private void handleScrollState(final int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                setNextItemIfNeeded();
            }
        }

        private void setNextItemIfNeeded() {
            if (!isScrollStateSettling()) {
                handleSetNextItem();
            }
        }

        private boolean isScrollStateSettling() {
            return mScrollState == ViewPager.SCROLL_STATE_SETTLING;
        }

        private void handleSetNextItem() {
            // With 10 pages, lastPosition is 9. Going idle on 0 selects 9, going idle on 9 selects
            // 0, and onPageSelected fires again for the new page.
            final int lastPosition = mViewPager.getAdapter().getCount() - 1;
            if (mCurrentPosition == 0) {
                mViewPager.setCurrentItem(lastPosition, false);
            } else if (mCurrentPosition == lastPosition) {
                mViewPager.setCurrentItem(0, false);
            }
        }
    }

    /**
     * Previews in nextImage the word that a next tap will show: the following word, or word 0 when
     * the current item is not below insectsSize. BitmapFactory.decodeFile returns null for a file
     * it cannot decode, which clears the thumbnail.
     */
    public void changeNextImage() {

        if (animalViewPager.getCurrentItem() < insectsSize) {
            nextImage.setVisibility(View.VISIBLE);

            File file = getFile(words.get(animalViewPager.getCurrentItem() + 1).getWordForegin() + ".PNG", context, "insects");
            if (file.exists()) {
            }
            Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

            nextImage.setImageBitmap(myBitmap);

        } else {
            nextImage.setVisibility(View.VISIBLE);

            Bitmap myBitmap = BitmapFactory.decodeFile(getFile(words.get(0).getWordForegin() + ".PNG", context, "insects").getAbsolutePath());
            nextImage.setImageBitmap(myBitmap);
        }

    }


    /**
     * Mirror of changeNextImage for previousImage: it shows the previous word, or the word at
     * insectsSize when the current item is 0.
     */
    public void changePreviousImage() {

        if (animalViewPager.getCurrentItem() == 0) {
            previousImage.setVisibility(View.VISIBLE);

            Bitmap myBitmap = BitmapFactory.decodeFile(getFile(words.get(insectsSize).getWordForegin() + ".PNG", context, "insects").getAbsolutePath());
            previousImage.setImageBitmap(myBitmap);

        } else {
            previousImage.setVisibility(View.VISIBLE);
            File file = getFile(words.get(animalViewPager.getCurrentItem() - 1).getWordForegin() + ".PNG", context, "insects");
            if (file.exists()) {
            }
            Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            previousImage.setImageBitmap(myBitmap);
        }


    }


    /**
     * Plays the current item's "<foreign word>.mp3" from the insectsMp3 folder. Any earlier player
     * is released first. MediaPlayer.create returns null when the file cannot be opened, in which
     * case nothing plays and mediaPlayer stays null.
     */
    public void musicPlay() {

        int i = animalViewPager.getCurrentItem();

        File file = getFile(words.get(i).getWordForegin() + ".mp3", context, "insectsMp3");

        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(getApplicationContext(), Uri.fromFile(file));
        if (mediaPlayer != null) {
            // A new player is created for each call; the previous one was released just before.
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                }
            });
        }
    }


    /**
     * Resolves ROOT/enAlphabate/<folderName>/<FileName> and creates the folder if it is absent.
     * Only the directory is created, not the file, so callers either check exists() or get a null
     * bitmap from decoding.
     */
    public final File getFile(String FileName, Context context, String folderName) {
        File file = null;
        try {
            File myDir = new File(ROOT, "/enAlphabate/" + folderName + "/");
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            file = new File(myDir, FileName);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }


    @Override
    protected void onResume() {
        super.onResume();
        AdUtils.adLoadMethod(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdUtils.adShowMethod();
    }

    @Override
    protected void onDestroy() {
        // Releasing the player here stops audio started by musicPlay from outliving the activity.
        if (mediaPlayer != null)
            mediaPlayer.release();
        super.onDestroy();
    }

}
