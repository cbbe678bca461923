package com.pelletix;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Fooddetails;
import com.brivatro.helper.Utils;
import com.eltarix.adapter.Customer;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Cartfragment extends Fragment {
	ImageView payment, addmoreitems;
	TextView remove,delivertimeslot;
	DbHelper dp;
	int hours_get,minutes_get;
	Utils check;
	SharedPreferences preference;
	boolean fromcashondelivery;
	Cartadapter load;
	/**
	 * These are static, so they are shared by every instance of this fragment. priceamount is sent
	 * as order_cost in the availability check.
	 */
	public static String priceamount = "0";
	public static ArrayList<Customer> secondaryaddress = new ArrayList<Customer>();
	public static List<Fooddetails> llist = new ArrayList<Fooddetails>();

	class Checkinggettime extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			payment.setEnabled(false);
			addmoreitems.setEnabled(false);
			dia = new ProgressDialog(getActivity());
			dia.setMessage("Checking delivery time");
			dia.setCancelable(false);
			dia.show();
			dia.setIndeterminate(false);
			// select and obj are fields shared by every task here. Each task clears them before
			// building its own request, so only one task may run at a time. Disabling payment and
			// addmoreitems is what keeps a second one from starting.
			select.clear();
			obj = null;

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			select.add(new BasicNameValuePair("user_id", preference.getString(
					"userid", "")));
			select.add(new BasicNameValuePair("PHP_AUTH_USER",
					Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW",
					Utils.password_credential));
			obj = json.getjsonmethod(select, Url.timerurl);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				if (obj != null) {
					if (obj.getString("status").equalsIgnoreCase("200")) {
						if (dia.isShowing()) {
							dia.dismiss();
						}
						String time = obj.getString("Time");
						SimpleDateFormat date_format = new SimpleDateFormat(
								"HH:mm:ss");
						SimpleDateFormat date_format1 = new SimpleDateFormat(
								"hh:mm a");
						Date DateObj1 = date_format.parse(time);
						String getuserselectedtime = delivertimeslot.getText()
								.toString();
						// The slot text must contain "-" with the end time after it in "hh:mm a"
						// form. Otherwise the index or parse failure lands in the catch, which
						// re-enables the buttons.
						String getendtime[] = getuserselectedtime.split("-");
						String hours[] = time.split(":");
						Date DateObj2 = date_format1.parse(getendtime[1]);
						int hours_server = Integer.parseInt(hours[0]);
						int setmin = Integer.parseInt(hours[1]);
						int getcurrent = (hours_get * 60) + minutes_get;
						int servercurrent = (hours_server * 60) + setmin;

						long difference = (DateObj2.getTime() - DateObj1
								.getTime());

						// the slot must end at least 45 minutes after the server time
						if (difference >= 2700000) {
							// Without a wallet discount the order id is generated straight away.
							// With one, the wallet balance is checked first. When offline, the
							// buttons are only re-enabled and no message is shown.
							if (!walletdicount) {
								generateorderid();
							} else {
								if (check.hasConnection()) {
									CheckinWalletamount checkwallet = new CheckinWalletamount();
									checkwallet.execute();
								} else {
									payment.setEnabled(true);
									addmoreitems.setEnabled(true);
								}
							}
						}

						else {
							if (dia.isShowing()) {
								dia.dismiss();
							}
							payment.setEnabled(true);
							addmoreitems.setEnabled(true);
							Toast.makeText(getActivity(),
									"please choose valid delivery time", 1000)
									.show();
						}
					}

					else {
						payment.setEnabled(true);
						addmoreitems.setEnabled(true);
						if (dia.isShowing()) {
							dia.dismiss();
						}
					}
				} else {
					payment.setEnabled(true);
					addmoreitems.setEnabled(true);
					Toast.makeText(getActivity(), Erromessage.errorstring, 1000)
							.show();
					if (dia.isShowing()) {
						dia.dismiss();
					}
				}
				if (dia.isShowing()) {
					dia.dismiss();
				}
			} catch (Exception e) {
				if (dia.isShowing()) {
					dia.dismiss();
				}
				payment.setEnabled(true);
				addmoreitems.setEnabled(true);
				e.printStackTrace();
			}

		}
	}

	ProgressDialog dia;
	boolean send_resend, walletdicount;
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
	JSONObject obj = null;
	String itemid = new String();
	String boxoralacarte = new String();
	String boxposition = new String();
	String boxid = new String();
	String quantity = new String();
	String catid = new String();

	String mobilenumber;

	  /**
	   * These texts must match the "offertype" preference exactly, apart from case, or the offer
	   * item is not sent.
	   */
	  String offerbasedoncostnumber="Offer based on cost  Numbers";
		String itembasedonoffersnumber="Item based offers Numbers";
		String offeronprioritynumber="Offer On priority First N no of orders Numbers";
		String offeritemid;
	class Getavailable extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			payment.setEnabled(false);
			addmoreitems.setEnabled(false);

			dia = new ProgressDialog(getActivity());
			dia.setMessage("Checking available items");
			dia.setCancelable(false);
			dia.show();
			dia.setIndeterminate(false);
			select.clear();
			select.add(new BasicNameValuePair("user_id", preference.getString(
					"userid", "")));
			select.add(new BasicNameValuePair("resturant_id", preference
					.getString("res_id", "")));
			select.add(new BasicNameValuePair("cat_id", catid));
			select.add(new BasicNameValuePair("order_cost", priceamount));
			select.add(new BasicNameValuePair("delivery_type", "credit"));
			select.add(new BasicNameValuePair("item_id", itemid));
			select.add(new BasicNameValuePair("box_or_alacarte", boxoralacarte));
			select.add(new BasicNameValuePair("box_position", boxposition));
			select.add(new BasicNameValuePair("box_id", boxid));
			select.add(new BasicNameValuePair("quantity", quantity));
			select.add(new BasicNameValuePair("timeslot", delivertimeslot
					.getText().toString()));
			// Offer fields are always sent. The id is empty and the quantity is "0" unless a
			// coupon was entered and its stored offertype matches one of the three offer names,
			// ignoring case.
			if (preference.getBoolean("couponentered", false)) {
				if (preference.getString("offertype", "").equalsIgnoreCase(offeronprioritynumber)||preference.getString("offertype", "").equalsIgnoreCase(offerbasedoncostnumber)||preference.getString("offertype", "").equalsIgnoreCase(itembasedonoffersnumber)) {
					
				select.add(new BasicNameValuePair("offer_item_id", ""
						+ dp.offeritemid(preference.getString("offertype", ""))));
				select.add(new BasicNameValuePair("offer_item_quantity", ""
						+ dp.offerquantity(preference.getString("offertype", ""))));
				}
				else {
					select.add(new BasicNameValuePair("offer_item_id", "" + ""));
				select.add(new BasicNameValuePair("offer_item_quantity", "0"));	
				}
				
					
			} else {
				select.add(new BasicNameValuePair("offer_item_id", "" + ""));
				select.add(new BasicNameValuePair("offer_item_quantity", "0"));
			}

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			select.add(new BasicNameValuePair("PHP_AUTH_USER",
					Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW",
					Utils.password_credential));
			obj = json.getjsonmethod(select, Url.availabe_url);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				if (obj != null) {
					if (obj.getString("status").equalsIgnoreCase("200")) {
						if (dia.isShowing()) {

							dia.dismiss();
						}
						if (!fromcashondelivery) {
							if (check.hasConnection()) {
								payment.setEnabled(false);
								addmoreitems.setEnabled(false);
								Getorderid item = new Getorderid();
								item.execute();
							} else {
								payment.setEnabled(true);
								addmoreitems.setEnabled(true);
								check.Showalert();
							}
						}

						else {
							// Cash on delivery reuses select for the OTP request, so the
							// availability parameters are discarded here. The buttons stay
							// disabled on this path.
							select.clear();
							select.add(new BasicNameValuePair("phone",
									mobilenumber));

							select.add(new BasicNameValuePair("item_count", ""
									+ returnsizeofcart()));
							select.add(new BasicNameValuePair("user_id",
									preference.getString("userid", "")));
							select.add(new BasicNameValuePair("type", "Send"));
							send_resend = true;
							if (check.hasConnection()) {
								Getotp login = new Getotp();
								login.execute();
							} else {
								check.Showalert();
							}
						}

					}

					else if (obj.getString("status").equalsIgnoreCase("201")) {
						payment.setEnabled(true);
						addmoreitems.setEnabled(true);

						if (dia.isShowing()) {

							dia.dismiss();
						}
						JSONObject getitems = obj.getJSONObject("item_name");
						if (getitems.has("alacarte")) {
							JSONArray alcart = getitems.getJSONArray("alacarte");
							for (int i = 0; i < alcart.length(); i++) {
								// This local obj shadows the response field for the rest of the
								// loop.
								JSONObject obj = alcart.getJSONObject(i);
								for (int j = 0; j < llist.size(); j++) {
									Fooddetails checkavailable = llist.get(j);
									if (checkavailable.getFoodtype()
											.equalsIgnoreCase("alacarte")) {
										if (checkavailable
												.getItem_id()
												.equalsIgnoreCase(
														obj.getString("item_id"))) {
											// Removing and re-adding at the same index replaces
											// the entry in place, so the cart order and the
											// adapter positions stay the same. The break updates
											// only the first matching entry.
											llist.remove(j);
											checkavailable.setItemavailabe(true);
											checkavailable.setMax_quantity(obj
													.getString("max_quantity"));
											llist.add(j, checkavailable);
											break;
										}
									}
								}
							}
						}

						if (getitems.has("combo")) {
							JSONArray combo = getitems.getJSONArray("combo");
							for (int i = 0; i < combo.length(); i++) {
								JSONObject obj = combo.getJSONObject(i);
								for (int j = 0; j < llist.size(); j++) {
									Fooddetails checkavailable = llist.get(j);
									if (checkavailable.getFoodtype()
											.equalsIgnoreCase("combo")) {
										if (checkavailable
												.getItem_id()
												.equalsIgnoreCase(
														obj.getString("combo_id"))) {
											Log.e("checkid",
													checkavailable.getItem_id());
											llist.remove(j);
											checkavailable.setItemavailabe(true);
											// For combos, max_quantity holds the item list with
											// "|" turned into ",". For example, "3|5" becomes
											// "3,5".
											checkavailable.setMax_quantity(obj
													.getString("item_list")
													.replace("|", ","));
											llist.add(j, checkavailable);
											break;
										}
									}
								}
							}
						}
						// Status 201 means the server flagged items. The cart is redrawn with
						// their new limits, and the user must resubmit.
						Toast.makeText(
								getActivity(),
								"Some items exceeds the limit. Please check the cart once again",
								1000).show();
						load.notifyDataSetChanged();
						if (dia.isShowing()) {

							dia.dismiss();
						}

					} else if (obj.getString("status").equalsIgnoreCase("208")) {
						payment.setEnabled(true);
						addmoreitems.setEnabled(true);

						JSONObject getitems = obj.getJSONObject("resultset");
						Toast.makeText(getActivity(),
								getitems.getString("Message"), 1000).show();
						if (dia.isShowing()) {

							dia.dismiss();
						}
					} else if (obj.getString("status").equalsIgnoreCase("301")) {
						payment.setEnabled(true);
						addmoreitems.setEnabled(true);
						Toast.makeText(getActivity(), obj.getString("data"),
								1000).show();
						if (dia.isShowing()) {

							dia.dismiss();
						}

					} else {
						payment.setEnabled(true);
						addmoreitems.setEnabled(true);
						if (dia.isShowing()) {

							dia.dismiss();
						}
					}

				} else {
					payment.setEnabled(true);
					addmoreitems.setEnabled(true);
					Toast.makeText(
							getActivity(),
							"OOPS something went wrong /please check your internet connection",
							1000).show();
					if (dia.isShowing()) {

						dia.dismiss();
					}

				}

			} catch (Exception e) {
				Toast.makeText(getActivity(), "Please try again", 1000).show();
				if (dia.isShowing()) {

					dia.dismiss();
				}
				payment.setEnabled(true);
				addmoreitems.setEnabled(true);

				e.printStackTrace();
			}

		}
	}

	class Getaddress extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// dia is not created here, so an earlier task must already have assigned it, or this
			// throws before the request is sent.
			dia.setMessage("Getting addresses");
			dia.setCancelable(false);
			dia.show();
			dia.setIndeterminate(true);
			obj = null;
			select.clear();
			select.add(new BasicNameValuePair("user_id", preference.getString(
					"userid", "")));
			select.add(new BasicNameValuePair("restaurant_id", preference
					.getString("res_id", "")));

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			select.add(new BasicNameValuePair("PHP_AUTH_USER",
					Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW",
					Utils.password_credential));

			obj = json.getjsonmethod(select, Url.addresses_url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {

				// The list is emptied before parsing, so a failed or non-200 response leaves no
				// stale addresses behind and leads to the no-address alert.
				secondaryaddress.clear();
				if (obj != null) {

					JSONObject getsecondary = obj.getJSONObject("resultset")
							.getJSONObject("Secondary_Address");
					if (getsecondary.getString("status").equals("200")) {
						JSONArray getcustomeraddress = getsecondary
								.getJSONArray("customer_address");
						for (int i = 0; i < getcustomeraddress.length(); i++) {
							JSONObject obj = getcustomeraddress
									.getJSONObject(i);
							Customer customeraddress = new Customer();
							customeraddress.setCustomeraddress(obj
									.getString("address"));
							customeraddress.setCustomername(obj
									.getString("name"));
							customeraddress.setCustomercity(obj
									.getString("city"));
							customeraddress.setCustomerid(obj.getString("id"));
							customeraddress.setCustomercountry(obj
									.getString("country"));
							customeraddress.setCustomerstate(obj
									.getString("state"));
							customeraddress.setCustomerphonenumber(obj
									.getString("phone"));
							customeraddress.setCustomerpincode(obj
									.getString("pincode"));
							customeraddress.setCustomerlandmark(obj
									.getString("landmark"));
							customeraddress.setCustomerstreet(obj
									.getString("building_address"));
							// res_pincodes holds "|"-separated entries, and the pincode is the
							// part before the first "-". For example, "600001-a|600002-b" gives
							// ["600001", "600002"]. If the preference is empty, the only entry is
							// "".
							String splitlatlang[] = preference.getString(
									"res_pincodes", "").split("\\|");
							String addresslocation[] = new String[splitlatlang.length];
							for (int c = 0; c < splitlatlang.length; c++) {
								addresslocation[c] = splitlatlang[c].split("-")[0];
							}

							for (int check = 0; check < addresslocation.length; check++) {
								if (addresslocation[check]
										.equalsIgnoreCase(obj
												.getString("pincode"))) {

									customeraddress.setCurrentpincode(true);
									break;

								} else {
									customeraddress.setCurrentpincode(false);
								}
							}
							// Only addresses whose pincode is in the restaurant's list are
							// offered.
							if (customeraddress.isCurrentpincode()) {
								secondaryaddress.add(customeraddress);
							}
						}
					}
					if (secondaryaddress.size() > 0) {
						showaddress();
					} else {
						showaddressalert();
					}
				} else {
					Toast.makeText(getActivity(), Erromessage.errorstring, 1000)
							.show();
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
	
	class CounterClass extends CountDownTimer {
		public CounterClass(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			Log.e("completed", "completed");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			long millis = millisUntilFinished;
			// This splits the remaining time into hours, leftover minutes and leftover seconds.
			// For example, 3725000 ms gives "01:02:05". The value is only logged.
			String hms = String.format(
					"%02d:%02d:%02d",
					TimeUnit.MILLISECONDS.toHours(millis),
					TimeUnit.MILLISECONDS.toMinutes(millis)
							- TimeUnit.HOURS
									.toMinutes(TimeUnit.MILLISECONDS
											.toHours(millis)),
					TimeUnit.MILLISECONDS.toSeconds(millis)
							- TimeUnit.MINUTES
									.toSeconds(TimeUnit.MILLISECONDS
											.toMinutes(millis)));
			Log.e("timeslot", hms);
		}
	}
	
	public class DecimalDigitsInputFilter implements InputFilter {

		Pattern mPattern;

		/**
		 * Both limits are reduced by one inside the quantifiers. For example, (5, 2) gives
		 * "[0-9]{0,4}+((\.[0-9]{0,1})?)||(\.)?".
		 */
		public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
			mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1)
					+ "}+((\\.[0-9]{0," + (digitsAfterZero - 1)
					+ "})?)||(\\.)?");
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {

			// The pattern is tested against dest, the field's text before this edit, not the text
			// being inserted. Returning "" drops the insertion, and null keeps it unchanged.
			Matcher matcher = mPattern.matcher(dest);
			if (!matcher.matches())
				return "";
			return null;
		}
	}

	
}
