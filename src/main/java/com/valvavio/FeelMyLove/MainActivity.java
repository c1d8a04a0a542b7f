/*
 * Hosts a navigation drawer whose rows choose what fills the shared frame container: positions 0
 * to 14 show a HomeListFragment and 15 shows AboutUsFragment. onCreate builds sixteen drawer items
 * from string and icon arrays, wires the drawer toggle and loads a banner ad. Only on a fresh
 * start does it log an analytics view and show position 0. Drawer taps call displayView and record
 * the position in the static TAP_POSITION, which HomeListFragment reads to choose its text file.
 * The back key pops one fragment when the back stack has entries and otherwise asks whether to
 * rate the app.
 */
package com.valvavio.FeelMyLove;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valvavio.adapters.NavDrawerListAdapter;
import com.valvavio.model.NavDrawerItem;

import java.util.ArrayList;

public class MainActivity extends ActionBarActivity {

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;

	/**
	 * Shown in the action bar while the drawer is open; fixed at the activity title from onCreate.
	 */
	private CharSequence mDrawerTitle;

	/**
	 * Title of the current section, set by setTitle and restored when the drawer closes.
	 */
	private CharSequence mTitle;

	private String[] navMenuTitles;
	private TypedArray navMenuIcons;

	private ArrayList<NavDrawerItem> navDrawerItems;
	private NavDrawerListAdapter adapter;
	
	/**
	 * Last drawer row tapped; it stays 0 until the first tap, which matches the initial
	 * displayView(0).
	 */
	public static int TAP_POSITION;
	
	 AdView myBannerAdd;

	/**
	 * Needs myBannerAdd assigned first, as onCreate does before calling it.
	 */
	public void showBannerAdd()
	  {
	    AdRequest adRequest = new AdRequest.Builder().build();
	    myBannerAdd.loadAd(adRequest);
	  }
	  
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		mTitle = mDrawerTitle = getTitle();
		
		myBannerAdd = (AdView) findViewById(R.id.adView);

