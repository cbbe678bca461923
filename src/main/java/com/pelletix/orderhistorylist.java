/*
 * Shows the signed-in user's past orders from the server and can rebuild one earlier order into
 * the local cart so it can be repaid or reordered. onCreateView starts Getsubcategoryitem, which
 * posts the user id and credentials to the order URL and, on status "200", fills llist and binds
 * Orderadapter. Tapping a row saves that order's id and prefix in the "login" preferences and
 * opens orderhistorypage. Showrepay and neworder set repayorderid and run Getorderdetails, which
 * writes the order's items into DbHelper; combo items first pass through the n-type combo helpers.
 * Both tasks share the select, obj and dia fields, and each clears select in onPreExecute before
 * it builds a request.
 */
package com.pelletix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Fooddetails;
import com.brivatro.helper.Orderdetail;
import com.brivatro.helper.Utils;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class orderhistorylist extends Fragment {

	/**
	 * Static, so other classes can read them without an instance; the row click handler sets them
	 * to the tapped order's id and prefix.
	 */
	public static String order_str, orderconcat;
	JSONObject obj;
	ListView orderlist;
	Orderadapter adapter;
	LinearLayout placeorder;
	/**
	 * Backs Orderadapter, whose getCount is its size. Getsubcategoryitem refills it on the main
	 * thread, and Getorderdetails clears it when the server returns status 200.
	 */
	ArrayList<Orderdetail> llist = new ArrayList<Orderdetail>();
	/**
	 * Request parameters shared by both tasks. onPreExecute clears the list and adds the request
	 * fields, then doInBackground appends the two credential pairs.
	 */
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
	SharedPreferences preference;
	Bitmap mIcon11;
	SharedPreferences.Editor edit;
	DbHelper dp;
	TextView repay, headertext, deliveryortakeway;
	Utils check;
	ProgressDialog dia;
	/**
	 * Set by Showrepay or neworder before Getorderdetails runs, because that task reads it in
	 * onPreExecute.
	 */
	String repayorderid;
	ImageView backtomenu;
	LayoutInflater inflater;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}
	Repayandreorder re_reorder;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.orderhistorylistview,
				container, false);

		check = new Utils(getActivity());
		HomeActivity.back=3;
		dia = new ProgressDialog(getActivity());
		preference = getActivity().getSharedPreferences("login",
				getActivity().MODE_PRIVATE);
		edit = preference.edit();
		HomeActivity.loadactionbar("Previous Orders",3);
		dp = new DbHelper(getActivity());
		
		// This assigns the method parameter, which shadows the field. The field that getView uses
		// is set in the Orderadapter constructor.
		inflater=getActivity().getLayoutInflater();
		headertext = (TextView) rootView
				.findViewById(R.id.orderhistoryheading);
		check.setTextviewtypeface(2, headertext);
		orderlist = (ListView) rootView.findViewById(R.id.orderhistorylist);
		re_reorder=new Repayandreorder(getActivity());
		// The history is fetched only when Utils reports a connection. Otherwise an alert is shown
		// and no adapter is ever set, so the list stays empty.
		if (check.hasConnection()) {
			Getsubcategoryitem list = new Getsubcategoryitem();
			list.execute();
		} else
			check.Showalert();
		orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes llist directly. This matches the rows because the adapter
				// builds one row for each llist entry, in the same order.
				order_str = llist.get(position).getOrderid();
				orderconcat = llist.get(position).getOrderprefix();
				edit.putBoolean("ratethenotification", false);
				edit.putString("fromlistorder", order_str);
				// commit writes synchronously, so the three values are stored before
				// orderhistorypage starts.
				edit.putString("fromlistoderconcat", orderconcat);edit.commit();
				Intent o = new Intent(getActivity(), orderhistorypage.class);
				getActivity().startActivity(o);

			}
		});
		return rootView;
	}

	/**
	 * Binds each llist entry to a neworderlistpage row. The row views are kept in adapter fields
	 * that are overwritten on every getView call, so the click listeners capture the position, not
	 * the views.
	 */
	public class Orderadapter extends BaseAdapter {
		private Activity activity;
		DbHelper dp;

		/**
		 * Sets the fragment's inflater field that getView inflates rows with.
		 */
		public Orderadapter(Activity a) {
			activity = a;dp=new DbHelper(activity);inflater = (LayoutInflater) a
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
		}
		TextView orderidnfo, speakername, speakerdesignation, dateinfo, statusdelivered,reorder,viewdetails,hotelname;
		ImageView partnerimage;

		public int getCount() {
			return llist.size();
		}

		/**
		 * Returns the position itself rather than the Orderdetail, so callers must read llist
		 * themselves.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ResourceAsColor")
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View vi = convertView;
			// A recycled row is reused as it is; only a null convertView inflates a new one.
			if (convertView == null)
				vi = inflater.inflate(R.layout.neworderlistpage, null);
			// The view lookups happen only inside this guard. The visibility and listener code
			// after it uses the fields assigned here.
			if (position < llist.size()) {
				orderidnfo = (TextView) vi.findViewById(R.id.orderidnfo);
				dateinfo = (TextView) vi.findViewById(R.id.dateinfo);
				viewdetails=(TextView) vi.findViewById(R.id.viewdetails);
				statusdelivered = (TextView) vi
						.findViewById(R.id.status_delieverd);
				repay = (TextView) vi
						.findViewById(R.id.repay);
				reorder = (TextView) vi
						.findViewById(R.id.reorder);
				hotelname=(TextView)vi.findViewById(R.id.restarant);
				check.setTextviewtypeface(2, dateinfo);
				check.setTextviewtypeface(2, orderidnfo);
				check.setTextviewtypeface(2, viewdetails);
				check.setTextviewtypeface(2, statusdelivered);
				check.setTextviewtypeface(2, repay);
				check.setTextviewtypeface(2, reorder);check.setTextviewtypeface(2, hotelname);
				// The known in-progress statuses are drawn in black. The two compact codes
				// "Readyfordelivery" and "Outfordelivery" are rewritten as spaced text. Any other
				// status is shown as received, in green #2ca501.
				if (llist.get(position).getStatus().equalsIgnoreCase("Pending")) {
					statusdelivered.setTextColor(0xFF000000);
					statusdelivered.setText(llist.get(position).getStatus());//Pending
				} else if (llist.get(position).getStatus().equalsIgnoreCase("Pending")) {
					statusdelivered.setTextColor(0xFF000000);
					statusdelivered.setText(llist.get(position).getStatus());// Pending
				} else if (llist.get(position).getStatus().equalsIgnoreCase("Inprogress")) {
					statusdelivered.setTextColor(0xFF000000);
					statusdelivered.setText(llist.get(position).getStatus());//Inprogress
				} else if (llist.get(position).getStatus().equalsIgnoreCase("Prepared")) {
					statusdelivered.setTextColor(0xFF000000);
					statusdelivered.setText(llist.get(position).getStatus());//Prepared
				} else 	if (llist.get(position).getStatus().equalsIgnoreCase("Readyfordelivery")) {
					statusdelivered.setTextColor(0xFF000000);
					statusdelivered.setText("Ready for delivery");//Ready for Delivery
				} else if (llist.get(position).getStatus().equalsIgnoreCase("Outfordelivery")) {
					statusdelivered.setTextColor(0xFF000000);
					statusdelivered.setText("Out for delivery");//Out for Delivery
				} else {
					statusdelivered.setText(llist.get(position).getStatus());
					statusdelivered.setTextColor(Color.parseColor("#2ca501"));
				}
				
				// The displayed id is the prefix followed by the id, so prefix "ORD" with id "15"
				// shows "ORD15".
				orderidnfo.setText(llist.get(position).getOrderprefix()+ llist.get(position).getOrderid());
				String dateString = llist.get(position).getOrdertime();
				try {
					// Parses the "deliverytime" value as yyyy-MM-dd and reformats it as
					// dd-MMM-yyyy. The month abbreviation follows the device's default locale.
					SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat reformater = new SimpleDateFormat("dd-MMM-yyyy");
					Date Dat = inputFormat.parse(dateString);
					String output = reformater.format(Dat);
					
					
					dateinfo.setText(output + "\n"
							+ llist.get(position).getOrderdate());
				} catch (Exception e) {
					// If parsing fails, the raw time text is shown instead, with the order date
					// still on the second line.
					dateinfo.setText(llist.get(position).getOrdertime()+ "\n" + llist.get(position).getOrderdate());
				}
			}

			// A Pending or Failure transaction offers Repay; any other transaction status offers
			// Reorder. The restaurant check below then decides the final visibility.
			if (llist.get(position).getTransactionstatus().equalsIgnoreCase(
					"Pending")|| llist.get(position).getTransactionstatus().equalsIgnoreCase(
					"Failure")) {
				repay.setVisibility(View.VISIBLE);
				reorder.setVisibility(View.GONE);
			} else {
				repay.setVisibility(View.GONE);
				reorder.setVisibility(View.VISIBLE);
			}
			// Orders from a restaurant other than the stored "res_id" hide both buttons. For the
			// same restaurant, the result is the same as the rule above: Repay only for Pending or
			// Failure, otherwise Reorder only.
			if (!llist.get(position).getRestaurantid().equalsIgnoreCase(preference.getString("res_id", ""))) {
				repay.setVisibility(View.GONE);
				reorder.setVisibility(View.GONE);
			} else  {
				repay.setVisibility(View.VISIBLE);
				reorder.setVisibility(View.VISIBLE);
				if (llist.get(position).getTransactionstatus().equalsIgnoreCase(
						"Pending")|| llist.get(position).getTransactionstatus().equalsIgnoreCase(
						"Failure")){
					repay.setVisibility(View.VISIBLE);
					reorder.setVisibility(View.GONE);
				} else{ 
					repay.setVisibility(View.GONE);
					reorder.setVisibility(View.VISIBLE);
					}
			}
			hotelname.setText(llist.get(position).getRestaurantname());
			// Listeners are reattached on every bind, so a recycled row always acts on the order
			// at its current position.
			repay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Delegates to Repayandreorder with the order id, rather than to this
					// fragment's own Showrepay.
					re_reorder.Showrepay(llist
							.get(position).getOrderid());
					
				}
			});
			
			reorder.setOnClickListener(new View.OnClickListener() {
				              
				@Override
				public void onClick(View v) {
					re_reorder.neworder(llist
							.get(position).getOrderid());
					
				}
			});
			
			return vi;
		}
		
	}
	/**
	 * Asks the user to confirm. On Yes, a non-empty local cart (dp.getallorder) leads to
	 * showcartitem, which asks a second time before clearing it. An empty cart starts
	 * Getorderdetails directly.
	 */
	public void Showrepay(final String orderid) {
		this.repayorderid = orderid;
		AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
		builder1.setTitle("pelletix");
		builder1.setMessage("Do you want repay this order?");builder1.setCancelable(true);
		builder1.setPositiveButton("Yes",
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				if(dp.getallorder().size()>0){
					showcartitem();
				}else{
				Getorderdetails order = new Getorderdetails();
				order.execute();dialog.cancel();}}});
		builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {dialog.cancel();}});
		AlertDialog alert11 = builder1.create();alert11.show();
	}

	/**
	 * On Yes, deletetable empties the local cart before the fetch, so the rebuilt order replaces
	 * the cart's contents instead of merging with them.
	 */
	public void showcartitem() {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
		builder1.setTitle("pelletix");
		builder1.setMessage("Item already available in the cart if you want reorder or repay cart will be automatically cleared?");
		builder1.setCancelable(true);builder1
		.setPositiveButton("Yes",
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dp.deletetable();Getorderdetails order = new Getorderdetails();
				order.execute();dialog.cancel();
			}
		});builder1.setNegativeButton("No",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {dialog.cancel();}});
		AlertDialog alert11 = builder1.create();alert11.show();
	}

	/**
	 * Follows the same flow and the same Getorderdetails request as Showrepay; only the dialog
	 * message differs.
	 */
	public void neworder(final String orderid) {
		this.repayorderid = orderid;
		AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
		builder1.setTitle("pelletix");builder1.setMessage("Do you want reorder?");
		builder1.setCancelable(true);builder1.setPositiveButton("Yes",
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				if(dp.getallorder().size()>0){
					showcartitem();
				}else{
				Getorderdetails order = new Getorderdetails();order.execute();dialog.cancel();}}});
		builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {dialog.cancel();}});
		AlertDialog alert11 = builder1.create();alert11.show();
	}

	/**
	 * Downloads the items of the order in repayorderid and stores them as cart rows through
	 * DbHelper. failed controls the error toast, and filled tells the catch block whether cart
	 * rows and the "repay" flag must be rolled back.
	 */
	class Getorderdetails extends AsyncTask<Void, Void, Void> {
		boolean failed, filled;
		@Override
		protected void onPreExecute() {super.onPreExecute();
			// Request fields are built on the main thread: user_id from the "userid" preference,
			// order_id, and type "get".
			select.clear();select.add(new BasicNameValuePair("user_id",preference.getString("userid", "")));
			select.add(new BasicNameValuePair("order_id", repayorderid));select.add(new BasicNameValuePair("type", "get"));
			dia.setCancelable(false);dia.setMessage("Loading Order List");dia.show();dia.setIndeterminate(true);
		}
		@Override
		protected Void doInBackground(Void... params) {try {
			// The credentials are appended in the background, after the pairs added in
			// onPreExecute.
			select.add(new BasicNameValuePair("PHP_AUTH_USER",Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW",Utils.password_credential));
			obj = json.getjsonmethod(select, Url.repayurl);Log.e("current order", obj.toString());
			// Only status "200" changes anything. Any exception ends the loop; the rows added so
			// far are removed again and an error is shown.
			if(obj!=null){if (obj.getString("status").equalsIgnoreCase("200")) {				
					// The "repay" flag and the order id are stored before any item is parsed, and
					// filled is set, so a later exception undoes them.
					llist.clear();edit.putBoolean("repay", true);
					edit.putString("repayorder", repayorderid);edit.commit();filled = true;
					JSONArray getresult = obj.getJSONArray("resultset");
					// getJSONObject throws if "user_rated_status" is missing, which sends the
					// whole task to the catch block and its rollback.
					JSONObject rated_status = obj.getJSONObject("user_rated_status");
					for (int i = 0; i < getresult.length(); i++) {
						Fooddetails details = new Fooddetails();
					JSONObject getobj = getresult.getJSONObject(i);
					
					details.setItem_image(getobj.getString("item_image"));
					details.setItem_id(getobj.getString("item_id"));
					details.setItem_description(getobj.getString("item_description"));
					details.setItem_name(getobj.getString("item_name"));
					details.setItem_cost(getobj.getString("item_cost"));
					details.setMax_quantity(getobj.getString("max_quantity"));
					details.setItem_quantity(getobj.getString("quantity"));
					details.setFoodtype(getobj.getString("box_or_alacarte"));
					details.setCombo_items(getobj.getString("item_image"));
					details.setCat_id(getobj.getString("cat_id"));
					details.setItem_id(getobj.getString("item_id"));
					details.setCombo_itemcost(getobj.getString("item_cost"));
					details.setComboquantity(getobj.getString("combo_item_ind_quantity"));
					details.setImagefromrepay(getobj.getString("combo_item_image"));
					// The number of pipe-separated box positions chooses the combo helper. For
					// example, "1|2|3" gives 3 and uses threetypecombo, and a count of 1 or 2 also
					// goes there. A combo with more than 6 positions matches no helper and is not
					// stored.
					String[] typeofcombo = getobj.getString("box_position").split("\\|");
					// Only the first pipe segment is kept as the quantity, so "2|2|2" becomes "2".
					details.setItem_quantity(details.getItem_quantity().split("\\|")[0]);
					if (getobj.getString("box_or_alacarte").equalsIgnoreCase("combo")) {
						// Spaces are encoded as %20 so that java.net.URL can open the image
						// address.
						String urldisplay = details.getImagefromrepay().replace(" ", "%20");
						mIcon11 = null;
						// The image is downloaded on this background thread. Any failure is only
						// logged and leaves mIcon11 null, so no combo photo is attached.
						try {InputStream in = new URL(urldisplay).openStream();
						try {mIcon11 = BitmapFactory.decodeStream(in);} finally {in.close();}
						} catch (Exception e) {
							Log.e("Error", String.valueOf(e.getMessage()));e.printStackTrace();
						}if (mIcon11 != null) {ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// The quality argument has no effect because PNG is lossless.
						mIcon11.compress(Bitmap.CompressFormat.PNG, 50, baos);
						byte[] photo = baos.toByteArray();details.setCombophotos(photo);}
						if (typeofcombo.length <= 3) {
							threetypecombo(details);
						} else if (typeofcombo.length <= 4) {
							fourtypecombo(details);
						} else if (typeofcombo.length <= 5) {
							fivetypecombo(details);
						} else if (typeofcombo.length <= 6) {
							sixtypecombo(details);
						}
					}
					// Non-combo items are stored as received; combo items have already been stored
					// by their helper.
					if (!getobj.getString("box_or_alacarte")
							.equalsIgnoreCase("combo")) {
						dp.addorder(details);
					}
					}
				}
			}
		} catch (Exception e) {e.printStackTrace();failed = true;
			// deletetable clears the entire cart table, including items added before the failure,
			// and "repay" is reset to false.
			if (filled) {dp.deletetable();edit.putBoolean("repay", false);edit.commit();}
		} return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {if (dia.isShowing()) {dia.dismiss();}} catch (Exception e) {e.printStackTrace();}
			// A toast appears only on failure; a successful rebuild ends silently with the dialog
			// dismissed.
			if (failed) Toast.makeText(getActivity(), Erromessage.errorstring, 1000).show();
		}
	}

	/**
	 * Loads the user's order history and binds it to the list.
	 */
	class Getsubcategoryitem extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			select.clear();
			select.add(new BasicNameValuePair("user_id", preference
					.getString("userid", "")));
			dia.setMessage(Url.orderlist);
			dia.setCancelable(false);
			dia.show();
			dia.setIndeterminate(true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			select.add(new BasicNameValuePair("PHP_AUTH_USER",
					Utils.username_credential));select.add(new BasicNameValuePair("PHP_AUTH_PW",Utils.password_credential));
			// obj is assigned on the background thread and read in onPostExecute on the main
			// thread.
			obj = json.getjsonmethod(select, Url.getorderurl);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if (obj != null) {
					if (obj.getString("status").equalsIgnoreCase("200")) {
						llist.clear();
						JSONArray getresult = obj.getJSONArray("resultset");
						// The loop walks the resultset backwards, so llist holds the orders in
						// reverse server order: entries a, b, c become c, b, a.
						for (int i = getresult.length() - 1; i >= 0; i--) {
							Orderdetail details = new Orderdetail();
							JSONObject getobj = getresult.getJSONObject(i);
							details.setOrderid(getobj.getString("order_id"));
							details.setOrderdate(getobj
									.getString("delivertydatetime"));
							details.setStatus(getobj.getString("order_status"));
							details.setTransactionstatus(getobj
									.getString("transcation_status"));
							details.setRestaurantid(getobj
									.getString("restaurant_id"));
							details.setRestaurantname(getobj
									.getString("restaurant_name"));
							details.setOrdertime(getobj
									.getString("deliverytime"));
							details.setOrderprefix(getobj
									.getString("order_prefix"));
							llist.add(details);
						}
					} else
						Toast.makeText(getActivity(), "No order history", 1000)
								.show();adapter = new Orderadapter(getActivity());orderlist.setAdapter(adapter);
				} else {
					// A null response shows the error toast, and no adapter is set.
					Toast.makeText(getActivity(), Erromessage.errorstring, 1000).show();
				}
				if (dia.isShowing()) {
					dia.dismiss();
				}
			} catch (Exception e) {
				if (dia.isShowing()) {
					dia.dismiss();
				}Toast.makeText(getActivity(), "No Order History", 1000).show();
				e.printStackTrace();
			}
		}

	}

	/**
	 * Builds a three-part combo cart row. The loop tries "3 type combo1", "3 type combo2" and so
	 * on while dp.getordercheck returns true for the name. Unlike the four-to-six helpers, this
	 * one keeps the caller's quantity and downloaded combo photo.
	 */
	void threetypecombo(Fooddetails food11) {
		ArrayList<String> Foodnamearray = new ArrayList<String>();
		int i = 0;String text = "";
		do {
			i++;text = "3 type combo";text = text + i;Log.e("text", text);
		} while (dp.getordercheck(text));
		// Pipe-separated prices are summed, so "40|30|30" becomes the cost "100.0". A non-numeric
		// segment makes parseFloat throw, and the task's catch then rolls back.
		String[] pricearray = food11.getItem_cost().split("\\|");float pricevalue = 0;
			for (int p = 0; p < pricearray.length; p++) {
				pricevalue = pricevalue + Float.parseFloat(pricearray[p]);
			}
			food11.setItem_cost(String.valueOf(pricevalue));food11.setItem_description("Manual combo");
			food11.setItem_image("7");food11.setBoxid("1");
			food11.setCombodesign("1:2:3");food11.setFoodtype("combo");
			food11.setCombo_fast_alcarte("3 type combo");food11.setFromrepay(true);
			// Pipes in the category and item ids become colons, so "4|7|9" becomes "4:7:9".
			food11.setCat_id(food11.getCat_id().replace("|", ":"));food11.setItem_id(food11.getItem_id().replace("|", ":"));
			// At least three pipe-separated names are required; fewer makes the array access
			// throw, which ends the task through its catch.
			String[] item_names11 = food11.getItem_name().split("\\|");Foodnamearray.add("A | " + item_names11[0]);
			Foodnamearray.add("B | " + item_names11[1]);
			Foodnamearray.add("C | " + item_names11[2]);
			String name = new String();
			// Labelled names are joined with "||" between them and nothing after the last, giving
			// "A | x||B | y||C | z".
			for (int k = 0; k < Foodnamearray.size(); k++) {
				if (k < Foodnamearray.size() - 1) {
					name += Foodnamearray.get(k) + "||";
				} else {
					name += Foodnamearray.get(k);
				}
			}food11.setCombo_itemsname(name);food11.setItem_name(text);dp.addorder(food11);
			//Foodnamearray as A|string,feeddata into local database
		}

		/**
		 * Works like threetypecombo, but with a four-part label, box id "2", design "1:2:3:4",
		 * quantity forced to "1" and four required names.
		 */
		void fourtypecombo(Fooddetails food11) {
			ArrayList<String> Foodnamearray = new ArrayList<String>();
			int i = 0;String text = "";
			do {
				i++;text = "4 type combo";text = text + i;Log.e("text", text);
			} while (dp.getordercheck(text));
			String[] pricearray = food11.getItem_cost().split("\\|");float pricevalue = 0;
				for (int p = 0; p < pricearray.length; p++) {
					pricevalue = pricevalue + Float.parseFloat(pricearray[p]);
				}
				food11.setItem_cost(String.valueOf(pricevalue));food11.setItem_description("Manual combo");
				food11.setItem_image("7");food11.setItem_quantity("1");
				food11.setBoxid("2");food11.setCombodesign("1:2:3:4");
				// Clears any combo photo the caller downloaded, then converts the ids from pipes
				// to colons.
				food11.setFoodtype("combo");food11.setCombo_fast_alcarte("4 type combo");food11.setFromrepay(true);food11.setCombophotos(null);food11.setCat_id(food11.getCat_id().replace("|", ":"));food11.setItem_id(food11.getItem_id().replace("|", ":"));
				String[] item_names11 = food11.getItem_name().split("\\|");
				Foodnamearray.add("A | " + item_names11[0]);
				Foodnamearray.add("B | " + item_names11[1]);
				Foodnamearray.add("C | " + item_names11[2]);
				Foodnamearray.add("D | " + item_names11[3]);
				String name = new String();
				for (int k = 0; k < Foodnamearray.size(); k++) {
					if (k < Foodnamearray.size() - 1) {
						name += Foodnamearray.get(k) + "||";
					} else {
						name += Foodnamearray.get(k);
					}
				}food11.setCombo_itemsname(name);
				food11.setItem_name(text);dp.addorder(food11);
			}

			/**
			 * Works like the other helpers with five parts: box id "3", design "1:2:3:4:5", and
			 * five names labelled A to E.
			 */
			void fivetypecombo(Fooddetails food11) {
				ArrayList<String> Foodnamearray = new ArrayList<String>();int i = 0;
				String text = "";
				// Searches for the first "5 type combo" number for which dp.getordercheck returns
				// false.
				do {i++;text = "5 type combo";text = text + i;Log.e("text", text);} while (dp.getordercheck(text));
				String[] pricearray = food11.getItem_cost().split("\\|");float pricevalue = 0;
					for (int p = 0; p < pricearray.length; p++) {
						pricevalue = pricevalue + Float.parseFloat(pricearray[p]);
					}
					food11.setItem_cost(String.valueOf(pricevalue));food11.setItem_description("Manual combo");
					food11.setItem_image("7");food11.setItem_quantity("1");
					food11.setBoxid("3");food11.setCombodesign("1:2:3:4:5");
					food11.setFoodtype("combo");food11.setCombo_fast_alcarte("5 type combo");food11.setFromrepay(true);
					food11.setCombophotos(null);food11.setCat_id(food11.getCat_id().replace("|", ":"));
					food11.setItem_id(food11.getItem_id().replace("|", ":"));
					String[] item_names11 = food11.getItem_name().split("\\|");Foodnamearray.add("A | " + item_names11[0]);
					Foodnamearray.add("B | " + item_names11[1]);
					Foodnamearray.add("C | " + item_names11[2]);
					Foodnamearray.add("D | " + item_names11[3]);
					Foodnamearray.add("E | " + item_names11[4]);
					String name = new String();
					for (int k = 0; k < Foodnamearray.size(); k++) {
						if (k < Foodnamearray.size() - 1) {
							name += Foodnamearray.get(k) + "||";
						} else {
							name += Foodnamearray.get(k);
						}
					}food11.setCombo_itemsname(name);
					food11.setItem_name(text);dp.addorder(food11);
				}

				/**
				 * Works like the other helpers with six parts: box id "4", design "1:2:3:4:5:6",
				 * and six names labelled A to F.
				 */
				void sixtypecombo(Fooddetails food11) {
					ArrayList<String> Foodnamearray = new ArrayList<String>();
					int i = 0;
					String text = "";
					do {
						i++;text = "6 type combo";text = text + i;
						Log.e("text", text);
					} while (dp.getordercheck(text));
					String[] pricearray = food11.getItem_cost().split("\\|");float pricevalue = 0;
						for (int p = 0; p < pricearray.length; p++) {
							pricevalue = pricevalue + Float.parseFloat(pricearray[p]);
						}
						food11.setItem_cost(String.valueOf(pricevalue));
						food11.setItem_description("Manual combo");
						food11.setItem_image("7");
						food11.setItem_quantity("1");
						food11.setBoxid("4");
						food11.setCombodesign("1:2:3:4:5:6");
						food11.setFoodtype("combo");
						food11.setCombo_fast_alcarte("6 type combo");
						food11.setFromrepay(true);
						food11.setCombophotos(null);
						food11.setCat_id(food11.getCat_id().replace("|", ":"));
						food11.setItem_id(food11.getItem_id().replace("|", ":"));
						// At least six pipe-separated names are required; fewer makes the array
						// access throw into the task's catch.
						String[] item_names11 = food11.getItem_name().split("\\|");
						Foodnamearray.add("A | " + item_names11[0]);
						Foodnamearray.add("B | " + item_names11[1]);
						Foodnamearray.add("C | " + item_names11[2]);
						Foodnamearray.add("D | " + item_names11[3]);
						Foodnamearray.add("E | " + item_names11[4]);
						Foodnamearray.add("F | " + item_names11[5]);
						String name = new String();
						for (int k = 0; k < Foodnamearray.size(); k++) {
							if (k < Foodnamearray.size() - 1) {
								name += Foodnamearray.get(k) + "||";
							} else {
								name += Foodnamearray.get(k);
							}
						}
						food11.setCombo_itemsname(name);
						food11.setItem_name(text);
						dp.addorder(food11);
					}

}
