// Stand-in for Google Mobile Ads' InterstitialAd: it only logs the request; no ad ever loads or shows, no network is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private String adUnitId;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		// Only logs, unlike Google's, which fetches an ad.
		Log.i("Ads", "interstitial requested: " + adUnitId);
	}

	public void setAdListener(AdListener listener) {
	}

	public void show() {
	}
}
