/*
 * A number-learning screen built on a ViewFlipper of pages, where horizontal swipes flip pages and
 * arriving on a page can replay that page's intro. An intro zooms out the numbered views named
 * after the number, slides in the view named after the number from the right, and plays two sound
 * clips one after the other. onCreate loads the shared animations and plays the "one" intro, and
 * onTouchEvent keeps the X of each press in lastX and compares it with the X at release to pick a
 * direction. Only right-to-left swipes replay an intro, chosen by the child on screen before the
 * flip. The animations and both MediaPlayer fields are static, so all instances share them, and
 * each new clip overwrites the field that held the previous one.
 */
package com.melvolio.alphabet;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

public class Learn_number extends Activity {
	/**
	 * X of the last ACTION_DOWN, which ACTION_UP compares against; before any press it is 0.
	 */
	private float lastX;
	private ViewFlipper viewFlipper;
	/**
	 * Loaded in onCreate and reused by every intro; because they are static, a newer instance's
	 * onCreate replaces the objects that older instances also use.
	 */
	static Animation zoomin;
	static Animation zoomout;
	static Animation right_left;
	/**
	 * Player for the first clip of an intro; each intro reassigns it without stopping the earlier
	 * player, which releases itself from its own completion listener.
	 */
	static MediaPlayer mp;
	/**
	 * Player for the second clip, created only after the first clip completes, so within one intro
	 * the two clips never overlap.
	 */
	static MediaPlayer mp2;
	int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		zoomin = AnimationUtils.loadAnimation(this, R.anim.zoom_in_one);

