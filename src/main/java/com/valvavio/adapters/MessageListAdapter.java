/*
 * Lists message strings in the platform's one-line text row, trimming each message before it is
 * shown.
 */
package com.valvavio.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A row per message showing its text.
 */
public class MessageListAdapter extends ArrayAdapter<String> {

	public MessageListAdapter(Context context, ArrayList<String> messages) {
		super(context, android.R.layout.simple_list_item_1, messages);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base adapter inflates or reuses simple_list_item_1, whose root is a TextView, so the
		// cast holds; the text is then replaced by the trimmed message, which drops surrounding
		// whitespace such as a leading newline.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).trim());
		return row;
	}
}
