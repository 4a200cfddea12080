package com.ui;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.utilities.Util;

/**
 * Loads one interstitial ad per screen and shows it when the screen is left.
 */
public class AdUtils {

	private static InterstitialAd interstitialAd;

	public static void adLoadMethod(Context context) {
		// With ads off, no new ad is made, and adShowMethod shows only an ad that an earlier call
		// loaded.
		if (!Util.ad_flag)
			return;
		// Each call replaces the one shared ad, so only the latest screen's ad can be shown.
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(Util.AD_UNIT_ID);
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Shows the ad only if one has loaded.
	 */
	public static void adShowMethod() {
		if (interstitialAd != null && interstitialAd.isLoaded())
			interstitialAd.show();
	}
}
