/*
 * Tests of the home screen MainManu: the launch intent reaches it, and each menu button opens its
 * screen after a delay.
 */
package com.melvolio.alphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.melvolio.alphabet.math.AdditionSubtractionActivity;
import com.melvolio.alphabet.planet.LearnAnimals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainManuTest extends AppTest {

    @Test
    public void launchIntentStartsTheHomeScreen() {
        // The package manager's launch intent comes from the manifest, so this checks that
        // MainManu is the launcher screen; starting it also sets the static isHomeAlive.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.melvolio.alphabet");
        assertEquals(MainManu.class, classOf(launch));
        MainManu home = start(MainManu.class, launch);
        assertTrue(MainManu.isHomeAlive);
        assertNotNull(((ImageView) home.findViewById(R.id.iv1)).getDrawable());
    }

    @Test
    public void eachButtonShowsItsImageAndOpensItsScreenAfterTheDelay() {
        int[] buttons = {R.id.iv3, R.id.iv2, R.id.iv1, R.id.number, R.id.human, R.id.learnAnimals};
        Class<?>[] screens = {Al_Raw.class, AndroidCanvasExample.class, FindImage.class,
                AdditionSubtractionActivity.class, Bodyfull.class, LearnAnimals.class};
        // A fresh home screen for each button means getNextStartedActivity sees only that click.
        // Nothing is started by 600 ms and the screen is started by 800 ms, so the delay lies
        // between the two.
        for (int i = 0; i < buttons.length; i++) {
            MainManu home = start(MainManu.class);
            ImageView button = (ImageView) home.findViewById(buttons[i]);
            assertNotNull(button.getDrawable());
            button.performClick();
            idle(600);
            assertNull(started(home));
            idle(200);
            assertEquals(screens[i], started(home));
        }
    }
}
