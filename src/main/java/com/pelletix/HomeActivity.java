package com.pelletix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Utils;
import com.eltarix.adapter.Menuadapter;
import com.talnedor.chennai.service.Url;

import java.util.ArrayList;

/**
 * The shell every fragment runs in: a custom action bar (title and cart badge), the navigation
 * drawer and frame_container. Fragments are swapped in without a back stack, so Back follows the
 * code the shown screen leaves in back.
 */
public class HomeActivity extends FragmentActivity {
	/**
	 * Set by each screen when shown: 0 exit prompt, 1, 3 and 5 menu home, 2 cart, 6 Menulist.
	 * Child activities leave 7 (cart), 10 (wallet), -1 (Fastmoving) or -2 (Menulist) before they
	 * finish, and onResume opens that screen.
	 */
	public static int back;
	/**
	 * Registeredotp sets 100 when it opens. On return, a verified user goes on to where pref
	 * otpfrom points: "2" the cart, "12" the wallet.
	 */
	public static int checkuser;
	/** Set by the combo screens after they change the cart; onResume refreshes the badge whatever it holds. */
	public static boolean combo;
	/** True while this screen is in the foreground; GCMIntentService then gives notifications no tap action. */
	public static boolean pushnotification;
	/** Cart badge; assigned in onCreate, before any fragment runs, and filled on each resume. */
	public static TextView cartsize;
	static TextView title;
	static View cartlayout;
	DrawerLayout drawer;
	ListView drawerlist;
	SharedPreferences preference;
	SharedPreferences.Editor edit;
	Utils check;
	DbHelper dp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homeshell);
		preference = getSharedPreferences("login", MODE_PRIVATE);
		edit = preference.edit();
		check = new Utils(this);
		dp = new DbHelper(this);
		drawer = (DrawerLayout) findViewById(R.id.homedrawer);
		drawerlist = (ListView) findViewById(R.id.homedrawerlist);
		title = (TextView) findViewById(R.id.hometitle);
		cartlayout = findViewById(R.id.homecartlayout);
		cartsize = (TextView) findViewById(R.id.homecartsize);
		check.setTextviewtypeface(5, title);
		// App starts count towards the rate-this-app prompt (TalnedorMenuHomeScreenFragment.loadprefer).
		edit.putInt("inc", preference.getInt("inc", 0) + 1);
		edit.commit();
		findViewById(R.id.homemenu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawer.openDrawer(drawerlist);
			}
		});
		cartlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				opencart();
			}
		});
		// Chatscreen titles itself and sets its own back code.
		findViewById(R.id.homechat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(new Chatscreen());
			}
		});
		// The adapter's getItem gives only the position, and the lists differ by login state, so
		// the entry is matched by the label shown in the row.
		drawerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				drawer.closeDrawer(drawerlist);
				select(((TextView) view.findViewById(R.id.title)).getText().toString());
			}
		});
		// Repayandreorder starts a new shell with repaytocart and finishes the old one; SequentialActivity
		// passes offers on for an offer notification's tap.
		if (getIntent().getBooleanExtra("repaytocart", false))
			show(new Cartfragment());
		else if (getIntent().getBooleanExtra("offers", false))
			select("Offers");
		else
			show(new TalnedorMenuHomeScreenFragment());
	}

	/**
	 * Sets the action-bar title. Mode 3 (cart, payment and order screens) hides the cart icon and
	 * its badge; every other mode (-13 menu home, 0 and the rest) shows them.
	 */
	public static void loadactionbar(String text, int mode) {
		title.setText(text);
		if (mode == 3)
			cartlayout.setVisibility(View.GONE);
		else
			cartlayout.setVisibility(View.VISIBLE);
	}

	void show(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.frame_container, fragment).commit();
	}

	void select(String label) {
		Fragment fragment = null;
		if (label.equals("Menu"))
			fragment = new TalnedorMenuHomeScreenFragment();
		else if (label.equals("Offers"))
			fragment = new Myofferscree();
		else if (label.equals("Track Order"))
			fragment = new Placeorder();
		else if (label.equals("Previous Orders"))
			fragment = new orderhistorylist();
		else if (label.equals("My Account"))
			fragment = new Myaccount();
		else if (label.equals("Pelletix Credit"))
			fragment = new Walletfragment();
		else if (label.equals("Invite & Earn"))
			fragment = new Referafriend();
		else if (label.equals("Contact Us"))
			fragment = new ContactusSideFragement();
		else if (label.equals("Feedback"))
			fragment = new Feedbackfragment();
		else if (label.equals("FAQ"))
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Url.faq)));
		else if (label.equals("Login"))
			startActivity(new Intent(this, SequentialActivity.class));
		// "Terms & Conditions", "How It Works" and "Privacy Policy" have no page in the app.
		if (fragment != null) {
			// Screens that set no back code of their own return to the menu home.
			back = 3;
			show(fragment);
		}
	}

	/**
	 * Same rule as the combo screens' cart: a guest signs in first, and a user without a verified
	 * SMS password goes through Registeredotp (otpfrom "2"). Until delivery or takeaway is chosen,
	 * TakeAwayDeliveryActivity asks, and its back = 7 opens the cart in onResume.
	 */
	void opencart() {
		if (dp.getallorder().size() == 0)
			check.showalertcartempty(getResources().getString(R.string.app_name),
					getResources().getString(R.string.cartemptystatus), "Ok", "", true);
		else if (!preference.getBoolean("userlogin", false))
			startActivity(new Intent(this, SequentialActivity.class));
		else if (preference.getString("registeredotp", "").equals("")) {
			edit.putString("otpfrom", "2");
			edit.commit();
			startActivity(new Intent(this, Registeredotp.class));
		} else if (!preference.getBoolean("takewayordelivery", false))
			startActivity(new Intent(this, TakeAwayDeliveryActivity.class));
		else
			show(new Cartfragment());
	}

	/** Each screen shown refreshes the cart badge (the payment screens empty the cart). */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (check != null)
			check.cartsize(cartsize);
	}

	@Override
	public void onBackPressed() {
		if (drawer.isDrawerOpen(drawerlist))
			drawer.closeDrawer(drawerlist);
		else if (back == 0)
			check.Showexit();
		else if (back == 2)
			show(new Cartfragment());
		else if (back == 6)
			show(new Menulist());
		else
			show(new TalnedorMenuHomeScreenFragment());
	}

	@Override
	protected void onResume() {
		super.onResume();
		pushnotification = true;
		// The drawer labels are fixed when the adapter is built, from userlogin and showwallet; chat is for a signed-in user.
		drawerlist.setAdapter(new Menuadapter(this, new ArrayList<String>()));
		findViewById(R.id.homechat).setVisibility(preference.getBoolean("userlogin", false) ? View.VISIBLE : View.GONE);
		check.cartsize(cartsize);
		if (checkuser == 100) {
			checkuser = 0;
			if (!preference.getString("registeredotp", "").equals("")) {
				if (preference.getString("otpfrom", "").equals("2"))
					back = 7;
				else if (preference.getString("otpfrom", "").equals("12"))
					back = 10;
			}
		}
		if (back == 7)
			show(new Cartfragment());
		else if (back == 10)
			show(new Walletfragment());
		else if (back == -1)
			show(new Fastmoving());
		else if (back == -2)
			show(new Menulist());
	}

	@Override
	protected void onPause() {
		super.onPause();
		pushnotification = false;
		Utils.isAppIsInBackground(getApplicationContext());
	}
}
