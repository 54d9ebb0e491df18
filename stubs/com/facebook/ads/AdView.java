// Stand-in for Facebook Audience Network's banner AdView: an empty View that shows no ad and reaches no network.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
	}

	public void setAdListener(AdListener listener) {
	}

	/**
	 * Does nothing, unlike Facebook's view, which requests an ad.
	 */
	public void loadAd() {
	}
}
