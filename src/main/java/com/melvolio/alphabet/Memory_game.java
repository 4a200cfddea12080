/*
 * Runs a picture-matching game on eight ImageView cards. onCreate binds the cards and the picture
 * names, deals four distinct picture indices twice into image_track and shuffles them, then shows
 * one randomly chosen card back on all eight. Each tap shows that slot's picture through
 * show_image. The counter check splits taps into pairs: the first tap saves its slot in track_1
 * and its view in iv_track, and the second hands both to check_image. A matched pair stays face up
 * and disabled, four matches open CalculationGameActivity after a short delay, and a mismatch
 * turns both cards back after half a second.
 */
package com.melvolio.alphabet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.melvolio.alphabet.math.CalculationGameActivity;
import com.ui.AdUtils;
import com.utilities.Constants;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public class Memory_game extends Activity implements View.OnClickListener{

	/**
	 * init must run first, because set_random_data draws indices from image_name.size() and
	 * load_image writes to the card views that init looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memory_game);
		init();
		set_random_data();
		load_image();
		rit=MediaPlayer.create(getApplicationContext(),R.raw.correct4);
		rit2=MediaPlayer.create(getApplicationContext(),R.raw.currect);
	}
	/**
	 * Picks one of the four card backs in ar (nextInt(4) gives 0 to 3) and puts it on all eight
	 * cards. id is kept in a field so check_image can restore the same back after a mismatch.
	 */
	private void load_image()
	{
		Random ran = new Random();
		id=ran.nextInt(4) + 0;
		iv1.setImageResource(ar[id]);
		iv2.setImageResource(ar[id]);
		iv3.setImageResource(ar[id]);
		iv4.setImageResource(ar[id]);
		iv5.setImageResource(ar[id]);
		iv6.setImageResource(ar[id]);
		iv7.setImageResource(ar[id]);
		iv8.setImageResource(ar[id]);
		
	}
	/**
	 * Looks up the eight cards and routes all their taps to onClick. It then lists 22 picture
	 * names, each of which must have an asset at drawable/<name>.jpg for getAssetImage to open.
	 */
	private void init()
	{
		iv1=(ImageView)findViewById(R.id.iv1);
		iv2=(ImageView)findViewById(R.id.iv2);
		iv3=(ImageView)findViewById(R.id.iv3);
		iv4=(ImageView)findViewById(R.id.iv4);
		iv5=(ImageView)findViewById(R.id.iv5);
		iv6=(ImageView)findViewById(R.id.iv6);
		iv7=(ImageView)findViewById(R.id.iv7);
		iv8=(ImageView)findViewById(R.id.iv8);
		 iv1.setOnClickListener(this);
		 iv2.setOnClickListener(this);
		 iv3.setOnClickListener(this);
		 iv4.setOnClickListener(this);
		 iv5.setOnClickListener(this);
		 iv6.setOnClickListener(this);
		 iv7.setOnClickListener(this);
		 iv8.setOnClickListener(this);
		 image_name.add("apple");
		 image_name.add("ant");
		 image_name.add("arrow");
		 image_name.add("ball");
		 image_name.add("banana");
		 image_name.add("bee");
		 image_name.add("bus");
		 image_name.add("car");
		 image_name.add("cow");
		 image_name.add("crow");
		 image_name.add("deer");
		 image_name.add("dog");			 
		 image_name.add("doll");
		 image_name.add("duck");
		 image_name.add("eagle");
		 image_name.add("egg");
		 image_name.add("fox");
		 image_name.add("flower");
		 image_name.add("hat");
		 image_name.add("hen");
		 image_name.add("kite");
		 image_name.add("leaf");
		 
		 
	}
	
	/**
	 * Maps slot 0 to 7 onto iv1 to iv8 and shows the picture dealt to that slot. For example, slot
	 * 3 with image_track.get(3) equal to 12 gives image_name.get(12), "doll", and so loads
	 * drawable/doll.jpg. A slot outside 0 to 7 changes nothing, and an IOException from the asset
	 * read goes back to onClick.
	 */
	private void show_image(int position) throws IOException
	{
		if(position==0)
		{
			
			iv1.setImageDrawable(getAssetImage(Memory_game.this,image_name.get(image_track.get(position))));
		}
		if(position==1)
		{
			
			iv2.setImageDrawable(getAssetImage(Memory_game.this,image_name.get(image_track.get(position))));
		}
		if(position==2)
		{
			
			iv3.setImageDrawable(getAssetImage(Memory_game.this,image_name.get(image_track.get(position))));
		}
		if(position==3)
		{
			
			iv4.setImageDrawable(getAssetImage(Memory_game.this,image_name.get(image_track.get(position))));
		}
		if(position==4)
		{
			
			iv5.setImageDrawable(getAssetImage(Memory_game.this,image_name.get(image_track.get(position))));
		}
		if(position==5)
		{
			
			iv6.setImageDrawable(getAssetImage(Memory_game.this,image_name.get(image_track.get(position))));
		}
		if(position==6)
		{
			
			iv7.setImageDrawable(getAssetImage(Memory_game.this,image_name.get(image_track.get(position))));
		}
		if(position==7)
		{
			
			iv8.setImageDrawable(getAssetImage(Memory_game.this,image_name.get(image_track.get(position))));
		}
	}
	/**
	 * Deals the board by drawing four distinct indices into image_track and then appending a copy
	 * of each, so every chosen picture fills exactly two of the eight slots. For example, draws of
	 * 3, 17, 8 and 20 give [3, 17, 8, 20, 3, 17, 8, 20] before the shuffle. The lists are cleared
	 * first, so a repeated call starts from empty.
	 */
	private void set_random_data()
	{
		Random ran=new Random();
		int counter=0;
		image_track.clear();
		image_track_other.clear();
		position_track.clear();
		// A rejected draw just loops again. With 22 names and only four needed, a fresh distinct
		// index is always available.
		while(image_track.size()<4)
		{
			// nextInt() can be negative, so the remainder plus 1 ranges from -(size-2) to size;
			// the check below keeps 0..size-1, every index of image_name.
			counter=ran.nextInt()%image_name.size()+1;

			if(image_track.contains(counter)||counter<0||counter>=image_name.size())
			{
				
				continue;
			}
			else
			{
				image_track.add(counter);
				Log.e("Random", counter+"");
			}
		}
		// Copies the four distinct draws into indices 4 to 7. This must happen before the shuffle
		// so that each pair is complete.
		for(int i=0;i<4;i++)
		{
			image_track.add(image_track.get(i));
		}
		for(int i=0;i<8;i++)
		{
			position_track.add(i);
		}
		Collections.shuffle(position_track);
		// This shuffle decides the layout, because slot n shows image_track.get(n).
		Collections.shuffle(image_track);
		for(int i=0;i<position_track.size();i++)
		{
			Log.e("Teq", position_track.get(i)+"");
		}
	}
	/**
	 * Static, so every instance of the activity shares it. set_random_data clears it and refills
	 * it with 0 to 7 on each deal.
	 */
	static ArrayList<Integer> position_track=new ArrayList<Integer>();
	/**
	 * Shuffles the static position_track in place by Fisher-Yates. From the last index down,
	 * element i swaps with a random index in 0..i, which makes every order equally likely.
	 */
	static void shuffleArray(ArrayList<Integer> arr)
	{
		
	    Random rnd = ThreadLocalRandom.current();
	    for (int i = position_track.size() - 1; i >= 0; i--)
	    {
	      int index = rnd.nextInt(i + 1);
	      // Simple swap
	      int temp = position_track.get(index);
	      position_track.set(index, position_track.get(i));
	      position_track.set(i, temp);
	    }
	    
	}
	/**
	 * One picture index per slot. After set_random_data it holds eight entries, each a valid index
	 * into image_name, and each value appears exactly twice.
	 */
	ArrayList<Integer> image_track=new ArrayList<Integer>();
	ArrayList<Integer>image_track_other=new ArrayList<Integer>();
	ImageView iv1,iv2,iv3,iv4,iv5,iv6,iv7,iv8;
	/**
	 * Slot of the first card of the current pair. It is set on the first tap and passed to
	 * check_image on the second; 99 is only its value before any tap.
	 */
	int track_1=99;
	/**
	 * Opens assets/drawable/<filename>.jpg, decodes it into a Bitmap and closes the stream before
	 * wrapping the Bitmap for display. A missing file makes open throw IOException, which reaches
	 * the caller.
	 */
	public static Drawable getAssetImage(Context context, String filename) throws IOException 
	{
       AssetManager assets = context.getResources().getAssets();
       InputStream buffer = new BufferedInputStream((assets.open("drawable/" + filename +".jpg")));
       Bitmap bitmap = BitmapFactory.decodeStream(buffer);
       buffer.close();
       return new BitmapDrawable(context.getResources(), bitmap);
    }
	/**
	 * Every card follows the same steps. Each tap increments check and reveals the slot. On the
	 * first tap of a pair, the slot and view are saved and the card is disabled, so tapping it
	 * again cannot count as its partner. On the second tap, the pair is compared and check goes
	 * back to 0. A failed image load is only printed, and the turn still continues.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.iv1:
			check++;
			try {
				show_image(0);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(check==2)
			{
				check=0;
				check_image(track_1,0,iv1,iv_track);
			}
			else
			{
				track_1=0;
				iv_track=iv1;
				iv1.setEnabled(false);
			}
			break;
		case R.id.iv2:
			check++;
			try {
				show_image(1);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(check==2)
			{
				check_image(track_1,1,iv2,iv_track);
				check=0;
			}
			else
			{
				track_1=1;
				iv_track=iv2;
				iv2.setEnabled(false);
			}
			break;
		case R.id.iv3:
			check++;
			try {
				show_image(2);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(check==2)
			{
				check_image(track_1,2,iv3,iv_track);
				check=0;
			}
			else
			{
				track_1=2;
				iv_track=iv3;
				track_1=2;
				iv3.setEnabled(false);
			}
			break;
		case R.id.iv4:
			check++;
			try {
				show_image(3);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(check==2)
			{
				check_image(track_1,3,iv4,iv_track);
				check=0;
			}
			else
			{
				track_1=3;
				iv_track=iv4;
				iv4.setEnabled(false);
			}
			
			break;
		case R.id.iv5:
			check++;
			try {
				show_image(4);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(check==2)
			{
				check_image(track_1,4,iv5,iv_track);
				check=0;
			}
			else
			{
				track_1=4;
				iv_track=iv5;
				iv5.setEnabled(false);
			}
			break;
		case R.id.iv6:
			check++;
			try {
				show_image(5);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(check==2)
			{
				check_image(track_1,5,iv6,iv_track);
				check=0;
			}
			else
			{
				track_1=5;
				iv_track=iv6;
				iv6.setEnabled(false);
			}
			break;
		case R.id.iv7:
			check++;
			try {
				show_image(6);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(check==2)
			{
				check_image(track_1,6,iv7,iv_track);
				check=0;
			}
			else
			{
				track_1=6;
				iv_track=iv7;
				iv7.setEnabled(false);
			}
			break;
		case R.id.iv8:
			check++;
			try {
				show_image(7);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(check==2)
			{
				check_image(track_1,7,iv8,iv_track);
				check=0;
			}
			else
			{
				track_1=7;
				iv_track=iv8;
				iv8.setEnabled(false);
			}
			break;

		default:
			break;
		}
		
	}
	/**
	 * check is 0 or 1 between taps. wrong_ans and correct count mismatched and matched pairs.
	 */
	int check=0,wrong_ans=0;
	int correct = 0;
	ImageView iv_track;
	/**
	 * Compares the picture indices dealt to the two slots, so a match means both slots got the
	 * same draw. equals compares the boxed values, not the Integer references.
	 */
	private void check_image(int first_pos,int second_pos,ImageView iv, ImageView iv_previous) 
	{
		
		// Pauses a match sound left over from an earlier turn, so that the isPlaying test below
		// lets it start again for this match.
		if(rit.isPlaying())
		{
			rit.pause();
		}
		// Stored in fields for this turn; the delayed Runnable below keeps its own copies, so a
		// later turn cannot change which cards it turns back.
		this.im1=first_pos;
		this.im2=second_pos;
		if(image_track.get(im1).equals(image_track.get(im2)))
		{
			correct++;
			Toast.makeText(this, "Correct", Toast.LENGTH_SHORT).show();
			
			if(!rit.isPlaying())
			{
			rit.start();
			}
			// Matched cards stay disabled for the rest of the game, so they cannot be flipped
			// back.
			iv.setEnabled(false);
			iv_previous.setEnabled(false);
			// Four pairs cover all eight cards. The flag in Constants is set before the switch,
			// and the 1500 ms delay posted on the field handler lets the win sound play.
			if(correct==4)
			{
				if(!rit2.isPlaying())
				{
				rit2.start();
				}
				Constants.PLUS_CALCULATE_GAME = true;
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if(rit2.isPlaying())
						{
							rit2.stop();
						}
						Intent intent = new Intent(Memory_game.this, CalculationGameActivity.class);
						// With FLAG_ACTIVITY_NO_HISTORY, the opened activity is not kept in the
						// back stack once the user leaves it.
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						startActivity(intent);
					}
				}, 1500);
				
			}
		}
		else
		{
			wrong_ans++;
			// The flip back waits 500 ms so the player can see the second picture, and then
			// restores the card back ar[id] that load_image chose. This delay uses a new Handler
			// rather than the field handler.
			new Handler().postDelayed(new Runnable() {
			int im1=first_pos,im2=second_pos;
			@Override
			public void run() {
				// Each slot is tested against both saved positions, so the two cards turn back
				// whichever order they were tapped in.
				if(im1==0)
				{
					iv1.setImageResource(ar[id]);
				}
				if(im2==0)
				{
					iv1.setImageResource(ar[id]);
				}
				if(im1==1)
				{
					iv2.setImageResource(ar[id]);
				}
				if(im2==1)
				{
					iv2.setImageResource(ar[id]);

				}
				if(im1==2)
				{
					iv3.setImageResource(ar[id]);
				}
				if(im2==2)
				{
					iv3.setImageResource(ar[id]);
				}
				if(im1==3)
				{
					iv4.setImageResource(ar[id]);
				}
				if(im2==3)
				{
					iv4.setImageResource(ar[id]);
				}
				if(im1==4)
				{
					iv5.setImageResource(ar[id]);
				}
				if(im2==4)
				{
					iv5.setImageResource(ar[id]);
				}
				if(im1==5)
				{
					iv6.setImageResource(ar[id]);
				}
				if(im2==5)
				{
					iv6.setImageResource(ar[id]);
				}
				if(im1==6)
				{
					iv7.setImageResource(ar[id]);
				}
				if(im2==6)
				{
					iv7.setImageResource(ar[id]);
				}
				if(im1==7)
				{
					iv8.setImageResource(ar[id]);
				}
				if(im2==7)
				{
					iv8.setImageResource(ar[id]);
				}
				
			}
		}, 500);
			// Both cards are re-enabled at once, before the flip back runs, so the first card,
			// which was disabled on its tap, can be chosen again.
			iv.setEnabled(true);
			iv_previous.setEnabled(true);
		
		}
	}
	/**
	 * rit plays on each match and rit2 on the win. Both are created in onCreate and released in
	 * onDestroy.
	 */
	MediaPlayer rit,rit2;
	/**
	 * Bound to the looper of the thread that builds the activity, so the Runnables it runs later
	 * can touch the views.
	 */
	Handler handler=new Handler();
	int id;
	int im1,im2;
	/**
	 * The four card backs; load_image picks one per game through id.
	 */
	Integer ar[]={R.drawable.c1,R.drawable.c2,R.drawable.c3,R.drawable.c4};
	ArrayList<String> image_name=new ArrayList<String>();
	/**
	 * super finishes this screen. The method then calls AdUtils.adShowMethod and opens MainManu
	 * without a history entry.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		AdUtils.adShowMethod();
		Intent intent = new Intent(this, MainManu.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);

	}

	/**
	 * Calls AdUtils.adLoadMethod each time the screen returns to the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AdUtils.adLoadMethod(this);
	}

	@Override
	protected void onDestroy() {
		// The pending switch after a win goes with the screen, and so do both players.
		handler.removeCallbacksAndMessages(null);
		rit.release();
		rit2.release();
		super.onDestroy();
	}

	
}
