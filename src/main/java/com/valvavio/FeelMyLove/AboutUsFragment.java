/*
 * Supplies the About Us screen as a fixed inflated layout, with no state or logic of its own.
 */
package com.valvavio.FeelMyLove;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a short text about the app.
 */
public class AboutUsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing false leaves attaching the view to the fragment manager, so container only
		// provides layout parameters.
		return inflater.inflate(R.layout.fragment_about_us, container, false);
	}
}
