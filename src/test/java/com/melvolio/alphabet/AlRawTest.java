/*
 * Robolectric tests of the letter screen Al_Raw: its opening letter and word list, the letter and
 * word sounds, swipe navigation with wrap-around, the thumbnail strip, the auto-scroll and the
 * hand-off to the tracing screen. The helpers read the screen's public fields: shownWord gives the
 * displayed word, and isWordOf checks it against the current letter's list. Sounds are identified
 * by raw resource name through soundOf. The clock is moved with idle, and AppTest makes every
 * sound last 500 ms.
 */
package com.melvolio.alphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.model.Word;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

public class AlRawTest extends AppTest {

    /** A finger's swipe, given to the window at the swipe area's place on screen. */
    private static void swipe(Al_Raw screen, float dx, float dy) {
        // The gesture is centred on the lion view in window coordinates, because
        // dispatchTouchEvent on the activity routes events by window position.
        View area = screen.findViewById(R.id.lion);
        int[] at = new int[2];
        area.getLocationInWindow(at);
        float x = at[0] + area.getWidth() / 2f, y = at[1] + area.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Three moves at quarter steps 25 ms apart, then the lift at the full distance at 100 ms;
        // for dx 150 the moves land at 37.5, 75 and 112.5, and the lift at 150.
        for (int i = 1; i <= 3; i++)
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 25 * i, MotionEvent.ACTION_MOVE,
                    x + dx * i / 4, y + dy * i / 4, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private static String shownWord(Al_Raw screen) {
        return screen.person_name_detail.getText().toString();
    }

    private static boolean isWordOf(Al_Raw screen, String word) {
        // The stored native forms are uppercased before comparing, because the on-screen word is
        // expected in capitals.
        for (Word w : screen.wordByLetterList)
            if (w.getWordNative().toUpperCase().equals(word))
                return true;
        return false;
    }

    @Test
    public void opensOnAWithItsPicturesThenSaysTheLetterAndTheWord() {
        Al_Raw screen = start(Al_Raw.class);
        assertEquals("a", screen.currentLetter);
        assertEquals(26, Alphabt.image_id.size());
        assertTrue(isWordOf(screen, shownWord(screen)));
        for (int id : new int[]{R.id.person_name, R.id.person_photo, R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4})
            assertNotNull(((ImageView) screen.findViewById(id)).getDrawable());
        // The letter plays at once on mp1; idling 600 ms, past the 500 ms letter sound, lets the
        // word's player on mp2 be made.
        assertEquals("a", soundOf(screen.mp1));
        idle(600);
        assertEquals(shownWord(screen).toLowerCase(), soundOf(screen.mp2));

        // image_id is static, so a second visit would grow the list past 26 without the isEmpty
        // guard in WordList.load_data.
        start(Al_Raw.class);
        assertEquals("a second visit adds no thumbnails", 26, Alphabt.image_id.size());
    }

    @Test
    public void swipesChangeTheLetterWrappingAndTheWord() {
        Al_Raw screen = start(Al_Raw.class);
        // A rightward swipe steps back, and from a it wraps to z; leftward swipes step forward.
        swipe(screen, 150, 0);
        assertEquals("z", screen.currentLetter);
        swipe(screen, -150, 0);
        assertEquals("a", screen.currentLetter);
        swipe(screen, -150, 0);
        assertEquals("b", screen.currentLetter);
        assertTrue(isWordOf(screen, shownWord(screen)));

        // The asserted indexes pin where vertical swipes land: one downward swipe shows word 1,
        // and two upward swipes after it show word 3.
        swipe(screen, 0, 150);
        assertEquals(screen.wordByLetterList.get(1).getWordNative().toUpperCase(), shownWord(screen));
        swipe(screen, 0, -150);
        swipe(screen, 0, -150);
        assertEquals(screen.wordByLetterList.get(3).getWordNative().toUpperCase(), shownWord(screen));
        // A 20 by 10 pixel move is expected to stay below the distance the screen treats as a
        // swipe.
        swipe(screen, 20, 10);
        assertEquals("a short move changes nothing", "b", screen.currentLetter);
    }

    @Test
    public void aWordSlotShowsThatWordAndSaysIt() {
        Al_Raw screen = start(Al_Raw.class);
        // Lets the opening letter-and-word pair run its course before the tap.
        idle(1200);
        click(screen, R.id.iv3);
        assertEquals(screen.wordByLetterList.get(2).getWordNative().toUpperCase(), shownWord(screen));
        assertEquals("a", soundOf(screen.mp1));
        idle(600);
        assertEquals(screen.wordByLetterList.get(2).getWordNative(), soundOf(screen.mp2));
    }

    @Test
    public void aSecondWordTappedBeforeTheFirstEndsKeepsEachWordAndItsPlayer() {
        Al_Raw screen = start(Al_Raw.class);
        idle(1200);
        List<MediaPlayer> players = new ArrayList<>();
        // Players are recorded in creation order. With taps at 0 and 200 ms and idle up to 1050
        // ms, the first word starts after the first letter, near 500 ms, and ends and is released
        // near 1000 ms. The second word, starting near 700 ms, is still playing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        click(screen, R.id.iv1);
        idle(200);
        click(screen, R.id.iv3);
        idle(850);
        ShadowMediaPlayer.setCreateListener(null);
        // Two letter sounds, then the first word and the second.
        assertEquals(screen.wordByLetterList.get(0).getWordNative(), soundOf(players.get(2)));
        assertEquals(screen.wordByLetterList.get(2).getWordNative(), soundOf(players.get(3)));
        assertTrue("the first pair's end leaves the second word playing", players.get(3).isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(2)).getState());
    }

