/*
 * Tests the guess screen opened with a logo identifier. It covers the logo and counters, answer
 * checking, buying the answer or a letters hint with points, and the ad request made on opening.
 * The "points", "done" and "answeres" preferences hold the state this screen reads and writes, and
 * tests seed them before opening it. The open and prefs helpers are also used by the other test
 * classes.
 */
package com.valsanix.logos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuessActivityTest {

	// a13 is "Coca-Cola"
	static GuessActivity open(String identifier) {
		// The identifier extra picks the logo, for example "a13".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuessActivity.class).putExtra("IDENTIFIER", identifier);
		GuessActivity activity = Robolectric.buildActivity(GuessActivity.class, intent).setup().get();
		shadowOf(activity).setCurrentFocus(activity.etAnswer);
		return activity;
	}

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static void setPoints(int points) {
		// commit writes synchronously, so the next activity built reads the new value.
		prefs("points").edit().putInt("points", points).commit();
	}

	private static void clickYes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs pending main-looper work so that the effects of the click, such as a follow-up
		// dialog, have happened before asserting.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sorting the characters lets shuffled text be compared with the answer as a multiset of
	 * letters.
	 */
	private static char[] sorted(CharSequence text) {
		char[] chars = text.toString().toCharArray();
		Arrays.sort(chars);
		return chars;
	}

	@Test
	public void guessScreenShowsLogoAndCounts() {
		setPoints(4);
		GuessActivity activity = open("a13");

		assertEquals(R.drawable.a13, shadowOf(activity.ivLogo.getDrawable()).getCreatedFromResId());
		// The answered count comes from the score and the points from the points preferences,
		// separated by tabs and a newline.
		assertEquals("Answered:\t0\nPoints:\t4", activity.tvPoints.getText().toString());
		assertEquals(View.VISIBLE, activity.bCheck.getVisibility());
		assertEquals(View.GONE, activity.tvPerfect.getVisibility());
	}

	@Test
	public void rightAnswerIgnoringCaseAndPunctuationSolvesTheLogo() {
		GuessActivity activity = open("a13");
		// This differs from the stored answer in case and punctuation and is still expected to
		// solve the logo.
		activity.etAnswer.setText("COCA_ cola.eu'");
		activity.bCheck.performClick();

		assertEquals("Good answer!", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(activity.soundpool).wasResourcePlayed(R.raw.good));
		assertTrue(prefs("done").getBoolean("a13", false));
		// Solving adds one point and one to the answered score, and marks the logo as done.
		assertEquals(1, prefs("points").getInt("points", 0));
		assertEquals(1, prefs("answeres").getInt("score", 0));
		assertEquals(View.GONE, activity.bCheck.getVisibility());
		assertEquals(View.VISIBLE, activity.tvPerfect.getVisibility());

		// Reopening a solved logo fills in the stored answer and keeps the check button hidden.
		GuessActivity again = open("a13");
		assertEquals("Coca-Cola", again.etAnswer.getText().toString());
		assertEquals(View.GONE, again.bCheck.getVisibility());
		assertEquals(View.VISIBLE, again.tvPerfect.getVisibility());
	}

	@Test
	public void wrongAnswerSavesNothing() {
		GuessActivity activity = open("a13");
		activity.etAnswer.setText("Pepsi");
		activity.bCheck.performClick();

		assertEquals("Wrong answer", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(activity.soundpool).wasResourcePlayed(R.raw.bad));
		assertFalse(prefs("done").getBoolean("a13", false));
		assertEquals(0, prefs("points").getInt("points", 0));
		assertEquals(View.VISIBLE, activity.bCheck.getVisibility());
	}

	@Test
	public void showingTheAnswerCostsFivePoints() {
		setPoints(4);
		GuessActivity activity = open("a13");
		// 4 points is below the cost of 5, so only a toast appears and no confirmation dialog is
		// shown.
		activity.bAnswer.performClick();
		assertEquals("You do not have enough points", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		setPoints(7);
		activity = open("a13");
		activity.bAnswer.performClick();
		clickYes();
		// The confirmed purchase leaves 7 - 5 = 2 points and also counts the logo as answered.
		assertEquals(2, prefs("points").getInt("points", 0));
		assertEquals(1, prefs("answeres").getInt("score", 0));
		assertTrue(prefs("done").getBoolean("a13", false));
	}

	@Test
	public void lettersHintCostsThreePointsOnce() {
		setPoints(2);
		GuessActivity activity = open("a13");
		// 2 points is below the hint cost of 3, so no dialog is shown.
		activity.bHint.performClick();
		assertEquals("You do not have enough points", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		setPoints(3);
		activity = open("a13");
		activity.bHint.performClick();
		clickYes();
		AlertDialog letters = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(sorted("Coca-Cola"), sorted(shadowOf(letters).getMessage()));
		// 3 - 3 leaves 0 points.
		assertEquals(0, prefs("points").getInt("points", 0));

		// With 0 points left, a second hint for the same logo still opens a new letters dialog and
		// charges nothing, because this hint was already paid for.
		activity = open("a13");
		activity.bHint.performClick();
		assertNotSame(letters, ShadowAlertDialog.getLatestAlertDialog());
		assertArrayEquals(sorted("Coca-Cola"), sorted(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertEquals(0, prefs("points").getInt("points", 0));
	}

	@Test
	public void shuffledLettersNeverStartOrEndWithASpace() {
		// The shuffle is random, so many runs are needed to catch a leading or trailing space.
		for (int i = 0; i < 100; i++) {
			String letters = AlertDialogMaker.getRandomLetters("a b c").toString();
			assertArrayEquals(sorted("a b c"), sorted(letters));
			assertFalse(letters.startsWith(" ") || letters.endsWith(" "));
		}
	}

	@Test
	public void everySixthGuessScreenAsksForAnInterstitial() {
		// Interstitial requests are logged under the "Ads" tag. Openings 1 to 5 log none and the
		// sixth logs exactly one.
		for (int i = 1; i <= 6; i++) {
			open("a0");
			assertEquals(i == 6 ? 1 : 0, ShadowLog.getLogsForTag("Ads").size());
		}
	}

	@Test
	public void bannerIsAddedAtTheBottomOfTheScreen() {
		GuessActivity activity = open("a0");
		CommonOperations.addBanner(activity);

		// The view with this id is expected to carry the align-parent-bottom rule.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.findViewById(6).getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
	}
}
