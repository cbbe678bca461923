package com.pelletix;

import android.app.Application;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * The application (android:name in the manifest). It sets up AnalyticsTrackers once and sends
 * the screen views the fragments report in onResume.
 */
public class MyApplication extends Application {
	private static MyApplication mInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		// AnalyticsTrackers may be set up once per process; a host that creates the application
		// again in the same process (as Robolectric does for each test) keeps the first set-up.
		if (mInstance == null)
			AnalyticsTrackers.initialize(this);
		mInstance = this;
	}

	public static synchronized MyApplication getInstance() {
		return mInstance;
	}

	public void trackScreenView(String screenName) {
		Tracker t = AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
		t.setScreenName(screenName);
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
