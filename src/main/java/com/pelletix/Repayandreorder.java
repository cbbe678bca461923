/*
 * Asks the user by dialog whether to retry payment (Showrepay) or reorder (neworder) a past order,
 * and on "Yes" fetches that order's items from the server in Getorderdetails and rebuilds them as
 * rows in the local order table through DbHelper. Both entry points set the shared fields
 * repayorderid and repayorneworder, which the task later reads to build the request and to set the
 * "repay" preference flags. If the local cart already holds rows, showcartitem asks first and
 * clears the table before fetching. Combo rows are rebuilt by a plate-combo method chosen by the
 * reply's image name, other non-offer rows are added as single items, and a readable reply then
 * opens HomeActivity.
 */
package com.pelletix;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Fooddetails;
import com.brivatro.helper.Utils;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Repayandreorder {

	/**
	 * Used for dialogs, assets, preferences and resources, and finished once HomeActivity is
	 * started.
	 */
	Activity act;
	Utils check;
	ProgressDialog dia;
	/**
	 * The "login" preferences: "userid" is read for the request, and edit writes the repay,
	 * repayorder and couponentered flags after a 200 reply.
	 */
	SharedPreferences preference;
	SharedPreferences.Editor edit;
	String message;
	JSONObject obj;
	/**
	 * Request parameters shared between onPreExecute, which fills them, and doInBackground, which
	 * appends the credentials and sends them.
	 */
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
	/**
	 * True when set by Showrepay, false when set by neworder; only decides whether "repay" is
	 * stored true and the order id saved.
	 */
	boolean repayorneworder;
	String repayorderid = "";
	/**
	 * Holds the most recently decoded combo image and is overwritten for each combo row in the
	 * reply.
	 */
	Bitmap mIcon11;
	DbHelper dp;
	/**
	 * Binds every helper to the given activity, so an instance must not outlive it.
	 */
	public Repayandreorder(Activity getact) {
		act = getact;
		preference = act.getSharedPreferences("login", Context.MODE_PRIVATE);
		edit = preference.edit();
		dia = new ProgressDialog(act);
		check = new Utils(act);
		dp = new DbHelper(act);
	}

	
	
	/**
	 * Stores a combo row under the first free name "9 type combo1", "9 type combo2" and so on,
	 * with the summed cost and the first six item names labelled A to F. With fewer than six names
	 * an index exception is thrown, which doInBackground catches and turns into the error toast.
	 */
	void newnineplate(Fooddetails details) {
		String text;
		int i = 0;
		// The do-while starts counting at 1 and repeats while dp.getordercheck reports the name;
		// for example, if combo1 and combo2 are reported, the row is named "9 type combo3".
		do {
			i++;
			text = "9 type combo" + i;
			Log.e("text", text);
		} while (dp.getordercheck(text));

		details.setCombo_fast_alcarte("9 type combo");
		String priceitems = details.getCombo_itemcost();
		// split takes a regex, so the bar is escaped; an unescaped "|" would split between every
		// character. Each piece must parse as a float.
		String[] pricearray = priceitems.split("\\|");
		float pricevalue = 0;
		for (int p = 0; p < pricearray.length; p++) {
			pricevalue += Float.parseFloat(pricearray[p]);
		}

		ArrayList<String> Foodnamearray = new ArrayList<String>();
		String foodnames = details.getItem_name();
		String[] item_names = foodnames.split("\\|");
		Foodnamearray.add("A | " + item_names[0]);
		Foodnamearray.add("B | " + item_names[1]);
		Foodnamearray.add("C |" + item_names[2]);
		Foodnamearray.add("D | " + item_names[3]);
		Foodnamearray.add("E | " + item_names[4]);
		Foodnamearray.add("F | " + item_names[5]);
		String name = new String();

		// Joins the labels with "||" and no trailing separator, e.g. "A | rice||B | dal||...".
		for (int j = 0; j < Foodnamearray.size(); j++) {
			if (j < Foodnamearray.size() - 1) {
				name = name + Foodnamearray.get(j) + "||";
			} else {
				name = name + Foodnamearray.get(j);
			}

		}

		details.setCombo_itemsname(name);
		// The float sum is cut to an int, so costs "40|29.5" give 69.5 and are stored as "69".
		details.setItem_cost(String.valueOf((int) pricevalue));
		// The names were read into combo_itemsname above, so item_name can now be replaced by the
		// unique combo name.
		details.setItem_name(text);
		dp.addorder(details);

	}

	/**
	 * Works like newnineplate with the "7 type combo" prefix, but labels only four names, A to D,
	 * and so needs at least four.
	 */
	void newsevenplatecombo(Fooddetails details) {
		String text;
		int i = 0;
		do {
			i++;
			text = "7 type combo" + i;
			Log.e("text", text);
		} while (dp.getordercheck(text));

		details.setCombo_fast_alcarte("7 type combo");
		String priceitems = details.getCombo_itemcost();
		String[] pricearray = priceitems.split("\\|");
		float pricevalue = 0;
		for (int p = 0; p < pricearray.length; p++) {
			pricevalue += Float.parseFloat(pricearray[p]);
		}

		ArrayList<String> Foodnamearray = new ArrayList<String>();
		String foodnames = details.getItem_name();
		String[] item_names = foodnames.split("\\|");
		Foodnamearray.add("A | " + item_names[0]);
		Foodnamearray.add("B | " + item_names[1]);
		Foodnamearray.add("C |" + item_names[2]);
		Foodnamearray.add("D | " + item_names[3]);
		String name = new String();

		for (int j = 0; j < Foodnamearray.size(); j++) {
			if (j < Foodnamearray.size() - 1) {
				name = name + Foodnamearray.get(j) + "||";
			} else {
				name = name + Foodnamearray.get(j);
			}

		}

		details.setCombo_itemsname(name);
		details.setItem_cost(String.valueOf((int) pricevalue));
		details.setItem_name(text);
		dp.addorder(details);

	}

	/**
	 * Works like newnineplate with the "3 type combo" prefix and three labelled names, A to C.
	 */
	void newthreeplatecombo(Fooddetails details) {
		String text;
		int i = 0;
		do {
			i++;
			text = "3 type combo" + i;
			Log.e("text", text);
		} while (dp.getordercheck(text));

		details.setCombo_fast_alcarte("3 type combo");
		String priceitems = details.getCombo_itemcost();
		String[] pricearray = priceitems.split("\\|");
		float pricevalue = 0;
		for (int p = 0; p < pricearray.length; p++) {
			pricevalue += Float.parseFloat(pricearray[p]);
		}

		ArrayList<String> Foodnamearray = new ArrayList<String>();
		String foodnames = details.getItem_name();
		String[] item_names = foodnames.split("\\|");
		Foodnamearray.add("A | " + item_names[0]);
		Foodnamearray.add("B | " + item_names[1]);
		Foodnamearray.add("C | " + item_names[2]);
		String name = new String();

		for (int j = 0; j < Foodnamearray.size(); j++) {
			if (j < Foodnamearray.size() - 1) {
				name = name + Foodnamearray.get(j) + "||";
			} else {
				name = name + Foodnamearray.get(j);
			}

		}

		details.setCombo_itemsname(name);
		details.setItem_cost(String.valueOf((int) pricevalue));
		details.setItem_name(text);
		dp.addorder(details);

	}
	/**
	 * Works like newnineplate with the "2 type combo" prefix and two labelled names, A and B.
	 */
	void twoplatecombo(Fooddetails details) {
		String text;
		int i = 0;
		do {
			i++;
			text = "2 type combo" + i;
			Log.e("text", text);
		} while (dp.getordercheck(text));

		details.setCombo_fast_alcarte("2 type combo");
		String priceitems = details.getCombo_itemcost();
		String[] pricearray = priceitems.split("\\|");
		float pricevalue = 0;
		for (int p = 0; p < pricearray.length; p++) {
			pricevalue += Float.parseFloat(pricearray[p]);
		}

		ArrayList<String> Foodnamearray = new ArrayList<String>();
		String foodnames = details.getItem_name();
		String[] item_names = foodnames.split("\\|");
		Foodnamearray.add("A | " + item_names[0]);
		Foodnamearray.add("B | " + item_names[1]);
		String name = new String();

		for (int j = 0; j < Foodnamearray.size(); j++) {
			if (j < Foodnamearray.size() - 1) {
				name = name + Foodnamearray.get(j) + "||";
			} else {
				name = name + Foodnamearray.get(j);
			}

		}

		details.setCombo_itemsname(name);
		details.setItem_cost(String.valueOf((int) pricevalue));
		details.setItem_name(text);
		dp.addorder(details);

	}

	/**
	 * Builds a three-part combo from item_cost rather than combo_itemcost and fills fixed combo
	 * fields (box "1", design "1:2:3", image "7") before storing it under a free "3 type combo"
	 * name.
	 */
	void threetypecombo(Fooddetails food) {
		ArrayList<String> Foodnamearray = new ArrayList<String>();
		String text;
		int i = 0;
		do {
			i++;
			text = "3 type combo" + i;
			Log.e("text", text);
		} while (dp.getordercheck(text));

		String cost = food.getItem_cost();

		String[] pricearray = cost.split("\\|");

		float pricevalue = 0;

		for (int p = 0; p < pricearray.length; p++) {

			pricevalue += Float.parseFloat(pricearray[p]);

		}

		// Unlike the plate methods, the sum is kept as a float string, so 45 + 15 is stored as
		// "60.0".
		food.setItem_cost(String.valueOf(pricevalue));
		food.setItem_description("Manual combo");
		food.setItem_image("7");
		food.setBoxid("1");
		food.setCombodesign("1:2:3");
		food.setFoodtype("combo");
		food.setCombo_fast_alcarte("3 type combo");
		food.setFromrepay(true);
		// String.replace here is literal, not a regex, so "|" needs no escaping; "3|5|8" becomes
		// "3:5:8".
		food.setCat_id(food.getCat_id().replace("|", ":"));
		food.setItem_id(food.getItem_id().replace("|", ":"));

		String foodnames = food.getItem_name();
		String[] item_names = foodnames.split("\\|");
		Foodnamearray.add("A | " + item_names[0]);
		Foodnamearray.add("B | " + item_names[1]);
		Foodnamearray.add("C | " + item_names[2]);
		String name = new String();

		for (int j = 0; j < Foodnamearray.size(); j++) {
			if (j < Foodnamearray.size() - 1) {
				name = name + Foodnamearray.get(j) + "||";
			} else {
				name = name + Foodnamearray.get(j);
			}
		}

		food.setCombo_itemsname(name);
		food.setItem_name(text);
		dp.addorder(food);
	}

	/**
	 * Same steps as threetypecombo for four parts, with box "2", design "1:2:3:4" and labels A to
	 * D.
	 */
	void fourtypecombo(Fooddetails food) {
		ArrayList<String> Foodnamearray = new ArrayList<String>();
		String text;
		int i = 0;
		do {
			i++;
			text = "4 type combo" + i;
			Log.e("text", text);
		} while (dp.getordercheck(text));

		String cost = food.getItem_cost();

		String[] pricearray = cost.split("\\|");

		float pricevalue = 0;

		for (int p = 0; p < pricearray.length; p++) {

			pricevalue += Float.parseFloat(pricearray[p]);

		}

		food.setItem_cost(String.valueOf(pricevalue));
		food.setItem_description("Manual combo");
		food.setItem_image("7");
		food.setBoxid("2");
		food.setCombodesign("1:2:3:4");
		food.setFoodtype("combo");
		food.setCombo_fast_alcarte("4 type combo");
		food.setFromrepay(true);
		food.setCat_id(food.getCat_id().replace("|", ":"));
		food.setItem_id(food.getItem_id().replace("|", ":"));
		String foodnames = food.getItem_name();
		String[] item_names = foodnames.split("\\|");
		Foodnamearray.add("A | " + item_names[0]);
		Foodnamearray.add("B | " + item_names[1]);
		Foodnamearray.add("C | " + item_names[2]);
		Foodnamearray.add("D | " + item_names[3]);
		String name = new String();

		for (int j = 0; j < Foodnamearray.size(); j++) {
			if (j < Foodnamearray.size() - 1) {
				name = name + Foodnamearray.get(j) + "||";
			} else {
				name = name + Foodnamearray.get(j);
			}
		}
		food.setCombo_itemsname(name);
		food.setItem_name(text);
		dp.addorder(food);
	}

	/**
	 * Same steps as threetypecombo for five parts, with box "3", design "1:2:3:4:5" and labels A
	 * to E.
	 */
	void fivetypecombo(Fooddetails food) {
		ArrayList<String> Foodnamearray = new ArrayList<String>();
		String text;
		int i = 0;
		do {
			i++;
			text = "5 type combo" + i;
			Log.e("text", text);
		} while (dp.getordercheck(text));

		String cost = food.getItem_cost();

		String[] pricearray = cost.split("\\|");

		float pricevalue = 0;

		for (int p = 0; p < pricearray.length; p++) {

			pricevalue += Float.parseFloat(pricearray[p]);

		}

		food.setItem_cost(String.valueOf(pricevalue));
		food.setItem_description("Manual combo");
		food.setItem_image("7");
		food.setBoxid("3");
		food.setCombodesign("1:2:3:4:5");
		food.setFoodtype("combo");
		food.setCombo_fast_alcarte("5 type combo");
		food.setFromrepay(true);
		food.setCat_id(food.getCat_id().replace("|", ":"));
		food.setItem_id(food.getItem_id().replace("|", ":"));
		String foodnames = food.getItem_name();
		String[] item_names = foodnames.split("\\|");
		Foodnamearray.add("A | " + item_names[0]);
		Foodnamearray.add("B | " + item_names[1]);
		Foodnamearray.add("C | " + item_names[2]);
		Foodnamearray.add("D | " + item_names[3]);
		Foodnamearray.add("E | " + item_names[4]);
		String name = new String();

		for (int j = 0; j < Foodnamearray.size(); j++) {
			if (j < Foodnamearray.size() - 1) {
				name = name + Foodnamearray.get(j) + "||";
			} else {
				name = name + Foodnamearray.get(j);
			}
		}
		food.setCombo_itemsname(name);
		food.setItem_name(text);
		dp.addorder(food);
	}

	/**
	 * Same steps as threetypecombo for six parts, with box "4", design "1:2:3:4:5:6" and labels A
	 * to F.
	 */
	void sixtypecombo(Fooddetails food) {
		ArrayList<String> Foodnamearray = new ArrayList<String>();
		String text;
		int i = 0;
		do {
			i++;
			text = "6 type combo" + i;
			Log.e("text", text);
		} while (dp.getordercheck(text));

		String cost = food.getItem_cost();

		String[] pricearray = cost.split("\\|");

		float pricevalue = 0;

		for (int p = 0; p < pricearray.length; p++) {

			pricevalue += Float.parseFloat(pricearray[p]);

		}

		food.setItem_cost(String.valueOf(pricevalue));
		food.setItem_description("Manual combo");
		food.setItem_image("7");
		food.setBoxid("4");
		food.setCombodesign("1:2:3:4:5:6");
		food.setFoodtype("combo");
		food.setCombo_fast_alcarte("6 type combo");
		food.setFromrepay(true);
		food.setCat_id(food.getCat_id().replace("|", ":"));
		food.setItem_id(food.getItem_id().replace("|", ":"));
		String foodnames = food.getItem_name();
		String[] item_names = foodnames.split("\\|");
		Foodnamearray.add("A | " + item_names[0]);
		Foodnamearray.add("B | " + item_names[1]);
		Foodnamearray.add("C | " + item_names[2]);
		Foodnamearray.add("D | " + item_names[3]);
		Foodnamearray.add("E | " + item_names[4]);
		Foodnamearray.add("F | " + item_names[5]);
		String name = new String();

		for (int j = 0; j < Foodnamearray.size(); j++) {
			if (j < Foodnamearray.size() - 1) {
				name = name + Foodnamearray.get(j) + "||";
			} else {
				name = name + Foodnamearray.get(j);
			}
		}
		food.setCombo_itemsname(name);
		food.setItem_name(text);
		dp.addorder(food);

	}

	/**
	 * Records the order for a repay and shows a two-button confirmation; its "Yes" either defers
	 * to showcartitem or starts the fetch directly.
	 */
	public void Showrepay(String orderid) {
		repayorderid = orderid;
		repayorneworder = true;
		String title = act.getResources().getString(R.string.app_name);
		String content = "Do you want to retry?";
		String postive = "Yes";
		String neagtive = "No";

		boolean value = false;
		final Dialog dialog = new Dialog(act);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialogios);
		// Not cancelable, so only the two buttons can close the dialog.
		dialog.setCancelable(false);
		// A color of 0 is fully transparent, leaving only the layout's own background visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		TextView titletext = (TextView) dialog
				.findViewById(R.id.barottastext);
		TextView contenttext = (TextView) dialog
				.findViewById(R.id.contenttext);
		TextView negativebuttontext = (TextView) dialog
				.findViewById(R.id.negativebutton);
		TextView postivebuttontext = (TextView) dialog
				.findViewById(R.id.postivebutton);
		Typeface tf = Typeface.createFromAsset(act.getAssets(),
				"fonts/MyriadPro-Regular.otf");
		Typeface tf2 = Typeface.createFromAsset(act.getAssets(),
				"fonts/MyriadPro-Semibold.otf");
		// value is always false here, so the "No" button is always shown.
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
		negativebuttontext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();

			}
		});
		postivebuttontext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A non-empty cart must be confirmed for deletion first, because the fetch adds
				// rows to the same table.
				if (dp.getallorder().size() > 0) {

					showcartitem();

				} else {
					// Without a connection, Utils shows its alert and nothing is fetched.
					if (check.hasConnection()) {

						Getorderdetails details = new Getorderdetails();
						details.execute();

					} else {
						check.Showalert();
					}
				}
				dialog.cancel();

			}
		});
	}

	/**
	 * Asks before wiping the cart. On "Yes" it deletes every row and then fetches, using the order
	 * id and mode already set by Showrepay or neworder.
	 */
	public void showcartitem() {
		String title = act.getResources().getString(R.string.app_name);
		String content = "Your current cart will be deleted. Do you want to proceed?";
		String postive = "Yes";
		String neagtive = "No";

		boolean value = false;
		final Dialog dialog = new Dialog(act);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialogios);
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		TextView titletext = (TextView) dialog
				.findViewById(R.id.barottastext);
		TextView contenttext = (TextView) dialog
				.findViewById(R.id.contenttext);
		TextView negativebuttontext = (TextView) dialog
				.findViewById(R.id.negativebutton);
		TextView postivebuttontext = (TextView) dialog
				.findViewById(R.id.postivebutton);
		Typeface tf = Typeface.createFromAsset(act.getAssets(),
				"fonts/MyriadPro-Regular.otf");
		Typeface tf2 = Typeface.createFromAsset(act.getAssets(),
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
		negativebuttontext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();

			}
		});
		postivebuttontext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The table is cleared before the connectivity check runs.
				dp.deletetable();
				if (check.hasConnection()) {

					Getorderdetails details = new Getorderdetails();
					details.execute();

				} else {
					check.Showalert();
				}
				dialog.cancel();

			}
		});

	}

	/**
	 * Same dialog as Showrepay, but with reorder wording, and it clears repayorneworder so that
	 * "repay" is stored false.
	 */
	public void neworder(String orderid) {
		repayorderid = orderid;
		repayorneworder = false;
		String title = act.getResources().getString(R.string.app_name);
		String content = "Do you want to reorder?";
		String postive = "Yes";
		String neagtive = "No";

		boolean value = false;
		final Dialog dialog = new Dialog(act);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialogios);
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		TextView titletext = (TextView) dialog
				.findViewById(R.id.barottastext);
		TextView contenttext = (TextView) dialog
				.findViewById(R.id.contenttext);
		TextView negativebuttontext = (TextView) dialog
				.findViewById(R.id.negativebutton);
		TextView postivebuttontext = (TextView) dialog
				.findViewById(R.id.postivebutton);
		Typeface tf = Typeface.createFromAsset(act.getAssets(),
				"fonts/MyriadPro-Regular.otf");
		Typeface tf2 = Typeface.createFromAsset(act.getAssets(),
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
		negativebuttontext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();

			}
		});
		postivebuttontext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (dp.getallorder().size() > 0) {

					showcartitem();

				} else {
					if (check.hasConnection()) {

						Getorderdetails details = new Getorderdetails();
						details.execute();

					} else {
						check.Showalert();
					}
					dialog.cancel();
				}

			}
		});

	}

	/**
	 * onPreExecute builds the request on the UI thread, doInBackground posts it to Url.repayurl
	 * and stores the rows, and onPostExecute closes the progress dialog and navigates or reports
	 * failure.
	 */
	class Getorderdetails extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// select is a field reused across runs, so clearing it keeps earlier order ids and
			// credentials out of this request.
			select.clear();
			select.add(new BasicNameValuePair("user_id", preference.getString(
					"userid", "")));
			select.add(new BasicNameValuePair("order_id", repayorderid));
			select.add(new BasicNameValuePair("type", "get"));
			dia.setCancelable(false);
			if (repayorneworder) {

				dia.setMessage("Processing");
			} else {
				dia.setMessage("Processing");
			}

			// The progress dialog was made non-cancelable above, so it stays up until
			// onPostExecute dismisses it.
			dia.show();
			dia.setIndeterminate(true);
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			try {

				// Credentials are appended after the clear in onPreExecute, so each request
				// carries one copy.
				select.add(new BasicNameValuePair("PHP_AUTH_USER",
						Utils.username_credential));

				select.add(new BasicNameValuePair("PHP_AUTH_PW",
						Utils.password_credential));

				obj = json.getjsonmethod(select, Url.repayurl);
				Log.e("current order", obj.toString());
				if (obj != null) {
					// The status is compared as a string, so both the number 200 and the text
					// "200" in the reply match.
					if (obj.getString("status").equalsIgnoreCase("200")) {

						// A repay saves the order id under "repayorder"; both modes reset
						// "couponentered". commit writes synchronously, which is acceptable on
						// this background thread.
						if (repayorneworder) {
							edit.putBoolean("repay", true);

							edit.putString("repayorder", repayorderid);
							edit.putBoolean("couponentered", false);
							edit.commit();
						} else {
							edit.putBoolean("repay", false);
							edit.putBoolean("couponentered", false);
							edit.commit();
						}

						// getJSONObject throws if "user_rated_status" is missing, which sends the
						// whole reply to the catch and the error toast, even though the value is
						// not used below.
						JSONArray getresult = obj.getJSONArray("resultset");
						JSONObject userrated = obj
								.getJSONObject("user_rated_status");

						for (int i = 0; i < getresult.length(); i++) {
							String combimagename="";

							Fooddetails details = new Fooddetails();
							JSONObject getobj = getresult.getJSONObject(i);
							
							details.setItem_image(getobj.getString("item_image"));
							details.setItem_id(getobj.getString("item_id"));
							details.setItem_description(getobj
									.getString("item_description"));
							details.setItem_name(getobj.getString("item_name"));
							details.setMax_quantity(getobj
									.getString("max_quantity"));
							details.setItem_quantity(getobj
									.getString("quantity"));
							details.setFoodtype(getobj
									.getString("box_or_alacarte"));
							// combo_items receives the same item_image value as the image field.
							details.setCombo_items(getobj
									.getString("item_image"));
							details.setCat_id(getobj.getString("cat_id")
									.replace("|", ":"));
							details.setItem_id(getobj.getString("item_id"));
							// The server separates costs with ":"; they are turned into "|" so the
							// plate methods can split them, e.g. "40:30" becomes "40|30".
							details.setCombo_itemcost(getobj
									.getString("item_cost")
									.replace(":", "|"));
                            // For combo rows, box_name replaces item_image as the image when
                            // present.
                            if(getobj.has("box_name")) {
								if (getobj.getString("box_or_alacarte").equalsIgnoreCase("combo")) {
									details.setItem_image(getobj.getString("box_name"));
								}
							}

							// The image name is kept aside because it later chooses which plate
							// method stores the combo.
							if (getobj.has("image")) {

								combimagename = getobj
										.getString("image");
							}
							if (getobj.has("combo_item_ind_quantity")) {

								details.setComboquantity(getobj
										.getString("combo_item_ind_quantity")
										.replace(":", "|"));

							}
							if (getobj.has("combo_item_image")) {

								details.setImagefromrepay(getobj
										.getString("combo_item_image"));
							}

							if (getobj.has("cat_name")) {

								details.setFooditemtype(getobj
										.getString("cat_name"));

							}
							if (getobj.has("box_position")) {

								details.setCombodesign(getobj
										.getString("box_position"));

							}
							if (getobj.has("box_id")) {

								details.setBoxid(getobj
										.getString("box_id"));

							}
							
							
							
							
							
							// Keeps only the first "|" piece of the quantity, so "2|1|1" becomes
							// "2".
							details.setItem_quantity(details.getItem_quantity().split(
									"\\|")[0]);
							details.setFoodtype(getobj
									.getString("box_or_alacarte"));
							// Combo rows never reach the single-item branch below; they are stored
							// only through a plate method.
							if (getobj.getString("box_or_alacarte")
									.equalsIgnoreCase("combo")) {

								// Spaces are encoded as %20 so the URL can be opened.
								String urldisplay = details.getImagefromrepay()
										.replace(" ", "%20");

								// Copies the item names into latest_combo_item_images before the
								// plate method overwrites item_name with the combo name.
								details.setLatest_combo_item_images(details
										.getItem_name());
								// Any download or decode failure falls back to the launcher icon,
								// so every combo row still gets a photo.
								try {

									InputStream in = new URL(urldisplay).openStream();
									mIcon11 = BitmapFactory.decodeStream(in);
									in.close();

								} catch (Exception e) {

									Log.e("Error", e.getMessage());
									mIcon11 = BitmapFactory.decodeResource(
											act.getResources(),
											R.drawable.ic_launcher);

									e.printStackTrace();
								}

								ByteArrayOutputStream baos = new ByteArrayOutputStream();
								// PNG is lossless, so the quality value 50 has no effect on the
								// bytes.
								mIcon11.compress(Bitmap.CompressFormat.PNG, 50,
										baos);
								byte[] photo = baos.toByteArray();

								details.setCombophotos(photo);

								// Compared case-insensitively against four image constants with
								// separate ifs; a combo whose image matches none of them is not
								// stored.
								if (combimagename
										.equalsIgnoreCase(Url.comboimage1)) {
									twoplatecombo(details);

								}

								if (combimagename
										.equalsIgnoreCase(Url.comboimage2)) {

									newthreeplatecombo(details);
								}
								if (combimagename
										.equalsIgnoreCase(Url.comboimage3)) {
									newsevenplatecombo(details);
								}

								if (combimagename
										.equalsIgnoreCase(Url.comboimage4)) {
									newnineplate(details);
								}

							}
							// The conditions short-circuit, so "offer" is read only for non-combo
							// rows; rows whose offer is "offer" or "complimentary" are skipped.
							if (!getobj.getString("box_or_alacarte")
									.equalsIgnoreCase("combo")

							&& !getobj.getString("offer").equalsIgnoreCase(
									"offer")
									&& !getobj.getString("offer")
											.equalsIgnoreCase("complimentary")) {

								// The raw cost is stored here, without the ":" to "|" conversion
								// used for combos.
								details.setItem_cost(getobj
										.getString("item_cost"));
								// Cartadapter reads every row's kind (as MenuGrid sets it); a row without one crashes the cart
								details.setCombo_fast_alcarte("alcarte");

								dp.addorder(details);
							}
						}

					}

				} else {
					Toast.makeText(act, Erromessage.errorstring, 1000).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
				// a reply that could not be fetched or read is a failure, told in onPostExecute
				obj = null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The progress dialog is dismissed first, on both the success and the failure path.
			try {
				if (dia.isShowing()) {
					dia.dismiss();
				}
				// obj is null both when no reply came back and when reading it threw, so one toast
				// covers both cases.
				if (obj == null) {
					Toast.makeText(act, Erromessage.errorstring, 1000).show();
					return;
				}
				// Runs on every reply that was read. CLEAR_TOP and NEW_TASK bring
				// HomeActivity forward with repaytocart=true, and this activity is then finished.
				Intent intent=new Intent(act, HomeActivity.class);
				intent.putExtra("repaytocart",true);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				act.startActivity(intent);
				act.finish();
				


			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
