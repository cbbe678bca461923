/*
 * Lets the user edit one saved address: the fields are pre-filled from the launching Intent's
 * extras, and submitting checks them and posts the change to the server. Tapping the submit text,
 * or pressing enter or done on the pincode field, runs addaddress. When every check passes, it
 * builds the request pairs in select and starts Getaddress if a connection is available.
 * Getaddress copies those pairs, adds the credentials and sends them in the background. On a "200"
 * status it puts the edited customer back into Myaccount.llist at its original position and closes
 * the screen.
 */
package com.pelletix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import org.json.JSONObject;

public class Editaddress extends Activity {
	EditText name, phonenumber, landmark, address, pincode, city, country,
			addresstype;
	TextView submit, title;
	Button save;
	SharedPreferences preference;
	/**
	 * Snapshot of the field text taken by addaddress; onPostExecute reads these values again to
	 * build the updated Customer, so they must stay set until the task ends.
	 */
	String id, str_name, str_addresstype, str_phonenumber, str_pincode, str_city,
			str_address, str_landmark, str_country;
	// Arraylist of request parameters...
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();

	Utils checkutils, check;
	DbHelper db;
	/**
	 * Written by doInBackground and read by onPostExecute; null means no parsed response came
	 * back.
	 */
	JSONObject obj;
	ProgressDialog dia;
	Customer custom;
	ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.editlayout);

		checkutils = new Utils(Editaddress.this);
		db = new DbHelper(getApplicationContext());

		check = new Utils(this);
		title = (TextView) findViewById(R.id.mytext);
		check.setTextviewtypeface(0, title);

		dia = new ProgressDialog(Editaddress.this);
		addresstype=(EditText) findViewById(R.id.addresstype);
		name = (EditText) findViewById(R.id.name);
		landmark = (EditText) findViewById(R.id.landmark);
		country = (EditText) findViewById(R.id.landmark1);
		city = (EditText) findViewById(R.id.city);
		pincode = (EditText) findViewById(R.id.pincode);
		address = (EditText) findViewById(R.id.address);
		submit = (TextView) findViewById(R.id.nexttext);
		phonenumber = (EditText) findViewById(R.id.phonenumber);
		save = (Button) findViewById(R.id.save);
		back = (ImageView) findViewById(R.id.menu);
		
		// The id of the address being edited; it is sent as the "id" parameter and set on the
		// rebuilt Customer.
		id=getIntent().getStringExtra("id");

		preference = getSharedPreferences("login", MODE_PRIVATE);
		// set custom font typefaces to the input fields and title...
		checkutils.setEdittexttypeface(2, addresstype);
		checkutils.setEdittexttypeface(2, name);
		checkutils.setEdittexttypeface(2, landmark);
		checkutils.setEdittexttypeface(2, pincode);
		checkutils.setEdittexttypeface(2, address);
		checkutils.setTextviewtypeface(2, submit);
		checkutils.setTextviewtypeface(5, title);
		
		name.setText(getIntent().getStringExtra("name"));
		phonenumber.setText(getIntent().getStringExtra("phone"));
		city.setText(getIntent().getStringExtra("city"));
		// The landmark field holds the state: it is filled from the "state" extra and sent under
		// the "state" key.
		landmark.setText(getIntent().getStringExtra("state"));
		// The country field is bound to the landmark1 view and shows the "country" extra.
		country.setText(getIntent().getStringExtra("country"));
		address.setText(getIntent().getStringExtra("address"));
		pincode.setText(getIntent().getStringExtra("pincode"));
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		pincode.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// If user select on enter button or actionid equal to imedone...
				if ((event != null && event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
						|| (actionId == EditorInfo.IME_ACTION_DONE)) {

					addaddress();
				}

				// Returning false leaves the event unconsumed, so the editor's default handling of
				// the action still runs after the submit.
				return false;
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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

	void showerrormessage(String error) {
		Toast.makeText(getApplicationContext(), error, 1000).show();
	}

	/* Validate the entered address details and submit the update..... */
	void addaddress() {
		str_addresstype=addresstype.getText().toString();
		str_name = name.getText().toString();
		str_landmark = landmark.getText().toString();
		str_pincode = pincode.getText().toString();
		str_address = address.getText().toString();
		str_phonenumber = phonenumber.getText().toString();
		str_country = country.getText().toString();
		str_city = city.getText().toString();

		// Only the first failing check shows a message, in this order. For example, "98765" is not
		// empty but its length 5 is below 10, so "Enter Valid phone number" is shown and the
		// address is not checked. The phone check counts characters only, and whitespace-only text
		// counts as filled.
		if (str_name.equals("")) {
			showerrormessage("Enter your name");
		} else if (str_phonenumber.equals("")) {
			showerrormessage("Enter your phonenumber");
		} else if (str_phonenumber.length() < 10) {
			showerrormessage("Enter Valid phone number");
		} else if (str_address.equals("")) {
			showerrormessage("Enter your address");
		} else if (str_city.equals("")) {
			showerrormessage("Enter your city");
		} else if (str_landmark.equals("")) {
			showerrormessage("Enter your State");
		} else if (str_country.equals("")) {
			showerrormessage("Enter your country");
		} else if (str_pincode.equals("")) {
			showerrormessage("Enter your pincode");
		} else {
			// Cleared on every submit so pairs from an earlier attempt are not sent twice.
			select.clear();
			
			select.add(new BasicNameValuePair("id", id));
			select.add(new BasicNameValuePair("city", str_city));
			select.add(new BasicNameValuePair("state", str_landmark));
			select.add(new BasicNameValuePair("country", str_country));
			select.add(new BasicNameValuePair("phone", str_phonenumber));
			select.add(new BasicNameValuePair("name", str_name));
			select.add(new BasicNameValuePair("pincode", str_pincode));
			select.add(new BasicNameValuePair("address", str_address));
			// The address type sent is always the fixed value "edit"; the text read from the
			// addresstype field is not added to the request.
			select.add(new BasicNameValuePair("address_type", "edit"));
			
			// Without a connection only the alert is shown and no task starts; select keeps its
			// pairs until the next submit clears them.
			if (check.hasConnection()) {
				Getaddress address = new Getaddress();
				address.execute();
			} else {
				check.Showalert();
			}
		}

	}

	/* Update address details using Asynchronous task class........... */
	class Getaddress extends AsyncTask<Void, Void, Void> {
		/**
		 * The copy is made when the task is constructed in addaddress on the UI thread, so the
		 * credential pairs added in the background go into this copy and never into select.
		 */
		ArrayList<NameValuePair> request = new ArrayList<NameValuePair>(select);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dia.setMessage("Updating address...");
			dia.show();
			dia.setIndeterminate(true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			request.add(new BasicNameValuePair("PHP_AUTH_USER",Utils.username_credential));
			request.add(new BasicNameValuePair("PHP_AUTH_PW",Utils.password_credential));
			
			// Blocks the background thread until the call returns; the result is handed over
			// through the shared obj field.
			obj = json.getjsonmethod(request, Url.secondaryaddress);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if (obj != null) {
					// The status is compared as text, so "200" matches. If the key is missing,
					// getString throws and the catch block reports a failure.
					if (obj.getString("status").equalsIgnoreCase("200")) {
						Toast.makeText(getApplicationContext(),
								"Updated  successfully", 1000).show();
						
									Customer cust=new Customer();
									cust.setCustomername(str_name);
									cust.setCustomeraddress(str_address);
									cust.setCustomerphonenumber(str_phonenumber);
									cust.setCustomercity(str_city);
									cust.setCustomerstate(str_landmark);
									cust.setCustomercountry(str_country);
									cust.setCustomerid(id);
									cust.setCustomerpincode(str_pincode);
									
									// Replace the edited entry in the address list...
									Myaccount.llist.remove(getIntent().getIntExtra("pos", 0));
									Myaccount.llist.add(getIntent().getIntExtra("pos", 0), cust);
								
						
						// The screen closes only on success; after a failure the user stays here
						// with the entered values kept.
						finish();
					} else {
						Toast.makeText(getApplicationContext(),
								"Updated failed",1000).show();
					}
				} else {
					Toast.makeText(getApplicationContext(),Erromessage.errorstring,1000).show();

				}
				// The dialog is dismissed after either branch, so it does not stay open after a
				// failed update.
				if (dia.isShowing()) {
					dia.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (dia.isShowing()) {
					dia.dismiss();
				}
				Toast.makeText(getApplicationContext(),
						"Updated failed",1000).show();
			}
		}
	}

}
