/*
 * Entry screen with three labelled cards and three pictures for head, body and legs. Tapping a
 * card opens BodyView with selected_body_part_group set to 0, 1 or 2. Tapping a picture only
 * highlights its matching card red and sets the other two white.
 */
package com.melvolio.alphabet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class Bodyfull extends Activity {
	ImageView head, body, leg;
	CardView body_text, leg_text, head_text;
	Animation an, RightSwipe;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.body_full_view);
		init();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}

	
	
	/**
	 * Loads animations, looks up views and wires the six click listeners; called once from
	 * onCreate after the layout is set.
	 */
	void init() {
		an = AnimationUtils.loadAnimation(this, R.anim.shake);
		RightSwipe = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right);
		head_text = (CardView) findViewById(R.id.head_text);
		// The same Animation instance is set on all three cards.
		head_text.setAnimation(RightSwipe);
		body_text = (CardView) findViewById(R.id.body_text);
		leg_text = (CardView) findViewById(R.id.leg_text);
		body_text.setAnimation(RightSwipe);
		leg_text.setAnimation(RightSwipe);
		head = (ImageView) findViewById(R.id.head_f);
		body = (ImageView) findViewById(R.id.body_f);
		leg = (ImageView) findViewById(R.id.leg_f);
		// One Intent object is shared by the three card listeners; each tap overwrites the same
		// extra just before starting, so the value from that tap is the one sent.
		final Intent bodyFullIntent = new Intent(this, BodyView.class);
		head_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bodyFullIntent.putExtra("selected_body_part_group", 0);
				startActivity(bodyFullIntent);
			}
		});
		body_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bodyFullIntent.putExtra("selected_body_part_group", 1);
				startActivity(bodyFullIntent);
			}
		});
		leg_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bodyFullIntent.putExtra("selected_body_part_group", 2);
				startActivity(bodyFullIntent);
			}
		});
		// Each picture tap sets all three card colours, so exactly one card is red afterwards.
		head.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				body_text.setCardBackgroundColor(Color.WHITE);
				head_text.setCardBackgroundColor(Color.RED);
				leg_text.setCardBackgroundColor(Color.WHITE);

			}
		});
		body.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				body_text.setCardBackgroundColor(Color.RED);
				head_text.setCardBackgroundColor(Color.WHITE);
				leg_text.setCardBackgroundColor(Color.WHITE);

			}
		});
		leg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				body_text.setCardBackgroundColor(Color.WHITE);
				head_text.setCardBackgroundColor(Color.WHITE);
				leg_text.setCardBackgroundColor(Color.RED);
			}
		});

	}
}
