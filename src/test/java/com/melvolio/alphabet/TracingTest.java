/*
 * Checks the tracing screen as opened from the home menu and from the number menu. The guide
 * character steps and wraps with the next and back controls, the hint control hides and restores
 * it, and a drawn stroke reveals a clear control. openFrom taps a menu control, lets 700 ms pass,
 * and starts the canvas screen with the intent the menu sent.
 */
package com.melvolio.alphabet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

public class TracingTest extends AppTest {

    private static AndroidCanvasExample openFrom(android.app.Activity menu, int control) {
        menu.findViewById(control).performClick();
        // Moves time on 700 ms so that the menu's launch has happened before the intent is read.
        idle(700);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(AndroidCanvasExample.class, classOf(intent));
        // Starts the screen with the exact intent the menu sent.
        return start(AndroidCanvasExample.class, intent);
    }

    private static CanvasView canvas(AndroidCanvasExample tracing) {
        return (CanvasView) tracing.findViewById(R.id.canvas);
    }

    @Test
    public void lettersStepAndWrapBothWays() {
        AndroidCanvasExample tracing = openFrom(start(MainManu.class), R.id.iv2);
        assertEquals('A', canvas(tracing).c);
        click(tracing, R.id.next);
        assertEquals('B', canvas(tracing).c);
        // Two backs from B go to A and then wrap to Z.
        click(tracing, R.id.back);
        click(tracing, R.id.back);
        assertEquals('Z', canvas(tracing).c);
        click(tracing, R.id.next);
        assertEquals('A', canvas(tracing).c);
    }

    @Test
    public void hintHidesAndShowsTheGuideAndDrawingShowsTheClearControl() {
        AndroidCanvasExample tracing = openFrom(start(MainManu.class), R.id.iv2);
        CanvasView canvas = canvas(tracing);
        // flag is static, so it is reset to give the hint toggling a known starting state.
        CanvasView.flag = 0;
        click(tracing, R.id.hint);
        // A hidden guide is held as a space.
        assertEquals(' ', canvas.c);
        click(tracing, R.id.hint);
        assertEquals('A', canvas.c);
        click(tracing, R.id.hint);
        click(tracing, R.id.next);
        assertEquals("a hidden guide still steps", 'B', canvas.c);

        View clear = tracing.findViewById(R.id.dust);
        assertEquals(View.INVISIBLE, clear.getVisibility());
        // A down, move and up sequence from (50, 50) to (90, 120) counts as a drawn stroke.
        long now = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 90, 120, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 90, 120, 0));
        assertEquals(View.VISIBLE, clear.getVisibility());
        click(tracing, R.id.dust);
        assertEquals(View.INVISIBLE, clear.getVisibility());
        // Clearing the drawing keeps the current guide character.
        assertEquals('B', canvas.c);
    }

    @Test
    public void digitsFromTheNumberMenuWrapNineToOneAndBack() {
        NumberManu menu = start(NumberManu.class);
        AndroidCanvasExample tracing = openFrom(menu, R.id.write);
        assertEquals('1', canvas(tracing).c);
        // Digits run from 1 to 9: back from 1 wraps to 9, and eight nexts from 1 reach 9.
        click(tracing, R.id.back);
        assertEquals('9', canvas(tracing).c);
        click(tracing, R.id.next);
        assertEquals('1', canvas(tracing).c);
        for (int i = 0; i < 8; i++)
            click(tracing, R.id.next);
        assertEquals('9', canvas(tracing).c);
        click(tracing, R.id.next);
        assertEquals('1', canvas(tracing).c);

        // Opening from the home menu afterwards must give letters again, so digit mode does not
        // carry over.
        AndroidCanvasExample letters = openFrom(start(MainManu.class), R.id.iv2);
        assertEquals("the next tracing from the home screen is of letters", 'A', canvas(letters).c);
    }
}