    @Test
    public void aLetterWithoutWordsStillOpens() {
        // Removes the rows with a_id 2, which the test then expects to leave letter b with no
        // words.
        changeWords("DELETE FROM word WHERE a_id = 2");
        Al_Raw screen = start(Al_Raw.class);
        swipe(screen, -150, 0);
        assertEquals("b", screen.currentLetter);
        assertTrue(screen.wordByLetterList.isEmpty());
    }

    @Test
    public void aThumbnailPicksItsLetter() {
        Al_Raw screen = start(Al_Raw.class);
        LinearLayout strip = (LinearLayout) screen.findViewById(R.id.horiztonal_outer_layout_id);
        assertEquals(26, strip.getChildCount());
        // Children are in letter order from zero, so index 3 is d.
        strip.getChildAt(3).performClick();
        idle(100);
        assertEquals("d", screen.currentLetter);
    }

    @Test
    public void theStripScrollsOnEachTickAndStartsOverPastItsEnd() {
        Al_Raw screen = start(Al_Raw.class);
        // The timer is stopped so that only the manual calls below move the strip; each Timer_Tick
        // run scrolls one pixel, as two runs add 2.
        screen.stopAutoScrolling();
        HorizontalScrollView scroller = (HorizontalScrollView) screen.findViewById(R.id.horiztonal_scrollview_id);
        // The loop count comes from the strip's measured width less 512; after that many steps the
        // scroll is expected to have started over, below 5.
        int bound = screen.findViewById(R.id.horiztonal_outer_layout_id).getMeasuredWidth() - 512;
        int before = scroller.getScrollX();
        screen.Timer_Tick.run();
        screen.Timer_Tick.run();
        assertEquals(before + 2, scroller.getScrollX());
        for (int i = 0; i < bound; i++)
            screen.moveScrollView();
        assertTrue(scroller.getScrollX() < 5);
    }

    @Test
    public void theWriteControlTracesTheShownWordsFirstLetter() {
        Al_Raw screen = start(Al_Raw.class);
        click(screen, R.id.write);
        // The tracing screen copies the draw extra into the static draw_char before
        // setContentView, so the CanvasView built from the layout reads the same character into c.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(AndroidCanvasExample.class, classOf(intent));
        assertEquals(shownWord(screen).charAt(0), intent.getCharExtra("draw", ' '));
        AndroidCanvasExample tracing = start(AndroidCanvasExample.class, intent);
        assertEquals(shownWord(screen).charAt(0), ((CanvasView) tracing.findViewById(R.id.canvas)).c);
    }
}
