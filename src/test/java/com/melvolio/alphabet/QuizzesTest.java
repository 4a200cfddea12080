/*
 * Exercises the picture quiz, the letter quiz and the memory card game by tapping their image
 * slots and reading the quizzes' static option and question lists. The pick helper finds a slot by
 * comparing list entries with the answer, so list positions and on-screen slots must match index
 * for index. The right-pick and round helpers swap entries in those static lists before tapping,
 * which is why each test starts its own quiz screen first. Time is moved on with idle so that
 * sounds, animations and screen changes can be checked at fixed points.
 */
package com.melvolio.alphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.melvolio.alphabet.math.CalculationGameActivity;
import com.utilities.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuizzesTest extends AppTest {

    /**
     * The four answer slots, in the same order as a quiz's option list; a list position is turned
     * into a view through this array.
     */
    private static final int[] SLOTS = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4};

    /** Picks the right answer (or a wrong one) from the four options and taps it. */
    private static int pick(Activity quiz, ArrayList<Integer> options, int answer, boolean right) {
        // Walks from slot 0 until whether the option equals the answer matches the wanted outcome.
        // For example, with options 5, 9, 2, 7 and answer 9, a right pick stops at slot 1 and a
        // wrong pick at slot 0. If no slot qualifies, the walk runs off the list and throws.
        int slot = 0;
        while ((options.get(slot) == answer) != right)
            slot++;
        quiz.findViewById(SLOTS[slot]).performClick();
        return slot;
    }

    /**
     * A right tap must play the right sound, run the picked picture's frame animation and disable
     * the other slots. The next screen must open only once, between 2900 and 3100 ms later.
     */
    private static void assertRightPickCelebratesThenOpens(Activity quiz, ArrayList<Integer> options,
            ArrayList<Integer> questions, MediaPlayer rightSound, Class<?> next) {
        // The first slot reuses the screen's right sound; put the answer there.
        Collections.swap(options, 0, options.indexOf(questions.get(0)));
        pick(quiz, options, questions.get(0), true);
        assertTrue(rightSound.isPlaying());
        ImageView picked = (ImageView) quiz.findViewById(R.id.iv1);
        assertTrue(((AnimationDrawable) picked.getBackground()).isRunning());
        assertFalse(quiz.findViewById(R.id.iv2).isEnabled());
        // Nothing has started at 2900 ms, but by 3100 ms the given screen has, so the switch falls
        // inside that window.
        idle(2900);
        assertNull(started(quiz));
        idle(200);
        assertEquals(next, started(quiz));
    }

    /**
     * A wrong tap plays the wrong sound and gives the slot holding the real answer an animation
     * that is gone after 300 ms, with no screen change.
     */
    private static void assertWrongPickShakesTheRightPicture(Activity quiz, ArrayList<Integer> options,
            int answer, MediaPlayer wrongSound) {
        pick(quiz, options, answer, false);
        assertTrue(wrongSound.isPlaying());
        // Finds the answer's slot by its place in the option list, not the slot that was tapped.
        ImageView right = (ImageView) quiz.findViewById(SLOTS[options.indexOf(answer)]);
        assertNotNull(right.getAnimation());
        idle(300);
        assertNull(right.getAnimation());
        assertNull(started(quiz));
    }

    @Test
    public void findImageAsksForTheLettersPictureAndSaysTheWord() {
        FindImage quiz = start(FindImage.class);
        assertEquals(4, FindImage.option.size());
        assertTrue(FindImage.option.contains(FindImage.in.get(0)));
        String word = quiz.question_hint.getText().toString();
        // The spoken clip is expected to be named after the hint word, lowercased and with hyphens
        // removed.
        assertEquals(word.toLowerCase().replace("-", ""), soundOf(quiz.mediaPlayer));
        assertNotNull(quiz.question.getDrawable());
        for (int slot : SLOTS)
            assertNotNull(((ImageView) quiz.findViewById(slot)).getDrawable());
    }

    @Test
    public void findImageRightPickOpensFindLetter() {
        FindImage quiz = start(FindImage.class);
        assertRightPickCelebratesThenOpens(quiz, FindImage.option, FindImage.in, quiz.rit, FindLetter.class);
    }

    @Test
    public void findImageWrongPickShakesTheRightPicture() {
        FindImage quiz = start(FindImage.class);
        assertWrongPickShakesTheRightPicture(quiz, FindImage.option, FindImage.in.get(0), quiz.wrong);
    }

    @Test
    public void bothQuizzesSayAWordThatHasASpace() {
        // Puts a space after the first letter of every word in the word table, so "cat" becomes "c
        // at". Both quizzes must still find the clip once spaces and hyphens are stripped.
        changeWords("UPDATE word SET word = substr(word, 1, 1) || ' ' || substr(word, 2)");
        FindImage pictures = start(FindImage.class);
        assertEquals(pictures.question_hint.getText().toString().toLowerCase().replace(" ", "").replace("-", ""),
                soundOf(pictures.mediaPlayer));
        FindLetter letters = start(FindLetter.class);
        assertEquals(letters.question_text.toLowerCase().replace(" ", "").replace("-", ""), soundOf(letters.mediaPlayer));
    }

    /**
     * Three misses on the second to fourth slots, then each round's right pick and a return from
     * the game it opens, ending on the result.
     */
    private static AlertDialog playEveryRound(ActivityController<? extends Activity> screen,
            ArrayList<Integer> options, ArrayList<Integer> questions) {
        Activity quiz = screen.get();
        // Moving round one's answer to slot 0 makes slots 1 to 3 the three misses tapped next.
        Collections.swap(options, 0, options.indexOf(questions.get(0)));
        for (int slot = 1; slot < 4; slot++)
            quiz.findViewById(SLOTS[slot]).performClick();
        // Nine rounds. Before each one the last slot must be tappable again, which shows the
        // previous celebration has ended. The pause-to-resume cycle stands for coming back to the
        // quiz from the game each right pick opens.
        for (int round = 0; round < 9; round++) {
            assertTrue(quiz.findViewById(R.id.iv4).isEnabled());
            pick(quiz, options, questions.get(round), true);
            idle(3000);
            assertNotNull(started(quiz));
            screen.pause().stop().restart().start().resume();
        }
        // The quiz's result is read from the most recent alert dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void bothQuizzesGoThroughTheirRoundsAndEndOnTheScoreForThreeMisses() {
        for (Class<? extends Activity> kind : List.of(FindImage.class, FindLetter.class)) {
            // Each kind gets its own controller, because playEveryRound cycles the screen's
            // lifecycle through it.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(kind).setup();
            Activity quiz = screen.get();
            AlertDialog result = kind == FindImage.class ? playEveryRound(screen, FindImage.option, FindImage.in)
                    : playEveryRound(screen, FindLetter.option, FindLetter.in);
            // This is the message the quiz shows after three misses.
            assertEquals("you can do much better. i know it for sure", shadowOf(result).getMessage().toString());
            result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Lets the dialog's click take effect before checking that the quiz closes.
            idle(0);
            assertTrue(quiz.isFinishing());
        }
    }

    @Test
    public void findLetterRightPickOpensTheMemoryGame() {
        FindLetter quiz = start(FindLetter.class);
        assertNotNull(quiz.question.getDrawable());
        assertRightPickCelebratesThenOpens(quiz, FindLetter.option, FindLetter.in, quiz.rit, Memory_game.class);
    }

    @Test
    public void findLetterWrongPickShakesTheRightLetter() {
        FindLetter quiz = start(FindLetter.class);
        assertWrongPickShakesTheRightPicture(quiz, FindLetter.option, FindLetter.in.get(0), quiz.wrong);
    }

    /**
     * Gives the resource the slot's picture was created from, which tells a face-down card from a
     * face-up one.
     */
    private static int cardBack(Memory_game game, int slot) {
        return shadowOf(((ImageView) game.findViewById(SLOTS_8[slot])).getDrawable()).getCreatedFromResId();
    }

    /**
     * Finds the other slot holding the same picture. indexOf gives the first occurrence, so when
     * that is the slot itself, the last occurrence is its twin. For example, a track starting 3,
     * 1, 3 gives 2 for slot 0 and 0 for slot 2.
     */
    private static int twinOf(Memory_game game, int slot) {
        Integer picture = game.image_track.get(slot);
        int twin = game.image_track.indexOf(picture);
        return twin == slot ? game.image_track.lastIndexOf(picture) : twin;
    }

    /**
     * The eight card slots, matched by index to image_track.
     */
    private static final int[] SLOTS_8 = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7, R.id.iv8};

    @Test
    public void memoryGameTurnsBackTwoDifferentCardsAndFourPairsOpenTheSums() {
        // Cleared first, so the final check shows that the game set it.
        Constants.PLUS_CALCULATE_GAME = false;
        Memory_game game = start(Memory_game.class);
        // The face-down resource, read from the game's ar array at its id.
        int back = game.ar[game.id];
        // other moves forward until its picture differs from slot 0's, so the first two taps are a
        // mismatch.
        int first = 0, other = game.image_track.indexOf(game.image_track.get(0)) == 0 ? 1 : 0;
        while (game.image_track.get(other).equals(game.image_track.get(first)))
            other++;
        click(game, SLOTS_8[first]);
        click(game, SLOTS_8[other]);
        assertNotEquals(back, cardBack(game, first));
        // Picks the lowest slot whose card and twin both avoid the two mismatched slots, so its
        // two taps form a fresh match.
        int pair = 0;
        while (pair == first || pair == other || twinOf(game, pair) == first || twinOf(game, pair) == other)
            pair++;
        click(game, SLOTS_8[pair]);
        click(game, SLOTS_8[twinOf(game, pair)]);
        // After 500 ms the mismatched cards are face down again, while the fresh pair stays up.
        idle(500);
        assertEquals(back, cardBack(game, first));
        assertEquals(back, cardBack(game, other));
        assertNotEquals("a pair found at once stays up", back, cardBack(game, pair));

        // Matches the remaining pairs by tapping each slot whose twin lies after it and skipping
        // the pair already found. Slots that are their picture's last occurrence are second halves
        // already handled.
        for (int slot = 0; slot < 8; slot++) {
            int twin = game.image_track.lastIndexOf(game.image_track.get(slot));
            if (twin == slot || slot == pair)
                continue;
            click(game, SLOTS_8[slot]);
            click(game, SLOTS_8[twin]);
        }
        // Eight cards make four pairs.
        assertEquals(4, game.correct);
        // 1500 ms after the last pair, the game has set the addition flag and opened the sums
        // game.
        idle(1500);
        assertTrue(Constants.PLUS_CALCULATE_GAME);
        assertEquals(CalculationGameActivity.class, started(game));
    }
}
