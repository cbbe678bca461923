package com.pelletix;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Fooddetails;
import com.brivatro.helper.Utils;
import com.talnedor.chennai.service.Erromessage;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Cart screen: dialogs, checkout validation and item removal.
 */
@SuppressLint({ "SimpleDateFormat", "ViewHolder" })
public class Cartfragment extends Fragment {
	// =======================================================================
	// Variable initialization
	// =======================================================================

	SharedPreferences preference;
	SharedPreferences.Editor edit;
	ImageView payment;

	// Payment mode flags; checkout requires at least one of them to be true.
	boolean credit, debit, internet, cashondelivery;

	boolean fromcashondelivery = false;
	// Static, so every instance shares one list of cart items; adapter positions index into it.
	public static List<Fooddetails> llist = new ArrayList<Fooddetails>();

	// Hour and minute joined into date_time at checkout.
	int hours_get, minutes_get;

	String checkyouroder = new String();

	// Static values set during checkout and shared across instances.
	public static String date_time;
	public static String address;
	// When true, checkout skips the delivery address requirement.
	boolean takeway_pressed = false;

	public static String grandnettoa;
	Utils check;
	DbHelper dp;

	Cartadapter load;
	EditText noofpeopleedit;
	TextView total, remove;

	RelativeLayout clearcart;

	ImageView addmoreitems;

	TextView delivertimeslot;

	// =======================================================================
	// Show empty cart alert
	// =======================================================================

	@SuppressLint("ShowToast")
	public void Showalert2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Pelletix");
		builder.setCancelable(false);
		builder.setMessage("Your Cart is empty. Please add items.");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				Fragment fragment = new TalnedorMenuHomeScreenFragment();
				if (fragment != null) {
					FragmentManager fragmentManager = getActivity()
							.getSupportFragmentManager();
					fragmentManager.beginTransaction()
					.replace(R.id.frame_container, fragment).commit();
					HomeActivity.loadactionbar("Menu", 3);
				}

