package com.pelletix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Fooddetails;
import com.brivatro.helper.Utils;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Cartfragment extends Fragment {

	/**
	 * Shared by every instance and kept as text. deliverycharge rewrites it in place as a whole
	 * number that includes any shipping cost, so after that call it holds the grand total.
	 */
	public static String priceamount = "0";
	EditText edit_coupon;
	EditText enterwalletamount;
	ImageView payment;
	ImageView addmoreitems;
	TextView ntoffer;
	TextView applywalletamount, removewalletamount;
	LinearLayout vatlay, salextax;
	LinearLayout shipping, newgrantlinear, showwallet;
	LinearLayout couponlinear;
	TextView deliverycharge, shippingamoun, userinitmation, userwallet;
	TextView total;
	TextView stax_text, vat_view;
	TextView text_totalamount, newgranttotalamount;
	View view1;
	TextView apply, remove, barottascrediteligble, couponsnoteligble;
	Utils check;
	ProgressDialog dia;
	DbHelper dp;
	SharedPreferences preference;
	SharedPreferences.Editor edit;
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
	/**
	 * reducedfromwalletamount starts at "0" so it can be parsed before any wallet use. An empty
	 * shippingcost means no shipping is applied.
	 */
	String offeritemid, reducedfromwalletamount = "0", shippingcost = "";
	boolean discountfromoffer, walletdicount;
	JSONObject obj = null;
 /**
  * These texts are compared case-insensitively with the "showsettings" preference, so changing
  * them changes which layout is shown.
  */
 String onlywallet = "Only wallet", onlycoupon = "Only coupon", anyone = "Any one", both = "Both", none = "none";
	String itembased_pamount;
	public void Showalert_deliverytime ( ) {

		String content = "OUR OPERATIONAL HOURS ARE FROM  "
				+  preference.getString("res_openinghours", "")+" TO "
				+  preference.getString("res_closinghours", "")+". WILL BE NICE TO HAVE YOU BACK AGAIN";
		String postive = "Ok";
		
		String neagtive = "No";
		boolean  value = true;
	
		final Dialog dialog = new Dialog(getActivity ( ));

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	
			dialog.setContentView(R.layout.customdialogios);

			dialog.setCancelable(false);
		
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			

			TextView titletext = (TextView) dialog.findViewById(R.id.barottastext);
			
			TextView contenttext = (TextView) dialog.findViewById(R.id.contenttext);
			
			
			TextView negativebuttontext = (TextView) dialog.findViewById(R.id.negativebutton);
			TextView postivebuttontext = (TextView) dialog.findViewById(R.id.postivebutton);
			
			Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Regular.otf");
			Typeface	tf2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Semibold.otf");

			// value is fixed true, so only the Ok button is shown.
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
				
				public void onClick(View v) {
					
					dialog.dismiss();
			
				}
			});
		
		
			postivebuttontext.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {

					dialog.dismiss();
					
				}
			});
	
	}
	public void Showalert_closed ( ) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity ( ));

		builder.setTitle("Cart");
		builder.setCancelable(false);
		
		builder.setMessage("OUR OPERATIONAL HOURS ARE FROM  "
				+  preference.getString("res_openinghours", "")+" TO "
				+  preference.getString("res_closinghours", "")+" WILL BE NICE TO HAVE YOU BACK AGAIN."
				);
		
	builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Confirming clears the stored cart before returning to the menu.
						dp.deletetable();
						Fragment fragment = new TalnedorMenuHomeScreenFragment ( );
						if (fragment != null) {
							FragmentManager fragmentManager = getActivity ( ).getSupportFragmentManager ( );
							fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
							HomeActivity.loadactionbar ("Menu", 3);
							
						}
						dialog.cancel();
						
						}
					});
		
				AlertDialog dialog = builder.show();
				TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
				messageText.setGravity(Gravity.CENTER);
				// The platform title id is looked up by name. It may not be found, so the view can
				// be null.
				int dividerId = this.getActivity().getResources().getIdentifier("alertTitle", "id", "android");
				TextView titleView = (TextView) dialog.findViewById(dividerId);
				if (titleView != null) {
				   titleView.setGravity(Gravity.CENTER);
				}
				
				dialog.show();
	
	}
	
	/*
	 * show cart item
	 */
	void showcartitemvisible ( ) {
		if (dp.getallorder( ).size() > 0) {

			cartsize ( );

		} else {
			
			   // These locals shadow the fields, so the resets go to the "login" file.
			   SharedPreferences preference = getActivity ( ).getSharedPreferences("login",getActivity ( ).MODE_PRIVATE);
				
				SharedPreferences.Editor edit = preference.edit();

				edit.putBoolean("takewayordelivery", false);

				edit.putBoolean("delivery", false);
				edit.putBoolean("repay", false);
				edit.putBoolean("couponentered", false);

				edit.commit();
			
			HomeActivity.cartsize.setVisibility(View.INVISIBLE);
			showcartemptyincartfargment(getActivity ( ).getResources().getString(R.string.app_name), getActivity ( ).getResources().getString(R.string.cartemptystatus), "Ok","", true);

		}
	}
	
	/*
	 * offerbased_percentage
	 */
	void offerbasedpercentage ( ){
		// The coupon is released when the total drops below the minimum for the item-based offer.
		// For example, a total of 180 against a minimum of 200 re-enables entry. itembased_pamount
		// must be set before this call.
		double costoftotal = Double.parseDouble(text_totalamount.getText().toString ( ));
		double checkamount = Double.parseDouble(itembased_pamount);
		if (costoftotal < checkamount) {
			
			edit_coupon.setEnabled(true);
			apply.setVisibility(View.VISIBLE);
			remove.setVisibility(View.GONE);
			// The typed text is kept as couponcode while the applied flag is cleared.
			edit.putString("couponcode",edit_coupon.getText().toString());
		
			edit.putBoolean("couponentered", false);
			edit.commit();
			discountfromoffer = false;
			
		}

		
	}
	/*
	 * check the cart size and show only the cart which consist of above zero
	 */
	void cartsize ( )
	{
		ArrayList<Fooddetails> count = dp.getallorder ( );
		int cartsize_int = 0;
		if (count.size() > 0) {
			
			for (int i = 0; i < count.size ( ); i++) {

				// Quantities are stored as text and truncated to int after parsing, so "2.0"
				// counts as 2 and "1.9" as 1.
				cartsize_int += (int) Float.parseFloat(count.get(i).getItem_quantity());
			
			}
HomeActivity.cartsize.setVisibility(View.VISIBLE);
			
			HomeActivity.cartsize.setText("" + cartsize_int);
	
		} else {
			HomeActivity.cartsize.setVisibility(View.INVISIBLE);
		}

	}
	/**
	 * Same sum as cartsize, but the badge is not touched.
	 */
	int returnsizeofcart ( ) {
		ArrayList<Fooddetails> count = dp.getallorder ( );
		int cartsize_int = 0;
		if (count.size() > 0) {
		
			for (int i = 0; i < count.size ( ); i++) {
				
				cartsize_int += (int) Float.parseFloat(count.get(i).getItem_quantity());
				
			}
		
		}
		return cartsize_int;
	
	}
	boolean checkcouponemptyornot( ) {

		
		// Returns false when a coupon is already applied or the field is empty. Returns true only
		// when there is typed text and no coupon applied yet.
		return (preference.getBoolean("couponentered", false) || (edit_coupon.getText().toString().equals("") && !preference.getBoolean("couponentered", false))) ? false : true;

	}
	
	/*
	 * With this item in cart, FREE ITEMS and item based % offers
	 */
	void itembasedoffer ( ){
		

		// The two chains are split by the "combo" flag. Non-combo offers look for the item with
		// checkgiveiteminthecart, and combo offers use checkboxid. When a reset clears both flags,
		// the second chain cannot fire on the same call.
		if (preference.getString("offertype", "").equalsIgnoreCase("Item based offers Numbers")
				&& preference.getBoolean("couponentered", false) && !preference.getBoolean("combo", false)) {

			if (dp.checkgiveiteminthecart(offeritemid) == 0) {

				apply.setVisibility(View.VISIBLE);
	
				edit_coupon.setEnabled(true);

				remove.setVisibility(View.GONE);

				edit.putString("couponcode",edit_coupon.getText().toString());
				
				edit.putBoolean("couponentered", false);
				edit.putBoolean("combo", false);
				edit.putString("offertype", "");
				edit.commit();
				

			}
		} else if (preference.getString("offertype", "").equalsIgnoreCase("Item based offers Percentage")
				&& preference.getBoolean("couponentered", false) && !preference.getBoolean("combo", false)) {

			// In this non-combo case discountfromoffer is cleared whether or not the item is
			// present; only the combo branch below sets it true.
			if (dp.checkgiveiteminthecart(offeritemid) > 0) {

				discountfromoffer = false;
				
			} else {

				edit_coupon.setEnabled(true);
				apply.setVisibility(View.VISIBLE);
				remove.setVisibility(View.GONE);
				edit.putString("couponcode",edit_coupon.getText().toString());
				edit.putBoolean("couponentered", false);
				
				edit.putString("offertype", "");
				edit.putBoolean("combo", false);
				
				edit.commit();

				discountfromoffer = false;
				
			}

		}
		
		if (preference.getString("offertype", "").equalsIgnoreCase("Item based offers Numbers")
				&& preference.getBoolean("couponentered", false) && preference.getBoolean("combo", false)) {

			if (dp.checkboxid(offeritemid) == 0) {
				
				apply.setVisibility(View.VISIBLE);
				
				edit_coupon.setEnabled(true);
				
				remove.setVisibility(View.GONE);

				edit.putString("couponcode",edit_coupon.getText().toString());
				
				edit.putBoolean("couponentered", false);
				edit.putBoolean("combo", false);
				edit.putString("offertype", "");
				edit.commit();
				
			}
		} else if (preference.getString("offertype", "").equalsIgnoreCase("Item based offers Percentage")
				&& preference.getBoolean("couponentered", false) && preference.getBoolean("combo", false)) {

			if (dp.checkboxid(offeritemid) > 0) {

				discountfromoffer = true;
				
			} else {
				
				edit_coupon.setEnabled(true);
				apply.setVisibility(View.VISIBLE);
				remove.setVisibility(View.GONE);
				edit.putString("couponcode",edit_coupon.getText().toString());
				edit.putBoolean("couponentered", false);
			
				edit.putString("offertype", "");
				edit.putBoolean("combo", false);
				
				edit.commit();

				discountfromoffer = false;
				
			}
			
		}
		
		
	}
	



	/*
	 * check the VAT and service tax
	 */

	public void vat_service() {

		vat_view.setText("VAT@" + preference.getString("vat", "") + "%:");

		stax_text.setText("S.Tax@" + preference.getString("service", "")
				+ "%:");

		// An empty rate skips the check, and a rate of zero hides the row. Any other text must
		// parse as a number.
		if (!preference.getString("vat", "").equalsIgnoreCase("")) {

			Float vatcheck = Float.parseFloat(preference.getString("vat", "0"));

			if (vatcheck == 0) {

				vatlay.setVisibility(View.GONE);

			} else {

				vatlay.setVisibility(View.VISIBLE);

			}
		}
		if (!preference.getString("service", "")
				.equalsIgnoreCase("")) {

			Float salcheck = Float.parseFloat(preference.getString("service", "0"));

			if (salcheck == 0) {

				salextax.setVisibility(View.GONE);

			} else {

				salextax.setVisibility(View.VISIBLE);

			}
		}
		maketotal();

	}

	/*
	 * delivery charge if the price value is less than the minimum total price
	 */
	void deliverycharge ( ) {
		/*
		 * shipping cost
		 */

		if (Float.parseFloat(preference.getString("shippingtotalcost", "0")) > 0
				&& Float.parseFloat(preference
						.getString("shippingcost", "0")) > 0) {
			deliverycharge.setVisibility(View.VISIBLE);
		
			deliverycharge.setText("*For orders under "
					+ getActivity ( ).getResources().getString(R.string.Rs)
					+ preference.getString("shippingtotalcost", "0")
					+ " a delivery charge of "
					+ getActivity ( ).getResources().getString(R.string.Rs)
					+ preference.getString("shippingcost", "0")
					+ " will be applicable.");

		} else {

			deliverycharge.setVisibility(View.GONE);

		}

		if (!walletdicount) {

			// The amount is rounded to the nearest whole number before the comparison. For
			// example, 249.6 rounds to 250, which is not under a threshold of 250, so no shipping
			// is added.
			if ( Math.round(Double.parseDouble((String.valueOf(priceamount))))  < Float.parseFloat(preference
					.getString("shippingtotalcost", "0"))) {
				
				/*
				 * hide the layout
				 */
				newgrantlinear.setVisibility(View.GONE);
				/*
				 * if present amount less than minimum delivery amount
				 */
				
				shippingamoun.setText(preference.getString("shippingcost", "0") + ".00");

				shippingcost = preference.getString("shippingcost", "0");

				shipping.setVisibility(View.VISIBLE);

				newgranttotalamount.setText(
						(Math.round(Double.parseDouble((String.valueOf(priceamount)))))
								+ ".00");
				
				// Both parts are rounded before they are added. For example, 180.4 and a shipping
				// cost of 40 give "220".
				priceamount = "" +
						( Math.round(Double.parseDouble((String.valueOf(priceamount))))
						+ Math.round(Double.parseDouble((preference
						.getString("shippingcost", "0")))));

				total.setText(( Math.round(Double.parseDouble((String.valueOf(priceamount))))
						 + ".00"));
	
		
			} else {
				/*
				 * hide the layout
				 */
				
				newgrantlinear.setVisibility(View.GONE);
				
				shipping.setVisibility(View.GONE);
				
				shippingcost = "";
				// No shipping applies, but priceamount is still normalised to a whole number, for
				// example "249.6" becomes "250".
				priceamount = ""
						+  Math.round(Double.parseDouble((String.valueOf(priceamount)))) ;
				total.setText(Math.round(Double.parseDouble((String.valueOf(priceamount)))) + ".00");

				
			}
		} else {
		
			// The amount before the wallet deduction is rebuilt as reducedfromwalletamount plus
			// the wallet field, then rounded and compared with the threshold. For example, 150 +
			// 100 gives 250, which is not under 250. Float.parseFloat throws if the field is
			// empty, so the field must hold a number here; showremove fills it whenever it sets
			// walletdicount.
			if (Math.round(Double.parseDouble((String.valueOf(reducedfromwalletamount))) + Float.parseFloat(enterwalletamount.getText().toString()))   < Float.parseFloat(preference
					.getString("shippingtotalcost", "0"))) {

				/*
				 * hide the layout
				 */
				
				newgrantlinear.setVisibility(View.GONE);
				/*
				 * if present amount less than minimum delivery amount
				 */
				
				shippingamoun.setText(preference.getString("shippingcost", "0") + ".00");

				shippingcost = preference.getString("shippingcost", "0");

				shipping.setVisibility(View.VISIBLE);

				newgranttotalamount.setText(
						(Math.round(Double.parseDouble((String.valueOf(reducedfromwalletamount)))))
								+ ".00");
				// Same addition as the plain-total branch, but applied to the amount left after
				// the wallet deduction.
				reducedfromwalletamount = ""
						+ ( Math.round(Double.parseDouble((String.valueOf(reducedfromwalletamount))))
						+ Math.round(Double.parseDouble((preference
								.getString("shippingcost", "0")))));
				total.setText(( Math.round(Double.parseDouble((String.valueOf(reducedfromwalletamount))))
						+ ".00"));
				
			} else {
				/*
				 * hide the layout
				 */
				
				newgrantlinear.setVisibility(View.GONE);
				
				shipping.setVisibility(View.GONE);
				
				shippingcost = "";
				reducedfromwalletamount = ""
						+  Math.round(Double.parseDouble((String.valueOf(reducedfromwalletamount)))) ;
				total.setText(Math.round(Double.parseDouble((String.valueOf(reducedfromwalletamount)))) + ".00");

				
			}
			
		}

	}
	void userwallet ( ) {
		// The wallet row needs a balance at or above the minimum and above zero. For example, with
		// a minimum of 100, a balance of 80 is hidden.
		if (Float.parseFloat(preference.getString("amountfromservice", "0")) >=  Float.parseFloat(preference.getString("threshold_minimun_amt", "0"))) {

			if (Float.parseFloat(preference.getString("amountfromservice", "0")) > 0) {

				showwallet.setVisibility(View.VISIBLE);
				userwallet.setVisibility(View.VISIBLE);
				userinitmation.setVisibility(View.VISIBLE);
			} else {

				showwallet.setVisibility(View.GONE);
				userwallet.setVisibility(View.GONE);
				userinitmation.setVisibility(View.GONE);
			}
		
		} else {

			showwallet.setVisibility(View.GONE);
			userwallet.setVisibility(View.GONE);
			userinitmation.setVisibility(View.GONE);
		}
		String wall_txt = "";
		// A true threshold_type means a fixed rupee cap; false means a percentage of the grand
		// total.
		if (preference.getBoolean("threshold_type", false)) {

			wall_txt = "You Can Avail A Maximum Of  Rs "
					+ preference.getString("threshold_amount_value", "") +"  From Your Pelletix Credit.";
			if (Float.parseFloat(preference.getString("threshold_amount_value", "0")) > 0) {
				userinitmation.setText(wall_txt);
			} else {
				userinitmation.setVisibility(View.GONE);
			}

		} else {

			wall_txt = "You Can Avail Maximum "
					+ preference.getString("threshold_amount_value", "")
					+ " % Of Grand Total Through Your Pelletix Credit.";
			if (Float.parseFloat(preference.getString("threshold_amount_value", "0")) > 0) {
				userinitmation.setText(wall_txt);
			} else {
				userinitmation.setVisibility(View.GONE);
			}
		}

		
		userwallet.setText("*You have Rs " + preference.getString("amountfromservice", "0")
				+ " in your Pelletix Credit.");
	
		// Runs last, so its per-setting rules override the visibility set above.
		showcouponornot ( );

	}
	boolean Stringsplit ( ) {
		
		// offeritemid is a comma-separated list of ids. Their quantities are summed, and the
		// result is true when any id has a quantity above zero.
		String[] splitcombooffer = offeritemid.split(",");
		
		int totalcombo = 0;
		
		for (int i = 0; i < splitcombooffer.length; i++) {
			
			totalcombo  += dp.checkboxidquantity(splitcombooffer[i]);
	
		}
		
	return (totalcombo > 0)? true: false;
	}
	/*
	 * with a wallet discount the wallet amount is checked first, otherwise the order id is generated directly
	 */
	void callorderid ( ) {
		if (!walletdicount) {
			generateorderid();
		} else if (check.hasConnection()) {
			CheckinWalletamount checkwallet = new CheckinWalletamount();
			checkwallet.execute(new Void[0]);
		} else {
			// Without a connection nothing is sent and both buttons are enabled again.
			payment.setEnabled(true);
			addmoreitems.setEnabled(true);
		}
	}
	class Applycouponcode extends  AsyncTask<Void, Void, Void> {
		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dia.setMessage("Validating your coupon code.");
			dia.show();
			dia.setCancelable(false);

			// select is a shared field, so it is cleared first. View text is read here on the UI
			// thread, and the credentials are appended later in doInBackground.
			select.clear();
			
			select.add(new BasicNameValuePair("resturant_id", preference.getString("res_id", "")));
			select.add(new BasicNameValuePair("coupon", edit_coupon.getText().toString()));
			select.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));

			
		}

		@Override
		protected Void doInBackground(Void... urlString) {

			select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
			select.add(new BasicNameValuePair("os_type", "Android"));
			// The response is left in obj.
			obj = json.getjsonmethod(select, Url.coupon_url);

		
			return null;

		}

	
	}
	
	public void showntoffer ( ) {
		/*
		 * Ntoffer
		 */
		
		if (preference.getBoolean("nthoffershow", false)) {
			ntoffer.setVisibility(View.VISIBLE);
		
			ntoffer.setText("You are about to place " + preference.getString("nthoffer_number", "")
					+ ". You can avail " + preference.getString("Nthofferpercentage", "")
					+ " % discount using this coupon code " + preference.getString("ntoffercoupon_new", ""));
		
		} else {
			ntoffer.setVisibility(View.GONE);
		
		}

		showcouponornot ( );


	}
	public void showcouponornot ( ) {
		
		/*
		 * show pelletix credit eligible and coupon not eligible
		 */
		couponsnoteligble.setVisibility(View.GONE);
		barottascrediteligble.setVisibility(View.GONE);

		
		if (preference.getString("showsettings", "").equalsIgnoreCase(onlycoupon)) {

			// This compares the exact text "0", so a balance such as "0.00" still counts as
			// non-zero.
			if (!preference.getString("amountfromservice", "0").equalsIgnoreCase("0")) {
				barottascrediteligble.setVisibility(View.VISIBLE);
			
			}
			
			couponlinear.setVisibility(View.VISIBLE);
			
			showwallet.setVisibility(View.GONE);
			userwallet.setVisibility(View.GONE);
			userinitmation.setVisibility(View.GONE);
			view1.setVisibility(View.VISIBLE);

		}

		if (preference.getString("showsettings", "").equalsIgnoreCase(onlywallet)) {
			
			couponlinear.setVisibility(View.GONE);
			ntoffer.setVisibility(View.GONE);
			edit_coupon.setText("");
		
			view1.setVisibility(View.GONE);

			if (preference.getString("coupon_check", "0").equalsIgnoreCase("available")) {
				couponsnoteligble.setVisibility(View.VISIBLE);
				
			}

			if (!preference.getString("amountfromservice", "0").equalsIgnoreCase("0")) {

				couponsnoteligble.setVisibility(View.VISIBLE);
				
			} else {
				couponsnoteligble.setVisibility(View.GONE);
				
			}


		}
		if (preference.getString("showsettings", "").equalsIgnoreCase(anyone)) {
		
			couponlinear.setVisibility(View.VISIBLE);
			view1.setVisibility(View.VISIBLE);
			
}
		if (preference.getString("showsettings", "").equalsIgnoreCase(both)) {
		
			couponlinear.setVisibility(View.VISIBLE);
			view1.setVisibility(View.VISIBLE);
			
}
		// The default "" matches none of these settings, so only the two GONE calls above take
		// effect in that case.
		if (preference.getString("showsettings", "").equalsIgnoreCase(none)) {

			showwallet.setVisibility(View.GONE);
			
			couponlinear.setVisibility(View.GONE);

		userinitmation.setVisibility(View.GONE);
		edit_coupon.setText("");
		view1.setVisibility(View.GONE);
		ntoffer.setVisibility(View.GONE);
		userwallet.setVisibility(View.GONE);
		
			
		}
 		// Runs after the settings rules, so the wallet and coupon state restored there win.
 		showremove ( );

	}
	void showremove ( ) {
		
		/*
		 * Wallet Remove Amount
		 */

		if (preference.getBoolean("wallet", false)) {
			enterwalletamount.setText(preference.getString("walletamount",
					"0"));
			applywalletamount.setVisibility(View.GONE);
			removewalletamount.setVisibility(View.VISIBLE);
			enterwalletamount.setEnabled(false);
			walletdicount = true;
		
		} else {
			edit.putBoolean("wallet", false);
			edit.commit();
			enterwalletamount.setText("");
			applywalletamount.setVisibility(View.VISIBLE);
			removewalletamount.setVisibility(View.GONE);
			enterwalletamount.setEnabled(true);
			walletdicount = false;
			
		}
		if (preference.getBoolean("couponentered", false)
				) {
			
			edit_coupon.setText(preference.getString("couponcode", ""));
			edit_coupon.setEnabled(false);
			apply.setVisibility(View.GONE);

			remove.setVisibility(View.VISIBLE);

		} else {
			apply.setVisibility(View.VISIBLE);

			remove.setVisibility(View.GONE);
		}

		// A cap of zero turns the wallet off and hides its views, whatever the branches above
		// decided.
		if (Float.parseFloat(preference.getString("threshold_amount_value", "0")) == 0) {
			
			edit.putBoolean("wallet", false);
			edit.commit();
			enterwalletamount.setText("");
			applywalletamount.setVisibility(View.VISIBLE);
			removewalletamount.setVisibility(View.GONE);
			enterwalletamount.setEnabled(true);
			walletdicount = false;
			showwallet.setVisibility(View.GONE);
			userwallet.setVisibility(View.GONE);
			userinitmation.setVisibility(View.GONE);
		}
		
	}
	
}
