/*
 * Keeps one Google Analytics tracker per Target behind a process-wide singleton. initialize must
 * run exactly once before getInstance is called; calling either one out of order throws
 * IllegalStateException. get builds the APP tracker from the app_tracker XML configuration on its
 * first request, then returns the cached instance.
 */
package com.pelletix;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/** Stores the application's analytics tracker(s). */
public final class AnalyticsTrackers {
    /** Identifiers for the application's trackers. */
    public enum Target {
        /** The Global Tracker */
        APP, 
    }

    private static AnalyticsTrackers sInstance;

    /** Creates the singleton instance; trackers are created lazily in get(). */
    public static synchronized void initialize(Context context) {
        if (sInstance != null) {
            throw new IllegalStateException("Extra call to initialize analytics trackers");
        }
        sInstance = new AnalyticsTrackers(context);
    }

    /** Returns the singleton holding the application's trackers. */
    public static synchronized AnalyticsTrackers getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }
        return sInstance;
    }

    private final Map<Target, Tracker> mTrackers = new HashMap<Target, Tracker>();
    private final Context mContext;

    private AnalyticsTrackers(Context context) {
        // Keeping only the application context means the singleton never holds on to an Activity.
        mContext = context.getApplicationContext();
    }

    public synchronized Tracker get(Target target) {
        // Because the method is synchronized, two threads cannot both find the key missing and
        // build two trackers.
        if (!mTrackers.containsKey(target)) {
            switch (target) {
                case APP:
                    Tracker t = GoogleAnalytics.getInstance(mContext).newTracker(R.xml.app_tracker);
                    mTrackers.put(target, t);
                    break;
                    // With APP as the only constant this case is never reached now. An enum value
                    // added later without a case fails here instead of returning null.
                    default:
                        throw new IllegalArgumentException("Unhandled analytics target " + target);
            }
        }
        return mTrackers.get(target);
    }
}
