package com.melvolio.alphabet;

import static org.junit.Assert.assertEquals;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.GridView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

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
        digits.performItemClick(digits.getChildAt(2), 2, 2);
        assertEquals("three_a", soundOf(created.get(0)));
        assertEquals(true, created.get(0).isPlaying());
        click(grid, R.id.btn_number);
        assertEquals(Learn_number.class, started(grid));
    }

    private static void swipe(Learn_number counting, float fromX, float toX) {
        counting.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, fromX, 100, 0));
        counting.onTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void aSwipeChangesThePageAndPlaysItsSounds() {
        Learn_number counting = start(Learn_number.class);
        ViewFlipper pages = (ViewFlipper) counting.findViewById(R.id.viewflipper);
        assertEquals("one_a", soundOf(Learn_number.mp));
        idle(600);
        assertEquals("bee", soundOf(Learn_number.mp2));

        swipe(counting, 300, 50);
        assertEquals(9, pages.getDisplayedChild());
        assertEquals("two_a", soundOf(Learn_number.mp));
        idle(600);
        assertEquals("flower", soundOf(Learn_number.mp2));

        swipe(counting, 50, 300);
        assertEquals(0, pages.getDisplayedChild());
        swipe(counting, 50, 300);
        assertEquals("the first page does not go back", 0, pages.getDisplayedChild());
    }

    @Test
    public void theCountingRevealsTheNineCardsWithTheirSounds() {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Number_Demo counting = start(Number_Demo.class);
        idle(5000);
        for (int card : new int[]{R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine})
            assertEquals(View.VISIBLE, counting.findViewById(card).getVisibility());
        assertEquals("NINE", counting.number_text.getText().toString());
        List<String> sounds = new ArrayList<>();
        for (MediaPlayer player : players)
            sounds.add(soundOf(player));
        assertEquals(List.of("two_a", "three_a", "four_a", "five_a", "six_a", "seven_a", "eight_a", "nine_a"),
                sounds.subList(2, 10));
    }
}
