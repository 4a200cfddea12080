/*
 * Shows a grid of the nine number pictures from one to nine, plays a sound for the tapped number,
 * and opens Learn_number from a button. Grid position n maps to image_id entry n, and the sound is
 * the raw resource named after that drawable with "_a" added.
 */
package com.melvolio.alphabet;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.ui.Adapter;

import java.util.ArrayList;

public class NumberGrid extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.learn_number);
		set_id();
		// The list must exist before setImage fills it and before the Adapter receives it.
		image_id=new ArrayList<>();
		setImage();
		Adapter adapter=new Adapter(this, image_id);
		btn=(ImageView)findViewById(R.id.btn_number);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// For example, tapping position 2 finds the drawable "three" and plays the raw
				// resource "three_a". Each tap creates its own player, which is released when
				// playback completes.
				String file_name=getResources().getResourceEntryName(image_id.get(position));
				file_name=file_name+"_a";
				int ids=getResources().getIdentifier(file_name, "raw",getPackageName());
				MediaPlayer mp=MediaPlayer.create(NumberGrid.this, ids);
				
				mp.start();
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {
						
						mp.release();
						
					}
				});
				
			}
		});
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(NumberGrid.this, Learn_number.class);
				startActivity(intent);
				
			}
		});
		
	}
	
	ImageView btn;
	void set_id()
	{
		gv=(GridView)findViewById(R.id.gv_number);
	}
	GridView gv;
	ArrayList<Integer> image_id;
	void setImage()
	{
		image_id.add(R.drawable.one);
		image_id.add(R.drawable.two);
		image_id.add(R.drawable.three);
		image_id.add(R.drawable.four);
		image_id.add(R.drawable.five);
		image_id.add(R.drawable.six);
		image_id.add(R.drawable.seven);
		image_id.add(R.drawable.eight);
		image_id.add(R.drawable.nine);
	}

}
