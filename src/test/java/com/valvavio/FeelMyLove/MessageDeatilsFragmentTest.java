/*
 * Checks the message detail screen reached by tapping a row of the first category. The tests cover
 * which message and index are shown, how horizontal swipes step through the three messages with
 * wrap-around, how often an interstitial is counted as shown, text-to-speech, sharing, the store
 * links and Back. Each test goes through open(), which relaunches the activity through
 * MainActivityTest and drains the main looper, then works on the fragment's fields directly, with
 * swipe() and shown() to drive and read the screen.
 */
package com.valvavio.FeelMyLove;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.ShareActionProvider;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MessageDeatilsFragmentTest {

	/**
	 * Set by open(), so a test that opens twice works on the newest activity.
	 */
	MainActivity activity;

	/** Starts the app and taps the given row of the first category, Love, which has 3 messages. */
	MessageDeatilsFragment open(int row) {
		activity = MainActivityTest.launch();
		ListView list = MainActivityTest.messageList(activity);
		// The adapter's own row view is passed, so the click listener gets a real row, unlike
		// pick(), which passes null.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		shadowOf(getMainLooper()).idle();
		// After the tap the detail fragment is expected to hold frame_container in place of the
		// list.
		return (MessageDeatilsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
	}

	static void swipe(MessageDeatilsFragment fragment, float fromX, float toX) {
		// A swipe is three touch events 10 ms apart at a fixed height of 100; going from 100 to
		// 400 drags right, and from 400 to 100 drags left.
		long t = SystemClock.uptimeMillis();
		fragment.scrollView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		fragment.scrollView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		fragment.scrollView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 100, 0));
		shadowOf(getMainLooper()).idle();
	}

	static String shown(MessageDeatilsFragment fragment) {
		// Joins the message text and its position label, such as 2/3, with a space.
		return fragment.tvMessage.getText() + " " + fragment.tvIndex.getText();
	}

	@Test
	public void tappedRowShowsItsMessage() {
		MessageDeatilsFragment fragment = open(1);
		assertEquals("Every love story is beautiful,\nbut ours is my favourite. 2/3", shown(fragment));
	}

	@Test
	public void swipesWrapAtBothEndsAndEverySecondShowsAnAd() {
		MessageDeatilsFragment fragment = open(0);
		InterstitialAd ad = ReflectionHelpers.getField(fragment, "myInterstitialAdd");
		// Starting at 1/3, a rightward swipe steps back and wraps to 3/3, and a leftward one steps
		// forward and wraps from 3/3 to 1/3. The show count goes 0, 1, then 2 after the fourth
		// swipe, which is one per two swipes; the stub counts a show only after a load has
		// finished on the looper that swipe() drains.
		swipe(fragment, 100, 400);
		assertEquals("My heart smiles\nevery time it hears your name. 3/3", shown(fragment));
		assertEquals(0, ad.getShownCount());
		swipe(fragment, 400, 100);
		assertEquals("You are my today\nand all of my tomorrows. 1/3", shown(fragment));
		assertEquals(1, ad.getShownCount());
		swipe(fragment, 400, 100);
		assertEquals("Every love story is beautiful,\nbut ours is my favourite. 2/3", shown(fragment));
		swipe(fragment, 100, 400);
		assertEquals("You are my today\nand all of my tomorrows. 1/3", shown(fragment));
		assertEquals(2, ad.getShownCount());
	}

	@Test
	public void listenSpeaksTheMessageInUkEnglish() {
		MessageDeatilsFragment fragment = open(2);
		// the host's speech engine reports that it is ready
		shadowOf(fragment.myTTS).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		fragment.btnListen.performClick();
		assertEquals("My heart smiles\nevery time it hears your name.", shadowOf(fragment.myTTS).getLastSpokenText());
		assertEquals(Locale.UK, shadowOf(fragment.myTTS).getCurrentLanguage());

		// leaving the screen stops the speech, and Listen works again on return
		MainActivityTest.controller.pause();
		assertTrue(shadowOf(fragment.myTTS).isStopped());
		MainActivityTest.controller.resume();
		fragment.btnListen.performClick();
		// After resume the engine must be neither shut down nor stopped, so Listen can speak
		// again.
		assertFalse(shadowOf(fragment.myTTS).isShutdown());
		assertFalse(shadowOf(fragment.myTTS).isStopped());
	}

	@Test
	public void shareSendsTheMessageOnScreen() {
		MessageDeatilsFragment fragment = open(2);
		// From 3/3 a leftward swipe wraps to 1/3, and the share intent must then carry that
		// message.
		swipe(fragment, 400, 100);
		assertEquals("text/plain", fragment.sendIntent.getType());
		assertEquals("You are my today\nand all of my tomorrows.", fragment.sendIntent.getStringExtra(Intent.EXTRA_TEXT));

		// The listener is read by reflection from the provider's private field, and calling it is
		// expected to return true.
		ShareActionProvider.OnShareTargetSelectedListener listener = ReflectionHelpers
				.getField(fragment.mShareActionProvider, "mOnShareTargetSelectedListener");
		assertTrue(listener.onShareTargetSelected(fragment.mShareActionProvider, fragment.sendIntent));
		// A freshly built share intent must also carry the message now on screen.
		assertEquals("You are my today\nand all of my tomorrows.",
				fragment.createShareIntent().getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void linksOpenTheirStorePages() {
		MessageDeatilsFragment fragment = open(0);
		fragment.linkMessage.performClick();
		// Each link is expected to start a view intent for a store page, read back in order from
		// Robolectric's record of started activities.
		Intent hindi = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, hindi.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.valvavio.FeelMyLoveHindi", hindi.getDataString());
		fragment.linkMessage1.performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.valvavio.FeelMyLoveMarathi",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void backReturnsToTheList() {
		open(0);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(getMainLooper()).idle();
		// Back on a message returns to the list fragment, and the list is visible again.
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeListFragment);
		assertEquals(View.VISIBLE, MainActivityTest.messageList(activity).getVisibility());

		// a category picked from the drawer while a message is open leaves nothing to go back to
		open(0);
		// Row 1 is picked while a message is open, so the later Back raises the rate dialog as on
		// the list, and the frame holds only one child view.
		MainActivityTest.pick(activity, 1);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(getMainLooper()).idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.frame_container)).getChildCount());
	}
}
