/*
 * A full-screen home menu that loads its background and button images from the assets folder,
 * creates and opens the database once, and starts one of six activities from its image buttons.
 * Each button click zooms the button and hands an Intent to check_time, which disables the buttons
 * and starts the activity 700 ms later. onResume enables all six buttons again, while onStart and
 * onRestart enable four of them. The static flags is_active and isHomeAlive and the static Context
 * c are set in onCreate and cleared in onDestroy. Constants.MORE_APPS_ADD is true from onResume
 * until the next onPause, onStop or onDestroy, and onResume also runs MoreApplicationHandlingTask.
 */
package com.melvolio.alphabet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.database.DataAdapter;
import com.google.android.gms.ads.MobileAds;
import com.melvolio.alphabet.math.AdditionSubtractionActivity;
import com.melvolio.alphabet.planet.LearnAnimals;
import com.utilities.Constants;
import com.utilities.Util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MainManu extends Activity {

	/**
	 * True from onCreate until onDestroy of the latest instance.
	 */
	public static boolean is_active;

	ImageView iv1, iv2, iv3, iv4, love, human,learnAnimals;
	RelativeLayout rv1;

	/**
	 * Set and cleared at the same points as is_active.
	 */
	public static boolean isHomeAlive = false;

	Animation aani;
	public static SharedPreferences settings;

	/**
	 * Opens assets/drawable/ followed by filename and decodes it with BitmapFactory; an
	 * IOException from open reaches the caller, and if the data cannot be decoded, decodeStream
	 * returns null and the drawable wraps that null bitmap.
	 */
	public static Drawable getAssetImage(Context context, String filename)
			throws IOException {
		AssetManager assets = context.getResources().getAssets();
		InputStream buffer = new BufferedInputStream(assets.open("drawable/"
				+ filename));
		Bitmap bitmap = BitmapFactory.decodeStream(buffer);
		// The stream is closed once decoding has read it; the bitmap stays valid afterwards.
		buffer.close();
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	private Handler adHandler;
	private Runnable adRunnable;
	/**
	 * Static reference to this activity, set in onCreate and cleared in onDestroy unless a newer
	 * home screen has replaced it.
	 */
	static Context c;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, which is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		isHomeAlive = true;
		MobileAds.initialize(getApplicationContext(), Util.AD_UNIT_ID);
		Util.ad_flag = true;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mainscreen);

		is_active = true;

		// The adapter is opened and closed at once with no queries in between, so only the effects
		// of createDatabase and open are kept.
		DataAdapter dataAdapter = new DataAdapter(this);
		dataAdapter.createDatabase();
		dataAdapter.open();
		dataAdapter.close();
        c=MainManu.this;
		rv1 = (RelativeLayout) findViewById(R.id.rv1);
		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		iv3 = (ImageView) findViewById(R.id.iv3);
		iv4 = (ImageView) findViewById(R.id.number);
        learnAnimals=(ImageView) findViewById(R.id.learnAnimals);
		love = (ImageView) findViewById(R.id.love);
		human = (ImageView) findViewById(R.id.human);
		Animation aa = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
		Animation dd = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
		love.setAnimation(aa);
		love.setAnimation(dd);
		// If one asset fails to open, the exception skips the remaining assignments in the list,
		// leaving those images unset; the error is only printed.
		try {

			rv1.setBackgroundDrawable(getAssetImage(this, "mainbackground.jpg"));
			iv1.setImageDrawable(getAssetImage(this, "play_bttn.png"));
			iv2.setImageDrawable(getAssetImage(this, "try_bttn.png"));
			iv3.setImageDrawable(getAssetImage(this, "learn_bttn.png"));
			iv4.setImageDrawable(getAssetImage(this, "sonkha.png"));
			human.setImageDrawable(getAssetImage(this, "hbody.png"));

		} catch (IOException e) {
			e.printStackTrace();
		}

		// The learn button's zoom gets a linear interpolator, while the other buttons use the
		// zooming resource as loaded.
		iv3.setOnClickListener(v -> {
			Animation zoomAnimation = AnimationUtils.loadAnimation(MainManu.this, R.anim.zooming);
			LinearInterpolator lim = new LinearInterpolator();
			zoomAnimation.setInterpolator(lim);
			v.startAnimation(zoomAnimation);
			Intent intent = new Intent(MainManu.this, Al_Raw.class);
			// The zoom starts before check_time, so it runs during the 700 ms delay before the
			// launch.
			check_time(intent);
		});

		human.setOnClickListener(v -> {
			v.startAnimation(AnimationUtils.loadAnimation(MainManu.this,
					R.anim.zooming));
			Intent intent = new Intent(MainManu.this, Bodyfull.class);
			check_time(intent);
		});

        learnAnimals.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(MainManu.this, R.anim.zooming));
            Intent intent = new Intent(MainManu.this, LearnAnimals.class);
            check_time(intent);
        });



		iv2.setOnClickListener(v -> {

			v.startAnimation(AnimationUtils.loadAnimation(MainManu.this,
					R.anim.zooming));

			Intent intent = new Intent(MainManu.this,
					AndroidCanvasExample.class);
			check_time(intent);
		});

		iv1.setOnClickListener(v -> {
			v.startAnimation(AnimationUtils.loadAnimation(MainManu.this,
					R.anim.zooming));
			Intent intent = new Intent(MainManu.this, FindImage.class);
			check_time(intent);
		});

		iv4.setOnClickListener(v -> {
			v.startAnimation(AnimationUtils.loadAnimation(MainManu.this,
					R.anim.zooming));
			Intent intent = new Intent(MainManu.this,
					AdditionSubtractionActivity.class);
			check_time(intent);
		});

	}


	/**
	 * Codes 3 and 15 each get a fixed escaped title; any other code builds an English one, for
	 * example code 7 gives "You Have Earned 7  coins".
	 */
	public void showCoinDialog(int code) {

		AlertDialog alertad = new AlertDialog.Builder(MainManu.this).create();
		alertad.setIcon(R.drawable.coin);
		if (code == 3)
			alertad.setTitle("\u09a4\u09c1\u09ae\u09bf \u09e9 \u099f\u09bf \u0995\u09df\u09c7\u09a8 \u0985\u09b0\u09cd\u099c\u09a8 \u0995\u09b0\u09c7\u099b");
		else if (code == 15)
			alertad.setTitle("\u09a4\u09c1\u09ae\u09bf \u09e7\u09eb \u099f\u09bf \u0995\u09df\u09c7\u09a8 \u09ab\u09cd\u09b0\u09bf \u09aa\u09c7\u09df\u09c7\u099b");
		else
			alertad.setTitle("You Have Earned " + code + "  coins");
		alertad.show();

	}

	@Override
	public void onBackPressed() {
		// Back closes this activity and every activity below it in the task that shares its
		// affinity, not just this screen.
		finishAffinity();
	}

	/**
	 * Each of the four rows opens a Google Play listing through ACTION_VIEW and then dismisses the
	 * dialog.
	 */
	private void showDialogOtherApps() {
		final Dialog dialog = new Dialog(MainManu.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_other_apps);

		LinearLayout layout_1 = (LinearLayout) dialog
				.findViewById(R.id.layout_1);
		layout_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=com.dua.bangla"));
				startActivity(i);
				dialog.dismiss();
			}
		});

		LinearLayout layout_2 = (LinearLayout) dialog
				.findViewById(R.id.layout_2);
		layout_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=com.melvolio.peekaboo"));
				startActivity(i);
				dialog.dismiss();
			}
		});

		LinearLayout layout_3 = (LinearLayout) dialog
				.findViewById(R.id.layout_3);
		layout_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=com.melvolio.wordmaster.bangla"));
				startActivity(i);
				dialog.dismiss();
			}
		});

		LinearLayout layout_4 = (LinearLayout) dialog
				.findViewById(R.id.layout_4);
		layout_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=com.melvolio.bugsaver"));
				startActivity(i);
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Constants.MORE_APPS_ADD = true;
		// A new task is started on every resume, after MORE_APPS_ADD has been set to true.
		new MoreApplicationHandlingTask(this).execute();
		// This re-enables all six buttons that check_time disabled, whereas onStart and onRestart
		// re-enable only four.
		if (iv1 != null) {
			iv1.setEnabled(true);
			iv2.setEnabled(true);
			iv3.setEnabled(true);
			iv4.setEnabled(true);
			human.setEnabled(true);
			learnAnimals.setEnabled(true);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		iv1.setEnabled(true);
		iv2.setEnabled(true);
		iv3.setEnabled(true);
		iv4.setEnabled(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		iv1.setEnabled(true);
		iv2.setEnabled(true);
		iv3.setEnabled(true);
		iv4.setEnabled(true);
	}

	/**
	 * Disabling the buttons first stops a second tap during the delay from queuing another launch,
	 * and the 700 ms lets the click zoom show before the new activity covers the screen.
	 */
	void check_time(final Intent intent) {
		// learnAnimals and human are disabled too, and onResume enables them again.
		iv1.setEnabled(false);
		iv2.setEnabled(false);
		iv3.setEnabled(false);
		iv4.setEnabled(false);
		human.setEnabled(false);
		learnAnimals.setEnabled(false);

		// new Handler() binds to the calling thread's looper, here the main thread where click
		// listeners run.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				startActivity(intent);
			}
		}, 700);
	}

	@Override
	protected void onDestroy() {
		if (adHandler != null && adRunnable != null)
			adHandler.removeCallbacks(adRunnable);

		is_active = false;
		isHomeAlive = false;
		if (c == this)
			c = null;
		Constants.MORE_APPS_ADD = false;
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		Constants.MORE_APPS_ADD = false;
		super.onStop();
	}

	@Override
	protected void onPause() {
		// Clearing the flag here keeps MORE_APPS_ADD true only while this screen is resumed.
		Constants.MORE_APPS_ADD = false;
		super.onPause();
	}

}
