/*
 * Lists the combo boxes a restaurant offers and sends a tap on an available box to the screen
 * built for that box. On start it either fetches the list through Getcombolist or, when the
 * treylist extra is false and the static listofcombo is filled, builds rows from that cache. Fetch
 * results are written to shared preferences (open state, opening and closing hours), which
 * Treyadapter and the blinking closed banner read. Floating buttons and the wallet view close the
 * screen after setting HomeActivity.back, and Getalcarteservice first fills the à la carte
 * category list when it is empty.
 */
package com.talvarex.combo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatro.helper.Alcartemenu;
import com.brivatro.helper.Combolist;
import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Utils;
import com.pelletix.HomeActivity;
import com.pelletix.R;
import com.pelletix.Registeredotp;
import com.pelletix.TalnedorMenuHomeScreenFragment;
import com.pelletix.Splash;
import com.pelletix.TutorialScreenForCombo;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Treylist extends Activity {
	ListView mlist;
	/**
	 * Static, so it outlives this activity; it is read when the treylist extra is false and
	 * cleared by each successful fetch.
	 */
	public static ArrayList<Combolist> listofcombo = new ArrayList<Combolist>();
	/**
	 * Runs on the main thread; each message starts a fade on the closed banner, whose text quotes
	 * the opening and closing hours stored in preferences.
	 */
	private Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Animation anim = new AlphaAnimation(0.0f, 1.0f);
			anim.setDuration(1000); // You can manage the blinking time with this parameter
			anim.setStartOffset(20);
			// REVERSE with INFINITE repeats fades the text in and then out, one second each way,
			// with no end.
			anim.setRepeatMode(Animation.REVERSE);
			anim.setRepeatCount(Animation.INFINITE);
			restaurantclosed.setText("OUR OPERATIONAL HOURS ARE FROM " + preference.getString("res_openinghours", "")+" TO "+preference.getString("res_closinghours","")+" WILL BE NICE TO HAVE YOU BACK AGAIN.");
			restaurantclosed.startAnimation(anim);
		}
	};
	int[] trayarray = null;
	FloatingActionMenu menu;
	ImageView back;
	RelativeLayout bottompin;
	String[] traytitle = {"3 Boxes Plate","4 Boxes Plate","5 Boxes Plate","6 Boxes Plate"};
	ArrayList<HashMap<String, String>> traylist = new ArrayList<HashMap<String, String>>();
	Treyadapter adapter;
	Utils check;
	TextView mytex,treytitle,treyheading;
	TextView pincode;
	DbHelper dp;
	JSONObject obj,getcategories;
	TextView wallettext;
	RelativeLayout mywallet;
	FloatingActionButton alcarte_float, fastmoving_floats;
	SharedPreferences preference;
	SharedPreferences.Editor edit;
	TextView restaurantclosed;
	/**
	 * Filled from a 208 reply and shown by Showalert_closed; empty strings until then.
	 */
	String startingtime = "";
	ImageView watchtutorial;
	String endingtime = "";
	int i = 0;
	/**
	 * Request parameters shared by both background tasks; each task clears and refills it before
	 * its request.
	 */
	ArrayList<NameValuePair> select=new ArrayList<NameValuePair>();
	/**
	 * Shared by both tasks: Getcombolist creates a new one on each run, and Getalcarteservice
	 * reuses it when present.
	 */
	ProgressDialog dia;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.treylist);
		// The status bar colour can only be set from Lollipop on, so older versions keep the
		// default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.orangae));
		}
		check = new Utils(this);
		preference = getSharedPreferences ("login", MODE_PRIVATE);
		edit= preference.edit();
		menu = (FloatingActionMenu) findViewById(R.id.menu2);
		restaurantclosed = (TextView) findViewById(R.id.restaurantclosed);
		bottompin = (RelativeLayout) findViewById(R.id.bottom);
		back = (ImageView) findViewById(R.id.menu);
		pincode = (TextView)findViewById(R.id.pincode);
		mytex=(TextView)findViewById(R.id.mytext);
		treytitle=(TextView)findViewById(R.id.treytitle);
		treyheading=(TextView)findViewById(R.id.treyheading);
		check.setTextviewtypeface(5, mytex);
		check.setTextviewtypeface(5, treytitle);
		check.setTextviewtypeface(5, treyheading);
		mlist = (ListView)findViewById(R.id.traylistview);
		watchtutorial=(ImageView)findViewById(R.id.watchtutorial);
		dp = new DbHelper(this);
		traylist.clear();
		alcarte_float = (FloatingActionButton) findViewById(R.id.starter_float);
		fastmoving_floats = (FloatingActionButton) findViewById(R.id.maindishes_float);
		mywallet = (RelativeLayout) findViewById(R.id.walletlayout);
		wallettext = (TextView) findViewById(R.id.walletsize);
		mywallet.setVisibility(View.VISIBLE);
		mywallet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Does nothing unless the user is logged in. With a stored registered OTP it sets
				// HomeActivity.back to 10 and closes; otherwise it stores otpfrom as 12 and opens
				// Registeredotp flagged as coming from combo.
				if(preference.getBoolean("userlogin", false)){  
					if(!preference.getString("registeredotp", "").equalsIgnoreCase("")){
						HomeActivity.back = 10;
						finish();
					}else{
						edit.putString("otpfrom", "12");
						edit.commit();
						Intent in = new Intent(Treylist.this,Registeredotp.class);
						in.putExtra("fromcombo", true);
						startActivity(in);
						finish();
					}
				}
			}

		});
		// An empty stored amount skips the label; any other value must parse as a number. Amounts
		// from 1000 up go through json.coolFormat, smaller ones are shown as stored, for example
		// "250" shows the rupee string followed by 250.
		if(!preference.getString("amountfromservice","0").equalsIgnoreCase("")){
			if(Double.parseDouble(preference.getString("amountfromservice", "0"))>=1000){
				wallettext.setText(getString(R.string.Rs) + json.coolFormat(Double.parseDouble(preference.getString("amountfromservice", "0")), 0));
			}else{
				wallettext.setText(getString(R.string.Rs) + preference.getString("amountfromservice", "0"));    
			}
		}
		if(!preference.getString("amountfromservice","0").equalsIgnoreCase("")){
			if(preference.getString("amountfromservice", "0").equalsIgnoreCase("0")){
				mywallet.setVisibility(View.VISIBLE);
			}
		}
		mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps do nothing while the restaurant is not marked open. Otherwise the row's
				// Treyname is compared with the four combo image names in Url, and an available
				// match opens its screen with box_id and treyname extras, then this screen closes.
				HashMap<String, String> map = traylist.get(position);
				if(preference.getString("restopenclose", "").equalsIgnoreCase("open")){
					if(map.get("Treyname").equalsIgnoreCase(Url.comboimage2) && map.get("max_quantity").equalsIgnoreCase("available")){
						Intent i = new Intent(Treylist.this,Trey5.class);
						i.putExtra("box_id", map.get("Treyid"));
						i.putExtra("treyname", map.get("Treytitle"));
						startActivity(i);
						finish();
					}
					if(map.get("Treyname").equalsIgnoreCase(Url.comboimage1) && map.get("max_quantity").equalsIgnoreCase("available")){
						Intent i = new Intent(Treylist.this,Treytwoplate.class);
						i.putExtra("box_id", map.get("Treyid"));
						i.putExtra("treyname", map.get("Treytitle"));
						startActivity(i);
						finish();
					}
					if(map.get("Treyname").equalsIgnoreCase(Url.comboimage3) && map.get("max_quantity").equalsIgnoreCase("available")){
						Intent i = new Intent(Treylist.this,Treynew4.class);
						i.putExtra("box_id", map.get("Treyid"));
						i.putExtra("treyname", map.get("Treytitle"));
						startActivity(i);
						finish();
					}
					if(map.get("Treyname").equalsIgnoreCase(Url.comboimage4) && map.get("max_quantity").equalsIgnoreCase("available")){
						Intent i = new Intent(Treylist.this,Trey8.class);
						i.putExtra("box_id", map.get("Treyid"));
						i.putExtra("treyname", map.get("Treytitle"));
						startActivity(i);
						finish();
					}
				}
			}
		});

		// The extra defaults to true, so a plain launch fetches when online; only an explicit
		// false tries the static cache first, and an empty cache falls back to a fetch.
		if(getIntent().getBooleanExtra("treylist", true)){
			if(check.hasConnection()){
				Getcombolist getlist = new Getcombolist();
				getlist.execute();
			}else{
				check.Showalert();
			}
		}else{
			// Cached rows carry only title, item count and id.
			if(listofcombo.size()>0){
				traylist.clear();
				for(int i =0;i<listofcombo.size();i++){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("Treytitle", listofcombo.get(i).getCombo_name());
					map.put("Treynumber", listofcombo.get(i).getCombo_items());
					map.put("Treyid", listofcombo.get(i).getCombo_id());
					traylist.add(map);
				}
				adapter= new Treyadapter(this, traylist);
				mlist.setAdapter(adapter);
			}else{
				if(check.hasConnection()){
					Getcombolist getlist = new Getcombolist();
					getlist.execute();
				}else{
					check.Showalert();
				}
			}
		}

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		bottompin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens Splash with type true while this screen stays open.
				Intent i= new Intent(Treylist.this, Splash.class);
				i.putExtra("type", true);
				startActivity(i);

			}
		});
		// The tutorial opens by itself only while the stored flag is 0; the flag is then set to 1,
		// so later visits show it only through the watch tutorial button.
		if (preference.getInt("tutorial", 0) == 0) {
			startActivity(new Intent(this, TutorialScreenForCombo.class));
			edit.putInt("tutorial", 1);
			edit.commit();
		}
		watchtutorial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(Treylist.this, TutorialScreenForCombo.class));
			}
		});

		alcarte_float.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				i = 0;
				// When the à la carte categories are already loaded it hands back to HomeActivity
				// with back -2; otherwise it loads them through Getalcarteservice, which sets the
				// same value when it gets a reply.
				if(TalnedorMenuHomeScreenFragment.cat_main.size()>0){
					HomeActivity.back = -2;
					finish();
				}else{
					if(check.hasConnection()){
						Getalcarteservice service = new Getalcarteservice();
						service.execute();
					}else{
						check.Showalert();
					}
				}

			}

		});
		fastmoving_floats.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				HomeActivity.back = -1;
				finish();
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Set while this screen is in front and cleared again in onPause.
		HomeActivity.pushnotification = true;
		pincode.setText(preference.getString("res_pin", ""));
	}
	@Override
	protected void onPause() {
		super.onPause();
		HomeActivity.pushnotification = false;
		Utils.isAppIsInBackground(getApplicationContext());
	}
	/**
	 * Shows a dialog that cannot be dismissed by back or outside taps; its OK button closes this
	 * activity.
	 */
	public void Showalert_closed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(Treylist.this);
		builder.setTitle("Restaurant Closed");
		builder.setMessage("OUR OPERATIONAL HOURS ARE FROM " + startingtime + " TO " + endingtime +" WILL BE NICE TO HAVE YOU BACK AGAIN.");
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				finish();
				dialog.cancel();
			}
		});
		AlertDialog dialog = builder.show();
		TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
		// The title view is found through the platform's alertTitle id, which a device may not
		// have, so it is centred only when found.
		final int alertTitleId = getApplicationContext().getResources().getIdentifier("alertTitle", "id", "android");
		TextView titleView = (TextView) dialog.findViewById(alertTitleId);
		if (titleView != null) {
			titleView.setGravity(Gravity.CENTER); 
		}
		dialog.show();
	}
	/**
	 * Get Alcarte List.
	 * */
	class Getalcarteservice extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Reset here on the main thread, with the credentials appended later in
			// doInBackground, so the request carries restaurant_id, type and then both
			// credentials.
			select.clear();
			select.add(new BasicNameValuePair("restaurant_id", preference.getString("res_id", "")));
			select.add(new BasicNameValuePair("type", "getmenu"));
			// the dialog is only created by Getcombolist, which may not have run
			if(dia==null){
				dia=new ProgressDialog(Treylist.this);
			}
			dia.setMessage(Url.alcarte_message);
			dia.setCancelable(false);
			dia.setIndeterminate(true);
			dia.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
			// Read back in onPostExecute, which treats null as no reply.
			getcategories = json.getjsonmethod(select, Url.alcarte_url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// The category list is emptied before the reply is checked, so a null reply or a
				// non-200 status leaves it empty.
				TalnedorMenuHomeScreenFragment.cat_main.clear();
				if(getcategories!=null){
					if(getcategories.getString("status").equalsIgnoreCase("200")){
						JSONArray getcat = getcategories.getJSONArray("resultset");
						for(int i=0;i<getcat.length();i++){
							JSONObject get_cat =  getcat.getJSONObject(i);
							Alcartemenu menu = new Alcartemenu();
							menu.setCategory_description(get_cat.getString("category_description"));
							menu.setCategory_id(get_cat.getString("category_id"));
							menu.setCategory_name(get_cat.getString("category_name"));
							menu.setStatus(get_cat.getString("menucategory_status"));
							menu.setCategory_image(get_cat.getString("category_image"));
							TalnedorMenuHomeScreenFragment.cat_main.add(menu);
						}
					}else{
						check.Showalert_developement();
						mlist.setVisibility(ListView.GONE);
					}
					if(dia.isShowing()){
						dia.dismiss();
					}
					// Any non-null reply, success or not, ends with back set to -2 and this screen
					// closed.
					HomeActivity.back = -2;
					finish();
				}else if(dia.isShowing()){
					dia.dismiss();
				}
			} catch (Exception e) {
				// A JSON error, such as a category missing one of its keys, lands here: the dialog
				// is dismissed and a connection toast is shown.
				if(dia.isShowing()){
					dia.dismiss();
				}
				Toast toast = Toast.makeText(Treylist.this,"Please check your internet connection", 1000);
				toast.show();
				e.printStackTrace();
			}
		}
	}

	/**
	 * GET COMBOLIST
	 **/
	class Getcombolist extends AsyncTask<Void, Void, Void>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A new dialog is created for each fetch and kept in the shared field, where
			// Getalcarteservice can reuse it.
			dia=new ProgressDialog(Treylist.this);
			dia.setMessage(Erromessage.comboitem);
			dia.setCancelable(false);
			dia.setIndeterminate(true);
			dia.show();
		}
		@Override
		protected Void doInBackground(Void... params) {
			// Unlike Getalcarteservice, all parameters are built on the background thread: both
			// credentials, then restaurant_id.
			select.clear();
			select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
			select.add(new BasicNameValuePair("restaurant_id", preference.getString("res_id", "")));
			obj= json.getjsonmethod(select, Url.combolist_url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			try {
				if(obj!=null){
					if(obj.getString("status").equalsIgnoreCase("200")){
						// The open state and hours are stored only when the reply carries them;
						// otherwise earlier values remain and drive the banner check below and the
						// adapter.
						if(obj.has("resturant_closed")){
							edit.putString("restopenclose", obj.getString("resturant_closed"));
							edit.commit();
						}

						if(obj.has("restaurant")){
							if(obj.getJSONObject("restaurant").has("opening_time")){
								edit.putString("res_openinghours", obj.getJSONObject("restaurant").getString("opening_time"));
								edit.commit();
							}
							if(obj.getJSONObject("restaurant").has("closing_time")){
								edit.putString("res_closinghours", obj.getJSONObject("restaurant").getString("closing_time"));
								edit.commit();
							}

						}
						// Anything other than open, including no stored value, shows the blinking
						// banner through messageHandler.
						if(!preference.getString("restopenclose", "").equalsIgnoreCase("open")){
							restaurantclosed.setVisibility(TextView.VISIBLE);
							messageHandler.sendEmptyMessage(0);
						}else{
							restaurantclosed.setVisibility(TextView.GONE);
						}

						// The static cache and the row list are both emptied before the resultset
						// is read.
						listofcombo.clear();
						JSONArray submenulist=obj.getJSONArray("resultset");
						traylist.clear();
						// Each entry must hold all six keys; getString throws on a missing one,
						// and control goes to the catch block.
						for(int i=0;i<submenulist.length();i++){
							JSONObject getsubmenu=submenulist.getJSONObject(i);
							new Combolist();
							HashMap<String, String> map=new HashMap<String, String>();
							map.put("TreyImage", getsubmenu.getString("box_image"));
							map.put("Treytitle", getsubmenu.getString("box_name"));
							map.put("Treyname", getsubmenu.getString("image"));
							map.put("Treynumber", getsubmenu.getString("number_of_items"));
							map.put("max_quantity", getsubmenu.getString("max_quantity"));
							map.put("Treyid", getsubmenu.getString("box_id"));
							traylist.add(map);
						}
						// A new adapter over the same list replaces any earlier one.
						adapter= new Treyadapter(Treylist.this, traylist);
						mlist.setAdapter(adapter);
					}
					else if(obj.getString("status").equalsIgnoreCase("205")){
						// A 205 status only dismisses the dialog and leaves the list as it was.
						if(dia.isShowing()){
							dia.dismiss();
						}
					}else if(obj.getString("status").equalsIgnoreCase("208")){
						if(dia.isShowing()){
							dia.dismiss();
						}
						// A 208 reply carries the hours at the top level rather than under
						// restaurant; the dialog it opens ends the activity on OK.
						if(obj.has("opening_time")){
							startingtime =obj.getString("opening_time");
						}
						if(obj.has("closing_time")){
							endingtime = obj.getString("closing_time");
						}
						Showalert_closed();
					}else if(obj.getString("status").equalsIgnoreCase("201")){
						// A 201 status hides the list and the floating menu; other statuses fall
						// through to the dismissal below.
						check.Showalert_developement();
						mlist.setVisibility(ListView.GONE);
						menu.setVisibility(FloatingActionMenu.GONE);
					}
				}
				// Reached by every outcome that throws nothing, including a null reply, so the
				// dialog is dismissed after each run without an error.
				if(dia.isShowing()){
					dia.dismiss();
				}
			} catch (Exception e) {
				if(dia.isShowing()){
					dia.dismiss();
				}
				check.Showalert_developement();
				e.printStackTrace();
			}
		}
	}
}
