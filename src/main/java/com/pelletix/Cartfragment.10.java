package com.pelletix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Fooddetails;
import com.brivatro.helper.Utils;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import imageloader.ImageLoader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Cartfragment extends Fragment {

	/**
	 * This static list is shared by every instance and is what the adapter renders, so changes
	 * here show up on the next notifyDataSetChanged.
	 */
	public static List<Fooddetails> llist = new ArrayList<Fooddetails>();
	Cartadapter load;
	DbHelper dp;
	/**
	 * This is static, and each new Cartadapter overwrites it with its own activity's inflater.
	 */
	private static LayoutInflater inflater = null;
	ProgressDialog dia_check;
	Utils check;
	ImageView addmoreitems;
	ProgressDialog coupon;
	SharedPreferences.Editor edit;
	EditText edit_coupon;
	EditText enterwalletamount;
	ImageLoader loader;
	TextView overallamount;
	ImageView payment;
	SharedPreferences preference;
	TextView remove;
	TextView totalamountwalletamount;
	TextView userwallet;
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
	/**
	 * Both tasks share this result. Each resets it to null first, so a failed request is seen as
	 * null in onPostExecute.
	 */
	JSONObject obj = null;

	public class Cartadapter extends BaseAdapter {
		ImageView partnerimage;
		TextView speakername;
		TextView speakerdesignation;
		private Activity activity;

		public Cartadapter(Activity activ) {

			activity = activ;
			dp = new DbHelper(activ);
			inflater = (LayoutInflater) activ
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {

			return llist.size();

		}

		@Override
		public Object getItem(int position) {

			// Returns the index, not the Fooddetails entry.
			return position;

		}

		@Override
		public long getItemId(int position) {

			return position;

		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View vi = convertView;

			if (vi == null) {
				vi = inflater.inflate(R.layout.newcartdesign, null);
			}
			// If the list shrank since the view was requested, the row comes back without binding
			// new data.
			if (position < llist.size()) {
				final ImageView foodimage = (ImageView) vi
						.findViewById(R.id.foodimage);
				final TextView itemavailble = (TextView) vi
						.findViewById(R.id.itemavailable);
				final TextView foodtitle = (TextView) vi
						.findViewById(R.id.dishname);
				final TextView foodamount = (TextView) vi
						.findViewById(R.id.ruppetext);
				final TextView foodprice = (TextView) vi
						.findViewById(R.id.ruppe);
				final TextView foodoverall = (TextView) vi
						.findViewById(R.id.overallamount);
				final TextView foodoveralltext = (TextView) vi
						.findViewById(R.id.overallamounttext);
				final TextView offertext = (TextView) vi
						.findViewById(R.id.offertext);
				final TextView foodquantity = (TextView) vi
						.findViewById(R.id.foodquantity);
				final ImageView delete = (ImageView) vi
						.findViewById(R.id.delete);
				final ImageView add = (ImageView) vi.findViewById(R.id.add);
				final ImageView less = (ImageView) vi.findViewById(R.id.less);
				final ImageView bottom = (ImageView) vi
						.findViewById(R.id.bottom);
				// The string "empty" is the marker for no offer on this item.
				if (llist.get(position).getNthoffer().equals("empty")) {
					offertext.setVisibility(View.GONE);
				} else {
					offertext.setVisibility(View.VISIBLE);
				}
				// A cost of "0" hides the add, less and delete controls so the quantity cannot be
				// changed. The quantity text itself is left as it is.
				if(llist.get(position).getItem_cost().equals("0")){
				 add.setVisibility(View.GONE);
		         less.setVisibility(View.GONE);
		         delete.setVisibility(View.GONE);
				}else{
					 add.setVisibility(View.VISIBLE);
			         less.setVisibility(View.VISIBLE);
			         delete.setVisibility(View.VISIBLE);
			         foodquantity.setVisibility(View.VISIBLE);
				}
				// Alacarte rows show the item name. Combo rows show the item_image field, then the
				// combo images with "|" turned into ",".
				if (llist.get(position).getFoodtype().equals("alacarte")) {
					foodtitle.setText(llist.get(position).getItem_name()
							.toUpperCase());
				} else {
					foodtitle.setText(llist.get(position).getItem_image()
							+ "\n"
							+ llist.get(position)
									.getLatest_combo_item_images()
									.replace("|", ","));
				}

				foodamount.setText(llist.get(position).getItem_cost());
				foodquantity.setText(llist.get(position).getItem_quantity());
				check.setTextviewtypeface(1, foodtitle);
				check.setTextviewtypeface(2, foodamount);
				check.setTextviewtypeface(2, foodoverall);
				check.setTextviewtypeface(2, foodoveralltext);
				check.setTextviewtypeface(1, foodquantity);
				check.setTextviewtypeface(2, foodprice);
				check.setTextviewtypeface(0, itemavailble);
				check.setTextviewtypeface(0, offertext);
				// Line total is quantity times unit cost, cut to an int rather than rounded, so 3
				// x 49.5 = 148.5 shows 148. Either field being non-numeric throws
				// NumberFormatException here.
				float setoverlltext = Float.parseFloat(llist.get(position)
						.getItem_quantity())
						* Float.parseFloat(llist.get(position).getItem_cost());
				foodoveralltext.setText("" + (int) setoverlltext);
				// These four combo types show the image bytes stored with the item. Every other
				// type loads item_image as a URL with spaces encoded as %20.
				if (llist.get(position).getCombo_fast_alcarte()
						.equalsIgnoreCase("2 type combo")) {
					if (llist.get(position).getCombophotos() != null) {
						byte[] outImage = llist.get(position).getCombophotos();
						Bitmap coverbitmap = BitmapFactory.decodeByteArray(
								outImage, 0, outImage.length);
						foodimage.setImageBitmap(coverbitmap);
					}
				} else if (llist.get(position).getCombo_fast_alcarte()
						.equalsIgnoreCase("3 type combo")) {
					if (llist.get(position).getCombophotos() != null) {
						byte[] outImage = llist.get(position).getCombophotos();
						Bitmap coverbitmap = BitmapFactory.decodeByteArray(
								outImage, 0, outImage.length);
						foodimage.setImageBitmap(coverbitmap);
					}
				} else if (llist.get(position).getCombo_fast_alcarte()
						.equalsIgnoreCase("7 type combo")) {
					if (llist.get(position).getCombophotos() != null) {
						byte[] outImage = llist.get(position).getCombophotos();
						Bitmap coverbitmap = BitmapFactory.decodeByteArray(
								outImage, 0, outImage.length);
						foodimage.setImageBitmap(coverbitmap);
					}
				} else if (llist.get(position).getCombo_fast_alcarte()
						.equalsIgnoreCase("9 type combo")) {
					if (llist.get(position).getCombophotos() != null) {
						byte[] outImage = llist.get(position).getCombophotos();
						Bitmap coverbitmap = BitmapFactory.decodeByteArray(
								outImage, 0, outImage.length);
						foodimage.setImageBitmap(coverbitmap);
					}
				} else {
					Log.e("image",llist.get(position).getItem_image()
							.replace(" ", "%20"));
					loader.DisplayImage(llist.get(position).getItem_image()
							.replace(" ", "%20"), foodimage, true);
				}
				// For alacarte rows a set availability flag means a problem. A positive
				// max_quantity shows the limit, and zero or less shows "Sold out". For combos the
				// flag always shows the limit text.
				if (llist.get(position).getFoodtype().equals("alacarte")) {
					if (llist.get(position).isItemavailabe()
							&& Float.parseFloat(llist.get(position)
									.getMax_quantity()) > 0) {
						itemavailble.setVisibility(View.VISIBLE);
						itemavailble.setText("Limit exceeds only   "
								+ llist.get(position).getMax_quantity()
								+ " quantity available");
					} else if (llist.get(position).isItemavailabe()) {
						itemavailble.setVisibility(View.VISIBLE);
						itemavailble.setText("Sold out");
					} else {
						itemavailble.setVisibility(View.GONE);
					}
				} else {
					if (llist.get(position).isItemavailabe()) {
						itemavailble.setVisibility(View.VISIBLE);
						itemavailble.setText("Limit exceeds "
								+ llist.get(position).getMax_quantity());
					} else {
						itemavailble.setVisibility(View.GONE);
					}
				}
				// The last row hides its bottom divider. INVISIBLE still keeps the divider's space
				// in the layout.
				if (position == llist.size() - 1) {
					bottom.setVisibility(View.INVISIBLE);
				} else {
					bottom.setVisibility(View.VISIBLE);
				}
				add.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The new quantity is read from the row's text, not from the list entry.
						// Only alacarte items are capped by max_quantity; combos have no upper
						// bound.
						int lessquantity = Integer.parseInt(foodquantity
								.getText().toString());

						lessquantity++;
						if (llist.get(position).getFoodtype()
								.equals("alacarte")) {
							if (lessquantity <= Float.parseFloat(llist.get(
									position).getMax_quantity())) {
								foodquantity.setText("" + lessquantity);
								Fooddetails item = llist.get(position);
								item.setItem_quantity("" + lessquantity);
								// put the updated item in place of the old entry
								llist.add(position, item);
								// Until the remove below runs, the list holds this same object at
								// both position and position + 1.
								dp.updateindividual(item);
								llist.remove(position + 1);
								load.notifyDataSetChanged();
								maketotal();
								cartsize();
							} else {
								Toast.makeText(getActivity(),
										"Maximum quantity reached", 1000)
										.show();
							}
						} else {
							// The combo path sets the entry in place and updates the row total
							// directly, without notifyDataSetChanged.
							foodquantity.setText("" + lessquantity);
							Fooddetails item = llist.get(position);
							item.setItem_quantity("" + lessquantity);
							llist.set(position, item);
							dp.updateindividual(llist.get(position));
							foodoveralltext
									.setText(""
											+ (int) (Float.parseFloat(llist
													.get(position)
													.getItem_quantity()) * Float
													.parseFloat(llist.get(
															position)
															.getItem_cost())));
							maketotal();
							cartsize();
						}
					}
				});
				less.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						int lessquantity = Integer.parseInt(foodquantity
								.getText().toString());
						// The quantity never goes below 1 here. Taking an item out goes through
						// the delete button instead.
						if (lessquantity > 1) {
							lessquantity--;
							foodquantity.setText("" + lessquantity);
							Fooddetails item = llist.get(position);
							item.setItem_quantity("" + lessquantity);
							// put the updated item in place of the old entry
							llist.add(position, item);
							llist.remove(position + 1);
							dp.updateindividual(item);
							load.notifyDataSetChanged();
							maketotal();
							cartsize();
						}
					}
				});
				delete.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Showexit(position);
					}
				});
			}

			return vi;

		}
	}

	/**
	 * This task sends the restaurant, coupon, user and OS type from the UI thread. Credentials are
	 * appended in the background before the request.
	 */
	class Checkcouponcodeatpayment extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			coupon = new ProgressDialog(getActivity());
			coupon.setMessage("Validating your coupon code");
			coupon.show();
			coupon.setCancelable(false);
			// The shared parameter list is emptied so earlier request fields are not sent again.
			select.clear();
			obj = null;
			select.add(new BasicNameValuePair("resturant_id", preference
					.getString("res_id", "")));
			select.add(new BasicNameValuePair("coupon", edit_coupon.getText()
					.toString()));
			select.add(new BasicNameValuePair("user_id", preference.getString(
					"userid", "")));
			select.add(new BasicNameValuePair("os_type", "Android"));

		}

		@Override
		protected Void doInBackground(Void... params) {
			select.add(new BasicNameValuePair("PHP_AUTH_USER",
					Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW",
					Utils.password_credential));
			obj = json.getjsonmethod(select, Url.coupon_url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if (obj != null) {
					if (coupon.isShowing()) {
						coupon.cancel();
					}
					// Status is compared as a string. On 200 the buttons stay disabled while the
					// order id is requested. A status other than 200 to 203 only closes the dialog
					// and leaves the buttons as they were.
					if (obj.getString("status").equals("200")) {
						if (check.hasConnection()) {
							payment.setEnabled(false);
							addmoreitems.setEnabled(false);
							callorderid();
						} else {
							payment.setEnabled(true);
							addmoreitems.setEnabled(true);
							check.Showalert();
						}
					} else if (obj.getString("status").equalsIgnoreCase("201")) {
						payment.setEnabled(true);
						addmoreitems.setEnabled(true);
						Toast.makeText(getActivity(), "Offer already used", 1000)
								.show();
					} else if (obj.getString("status").equalsIgnoreCase("202")) {
						payment.setEnabled(true);
						addmoreitems.setEnabled(true);
						Toast.makeText(getActivity(), "Invalid coupon code",
								1000).show();
					} else if (obj.getString("status").equalsIgnoreCase("203")) {
						payment.setEnabled(true);
						addmoreitems.setEnabled(true);
						Toast.makeText(getActivity(), "Coupon code expired",
								1000).show();
					}

				} else {
					payment.setEnabled(true);
					addmoreitems.setEnabled(true);
					Toast.makeText(getActivity(), Erromessage.errorstring, 1000)
							.show();
				}
				if (coupon.isShowing()) {
					coupon.cancel();
				}
			} catch (Exception e) {
				payment.setEnabled(true);
				addmoreitems.setEnabled(true);
				if (coupon.isShowing()) {
					coupon.cancel();
				}
			}

		}
	}

	/**
	 * This task checks the entered credit amount against the user's wallet and the server's
	 * threshold before an order id is generated.
	 */
	class CheckinWalletamount extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Payment and add-more stay disabled until a result arrives. Every branch that does
			// not go on to generateorderid re-enables them.
			payment.setEnabled(false);
			addmoreitems.setEnabled(false);
			dia_check = new ProgressDialog(getActivity());
			dia_check.setMessage("Checking Pelletix Credit");
			dia_check.setCancelable(false);
			dia_check.show();
			dia_check.setIndeterminate(false);
			obj = null;
		}

		@Override
		protected Void doInBackground(Void... params) {
			select.add(new BasicNameValuePair("user_id", preference.getString(
					"userid", "")));
			select.add(new BasicNameValuePair("PHP_AUTH_USER",
					Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW",
					Utils.password_credential));
			select.add(new BasicNameValuePair("type", "put"));
			select.add(new BasicNameValuePair("amt", enterwalletamount
					.getText().toString()));
			obj = json.getjsonmethod(select, Url.walleturl);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if (obj != null) {
					if (obj.getString("status").equalsIgnoreCase("200")) {
						if (dia_check.isShowing()) {
							dia_check.dismiss();
						}
						// A threshold_type of "amount" is stored as true and means a fixed cap.
						// Any other value is stored as false and treated as a percentage of the
						// total. Both values are committed before the check below reads them back
						// from preferences.
						if (obj.getString("threshold_type").equalsIgnoreCase(
								"amount")) {
							edit.putBoolean("threshold_type", true);
							
							edit.putString("threshold_amount_value", obj.getString("threshold_amount_value"));
							edit.putString("threshold_minimun_amt", obj.getString("threshold_minimun_amt"));
						} else {
							edit.putBoolean("threshold_type", false);
							
							edit.putString("threshold_amount_value", obj.getString("threshold_amount_value"));
							edit.putString("threshold_minimun_amt", obj.getString("threshold_minimun_amt"));
						}
						edit.commit();
						// For a fixed cap, the entered credit may be at most
						// threshold_amount_value.
						if(preference.getBoolean("threshold_type", false)){
						if (Float.parseFloat(enterwalletamount.getText()
								.toString()) <= Float.parseFloat(preference.getString("threshold_amount_value", "0"))) {
							generateorderid();
						} else {
							payment.setEnabled(true);
							addmoreitems.setEnabled(true);
							walletalert("your Pelletix Credit should be less than or equal to "+preference.getString("threshold_amount_value", "0"));
						}
						}else{
							// threshold is a percentage of the total amount
							float checkingwalletpercentage= (Float.parseFloat(totalamountwalletamount.getText().toString())*Float.parseFloat(preference.getString("threshold_amount_value", "0")))/100;
							// The cap is rounded half up before comparing, so a total of 450 at 15
							// percent gives 67.5, and up to 68 is accepted.
							if (Float.parseFloat(enterwalletamount.getText()
									.toString()) <= Math.round( Double.parseDouble(checkingwalletpercentage+""))) {
								generateorderid();
							} else {
								payment.setEnabled(true);
								addmoreitems.setEnabled(true);
								walletalert("your Pelletix Credit should be less than or equal to "+Math.round( Double.parseDouble(checkingwalletpercentage+"")));
							}
						}
					} else if (obj.getString("status").equalsIgnoreCase("202")) {
						payment.setEnabled(true);
						addmoreitems.setEnabled(true);
						if (obj.has("wallet_amount")) {
							edit.putString("amountfromservice",
									obj.getString("wallet_amount"));
							edit.commit();
						}
						userwallet();
						if (obj.has("data")) {
							walletalert(obj.getString("data"));	
						} else {
							walletalert("Insufficient credits");
						}

						if (dia_check.isShowing()) {
							dia_check.dismiss();
						}
					} else {
						payment.setEnabled(true);
						addmoreitems.setEnabled(true);
						if (dia_check.isShowing()) {
							dia_check.dismiss();
						}
					}
				} else {
					payment.setEnabled(true);
					addmoreitems.setEnabled(true);
					Toast.makeText(getActivity(), Erromessage.errorstring, 1000)
							.show();
					if (dia_check.isShowing()) {
						dia_check.dismiss();
					}
				}
			} catch (Exception e) {
				Toast.makeText(getActivity(), "Please try again", 1000).show();
				if (dia_check.isShowing()) {
					dia_check.dismiss();
				}
				payment.setEnabled(true);
				addmoreitems.setEnabled(true);
				e.printStackTrace();
			}

		}
	}

}
