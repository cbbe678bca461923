package com.pelletix;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Fooddetails;
import com.eltarix.adapter.Customer;
import com.eltarix.adapter.GridViewWithHeaderAndFooter;
import java.util.ArrayList;
import java.util.List;

public class Cartfragment extends Fragment {
	/** Nested Classes to make the adapter */
	public class timeslot extends BaseAdapter {

		ArrayList<String> loadtime;
		private Activity activity;

		LayoutInflater inflater;

		public timeslot(Activity a, ArrayList<String> time) {
			activity = a;
			this.loadtime = time;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return loadtime.size();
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
				vi = inflater.inflate(R.layout.timeslotitem, null);

			if (position < loadtime.size()) {
				TextView timer = (TextView) vi.findViewById(R.id.timeslot);

				timer.setText(loadtime.get(position));

			}

			return vi;
		}

	}

	TextView deliveraddressslot;

	TextView delivertimeslot;
	GridViewWithHeaderAndFooter dosa;

	EditText pin;

	/** Main data stored here */
	public static List<Fooddetails> llist = new ArrayList<Fooddetails>();

	boolean deliver_pressed;
	ProgressDialog dia;
	DbHelper dp;
	SharedPreferences.Editor edit;

	public static String address;

	public static String timeduration;

	/** Saved customer addresses */
	public static ArrayList<Customer> secondaryaddress = new ArrayList<Customer>();
	// Receivers to receive datas from the activity

	BroadcastReceiver brd_time;

	BroadcastReceiver brdd_address;

	ArrayList<String> timeslotarry = new ArrayList<String>();

	public static int address_pos;

	LinearLayout otplay;

	LinearLayout phonenumber_lay;

	EditText fbotpphone;

	BroadcastReceiver messagereceiver;

	public static String selected_landmark;

	public static String selected_useraddress;

	public static String selected_userphone;

	public static String selected_pincode;

	public static String selected_city;

	public static String selected_state;

	public static String selected_country;

	public static String selected_street;

