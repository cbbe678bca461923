/*
 * Robolectric tests of signing in, run against the in-memory `backend` and the helpers inherited
 * from AppTest (hub(), started(), pick(), location(), signedin(), home(), until()). Each test
 * moves through the screens in order: choosing a location on Splash, registering and verifying by
 * OTP, social sign-in through Fbotp, logging in with a password or an SMS password, forgotten and
 * changed passwords, and logging out. backend.otp() reads the code the backend issued to a phone,
 * so a test can type the right one. Tests that change backend rows, a password or the backend
 * clock restore them in finally blocks, so the seed data stays the same for the next test. Results
 * are checked in the "login" preferences and the backend's tables.
 */
package com.pelletix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Fooddetails;
import com.eltarix.adapter.Customer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs: location, register, social sign-in, log in, SMS password, passwords, log out. */
public class SigninJobsTest extends AppTest {

	/**
	 * The preferences are fetched on each call, so tests always read the current values.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("login", 0);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A cart row as the menu screens store one (set up directly; adding to the cart is not a job here). */
	static Fooddetails cartline() {
		Fooddetails f = new Fooddetails();
		f.setItem_id("101");
		f.setCat_id("1");
		f.setItem_name("Paneer Tikka");
		f.setItem_cost("180");
		f.setItem_quantity("1");
		f.setMax_quantity("20");
		f.setCombo_fast_alcarte("alacarte");
		return f;
	}

	@Test
	public void chooseLocationThenChangeItFromThePincodeBar() throws Exception {
		HomeActivity home = home(0, 0);
		SharedPreferences p = prefs();
		// After home(0, 0) the preferences hold area 600020, restaurant 1 and its coupon. They
		// also hold the served pincodes, written as "pin-area::lat,lng" and joined by '|'.
		assertEquals("600020", p.getString("selectedpincode", ""));
		assertEquals("1", p.getString("res_id", ""));
		assertEquals("CARD10", p.getString("couponofcredit", ""));
		assertEquals("600020-Adyar::13.0067,80.2573|600041-Thiruvanmiyur::12.983,80.2594", p.getString("res_pincodes", ""));
		// Menu home -> Most popular dishes -> the bottom pincode bar opens Splash for a new choice; another
		// restaurant's area asks first and empties the cart.
		new DbHelper(home).addorder(cartline());
		tap(home, R.id.fastmovinglayout);
		until(() -> home.findViewById(R.id.bottom) != null);
		assertEquals("600020-Adyar", ((TextView) home.findViewById(R.id.pincode)).getText().toString());
		tap(home, R.id.bottom);
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Splash opened from the pincode bar carries "type" true.
		assertTrue(i.getBooleanExtra("type", false));
		// Restaurant 2 is switched on only for this choice and switched back off in finally, so
		// other tests see it inactive.
		backend.row("restaurant", "id", "2").put("active", "1");
		try {
			Splash s = location(i, 1, 0);
			tap(s, R.id.cntinuebtn);
			// Accepts the dialog that warns about emptying the cart.
			ShadowDialog.getLatestDialog().findViewById(R.id.postivebutton).performClick();
			until(s::isFinishing);
		} finally {
			backend.row("restaurant", "id", "2").put("active", "0");
		}
		// The cart is empty, and the preferences now point at restaurant 2 and its area 641002.
		assertEquals(0, new DbHelper(home).getallorder().size());
		assertEquals("2", prefs().getString("res_id", ""));
		assertEquals("641002-RS Puram", prefs().getString("res_pin", ""));
		assertEquals("641002", prefs().getString("selectedpincode", ""));
	}

