package com.valvavio.model;

/**
 * One drawer entry: its title, icon, and a counter that shows only where isCounterVisible.
 */
public class NavDrawerItem {

	private String title;
	private int icon;
	private boolean isCounterVisible;
	private String count;

	public NavDrawerItem(String title, int icon, boolean isCounterVisible, String count) {
		this.title = title;
		this.icon = icon;
		this.isCounterVisible = isCounterVisible;
		this.count = count;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}

	public boolean getCounterVisibility() {
		return isCounterVisible;
	}

	public String getCount() {
		return count;
	}
}
