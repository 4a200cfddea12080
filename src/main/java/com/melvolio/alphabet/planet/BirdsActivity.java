/*
 * Shows a swipeable, wrapping gallery of pictures for the database's "birds" word list, titled
 * with each word's native text, with the neighbouring entries previewed on the previous and next
 * buttons and a per-word sound. onCreate reads the list once, gives it to CustomePageAdapter to
 * build one page per word from PNGs under external storage, and installs CircularViewPagerHandler
 * to react to page changes. That handler refreshes the title and previews and, while sound_on is
 * set, calls musicPlay, which reuses the single MediaPlayer field. Files are located through
 * getFile, which maps a folder name and file name to a path below ROOT.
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
import android.util.Log;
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

import java.io.File;
import java.util.ArrayList;

public class BirdsActivity extends AppCompatActivity {
    TextView titleTV;
    /**
     * Holds the bird pages despite its name.
     */
    ViewPager animalViewPager;
    Context context;
    ArrayList<Word> words;
    ImageView previousImage, nextImage, soundImage;
    String wordName = "";
    MediaPlayer mediaPlayer = null;
    /**
     * Counts taps on the sound icon; an odd count mutes and an even count unmutes.
     */
    int sound_flag = 0;
    public boolean sound_on;
    /**
     * Index of the last page used by the buttons and previews, so the word list needs at least 40
     * entries or words.get(birdSize) throws; the swipe wrap reads its last index from the adapter
     * instead.
     */
    int birdSize = 39;
    /**
     * Base folder for the bird images and sounds resolved by getFile.
     */
    public static final File ROOT = Environment.getExternalStorageDirectory();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.annimal_viewpager);
        titleTV = (TextView) findViewById(R.id.titleTV);
        Util.ad_flag = true;
        sound_on = true;
        context = BirdsActivity.this;
        animalViewPager = (ViewPager) findViewById(R.id.animalViewpager);
        previousImage = (ImageView) findViewById(R.id.previousImage);
        nextImage = (ImageView) findViewById(R.id.nextImage);
        soundImage = (ImageView) findViewById(R.id.soundImage);
        DataAdapter dataAdapter = new DataAdapter(BirdsActivity.this);
        dataAdapter.open();
        // Each Word provides the native title text and the foreign text that names its PNG and mp3
        // files.
        words = dataAdapter.getAllIntroduceInfo("birds");
        dataAdapter.close();
        CustomePageAdapter customePageAdapter = new CustomePageAdapter(BirdsActivity.this, words);
        animalViewPager.setAdapter(customePageAdapter);
        // This adapter keeps the default item position, so the call does not force existing pages
        // to be rebuilt.
        customePageAdapter.notifyDataSetChanged();
        synchronized (nextImage) {
            nextImage.notifyAll();
        }
        synchronized (previousImage) {
            previousImage.notifyAll();
        }
        // The listener is installed afterwards, so the initial title and both previews are set by
        // hand below instead of through onPageSelected.
        animalViewPager.setCurrentItem(0);
        titleTV.setText("Woodpecker");
        changeNextImage();
        changePreviousImage();
        // From now on button moves and swipes both update the title, previews and sound through
        // onPageSelected.
        animalViewPager.setOnPageChangeListener(new CircularViewPagerHandler(animalViewPager));
        animalViewPager.setPageTransformer(true, new Util.ReaderViewPagerTransformer(Util.ReaderViewPagerTransformer.TransformType.ZOOM));
        soundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                musicPlay();
            }
        });
        // Toggles sound on each tap: the first tap gives sound_flag 1 and mutes, the second gives
        // 2 and unmutes.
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

        // Moves forward one page, wrapping from birdSize to 0; for example from page 39 the tap
        // shows page 0. The transformer is set again before each move.
        nextImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (animalViewPager.getCurrentItem() < birdSize) {
                    animalViewPager.setPageTransformer(true, new Util.ReaderViewPagerTransformer(Util.ReaderViewPagerTransformer.TransformType.ZOOM));
                    animalViewPager.setCurrentItem(animalViewPager.getCurrentItem() + 1);
                    titleTV.setText(words.get(animalViewPager.getCurrentItem()).getWordNative());
                } else {
                    animalViewPager.setPageTransformer(true, new Util.ReaderViewPagerTransformer(Util.ReaderViewPagerTransformer.TransformType.ZOOM));
                    animalViewPager.setCurrentItem(0);
                    titleTV.setText(words.get(0).getWordNative());
                }

            }
        });
        // Moves back one page, wrapping from page 0 to page birdSize, i.e. page 39.
        previousImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (animalViewPager.getCurrentItem() == 0) {
                    animalViewPager.setPageTransformer(true, new Util.ReaderViewPagerTransformer(Util.ReaderViewPagerTransformer.TransformType.ZOOM));
                    animalViewPager.setCurrentItem(birdSize);
                    titleTV.setText(words.get(birdSize).getWordNative());
                } else {
                    animalViewPager.setPageTransformer(true, new Util.ReaderViewPagerTransformer(Util.ReaderViewPagerTransformer.TransformType.ZOOM));
                    animalViewPager.setCurrentItem(animalViewPager.getCurrentItem() - 1);
                    titleTV.setText(words.get(animalViewPager.getCurrentItem()).getWordNative());
                }

            }
        });

    }

    /**
     * Puts the next entry's picture on the next button: current + 1, or entry 0 when on page
     * birdSize. A missing file decodes to null and clears the button image.
     */
    public void changeNextImage() {

        File imageFile;
        if (animalViewPager.getCurrentItem() < birdSize) {
            nextImage.setVisibility(View.VISIBLE);
            String imageName = words.get(animalViewPager.getCurrentItem() + 1).getWordForegin() + ".PNG";
            // Logs the preview file name under the tag devtag.
            Log.e("devtag", imageName);
            imageFile = getFile(imageName, context, "birds");
            imageFile.exists();
            Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            nextImage.setImageBitmap(myBitmap);
        } else {
            nextImage.setVisibility(View.VISIBLE);
            imageFile = getFile(words.get(0).getWordForegin() + ".PNG", context, "birds");
            Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            nextImage.setImageBitmap(myBitmap);
        }

    }

    /**
     * Tracks page changes for the activity and wraps swipes that go past either end.
     */
    public class CircularViewPagerHandler implements ViewPager.OnPageChangeListener {

        private ViewPager mViewPager;
        private int mCurrentPosition;
        private int mScrollState;

        public CircularViewPagerHandler(ViewPager viewPager) {
            mViewPager = viewPager;
        }

        @Override
        public void onPageSelected(int position) {
            mCurrentPosition = position;
            // Records the foreign word of the newly selected page.
            wordName = words.get(position).getWordForegin();
            titleTV.setText(words.get(position).getWordNative());
            changePreviousImage();
            changeNextImage();
            if (sound_on)
                musicPlay();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The settling check inside reads mScrollState before this update, so it tests the
            // state that came before the idle; only an idle not preceded by settling, such as a
            // drag at an edge page that could not scroll, causes the wrap.
            handleScrollState(state);
            mScrollState = state;
        }

        private void handleScrollState(int state) {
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

        // Wraps around: first page jumps to the last one and the last page back to the first.
        private void handleSetNextItem() {
            // Derived from the adapter count, so with 40 words lastPosition is 39.
            final int lastPosition = mViewPager.getAdapter().getCount() - 1;

            if (mCurrentPosition == 0) {
                // Jumps without smooth scrolling so no animation runs across all pages;
                // onPageSelected still fires for the jump.
                mViewPager.setCurrentItem(lastPosition, false);
            } else if (mCurrentPosition == lastPosition) {
                mViewPager.setCurrentItem(0, false);
            }
        }

    }

    /**
     * Puts the previous entry's picture on the previous button: current - 1, or entry birdSize
     * when on page 0.
     */
    public void changePreviousImage() {
        File imageFile;
        if (animalViewPager.getCurrentItem() == 0) {
            previousImage.setVisibility(View.VISIBLE);
            imageFile = getFile(words.get(birdSize).getWordForegin() + ".PNG", context, "birds");
            Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            previousImage.setImageBitmap(myBitmap);
        } else {
            previousImage.setVisibility(View.VISIBLE);
            imageFile = getFile(words.get(animalViewPager.getCurrentItem() - 1).getWordForegin() + ".PNG", context, "birds");
            imageFile.exists();
            Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            previousImage.setImageBitmap(myBitmap);
        }
    }


    /**
     * Plays the current page's mp3 from the birdsMp3 folder, named after the word's foreign text.
     */
    public void musicPlay() {
        File soundFile;
        int getSound = animalViewPager.getCurrentItem();
        soundFile = getFile(words.get(getSound).getWordForegin() + ".mp3", context, "birdsMp3");
        // A new player is created on every call and replaces the field, releasing the earlier
        // one, so consecutive sounds do not overlap.
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(getApplicationContext(), Uri.fromFile(soundFile));
        // MediaPlayer.create yields null when the sound cannot be opened or prepared, and then
        // nothing plays.
        if (mediaPlayer != null) {
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });

        }

    }

    /**
     * Creates one page per word, reading from its own reference to the activity's list.
     */
    public class CustomePageAdapter extends PagerAdapter {
        Context context;
        LayoutInflater layoutInflater;
        ArrayList<Word> words;
        /**
         * Last image file resolved by instantiateItem, replaced for each new page.
         */
        File file;

        public CustomePageAdapter(Context context, ArrayList<Word> words) {
            this.context = context;
            this.words = words;
            this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return words.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The object returned by instantiateItem must be a LinearLayout, as the cast requires
            // the animal_play layout's root to be one.
            return view == ((LinearLayout) o);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Not attached during inflation; it is added to the container explicitly before being
            // returned, as PagerAdapter requires.
            View view = layoutInflater.inflate(R.layout.animal_play, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.mainImage);
            String imageName = words.get(position).getWordForegin() + ".PNG";
            file = getFile(imageName, context, "birds");
            // Tapping the picture replays the page's sound unless muted.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sound_on)
                        musicPlay();
                }
            });

            // When the PNG is absent, the page keeps the default image of its layout.
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                imageView.setImageBitmap(bitmap);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added for this position.
            container.removeView((LinearLayout) object);
        }
    }

    /**
     * Builds the file at ROOT/enAlphabate/path/fileName, creating the folder when it is missing,
     * without checking that the file exists. If an exception occurs, the trace is printed and null
     * is returned.
     */
    public final File getFile(String fileName, Context context, String path) {
        File file = null;
        try {
            File root = new File(ROOT, "/enAlphabate/" + path + "/");
            if (!root.exists()) {
                root.mkdirs();
            }
            file = new File(root, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads an ad whenever the activity resumes, for onBackPressed to show.
        AdUtils.adLoadMethod(BirdsActivity.this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Shows the ad loaded in onResume after the default back handling starts finishing the
        // activity.
        AdUtils.adShowMethod();
    }

    @Override
    protected void onDestroy() {
        // Releases the player left by the last musicPlay call.
        if (mediaPlayer != null)
            mediaPlayer.release();
        super.onDestroy();
    }
}
