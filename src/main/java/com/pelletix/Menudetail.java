/*
 * Builds the menu screen for one category by showing the name chosen on the home screen and
 * filling a grid with six fixed dish entries through Menudetailadapter. The entries are created in
 * code on every view creation, and each starts at quantity "0". Item clicks are ignored here.
 * While the screen is resumed, a "menunotify" broadcast makes the grid redraw from the same list.
 */
package com.pelletix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.brivatro.helper.Utils;
import com.eltarix.adapter.Fooditem;
import com.eltarix.adapter.Menudetailadapter;

import java.util.ArrayList;

public class Menudetail extends Fragment {
	Utils check;
	TextView menunname;
	BroadcastReceiver recieveupdate;
	GridView dosa;
	Menudetailadapter load;
	/**
	 * Kept as a field and passed to the adapter; it outlives the view, so it is refilled on each
	 * onCreateView.
	 */
	ArrayList<Fooditem> additem=new ArrayList<Fooditem>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Stores 1 in HomeActivity's shared back field, where the payment screen stores 2.
		HomeActivity.back = 1;
		View rootView = inflater.inflate(R.layout.fragment_menu, container, false);
		check = new Utils(getActivity());
		menunname = (TextView) rootView.findViewById(R.id.menuname);
		HomeActivity.loadactionbar("Sampleton Menu", 0);
		dosa = (GridView) rootView.findViewById(R.id.fooditem);
		// Reads HomeFragment's static menuname, so that value has to be set before this fragment
		// is shown.
		menunname.setText(HomeFragment.menuname);
		check.setTextviewtypeface(4, menunname);
		Fooditem item=new Fooditem();
		item.setTitle("Plain Dosa");
		item.setDescription("Golden Brown Crispy rice and lentil pancake glaced with Oil & ghee");
		item.setTime("7.30 AM to 10.30 PM");
		item.setAmount("50.00");  
		item.setQuantity("0");
		// The drawable is a string key handed to the adapter; the last dish reuses key "3".
		item.setDrawable("1");
	
		
		Fooditem item1=new Fooditem();
		item1.setTitle("Wheat Onion Dosa");
		item1.setDescription("Chakki ground whole wheat flour dosa topped with onion & corriander");
		item1.setTime("7.30 AM to 10.30 PM");
		item1.setAmount("69.00"); 
		item1.setDrawable("2");
		item1.setQuantity("0");
		
		Fooditem item2=new Fooditem();
		item2.setTitle("Almond Rawa Masala dosa");
		item2.setDescription("Special rawa dosa laced with crunchy almond flakes stuffed with house special masala");
		item2.setTime("4.15 PM to 10.30 PM");
		item2.setAmount("175.00"); 
		item2.setQuantity("0");
		item2.setDrawable("3");
		
		Fooditem item3=new Fooditem();
		item3.setTitle(" Veettu Dosa - 2 Nos");
		item3.setDescription("Aachi Home stlye Pluffy Dosa");
		item3.setTime("7.30AM to 10.30 PM");
		item3.setAmount("53.00"); 
		item3.setDrawable("4");
		item3.setQuantity("0");
		
		Fooditem item4=new Fooditem();
		item4.setTitle("Ghee Cone Dosa");
		item4.setDescription("Irressistable!!! Aroma of freshly melted Ghee on crispy dosa folded in cone shape");
		item4.setTime(" 7.30 AM to 10.30 PM");
		item4.setAmount("95.00"); 
		item4.setQuantity("0");
		item4.setDrawable("5");
		
		Fooditem item5=new Fooditem();
		item5.setTitle("Rawa Masala dosa");
		item5.setDescription("Special rawa dosa laced with crunchy almond flakes stuffed with house special masala");
		item5.setTime("4.45 PM to 10.30 PM");
		item5.setAmount("150.00"); 
		item5.setQuantity("0");
		item5.setDrawable("3");
		// Cleared first because onCreateView runs again when the user returns to this fragment.
		// Without clearing, the second pass would give the grid 12 entries instead of 6.
		additem.clear();
		additem.add(item);
		additem.add(item1);
		additem.add(item2);
		additem.add(item3);
		additem.add(item4);
		additem.add(item5);
		// A new adapter is built on every view creation over the same list.
		load=new Menudetailadapter(getActivity(), additem);
		dosa.setAdapter(load);
		dosa.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		return rootView;
	}

	public Menudetail() {
		
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public void onDetach() {
		super.onDetach();
	}
	@Override
	public void onResume() {
		super.onResume();
		// A new receiver is created on every resume and stored in the field, so onPause
		// unregisters that exact instance. Registering here and unregistering in onPause keeps at
		// most one registered at a time.
		recieveupdate=new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only redraws the grid. The broadcast carries no data, so the adapter has to
				// already see the changed items.
				load.notifyDataSetChanged();
			}
		};
		IntentFilter filter=new IntentFilter("menunotify");
		getActivity().registerReceiver(recieveupdate, filter);
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// Must pair with the registration in onResume; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		getActivity().unregisterReceiver(recieveupdate);
	}
}
