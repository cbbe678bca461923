package com.pelletix;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Fooddetails;
import com.brivatro.helper.Utils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Holds the cart checkout state: the chosen payment option and delivery mode, and the order
 * strings built from the cart rows before they are sent on.
 */
@SuppressWarnings("deprecation")
@SuppressLint({ "ValidFragment", "ResourceAsColor", "InlinedApi" }) public class Cartfragment extends Fragment {

	DbHelper dp;

	boolean cashondelivery, debit, credit, internet;

	String Deliverytype;

	LinearLayout otplay, pricelistlay, discountlay, phonenumber_lay, overalllay;

	SharedPreferences preference;
	SharedPreferences.Editor edit;

	ImageView cashonimage, debitimage, creditimage, internetimage,
			deliveryradio, takeawayradio;

	boolean deliver_pressed, takeway_pressed;

	TextView deliveryaddress, deliveraddressslot;

	ProgressDialog generatorederid;

	ArrayList<String> postarry = new ArrayList<String>();

	public static String address;

	EditText fbotpphone;


	Utils check;

	View overlayview;

	// Left null until generateorderid() runs; onPreExecute sets it to "" so that the appends below
	// don't start with "null".
	String no_ofquantity;
	String str_deliverymode = new String();
	String itemid = new String();
	String boxoralacarte = new String();
	String boxposition = new String();
	String boxid = new String();
	String quantity = new String();
	String catid = new String();
	String cost = new String();
	String vat = new String();
	String service_tax = new String();

	// Turns the cart rows into parallel '|'-separated fields, one slot per included row, in the
	// same order in every field, then checks the connection and starts Getavailable.
	void generateorderid() {
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				generatorederid = new ProgressDialog(getActivity());
				generatorederid.setMessage("Generating Order ID");
				generatorederid.show();

				// These fields outlive each run, so they are reset on the UI thread before
				// doInBackground appends to them; without this a second run would append to the
				// previous order.
				itemid = new String();
				boxoralacarte = new String();
				boxposition = new String();
				boxid = new String();
				quantity = new String();
				catid = new String();
				no_ofquantity = new String();
				cost = new String();
				vat = new String();
				service_tax = new String();
				// postarry gets one entry per included row, in row order: a Base64 image for a
				// Combo, otherwise "alacarte".
				postarry.clear();
				service_tax = preference.getString("service", "");
				vat = preference.getString("vat", "");

			}

