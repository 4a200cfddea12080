/*
 * Tests of the body screens. Bodyfull offers a head, body and leg group, and BodyView shows a
 * group's labelled part cards and plays the part sounds. openGroup taps a group on Bodyfull and
 * starts BodyView with the intent that tap produced. assertPlaysInTurn records the players a tap
 * on the main picture creates and checks their sounds and the label colours.
 */
package com.melvolio.alphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BodyTest extends AppTest {

    private static final int[] LABELS = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6};

    private static BodyView openGroup(int label) {
        Bodyfull body = start(Bodyfull.class);
        click(body, label);
        Intent intent = shadowOf(body).getNextStartedActivity();
        assertEquals(BodyView.class, classOf(intent));
        return start(BodyView.class, intent);
    }

    private static int colour(BodyView view, int label) {
        return ((TextView) view.findViewById(label)).getCurrentTextColor();
    }

    /** A tap on the picture plays the parts in turn, each label turning red, then green. */
    private static void assertPlaysInTurn(BodyView view, String... parts) {
        int red = view.getResources().getColor(R.color.text_color_red);
        int green = view.getResources().getColor(R.color.text_color_green);
        // Waits out the run that starts by itself after opening, so that only the tap's run is
        // recorded; 600 ms are allowed per part.
        idle(1000 + 600 * parts.length);
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        view.main.performClick();
        // The first label turns red as soon as the tap is handled, before any time passes.
        assertEquals(red, colour(view, LABELS[0]));
        idle(600 * parts.length);
        ShadowMediaPlayer.setCreateListener(null);
        List<String> played = new ArrayList<>();
        for (MediaPlayer player : players)
            played.add(soundOf(player));
        assertEquals(Arrays.asList(parts), played);
        for (int i = 0; i < parts.length; i++)
            assertEquals(green, colour(view, LABELS[i]));
    }

    @Test
    public void eachGroupShowsItsLabelsAndPlaysItsPartsInTurn() {
        BodyView head = openGroup(R.id.head_text);
        assertLabels(head, "EYE", "NOSE", "TONGUE", "TEETH", "HAIR", "EAR");
        assertPlaysInTurn(head, "eye", "nose", "tongue", "teeth", "hair", "ear");

        BodyView body = openGroup(R.id.body_text);
        assertLabels(body, "ARM", "CHEST", "HAND", "THROAT", "NAVEL", "BELLY");
        // In the body group the THROAT label plays the sound named neck, so labels and sound names
        // are checked separately.
        assertPlaysInTurn(body, "arm", "chest", "hand", "neck", "navel", "belly");

        BodyView legs = openGroup(R.id.leg_text);
        assertLabels(legs, "LEG", "KNEE", "TOE");
        // The leg group uses only three cards; the teeth and ear cards are expected to be hidden
        // with GONE rather than left empty.
        assertEquals(View.GONE, legs.findViewById(R.id.teeth).getVisibility());
        assertEquals(View.GONE, legs.findViewById(R.id.ear).getVisibility());
        assertPlaysInTurn(legs, "leg", "knee", "toe");
    }

    private static void assertLabels(BodyView view, String... labels) {
        for (int i = 0; i < labels.length; i++)
            assertEquals(labels[i], ((TextView) view.findViewById(LABELS[i])).getText().toString());
    }

    @Test
    public void leavingBeforeThePartsStartHoldsThemUntilTheReturn() {
        // BodyView started with no group extra is expected to show the head group, whose first
        // part is eye.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BodyView.class);
        // Not made visible: drawing the window can move the test clock on by itself.
        ActivityController<BodyView> head = Robolectric.buildActivity(BodyView.class, intent).create().start().resume();
        // Pausing before the opening delay runs out must hold the parts: after 1500 ms nothing has
        // played, and eye plays within a second of resuming.
        head.pause();
        idle(1500);
        assertNull(head.get().body_sound);
        head.resume();
        idle(1000);
        assertEquals("eye", soundOf(head.get().body_sound));
    }

    @Test
    public void aTapOnACardPlaysThatPart() {
        BodyView head = openGroup(R.id.head_text);
        // A card tap plays that part and swaps the main picture to the part's drawable, which
        // returns to the head picture within 300 ms.
        click(head, R.id.nose);
        assertEquals("nose", soundOf(head.body_sound));
        assertEquals(R.drawable.nose, shadowOf(head.main.getDrawable()).getCreatedFromResId());
        idle(300);
        assertEquals(R.drawable.head, shadowOf(head.main.getDrawable()).getCreatedFromResId());

        Bodyfull body = start(Bodyfull.class);
        // On Bodyfull a tap on the leg figure marks the leg group's card in red.
        click(body, R.id.leg_f);
        assertEquals(Color.RED, ((CardView) body.findViewById(R.id.leg_text)).getCardBackgroundColor().getDefaultColor());
    }
}
