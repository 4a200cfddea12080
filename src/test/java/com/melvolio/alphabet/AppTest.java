package com.melvolio.alphabet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.database.DataAdapter;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Shared setup: every sound lasts half a second, and the database is in place as the home screen
 * leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void setUpApp() {
        // Every sound reports a length of 500 ms. The 600 ms waits in the tests rely on this,
        // because a sound has always ended by then.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Copies the word database into place before each test, so screens and changeWords find
        // the file.
        new DataAdapter(RuntimeEnvironment.getApplication()).createDatabase();
    }

    /** Changes the app's copy of the word database. */
    protected static void changeWords(String sql) {
        // The file is opened directly and closed at once, so the next screen reads the change.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("alphabet.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(sql);
        db.close();
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup() takes the activity through create, start, resume and becoming visible.
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        // Runs the work posted during setup that is already due, without moving the clock on.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    protected static void idle(long millis) {
        // Moves the paused main looper's clock on, running every delayed post that falls due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity last started, or null. */
    protected static Class<?> started(Activity activity) {
        // getNextStartedActivity consumes the intent, so a second call sees the next one or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : classOf(intent);
    }

    protected static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the player was started; the animations that run meanwhile may let it finish. */
    protected static boolean played(MediaPlayer player) {
        ShadowMediaPlayer.State state = shadowOf(player).getState();
        return state == ShadowMediaPlayer.State.STARTED || state == ShadowMediaPlayer.State.PLAYBACK_COMPLETED;
    }

    /** The sound a player was made from, by its raw resource name. */
    protected static String soundOf(MediaPlayer player) {
        // Gives the resource entry name, such as "one_a" for a player made from R.raw.one_a.
        return RuntimeEnvironment.getApplication().getResources()
                .getResourceEntryName(shadowOf(player).getSourceResId());
    }
}
