/*
 * Stand-in for the Google Mobile Ads interstitial, which is not rebuilt here: no network and no
 * ad content. A load finishes later on the main thread and tells the listener; show() only
 * counts the ad as shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;
	private boolean loaded;
	private int shown;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	/** Shows a loaded ad once. */
	public void show() {
		if (loaded) {
			loaded = false;
			shown++;
		}
	}

	/** How many ads were shown. */
	public int getShownCount() {
		return shown;
	}
}
