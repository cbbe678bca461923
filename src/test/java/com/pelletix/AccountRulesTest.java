/*
 * Error paths of the account, wallet, referral, address, contact and feedback jobs, run through
 * the same shell and backend as AccountJobsTest, whose helpers are imported statically. Each test
 * fills a form one field at a time and checks that the toast names the next missing or bad field.
 * Tests that change the shared, static backend to set up a failure restore its rows afterwards, so
 * later tests see the same data.
 */
package com.pelletix;

import static com.pelletix.AccountJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.eltarix.adapter.Customer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rules and error paths of the account, wallet, referral, contact and feedback jobs. */
public class AccountRulesTest extends AppTest {

	@Test
	public void profileRefusesEmptyNameBadOrTakenEmailAndSavesACameraPhoto() throws Exception {
		// A second user whose e-mail is unverified, so the e-mail field unlocks on Edit.
		HomeActivity home = signedin("9123456780", "4321");
		Myaccount acc = open(home, "My Account", Myaccount.class);
		until(() -> acc.firstname.getText().length() > 0);
		acc.edit_save.performClick();
		assertTrue("unverified e-mail can be edited", acc.email.isEnabled());
		acc.firstname.setText("");
		acc.edit_save.performClick();
		// The expected text ends with a space, exactly as in the app's message.
		assertEquals("Enter your first name. ", ShadowToast.getTextOfLatestToast());
		acc.firstname.setText("Ravi");
		acc.email.setText("ravi@");
		acc.edit_save.performClick();
		assertEquals("Enter a valid Email id", ShadowToast.getTextOfLatestToast());
		// Another user's e-mail passes the local check but is refused by the server; the screen
		// then stays in edit mode.
		acc.email.setText(user("9876543210").get("email"));
		acc.edit_save.performClick();
		until(() -> "Email already in use".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue("stays editable", acc.save && acc.firstname.isEnabled());
		// camera: the thumbnail is what Save uploads
		acc.email.setText("ravi@example.com");
		acc.choosedp.performClick();
		// The negative button of the photo dialog picks the camera, and its 60×60 thumbnail is
		// uploaded without a crop step.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent camera = shadowOf(home).getNextStartedActivity();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		shadowOf(home).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)));
		acc.edit_save.performClick();
		until(() -> !acc.save);
		assertNotNull(backend.images.get(user("9123456780").get("profile_image")));
	}

	@Test
	public void passwordLoginAlsoKeepsTheReferralCodeForInviteAndEarn() throws Exception {
		HomeActivity home = signedin();
		Referafriend invite = open(home, "Invite & Earn", Referafriend.class);
		// A password sign-in also stores the user's referral code, and Invite & Earn shows it.
		assertEquals(user("9876543210").get("referral_code"), invite.referalfriendtext.getText().toString());
	}

	@Test
	public void referralCodeMustExistAndNotBeTheUsersOwn() throws Exception {
		Activity hub = hub();
		((TextView) hub.findViewById(R.id.hubphone)).setText("9000000021");
		hub.findViewById(R.id.hubphonecontinue).performClick();
		Registeredotp otp = started(Registeredotp.class);
		until(() -> !user("9000000021").get("sms_password").isEmpty());
		((TextView) otp.findViewById(R.id.otpcode)).setText(user("9000000021").get("sms_password"));
		((TextView) otp.findViewById(R.id.referalcode)).setText("NOSUCH1");
		otp.findViewById(R.id.verifyotp).performClick();
		until(() -> "Invalid referral code".equals(ShadowToast.getTextOfLatestToast()));
		((TextView) otp.findViewById(R.id.referalcode)).setText(user("9000000021").get("referral_code"));
		otp.findViewById(R.id.verifyotp).performClick();
		until(() -> "Referral code cannot be applied to this account".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(otp.isFinishing());
		assertTrue(backend.rows("credit", "user_id", user("9000000021").get("user_id")).isEmpty());
	}

	@Test
	public void walletWithoutCreditsShowsZeroAndTheSadFace() throws Exception {
		HomeActivity home = bysms("9000000022", null);
		Walletfragment wallet = open(home, "Pelletix Credit", Walletfragment.class);
		until(() -> wallet.Walletlist.getAdapter() != null);
		// A new phone with no credits keeps "0" as its balance and gets the sad face.
		assertEquals("0", home.getSharedPreferences("login", 0).getString("amountfromservice", ""));
		assertEquals("0", wallet.headeramt.getText().toString());
		assertEquals(R.drawable.walletsad, shadowOf(wallet.smiley.getDrawable()).getCreatedFromResId());
		assertEquals(0, wallet.arraywallet.size());
	}

	@Test
	public void contactAndFeedbackFormsCheckEachFieldInTurn() throws Exception {
		HomeActivity home = signedin();
		ContactusSideFragement contact = open(home, "Contact Us", ContactusSideFragement.class);
		// On an empty form the name is checked first; then the e-mail, both when it is empty and
		// when it lacks a domain.
		contact.postcomment.performClick();
		assertEquals("Enter a valid name.", ShadowToast.getTextOfLatestToast());
		contact.name.setText("Asha");
		contact.postcomment.performClick();
		assertEquals("Enter a valid email ID.", ShadowToast.getTextOfLatestToast());
		contact.email.setText("asha@");
		contact.postcomment.performClick();
		assertEquals("Enter a valid email ID.", ShadowToast.getTextOfLatestToast());
		contact.email.setText("asha@example.com");
		contact.postcomment.performClick();
		assertEquals("Enter a subject.", ShadowToast.getTextOfLatestToast());
		contact.message.setText("Hi");
		// The limit is 1000 characters, so the two letters typed leave 998.
		assertEquals("998 characters remaining", contact.remainingchar.getText().toString());
		// The subject is still empty, so nothing may have been posted; the count is checked at the
		// end.
		int posted = backend.table("contact").size();
		Feedbackfragment feedback = open(home, "Feedback", Feedbackfragment.class);
		until(() -> feedback.email.getText().length() > 0);
		// An e-mail without "@" is refused on the feedback form too.
		feedback.email.setText("asha.example.com");
		feedback.postcomment.performClick();
		assertEquals("Enter a valid email ID", ShadowToast.getTextOfLatestToast());
		feedback.email.setText("asha@example.com");
		feedback.postcomment.performClick();
		assertEquals("Enter your comments", ShadowToast.getTextOfLatestToast());
		// No contact row was added by any of the refused posts.
		assertEquals(posted, backend.table("contact").size());
	}

	@Test
	public void addressFormAsksForEveryFieldAndADeletedAddressCannotBeDeletedTwice() throws Exception {
		HomeActivity home = signedin();
		Myaccount acc = open(home, "My Account", Myaccount.class);
		until(() -> !Myaccount.llist.isEmpty());
		int count = Myaccount.llist.size();
		// gone on the server already (deleted on another phone)
		Customer gone = Myaccount.llist.get(0);
		String id = gone.getCustomerid();
		java.util.Map<String, String> row = backend.row("address", "id", id);
		// Removing the row from the backend stands for an address deleted on another phone; the
		// delete then fails and the list keeps its size.
		backend.table("address").remove(row);
		acc.adapter.getView(0, null, acc.myaccount).findViewById(R.id.deleteimage).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.postivebutton).performClick();
		until(() -> "Deletion failed".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(count, Myaccount.llist.size());
		// The row is put back at its old place, so the next step deletes a row that exists.
		backend.table("address").add(0, row);
		// opened offline, the screen still shows those rows; one is deleted once back online
		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// Clearing both network types and the active network makes the app see no connection while
		// the screen opens.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setActiveNetworkInfo(null);
		Myaccount offline = open(home, "My Account", Myaccount.class);
		// Connectivity is restored before the delete, so the rows shown offline can still be
		// deleted.
		shadowOf(cm).setActiveNetworkInfo(online);
		offline.adapter.getView(0, null, offline.myaccount).findViewById(R.id.deleteimage).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.postivebutton).performClick();
		until(() -> Myaccount.llist.size() == count - 1);
		assertEquals("Deleted  successfully", ShadowToast.getTextOfLatestToast());
		// The backend is static and shared by every test, so the deleted row is restored.
		backend.table("address").add(0, row);
		// the add form from the cart
		addresslayout add = Robolectric.buildActivity(addresslayout.class).setup().get();
		add.submit.performClick();
		assertEquals("Enter your name.", ShadowToast.getTextOfLatestToast());
		add.name.setText("Asha");
		add.address.setText("7 Lake View Rd");
		// The address is given with the name, so the next missing field is the street address, and
		// after that the landmark.
		add.submit.performClick();
		assertEquals("Enter your street address.", ShadowToast.getTextOfLatestToast());
		add.streetaddress.setText("Lake Apartments");
		add.submit.performClick();
		assertEquals("Enter a landmark.", ShadowToast.getTextOfLatestToast());
	}
}
