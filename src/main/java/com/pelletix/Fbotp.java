/*
 * Runs a two-stage phone verification screen. On start it downloads the delivery pincode list into
 * Splash.pincode_fromservice; the user then picks a location from a map or list screen and enters
 * a phone number, which is posted to get an OTP. On success the phone panel slides out and the OTP
 * panel slides in. The OTP is typed or filled from a "message" broadcast, then verified, after
 * which login fields are saved and HomeActivity opens. The inner AsyncTasks share select, obj and
 * dia, so each click clears and refills select before starting its task.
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
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatro.helper.MyMarker;
import com.brivatro.helper.Utils;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Fbotp extends Activity {
	EditText pin, fbotpphone;
	TextView next, choospincode, mobile_text, verifynumber,
			mobiledetail_text, otp_text, otp_detailtext, resendotp,verifyotp;
	LinearLayout phonenumber_lay, otplay;
	RelativeLayout enter_otp, enter_phone;
	Utils check;
	/**
	 * Request parameters shared by every task; click handlers clear and refill it, then each
	 * task's doInBackground appends the two PHP_AUTH pairs before posting.
	 */
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
	SharedPreferences preference;
	SharedPreferences.Editor edit;
	/**
	 * Latest parsed response of the OTP, registration and resend tasks, written in doInBackground
	 * and read in onPostExecute; null means the request returned nothing usable.
	 */
	JSONObject obj;
	/**
	 * Progress dialog replaced by each task's onPreExecute and dismissed in its onPostExecute, on
	 * both the normal and the exception path.
	 */
	ProgressDialog dia;
	Animation centertoleft, fromright;
	/**
	 * Created anew in each onResume and unregistered in onPause, so each onPause removes the
	 * instance that the preceding onResume registered.
	 */
	BroadcastReceiver messagereceiver;
	TextView center_txt1, center_txt2;
	ImageView mapbutton,tick;
	/**
	 * Location text returned by the map or list picker; on submit it is copied into
	 * Listcountries.selectitem and saved as takeawayname and res_pin.
	 */
	String pincodefrommapandlist;
	String mobilenumber;
	/**
	 * Pincode service response; it stays null if the request threw, which sends onPostExecute to
	 * the HTTP status branch.
	 */
	JSONObject getpin_jsonarray;
	/**
	 * vat and service are set from the pincode response only when its status is 200;
	 * selectedpincode is the pincode extra from the picker and is matched against each marker
	 * label on submit.
	 */
	String vat, service, pincode, selectedpincode;
	TextView title;
	Activity act;
	

	/**
	 * Address extra from the picker screen, saved under address when the phone is submitted.
	 */
	String address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fbotp_re);

		check = new Utils(this);
		preference = getSharedPreferences("login",
				Context.MODE_PRIVATE);
		edit = preference.edit();
		pin = (EditText) findViewById(R.id.otpcode);
		tick=(ImageView)findViewById(R.id.tick);
		centertoleft = AnimationUtils.loadAnimation(this, R.anim.lefttoright);
		fromright = AnimationUtils.loadAnimation(this, R.anim.fromright);
		choospincode = (TextView) findViewById(R.id.chooseurpin);
		mapbutton = (ImageView) findViewById(R.id.map);
		fbotpphone = (EditText) findViewById(R.id.numbertext);
		mobile_text = (TextView) findViewById(R.id.phonenumber);
		mobiledetail_text = (TextView) findViewById(R.id.phonumberdetailstext);
		otp_text = (TextView) findViewById(R.id.otptext);
		otp_detailtext = (TextView) findViewById(R.id.otpdetailstext);
		verifynumber = (TextView) findViewById(R.id.verifyyournumber);
		resendotp = (TextView) findViewById(R.id.resendotp);
		phonenumber_lay = (LinearLayout) findViewById(R.id.phoneverification);
		otplay = (LinearLayout) findViewById(R.id.otpverification);

		enter_phone = (RelativeLayout) findViewById(R.id.rel_phone);
		verifyotp=(TextView)findViewById(R.id.verifyotp);
		// The screen starts on the phone stage: the phone panel is shown, while the OTP panel and
		// resend button are hidden until the server responds.
		phonenumber_lay.setVisibility(View.VISIBLE);
