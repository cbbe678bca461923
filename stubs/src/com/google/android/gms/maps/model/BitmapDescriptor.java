// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor (map renderer).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
	BitmapDescriptor() {
	}
}
