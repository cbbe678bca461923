package com.pelletix;

import android.content.Context;
import android.content.Intent;

/**
 * Constants for push registration and a helper that broadcasts text to the UI.
 */
public final class CommonUtilities {

	static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	static final String SERVER_URL = System.getProperty("pelletix.gcmserver", "http://10.0.2.2/gcm_server_php/register.php");
	static final String TAG = "AndroidHive GCM";

	static final String DISPLAY_MESSAGE_ACTION = "com.talvarex.galatta_v2.DISPLAY_MESSAGE";

	static final String EXTRA_MESSAGE = "message";

	/**
	 * Notifies UI to display a message.
	 * 
	 * @param context
	 *            application's context.
	 * @param message
	 *            message to be displayed.
	 */
	static void displayMessage(Context context, String message) {
		// A receiver must register for DISPLAY_MESSAGE_ACTION and read the text under
		// EXTRA_MESSAGE.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
