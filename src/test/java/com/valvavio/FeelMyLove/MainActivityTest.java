/*
 * Drives the main screen under Robolectric. Each test starts a fresh activity through launch(),
 * then taps drawer rows with pick() or presses keys and buttons, draining the main looper so that
 * posted work and fragment changes land before the asserts. The checks cover the title, the drawer
 * rows, the message list read from each raw file, About Us, the home button's drawer toggle and
 * the rate dialog raised by Back. The controller kept by launch() is shared with the
 * detail-fragment tests, which pause and resume the activity through it.
 */
package com.valvavio.FeelMyLove;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Raw resource names in drawer order: index i names the file listed when drawer row i is
	 * picked, for rows 0 to 14.
	 */
	static final String[] FILES = { "love", "mad_love", "valentine", "pyar", "breakup", "sad", "life",
			"general", "friendship", "dosti", "birthday", "family", "festivals", "jokes_english", "joke_hindi" };

	static ActivityController<MainActivity> controller;

	static MainActivity launch() {
		// statics outlive a test here, but not the process on a device
		MainActivity.TAP_POSITION = 0;
		// setup() takes the activity through create, start, resume and visible, and the controller
		// is kept in a static so other tests can pause and resume the same activity.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		// Runs what the activity posted to the main looper during start-up, such as fragment
		// transactions, before any view is checked.
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	static void pick(MainActivity activity, int position) {
		ListView drawer = (ListView) activity.findViewById(R.id.list_slidermenu);
		// Clicking through the ListView calls its item click listener with no row view, and the
		// position doubles as the id.
		drawer.performItemClick(null, position, position);
		shadowOf(getMainLooper()).idle();
	}

	static ListView messageList(MainActivity activity) {
		return (ListView) activity.findViewById(R.id.listViewHome);
	}

	@Test
	public void startShowsDrawerAdsAndFirstCategory() {
		MainActivity activity = launch();
		assertEquals("Love", activity.getSupportActionBar().getTitle());
		ListAdapter messages = messageList(activity).getAdapter();
		assertEquals(3, messages.getCount());
		assertTrue(messages.getItem(0).toString().startsWith("\nYou are my today"));

		ListView drawer = (ListView) activity.findViewById(R.id.list_slidermenu);
		String[] titles = activity.getResources().getStringArray(R.array.nav_drawer_items);
		// Sixteen rows are expected: fifteen message categories, with About Us last, matching the
		// title array.
		assertEquals(16, drawer.getAdapter().getCount());
		for (int i = 0; i < 16; i++) {
			View row = drawer.getAdapter().getView(i, null, drawer);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.title)).getText().toString());
			assertEquals(View.VISIBLE, row.findViewById(R.id.counter).getVisibility());
		}
		View first = drawer.getAdapter().getView(0, null, drawer);
		assertEquals("990+", ((TextView) first.findViewById(R.id.counter)).getText().toString());
		assertEquals("About Us", titles[15]);

		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		// The analytics stub keeps every sent hit, so this reads the &cd field of the first hit
		// the activity sent at start.
		assertEquals("com.valvavio.activities.MainActivity", GoogleAnalytics.getInstance(activity)
				.getTracker("UA-XXXXXXXX-X").getHits().get(0).get("&cd"));
	}

	@Test
	public void eachCategoryListsItsOwnFile() throws Exception {
		MainActivity activity = launch();
		String[] titles = activity.getResources().getStringArray(R.array.nav_drawer_items);
		// Counting down makes the first pick, row 14, differ from the category shown at launch,
		// and row 0 is picked again only after the others.
		for (int position = 14; position >= 0; position--) {
			pick(activity, position);
			assertEquals(titles[position], activity.getSupportActionBar().getTitle());
			DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
			assertFalse(drawerLayout.isDrawerOpen(activity.findViewById(R.id.list_slidermenu)));

			int id = activity.getResources().getIdentifier(FILES[position], "raw", activity.getPackageName());
			BufferedReader file = new BufferedReader(new InputStreamReader(activity.getResources().openRawResource(id)));
			int separators = 0;
			String firstLine = file.readLine();
			for (String line = firstLine; line != null; line = file.readLine()) {
				// The list is expected to have one row per separator line, so each message in the
				// file ends with such a line.
				if (line.equals("**@@RR")) {
					separators++;
				}
			}
			ListView list = messageList(activity);
			assertEquals(separators, list.getAdapter().getCount());
			TextView row = (TextView) list.getAdapter().getView(0, null, list);
			// The first row must begin with the file's first line, which ties the list's order to
			// the order of the file.
			assertTrue(row.getText().toString().startsWith(firstLine));
		}
	}

	@Test
	public void aboutUsOpensItsScreen() {
		MainActivity activity = launch();
		pick(activity, 15);
		assertEquals("About Us", activity.getSupportActionBar().getTitle());
		TextView about = (TextView) activity.findViewById(R.id.textAboutUs);
		assertEquals(activity.getString(R.string.about_us), about.getText().toString());
	}

	@Test
	public void homeButtonTogglesDrawerAndTitle() {
		MainActivity activity = launch();
		// The support action bar is a Toolbar under the appcompat id, and its home button is an
		// ImageButton child; if there is more than one, the last one found is kept.
		Toolbar bar = (Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
		View home = null;
		for (int i = 0; i < bar.getChildCount(); i++) {
			if (bar.getChildAt(i) instanceof ImageButton) {
				home = bar.getChildAt(i);
			}
		}
		DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		View drawer = activity.findViewById(R.id.list_slidermenu);

		home.performClick();
		settle(drawerLayout);
		assertTrue(drawerLayout.isDrawerOpen(drawer));
		// With the drawer open the title shows the app name, and after closing it goes back to the
		// category title.
		assertEquals("Feel My Love", activity.getSupportActionBar().getTitle());

		home.performClick();
		settle(drawerLayout);
		assertFalse(drawerLayout.isDrawerOpen(drawer));
		assertEquals("Love", activity.getSupportActionBar().getTitle());
	}

	/** Robolectric draws no frames, so the drawer's slide is stepped here as drawing would. */
	private static void settle(DrawerLayout drawerLayout) {
		// Fifty steps of 20 ms move the clock one second, which lets the slide finish.
		for (int i = 0; i < 50; i++) {
			drawerLayout.computeScroll();
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	@Test
	public void backOnListAsksToRateAndYesOpensStore() {
		MainActivity activity = launch();
		// A return of true means the activity handled Back on the list screen itself.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		// The positive button is expected to start a view intent for the app's store page, which
		// Robolectric records instead of launching.
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.valvavio.FeelMyLove", store.getDataString());
	}
}
