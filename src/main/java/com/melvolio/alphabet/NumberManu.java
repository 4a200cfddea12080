/*
 * Shows a full-screen menu with a background and two image buttons whose pictures come from the
 * app's assets instead of its resources. onCreate sets the window flags and inflates the layout.
 * It then looks up the views with set_id and fills them with set_image, in that order because
 * set_image uses the fields that set_id assigns. The learn button opens NumberGrid, and the try
 * button sets the static flag_for_write to 1 before it opens AndroidCanvasExample. getAssetImage
 * is the shared static loader that turns an asset name into a Drawable.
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
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;


import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class NumberManu extends Activity {
    ImageView learnImage,tryImage,iv3,iv4;
    LinearLayout rootLayout;
    Animation aani;
    /**
     * Public and static, so other classes can read it without an instance; in this class only the
     * try button writes it, and always with 1.
     */
    public static int flag_for_write;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView is called, or Android throws, so
        // this call comes before the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mainscreen);
        setContentView(R.layout.number_manu);
        set_id();
        set_image(this);



        learnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NumberManu.this,NumberGrid.class));
            }
        });

        tryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Set before startActivity, so the value is already 1 when the next screen is
               // created.
               flag_for_write=1;
                startActivity(new Intent(NumberManu.this,AndroidCanvasExample.class));
            }
        });


    }
    void set_id()
    {
        rootLayout=(LinearLayout)findViewById(R.id.layout);
        learnImage=(ImageView)findViewById(R.id.learn);
        tryImage=(ImageView)findViewById(R.id.write);
    }
    void set_image(Context context){
        // All three loads share one try, so if one asset is missing, the images after it in this
        // block stay unset and only a stack trace is printed.
        try {
            rootLayout.setBackgroundDrawable(getAssetImage(context, "mainbackground.jpg"));
            learnImage.setImageDrawable(getAssetImage(context, "learn_bttn.png"));
            tryImage.setImageDrawable(getAssetImage(context, "try_bttn.png"));
        }catch (IOException e){e.printStackTrace();}
    }


    /**
     * Loads "drawable/" + filename from the assets folder; for example "learn_bttn.png" opens
     * drawable/learn_bttn.png. A missing file throws IOException.
     */
    public static Drawable getAssetImage(Context context, String filename) throws IOException {
        AssetManager assets = context.getResources().getAssets();
        InputStream buffer = new BufferedInputStream((assets.open("drawable/" + filename)));
        Bitmap bitmap = BitmapFactory.decodeStream(buffer);
        // The decoded bitmap no longer needs the stream, so the stream is closed before the
        // drawable is built.
        buffer.close();
        return new BitmapDrawable(context.getResources(), bitmap);
    }


}
