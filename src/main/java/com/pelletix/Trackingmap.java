/*
 * Shows live where an order's delivery boy is. onResume posts poll at once; each run starts a
 * Getdeliveryboy task and schedules itself again 30 seconds later, and onPause removes the pending
 * run, so asking stops while the screen is hidden. Each task fills the shared select list, stores
 * the reply in obj, and on the main thread writes the boy's name and phone, adds a marker and
 * moves the camera there.
 */
package com.pelletix;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import com.brivatro.helper.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Where the delivery boy of an order out for delivery is (extra orderid, from Placeorder). The
 * position is asked from trackdeliveryboy while the screen is shown, every 30 seconds; each
 * answer adds a marker, so the map shows the way so far.
 */
public class Trackingmap extends Activity {
	MapView mapView;
	GoogleMap map;
	TextView boy;
	String orderid;
	SharedPreferences preference;
	JSONObject obj;
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
	Handler handler = new Handler();
	/**
	 * Reschedules right after starting a task, so the 30-second gap is counted from the start of
	 * one request to the next, not from its answer.
	 */
	Runnable poll = new Runnable() {
		@Override
		public void run() {
			new Getdeliveryboy().execute();
			handler.postDelayed(this, 30000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trackingmapscreen);
		preference = getSharedPreferences("login", MODE_PRIVATE);
		// Placeorder's id may carry trailing spaces from the spinner text.
		orderid = getIntent().getStringExtra("orderid").trim();
		Utils check = new Utils(this);
		check.setTextviewtypeface(5, (TextView) findViewById(R.id.screentitle));
		boy = (TextView) findViewById(R.id.trackingboy);
		check.setTextviewtypeface(2, boy);
		mapView = (MapView) findViewById(R.id.trackingmap);
		mapView.onCreate(savedInstanceState);
		MapsInitializer.initialize(this);
		// May be null; the reply handler then still shows the name and phone but draws nothing.
		map = mapView.getMap();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// post rather than postDelayed, so the first answer comes without a 30-second wait.
		handler.post(poll);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only cancels the next scheduled run; a task already started still delivers its answer.
		handler.removeCallbacks(poll);
		Utils.isAppIsInBackground(getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
	}

	class Getdeliveryboy extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// The list is a field reused by every poll; without clearing, each request would carry
			// the pairs of all earlier ones.
			select.clear();
			select.add(new BasicNameValuePair("order_id", orderid));
			select.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));
			select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
			obj = json.getjsonmethod(select, Url.deliveryboyurl);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// A null reply, any status but 200, or a missing or unparsable field all end in
				// the unavailable text; markers already drawn stay on the map.
				if (obj != null && obj.getString("status").equalsIgnoreCase("200")) {
					JSONObject position = obj.getJSONObject("resultset");
					LatLng at = new LatLng(Double.parseDouble(position.getString("latitude")),
							Double.parseDouble(position.getString("longitude")));
					boy.setText(position.getString("name") + "  " + position.getString("phone"));
					if (map != null) {
						map.addMarker(new MarkerOptions().title(position.getString("name")).position(at));
						map.moveCamera(CameraUpdateFactory.newLatLngZoom(at, 15));
					}
				} else
					boy.setText(R.string.screens_tracking_unavailable);
			} catch (Exception e) {
				boy.setText(R.string.screens_tracking_unavailable);
				e.printStackTrace();
			}
		}
	}
}
