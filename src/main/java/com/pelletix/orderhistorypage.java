/*
 * Shows the full detail of one order: its items, total, address, payment type, delivery status,
 * rating, and repay, reorder and bill-download actions. onCreate binds the views, adds a footer to
 * the list and starts Getsubcategoryitem when a connection is available. That task posts the user
 * id and one chosen order id, fills llist from the JSON reply, and then sets Orderadapter on the
 * list and the footer fields. The order id comes from the "fromforceorder" intent extra first,
 * then the "ratethenotification" preference, then the list selection. The fetch, the
 * rate-this-order click and the download click all use that same priority. Ratings made on
 * RateForThisOrderActivity come back through onActivityResult with request code 2.
 */
package com.pelletix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatro.helper.Fooddetails;
import com.brivatro.helper.Utils;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import imageloader.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One screen per order; fields are filled in onCreate and in Getsubcategoryitem.onPostExecute, and
 * the adapter reads llist, which only that task fills.
 */
public class orderhistorypage extends Activity {

	Orderadapter adapter;

	ProgressDialog dia;

	/**
	 * Holds the rating parsed from the server reply, or 0 from onCreate until one is loaded; it is
	 * static, so one value is shared by every instance of this screen.
	 */
	static float rateavailble = 0;

	JSONObject obj;

	LayoutInflater inflater;

	/**
	 * Rows of the order, rebuilt on each successful fetch; Orderadapter reads it for its count and
	 * for every row.
	 */
	ArrayList<Fooddetails> llist = new ArrayList<>();

	SharedPreferences preference;

	TextView grandtotal_amount, grandtotal_txt, timecheck, deliveryaddressheading, deliveryaddress, deliverystatus,
			paymentmode, paymenttype, rateagain, viewanddownload, repay, reorder, ratethisorderlayout, ordernumber,ordettext;

	ImageView back,backtomenu,topviewdownload;

	TextView title;

	ListView orderlist;

	Repayandreorder re_order;

	String orderaddress, orderstatus, orderdate_time, transaction_status;

	TextView yourrating;

	Utils check;

	ListView orderhistorydetail;

	LinearLayout placeorder;
	RelativeLayout bottom;

	/**
	 * POST parameters for the fetch, cleared and rebuilt in onPreExecute before doInBackground
	 * appends the credentials.
	 */
	ArrayList<NameValuePair> select = new ArrayList<>();

	RatingBar rateforfood;

	ImageLoader loader;

	SharedPreferences.Editor edit;

	/**
	 * ratedornot and rate come from the server's "user_rated_status" object, and totalamount from
	 * "order-price".
	 */
	String starratingtext = new String(), ratedornot = new String(), rate,totalamount = new String();

