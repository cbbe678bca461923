/*
 * An Android screen where a registered user types a password, either one sent by SMS or an
 * existing one, and has it checked by the server. onCreate reads the "login" preferences to pick
 * one of two modes, sets up the views, and in one mode requests an SMS straight away. Three
 * background tasks (forgetotp, resendotp and verifyotp) share the select parameter list, the obj
 * response field and the dia progress dialog. Each task clears select, posts the credentials and
 * user_id, keeps the reply in obj, and then branches on its "status" string on the UI thread. A
 * successful verification marks the user in preferences and closes the screen.
 */
package com.pelletix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * The "newuser" value in the "login" preferences decides the mode. If it equals "false", ignoring
 * case, the screen shows SMS wording and the resend link and sends an SMS automatically. Any other
 * value, including a missing key read as "", shows the existing-password wording and the
 * forgot-password container.
 */
public class Registeredotp extends Activity {
	EditText otpcode;
	TextView otptext,resendotp,verifyotp,or,otpheading;
	TextView forgotlink,calluslink;
	TextView referalbutton;
	EditText referalcode;
	SharedPreferences preference;
    LinearLayout referallinear;
	Editor edit;
	Utils check;
	ProgressDialog dia;
	/**
	 * Request parameters used by all three tasks; each task clears it in doInBackground and
	 * refills it, so a request carries only that task's pairs.
	 */
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
	/**
	 * Server reply from the latest request. It is written in doInBackground and read in
	 * onPostExecute, and it is null when json.getjsonmethod returned null, which each task reports
	 * with Erromessage.errorstring.
	 */
	JSONObject obj;
	LinearLayout forgot;
	/**
	 * Holds the typed text, taken on the verify click before verifyotp starts, so the background
	 * thread reads a plain String rather than the EditText.
	 */
	String otp = "";
	TextView whychoose,title;
	ImageView menu;
	/**
	 * Read from the "fromcombo" intent extra on each onCreate, defaulting to false; because it is
	 * public static, it can be read without an instance of this activity.
	 */
	public static boolean fromcombo;
	@SuppressLint("NewApi") 
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registereduserotp);

        // setStatusBarColor exists only from API 21, so it runs only on SDK_INT above 20, and it
        // needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to take effect.
        if(Build.VERSION.SDK_INT>20){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.orangae));
        }
		HomeActivity.checkuser=100;
		preference = getSharedPreferences("login", Context.MODE_PRIVATE);
		title = (TextView) findViewById(R.id.mytext);
		edit = preference.edit(); 
		or = (TextView) findViewById(R.id.or);
		
		
		otpcode = (EditText)findViewById(R.id.otpcode);
		referallinear = (LinearLayout)findViewById(R.id.referallinear);
		referalcode = (EditText)findViewById(R.id.referalcode);
		referalbutton = (TextView)findViewById(R.id.applyreferal);
		// Logs the two referral keys with fallback texts, so the log shows the fallback whenever a
		// key is absent.
		Log.e("error",preference.getString("referred_by_code", "empaty"));
		Log.e("error",preference.getString("showreferal", "4"));

        // The referral box shows only when "referred_by_code" is "false" and "showreferal" is "0",
        // both ignoring case. For example, "FALSE" and "0" show it, while a missing showreferal
        // defaults to "4" and hides it.
        if(preference.getString("referred_by_code", "").equalsIgnoreCase("false") &&
                preference.getString("showreferal", "4").equalsIgnoreCase("0")){
            referallinear.setVisibility(View.VISIBLE);
        }
		else{
            referallinear.setVisibility(View.GONE);
		}

		otpheading = (TextView) findViewById(R.id.otptext);
		verifyotp = (TextView) findViewById(R.id.verifyotp);
		resendotp = (TextView) findViewById(R.id.resendotp);
				
		otptext = (TextView) findViewById(R.id.otpdetailstext);
		forgot = (LinearLayout) findViewById(R.id.forgetpassword);
		forgotlink = (TextView) findViewById(R.id.passwordlink);
		calluslink = (TextView) findViewById(R.id.callink);
		whychoose = (TextView) findViewById(R.id.whychooseforget); 
		dia = new ProgressDialog(getApplicationContext());
		String forgestring = "Forgot Password?";
		String callstring = "Call Us!";
		forgotlink.setText(Html.fromHtml(forgestring));
		calluslink.setText(Html.fromHtml(callstring));
		menu = (ImageView) findViewById(R.id.menu);
		fromcombo = getIntent().getBooleanExtra("fromcombo", false);
		menu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		// The listener uses check, which is assigned further down in onCreate; clicks arrive only
		// after onCreate returns, so check is set by then.
		forgotlink.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(check.hasConnection()){
					forgetotp getop = new forgetotp();
					getop.execute();
				}
				else{
					check.Showalert();
				}
				
			}
		});
		calluslink.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call at once instead of opening the dialer, and the
				// platform requires the CALL_PHONE permission for it.
				Intent in = new Intent(android.content.Intent.ACTION_CALL);
				in.setData(Uri.parse("tel: 5550100199"));
				startActivity(in);
			}
		});
		// Utils has to exist before the hasConnection call below and before any click handler
		// runs.
		check = new Utils(this);
		check.setTextviewtypeface(2, otptext);
		check.setTextviewtypeface(2, otpheading);
		check.setTextviewtypeface(2, or);
		check.setTextviewtypeface(2, whychoose);
		check.setTextviewtypeface(5, title);
		// Fetches the same "login" file again, so preference and edit point at the same data as
		// before.
		preference = getSharedPreferences("login", Context.MODE_PRIVATE);
		edit 	= preference.edit();
		// With a connection, only the "false" mode triggers resendotp on opening; the other mode
		// sends nothing. Offline, check.Showalert is shown in both modes.
		if(check.hasConnection()){
			// New users get their password sent by SMS right away
			if(preference.getString("newuser", "").equalsIgnoreCase("false")){
				resendotp getop = new resendotp();
				getop.execute();
			}
			
		}
		else{
			check.Showalert();
		}
		if(preference.getString("newuser", "").equalsIgnoreCase("false")){
			otpheading.setVisibility(View.VISIBLE);
			otptext.setText("Please enter the password send on :"+preference.getString("user_phone", ""));
		}
		else{
			//Old user
			
			otpheading.setVisibility(View.GONE);
			otptext.setText("Please enter the existing password");
		}
		// In "false" mode the forgot link and its "or" separator are hidden. Otherwise the resend
		// link is hidden and the forgot-password container is shown.
		if(preference.getString("newuser", "").equalsIgnoreCase("false")){
			forgotlink.setVisibility(View.GONE);
			or.setVisibility(View.GONE);
		}
		else{
			otpheading.setText("We already sent you an SMS");
			resendotp.setVisibility(View.GONE);
			forgot.setVisibility(View.VISIBLE);
		}
		verifyotp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides the soft keyboard before the input is checked, whether the check passes or
				// fails.
				InputMethodManager imm = (InputMethodManager)getSystemService(
					      Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(verifyotp.getWindowToken(), 0);
				otp = otpcode.getText().toString();
				// Only input of four or more characters is sent. Empty input or one to three
				// characters (for example "123") shows the passwordenter toast and no request;
				// "1234" starts verifyotp.
				if(otp.equals("") || otp.length()<=3){
					Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.passwordenter), 1000).show();
				}
				else{
					if(check.hasConnection()){
						verifyotp verify = new verifyotp();
						verify.execute();
					}
					else{
						check.Showalert();
					}
				}
				
			}
		});
		// Runs the same task that onCreate starts automatically in "false" mode, so a manual
		// resend sends the same request.
		resendotp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(check.hasConnection()){
					resendotp getop = new resendotp();
					getop.execute();
				}
				else{
					check.Showalert();
				}
				
			}
		});
	}
	/**
	 * Shows a one-button dialog saying the SMS went to the stored user_phone. value is always
	 * true, so the negative button is always hidden. setCancelable(false) means only the Ok
	 * button, which dismisses it, closes the dialog. It is called after a forgetotp reply with
	 * status "200".
	 */
	public void Showalert()
	{
		String title = getResources().getString(R.string.app_name);
		String content = "We have sent you an SMS. Please enter the password sent to:"+preference.getString("user_phone", "");
		String postive = "Ok";
		String neagtive = "No";
		Boolean value = true;
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialogios);
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView titletext = (TextView)dialog.findViewById(R.id.barottastext);
		 TextView contenttext = (TextView)dialog.findViewById(R.id.contenttext);
		 TextView negativebuttontext = (TextView)dialog.findViewById(R.id.negativebutton);
		 TextView postivebuttontext= (TextView) dialog.findViewById(R.id.postivebutton);
		 Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Regular.otf");
		 Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Semibold.otf");
		

		 if(value==true){
			 negativebuttontext.setVisibility(View.GONE);
		 }
		 else{
			 negativebuttontext.setVisibility(View.VISIBLE);
		 }
		 contenttext.setText(content);
		 postivebuttontext.setText(postive);
		 negativebuttontext.setText(neagtive);
		 titletext.setTypeface(tf2);
		 contenttext.setTypeface(tf);
		 negativebuttontext.setTypeface(tf);
		 postivebuttontext.setTypeface(tf);

			dialog.show();
				
			negativebuttontext.setOnClickListener(new OnClickListener() {
					    
					    @Override
					    public void onClick(View v) {
				
					    	dialog.dismiss();
					    }
					});
			postivebuttontext.setOnClickListener(new OnClickListener() {
			    
			    @Override
			    public void onClick(View v) {
		
			    	dialog.dismiss();
			    }
			});
	
			
	}
	/**
	 * Same dialog layout as Showalert, with text that also points to the "Call Us!" link. It is
	 * shown for forgetotp statuses "202" and "203" and for resendotp status "203".
	 */
	public void Showalert1()
	{
		String title = getResources().getString(R.string.app_name);
		String content = "We have already sent you an SMS. Please enter the password sent to :"+preference.getString("user_phone", "")+". If you have not received the OTP, please click the “Call Us!” link.";
		String postive = "Ok";
		String neagtive = "No";
		Boolean value = true;
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialogios);
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView titletext = (TextView)dialog.findViewById(R.id.barottastext);
		 TextView contenttext = (TextView)dialog.findViewById(R.id.contenttext);
		 TextView negativebuttontext = (TextView)dialog.findViewById(R.id.negativebutton);
		 TextView postivebuttontext= (TextView) dialog.findViewById(R.id.postivebutton);
		 Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Regular.otf");
		 Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Semibold.otf");
		

		 if(value==true){
			 negativebuttontext.setVisibility(View.GONE);
		 }
		 else{
			 negativebuttontext.setVisibility(View.VISIBLE);
		 }
		 contenttext.setText(content);
		 postivebuttontext.setText(postive);
		 negativebuttontext.setText(neagtive);
		 titletext.setTypeface(tf2);
		 contenttext.setTypeface(tf);
		 negativebuttontext.setTypeface(tf);
		 postivebuttontext.setTypeface(tf);

			dialog.show();
				
			negativebuttontext.setOnClickListener(new OnClickListener() {
					    
					    @Override
					    public void onClick(View v) {
				
					    	dialog.dismiss();
					    }
					});
			postivebuttontext.setOnClickListener(new OnClickListener() {
			    
			    @Override
			    public void onClick(View v) {
		
			    	dialog.dismiss();
			    }
			});
	
			
	}
	/**
	 * Posts to Url.forgotloginotp. On status "200" it puts the returned Phone and OTP into the
	 * shared editor, under "OTP" and "registeredotp", and shows Showalert. These puts reach the
	 * preferences file on the next commit made through edit, such as the ones in resendotp or
	 * verifyotp.
	 */
	class forgetotp extends AsyncTask<Void, Void, Void>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Each run makes a new dialog tied to this activity and stores it in dia, so dia
			// always refers to the newest task's dialog.
			dia = new ProgressDialog(Registeredotp.this);
			dia.setMessage("Sending password to your registered mobile number. Please wait");
			dia.setCancelable(false);
			dia.show();
			dia.setIndeterminate(true);
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			select.clear();
			select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
			select.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));
			// The network call blocks the background thread; its result goes into the shared obj
			// field for onPostExecute.
			obj  = json.getjsonmethod(select, Url.forgotloginotp);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// getString throws a JSONException when "status" or another key is missing; the catch
			// then only dismisses the dialog and prints the trace.
			try{
				if(obj!=null){
				if(obj.getString("status").equals("200")){
					JSONObject getdetails = obj.getJSONObject("resultset");
					edit.putString("Phone",getdetails.getString("Phone") );
					edit.putString("OTP",getdetails.getString("OTP"));
					edit.putString("registeredotp",getdetails.getString("OTP"));
					Showalert();
				}
				else if(obj.getString("status").equals("202")){
					Showalert1();
				}
				else if(obj.getString("status").equals("203")){
					Showalert1();
				}
				else{
					Toast.makeText(getApplicationContext(), "Failed", 1000).show();
				}
				}
				else{
					Toast.makeText(getApplicationContext(), Erromessage.errorstring, 1000).show();
				}
				// The dialog is dismissed after any branch, including the null-response toast.
				if(dia.isShowing()){
					dia.dismiss();
				}
				}
			catch(Exception e){
				if(dia.isShowing()){
					dia.dismiss();
				}
				e.printStackTrace();
			}
		}
		
	}
	/**
	 * Posts to Url.checkloginotp. On status "200" it stores the returned Phone and OTP and commits
	 * newuser as "true". As a result, the next time this screen opens it is in the
	 * existing-password mode and sends no automatic SMS.
	 */
	class resendotp extends AsyncTask<Void, Void, Void>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dia = new ProgressDialog(Registeredotp.this);
			dia.setMessage("Sending password to your registered mobile number. Please wait");
			dia.setCancelable(false);
			dia.show();
			dia.setIndeterminate(true);
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			select.clear();
			select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
			select.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));
			obj  = json.getjsonmethod(select, Url.checkloginotp);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try{
				if(obj!=null){
				if(obj.getString("status").equals("200")){
					JSONObject getdetails = obj.getJSONObject("resultset");
					edit.putString("Phone",getdetails.getString("Phone") );
					edit.putString("OTP",getdetails.getString("OTP"));
					edit.putString("newuser", "true");
					edit.commit();
					// The message names the stored user_phone, not the Phone value just returned
					// by the server.
					Toast.makeText(getApplicationContext(), "We have sent you an SMS. Please enter the password sent to:"+preference.getString("user_phone", ""), 1000).show();
				}
				else if(obj.getString("status").equals("202")){
					Toast.makeText(getApplicationContext(), "Maximum count otp reached", 1000).show();
				}
				else if(obj.getString("status").equals("203")){
					Showalert1();
				}
				
				else{
					Toast.makeText(getApplicationContext(), "Failed", 1000).show();
				}
				}
				else{
					Toast.makeText(getApplicationContext(), Erromessage.errorstring, 1000).show();
				}
				if(dia.isShowing()){
					dia.dismiss();
				}
				}
			catch(Exception e){
				if(dia.isShowing()){
					dia.dismiss();
				}
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Sends user_id, the stored user_phone, the typed otp and the referral field's text to
	 * Url.verifyotp. The referral text is sent even when its row is hidden, and it is "" when left
	 * blank.
	 */
	class verifyotp extends AsyncTask<Void, Void, Void>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dia = new ProgressDialog(Registeredotp.this);
			dia.setMessage(Url.otpverification_text);
			dia.setCancelable(false);
			dia.show();
			dia.setIndeterminate(true);
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			select.clear();
			select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
			select.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));
			select.add(new BasicNameValuePair("Phone", preference.getString("user_phone", "")));
			select.add(new BasicNameValuePair("OTP", otp));
			select.add(new BasicNameValuePair("check_referral", referalcode.getText().toString()));
			obj  = json.getjsonmethod(select, Url.verifyotp);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try{
				if(obj!=null){
					// When a reply exists, the dialog is dismissed before branching; the later
					// check then finds it closed and matters only for a null reply.
					if(dia.isShowing()){
						dia.dismiss();
					}
				// On success it commits newuser "true" and registeredotp "valid", then closes this
				// screen; every other status keeps the user here to retry.
				if(obj.getString("status").equals("200")){
					edit.putString("newuser", "true");
					edit.putString("registeredotp","valid");
					edit.commit();
					finish();
				}
				else if(obj.getString("status").equals("201")){	
					Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.invalidpassword), 1000).show();
				}
				else if(obj.getString("status").equals("202")){
					Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.invalidpassword), 1000).show();
				}
				else if(obj.getString("status").equals("302")){
					Toast.makeText(getApplicationContext(), obj.getString("data"), 1000).show();
				}
				else if(obj.getString("status").equals("301")){
					Toast.makeText(getApplicationContext(), obj.getString("data"), 1000).show();
				}
				else if(obj.getString("status").equals("401")){
					Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.invalidpassword), 1000).show();
				}
				else{
					Toast.makeText(getApplicationContext(), "Failed", 1000).show();
				}
				}
				else{
					Toast.makeText(getApplicationContext(), Erromessage.errorstring, 1000).show();
				}
					if(dia.isShowing()){
						dia.dismiss();
					}
				}
			catch(Exception e){
				if(dia.isShowing()){
					dia.dismiss();
				}
				Toast.makeText(getApplicationContext(), Erromessage.errorstring, 1000).show();
				e.printStackTrace();
			}
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Calls Utils.isAppIsInBackground with the application context on every pause of this
		// screen.
		Utils.isAppIsInBackground(getApplicationContext());
	}
	
}
