/*
 * Tests of the number screens. NumberManu leads to NumberGrid, a grid of digits that say their
 * names, and NumberGrid leads to Learn_number, a flipper of number pages moved by swipes.
 * Number_Demo reveals nine cards in turn with their sounds. Sounds are checked by raw resource
 * name through players recorded at creation or through the screens' own player fields.
 */
package com.melvolio.alphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.GridView;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.ArrayList;
import java.util.List;

public class NumbersTest extends AppTest {

    @Test
    public void theGridsDigitsSayTheirNamesAndItsButtonOpensTheCounting() {
        NumberManu menu = start(NumberManu.class);
        click(menu, R.id.learn);
        assertEquals(NumberGrid.class, started(menu));

        NumberGrid grid = start(NumberGrid.class);
        List<MediaPlayer> created = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(player));
        GridView digits = (GridView) grid.findViewById(R.id.gv_number);
        assertEquals(9, digits.getAdapter().getCount());
        // The grid holds the digits one to nine, so position 2 is three, and its player is the
        // first one created after the tap.
        digits.performItemClick(digits.getChildAt(2), 2, 2);
        assertEquals("three_a", soundOf(created.get(0)));
        assertEquals(true, created.get(0).isPlaying());
        click(grid, R.id.btn_number);
        assertEquals(Learn_number.class, started(grid));
    }

    /**
     * Sends only a press and a lift 10 ms apart straight to onTouchEvent; from 300 to 50 is a
     * leftward swipe, which shows the next number.
     */
    private static void swipe(Learn_number counting, float fromX, float toX) {
        counting.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, fromX, 100, 0));
        counting.onTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, toX, 100, 0));
    }

    /**
     * A page is identified by whether it contains the view with that number's id.
     */
    private static boolean shows(ViewFlipper pages, int number) {
        return pages.getCurrentView().findViewById(number) != null;
    }

    /** Lets the platform's ViewAnimator run: Robolectric's shadow does not wrap setDisplayedChild past the last child. */
    @Implements(ViewAnimator.class)
    public static class PlatformViewAnimator extends ShadowViewGroup {
    }

    @Test
    @Config(shadows = PlatformViewAnimator.class)
    public void aSwipeShowsTheNextNumberAndPlaysItsSounds() {
        Learn_number counting = start(Learn_number.class);
        ViewFlipper pages = (ViewFlipper) counting.findViewById(R.id.viewflipper);
        // mp and mp2 are static fields of Learn_number: the number sound plays first, and the
        // page's picture word follows within 600 ms.
        assertEquals("one_a", soundOf(Learn_number.mp));
        idle(600);
        assertEquals("bee", soundOf(Learn_number.mp2));

        swipe(counting, 300, 50);
        assertTrue(shows(pages, R.id.two));
        assertEquals("two_a", soundOf(Learn_number.mp));
        idle(600);
        assertEquals("flower", soundOf(Learn_number.mp2));
        swipe(counting, 300, 50);
        assertTrue(shows(pages, R.id.three));
        assertEquals("three_a", soundOf(Learn_number.mp));

        // Six more swipes from three reach nine, and one more wraps back to one and plays one_a
        // again.
        for (int i = 0; i < 6; i++)
            swipe(counting, 300, 50);
        assertTrue(shows(pages, R.id.nine));
        swipe(counting, 300, 50);
        assertTrue("nine is followed by one", shows(pages, R.id.one));
        assertEquals("one_a", soundOf(Learn_number.mp));

        // A rightward swipe on the first page is expected to leave one shown rather than wrapping
        // back to nine.
        swipe(counting, 50, 300);
        assertTrue("the first page does not go back", shows(pages, R.id.one));
    }

    @Test
    public void theCountingRevealsTheNineCardsWithTheirSounds() {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Number_Demo counting = start(Number_Demo.class);
        // Five seconds are enough for all nine cards to appear and the last name to be shown. The
        // first two created players are not checked here; the eight after them name two to nine in
        // order. Players 1 to 8 must have been released, in the END state.
        idle(5000);
        for (int card : new int[]{R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine})
            assertEquals(View.VISIBLE, counting.findViewById(card).getVisibility());
        assertEquals("NINE", counting.number_text.getText().toString());
        List<String> sounds = new ArrayList<>();
        for (MediaPlayer player : players)
            sounds.add(soundOf(player));
        assertEquals(List.of("two_a", "three_a", "four_a", "five_a", "six_a", "seven_a", "eight_a", "nine_a"),
                sounds.subList(2, 10));
        for (MediaPlayer finished : players.subList(1, 9))
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(finished).getState());
    }

    @Test
    public void aSecondDigitTappedDuringTheFirstKeepsPlaying() {
        Number_Demo counting = start(Number_Demo.class);
        // clickSound is replaced on each tap. With 500 ms sounds and taps at 0 and 200 ms, at 550
        // ms the first has ended and been released, while the second, started at 200 ms, is still
        // playing.
        counting.number1.performClick();
        MediaPlayer one = counting.clickSound;
        idle(200);
        counting.number2.performClick();
        MediaPlayer two = counting.clickSound;
        idle(350);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(two).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(one).getState());
    }
}
