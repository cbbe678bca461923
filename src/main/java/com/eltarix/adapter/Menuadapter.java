/*
 * Builds the rows of a navigation drawer from a label list chosen once, in the constructor, from
 * the "login" shared preferences. A logged-in user with the "showwallet" flag gets 13 entries, a
 * logged-in user without it gets 12 (no "Invite & Earn"), and a logged-out user gets 3. getView
 * inflates or reuses a row, sets the label at that position, and then picks an icon by reading the
 * same two flags again and walking a position chain. Each icon chain must follow the index order
 * of its matching label list, so adding, removing or reordering a label means changing the
 * matching chain too.
 */
package com.eltarix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivatro.helper.Utils;
import com.pelletix.R;

import java.util.ArrayList;

public class Menuadapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Static, so it is shared by every instance; each constructor overwrites it with an inflater
	 * from its own activity.
	 */
	private static LayoutInflater inflater = null;

	TextView menuname, speakerdesignation;
	ImageView menuimage;
	Utils check;
	SharedPreferences pref;

	/**
	 * Row labels in display order; a label's index is the row position that getView later uses to
	 * choose its icon.
	 */
	ArrayList<String> store=new ArrayList<String>();

	public Menuadapter(Activity sessionsActivity, ArrayList<String> lvarray) {
		this.activity = sessionsActivity;
		check = new Utils(activity);
		pref = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
		store.clear();
		// The flags are read only once here for the labels, but getView reads them again on every
		// call, so labels and icons stay in step only while the flags do not change during this
		// adapter's lifetime.
		if (pref.getBoolean("userlogin", false)) {
			if(pref.getBoolean("showwallet", false)){
				store.add("Menu");
				store.add("Offers");
				store.add("Track Order");
				store.add("Previous Orders");
				store.add("My Account");
				store.add("Pelletix Credit");
				// This entry exists only in the wallet branch, so every later entry sits one index
				// higher than in the branch below. For example, "Contact Us" is index 7 here and
				// index 6 without the wallet flag.
				store.add("Invite & Earn");
				store.add("Contact Us");
				store.add("FAQ");
				store.add("Terms & Conditions");
				store.add("How It Works");
				store.add("Privacy Policy");
				store.add("Feedback");
			}
			else{
				store.add("Menu");
				store.add("Offers");
				store.add("Track Order");
				store.add("Previous Orders");
				store.add("My Account");
				store.add("Pelletix Credit");
				store.add("Contact Us");
				store.add("FAQ");
				store.add("Terms & Conditions");
				store.add("How It Works");
				store.add("Privacy Policy");
				store.add("Feedback");
			}
		}
		else{
			// Logged-out users see only these three rows.
			store.add("Menu");
			store.add("Contact Us");
			store.add("Login");
		}
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * The row count is the size of the label list built in the constructor.
	 */
	public int getCount() {
		return store.size();
	}

	/**
	 * Returns the boxed position rather than the label, so callers get an Integer and not a
	 * String.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row is reused as it is; only a fresh one is inflated, with a null parent, so
		// the row's layout params come from the ListView rather than from the root of the XML.
		if (convertView == null)
			vi = inflater.inflate(R.layout.nav_drawer_row, null);
		// The bounds check means a position past the labels returns the row unchanged.
		if (position < store.size()) {
			menuname = (TextView) vi.findViewById(R.id.title);
			menuimage=(ImageView)vi.findViewById(R.id.menuimage);
			menuname.setText(store.get(position));
			check.setTextviewtypeface(2, menuname);
			if(pref.getBoolean("userlogin", false)){
				// Worked case: with the wallet flag, position 6 is "Invite & Earn" and gets the
				// referral icon. Without the flag, position 6 is "Contact Us", so the chain below
				// gives it the contact icon.
				if(pref.getBoolean("showwallet", false)){
					if(position==0){
						menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.menuiconnew));
					}
					else if(position==1){
						menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.offer));
					}
					else if(position==2){
						menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.trackordericon));
					}
					else if(position==3){
						menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.orderhistory));
					}
					else if(position==4){
						menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.namereg));
					}
					else if(position==5){
						menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.mywallet));
					}
					else if(position==6){
						menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.referfriendicon));
					}
					else if(position==7){
						menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.contactus));
					}
					else if(position==8){
						menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.faq));
					}
					else if(position==9){
						// Positions 9 and 10 ("Terms & Conditions" and "How It Works") share the
						// same info icon.
						menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.info));
					}
					else if(position==10){
						menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.info));
					}
					else if(position==11){
						menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.privacypolicy));
					}

					else if(position==12){
						menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.feedback));
					}
				}
				else{
					// This chain is the wallet chain with the referral row removed and every later
					// position shifted down by one, matching the 12-label list.
					if(position==0){
						menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.menuiconnew));
					}
					else if(position==1){
						menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.offer));
					}
					else if(position==2){
						menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.trackordericon));
					}
					else if(position==3){
						menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.orderhistory));
					}
					else if(position==4){
						menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.namereg));
					}
					else if(position==5){
						menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.mywallet));
					}
					else if(position==6){
						menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.contactus));
					}
					else if(position==7){
						menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.faq));
					}
					else if(position==8){
						menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.info));
					}
					else if(position==9){
						menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.info));
					}
					else if(position==10){
						menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.privacypolicy));
					}

					else if(position==11){
						menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.feedback));
					}
				}
			}
			else{
				// The logged-out list has the labels Menu, Contact Us and Login at positions 0 to
				// 2. These get the menu, contact and name icons below.
				if(position==0){
					menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.menuiconnew));
				}
				else if(position==1){
					menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.contactus));
				}
				else if(position==2){
					menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.namereg));
				}
				else if(position==3){
					menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.orderhistory));
				}
				else if(position==4){
					menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.namereg));
				}
				else if(position==5){
					menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.mywallet));
				}
				else if(position==6){
					menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.contactus));
				}
				else if(position==7){
					menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.faq));
				}
				else if(position==8){
					menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.info));
				}
				else if(position==9){
					menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.info));
				}
				else if(position==10){
					menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.privacypolicy));
				}

				else if(position==11){
					menuimage.setImageDrawable(activity.getResources().getDrawable(R.drawable.feedback));
				}
			}


		}
		// The same view object is returned whether it was recycled or inflated, so state set on it
		// during an earlier binding carries over unless it is overwritten here.
		return vi;
	}
}