	@Test
	public void emptyChoicesAndACityWithoutAreasAreRefused() throws Exception {
		Splash s = Robolectric.buildActivity(Splash.class).setup().get();
		// The tap waits for the progress dialog dia to close.
		until(() -> !s.dia.isShowing());
		tap(s, R.id.cntinuebtn);
		assertEquals("Select a vaild location.", toast());
		tap(s, R.id.chooselocation);
		assertEquals("Select valid city", toast());
		// back from the city list without a choice leaves Splash as it was
		tap(s, R.id.choosecity);
		// A cancelled result from the city list leaves the city field empty.
		shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals("", s.choosecity.getText().toString());
		tap(s, R.id.choosecity);
		// City index 1 has no delivery areas, so a dialog says so.
		pick(s, Listofcity.class, 1);
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.contenttext) != null);
		assertEquals("There is no more delivery locations.Please Try again later",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.contenttext)).getText().toString());
	}

	/** Fills the registration form and picks the first delivery area. */
	static void fillRegistration(Registrationformactivity r, String phone, String email) throws Exception {
		// Waits for dia to close so the form's data has loaded; password and confirmation are both
		// "4455".
		until(() -> !r.dia.isShowing());
		type(r, R.id.customername, "Meena");
		type(r, R.id.lastname, "S");
		type(r, R.id.customeremail, email);
		type(r, R.id.customernumber, phone);
		type(r, R.id.customerpassword, "4455");
		type(r, R.id.customerconfirmpassword, "4455");
		tap(r, R.id.choosfavourite);
		pick(r, Listcountries.class, 0);
	}

	@Test
	public void registerAndVerifyThePhoneByOtp() throws Exception {
		SequentialActivity hub = hub();
		tap(hub, R.id.hubregister);
		Registrationformactivity r = started(Registrationformactivity.class);
		fillRegistration(r, "9000000001", "meena@example.com");
		// With the form filled, the Next label is expected to take the same colour as mytext.
		assertEquals(((TextView) r.findViewById(R.id.mytext)).getCurrentTextColor(), ((TextView) r.findViewById(R.id.nexttext)).getCurrentTextColor());
		tap(r, R.id.nexttext);
		until(r::isFinishing);
		OTPVerificationScreen otp = started(OTPVerificationScreen.class);
		// The backend issued this code, so the right pin is typed.
		type(otp, R.id.pin, backend.otp("9000000001"));
		tap(otp, R.id.nexttext);
		until(otp::isFinishing);
		started(HomeActivity.class);
		assertTrue(prefs().getBoolean("userlogin", false));
		assertEquals("9000000001", prefs().getString("user_phone", ""));
		assertEquals("1", backend.row("user", "phone", "9000000001").get("verified"));
	}

	@Test
	public void duplicatesWrongAndExpiredOtpAreRefused() throws Exception {
		SequentialActivity hub = hub();
		tap(hub, R.id.hubregister);
		Registrationformactivity r = started(Registrationformactivity.class);
		fillRegistration(r, "9876543210", "asha@example.com");
		// The three-character "445" is refused with a toast and no request.
		type(r, R.id.customerconfirmpassword, "445");
		type(r, R.id.customerpassword, "445");
		tap(r, R.id.nexttext);
		assertEquals("Password should more than 4 Characters and less than 6 Characters", toast());
		type(r, R.id.customerpassword, "4455");
		type(r, R.id.customerconfirmpassword, "4455");
		tap(r, R.id.nexttext);
		// The email belongs to a seed user; with a new email, the seed phone 9876543210 is refused
		// next.
		until(() -> "Email id already taken".equals(toast()));
		assertFalse(r.isFinishing());
		fillRegistration(r, "9876543210", "new@example.com");
		tap(r, R.id.nexttext);
		until(() -> "Phone number already taken".equals(toast()));
		fillRegistration(r, "9000000002", "late@example.com");
		tap(r, R.id.nexttext);
		until(r::isFinishing);
		OTPVerificationScreen otp = started(OTPVerificationScreen.class);
		// The typed pin always differs from the issued one: "1111" if the code is "0000",
		// otherwise "0000".
		type(otp, R.id.pin, "0000".equals(backend.otp("9000000002")) ? "1111" : "0000");
		tap(otp, R.id.nexttext);
		until(() -> "Invalid pin".equals(toast()));
		// Eleven minutes later the code has expired: Resend appears and brings a new one.
		String old = backend.otp("9000000002");
		// Moving the backend clock 11 minutes on expires the code; finally puts back the system
		// clock.
		backend.clock = java.time.Clock.offset(backend.clock, java.time.Duration.ofMinutes(11));
		try {
			type(otp, R.id.pin, old);
			tap(otp, R.id.nexttext);
			until(() -> "OTP time out..".equals(toast()));
			assertEquals(View.VISIBLE, otp.findViewById(R.id.resendotp).getVisibility());
			tap(otp, R.id.resendotp);
			// The default old means a missing key does not end the wait; only a new "OTP" does.
			until(() -> !old.equals(prefs().getString("OTP", old)));
			type(otp, R.id.pin, backend.otp("9000000002"));
			tap(otp, R.id.nexttext);
			until(otp::isFinishing);
		} finally {
			backend.clock = java.time.Clock.systemDefaultZone();
		}
		assertTrue(prefs().getBoolean("userlogin", false));
	}

	@Test
	public void socialSignInVerifiesThePhoneInFbotp() throws Exception {
		SequentialActivity hub = hub();
		tap(hub, R.id.hubfacebook);
		Registrationformactivity r = started(Registrationformactivity.class);
		assertEquals("Facebook", r.getIntent().getStringExtra("type"));
		fillRegistration(r, "9000000003", "fb@example.com");
		tap(r, R.id.nexttext);
		until(r::isFinishing);
		// The phone is not verified yet; later, the Facebook button leads to Fbotp for it.
		started(OTPVerificationScreen.class).finish();
		SequentialActivity again = Robolectric.buildActivity(SequentialActivity.class).setup().get();
		tap(again, R.id.hubfacebook);
		Fbotp f = started(Fbotp.class);
		until(() -> !f.dia.isShowing());
		tap(f, R.id.chooseurpin);
		// Country index 1 is what leaves favourite_pincode "600041", as the last assertion checks.
		pick(f, Listcountries.class, 1);
		type(f, R.id.numbertext, "9876543210");
		tap(f, R.id.rel_phone);
		until(() -> "Phone number already taken".equals(toast()));
		type(f, R.id.numbertext, "9000000003");
		tap(f, R.id.rel_phone);
		until(() -> "9000000003".equals(prefs().getString("Phone", "")) && f.findViewById(R.id.otpverification).getVisibility() == View.VISIBLE);
		// The tick stays hidden until the code is verified.
		assertFalse(visible(f.findViewById(R.id.tick)));
		type(f, R.id.otpcode, backend.otp("9000000003"));
		tap(f, R.id.verifyotp);
		until(f::isFinishing);
		started(HomeActivity.class);
		assertTrue(prefs().getBoolean("userlogin", false));
		assertEquals("600041", backend.row("user", "phone", "9000000003").get("favourite_pincode"));
	}

	@Test
	public void logInWithPhoneAndPassword() throws Exception {
		signedin();
		SharedPreferences p = prefs();
		assertTrue(p.getBoolean("userlogin", false));
		assertEquals("1", p.getString("userid", ""));
		assertEquals("600020", p.getString("selectedpincode", ""));
		assertEquals("CARD10", p.getString("couponofcredit", ""));
		assertFalse(p.getString("profileimage", "").isEmpty());
	}

	@Test
	public void wrongPasswordIsRefusedAndAnAreaNoLongerServedIsChosenAgain() throws Exception {
		SequentialActivity hub = hub();
		tap(hub, R.id.hublogin);
		Login l = started(Login.class);
		type(l, R.id.customernumber, "9876543210");
		type(l, R.id.customerpassword, "9999");
		tap(l, R.id.signin);
		until(() -> "Invalid phone number or password".equals(toast()));
		assertFalse(prefs().getBoolean("userlogin", false));
		// Ravi's favourite area 600041 is no longer served: after signing in he chooses a location on Splash.
		backend.row("user", "phone", "9123456780").put("favourite_pincode", "600041"); // an earlier test's Splash may have saved another
		// Area 600041 is switched off only for this login and switched back on in finally.
		backend.row("area", "pincode", "600041").put("active", "0");
		try {
			type(l, R.id.customernumber, "9123456780");
			type(l, R.id.customerpassword, "4321");
			tap(l, R.id.signin);
			until(l::isFinishing);
		} finally {
			backend.row("area", "pincode", "600041").put("active", "1");
		}
		// With the favourite area no longer served, the login opens Splash to choose a location.
		started(Splash.class);
		assertTrue(prefs().getBoolean("userlogin", false));
	}

	@Test
	public void phoneLoginWithSmsPasswordAndReferralCode() throws Exception {
		drawer(home(0, 0), "Login");
		// The controller is kept so the hub can be paused and resumed after the SMS login.
		ActivityController<SequentialActivity> hc = Robolectric.buildActivity(SequentialActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		SequentialActivity hub = hc.get();
		type(hub, R.id.hubphone, "9000000005");
		tap(hub, R.id.hubphonecontinue);
		until(() -> !hub.dia.isShowing());
		Registeredotp reg = started(Registeredotp.class);
		// A phone the backend does not know gets a code and "newuser" set to "true", which shows
		// the referral field.
		until(() -> backend.otp("9000000005") != null && "true".equals(prefs().getString("newuser", "")));
		assertEquals(View.VISIBLE, reg.findViewById(R.id.referallinear).getVisibility());
		assertFalse(visible(reg.findViewById(R.id.whychooseforget)));
		type(reg, R.id.otpcode, backend.otp("9000000005"));
		type(reg, R.id.referalcode, "NOSUCH");
		tap(reg, R.id.verifyotp);
		// An unknown referral code is refused; "RAVI20" is accepted and records user 2 as the
		// referrer.
		until(() -> "Invalid referral code".equals(toast()));
		type(reg, R.id.referalcode, "RAVI20");
		tap(reg, R.id.verifyotp);
		until(reg::isFinishing);
		assertEquals("valid", prefs().getString("registeredotp", ""));
		// Resuming the hub is where the test expects "registeredotp" to become a signed-in user.
		hc.pause().resume();
		assertTrue(prefs().getBoolean("userlogin", false));
		assertEquals("2", backend.row("user", "phone", "9000000005").get("referred_by"));
		// A signed-in drawer has 13 entries, against 3 for a guest at the end of the file.
		assertEquals(13, ((ListView) started(HomeActivity.class).findViewById(R.id.homedrawerlist)).getAdapter().getCount());
	}

	@Test
	public void existingUserGetsTheSmsPasswordAgainAndAWrongOneIsRefused() throws Exception {
		SequentialActivity hub = hub();
		type(hub, R.id.hubphone, "9876543210");
		tap(hub, R.id.hubphonecontinue);
		until(() -> !hub.dia.isShowing());
		Registeredotp reg = started(Registeredotp.class);
		assertEquals("Please enter the existing password", ((TextView) reg.findViewById(R.id.otpdetailstext)).getText().toString());
		tap(reg, R.id.passwordlink);
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.contenttext) != null);
		assertEquals("We have sent you an SMS. Please enter the password sent to:9876543210",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.contenttext)).getText().toString());
		// "0000" is typed as the wrong password before the SMS password is used.
		type(reg, R.id.otpcode, "0000");
		tap(reg, R.id.verifyotp);
		until(() -> reg.getString(R.string.invalidpassword).equals(toast()));
		type(reg, R.id.otpcode, backend.otp("9876543210"));
		tap(reg, R.id.verifyotp);
		until(reg::isFinishing);
		assertEquals("valid", prefs().getString("registeredotp", ""));
	}

	@Test
	public void forgotPasswordThenChangePassword() throws Exception {
		// The finally block resets user 2's password to "4321" whatever step fails.
		try {
			SequentialActivity hub = hub();
			tap(hub, R.id.hublogin);
			Login l = started(Login.class);
			tap(l, R.id.forgetpassword);
			Forgetpassword f = started(Forgetpassword.class);
			type(f, R.id.emailaddreetext, "nobody@example.com");
			tap(f, R.id.submit);
			until(() -> "Invalid email address".equals(toast()));
			type(f, R.id.emailaddreetext, "ravi@example.com");
			tap(f, R.id.submit);
			until(f::isFinishing);
			assertEquals("password sent your email address", toast());
			// The backend keeps the password it mailed in the user's row, so the test reads it
			// from there.
			String mailed = backend.row("user", "user_id", "2").get("password");
			type(l, R.id.customernumber, "9123456780");
			type(l, R.id.customerpassword, mailed);
			tap(l, R.id.signin);
			until(l::isFinishing);
			HomeActivity home = started(HomeActivity.class);
			drawer(home, "My Account");
			// Idling the main looper finishes the drawer's fragment transaction before
			// findFragmentById.
			shadowOf(android.os.Looper.getMainLooper()).idle();
			((Myaccount) home.getSupportFragmentManager().findFragmentById(R.id.frame_container)).change.performClick();
			Changepassword c = started(Changepassword.class);
			type(c, R.id.oldpassword, "wrong");
			type(c, R.id.newpassword, "6789");
			type(c, R.id.confirmpassword, "6789");
			tap(c, R.id.submit);
			until(() -> "Old password is incorrect.".equals(toast()));
			type(c, R.id.oldpassword, mailed);
			type(c, R.id.newpassword, "6789012");
			type(c, R.id.confirmpassword, "6789012");
			tap(c, R.id.submit);
			// The seven-character password is refused at once, with no wait, before any request.
			assertEquals("Password should more than 4 characters and less than 6 characters", toast());
			type(c, R.id.newpassword, "6789");
			type(c, R.id.confirmpassword, "6789");
			tap(c, R.id.submit);
			until(c::isFinishing);
			assertEquals("Password successfully changed.", toast());
			assertEquals("6789", backend.row("user", "user_id", "2").get("password"));
		} finally {
			backend.row("user", "user_id", "2").put("password", "4321");
		}
	}

	@Test
	public void logOutClearsEverythingAndTheNextStartIsAGuest() throws Exception {
		HomeActivity home = signedin();
		DbHelper db = new DbHelper(home);
		db.addorder(cartline());
		db.addaddress(new Customer());
		// Back on the home screen opens the log-out dialog; the positive button confirms.
		home.onBackPressed();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.postivebutton).performClick();
		until(home::isFinishing);
		assertEquals("Logged out successfully", toast());
		assertFalse(prefs().getBoolean("userlogin", false));
		assertEquals("", prefs().getString("userid", ""));
		// Logging out also empties the local cart and the saved addresses.
		assertEquals(0, db.getallorder().size());
		assertEquals(0, db.getaddresscount());
		HomeActivity next = home(0, 0);
		ListView l = (ListView) next.findViewById(R.id.homedrawerlist);
		assertEquals(3, l.getAdapter().getCount());
		assertEquals(View.GONE, next.findViewById(R.id.homechat).getVisibility());
	}
}
