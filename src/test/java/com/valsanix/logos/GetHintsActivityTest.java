/*
 * Tests the hints screen, reached through the level list's hints button. Its rate and apps buttons
 * each award points only once and open the store page. The points are kept even when no store can
 * be opened, and the volume keys change the music stream.
 */
package com.valsanix.logos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetHintsActivityTest {

	/**
	 * Follows the real path: launch the list, tap hints, check that the intent targets
	 * GetHintsActivity, then build that activity from the same intent.
	 */
	private static Activity openHints() throws Exception {
		Activity list = LevelListaActivityTest.launch();
		list.findViewById(R.id.level_list_btHints).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(GetHintsActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(GetHintsActivity.class, intent).setup().get();
	}

	private static int points() {
		// Reads the stored points, with 0 when the key is unset.
		return GuessActivityTest.prefs("points").getInt("points", 0);
	}

	@Test
	public void rateAndAppsGivePointsOnceAndOpenTheStore() throws Exception {
		Activity activity = openHints();

		// The first rate click gives 5 points, and the second click leaves 5, so the award is
		// one-time.
		activity.findViewById(R.id.btHints_rate).performClick();
		assertEquals(5, points());
		assertEquals("market://details?id=com.valsanix.logos", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.findViewById(R.id.btHints_rate).performClick();
		assertEquals(5, points());

		activity.findViewById(R.id.btHints_apps).performClick();
		// Apps adds 3 on top of the 5 from rating, giving 5 + 3 = 8, and a repeat click adds
		// nothing.
		assertEquals(8, points());
		assertEquals("market://details?id=com.valsanix.logos", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.findViewById(R.id.btHints_apps).performClick();
		assertEquals(8, points());
	}

	@Test
	public void withoutStoreThePointsAreStillGiven() throws Exception {
		Activity activity = openHints();
		// Turned on after the screen is built, so only the store launches are affected. The points
		// are still expected to reach 5 + 3 = 8.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		activity.findViewById(R.id.btHints_rate).performClick();
		activity.findViewById(R.id.btHints_apps).performClick();
		assertEquals(8, points());
	}

	@Test
	public void volumeKeysChangeMusicVolume() throws Exception {
		Activity activity = openHints();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Starts from a known volume of 5, so one press up should give 6 and one press down should
		// return to 5. onKeyDown must return true to show that the key was consumed.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
