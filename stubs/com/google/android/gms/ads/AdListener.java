/*
 * Stand-in for the Google Mobile Ads listener: callbacks for a caller to override.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
