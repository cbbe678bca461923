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

import com.brivatro.helper.Utils;

import java.util.ArrayList;

/**
 * Picks a city from Splash.listofcountry (request 4 of Splash) and returns its name and id as
 * countryname and countryid.
 */
public class Listofcity extends Activity {
	ListView list;
	TextView title;
	ArrayList<String> names = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locationpicker);
		title = (TextView) findViewById(R.id.screentitle);
		title.setText(R.string.screens_city_title);
		new Utils(this).setTextviewtypeface(5, title);
		list = (ListView) findViewById(R.id.pickerlist);
		for (int i = 0; i < Splash.listofcountry.size(); i++)
			names.add(Splash.listofcountry.get(i).getCountryname());
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("countryname", Splash.listofcountry.get(position).getCountryname());
				data.putExtra("countryid", Splash.listofcountry.get(position).getCountryid());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		// Splash reads the result Intent without a null check, so Back returns one too (with no
		// city, which clears the city field).
		setResult(RESULT_CANCELED, new Intent());
	}
}
