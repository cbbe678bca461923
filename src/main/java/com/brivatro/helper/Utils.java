/*
 * Binds UI and device helpers to one Activity. The constructor loads the "login" preferences, an
 * ImageLoader, a DbHelper and eleven asset typefaces, and the set*typeface methods hand these out
 * by index. Dialog builders show fixed or given messages. The cart picker writes to DbHelper,
 * broadcasts "menunotify" and refreshes the badge. The time and address pickers write the chosen
 * row into static Cartfragment fields, then broadcast "time" or "address". Showexit's "Yes" button
 * runs Logout, which posts to Url.logout and, on status "200", wipes preferences and tables and
 * finishes the activity.
 */
package com.brivatro.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltarix.adapter.Customer;
import com.pelletix.Cartfragment;
import com.pelletix.HomeActivity;
import com.pelletix.R;
import com.pelletix.addresslayout;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import imageloader.ImageLoader;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Utils {
	/**
	 * ctx and act are the same Activity; ctx serves plain Context calls, act the calls that need
	 * an Activity such as finish, getLayoutInflater and startActivity.
	 */
	Context ctx;
	Activity act;
	/**
	 * The "login" preferences file; edit is the single editor that ratethisapp commits through.
	 */
	SharedPreferences preference;
	Editor edit;
	/**
	 * Shared by Showalert, Showalert_developement, Showexit and showalertcartempty, and each call
	 * overwrites it. Their click listeners read this field when tapped, so they act on whichever
	 * of these dialogs was built last.
	 */
	private Dialog dialog;
	private TextView titletext;
	private TextView contenttext;
	private TextView negativebuttontext;
	private TextView postivebuttontext;
	/**
	 * Holds the response from Logout; it is written on the background thread and read in
	 * onPostExecute.
	 */
	JSONObject obj;
	boolean reachable;
	/**
	 * Loaded once in the constructor; setTextviewtypeface maps indices 0 to 10 onto these fields.
	 */
	Typeface Fontstyle_myridblack;
	Typeface Fontstyle_myriabold;
	Typeface Fonstyle_myriaregular;
	Typeface Fonstyle_vaniregular;
	Typeface Fonstyle_vanibold;
	Typeface Fontstyle_typewriter;
	Typeface Fontstyle_light;
	Typeface semibold;
	Typeface referfriend;
	Typeface fontstyle_awesome;
	Typeface fontstyle_combo;
	ImageLoader loader;
	/**
	 * Sent with the logout request as the PHP_AUTH_USER and PHP_AUTH_PW form fields.
	 */
	public static String username_credential = "pelletix";
	public static String password_credential = "YOUR_AUTH_PASSWORD";
	/**
	 * The instance DbHelper that cartsize reads; several methods create their own local DbHelper
	 * instead.
	 */
	DbHelper dp;

	/**
	 * Takes an Activity rather than a Context because later methods finish it, inflate with it and
	 * start activities from it. Every font is read here once so the typeface setters only assign
	 * references.
	 */
	public Utils(Activity ctxt) {
		this.ctx = ctxt;
		this.act = ctxt;
		preference = act.getSharedPreferences("login", Context.MODE_PRIVATE);
		edit = preference.edit();
		loader = new ImageLoader(act);
		dp = new DbHelper(act);
		Fontstyle_myridblack = Typeface.createFromAsset(act.getAssets(),
				"fonts/MyriadPro-Black.otf");
		Fontstyle_myriabold = Typeface.createFromAsset(act.getAssets(),
				"fonts/MyriadPro-Bold.otf");
		Fonstyle_myriaregular = Typeface.createFromAsset(act.getAssets(),
				"fonts/MyriadPro-Regular.otf");
		Fonstyle_vaniregular = Typeface.createFromAsset(act.getAssets(),
				"fonts/Vani.ttf");
		Fonstyle_vanibold = Typeface.createFromAsset(act.getAssets(),
				"fonts/Vanib.ttf");
		Fontstyle_typewriter = Typeface.createFromAsset(act.getAssets(),
				"fonts/Fonarto.otf");
		Fontstyle_light = Typeface.createFromAsset(act.getAssets(),
				"fonts/MyriadPro-Light.otf");
		semibold = Typeface.createFromAsset(act.getAssets(),
				"fonts/MyriadPro-Semibold.otf");
		referfriend = Typeface.createFromAsset(act.getAssets(),
				"fonts/referfriend.otf");
		fontstyle_awesome = Typeface.createFromAsset(act.getAssets(),
				"fonts/awesome.ttf");
		fontstyle_combo = Typeface.createFromAsset(act.getAssets(),
				"fonts/waltographUI.ttf");

	}

	/** To check network connectivity */

	public boolean hasConnection() {
		// Checks Wi-Fi, then mobile, then the active network, and returns true at the first one
		// that is connected. The null checks matter because getNetworkInfo returns null for a
		// network type the device lacks. The result is false only when all three are null or
		// disconnected.
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo wifiNetwork = cm
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetwork != null && wifiNetwork.isConnected()) {
			return true;
		}

		NetworkInfo mobileNetwork = cm
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileNetwork != null && mobileNetwork.isConnected()) {
			return true;
		}

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {
			return true;
		}

		return false;
	}

	/** For displaying custom dialog */

	public void Showalert() {
		// Shows the network-error message in the customdialogios layout with a single "Ok" button.
		// Any exception is swallowed, so a failure just means no dialog appears.
		try {
			String content;
			String postive;
			String neagtive;
			boolean value;
			content = ctx.getResources().getString(R.string.networkconnection);
			postive = "Ok";
			neagtive = "";
			// True hides the negative button below, leaving only "Ok".
			value = true;
			dialog = new Dialog(ctx);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.customdialogios);
			dialog.setCancelable(false);
			// A ColorDrawable of 0 is fully transparent, so only the layout's own background
			// shows.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			titletext = (TextView) dialog.findViewById(R.id.barottastext);
			contenttext = (TextView) dialog.findViewById(R.id.contenttext);
			negativebuttontext = (TextView) dialog
					.findViewById(R.id.negativebutton);
			postivebuttontext = (TextView) dialog
					.findViewById(R.id.postivebutton);
			// These fonts are re-read from assets on each call instead of reusing the fields
			// loaded in the constructor.
			Typeface tf = Typeface.createFromAsset(ctx.getAssets(),
					"fonts/MyriadPro-Regular.otf");
			Typeface tf2 = Typeface.createFromAsset(ctx.getAssets(),
					"fonts/MyriadPro-Semibold.otf");
			if (value == true) {
				negativebuttontext.setVisibility(View.GONE);
			} else {
				negativebuttontext.setVisibility(View.VISIBLE);
			}

			contenttext.setText(content);
			postivebuttontext.setText(postive);
			negativebuttontext.setText(neagtive);
			titletext.setTypeface(tf2);
			contenttext.setTypeface(tf);
			negativebuttontext.setTypeface(tf);
			postivebuttontext.setTypeface(tf);

			dialog.show();
			negativebuttontext.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			postivebuttontext.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
		} catch (Exception e) {
		}
	}

	/** For displaying the "check back soon" dialog */

	public void Showalert_developement() {
		// Same build as Showalert, but with the fixed "Check back soon" text; exceptions are
		// likewise swallowed.
		try {
			String content;
			String postive;
			String neagtive;
			boolean value;
			content = "Check back soon";
			postive = "Ok";
			neagtive = "";
			value = true;
			dialog = new Dialog(ctx);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.customdialogios);
			dialog.setCancelable(false);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			titletext = (TextView) dialog.findViewById(R.id.barottastext);
			contenttext = (TextView) dialog.findViewById(R.id.contenttext);
			negativebuttontext = (TextView) dialog
					.findViewById(R.id.negativebutton);
			postivebuttontext = (TextView) dialog
					.findViewById(R.id.postivebutton);
			Typeface tf = Typeface.createFromAsset(ctx.getAssets(),
					"fonts/MyriadPro-Regular.otf");
			Typeface tf2 = Typeface.createFromAsset(ctx.getAssets(),
					"fonts/MyriadPro-Semibold.otf");
			if (value == true) {
				negativebuttontext.setVisibility(View.GONE);
			} else {
				negativebuttontext.setVisibility(View.VISIBLE);
			}

			contenttext.setText(content);
			postivebuttontext.setText(postive);
			negativebuttontext.setText(neagtive);
			titletext.setTypeface(tf2);
			contenttext.setTypeface(tf);
			negativebuttontext.setTypeface(tf);
			postivebuttontext.setTypeface(tf);

			dialog.show();
			negativebuttontext.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			postivebuttontext.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Builds a standard AlertDialog with an OK button that only closes it, then centres its
	 * message and title.
	 */
	public void Showalert_closed() {

		AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
		alert.setTitle("Restaurant Closed");
		alert.setMessage("Restauran closed ");

		alert.setPositiveButton("OK", null);
		// show() comes first because the dialog's message and title views exist only once it has
		// been created.
		AlertDialog dialog = alert.show();
		TextView messageText = (TextView) dialog
				.findViewById(android.R.id.message);

		messageText.setGravity(Gravity.CENTER);
		// "alertTitle" is not in the public android.R.id, so it is looked up by name at runtime.
		// The null check leaves the title alone when no such view is found.
		int alertTitleId = ctx.getResources().getIdentifier("alertTitle", "id",
				"android");
		TextView alertTitle = (TextView) dialog.findViewById(alertTitleId);
		if (alertTitle != null) {
			alertTitle.setGravity(Gravity.CENTER);
		}
		dialog.show();

	}

	/**
	 * Same pattern as Showalert_closed, with a payment-success message.
	 */
	public void Showalert_pay() {

		AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
		alert.setTitle("Payment");
		alert.setMessage("Payment successful");

		alert.setPositiveButton("OK", null);
		AlertDialog dialog = alert.show();
		TextView messageText = (TextView) dialog
				.findViewById(android.R.id.message);

		messageText.setGravity(Gravity.CENTER);
		int alertTitleId = ctx.getResources().getIdentifier("alertTitle", "id",
				"android");
		TextView alertTitle = (TextView) dialog.findViewById(alertTitleId);
		if (alertTitle != null) {
			alertTitle.setGravity(Gravity.CENTER);
		}
		dialog.show();

	}

	/**
	 * Same centred AlertDialog pattern, with the submission message.
	 */
	public void Showalert1() {

		AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
		alert.setTitle("App Submitted");
		alert.setMessage("Your App is  Successfully Submitted..");

		alert.setPositiveButton("OK", null);
		AlertDialog dialog = alert.show();
		TextView messageText = (TextView) dialog
				.findViewById(android.R.id.message);

		messageText.setGravity(Gravity.CENTER);
		int alertTitleId = ctx.getResources().getIdentifier("alertTitle", "id",
				"android");
		TextView alertTitle = (TextView) dialog.findViewById(alertTitleId);
		if (alertTitle != null) {
			alertTitle.setGravity(Gravity.CENTER);
		}
		dialog.show();

	}

	/** FOR SHOWING EXIT APP ALERT BOX */

	public void Showexit() {
		// value is false, so both "Yes" and "No" stay visible.
		String title;
		String content;
		String postive;
		String neagtive;

		boolean value;
		title = ctx.getResources().getString(R.string.app_name);
		content = ctx.getResources().getString(R.string.exit);
		postive = "Yes";
		neagtive = "No";
		value = false;
		dialog = new Dialog(ctx);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialogios);
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		titletext = (TextView) dialog.findViewById(R.id.barottastext);
		contenttext = (TextView) dialog.findViewById(R.id.contenttext);
		negativebuttontext = (TextView) dialog.findViewById(R.id.negativebutton);
		postivebuttontext = (TextView) dialog.findViewById(R.id.postivebutton);
		Typeface tf = Typeface.createFromAsset(ctx.getAssets(),
				"fonts/MyriadPro-Regular.otf");
		Typeface tf2 = Typeface.createFromAsset(ctx.getAssets(),
				"fonts/MyriadPro-Semibold.otf");
		if (value == true) {
			negativebuttontext.setVisibility(View.GONE);
		} else {
			negativebuttontext.setVisibility(View.VISIBLE);
		}

		contenttext.setText(content);
		postivebuttontext.setText(postive);
		negativebuttontext.setText(neagtive);
		titletext.setTypeface(tf2);
		contenttext.setTypeface(tf);
		negativebuttontext.setTypeface(tf);
		postivebuttontext.setTypeface(tf);

		dialog.show();
		// "No" closes the dialog and finishes the host activity.
		negativebuttontext.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
				act.finish();
			}
		});
		// "Yes" starts Logout only when a connection exists. Offline, it dismisses first because
		// Showalert reassigns the shared dialog field, which would leave this dialog with no
		// reference to dismiss it through.
		postivebuttontext.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
			
				if (hasConnection()) {
					new Logout().execute();
					dialog.cancel();
					dialog.dismiss();
				} else {
					dialog.dismiss();
					Showalert();
				}
			}
		});
	}

	/** For setting font for edit text */
	public void setEdittexttypeface(int fno, EditText v) {
		// Indices 0 to 4 map to Myriad Black, Bold, Regular, then Vani regular and bold; any other
		// value leaves the view's typeface unchanged.
		if (fno == 0) {
			v.setTypeface(Fontstyle_myridblack);
		} else if (fno == 1) {
			v.setTypeface(Fontstyle_myriabold);
		} else if (fno == 2) {
			v.setTypeface(Fonstyle_myriaregular);
		} else if (fno == 3) {
			v.setTypeface(Fonstyle_vaniregular);
		} else if (fno == 4) {
			v.setTypeface(Fonstyle_vanibold);
		}
	}

	/** For setting font for text view */
	public void setTextviewtypeface(int fno, TextView v) {
		// Index table: 0 to 4 as in setEdittexttypeface, 5 typewriter, 6 light, 7 semibold, 8
		// awesome, 9 combo, 10 referfriend; other values change nothing.
		if (fno == 0) {
			v.setTypeface(Fontstyle_myridblack);
		} else if (fno == 1) {
			v.setTypeface(Fontstyle_myriabold);
		} else if (fno == 2) {
			v.setTypeface(Fonstyle_myriaregular);
		} else if (fno == 3) {
			v.setTypeface(Fonstyle_vaniregular);
		} else if (fno == 4) {
			v.setTypeface(Fonstyle_vanibold);
		} else if (fno == 5) {
			v.setTypeface(Fontstyle_typewriter);
		} else if (fno == 6) {
			v.setTypeface(Fontstyle_light);
		} else if (fno == 7) {
			v.setTypeface(semibold);
		} else if (fno == 8) {
			v.setTypeface(fontstyle_awesome);
		} else if (fno == 9) {
			v.setTypeface(fontstyle_combo);
		} else if (fno == 10) {
			v.setTypeface(referfriend);
		}
	}

	/** For setting font for button */
	public void setButtontypeface(int fno, Button v) {
		// Only indices 0, 1 and 2 are handled here; any other value leaves the button's font as it
		// is.
		if (fno == 0) {
			v.setTypeface(Fontstyle_myridblack);
		}

		else if (fno == 1) {
			v.setTypeface(Fontstyle_myriabold);
		} else if (fno == 2) {
			v.setTypeface(Fonstyle_myriaregular);
		}
	}

	/** Create a new image by scaling and cropping */
	public static Bitmap scaleCenterCrop(Bitmap source, int newHeight,
			int newWidth) {
		// Height comes before width in the parameters. Example: a 100x400 source cropped to
		// 100x100 gives xScale 1, yScale 0.25, so scale is 1. The offsets are dx = 0 and dy = (100
		// - 400) / 3 = -100, which trims 100 px from the top and 200 px from the bottom.
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();

		// Compute the scaling factors to fit the new height and width,
		// respectively.
		// To cover the final image, the final scaling will be the bigger
		// of these two.
		float xScale = (float) newWidth / sourceWidth;
		float yScale = (float) newHeight / sourceHeight;
		float scale = Math.max(xScale, yScale);

		// Now get the size of the source bitmap when scaled
		float scaledWidth = scale * sourceWidth;
		float scaledHeight = scale * sourceHeight;

		// Upper left offset: centered horizontally, a third of the overflow
		// cropped from the top vertically
		float dx = (newWidth - scaledWidth) / 2;
		// Horizontal example: a 200x100 source into 100x100 gives scale 1.0 and dx = (100 - 200) /
		// 2 = -50, an even 50 px off each side.
		float dy = (newHeight - scaledHeight) / 3;

		// Now we create the output bitmap;
		Bitmap dest = Bitmap.createBitmap(newWidth, newHeight,
				source.getConfig());

		// Now draw the original source to the output bitmap.
		Canvas canvas = new Canvas(dest);
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		matrix.postTranslate(dx, dy);
		canvas.drawBitmap(source, matrix, null);

		return dest;

	}

	/** To validate email address */

	public static final boolean isValidEmail(CharSequence target) {
		// Null returns false. Otherwise the whole sequence must match Patterns.EMAIL_ADDRESS; a
		// partial match is not enough, so an empty string is rejected.
		if (target == null) {
			return false;
		} else {
			return android.util.Patterns.EMAIL_ADDRESS.matcher(target)
					.matches();

		}
	}

	/** FOR SHOWING THE MESSAGES USING TOAST */

	public void showtoast(String message) {
		// Shown against act, the Activity, not the application context.
		Toast.makeText(act, message, 1000).show();

	}

	/**
	 * Same AlertDialog pattern as the other fixed alerts, but the message and title are
	 * left-aligned instead of centred.
	 */
	public void Showalert2() {

		AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
		alert.setTitle("Pelletix ");
		alert.setMessage("Your cart is empty. Please add items.");

		alert.setPositiveButton("OK", null);
		AlertDialog dialog = alert.show();
		TextView messageText = (TextView) dialog
				.findViewById(android.R.id.message);

		messageText.setGravity(Gravity.LEFT);
		int alertTitleId = ctx.getResources().getIdentifier("alertTitle", "id",
				"android");
		TextView alertTitle = (TextView) dialog.findViewById(alertTitleId);
		if (alertTitle != null) {
			alertTitle.setGravity(Gravity.LEFT);
		}
		dialog.show();

	}

	/** FOR GETTING LOCAL IP ADDRESS OF ANDROID DEVICE */

	public String getLocalIpAddress() {
		// Walks every interface and each of its addresses in enumeration order and returns the
		// first non-loopback one. It may be IPv4 or IPv6 depending on that order. Returns null
		// when none is found or when listing the interfaces throws SocketException.
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {

						String ip = inetAddress.getHostAddress();
						Log.e("***** IP=", ip);
						return ip;
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("***** IP=", ex.toString());
		}
		return null;
	}

	/**
	 * Same centred AlertDialog pattern, with a long registration message.
	 */
	public void Showalert3() {

		AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
		alert.setTitle("Submitted");
		alert.setMessage("Thank you. We have received your registration details for "
				+ "GMASA and only the payment process is pending. A member of our team will be contacting you shortly for the same.");

		alert.setPositiveButton("OK", null);
		AlertDialog dialog = alert.show();
		TextView messageText = (TextView) dialog
				.findViewById(android.R.id.message);

		messageText.setGravity(Gravity.CENTER);
		int alertTitleId = ctx.getResources().getIdentifier("alertTitle", "id",
				"android");
		TextView alertTitle = (TextView) dialog.findViewById(alertTitleId);
		if (alertTitle != null) {
			alertTitle.setGravity(Gravity.CENTER);
		}
		dialog.show();

	}

	/** To Show alert dialog for adding items to cart */

	public void showalert4(final Fooddetails item) {


		// Quantity picker for one Fooddetails. The count is prefilled from the database when the
		// item is already ordered, otherwise it keeps the layout's initial text. The plus and
		// minus buttons edit only that text; nothing is stored until addtocart is tapped.
		Dialog dialog = new Dialog(ctx);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.addcartalert);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		dialog.show();
		ImageView foodimage = (ImageView) dialog.findViewById(R.id.foodimage);
		Log.e("imagename", "" + item.getItem_image());
		loader.DisplayImage(item.getItem_image(), foodimage, false);
		final ImageView less = (ImageView) dialog.findViewById(R.id.less);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView description = (TextView) dialog
				.findViewById(R.id.description);
		TextView amount = (TextView) dialog.findViewById(R.id.amount);
		TextView time = (TextView) dialog.findViewById(R.id.time);
		title.setText(item.getItem_name());
		description.setText(item.getItem_description());
		amount.setText(item.getItem_cost());
		final ImageView add = (ImageView) dialog.findViewById(R.id.add);
		final TextView foodquantity = (TextView) dialog.findViewById(R.id.itemincrease);
		setTextviewtypeface(0, title);
		setTextviewtypeface(2, description);
		setTextviewtypeface(0, amount);
		setTextviewtypeface(2, time);
		setTextviewtypeface(0, foodquantity);
		ImageView declineButton = (ImageView) dialog
				.findViewById(R.id.closedialog);
		final ImageView addtocart = (ImageView) dialog
				.findViewById(R.id.addtocart);
		// A local DbHelper that shadows the dp field for the rest of this method and its
		// listeners.
		final DbHelper dp = new DbHelper(ctx);
		// getorder(item) is used here and in the click handler as the test for whether the item
		// already has a row.
		if(dp.getorder(item))
		{
			foodquantity.setText(""+dp.getquantityorder(item.getItem_name()));
		}
		addtocart.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// modify is the same object as item, not a copy, so the caller's Fooddetails also
				// ends up with the new quantity.
				Fooddetails modify = item;
				modify.setItem_quantity(foodquantity.getText().toString());
				// The row is inserted on the first add and updated afterwards, so repeated taps
				// never create duplicate rows.
				if (!dp.getorder(item)) {
					dp.addorder(modify);
				} else {
					dp.updateindividual(modify);
				}
				Intent i = new Intent("menunotify");		
				ctx.sendBroadcast(i);
				// The badge shows the summed quantities across rows.
				cartsize(HomeActivity.cartsize);
				dialog.dismiss();
			}
		});
		declineButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		add.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Integer.parseInt needs the text to be a whole number, so the shown quantity must
				// stay digits only.
				int lessquantity = Integer.parseInt(foodquantity.getText()
						.toString());
				lessquantity = lessquantity + 1;
				foodquantity.setText("" + lessquantity);
			}

		});
		less.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int lessquantity = Integer.parseInt(foodquantity.getText()
						.toString());
				// Keeps the quantity at 1 or more: at 1 a tap on minus does nothing.
				if(lessquantity>1){
				lessquantity = lessquantity - 1;
				foodquantity.setText("" + lessquantity);
				}
			}
		});
	}

	/** TO GET ROUNDED IMAGES */

	public Bitmap getRoundedTopLeftCornerBitmap(Bitmap bitmap, int pixels,
			int corner) {
		// Builds an opaque rounded-rectangle mask, squares off some corners by painting plain
		// rectangles over them, then draws the bitmap with SRC_IN so only pixels inside the mask
		// remain. A null input falls through to the launcher icon.
		Bitmap output = null;
		if (bitmap != null) {

			output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			// Only the mask's opaque alpha matters for SRC_IN; the grey itself never shows in the
			// output.
			final int color = 0xff424242;
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, bitmap.getWidth(),
					bitmap.getHeight());
			final RectF rectF = new RectF(rect);
			final float roundPx = pixels;
			Rect topRightRect = new Rect(bitmap.getWidth() / 2, 0,
					bitmap.getWidth(), bitmap.getHeight() / 2);
			Rect bottomRect = new Rect(0, bitmap.getHeight() / 2,
					bitmap.getWidth(), bitmap.getHeight());
			Rect bottomrightrect = new Rect(bitmap.getWidth() / 2,
					bitmap.getHeight() / 2, bitmap.getWidth(),
					bitmap.getHeight());
			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
			// corner 1 fills the bottom half, so only the top two corners stay rounded. corner 2
			// fills both right-hand quadrants, leaving the left corners rounded. Any other value
			// keeps all four rounded. Example: a 100x80 bitmap with corner 1 fills the rectangle
			// (0,40)-(100,80).
			if (corner == 1) {
				canvas.drawRect(bottomRect, paint);
			} else if (corner == 2) {
				canvas.drawRect(topRightRect, paint);
				canvas.drawRect(bottomrightrect, paint);
			}
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);

		}

		if (output == null) {
			output = BitmapFactory.decodeResource(ctx.getResources(),
					R.drawable.ic_launcher);
		}
		return output;
	}

	/** TO SHOW THE TIME SLOT ALERT */

	public void showtimealert() {

		// Lists four fixed delivery slots under a header row. Tapping one stores it in
		// Cartfragment.timeduration, broadcasts "time" and closes the dialog.
		Dialog dialog = new Dialog(ctx);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.timeslot);
		final ListView timesloader = (ListView) dialog
				.findViewById(R.id.loadtimeslot);
		LayoutInflater inflater2 = act.getLayoutInflater();
		View header = inflater2.inflate(R.layout.timeslotheading, timesloader,
				false);
		TextView txt = (TextView) header.findViewById(R.id.timeslotheadin);
		txt.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		ImageView view1 = (ImageView) header.findViewById(R.id.payment);
		ImageView view2 = (ImageView) header.findViewById(R.id.imageView2);

		header.setClickable(false);
		// Passing false makes the header unselectable, and it occupies list position 0. Adding it
		// before setAdapter is required on older Android versions.
		timesloader.addHeaderView(header, null, false);
		final ArrayList<String> timeslot1 = new ArrayList<String>();
		timeslot1.add("12.00 PM - 1.00 PM");
		timeslot1.add("1.00 PM  - 2.00 PM");
		timeslot1.add("2.00 PM  - 3.00 PM");
		timeslot1.add("3.00 PM  - 4.00 PM");

		timeslot load = new timeslot(act, timeslot1);
		timesloader.setAdapter(load);
		timesloader.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.e("position", "" + position);
				// Subtracts 1 because the header takes position 0; for example, position 1 picks
				// "12.00 PM - 1.00 PM".
				Cartfragment.timeduration=timeslot1.get(position-1);
				act.sendBroadcast(new Intent("time"));
				dialog.cancel();
				
			}
		});

		dialog.show();
	}

	/** TO SHOW THE USER ADDDRESS IN AN ALERT DIALOG */
	public static ArrayList<Customer> getfromdb = new ArrayList<Customer>();

	public void showaddress() {

		// Lists the saved addresses, with an "add new address" footer that opens addresslayout and
		// cancels the dialog. Picking a row stores the address text and its index in Cartfragment,
		// then broadcasts "address".
		final Dialog dialog = new Dialog(ctx);
		final DbHelper dp = new DbHelper(act);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.addressslot);
		final ListView addressloader = (ListView) dialog
				.findViewById(R.id.loadaddressslot);
		LayoutInflater inflater2 = act.getLayoutInflater();
		View header = inflater2.inflate(R.layout.timeslotheading,
				addressloader, false);
		TextView text = (TextView) header.findViewById(R.id.timeslotheadin);
		text.setText("Choose delivery address");
		header.setClickable(false);
		header.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		View footer = inflater2.inflate(R.layout.addnewaddress, addressloader,
				false);
		TextView footertext = (TextView) footer
				.findViewById(R.id.addnewaddress);
		footertext
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						act.startActivity(new Intent(act, addresslayout.class));
						dialog.cancel();
					}
				});

		// The footer is added as unselectable, so tapping it never reaches the item click
		// listener.
		addressloader.addFooterView(footer, null, false);
		getfromdb.clear();
		getfromdb = dp.getalladdress();
		final ArrayList<String> timeslot1 = new ArrayList<String>();
		for (int i = 0; i < getfromdb.size(); i++) {
			timeslot1.add(getfromdb.get(i).getCustomeraddress());
		}
		// The header is added only when addresses exist. With none, the only row is the
		// unselectable footer, so the position - 1 in the listener never runs against an empty
		// list.
		if (timeslot1.size() > 0) {
			addressloader.addHeaderView(header, null, false);
		}
		timeslot load = new timeslot(act, timeslot1);
		addressloader.setAdapter(load);

		dialog.show();

		addressloader.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Cartfragment.address = timeslot1.get(position - 1);
				// Stores the index into getfromdb, matching the order in which timeslot1 was
				// filled.
				Cartfragment.address_pos=position-1;
				act.sendBroadcast(new Intent("address"));
				dialog.cancel();
			}
		});
		

	}

	public void showneareastlocation() {

		// Same dialog as showaddress, but with a fixed list of four branches and no footer. Only
		// Cartfragment.address is set; address_pos keeps its previous value.
		final Dialog dialog = new Dialog(ctx);
		final DbHelper dp = new DbHelper(act);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.addressslot);
		final ListView addressloader = (ListView) dialog
				.findViewById(R.id.loadaddressslot);
		LayoutInflater inflater2 = act.getLayoutInflater();
		View header = inflater2.inflate(R.layout.timeslotheading,
				addressloader, false);
		TextView text = (TextView) header.findViewById(R.id.timeslotheadin);
		text.setText("Choose nearset location");
		header.setClickable(false);
		header.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// The header is always added here, so the listener's position - 1 always lines up with
		// timeslot1.
		addressloader.addHeaderView(header, null, false);
		
		final ArrayList<String> timeslot1 = new ArrayList<String>();
		timeslot1.add("Chennai adayar branch");
		timeslot1.add("chennai board club branch");
		timeslot1.add(" anna nagar chennai branch");
		timeslot1.add("103 west ponnagaram");
		timeslot load = new timeslot(act, timeslot1);
		addressloader.setAdapter(load);

		dialog.show();

		addressloader.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Cartfragment.address = timeslot1.get(position - 1);
				act.sendBroadcast(new Intent("address"));
				dialog.cancel();
			}
		});

	}

	/** TO LOAD THE TIME SLOT AVAIABLE FOR ORDERING */

	public class timeslot extends BaseAdapter {
		/**
		 * One text row per string; it serves both the time-slot and the address lists.
		 */
		private Activity activity;
		ArrayList<String> loadtime;
		LayoutInflater inflater;

		public timeslot(Activity a, ArrayList<String> time) {
			activity = a;
			loadtime = time;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return loadtime.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself as an Integer, not the string; callers read the backing
			// list directly instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			// Reuses the recycled row when the list supplies one and inflates timeslotitem only
			// when it doesn't.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.timeslotitem, null);
			}
			// Guards the index so a position past the list's end leaves the row's text unchanged.
			if (position < loadtime.size()) {
				TextView timer = (TextView) vi.findViewById(R.id.timeslot);
				timer.setText(loadtime.get(position));
			}
			return vi;
		}
	}


	/**
	 * Same shape as timeslot, but each row is inflated from the timeslot layout rather than
	 * timeslotitem.
	 */
	public class addressslot extends BaseAdapter {
		private Activity activity;
		ArrayList<String> loadtime;
		LayoutInflater inflater;

		public addressslot(Activity context, ArrayList<String> time) {
			activity = context;
			loadtime = time;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return loadtime.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			if (convertView == null) {
				vi = inflater.inflate(R.layout.timeslot, null);
			}
			if (position < loadtime.size()) {
				TextView timer = (TextView) vi.findViewById(R.id.timeslot);
				timer.setText(loadtime.get(position));
			}
			return vi;
		}
	}

	/**
	 * Sums the quantity of every order row into the badge; for example, rows "2" and "3" show 5.
	 * Each quantity is parsed as a float and then truncated, so "2.0" counts as 2 and "2.7" also
	 * as 2. With no rows the badge becomes INVISIBLE, which keeps its layout space.
	 */
	public void cartsize(TextView cart) {
		try {
			ArrayList<Fooddetails> count = dp.getallorder();
			int cartsize_int=0;
			if (count.size() > 0) {
				for (int i = 0; i < count.size(); i++) {
					int foodquantity = (int) Float.parseFloat(count.get(i)
							.getItem_quantity());
					cartsize_int = cartsize_int + foodquantity;

				}
				cart.setVisibility(View.VISIBLE);
				cart.setText("" + cartsize_int);
			} else {
				cart.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			dp.deletetable();
		}
	}
	
	/**
	 * Parameterized form of the customdialogios dialog: true for value hides the negative button.
	 * Both buttons only dismiss the dialog.
	 */
	public void showalertcartempty(String title,String content,String postive,String neagtive,boolean value) {
		dialog = new Dialog(ctx);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialogios);
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		titletext = (TextView) dialog.findViewById(R.id.barottastext);
		contenttext = (TextView) dialog.findViewById(R.id.contenttext);
		negativebuttontext = (TextView) dialog.findViewById(R.id.negativebutton);
		postivebuttontext = (TextView) dialog.findViewById(R.id.postivebutton);
		Typeface tf = Typeface.createFromAsset(ctx.getAssets(),
				"fonts/MyriadPro-Regular.otf");
		Typeface tf2 = Typeface.createFromAsset(ctx.getAssets(),
				"fonts/MyriadPro-Semibold.otf");
		if (value == true) {
			negativebuttontext.setVisibility(View.GONE);
		} else {
			negativebuttontext.setVisibility(View.VISIBLE);
		}

		contenttext.setText(content);
		postivebuttontext.setText(postive);
		negativebuttontext.setText(neagtive);
		titletext.setTypeface(tf2);
		contenttext.setTypeface(tf);
		negativebuttontext.setTypeface(tf);
		postivebuttontext.setTypeface(tf);

		dialog.show();
		negativebuttontext.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		postivebuttontext.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	}

	public void ratethisapp() {

		// Rating prompt that is not cancelable, so one of its three buttons must close it.
		final Dialog dialog = new Dialog(ctx);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.setCancelable(false);
		dialog.setTitle("RATE...");
		/* RATING-POP-UP */
		Button rate = (Button) dialog.findViewById(R.id.yes);
		Button later = (Button) dialog.findViewById(R.id.no);
		Button never = (Button) dialog.findViewById(R.id.never);

		rate.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.pelletix"));
				ctx.startActivity(intent);
				dialog.dismiss();
			}
		});
		later.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// "Later" stores 0 under "inc", and "Never" stores true under "never", both in the
				// "login" preferences.
				edit.putInt("inc", 0);
				edit.commit();
				dialog.dismiss();
			}
		});

		never.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				edit.putBoolean("never", true);
				edit.commit();
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Returns false when this package is in the foreground and true otherwise, logging the result.
	 */
	public static boolean isAppIsInBackground(Context context) {
		boolean isInBackground = true;
		SharedPreferences preference = context.getSharedPreferences("login",
				Context.MODE_PRIVATE);
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// From SDK 21 on, it scans the running processes with foreground importance for this
		// package name. Below that, it compares the top activity of the single most recent task.
		if (android.os.Build.VERSION.SDK_INT > 20) {
			List<RunningAppProcessInfo> runningProcesses = am
					.getRunningAppProcesses();
			for (RunningAppProcessInfo processInfo : runningProcesses) {
				if (processInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					for (String activeProcess : processInfo.pkgList) {
						if (activeProcess.equals(context.getPackageName())) {
							isInBackground = false;
						}
					}
				}
			}
		} else {
			List<RunningTaskInfo> taskInfo = am.getRunningTasks(1);
			ComponentName componentInfo = taskInfo.get(0).topActivity;
			if (componentInfo.getPackageName().equals(context.getPackageName())) {
				isInBackground = false;
				Log.e("background", "false2");
			}

		}
		Log.e("background", "" + isInBackground);
		return isInBackground;
	}
	

	/**
	 * Logs the user out on the server. onPreExecute shows a blocking progress dialog,
	 * doInBackground posts the form to Url.logout and stores the reply in the outer obj, and
	 * onPostExecute acts on the status.
	 */
	class Logout extends AsyncTask<Void, Void, Void> {
		ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
		/**
		 * These field initialisers run when the task is constructed, on the caller's thread; they
		 * shadow the outer preference and edit fields.
		 */
		final SharedPreferences preference = ctx.getSharedPreferences("login",
				Context.MODE_PRIVATE);
		final Editor edit = preference.edit();
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(act);
			dialog.setMessage("Please wait");
			dialog.setCancelable(false);
			dialog.show();
			select.clear();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// An empty string is sent when no "userid" is stored.
			select.add(new BasicNameValuePair("user_id", preference.getString(
					"userid", "")));
			select.add(new BasicNameValuePair("PHP_AUTH_USER",username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW",password_credential));
			obj = json.getjsonmethod(select,Url.logout);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismissed before the reply is examined, so the progress dialog closes even when obj
			// is null and nothing else happens.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			try {
				if (obj != null) {
					Log.e("logout", obj.toString());
					// The status is compared as text ignoring case, so "200" must be a string or a
					// number that getString turns into that text.
					if (obj.getString("status").equalsIgnoreCase("200")) {
						edit.putBoolean("userlogin", false);
						edit.putBoolean("takewayordelivery", false);
						// The Editor applies clear() before the puts at commit, regardless of call
						// order. So after commit, "userlogin" and "takewayordelivery" are false
						// and every other key is gone.
						edit.clear();
						edit.commit();
						DbHelper dp = new DbHelper(ctx);
						// The tables are reset through DbHelper before the activity finishes; then
						// the server's "data" text is shown.
						dp.deletetable();
						dp.addresstable();
						act.finish();
						Toast.makeText(ctx, obj.getString("data"), 1000).show();
						

					} else {
						Toast.makeText(ctx, obj.getString("data"), 1000).show();
					}

				}
			} catch (Exception e) {
				// Reached on any exception while reading the reply, such as a missing "status" or
				// "data" key.
				Toast.makeText(ctx, "Takes too much time to get connected to server. Please try again later.",1000).show();
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}

		}
	}

	public static boolean onback=true;
 }
