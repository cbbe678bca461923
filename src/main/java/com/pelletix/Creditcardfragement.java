/*
 * Takes card details for an order, charges the saved order total through the Citrus payment
 * client, then reports the outcome to the backend and moves to the next screen. onCreateView wires
 * the form; the place-order click validates the inputs and routes to creditcard or debitcard
 * depending on Cartfragment.debit_credit. Each payment callback stores the transaction id, details
 * and a status string in fields and then starts Gettransaction, which reads those fields to build
 * its request. Its onPostExecute opens Happyeating after a reported success or returns to
 * Cartfragment otherwise. The shared "login" preferences carry the amount, user data and the repay
 * and couponentered flags across these steps.
 */
package com.pelletix;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatro.helper.CitrusConstant;
import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Fooddetails;
import com.brivatro.helper.Utils;
import com.appsflyer.AppsFlyerLib;
import com.citrus.sdk.Callback;
import com.citrus.sdk.CitrusClient;
import com.citrus.sdk.CitrusUser;
import com.citrus.sdk.Environment;
import com.citrus.sdk.TransactionResponse;
import com.citrus.sdk.classes.Amount;
import com.citrus.sdk.classes.CitrusException;
import com.citrus.sdk.classes.Month;
import com.citrus.sdk.classes.Year;
import com.citrus.sdk.payment.CreditCardOption;
import com.citrus.sdk.payment.DebitCardOption;
import com.citrus.sdk.payment.NetbankingOption;
import com.citrus.sdk.payment.PaymentType;
import com.citrus.sdk.response.CitrusError;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

//Payment mode fragement
public class Creditcardfragement extends Fragment {
	EditText cardnumber, cardholername ,cvvnumber;
	ImageView placeorder,bactocart;
	Spinner month,year;
	/**
	 * Response of the transaction post; written on the background thread in
	 * Gettransaction.doInBackground and read in its onPostExecute.
	 */
	JSONObject obj;
	/**
	 * Both point at the "login" preferences file. The single editor is shared by the click
	 * handler, the payment callbacks and the AsyncTasks.
	 */
	SharedPreferences preference;
	SharedPreferences.Editor edit;
	/**
	 * Set by the payment callbacks before Gettransaction runs, then read in its onPreExecute. The
	 * status is "SUCCESS", "Failure" or the gateway's own status text.
	 */
	String transactionid, transactiondetails,transactionsuccess;
	/**
	 * Copied from Cartfragment.orderid on a payment success callback.
	 */
	public String orderid, date_time;
	ArrayList<NetbankingOption> mNetbankingOptionsList;
	ProgressDialog dia;
	TextView amount, crditcarddetails;
	Utils check;

	/**
	 * Obtained and initialised in onCreateView; the payment methods call pgPayment on it.
	 */
	CitrusClient citrusClient;
	/**
	 * Pipe-joined lists built by generateorderid. They start empty and are appended to, never
	 * reset.
	 */
	String itemid = new String();
	String boxoralacarte = new String();
	String boxposition = new String();
	String boxid = new String();
	String quantity = new String();
	/**
	 * Request parameters for Gettrack. trackuser clears and refills it; Gettrack then appends its
	 * own entries.
	 */
	ArrayList<NameValuePair> trackselect = new ArrayList<NameValuePair>();
	/**
	 * Request parameters for Gettransaction. onPreExecute clears it so each post starts fresh.
	 */
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
	/**
	 * Result of the Gettrack request; null when the helper returned nothing.
	 */
	JSONObject trackjson;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching; the fragment manager adds the view to the container.
		View rootView = inflater.inflate(R.layout.creditcardpaymentmode,
				container, false);
		HomeActivity.back = 2;
		HomeActivity.loadactionbar("Payment",3);
		// Initialises the Facebook SDK before the logger is created, then records a payment-screen
		// event and an AppsFlyer event tagged with the stored user id.
		FacebookSdk.sdkInitialize(getActivity().getApplicationContext()); 
		// Set up facebook event logger
		AppEventsLogger.activateApp(getActivity().getApplicationContext());
		AppEventsLogger logger = AppEventsLogger.newLogger(getActivity().getApplicationContext());
		logger.logEvent("Android_Payment");
		// Private "login" file holding user, order and flag values shared with other screens.
		preference = getActivity().getSharedPreferences("login",
				getActivity().MODE_PRIVATE);
		edit = preference.edit();
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("page", "paymentinfo");
		eventValue.put("userid", preference.getString("userid","")); 
		AppsFlyerLib.trackEvent(getActivity(), "Payment", eventValue);
		   
