// Stand-in for the Facebook SDK's com.facebook.FacebookSdk (sign-in, share and ad-event service): nothing to set up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	public static void sdkInitialize(Context applicationContext) {
	}
}
