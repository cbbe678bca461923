/*
 * Lets the user pick a location before continuing. The read-only text field opens Listcountries,
 * and the static Listcountries.selectitem carries the chosen value back to this screen, where it
 * is shown each time the screen resumes. The continue button then opens HomeActivity.
 */
package com.pelletix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

public class Selectuser extends Activity {
	Geocoder geocoder;
	Button cntinue;
	LocationManager lmanager;
	EditText etext;
	SharedPreferences preference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Orientation is locked and the title bar removed before super.onCreate and
		// setContentView, because Android rejects window features requested after content has been
		// added.
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectlocation);
		preference = getSharedPreferences("verification",
				Context.MODE_PRIVATE);
		cntinue = (Button) findViewById(R.id.cntinuebtn);
		etext = (EditText) findViewById(R.id.chooselocation);
		etext.getBackground().setColorFilter(
				getResources().getColor(R.color.brown),
				PorterDuff.Mode.SRC_ATOP);
		// Without focus the field cannot be typed into, so a tap only fires the click listener
		// that opens the country list.
		etext.setFocusable(false);
		etext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Selectuser.this, Listcountries.class);
				startActivity(i);
			}
		});
		
		
		cntinue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent(Selectuser.this,HomeActivity.class);
				startActivity(i);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("onResume", "onResume");
		// Runs on first display and again on return from Listcountries, so the field always
		// reflects the latest static selection, which may be null before any choice.
		etext.setText(Listcountries.selectitem);
	}
}
