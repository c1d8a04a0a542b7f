/*
 * Stand-in for a Google Analytics v3 tracker: it keeps and logs the hits instead of sending them.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {

	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	public void send(Map<String, String> hit) {
		hits.add(hit);
		Log.i("Tracker", "hit " + hit);
	}

	public List<Map<String, String>> getHits() {
		return hits;
	}
}
