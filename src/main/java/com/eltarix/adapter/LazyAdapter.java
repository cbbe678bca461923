/*
 * Shows one TextView per map in the list, reading only the "itemname" key. The list is held by
 * reference, so changes to it appear after notifyDataSetChanged.
 */
package com.eltarix.adapter;

import java.util.ArrayList;
import java.util.HashMap;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Grid adapter that shows the "itemname" of each map.
 */
public class LazyAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;

	public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is cast straight to TextView. That works because this adapter only ever
		// creates TextViews; the reused view simply gets new text.
		TextView name = convertView == null ? new TextView(activity) : (TextView) convertView;
		// HashMap.get returns null when a map lacks the "itemname" key.
		name.setText(data.get(position).get("itemname"));
		return name;
	}
}
