package com.pelletix;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brivatro.helper.Utils;

/**
 * How to fill a combo box; opened by Treylist (once by itself, then from "watch tutorial") and
 * the combo screens. "Got it" returns to the caller.
 */
public class TutorialScreenForCombo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.combotutorial);
		Utils check = new Utils(this);
		check.setTextviewtypeface(5, (TextView) findViewById(R.id.screentitle));
		check.setTextviewtypeface(2, (TextView) findViewById(R.id.tutorialsteps));
		findViewById(R.id.tutorialdone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
