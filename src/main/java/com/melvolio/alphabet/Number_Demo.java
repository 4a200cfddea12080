/*
 * Runs a counting lesson with nine tappable picture tiles and nine cards that slide in one after
 * another while the matching number is spoken and shown. set_id wires the views and picks a random
 * variant that puts one picture on all nine tiles. It also installs the tap sounds and hides the
 * cards, and set_animation then starts the first card's slide. A single shared animation listener
 * drives the rest: each animation end raises count, plays the next number, updates the big image
 * and text, and slides in the next card with a freshly loaded animation. After the ninth number, a
 * delayed step repeats it and then plays a sound picked by variant, and onDestroy cancels that
 * step and frees the players.
 */
package com.melvolio.alphabet;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ui.AdUtils;

import java.util.Random;

public class Number_Demo extends Activity {
    /**
     * number1 to number9 are the tappable tiles; number and number_text show the digit that the
     * card sequence is currently announcing.
     */
    ImageView number1,number2,number3,number4,number5,number6,number7,number8,number9,number,iv;
    CardView card1,card2,card3,card4,card5,card6,card7,card8,card9;
    Animation right_left;
    /**
     * sound_number is the player for the number currently announced and is replaced at each step;
     * object is created in set_animation and only released in onDestroy; clickSound holds the
     * latest tap sound.
     */
    MediaPlayer sound_number,object,clickSound;
    /**
     * Stays null until the last card step creates it, which is why onDestroy checks it before use.
     */
    Handler handler;
    // Each digit's player in the reveal releases itself when it finishes.
    MediaPlayer.OnCompletionListener releaseWhenDone = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };
    Random random;
    TextView number_text;
    /**
     * Counts finished card animations, starting at 1 so the first end makes it 2 and announces
     * ONE; each value from 2 to 10 selects one step in the listener.
     */
    int count = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_lay);
        // set_id must run before set_animation, which reads card1 and the right_left animation
        // that set_id prepares.
        set_id();
        set_animation();

    }
    void set_id(){
        number1 = (ImageView) findViewById(R.id.number1);
        number2 = (ImageView) findViewById(R.id.number2);
        number3 = (ImageView) findViewById(R.id.number3);
        number4 = (ImageView) findViewById(R.id.number4);
        number5 = (ImageView) findViewById(R.id.number5);
        number6 = (ImageView) findViewById(R.id.number6);
        number7 = (ImageView) findViewById(R.id.number7);
        number8 = (ImageView) findViewById(R.id.number8);
        number9 = (ImageView) findViewById(R.id.number9);
        random = new Random();
        // nextInt(10) yields 0 to 9 and the modulo folds it to 0 to 3. For example, 7 gives 3,
        // which puts a5 on every tile, while 0, 4 or 8 give 0, which matches no branch and leaves
        // the layout's own images.
        variant=random.nextInt(10);
        variant=variant%4;
        Log.e("fuck",""+variant);
        if(variant==1){
            number1.setImageResource(R.drawable.a4);
            number2.setImageResource(R.drawable.a4);
            number3.setImageResource(R.drawable.a4);
            number4.setImageResource(R.drawable.a4);
            number5.setImageResource(R.drawable.a4);
            number6.setImageResource(R.drawable.a4);
            number7.setImageResource(R.drawable.a4);
            number8.setImageResource(R.drawable.a4);
            number9.setImageResource(R.drawable.a4);
        }
        if(variant==2){
            number1.setImageResource(R.drawable.a2);
            number2.setImageResource(R.drawable.a2);
            number3.setImageResource(R.drawable.a2);
            number4.setImageResource(R.drawable.a2);
            number5.setImageResource(R.drawable.a2);
            number6.setImageResource(R.drawable.a2);
            number7.setImageResource(R.drawable.a2);
            number8.setImageResource(R.drawable.a2);
            number9.setImageResource(R.drawable.a2);
        }
        if(variant==3){
            number1.setImageResource(R.drawable.a5);
            number2.setImageResource(R.drawable.a5);
            number3.setImageResource(R.drawable.a5);
            number4.setImageResource(R.drawable.a5);
            number5.setImageResource(R.drawable.a5);
            number6.setImageResource(R.drawable.a5);
            number7.setImageResource(R.drawable.a5);
            number8.setImageResource(R.drawable.a5);
            number9.setImageResource(R.drawable.a5);
        }
        if(variant==4){
            number1.setImageResource(R.drawable.a7);
            number2.setImageResource(R.drawable.a7);
            number3.setImageResource(R.drawable.a7);
            number4.setImageResource(R.drawable.a7);
            number5.setImageResource(R.drawable.a7);
            number6.setImageResource(R.drawable.a7);
            number7.setImageResource(R.drawable.a7);
            number8.setImageResource(R.drawable.a7);
            number9.setImageResource(R.drawable.a7);
        }

        // Tap handlers are installed only after the tile views are found, since each listener is
        // attached to one of those fields.
        set_on_click();

        // This first animation instance is the one that set_animation attaches to card1 and hooks
        // to the shared listener.
        right_left=AnimationUtils.loadAnimation(this,R.anim.slide_in_from_right);
        card1=(CardView)findViewById(R.id.one);
        card2=(CardView)findViewById(R.id.two);
        card3=(CardView)findViewById(R.id.three);
        card4=(CardView)findViewById(R.id.four);
        card5=(CardView)findViewById(R.id.five);
        card6=(CardView)findViewById(R.id.six);
        card7=(CardView)findViewById(R.id.seven);
        card8=(CardView)findViewById(R.id.eight);
        card9=(CardView)findViewById(R.id.nine);
        number=(ImageView)findViewById(R.id.number_img);
        number_text=(TextView)findViewById(R.id.number_text);
        // Every card starts hidden and becomes visible only when the sequence reaches its step, so
        // the cards appear one by one.
        card1.setVisibility(View.INVISIBLE);
        card2.setVisibility(View.INVISIBLE);
        card3.setVisibility(View.INVISIBLE);
        card4.setVisibility(View.INVISIBLE);
        card5.setVisibility(View.INVISIBLE);
        card6.setVisibility(View.INVISIBLE);
        card7.setVisibility(View.INVISIBLE);
        card8.setVisibility(View.INVISIBLE);
        card9.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes the activity first, and the ad helper is called afterward.
        super.onBackPressed();
        AdUtils.adShowMethod();

    }

    /**
     * Each tap creates a new player for that tile's number sound, so a new tap does not stop a
     * sound that is already playing.
     */
    void set_on_click(){
    number1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // clickSound is a single shared field, so a second tap before the first sound ends
            // overwrites it. Each player's completion callback releases its own player.
            clickSound=MediaPlayer.create(Number_Demo.this, R.raw.one_a);
            clickSound.start();
            clickSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });

        }
    });
    // Tiles 2 to 9 repeat tile 1's pattern and differ only in the raw sound they play.
    number2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickSound=MediaPlayer.create(Number_Demo.this, R.raw.two_a);
            clickSound.start();
            clickSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    });
    number3.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickSound=MediaPlayer.create(Number_Demo.this, R.raw.three_a);
            clickSound.start();
            clickSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    });
    number4.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickSound=MediaPlayer.create(Number_Demo.this, R.raw.four_a);

            clickSound.start();
            clickSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    });
    number5.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickSound=MediaPlayer.create(Number_Demo.this, R.raw.five_a);

            clickSound.start();
            clickSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    });
    number6.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickSound=MediaPlayer.create(Number_Demo.this, R.raw.six_a);
            clickSound.start();
            clickSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    });
    number7.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickSound=MediaPlayer.create(Number_Demo.this, R.raw.seven_a);
            clickSound.start();
            clickSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    });
    number8.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickSound=MediaPlayer.create(Number_Demo.this, R.raw.eight_a);

            clickSound.start();
            clickSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    });
    number9.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickSound=MediaPlayer.create(Number_Demo.this, R.raw.nine_a);
            clickSound.start();
            clickSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    });

}



 /**
  * Static, so the value outlives any one instance of this screen; set_id overwrites it on every
  * creation, and the final step reads it to pick the closing sound.
  */
 static int variant;

    @Override
    protected void onDestroy() {
        // Leaving stops the closing sounds and the step that plays them.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        // Frees the player for the current number and the object player; the other players free
        // themselves through their completion callbacks.
        sound_number.release();
        object.release();
        super.onDestroy();
    }

    /**
     * Starts the card sequence: card1 is shown and given the slide animation, which begins when
     * the card is next drawn, and the listener is attached to that same animation before any frame
     * runs.
     */
    void set_animation() {

        card1.setVisibility(View.VISIBLE);
        card1.setAnimation(right_left);
        // Both players are created up front; here sound_number holds the ONE clip, which the first
        // step starts instead of creating a new player.
        object = MediaPlayer.create(Number_Demo.this, R.raw.horse);
        sound_number = MediaPlayer.create(Number_Demo.this, R.raw.one_a);
        // One listener serves every card, so it tells the steps apart only by count, not by which
        // animation ended.
        cardAnimationListener=new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Incremented before the checks, so when card1's animation ends count goes from 1
                // to 2 and the ONE branch runs; exactly one branch matches each end.
                count++;
                if(count==2){

                    sound_number.start();

                    // Completion callbacks arrive through this thread's message loop, so a
                    // listener registered right after start still catches the end of the clip.
                    sound_number.setOnCompletionListener(releaseWhenDone);
                    number_text.setText("ONE");
                    number.setImageResource(R.drawable.one);
                    card2.setVisibility(View.VISIBLE);
                    // A fresh animation is loaded for each card, and the listener must be set on
                    // this new object; without it the chain stops after this card.
                    right_left=AnimationUtils.loadAnimation(Number_Demo.this,R.anim.slide_in_from_right);
                    // startAnimation only schedules the slide, so the listener set on the next
                    // line is in place before the slide can end.
                    card2.startAnimation(right_left);
                    right_left.setAnimationListener(cardAnimationListener);
                }
                if(count==3) {
                    // sound_number is reassigned; the previous player releases itself when it
                    // finishes.
                    sound_number = MediaPlayer.create(Number_Demo.this, R.raw.two_a);
                    sound_number.start();
                    sound_number.setOnCompletionListener(releaseWhenDone);
                    number_text.setText("TWO");
                    number.setImageResource(R.drawable.two);

                    card3.setVisibility(View.VISIBLE);
                    right_left=AnimationUtils.loadAnimation(Number_Demo.this,R.anim.slide_in_from_right);
                    card3.startAnimation(right_left);
                    right_left.setAnimationListener(cardAnimationListener);
                }
                if(count==4) {
                    sound_number = MediaPlayer.create(Number_Demo.this, R.raw.three_a);
                    sound_number.start();
                    sound_number.setOnCompletionListener(releaseWhenDone);
                    number_text.setText("THREE");
                    number.setImageResource(R.drawable.three);
                    card4.setVisibility(View.VISIBLE);
                    right_left=AnimationUtils.loadAnimation(Number_Demo.this,R.anim.slide_in_from_right);
                    card4.startAnimation(right_left);
                    right_left.setAnimationListener(cardAnimationListener);
                }
                if(count==5) {

                    sound_number = MediaPlayer.create(Number_Demo.this, R.raw.four_a);
                    sound_number.start();
                    sound_number.setOnCompletionListener(releaseWhenDone);
                    number_text.setText("FOUR");
                    number.setImageResource(R.drawable.four);
                    card5.setVisibility(View.VISIBLE);
                    right_left=AnimationUtils.loadAnimation(Number_Demo.this,R.anim.slide_in_from_right);
                    card5.startAnimation(right_left);
                    right_left.setAnimationListener(cardAnimationListener);
                }
                if(count==6) {
                    sound_number = MediaPlayer.create(Number_Demo.this, R.raw.five_a);
                    sound_number.start();
                    sound_number.setOnCompletionListener(releaseWhenDone);
                    number_text.setText("FIVE");
                    number.setImageResource(R.drawable.five);
                    card6.setVisibility(View.VISIBLE);
                    right_left=AnimationUtils.loadAnimation(Number_Demo.this,R.anim.slide_in_from_right);
                    card6.startAnimation(right_left);
                    right_left.setAnimationListener(cardAnimationListener);
                }
                if(count==7) {

                    sound_number = MediaPlayer.create(Number_Demo.this, R.raw.six_a);
                    sound_number.start();
                    sound_number.setOnCompletionListener(releaseWhenDone);
                    number_text.setText("SIX");
                    number.setImageResource(R.drawable.six);
                    card7.setVisibility(View.VISIBLE);
                    right_left=AnimationUtils.loadAnimation(Number_Demo.this,R.anim.slide_in_from_right);
                    card7.startAnimation(right_left);
                    right_left.setAnimationListener(cardAnimationListener);
                }
                if (count==8) {

                    sound_number = MediaPlayer.create(Number_Demo.this, R.raw.seven_a);
                    sound_number.start();
                    sound_number.setOnCompletionListener(releaseWhenDone);
                    number_text.setText("SEVEN");
                    number.setImageResource(R.drawable.seven);
                    card8.setVisibility(View.VISIBLE);
                    right_left=AnimationUtils.loadAnimation(Number_Demo.this,R.anim.slide_in_from_right);
                    card8.startAnimation(right_left);
                    right_left.setAnimationListener(cardAnimationListener);
                }

                if (count==9) {


                    sound_number = MediaPlayer.create(Number_Demo.this, R.raw.eight_a);
                    sound_number.start();
                    sound_number.setOnCompletionListener(releaseWhenDone);
                    number_text.setText("EIGHT");
                    number.setImageResource(R.drawable.eight);
                    card9.setVisibility(View.VISIBLE);
                    right_left=AnimationUtils.loadAnimation(Number_Demo.this,R.anim.slide_in_from_right);
                    card9.startAnimation(right_left);
                    right_left.setAnimationListener(cardAnimationListener);

                }
                // Final step: NINE is announced and no further card or animation is started, so
                // count stops at 10 and the sequence moves on to the delayed closing sounds.
                if (count==10) {

                    sound_number = MediaPlayer.create(Number_Demo.this, R.raw.nine_a);
                    sound_number.start();
                    sound_number.setOnCompletionListener(releaseWhenDone);
                    number_text.setText("NINE");
                    number.setImageResource(R.drawable.nine);
                    // Created here on the main thread, so the posted step also runs on the main
                    // thread; onDestroy uses this reference to cancel it.
                    handler=new Handler();


                    // After 1500 ms NINE plays again, and the sound chosen by variant starts only
                    // when that replay finishes; for example, variant 2 plays apple, while 0 or 3
                    // fall through to horse.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A new player replaces the reference; the NINE player started at this
                            // step releases itself through releaseWhenDone.
                            sound_number = MediaPlayer.create(Number_Demo.this, R.raw.nine_a);
                            sound_number.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // Inside this callback the field still refers to the replay
                                    // player, so the replay is freed before the field is pointed
                                    // at the closing sound.
                                    sound_number.release();
                                    if(variant==1)
                                        sound_number = MediaPlayer.create(Number_Demo.this, R.raw.elephant);
                                    else if(variant==2)
                                        sound_number = MediaPlayer.create(Number_Demo.this, R.raw.apple);
                                    else if(variant==4)
                                        sound_number = MediaPlayer.create(Number_Demo.this, R.raw.watch);
                                    else sound_number = MediaPlayer.create(Number_Demo.this, R.raw.horse);
                                    sound_number.start();
                                    sound_number.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            // Frees the closing sound when it ends; nothing else
                                            // plays after it.
                                            sound_number.release();
                                        }
                                    });
                                }
                            });
                            // Started only after its completion listener is in place, so the
                            // closing sound is chained to this replay.
                            sound_number.start();
                        }
                    },1500);

                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        right_left.setAnimationListener(cardAnimationListener);

    }
    /**
     * Assigned in set_animation; every card animation in the sequence reports its end to this one
     * listener.
     */
    Animation.AnimationListener cardAnimationListener;
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only on first creation, so the ad helper is
        // called each time.
        AdUtils.adLoadMethod(this);
    }

}