			@Override
			protected Void doInBackground(Void... params) {
				ArrayList<Fooddetails> templist = dp.getallwithoutoffer();
				Fooddetails details;
				String imageconversion;

				for (int i = 0; i < templist.size(); i++) {
					// Only rows whose Nthoffer is "empty" are added; other rows are skipped.
					if (templist.get(i).getNthoffer().equals("empty")) {
						details = templist.get(i);
						if (details.getFoodtype().equalsIgnoreCase("Combo")) {
							imageconversion = converintobase64string(details
									.getCombophotos());
							postarry.add(imageconversion);
						} else {
							postarry.add("alacarte");
						}
						// The trailing '|' is left off only for the row at the last index of
						// templist.
						if (i < templist.size() - 1) {

							if (details.getFoodtype().equalsIgnoreCase("Combo")) {
								itemid += details.getItem_id() + "|";
							} else {

								itemid += details.getItem_id() + "|";
							}
							boxoralacarte += details.getFoodtype() + "|";
							if (details.getFoodtype().equalsIgnoreCase("Combo")) {

								boxposition += details.getCombodesign() + "|";

							} else {
								boxposition += "0" + "|";

							}
							if (details.getFoodtype().equalsIgnoreCase("Combo")) {
								boxid += details.getBoxid() + "|";
							} else {
								boxid += "0" + "|";
							}
							// Combo costs are stored '|'-separated and re-joined with ':' so that
							// they fit inside a single '|' slot, e.g. "10|20" becomes "10:20".
							if (details.getFoodtype().equalsIgnoreCase("Combo")) {
								String costsplit[] = details
										.getCombo_itemcost().split("\\|");
								String combo_cost = new String();
								for (int costcal = 0; costcal < costsplit.length; costcal++) {
									if (costcal < costsplit.length - 1) {
										combo_cost += costsplit[costcal] + ":";
									} else {
										combo_cost += costsplit[costcal];
									}
								}
								cost += combo_cost + "|";
							} else {
								cost += details.getItem_cost() + "|";
							}
							if (details.getFoodtype().equalsIgnoreCase("Combo")) {
								catid += details.getCat_id() + "|";
							} else {

								catid += details.getCat_id() + "|";
							}
							if (details.getFoodtype().equalsIgnoreCase("Combo")) {
								String combo_quantity[] = details
										.getComboquantity().split("\\|");
								String c_quant = new String();
								String total_quant = new String();
								// Each combo part quantity is multiplied by the item quantity. For
								// example, parts "2|1" with quantity "3" give quantity "6.0:3.0"
								// and no_ofquantity "3:3". A non-numeric value throws
								// NumberFormatException here, on the background thread.
								for (int quantityscan = 0; quantityscan < combo_quantity.length; quantityscan++) {
									Float f1 = Float
											.parseFloat(combo_quantity[quantityscan])
											* Float.parseFloat(details
													.getItem_quantity());
									if (quantityscan < combo_quantity.length - 1) {
										c_quant += String.valueOf(f1) + ":";

										total_quant += details
												.getItem_quantity() + ":";

									} else {
										total_quant += details
												.getItem_quantity();
										c_quant += String.valueOf(f1);
									}
								}

								no_ofquantity += total_quant + "|";
								quantity += c_quant + "|";
							} else {
								no_ofquantity += details.getItem_quantity()
										+ "|";
								quantity += details.getItem_quantity() + "|";

							}

						} else {
							if (details.getFoodtype().equalsIgnoreCase("Combo")) {
								itemid += details.getItem_id();
							} else {

								itemid += details.getItem_id();
							}
							if (details.getFoodtype().equalsIgnoreCase("Combo")) {
								catid += details.getCat_id();
							} else {

								catid += details.getCat_id();
							}
							if (details.getFoodtype().equalsIgnoreCase("Combo")) {
								String costsplit[] = details
										.getCombo_itemcost().split("\\|");
								String combo_cost = new String();
								for (int costcal = 0; costcal < costsplit.length; costcal++) {
									if (costcal < costsplit.length - 1) {
										combo_cost += costsplit[costcal] + ":";
									} else {
										combo_cost += costsplit[costcal];
									}
								}

								cost += combo_cost;
							} else {
								cost += details.getItem_cost();
							}
							boxoralacarte += details.getFoodtype();
							if (details.getFoodtype().equalsIgnoreCase("Combo")) {

								boxposition += details.getCombodesign();

							} else {
								boxposition += "0";

							}
							if (details.getFoodtype().equalsIgnoreCase("Combo")) {
								boxid += details.getBoxid();
							} else {
								boxid += "0";
							}
							if (details.getFoodtype().equalsIgnoreCase("Combo")) {
								String combo_quantity[] = details
										.getComboquantity().split("\\|");
								String c_quant = new String();
								String total_quant = new String();
								for (int quantityscan = 0; quantityscan < combo_quantity.length; quantityscan++) {
									Float f1 = Float
											.parseFloat(combo_quantity[quantityscan])
											* Float.parseFloat(details
													.getItem_quantity());
									if (quantityscan < combo_quantity.length - 1) {
										total_quant += details
												.getItem_quantity() + ":";
										c_quant += String.valueOf(f1) + ":";

									} else {
										c_quant += String.valueOf(f1);
										total_quant += details
												.getItem_quantity();
									}
								}
								no_ofquantity += total_quant;
								quantity += c_quant;
							} else {
								no_ofquantity += details.getItem_quantity();
								quantity += details.getItem_quantity();

							}
						}
					}
				}
				Log.e("itemid", itemid);
				Log.e("box", boxoralacarte);
				Log.e("boxposition", boxposition);
				Log.e("boxid", boxid);
				Log.e("qunatiyt", quantity);
				Log.e("catid", catid);
				Log.e("no_ofquantity", no_ofquantity);
				Log.e("cost", cost);

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				if (generatorederid.isShowing())
					generatorederid.dismiss();
				// Runs after the progress dialog is dismissed; without a connection only the alert
				// is shown and the order is not sent.
				if (check.hasConnection()) {
					Getavailable item = new Getavailable();
					item.execute();
				} else {
					check.Showalert();
				}

			}

		}.execute();
	}

	// The layout visibility and maketotal() are applied on every call; the payment flags and
	// images change only if credit is not already selected. Unlike debit and internet banking,
	// this hides overalllay and overlayview.
	void credit() {
		overalllay.setVisibility(LinearLayout.GONE);
		discountlay.setVisibility(LinearLayout.VISIBLE);
		overlayview.setVisibility(View.GONE);
		maketotal();
		if (credit == false) {
			cashonimage.setImageResource(R.drawable.inactive);
			debitimage.setImageResource(R.drawable.inactive);
			creditimage.setImageResource(R.drawable.active);
			internetimage.setImageResource(R.drawable.inactive);
			debit = false;
			cashondelivery = false;
			credit = true;
			internet = false;
			Deliverytype = "credit";
			phonenumber_lay.setVisibility(LinearLayout.GONE);
			otplay.setVisibility(LinearLayout.GONE);
			pricelistlay.setVisibility(LinearLayout.VISIBLE);

			maketotal();
		}
	}



	void internetbank() {
		overalllay.setVisibility(LinearLayout.VISIBLE);
		discountlay.setVisibility(LinearLayout.VISIBLE);
		overlayview.setVisibility(View.VISIBLE);
		maketotal();
		if (internet == false) {
			cashonimage.setImageResource(R.drawable.inactive);
			debitimage.setImageResource(R.drawable.inactive);
			creditimage.setImageResource(R.drawable.inactive);
			internetimage.setImageResource(R.drawable.active);
			debit = false;
			cashondelivery = false;
			credit = false;
			internet = true;
			Deliverytype = "Internet";
			phonenumber_lay.setVisibility(LinearLayout.GONE);
			otplay.setVisibility(LinearLayout.GONE);
			pricelistlay.setVisibility(LinearLayout.VISIBLE);
			maketotal();
		}
	}

	// Selects debit as the only payment option. takeway() and delivery() clear the debit flag
	// first so that this guard passes and the selection is reapplied.
	void debit() {
		overalllay.setVisibility(LinearLayout.VISIBLE);
		discountlay.setVisibility(LinearLayout.VISIBLE);
		overlayview.setVisibility(View.VISIBLE);
		maketotal();
		if (debit == false) {
			cashonimage.setImageResource(R.drawable.inactive);
			debitimage.setImageResource(R.drawable.active);
			creditimage.setImageResource(R.drawable.inactive);
			internetimage.setImageResource(R.drawable.inactive);
			debit = true;
			cashondelivery = false;
			credit = false;
			internet = false;
			Deliverytype = "debit";
			phonenumber_lay.setVisibility(LinearLayout.GONE);
			otplay.setVisibility(LinearLayout.GONE);
			pricelistlay.setVisibility(LinearLayout.VISIBLE);
			maketotal();
		}
	}

	// Does nothing if take away is already chosen. The "delivery" preference is written with
	// commit(), which saves synchronously.
	void takeway() {
		if (takeway_pressed == false) {
			fbotpphone.setText("");
			fbotpphone.setEnabled(true);
			edit.putBoolean("delivery", false);
			edit.commit();
			deliver_pressed = false;
			deliveryradio.setImageResource(R.drawable.inactive);
			takeawayradio.setImageResource(R.drawable.active);
			takeway_pressed = true;
			deliveraddressslot.setText(preference.getString("address", ""));
			str_deliverymode = "takeaway";
			deliveryaddress.setText("Take Away Address");
			cashonimage.setImageResource(R.drawable.inactive);
			// debit() below sets these images again, so debit always ends up selected.
			debitimage.setImageResource(R.drawable.active);
			creditimage.setImageResource(R.drawable.inactive);
			internetimage.setImageResource(R.drawable.inactive);
			cashondelivery = false;
			debit = false;
			credit = false;
			internet = false;
			debit();
			phonenumber_lay.setVisibility(LinearLayout.GONE);
			otplay.setVisibility(LinearLayout.GONE);
			pricelistlay.setVisibility(LinearLayout.VISIBLE);
		}
	}

	// address is static and must be non-null here; an empty string shows the "Select Address"
	// prompt.
	void delivery() {
		if (deliver_pressed == false) {
			if (!address.equals("")) {
				deliveraddressslot.setText(address);

			} else {
				deliveraddressslot.setText("Select Address");
			}
			deliveryaddress.setText("Delivery Address");
			edit.putBoolean("delivery", true);
			edit.commit();
			deliver_pressed = true;
			str_deliverymode = "delivery";
			takeway_pressed = false;
			deliveryradio.setImageResource(R.drawable.active);
			takeawayradio.setImageResource(R.drawable.inactive);
			cashonimage.setImageResource(R.drawable.inactive);
			debitimage.setImageResource(R.drawable.active);
			creditimage.setImageResource(R.drawable.active);
			internetimage.setImageResource(R.drawable.inactive);
			cashondelivery = false;
			debit = false;
			credit = false;
			internet = false;
			debit();
			phonenumber_lay.setVisibility(LinearLayout.GONE);
			otplay.setVisibility(LinearLayout.GONE);
			pricelistlay.setVisibility(LinearLayout.VISIBLE);
		}

	}

	// The dialog is not cancelable, so only OK closes it. OK replaces frame_container with
	// Happyeating.
	public void showtransactionfailed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle("Transaction Failed");
		builder.setMessage("Please Retry transaction from order history.");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				Fragment fragment = new Happyeating();
				if (fragment != null) {
					FragmentManager fragmentManager = getActivity()
							.getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.frame_container, fragment).commit();

				}
			}
		});
		builder.setCancelable(false);
		AlertDialog dialog = builder.show();
		TextView messageText = (TextView) dialog
				.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
		// Title
		TextView titleView = (TextView) dialog
				.findViewById(getActivity().getResources().getIdentifier(
						"alertTitle", "id", "android"));
		if (titleView != null) {
			titleView.setGravity(Gravity.CENTER);
		}
		dialog.show();
	}

	

	


	/**
	 * Decodes the image bytes, scales them and encodes the result as a
	 * Base64 PNG string.
	 */
	public String converintobase64string(byte bm[]) {
		final Bitmap scaled = Bitmap.createScaledBitmap(BitmapFactory
				.decodeByteArray(bm, 0, bm.length), 480, 825, false);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		scaled.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] b = baos.toByteArray();
		String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
		return encodedImage;
	}

	// Shows msg in the custom dialog with a single OK button; the dialog can't be cancelled by
	// back or an outside tap.
	public void offbasedoncost(String msg) {

		final Dialog dialog;
		getResources().getString(R.string.app_name);
		String content = msg;
		String postive = "Ok", neagtive = "";
		boolean value = true;

		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialogios);
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));

		TextView titletext, contenttext, negativebuttontext, postivebuttontext;

		titletext = (TextView) dialog.findViewById(R.id.barottastext);
		contenttext = (TextView) dialog.findViewById(R.id.contenttext);
		negativebuttontext = (TextView) dialog.findViewById(R.id.negativebutton);
		postivebuttontext = (TextView) dialog.findViewById(R.id.postivebutton);
		Typeface tf, tf2;

		tf = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Regular.otf");
		tf2 = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Semibold.otf");
		// value is always true, so the negative button is always hidden.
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
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		postivebuttontext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();

			}
		});
	}

}
