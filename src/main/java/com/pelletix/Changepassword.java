/*
 * Screen for changing the logged-in user's password. The submit handler checks the three fields in
 * a fixed order and stops at the first failure with a toast. It then builds form pairs in the
 * shared select list and, if a connection is available, runs changepas. That task appends the auth
 * pairs, posts them in the background, and stores the reply in obj, which onPostExecute turns into
 * a status-specific toast.
 */
package com.pelletix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

public class Changepassword extends Activity {
	EditText oldpassword, newpassword, confirmpassword,email;
	TextView submit,mytext;
	ImageView back;
	Utils check;
	String str_oldpassword, str_con_pwd, str_pwd;
	ProgressDialog dia;
	SharedPreferences preference;
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
	JSONObject obj;

	@SuppressLint("NewApi")
	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.changepassword);
		// setStatusBarColor exists only from API 21, so the status bar is tinted only on those
		// versions.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.orangae));
		}

		dia = new ProgressDialog(this);

		// The same "login" preferences that hold the session; the stored "userid" is sent with the
		// request.
		preference = this.getSharedPreferences("login", MODE_PRIVATE);

		check = new Utils(this);

		oldpassword = (EditText) findViewById(R.id.oldpassword);
		newpassword = (EditText) findViewById(R.id.newpassword);
		confirmpassword = (EditText) findViewById(R.id.confirmpassword);
		back = (ImageView) findViewById(R.id.menu);
		mytext = (TextView) findViewById(R.id.mytext);
		submit = (TextView) findViewById(R.id.submit);

		check.setTextviewtypeface(2, submit);
		check.setTextviewtypeface(2, oldpassword);
		check.setTextviewtypeface(2, newpassword);
		check.setTextviewtypeface(2, confirmpassword);
		check.setTextviewtypeface(5, mytext);

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				str_oldpassword = oldpassword.getText().toString();
				str_con_pwd = confirmpassword.getText().toString();
				str_pwd = newpassword.getText().toString();
				
				// The checks run in this order and the first failure wins. For example, old "abc",
				// new "12345" and confirm "1234" pass the empty checks and then stop at the
				// mismatch toast.
				if (str_oldpassword.equals("")) {
					Toast.makeText(getApplicationContext(),
							"Old Password should not be empty.",
							1000).show();
				} else if (str_con_pwd.equalsIgnoreCase("")) {
					Toast.makeText(getApplicationContext(),
							"Confirm New Password should not be empty.",
							1000).show();
				} else if (str_pwd.equalsIgnoreCase("")) {
					Toast.makeText(getApplicationContext(),
							"New Password should not be empty.",
							1000).show();
				} else if (!(str_con_pwd.equals(str_pwd))) {
					Toast.makeText(getApplicationContext(),
							"Sorry. The new password and confirmed password do not match.",
							1000).show();
				} else if (str_con_pwd.length() >= 4
						&& str_con_pwd.length() <= 6) {

					// A confirmed password of 4 to 6 characters inclusive reaches here; "1234" and
					// "123456" pass, while "123" and "1234567" fall to the final else. Clearing
					// the list matters because it is a field and the task appends two auth pairs
					// to it each run. Without the clear, a second submit would resend the earlier
					// pairs.
					select.clear();
					// Sends an empty user_id if no "userid" has been stored.
					select.add(new BasicNameValuePair("user_id",preference.getString("userid", "")));
					select.add(new BasicNameValuePair("current_password",str_oldpassword));
					select.add(new BasicNameValuePair("change_password",str_pwd));

					// The task starts only when Utils reports a connection; otherwise the alert is
					// shown and nothing is sent.
					if (check.hasConnection()) {
						changepas pas = new changepas();
						pas.execute();
					} else {
						check.Showalert();
					}

				} else {
					Toast.makeText(getApplicationContext(),
							"Password should more than 4 characters and less than 6 characters",
							1000).show();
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

	/**
	 * Only the network call runs off the main thread; the dialog and toasts are handled in
	 * onPreExecute and onPostExecute, which run on the UI thread. The task shares select, obj and
	 * dia with the activity.
	 */
	class changepas extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dia.setMessage("Validating...");
			dia.show();
			dia.setIndeterminate(true);
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Added after the three form pairs, so the request carries five pairs in total.
			select.add(new BasicNameValuePair("PHP_AUTH_USER",
					Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW",
					Utils.password_credential));

			// A null reply is what sends onPostExecute to the generic error toast.
			obj= json.getjsonmethod(select, Url.changepassword_url);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try{
				if (obj != null) {
					// The status is compared as a string. "200" shows the success toast and closes
					// the screen, "201" reports a wrong old password, and any other value shows
					// the email-address message.
					if (obj.getString("status").equalsIgnoreCase("200")) {
						Toast.makeText(getApplicationContext(),
								"Password successfully changed.",
								1000).show();
						finish();
					} else if (obj.getString("status").equalsIgnoreCase("201")) {
						Toast.makeText(getApplicationContext(),
								"Old password is incorrect.",
								1000).show();
					} else {
						Toast.makeText(getApplicationContext(),
								"Invalid email address",
								1000).show();
					}
				} else {
					Toast.makeText(getApplicationContext(),
							Erromessage.errorstring,
							1000).show();
				}
				// If getString throws, for example when "status" is missing, this dismissal is
				// skipped and the catch prints the trace, dismisses the dialog and shows the error.
				if(dia.isShowing()){
					dia.dismiss();
				}
			}
			catch(Exception e){
				e.printStackTrace();
				if(dia.isShowing()){
					dia.dismiss();
				}
				Toast.makeText(getApplicationContext(),
						Erromessage.errorstring,
						1000).show();
			}

		}

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause and passes the application context rather than the activity.
		Utils.isAppIsInBackground(getApplicationContext());
	}

}
