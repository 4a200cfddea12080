/*
 * Tests the animal, bird and insect packs. The menu screen asks for storage permission, downloads
 * each pack and its Mp3 folder from a local pack server into enAlphabate on external storage, and
 * then opens that pack's viewer. Downloads complete on their own timing, so the waits alternate
 * between idling the main looper and real sleeps. The viewer tests copy packs straight into the
 * folder the viewer reads, then check page titles, wrap-around of the next and previous controls,
 * the swiped page's alpha and the sound control. The server is stopped after each test so that its
 * fixed port is free again.
 */
package com.melvolio.alphabet.planet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvolio.alphabet.AppTest;
import com.melvolio.alphabet.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import packserver.PackServer;

public class PlanetTest extends AppTest {

    /**
     * The folder the pack server serves, which also gives the file counts expected on storage.
     */
    private static final File PACKS = new File("stubs/packs");
    private HttpServer server;

    @After
    public void stopServer() {
        // Only the download tests start a server.
        if (server != null)
            server.stop(0);
    }

    /** Lets the downloads run and their messages arrive, until the screen starts another. */
    private static Intent awaitStart(Activity screen) throws InterruptedException {
        // Makes up to 600 passes with 50 ms sleeps, about 30 seconds in all, and returns null if
        // nothing starts.
        for (int i = 0; i < 600; i++) {
            // Idling first delivers any messages the download has posted before checking for a
            // started screen.
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(screen).getNextStartedActivity();
            if (intent != null)
                return intent;
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void withoutTheStoragePermissionATapAsksForItAndOpensNothing() {
        LearnAnimals screen = start(LearnAnimals.class);
        click(screen, R.id.iv1);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(started(screen));
    }

    @Test
    public void eachPackIsDownloadedFromTheServerOnceThenItsViewerOpensAtOnce() throws Exception {
        // Granted up front so that a tap goes straight to the download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Port 8765 is fixed, and the After method stops the server.
        server = PackServer.start(8765, PACKS);
        LearnAnimals screen = start(LearnAnimals.class);
        int[] buttons = {R.id.iv1, R.id.iv2, R.id.iv3};
        String[] packs = {"animals", "birds", "insects"};
        Class<?>[] viewers = {AnimalActivity.class, BirdsActivity.class, InsectActivity.class};
        for (int i = 0; i < 3; i++) {
            click(screen, buttons[i]);
            assertEquals(viewers[i], classOf(awaitStart(screen)));
            assertEquals("Download Completed", ShadowToast.getTextOfLatestToast());
            // Each pack and its Mp3 folder must arrive with as many files as the server's folder
            // holds.
            for (String pack : new String[]{packs[i], packs[i] + "Mp3"})
                assertEquals(new File(PACKS, pack).list().length,
                        new File(Environment.getExternalStorageDirectory(), "enAlphabate/" + pack).list().length);
        }
        // With the server gone, a second tap can only succeed from the stored files, and it must
        // show no toast.
        server.stop(0);
        ShadowToast.reset();
        for (int i = 0; i < 3; i++) {
            click(screen, buttons[i]);
            assertEquals(viewers[i], started(screen));
        }
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aFailedDownloadTellsTheUserAndOpensNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An empty folder gives the request nothing to download.
        server = PackServer.start(8765, Files.createTempDirectory("empty").toFile());
        LearnAnimals screen = start(LearnAnimals.class);
        click(screen, R.id.iv2);
        // Waits up to 200 passes of 50 ms for the first toast to appear.
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download failed"));
        assertNull(started(screen));
    }

    private static void copyPack(File root, String pack) throws IOException {
        // Copies a pack into enAlphabate under root, replacing files already there, so the viewer
        // opens without any download.
        File folder = new File(root, "enAlphabate/" + pack);
        folder.mkdirs();
        for (File file : new File(PACKS, pack).listFiles())
            Files.copy(file.toPath(), new File(folder, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private static void assertViewerPagesWrapsAndMutes(Class<? extends Activity> viewer, File root, String pack,
            String first, String second, String last) throws IOException {
        copyPack(root, pack);
        copyPack(root, pack + "Mp3");
        Activity screen = start(viewer);
        TextView title = (TextView) screen.findViewById(R.id.titleTV);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.animalViewpager);
        ImageView next = (ImageView) screen.findViewById(R.id.nextImage);
        ImageView previous = (ImageView) screen.findViewById(R.id.previousImage);
        assertEquals(first, title.getText().toString());
        assertNotNull(next.getDrawable());
        assertNotNull(previous.getDrawable());

        // next moves to page 1, and the title follows the page.
        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(second, title.getText().toString());
        // After idling, the pager has laid out its pages, and each must show an image.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pager.getChildCount() > 0);
        for (int i = 0; i < pager.getChildCount(); i++)
            assertNotNull(((ImageView) pager.getChildAt(i).findViewById(R.id.mainImage)).getDrawable());
        // Two backs from page 1 go to page 0 and then wrap to the last page. A next from the last
        // page wraps back to 0.
        previous.performClick();
        previous.performClick();
        assertEquals(pager.getAdapter().getCount() - 1, pager.getCurrentItem());
        assertEquals(last, title.getText().toString());
        next.performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(first, title.getText().toString());

        // A 200 px fake drag from page 0 swipes backwards, which must wrap to the last page.
        pager.beginFakeDrag();
        pager.fakeDragBy(200);
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(last, title.getText().toString());
        // The child whose left edge equals the scroll offset is the page on screen, and it must be
        // fully opaque.
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX())
                shown = pager.getChildAt(i);
        assertEquals("a swipe back shows the last page", 1f, shown.getAlpha(), 0f);
    }

    private static MediaPlayer player(Activity screen) throws ReflectiveOperationException {
        // Reads the mediaPlayer field by reflection from the viewer's runtime class, so that class
        // itself must declare the field.
        return (MediaPlayer) screen.getClass().getDeclaredField("mediaPlayer").get(screen);
    }

    private static void assertSoundControlMutesAndUnmutes(Activity screen, String pack) throws ReflectiveOperationException {
        ImageView sound = (ImageView) screen.findViewById(R.id.soundImage);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.animalViewpager);
        // On page 2, the player's source is the mp3 in the pack's Mp3 folder named after the
        // title, lowercased with spaces removed.
        pager.setCurrentItem(2);
        Uri uri = shadowOf(player(screen)).getSourceUri();
        assertTrue(uri.getPath().endsWith("enAlphabate/" + pack + "Mp3/"
                + ((TextView) screen.findViewById(R.id.titleTV)).getText().toString().toLowerCase().replace(" ", "") + ".mp3"));
        // Muting shows sound_off, and a page turn while muted keeps the same player.
        sound.performClick();
        assertEquals(R.drawable.sound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
        MediaPlayer before = player(screen);
        pager.setCurrentItem(3);
        assertTrue(before == player(screen));
        // Unmuting and then turning the page creates a new player and releases the old one.
        sound.performClick();
        assertEquals(R.drawable.sound, shadowOf(sound.getDrawable()).getCreatedFromResId());
        pager.setCurrentItem(4);
        assertFalse(before == player(screen));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
    }

    @Test
    public void animalViewerFollowsThePagesWrapsAndMutes() throws Exception {
        // The last three arguments are the titles of the first, second and last pages of the pack.
        assertViewerPagesWrapsAndMutes(AnimalActivity.class, AnimalActivity.ROOT, "animals", "Anteater", "Bear", "Zebra");
        assertSoundControlMutesAndUnmutes(start(AnimalActivity.class), "animals");
    }

    @Test
    public void birdViewerFollowsThePagesWrapsAndMutes() throws Exception {
        assertViewerPagesWrapsAndMutes(BirdsActivity.class, BirdsActivity.ROOT, "birds", "Woodpecker", "Albatross", "Vulture");
        assertSoundControlMutesAndUnmutes(start(BirdsActivity.class), "birds");
    }

    @Test
    public void insectViewerFollowsThePagesWrapsAndMutes() throws Exception {
        assertViewerPagesWrapsAndMutes(InsectActivity.class, InsectActivity.ROOT, "insects", "Termite", "Ant", "Weevil");
        assertSoundControlMutesAndUnmutes(start(InsectActivity.class), "insects");
    }
}
