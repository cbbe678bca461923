/*
 * Handles GCM callbacks for the app. On registration it saves the registration ID as "gcmid" in
 * the "login" preferences. onMessage parses the "message" extra as JSON, puts its text into a
 * custom notification layout, and picks the tap action from "type". The "rating" and "offer" types
 * also save flags (and order details for rating) in those preferences before posting. The other
 * callbacks log the event and pass a string resource to CommonUtilities.displayMessage.
 */
package com.pelletix;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {
	static int i = 0;
	private static final String TAG = "GCMIntentService";
	String newsid, news_link_push, news_desc_push, newsLaunguage, news_pub_date,
			imageurl;
	String type;
	SharedPreferences preference;
	SharedPreferences.Editor edit;

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		System.out.println(registrationId + "registrationId");
		Log.i(TAG, "Device registered: regId = " + registrationId);
		// commit writes straight away, so the ID is stored before the callback returns.
		context.getSharedPreferences("login", MODE_PRIVATE).edit().putString("gcmid", registrationId).commit();
		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_registered));

	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_unregistered));
		// Tells the server only when the library records the device as registered there.
		if (GCMRegistrar.isRegisteredOnServer(context)) {
			ServerUtilities.unregister(context, registrationId);
		} else {
			Log.i(TAG, "Ignoring unregister callback");
		}
	}

	@Override
	protected void onMessage(Context context, Intent intent) {

		// The extra holds a JSON string; if parsing fails, type stays "" so no type branch matches
		// and the notification has no tap action.
		String message = intent.getExtras().getString("message");
		String type = "";
		RemoteViews remoteViews = new RemoteViews(getPackageName(),
				R.layout.customnotification);
		// Declared outside the try so the rating branch can read the order fields from it.
		JSONObject obj = null;
		try {
			obj = new JSONObject(message);
			type = obj.getString("type");
			String content = obj.getString("message");
			remoteViews.setTextViewText(R.id.text, content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		preference = context.getSharedPreferences("login", MODE_PRIVATE);
		edit = preference.edit();
		Log.e("extras", intent.getExtras().toString());
		NotificationManager mgr = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification note = new Notification(R.drawable.ic_launcher,
				"Pelletix", System.currentTimeMillis());
		note.contentView = remoteViews;
		// Auto-cancel removes the notification once it is tapped.
		note.flags |= Notification.FLAG_AUTO_CANCEL;
		if (type.equalsIgnoreCase("orderplaced")) {
			// When HomeActivity.pushnotification is true, the order notification has no tap
			// target.
			if (HomeActivity.pushnotification == false) {
				PendingIntent i = PendingIntent.getActivity(this, 0, new Intent(
						this, SequentialActivity.class), 0);
				note.contentIntent = i;
			} else {
				note.contentIntent = null;
			}
		} else if (type.equalsIgnoreCase("version")) {
			Intent intent1 = new Intent(Intent.ACTION_VIEW);
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent1.setData(Uri
					.parse("market://details?id=com.pelletix"));
			PendingIntent i = PendingIntent
					.getActivity(this, 0, intent1, 0);
			note.contentIntent = i;
		} else if (type.equalsIgnoreCase("rating")) {
			Intent intent2 = new Intent(this, SequentialActivity.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| 
					Intent.FLAG_ACTIVITY_NEW_TASK);
			// The flag is saved even if an order key is missing: the JSONException is caught, and
			// only the fields read before the failure are kept.
			edit.putBoolean("ratethenotification", true);
			try {
				
				edit.putString("notificationorderid", obj.getString("order_id"));
				edit.putString("notificationorderprefix", obj.getString("order_prefix"));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			edit.commit();
			PendingIntent i = PendingIntent.getActivity(this, 0, intent2, 0);
			note.contentIntent = i;
			
		}else if(type.equalsIgnoreCase("offer")){
			Intent intent2 = new Intent(this, SequentialActivity.class);
			// Clears the existing task, so tapping starts SequentialActivity fresh with the offer
			// flag set.
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			edit.putBoolean("offerfromnotification", true);
			edit.commit();
			PendingIntent i = PendingIntent.getActivity(this, 0, intent2, 0);
			note.contentIntent = i;
		}

		// The ID comes from the current time cut down to an int, so notifications posted in
		// different milliseconds do not replace each other.
		mgr.notify((int) System.currentTimeMillis(), note);
		Log.e("recievemessage", message);
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
		String message = getString(R.string.gcm_deleted, total);
		CommonUtilities.displayMessage(context, message);
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_error, errorId));
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.i(TAG, "Received recoverable error: " + errorId);
		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_recoverable_error, errorId));
		// The base class decides whether to retry.
		return super.onRecoverableError(context, errorId);
	}

}
