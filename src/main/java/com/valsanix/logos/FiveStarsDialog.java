/*
 * Counts app openings in the "five_stars" preferences and shows a five-star rating dialog once the
 * count reaches a threshold, unless an answer is already recorded. The setters return the same
 * object, so the title, text and force mode can be chained before showAfter. Pressing OK marks the
 * prompt as answered for good. It then opens the store page for ratings of 4 or more, and writes a
 * mail to the support address for lower ones.
 */
package com.valsanix.logos;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.RatingBar;

/**
 * Asks the user to rate the app once it has been opened often enough.
 */
public class FiveStarsDialog {
	Context context;
	String supportEmail, title, rateText;
	/**
	 * When true, the dialog cannot be cancelled by back or by an outside touch, so OK is the only
	 * way to close it.
	 */
	boolean forceMode = false;

	public FiveStarsDialog(Context context, String supportEmail) {
		this.context = context;
		this.supportEmail = supportEmail;
	}

	public FiveStarsDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	public FiveStarsDialog setRateText(String rateText) {
		this.rateText = rateText;
		return this;
	}

	public FiveStarsDialog setForceMode(boolean forceMode) {
		this.forceMode = forceMode;
		return this;
	}

	public void showAfter(int numberOfAccess) {
		final SharedPreferences sp = context.getSharedPreferences("five_stars", Context.MODE_PRIVATE);
		// The count rises and is committed on every call, even after an answer. Example: with
		// showAfter(4), calls 1 to 3 return early and call 4 shows the dialog.
		int count = sp.getInt("count", 0) + 1;
		sp.edit().putInt("count", count).commit();
		// Once "answered" is true, no later call shows the dialog again, whatever the count.
		if (count < numberOfAccess || sp.getBoolean("answered", false)) {
			return;
		}

		final RatingBar ratingBar = new RatingBar(context);
		ratingBar.setNumStars(5);
		// Whole-star steps keep the rating to one of 0, 1, 2, 3, 4 or 5.
		ratingBar.setStepSize(1);
		// a wrap_content parent, so that just 5 stars show
		LinearLayout layout = new LinearLayout(context);
		layout.addView(ratingBar);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle(title).setMessage(rateText).setView(layout).setCancelable(!forceMode);
		alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The flag is stored before the activity starts, so a device with no store or mail
				// app still counts as answered.
				sp.edit().putBoolean("answered", true).commit();
				Intent intent;
				// Example: 4 or 5 stars go to the store, while 0 to 3 go to mail. An untouched bar
				// reads 0, so it also goes to mail.
				if (ratingBar.getRating() >= 4) {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
				} else {
					intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + supportEmail));
				}
				try {
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// no store or mail app on this device
				}
			}
		});
		alertDialogBuilder.create().show();
	}
}
