// Stand-in for Google Maps' com.google.android.gms.maps.model.Marker (map renderer).
package com.google.android.gms.maps.model;

public final class Marker {
	public void showInfoWindow() {
	}
}
