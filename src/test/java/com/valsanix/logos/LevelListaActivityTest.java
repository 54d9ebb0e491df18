/*
 * Tests the launcher's level list and the logo grid it leads to. launch resolves and builds the
 * manifest's launcher activity, row builds one list item from the adapter, and tapLevel clicks
 * that item and returns any intent it started. The "answeres" score decides which levels are
 * unlocked, and the points appear in the header.
 */
package com.valsanix.logos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LevelListaActivityTest {

	// starts the manifest's launcher activity, as the device does
	static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Restricting the query to this package means resolveActivity finds this app's launcher
		// entry.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
		intent.setClassName(app, info.activityInfo.name);
		// Turns the resolved class name into an Activity class for Robolectric; asSubclass throws
		// if that class is not an Activity.
		return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
	}

	static void setScore(int score) {
		RuntimeEnvironment.getApplication().getSharedPreferences("answeres", Context.MODE_PRIVATE).edit().putInt("score", score).commit();
	}

	private static View row(Activity activity, int position) {
		ListView listView = (ListView) activity.findViewById(R.id.level_list_listview);
		// A null convertView makes the adapter build a fresh row.
		return listView.getAdapter().getView(position, null, listView);
	}

	private static Intent tapLevel(Activity activity, int position) {
		ListView listView = (ListView) activity.findViewById(R.id.level_list_listview);
		// Fires the list's item-click listener for this position with id 0.
		listView.performItemClick(row(activity, position), position, 0);
		// Returns null when the tap started nothing, as happens for a locked level.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void launcherListsTwelveLevelsWithLocks() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("points", Context.MODE_PRIVATE).edit().putInt("points", 7).commit();
		Activity activity = launch();

		assertEquals(LevelListaActivity.class, activity.getClass());
		// Twelve rows, with labels starting from 1.
		assertEquals(12, ((ListView) activity.findViewById(R.id.level_list_listview)).getAdapter().getCount());
		assertEquals("Level: 1", ((TextView) row(activity, 0).findViewById(R.id.level_element_text)).getText().toString());
		assertEquals("Level: 12", ((TextView) row(activity, 11).findViewById(R.id.level_element_text)).getText().toString());
		// With a score of 0, level 1 is open and level 2 shows its lock.
		assertEquals(View.INVISIBLE, row(activity, 0).findViewById(R.id.level_element_lock).getVisibility());
		assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.level_element_lock).getVisibility());
		assertEquals("Answered:\t0\nPoints:\t7", ((TextView) activity.findViewById(R.id.level_list_tvPoints)).getText().toString());
	}

	@Test
	public void lockedLevelShowsToastAndStartsNothing() throws Exception {
		// A score of 15 is one short of the 16 needed for level 2, so tapping it only shows a
		// toast.
		setScore(15);
		Activity activity = launch();

		assertNull(tapLevel(activity, 1));
		assertEquals("You need 16 good answers to unlock this level", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void levelUnlocksAtSixteenAnswersPerLevel() throws Exception {
		// A score of 16 unlocks position 1 but not position 2. The started intent carries the
		// letter 'b' for position 1.
		setScore(16);
		Activity activity = launch();

		assertEquals(View.INVISIBLE, row(activity, 1).findViewById(R.id.level_element_lock).getVisibility());
		assertEquals(View.VISIBLE, row(activity, 2).findViewById(R.id.level_element_lock).getVisibility());
		assertEquals('b', tapLevel(activity, 1).getCharExtra("LETTER", ' '));
	}

	@Test
	public void unlockedLevelOpensItsLogoGrid() throws Exception {
		Intent intent = tapLevel(launch(), 0);
		assertEquals(LogoGridActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals('a', intent.getCharExtra("LETTER", ' '));

		Activity grid = Robolectric.buildActivity(LogoGridActivity.class, intent).setup().get();
		GridView gridView = (GridView) grid.findViewById(R.id.gridView1);
		// Level 'a' has 20 logos in its grid.
		assertEquals(20, gridView.getAdapter().getCount());
		View logo = gridView.getAdapter().getView(3, null, gridView);
		// Position 3 in level 'a' loads drawable a3.
		assertEquals(R.drawable.a3, shadowOf(((ImageView) logo).getDrawable()).getCreatedFromResId());
		assertEquals("Answered:\t0\nPoints:\t0", ((TextView) grid.findViewById(R.id.grid_tvPoints)).getText().toString());

		gridView.performItemClick(logo, 3, 0);
		Intent guess = shadowOf(grid).getNextStartedActivity();
		assertEquals(GuessActivity.class.getName(), guess.getComponent().getClassName());
		// The identifier passed on is the level letter followed by the position.
		assertEquals("a3", guess.getStringExtra("IDENTIFIER"));
	}
}
