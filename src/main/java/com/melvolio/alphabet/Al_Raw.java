/*
 * Shows one letter at a time from the database's letter list, with up to four shuffled words for
 * that letter as thumbnails, a large picture and caption for the chosen word, and audio that
 * speaks the letter and then the word. The static index pos selects the letter and courrent_pos
 * selects the word. Horizontal swipes, taps on the scrolling strip and the write button act on the
 * letter, while thumbnail taps and vertical swipes act on the word. Each letter change goes
 * through get_set_image, which reloads the words, images and audio. A Timer ticks the strip's
 * auto-scroll on the UI thread; a strip tap pauses it for 500 ms, and a second timer shrinks the
 * tapped image back.
 */
package com.melvolio.alphabet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.database.DataAdapter;
import com.model.Word;
import com.ui.AdUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class Al_Raw extends Activity implements View.OnTouchListener {

	/**
	 * Slots in wordByLetterList that iv1 to iv4 show; vertical swipes cycle courrent_pos through
	 * these four, wrapping from 3 to 0 and from 0 to 3.
	 */
	final int FIRST_WORD_INDEX = 0;

	final int SECOND_WORD_INDEX = 1;

	final int THIRD_WORD_INDEX = 2;

	final int FOURTH_WORD_INDEX = 3;

	/**
	 * Public and static, so it can be read without an instance; it is set from the letter at pos
	 * when the write button is pressed.
	 */
	public static String write_in_board = "A";


	/**
	 * Letters from column 0 of getTestData, in cursor order; pos indexes it, and a strip image's
	 * tag is also used as an index into it, so strip positions must be valid indexes here.
	 */
	ArrayList<String> list_view_content;

	/**
	 * Trimmed, lowercased form of the current letter, passed as the letter sound by the thumbnail
	 * taps.
	 */
	String currentLetter;

	/**
	 * get_set_image replaces this list on every letter change; thumbnail taps and vertical swipes
	 * read indexes 0 to 3, so they need at least four words.
	 */
	ArrayList<Word> wordByLetterList = new ArrayList<Word>();

    ImageView coin;

    ImageView tv_letter;

    ImageView iv1, iv2, iv3, iv4;

    ImageView iv;

    /**
     * Index of the word in the large picture; it is not reset when the letter changes.
     */
    int courrent_pos = 0;

    DataAdapter mDbHelper;

    MediaPlayer mp1, mp2;

    TextView person_name_detail;

    int sound_flag = 0;

	int mCompleted = 0;

	/**
	 * Appears only in the log message; the swipe thresholds in onTouch are the literals 50 and 30.
	 */
	static final int MIN_DISTANCE = 100;

	private float downX, downY, upX, upY;

	/**
	 * Index of the current letter in list_view_content; it is static, so onCreate resets it to 0.
	 */
	public static int pos;

    ImageView write;

    private HorizontalScrollView horizontalScrollview;

	private LinearLayout horizontalOuterLayout;

	/**
	 * scrollMax is set once, after the first layout; scrollPos steps one pixel per tick and wraps
	 * to 0 once it passes scrollMax.
	 */
	private int scrollMax, scrollPos = 0;

	private Activity activity;

	/**
	 * Last tapped strip image; the grow animation, the shrink and faceScaleHandler all read it, so
	 * they run only after a tap has set it.
	 */
	private ImageView clickedButton = null;

	/**
	 * A null scrollTimer means auto-scroll is stopped; startAutoScrolling and stopAutoScrolling
	 * test and reset it.
	 */
	private Timer scrollTimer = null, clickTimer = null, faceTimer = null;

	private TimerTask clickSchedule, scrollerSchedule, faceAnimationSchedule;

	/**
	 * Set to false when the grow animation starts and back to true when the shrink ends.
	 */
	private Boolean isFaceDown = true;

	/**
	 * Loads "drawable/<name>.jpg" from assets with every hyphen removed, so "ice-cream" reads
	 * "drawable/icecream.jpg". Throws IOException when the asset is absent.
	 */
	public static Drawable getAssetImage(Context context, String imageName)
			throws IOException {
        AssetManager mAssets = context.getResources().getAssets();
        String str_file = "drawable/" + imageName.replace("-", "") + ".jpg";
        BufferedInputStream ims = new BufferedInputStream(mAssets.open(str_file));
        Bitmap bit = BitmapFactory.decodeStream(ims);
        ims.close();
        return new BitmapDrawable(context.getResources(), bit);
	}

	/**
	 * Loads "alpha/<name>.png" with the name used exactly as given, so callers lowercase and trim
	 * the letter first; it throws IOException when the asset is absent.
	 */
	public static Drawable getAssetImage_al(Context context, String imageName)
			throws IOException {
        AssetManager mAssets = context.getResources().getAssets();
        String str_file = "alpha/" + imageName + ".png";
        BufferedInputStream ims = new BufferedInputStream(mAssets.open(str_file));
        Bitmap bit = BitmapFactory.decodeStream(ims);
        ims.close();
        return new BitmapDrawable(context.getResources(), bit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features are fixed once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.card_letter_screen);

		WordList.load_data(this);
		list_view_content = new ArrayList<String>();
		tv_letter = (ImageView) this.findViewById(R.id.person_name);
		iv = (ImageView) this.findViewById(R.id.person_photo);
		iv1 = (ImageView) this.findViewById(R.id.iv1);
		iv2 = (ImageView) this.findViewById(R.id.iv2);
		iv3 = (ImageView) this.findViewById(R.id.iv3);
		iv4 = (ImageView) this.findViewById(R.id.iv4);
		coin = (ImageView) this.findViewById(R.id.coin_icon);
		write = (ImageView) this.findViewById(R.id.write);
		pos = 0;
		write.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The static field gets the letter at pos, while the "draw" extra is a char from
				// the caption, e.g. caption "apple " gives 'A'; charAt(0) needs a non-empty
				// caption.
				write_in_board = list_view_content.get(pos);
				Intent view = new Intent(Al_Raw.this, AndroidCanvasExample.class);
				view.putExtra("draw", person_name_detail.getText().toString().trim()
						.toUpperCase().charAt(0));
				Log.e("Text", "" + person_name_detail.getText().toString().trim()
						.toUpperCase().charAt(0));
				startActivity(view);
			}
		});
		
		LinearLayout lion_pic = (LinearLayout) findViewById(R.id.lion);
		// Touches on the whole layout go to onTouch, which turns drags into letter or word
		// changes.
		lion_pic.setOnTouchListener(this);
		person_name_detail = (TextView) findViewById(R.id.person_name_detail);

		// One Animation instance drives all four thumbnails.
		Animation animTranslate = AnimationUtils.loadAnimation(this,
				R.anim.shake);
		iv1.startAnimation(animTranslate);
		iv2.startAnimation(animTranslate);
		iv3.startAnimation(animTranslate);
		iv4.startAnimation(animTranslate);

		// Only onCreate calls createDatabase; get_set_image just opens a fresh adapter each time.
		mDbHelper = new DataAdapter(this);
		mDbHelper.createDatabase();
		mDbHelper.open();
		Cursor cursor_list = mDbHelper.getTestData();
		Log.e("Total", "" + cursor_list.getCount());
		// Later code reads index pos = 0, so at least one row is needed.
		if (cursor_list.moveToFirst()) {
			do {
				list_view_content.add(cursor_list.getString(0));
			} while (cursor_list.moveToNext());
		}

		cursor_list.close();
		mDbHelper.close();

		pos = 0;

		// Must follow the list load, since it reads list_view_content at pos. An IOException from
		// a missing word image stops it partway, skipping later thumbnails and the audio, and is
		// only logged.
		try {
			get_set_image();
		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("Total", "" + list_view_content.size());
		button_action();

		try {
			// Replaces the letter image that get_set_image took from the first word's initial with
			// the image named by the list entry itself.
			tv_letter.setImageDrawable(getAssetImage_al(this, list_view_content
					.get(pos).toLowerCase().trim()));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		horizontalScrollview = (HorizontalScrollView) findViewById(R.id.horiztonal_scrollview_id);
		horizontalOuterLayout = (LinearLayout) findViewById(R.id.horiztonal_outer_layout_id);
		horizontalScrollview.setHorizontalScrollBarEnabled(false);
		addImagesToView();

		// Widths are known only after layout, so scrollMax is computed in the first global layout
		// pass; the listener removes itself so this runs once.
		horizontalOuterLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						horizontalOuterLayout.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						getScrollMaxAmount();
						// scrollMax must be set before ticks start; at its default of 0, every
						// tick would wrap scrollPos back to 0.
						startAutoScrolling();
					}
				});
	}

	public void getScrollMaxAmount() {
		// The strip's measured width minus a fixed 512 pixels; if the result is zero or negative,
		// every tick wraps scrollPos to 0.
		scrollMax = horizontalOuterLayout.getMeasuredWidth() - 512;
	}

	/**
	 * Posted from the timer thread through runOnUiThread, since views may only be changed on the
	 * UI thread.
	 */
	Runnable Timer_Tick = new Runnable() {
		public void run() {

			// This method runs in the same thread as the UI.
			moveScrollView();
		}
	};

	/**
	 * Starts a 60 ms repeating tick only when no timer exists, so repeated calls never stack
	 * timers. Synchronized with stopAutoScrolling, as a tap's timer thread also calls it.
	 */
	public synchronized void startAutoScrolling() {
		if (scrollTimer == null) {
			scrollTimer = new Timer();

			// A TimerTask can be scheduled only once, so any leftover task is cancelled and a
			// fresh one made.
			if (scrollerSchedule != null) {
				scrollerSchedule.cancel();
				scrollerSchedule = null;
			}

			scrollerSchedule = new TimerTask() {

				@Override
				public void run() {

					runOnUiThread(Timer_Tick);

				}
			};

			// First tick after 60 ms, then one every 60 ms, which is about 16 pixels a second.
			scrollTimer.schedule(scrollerSchedule, 60, 60);
		}
	}

	public void moveScrollView() {
		// Example: with scrollMax 488, positions run 1 to 488, and the next tick gives 0.
		scrollPos = scrollPos + 1;
		if (scrollPos > scrollMax) {
			scrollPos = 0;
		}
		horizontalScrollview.scrollTo(scrollPos, 0);
	}

	public void addImagesToView() {
		// One image per entry in Alphabt.image_id; an empty list adds nothing to the strip.
		for (int imgI = 0; imgI < Alphabt.image_id.size(); imgI++) {
			final ImageView newImage = new ImageView(this);

			int resId = Alphabt.image_id.get(imgI);

			// These params are replaced by the fixed 100-by-100 params before the view is added,
			// so the weight and side margins set here never reach the layout.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.weight = 1;

			newImage.setLayoutParams(layoutParams);

			Log.e("Toatal", "" + Alphabt.image_id.size());
			Drawable drawable = getResources().getDrawable(resId);
			newImage.setImageDrawable(drawable);

			// The strip index, which the grow animation reads back as the new letter pos.
			newImage.setTag(imgI);

			newImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Cancelling the previous click timer lets rapid taps restart the 500 ms wait
					// instead of stacking restarts.
					if (clickTimer != null) {
						clickTimer.cancel();
						clickTimer = null;
					}

					clickedButton = (ImageView) v;
					// Scrolling pauses while the image grows; clickSchedule resumes it after 500
					// ms, the same length as the grow animation.
					stopAutoScrolling();

					clickedButton
							.startAnimation(scaleFaceUpAnimation());
					// faceScaleHandler checks this state before shrinking; nothing here clears it,
					// so a tapped image stays selected.
					clickedButton.setSelected(true);

					 clickTimer = new Timer();
					 if(clickSchedule != null){
						 clickSchedule.cancel();
						 clickSchedule = null;
					 }
					
					 clickSchedule = new TimerTask() {
					
					 @Override
					 public void run() {
						 startAutoScrolling();
					 }
					 };
					
					 clickTimer.schedule(clickSchedule, 500);

				}
			});

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					100, 100);
			params.setMargins(0, 25, 0, 25); // left, top, right, bottom
			newImage.setLayoutParams(params);
			horizontalOuterLayout.addView(newImage);
		}

	}

	/**
	 * Plays the letter sound and then the word sound from res/raw. Both players are released only
	 * after the second finishes, each call's own pair. An unknown name gives id 0, and
	 * MediaPlayer.create then returns null, which makes start throw.
	 */
	void play_audio(String ch1, String ch2) {
		Log.e("mara", ch1 + " lola  " + ch2);
		// Example: letter "B" and word "ice-cream" look up the raw resources "b" and "icecream";
		// the word keeps its case, so callers lowercase it.
		final int sound1 = getResources().getIdentifier(ch1.toLowerCase(),
				"raw", getPackageName());
		// A local, so a newer call before the first sound ends does not change the word this call
		// plays.
		final int sound2 = getResources().getIdentifier(ch2.replace("-", ""), "raw",
				getPackageName());
		mp1 = MediaPlayer.create(this, sound1);
		if (!mp1.isPlaying()) {
			mp1.start();
			mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(final MediaPlayer first) {
					mp2 = MediaPlayer.create(Al_Raw.this, sound2);
					mp2.start();
					mp2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							first.release();
							mp.release();

						}
					});
				}

			});

		}

	}

	public Animation scaleFaceUpAnimation() {

		// Grows from 100% to 120% about the view's centre over 500 ms, and fillAfter keeps it at
		// 120%.
		Animation scaleAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		scaleAnimation.setDuration(500);
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setInterpolator(new AccelerateInterpolator());

		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// The letter changes as the grow starts, using the tapped image's strip index as
				// pos.
				pos = (Integer) clickedButton.getTag();
				try {
					tv_letter.setImageDrawable(getAssetImage_al(Al_Raw.this,
							list_view_content.get(pos).toLowerCase().trim()));
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				try {
					get_set_image();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.e("Total", "" + list_view_content.size());
				isFaceDown = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
					// Each grow end replaces any pending shrink, so only the latest tap schedules
					// one, 750 ms later.
					if (faceTimer != null) {
						faceTimer.cancel();
						faceTimer = null;
					}

					faceTimer = new Timer();

					if (faceAnimationSchedule != null) {
						faceAnimationSchedule.cancel();
						faceAnimationSchedule = null;
					}

					faceAnimationSchedule = new TimerTask() {

						@Override
						public void run() {
							// The timer thread sends a message instead of animating, so the shrink
							// starts on the main thread, where this handler was created.
							faceScaleHandler.sendEmptyMessage(0);
						}
					};

					faceTimer.schedule(faceAnimationSchedule, 750);
			}
		});

		return scaleAnimation;
	}

	private Handler faceScaleHandler = new Handler() {
		public void handleMessage(Message msg) {
			 // Shrinks over 1500 ms, but only if the last tapped image is still selected.
			 if (clickedButton.isSelected()) {
				 clickedButton.startAnimation(scaleFaceDownAnimation(1500));
			 }

		}
	};

	public Animation scaleFaceDownAnimation(int duration) {

		// The reverse of the grow: from 120% back to 100% about the centre, held at the end.
		Animation scaleAnimation = new ScaleAnimation(1.2f, 1f, 1.2f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		scaleAnimation.setDuration(duration);
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setInterpolator(new AccelerateInterpolator());

		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isFaceDown = true;
			}
		});

		return scaleAnimation;
	}

	/**
	 * Cancelling the Timer also discards its scheduled task; setting it to null lets
	 * startAutoScrolling build a new one.
	 */
	public synchronized void stopAutoScrolling() {
		if (scrollTimer != null) {
			scrollTimer.cancel();
			scrollTimer = null;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		AdUtils.adShowMethod();
		finish();

	}

	@Override
	public void onPause() {
		super.onPause();
		// Finishing on pause means leaving this screen for any reason, including opening the
		// drawing screen from the write button, ends this activity, and onDestroy then cancels the
		// timers.
		finish();

	}

	@Override
	protected void onResume() {
		super.onResume();
		AdUtils.adLoadMethod(this);

	}

	
	@Override
    public void onDestroy() {
		// Cancels tasks and timers so no scroll tick, restart or shrink is scheduled after the
		// activity is gone.
		clearTimerTaks(clickSchedule);
		clearTimerTaks(scrollerSchedule);
		clearTimerTaks(faceAnimationSchedule);
		clearTimers(scrollTimer);
		clearTimers(clickTimer);
		clearTimers(faceTimer);
		clickSchedule = null;
		scrollerSchedule = null;
		faceAnimationSchedule = null;
		
		scrollTimer = null;
		clickTimer = null;
		faceTimer = null;
        super.onDestroy();
    }
	
	private void clearTimers(Timer timer){
		if(timer != null)
			timer.cancel();
	}

	private void clearTimerTaks(TimerTask timerTask){
		if(timerTask != null)
			timerTask.cancel();
	}
	


	/**
	 * Four thumbnail handlers that differ only in the slot: each shows the word's picture and
	 * uppercased caption, then plays the current letter and the lowercased word (the third also
	 * trims it).
	 */
	private void button_action() {
		iv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				courrent_pos = FIRST_WORD_INDEX;
				// The list is the shuffled one, so slot 0 is the word get_set_image put on iv1.
				Word word = wordByLetterList.get(courrent_pos);
				try {
					iv.setImageDrawable(getAssetImage(Al_Raw.this,
							word.getWordNative()));
				} catch (IOException e) {
					e.printStackTrace();
				}
				person_name_detail.setText(word.getWordNative().toUpperCase());
				play_audio(currentLetter, word.getWordNative().toLowerCase());
			}
		});

		iv2.setOnClickListener(new View.OnClickListener() {
			int mCompleted;

			@Override
			public void onClick(View v) {
				courrent_pos = SECOND_WORD_INDEX;
				Word word = wordByLetterList.get(courrent_pos);
				try {
					iv.setImageDrawable(getAssetImage(Al_Raw.this,
							word.getWordNative()));
				} catch (IOException e) {
					e.printStackTrace();
				}
				person_name_detail.setText(word.getWordNative().toUpperCase());
				play_audio(currentLetter, word.getWordNative().toLowerCase());
			}
		});

		iv3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				courrent_pos = THIRD_WORD_INDEX;
				Word word = wordByLetterList.get(courrent_pos);
				try {
					iv.setImageDrawable(getAssetImage(Al_Raw.this,
							word.getWordNative()));
				} catch (IOException e) {
					e.printStackTrace();
				}
				person_name_detail.setText(word.getWordNative().toUpperCase());
				play_audio(currentLetter, word.getWordNative().trim()
						.toLowerCase());
			}
		});

		iv4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				courrent_pos = FOURTH_WORD_INDEX;
				Word word = wordByLetterList.get(courrent_pos);
				try {
					iv.setImageDrawable(getAssetImage(Al_Raw.this,
							word.getWordNative()));
				} catch (IOException e) {
					e.printStackTrace();
				}
				person_name_detail.setText(word.getWordNative().toUpperCase());
				play_audio(currentLetter, word.getWordNative().toLowerCase());
			}
		});

		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

	}

	/**
	 * Reloads the words for the letter at pos, shuffles them, fills the thumbnails and the large
	 * view in that order, and plays the letter and the first word. It opens its own adapter and
	 * closes it before any image loads.
	 */
	void get_set_image() throws IOException {

		mDbHelper = new DataAdapter(this);
		mDbHelper.open();

		// Empties the old list object before the field is pointed at the adapter's new list.
		wordByLetterList.clear();

		wordByLetterList = mDbHelper.getWordsByLetter(list_view_content
				.get(pos));
		currentLetter = list_view_content.get(pos).trim().toLowerCase();

        // Shuffling gives each visit to a letter a new order, and slot 0 becomes the large picture
        // and caption.
        Collections.shuffle(wordByLetterList);
        for (Word w : wordByLetterList) {
            Log.d("Alphabet", "Word: " + w.getWordNative() + " - id: " + w.getId());
        }

		mDbHelper.close();

		// Only indexes 0 to 3 are shown, but every word's image is still loaded, so a missing
		// image for any word throws here.
		for (int i = 0; i < wordByLetterList.size(); i++) {

			Word word = wordByLetterList.get(i);
			Log.e("Test", word.getWordNative());

            Drawable drawImg = getAssetImage(Al_Raw.this, word.getWordNative());

			if (i == FIRST_WORD_INDEX) {
                // The letter image is named by the first word's lowercased initial, e.g. "Apple"
                // gives alpha/a.png.
                tv_letter.setImageDrawable(
                        getAssetImage_al(Al_Raw.this,
                                String.valueOf(
                                        wordByLetterList.get(FIRST_WORD_INDEX)
                                                .getWordNative().toLowerCase().charAt(0)))
                );
                iv1.setImageDrawable(drawImg);
                iv.setImageDrawable(drawImg);
                person_name_detail.setText(wordByLetterList.get(FIRST_WORD_INDEX).getWordNative()
                        .toUpperCase()
                );
			}

			if (i == SECOND_WORD_INDEX) {
                iv2.setImageDrawable(drawImg);
			}

			if (i == THIRD_WORD_INDEX) {
                iv3.setImageDrawable(drawImg);
			}

			if (i == FOURTH_WORD_INDEX) {
                iv4.setImageDrawable(drawImg);
			}

		}

		// Example: letter "B" and caption "BALL" play "b" and then "ball". With no words for the
		// letter, the caption left from the previous letter is played.
		play_audio("" + list_view_content.get(pos).trim(), person_name_detail
				.getText().toString().trim().toLowerCase());

	}

	/**
	 * Decodes alpha/<name>.png at a power-of-two sample size so the larger side lands near 100
	 * pixels; it reads only the bounds first, then reopens the asset for the real decode.
	 */
	private Bitmap decodeFile(Context context, String imageName)
			throws IOException {
		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;

        AssetManager mAssets = context.getResources().getAssets();

        String str_file = "alpha/" + imageName + ".png";

        BufferedInputStream ims = new BufferedInputStream(
                mAssets.open(str_file));

        BitmapFactory.decodeStream(ims, null, o);

        ims.close();

        final int REQUIRED_SIZE = 100;

        int scale = 1;
        if (o.outHeight > REQUIRED_SIZE || o.outWidth > REQUIRED_SIZE) {
            // Example: a larger side of 400 gives log(0.25)/log(0.5) = 2, so scale 4 and 100
            // pixels; a side of 300 gives 1.58, rounded up to 2, so scale 4 and 75 pixels.
            scale = (int) Math.pow(2,
                    (int) Math.ceil(Math.log(REQUIRED_SIZE
                            / (double) Math.max(o.outHeight, o.outWidth))
                            / Math.log(0.5)));
        }

        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;

        ims = new BufferedInputStream(mAssets.open(str_file));

        Bitmap bitmap = BitmapFactory.decodeStream(ims, null, o2);

        ims.close();
        return bitmap;

	}

	/**
	 * The swipe hooks only log; onTouch has already changed the letter or word before calling
	 * them.
	 */
	public final void onRightToLeftSwipe() {
		Log.e("hi", "RightToLeftSwipe!");

	}

	public void onLeftToRightSwipe() {
		Log.e("hi", "LeftToRightSwipe!");

	}

	public void onTopToBottomSwipe() {
		Log.e("hi", "onTopToBottomSwipe!");

	}

	public void onBottomToTopSwipe() {
		Log.e("hi", "onBottomToTopSwipe!");

	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		switch (arg1.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = arg1.getX();
			downY = arg1.getY();
			// no break: falls through to the ACTION_UP handling

		case MotionEvent.ACTION_UP: {
			upX = arg1.getX();
			upY = arg1.getY();

			// Down minus up, so a rightward drag gives a negative deltaX and a downward drag a
			// negative deltaY; on ACTION_DOWN both are 0, since the fall-through reads the same
			// point.
			float deltaX = downX - upX;
			float deltaY = downY - upY;

			// HORIZONTAL SCROLL
			if (Math.abs(deltaX) > 50
					&& Math.abs(deltaY) < 30) {
				// left or right
				if (deltaX < 0) {
					// A rightward drag goes to the previous letter, wrapping from 0 to the last,
					// e.g. with 26 letters pos 0 becomes 25.
					pos = pos - 1;
					if (pos < 0) {
						pos = list_view_content.size() - 1;
					}
					// Sets the letter image from the list entry; get_set_image then replaces it
					// with the image named by the first word's initial.
					try {
						tv_letter.setImageDrawable(getAssetImage_al(
								Al_Raw.this, list_view_content.get(pos)
										.toLowerCase().trim()));
					} catch (IOException e2) {
						e2.printStackTrace();
					}

					try {
						get_set_image();
					} catch (IOException e) {
						e.printStackTrace();
					}

					onLeftToRightSwipe();
					return true;
				}
				if (deltaX > 0) {
					// A leftward drag goes to the next letter, wrapping from the last back to 0.
					pos = pos + 1;
					if (pos >= list_view_content.size()) {
						pos = 0;
					}
					try {
						tv_letter.setImageDrawable(getAssetImage_al(
								Al_Raw.this, list_view_content.get(pos)
										.toLowerCase().trim()));
					} catch (IOException e1) {
						e1.printStackTrace();
					}

					try {
						get_set_image();
					} catch (IOException e) {
						e.printStackTrace();
					}

					onRightToLeftSwipe();
					return true;
				}
			} else {
				if (Math.abs(deltaY) > 50
						&& Math.abs(deltaX) < 30) {
					// top or down
					if (deltaY < 0) {
						// A downward drag steps to the next word and wraps after slot 3; vertical
						// swipes play no sound.
						courrent_pos = courrent_pos + 1;
						if (courrent_pos == 4) {
							courrent_pos = FIRST_WORD_INDEX;
						}

						this.getResources().getIdentifier(
								wordByLetterList.get(courrent_pos)
										.getWordNative(), "drawable",
								this.getPackageName());
						Word word = wordByLetterList.get(courrent_pos);
						try {
							iv.setImageDrawable(getAssetImage(Al_Raw.this,
									word.getWordNative()));
						} catch (IOException e) {
							e.printStackTrace();
						}
						person_name_detail.setText(word.getWordNative()
								.toUpperCase());
						onTopToBottomSwipe();
						return true;
					}
					if (deltaY > 0) {
						// An upward drag steps to the previous word, wrapping from 0 to 3.
						courrent_pos = courrent_pos - 1;
						if (courrent_pos < 0) {
							courrent_pos = FOURTH_WORD_INDEX;
						}

						Word word = wordByLetterList.get(courrent_pos);
						try {
							iv.setImageDrawable(getAssetImage(Al_Raw.this,
									word.getWordNative().trim()));
						} catch (IOException e) {
							e.printStackTrace();
						}
						person_name_detail.setText(word.getWordNative()
								.toUpperCase());
						onBottomToTopSwipe();
						return true;
					}
				} else {

					// Reached by short or diagonal drags, and on every ACTION_DOWN, since its
					// deltas are zero.
					Log.e(" Er", "Swipe was only " + Math.abs(deltaX)
							+ " long, need at least " + MIN_DISTANCE);
				}
			}
			break;
		}

		}

		// Returned for the zero-delta ACTION_DOWN and for drags that match no direction.
		return false;
	}

}
