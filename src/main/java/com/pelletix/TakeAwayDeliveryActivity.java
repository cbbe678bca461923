/*
 * Shows a translucent dialog-style screen where the user chooses delivery or takeaway. Either
 * choice writes to the "login" preferences: "delivery" records which option was picked, and
 * "takewayordelivery" is set true to mark that a choice has been made. It then sets the static
 * HomeActivity.back to 7, restyles the two options and finishes. The single editor created in
 * onCreate is shared by both listeners.
 */
package com.pelletix;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TakeAwayDeliveryActivity extends Activity {
	LinearLayout delivery, takeaway;
	SharedPreferences preference;
	TextView deliverytext, takeawaytext;
	SharedPreferences.Editor edit;
	ImageView deliveryimage, takeawayimage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The semitransparent background, with dimming cleared on the next line, lets the screen
		// underneath show through the dialog.
		getWindow().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.semitrans)));
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.takeawaydeliverydialog);
		preference = getSharedPreferences(
				"login", Context.MODE_PRIVATE);
		edit = preference.edit();
		delivery = (LinearLayout) findViewById(R.id.deliverylayout);
		takeaway = (LinearLayout) findViewById(R.id.takeawaylayout);
		deliverytext = (TextView) findViewById(R.id.deliverytext);
		takeawaytext = (TextView) findViewById(R.id.takeawaytext);
		deliveryimage = (ImageView) findViewById(R.id.deliveryimge);
		takeawayimage = (ImageView) findViewById(R.id.takeawayimage);
		delivery.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				edit.putBoolean("delivery", true);
				edit.putBoolean("takewayordelivery", true);
				// commit writes synchronously, so the values are stored before finish returns
				// control to the screen below.
				edit.commit();
				HomeActivity.back = 7;
				deliverytext.setTextColor(getResources()
						.getColor(R.color.blue));
				deliveryimage.setImageDrawable(getResources().getDrawable(
						R.drawable.deliveryactive));
				takeawaytext.setTextColor(getResources()
						.getColor(R.color.white));
				takeawayimage.setImageDrawable(getResources().getDrawable(
						R.drawable.takeawaynormal));
				// The activity closes right after restyling, so the highlight only lasts until the
				// window goes away.
				finish();

			}
		});
		takeaway.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Takeaway stores delivery=false but still sets the made-a-choice flag true, so
				// readers must check both keys.
				edit.putBoolean("delivery", false);
				edit.putBoolean("takewayordelivery", true);
				edit.commit();
				HomeActivity.back = 7;
				takeawaytext
						.setTextColor(getResources().getColor(R.color.blue));
				takeawayimage.setImageDrawable(getResources().getDrawable(
						R.drawable.takeawayactive));
				deliverytext.setTextColor(getResources()
						.getColor(R.color.white));
				deliveryimage.setImageDrawable(getResources().getDrawable(
						R.drawable.deliverynormal));
				finish();

			}
		});
	}
}
