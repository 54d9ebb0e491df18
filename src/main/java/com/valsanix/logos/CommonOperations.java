/*
 * Static helpers for ads and a persistent launch counter. addBanner docks a banner at the bottom
 * of an activity and retries failed loads, and showInterstitial loads a full-screen ad and shows
 * it once it has loaded. getCount returns a counter kept in the app's package-named preferences
 * file.
 */
package com.valsanix.logos;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class CommonOperations {
	/**
	 * bannerFails is static, so the retry limit in addBanner is shared by every activity, and
	 * nothing in this class resets it.
	 */
	public static int bannerFails = 0, interstitialFails = 0;
	private static String facebookIntID = "YOUR_FACEBOOK_INTERSTITIAL_ID";
	private static String facebookBannerID = "YOUR_FACEBOOK_BANNER_ID";

	public static void addBanner(final Activity activity) {
		final RelativeLayout relativeLayout = new RelativeLayout(activity);
		// Each call, retries included, lays a new full-size layout over the activity's content to
		// hold the banner.
		activity.addContentView(relativeLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		AdView adView = new AdView(activity, facebookBannerID, AdSize.BANNER_320_50);
		relativeLayout.addView(adView);
		// addView gave the ad view default RelativeLayout params, so this cast holds; the bottom
		// rule takes effect through setLayoutParams below.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adView.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		adView.setAdListener(new AdListener() {

			@Override
			public void onError(Ad ad, AdError error) {
				// Allows up to three retries, each building a fresh layout and ad view.
				if (bannerFails < 3) {
					bannerFails++;
					addBanner(activity);
				}

			}

			@Override
			public void onAdLoaded(Ad ad) {

			}

			@Override
			public void onAdClicked(Ad ad) {

			}
		});
		adView.setId(6);

		adView.setLayoutParams(params);
		adView.loadAd();

	}

	public static int getCount(Activity activity) {
		SharedPreferences sp = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
		// Returns the stored value and saves one more, starting at 1: the first call returns 1,
		// the next 2, and so on.
		int num = sp.getInt("int", 1);
		sp.edit().putInt("int", num + 1).commit();
		return num;
	}

	public static void showInterstitial(Activity act) {
		final InterstitialAd interstitialAd = new InterstitialAd(act);
		interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");

		AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_DEVICE_HASH").build();
		interstitialAd.loadAd(adRequest);

		interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				interstitialAd.show();
			}
		});
	}
}