				dialog.cancel();

			}
		});

		AlertDialog dialog = builder.show();

		TextView messageText = (TextView) dialog
				.findViewById(android.R.id.message);

		messageText.setGravity(Gravity.LEFT);

		// The platform title view is looked up by name; when no such id exists the lookup yields
		// no view, so title is null-checked.
		int titleId = getActivity().getResources().getIdentifier("alertTitle",
				"id", "android");
		TextView title = (TextView) dialog.findViewById(titleId);

		if (title != null) {

			title.setGravity(Gravity.LEFT);
		}

		dialog.show();

	}

	// =======================================================================
	// Cart empty dilaog
	// =======================================================================

	public void showcartemptyincartfargment(String title, String content,
			String postive, String neagtive, boolean value) {

		Dialog builder = new Dialog(getActivity());
		// The no-title feature has to be requested before setContentView, or the window rejects
		// it.
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(R.layout.customdialogios);
		// Back and outside touches do not close this dialog; only its buttons do.
		builder.setCancelable(false);

		// A transparent window background lets the custom layout's own shape show in place of the
		// default dialog frame.
		builder.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		final Dialog dialog = builder;
		TextView titletext = (TextView) dialog.findViewById(R.id.barottastext);
		TextView contenttext = (TextView) dialog.findViewById(R.id.contenttext);
		TextView negativebuttontext = (TextView) dialog
				.findViewById(R.id.negativebutton);
		TextView postivebuttontext = (TextView) dialog
				.findViewById(R.id.postivebutton);
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Regular.otf");
		Typeface tf2 = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Semibold.otf");
		// value true hides the negative button, leaving a single-button dialog.
		if (value) {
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
				// Confirming replaces the content of frame_container with the menu screen and
				// updates the action bar.
				Fragment fragment = new TalnedorMenuHomeScreenFragment();

				if (fragment != null) {
					FragmentManager fragmentManager = getActivity()
							.getSupportFragmentManager();
					fragmentManager.beginTransaction()
					.replace(R.id.frame_container, fragment).commit();
					HomeActivity.loadactionbar("Menu", 3);
				}
				dialog.dismiss();
			}
		});
	}

	// =======================================================================
	// Do the validation for payment and check the server connection status
	// =======================================================================

	void checkyourorder(String msg) {
		boolean value = false;
		Dialog builder = new Dialog(getActivity());
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(R.layout.customdialogios);
		builder.setCancelable(false);

		builder.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		final Dialog dialog = builder;
		TextView titletext = (TextView) dialog.findViewById(R.id.barottastext);
		TextView contenttext = (TextView) dialog.findViewById(R.id.contenttext);
		TextView negativebuttontext = (TextView) dialog
				.findViewById(R.id.negativebutton);
		TextView postivebuttontext = (TextView) dialog
				.findViewById(R.id.postivebutton);
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Regular.otf");
		Typeface tf2 = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Semibold.otf");
		// value is fixed at false, so both Yes and No are always shown.
		if (value) {
			negativebuttontext.setVisibility(View.GONE);
		} else {
			negativebuttontext.setVisibility(View.VISIBLE);

		}
		contenttext.setText(msg);
		// Yes runs checkout validation; No abandons the order.
		postivebuttontext.setText("Yes");
		negativebuttontext.setText("No");
		titletext.setTypeface(tf2);
		contenttext.setTypeface(tf);
		negativebuttontext.setTypeface(tf);

		postivebuttontext.setTypeface(tf);
		dialog.show();
		negativebuttontext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Choosing No discards the whole order: the table is deleted, the four order flags
				// are cleared, the cart badge is hidden and the menu is shown.
				payment.setEnabled(true);
				addmoreitems.setEnabled(true);

				dp.deletetable();

				SharedPreferences preference = getActivity()
						.getSharedPreferences("login", getActivity().MODE_PRIVATE);
				Editor edit = preference.edit();
				edit.putBoolean("takewayordelivery", false);
				edit.putBoolean("delivery", false);
				edit.putBoolean("repay", false);
				edit.putBoolean("couponentered", false);
				edit.commit();
				HomeActivity.cartsize.setVisibility(View.INVISIBLE);

				Fragment fragment = new TalnedorMenuHomeScreenFragment();
				if (fragment != null) {
					FragmentManager fragmentManager = getActivity()
							.getSupportFragmentManager();
					fragmentManager.beginTransaction()
					.replace(R.id.frame_container, fragment).commit();
					HomeActivity.loadactionbar("Menu", 3);
				}
				dialog.dismiss();
			}
		});
		postivebuttontext.setOnClickListener(new OnClickListener() {

			@SuppressLint("ShowToast")
			@Override
			public void onClick(View v) {
				// Payment and add-more controls stay off while the order proceeds; only the
				// no-connection branches turn them back on here.
				payment.setEnabled(false);
				addmoreitems.setEnabled(false);
				// Each Yes press resets these two markers before validation.
				fromcashondelivery = false;
				checkyouroder = "No";
				noofpeopleedit.getText().toString();
				// At least one payment flag must be set before any other check runs.
				if ((!debit) && !credit && !internet && !cashondelivery) {
					Toast.makeText(getActivity(),
							"please choose credit/debit/internet banking option",

							1000).show();
				} else {

					// A takeaway order needs only a time slot; a delivery order also needs a
					// non-empty address.
					if (!takeway_pressed) {

						String deliverytimeslt = delivertimeslot.getText()
								.toString();
						if (deliverytimeslt.equals("")) {
							Toast.makeText(getActivity(),
									"Choose delivery time slot",

									1000).show();

						} else if (address.equals("")) {
							Toast.makeText(getActivity(),
									"Choose delivery address",

									1000).show();
						} else {

							if (internet || credit || debit || cashondelivery) {

								if (llist.size() == 0) {
									Toast.makeText(getActivity(),
											"Add a item to the cart",

											1000).show();

								} else {

									date_time = null;
									// The order total is taken from the displayed text of total,
									// not recomputed.
									grandnettoa = total.getText().toString();

									SimpleDateFormat sdf = new SimpleDateFormat(
											"yyyy-MM-dd");
									Date d = new Date();
									String date_only = sdf.format(d);

									// The date comes from the device clock as yyyy-MM-dd, and the
									// time is appended unpadded: hours_get 9 and minutes_get 5
									// give a suffix of " 9:5".
									date_time = date_only + " " + hours_get
											+ ":" + minutes_get;
									Log.e("datetime", date_time);

										// The order goes on only when checkcouponemptyornot()
										// returns false; otherwise the coupon message is shown and
										// nothing is sent.
										if (!checkcouponemptyornot()) {
											if (check.hasConnection()) {

												// This reads the preference field, not the local one
												// in the No handler. With a coupon entered, the
												// coupon is checked again through
												// Checkcouponcodeatpayment, otherwise callorderid()
												// starts the order directly.
												if (preference.getBoolean(
														"couponentered", false)) {
													Checkcouponcodeatpayment paycode = new Checkcouponcodeatpayment();
													paycode.execute();
												} else {

													// The connection is checked a second time, and a
													// loss here shows showtimealert rather than
													// Showalert.
													if (check.hasConnection()) {
														callorderid();
													} else {
														payment.setEnabled(true);
														addmoreitems.setEnabled(true);
														check.showtimealert();
													}

												}
											} else {
												payment.setEnabled(true);
												addmoreitems.setEnabled(true);

												check.Showalert();
											}
										} else {

											Toast.makeText(getActivity(),
													Erromessage.couponcheck,

													1000).show();

										}
								}
							} else {
								Toast.makeText(getActivity(),
										"Please select valid payment mode",

										1000).show();
							}

						}
					} else {
						String deliverytimeslt = delivertimeslot.getText()
								.toString();
						if (deliverytimeslt.equals("")) {
							Toast.makeText(getActivity(),
									"Choose delivery time slot",

									1000).show();

						} else if (internet || credit || debit || cashondelivery) {

								if (llist.size() == 0) {
									Toast.makeText(getActivity(),
											"Add a item to the cart",

											1000).show();

								} else {


									date_time = null;
									grandnettoa = total.getText().toString();

									SimpleDateFormat sdf = new SimpleDateFormat(
											"yyyy-MM-dd");
									Date d = new Date();
									String date_only = sdf.format(d);

									date_time = date_only + " " + hours_get
											+ ":" + minutes_get;
									Log.e("datetime", date_time);
									if (!checkcouponemptyornot()) {
										if (check.hasConnection()) {

											// Takeaway follows the same coupon rule as delivery,
											// but without the second connection check.
											if (preference.getBoolean(
													"couponentered", false)) {

												Checkcouponcodeatpayment paycode = new Checkcouponcodeatpayment();
												paycode.execute();

											} else {

												callorderid();
											}

										} else {

											payment.setEnabled(true);
											addmoreitems.setEnabled(true);
											check.Showalert();

										}

									}

									else {

										Toast.makeText(getActivity(),
												Erromessage.couponcheck,

												1000).show();

									}
								}
						} else {
							Toast.makeText(getActivity(),
									"Please select valid payment mode",

									1000).show();
						}
					}

				}

				// The dialog closes whatever the outcome, so after a failed check the user has to
				// reopen it to try again.
				dialog.dismiss();
			}
		});

	}

	// =======================================================================
	// Delete alert when deleting item from the cart
	// =======================================================================

	public void Showexit(final int position) {
		getActivity().getString(R.string.app_name);
		String content = getActivity().getString(R.string.deletthisdish);
		String postive = "Yes";
		String neagtive = "No";
		boolean value = false;
		Dialog builder = new Dialog(getActivity());
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(R.layout.customdialogios);
		builder.setCancelable(false);

		builder.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		final Dialog dialog = builder;
		TextView titletext = (TextView) dialog.findViewById(R.id.barottastext);
		TextView contenttext = (TextView) dialog.findViewById(R.id.contenttext);
		TextView negativebuttontext = (TextView) dialog
				.findViewById(R.id.negativebutton);
		TextView postivebuttontext = (TextView) dialog
				.findViewById(R.id.postivebutton);
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Regular.otf");
		Typeface tf2 = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Semibold.otf");
		if (value) {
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
				// The row is deleted from the database before it is removed from llist, because
				// llist.get(position) must still find the item; position has to be a valid index
				// into llist.
				dp.deleteorder(llist.get(position));

				llist.remove(position);
				load.notifyDataSetChanged();

				// Only items counted by getallwithoutoffer keep the cart alive; when none remain,
				// the table is wiped and the flags and offertype are reset even if offer rows
				// existed.
				ArrayList<Fooddetails> count = dp.getallwithoutoffer();
				if (count.size() > 0) {
					cartsize();
				} else {
					SharedPreferences preference = getActivity()
							.getSharedPreferences("login",
									getActivity().MODE_PRIVATE);
					Editor edit = preference.edit();
					edit.putBoolean("takewayordelivery", false);
					edit.putBoolean("delivery", false);
					edit.putBoolean("repay", false);
					edit.putBoolean("couponentered", false);
					// This path clears offertype but not wallet, while clearcart clears wallet but
					// not offertype.
					edit.putString("offertype", "");
					dp.deletetable();
					edit.commit();
					HomeActivity.cartsize.setVisibility(View.INVISIBLE);

					showcartemptyincartfargment(getActivity().getResources()
							.getString(R.string.app_name), getActivity()
							.getResources().getString(R.string.cartemptystatus),
							"Ok", "", true);

				}
				// The total is recalculated whether or not items remain.
				maketotal();
				dialog.cancel();
				dialog.dismiss();

			}

		});

	}

	// Asks whether to add an address; Yes opens addresslayout.
	public void showaddressalert() {

		getResources().getString(R.string.app_name);
		String content = getResources().getString(R.string.noaddress);
		String postive = "Yes";
		String neagtive = "No";
		boolean value = false;
		Dialog builder = new Dialog(getActivity());
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(R.layout.customdialogios);
		builder.setCancelable(false);

		builder.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		final Dialog dialog = builder;
		TextView titletext = (TextView) dialog.findViewById(R.id.barottastext);
		TextView contenttext = (TextView) dialog.findViewById(R.id.contenttext);
		TextView negativebuttontext = (TextView) dialog
				.findViewById(R.id.negativebutton);
		TextView postivebuttontext = (TextView) dialog
				.findViewById(R.id.postivebutton);
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Regular.otf");
		Typeface tf2 = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Semibold.otf");
		if (value) {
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

				// The new activity is started before the dialog is closed.
				startActivity(new Intent(getActivity(), addresslayout.class));
				dialog.cancel();
				dialog.dismiss();
			}
		});

	}

	// Shows contentofwallet with a single OK button; both handlers only close the dialog.
	public void walletalert(String contentofwallet) {

		getResources().getString(R.string.app_name);
		String content = contentofwallet;
		String postive = "OK";
		String neagtive = "No";
		// value true hides the No button.
		boolean value = true;
		Dialog builder = new Dialog(getActivity());
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(R.layout.customdialogios);
		builder.setCancelable(false);

		builder.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		final Dialog dialog = builder;
		TextView titletext = (TextView) dialog.findViewById(R.id.barottastext);
		TextView contenttext = (TextView) dialog.findViewById(R.id.contenttext);
		TextView negativebuttontext = (TextView) dialog
				.findViewById(R.id.negativebutton);
		TextView postivebuttontext = (TextView) dialog
				.findViewById(R.id.postivebutton);
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Regular.otf");
		Typeface tf2 = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Semibold.otf");
		if (value) {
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

	// =======================================================================
	// Clear cart
	// =======================================================================

	public void clearcart() {

		getResources().getString(R.string.app_name);
		String content = getResources().getString(R.string.cleardp);
		String postive = "Yes";
		String neagtive = "No";
		boolean value = false;
		Dialog builder = new Dialog(getActivity());
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(R.layout.customdialogios);
		builder.setCancelable(false);

		builder.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		final Dialog dialog = builder;
		TextView titletext = (TextView) dialog.findViewById(R.id.barottastext);
		TextView contenttext = (TextView) dialog.findViewById(R.id.contenttext);
		TextView negativebuttontext = (TextView) dialog
				.findViewById(R.id.negativebutton);
		TextView postivebuttontext = (TextView) dialog
				.findViewById(R.id.postivebutton);
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Regular.otf");
		Typeface tf2 = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Semibold.otf");
		if (value) {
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

				// The table is deleted first, so the branch below depends on what getallorder
				// still returns afterwards.
				dp.deletetable();
				ArrayList<Fooddetails> count = dp.getallorder();

				if (count.size() > 0) {
					cartsize();
				} else {
					SharedPreferences preference = getActivity()
							.getSharedPreferences("login",
									getActivity().MODE_PRIVATE);
					Editor edit = preference.edit();
					edit.putBoolean("takewayordelivery", false);
					edit.putBoolean("delivery", false);
					edit.putBoolean("repay", false);
					edit.putBoolean("couponentered", false);
					// Besides the order flags, this path resets wallet.
					edit.putBoolean("wallet", false);

					edit.commit();
					HomeActivity.cartsize.setVisibility(View.INVISIBLE);

					// With value true the empty-cart dialog shows only its Ok button.
					showcartemptyincartfargment(getActivity().getResources()
							.getString(R.string.app_name), getActivity()
							.getResources().getString(R.string.cartemptystatus),
							"Ok", "", true);
				}
				// The total is recalculated in both branches.
				maketotal();
				dialog.cancel();

			}

		});

	}

}
