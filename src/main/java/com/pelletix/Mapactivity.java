/*
 * Extends the Listcountries picker: super.onCreate builds the list, the pick handling and the
 * default result, then this code reveals the map view the shared layout holds and puts one titled
 * marker at each location's coordinates.
 */
package com.pelletix;

import android.os.Bundle;
import android.view.View;

import com.brivatro.helper.MyMarker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The delivery locations as markers on a map, above the same list as Listcountries; a pick
 * returns the same extras (request 2).
 */
public class Mapactivity extends Listcountries {
	MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come after super.onCreate, which sets the content view; before it findViewById
		// finds nothing.
		mapView = (MapView) findViewById(R.id.pickermap);
		mapView.setVisibility(View.VISIBLE);
		// MapView needs the activity's lifecycle calls passed on, as onCreate here and the
		// overrides below do.
		mapView.onCreate(savedInstanceState);
		MapsInitializer.initialize(this);
		GoogleMap map = mapView.getMap();
		// getMap may give null; with no locations, get(0) below would throw, so the camera move
		// needs both checks.
		if (map != null && Splash.pincode_fromservice.size() > 0) {
			for (int i = 0; i < Splash.pincode_fromservice.size(); i++) {
				MyMarker marker = Splash.pincode_fromservice.get(i);
				map.addMarker(new MarkerOptions().title(label(marker))
						.position(new LatLng(marker.getmLatitude(), marker.getmLongitude())));
			}
			MyMarker first = Splash.pincode_fromservice.get(0);
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(
					new LatLng(first.getmLatitude(), first.getmLongitude()), 12));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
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
}
