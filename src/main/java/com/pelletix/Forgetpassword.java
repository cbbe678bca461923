/*
 * A screen that asks for an email address and requests a password reset from Url.forget_url. The
 * submit handler rejects an empty or badly formed address and, when online, puts the email into
 * select and runs Getforgot. The task adds the credentials in the background, stores the reply in
 * obj, then shows the outcome on the UI thread and closes the screen on success. One progress
 * dialog, created in onCreate, is reused for every attempt.
 */
package com.pelletix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatro.helper.Utils;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Forgetpassword extends Activity {
	TextView forgetpassword, pleasefill, submit, mytext;
	EditText email;
	ImageView back;
	Utils check;
	JSONObject obj;
	ProgressDialog dia;
	String str_email;
	/**
	 * Filled in two steps: the click handler clears it and adds the email, then doInBackground
	 * adds the credentials, so each request carries one email and one set of credentials.
	 */
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forgetpassword);
		dia = new ProgressDialog(this);
		check = new Utils(this);
		forgetpassword = (TextView) findViewById(R.id.forgetpassword);
		pleasefill = (TextView) findViewById(R.id.pleasefill);
		email = (EditText) findViewById(R.id.emailaddreetext);
		back = (ImageView) findViewById(R.id.menu);
		mytext = (TextView) findViewById(R.id.mytext);
		submit = (TextView) findViewById(R.id.submit);
		check.setTextviewtypeface(7, forgetpassword);
		check.setTextviewtypeface(2, submit);
		check.setTextviewtypeface(5, mytext);
		check.setTextviewtypeface(2, pleasefill);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				str_email = email.getText().toString();
				// The empty check comes first so a blank field gets its own message before the
				// pattern check.
				if (str_email.equalsIgnoreCase("")) {
					Toast.makeText(getApplicationContext(),
							"Enter email address", 1000).show();

				} else if(!Patterns.EMAIL_ADDRESS
						.matcher(str_email).matches()){
					Toast.makeText(getApplicationContext(),
							"Enter valid email address", 1000).show();
				}else {
					if (check.hasConnection()) {
						// Clearing here drops the previous attempt's email and credentials before
						// the new ones are added.
						select.clear();
						select.add(new BasicNameValuePair("email", str_email));
						Getforgot forget = new Getforgot();
						forget.execute();
					} else {
						check.Showalert();
					}
				}
			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		Utils.isAppIsInBackground(getApplicationContext());
	}

	class Getforgot extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dia.setMessage("Validating");
			dia.show();
			// Indeterminate because the request gives no progress, only completion.
			dia.setIndeterminate(true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			select.add(new BasicNameValuePair("PHP_AUTH_USER",
					Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW",
					Utils.password_credential));
			obj = json.getjsonmethod(select, Url.forget_url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				if (obj != null) {
					// Only status "200" counts as success; "201" and every other status show the
					// same invalid-address message.
					if (obj.getString("status").equalsIgnoreCase("200")) {
						Toast.makeText(getApplicationContext(),
								"password sent your email address", 1000)
								.show();
						// Closes this screen so the user returns to the previous one after a
						// successful request.
						finish();
					} else if (obj.getString("status").equalsIgnoreCase("201")) {
						Toast.makeText(getApplicationContext(),
								"Invalid email address", 1000).show();
					} else {
						Toast.makeText(getApplicationContext(),
								"Invalid email address", 1000).show();
					}
				} else {
					Toast.makeText(getApplicationContext(),
							Erromessage.errorstring, 1000).show();
				}
				if (dia.isShowing()) {
					dia.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (dia.isShowing()) {
					dia.dismiss();
				}
			}
		}
	}
}
