/*
 * Tests the home screen's offer of another app, whose candidates come from the more_apps.json
 * asset, checked against installed packages and shown at most once a day.
 */
package com.melvolio.alphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class MoreAppsTest extends AppTest {

    private final List<String> packages = new ArrayList<>();

    @Before
    public void runTasksInPlace() throws Exception {
        // AsyncTask work runs in place on the calling thread, so the offer dialog exists as soon
        // as start returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The package names are read from the same asset the app uses, under its Pckagename key as
        // spelled there.
        JSONArray apps = new JSONArray(com.utilities.Util.getJsonDataUTF8(RuntimeEnvironment.getApplication(), "more_apps.json"));
        for (int i = 0; i < apps.length(); i++)
            packages.add(apps.getJSONObject(i).getString("Pckagename"));
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void theHomeScreenOffersOneAppNotInstalledOnceADay() {
        // Installing every listed app but the first leaves that one as the only candidate; its
        // title is expected to be Dua, and its download button opens its Play Store page.
        for (String packageName : packages.subList(1, packages.size()))
            install(packageName);
        MainManu home = start(MainManu.class);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("Dua", ((TextView) offer.findViewById(R.id.tvChangeTranslator)).getText().toString());
        offer.findViewById(R.id.buttonDownload).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + packages.get(0), store.getDataString());

        // Clearing the recorded dialogs lets the second start show that no new offer appears on
        // the same day.
        ShadowDialog.reset();
        start(MainManu.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void nothingIsOfferedWhenEveryAppIsInstalled() {
        // With every listed app installed there is nothing to offer, so no dialog is recorded.
        for (String packageName : packages)
            install(packageName);
        start(MainManu.class);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