	public static String selected_username;

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dia != null && dia.isShowing()) {
			dia.dismiss();
		}
	}

	// logic to be used to update the individual cell in the Gridview

	private void updateView(int index) {
		View v = dosa.getChildAt(index - dosa.getFirstVisiblePosition());
		if (v != null) {
			ImageView foodimage = (ImageView) v.findViewById(R.id.foodimage);
			TextView itemavailable = (TextView) v
					.findViewById(R.id.itemavailable);
			TextView dishname = (TextView) v.findViewById(R.id.dishname);
			TextView ruppetext = (TextView) v.findViewById(R.id.ruppetext);
			TextView ruppe = (TextView) v.findViewById(R.id.ruppe);
			TextView overallamount = (TextView) v
					.findViewById(R.id.overallamount);
			TextView overallamounttext = (TextView) v
					.findViewById(R.id.overallamounttext);
			TextView offertext = (TextView) v.findViewById(R.id.offertext);
			TextView foodquantity = (TextView) v
					.findViewById(R.id.foodquantity);
			ImageView delete = (ImageView) v.findViewById(R.id.delete);
			ImageView add = (ImageView) v.findViewById(R.id.add);
			ImageView less = (ImageView) v.findViewById(R.id.less);
			ImageView bottom = (ImageView) v.findViewById(R.id.bottom);
			String quantity = foodquantity.getText().toString();
			int quantity_actual = Integer.parseInt(quantity);

			int quantity_selcted = quantity_actual;
			Fooddetails detail = llist.get(index);
			detail.setItem_quantity(quantity_selcted + "");

			llist.set(index, detail);
			dp.updateindividual(llist.get(index));

			float cost_item = Float.parseFloat(llist.get(index)
					.getItem_quantity())
					* Float.parseFloat(llist.get(index).getItem_cost());

			String modifiedti = (int) cost_item + "";

			overallamounttext.setText(modifiedti);

		}
	}

	@Override
	public void onResume() {
		super.onResume();

		MyApplication.getInstance().trackScreenView("Android-Cart");

		if (deliver_pressed && !address.equals("")) {
			deliveraddressslot.setText(address);

		}

		// broadcast receivers to receive data from the activity

		messagereceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context arg0, Intent arg1) {
				pin.setText(arg1.getStringExtra("message"));

			}
		};

		brd_time = new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				delivertimeslot.setText(timeduration);

			}
		};

		IntentFilter filter = new IntentFilter("time");
		getActivity().registerReceiver(brd_time, filter);

		brdd_address = new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				deliveraddressslot.setText(address);

			}
		};

		IntentFilter filter1 = new IntentFilter("address");
		IntentFilter filter3 = new IntentFilter("message");
		getActivity().registerReceiver(messagereceiver, filter3);
		getActivity().registerReceiver(brdd_address, filter1);

	}

	@Override
	public void onPause() {
		super.onPause();

		getActivity().unregisterReceiver(brd_time);
		getActivity().unregisterReceiver(brdd_address);
		getActivity().unregisterReceiver(messagereceiver);

	}

	// logic to show time

	public void showTime(int hour, int min) {
		String am_pm = "";

		if (hour == 0) {
			// If the hour is 0 meaning this is 12 AM(midnight)
			hour += 12;
			am_pm = "AM";
		} else if (hour == 12) {
			// If time is 12 means it is 12 PM(NOON)
			am_pm = "PM";
		} else if (hour > 12) {
			// Greater than 12 means the time comes under the PM section
			hour -= 12;
			am_pm = "PM";
		} else {
			// Anything else comes under the Am sectin
			am_pm = "AM";
		}
		if (min < 10) {
			delivertimeslot.setText(hour + ":" + "0" + min + " " + am_pm);
		} else {
			delivertimeslot.setText(hour + ":" + min + " " + am_pm);
		}

	}

	// logic to show time slot

	public void showtimeslot() {

		// custom dialog
		final Dialog dialog = new Dialog(getActivity());
		new DbHelper(getActivity());
		timeslot load;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.addressslot);
		ListView addressloader = (ListView) dialog
				.findViewById(R.id.loadaddressslot);
		View header = getActivity().getLayoutInflater().inflate(
				R.layout.timeslotheading, null, false);
		TextView headin = (TextView) header.findViewById(R.id.timeslotheadin);
		headin.setText("Choose delivery time slot");
		header.setClickable(false);
		header.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});
		addressloader.addHeaderView(header, null, false);

		load = new timeslot(getActivity(), timeslotarry);

		addressloader.setAdapter(load);

		dialog.show();

		addressloader.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View arg1,
					int pos, long id) {
				// the header takes list position 0
				delivertimeslot.setText(timeslotarry.get(pos - 1));

				dialog.cancel();

			}
		});

	}

	public void showaddress() {

		// custom dialog
		final Dialog dialog = new Dialog(getActivity());
		new DbHelper(getActivity());
		addresslot load;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.addressslot);
		ListView addressloader = (ListView) dialog
				.findViewById(R.id.loadaddressslot);

		LayoutInflater inflator = getActivity().getLayoutInflater();

		View header = inflator.inflate(R.layout.timeslotheading, null, false);
		TextView headin = (TextView) header.findViewById(R.id.timeslotheadin);
		headin.setText("Choose delivery address");
		header.setClickable(false);
		header.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

		View footer = inflator.inflate(R.layout.addnewaddress, null, false);
		TextView add = (TextView) footer.findViewById(R.id.addnewaddress);

		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(getActivity(), addresslayout.class));
				dialog.cancel();
			}
		});

		addressloader.addFooterView(footer, null, false);

		if (secondaryaddress.size() > 0) {
			addressloader.addHeaderView(header, null, false);
		}
		load = new addresslot(getActivity(), secondaryaddress);

		addressloader.setAdapter(load);

		dialog.show();

		addressloader.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View arg1,
					int pos, long id) {
				// the header takes list position 0
				address = secondaryaddress.get(pos - 1).getCustomeraddress();
				address_pos = pos - 1;
				selected_useraddress = secondaryaddress.get(pos - 1)
						.getCustomeraddress();
				selected_userphone = secondaryaddress.get(pos - 1)
						.getCustomerphonenumber();
				selected_pincode = secondaryaddress.get(pos - 1)
						.getCustomerpincode();
				selected_city = secondaryaddress.get(pos - 1).getCustomercity();
				selected_state = secondaryaddress.get(pos - 1)
						.getCustomerstate();
				selected_country = secondaryaddress.get(pos - 1)
						.getCustomercountry();
				selected_landmark = secondaryaddress.get(pos - 1)
						.getCustomerlandmark();
				selected_street = secondaryaddress.get(pos - 1)
						.getCustomerstreet();
				selected_username = secondaryaddress.get(pos - 1)
						.getCustomername();

				edit.putString("cust_address", selected_useraddress);
				edit.putString("cust_phone", selected_userphone);
				edit.putString("cust_pincode", selected_pincode);
				edit.putString("cust_city", selected_city);
				edit.putString("cust_state", selected_state);
				edit.putString("cust_country", selected_country);
				edit.putString("cust_landmark", selected_landmark);
				edit.putString("cust_street", selected_street);
				edit.putString("cust_name", selected_username);
				edit.putBoolean("cust_storedaddress", true);
				edit.commit();
				fbotpphone
						.setText(secondaryaddress.get(pos - 1)
								.getCustomerphonenumber());
				if (otplay.getVisibility() == View.VISIBLE) {
					otplay.setVisibility(View.GONE);
					phonenumber_lay.setVisibility(View.VISIBLE);
				}

				getActivity().sendBroadcast(
						new Intent("address").setPackage(getActivity()
								.getPackageName()));
				dialog.cancel();

			}
		});

	}

}
