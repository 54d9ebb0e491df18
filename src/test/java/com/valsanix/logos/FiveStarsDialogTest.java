/*
 * Tests the rating dialog through the guess screen, where each opening counts as one access and
 * the fourth shows the dialog. The tests check which intent each rating starts and that the dialog
 * is not shown again once answered. They also check that the answer is still recorded when no
 * activity can handle the intent.
 */
package com.valsanix.logos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FiveStarsDialogTest {

	// opens the guess screen four times and rates the app in the dialog the fourth one shows
	private static Intent rate(float stars) {
		// Three openings keep the count below the threshold, so the following assertNull confirms
		// that no dialog has appeared yet.
		for (int i = 0; i < 3; i++) {
			GuessActivityTest.open("a0");
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		GuessActivity activity = GuessActivityTest.open("a0");

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Would you like to rate this app?", shadowOf(dialog).getTitle().toString());
		assertEquals("Give us some feedback, please.", shadowOf(dialog).getMessage().toString());
		// The dialog is expected in force mode, so it cannot be cancelled.
		assertFalse(shadowOf(dialog).isCancelable());
		// The dialog's view is the wrapping layout, and its first child is the rating bar.
		RatingBar ratingBar = (RatingBar) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
		assertEquals(5, ratingBar.getNumStars());
		ratingBar.setRating(stars);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs pending main-looper work, so anything started by the click has happened before the
		// intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Returns null when no activity was started.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void highRatingOpensStorePageOnce() {
		Intent intent = rate(4);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.valsanix.logos", intent.getDataString());

		// If the count of shown dialogs is unchanged after a fifth opening, the answered flag
		// suppressed the prompt.
		int shown = ShadowDialog.getShownDialogs().size();
		GuessActivityTest.open("a0");
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void lowRatingWritesFeedbackMail() {
		Intent intent = rate(3);
		assertEquals(Intent.ACTION_SENDTO, intent.getAction());
		assertEquals("mailto:feedback@example.com", intent.getDataString());
	}

	@Test
	public void missingStoreIsIgnored() {
		// With activity checking on, an intent that nothing resolves is not recorded, so rate
		// returns null. The answered flag must still be set.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertNull(rate(4));
		assertTrue(GuessActivityTest.prefs("five_stars").getBoolean("answered", false));
	}
}
