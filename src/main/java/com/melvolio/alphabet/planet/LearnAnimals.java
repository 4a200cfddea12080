/*
 * Menu with three tiles, animals (iv1), birds (iv2) and insects (iv3), each opening its category's
 * viewer once the matching pictures and mp3 files are on external storage. A tap animates the tile
 * and requests storage permission through Util.storagePermission if write access is missing.
 * Otherwise it compares the sizes of enAlphabate/<category> and <category>Mp3 against fixed
 * thresholds. If both folders meet them, the viewer starts at once. If not, the image pack is
 * downloaded first, its handler starts the mp3 download, and that second handler opens the viewer.
 * Starting a viewer disables all three tiles until onRestart enables them again.
 */
package com.melvolio.alphabet.planet;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixrenix.Coin;
import com.database.DataAdapter;
import com.melvolio.alphabet.R;
import com.utilities.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class LearnAnimals extends Activity {
    ImageView iv1, iv2, iv3, iv4;
    Animation aani;
    LinearLayout rv1;


    int currentapiVersion;
    Context context;

    /**
     * Decodes assets/drawable/<filename> into a BitmapDrawable; an IOException from opening the
     * asset passes to the caller.
     */
    public static Drawable getAssetImage(Context context, String filename) throws IOException {
        AssetManager assets = context.getResources().getAssets();


        InputStream buffer = new BufferedInputStream(assets.open("drawable/" + filename));

        Bitmap bitmap = BitmapFactory.decodeStream(buffer);
        buffer.close();
        return new BitmapDrawable(context.getResources(), bitmap);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.learn_animal);


        currentapiVersion = Build.VERSION.SDK_INT;
        context = this;


        rv1 = findViewById(R.id.rv1);
        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        iv3 = findViewById(R.id.iv3);
        iv4 = findViewById(R.id.iv4);
        // Runs createDatabase before open each time this screen is created; no query follows, so
        // the open and close only bracket that step.
        DataAdapter dataAdapter = new DataAdapter(this);
        dataAdapter.createDatabase();
        dataAdapter.open();
        dataAdapter.close();

        rv1.setBackgroundResource(R.drawable.animal_background);

        iv1.setImageResource(R.drawable.ic_animal);
        iv2.setImageResource(R.drawable.ic_birds);
        iv3.setImageResource(R.drawable.ic_insects);


        // Insects tile. Permission is checked on every tap, and when it is missing the tap only
        // requests it, so the user has to tap again after granting it.
        iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation myAnim = AnimationUtils.loadAnimation(LearnAnimals.this, R.anim.zooming);
                myAnim.setInterpolator(new LinearInterpolator());
                myAnim.setRepeatCount(0);
                myAnim.setDuration(500);

                view.startAnimation(myAnim);

                if (ContextCompat.checkSelfPermission(LearnAnimals.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    Util.storagePermission(LearnAnimals.this);


                } else {
                    // Asks the media scanner to scan the storage root before the folder sizes are
                    // measured.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                    File imgFile = new File(Environment.getExternalStorageDirectory() + "/enAlphabate/insects");
                    File mp3File = new File(Environment.getExternalStorageDirectory() + "/enAlphabate/insectsMp3");

                    long imgSize = Util.getFolderSize(imgFile);
                    long mp3Size = Util.getFolderSize(mp3File);

                    Log.e("appdebug", imgSize + "  " + mp3Size);

                    // Both folders must exist and reach their thresholds. If either falls short,
                    // for example an mp3 size below 296742, both packs are downloaded before the
                    // viewer opens.
                    if (imgFile.isDirectory() && mp3File.isDirectory() && imgSize >= 3256879 && mp3Size >= 296742) {
                        Intent intent = new Intent(LearnAnimals.this, InsectActivity.class);
                        check_time_afterDownload(intent);

                    } else {

                        // Chained downloads: this handler's message after the image pack starts
                        // the mp3 pack, and handler1's message after that shows the toast and
                        // opens the viewer. A no-argument Handler binds to the current thread's
                        // looper, which here is the main thread, so the toast and startActivity
                        // run on the UI thread.
                        Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                Handler handler1 = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        Toast.makeText(context, "Download Completed", Toast.LENGTH_LONG).show();
                                        Intent intent = new Intent(LearnAnimals.this, InsectActivity.class);
                                        check_time(intent);
                                        super.handleMessage(msg);
                                    }
                                };
                                Util.downloadLogoPack("insectsMp3", context, handler1);
                                super.handleMessage(msg);
                            }
                        };
                        Util.downloadLogoPack("insects", context, handler);

                    }
                }
            }
        });

        // Birds tile: the same flow as the insects tile, using birds and birdsMp3, its own
        // thresholds and BirdsActivity; it also calls Coin.setCoin(0) before animating.
        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Coin.setCoin(0);
                Animation myAnim = AnimationUtils.loadAnimation(LearnAnimals.this, R.anim.zooming);
                myAnim.setInterpolator(new LinearInterpolator());
                myAnim.setRepeatCount(0);
                myAnim.setDuration(500);
                view.startAnimation(myAnim);

                if (ContextCompat.checkSelfPermission(LearnAnimals.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    Util.storagePermission(LearnAnimals.this);


                } else {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                    File imgFile = new File(Environment.getExternalStorageDirectory() + "/enAlphabate/birds");
                    File mp3File = new File(Environment.getExternalStorageDirectory() + "/enAlphabate/birdsMp3");

                    long imgSize = Util.getFolderSize(imgFile);
                    long mp3Size = Util.getFolderSize(mp3File);

                    Log.e("appdebug", imgSize + "  " + mp3Size);

                    // Thresholds for the bird packs; if either the image size or the mp3 size is
                    // below its value, both packs are fetched again.
                    if (imgFile.isDirectory() && mp3File.isDirectory() && imgSize >= 6964009 && mp3Size >= 361371) {
                        Intent intent = new Intent(LearnAnimals.this, BirdsActivity.class);
                        check_time_afterDownload(intent);

                    } else {

                        Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                Handler handler1 = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        Toast.makeText(context, "Download Completed", Toast.LENGTH_LONG).show();
                                        Intent intent = new Intent(LearnAnimals.this, BirdsActivity.class);
                                        check_time(intent);
                                        super.handleMessage(msg);
                                    }
                                };
                                Util.downloadLogoPack("birdsMp3", context, handler1);
                                super.handleMessage(msg);
                            }
                        };
                        Util.downloadLogoPack("birds", context, handler);


                    }
                }
            }
        });
        // Animals tile: the same flow, using the animals and animalsMp3 folders and
        // AnimalActivity, and it also calls Coin.setCoin(0) first.
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Coin.setCoin(0);
                Animation myAnim = AnimationUtils.loadAnimation(LearnAnimals.this, R.anim.zooming);
                myAnim.setInterpolator(new LinearInterpolator());
                myAnim.setRepeatCount(0);
                myAnim.setDuration(500);
                view.startAnimation(myAnim);

                if (ContextCompat.checkSelfPermission(LearnAnimals.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    Util.storagePermission(LearnAnimals.this);


                } else {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                    File imgFile = new File(Environment.getExternalStorageDirectory() + "/enAlphabate/animals");
                    File mp3File = new File(Environment.getExternalStorageDirectory() + "/enAlphabate/animalsMp3");

                    long imgSize = Util.getFolderSize(imgFile);
                    long mp3Size = Util.getFolderSize(mp3File);

                    Log.e("appdebug", imgSize + "  " + mp3Size);

                    // Thresholds for the animal packs, checked in the same way as for the other
                    // two tiles.
                    if (imgFile.isDirectory() && mp3File.isDirectory() && imgSize >= 7261666 && mp3Size >= 432274) {
                        Intent intent = new Intent(LearnAnimals.this, AnimalActivity.class);
                        check_time_afterDownload(intent);

                    } else {
                        Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                Handler handler1 = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        Toast.makeText(context, "Download Completed", Toast.LENGTH_LONG).show();
                                        Intent intent = new Intent(LearnAnimals.this, AnimalActivity.class);
                                        check_time(intent);
                                        super.handleMessage(msg);
                                    }
                                };
                                Util.downloadLogoPack("animalsMp3", context, handler1);
                                super.handleMessage(msg);
                            }
                        };
                        Util.downloadLogoPack("animals", context, handler);

                    }
                }
            }
        });
    }

    /**
     * Used after a download finishes. Disabling all three tiles before starting the viewer keeps
     * further taps from launching a second viewer; onRestart turns the tiles back on.
     */
    void check_time(Intent intent) {
        iv1.setEnabled(false);
        iv2.setEnabled(false);
        iv3.setEnabled(false);
        startActivity(intent);
    }

    /**
     * Same steps as check_time, used on the path where both packs were already on storage.
     */
    void check_time_afterDownload(Intent intent) {
        iv1.setEnabled(false);
        iv2.setEnabled(false);
        iv3.setEnabled(false);
        startActivity(intent);
    }

    /**
     * Runs when the user comes back from a viewer and re-enables the tiles that check_time or
     * check_time_afterDownload disabled.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        iv1.setEnabled(true);
        iv2.setEnabled(true);
        iv3.setEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
