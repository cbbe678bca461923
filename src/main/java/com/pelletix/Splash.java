/*
 * Lets the user pick a city and then a delivery location, either from a list screen or a map
 * screen. It stores the matching restaurant's settings in the "login" SharedPreferences and
 * confirms the chosen pincode with the server before opening HomeActivity. onCreate registers for
 * push messages, starts Getcity to load the city list, and wires the inputs. Choosing a city sets
 * choosecity's text, which fires Getpincodeservice to fill the static pincode_fromservice list.
 * The continue button copies the entry matching restaurantid and selectedpincode into preferences,
 * serializes that restaurant's pincodes and runs Getchangepincode; with a true "type" extra it
 * first goes through changepincode, which may ask before clearing the DbHelper table. The three
 * AsyncTasks share one progress dialog, the select parameter list and the getpin_jsonarray
 * response field.
 */
package com.pelletix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatro.helper.DbHelper;
import com.brivatro.helper.MyMarker;
import com.brivatro.helper.Utils;
import com.eltarix.adapter.Country;
import com.google.android.gcm.GCMRegistrar;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends Activity implements AnimationListener {
	/**
	 * Private "login" preferences are opened in onCreate, and edit is their single editor, shared
	 * by every handler and task. A commit from any of them therefore also writes keys that another
	 * put but did not commit.
	 */
	SharedPreferences preference;
	SharedPreferences.Editor edit;
	EditText etext, choosecity;
	Utils check;
	LinearLayout lay;
	ImageView writer, centerimage, centerinside, mapbtn;
	TextView tapbutton, cntinue, or, textnotinlist;
	/**
	 * These statics are read by the continue handlers and written to preferences as res_id,
	 * res_pin, vat and service. Getpincodeservice sets vat and service, and the continue paths set
	 * pincode. No statement in this class assigns restaurantid.
	 */
	public static String restaurantid, pincode, vat = new String(), service = new String();
	/**
	 * selectedpincode, address and pincodefrommapandlist come from the map result (request 2) or
	 * the list result (request 3). countryid comes from the city result (request 4) and is sent as
	 * city_id.
	 */
	String selectedpincode, address = new String(), pincodefrommapandlist = new String(),  countryid, previousrestaruantid;
	AsyncTask<Void, Void, Void> mRegisterTask;
	LocationManager lmanager;
	Geocoder geocoder;
	RelativeLayout relativenotinlist;
	/**
	 * pincode_fromservice holds every location entry from the last Getpincodeservice response.
	 * currentpincode is rebuilt on each continue with only the entries whose restaurant id matches
	 * restaurantid.
	 */
	public static ArrayList<MyMarker> pincode_fromservice = new ArrayList<MyMarker>(), currentpincode = new ArrayList<MyMarker>();
	/**
	 * Each task clears and refills this list in doInBackground. Because all tasks use this one
	 * list and the one getpin_jsonarray field, running two tasks at once would let one overwrite
	 * the other's request or response.
	 */
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
	ProgressDialog dia;
	JSONObject getpin_jsonarray;
	/**
	 * Holds the id and name pairs that Getcity parses from its resultset. It is cleared only when
	 * a response arrives, so a call with no response keeps the previous list.
	 */
	public static ArrayList<Country> listofcountry = new ArrayList<Country>();
	

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Orientation and FEATURE_NO_TITLE are set before super.onCreate and setContentView,
		// because a window feature must be requested before any content is added.
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		preference = getSharedPreferences("login", MODE_PRIVATE);
		edit = preference.edit();
		/**
		 * Push messages
		 */
		pushmessage();
		setContentView(R.layout.splashrottie);
		
		/**
		 * Level 21 support
		 */
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			// Status bar colouring needs API 21, so these window calls sit behind the SDK check.
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.orangae));

		}
		// Utils supplies the typefaces, the connectivity check and the no-connection alert used
		// throughout this screen.
		check = new Utils(this);
		/**
		 * Normal splash page
		 */
		writer = (ImageView) findViewById(R.id.typewriter);
		lay = (LinearLayout) findViewById(R.id.choosepinlay);
		centerimage = (ImageView) findViewById(R.id.centercircle);
		centerinside = (ImageView) findViewById(R.id.centerinside);
		mapbtn = (ImageView) findViewById(R.id.mapbtn);
		tapbutton = (TextView) findViewById(R.id.tapbutton);
		check.setTextviewtypeface(2, tapbutton);
		choosecity = (EditText) findViewById(R.id.choosecity);
		or = (TextView) findViewById(R.id.or);
		dia = new ProgressDialog(this);
		check.setTextviewtypeface(2, or);
		relativenotinlist=(RelativeLayout)findViewById(R.id.notinlistrelative);
		textnotinlist=(TextView)findViewById(R.id.notinlisttext);
		check.setTextviewtypeface(2, textnotinlist);
		// Tapping the not-in-list row starts a phone call to a fixed number through ACTION_CALL.
		relativenotinlist.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:"+"5550100100"));
				startActivity(intent);
			}
		});
		/**
		 * The area you staying in location for sign up and city
		 */
		choosecity.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Each change to choosecity's text, including the setText in onActivityResult for
				// request 4, starts a new Getpincodeservice for the current countryid. Empty text
				// only raises a toast, and with no connection only the Utils alert appears.
				if(!choosecity.getText().toString().equals("")){
					if (check.hasConnection()) {
						try {
							Getpincodeservice callpincodeservice = new Getpincodeservice();
							callpincodeservice.execute();
						} catch (Exception e) {

						}
					}
					else {
						check.Showalert();
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Select valid city", 1000).show();
				}
				
			}
		});
		// With the "type" extra true, the typewriter image and the location layout are shown, and
		// the continue button goes through changepincode instead of the direct storing path.
		if (getIntent().getBooleanExtra("type", false)) {
			writer.setVisibility(View.VISIBLE);
			lay.setVisibility(View.VISIBLE);
		}
		
		// The city list is requested once per creation. Without a connection only the Utils alert
		// appears, and listofcountry keeps what it already held.
		if (check.hasConnection()) {
			try {
				Getcity city = new Getcity();
				city.execute();
			} catch (Exception e) {

			}
		}
		else {
			check.Showalert();
		}
		/**
		 * Business Location
		 */
		cntinue = (TextView) findViewById(R.id.cntinuebtn);
		etext = (EditText) findViewById(R.id.chooselocation);
		// etext is not focusable, so it cannot be typed into; its text comes only from the list or
		// map result.
		etext.setFocusable(false);

		check.setTextviewtypeface(2, cntinue);
		check.setEdittexttypeface(2, etext);
		check.setEdittexttypeface(2, etext);
		check.setEdittexttypeface(2, choosecity);
		etext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The location list opens with request code 3 only once choosecity has text; its
				// result is handled in onActivityResult.
				if(!choosecity.getText().toString().equals("")){
					Intent i = new Intent(Splash.this, Listcountries.class);
					startActivityForResult(i, 3);}
				else
				{
					Toast.makeText(getApplicationContext(), "Select valid city", 1000).show();
				}
			}
		});
  /**
   * city page
   */
		choosecity.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the location here makes continue reject the form until a location is
				// picked again for the newly chosen city.
				etext.setText("");
				
				Intent i = new Intent(Splash.this, Listofcity.class);
				startActivityForResult(i, 4);
			}
		});
		/**
		 * Business Page Shared preferences using for calling list of the restuarant and caliing the DbHelper
		 */
		cntinue.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Continue needs a picked location. etext is filled only by results 2 and 3, which
				// also set selectedpincode, address and pincodefrommapandlist, so those must hold
				// values before the loop below compares labels with selectedpincode.
				if (!etext.getText().toString().equals("")) {
					// Without the "type" extra, the choice is stored directly: there is no check
					// against the stored restaurant and the cart table is not cleared.
					if (!getIntent().getBooleanExtra("type", false)) {
						// Both pincode and Listcountries.selectitem take the shown location text
						// before it is stored under takeawayname and res_pin.
						Splash.pincode = pincodefrommapandlist;
						Listcountries.selectitem = pincodefrommapandlist;
						
						edit.putString("takeawayname", pincode);
						edit.putString("address", address);
						edit.putString("res_id", restaurantid);
						edit.putString("res_pin", pincode);
						edit.putString("vat", vat);
						edit.putString("service", service);
						edit.commit();

						String pincodeenable = new String();
						
						// currentpincode is rebuilt from scratch, and entries from other
						// restaurants are skipped. The entry whose label equals selectedpincode
						// also writes its city, offers, charges and corporate discounts to
						// preferences; if several entries match, the last one's values win.
						currentpincode.clear();
						for (int k = 0; k < pincode_fromservice.size(); k++) {
							if (pincode_fromservice.get(k).getRestaurantid().equalsIgnoreCase(restaurantid)) {
								currentpincode.add(pincode_fromservice.get(k));
								if(selectedpincode.equalsIgnoreCase(pincode_fromservice.get(k).getmLabel()))
								{
									edit.putString("res_city", pincode_fromservice.get(k).getCity());
									edit.putString("res_state", pincode_fromservice.get(k).getState());
									edit.putString("res_country", pincode_fromservice.get(k).getCountryname());
									edit.putString("delivereligible", pincode_fromservice.get(k).getDeliverymodes());
									edit.putString("cardoffer", pincode_fromservice.get(k).getOffers());
									edit.putString("commonoffer", pincode_fromservice.get(k).getCommonoffertype());
									edit.putString("couponofcredit", pincode_fromservice.get(k).getCouponoffers());
									edit.putString("shippingtotalcost", pincode_fromservice.get(k).getMaximumordercost());
									edit.putString("shippingcost", pincode_fromservice.get(k).getShippingcost());
									edit.putString("creditcardmaximumdiscount", pincode_fromservice.get(k).getCreditcarddiscount());
									edit.putString("corporate_coupon", pincode_fromservice.get(k).getCorporate_coupon());
									edit.putString("corporate_discount", pincode_fromservice.get(k).getCorporate_discount());
									edit.putString("corporate_max_discount", pincode_fromservice.get(k).getCorporate_max_discount());
									edit.commit();
									edit.commit();
								}
							}
						}
						// Serializes currentpincode as label-area::lat,lng, joined by | with no
						// trailing bar. For example, entries (600001, A, 13.0, 80.2) and (600002,
						// B, 13.1, 80.3) give 600001-A::13.0,80.2|600002-B::13.1,80.3. An empty
						// list gives an empty string.
						for (int pin = 0; pin < currentpincode.size(); pin++) {
							if (pin < currentpincode.size() - 1) {
								pincodeenable = pincodeenable + currentpincode.get(pin).getmLabel()+"-"+currentpincode.get(pin).getAreaname()+"::"+currentpincode.get(pin).getmLatitude()+","+currentpincode.get(pin).getmLongitude()+"|";
							} else {
								pincodeenable = pincodeenable + currentpincode.get(pin).getmLabel()+"-"+currentpincode.get(pin).getAreaname()+"::"+currentpincode.get(pin).getmLatitude()+","+currentpincode.get(pin).getmLongitude();
							}
						}
						Log.e("pincode", pincodeenable);
						edit.putString("res_pincodes", pincodeenable);
						edit.commit();

						// Getchangepincode sends selectedpincode to the server and, when the
						// server answers with status 200, opens HomeActivity.
						if (check.hasConnection()) {
							Getchangepincode changepincode = new Getchangepincode();
							changepincode.execute();
						} else {
							check.Showalert();
						}
					} else {
						changepincode();
					}
				} else {
					Toast.makeText(getApplicationContext(),
							"Select a vaild location.", 1000)
							.show();
				}

			}
		});
		mapbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			
				// The map screen (request 2) needs a chosen city and, unlike the list screen, also
				// needs a connection before it opens.
				if(!choosecity.getText().toString().equals("")){
				if (check.hasConnection()) {
					Intent i = new Intent(Splash.this, Mapactivity.class);
					
					startActivityForResult(i, 2);
				} else {
					check.Showalert();
				}}
				else
				{
					Toast.makeText(getApplicationContext(), "Select valid city", 1000).show();
				}
			}
		});
		/**
		 * Swipe Timer
		 */
		

				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(2000);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {

									startActivity(new Intent(Splash.this, Selectuser.class));
									finish();
								}
							});
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				});
		
	}

	@Override
	protected void onActivityResult(int req, int res, Intent data) {
		super.onActivityResult(req, res, data);
		// Results 2 (map) and 3 (list) are handled the same way. MESSAGE becomes both the shown
		// location and pincodefrommapandlist, and address and pincode are kept for continue. A
		// result without a MESSAGE extra leaves the previous choice in place.
		if (req == 2 && data != null && data.getExtras().containsKey("MESSAGE")) {
			String message = data.getStringExtra("MESSAGE");
			etext.setText(message);
			address = data.getStringExtra("address");
			selectedpincode = data.getStringExtra("pincode");
			pincodefrommapandlist = message;
		}
		if (req ==3 && data != null && data.getExtras().containsKey("MESSAGE")) {
			String message = data.getStringExtra("MESSAGE");
			etext.setText(message);
			address = data.getStringExtra("address");
			selectedpincode = data.getStringExtra("pincode");
			pincodefrommapandlist = message;
			
		}
		// The city result sets countryid before setText, so the Getpincodeservice that the text
		// watcher starts sends the new city id.
		if (req == 4 && data != null) {
			String countryname = data.getStringExtra("countryname");
			 countryid = data.getStringExtra("countryid");
			choosecity.setText(countryname);
		}

	}

	/**
	 * Required by AnimationListener; none of the three callbacks reacts to animations.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Getpincodeservice shows this on status 202. It is a non-cancellable custom dialog with the
	 * no-locations message and only an Ok button, because value true hides the negative button. Ok
	 * just dismisses it and leaves the screen unchanged.
	 */
	public void Showalert() {
		String title = getResources().getString(R.string.app_name);
		String content = "There is no more delivery locations."
				+ "Please Try again later";
		String postive = "Ok";
		String neagtive = "";
		boolean value = true;
		final Dialog dialog = new Dialog(Splash.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialogios);
		dialog.setCancelable(false);
		// ColorDrawable(0) is fully transparent, so only the layout's own background shows around
		// the dialog content.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		TextView titletext = (TextView) dialog.findViewById(R.id.barottastext);
		TextView contenttext = (TextView) dialog.findViewById(R.id.contenttext);
		TextView negativebuttontext = (TextView) dialog.findViewById(R.id.negativebutton);
		TextView postivebuttontext = (TextView) dialog.findViewById(R.id.postivebutton);

		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/MyriadPro-Regular.otf");
		Typeface tf2 = Typeface.createFromAsset(getAssets(),"fonts/MyriadPro-Semibold.otf");
		if (value == true) {
			negativebuttontext.setVisibility(View.GONE);
		} else {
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
	 * An AlertDialog form of the cart-change confirmation. Yes clears the DbHelper table, resets
	 * the order flags, then does the same storing, serialization and Getchangepincode call as the
	 * continue button. No finishes the activity.
	 */
	public void Showexit() {

		String content = "Your cart will be deleted if you switch restaurants. Do you still want to change location?";
		String postive = "Yes";
		String neagtive = "No";
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setTitle("Tastyhut");
		builder1.setMessage(content);
		builder1.setCancelable(true);

		builder1.setPositiveButton(postive,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						DbHelper helper = new DbHelper(Splash.this);
						helper.deletetable();Splash.pincode = pincodefrommapandlist;
						Listcountries.selectitem = pincodefrommapandlist;
						
						edit.putBoolean("takewayordelivery", false);
						edit.putBoolean("delivery", false);
						edit.putBoolean("repay", false);
						edit.putBoolean("couponentered", false);
						edit.putString("offertype", "");
						edit.putBoolean("combo", false);
						
						edit.putString("res_pin", pincode);
						edit.putString("takeawayname", pincode);
						edit.putString("address", address);
						edit.putString("res_id", restaurantid);
						edit.putString("vat", vat);
						edit.putString("service", service);
						edit.commit();

						String pincodeenable = new String();
						currentpincode.clear();
						for (int k = 0; k < pincode_fromservice.size(); k++) {
							if (pincode_fromservice.get(k).getRestaurantid().equalsIgnoreCase(restaurantid)) {
								currentpincode.add(pincode_fromservice.get(k));
								if(selectedpincode.equalsIgnoreCase(pincode_fromservice.get(k).getmLabel()))
								{
									edit.putString("res_city", pincode_fromservice.get(k).getCity());
									edit.putString("res_state", pincode_fromservice.get(k).getState());
									edit.putString("res_country", pincode_fromservice.get(k).getCountryname());
									edit.putString("delivereligible", pincode_fromservice.get(k).getDeliverymodes());
									edit.putString("cardoffer", pincode_fromservice.get(k).getOffers());
									edit.putString("commonoffer", pincode_fromservice.get(k).getCommonoffertype());
									edit.putString("couponofcredit", pincode_fromservice.get(k).getCouponoffers());
									edit.putString("shippingtotalcost", pincode_fromservice.get(k).getMaximumordercost());
									edit.putString("shippingcost", pincode_fromservice.get(k).getShippingcost());
									edit.putString("creditcardmaximumdiscount", pincode_fromservice.get(k).getCreditcarddiscount());
									edit.putString("corporate_coupon", pincode_fromservice.get(k).getCorporate_coupon());
									edit.putString("corporate_discount", pincode_fromservice.get(k).getCorporate_discount());
									edit.putString("corporate_max_discount", pincode_fromservice.get(k).getCorporate_max_discount());
									edit.commit();
									edit.commit();
								}
							}
						}
						for (int pin = 0; pin < currentpincode.size(); pin++) {
							
							if (pin < currentpincode.size() - 1) {
								pincodeenable = pincodeenable + currentpincode.get(pin).getmLabel()+"-"+currentpincode.get(pin).getAreaname()+"::"+currentpincode.get(pin).getmLatitude()+","+currentpincode.get(pin).getmLongitude()+"|";
							} else {
								pincodeenable = pincodeenable + currentpincode.get(pin).getmLabel()+"-"+currentpincode.get(pin).getAreaname()+"::"+currentpincode.get(pin).getmLatitude()+","+currentpincode.get(pin).getmLongitude();
							}
						}
						Log.e("pincode", pincodeenable);
						edit.putString("res_pincodes", pincodeenable);
						edit.commit();

						if (check.hasConnection()) {
							Getchangepincode changepincode = new Getchangepincode();
							changepincode.execute();
						} else {
							check.Showalert();
						}
						
						dialog.cancel();
						
					}
				});
		builder1.setNegativeButton(neagtive, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				finish();
				dialog.cancel();
			}
		});

		AlertDialog alert11 = builder1.create();
		alert11.show();

	}

	/**
	 * Uses the res_id stored by an earlier choice to decide whether the cart table goes. No stored
	 * id clears the table and proceeds; a different restaurant (compared ignoring case) asks first
	 * through showchangepincode; the same restaurant proceeds and keeps the table.
	 * previousrestaruantid is set here and read by changepincodefromalertox, so this method must
	 * run first.
	 */
	void changepincode() {
		DbHelper helper= new DbHelper(Splash.this);
		previousrestaruantid = preference.getString("res_id", "");
		if (previousrestaruantid.equals("")) {
			helper.deletetable();
			changepincodefromalertox();
		}
		 
			else if (!previousrestaruantid.equalsIgnoreCase(restaurantid)) {
				showchangepincode();
			} else {
				 changepincodefromalertox();
			}
	}

	/**
	 * Stores the chosen location the same way the continue button's direct path does, then calls
	 * Getchangepincode.
	 */
	void changepincodefromalertox() {
		pincode = pincodefrommapandlist;
		Listcountries.selectitem = pincodefrommapandlist;
		
		// When restaurantid differs from previousrestaruantid, the order, stored-address, coupon
		// and payment flags are reset first. A first choice (stored id empty) also takes this
		// branch whenever restaurantid is non-empty.
		if (!previousrestaruantid.equalsIgnoreCase(restaurantid)) {
			edit.putBoolean("takewayordelivery", false);
			edit.putBoolean("delivery", false);
			edit.putBoolean("cust_storedaddress", false);
			edit.putBoolean("repay", false);
			edit.putBoolean("couponentered", false);
			edit.putString("offertype", "");
			edit.putBoolean("combo", false);
			edit.putBoolean("alacarte", false);
			edit.putBoolean("wallet", false);
		}
		edit.putString("res_pin", pincode);
		edit.putString("takeawayname", pincode);
		edit.putString("address", address);
		edit.putString("res_id", restaurantid);
		edit.putString("vat", vat);
		edit.putString("service", service);
		edit.commit();

		String pincodeenable = new String();

		currentpincode.clear();
		for (int k = 0; k < pincode_fromservice.size(); k++) {
			if (pincode_fromservice.get(k).getRestaurantid().equalsIgnoreCase(restaurantid)) {
				currentpincode.add(pincode_fromservice.get(k));
				if(selectedpincode.equalsIgnoreCase(pincode_fromservice.get(k).getmLabel()))
				{
					edit.putString("res_city", pincode_fromservice.get(k).getCity());
					edit.putString("res_state", pincode_fromservice.get(k).getState());
					edit.putString("res_country", pincode_fromservice.get(k).getCountryname());
					edit.putString("delivereligible", pincode_fromservice.get(k).getDeliverymodes());
					edit.putString("cardoffer", pincode_fromservice.get(k).getOffers());
					edit.putString("commonoffer", pincode_fromservice.get(k).getCommonoffertype());
					edit.putString("couponofcredit", pincode_fromservice.get(k).getCouponoffers());
					edit.putString("shippingtotalcost", pincode_fromservice.get(k).getMaximumordercost());
					edit.putString("shippingcost", pincode_fromservice.get(k).getShippingcost());
					edit.putString("creditcardmaximumdiscount", pincode_fromservice.get(k).getCreditcarddiscount());
					edit.putString("corporate_coupon", pincode_fromservice.get(k).getCorporate_coupon());
					edit.putString("corporate_discount", pincode_fromservice.get(k).getCorporate_discount());
					edit.putString("corporate_max_discount", pincode_fromservice.get(k).getCorporate_max_discount());
					edit.commit();
					edit.commit();
				}
			}
		}
		for (int pin = 0; pin < currentpincode.size(); pin++) {
			if (pin < currentpincode.size() - 1) {
				pincodeenable = pincodeenable + currentpincode.get(pin).getmLabel()+"-"+currentpincode.get(pin).getAreaname()+"::"+currentpincode.get(pin).getmLatitude()+","+currentpincode.get(pin).getmLongitude()+"|";
			} else {
				pincodeenable = pincodeenable + currentpincode.get(pin).getmLabel()+"-"+currentpincode.get(pin).getAreaname()+"::"+currentpincode.get(pin).getmLatitude()+","+currentpincode.get(pin).getmLongitude();
			}
		}
		Log.e("pincode", pincodeenable);
		edit.putString("res_pincodes", pincodeenable);
		edit.commit();
		if (check.hasConnection()) {
			Getchangepincode changepincode = new Getchangepincode();
			changepincode.execute();
		} else {
			check.Showalert();
		}
	}
	/**
	 * Registers the receiver for the display-message action. With no stored registration id it
	 * asks GCMRegistrar to register. With an id it logs it, toasts it if the server registration
	 * is recorded, and runs a task that only prints it. checkDevice and checkManifest throw when
	 * the device or manifest lacks GCM support, which would stop onCreate before the layout is
	 * set.
	 */
	public void pushmessage() {
		// Make sure the device has the proper dependencies.
		checkNotNull("http://push.example/pnfw/register/", "SERVER_URL");
		checkNotNull("YOUR_SENDER_ID", "SENDER_ID");
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		String android_id = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				"com.talvarex.galatta_v2.DISPLAY_MESSAGE"));
		final String regId = GCMRegistrar.getRegistrationId(this);
		if (regId.equals("")) {
			// Automatically registers application on startup.
			GCMRegistrar.register(this, "YOUR_SENDER_ID");

		} else {
			Log.e("notification", regId);
			if (GCMRegistrar.isRegisteredOnServer(this)) {
				// Skips registration.
				Toast.makeText(getApplicationContext(), regId, Toast.LENGTH_LONG)
						.show();

			} else {
				Log.e("devicetoken", "devicetoken" + regId);

			}
			// The background step only prints the id; onPostExecute nulls mRegisterTask once the
			// task finishes.
			mRegisterTask = new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... params) {
					
					System.out.println(regId + "regid");
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					mRegisterTask = null;
				}
			};
			// execute AsyncTask
			mRegisterTask.execute(null, null, null);
		}
	}

	/**
	 * Throws NullPointerException, with the error_config message naming the setting, when
	 * reference is null; a non-null value passes silently.
	 */
	public void checkNotNull(Object reference, String name) {
		if (reference == null) {
			throw new NullPointerException(
					getString(R.string.error_config, name));
		}
	}


	/**
	 * Each broadcast acquires and immediately releases the wake lock, which only wakes the device
	 * briefly; the intent's contents are never read.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Waking up mobile if it is sleeping
			WakeLocker.acquire(getApplicationContext());
			WakeLocker.release();
		}
	};

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws when the receiver was never registered, for example if
		// pushmessage failed before registerReceiver. The catch only logs it, so super.onDestroy
		// still runs.
		try {
			unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		super.onDestroy();
	}

	/**
	 * Asked when the new restaurant differs from the stored one. No finishes the activity without
	 * storing anything. Yes clears the DbHelper table and then stores through
	 * changepincodefromalertox. value false keeps both buttons visible, and setCancelable(false)
	 * means back presses and outside touches do not close the dialog.
	 */
	public void showchangepincode() {
		String title = getResources().getString(R.string.app_name);
		String content = getResources().getString(R.string.cartcleard);
		String postive = "Yes";
		String neagtive = "No";
		boolean value = false;
		final Dialog dialog = new Dialog(Splash.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialogios);
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		TextView titletext = (TextView) dialog.findViewById(R.id.barottastext);
		TextView contenttext = (TextView) dialog.findViewById(R.id.contenttext);
		TextView negativebuttontext = (TextView) dialog
				.findViewById(R.id.negativebutton);
		TextView postivebuttontext = (TextView) dialog
				.findViewById(R.id.postivebutton);

		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/MyriadPro-Regular.otf");
		Typeface tf2 = Typeface.createFromAsset(getAssets(),
				"fonts/MyriadPro-Semibold.otf");
		if (value == true) {
			negativebuttontext.setVisibility(View.GONE);
		} else {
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
				finish();
				dialog.dismiss();

			}

		});

		postivebuttontext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DbHelper helper = new DbHelper(Splash.this);
				helper.deletetable();
				changepincodefromalertox();
				dialog.dismiss();
			}

		});

	}

	/**
	 * Posts the stored user id and selectedpincode to Url.changepincode_url while the shared
	 * progress dialog is shown. A null response is reported through json.responserstring: 500
	 * shows a busy message, 404 a server-problem message, and anything else a connection message.
	 * A response with a status other than 200 just closes the dialog and stays on this screen.
	 */
	class Getchangepincode extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dia.setMessage("Please wait..");
			dia.setIndeterminate(true);
			dia.setCancelable(false);
			dia.show();

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				select.clear();
				select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
				select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
				select.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));
				select.add(new BasicNameValuePair("favourite_pincode", selectedpincode));

				getpin_jsonarray = json.getjsonmethod(select, Url.changepincode_url);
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
						// The caller has already read pincode_fromservice before starting this task.
						// Clearing it once the server confirms means a later restaurant match needs a
						// fresh Getpincodeservice run.
						pincode_fromservice.clear();
						// selectedpincode is stored only after the server accepts it, under its
						// own key, separate from res_pin, which holds the shown location text.
						edit.putString("selectedpincode", selectedpincode);
						edit.commit();
						Intent intent = new Intent(Splash.this, HomeActivity.class);
						// finish removes this screen, so going back from HomeActivity does not
						// return here. CLEAR_TOP also closes any activities above an existing
						// HomeActivity in the task.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Splash.this.startActivity(intent);
						finish();
						
					}

				}  else if (json.responserstring.equals("500")) {
					Toast.makeText(getApplicationContext(), "Server busy please try again later...", 1000).show();
				} else if (json.responserstring.equals("404")) {
					Toast.makeText(getApplicationContext(), "Server problem please try again later...", 1000).show();
				} else {
					Toast.makeText(getApplicationContext(), "Please check your internet connection", 1000).show();					
				}
				
				// The progress dialog is dismissed on every path, including after a JSON error in
				// the catch.
				if (dia.isShowing())
					dia.dismiss();

			} catch (Exception e) {
				e.printStackTrace();
				if (dia.isShowing())
					dia.dismiss();
			}

		}
	}
	/**
	 * Loads the city list using the shared credentials and the stored user id. On status 200, each
	 * resultset entry becomes a Country with its id and name in listofcountry. A JSONException
	 * stops the loop but keeps the entries already added.
	 */
	class Getcity extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dia.setMessage("Please wait..");
			dia.setIndeterminate(true);
			dia.setCancelable(false);
			dia.show();

		}

		@Override
		protected Void doInBackground(Void... params) {
			select.clear();
			select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
			select.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));

			getpin_jsonarray = json.getjsonmethod(select, Url.getcityurl);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is dismissed before the response is examined, so the later isShowing
			// check finds it already closed.
			dia.dismiss();

			if (getpin_jsonarray != null) {
				// listofcountry is cleared only when a response arrived; a response whose status
				// is not 200 leaves it empty.
				listofcountry.clear();
				try {
					Log.e("pincode",getpin_jsonarray.toString());
				if(getpin_jsonarray.getString("status").equalsIgnoreCase("200")){
					JSONArray getcountryarray = getpin_jsonarray.getJSONArray("resultset");


					for (int i = 0; i < getcountryarray.length(); i++) {
						Country con = new Country();
						JSONObject obj = getcountryarray.getJSONObject(i);
						con.setCountryid(obj.getString("id"));
						con.setCountryname(obj.getString("name"));
						listofcountry.add(con);
					}
				}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			

			else if (json.responserstring.equals("500")) {
				Toast.makeText(getApplicationContext(),
						"Server busy please try again later...",
						1000).show();
			} else if (json.responserstring.equals("404")) {
				Toast.makeText(getApplicationContext(),
						"Server problem please try again later...",
						1000).show();
			} else {
				Toast.makeText(getApplicationContext(),
						"Please check your internet connection",
						1000).show();
			}
			if (dia.isShowing())
				dia.dismiss();

		}
	}
 /**
  * Fetches every location entry for countryid and turns each into a MyMarker in
  * pincode_fromservice. It also takes the response's top-level vat and service_tax. Status 202
  * shows Showalert instead, and a null response gives the same three toasts as the other tasks.
  */
 class Getpincodeservice extends AsyncTask<Void, Void, Void> {

		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dia.setMessage(Url.pincodemessage);
			dia.setIndeterminate(true);
			dia.setCancelable(false);
			dia.show();

		}

		@Override
		protected Void doInBackground(Void... params) {
			// The list is cleared before the request, so a null response leaves it empty rather
			// than holding the previous city's entries.
			pincode_fromservice.clear();
			try {
				select.clear();
				select.add(new BasicNameValuePair("PHP_AUTH_USER",Utils.username_credential));
				select.add(new BasicNameValuePair("PHP_AUTH_PW",Utils.password_credential));
				select.add(new BasicNameValuePair("city_id", countryid));
				select.add(new BasicNameValuePair("user_id",preference.getString("userid", "")));
				
					getpin_jsonarray = json.getjsonmethod(select,Url.pincode_url);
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
						JSONArray getpin = getpin_jsonarray.getJSONArray("resultset");

						for (int i = 0; i < getpin.length(); i++) {
							JSONObject obj = getpin.getJSONObject(i);
							MyMarker markers = new MyMarker();
							markers.setmLabel(obj.getString("pincode"));
							// Coordinates arrive as strings and are parsed with
							// Double.parseDouble. A non-numeric value throws
							// NumberFormatException, which the outer catch takes; the markers
							// added before it stay, and vat and service are not updated.
							markers.setmLatitude(Double.parseDouble(obj.getString("lattitude")));
							markers.setmLongitude(Double.parseDouble(obj.getString("longitude")));
							markers.setRestaurantaddress(obj.getString("address"));
							markers.setRestaurantname(obj.getString("restaurantname"));
							markers.setCity(obj.getString("city"));
							markers.setState(obj.getString("state"));
							markers.setAreaname(obj.getString("area_name"));
							markers.setRestaurantid(obj
									.getString("restaurantid"));
							markers.setCountryname(obj.getString("country"));
							markers.setCouponoffers(obj
									.getString("coupon"));
							markers.setMaximumordercost(obj
									.getString("max_order_cost"));
							markers.setShippingcost(obj
									.getString("delivery_charge"));
							markers.setCreditcarddiscount(obj
									.getString("max_discount"));
							
							markers.setCorporate_coupon(obj
									.getString("corporate_coupon"));
							markers.setCorporate_discount(obj
									.getString("corporate_discount"));
							markers.setCorporate_max_discount(obj
									.getString("corporate_max_discount"));

							// discount and offer_type are optional, and missing keys default to
							// "0" and "nooffer". Every other field is read with getString, so a
							// missing key throws JSONException and ends parsing at that entry.
							if (obj.has("discount")) {
								markers.setOffers(obj.getString("discount"));
							} else

							{
								markers.setOffers("0");
							}
							if (obj.has("offer_type")) {
								markers.setCommonoffertype(obj
										.getString("offer_type"));
							} else

							{
								markers.setCommonoffertype("nooffer");
							}

							markers.setDeliverymodes(obj.getString("type"));

							pincode_fromservice.add(markers);
							
						}
						// vat and service are static and change only after the whole resultset has
						// parsed; the continue paths then write them to preferences.
						vat = getpin_jsonarray.getString("vat");
						service=getpin_jsonarray.getString("service_tax");

					} else if (getpin_jsonarray.getString("status")
							.equalsIgnoreCase("202")) {
						
						Showalert();
					}
				
				}

				else if (json.responserstring.equals("500")) {
					Toast.makeText(getApplicationContext(),
							"Server busy please try again later...",
							1000).show();
				} else if (json.responserstring.equals("404")) {
					Toast.makeText(getApplicationContext(),
							"Server problem please try again later...",
							1000).show();
				} else {
					Toast.makeText(getApplicationContext(),
							"Please check your internet connection",
							1000).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// finally closes the progress dialog on every outcome, including parse failures
				// and the 202 alert path.
				if (dia.isShowing())
					dia.dismiss();
			}

		}
	}
}
