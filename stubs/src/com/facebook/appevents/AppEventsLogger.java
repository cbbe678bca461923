// Stand-in for the Facebook SDK's com.facebook.appevents.AppEventsLogger (ad-event service): logs nothing to a server.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
	public static void activateApp(Context context) {
	}

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logEvent(String eventName) {
	}
}
