package com.pelletix;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.brivatro.helper.Alcartemenu;
import com.brivatro.helper.Utils;
import com.dalraria.adapter.Menuadapter;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * À la carte category list over the static TalnedorMenuHomeScreenFragment.cat_main. A row tap
 * opens MenuGrid on that category; MenuGrid's Back (back = 6) returns here.
 */
public class Menulist extends Fragment {
	/** Category id and cat_main index of the last row tapped, read by MenuGrid and Fastmoving. */
	public static String cat_id;
	public static int getpostion;
	ListView list;
	Menuadapter adapter;
	Utils check;
	ProgressDialog dia;
	JSONObject getcategories;
	SharedPreferences preference;
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();

	public Menulist() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.categorylist, container, false);
		HomeActivity.back = 1;
		HomeActivity.loadactionbar("Menu", 0);
		check = new Utils(getActivity());
		dia = new ProgressDialog(getActivity());
		preference = getActivity().getSharedPreferences("login", 0);
		list = (ListView) rootView.findViewById(R.id.categorylist);
		adapter = new Menuadapter(getActivity(), TalnedorMenuHomeScreenFragment.cat_main);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				cat_id = TalnedorMenuHomeScreenFragment.cat_main.get(position).getCategory_id();
				getpostion = position;
				getActivity().getSupportFragmentManager().beginTransaction()
						.replace(R.id.frame_container, new MenuGrid()).commit();
			}
		});
		// The other screens fill cat_main before they open this one; MainActivity does not, so
		// the categories are loaded here when none are held.
		if (TalnedorMenuHomeScreenFragment.cat_main.size() == 0) {
			if (check.hasConnection())
				new Getalcarteservice().execute();
			else
				check.Showalert();
		}
		return rootView;
	}

	class Getalcarteservice extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dia.setMessage(Url.alcarte_message);
			dia.setCancelable(false);
			dia.setIndeterminate(true);
			dia.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			select.clear();
			select.add(new BasicNameValuePair("restaurant_id", preference.getString("res_id", "")));
			select.add(new BasicNameValuePair("type", "getmenu"));
			select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
			getcategories = json.getjsonmethod(select, Url.alcarte_url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (dia.isShowing())
				dia.dismiss();
			try {
				if (getcategories == null)
					Toast.makeText(getActivity(), Erromessage.errorstring, 1000).show();
				else if (getcategories.getString("status").equalsIgnoreCase("200")) {
					JSONArray getcat = getcategories.getJSONArray("resultset");
					for (int i = 0; i < getcat.length(); i++) {
						JSONObject get_cat = getcat.getJSONObject(i);
						Alcartemenu menu = new Alcartemenu();
						menu.setCategory_description(get_cat.getString("category_description"));
						menu.setCategory_id(get_cat.getString("category_id"));
						menu.setCategory_name(get_cat.getString("category_name"));
						menu.setStatus(get_cat.getString("menucategory_status"));
						menu.setCategory_image(get_cat.getString("category_image").replace(" ", "%20"));
						TalnedorMenuHomeScreenFragment.cat_main.add(menu);
					}
					adapter.notifyDataSetChanged();
				} else if (getcategories.getString("status").equalsIgnoreCase("205"))
					check.Showalert_developement();
				else if (getcategories.getString("status").equalsIgnoreCase("401"))
					Toast.makeText(getActivity(),
							"Your current restaurant is inactive please change your delivery location",
							1000).show();
				else
					Toast.makeText(getActivity(), Erromessage.errorstring, 1000).show();
			} catch (Exception e) {
				check.Showalert_developement();
				e.printStackTrace();
			}
		}
	}
}