	Animation animZoomIn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.orderhiestorydetails);
		// Built before any view lookup; the constructor only grabs the inflater, and the list gets
		// the adapter after the fetch succeeds.
		adapter = new Orderadapter(orderhistorypage.this);
		orderhistorydetail = (ListView) findViewById(R.id.orderdetail_historylist);
		ratethisorderlayout = (TextView) findViewById(R.id.customizedeliverttext);
		ratethisorderlayout.setVisibility(View.GONE);
		ordernumber = (TextView) findViewById(R.id.ordernumber);
		topviewdownload = (ImageView)findViewById(R.id.topdownload);
		// Cleared on each create so a rating from an earlier order does not carry over until the
		// reply sets it again.
		rateavailble = 0;

		ordettext = (TextView) findViewById(R.id.orderid_text);

		rateforfood = (RatingBar) findViewById(R.id.rateforfood);
		rateforfood.setRating(0.0f);

		rateagain = (TextView) findViewById(R.id.rateagain);
		yourrating = (TextView) findViewById(R.id.yourrating);

		animZoomIn = AnimationUtils.loadAnimation(this, R.anim.bottomtoup);

		// TextView for the application middle
		title = (TextView) findViewById(R.id.mytext);

		// Image button for the nav back

		back = (ImageView) findViewById(R.id.menu);

		LayoutInflater layoutInflater = getLayoutInflater();
		// The footer holds the total, address, status, payment and download views; it is added
		// here, before setAdapter runs in onPostExecute, which older Android versions require for
		// addFooterView.
		View footer = layoutInflater.inflate(R.layout.oderhistorybottomlayout, orderhistorydetail, false);
		orderhistorydetail.addFooterView(footer);
		
		bottom = (RelativeLayout)findViewById(R.id.bottom);

		grandtotal_amount = (TextView) footer.findViewById(R.id.totalamount);
		grandtotal_txt = (TextView) footer.findViewById(R.id.grand);
		timecheck = (TextView) findViewById(R.id.timecheck);

		deliveryaddressheading = (TextView) footer.findViewById(R.id.delivery);
		deliveryaddress = (TextView) footer.findViewById(R.id.deliverydetails);

		deliverystatus = (TextView) footer.findViewById(R.id.deliverd);

		paymentmode = (TextView) footer.findViewById(R.id.paymentmod);
		paymenttype = (TextView) footer.findViewById(R.id.paymenttype);

		viewanddownload = (TextView) footer.findViewById(R.id.download);

		loader = new ImageLoader(orderhistorypage.this);

		re_order = new Repayandreorder(orderhistorypage.this);

		preference = getSharedPreferences("login", MODE_PRIVATE);

		dia = new ProgressDialog(orderhistorypage.this);
		check = new Utils(orderhistorypage.this);

		repay = (TextView) findViewById(R.id.repay);

		reorder = (TextView) findViewById(R.id.reorder);

		// Forced-order and notification openings get their number later in onPostExecute from
		// their own prefix and id preferences; the notification case is first written here with
		// the list values and then overwritten.
		if (!getIntent().getBooleanExtra("fromforceorder", false)) {
			ordernumber.setText(preference.getString("fromlistoderconcat", "") + "-" + preference.getString("fromlistorder", ""));
		}

		// With no connection no fetch runs, so the list stays without an adapter and the footer
		// keeps its layout defaults.
		if (check.hasConnection()) {
			Getsubcategoryitem get = new Getsubcategoryitem();
			get.execute();
		} else {
			check.Showalert();
		}

		ratethisorderlayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Forced-order or notification openings hand the order id to the rating screen and
				// close this one; list openings wait for the rating to come back on request code
				// 2.
				if (getIntent().getBooleanExtra("fromforceorder", false) || preference.getBoolean("ratethenotification", false)) {

					// Rates the same order that Getsubcategoryitem loaded: the notification id only
					// when not opened through a forced order.
					if (preference.getBoolean("ratethenotification", false) && !getIntent().getBooleanExtra("fromforceorder", false)) {

						Intent in = new Intent(orderhistorypage.this, RateForThisOrderActivity.class);
						in.putExtra("fromforceorder", false);
						in.putExtra("orderid", preference.getString("notificationorderid", ""));
						startActivity(in);
						finish();

					} else {
						Intent in = new Intent(orderhistorypage.this, RateForThisOrderActivity.class);
						in.putExtra("fromforceorder", true);
						in.putExtra("orderid", preference.getString("orderid", ""));
						startActivity(in);
						finish();
					}
				} else {
					// No order id is passed here; the result is shown by onActivityResult without
					// a new fetch.
					Intent i = new Intent(orderhistorypage.this, RateForThisOrderActivity.class);
					startActivityForResult(i, 2);
				}
			}
		});

		check.setTextviewtypeface(2, rateagain);
		check.setTextviewtypeface(2, yourrating);

		rateagain.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(orderhistorypage.this, RateForThisOrderActivity.class);
				startActivityForResult(i, 2);
			}
		});
		
		// Stays hidden unless the loaded order's status is "completed".
		topviewdownload.setVisibility(View.GONE);
		
		topviewdownload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reuses the footer link's handler so both entry points pick the bill id the same
				// way.
				viewanddownload.performClick();				
			}
		});

		viewanddownload.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(orderhistorypage.this, Downloadbill.class);

				// Same id priority as the fetch in onPreExecute, so the bill shown matches the
				// order on screen.
				if (getIntent().getBooleanExtra("fromforceorder", false) || preference.getBoolean("ratethenotification", false)) {

					if (preference.getBoolean("ratethenotification", false) && !getIntent().getBooleanExtra("fromforceorder", false)) {
						i.putExtra("bill", preference.getString("notificationorderid", ""));
					} else {
						i.putExtra("bill", preference.getString("orderid", ""));
					}

				} else {
					i.putExtra("bill", preference.getString("fromlistorder", ""));
				}
				startActivity(i);
			}
		});

		check.setTextviewtypeface(5, title);
		check.setTextviewtypeface(2, ordettext);
		check.setTextviewtypeface(1, grandtotal_txt);
		check.setTextviewtypeface(1, grandtotal_amount);
		check.setTextviewtypeface(2, deliveryaddressheading);
		check.setTextviewtypeface(2, deliveryaddress);
		check.setTextviewtypeface(2, deliverystatus);

		rateforfood.setVisibility(View.VISIBLE);

		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				finish();

			}
		});

		repay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Both actions always use the list order id; in forced-order and notification
				// openings onPostExecute hides these buttons.
				re_order.Showrepay(preference.getString("fromlistorder", ""));
			}
		});

		reorder.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				re_order.neworder(preference.getString("fromlistorder", ""));
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Set while this screen is in the foreground and cleared in onPause.
		HomeActivity.pushnotification = true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		HomeActivity.pushnotification = false;
		Utils.isAppIsInBackground(getApplicationContext());
	}

	/**
	 * Shows the rating returned by the rating screen (request code 2).
	 */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent, such as after a cancelled rating screen, or a false "MESSAGE" leaves the
		// rating area as it was.
		if (requestCode == 2 && data != null) {
			data.getExtras();
			if (data.getBooleanExtra("MESSAGE", false)) {

				bottom.setVisibility(View.VISIBLE);
				bottom.startAnimation(animZoomIn);

				rateforfood.setRating(Float.parseFloat(data.getStringExtra("rating")));
				// Only a rating above 4 hides "rate again": a returned "5" hides it, and "4" or
				// "4.0" leaves it shown.
				if (Float.parseFloat(data.getStringExtra("rating")) > 4) {
					rateagain.setVisibility(View.GONE);
				}
				ratethisorderlayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		edit = preference.edit();

		edit = preference.edit();
		// Clearing the flag makes the next opening of this screen fall back to the list order id
		// rather than the notification one.
		edit.putBoolean("ratethenotification", false);
		edit.commit();

		// A forced-order opening returns to a fresh HomeActivity, and CLEAR_TOP removes the
		// screens above it.
		if (getIntent().getBooleanExtra("fromforceorder", false)) {

			Intent intent = new Intent(orderhistorypage.this, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Fetches one order on a background thread and fills the screen on the UI thread; both the
	 * request list and the reply live in outer fields.
	 */
	class Getsubcategoryitem extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// doInBackground appends the credential pairs to this same list, so clearing it here
			// stops a second run from sending them twice.
			select.clear();

			select.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));
			// The branch that picks the order id also sets the title, so a forced order or a
			// notification shows "Rate this order" and a list opening shows "Order History".
			if (getIntent().getBooleanExtra("fromforceorder", false)) {

				select.add(new BasicNameValuePair("order_id", preference.getString("orderid", "")));
				title.setText("Rate this order");

			} else if (preference.getBoolean("ratethenotification", false)) {

				select.add(new BasicNameValuePair("order_id", preference.getString("notificationorderid", "")));
				title.setText("Rate this order");
			} else {
				select.add(new BasicNameValuePair("order_id", preference.getString("fromlistorder", "")));
				title.setText("Order History");
			}

			dia.setCancelable(false);
			dia.setMessage("Loading");
			dia.show();
			dia.setIndeterminate(true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
				select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));

				// If the request throws, obj keeps its previous value, which is null on the first
				// run, and onPostExecute shows the error toast.
				obj = json.getjsonmethod(select, Url.orderlistingurl);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				if (obj != null) {

					// Only a "200" status fills the screen; any other status toasts, dismisses the
					// dialog and returns before the adapter is set.
					if (obj.getString("status").equalsIgnoreCase("200")) {
						
						// Hidden on each load and shown again further down only for a "completed"
						// order.
						viewanddownload.setVisibility(View.GONE);

						llist.clear();
						totalamount = obj.getString("order-price");

						orderaddress = obj.getString("Address");
						orderstatus = obj.getString("order_status");
						orderdate_time = obj.getString("delivertydatetime");
						transaction_status = obj.getString("transcation_status");

						// Only these three delivery_type values set a label; any other value
						// leaves the payment text as the layout gives it.
						if (obj.getString("delivery_type").equalsIgnoreCase("credit_card")) {
							paymenttype.setText("CREDIT / DEBIT");
						}

						if (obj.getString("delivery_type").equalsIgnoreCase("net_banking")) {
							paymenttype.setText("NET BANKING");
						}

						if (obj.getString("delivery_type").equalsIgnoreCase("cod")) {
							paymenttype.setText("COD");
						}

						JSONArray getresult = obj.getJSONArray("resultset");

						JSONObject getstar = obj.getJSONObject("user_rated_status");

						if (obj.getString("delivery_mode").equalsIgnoreCase("takeaway")) {
							deliveryaddressheading.setText("Takeaway Address:");
						} else {
							deliveryaddressheading.setText("Delivery Address:");
						}

						ratedornot = getstar.getString("status");
						rate = getstar.getString("rating");

						// Every item must carry all the keys read below, or getString throws and
						// the catch at the end only dismisses the dialog.
						for (int i = 0; i < getresult.length(); i++) {

							Fooddetails details = new Fooddetails();
							JSONObject getobj = getresult.getJSONObject(i);

							details.setItem_image(getobj.getString("item_image"));
							// Combo rows read this image in the adapter, so it is copied only when
							// the key is present.
							if(getobj.has("combo_item_image")){
							details.setImagefromrepay(getobj.getString("combo_item_image"));
							}
							
							details.setItem_id(getobj.getString("item_id"));
							details.setItem_description(getobj.getString("item_description"));
							details.setItem_name(getobj.getString("item_name"));
							details.setItem_cost(getobj.getString("item_cost"));
							details.setItem_quantity(getobj.getString("quantity"));
							details.setFoodtype(getobj.getString("box_or_alacarte"));
							details.setNthoffer(getobj.getString("offer"));

							llist.add(details);
						}
					} else {
						// The dialog has to be dismissed here, because the return skips the shared
						// dismiss further down.
						Toast.makeText(getApplicationContext(), Erromessage.errorstring, 1000).show();
						if (dia.isShowing()) {
							dia.dismiss();
						}
						return;
					}

					// The adapter is set only after llist is full, so its first layout already
					// sees every item.
					orderhistorydetail.setAdapter(adapter);

					grandtotal_amount.setText(totalamount);

					// The address arrives with "|||" between parts, and each part becomes its own
					// line: "A|||B" becomes "A\nB\n".
					String[] getorderaddress = orderaddress.split("\\|\\|\\|");

					String addnew = new String();

					for (int k = 0; k < getorderaddress.length; k++) {
						addnew = addnew + getorderaddress[k] + "\n";
					}

					// The actions are offered only for orders from the restaurant in "res_id": a
					// pending or failed payment offers only repay, and any other transaction
					// status offers only reorder.
					if (!obj.getString("resturant_id").equalsIgnoreCase(preference.getString("res_id", ""))) {
						
						repay.setVisibility(View.GONE);
						reorder.setVisibility(View.GONE);
					} else {
						repay.setVisibility(View.VISIBLE);
						reorder.setVisibility(View.VISIBLE);

						if (transaction_status.equalsIgnoreCase("pending") || transaction_status.equalsIgnoreCase("Failure")) {
							repay.setVisibility(View.VISIBLE);
							reorder.setVisibility(View.GONE);
						} else {
							repay.setVisibility(View.GONE);
							reorder.setVisibility(View.VISIBLE);
						}
					}

					// Forced-order and notification openings override the choice above, hiding
					// both actions and the back icon.
					if (getIntent().getBooleanExtra("fromforceorder", false)) {

						ordernumber.setText(preference.getString("orderprefix", "") + "-" + preference.getString("orderid", ""));
						repay.setVisibility(View.GONE);
						reorder.setVisibility(View.GONE);
						back.setVisibility(View.GONE);
					} else if (preference.getBoolean("ratethenotification", false)) {

						ordernumber.setText(preference.getString("notificationorderprefix", "") + "-" + preference.getString("notificationorderid", ""));
						repay.setVisibility(View.GONE);
						reorder.setVisibility(View.GONE);
						back.setVisibility(View.GONE);
					}

					deliveryaddress.setText(addnew);

					// Each in-progress status listed here shows black text.
					if (orderstatus.equalsIgnoreCase("Pending")) {
						deliverystatus.setTextColor(Color.BLACK);
						deliverystatus.setText(orderstatus);
					} else if (orderstatus.equalsIgnoreCase("Pending")) {
						deliverystatus.setTextColor(Color.BLACK);
						deliverystatus.setText(orderstatus);
					} else if (orderstatus.equalsIgnoreCase("Inprogress")) {
						deliverystatus.setTextColor(Color.BLACK);
						deliverystatus.setText(orderstatus);
					} else if (orderstatus.equalsIgnoreCase("Prepared")) {
						deliverystatus.setTextColor(Color.BLACK);
						deliverystatus.setText(orderstatus);
					} else if (orderstatus.equalsIgnoreCase("Readyfordelivery")) {
						deliverystatus.setTextColor(Color.BLACK);
						deliverystatus.setText(orderstatus);
					} else if (orderstatus.equalsIgnoreCase("Outfordelivery")) {
						deliverystatus.setTextColor(Color.BLACK);
						deliverystatus.setText(orderstatus);
					} else {
						// Any other status shows in green, and only "completed" also reveals the
						// two bill-download links.
						deliverystatus.setText(orderstatus);
						deliverystatus.setTextColor(Color.parseColor("#2ca501"));
						
						if(orderstatus.equalsIgnoreCase("completed")){
							viewanddownload.setVisibility(View.VISIBLE);
							topviewdownload.setVisibility(View.VISIBLE);
						}
					}

					try {
						// Dashes become slashes before the deprecated Date(String) constructor
						// parses the value; if parsing or formatting throws, the catch shows the
						// raw string.
						if (orderdate_time.contains("-")) {
							orderdate_time = orderdate_time.replace("-", "/");
						}

						Date d = new Date(orderdate_time);

						// Output is day/month/two-digit year with a 12-hour clock and AM/PM, shown
						// after the "deliverytime" label and a colon.
						SimpleDateFormat input = new SimpleDateFormat("dd/MM/yy hh:mm a");

						timecheck.setText(obj.getString("deliverytime") + ":" + input.format(d).toString());
					} catch (Exception e) {
						timecheck.setText(obj.getString("deliverytime") + ":" + orderdate_time);
					}

					// "1" shows the rate-this-order prompt and "2" hides both the prompt and the
					// rating bar; any other value shows the stored rating, which must then parse
					// as a float.
					if (ratedornot.equalsIgnoreCase("1")) {

						ratethisorderlayout.setVisibility(View.VISIBLE);

						
						bottom.setVisibility(View.GONE);

					} else if (ratedornot.equalsIgnoreCase("2")) {

						ratethisorderlayout.setVisibility(View.GONE);
						bottom.setVisibility(View.GONE);

					} else {

						ratethisorderlayout.setVisibility(View.GONE);

						bottom.startAnimation(animZoomIn);
						bottom.setVisibility(View.VISIBLE);
						rateforfood.setRating(Float.parseFloat(rate));
						rateavailble = Float.parseFloat(rate);

						// As in onActivityResult, only a stored rating above 4 hides "rate again".
						if (rateforfood.getRating() > 4) {
							rateagain.setVisibility(View.GONE);
						}
					}

				} else {
					Toast.makeText(getApplicationContext(), Erromessage.errorstring, 1000).show();
				}
				if (dia.isShowing()) {
					dia.dismiss();
				}

			} catch (Exception e) {
				if (dia.isShowing()) {
					dia.dismiss();
				}
				e.printStackTrace();
			}
		}
	}

	/**
	 * Renders one order item per row from llist; the row view fields are reassigned on every
	 * getView call rather than stored per row.
	 */
	public class Orderadapter extends BaseAdapter {

		TextView dishquantity;
		TextView foodcost;
		ImageView foodimage;
		TextView foodinsideamount;
		TextView foodname;
		LinearLayout li_offer;
		TextView offers;

		private Activity activity;

		public Orderadapter(Activity context) {
			this.activity = context;
			// Sets the activity's inflater field, which getView uses to inflate rows.
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return llist.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			if (convertView == null)
				vi = inflater.inflate(R.layout.orderhistortoplayout, null);
			// Positions past the end of llist return the view without rebinding it.
			if (position < llist.size()) {

				// Initialize the views of the order row

				foodimage = (ImageView) vi.findViewById(R.id.foodimage);
				foodname = (TextView) vi.findViewById(R.id.dishname);
				foodcost = (TextView) vi.findViewById(R.id.ruppetext);
				foodinsideamount = (TextView) vi.findViewById(R.id.ruppetext_inside);
				dishquantity = (TextView) vi.findViewById(R.id.dishquantitynumber);
				ImageView bottom = (ImageView) vi.findViewById(R.id.bottom);
				li_offer = (LinearLayout) vi.findViewById(R.id.offlinear);
				offers = (TextView) vi.findViewById(R.id.offertext);

				check.setTextviewtypeface(2, foodname);
				check.setTextviewtypeface(2, foodcost);
				check.setTextviewtypeface(2, foodinsideamount);
				check.setTextviewtypeface(2, dishquantity);
				check.setTextviewtypeface(0, offers);

				Log.e("item name", llist.get(position).getItem_name());
				// The separator image is hidden on the last item only.
				if (position == llist.size() - 1) {
					bottom.setVisibility(View.INVISIBLE);
				} else {
					bottom.setVisibility(View.VISIBLE);
				}
				// The offer label shows the stored text when it equals "offer" or "complimentary",
				// ignoring case; any other value hides it.
				if (llist.get(position).getNthoffer().equalsIgnoreCase("offer")) {
					offers.setVisibility(View.VISIBLE);
					offers.setText(llist.get(position).getNthoffer());
				} else if (llist.get(position).getNthoffer().equalsIgnoreCase("complimentary")) {
					offers.setVisibility(View.VISIBLE);
					offers.setText(llist.get(position).getNthoffer());
				} else {
					offers.setVisibility(View.GONE);
				}
				
				if (llist.get(position).getFoodtype().equalsIgnoreCase("combo")) {

					// Spaces in the image URL become %20 before loading.
					loader.DisplayImage(llist.get(position).getImagefromrepay().replace(" ", "%20"), foodimage, true);

					// Combo costs are "|"-separated, and empty parts are skipped. The sum is kept
					// exact and cut to an int only for display, so "120.5|80.5|" shows 201.
					String[] splitcost = llist.get(position).getItem_cost().split("\\|");
					float costvalue = 0;

					for (int i = 0; i < splitcost.length; i++) {

						if (!splitcost[i].equals("")) {
							costvalue = costvalue + Float.parseFloat(splitcost[i]);
						}
					}

					foodinsideamount.setText(String.valueOf((int) costvalue));

					String[] individualprice = llist.get(position).getItem_quantity().split("\\|");

					// Only the first quantity part multiplies the summed cost: quantity "2|1" with
					// costs "120.5|80.5|" gives 2 × 201.0 = 402.
					int totalcost = (int) (Float.parseFloat(individualprice[0]) * costvalue);

					foodcost.setText(String.valueOf(totalcost));
					dishquantity.setText(individualprice[0]);

					// The combo's part names are stored with "|" between them and are shown
					// comma-separated.
					foodname.setText(llist.get(position).getItem_name().replace("|", ","));
					

				} else {

					// Loading the food image using the image loader

					loader.DisplayImage(llist.get(position).getItem_image().replace(" ", "%20"), foodimage, true);

					// An empty item_cost clears this row's cost fields and still shows the
					// quantity and name.
					if (!llist.get(position).getItem_cost().equals("")) {

						float parseFloat = Float.parseFloat(llist.get(position).getItem_cost());

						// The line total is cut to an int: quantity "3" at cost "45.5" gives
						// 136.5, shown as 136, while the unit field shows the raw "45.5".
						int totalcost = (int) (Float.parseFloat(llist.get(position).getItem_quantity()) * parseFloat);

						foodinsideamount.setText(llist.get(position).getItem_cost());

						foodcost.setText(totalcost + "");
					} else {
						foodinsideamount.setText("");
						foodcost.setText("");
					}

					dishquantity.setText(llist.get(position).getItem_quantity());

					foodname.setText(llist.get(position).getItem_name());
				}

			}
			return vi;
		}
	}

}
