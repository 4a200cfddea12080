/*
 * Shows a swipeable, wrapping gallery of pictures for the database's "animals" word list, with
 * each word's native text as the title, previews of the neighbouring entries on the previous and
 * next buttons, and an optional sound per entry. onCreate loads the word list once and passes it
 * to CustomePageAdapter, which inflates one page per word and loads its PNG from external storage
 * through getFile. Every page change goes through CircularViewPagerHandler, which refreshes the
 * title and both previews and plays the word's mp3 while the shared sound_on flag is set. The one
 * MediaPlayer field is shared by all playback paths and released in onDestroy.
 */
package com.melvolio.alphabet.planet;

import android.content.Context;
import android.content.Intent;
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

import java.io.File;
import java.util.ArrayList;

public class AnimalActivity extends AppCompatActivity {
    TextView titleTV;
    /**
     * Index of the last page used by the buttons and the previews, so the word list must hold at
     * least 50 entries or words.get(animalSize) throws; the swipe wrap instead takes its last
     * index from the adapter's count.
     */
    static final int animalSize = 49;
    ViewPager animalViewPager;
    Context context;
    ArrayList<Word> words;
    ImageView previousImage, nextImage, soundImage;
    String wordName = "";
    MediaPlayer mediaPlayer = null;
    /**
     * Counts taps on the sound icon; its parity decides sound_on, with odd meaning muted.
     */
    int sound_flag = 0;
    public boolean sound_on;
    /**
     * Base folder for all images and sounds; getFile builds every path below it.
     */
    public static final File ROOT = Environment.getExternalStorageDirectory();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.annimal_viewpager);
        titleTV = (TextView) findViewById(R.id.titleTV);
        sound_on = true;
        context = AnimalActivity.this;
        Util.ad_flag = true;
        animalViewPager = (ViewPager) findViewById(R.id.animalViewpager);
        previousImage = (ImageView) findViewById(R.id.previousImage);
        nextImage = (ImageView) findViewById(R.id.nextImage);
        soundImage = (ImageView) findViewById(R.id.soundImage);
        DataAdapter dataAdapter = new DataAdapter(AnimalActivity.this);
        dataAdapter.open();
        // Each Word supplies the native text shown as the title and the foreign text used as the
        // base name of its PNG and mp3 files.
        words = dataAdapter.getAllIntroduceInfo("animals");
        dataAdapter.close();
        // Asks the media scanner to scan the external storage root, under which the image and
        // sound folders live.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        CustomePageAdapter customePageAdapter = new CustomePageAdapter(AnimalActivity.this, words);
        animalViewPager.setAdapter(customePageAdapter);
        animalViewPager.removeAllViews();
        customePageAdapter.notifyDataSetChanged();
        animalViewPager.setCurrentItem(0);
        synchronized (nextImage) {
            nextImage.notifyAll();
        }
        synchronized (previousImage) {
            previousImage.notifyAll();
        }
        // The page change listener is attached only further down, so the first page's title and
        // neighbour previews are set by hand here rather than by onPageSelected.
        titleTV.setText("Anteater");
        changeNextImage();
        changePreviousImage();
        // From here on every page selection, by swipe or by button, passes through onPageSelected.
        animalViewPager.setOnPageChangeListener(new CircularViewPagerHandler(animalViewPager));
        animalViewPager.setPageTransformer(true, new Util.ReaderViewPagerTransformer(Util.ReaderViewPagerTransformer.TransformType.DEPTH));
        soundImage.setOnClickListener(view -> musicPlay());
        // Tapping the icon toggles sound: the first tap makes sound_flag 1 and mutes, the second
        // makes it 2 and unmutes, and so on.
        soundImage.setOnClickListener(view -> {
            sound_flag++;
            if (sound_flag % 2 == 0) {
                soundImage.setImageResource(R.drawable.sound);
                sound_on = true;
            } else {
                soundImage.setImageResource(R.drawable.sound_off);
                sound_on = false;
            }

        });

        // Advances one page, wrapping from index animalSize back to 0; for example at page 49 the
        // next tap shows page 0. onPageSelected also fires for the move and updates the title and
        // previews.
        nextImage.setOnClickListener(view -> {

            if (animalViewPager.getCurrentItem() < animalSize) {
                animalViewPager.setCurrentItem(animalViewPager.getCurrentItem() + 1);
                titleTV.setText(words.get(animalViewPager.getCurrentItem()).getWordNative());
                animalViewPager.setPageTransformer(true, new Util.ReaderViewPagerTransformer(Util.ReaderViewPagerTransformer.TransformType.DEPTH));
            } else {
                animalViewPager.setCurrentItem(0);
                titleTV.setText(words.get(0).getWordNative());
                animalViewPager.setPageTransformer(true, new Util.ReaderViewPagerTransformer(Util.ReaderViewPagerTransformer.TransformType.DEPTH));
            }


        });
        // Steps back one page, wrapping from page 0 to page animalSize, i.e. page 49.
        previousImage.setOnClickListener(view -> {
            if (animalViewPager.getCurrentItem() == 0) {
                animalViewPager.setCurrentItem(animalSize);
                titleTV.setText(words.get(animalSize).getWordNative());
                animalViewPager.setPageTransformer(true, new Util.ReaderViewPagerTransformer(Util.ReaderViewPagerTransformer.TransformType.DEPTH));
            } else {
                animalViewPager.setCurrentItem(animalViewPager.getCurrentItem() - 1);
                titleTV.setText(words.get(animalViewPager.getCurrentItem()).getWordNative());
                animalViewPager.setPageTransformer(true, new Util.ReaderViewPagerTransformer(Util.ReaderViewPagerTransformer.TransformType.DEPTH));
            }

        });

    }

    /**
     * Shows the entry after the current page on the next button: current + 1 normally, or entry 0
     * when on page animalSize. If the file is missing, decodeFile returns null and the button
     * image is cleared.
     */
    public void changeNextImage() {

        File imageFile;
        if (animalViewPager.getCurrentItem() < animalSize) {
            nextImage.setVisibility(View.VISIBLE);
            imageFile = getFile(words.get(animalViewPager.getCurrentItem() + 1).getWordForegin() + ".PNG", context, "animals");
            imageFile.exists();
            Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            nextImage.setImageBitmap(myBitmap);
        } else {
            nextImage.setVisibility(View.VISIBLE);
            imageFile = getFile(words.get(0).getWordForegin() + ".PNG", context, "animals");
            Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            nextImage.setImageBitmap(myBitmap);
        }

    }

    /**
     * Keeps the title, previews and sound in step with page changes and makes swipes wrap around
     * the ends.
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
            // Remembers the foreign word of the selected page.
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
            // handleScrollState runs before mScrollState is overwritten, so the settling check
            // sees the previous state: the wrap fires on an idle that did not follow a settling
            // animation, such as the end of a drag that could not move past an edge page.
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
            // Taken from the adapter, so with 50 words lastPosition is 49.
            final int lastPosition = mViewPager.getAdapter().getCount() - 1;

            if (mCurrentPosition == 0) {
                // Passing false jumps without animating across every page; the jump still fires
                // onPageSelected.
                mViewPager.setCurrentItem(lastPosition, false);
            } else if (mCurrentPosition == lastPosition) {
                mViewPager.setCurrentItem(0, false);
            }
        }

    }


    /**
     * Counterpart of changeNextImage for the previous button: entry current - 1, or entry
     * animalSize when on page 0.
     */
    public void changePreviousImage() {
        File imageFile;
        if (animalViewPager.getCurrentItem() == 0) {
            previousImage.setVisibility(View.VISIBLE);
            imageFile = getFile(words.get(animalSize).getWordForegin() + ".PNG", context, "animals");
            Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            previousImage.setImageBitmap(myBitmap);
        } else {
            previousImage.setVisibility(View.VISIBLE);
            imageFile = getFile(words.get(animalViewPager.getCurrentItem() - 1).getWordForegin() + ".PNG", context, "animals");
            imageFile.exists();
            Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            previousImage.setImageBitmap(myBitmap);
        }
    }


    /**
     * Plays the sound of the current page from the animalsMp3 folder, with the file named after
     * its foreign word.
     */
    public void musicPlay() {
        File soundFile;
        int getSound = animalViewPager.getCurrentItem();
        soundFile = getFile(words.get(getSound).getWordForegin() + ".mp3", context, "animalsMp3");
        // Each call creates a new player and overwrites the field, releasing the earlier one.
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(getApplicationContext(), Uri.fromFile(soundFile));
        // MediaPlayer.create returns null when the file is missing or cannot be prepared, so such
        // a sound is skipped without playing.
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
     * Builds one page per word from its own reference to the activity's word list.
     */
    public class CustomePageAdapter extends PagerAdapter {
        Context context;
        LayoutInflater layoutInflater;
        ArrayList<Word> words;
        /**
         * Holds the image file last resolved by instantiateItem; overwritten for each page.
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
            // Requires the root of the animal_play layout to be a LinearLayout, because the object
            // returned by instantiateItem is cast to it.
            return view == ((LinearLayout) o);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching and added to the container below, as PagerAdapter expects
            // the page view to be added before it is returned.
            View view = layoutInflater.inflate(R.layout.animal_play, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.mainImage);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sound_on)
                        musicPlay();
                }
            });
            String imageName = words.get(position).getWordForegin() + ".PNG";
            file = getFile(imageName, context, "animals");

            // A page whose PNG is absent keeps the layout's default image.
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                imageView.setImageBitmap(bitmap);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged discard and rebuild every page.
            return POSITION_NONE;
        }

    }


    /**
     * Resolves fileName inside ROOT/enAlphabate/path, creating that folder when absent; the file
     * itself is not checked. If building the path throws, the stack trace is printed and null is
     * returned.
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
        // Loads an ad each time the activity comes to the foreground; onBackPressed shows it.
        AdUtils.adLoadMethod(AnimalActivity.this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Shows the ad loaded in onResume once the activity has begun finishing.
        AdUtils.adShowMethod();
    }

    @Override
    protected void onDestroy() {
        // Frees the last player created by musicPlay.
        if (mediaPlayer != null)
            mediaPlayer.release();
        super.onDestroy();
    }
}
