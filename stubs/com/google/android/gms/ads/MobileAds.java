package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK, which is not served here: it starts nothing.
 */
public class MobileAds {

    /**
     * Empty; the real SDK starts itself here.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
