package com.pelletix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.brivatro.helper.Utils;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Sign-in hub, opened by the drawer's Login, the Back of Login and Registrationformactivity, a
 * guest's cart in the combo screens and notification taps. It leads to Login (phone and
 * password), Registrationformactivity, the phone + SMS-password login (checkphone, then
 * Registeredotp) and the Facebook sign-up. A signed-in user goes straight on to HomeActivity.
 */
public class SequentialActivity extends Activity {
	SharedPreferences preference;
	SharedPreferences.Editor edit;
	Utils check;
	ProgressDialog dia;
	JSONObject obj;
	EditText phone;
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
	CallbackManager callbackManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signinhub);
		preference = getSharedPreferences("login", MODE_PRIVATE);
		edit = preference.edit();
		check = new Utils(this);
		dia = new ProgressDialog(this);
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
		phone = (EditText) findViewById(R.id.hubphone);
		check.setEdittexttypeface(2, phone);
		// Login and Registrationformactivity reopen this screen on Back, so it closes behind them.
		findViewById(R.id.hublogin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(SequentialActivity.this, Login.class);
				in.putExtra("type", "Normal");
				startActivity(in);
				finish();
			}
		});
		findViewById(R.id.hubregister).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(SequentialActivity.this, Registrationformactivity.class);
				in.putExtra("type", "Normal");
				startActivity(in);
				finish();
			}
		});
		findViewById(R.id.hubphonecontinue).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (phone.getText().toString().length() < 10)
					Toast.makeText(getApplicationContext(),
							getString(R.string.screens_signin_invalidphone), 1000).show();
				else if (check.hasConnection()) {
					select.clear();
					select.add(new BasicNameValuePair("phone", phone.getText().toString()));
					select.add(new BasicNameValuePair("gcm_id", preference.getString("gcmid", "")));
					select.add(new BasicNameValuePair("favourite_pincode", preference.getString("selectedpincode", "")));
					new Checkphone().execute();
				} else
					check.Showalert();
			}
		});
		// The project reads no profile from the Facebook SDK (only sdkInitialize and
		// CallbackManager are used), so name, email and facebookid go on empty and the form
		// leaves those fields open. An account registered on this device whose phone was never
		// verified (userid kept, not signed in) verifies it in Fbotp instead.
		findViewById(R.id.hubfacebook).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!preference.getString("userid", "").equals(""))
					startActivity(new Intent(SequentialActivity.this, Fbotp.class));
				else {
					Intent in = new Intent(SequentialActivity.this, Registrationformactivity.class);
					in.putExtra("type", "Facebook");
					in.putExtra("name", "");
					in.putExtra("email", "");
					in.putExtra("facebookid", "");
					startActivity(in);
					finish();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registeredotp finishes back here once the SMS password is verified.
		if (!preference.getString("registeredotp", "").equals("")
				&& !preference.getString("userid", "").equals("")) {
			edit.putBoolean("userlogin", true);
			edit.commit();
		}
		if (preference.getBoolean("userlogin", false)) {
			// An offer notification's tap (GCMIntentService sets offerfromnotification) opens Offers.
			startActivity(new Intent(this, HomeActivity.class).putExtra("offers", preference.getBoolean("offerfromnotification", false)));
			edit.putBoolean("offerfromnotification", false);
			edit.commit();
			// A rating notification's tap (GCMIntentService sets ratethenotification) opens that order to rate.
			if (preference.getBoolean("ratethenotification", false))
				startActivity(new Intent(this, orderhistorypage.class));
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Utils.isAppIsInBackground(getApplicationContext());
	}

	/**
	 * Looks the phone up (the server creates the account when it is new) and stores the account
	 * keys that Registeredotp, Referafriend and the drawer read, then opens Registeredotp for the
	 * SMS password.
	 */
	class Checkphone extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dia.setMessage(Url.login_text);
			dia.setCancelable(false);
			dia.setIndeterminate(true);
			dia.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
			obj = json.getjsonmethod(select, Url.phonenumberlogin);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (dia.isShowing())
				dia.dismiss();
			try {
				if (obj != null && obj.getString("status").equalsIgnoreCase("200")) {
					JSONObject user = obj.getJSONObject("resultset");
					edit.putString("userid", user.getString("user_id"));
					edit.putString("user_phone", user.getString("phone"));
					edit.putString("username", user.getString("firstname"));
					edit.putString("newuser", user.getString("newuser"));
					edit.putString("referral_code", user.getString("referral_code"));
					edit.putString("referred_by_code", user.getString("referred_by_code"));
					edit.putString("showreferal", user.getString("showreferal"));
					edit.putBoolean("showwallet", user.getString("showwallet").equalsIgnoreCase("true"));
					edit.commit();
					startActivity(new Intent(SequentialActivity.this, Registeredotp.class));
				} else if (obj != null && obj.has("data"))
					Toast.makeText(getApplicationContext(), obj.getString("data"), 1000).show();
				else
					Toast.makeText(getApplicationContext(), Erromessage.errorstring, 1000).show();
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), Erromessage.errorstring, 1000).show();
				e.printStackTrace();
			}
		}
	}
}
