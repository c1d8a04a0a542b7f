/*
 * Shows the messages of one category as a list and opens a detail fragment when a row is tapped.
 * onCreateView loads a banner ad and sends an analytics screen view. It then calls readTextFile,
 * which picks a raw text resource by MainActivity.TAP_POSITION and splits it into messagesAL,
 * before building the adapter from that list. A tap stores the row in LIST_POSITON, puts the whole
 * list in a bundle and swaps in MessageDeatilsFragment on the back stack.
 */
package com.valvavio.FeelMyLove;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valvavio.adapters.MessageListAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class HomeListFragment extends Fragment {
	
	ListView messagesListView;
	/**
	 * Filled by readTextFile before onCreateView builds the adapter from it.
	 */
	ArrayList<String> messagesAL;
	static int LIST_POSITON;
	/**
	 * Holds the number of messages parsed by the latest readTextFile call; it is static, so every
	 * instance shares it.
	 */
	static int AL_SIZE;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home_list,container, false);
		// A new list on each view creation, so rebuilding the view does not append the same
		// messages twice.
		messagesAL = new ArrayList<String>();
		AdView myBannerAdd = (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        myBannerAdd.loadAd(adRequest);
        
  	    Tracker tracker = GoogleAnalytics.getInstance(getActivity().getApplicationContext()).getTracker("UA-XXXXXXXX-X");
  	    tracker.send(MapBuilder.createAppView().set("&cd", "com.valvavio.activities.HomeListFragment").build());
		
		// Must run before the adapter is built below, since the adapter receives messagesAL.
		readTextFile();
		messagesListView = (ListView) rootView
				.findViewById(R.id.listViewHome);

		MessageListAdapter mla = new MessageListAdapter(getActivity(),
				messagesAL);
		messagesListView.setAdapter(mla);
		messagesListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Static, so the tapped row is still readable after this fragment is
						// replaced; the bundle carries only the list.
						LIST_POSITON = position;
						Bundle bundle = new Bundle();
						bundle.putStringArrayList("MessagesAL", messagesAL);
						Fragment fragment = new MessageDeatilsFragment();
						fragment.setArguments(bundle);
						FragmentManager fragmentManager = getFragmentManager();
						// addToBackStack gives MainActivity's back handling an entry to pop, which
						// returns to this list instead of showing the rate dialog.
						fragmentManager.beginTransaction()
								.addToBackStack(null)
								.replace(R.id.frame_container, fragment)
								.commit();
					}
				});

		return rootView;
	}

	public void readTextFile() {
		Log.e("READ", "Read Text FIle Called...");
		try {
			getResources().openRawResource(R.raw.love).close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		String fp = "android.resource://"+getActivity().getPackageName()+"/raw/prem.txt";
		Log.e("FP", "FP "+fp);
		
		InputStream is;
		// Cases 0 to 14 match the drawer's category positions; any other value, including 15 for
		// About Us, falls back to the love file.
		switch(MainActivity.TAP_POSITION)
		{
		
			case 0:
				is = getResources().openRawResource(R.raw.love);
				break;
			case 1:
				is = getResources().openRawResource(R.raw.mad_love);
				break;
			case 2:
				is = getResources().openRawResource(R.raw.valentine);
				break;
			case 3:
				is = getResources().openRawResource(R.raw.pyar);
				break;
			case 4:
				is = getResources().openRawResource(R.raw.breakup);
				break;
			case 5:
				is = getResources().openRawResource(R.raw.sad);
				break;
			case 6:
				is = getResources().openRawResource(R.raw.life);
				break;
			case 7:
				is = getResources().openRawResource(R.raw.general);
				break;
			case 8:
				is = getResources().openRawResource(R.raw.friendship);
				break;
			case 9:
				is = getResources().openRawResource(R.raw.dosti);
				break;
			case 10:
				is = getResources().openRawResource(R.raw.birthday);
				break;
			case 11:
				is = getResources().openRawResource(R.raw.family);
				break;
			case 12:
				is = getResources().openRawResource(R.raw.festivals);
				break;
			case 13:
				is = getResources().openRawResource(R.raw.jokes_english);
				break;
			case 14://HINDI JOKES
				is = getResources().openRawResource(R.raw.joke_hindi);
				break;
			default:
				is = getResources().openRawResource(R.raw.love);
				break;
				
		}
		
		// Decodes with the platform default charset, since none is given.
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(isr, 8192);

		try {
			String readText = "";
			String singleMessage = "";
			// messages are separated by a "**@@RR" line
			while ((readText = br.readLine()) != null) {
				// Each marker line closes a message, and every line before it is joined with a
				// leading newline; e.g. lines "a", "b", "**@@RR" add "\na\nb". Text after the last
				// marker is never added, only logged below.
				if (readText.equals("**@@RR")) {
					messagesAL.add(singleMessage);
					singleMessage = "";
				} else
					singleMessage += "\n" + readText;
			}
			Log.e("MSG", singleMessage);
			// Counts only messages closed by a marker.
			AL_SIZE = messagesAL.size();
			Log.e("MsgAL", "MessageAL: " + AL_SIZE);
			is.close();
			isr.close();
			br.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
