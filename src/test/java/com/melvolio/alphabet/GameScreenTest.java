/*
 * Checks that each GameScreen button opens its game only after a delay: nothing is started at the
 * tap, and the game is started once 700 ms have passed. A fresh menu for each button keeps the
 * started intents apart.
 */
package com.melvolio.alphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class GameScreenTest extends AppTest {

    @Test
    public void itsThreeButtonsOpenTheirGames() {
        int[] buttons = {R.id.iv1, R.id.iv2, R.id.iv3};
        Class<?>[] games = {FindImage.class, FindLetter.class, Memory_game.class};
        for (int i = 0; i < 3; i++) {
            GameScreen menu = start(GameScreen.class);
            menu.findViewById(buttons[i]).performClick();
            assertNull(started(menu));
            idle(700);
            assertEquals(games[i], started(menu));
        }
    }
}
