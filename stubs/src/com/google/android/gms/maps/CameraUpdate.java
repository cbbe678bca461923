// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdate (map renderer).
package com.google.android.gms.maps;

public final class CameraUpdate {
	CameraUpdate() {
	}
}
