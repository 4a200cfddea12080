/*
 * Shows one of three body-part groups picked by the "selected_body_part_group" extra, labels its
 * cards, and plays a spoken word per part. Tapping a card stops any running sequence, plays that
 * part's sound and flashes its picture for 300 ms before the group's base picture returns. Tapping
 * the main image, or a delayed run one second after creation, starts continuous play: playAudio
 * chains through the group's picture and audio arrays via completion callbacks, turning the
 * current label red and finished ones green. body_sound, continousPlayOn and
 * currentPlayingPosition are shared by that chain and resetContiniousPlay, which onPause and
 * onDestroy also call.
 */
package com.melvolio.alphabet;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.ui.AdUtils;

public class BodyView extends Activity {

	/**
	 * Player from the latest tap or sequence step; resetContiniousPlay releases it only while
	 * continuous play is on.
	 */
	MediaPlayer body_sound;
	Handler handler = new Handler();
	// The first automatic run while it waits; null once it has started.
	Runnable autoPlay;
	/**
	 * 0 selects the head arrays and picture, 1 the body, 2 the legs; any other value falls back to
	 * legs in startContiniousPlay but to the head picture in updateMainView.
	 */
	private int selectedBodyPartGroup;
	ImageView main;
	CardView eye, tounge, nose, ears, hairs, teeth;
	TextView tv1, tv2, tv3, tv4, tv5, tv6;
	/**
	 * Index a sequence starts from, and the position reset to after stopping.
	 */
	private final int INITIAL_POSIOTION = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bodylayout);

		// Defaults to group 0 when the extra is absent.
		selectedBodyPartGroup = getIntent().getIntExtra("selected_body_part_group", 0);
		Log.d("Alphabet", "Selected body part : " + selectedBodyPartGroup);

		// Must run before set_content and updateMainView, which use the views it looks up.
		set_id();
		// set the labels for the selected group
		set_content();
		// SET INITIAL MAIN IMAGE
		updateMainView();

		// The first automatic run starts one second after the screen shows. A pause before then
		// holds it back until the screen resumes.
		handler.postDelayed(autoPlay = new Runnable() {

			@Override
			public void run() {
				// Cleared first so onResume no longer reposts it once it has started.
				autoPlay = null;
				startContiniousPlay();
			}
		}, 1000);

		// ................................FOR
		// MAIN...................................................

		main.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// startContiniousPlay resets any running sequence, so a tap restarts from position
				// 0.
				startContiniousPlay();
			}
		});

		// ..............................FOR
		// EYE...................................

		eye.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops a running sequence and releases its player before body_sound is replaced
				// by this tap's player.
				resetContiniousPlay();
				// The same card plays a different part per group: eye for 0, arm for 1, leg for 2;
				// each branch shows its picture for 300 ms, then restores the group's base
				// picture.
				if (selectedBodyPartGroup == 0) {
					body_sound = MediaPlayer.create(getApplicationContext(), R.raw.eye);
					body_sound.start();
					body_sound.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							// Tap players free themselves on completion, since resetContiniousPlay
							// does not release them.
							mp.release();
						}
					});
					main.setImageResource(R.drawable.eyes);

					// A new Handler on the main thread restores the base picture after 300 ms.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							main.setImageResource(R.drawable.head);
						}
					}, 300);
				}
				if (selectedBodyPartGroup == 1) {
					body_sound = MediaPlayer.create(getApplicationContext(), R.raw.arm);
					body_sound.start();
					body_sound.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					main.setImageResource(R.drawable.arms);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							main.setImageResource(R.drawable.body);
						}
					}, 300);
				}
				if (selectedBodyPartGroup == 2) {
					body_sound = MediaPlayer.create(getApplicationContext(), R.raw.leg);
					body_sound.start();
					body_sound.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					main.setImageResource(R.drawable.foot);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							main.setImageResource(R.drawable.legsdown);

						}
					}, 300);
				}
			}
		});

		tounge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				resetContiniousPlay();
				// Group 0 plays tongue, group 1 hand, group 2 toe.
				if (selectedBodyPartGroup == 0) {
					body_sound = MediaPlayer.create(getApplicationContext(), R.raw.tongue);
					body_sound.start();
					body_sound.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					main.setImageResource(R.drawable.tongue);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							main.setImageResource(R.drawable.head);

						}
					}, 300);
				}
				if (selectedBodyPartGroup == 1) {
					body_sound = MediaPlayer.create(getApplicationContext(), R.raw.hand);
					body_sound.start();
					body_sound.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					main.setImageResource(R.drawable.hands);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							main.setImageResource(R.drawable.body);

						}
					}, 300);

				}
				if (selectedBodyPartGroup == 2) {
					body_sound = MediaPlayer.create(getApplicationContext(), R.raw.toe);
					body_sound.start();
					body_sound.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					main.setImageResource(R.drawable.nail);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							main.setImageResource(R.drawable.legsdown);

						}
					}, 300);
				}
			}

		});
		// ..............................FOR
		// NOSE-----------------------------------------------
		nose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				resetContiniousPlay();
				// Group 0 plays nose, group 1 chest, group 2 knee.
				if (selectedBodyPartGroup == 0) {
					body_sound = MediaPlayer.create(getApplicationContext(), R.raw.nose);
					body_sound.start();
					body_sound.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					main.setImageResource(R.drawable.nose);

					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							main.setImageResource(R.drawable.head);

						}
					}, 300);
				}
				if (selectedBodyPartGroup == 1) {
					body_sound = MediaPlayer.create(getApplicationContext(), R.raw.chest);
					body_sound.start();
					body_sound.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					main.setImageResource(R.drawable.cheast);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							main.setImageResource(R.drawable.body);
						}
					}, 300);

				}
				if (selectedBodyPartGroup == 2) {
					body_sound = MediaPlayer.create(getApplicationContext(), R.raw.knee);
					body_sound.start();
					body_sound.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					main.setImageResource(R.drawable.knee);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							main.setImageResource(R.drawable.legsdown);

						}
					}, 300);

				}
			}

		});
		// ..............................FOR
		// -HAIRS-----------------------
		hairs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				resetContiniousPlay();
				// Only groups 0 and 1 are handled; set_content hides this card for group 2.
				if (selectedBodyPartGroup == 0) {
					body_sound = MediaPlayer.create(getApplicationContext(), R.raw.hair);
					body_sound.start();
					body_sound.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					main.setImageResource(R.drawable.hair);

					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							main.setImageResource(R.drawable.head);

						}
					}, 300);
				}
				// The picture is set before the sound here; the shown result is the same.
				if (selectedBodyPartGroup == 1) {
					main.setImageResource(R.drawable.neval);
					body_sound = MediaPlayer.create(getApplicationContext(), R.raw.navel);
					body_sound.start();
					body_sound.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							main.setImageResource(R.drawable.body);

						}
					}, 300);
				}

			}
		});
		// ..............................FOR
		// EARS-------------------------------------------------
		ears.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				resetContiniousPlay();

				// Group 0 plays ear, group 1 belly; group 2 has this card hidden.
				if (selectedBodyPartGroup == 0) {
					body_sound = MediaPlayer.create(getApplicationContext(), R.raw.ear);
					body_sound.start();
					body_sound.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					main.setImageResource(R.drawable.ears);
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							main.setImageResource(R.drawable.head);

						}
					}, 300);
				}
				if (selectedBodyPartGroup == 1) {
					body_sound = MediaPlayer.create(getApplicationContext(), R.raw.belly);
					body_sound.start();
					body_sound.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					main.setImageResource(R.drawable.belly);
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							main.setImageResource(R.drawable.body);

						}
					}, 300);
				}
			}

		});
		// ..............................FOR
		// TEETH-------------------------------
		teeth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				resetContiniousPlay();
				// Group 0 plays teeth, group 1 neck; group 2 has this card hidden.
				if (selectedBodyPartGroup == 0) {
					body_sound = MediaPlayer.create(getApplicationContext(), R.raw.teeth);
					body_sound.start();
					body_sound.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					main.setImageResource(R.drawable.teeth);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							main.setImageResource(R.drawable.head);

						}
					}, 300);
				}
				if (selectedBodyPartGroup == 1) {

					body_sound = MediaPlayer.create(getApplicationContext(), R.raw.neck);
					body_sound.start();
					body_sound.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					main.setImageResource(R.drawable.neck);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							main.setImageResource(R.drawable.body);

						}
					}, 300);
				}
			}
		});

	}

	/**
	 * Casts assume each id is that view type in bodylayout.
	 */
	void set_id() {

		tv1 = (TextView) findViewById(R.id.text1);
		tv2 = (TextView) findViewById(R.id.text2);
		tv3 = (TextView) findViewById(R.id.text3);
		tv4 = (TextView) findViewById(R.id.text4);
		tv5 = (TextView) findViewById(R.id.text5);
		tv6 = (TextView) findViewById(R.id.text6);
		eye = (CardView) findViewById(R.id.eye);
		main = (ImageView) findViewById(R.id.main);
		tounge = (CardView) findViewById(R.id.tongue);
		nose = (CardView) findViewById(R.id.nose);
		ears = (CardView) findViewById(R.id.ear);
		hairs = (CardView) findViewById(R.id.hair);
		teeth = (CardView) findViewById(R.id.teeth);
	}

	@Override
	protected void onDestroy() {
		// Releases the sequence player if one is still running.
		resetContiniousPlay();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		resetContiniousPlay();
		// Drops the pending first run; autoPlay stays non-null, so onResume posts it again.
		handler.removeCallbacks(autoPlay);
		super.onPause();
	}

	/**
	 * Group 0 keeps the layout's own labels; group 1 relabels all six, group 2 relabels three and
	 * hides the other three cards.
	 */
	void set_content() {
		if (selectedBodyPartGroup == 1) {

			tv1.setText("ARM");
			tv2.setText("CHEST");
			tv3.setText("HAND");
			tv4.setText("THROAT");
			tv5.setText("NAVEL");
			tv6.setText("BELLY");
		}
		if (selectedBodyPartGroup == 2) {

			tv1.setText("LEG");
			tv2.setText("KNEE");
			tv3.setText("TOE");
			teeth.setVisibility(View.GONE);
			hairs.setVisibility(View.GONE);
			ears.setVisibility(View.GONE);
		}
	}

	/**
	 * True from startContiniousPlay until resetContiniousPlay; the completion listener checks it
	 * before advancing.
	 */
	boolean continousPlayOn = false;
	private int currentPlayingPosition;

	/**
	 * Resets first so a previous sequence's player is released and its label turned green before
	 * restarting at position 0.
	 */
	void startContiniousPlay() {

		resetContiniousPlay();

		continousPlayOn = true;

		switch (selectedBodyPartGroup) {
		case 0:
			playAudio(INITIAL_POSIOTION, headImages, headAudios);
			break;
		case 1:
			playAudio(INITIAL_POSIOTION, bodyImages, bodyAudios);
			break;
		case 2:
			playAudio(INITIAL_POSIOTION, legImages, legAudios);
			break;
		default:
			playAudio(INITIAL_POSIOTION, legImages, legAudios);
		}
	}

	/**
	 * Records the position, creates and starts that position's sound, shows its picture and turns
	 * its label red. On completion it restores the base picture and recurses to the next position
	 * while continuous play is on and both arrays hold a next entry. Example with the leg arrays
	 * of length 3: positions 0, 1 and 2 play; at 2 the test 2 < 2 fails, so resetContiniousPlay
	 * releases the player and turns the third label green.
	 */
	void playAudio(final int position, final int[] images, final int[] audios) {
		currentPlayingPosition = position;
		body_sound = MediaPlayer.create(getApplicationContext(), audios[position]);
		main.setImageResource(images[position]);
		switchColor(position, ContextCompat.getColor(this, R.color.text_color_red));
		body_sound.start();
		Log.d("Alphabet", "Current Position : " + currentPlayingPosition + " - Audio Duration : " + body_sound.getDuration());
		body_sound.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				updateMainView();
				if (continousPlayOn && position < images.length - 1 && position < audios.length - 1) {
					// The finished player is released before the recursive call replaces
					// body_sound.
					body_sound.release();
					switchColor(position, ContextCompat.getColor(BodyView.this, R.color.text_color_green));
					playAudio(position + 1, images, audios);
				} else {
					// Also runs after the final position, ending the sequence.
					resetContiniousPlay();
				}
			}
		});
	}

	/**
	 * Base picture per group, also restored between sequence steps and after tap flashes.
	 */
	void updateMainView() {
		switch (selectedBodyPartGroup) {
		case 0:
			main.setImageResource(R.drawable.head);
			break;
		case 1:
			main.setImageResource(R.drawable.body);
			break;
		case 2:
			main.setImageResource(R.drawable.legsdown);
			break;
		default:
			main.setImageResource(R.drawable.head);
			break;
		}
	}

	/**
	 * Positions 0 to 5 map to text1 to text6; anything else recolours text1. color is a
	 * resolved colour value, not a resource id.
	 */
	void switchColor(int tVPosition, int color) {
		switch (tVPosition) {
		case 0:
			tv1.setTextColor(color);
			break;
		case 1:
			tv2.setTextColor(color);
			break;
		case 2:
			tv3.setTextColor(color);
			break;
		case 3:
			tv4.setTextColor(color);
			break;
		case 4:
			tv5.setTextColor(color);
			break;
		case 5:
			tv6.setTextColor(color);
			break;
		default:
			tv1.setTextColor(color);
		}
	}

	/**
	 * Does nothing while continuous play is off, so players from card taps are not released here.
	 */
	void resetContiniousPlay() {
		if (continousPlayOn) {
			continousPlayOn = false;
			body_sound.release();
			Log.d("Alphabet", "Current Position : " + currentPlayingPosition + " Reste Colors");
			// Green marks the label of the position that was playing when stopped.
			switchColor(currentPlayingPosition, ContextCompat.getColor(this, R.color.text_color_green));

			// Next sequence starts from the first position again.
			currentPlayingPosition = INITIAL_POSIOTION;
		}
	}

	/**
	 * Index i pairs picture i, audio i and label i; head and body hold six entries, legs three,
	 * which limits the sequence length.
	 */
	int[] headImages = new int[] { R.drawable.eyes, R.drawable.nose, R.drawable.tongue, R.drawable.teeth, R.drawable.hair, R.drawable.ears };
	int[] headAudios = new int[] { R.raw.eye, R.raw.nose, R.raw.tongue, R.raw.teeth, R.raw.hair, R.raw.ear };

	int[] bodyImages = new int[] { R.drawable.arms, R.drawable.cheast, R.drawable.hands, R.drawable.neck, R.drawable.neval, R.drawable.belly };
	int[] bodyAudios = new int[] { R.raw.arm, R.raw.chest, R.raw.hand, R.raw.neck, R.raw.navel, R.raw.belly };

	int[] legImages = new int[] { R.drawable.foot, R.drawable.knee, R.drawable.nail };
	int[] legAudios = new int[] { R.raw.leg, R.raw.knee, R.raw.toe };
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reposts the first run with a full one-second delay only while it has not yet started;
		// removing it first avoids a double post.
		if (autoPlay != null) {
			handler.removeCallbacks(autoPlay);
			handler.postDelayed(autoPlay, 1000);
		}
		// Ad loading is requested on every resume.
		AdUtils.adLoadMethod(BodyView.this);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The ad is shown after the default back handling finishes this screen.
		AdUtils.adShowMethod();
	}
	
}
