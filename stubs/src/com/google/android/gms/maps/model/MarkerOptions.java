// Stand-in for Google Maps' com.google.android.gms.maps.model.MarkerOptions (map renderer).
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public MarkerOptions title(String title) {
		return this;
	}

	public MarkerOptions position(LatLng position) {
		return this;
	}
}
