/*
 * Binds a list of Fooditem objects to rows of the food item layout. Each row shows the item's
 * title, description, time and amount, each with a Utils typeface applied. The inflater is created
 * in the constructor and stored in a static field, then reused by getView, which recycles row
 * views.
 */
package com.eltarix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Utils;
import com.pelletix.R;

import java.util.List;

public class Menudetailadapter extends BaseAdapter {

	private Activity activity;
	private static LayoutInflater inflater = null;
	/**
	 * The list is held by reference, so getCount reflects later changes to it. Any change needs
	 * notifyDataSetChanged before the ListView will redraw.
	 */
	public List<Fooditem> llist;
	DbHelper dp;

	TextView speakername;
	TextView speakerdesignation;
	ImageView partnerimage;
	Utils check;

	public Menudetailadapter(Activity sessionsActivity, List<Fooditem> larrayList) {
		this.activity = sessionsActivity;
		this.llist=larrayList;
		dp = new DbHelper(activity);
		check = new Utils(activity);
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		return llist.size();
	}

	/**
	 * Returns the boxed position, not the Fooditem; callers needing the item read llist directly.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.fooditem, null);
		// All four text fields are rewritten on each bind, so a recycled row never shows values
		// from its previous position.
		if (position < llist.size()) {
			ImageView foodimage=(ImageView)vi.findViewById(R.id.foodimage);
			TextView foodtitle=(TextView)vi.findViewById(R.id.foodtitle);
			TextView fooddescription=(TextView)vi.findViewById(R.id.fooddescription);
			TextView foodtime=(TextView)vi.findViewById(R.id.foodtime);
			ImageView cart=(ImageView)vi.findViewById(R.id.cart);
			TextView foodamount=(TextView)vi.findViewById(R.id.foodamount);
			RelativeLayout addedcart=(RelativeLayout)vi.findViewById(R.id.addedcart);
			TextView textView1=(TextView)vi.findViewById(R.id.textView1);
			foodamount.setText(llist.get(position).getAmount());
			foodtitle.setText(llist.get(position).getTitle());
			fooddescription.setText(llist.get(position).getDescription());
			foodtime.setText(llist.get(position).getTime());
			check.setTextviewtypeface(1, foodtitle);
			check.setTextviewtypeface(2, fooddescription);
			check.setTextviewtypeface(2, foodtime);
			check.setTextviewtypeface(2, foodamount);
			// A new listener is set on each bind and replaces the earlier one on a recycled row.
			cart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		}
		return vi;
	}
}
