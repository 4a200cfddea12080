/*
 * Tests the sums menu, the addition and subtraction screen, the calculation game and the shape
 * matching game. Screens are read through the drawable resource each ImageView was created from.
 * Number n maps to the drawable named number_n, so a shown digit is checked by comparing resource
 * ids. Modes pass between screens through static flags in Constants, which the tests set before
 * starting a screen and read after taps.
 */
package com.melvolio.alphabet.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;

import com.melvolio.alphabet.Number_Demo;

import com.melvolio.alphabet.AppTest;
import com.melvolio.alphabet.R;
import com.utilities.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class MathTest extends AppTest {

    /**
     * The four answer slots, indexed like each screen's option list.
     */
    private static final int[] OPTIONS = {R.id.ivOption1, R.id.ivOption2, R.id.ivOption3, R.id.ivOption4};

    private static int resourceOf(android.app.Activity screen, int view) {
        return shadowOf(((ImageView) screen.findViewById(view)).getDrawable()).getCreatedFromResId();
    }

    private static int number(android.app.Activity screen, int n) {
        // Gives the id of the drawable named number_ followed by n, or 0 when no such drawable
        // exists, as getIdentifier returns.
        return screen.getResources().getIdentifier("number_" + n, "drawable", screen.getPackageName());
    }

    @Test
    public void theSumsMenuOpensTheCountingAndBothModes() {
        AdditionSubtractionActivity menu = start(AdditionSubtractionActivity.class);
        click(menu, R.id.iv1);
        assertEquals(Number_Demo.class, started(menu));
        click(menu, R.id.iv2);
        assertEquals(AddSubActivity.class, started(menu));
        // The second control selects addition through the static flag, and the third selects
        // subtraction.
        assertTrue(Constants.ADDITION_GAME_START);
        click(menu, R.id.iv3);
        assertEquals(AddSubActivity.class, started(menu));
        assertFalse(Constants.ADDITION_GAME_START);
    }

    private static void assertSumsInMode(boolean addition) {
        // Set before the screen starts, so the new screen picks up this mode.
        Constants.ADDITION_GAME_START = addition;
        AddSubActivity sums = start(AddSubActivity.class);
        int result = sums.resultNumber;
        assertEquals(addition ? sums.calculatedNumber1 + sums.calculatedNumber2
                : sums.calculatedNumber1 - sums.calculatedNumber2, result);
        assertEquals(addition ? R.drawable.ic_plus : R.drawable.ic_min, resourceOf(sums, R.id.ivPlusMinSign));
        assertEquals(number(sums, sums.calculatedNumber1), resourceOf(sums, R.id.ivNumber1));

        // Finds the first option that differs from the result. For example, options 7, 4, 9, 2
        // with result 7 give slot 1.
        int wrong = 0;
        while (sums.option.get(wrong) == result)
            wrong++;
        click(sums, OPTIONS[wrong]);
        assertTrue(sums.wrongSoundPlay.isPlaying());
        // A wrong tap leaves the question mark in the result place.
        assertEquals(R.drawable.ic_question, resourceOf(sums, R.id.ivResult));

        // The right tap shows the result digit and disables the options. After 4000 ms the screen
        // resets to a new sum whose result is again among the options.
        click(sums, OPTIONS[sums.option.indexOf(result)]);
        assertTrue(played(sums.rightSoundPlay));
        assertEquals(number(sums, result), resourceOf(sums, R.id.ivResult));
        assertFalse(sums.findViewById(R.id.ivOption1).isEnabled());
        idle(4000);
        assertEquals(R.drawable.ic_question, resourceOf(sums, R.id.ivResult));
        assertTrue(sums.findViewById(R.id.ivOption1).isEnabled());
        assertTrue(sums.option.contains(sums.resultNumber));
    }

    @Test
    public void aRightSumShowsTheAnswerAndBringsANewOneAndAWrongOnePlaysTheWrongSound() {
        assertSumsInMode(true);
        assertSumsInMode(false);
    }

    /** The option that shows this number. */
    private static int slotShowing(android.app.Activity screen, int n) {
        // Scans the four slots for the one whose picture is the drawable for n. If none matches,
        // the scan runs past the fourth slot and throws.
        int slot = 0;
        while (resourceOf(screen, OPTIONS[slot]) != number(screen, n))
            slot++;
        return slot;
    }

    /**
     * END is the state a Robolectric shadow player reaches once released.
     */
    private static void assertReleased(android.media.MediaPlayer... players) {
        for (android.media.MediaPlayer player : players)
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void eachSumScreenKeepsItsOwnOptionsAndReleasesItsSoundsWhenClosed() {
        // Kept as a controller so that this screen can be destroyed later.
        ActivityController<AddSubActivity> sums = Robolectric.buildActivity(AddSubActivity.class).setup();
        AddSubActivity first = sums.get();
        int slot = slotShowing(first, first.resultNumber);
        AddSubActivity second;
        // Starts more screens until one shows a different number in that slot. If the option list
        // were shared, the first screen's tap would then no longer land on its answer.
        do second = start(AddSubActivity.class); while (second.option.get(slot) == first.resultNumber);
        click(first, OPTIONS[slot]);
        assertTrue(played(first.rightSoundPlay));
        // Destroying the first screen must release both of its players.
        sums.destroy();
        assertReleased(first.rightSoundPlay, first.wrongSoundPlay);

        ActivityController<CalculationGameActivity> games = Robolectric.buildActivity(CalculationGameActivity.class).setup();
        CalculationGameActivity game = games.get();
        slot = slotShowing(game, game.resultNumber);
        CalculationGameActivity other;
        do other = start(CalculationGameActivity.class); while (other.option.get(slot) == game.resultNumber);
        click(game, OPTIONS[slot]);
        assertTrue(played(game.rightSoundPlay));
        games.destroy();
        assertReleased(game.rightSoundPlay, game.wrongSoundPlay);
    }

    @Test
    public void theCalculationGameMovesOnToMatchingAfterASumAndToFindImageAfterADifference() {
        // Index 0 follows an addition round and index 1 a subtraction round.
        Class<?>[] next = {MatchingShape.class, com.melvolio.alphabet.FindImage.class};
        for (boolean plus : new boolean[]{true, false}) {
            Constants.PLUS_CALCULATE_GAME = plus;
            CalculationGameActivity game = start(CalculationGameActivity.class);
            assertEquals(plus ? R.drawable.ic_plus : R.drawable.ic_min, resourceOf(game, R.id.ivPlusMinSign));
            click(game, OPTIONS[game.option.indexOf(game.resultNumber)]);
            assertEquals(number(game, game.resultNumber), resourceOf(game, R.id.ivResult));
            // 3000 ms after a right answer, the next screen has opened.
            idle(3000);
            assertEquals(next[plus ? 0 : 1], started(game));
        }
    }

    /**
     * Builds a drop of the dragged view onto the target and calls the game's drag listener
     * directly. The return value tells whether the drop was accepted.
     */
    private static boolean drop(MatchingShape game, int dragged, int target) {
        DragEvent event = DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0,
                game.findViewById(dragged), null, null, null, null, false);
        return game.onDrag(game.findViewById(target), event);
    }

    @Test
    public void matchingShapeCountsEachPictureOnItsTwinAndFourOpenTheDifferences() {
        MatchingShape game = start(MatchingShape.class);
        // iv1 and iv6 are not twins, so the drop is refused and the wrong sound plays.
        assertFalse(drop(game, R.id.iv1, R.id.iv6));
        assertTrue(game.wrongPlay.isPlaying());
        // Each pair is a source slot and the target slot showing the same picture.
        int[][] twins = {{R.id.iv1, R.id.iv7}, {R.id.iv2, R.id.iv6}, {R.id.iv9, R.id.iv4}, {R.id.iv10, R.id.iv5}};
        for (int[] pair : twins) {
            assertTrue(drop(game, pair[0], pair[1]));
            // An accepted picture's view is no longer in the layout.
            assertNull(game.findViewById(pair[0]));
        }
        assertEquals(4, game.match);
        // Set to true so the test can see the game clear it.
        Constants.PLUS_CALCULATE_GAME = true;
        // A drag end reaches every target, yet the four calls must still lead to a single screen
        // start, as the last check shows.
        for (int target : new int[]{R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7})
            game.onDrag(game.findViewById(target), DragEvent.obtain(DragEvent.ACTION_DRAG_ENDED, 0, 0, 0, 0, 0,
                    null, null, null, null, null, true));
        idle(3000);
        assertFalse(Constants.PLUS_CALCULATE_GAME);
        assertEquals(CalculationGameActivity.class, started(game));
        assertNull("the end of a drag reaches every target, and the next screen opens once", started(game));
    }
}
