/*
 * Collects an OTP pin, posts it with the stored phone number to a verification URL, and on success
 * writes the returned user details to the "login" SharedPreferences and opens HomeActivity. A
 * resend link stays hidden until a verification returns status "201"; it then posts the stored
 * phone and user id to a resend URL and saves the returned phone and OTP. Both background tasks
 * share the select parameter list, the obj response field and the dia progress dialog. A click
 * handler fills select, doInBackground appends the auth pairs and fetches obj, and onPostExecute
 * reads obj back on the UI thread. While the activity is resumed, a receiver for the "message"
 * broadcast fills the pin field.
 */
package com.pelletix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class OTPVerificationScreen extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.otpverificationscreen);
        back=(ImageView)findViewById(R.id.menu);
        resend=(TextView)findViewById(R.id.resendotp);
        next=(TextView)findViewById(R.id.nexttext);
        title=(TextView)findViewById(R.id.mytext);
        center_txt1=(TextView)findViewById(R.id.instucationtext);
        center_txt2=(TextView)findViewById(R.id.instucationtxt);
        preference=getSharedPreferences("login",MODE_PRIVATE);
        edit=preference.edit();
        act=this;
        check=new Utils(this);
        check.setTextviewtypeface(5, title);
        check.setTextviewtypeface(2, center_txt1);
        check.setTextviewtypeface(2, center_txt2);
        pin=(EditText)findViewById(R.id.pin);
        // Resend starts hidden and is shown only by the "201" branch of
        // Getlogindetails.onPostExecute.
        resend.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
      resend.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

              // Both tasks append auth pairs to this same list, so it must be cleared first. After
              // one verification it holds Phone, OTP, PHP_AUTH_USER and PHP_AUTH_PW, and all four
              // would otherwise be sent again.
              select.clear();
              select.add(new BasicNameValuePair("Phone",preference.getString("Phone","")));
              select.add(new BasicNameValuePair("user_id",preference.getString("userid","")));
              if (check.hasConnection()) {
                  resendotp login=new resendotp();
                  login.execute();
                  // Hiding the link at once stops a second tap while the request runs. No result
                  // branch shows it again, so another resend needs a new "201" verification.
                  resend.setVisibility(View.GONE);
              }
              else {
                  check.Showalert();
              }

          }
      });
      next.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              String pinnumber=pin.getText().toString();
              // Any text of four or more characters passes, so "123" is rejected and "1234" is
              // sent. The length test alone already excludes the empty string.
              if (!pinnumber.equals("") && pinnumber.length()>3) {
                  select.clear();
                  select.add(new BasicNameValuePair("Phone",preference.getString("Phone","")));
                  select.add(new BasicNameValuePair("OTP",pinnumber));

                  if (check.hasConnection()) {
                  Getlogindetails login=new Getlogindetails();
                  login.execute();
                  }
                  else {
                      check.Showalert();
                  }
              } else {
                  Toast.makeText(OTPVerificationScreen.this, "Please enter valid pin", 1000).show();
              }
          }
      });

    }
    class Getlogindetails extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each run creates a new dialog and stores it in the shared dia field, which
            // onPostExecute later dismisses.
            dia=new ProgressDialog(OTPVerificationScreen.this);
            dia.setMessage(Url.otpverification_text);
            dia.setCancelable(false);
            dia.show();
            dia.setIndeterminate(true);
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a background thread after the click handler's two pairs, so the request
            // carries four pairs in all.
            select.add(new BasicNameValuePair("PHP_AUTH_USER",Utils.username_credential));
            select.add(new BasicNameValuePair("PHP_AUTH_PW",Utils.password_credential));
            obj= json.getjsonmethod(select, Url.otpverification_url);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            try {
                // A null response counts as a failed request and shows the generic error text.
                if (obj!=null) {
                    if (obj.getString("status").equals("200")) {
                        edit = preference.edit();
                        edit.putBoolean("userlogin", true);
                       // getString throws JSONException when a key is absent. The outer catch then
                       // takes over, skipping everything after this line in the try block,
                       // including the commit.
                       edit.putString("userid", obj.getJSONObject("resultset").getString("user_id"));
                        edit.putString("usertype", obj.getJSONObject("resultset").getString("user_type"));
                        edit.putString("user_phone", obj.getJSONObject("resultset").getString("phone"));
                        // firstname is optional, so an earlier stored username is kept when the
                        // response lacks it.
                        if (obj.getJSONObject("resultset").has("firstname")) {
                            edit.putString("username", obj.getJSONObject("resultset").getString("firstname"));
                        }
                        edit.commit();
                        startActivity(new Intent(OTPVerificationScreen.this, HomeActivity.class));
                        // Finishing removes this screen, so going back from HomeActivity does not
                        // return here.
                        finish();
                    } else if (obj.getString("status").equals("201"))
                    {
                        Toast.makeText(getApplicationContext(), "OTP time out..", 1000).show();
                        // Status "201" means the OTP timed out. The typed pin is cleared and the
                        // resend link is revealed.
                        pin.setText("");
                        resend.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getApplicationContext(),"Invalid pin", 1000).show();
                    }

                } else
                {
                    Toast.makeText(getApplicationContext(),Erromessage.errorstring, 1000).show();
                }
                // Reached after every status branch, but only when no exception was thrown above.
                if (dia.isShowing()) {
                    dia.dismiss();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Fill the pin field with the code delivered through the "message" broadcast
        messagereceiver=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent)
            {
               pin.setText(intent.getStringExtra("message"));
            }
        };
        IntentFilter filter2=new IntentFilter("message");
        // Registering here and unregistering in onPause keeps the pin autofill active only while
        // the screen is in the foreground.
        registerReceiver(messagereceiver,filter2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(messagereceiver);
    }

    class resendotp extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dia=new ProgressDialog(OTPVerificationScreen.this);
            dia.setMessage(Url.otpverification_text);
            dia.setCancelable(false);
            dia.show();
            dia.setIndeterminate(true);
        }
        @Override
        protected Void doInBackground(Void... params) {
            // These are the same auth pairs the verification task adds, appended after the Phone
            // and user_id pairs from the click handler.
            select.add(new BasicNameValuePair("PHP_AUTH_USER",Utils.username_credential));
            select.add(new BasicNameValuePair("PHP_AUTH_PW",Utils.password_credential));
            obj= json.getjsonmethod(select, Url.resendotp_url);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            try {
                if (obj!=null) {
                    if (obj.getString("status").equals("200")) {
                        JSONObject getdetails=obj.getJSONObject("resultset");
                        edit = preference.edit();
                        // The returned phone overwrites the stored one, so the next verification
                        // or resend sends this value.
                        edit.putString("Phone", getdetails.getString("Phone"));
                        edit.putString("OTP", getdetails.getString("OTP"));
                        edit.commit();
                        // A fresh OTP was issued, so any pin typed for the old one is cleared.
                        pin.setText("");
                        resend.setVisibility(View.GONE);
                    } else if (obj.getString("status").equals("201")) {
                        // Statuses "201" and "202" only show a message, and the resend link stays
                        // hidden as it was at the click.
                        Toast.makeText(getApplicationContext(), "Maximum count otp reached try different login", 1000).show();
                    }
                    else if (obj.getString("status").equals("202")) {
                        Toast.makeText(getApplicationContext(), "Invalid please try again", 1000).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "error", 1000).show();
                    }

                } else
                {
                    Toast.makeText(getApplicationContext(),Erromessage.errorstring, 1000).show();
                }
                if (dia.isShowing()) {
                    dia.dismiss();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    EditText pin;JSONObject obj;
    /**
     * Shared request parameters: the click handlers clear and refill this list, and each task's
     * doInBackground appends to it before sending.
     */
    ArrayList<NameValuePair> select=new ArrayList<NameValuePair>();
    ProgressDialog dia;
    SharedPreferences preference;SharedPreferences.Editor edit;
Activity act;
    ImageView back;
    Utils check;
    TextView resend,next,title,center_txt1,center_txt2;
    BroadcastReceiver messagereceiver;
}
