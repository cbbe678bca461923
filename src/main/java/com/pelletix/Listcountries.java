package com.pelletix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivatro.helper.MyMarker;
import com.brivatro.helper.Utils;

import java.util.ArrayList;

/**
 * Picks a delivery location (despite the name, not a country) from Splash.pincode_fromservice,
 * which the caller has loaded for the chosen city. Request 3 of Splash, Registrationformactivity
 * and Fbotp; Selectuser opens it without a result and shows selectitem on resume.
 */
public class Listcountries extends Activity {
	/** Label of the last location picked, "pincode-area". */
	public static String selectitem;
	ListView list;
	TextView title;
	ArrayList<String> labels = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locationpicker);
		title = (TextView) findViewById(R.id.screentitle);
		new Utils(this).setTextviewtypeface(5, title);
		list = (ListView) findViewById(R.id.pickerlist);
		for (int i = 0; i < Splash.pincode_fromservice.size(); i++)
			labels.add(label(Splash.pincode_fromservice.get(i)));
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pick(position);
			}
		});
		// Back returns an Intent without MESSAGE: Splash reads the extras without a null check
		// and takes a value only when MESSAGE is present.
		setResult(RESULT_CANCELED, new Intent().putExtras(new Bundle()));
	}

	/** Same "pincode-area" form as the res_pincodes entries; Fbotp splits it on "-". */
	static String label(MyMarker marker) {
		return marker.getmLabel() + "-" + marker.getAreaname();
	}

	/**
	 * Returns the label (MESSAGE), the restaurant's address and the pincode. The callers store
	 * Splash.restaurantid as res_id and filter pincode_fromservice with it, so it is set here.
	 */
	void pick(int position) {
		MyMarker marker = Splash.pincode_fromservice.get(position);
		Splash.restaurantid = marker.getRestaurantid();
		selectitem = labels.get(position);
		Intent data = new Intent();
		data.putExtra("MESSAGE", selectitem);
		data.putExtra("address", marker.getRestaurantaddress());
		data.putExtra("pincode", marker.getmLabel());
		setResult(RESULT_OK, data);
		finish();
	}
}