		dia = new ProgressDialog(getActivity());
		placeorder = (ImageView) rootView.findViewById(R.id.placeorder);
		month = (Spinner) rootView.findViewById(R.id.monthspinner);
		year = (Spinner) rootView.findViewById(R.id.yeraspinner);
		cardnumber = (EditText) rootView
				.findViewById(R.id.creditcardnumberedittext);
		cardholername = (EditText) rootView.findViewById(R.id.cardholdertext);
		amount = (TextView) rootView.findViewById(R.id.amount);
		// Shows the stored order total, or "0" when none was saved. The same key is later charged
		// as the payment amount.
		amount.setText(preference.getString("ordertotalcost", "0"));
		cvvnumber = (EditText) rootView.findViewById(R.id.ccvcardtext);
		crditcarddetails = (TextView) rootView
				.findViewById(R.id.crditcarddetails);
		citrusClient = CitrusClient.getInstance(getActivity()
				.getApplicationContext());
		check = new Utils(getActivity());
		bactocart = (ImageView) rootView.findViewById(R.id.imageView2);
		// Initialises the client in the production environment. This must finish before any
		// place-order click, because both payment methods call pgPayment on it.
		citrusClient.init(CitrusConstant.signupid,
				CitrusConstant.signupsecert, CitrusConstant.signinid,
				CitrusConstant.signinsecret, "foodshop",
				Environment.PRODUCTION);
		// True selects the credit-card path both here and in the place-order handler; false
		// selects debit.
		if (Cartfragment.debit_credit) {
			crditcarddetails.setText("Credit Card details");
		} else {
			crditcarddetails.setText("Debit Card details");
		}
		
