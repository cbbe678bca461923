/*
 * Builds the menu home screen, with tiles for à la carte, combos and fast-moving items. On
 * creation it logs a Facebook event and may show a rating prompt. If online, it runs Gettrack,
 * which posts a user-tracking record and stores the returned wallet amount in preferences before
 * broadcasting "walletamount". The à la carte tile runs Getalcarteservice, which fills the static
 * cat_main list and then swaps Menulist into frame_container. Both menu tasks share the select
 * parameter list, the getcategories reply field and the progress dialog dia.
 */
package com.pelletix;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatro.helper.Alcartemenu;
import com.brivatro.helper.Combodetails;
import com.brivatro.helper.Offerclass;
import com.brivatro.helper.Utils;
import com.talvarex.combo.Treylist;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import imageloader.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class TalnedorMenuHomeScreenFragment extends Fragment {
	LinearLayout aalcrtelayout, fastmovinglayout, combolayout;
	/**
	 * Static, so it outlives this fragment and Menulist can read the categories after the fragment
	 * is replaced.
	 */
	public static ArrayList<Alcartemenu> cat_main = new ArrayList<Alcartemenu>();
	public static ArrayList<Combodetails> combo_details = new ArrayList<Combodetails>();
	public static ArrayList<Offerclass> offer_details = new ArrayList<Offerclass>();
	Getalcarteservice alcarteservice;
	ProgressDialog dia;
	JSONObject getcategories;
	/**
	 * Created with restaurant_id and type in onCreateView. Getalcarteservice appends credentials
	 * in the background, while Getcomboservice clears it and rebuilds it without the type entry.
	 */
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
	SharedPreferences preference;
	ImageLoader loader;
	Utils checkUtils;
	TextView combotextview, aalcartetext, fasTextView, disclaimertext;
	String disclaimer;
	JSONObject trackjson;
	ArrayList<NameValuePair> trackselect = new ArrayList<NameValuePair>();
	SharedPreferences.Editor edit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.homescreenmenu, container,
				false);
		checkUtils = new Utils(getActivity());
		// The SDK must be initialized before activateApp and the logger are used.
		FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
		AppEventsLogger.activateApp(getActivity().getApplicationContext());
		AppEventsLogger.newLogger(getActivity().getApplicationContext())
				.logEvent("Android_Menu");
		preference = getActivity().getSharedPreferences(
				"login", Context.MODE_PRIVATE);
		// loadprefer reads preference and calls checkUtils, so it must follow both assignments
		// above.
		loadprefer();
		aalcrtelayout = (LinearLayout) rootView
				.findViewById(R.id.aalcartelayout);
		fastmovinglayout = (LinearLayout) rootView
				.findViewById(R.id.fastmovinglayout);
		combolayout = (LinearLayout) rootView.findViewById(R.id.combolayout);
		combotextview = (TextView) rootView.findViewById(R.id.combotext);
		aalcartetext = (TextView) rootView.findViewById(R.id.aalcatetext);
		fasTextView = (TextView) rootView.findViewById(R.id.fastmovingtext);
		disclaimertext = (TextView) rootView.findViewById(R.id.disclaimer);
		HomeActivity.back = 0;
		disclaimer = "Disclaimer : Images on the app are for illustration purposes only. All listed prices are subject to change without prior notice. Item subject to availability";
		disclaimertext.setText(disclaimer);
		HomeActivity.loadactionbar("Menu", -13);
		dia = new ProgressDialog(getActivity());
		loader = new ImageLoader(getActivity());
		// Missing "res_id" sends an empty restaurant id rather than failing.
		select.add(new BasicNameValuePair("restaurant_id", preference
				.getString("res_id", "")));
		select.add(new BasicNameValuePair("type", "getmenu"));
		checkUtils.setTextviewtypeface(6, combotextview);
		checkUtils.setTextviewtypeface(6, aalcartetext);
		checkUtils.setTextviewtypeface(6, fasTextView);
		checkUtils.setTextviewtypeface(6, disclaimertext);
		if (checkUtils.hasConnection()) {
			
			// //// Tracking code ///

			trackselect.clear();
			trackselect.add(new BasicNameValuePair(
					"user_id", preference
							.getString("userid", "")));
			trackselect.add(new BasicNameValuePair(
					"type", "put"));
			trackselect.add(new BasicNameValuePair(
					"track_user", "1"));
			trackselect
					.add(new BasicNameValuePair(
							"resturant_id",
							preference.getString("res_id", "")));
			// Any exception here only prints a stack trace and skips the tracking request.
			try {
				// Pattern gives day-month-year with two-digit day and month, matching the value
				// Gettrack later stores under "date".
				SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy");
				Date now = new Date();
				String strDate = fmt.format(now);
				fmt.parse(strDate);
				String mTrack = preference.getString("track", "");
				String mDate = preference.getString("date", "");
				Gettrack get = new Gettrack();
				get.execute();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		// ////A la carte//////////
		aalcrtelayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Connectivity is checked at tap time; when offline an alert is shown and no
				// request is made.
				if (checkUtils.hasConnection()) {
					alcarteservice = new Getalcarteservice();
					alcarteservice.execute();
				} else
					checkUtils.Showalert();
			}
		});

		// ///////Treylist//////////////
		combolayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent in = new Intent(getActivity(), Treylist.class);
				in.putExtra("treylist", true);
				getActivity().startActivity(in);
			}
		});

		// ///Fast moving////
		fastmovinglayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The replacement is not added to the back stack, so the back key does not return
				// here through the fragment manager.
				Fragment fragment = new Fastmoving();
				if (fragment != null) {
					FragmentManager fragmentManager = getActivity()
							.getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.frame_container, fragment).commit();
				} else {
					Log.e("MainActivity", "Error in creating fragment");
				}
			}
		});
		return rootView;
	}

	void loadprefer() {
		// The rating prompt appears only once the "inc" counter exceeds 4 and "never" is unset.
		// For example, inc 5 prompts and inc 4 does not, and a missing counter defaults to 0, so
		// there is no prompt.
		int inc = preference.getInt("inc", 0);
		if (inc > 4) {
			if (!preference.getBoolean("never", false))
				checkUtils.ratethisapp();
		}
	}

	// ////////////////////ALcarte menu list//////////

	class Getalcarteservice extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A non-cancelable, indeterminate dialog blocks the screen until onPostExecute
			// dismisses it on every path.
			dia.setMessage(Url.alcarte_message);
			dia.setCancelable(false);
			dia.setIndeterminate(true);
			dia.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			select.add(new BasicNameValuePair("PHP_AUTH_USER",
					Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW",
					Utils.password_credential));
			// A null reply is treated as a network or parse failure in onPostExecute.
			getcategories = json.getjsonmethod(select, Url.alcarte_url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// Cleared before parsing, so a non-200 or failed reply leaves an empty list.
				cat_main.clear();
				if (getcategories != null) {
					// Status is compared as a string. 200 parses "resultset", 205 shows the
					// development alert, 401 reports an inactive restaurant, and any other status
					// shows the generic error.
					if (getcategories.getString("status")
							.equalsIgnoreCase("200")) {
						JSONArray getcat = getcategories
								.getJSONArray("resultset");
						for (int i = 0; i < getcat.length(); i++) {
							JSONObject get_cat = getcat.getJSONObject(i);
							Alcartemenu menu = new Alcartemenu();
							menu.setCategory_description(get_cat
									.getString("category_description"));
							menu.setCategory_id(get_cat
									.getString("category_id"));
							menu.setCategory_name(get_cat
									.getString("category_name"));
							menu.setStatus(get_cat
									.getString("menucategory_status"));
							// Spaces are escaped so the image path works as a URL, e.g. "veg
							// roll.png" becomes "veg%20roll.png".
							menu.setCategory_image(get_cat.getString(
									"category_image").replace(" ",
									"%20"));
							cat_main.add(menu);
						}
						// Menulist is swapped in only after cat_main is fully built, so it sees
						// the complete list.
						Fragment fragment = new Menulist();
						if (fragment != null) {
							FragmentManager fragmentManager = getActivity()
									.getSupportFragmentManager();
							fragmentManager
									.beginTransaction()
									.replace(R.id.frame_container, fragment)
									.commit();
						} else {
							Log.e("MainActivity", "Error in creating fragment");
						}
					} else if (getcategories.getString("status")
							.equalsIgnoreCase("205"))
						checkUtils.Showalert_developement();
					else if (getcategories.getString("status")
							.equalsIgnoreCase("401")) {
						Toast.makeText(
								getActivity(),
								"Your current restaurant is inactive please change your delivery location",
								1000).show();
					} else {
						Toast.makeText(getActivity(), Erromessage.errorstring,
								1000).show();
						if (dia.isShowing())
							dia.dismiss();
					}
					// Closes the dialog for every status branch of a non-null reply; the isShowing
					// guard makes the earlier dismiss harmless.
					if (dia.isShowing())
						dia.dismiss();
				} else {
					Toast.makeText(getActivity(), Erromessage.errorstring,
							1000).show();
					if (dia.isShowing())
						dia.dismiss();
				}
			} catch (Exception e) {
				if (dia.isShowing())
					dia.dismiss();
				checkUtils.Showalert_developement();
				e.printStackTrace();
			}
		}
	}

	// ///////////////////////////////////Combo details///////////////////

	class Getcomboservice extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dia.setCancelable(false);
			dia.setMessage(Url.alcarte_message);
			dia.show();
			dia.setIndeterminate(true);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Clearing removes the getmenu type and any credentials appended earlier before this
			// request is rebuilt.
			select.clear();
			select.add(new BasicNameValuePair("PHP_AUTH_USER",
					Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW",
					Utils.password_credential));
			select.add(new BasicNameValuePair("restaurant_id",
					preference.getString("res_id", "")));
			getcategories = json.getjsonmethod(select, Url.combomenu_url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// This is the same static list the à la carte task fills, so it is emptied here
				// too.
				cat_main.clear();
				if (getcategories != null) {
					if (getcategories.getString("status")
							.equalsIgnoreCase("200")) {
						JSONArray getcat = getcategories
								.getJSONArray("resultset");
						for (int i = 0; i < getcat.length(); i++) {
							JSONObject get_cat = getcat.getJSONObject(i);
							Combodetails c = new Combodetails();
						}
					}
					if (dia.isShowing())
						dia.dismiss();
					// Menulist is shown for any non-null reply, whatever its status.
					Fragment fragment = new Menulist();
					if (fragment != null) {
						FragmentManager fragmentManager = getActivity()
								.getSupportFragmentManager();
						fragmentManager.beginTransaction()
								.replace(R.id.frame_container, fragment)
								.commit();
					} else {
						Log.e("MainActivity", "Error in creating fragment");
					}
				} else {
					Toast.makeText(getActivity(), Erromessage.errorstring,
							1000).show();
					if (dia.isShowing())
						dia.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (dia.isShowing())
					dia.dismiss();
			}
		}
	}

	@Override
	public void onResume() {

		super.onResume();
		// ////analytics/////
		MyApplication
				.getInstance()
				.trackScreenView("Android-Menu");
	}

	class Gettrack extends AsyncTask<Void, Void, Void> {
		Context appContext;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The application context is taken on the UI thread and outlives the activity, so the
			// broadcast still works if the fragment detaches first.
			appContext = getActivity().getApplicationContext();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Credentials are appended to the parameters built in onCreateView just before the
			// request is sent.
			trackselect
					.add(new BasicNameValuePair("PHP_AUTH_USER",
							Utils.username_credential));
			trackselect.add(new BasicNameValuePair("PHP_AUTH_PW",
					Utils.password_credential));
			trackjson = json.getjsonmethod(trackselect, Url.track_url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// Only a 200 reply updates preferences; any other status is ignored silently.
				if ((trackjson != null)
						&& (trackjson.getString("status")
								.equalsIgnoreCase("200"))) {
					Log.e("track", trackjson.toString());
					// If "wallet_amount" is missing, the exception is thrown before commit, so
					// none of the three values is saved.
					edit = preference.edit();
					edit.putString("track", "1");
					SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy");
					Date now = new Date();
					String strDate = fmt.format(now);
					edit.putString("date", strDate);
					edit.putString("amountfromservice",
							trackjson.getString("wallet_amount"));
					// commit finishes synchronously before the broadcast, so receivers reading
					// "amountfromservice" from preferences get the new value.
					edit.commit();
					// The broadcast carries no extras, so listeners must read the amount from the
					// "login" preferences.
					appContext
							.sendBroadcast(
									new Intent(
											"walletamount"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
