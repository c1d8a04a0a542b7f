/*
 * Stand-in for the Google Mobile Ads banner, which is not rebuilt here: a plain coloured strip
 * that shows where the banner goes. It fetches and shows no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		this(context, null);
	}

	public AdView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBackgroundColor(0xFFE0E0E0);
	}

	public void loadAd(AdRequest request) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
