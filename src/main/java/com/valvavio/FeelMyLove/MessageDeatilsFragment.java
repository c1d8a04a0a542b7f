/*
 * Shows one message at a time from a string list passed in the fragment arguments, starting at the
 * position HomeListFragment recorded. Horizontal flings on the scroll view step forward or back
 * through the list, wrapping at both ends. Each step rewrites MESSAGE, both text views and the
 * share intent, and every second step loads an interstitial ad. MESSAGE is also what the Listen
 * button speaks and what the share menu sends. The banner ad and the speech engine follow the
 * fragment lifecycle: they are paused or stopped in onPause and released in onDestroy.
 */
package com.valvavio.FeelMyLove;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Locale;

public class MessageDeatilsFragment extends Fragment {
	TextView tvMessage, tvIndex;
	/**
	 * Static, so every instance of this fragment shares one position. It is always an index into
	 * msgDetailsAL: swipes wrap from the last message to the first and back.
	 */
	static int MD_POSITON;
	/**
	 * mdSIze is the total shown after the slash and the bound used for wrapping; tmpCounter counts
	 * message changes between interstitials.
	 */
	int screenHeight, screenWidth, mdSIze, tmpCounter;
	ArrayList<String> msgDetailsAL;
	ScrollView scrollView;
	/**
	 * Trimmed text of the message at MD_POSITON; it is read by speech, the share intents and the
	 * display.
	 */
	String MESSAGE;
	Button btnListen;
	private AdView myBannerAdd;
	private static final String INS_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private InterstitialAd myInterstitialAdd;
	TextToSpeech myTTS;
	TextView linkMessage, linkMessage1;
	AdRequest adRequest;
	Intent sendIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_messsage, container,
				false);

		Bundle arguments = this.getArguments();
		msgDetailsAL = new ArrayList<String>();
		// The empty list is replaced; the arguments must hold a string list under "MessagesAL".
		msgDetailsAL = arguments.getStringArrayList("MessagesAL");

		tvMessage = (TextView) rootView.findViewById(R.id.txtMessage);
		tvIndex = (TextView) rootView.findViewById(R.id.textViewIndex);
		linkMessage = (TextView) rootView.findViewById(R.id.linkMessage);
		linkMessage1 = (TextView) rootView.findViewById(R.id.linkMessage1);
		scrollView = (ScrollView) rootView.findViewById(R.id.scrollView1);
		btnListen = (Button) rootView.findViewById(R.id.buttonListen);
		myBannerAdd = (AdView) rootView.findViewById(R.id.adView);
		myInterstitialAdd = new InterstitialAd(getActivity());
		myInterstitialAdd.setAdUnitId(INS_AD_UNIT_ID);
		// One app-view hit is sent each time the view is created.
		Tracker tracker = GoogleAnalytics.getInstance(
				getActivity().getApplicationContext()).getTracker(
				"UA-00000000-0");
		tracker.send(MapBuilder.createAppView()
				.set("&cd", "com.valvavio.activities.MessageDeatilsFragment")
				.build());
		getScreenDimen();

		// Fixed 180 px margin below the scroll view; a 1920 px tall screen gives a 1740 px scroll
		// view.
		scrollView.getLayoutParams().height = screenHeight - 180;
		// Position and count are copied from HomeListFragment's static fields, not from
		// msgDetailsAL, and the position must already be a valid index for the get below.
		MD_POSITON = HomeListFragment.LIST_POSITON;
		mdSIze = HomeListFragment.AL_SIZE;
		Log.e("Bundle", "msg pos" + MD_POSITON);
		setMESSAGE("" + msgDetailsAL.get(MD_POSITON).toString().trim());
		tvMessage.setText(getMESSAGE());
		// One-based for display: position 0 of 25 shows "1/25".
		tvIndex.setText((MD_POSITON + 1) + "/" + mdSIze);

		setHasOptionsMenu(true);
		showBannerAdd();
		myGestureHandle();
		getMyTTS();
		btnListen.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {
				// QUEUE_FLUSH drops any speech still playing, so only the current message is
				// heard.
				myTTS.speak(getMESSAGE(), TextToSpeech.QUEUE_FLUSH, null);
			}
		});

		linkMessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.valvavio.FeelMyLoveHindi"));
				startActivity(browserIntent);

			}
		});
		linkMessage1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.valvavio.FeelMyLoveMarathi"));
				startActivity(browserIntent);

			}
		});

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The engine is shut down only if getMyTTS created it.
		myBannerAdd.destroy();
		if (myTTS != null) {
			myTTS.shutdown();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		myBannerAdd.pause();
		if (myTTS != null) {
			// Stops speech in progress while the fragment is not in the foreground.
			myTTS.stop();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		myBannerAdd.resume();
	}

	public void getScreenDimen() {
		DisplayMetrics dm = new DisplayMetrics();
		// Fills dm with the default display's size in pixels.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		Log.e("Display", "W :" + screenWidth + "H :" + screenHeight);
	}

	public void getMyTTS() {
		Log.e("TTS", "started.....");
		// Initialisation is asynchronous; the language is set later in onInit, and only when the
		// status is not ERROR.
		myTTS = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {

			@Override
			public void onInit(int status) {
				if (status != TextToSpeech.ERROR) {
					myTTS.setLanguage(Locale.UK);
				}
			}

		});
	}

	float x1, x2, y1, y2;

	public void myGestureHandle() {
		final GestureDetector gesture = new GestureDetector(getActivity(),
				new GestureDetector.SimpleOnGestureListener() {

					@Override
					public boolean onDown(MotionEvent e) {
						return super.onDown(e);
					}

					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						try {
							// A fling that travels more than 250 px vertically is not treated as a
							// swipe.
							if (Math.abs(e1.getY() - e2.getY()) > 250) {
								return false;
							} else {
								// right to left swipe
								if (e1.getX() - e2.getX() > 120
										&& Math.abs(velocityX) > 200) {
									Log.e("Gesture", "Right to Left");
									// at the last message: wrap, so this swipe shows the first one
									if (MD_POSITON == mdSIze-1) {
										MD_POSITON = -1;
									}
									MD_POSITON = MD_POSITON + 1;
									setMESSAGE(""
											+ msgDetailsAL
													.get(MD_POSITON)
													.toString().trim());
									tvMessage.setText(getMESSAGE());
									tvIndex.setText((MD_POSITON + 1) + "/"
											+ mdSIze);
									Log.e("IND", "Pos : " + MD_POSITON);
									// Keeps the share intent in step with the newly shown message.
									mySendIntent();

									// An interstitial is requested on every second swipe that
									// changes the message. The counter goes 1, then 2, which
									// shows the ad and resets it to 0. Wrapping swipes count too.
									tmpCounter++;
									if (tmpCounter > 1) {
										showInterstitialAdd();
										tmpCounter = 0;
									}
								} else if (e2.getX() - e1.getX() > 120
										&& Math.abs(velocityX) > 200) {
									Log.e("Gesture", "Left to Right");
									if (MD_POSITON <= mdSIze) {

										// at the first message: wrap, so this swipe shows the last one
										if (MD_POSITON == 0) {
											MD_POSITON = mdSIze;
										}
										// From position 0 with mdSIze 25, the position becomes 25
										// and then 24, showing "25/25".
										MD_POSITON = MD_POSITON - 1;
										setMESSAGE("" + msgDetailsAL.get(MD_POSITON).toString().trim());
										tvMessage.setText(getMESSAGE());
										tvIndex.setText((MD_POSITON + 1)
												+ "/" + mdSIze);
								
										Log.e("INDEX", "Pos : " + MD_POSITON);
										mySendIntent();
								
										tmpCounter++;
										if (tmpCounter > 1) {
											showInterstitialAdd();
											tmpCounter = 0;
										}
								

									}
								}
							}
						} catch (Exception e) {
							// An exception raised while changing the message is only logged, and
							// the fling then returns the superclass result.
							e.printStackTrace();
						}
						return super.onFling(e1, e2, velocityX, velocityY);

					}
				});
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch on the scroll view goes through the detector; its return value
				// decides whether the scroll view still gets the event itself.
				return gesture.onTouchEvent(event);
			}
		});

	}

	// Fetch menu from menu.xml
	@SuppressWarnings("deprecation")
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		getActivity().getMenuInflater().inflate(R.menu.main, menu);
		// Locate MenuItem with ShareActionProvider
		MenuItem menuItem = menu.findItem(R.id.menu_item_share);
		mShareActionProvider = (ShareActionProvider) MenuItemCompat
				.getActionProvider(menuItem);
		// The provider exists only from here on, so this sets the first share intent for the
		// message already shown.
		mySendIntent();
		mShareActionProvider
				.setOnShareTargetSelectedListener(new ShareActionProvider.OnShareTargetSelectedListener() {

					@Override
					public boolean onShareTargetSelected(
							ShareActionProvider source, Intent intent) {
						// Rebuilds the intent from the message at MD_POSITON when a share target
						// is picked; returning true consumes the selection.
						setMESSAGE(""
								+ msgDetailsAL.get(MD_POSITON).toString().trim());
						Log.e("SP", getMESSAGE());
						mShareActionProvider.setShareIntent(createShareIntent());
						return true;
					}
				});

	}

	public void mySendIntent() {
		// A new ACTION_SEND plain-text intent is built on each call and kept in sendIntent.
		sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, getMESSAGE());
		sendIntent.setType("text/plain");
		setShareIntent(sendIntent);
	}

	// Creating Intent
	public Intent createShareIntent() {

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, getMESSAGE());
		Log.e("SM Frag", "" + getMESSAGE());
		return shareIntent;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;

	}

	// Call to update the share intent
	private void setShareIntent(Intent shareIntent) {
		// Swipes can call this before onCreateOptionsMenu has set the provider; until then the
		// intent is only built and stored.
		if (mShareActionProvider != null) {
			mShareActionProvider.setShareIntent(shareIntent);
		}
	}

	// Loads the banner ad
	public void showBannerAdd() {
		myBannerAdd.loadAd(new AdRequest.Builder().build());
	}

	public void showInterstitialAdd() {
		// Each call builds a new request and loads a new interstitial; the listener shows it once
		// loading finishes, so the ad appears some time after the swipe.
		adRequest = new AdRequest.Builder().build();
		myInterstitialAdd.loadAd(adRequest);
		myInterstitialAdd.setAdListener(new AdListener() {
			// Show the ad when it's done loading.

			public void onAdLoaded() {
				super.onAdLoaded();
				myInterstitialAdd.show();
			}
		});
	}

	// Get Message
	public String getMESSAGE() {
		return MESSAGE;
	}

	// Set Message
	public void setMESSAGE(String mESSAGE) {
		MESSAGE = mESSAGE;
	}

	/**
	 * Set in onCreateOptionsMenu; it is null before that.
	 */
	public ShareActionProvider mShareActionProvider;
}
