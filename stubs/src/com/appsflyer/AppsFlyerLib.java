// Stand-in for the AppsFlyer SDK's com.appsflyer.AppsFlyerLib (ad-attribution service; served versions have no static trackEvent): sends nothing.
package com.appsflyer;

import android.content.Context;

import java.util.Map;

public class AppsFlyerLib {
	public static void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
	}
}
