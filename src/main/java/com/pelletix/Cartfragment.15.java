package com.pelletix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.brivatro.helper.Utils;
import com.eltarix.adapter.Customer;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Cartfragment extends Fragment {

	SharedPreferences preference;

	ProgressDialog dia;

	SharedPreferences.Editor edit;

	String typeoftrack;

	JSONObject trackjson;

	JSONObject obj = null;

	public static String orderid;

	ImageView payment, addmoreitems;

	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();

	ArrayList<NameValuePair> trackselect = new ArrayList<NameValuePair>();

	public static ArrayList<Customer> secondaryaddress = new ArrayList<Customer>();

	boolean walletdicount;

	String reducedfromwalletamount = "0";

	/**
	 * this is function for updating the details for track
	 */

	class Gettrack extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			trackselect.add(new BasicNameValuePair("PHP_AUTH_USER",
					Utils.username_credential));

			trackselect.add(new BasicNameValuePair("PHP_AUTH_PW",
					Utils.password_credential));
			trackselect.add(new BasicNameValuePair("resturant_id", preference
					.getString("res_id", "")));
			trackjson = json.getjsonmethod(trackselect, Url.track_url);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {

				if (trackjson != null) {
					if (trackjson.getString("status").equalsIgnoreCase("200")) {

						Log.e("track", "trackincart");
						edit = preference.edit();
						edit.putString("track", typeoftrack);
						SimpleDateFormat formate = new SimpleDateFormat(
								"dd-MM-yyyy");
						Date d = new Date();
						String strDate = formate.format(d);
						edit.putString("date", strDate);
						edit.putString("amountfromservice",
								trackjson.getString("wallet_amount"));

						edit.commit();

						getActivity().sendBroadcast(
								new Intent("walletamount"));

					}
				} else {
					Toast.makeText(getActivity(), Erromessage.errorstring, 1000)
							.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * this is the updating the order details
	 */

	class Gettransaction extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (dia != null) {
				if (dia.isShowing()) {
					dia.dismiss();
				}
			}
			dia = new ProgressDialog(getActivity());
			dia.setMessage(Url.oder_text);
			dia.setCancelable(false);
			dia.show();
			dia.setIndeterminate(true);

			select.clear();

			select.add(new BasicNameValuePair("order_id", orderid));
			select.add(new BasicNameValuePair("txn_id", "" + System.currentTimeMillis()));

			select.add(new BasicNameValuePair("details", ""));
			boolean walletdelivery = true;
			if (!walletdicount) {

			} else {
				if (Float.parseFloat(reducedfromwalletamount) > 0) {
					walletdelivery = true;
				} else {
					walletdelivery = false;
				}
			}
			if (walletdelivery) {

				select.add(new BasicNameValuePair("status", "Pending_cod"));
			}

			else {
				select.add(new BasicNameValuePair("status", "wallet"));

			}
			select.add(new BasicNameValuePair("type", "Android"));
			select.add(new BasicNameValuePair("item_count", preference
					.getString("item_count", "")));
			select.add(new BasicNameValuePair("gcm_id", preference.getString(
					"gcmid", "")));
			select.add(new BasicNameValuePair("user_id", preference.getString(
					"userid", "")));
			select.add(new BasicNameValuePair("device_id", ""));

		}

		@Override
		protected Void doInBackground(Void... params) {
			select.add(new BasicNameValuePair("PHP_AUTH_USER",
					Utils.username_credential));

			select.add(new BasicNameValuePair("PHP_AUTH_PW",
					Utils.password_credential));
			obj = json.getjsonmethod(select, Url.transaction_url);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				if (obj != null) {
					if (obj.getString("status").equalsIgnoreCase("200")) {

						edit.putBoolean("couponentered", false);
						edit.putBoolean("repay", false);
						edit.commit();
						Fragment fragment = null;
						if (dia.isShowing()) {
							dia.dismiss();
						}
						fragment = new Happyeating();
						if (fragment != null) {
							FragmentManager fragmentManager = getActivity()
									.getSupportFragmentManager();
							fragmentManager.beginTransaction()
									.replace(R.id.frame_container, fragment)
									.commit();

						}

					} else {

						payment.setEnabled(true);
						addmoreitems.setEnabled(true);
						if (dia.isShowing()) {
							dia.dismiss();
						}
						showtransactionfailed();

					}
				} else {
					payment.setEnabled(true);
					addmoreitems.setEnabled(true);
					Toast.makeText(
							getActivity(),
							"OOPS something went wrong /please check your internet connection",
							1000).show();
				}
				if (dia.isShowing()) {
					dia.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * adapter class for time slot
	 */

	public class timeslot extends BaseAdapter {

		private Activity activity;

		ArrayList<String> loadtime;

		LayoutInflater inflater;

		public timeslot(Activity a, ArrayList<String> time) {
			activity = a;
			loadtime = time;

			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {
			return loadtime.size();

		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			View vi = view;
			if (view == null) {

				vi = inflater.inflate(R.layout.timeslotitem, null);

			}

			if (position < loadtime.size()) {

				TextView timer = (TextView) vi.findViewById(R.id.timeslot);
				timer.setText(loadtime.get(position));

			}

			return vi;
		}

	}

	/**
	 * adapter for address list; addresses outside the current pincode are
	 * greyed out and disabled
	 */

	public class addresslot extends BaseAdapter {

		private Activity activity;

		ArrayList<Customer> loadtime;

		LayoutInflater inflater;

		public addresslot(Activity a, ArrayList<Customer> time) {
			activity = a;
			loadtime = time;

			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {
			return loadtime.size();

		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			View vi = view;
			if (view == null) {

				vi = inflater.inflate(R.layout.timeslotitem, null);

			}

			if (position < loadtime.size()) {

				TextView timer = (TextView) vi.findViewById(R.id.timeslot);
				timer.setText(loadtime.get(position).getCustomeraddress());
				if (loadtime.get(position).isCurrentpincode()) {

					vi.setBackgroundColor(Color.parseColor("#ffffff"));

				} else {

					vi.setBackgroundColor(Color.parseColor("#f2f2f2"));
					vi.setOnClickListener(null);

				}

			}

			return vi;
		}

		@Override
		public boolean isEnabled(int position) {
			return secondaryaddress.get(position).isCurrentpincode();

		}

	}
}
