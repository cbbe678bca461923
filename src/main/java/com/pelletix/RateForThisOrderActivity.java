/*
 * Lets the user give an order a star rating and posts it to the server in a background task, then
 * sends the user on according to how the screen was opened. The bar starts from the static
 * orderhistorypage.rateavailble value, and submitting needs at least one whole star and a
 * connection. onPreExecute builds the form fields from the "login" preferences and the
 * "fromforceorder" intent extra, doInBackground adds auth fields and stores the reply in obj, and
 * onPostExecute reads its status. Without "fromforceorder" the screen returns result code 2 to its
 * caller; with it, HomeActivity is restarted with the task cleared to top.
 */
package com.pelletix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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

public class RateForThisOrderActivity extends Activity {

	
	RatingBar orderrating;
	LinearLayout submit;
	/**
	 * Server reply written by doInBackground and read by onPostExecute; it stays null when the
	 * call returned no JSON, which leads to the generic error toast.
	 */
	JSONObject obj ;
	TextView title;
	
	
	/**
	 * Form fields shared by onPreExecute and doInBackground across threads; reused on every
	 * submit, so it has to be cleared before each run.
	 */
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair> ();
	SharedPreferences preference;
	SharedPreferences.Editor edit;
	ProgressDialog dia;
	Utils check;
	String rating;
	ImageView back;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		  requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rating);
			
		
		orderrating=(RatingBar)findViewById(R.id.ratingBar1);
		submit=(LinearLayout)findViewById(R.id.submitfeedback);
		title=(TextView)findViewById(R.id.mytext);
		back=(ImageView)findViewById(R.id.menu);
		
		
		preference=getSharedPreferences("login",MODE_PRIVATE);
		dia=new ProgressDialog(RateForThisOrderActivity.this);
		check=new Utils(RateForThisOrderActivity.this);
		check.setTextviewtypeface(5, title);
		orderrating.setRating(orderhistorypage.rateavailble);
		
		
		back.setOnClickListener(new android.view.View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0) 
			{
				onBackPressed();
			}
		});
	
		submit.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Fractional stars are truncated, so 3.5 becomes "3" and 0.5 becomes 0, which the
				// check below rejects.
				rating=String.valueOf((int)orderrating.getRating());
				if((int)orderrating.getRating() >= 1)
				{
					if(check.hasConnection())
					{
						RateThisOrder rate=new RateThisOrder();
						rate.execute();
					}
					else
					{
						check.Showalert();
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(),"Give a valid rating...", 1000).show();
				}
			}
		});
	
	}

	class RateThisOrder extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			
			// Without this, a second submit would resend the previous run's fields along with the
			// new ones.
			select.clear();
			select.add(new BasicNameValuePair("user_id",preference.getString("userid", "")));
			
			// The order id comes from the order list, a notification, or a forced rating prompt
			if(!getIntent().getBooleanExtra("fromforceorder", false) && !preference.getBoolean("ratethenotification", false))
			{
				select.add(new BasicNameValuePair("order_id",preference.getString("fromlistorder", "")));
			}
			else if(preference.getBoolean("ratethenotification", false) && !getIntent().getBooleanExtra("fromforceorder", false))
			{
				select.add(new BasicNameValuePair("order_id",preference.getString("notificationorderid", "")));
			}
			else
			{
				// Taken whenever "fromforceorder" is true, whatever the notification flag holds,
				// so the forced prompt wins over a notification.
				select.add(new BasicNameValuePair("order_id",preference.getString("orderid", "")));
			}
			
			select.add(new BasicNameValuePair("rating",rating));
			dia.setMessage("Thank you for Your Rating");
			dia.show();
			dia.setCancelable(false);
			dia.setIndeterminate(true);
		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			// The auth fields are added on the worker thread after onPreExecute, so they always
			// come last in the request.
			select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
			obj=json.getjsonmethod(select, Url.ratingorderul);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			try
			{
				if(obj!=null)
				{
					// The status is compared as a string; "201" means already rated and keeps the
					// user here, and any other status only closes the dialog.
					if(obj.getString("status").equalsIgnoreCase("200"))
					{
						Toast.makeText(RateForThisOrderActivity.this,"Thank you for rating", 1000).show();
						
						Intent in=new Intent(RateForThisOrderActivity.this,orderhistorypage.class);
						
						if(getIntent().getBooleanExtra("fromforceorder", false)==false)
						{
							in.putExtra("MESSAGE", true);
							in.putExtra("rating", rating);
							
							// Result code 2 with MESSAGE true and the rating tells the caller the
							// order was rated; onBackPressed sends the same code with MESSAGE
							// false.
							setResult(2,in);
						}
						else
						{
							SharedPreferences.Editor edit=preference.edit();
							// Only the forced-prompt path records the rating in preferences, since
							// it has no caller to receive a result.
							edit.putString("orderrating", "Rated");
							edit.commit();
							
							Intent intent = new Intent(RateForThisOrderActivity.this,HomeActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
						finish();
						
					}
					else if(obj.getString("status").equalsIgnoreCase("201"))
					{
						Toast.makeText(RateForThisOrderActivity.this,"Already Rated", 1000).show();
					}
					
					
					if(dia.isShowing())
					{
						dia.dismiss();
					}
				}
				else
				{
					if(dia.isShowing())
					{
						dia.dismiss();
					}
					Toast.makeText(getApplicationContext(), Erromessage.errorstring, 1000).show();
				}
			}
			catch(Exception e)
			{
				// Also reached when the reply has no "status" key, because getString throws in
				// that case.
				e.printStackTrace();
				if(dia.isShowing())
				{
					dia.dismiss();
				}
				Toast.makeText(getApplicationContext(), Erromessage.errorstring, 1000).show();
			}
		}
		
	}
	
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// The flag is true only while this screen is in the foreground and is cleared again in
		// onPause.
		HomeActivity.pushnotification=true;
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		HomeActivity.pushnotification=false;
		Utils.isAppIsInBackground(getApplicationContext());
		}
	
	@Override
	public void onBackPressed() 
	{
		// Mirrors the success paths: a normal caller gets code 2 with MESSAGE false, while a
		// forced prompt goes back to a fresh HomeActivity.
		if(getIntent().getBooleanExtra("fromforceorder", false)==false)
			{
				Intent in=new Intent();
				in.putExtra("MESSAGE",false);
				setResult(2,in);
			}
			else
			{
				 Intent ratefromorder=new Intent(this,HomeActivity.class);
					ratefromorder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(ratefromorder);
			}
		finish();
	}

	
	
}
