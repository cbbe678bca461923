/*
 * Shows the order-confirmation screen after payment: it logs analytics events, fills the order id
 * and delivery time from the "login" shared preferences, and wires buttons to open Placeorder,
 * return to the menu, or open a Facebook link-share dialog. When a connection is available it also
 * starts Gettrack, which posts the user and restaurant ids to the tracking endpoint and, on a
 * "200" status, stores the returned wallet amount and broadcasts "walletamount". The preferences
 * and editor are set up in onCreateView before the task and the click listeners use them, so that
 * order must be kept.
 */
package com.pelletix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatro.helper.Utils;
import com.appsflyer.AppsFlyerLib;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Happyeating extends Fragment {

	LinearLayout placeorder;
	TextView happyeating,customizetime,orderid,ordridtext,timedelivery,timedeliverytext,placeordersuc;
	ImageView backtomenu, sharing;
	Utils check;
	SharedPreferences preference;
	/**
	 * Written by Gettrack on the worker thread and read in onPostExecute; null means the request
	 * returned nothing.
	 */
	JSONObject trackjson;
	SharedPreferences.Editor edit;
	/**
	 * Request parameters for Gettrack, held as a field and rebuilt on each run.
	 */
	ArrayList<NameValuePair> trackselect = new ArrayList<NameValuePair>();

	 CallbackManager callbackManager;
	 ShareDialog shareDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The Facebook SDK is initialised before CallbackManager and ShareDialog are created
		// below.
		FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
   		AppEventsLogger.activateApp(getActivity().getApplicationContext());
   		AppEventsLogger logger = AppEventsLogger.newLogger(getActivity().getApplicationContext());
   		logger.logEvent("Android_Payment successful");

   		preference = getActivity().getSharedPreferences("login", FragmentActivity.MODE_PRIVATE);
		 edit = preference.edit();

		callbackManager = CallbackManager.Factory.create();
		shareDialog = new ShareDialog(this);
		View rootView = inflater.inflate(R.layout.delivery, container, false);

		check = new Utils(getActivity());
		HomeActivity.back = 3;
		sharing = (ImageView)rootView.findViewById(R.id.imageView3);
		placeorder = (LinearLayout) rootView.findViewById(R.id.customizedelivery);

		happyeating = (TextView) rootView.findViewById(R.id.happyeating);
		customizetime = (TextView) rootView.findViewById(R.id.customizedeliverttext);
		
		placeordersuc = (TextView) rootView.findViewById(R.id.orderplaced);
		
		ordridtext = (TextView) rootView.findViewById(R.id.orderidtext);
		orderid = (TextView) rootView.findViewById(R.id.orderid);
		// Joins prefix and id with a dash, e.g. prefix "AB" and id "17" give "AB-17"; with neither
		// stored the text is just "-".
		orderid.setText(preference.getString("currentorderprefix", "")+"-"+preference.getString("currentorderid", ""));
		
		timedelivery = (TextView) rootView.findViewById(R.id.timeofdelivery);
		
		backtomenu = (ImageView) rootView.findViewById(R.id.imageView2);
		timedeliverytext = (TextView) rootView.findViewById(R.id.deliverytext);
		
		// Without a connection no tracking request is made and no message is shown.
		if (check.hasConnection()) {
			Gettrack gettrack = new Gettrack();
			gettrack.execute();

		} 
		try {

			// A stored time written with dashes is rewritten with slashes into the shared
			// Cartfragment.date_time; otherwise whatever Cartfragment.date_time already holds is
			// parsed.
			if(preference.getString("currentorderdeliverytime", "").contains("-")){
				
				Cartfragment.date_time =  preference.getString("currentorderdeliverytime", "").replace("-", "/");
			}
			
			// If Date cannot parse the string it throws, and the catch below shows the raw stored
			// values instead.
			Date d = new Date(Cartfragment.date_time);
			

			// Output is two-digit day, month and year with 12-hour time and an AM/PM marker.
			SimpleDateFormat input = new SimpleDateFormat("dd/MM/yy hh:mm a");

			timedeliverytext.setText(input.format(d) + "");
		} catch (Exception e) {
			// Fall back to the raw stored values when the delivery time cannot be parsed
			timedeliverytext.setText(preference.getString("currentorderplaced", "") + "  "
					+ preference.getString("currentorderdeliverytime", ""));
		}
		// The heading gets style 1 and every other text view style 2.
		check.setTextviewtypeface(1, happyeating);
		check.setTextviewtypeface(2, customizetime);
		check.setTextviewtypeface(2, placeordersuc);
		check.setTextviewtypeface(2, ordridtext);
		check.setTextviewtypeface(2, timedelivery);
		check.setTextviewtypeface(2, timedeliverytext);
		check.setTextviewtypeface(2, orderid);
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("page", "paymentinfo");
		eventValue.put("userid", preference.getString("userid", ""));

		AppsFlyerLib.trackEvent(getActivity(),
                "Payment Success", eventValue);

		HomeActivity.loadactionbar("Order", 3);
		placeorder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The "fromhappyeating" flag is committed synchronously before Placeorder is
				// swapped in.
				edit.putBoolean("fromhappyeating", true);
				edit.commit();
				Fragment fragment = new Placeorder();
				if (fragment != null) {
					FragmentManager fragmentManager = getActivity()
							.getSupportFragmentManager();
					// Replaces whatever is in frame_container; the transaction is not added to the
					// back stack.
					fragmentManager.beginTransaction()
							.replace(R.id.frame_container, fragment).commit();

				}

			}
		});
		backtomenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Fragment fragment = new TalnedorMenuHomeScreenFragment();
				if (fragment != null) {
					FragmentManager fragmentManager = getActivity()
							.getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.frame_container, fragment).commit();
				}
			}
		});
		sharing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				// The link is built and shown only when the dialog reports it can display link
				// content; otherwise the tap does nothing.
				if (ShareDialog.canShow(ShareLinkContent.class)) {
				    ShareLinkContent linkContent = new ShareLinkContent.Builder()
				            .setContentTitle("Tiffinhouse")
							.setContentUrl(Uri.parse("http://www.tiffinhouse.example/User/index"))
				            .setContentDescription(
									getString(R.string.facebookdescription))
				            .build();

				    shareDialog.show(linkContent);
				}
			}
		});
		return rootView;
	}
	@Override
	public void onResume() {
		super.onResume();
		MyApplication.getInstance().trackScreenView("Android-Payment Successful");
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Forward results to the Facebook share callbacks
	    callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	// Reports the order to the tracking service and stores the returned wallet amount
	class Gettrack extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			// Cleared first so parameters from an earlier run of the shared list are not sent
			// twice.
			trackselect.clear();

			trackselect.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));
			trackselect.add(new BasicNameValuePair("type", "put"));
			trackselect.add(new BasicNameValuePair("track_user", "3"));

			trackselect.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
			trackselect.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
			trackselect.add(new BasicNameValuePair("resturant_id", preference.getString("res_id", "")));

			// Blocking network call on the worker thread; the result is kept in the field for
			// onPostExecute.
			trackjson = json.getjsonmethod(trackselect, Url.track_url);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// A non-"200" status is ignored silently; only a null response shows the error
				// toast.
				if (trackjson != null) {
					if (trackjson.getString("status")
							.equalsIgnoreCase("200")) {
						// The amount is committed before the broadcast so receivers reading the
						// preference see the new value.
						edit.putString("amountfromservice", trackjson.getString("wallet_amount"));
        				edit.commit();
        				getActivity().sendBroadcast(new Intent("walletamount"));

					}
				} else {

					Toast.makeText(getActivity(), Erromessage.errorstring,
							1000).show();
				}
			} catch (Exception e) {
				// A missing "status" or "wallet_amount" key throws JSONException and ends up here,
				// so nothing is stored.
				e.printStackTrace();
			}
		}
	}

}
