/*
 * Supplies the rows of a category list, where each row shows a category name from the shared
 * static category list, a background picture chosen by row position and a typeface applied through
 * Utils. The row count is read from that same static list on every call, so the list must be
 * filled before the list view asks for rows. A recycled row view passed back by the list view is
 * reused and fully rebound.
 */
package com.dalraria.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivatro.helper.Alcartemenu;
import com.brivatro.helper.Utils;
import com.pelletix.R;
import com.pelletix.TalnedorMenuHomeScreenFragment;

import imageloader.ImageLoader;

import java.util.ArrayList;

/**
 * Lists the menu categories. The row count and row content come from the static
 * TalnedorMenuHomeScreenFragment.cat_main, not from the list passed to the constructor.
 */
public class Menuadapter extends BaseAdapter{


	private Activity activity;
	/**
	 * Static, so it is shared by every instance and reset by each constructor call.
	 */
	private static LayoutInflater inflater=null;
	Utils settypeface;
	/**
	 * These view references are reassigned on every getView call, so they only ever point at the
	 * row drawn most recently.
	 */
	TextView itemname;
	ImageLoader loader;
	ImageView itemback;
	ImageView itemfront;
	View view;
	
	ArrayList<String> store=new ArrayList<String>();
	
	public Menuadapter(Activity a, ArrayList<Alcartemenu> menulistacart) {
		activity = a;
		settypeface=new Utils(a);
		store.clear();
		loader=new ImageLoader(a);
		store.add("Starters");
		store.add("Main Course");
		store.add("Curries");
		store.add("Desserts");
		inflater = (LayoutInflater)activity.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return TalnedorMenuHomeScreenFragment.cat_main.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a category object, so callers of getItem receive
		// an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		// A new row is inflated only when there is no recycled view to reuse.
		if(convertView==null)
			vi = inflater.inflate(R.layout.menulist_item, null);
		
		// Guards against the shared list shrinking after the count was reported.
		if (position < TalnedorMenuHomeScreenFragment.cat_main.size()) {

			itemname = (TextView) vi.findViewById(R.id.menulistitemtext);
			itemback = (ImageView) vi.findViewById(R.id.itemback);
			itemfront = (ImageView) vi.findViewById(R.id.itemmenuimage);
			view=vi.findViewById(R.id.viewline);
			itemname.setText((TalnedorMenuHomeScreenFragment.cat_main.get(position).getCategory_name()));
			loader.DisplayImage(TalnedorMenuHomeScreenFragment.cat_main.get(position).getCategory_image(), itemfront,true);
			// The category image is still requested for the front view, which is then hidden, so
			// only the background drawable chosen below is visible.
			itemfront.setVisibility(View.GONE);
			// Positions 0 to 5 each get their own background, and any later position falls back to
			// the barotta drawable; for example position 7 shows barotta. The divider colour is
			// the same in every branch.
			if(position==0)
			{
				itemback.setImageDrawable(activity.getResources().getDrawable(R.drawable.soupstarter));
				view.setBackgroundColor(activity.getResources().getColor(R.color.starters));
			}else if(position==1){
				itemback.setImageDrawable(activity.getResources().getDrawable(R.drawable.barotta));
				view.setBackgroundColor(activity.getResources().getColor(R.color.starters));
			}else if(position==2){
				itemback.setImageDrawable(activity.getResources().getDrawable(R.drawable.rice));
				view.setBackgroundColor(activity.getResources().getColor(R.color.starters));
			}else if(position==3){
				itemback.setImageDrawable(activity.getResources().getDrawable(R.drawable.curry));
				view.setBackgroundColor(activity.getResources().getColor(R.color.starters));
			}else if(position==4){
				itemback.setImageDrawable(activity.getResources().getDrawable(R.drawable.drinkdessert));
				view.setBackgroundColor(activity.getResources().getColor(R.color.starters));
			}else if(position==5){
				itemback.setImageDrawable(activity.getResources().getDrawable(R.drawable.comboback));
				view.setBackgroundColor(activity.getResources().getColor(R.color.starters));
			} else {
				view.setBackgroundColor(activity.getResources().getColor(R.color.starters));
				itemback.setImageDrawable(activity.getResources().getDrawable(R.drawable.barotta));
			}
			settypeface.setTextviewtypeface(2, itemname);
		}
		return vi;
	}
	
	

}
