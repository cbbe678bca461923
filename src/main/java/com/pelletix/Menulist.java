package com.pelletix;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalraria.adapter.Menuadapter;

/**
 * À la carte category list over the static TalnedorMenuHomeScreenFragment.cat_main, which the
 * screens that open it fill first. A row tap opens MenuGrid on that category; MenuGrid's Back
 * (back = 6) returns here.
 */
public class Menulist extends Fragment {
	/** Category id and cat_main index of the last row tapped, read by MenuGrid and Fastmoving. */
	public static String cat_id;
	public static int getpostion;
	ListView list;

	public Menulist() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.categorylist, container, false);
		HomeActivity.back = 1;
		HomeActivity.loadactionbar("Menu", 0);
		list = (ListView) rootView.findViewById(R.id.categorylist);
		list.setAdapter(new Menuadapter(getActivity(), TalnedorMenuHomeScreenFragment.cat_main));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				cat_id = TalnedorMenuHomeScreenFragment.cat_main.get(position).getCategory_id();
				getpostion = position;
				getActivity().getSupportFragmentManager().beginTransaction()
						.replace(R.id.frame_container, new MenuGrid()).commit();
			}
		});
		return rootView;
	}
}
