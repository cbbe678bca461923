package com.pelletix;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatro.helper.CitrusConstant;
import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Fooddetails;
import com.brivatro.helper.Utils;
import com.citrus.sdk.CitrusClient;
import com.citrus.sdk.Environment;
import com.citrus.sdk.payment.MerchantPaymentOption;
import com.citrus.sdk.payment.NetbankingOption;
import com.citrus.sdk.response.CitrusError;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Cartfragment extends Fragment {
	public static ArrayList<NetbankingOption> mNetbankingOptionsList;
	public static List<Fooddetails> llist = new ArrayList<Fooddetails>();
	public static String grandnettoa;
	public static String orderid;
	public static String orderplacedate = new String();
	public static String date_time;
	public static String orderprefix = "";
	public static boolean debit_credit;
	ProgressDialog dia;
	
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
	ProgressDialog dia1;
	SharedPreferences preference;
	SharedPreferences.Editor edit;

	String Deliverytype;
	ImageView payment;
	TextView total;
	ImageView addmoreitems;
	DbHelper dp;
	Utils check;
	EditText pin;
	LinearLayout phonenumber_lay;
	Animation centertoleft;
	TextView resendotp, verifyotp;
	boolean send_resend;
	boolean discountfromoffer;
	String reducedfromwalletamount = "0";
	int hours_get, minutes_get;
	boolean walletdicount;

	JSONObject obj = null;

	String offerbasedoncostnumber  ="Offer based on cost  Numbers";
	String offerbasedoncostpercentage="Offer based on cost  Percentage";
	String itembasedonoffersnumber="Item based offers Numbers";
	String itembaseonofferspercentage="Item based offers Percentage";
	String offeronprioritynumber="Offer On priority First N no of orders Numbers";
	String offeronprioritypercentage="Offer On priority First N no of orders Percentage";
	class Getorderid extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if (obj != null) {
					if (obj.getString("status").equalsIgnoreCase("200")) {
						JSONObject getorderid = obj.getJSONObject("resultset");
						orderid = getorderid.getString("order_id");
						edit.putString("currentorderid", orderid);
						date_time = getorderid.getString("delivery_time");
						edit.putString("currentorderid", orderid);
						edit.putString("currentorderdeliverytime", date_time);
						edit.commit();
						if (getorderid.has("order_prefix")) {
							orderprefix = getorderid.getString("order_prefix");
							edit.putString("currentorderprefix", orderprefix);
							edit.commit();
						}
						orderplacedate = getorderid.getString("createddatetime");
						edit.putString("currentorderplaced", orderplacedate);
						edit.putBoolean("wallet", false);
						edit.commit();
						edit.putBoolean("cust_storedaddress", true);
						edit.commit();
						if(preference.getBoolean("couponentered", false)){
							
							if (preference.getString("offertype", "").equalsIgnoreCase(
									offeronprioritynumber)) {
								dp.deleteorderoffers("Offer On priority First N no of orders Numbers");
							} else if (preference.getString("offertype", "").equalsIgnoreCase(
									offeronprioritypercentage)) {
								discountfromoffer = false;
							} else if (preference.getString("offertype", "").equalsIgnoreCase(
									offerbasedoncostpercentage)) {
								discountfromoffer = false;
							} else if (preference.getString("offertype", "").equalsIgnoreCase(
									offerbasedoncostnumber)) {
								dp.deleteorderoffers(preference.getString("offertype", ""));
							} else if (preference.getString("offertype", "").equalsIgnoreCase(
									itembaseonofferspercentage)) {
								discountfromoffer = false;
							}
							else if (preference.getString("offertype", "").equalsIgnoreCase(
									itembasedonoffersnumber)) {
								dp.deleteorderoffers("Item based offers Numbers");
							}
							edit.putBoolean("couponentered",false);
							edit.commit();
						}
						dp.getallorder();
						cartsize();
						boolean walletdelivery;
						if(walletdicount){
							if(Float.parseFloat(reducedfromwalletamount)>0){
								walletdelivery = true;
							}else{
								walletdelivery = false;
							}
						}else{
							walletdelivery = true;
						}
						if (walletdelivery) {

							if (Float.parseFloat(preference.getString("ordertotalcost", "0")) > 0) {

								if (Deliverytype.equalsIgnoreCase("Internet")) {
									if (dia1.isShowing()) {
										dia1.dismiss();
									}
									final ProgressDialog dia = new ProgressDialog(getActivity());
									dia.setIndeterminate(true);
									dia.setMessage("Loading net banking details");
									dia.show();
									mNetbankingOptionsList = new ArrayList<NetbankingOption>();
									mNetbankingOptionsList.clear();

									CitrusClient mCitrusClient = CitrusClient
											.getInstance(getActivity().getApplicationContext());
									mCitrusClient.init(CitrusConstant.signupid, CitrusConstant.signupsecert,
											CitrusConstant.signinid, CitrusConstant.signinsecret,
											"YOUR_CITRUS_VANITY", Environment.PRODUCTION);

									CitrusClient.getInstance(getActivity())
											.getMerchantPaymentOptions(
													new com.citrus.sdk.Callback<MerchantPaymentOption>() {
														@Override
														public void success(MerchantPaymentOption response) {

															mNetbankingOptionsList = response
																	.getNetbankingOptionList();
															if (dia.isShowing()) {
																dia.dismiss();
															}
															if (dia1.isShowing()) {
																dia1.dismiss();
															}
															Fragment fragment = new Internetbankingfragement();
															if (fragment != null) {
																FragmentManager fragmentManager = getActivity()
																		.getSupportFragmentManager();
																fragmentManager.beginTransaction()
																		.replace(R.id.frame_container, fragment).commit();
															}
														}

														@Override
														public void error(CitrusError response) {
															Log.e("error", response.getMessage());
															if (dia.isShowing()) {
																dia.dismiss();
															}
														}
													});

								}
								if (Deliverytype.equalsIgnoreCase("Debit")) {
									if (dia1.isShowing()) {
										dia1.dismiss();
									}
									debit_credit = false;
									Fragment fragment = new Creditcardfragement();
									if (fragment != null) {
										FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
										fragmentManager.beginTransaction().replace(R.id.frame_container, fragment)
												.commit();
									}
								}
								if (Deliverytype.equalsIgnoreCase("Credit")) {
									if (dia1.isShowing()) {
										dia1.dismiss();
									}
									debit_credit = true;
									Fragment fragment = new Creditcardfragement();
									if (fragment != null) {
										FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
										fragmentManager.beginTransaction().replace(R.id.frame_container, fragment)
												.commit();
									}
								}
								if (Deliverytype.equalsIgnoreCase("cod")) {
									if (check.hasConnection()) {
										if (dia1.isShowing()) {
											dia1.dismiss();
										}
										DbHelper dp = new DbHelper(getActivity());
										dp.deletetable();
										FragmentActivity activity = getActivity();
										SharedPreferences preference = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
										SharedPreferences.Editor edit = preference.edit();
										edit.putBoolean("takewayordelivery", false);
										edit.commit();
										Gettransaction trans = new Gettransaction();
										trans.execute();
									} else {
										check.showtimealert();
										if (dia1.isShowing()) {
											dia1.dismiss();
										}
									}
								}
							} else {
								if (check.hasConnection()) {
									if (dia1.isShowing()) {
										dia1.dismiss();
									}
									new DbHelper(getActivity()).deletetable();
									SharedPreferences.Editor edit = getActivity()
											.getSharedPreferences("login", Context.MODE_PRIVATE).edit();
									edit.putBoolean("takewayordelivery", false);
									edit.commit();
									Gettransaction trans = new Gettransaction();
									trans.execute();
								} else {
									check.showtimealert();
									if (dia1.isShowing()) {
										dia1.dismiss();
									}
								}

							}
						} else {
							if (check.hasConnection()) {
								if (dia1.isShowing()) {
									dia1.dismiss();
								}
								new DbHelper(getActivity()).deletetable();
								SharedPreferences.Editor edit = getActivity()
										.getSharedPreferences("login", Context.MODE_PRIVATE).edit();
								edit.putBoolean("takewayordelivery", false);
								edit.commit();
								Gettransaction trans = new Gettransaction();
								trans.execute();
							} else {
								check.showtimealert();
								if (dia1.isShowing()) {
									dia1.dismiss();
								}
							}

						}
					} else {

						if (obj.getString("status").equalsIgnoreCase("201")) {
							if (dia1.isShowing()) {
								dia1.dismiss();
							}
							checkyourorder(obj.getString("data"));
						} else if (obj.getString("status").equalsIgnoreCase("202")) {
							if (dia1.isShowing()) {
								dia1.dismiss();
							}
							walletalert(obj.getString("data"));

						} else {
							if (dia1.isShowing()) {
								dia1.dismiss();
							}
							payment.setEnabled(true);
							addmoreitems.setEnabled(true);
							Toast.makeText(getActivity(), "please try again", 1000).show();
						}
					}

				} else {
					payment.setEnabled(true);
					addmoreitems.setEnabled(true);
					Toast.makeText(getActivity(), "OOPS something went wrong /please check your internet connection",
							1000).show();
					if (dia1.isShowing()) {
						dia1.dismiss();
					}
				}
			} catch (Exception e) {
				payment.setEnabled(true);
				addmoreitems.setEnabled(true);
				if (dia1.isShowing()) {
					dia1.dismiss();
				}

				e.printStackTrace();
			}
		}
	}

	class Getotp extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dia = new ProgressDialog(getActivity());
			dia.setMessage("Validating");
			dia.setCancelable(false);
			dia.show();
			dia.setIndeterminate(true);

		}

		@Override
		protected Void doInBackground(Void... params) {
			select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
			obj = json.getjsonmethod(select, Url.cashonotp_url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			try {
				if (obj != null) {
					if (obj.getString("status").equals("200")) {
						if (dia.isShowing()) {
							dia.dismiss();
						}
						edit = preference.edit();
						edit.putString("Phone", obj.getString("phone"));
						edit.putString("OTP", obj.getString("otp"));
						edit.commit();
						pin.setText("");
						if (send_resend) {
							phonenumber_lay.startAnimation(centertoleft);
						} else {
							verifyotp.setVisibility(View.VISIBLE);
							resendotp.setVisibility(View.VISIBLE);
						}
					} else if (obj.getString("status").equals("201")) {
						Toast.makeText(getActivity(), "OTP exceed the time limit", 1000).show();
					} else if (obj.getString("status").equals("202")) {

						Toast.makeText(getActivity(), "Invalid OTP Please Try Again", 1000).show();
					} else {
						Toast.makeText(getActivity(), "Otp time exceed", 1000).show();
					}

				} else {
					Toast.makeText(getActivity(), "OOPS something went wrong.Please try again ", 1000).show();

				}
				if (dia.isShowing()) {
					dia.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	class Getresendotp extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dia = new ProgressDialog(getActivity());
			dia.setMessage("Validating");
			dia.setCancelable(false);
			dia.show();

		}

		@Override
		protected Void doInBackground(Void... params) {
			select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
			obj = json.getjsonmethod(select, Url.cashonotp_match_url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			try {
				if (obj != null) {
					if (obj.getString("status").equals("200")) {
						date_time = null;
						grandnettoa = total.getText().toString();
						SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
						Date now = new Date();
						String strDate = fmt.format(now);
						date_time = strDate + " " + hours_get + ":" + minutes_get;
						if (llist.size() == 0) {
							Toast.makeText(getActivity(), "Add a item to the cart", 1000).show();
						} else {
							if (check.hasConnection()) {
								trackuser("3");
								Getorderid order = new Getorderid();
								order.execute();
								if (dia.isShowing()) {
									dia.dismiss();
								}
							} else {
								if (dia.isShowing()) {
									dia.dismiss();
								}
								check.Showalert();

							}
						}
					} else {
						if (obj.getString("status").equals("202")) {

							Toast.makeText(getActivity(), "Invalid OTP Please Try Again", 1000).show();
						} else if (obj.getString("status").equals("201")) {

							Toast.makeText(getActivity(), "Otp time exceed", 1000).show();
							resendotp.setVisibility(View.VISIBLE);
							verifyotp.setVisibility(View.VISIBLE);
						}
					}

				} else {
					Toast.makeText(getActivity(), "OOPS something went wrong /please check your internet connection",
							1000).show();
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
}
