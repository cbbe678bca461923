/*
 * Tells the GCM library's receiver to hand its intents to com.pelletix.GCMIntentService.
 */
package com.pelletix;

import android.content.Context;

public class GCMBroadcastReceiver extends com.google.android.gcm.GCMBroadcastReceiver {
    @Override
    protected String getGCMIntentServiceClassName(Context context) {
        return "com.pelletix.GCMIntentService";
    }
}
