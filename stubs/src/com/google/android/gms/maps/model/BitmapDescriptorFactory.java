// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptorFactory (map renderer).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor();
	}
}