		// load nav menu titles from string arrays
		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
		// nav drawer icons from resources
		navMenuIcons = getResources()
				.obtainTypedArray(R.array.nav_drawer_icons);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);

		// Sixteen items follow in navMenuTitles order. Each takes an icon index from the icon
		// array, and indexes repeat, so several rows share an icon. The fourth argument is a count
		// string such as "990+".
		navDrawerItems = new ArrayList<NavDrawerItem>();

		// adding nav drawer items to array
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[0], navMenuIcons.getResourceId(0, -1),true,"990+"));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[1], navMenuIcons.getResourceId(1, -1),true,"550+"));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[2], navMenuIcons.getResourceId(0, -1),true,"850+"));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[3], navMenuIcons.getResourceId(2, -1),true,"750+"));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[4], navMenuIcons.getResourceId(3, -1),true,"750+"));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[5], navMenuIcons.getResourceId(3, -1),true,"600+"));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[6], navMenuIcons.getResourceId(4, -1),true,"550+"));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[7], navMenuIcons.getResourceId(5, -1),true,"900+"));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[8], navMenuIcons.getResourceId(6, -1),true,"750+"));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[9], navMenuIcons.getResourceId(6, -1),true,"650+"));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[10], navMenuIcons.getResourceId(7, -1),true,"800+"));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[11], navMenuIcons.getResourceId(0, -1),true,"400+"));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[12], navMenuIcons.getResourceId(8, -1),true,"650+"));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[13], navMenuIcons.getResourceId(9, -1),true,"450+"));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[14], navMenuIcons.getResourceId(9, -1),true,"850+"));
		// The last row passes null where the others pass a count string.
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[15], navMenuIcons.getResourceId(10, -1),true, null));

		
		// Recycle the typed array
		navMenuIcons.recycle();

		mDrawerList.setOnItemClickListener(new SlideMenuClickListener());

		adapter = new NavDrawerListAdapter(getApplicationContext(),navDrawerItems);
		mDrawerList.setAdapter(adapter);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		
		// On each open or close, the toggle swaps the action bar title between mDrawerTitle and
		// mTitle and invalidates the options menu.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_fml_drawer,
				R.string.app_name, // "open drawer" description for accessibility
				R.string.app_name // "close drawer" description for accessibility
		) {
			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(mTitle);
				supportInvalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle);

				supportInvalidateOptionsMenu();
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		showBannerAdd();
		
		// savedInstanceState is null only on a fresh start; after recreation the fragment manager
		// restores the shown fragment, and calling displayView here would replace it.
		if (savedInstanceState == null) {
			// GOOGLE ANALYTICS TRACKING OF MAIN ACTIVITY
			 Tracker tracker = GoogleAnalytics.getInstance(this).getTracker("UA-XXXXXXXX-X");
			 tracker.send(MapBuilder.createAppView().set("&cd",
			 "com.valvavio.activities.MainActivity").build());
			// Position 0 matches TAP_POSITION's default, so the first list reads the love file.
			displayView(0);
		}
		
		}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Log.e("Activity", "Menu Selected From Activity..");

		// Lets the toggle handle the home icon, opening or closing the drawer.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean isDrawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);
		return super.onPrepareOptionsMenu(menu);
	}

	private class SlideMenuClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// display view for selected nav drawer item
			displayView(position);
			// Set after displayView yet still before the new fragment reads it, because commit
			// only schedules the transaction and onCreateView runs later on the main thread.
			TAP_POSITION = position;
		}
	}

	/**
	 * position indexes navMenuTitles, so it must be 0 to 15.
	 */
	private void displayView(int position) {

		HomeListFragment hlFragment = null;
		AboutUsFragment abtFragment =null;
		// the first 15 items are message categories, the last one is About Us
		if(position<15)
			hlFragment = new HomeListFragment();
		else
			abtFragment = new AboutUsFragment();
		// One of the two is always non-null at this point, so this block runs for every position.
		if (hlFragment != null || abtFragment!=null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			// an open message detail is left behind, so back then asks to rate the app
			fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			// Popping with a null name and the inclusive flag removes every back-stack entry, so
			// right after a drawer change the back key goes to the rate dialog.
			if(position<15)
				fragmentManager.beginTransaction().replace(R.id.frame_container, hlFragment).commit();
			else
				fragmentManager.beginTransaction().replace(R.id.frame_container, abtFragment).commit();
			// Marks the row as checked so the drawer highlights the current section.
			mDrawerList.setItemChecked(position, true);
			mDrawerList.setSelection(position);
			setTitle(navMenuTitles[position]);
			mDrawerLayout.closeDrawer(mDrawerList);
		}
	}

	/**
	 * Sends titles to the support action bar and keeps mTitle so onDrawerClosed can restore it.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getSupportActionBar().setTitle(mTitle);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after state restoration so the drawer indicator matches whether the drawer is open.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	}
	
		/**
		 * Returning true consumes the back key, so the default back behaviour never runs for it;
		 * other keys go to the superclass.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event) {

		int frags = getSupportFragmentManager().getBackStackEntryCount();
		Log.e("Frag", "Number : " + frags);
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// An empty back stack means a list or About Us is at the root, so leaving is offered
			// with a rate prompt.
			if (frags == 0) {
				new AlertDialog.Builder(this).setIcon(R.drawable.feel_my_love)
						.setTitle("Feel My love")
						.setMessage("Want to Rate Us ...?")
						.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										Log.e("Yes", "Yes Clicked..");
										dialog.dismiss();
										// Yes opens the app's store page through an ACTION_VIEW
										// intent and leaves this activity in place.
										Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.valvavio.FeelMyLove"));
										startActivity(browserIntent);
									}
								}).setNegativeButton("No",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0,int arg1) {
										Log.e("No", "No Clicked..");
										// No finishes the activity and then ends the whole
										// process.
										finish();
										System.exit(0);
									}
								}).show();
			} else {
				// Pops one entry, e.g. going from a message detail back to its list.
				getSupportFragmentManager().popBackStack();
				Log.e("KeyKode", "Code is : " + keyCode + "KeyCode : " + KeyEvent.KEYCODE_BACK);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
