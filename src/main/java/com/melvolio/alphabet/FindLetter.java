/*
 * Runs a letter quiz: onCreate draws ten distinct numbers from 1 to 25 into in, and each round
 * builds option from the current answer plus three other distinct numbers, which
 * set_image_question shuffles and shows as letter tiles under a question picture and sound read
 * from the database. A tap on iv1 to iv4 compares that tile's slot in option with in.get(pos). A
 * match plays confetti and, through check_time, opens Memory_game with the tiles left disabled;
 * onResume then sees the disabled tiles, advances pos with set_option and redraws. A miss plays a
 * sound, adds to wrong_ans and shakes the right tile through hits. When pos reaches 9,
 * set_image_question shows a score dialog instead of a round.
 */
package com.melvolio.alphabet;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.database.DataAdapter;
import com.ui.AdUtils;
import com.utilities.Constants;
import com.utilities.Util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Quiz state lives in fields shared by the click listeners, the delayed runnables and the
 * lifecycle methods, so each handler reads pos and option as they are when it runs.
 */
public class FindLetter extends Activity {
	ImageView question,t1;
	/**
	 * Static, so the lists belong to the class rather than to one screen; onCreate replaces both
	 * with new empty lists each time it runs.
	 */
	static ArrayList<Integer> in;
	/**
	 * Holds the four option numbers; index k is drawn on the k-th tile (iv1 is index 0), which is
	 * what the listeners rely on when they test option.get(k).
	 */
	static ArrayList<Integer>option;
	ImageView iv1,iv2,iv3,iv4,iv5,iv6,iv7,iv8,iv9;
	String question_text,ans;
	Random rn;
	/**
	 * pos indexes in and marks the current round; taps are handled only while sound_flag is even.
	 */
	int pos=0,sound_flag=0,ans_flag;
	private String wordNative;
	MediaPlayer mediaPlayer,rit,wrong;
	/**
	 * Misses summed over all rounds, not reset between them.
	 */
	int wrong_ans=0;
	/**
	 * Carries the delayed step after a right answer; onDestroy empties its queue.
	 */
	Handler handler=new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
	                WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.find_letter);
		
		in=new ArrayList<Integer>();
		option=new ArrayList<Integer>();
		iv1=(ImageView) findViewById(R.id.iv1);
		iv2=(ImageView) findViewById(R.id.iv2);
		iv3=(ImageView) findViewById(R.id.iv3);
		iv4=(ImageView) findViewById(R.id.iv4);
		question=(ImageView) findViewById(R.id.question);
		rit = MediaPlayer.create(getApplicationContext(), R.raw.currect);
		wrong=MediaPlayer.create(getApplicationContext(), R.raw.wrong);
		
		rn=new Random();
		
		findViewById(R.id.question).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		// pick 10 distinct letters (1..25) for the questions
		while(in.size() < 10){
			// nextInt() may be negative, so temp ranges over -24 to 26 and the filter keeps 1 to
			// 25. For example 50 gives 50 % 26 = 24 and temp 25, kept; -30 gives -4 and temp -3,
			// rejected; 51 gives 25 and temp 26, rejected.
			int temp=(rn.nextInt() % 26)+1;
			if(!in.contains(temp) && (temp >0) && (temp < 26))
				in.add(temp);
			
		}
		
			// Same steps as set_option without advancing pos: the answer goes in first, then three
			// distinct others, so option holds four different numbers, one of them in.get(pos),
			// before shuffling.
			option.clear();
			option.add(in.get(pos));
			while(option.size() < 4){
				int temp=(rn.nextInt() % 26)+1;
				if(!option.contains(temp) && (temp >0) && (temp < 26) && (temp !=in.get(pos)))
					option.add(temp);
				
			}
			ans_flag=in.get(pos);
			// pos is 0 here, so this draws the first round and enables the tiles.
			set_image_question(pos, option);
		
		iv1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Option index 0 is the number drawn on iv1, so equality with in.get(pos) means
				// the right letter was picked.
				if (sound_flag % 2 == 0) {
					if (option.get(0).equals(in.get(pos))) {
						
						// Clearing the image lets the confetti background animation show through
						// the tile.
						iv1.setImageResource(android.R.color.transparent);
						iv1.setBackgroundResource(R.drawable.confetti_animation);
						(( AnimationDrawable) iv1.getBackground()).start();
						rit.start();
						check_time(iv1);
					}
					else
					{
						
						wrong.start();
						// Every button counts a miss in wrong_ans.
						wrong_ans++;
						
						// hits shakes whichever tile holds the answer as a hint; the round stays
						// open for another tap.
						hits();
						
					}
				
				}
			}
		});
		// Same check as iv1, against option index 1; iv3 and iv4 below use indexes 2 and 3.
		iv2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(sound_flag%2==0)
				{
					if (option.get(1).equals(in.get(pos)))
					{

						
						iv2.setImageResource(android.R.color.transparent);
						iv2.setBackgroundResource(R.drawable.confetti_animation);
						(( AnimationDrawable) iv2.getBackground()).start();
						rit.start();
						check_time(iv2);
						
					}
					else
					{
						wrong.start();
						wrong_ans++;
						hits();
						
					}
				
				}
			}
		});
		iv3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(sound_flag%2==0)
				{
					if (option.get(2).equals(in.get(pos))) {
						
						iv3.setImageResource(android.R.color.transparent);
						iv3.setBackgroundResource(R.drawable.confetti_animation);
						(( AnimationDrawable) iv3.getBackground()).start();
						rit.start();
						check_time(iv3);
						
					}
					else{
						wrong.start();
						wrong_ans++;
						hits();
						
					}
				
				}
				}
		});
		iv4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(sound_flag%2==0)
				{
					if (option.get(3).equals(in.get(pos))) {
						
						iv4.setImageResource(android.R.color.transparent);
						iv4.setBackgroundResource(R.drawable.confetti_animation);
						(( AnimationDrawable) iv4.getBackground()).start();
						rit.start();
						check_time(iv4);
						
					}
					else{
						wrong.start();
						wrong_ans++;
						hits();
				
					}
				
				}}
		});
	
	
}
	/**
	 * Moves to the next round and rebuilds option for it; from pos 8 this reads in.get(9), the
	 * last of the ten drawn numbers. The new list is neither shuffled nor shown, so callers follow
	 * it with set_image_question, as onResume does.
	 */
	void set_option(){
		pos=pos+1;
		option.clear();
			option.add(in.get(pos));
			while(option.size() < 4){
				int temp=(rn.nextInt() % 26)+1;
				if(!option.contains(temp) && (temp >0) && (temp < 26) && (temp !=in.get(pos)))
					option.add(temp);
				
			}
		
	}
			 /**
			  * super.onBackPressed finishes this screen, an ad is shown, and MainManu starts with
			  * FLAG_ACTIVITY_NO_HISTORY, so that menu is not kept in the back stack once left.
			  */
			 @Override
			    public void onBackPressed() {
				super.onBackPressed();	

				AdUtils.adShowMethod();
				
	Intent i = new Intent(FindLetter.this,
	MainManu.class);
	i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
	startActivity(i);
					            }
			 // shake the correct option to hint the answer
			 private void hits() {
					
					// The four checks are independent, but option holds distinct numbers with the
					// answer once, so exactly one matches and only that tile shakes.
					if(option.get(0).equals(in.get(pos)))
					{
				
						
					Animation animation1 =  AnimationUtils.loadAnimation(this,R.anim.shake);
					iv1.startAnimation(animation1);	
					
				check_time_for_stop(iv1);
					}
					if(option.get(1).equals(in.get(pos)))
					{
					
					Animation animation1 =  AnimationUtils.loadAnimation(this,R.anim.shake);
					iv2.startAnimation(animation1);
					check_time_for_stop(iv2);
				
				
					}
					if(option.get(2).equals(in.get(pos)))
					{
				

					Animation animation1 =  AnimationUtils.loadAnimation(this,R.anim.shake);
					iv3.startAnimation(animation1);
							check_time_for_stop(iv3);
					
					}
					if(option.get(3).equals(in.get(pos)))
					{
				

					Animation animation1 =  AnimationUtils.loadAnimation(this,R.anim.shake);
					iv4.startAnimation(animation1);
							
						check_time_for_stop(iv4);
					
					}
			
					
					
				
				}
			 /**
			  * Stops the shake after 300 ms. The runnable reads field t1 when it runs, not the
			  * argument, and it is posted on a new local Handler rather than the field handler, so
			  * onDestroy does not cancel it.
			  */
			 void check_time_for_stop(ImageView t){
				 t1=t;
				Handler handler = new Handler();
			  handler.postDelayed(new Runnable() 
			  {
					public void run() {
					
						t1.clearAnimation();
		
				
					}
				}, 300);
			 }
			 /**
			  * Locks all four tiles so no taps count during the 3000 ms confetti, then stops the
			  * animation and leaves for Memory_game. The disabled state is also the signal
			  * onResume checks to advance to the next round.
			  */
			 void check_time(ImageView t){
				iv1.setEnabled(false);
				iv2.setEnabled(false);
				iv3.setEnabled(false);
				iv4.setEnabled(false);
				 t1=t;
			  handler.postDelayed(new Runnable() 
			  {
					public void run() {
					
						((AnimationDrawable) t1.getBackground()).stop();
		
							// After a correct answer this opens Memory_game. The buttons stay off
							// until onResume brings up the next letter on the user's return.
							Intent i=new Intent(FindLetter.this,Memory_game.class);
							i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
							startActivity(i);
					}
				}, 3000);
			 }
	/**
	 * pos below 9 draws a round; pos 9 or more ends the quiz with a dialog chosen by wrong_ans.
	 */
	void set_image_question(int pos,ArrayList<Integer> option) {
		
		if(pos<9)
		{
			// Re-enabling undoes check_time, so after this redraw onResume no longer sees iv1
			// disabled and does not advance again.
			iv1.setEnabled(true);
			iv2.setEnabled(true);
			iv3.setEnabled(true);
			iv4.setEnabled(true);
			
			// createDatabase runs before any adapter below opens the database; this first cursor
			// is closed without being read.
			DataAdapter dataAdapter = new DataAdapter(this);
			dataAdapter.createDatabase();
			dataAdapter.open();
			Cursor testdata = dataAdapter.getTestquestion(in.get(pos));
			testdata.close();
			dataAdapter.close();
			for (int i = 0; i < option.size(); i++) {
				Log.e("Main", "" + option.get(i));
			}
			// Shuffling moves the answer off slot 0: with answer 7 and option [7, 12, 3, 20], a
			// shuffle to [3, 20, 7, 12] puts it on iv3, and the iv3 listener matches because
			// option.get(2) is 7.
			Collections.shuffle(option);
			for (int i = 0; i < option.size(); i++) {
				Log.e("Question", "" + option.get(i));
			}
			
			ans_flag=in.get(pos);
			Log.e("Ans", ""+ans_flag);
			
			//get the question
			DataAdapter dataAdapterquestion = new DataAdapter(this);
			dataAdapterquestion.open();
			final Cursor testdata1 = dataAdapterquestion.getTestquestion(in
					.get(pos));

			if (testdata1 != null) {
				testdata1.moveToFirst();

				// The audio resource name is column 1 lowercased with hyphens and spaces removed,
				// as in the image names below.
				wordNative=(testdata1.getString(1).replace("-", "").replace(" ", "").trim()).toLowerCase();
				Log.d("Alphabet", "Audio File: " +wordNative);
			question_text=testdata1.getString(1);
				// The drawable found by name is set first, then the jpg from assets replaces it,
				// so if the asset load throws, the resource image stays; getIdentifier gives 0
				// when no drawable has that name.
				int imagename = getResources().getIdentifier(
						testdata1.getString(1).toLowerCase().replace("-", "").replace(" ", "").trim(),
						"drawable", getPackageName());
				question.setImageResource(imagename);
				try {
					question.setImageDrawable(getAssetImage_draw(FindLetter.this,testdata1.getString(1).toLowerCase().replace("-", "").replace(" ", "").trim()));
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.e("Alphabet", "" + testdata1.getString(1));
				int resID = getResources().getIdentifier(wordNative, "raw", getApplicationInfo().packageName);
				// resID is 0 when no raw resource has the word's name; the word is then silent.
				if (resID != 0) {
					mediaPlayer = MediaPlayer.create(getApplicationContext(), resID);
					mediaPlayer.start();
					mediaPlayer
							.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer Play) {
									// The question player releases itself when playback finishes.
									// rit and wrong are released in onDestroy.
									Play.release();

								}

							});
				}
				testdata1.close();
				dataAdapterquestion.close();

			}
			// set option 1
			DataAdapter dataAdapter1 = new DataAdapter(this);
			dataAdapter1.open();
			Cursor testdata2 = dataAdapter1.getTestquestion(option.get(0));
			if (testdata2 != null) {
				testdata2.moveToFirst();
			
				int imagename = getResources().getIdentifier(
						testdata2.getString(1).toLowerCase().replace("-", "").replace(" ", "").trim(),
						"drawable", getPackageName());
				try {
					// Only the first character of column 1 picks the tile image: a value beginning
					// with "B" loads alpha/b.png.
					iv1.setImageDrawable(getAssetImage(this,
							(""+testdata2.getString(1).charAt(0)).toLowerCase().trim()));
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.e("Try", "" + testdata2.getString(1));
				testdata2.close();
				dataAdapter1.close();

			}

			// set option 2
			DataAdapter dataAdapter3 = new DataAdapter(this);
			dataAdapter3.open();
			final Cursor testdata3 = dataAdapter3
					.getTestquestion(option.get(1));

			if (testdata3 != null) {
				testdata3.moveToFirst();
				
				int imagename = getResources().getIdentifier(
						testdata3.getString(1).toLowerCase().replace("-", "").replace(" ", "").trim(),
						"drawable", getPackageName());
				try {
					iv2.setImageDrawable(getAssetImage(this,
							(""+testdata3.getString(1).charAt(0)).toLowerCase().trim()));
				} catch (IOException e) {
					
					e.printStackTrace();
				}
			
				Log.e("Try", "" + testdata3.getString(1));
				testdata3.close();

			}
			Cursor testdata4 = dataAdapter3.getTestquestion(option.get(2));

			if (testdata4 != null) {
				testdata4.moveToFirst();
				int imagename = getResources().getIdentifier(
						testdata4.getString(1).toLowerCase().replace("-", "").replace(" ", "").trim(),
						"drawable", getPackageName());
				try {
					iv3.setImageDrawable(getAssetImage(this,
							(""+testdata4.getString(1).charAt(0)).toLowerCase().trim()));
				} catch (IOException e) {
					
					e.printStackTrace();
				}
				
				Log.e("Try", "" + testdata4.getString(1));
				testdata4.close();

			}
			Cursor testdata5 = dataAdapter3.getTestquestion(option.get(3));

			if (testdata5 != null) {
				testdata5.moveToFirst();
				int imagename = getResources().getIdentifier(
						testdata5.getString(1).toLowerCase().replace("-", "").replace(" ", "").trim(),
						"drawable", getPackageName());
				try {
					iv4.setImageDrawable(getAssetImage(this,
							(""+testdata5.getString(1).charAt(0)).toLowerCase().trim()));
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.e("Try", "" + testdata5.getString(1));
				testdata5.close();

			}
			dataAdapter3.close();
		}
		else{
		
			// Tapping OK on any of the three dialogs finishes this screen.
			DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int i) {
					FindLetter.this.finish();
				}
			};
			
			// Thresholds are no misses, one or two, and three or more; for example wrong_ans 2
			// selects the middle message.
			if(wrong_ans==0)
			{
				// The dialog appears only while Constants.SUCCESS_DIALOG is true. onResume sets
				// this flag; onPause, onStop and onDestroy all clear it.
				if(Constants.SUCCESS_DIALOG)
				{
					Util.showAlertDialog(this, "wow, excellent performance. carry on",
						okListener);
				}
				
			}
			else if (wrong_ans<3 && wrong_ans>0)
			{
				if(Constants.SUCCESS_DIALOG)
				{
					Util.showAlertDialog(this,"doing well. try again to score better",
						okListener);
				}
				
			}
			else if (wrong_ans>=3 )
			{
				if(Constants.SUCCESS_DIALOG)
				{
					Util.showAlertDialog(this, "you can do much better. i know it for sure",
						okListener);
				}
				
			}
	}

	}
	
	/**
	 * Loads assets/alpha/<filename>.png, adding the extension itself; assets.open throws
	 * IOException when the file is absent, which callers catch and log, so the tile keeps its
	 * previous image.
	 */
	public static Drawable getAssetImage(Context context, String filename) throws IOException {
	    AssetManager assets = context.getResources().getAssets();
	    InputStream buffer = new BufferedInputStream((assets.open("alpha/" + filename+".png")));
	    Bitmap bitmap = BitmapFactory.decodeStream(buffer);
	    buffer.close();
	    return new BitmapDrawable(context.getResources(), bitmap);
	}
	/**
	 * Same as getAssetImage but reads assets/drawable/ with a .jpg extension; used for the
	 * question picture.
	 */
	public static Drawable getAssetImage_draw(Context context, String filename) throws IOException {
	    AssetManager assets = context.getResources().getAssets();
	    InputStream buffer = new BufferedInputStream((assets.open("drawable/" + filename+".jpg")));
	    Bitmap bitmap = BitmapFactory.decodeStream(buffer);
	    buffer.close();
	    return new BitmapDrawable(context.getResources(), bitmap);
	}
	@Override
	protected void onDestroy() {
		// The flag is cleared on every exit path, so a later return has to set it again before a
		// result dialog can show. The pending step after a right answer is dropped with the screen.
		Constants.SUCCESS_DIALOG=false;
		handler.removeCallbacksAndMessages(null);
		// rit and wrong are created once in onCreate and reused for every tap, so they are freed
		// only here.
		rit.release();
		wrong.release();
		super.onDestroy();
	}
	@Override
	protected void onStop() {
		Constants.SUCCESS_DIALOG=false;
		super.onStop();
	}
	/**
	 * onPause runs before onStop, so leaving for Memory_game clears the flag first, and it stays
	 * false until onResume.
	 */
	@Override
	protected void onPause() {
		Constants.SUCCESS_DIALOG=false;
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is set before the redraw below, so set_image_question(9) can show the result
		// dialog on the return after the last right answer. On the first start iv1 is still
		// enabled from onCreate, so nothing advances.
		Constants.SUCCESS_DIALOG=true;
		// Back after a right answer (check_time left the buttons off): the next round comes up.
		if (!iv1.isEnabled() && pos < 9) {
			// After a right answer at pos 8 this moves pos to 9 and the redraw shows the dialog;
			// on later returns pos 9 fails the test.
			set_option();
			set_image_question(pos, option);
		}
		 // An ad is loaded on each resume; onBackPressed is where one is shown.
		 AdUtils.adLoadMethod(this);

}
}
