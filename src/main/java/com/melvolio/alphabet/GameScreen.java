/*
 * Shows the game menu: onCreate prepares the database through DataAdapter, paints the background
 * and three tiles from assets, and wires each tile to a game screen. A tap zooms the tile,
 * disables all three tiles and, through check_time, starts the chosen activity after 700 ms;
 * onRestart enables the tiles again when the user comes back.
 */
package com.melvolio.alphabet;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.database.DataAdapter;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GameScreen extends Activity {
	LinearLayout rv1;
	int currentapiVersion ;
	Animation aani;
	ImageView  iv1,iv2,iv3,iv4;
	TextView coin;
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
	                WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.game_screen);
		currentapiVersion = android.os.Build.VERSION.SDK_INT;
		rv1=(LinearLayout) findViewById(R.id.rv1);
		iv1=(ImageView) findViewById(R.id.iv1);
		iv2=(ImageView) findViewById(R.id.iv2);
		iv3=(ImageView) findViewById(R.id.iv3);
		iv4=(ImageView) findViewById(R.id.iv4);
		AnimationUtils.loadAnimation(this,R.anim.shake);

	
		
		// createDatabase runs here on the menu, and the adapter is opened and closed straight
		// away.
		DataAdapter dataAdapter=new DataAdapter(this);
		dataAdapter.createDatabase();
		dataAdapter.open();
	
		dataAdapter.close();
		try {
			// These names already carry their extension because this getAssetImage adds none; one
			// failed load skips the remaining images in the block.
			rv1.setBackgroundDrawable(getAssetImage(this, "mainbackground.jpg"));
			iv1.setImageDrawable(getAssetImage(this, "find_pictur.png"));
			iv2.setImageDrawable(getAssetImage(this, "find_letter.png"));
			iv3.setImageDrawable(getAssetImage(this, "memory_game.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		iv3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(GameScreen.this, R.anim.zooming));
				Intent b=new Intent(GameScreen.this,Memory_game.class);	
				check_time(b);
			}
		});
		iv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(GameScreen.this, R.anim.zooming));
				Intent b=new Intent(GameScreen.this,FindLetter.class);	
				check_time(b);
			}
		});
		iv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(GameScreen.this, R.anim.zooming));
				Intent b=new Intent(GameScreen.this,FindImage.class);	
				check_time(b);
			}
		});
		
		
		
		
	}
	// disable the menu and start the chosen game after the zoom animation
	void check_time(final Intent i){
		// Disabling the tiles first means a second tap inside the 700 ms cannot queue another
		// start.
		iv1.setEnabled(false);
		iv2.setEnabled(false);
		iv3.setEnabled(false);
		Handler handler = new Handler();
	  handler.postDelayed(new Runnable() 
	  {
			public void run() {
				// The intent comes from the tapped listener, so iv1 opens FindImage, iv2
				// FindLetter and iv3 Memory_game.
				startActivity(i);
			}
		}, 700);
	 } 


@Override
protected void onRestart() {
	super.onRestart();
	// onRestart runs when the menu comes back from a stopped state, so tiles disabled by
	// check_time work again after a game is left.
	iv1.setEnabled(true);
	iv2.setEnabled(true);
	iv3.setEnabled(true);
	
	}



	@Override
protected void onResume() {
	super.onResume();
	
}
	/**
	 * Unlike the loader in FindLetter, filename must include its extension and is read from
	 * assets/drawable/; a missing file raises IOException.
	 */
	public static Drawable getAssetImage(Context context, String filename) throws IOException {
	    AssetManager assets = context.getResources().getAssets();
	    InputStream buffer = new BufferedInputStream((assets.open("drawable/" + filename)));
	    Bitmap bitmap = BitmapFactory.decodeStream(buffer);
	    buffer.close();
	    return new BitmapDrawable(context.getResources(), bitmap);
	}
}
