package com.pelletix;

import android.content.Context;
import android.util.Log;

import com.talnedor.chennai.service.json;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Calls to the push (GCM) server at CommonUtilities.SERVER_URL.
 */
public final class ServerUtilities {

	/**
	 * Tells the push server to drop this device's registration id. GCMIntentService calls it from
	 * its own worker thread, so the request is made directly; the server's reply is not read.
	 */
	static void unregister(Context context, String regId) {
		Log.i(CommonUtilities.TAG, "unregistering device (regId = " + regId + ")");
		ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
		select.add(new BasicNameValuePair("regId", regId));
		select.add(new BasicNameValuePair("type", "unregister"));
		json.getjsonmethod(select, CommonUtilities.SERVER_URL);
	}
}
