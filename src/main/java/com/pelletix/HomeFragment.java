/*
 * Shows a grid of eight fixed menu categories under a header and, on a tap, stores the chosen
 * category's display name in the public static menuname and swaps in Menudetail. Each category is
 * a map with a single "itemname" key, handed to LazyAdapter as one list whose order sets the grid
 * order.
 */
package com.pelletix;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.eltarix.adapter.GridViewWithHeaderAndFooter;
import com.eltarix.adapter.LazyAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeFragment extends Fragment {
	
	LazyAdapter adapter;
	GridViewWithHeaderAndFooter menu;
	ArrayList<HashMap<String, String>> menulist = new ArrayList<HashMap<String, String>>();
	/**
	 * Set on each grid tap before Menudetail is shown; it keeps its last value and is null until
	 * the first tap.
	 */
	public static String menuname;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container, false);
		// The order of the adds below is the grid order and must match the position checks in the
		// click listener.
		HashMap<String, String> first = new HashMap<String, String>();
		HomeActivity.back = 0;
		HomeActivity.loadactionbar("Curryleaf Menu", 2);
		first.put("itemname", "THE STAMPER");
		HashMap<String, String> first1 = new HashMap<String, String>();

		first1.put("itemname", "THE SOUTHREN TAWA");
		HashMap<String, String> first2 = new HashMap<String, String>();

		first2.put("itemname", "THE HANDI");
		HashMap<String, String> first3 = new HashMap<String, String>();
		first3.put("itemname", "FROM FARM");
		HashMap<String, String> first4 = new HashMap<String, String>();
		first4.put("itemname", "SANDWICHES");
		HashMap<String, String> first5 = new HashMap<String, String>();
		first5.put("itemname", "SHORT EATS");
		HashMap<String, String> first6 = new HashMap<String, String>();
		first6.put("itemname", "STARTERS");
		HashMap<String, String> first7 = new HashMap<String, String>();
		first7.put("itemname", "SOUPS");
		menulist.add(first);
		menulist.add(first1);
		menulist.add(first2);
		menulist.add(first3);
		menulist.add(first4);
		menulist.add(first5);
		menulist.add(first6);
		menulist.add(first7);
		menu = (GridViewWithHeaderAndFooter)rootView.findViewById(R.id.gridView1);
		LayoutInflater inflater1 = getActivity().getLayoutInflater();

		// Inflated against the grid for layout parameters but not attached, since addHeaderView
		// attaches it.
		View header = inflater1.inflate(R.layout.menuitemheader, menu, false);
		menu.addHeaderView(header);
		adapter = new LazyAdapter(getActivity(), menulist);
		menu.setAdapter(adapter);
		
		
		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				
				// Positions 0 to 7 map to title-case names; any other position leaves menuname at
				// its previous value, yet Menudetail is still opened.
				if(position == 0){
					menuname = "The Stamper";

				}else if(position == 1){
					menuname = "The Southren Tawa";
				}else if(position == 2){
					menuname = "The Handi";

				}else if(position == 3){
					menuname = "From Farm";
				}else if(position == 4){
					menuname = "Sandwiches";
				}else if(position == 5){
					menuname = "Short Eats";
				}else if(position == 6){
					menuname = "Starters";
				}else if(position == 7){
					menuname = "Soups";
				}
				
				Fragment fragment = new Menudetail();
				if (fragment != null) {
					FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
					// Replaces the container's fragment without adding the transaction to the back
					// stack.
					fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
				}
				
				
			}
		});
		
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
}
