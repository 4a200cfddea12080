package com.melvolio.alphabet.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.DragEvent;

import com.melvolio.alphabet.AppTest;
import com.melvolio.alphabet.R;
import com.utilities.Constants;

import org.junit.Test;

public class MathTest extends AppTest {

    private static boolean drop(MatchingShape game, int dragged, int target) {
        DragEvent event = DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0,
                game.findViewById(dragged), null, null, null, null, false);
        return game.onDrag(game.findViewById(target), event);
    }

    @Test
    public void matchingShapeCountsEachPictureOnItsTwinAndFourOpenTheDifferences() {
        MatchingShape game = start(MatchingShape.class);
        assertFalse(drop(game, R.id.iv1, R.id.iv6));
        assertTrue(game.wrongPlay.isPlaying());
        int[][] twins = {{R.id.iv1, R.id.iv7}, {R.id.iv2, R.id.iv6}, {R.id.iv9, R.id.iv4}, {R.id.iv10, R.id.iv5}};
        for (int[] pair : twins) {
            assertTrue(drop(game, pair[0], pair[1]));
            assertNull(game.findViewById(pair[0]));
        }
        assertEquals(4, game.match);
        Constants.PLUS_CALCULATE_GAME = true;
        game.onDrag(game.findViewById(R.id.iv7), DragEvent.obtain(DragEvent.ACTION_DRAG_ENDED, 0, 0, 0, 0, 0,
                null, null, null, null, null, true));
        idle(3000);
        assertFalse(Constants.PLUS_CALCULATE_GAME);
        assertEquals(CalculationGameActivity.class, started(game));
    }
}