		bactocart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
					// Replaces this fragment with a new cart screen inside frame_container.
					Fragment fragment = new Cartfragment();
					if (fragment != null) {
						FragmentManager fragmentManager = getActivity()
								.getSupportFragmentManager();
						fragmentManager
								.beginTransaction()
								.replace(R.id.frame_container, fragment)
								.commit();
					}
				
			}
		});

		placeorder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Fields are checked in order: card number, name, month, year, CVV. Only the first
				// failure shows a toast and the payment is skipped. The spinners are still on
				// their placeholder when the item reads "month" or "year", in any case.
				String str_cardname = cardholername.getText().toString();
				String str_cardnumber = cardnumber.getText().toString();
				String str_cvv = cvvnumber.getText().toString();
				String str_month = month.getSelectedItem().toString();
				String str_year = year.getSelectedItem().toString();
				if (str_cardnumber.equals("")) {
					Toast.makeText(getActivity(),
							"Enter a valid card number.", 1000).show();
				} else if (str_cardname.equals("")) {
					Toast.makeText(getActivity(), "Enter a valid name.",
							1000).show();

				} else if (str_month.equalsIgnoreCase("month")) {
					Toast.makeText(getActivity(), "Enter a valid month.",
							1000).show();

				} else if (str_year.equalsIgnoreCase("year")) {
					Toast.makeText(getActivity(), "Enter a valid year.",
							1000).show();

				} else if (str_cvv.equalsIgnoreCase("")) {
					Toast.makeText(getActivity(),
							"Enter a valid CVV number.", 1000).show();

				} else {
					// Closes the soft keyboard before the payment starts.
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(placeorder.getWindowToken(), 0);

					// substring(2) drops the first two characters, so a four-digit year entry
					// becomes its two-digit form for Year.getYear. An entry shorter than two
					// characters would throw.
					if (Cartfragment.debit_credit) {
						creditcard(str_cardnumber, str_cardname, str_cvv,
								str_month, str_year.substring(2));
					} else {
						debitcard(str_cardnumber, str_cardname, str_cvv,
								str_month, str_year.substring(2));
					}
				}
			}
		});

		return rootView;
	}
	/**
	 * Only when a connection is available does it reset trackselect to user id, "put" and
	 * track_user "3". Gettrack relies on this because it appends to the list without clearing it.
	 */
	void trackuser()
	{
		if(check.hasConnection())
		{
			trackselect.clear();
			trackselect.add(new BasicNameValuePair("user_id", preference.getString("userid","")));
			trackselect.add(new BasicNameValuePair("type", "put"));
			trackselect.add(new BasicNameValuePair("track_user", "3"));
			try {
				SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy");
				Date now = new Date();
				String strDate = fmt.format(now);
				fmt.parse(strDate);
				preference.getString("track", "");
				preference.getString("date", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds a debit-card option and a gateway payment for the stored order total, then handles
	 * the asynchronous result. The callbacks fill the transaction fields and start Gettransaction
	 * when online, or show Utils' alert when offline.
	 */
	void debitcard(String cardnumber, String cardholdername, String cvv,
			String month, String year) {
			Log.e("number", cardholdername);
			Log.e("number", month);
			Log.e("number", year);

			// The month string is passed unchanged, and the year is the two-character form
			// produced by the click handler.
			DebitCardOption debitCardOption = new DebitCardOption(cardholdername,
				cardnumber, cvv, Month.getMonth(month), Year.getYear(year));

			// Charges the "ordertotalcost" string from preferences, defaulting to "0" like the
			// displayed amount.
			Amount amount = new Amount(preference.getString("ordertotalcost", "0"));

			PaymentType.PGPayment pgPayment;
			try {
				// The CitrusUser is built with an empty first argument and the stored phone
				// number. A CitrusException from building or submitting the payment is caught
				// below and shown as a toast, and no callback runs.
				pgPayment = new PaymentType.PGPayment(amount,
						"https://www.foodshop.example/paynew.php", debitCardOption, new CitrusUser("",
								preference.getString("user_phone", "")));
				// do transaction
				citrusClient.pgPayment(pgPayment,
						new Callback<TransactionResponse>() {
							@Override
							public void success(TransactionResponse transactionResponse) {
								
								// Reached when the gateway answers normally, even if the payment
								// itself did not succeed. The status text decides the branch.
								TransactionResponse.TransactionDetails details = transactionResponse
										.getTransactionDetails();
								orderid = Cartfragment.orderid;
								transactionid = details.getTransactionId();
								transactiondetails = details.toString();
								Log.e("transaction details",
										transactionResponse
												.getTransactionDetails()
												.toString());
								Log.e("transaction",
										transactionResponse.toString());
								// A case-insensitive match on "SUCCESSFUL" counts as paid. repay
								// is cleared, deletedb runs, and the status sent to the backend is
								// "SUCCESS", which Gettransaction later turns into the Happyeating
								// screen.
								if (transactionResponse
										.getTransactionStatus()
										.toString()
										.equalsIgnoreCase(
												"SUCCESSFUL")) {
									edit.putBoolean("repay", false);
									edit.commit();
									deletedb();
									transactionsuccess = "SUCCESS";
									if (check.hasConnection()) {
										new Gettransaction()
												.execute();
									} else {
										check.Showalert();
									}
								} else {
									// In the non-success branch the gateway's own status text is
									// posted, so Gettransaction routes back to the cart.
									transactionsuccess = transactionResponse
											.getTransactionStatus()
											.toString();
									transactionid = details
											.getTransactionId();
									transactiondetails = details.toString();
									if (check.hasConnection()) {
										new Gettransaction()
												.execute();
									} else {
										check.Showalert();
									}
									// Both branches write back the value repay already had,
									// leaving it unchanged. Either way couponentered is set to
									// false.
									if (!preference.getBoolean("repay",
											false)) {
										edit.putBoolean("repay", false);
										edit.putBoolean(
												"couponentered",
												false);
										edit.commit();
									} else {
										edit.putBoolean("repay", true);
										edit.putBoolean(
												"couponentered",
												false);
										edit.commit();
									}
									Toast.makeText(
											getActivity(),
											transactionResponse
													.getTransactionStatus()
													.toString(), 1000)
											.show();

								}

							}

							@Override
							public void error(CitrusError error) {
								// The transaction is posted as "Failure" only when the error
								// carries a transaction response. Otherwise the error message is
								// only shown and logged, and no backend post happens.
								if (error.getTransactionResponse() != null) {
									TransactionResponse.TransactionDetails details = error
											.getTransactionResponse()
											.getTransactionDetails();
									transactionid = details
											.getTransactionId();
									transactiondetails = details.toString();
									
									Log.e("transaction",
											error.getTransactionResponse()
													.getTransactionStatus()
													.toString());
									Log.e("transaction",
											error.getTransactionResponse()

													.toString());
									transactionsuccess = "Failure";
									if (check.hasConnection()) {
										new Gettransaction()
												.execute();
									} else {
										check.Showalert();
									}
									if (!preference.getBoolean("repay",
											false)) {
										edit.putBoolean("repay", false);
										edit.putBoolean(
												"couponentered",
												false);
										edit.commit();
									} else {
										edit.putBoolean("repay", true);
										edit.putBoolean(
												"couponentered",
												false);
										edit.commit();
									}
								}

								// Runs for every error, with or without a transaction response.
								Toast.makeText(getActivity(),
										error.getMessage(), 1000).show();
								Log.e("message", error.getMessage());
							}
						});
			} catch (CitrusException e) {
				e.printStackTrace();
				Toast.makeText(getActivity(), e.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

		
	}

	/**
	 * Joins cart fields with "|" and leaves no trailing separator. For example, two items with ids
	 * 5 and 9 and quantities 2 and 1 give itemid "5|9", quantity "2|1", boxoralacarte
	 * "alacarte|alacarte", and boxposition and boxid "0|0". Because the fields are not cleared
	 * first, a second call appends directly to the earlier text.
	 */
	void generateorderid() {
		for (int i = 0; i < Cartfragment.llist.size(); i++) {
			Fooddetails fd = Cartfragment.llist.get(i);
			// Every item except the last gets a trailing "|".
			if (i < Cartfragment.llist.size() - 1) {
				itemid = itemid + fd.getItem_id() + "|";
				boxoralacarte = boxoralacarte + "alacarte" + "|";
				boxposition = boxposition + "0" + "|";
				boxid = boxid + "0" + "|";
				quantity = quantity + fd.getItem_quantity() + "|";
				
				

			} else {
				itemid = itemid + fd.getItem_id();
				boxoralacarte = boxoralacarte + "alacarte";
				boxposition = boxposition + "0";
				boxid = boxid + "0";
				quantity = quantity + fd.getItem_quantity();
				
			}
		}
		Log.e("itemid", itemid);
		Log.e("itemid", boxoralacarte);
		Log.e("itemid", boxposition);
		Log.e("itemid", boxid);
		Log.e("itemid", quantity);

	}

	/**
	 * Follows the same flow as debitcard but with a credit-card option. In the non-success branch
	 * the repay and coupon flags are written before Gettransaction starts instead of after.
	 */
	void creditcard(String cardnumber, String cardholdername, String cvv,
			String month, String year) {
		Log.e("number", cardholdername);
		Log.e("number", month);
		Log.e("number", year);
		CreditCardOption cardOption = new CreditCardOption(
				cardholdername, cardnumber, cvv, Month.getMonth(month),
				Year.getYear(year));
		Amount amount = new Amount(preference.getString("ordertotalcost", "0"));

		PaymentType.PGPayment pgPayment = null;
		try {
			pgPayment = new PaymentType.PGPayment(amount, "https://www.foodshop.example/paynew.php",
					cardOption, new CitrusUser("", preference.getString(
							"user_phone", "")));

			// do transaction
			citrusClient.pgPayment(pgPayment,
					new Callback<TransactionResponse>() {
						@Override
						public void success(TransactionResponse transactionResponse) {
							
							
							TransactionResponse.TransactionDetails details = transactionResponse
									.getTransactionDetails();
							orderid = Cartfragment.orderid;
							transactionid = details.getTransactionId();
							transactiondetails = details.toString();
							Log.e("transaction details",
									transactionResponse
											.getTransactionDetails()
											.toString());
							Log.e("transaction",
									transactionResponse.toString());
							if (transactionResponse
									.getTransactionStatus()
									.toString()
									.equalsIgnoreCase("SUCCESSFUL")) {
								transactionsuccess = "SUCCESS";
								edit.putBoolean("repay", false);
								edit.commit();
								deletedb();
								if (check.hasConnection()) {
									new Gettransaction().execute();
								} else {
									check.Showalert();
								}
							} else {
								// Leaves repay at its current value and clears couponentered, as
								// in the debit path.
								if (!preference.getBoolean("repay",
										false)) {
									edit.putBoolean("repay", false);
									edit.putBoolean(
											"couponentered", false);
									edit.commit();
								} else {
									edit.putBoolean("repay", true);
									edit.putBoolean(
											"couponentered", false);
									edit.commit();
								}
								transactionsuccess = transactionResponse
										.getTransactionStatus()
										.toString();
								if (check.hasConnection()) {
									new Gettransaction().execute();
								} else {
									check.Showalert();
								}
								Toast.makeText(
										getActivity(),
										transactionResponse
												.getTransactionStatus()
												.toString(), 1000)
										.show();

							}

						}

						@Override
						public void error(CitrusError error) {
							if (error.getTransactionResponse() != null) {
								TransactionResponse.TransactionDetails details = error
										.getTransactionResponse()
										.getTransactionDetails();
								transactionid = details
										.getTransactionId();
								transactiondetails = details.toString();
								Log.e("transaction",
										error.getTransactionResponse()
										.getTransactionStatus()
										.toString());
								Log.e("transaction",
										error.getTransactionResponse()
												.toString());
								transactionsuccess = "Failure";
								if (check.hasConnection()) {
									new Gettransaction().execute();
								} else {
									check.Showalert();
								}
								if (!preference.getBoolean("repay",
										false)) {
									edit.putBoolean("repay", false);
									edit.putBoolean("couponentered",
											false);
									edit.commit();
								} else {
									edit.putBoolean("repay", true);
									edit.putBoolean("couponentered",
											false);
									edit.commit();

								}
							}

							Toast.makeText(getActivity(),
									error.getMessage(), 1000).show();
							Log.e("message", error.getMessage());
						}
					});
		} catch (CitrusException e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), e.getMessage(),
					Toast.LENGTH_SHORT).show();
		}

	}

	

	/**
	 * Posts the transaction outcome to the backend while a non-cancelable progress dialog is
	 * shown. It must be started only after a payment callback has set transactionid,
	 * transactiondetails and transactionsuccess.
	 */
	class Gettransaction extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			select.clear();
			Log.e("ordreid", Cartfragment.orderid);
			Log.e("from preference",
					preference.getString("currentorderid", ""));
			Log.e("ordreid", Cartfragment.orderid);
			// Replaces the shared Cartfragment.orderid with "currentorderid" from preferences, or
			// an empty string, before it is added as "order_id". The value logged just above is
			// the one in place before this overwrite.
			Cartfragment.orderid = preference.getString("currentorderid", "");
			select.add(new BasicNameValuePair("order_id", Cartfragment.orderid));
			select.add(new BasicNameValuePair("txn_id", transactionid));
			select.add(new BasicNameValuePair("details", transactiondetails));
			select.add(new BasicNameValuePair("status", transactionsuccess));
			select.add(new BasicNameValuePair("type", "Android"));
			select.add(new BasicNameValuePair("item_count", preference.getString("item_count", "")));
			select.add(new BasicNameValuePair("gcm_id", preference.getString("gcmid", "")));
			select.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));
			select.add(new BasicNameValuePair("device_id",""));
			dia.setMessage(Url.oder_text);
			dia.setCancelable(false);
			dia.show();
			dia.setIndeterminate(true);

		}

		@Override
		protected Void doInBackground(Void... params) {
			// The credentials are added on the background thread, after the fields collected on
			// the main thread.
			select.add(new BasicNameValuePair("PHP_AUTH_USER",
					Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW",
					Utils.password_credential));
			// The helper's JSON result is kept in obj so onPostExecute can read it on the main
			// thread.
			obj = json.getjsonmethod(select, Url.transaction_url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			try {
				// A null result shows the shared error toast. Any other status than "200"
				// dismisses the dialog and stays on this screen.
				if (obj != null) {

					String status = obj.getString("status");
					// Status "200" clears both repay and couponentered before navigating.
					if (status.equalsIgnoreCase("200")) {
						edit.putBoolean("repay", false);
						edit.putBoolean("couponentered", false);
						edit.commit();
						// Only the exact status "SUCCESS", ignoring case, leads to Happyeating.
						// Gateway status text and "Failure" both lead back to the cart.
						if (transactionsuccess
								.equalsIgnoreCase("SUCCESS")) {
							Fragment fragment = new Happyeating();
							if (fragment != null) {
								FragmentManager fragmentManager = getActivity()
										.getSupportFragmentManager();
								fragmentManager
										.beginTransaction()
										.replace(R.id.frame_container,
												fragment).commit();
							}

						} else {
							Fragment fragment = new Cartfragment();
							if (fragment != null) {
								FragmentManager fragmentManager = getActivity()
										.getSupportFragmentManager();
								fragmentManager
										.beginTransaction()
										.replace(R.id.frame_container,
												fragment).commit();
							}
						}

					}
				} else {
					// Null response: the toast is shown, and the dialog is dismissed just below.
					Toast.makeText(getActivity(), Erromessage.errorstring,
							1000).show();
				}
				// Reached on every path without an exception. The catch dismisses the dialog too,
				// for example when "status" is missing from the response.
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
	 * Shows a centered "Payment Successful." dialog with an OK button that only closes it.
	 */
	public void Showalert_pay() {
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		// Setting Dialog Title
		alert.setTitle("Payment");

		// Setting Dialog Message
		alert.setMessage("Payment Successful.");

		// Setting Positive "OK" Button
		alert.setPositiveButton("OK", null);
		AlertDialog dialog = alert.show();
		// The message and title views exist only after show(), so they are looked up on the dialog
		// that show() returned.
		TextView messageText = (TextView) dialog
				.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);

		TextView title = (TextView) dialog.findViewById(getActivity()
				.getResources().getIdentifier("alertTitle", "id", "android"));
		// The title is found through a platform resource name, which may not resolve, so a null
		// result is skipped.
		if (title != null) {
			title.setGravity(Gravity.CENTER);
		}
		dialog.show();
	}

	/**
	 * Empties the DbHelper table and resets "takewayordelivery" to false in the "login"
	 * preferences. Both payment paths call it only on a successful status.
	 */
	void deletedb() {

		DbHelper dp = new DbHelper(getActivity());
		dp.deletetable();
		SharedPreferences sp = getActivity().getSharedPreferences("login",
				getActivity().MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("takewayordelivery", false);
		ed.commit();
		
		

	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Records a screen view each time the fragment resumes, not only on first display.
		MyApplication.getInstance().trackScreenView("Android-Payment");
	}
	/**
	 * Sends trackselect to the track endpoint and, on status "200", stores the tracking values and
	 * notifies listeners. trackuser must have filled the list first.
	 */
	class Gettrack extends AsyncTask<Void, Void, Void> {

		

		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Appends credentials and the stored restaurant id to the list prepared by trackuser.
			trackselect.add(new BasicNameValuePair("PHP_AUTH_USER",
					Utils.username_credential));
			trackselect.add(new BasicNameValuePair("PHP_AUTH_PW",
					Utils.password_credential));
			trackselect.add(new BasicNameValuePair("resturant_id",preference.getString("res_id", "")));

			trackjson = json.getjsonmethod(trackselect, Url.track_url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			try {
				// A null response shows the shared error toast. A status other than "200" does
				// nothing. JSON errors, such as a missing "wallet_amount", are caught and only
				// printed.
				if (trackjson != null) {

					String status = trackjson.getString("status");
					if (status.equalsIgnoreCase("200")) {
						// Takes a fresh editor, stores track "3" and today's date as "dd-MM-yyyy",
						// and saves the returned wallet amount under "amountfromservice".
						edit = preference.edit();
						edit.putString("track", "3");
						// store current date in a preference and match with
						// same date
						SimpleDateFormat fmt = new SimpleDateFormat(
								"dd-MM-yyyy");
						Date now = new Date();
						String strDate = fmt.format(now);
						edit.putString("date", strDate);
						edit.putString("amountfromservice", trackjson.getString("wallet_amount"));
						edit.commit();
						// After the commit, broadcasts a "walletamount" intent so receivers can
						// read the updated value.
						getActivity().sendBroadcast(new Intent("walletamount"));
						

					}
				} else {
					Toast.makeText(getActivity(), Erromessage.errorstring,
							1000).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
}
