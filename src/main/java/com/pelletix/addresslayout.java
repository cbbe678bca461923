/*
 * Runs a screen that collects a new delivery address, prefilled from the "login" preferences, with
 * a spinner of pincodes parsed from a stored pipe-separated string. On submit, addaddress checks
 * the fields in a fixed order, builds the request pairs in select, and runs Getaddress if a
 * connection exists. A reply with status "200" copies the same str_ values into static fields of
 * Cartfragment and into cust_ preference keys, then closes the screen. The dialog dia and the
 * fields select, obj and str_ are shared between the screen and its background tasks. Getplaceapi
 * and CustomAdapterplaceadapter fill and show useraddress from a JSON "predictions" array.
 */
package com.pelletix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Utils;
import com.eltarix.adapter.Customer;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class addresslayout extends Activity {

	EditText addresstype, name, state, phonenumber, city, country, landmark,
			streetaddress, address;
	JSONObject obj;
	/**
	 * Request parameters for the save call; addaddress clears and refills it, and Getaddress
	 * appends two more pairs before posting.
	 */
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
	Button save;
	Utils check;
	ProgressDialog dia;
	/**
	 * Filled by addaddress and read again in Getaddress.onPostExecute after the reply, so they
	 * must keep their values between submit and reply.
	 */
	String str_addresstype, str_name, str_state, str_phonenumber,
			str_address = new String(), str_streetaddress, str_landmark,
			str_country, str_city;
	JSONObject getplaceobj;
	Spinner pincode;
	/**
	 * addresslocation holds one entry per pipe-separated item of res_pincodes and backs the
	 * pincode spinner.
	 */
	String[] str_pincode, addresslocation = null;
	ImageView back;
	String url;
	Customer custom;

	DbHelper db;

	/**
	 * Place descriptions filled by Getplaceapi; stays null until a reply with a "predictions"
	 * array arrives.
	 */
	String[] useraddress = null;
	TextView title, submit;
	Utils checkutils;
	SharedPreferences preference;
	SharedPreferences.Editor edit;
	String[] splitlatlang;
	CustomAdapter adapter;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.addresslayout);

		// setStatusBarColor exists only from API 21, so older devices keep the default status bar.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.orangae));
		}

		checkutils = new Utils(this);
		db = new DbHelper(getApplicationContext());
		check = new Utils(this);
		title = (TextView) findViewById(R.id.mytext);
		check.setTextviewtypeface(0, title);
		dia = new ProgressDialog(addresslayout.this);
		addresstype = (EditText) findViewById(R.id.addresstype);
		name = (EditText) findViewById(R.id.name);
		// The state field is bound to the view with id landmark and country to landmark1, and
		// below, landmark and streetaddress take each other's ids, so layout id changes must keep
		// these pairs in step.
		state = (EditText) findViewById(R.id.landmark);
		country = (EditText) findViewById(R.id.landmark1);
		city = (EditText) findViewById(R.id.city);
		pincode = (Spinner) findViewById(R.id.pincode);
		address = (EditText) findViewById(R.id.address);
		submit = (TextView) findViewById(R.id.nexttext);
		phonenumber = (EditText) findViewById(R.id.phonenumber);
		landmark = (EditText) findViewById(R.id.streetaddress);
		streetaddress = (EditText) findViewById(R.id.customelandmark);
		save = (Button) findViewById(R.id.save);
		back = (ImageView) findViewById(R.id.menu);

		// The "login" file supplies the user id, phone and resident location, and receives the
		// cust_ keys after a save.
		preference = getSharedPreferences("login", Context.MODE_PRIVATE);
		edit = preference.edit();

		checkutils.setEdittexttypeface(2, addresstype);
		checkutils.setEdittexttypeface(2, name);
		checkutils.setEdittexttypeface(2, state);
		checkutils.setTextviewtypeface(2, submit);
		checkutils.setTextviewtypeface(5, title);

		state.setText(preference.getString("res_state", ""));
		city.setText(preference.getString("res_city", ""));
		country.setText(preference.getString("res_country", ""));
		
		
		// State, city and country come only from preferences, so the user cannot edit them.
		state.setEnabled(false);
		city.setEnabled(false);
		country.setEnabled(false);
		phonenumber.setText(preference.getString("user_phone", ""));
		
		// Stored as "pincode::data|pincode::data|..."
		splitlatlang = preference.getString("res_pincodes", "").split("\\|");

		// Keeps the text before "::" in each item, so "600001::a|600002::b" gives ["600001",
		// "600002"]; an empty preference gives one empty entry, which addaddress later rejects
		// with the pincode message.
		addresslocation = new String[splitlatlang.length];
		for (int i1 = 0; i1 < splitlatlang.length; i1++) {
			String[] getpincode = splitlatlang[i1].split("::");
			addresslocation[i1] = getpincode[0];

		}

		adapter = new CustomAdapter(addresslayout.this);
		pincode.setAdapter(adapter);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		pincode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				// The selected row shows only the text before the first "-", so "600001-Area" is
				// shown as "600001".
				TextView text = (TextView) selectedItemView
						.findViewById(R.id.trackspinner);
				text.setText(addresslocation[position]
						.split("-")[0]);

				splitlatlang[position].split(":");

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}

		});

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				// Hides the soft keyboard from the submit view's window before validating and
				// saving.
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(submit.getWindowToken(), 0);
				
				addaddress();

			}
		});

		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	void showerrormessage(String str) {
		Toast.makeText(getApplicationContext(), str, 1000).show();
	}

	/**
	 * Reads every field, shows a toast for the first failing check, and otherwise builds select
	 * and starts Getaddress.
	 */
	void addaddress() {

		str_addresstype = addresstype.getText().toString();
		str_name = name.getText().toString();
		str_state = state.getText().toString();
		if (addresslocation != null) {
			// The pincode is element 0 after splitting on "-"; "600001-Area" gives ["600001",
			// "Area"].
			str_pincode = addresslocation[pincode.getSelectedItemPosition()]
					.split("-");
		} else {
			str_pincode = "".split("-");
		}
		str_address = address.getText().toString();
		str_phonenumber = phonenumber.getText().toString();
		str_country = country.getText().toString();
		str_city = city.getText().toString();
		str_landmark = landmark.getText().toString();
		str_streetaddress = streetaddress.getText().toString();

		// Only the first failing check shows a message; a phone number passes with 10 or more
		// characters of any kind.
		if (str_name.equals("")) {
			showerrormessage("Enter your name.");
		} else if (str_phonenumber.equals("")) {
			showerrormessage("Enter your phone number.");
		} else if (str_phonenumber.length() < 10) {
			showerrormessage("Enter a valid phone number.");
		} else if (str_address.equals("")) {
			showerrormessage("Enter your address.");
		} else if (str_streetaddress.equals("")) {
			showerrormessage("Enter your street address.");
		} else if (str_landmark.equals("")) {
			showerrormessage("Enter a landmark.");
		} else if (str_city.equals("")) {
			showerrormessage("Enter your city.");
		} else if (str_state.equals("")) {
			showerrormessage("Enter your state.");
		} else if (str_country.equals("")) {
			showerrormessage("Enter your country.");
		} else if (str_pincode.length == 0 || str_pincode[0].equals("")) {
			showerrormessage("Enter your pincode.");
		} else {

			// Cleared first so that repeated submits do not pile up pairs from earlier attempts.
			select.clear();
			select.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));
			select.add(new BasicNameValuePair("city", str_city));
			select.add(new BasicNameValuePair("state", str_state));
			select.add(new BasicNameValuePair("country", str_country));
			select.add(new BasicNameValuePair("phone", str_phonenumber));
			select.add(new BasicNameValuePair("name", str_name));
			select.add(new BasicNameValuePair("pincode", str_pincode[0]));
			select.add(new BasicNameValuePair("address", str_address));
			// The request always asks the server to create an address, never to update one.
			select.add(new BasicNameValuePair("address_type", "create"));
			select.add(new BasicNameValuePair("building_address",
					str_streetaddress));
			select.add(new BasicNameValuePair("landmark", str_landmark));
			// Without a connection nothing is sent and Utils shows its alert instead.
			if (check.hasConnection()) {
				Getaddress address = new Getaddress();
				address.execute();
			} else {
				check.Showalert();
			}
		}

	}

	/**
	 * Spinner adapter over addresslocation: every row inflates R.layout.pincode once and reuses
	 * convertView after that, getItem returns the position, and getItemId always returns 0.
	 */
	public class CustomAdapter extends BaseAdapter {
		private Activity activity;
		LayoutInflater inflater;

		public CustomAdapter(Activity act) {
			inflater = (LayoutInflater) act
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}

		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		public View getCustomView(int position, View convertView,
				ViewGroup parent) {
			View vi = convertView;

			if (convertView == null)
				vi = inflater.inflate(R.layout.pincode, null);

			// Guards the array read; getCount already caps positions at addresslocation.length.
			if (position < addresslocation.length) {
				TextView spinnertext = (TextView) vi
						.findViewById(R.id.trackspinner);
				spinnertext.setText(addresslocation[position]);
				check.setTextviewtypeface(2, spinnertext);
			}

			return vi;

		}

		@Override
		public int getCount() {

			return addresslocation.length;
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}
	}

	/**
	 * Posts select in the background, then handles the reply on the UI thread.
	 */
	class Getaddress extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dia.setMessage("Saving  address.");
			dia.show();
			dia.setIndeterminate(true);

		}

		@Override
		protected Void doInBackground(Void... params) {

			// The credentials go in as ordinary form pairs after the address fields.
			select.add(new BasicNameValuePair("PHP_AUTH_USER",Utils.username_credential));  
			select.add(new BasicNameValuePair("PHP_AUTH_PW",Utils.password_credential));  
			// obj is null when no reply was parsed, and onPostExecute checks for that.
			obj = json.getjsonmethod(select, Url.secondaryaddress);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {

				if (obj != null) {

					// The status is compared as a string, ignoring case, with "200".
					if (obj.getString("status").equalsIgnoreCase("200")) {
						Toast.makeText(getApplicationContext(),
								"Address added successfully", 1000).show();

						
						// These static fields hand the new address to Cartfragment without an
						// intent.
						Cartfragment.selected_useraddress=str_address;
						Cartfragment.selected_country=str_country;
						Cartfragment.selected_city=str_city;
						Cartfragment.selected_state=str_state;
						Cartfragment.selected_pincode=str_pincode[0];
						Cartfragment.selected_userphone=str_phonenumber;
						Cartfragment.address=str_address;
						Cartfragment.selected_landmark=str_landmark;
						Cartfragment.selected_street=str_streetaddress;
						Cartfragment.selected_username=str_name;
						
						// commit writes the keys before finish, and cust_storedaddress marks that
						// a saved address exists.
						edit.putString("cust_address", Cartfragment.selected_useraddress);
						edit.putString("cust_phone", Cartfragment.selected_userphone);
						edit.putString("cust_pincode", Cartfragment.selected_pincode);
						edit.putString("cust_city", Cartfragment.selected_city);
						edit.putString("cust_state", Cartfragment.selected_state);
						edit.putString("cust_country", Cartfragment.selected_country);
						edit.putString("cust_landmark", Cartfragment.selected_landmark);
						edit.putString("cust_street", Cartfragment.selected_street);
						edit.putString("cust_name", Cartfragment.selected_username);
						edit.putBoolean("cust_storedaddress", true);
						edit.commit();
						finish();

					} else {
						Toast.makeText(getApplicationContext(),
								"Address does not added successfully", 1000)
								.show();
					}

				} else {
					Toast.makeText(getApplicationContext(), Erromessage.errorstring, 1000)
							.show();
				}

				// The dialog is dismissed whether or not the save succeeded, and again in the
				// catch path if a JSON read throws.
				if (dia.isShowing()) {
					dia.dismiss();
				}

			} catch (Exception e) {
				e.printStackTrace();
				if (dia.isShowing()) {
					dia.dismiss();
				}
				Toast.makeText(getApplicationContext(), Erromessage.errorstring, 1000)
						.show();
			}
		}

	}

	/**
	 * Fetches url into getplaceobj in the background and turns each "description" in the
	 * "predictions" array into an entry of useraddress; url must be set before execute.
	 */
	class Getplaceapi extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dia.setMessage("Getting  places.");
			dia.show();
			dia.setIndeterminate(true);

		}

		@Override
		protected Void doInBackground(Void... params) {
			Log.e("url", url);
			getplaceobj = json.getjsonmethodobject(url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (getplaceobj != null) {

				try {
					// Without a "predictions" key, useraddress keeps whatever it held before.
					if (getplaceobj.has("predictions")) {
						JSONArray getplaces = getplaceobj
								.getJSONArray("predictions");
						useraddress = new String[getplaces.length()];

						for (int i = 0; i < getplaces.length(); i++) {
							useraddress[i] = getplaces.getJSONObject(i)
									.getString("description");
						}
					}

					if (useraddress != null) {
						int nooflocations = useraddress.length;

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			// cancel closes the dialog just as dismiss does in Getaddress.
			if (dia.isShowing()) {
				dia.cancel();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Works like CustomAdapter but over useraddress; getCount reads useraddress.length, so the
	 * array must be filled before this adapter is attached.
	 */
	public class CustomAdapterplaceadapter extends BaseAdapter {
		private Activity activity;
		LayoutInflater inflater;

		public CustomAdapterplaceadapter(Activity act) {
			inflater = (LayoutInflater) act
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}

		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		public View getCustomView(int position, View convertView,
				ViewGroup parent) {
			View vi = convertView;

			if (convertView == null)
				vi = inflater.inflate(R.layout.pincode, null);

			if (position < useraddress.length) {
				TextView spinnertext = (TextView) vi
						.findViewById(R.id.trackspinner);
				spinnertext.setText(useraddress[position]);
				check.setTextviewtypeface(2, spinnertext);
			}

			return vi;

		}

		@Override
		public int getCount() {

			return useraddress.length;
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}
	}
}