// The pincode list is loaded only when a connection exists; otherwise an alert is shown and
// Splash.pincode_fromservice is left untouched.
if(check.hasConnection()){
	Getpincodeservice service_pin=new Getpincodeservice();
	service_pin.execute();
}else{
	check.Showalert();
}
//button text font changes
	otplay.setVisibility(View.GONE);
		check.setTextviewtypeface(6, mobile_text);
		check.setTextviewtypeface(6, otp_text);
		check.setTextviewtypeface(2, mobiledetail_text);
		check.setTextviewtypeface(2, otp_detailtext);
		resendotp.setVisibility(View.GONE);
		

		// resend otp button click
		resendotp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resends for the number saved under Phone by a successful registration response.
				// The button is hidden before the reply arrives and becomes visible again only
				// when a verification answers with status 201.
				select.clear();
				select.add(new BasicNameValuePair("Phone", preference.getString("Phone", "")));
				select.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));
				if (check.hasConnection()) {
					resendotp login = new resendotp();
					login.execute();
					resendotp.setVisibility(View.GONE);

				} else {
					check.Showalert();
				}

			}
		});

		
		
		
		choospincode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Request code 3 marks the list picker; onActivityResult handles codes 2 and 3
				// with the same extras.
				Intent i = new Intent(Fbotp.this, Listcountries.class);
				startActivityForResult(i, 3);

			}
		});
		mapbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The map picker, request code 2, is opened only when a connection exists.
				if(check.hasConnection()){
				Intent i = new Intent(Fbotp.this, Mapactivity.class);
				startActivityForResult(i, 2);
				}else{
				check.Showalert();	
				}

			}
		});
		enter_phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mobilenumber = fbotpphone.getText().toString();
				if (fbotpphone.equals("")) {
					Toast.makeText(Fbotp.this, "Enter valid mobile number", 1000).show();

				} else {
					// Numbers shorter than ten characters are rejected, and a location must have
					// been picked so that the pincode fields used below are set.
					if (fbotpphone.length() > 9) {

						if (choospincode.getText().equals("")) {
							Toast.makeText(Fbotp.this, "choose valid delivery location", 1000).show();
						} else {

							// The chosen location and the tax values from the pincode response are
							// saved before the server call, so these preferences are written even
							// if registration later fails.
							select.clear();
							
							pincode = pincodefrommapandlist;
							Listcountries.selectitem=pincodefrommapandlist;
							edit.putString("takeawayname", pincode);
							edit.putString("res_pin", pincode);
							edit.putString("address", address);
							edit.putString("res_id", Splash.restaurantid);
							edit.putString("vat", vat);
							edit.putString("service", service);
							edit.putString("selectedpincode", selectedpincode);
							edit.commit();
							String pincodeenable=new String();
							// Rebuilds Splash.currentpincode from the downloaded markers whose
							// restaurant id equals Splash.restaurantid. Among those, the marker
							// whose label equals the selected pincode also supplies the city,
							// state, country, delivery modes and offer preferences.
							Splash.currentpincode.clear();
							for (int k = 0; k < Splash.pincode_fromservice.size(); k++) {
								if(Splash.pincode_fromservice.get(k).getRestaurantid().equalsIgnoreCase(Splash.restaurantid)){
									Splash.currentpincode.add(Splash.pincode_fromservice.get(k));
									
									if(selectedpincode.equalsIgnoreCase(Splash.pincode_fromservice.get(k).getmLabel())){
										edit.putString("res_city", Splash.pincode_fromservice.get(k).getCity());
			                            edit.putString("res_state", Splash.pincode_fromservice.get(k).getState());
			                            edit.putString("res_country", Splash.pincode_fromservice.get(k).getCountryname());
			                            edit.putString("delivereligible", Splash.pincode_fromservice.get(k).getDeliverymodes());
			                            edit.putString("cardoffer", Splash.pincode_fromservice.get(k).getOffers());
			                            edit.putString("commonoffer", Splash.pincode_fromservice.get(k).getCommonoffertype());
			                            edit.putString("couponofcredit", Splash.pincode_fromservice.get(k).getCouponoffers());
					                    edit.commit();	
									}
								}
								
							}
							// Joins the current markers as label-area::latitude,longitude, with |
							// between entries and none after the last. For example, markers A1 in
							// North and B2 in South give A1-North::lat,lng|B2-South::lat,lng, and
							// an empty list gives an empty string.
							for (int pin = 0; pin < Splash.currentpincode.size(); pin++) {
                                if (pin < Splash.currentpincode.size() - 1) {
                                    pincodeenable = pincodeenable + Splash.currentpincode.get(pin).getmLabel() + "-" + Splash.currentpincode.get(pin).getAreaname() + "::" + Splash.currentpincode.get(pin).getmLatitude() + ","+Splash.currentpincode.get(pin).getmLongitude()+"|";
                                } else {
                                    pincodeenable = pincodeenable + Splash.currentpincode.get(pin).getmLabel() + "-" + Splash.currentpincode.get(pin).getAreaname() + "::" + Splash.currentpincode.get(pin).getmLatitude() + ","+Splash.currentpincode.get(pin).getmLongitude();
                                }
                            }
							Log.e("pincode", pincodeenable);
							edit.putString("res_pincodes", pincodeenable);
							edit.commit();
							String pinlocation = choospincode.getText().toString();
							String[] pincode_with_location = pinlocation.split("-");
							// The registration request carries the typed phone, the selected
							// pincode as favourite_pincode and any stored userid.
							select.add(new BasicNameValuePair("Phone", mobilenumber));
							select.add(new BasicNameValuePair("favourite_pincode", selectedpincode));
							select.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));
							if (check.hasConnection()) {
								Getlogindetails login = new Getlogindetails();
								login.execute();
							} else {
								check.Showalert();
							}

						}
					} else {
						Toast.makeText(Fbotp.this, "Enter valid mobile number", 1000).show();
					}
				}

			}
		});

		verifyotp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The OTP must be at least four characters long. It is sent with the phone saved
				// from the registration response, not the number in the text field.
				String pinnumber = pin.getText().toString();
				if (pinnumber.equals("") || pinnumber.length() < 4) {
					Toast.makeText(getApplicationContext(), "Enter valid pin", 1000).show();
				} else {
					select.clear();
					select.add(new BasicNameValuePair("Phone", preference.getString("Phone", "")));
					select.add(new BasicNameValuePair("OTP", pinnumber));
					if (check.hasConnection()) {
						Getotp login = new Getotp();
						login.execute();
					} else {
						check.Showalert();
					}
				}

			}
		});
		

		
		

		centertoleft.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Chains the two panel animations: once the phone panel finishes sliding out it is
				// hidden, and the OTP panel is shown and slid in with fromright.
				phonenumber_lay.clearAnimation();
				phonenumber_lay.setVisibility(View.GONE);
				otplay.setVisibility(View.VISIBLE);
				otplay.startAnimation(fromright);

			}
		});
	}

	/**
	 * Verify registration details by using OTP value;
	 */
	class Getotp extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dia = new ProgressDialog(Fbotp.this);
			dia.setMessage(Url.otpverification_text);
			dia.setCancelable(false);
			dia.show();
			dia.setIndeterminate(true);

		}

		@Override
		protected Void doInBackground(Void... params) {
			// Adds the PHP_AUTH pairs to the Phone and OTP pairs placed in select by the verify
			// click, then posts them to the verification URL, leaving the parsed reply in obj for
			// onPostExecute.
			select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
			obj = json.getjsonmethod(select, Url.otpverification_url);
			return null;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if(obj!=null){
					// Status 200 saves the login flag and the user id, type and phone from
					// resultset, then opens HomeActivity and closes this screen. Status 201 means
					// the OTP expired, so the verify button is swapped for resend. Any other
					// status is reported as an invalid pin.
					if (obj.getString("status").equals("200")) {
						edit = preference.edit();
						tick.setVisibility(View.VISIBLE);
						edit.putBoolean("userlogin", true);
						edit.putString("userid", obj.getJSONObject("resultset").getString("user_id"));
						edit.putString("usertype", obj.getJSONObject("resultset").getString("user_type"));
						edit.putString("user_phone", obj.getJSONObject("resultset").getString("phone"));
						edit.commit();
						startActivity(new Intent(Fbotp.this,HomeActivity.class));
						// tick was made visible just above, and 0 is View.VISIBLE, so this check
						// passes and the activity finishes after starting HomeActivity.
						if( tick.getVisibility()==0){
							finish();
						}
					}else if (obj.getString("status").equals("201")) {
						Toast.makeText(getApplicationContext(), "OTP time out..", 1000).show();
						resendotp.setVisibility(View.VISIBLE);
						verifyotp.setVisibility(View.GONE);
					}else {
						Toast.makeText(getApplicationContext(), "Invalid pin", 1000).show();
					}
				}else{
					Toast.makeText(getApplicationContext(),Erromessage.errorstring, 1000).show();
				}
				// The dialog is dismissed here and again in the catch below, because it was
				// created non-cancelable and the user could not close it.
				if (dia.isShowing()) {
					dia.dismiss();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				if (dia.isShowing()) {
					dia.dismiss();
				}
				Toast.makeText(getApplicationContext(), Erromessage.errorstring, 1000).show();
			}
		}

	}

	/**
	 * Registration details for new user;
	 */
	class Getlogindetails extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dia = new ProgressDialog(Fbotp.this);
			dia.setMessage(Url.otpverification_text);
			dia.setCancelable(false);
			dia.show();
			dia.setIndeterminate(true);

		}

		@Override
		protected Void doInBackground(Void... params) {
			select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
			// Posts the phone, favourite pincode, user id and credential pairs to the social
			// registration URL.
			obj = json.getjsonmethod(select, Url.socialurl);
			return null;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if(obj!=null){
				// On 200 the Phone and OTP returned in resultset are stored for the resend and
				// verify steps, and the slide animation moves to the OTP stage. Statuses 201 and
				// 202 keep the user on the phone stage with a message.
				if (obj.getString("status").equals("200")) {
					JSONObject getdetails = obj.getJSONObject("resultset");
					edit = preference.edit();
					edit.putString("Phone", getdetails.getString("Phone"));
					edit.putString("OTP", getdetails.getString("OTP"));
					edit.commit();

					phonenumber_lay.startAnimation(centertoleft);

				}else if(obj.getString("status").equals("201")){
		            Toast.makeText(getApplicationContext(), "Phone number already taken", 1000).show();
		        }else if(obj.getString("status").equals("202")){
		            Toast.makeText(getApplicationContext(), "Maximum count otp reached ", 1000).show();
		        }else{
		        	Toast.makeText(getApplicationContext(), "error", 1000).show();
		        }
				}else{
					Toast.makeText(getApplicationContext(), Erromessage.errorstring, 1000).show();
				}
				
				if (dia.isShowing()) {
					dia.dismiss();
				}
			} catch (Exception e) {
				// Unlike Getotp, a parse failure here only dismisses the dialog and shows no
				// toast.
				e.printStackTrace();
				if (dia.isShowing()) {
					dia.dismiss();
				}
			}
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		messagereceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Fills the OTP field with the message extra of any broadcast whose action is
				// message, so a code can arrive without typing.
				pin.setText(intent.getStringExtra("message"));

			}
		};
		IntentFilter filter2 = new IntentFilter("message");
		registerReceiver(messagereceiver, filter2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both pickers return the same extras. A null intent, or one without a MESSAGE extra,
		// leaves the previous choice unchanged.
		if (requestCode == 2) {
			if (data != null && data.getExtras() != null && data.getExtras().containsKey("MESSAGE")) {

				String message = data.getStringExtra("MESSAGE");
				choospincode.setText(message);
				address = data.getStringExtra("address");
				selectedpincode = data.getStringExtra("pincode");
				pincodefrommapandlist = message;

			}
		}
		if (requestCode == 3) {
			if (data != null && data.getExtras() != null && data.getExtras().containsKey("MESSAGE")) {

				String message = data.getStringExtra("MESSAGE");
				choospincode.setText(message);
				address = data.getStringExtra("address");
				selectedpincode = data.getStringExtra("pincode");
				pincodefrommapandlist = message;

			}
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Removes the receiver registered in onResume, so broadcasts stop updating the pin field
		// while the screen is paused.
		unregisterReceiver(messagereceiver);
	}

	/**
	 * Resend OTP value;
	 */
	
	class resendotp extends AsyncTask<Void, Void, Void>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dia = new ProgressDialog(Fbotp.this);
			dia.setMessage(Url.otpverification_text);
			dia.setCancelable(false);
			dia.show();
			dia.setIndeterminate(true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
			obj = json.getjsonmethod(select, Url.resendotp_url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if(obj!=null){
				// On 200 the new Phone and OTP are stored, the pin field is cleared and verify is
				// shown again. Any other status leaves both verify and resend hidden, and the user
				// sees only the message.
				if(obj.getString("status").equals("200")){
					JSONObject getdetails = obj.getJSONObject("resultset");
					edit = preference.edit();
					edit.putString("Phone", getdetails.getString("Phone"));
					edit.putString("OTP", getdetails.getString("OTP"));
					edit.commit();
					pin.setText("");
					verifyotp.setVisibility(View.VISIBLE);
					resendotp.setVisibility(View.GONE);
				}else if(obj.getString("status").equals("201")){
					Toast.makeText(getApplicationContext(), "Maximum count otp reached" , 1000).show();
				}else if(obj.getString("status").equals("202")){
					Toast.makeText(getApplicationContext(), "Invalid please try again", 1000).show();
				}else{
					Toast.makeText(getApplicationContext(), "Failed", 1000).show();
				}
				}else{
					Toast.makeText(getApplicationContext(), Erromessage.errorstring, 1000).show();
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
	
	/**
	 * Getting the pincode from the service
	 */
	class Getpincodeservice extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dia = new ProgressDialog(Fbotp.this);
			dia.setMessage(Url.pincodemessage);

			dia.setIndeterminate(true);
			dia.setCancelable(false);
			dia.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The shared marker list is cleared before the request, so a failed download leaves it
			// empty rather than holding the previous download.
			Splash.pincode_fromservice.clear();
			// Any exception from the request is swallowed, which leaves getpin_jsonarray null on a
			// first load.
			try {
				select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
	            select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
	            getpin_jsonarray = json.getjsonmethod(select, Url.pincode_url);
				
			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if (getpin_jsonarray != null) {
					if (getpin_jsonarray.getString("status").equalsIgnoreCase("200")) {
						// Each resultset entry becomes a MyMarker. discount defaults to 0 and
						// offer_type to nooffer when absent, but every other key is required. A
						// missing key or an unparsable coordinate therefore jumps to the catch,
						// keeping only the markers read so far.
						JSONArray getpin = getpin_jsonarray.getJSONArray("resultset");
						for (int i = 0; i < getpin.length(); i++) {
							JSONObject obj = getpin.getJSONObject(i);
							MyMarker markers = new MyMarker();
							markers.setmLabel(obj.getString("pincode"));
							markers.setmLatitude(Double.parseDouble(obj.getString("lattitude")));
							markers.setmLongitude(Double.parseDouble(obj.getString("longitude")));
							markers.setRestaurantaddress(obj.getString("address"));
							markers.setRestaurantname(obj.getString("restaurantname"));
							markers.setCity(obj.getString("city"));
							markers.setState(obj.getString("state"));
							markers.setAreaname(obj.getString("area_name"));
							markers.setRestaurantid(obj.getString("restaurantid"));
							markers.setCountryname(obj.getString("country"));
							markers.setCouponoffers(obj.getString("coupon"));
							if (obj.has("discount")) {
								markers.setOffers(obj.getString("discount"));
							} else {
								markers.setOffers("0");
							}
							if (obj.has("offer_type")) {
								markers.setCommonoffertype(obj.getString("offer_type"));
							} else {
								markers.setCommonoffertype("nooffer");
							}
							markers.setDeliverymodes(obj.getString("type"));
							Splash.pincode_fromservice.add(markers);

						}
					// vat and service_tax are read only after every marker has been parsed.
					vat = getpin_jsonarray.getString("vat");
					service=getpin_jsonarray.getString("service_tax");
					
					}
				} else {
					// With no parsed response, the HTTP code kept in json.responserstring picks
					// the message: 500 and 404 get their own text, and anything else gets the
					// generic error.
					if (json.responserstring.equals("500")) {
						Toast.makeText(getApplicationContext(), "Server busy please try again later...", 1000).show();
					} else if (json.responserstring.equals("404")) {
						Toast.makeText(getApplicationContext(), "Server problem please try again later...", 1000)
								.show();
					} else {
						Toast.makeText(getApplicationContext(), Erromessage.errorstring, 1000).show();
					}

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
