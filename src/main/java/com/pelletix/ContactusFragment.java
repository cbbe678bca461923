/*
 * Shows a map screen with one fixed marker titled "Shop" and forwards the fragment's lifecycle
 * events to the embedded MapView. When getMap returns a map, onCreateView disables the location
 * button and zoom controls, turns on the my-location layer and centres the camera on the marker at
 * zoom 15. The static HomeActivity.pushnotification flag is set true on each resume and false on
 * destroy.
 */
package com.pelletix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.brivatro.helper.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class ContactusFragment extends Fragment {

	LocationManager locationManager;

	GoogleMap mGoogleMap = null;
	MapView mapView;
	Utils check;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.contactus, container, false);
		// setStatusBarColor exists only from API 21, and the colour takes effect only with
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			Window window = getActivity().getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.orangae));
		}

		mapView = (MapView) rootView.findViewById(R.id.map);
		
		HomeActivity.loadactionbar("Contact us", 5);
		check = new Utils(getActivity());
		// MapView needs its lifecycle forwarded: onCreate here, then onResume, onPause, onDestroy
		// and onLowMemory below.
		mapView.onCreate(savedInstanceState);
		HomeActivity.back = 5;

		// Initializes the Maps library so CameraUpdateFactory and BitmapDescriptorFactory can be
		// used below.
		MapsInitializer.initialize(getActivity());
		locationManager = (LocationManager) getActivity().getSystemService(
				Context.LOCATION_SERVICE);
		if (mapView != null) {
			mGoogleMap = mapView.getMap();

			// When getMap returns null, the screen keeps a bare MapView with no camera move and no
			// marker.
			if (mGoogleMap != null) {
				mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
				mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
				mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
				LatLng sydney = new LatLng(13.05124, 80.212185);
				mGoogleMap.setMyLocationEnabled(true);
				mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney,
						15));
				// showInfoWindow opens the marker's title bubble at once instead of waiting for a
				// tap.
				mGoogleMap.addMarker(new MarkerOptions().icon(
						BitmapDescriptorFactory
								.fromResource(R.drawable.address)).title(
						"Shop").position(sydney)).showInfoWindow();
			}
		}

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		HomeActivity.pushnotification = false;
	}

	@Override
	public void onResume() {
		mapView.onResume();
		HomeActivity.pushnotification = true;
		super.onResume();
	}

	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
	}

}