		right_left = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_from_right);

		zoomout = AnimationUtils.loadAnimation(this, R.anim.zoom_out_one);
		viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper);
		// The same intro that the child-1 branch of a right-to-left swipe plays: one numbered view
		// zooms out and the "one" view slides in.
		findViewById(R.id.one_1).startAnimation(zoomout);

		findViewById(R.id.one).startAnimation(right_left);
		// MediaPlayer.create returns an already prepared player, so start can follow directly; the
		// completion listener chains the second clip.
		mp = MediaPlayer.create(Learn_number.this, R.raw.one_a);
		mp.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer arg0) {
				// arg0 is the player that just finished, not the mp field, which a later intro may
				// already have pointed at a newer player.
				arg0.release();
				mp2 = MediaPlayer.create(Learn_number.this, R.raw.bee);
				mp2.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer arg0) {
						// Freeing the second player when its clip ends closes the intro chain.
						mp2.release();
					}
				});
				mp2.start();
			}
		});
		// The listener is attached before start, so the chain is in place once playback begins.
		mp.start();
	}

	public boolean onTouchEvent(MotionEvent touchevent) {
		// Only ACTION_DOWN and ACTION_UP are matched; moves and other actions leave the switch
		// with nothing done.
		switch (touchevent.getAction()) {
		// when user first touches the screen we get x and y coordinate
		case MotionEvent.ACTION_DOWN: {
			// Only the start point is stored here; the direction is decided at release.
			lastX = touchevent.getX();

			break;
		}
		case MotionEvent.ACTION_UP: {
			// Example: a press at x=300 and a release at x=100 gives lastX > currentX, a
			// right-to-left swipe. A press at 100 and a release at 300 is left-to-right. Equal
			// values run neither branch.
			float currentX = touchevent.getX();

			// if left2right swipe on screen
			Log.e("xxxxx", viewFlipper.getDisplayedChild() + "cc");
			if (lastX < currentX) {
				Log.e("xxxxx", viewFlipper.getDisplayedChild() + "cc");

				// On child 0 a left-to-right swipe does nothing: break leaves the switch, skipping
				// both the flip and the right-to-left test, which could not pass anyway.
				if (viewFlipper.getDisplayedChild() == 0)
					break;
				// The slide animations are set again before each flip because both directions
				// share one flipper and set opposite slides.
				viewFlipper.setInAnimation(this, R.anim.slide_in_from_left);
				viewFlipper.setOutAnimation(this, R.anim.slide_out_to_right);
				// next image
				viewFlipper.showNext();

			}

		
			// Right-to-left swipe. Each index check below reads the child still on screen, because
			// the flipper is only moved after all of them. So at most one branch runs, and it
			// plays the page arriving, the one before it in the flipper.
			if (lastX > currentX) {
				if (viewFlipper.getDisplayedChild() == 1) 
				{
					findViewById(R.id.one_1).startAnimation(zoomout);
					findViewById(R.id.one).startAnimation(right_left);
					// This is the same chain as in onCreate; mp now holds the new player while any
					// earlier one plays on until it releases itself.
					mp = MediaPlayer.create(Learn_number.this, R.raw.one_a);
					mp.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer arg0) {
							arg0.release();
							mp2 = MediaPlayer.create(Learn_number.this,
									R.raw.bee);
							mp2.setOnCompletionListener(new OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer arg0) {
									mp2.release();
								}
							});
							mp2.start();
						}
					});
					mp.start();
				}
				// From here on, index n plays the number 11 - n, held by child n - 1. For example,
				// child 2 plays nine and child 8 three, each with one zoom view per unit counted.
				if (viewFlipper.getDisplayedChild() == 2) 
				{
					// Trace: a right-to-left swipe while child 2 shows zooms nine_1 through
					// nine_9, slides in nine and plays nine_a then box, and the showPrevious at
					// the end moves to child 1.
					Log.e("come", "nine");
					findViewById(R.id.nine_1).startAnimation(zoomout);
					findViewById(R.id.nine_2).startAnimation(zoomout);
					findViewById(R.id.nine_3).startAnimation(zoomout);
					findViewById(R.id.nine_4).startAnimation(zoomout);
					findViewById(R.id.nine_5).startAnimation(zoomout);
					findViewById(R.id.nine_6).startAnimation(zoomout);
					findViewById(R.id.nine_7).startAnimation(zoomout);
					findViewById(R.id.nine_8).startAnimation(zoomout);
					findViewById(R.id.nine_9).startAnimation(zoomout);
					findViewById(R.id.nine).startAnimation(right_left);
					mp = MediaPlayer.create(Learn_number.this, R.raw.nine_a);
					mp.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer arg0) {
							arg0.release();

							// Only the clip resources and view ids differ between branches; the
							// chain of two players is built the same way in each.
							mp2 = MediaPlayer.create(Learn_number.this,
									R.raw.box);
							mp2.setOnCompletionListener(new OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer arg0) {
									mp2.release();
									arg0.release();
								}
							});
							mp2.start();
						}
					});
					mp.start();
				}
				if (viewFlipper.getDisplayedChild() == 3) 
				{
					Log.e("come", "eight");
					findViewById(R.id.eight_1).startAnimation(zoomout);
					findViewById(R.id.eight_2).startAnimation(zoomout);
					findViewById(R.id.eight_3).startAnimation(zoomout);
					findViewById(R.id.eight_4).startAnimation(zoomout);
					findViewById(R.id.eight_5).startAnimation(zoomout);
					findViewById(R.id.eight_6).startAnimation(zoomout);
					findViewById(R.id.eight_7).startAnimation(zoomout);
					findViewById(R.id.eight_8).startAnimation(zoomout);
					findViewById(R.id.eight).startAnimation(right_left);
					mp = MediaPlayer.create(Learn_number.this, R.raw.eight_a);
					mp.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer arg0) {
							arg0.release();

							mp2 = MediaPlayer.create(Learn_number.this,
									R.raw.car);
							mp2.setOnCompletionListener(new OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer arg0) {
									mp2.release();
									arg0.release();
								}
							});
							mp2.start();
						}
					});
					mp.start();
				}
				if (viewFlipper.getDisplayedChild() == 4) 
				{
					Log.e("come", "seven");
					findViewById(R.id.seven_1).startAnimation(zoomout);
					findViewById(R.id.seven_2).startAnimation(zoomout);
					findViewById(R.id.seven_3).startAnimation(zoomout);
					findViewById(R.id.seven_4).startAnimation(zoomout);
					findViewById(R.id.seven_5).startAnimation(zoomout);
					findViewById(R.id.seven_6).startAnimation(zoomout);
					findViewById(R.id.seven_7).startAnimation(zoomout);
					findViewById(R.id.seven).startAnimation(right_left);
					mp = MediaPlayer.create(Learn_number.this, R.raw.seven_a);
					mp.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer arg0) {
							arg0.release();

							mp2 = MediaPlayer.create(Learn_number.this,
									R.raw.cat);
							mp2.setOnCompletionListener(new OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer arg0) {
									mp2.release();
									arg0.release();
								}
							});
							mp2.start();
						}
					});
					mp.start();
				}

				if (viewFlipper.getDisplayedChild() == 5) 
				{
					Log.e("come", "six");
					findViewById(R.id.six_1).startAnimation(zoomout);
					findViewById(R.id.six_2).startAnimation(zoomout);
					findViewById(R.id.six_3).startAnimation(zoomout);
					findViewById(R.id.six_4).startAnimation(zoomout);
					findViewById(R.id.six_5).startAnimation(zoomout);
					findViewById(R.id.six_6).startAnimation(zoomout);
					findViewById(R.id.six).startAnimation(right_left);
					mp = MediaPlayer.create(Learn_number.this, R.raw.six_a);
					mp.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer arg0) {
							arg0.release();

							mp2 = MediaPlayer.create(Learn_number.this,
									R.raw.lion);
							mp2.setOnCompletionListener(new OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer arg0) {
									mp2.release();
									arg0.release();
								}
							});
							mp2.start();
						}
					});
					mp.start();
				}
				if (viewFlipper.getDisplayedChild() == 6) 
				{
					Log.e("come", "five");
					findViewById(R.id.five_1).startAnimation(zoomout);
					findViewById(R.id.five_2).startAnimation(zoomout);
					findViewById(R.id.five_3).startAnimation(zoomout);
					findViewById(R.id.five_4).startAnimation(zoomout);
					findViewById(R.id.five_5).startAnimation(zoomout);
					findViewById(R.id.five).startAnimation(right_left);
					mp = MediaPlayer.create(Learn_number.this, R.raw.five_a);
					mp.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer arg0) {
							arg0.release();
							arg0.release();
							mp2 = MediaPlayer.create(Learn_number.this,
									R.raw.eagle);
							mp2.setOnCompletionListener(new OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer arg0) {
									mp2.release();
									arg0.release();
								}
							});
							mp2.start();
						}
					});
					mp.start();
				}

				// This branch follows the same pattern for four but writes no log line.
				if (viewFlipper.getDisplayedChild() == 7) 
				{
					findViewById(R.id.four_1).startAnimation(zoomout);
					findViewById(R.id.four_2).startAnimation(zoomout);
					findViewById(R.id.four_3).startAnimation(zoomout);
					findViewById(R.id.four_4).startAnimation(zoomout);
					findViewById(R.id.four).startAnimation(right_left);
					mp = MediaPlayer.create(Learn_number.this, R.raw.four_a);
					mp.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer arg0) {
							arg0.release();
							mp2 = MediaPlayer.create(Learn_number.this,
									R.raw.elephant);
							mp2.setOnCompletionListener(new OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer arg0) {
									mp2.release();
									arg0.release();
								}
							});
							mp2.start();
						}
					});
					mp.start();
				}

				if (viewFlipper.getDisplayedChild() == 8) 
				{
					Log.e("come", "three");
					findViewById(R.id.three_1).startAnimation(zoomout);
					findViewById(R.id.three_2).startAnimation(zoomout);
					findViewById(R.id.three_3).startAnimation(zoomout);
					findViewById(R.id.three).startAnimation(right_left);
					mp = MediaPlayer.create(Learn_number.this, R.raw.three_a);
					mp.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer arg0) {
							arg0.release();

							mp2 = MediaPlayer.create(Learn_number.this,
									R.raw.fish);
							mp2.setOnCompletionListener(new OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer arg0) {
									mp2.release();
									arg0.release();

								}
							});
							mp2.start();
						}
					});
					mp.start();
				}

				// Child 0 also replays an intro, the "two" page, and here the sound starts before
				// the animations. Because this is not child 1, the showPrevious below follows, and
				// on a ViewFlipper it wraps from child 0 to the last child.
				if (viewFlipper.getDisplayedChild() == 0) {
					mp = MediaPlayer.create(Learn_number.this, R.raw.two_a);
					mp.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer arg0) {
							arg0.release();

							mp2 = MediaPlayer.create(Learn_number.this,
									R.raw.flower);
							mp2.setOnCompletionListener(new OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer arg0) {
									mp2.release();
									arg0.release();
								}
							});
							mp2.start();
						}
					});
					mp.start();

					findViewById(R.id.two_1).startAnimation(zoomout);
					findViewById(R.id.two_2).startAnimation(zoomout);
					findViewById(R.id.two).startAnimation(right_left);

				}
				// Child 1 does not step back with showPrevious. It jumps to index 9, which the
				// flipper of nine children wraps to child 0, and setDisplayedChild uses whatever in
				// and out animations were set last.
				if (viewFlipper.getDisplayedChild() == 1) {
					viewFlipper.setDisplayedChild(9);
				} else {
					// Every child other than 1 steps back one, with slides opposite to those of
					// the left-to-right branch.
					viewFlipper.setInAnimation(this, R.anim.slide_in_from_right);
					viewFlipper.setOutAnimation(this, R.anim.slide_out_to_left);
					viewFlipper.showPrevious();
				}

			}

			// Both directions end here, and the left-to-right break on child 0 exits at the same
			// point.
			break;
		}

		}

		// Returns false for every event, whatever was handled above.
		return false;
	}

}
