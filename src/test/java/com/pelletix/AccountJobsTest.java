/*
 * Robolectric tests that run the account jobs (sign-in by SMS password, profile, addresses,
 * wallet, referral, contact, feedback, chat, FAQ and the rating prompt) through the HomeActivity
 * shell against the backend from AppTest. Each test taps real views, then checks both the screen
 * and the backend's rows. `bysms`, `open` and `user` are static so that AccountRulesTest can
 * import them. When another Activity comes to the front, its controller or the shell is paused and
 * stopped, then restarted once it finishes, so that the screen behind sees the same lifecycle it
 * would on a phone.
 */
package com.pelletix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import com.talnedor.chennai.service.Url;
import com.talvarex.combo.Treylist;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountJobsTest extends AppTest {

	/** The guest signs in by phone and SMS password (a new phone gets its password by SMS), with a referral code when given. */
	static HomeActivity bysms(String phone, String referral) throws Exception {
		// Starts as a guest with the first city and area, so that the drawer offers Login.
		HomeActivity home = home(0, 0);
		drawer(home, "Login");
		// The hub's controller is kept so the hub can be stopped while Registeredotp is in front
		// and resumed after it finishes.
		ActivityController<SequentialActivity> hub = Robolectric.buildActivity(SequentialActivity.class, startedIntent(SequentialActivity.class)).setup();
		((TextView) hub.get().findViewById(R.id.hubphone)).setText(phone);
		hub.get().findViewById(R.id.hubphonecontinue).performClick();
		Registeredotp otp = started(Registeredotp.class);
		hub.pause().stop();
		// The password is read from the backend's user row rather than from an SMS, so the wait
		// lasts until the backend has stored one for this phone.
		until(() -> !user(phone).get("sms_password").isEmpty());
		if (referral != null) {
			// The referral field is checked only when a code is to be typed; the test expects it
			// to be visible for a phone signing in for the first time.
			assertEquals(View.VISIBLE, otp.findViewById(R.id.referallinear).getVisibility());
			((TextView) otp.findViewById(R.id.referalcode)).setText(referral);
		}
		((TextView) otp.findViewById(R.id.otpcode)).setText(user(phone).get("sms_password"));
		otp.findViewById(R.id.verifyotp).performClick();
		// Registeredotp finishing is the sign that the password was accepted.
		until(otp::isFinishing);
		hub.restart().start().resume();
		// Builds the shell that verification started and records it in `shell` for later pause and
		// resume.
		return home();
	}

	/** Taps the drawer row and gives the screen it swaps into the shell. */
	static <T extends Fragment> T open(HomeActivity home, String label, Class<T> c) throws Exception {
		// `shown` idles the main looper on every poll, so the fragment transaction the drawer tap
		// queued gets committed while this waits.
		drawer(home, label);
		until(() -> c.isInstance(shown(home)));
		return shown(home);
	}

	/**
	 * The backend row of table `user` whose `phone` column matches, read for fields the backend
	 * generates, such as `sms_password` and `referral_code`.
	 */
	static Map<String, String> user(String phone) {
		return backend.row("user", "phone", phone);
	}

	@Test
	public void myAccountEditsProfileAndPhoto() throws Exception {
		HomeActivity home = signedin();
		Myaccount acc = open(home, "My Account", Myaccount.class);
		// Waits for the profile to arrive; the fields start empty and are filled from the server.
		until(() -> acc.firstname.getText().length() > 0);
		assertEquals(user("9876543210").get("firstname"), acc.firstname.getText().toString());
		assertFalse(acc.firstname.isEnabled());
		assertEquals("Edit", acc.edit_save.getText().toString());
		assertEquals(R.drawable.graph, shadowOf(acc.saveoredit.getDrawable()).getCreatedFromResId()); // the round "Edit"
		acc.edit_save.performClick();
		assertTrue(acc.firstname.isEnabled());
		assertEquals(R.drawable.save, shadowOf(acc.saveoredit.getDrawable()).getCreatedFromResId()); // now "Save"
		// Edit turns the fields on and swaps the icon to the save drawable; the e-mail stays off
		// because this user's e-mail counts as verified.
		assertFalse("verified e-mail stays locked", acc.email.isEnabled());
		// typed letter by letter: each lookup sends the field text as the previous keystroke left it
		acc.city.setText("C");
		acc.city.setText("Ch");
		// Each text change sends a lookup, so this waits until some reply has filled the adapter,
		// then expects the first suggestion to be Chennai.
		until(() -> acc.city.getAdapter().getCount() > 0);
		assertEquals("Chennai", acc.city.getAdapter().getItem(0));
		// photo: gallery, then the crop step's bitmap
		acc.choosedp.performClick();
		// The positive button of the photo dialog picks the gallery; AccountRulesTest uses the
		// negative one for the camera.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the click's queued work so that the gallery intent is on the started queue before
		// it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent gallery = shadowOf(home).getNextStartedActivity();
		shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(home).getNextStartedActivity();
		// The gallery's URI is not used as the photo; it leads to a crop request, and the bitmap
		// that step returns is what gets uploaded.
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		acc.lastname.setText("Rao");
		acc.edit_save.performClick();
		// `acc.save` going false shows that the save round trip is over and the screen has left
		// edit mode.
		until(() -> !acc.save);
		assertEquals("Profile information updated successfully.", ShadowToast.getTextOfLatestToast());
		assertEquals("Rao", user("9876543210").get("lastname"));
		// The backend keeps the upload under the name stored in the user's `profile_image`, and
		// the app keeps a profile image in its login preferences.
		assertNotNull(backend.images.get(user("9876543210").get("profile_image")));
		assertFalse(home.getSharedPreferences("login", 0).getString("profileimage", "").isEmpty());
	}

	@Test
	public void addressAddedFromTheCartIsEditedAndDeletedInMyAccount() throws Exception {
		// A fresh phone signs up by SMS with no referral code, so its only address is the one
		// added here.
		HomeActivity home = bysms("9876543210", null);
		// one popular dish in the cart, delivery chosen
		until(() -> shown(home) instanceof TalnedorMenuHomeScreenFragment);
		shown(home).getView().findViewById(R.id.fastmovinglayout).performClick();
		until(() -> shown(home) instanceof Fastmoving && ((Fastmoving) shown(home)).additem.size() > 0);
		GridView grid = shown(home).getView().findViewById(R.id.menugrid);
		// Row 0 of the grid is the banner, so with 2 columns, for example, index 2 is the first
		// dish.
		int first = grid.getNumColumns(); // the first cell after the banner row
		grid.performItemClick(grid.getAdapter().getView(first, null, grid), first, 0);
		// Tapping the dish opens a dialog, and its add-to-cart button puts one item in the cart.
		ShadowDialog.getLatestDialog().findViewById(R.id.addtocart).performClick();
		home.findViewById(R.id.homecartlayout).performClick();
		Activity mode = started(TakeAwayDeliveryActivity.class);
		// The shell is stopped while the take-away or delivery chooser is in front; choosing
		// delivery then shows Cartfragment once the shell resumes.
		shell.pause().stop();
		mode.findViewById(R.id.deliverylayout).performClick();
		shell.restart().start().resume();
		until(() -> shown(home) instanceof Cartfragment);
		shown(home).getView().findViewById(R.id.selectaddress).performClick();
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.loadaddressslot) != null);
		ListView picker = ShadowDialog.getLatestDialog().findViewById(R.id.loadaddressslot);
		// The last row of the address picker holds the add-new-address button.
		picker.getAdapter().getView(picker.getAdapter().getCount() - 1, null, picker).findViewById(R.id.addnewaddress).performClick();
		addresslayout add = started(addresslayout.class);
		add.name.setText("Asha home");
		add.address.setText("7 Lake View Rd");
		add.streetaddress.setText("Lake Apartments");
		add.landmark.setText("Near temple");
		add.submit.performClick();
		until(add::isFinishing);
		assertEquals("Address added successfully", ShadowToast.getTextOfLatestToast());
		// The new address also becomes `cust_address` in the login preferences.
		assertEquals("7 Lake View Rd", home.getSharedPreferences("login", 0).getString("cust_address", ""));
		// This map is checked again after the edit, so the test relies on the backend changing
		// this row in place rather than replacing it.
		Map<String, String> row = backend.row("address", "address", "7 Lake View Rd");
		// My Account: edit (the row's edit icon is hidden in the app; its handler is driven directly), then delete
		Myaccount acc = open(home, "My Account", Myaccount.class);
		// `Myaccount.llist` is static and may still hold rows from an earlier screen, so this
		// waits for the new address's id rather than for any row.
		until(() -> Myaccount.llist.stream().anyMatch(c -> c.getCustomerid().equals(row.get("id"))));
		int pos = 0;
		while (!Myaccount.llist.get(pos).getCustomerid().equals(row.get("id"))) pos++;
		// A row view is bound afresh by the screen's own adapter, so its buttons run the same
		// handlers as the rows on screen.
		acc.adapter.getView(pos, null, acc.myaccount).findViewById(R.id.editimage).performClick();
		Editaddress edit = started(Editaddress.class);
		edit.address.setText("9 Lake View Rd");
		edit.submit.performClick();
		until(edit::isFinishing);
		assertEquals("Updated  successfully", ShadowToast.getTextOfLatestToast());
		assertEquals("9 Lake View Rd", row.get("address"));
		// Both the backend row and the screen's list item carry the edited text.
		assertEquals("9 Lake View Rd", Myaccount.llist.get(pos).getCustomeraddress());
		int count = Myaccount.llist.size();
		acc.adapter.getView(pos, null, acc.myaccount).findViewById(R.id.deleteimage).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.postivebutton).performClick();
		// The count taken before the delete lets the wait tell when exactly one row has left the
		// list.
		until(() -> Myaccount.llist.size() == count - 1);
		assertEquals("Deleted  successfully", ShadowToast.getTextOfLatestToast());
		// A null row means the backend deleted the address, not merely hid it.
		assertNull(backend.row("address", "id", row.get("id")));
	}

	@Test
	public void walletBadgeOnTheComboScreenOpensTheCreditStatement() throws Exception {
		HomeActivity home = signedin();
		SharedPreferences pref = home.getSharedPreferences("login", 0);
		// `amountfromservice` defaults to "0", so this waits until the balance has been fetched
		// and is not zero.
		until(() -> shown(home) instanceof TalnedorMenuHomeScreenFragment && !pref.getString("amountfromservice", "0").equals("0"));
		String balance = pref.getString("amountfromservice", "");
		shown(home).getView().findViewById(R.id.combolayout).performClick();
		Treylist combos = started(Treylist.class);
		// `started` drained the queue before it built Treylist, so this intent can only come from
		// Treylist's own startup.
		assertNotNull("the combo tutorial opens by itself the first time", startedIntent(TutorialScreenForCombo.class));
		// The badge shows the stored balance prefixed with "Rs.".
		assertEquals("Rs." + balance, ((TextView) combos.findViewById(R.id.walletsize)).getText().toString());
		combos.findViewById(R.id.walletlayout).performClick();
		// not yet verified by SMS password: Registeredotp first, then the statement
		Registeredotp otp = started(Registeredotp.class);
		// The shell is stopped while Registeredotp is in front and resumed once verification
		// finishes, after which the statement is shown.
		shell.pause().stop();
		((TextView) otp.findViewById(R.id.otpcode)).setText(user("9876543210").get("sms_password"));
		otp.findViewById(R.id.verifyotp).performClick();
		until(otp::isFinishing);
		shell.restart().start().resume();
		until(() -> shown(home) instanceof Walletfragment);
		Walletfragment wallet = (Walletfragment) shown(home);
		until(() -> !wallet.arraywallet.isEmpty() && wallet.Walletlist.getAdapter() != null);
		// The statement lists one entry for each of the backend's credit rows for user_id 1.
		assertEquals(backend.rows("credit", "user_id", "1").size(), wallet.arraywallet.size());
		assertEquals(balance, wallet.headeramt.getText().toString());
		// A balance above zero shows the happy face; AccountRulesTest checks the sad face for a
		// zero balance.
		assertEquals(R.drawable.wallethappy, shadowOf(wallet.smiley.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void friendRedeemsTheCodeSharedFromInviteAndEarn() throws Exception {
		HomeActivity ravi = bysms("9123456780", null);
		Referafriend invite = open(ravi, "Invite & Earn", Referafriend.class);
		assertEquals("RAVI20", invite.referalfriendtext.getText().toString());
		invite.share.performClick();
		// Share starts a chooser, and the send intent it wraps is the one whose text must carry
		// the code.
		Intent send = shadowOf(ravi).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("RAVI20"));
		// the friend, on a phone of their own
		ravi.getSharedPreferences("login", 0).edit().clear().commit();
		HomeActivity friend = bysms("9000000013", "RAVI20");
		Walletfragment wallet = open(friend, "Pelletix Credit", Walletfragment.class);
		until(() -> wallet.arraywallet.size() == 1);
		assertEquals("Referral bonus", wallet.arraywallet.get(0).getActivity());
		// Redeeming the code gives the friend one credit entry and a balance of 50.
		assertEquals("50", wallet.headeramt.getText().toString());
	}

	@Test
	public void contactUsRefusesEmptyFieldsThenPosts() throws Exception {
		HomeActivity home = home(0, 0);
		ContactusSideFragement contact = open(home, "Contact Us", ContactusSideFragement.class);
		contact.name.setText("Meena");
		contact.email.setText("meena@example.com");
		contact.subject.setText("Party order");
		// Name, e-mail and subject are filled, so the empty message is the one refused.
		contact.postcomment.performClick();
		assertEquals("Enter your message.", ShadowToast.getTextOfLatestToast());
		contact.message.setText("Forty boxes on Friday?");
		contact.postcomment.performClick();
		// The cleared subject shows that the post went through and the form was reset.
		until(() -> contact.subject.getText().length() == 0);
		assertEquals("Your comments posted successfully", ShadowToast.getTextOfLatestToast());
		assertNotNull(backend.row("contact", "subject", "Party order"));
	}

	@Test
	public void shopMapSendsBackToTheMenu() throws Exception {
		HomeActivity home = home(0, 0);
		// The shop-map screen is put into the frame directly, and the test expects its title and
		// expects Back to return to the menu.
		home.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new ContactusFragment()).commit();
		until(() -> shown(home) instanceof ContactusFragment);
		assertEquals("Contact us", ((TextView) home.findViewById(R.id.hometitle)).getText().toString());
		home.onBackPressed();
		until(() -> shown(home) instanceof TalnedorMenuHomeScreenFragment);
	}

	@Test
	public void feedbackIsPrefilledAndPosted() throws Exception {
		HomeActivity home = signedin();
		Feedbackfragment feedback = open(home, "Feedback", Feedbackfragment.class);
		until(() -> feedback.email.getText().length() > 0);
		// Name and e-mail are filled in from the signed-in user, so only the comment is typed.
		assertEquals(user("9876543210").get("firstname"), feedback.name.getText().toString());
		feedback.mob.setText("Loved the biryani box");
		feedback.postcomment.performClick();
		// `mob` holds the comment on this screen; it is cleared once the post succeeds.
		until(() -> feedback.mob.getText().length() == 0);
		assertEquals("Your comments posted successfully", ShadowToast.getTextOfLatestToast());
		assertNotNull(backend.row("feedback", "comment", "Loved the biryani box"));
	}

	@Test
	public void chatShowsTheConversationAndSends() throws Exception {
		HomeActivity home = signedin();
		// The chat button shows for a signed-in user.
		assertEquals(View.VISIBLE, home.findViewById(R.id.homechat).getVisibility());
		home.findViewById(R.id.homechat).performClick();
		Chatscreen chat = shown(home);
		assertEquals("Message", ((TextView) home.findViewById(R.id.hometitle)).getText().toString());
		int before = backend.rows("chat", "user_id", "1").size();
		// The conversation is loaded when the list holds as many messages as the backend has for
		// this user.
		until(() -> chat.llist.size() == before);
		assertEquals(backend.rows("chat", "user_id", "1").get(0).get("message"), chat.llist.get(0).getText());
		chat.typehere.setText("Can I change my order?");
		chat.send.performClick();
		until(() -> chat.llist.size() == before + 1);
		assertEquals("Successfully Sent", ShadowToast.getTextOfLatestToast());
		// The message just sent is added after the loaded ones and shows on the left side.
		assertTrue(chat.llist.get(before).isLeft());
		assertEquals("Can I change my order?", backend.rows("chat", "user_id", "1").get(before).get("message"));
	}

	/**
	 * The rating prompt is recognised by its "never" button on the latest dialog that is still
	 * showing.
	 */
	static boolean prompted() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && d.findViewById(R.id.never) != null;
	}

	@Test
	public void faqAndRateThisApp() throws Exception {
		HomeActivity home = signedin();
		drawer(home, "FAQ");
		// FAQ starts an intent whose data is the FAQ URL from Url.
		assertEquals(Url.faq, shadowOf(home).getNextStartedActivity().getDataString());
		// app starts count, not menu-home visits: the guest's and the signed-in shell were two
		open(home, "Menu", TalnedorMenuHomeScreenFragment.class);
		assertEquals(2, home.getSharedPreferences("login", 0).getInt("inc", 0));
		// the prompt comes at the fifth start; "Later" starts the count again, "Never" ends it
		for (int start = 3; start <= 5; start++) {
			assertFalse(prompted());
			home = Robolectric.buildActivity(HomeActivity.class).setup().get();
			shown(home);
		}
		assertTrue(prompted());
		// "Later" resets the count, so opening the menu again shows no prompt.
		ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
		open(home, "Menu", TalnedorMenuHomeScreenFragment.class);
		assertFalse(prompted());
		// Setting the count back to 5 makes the menu show the prompt again, this time to be
		// answered "Never".
		home.getSharedPreferences("login", 0).edit().putInt("inc", 5).commit();
		open(home, "Menu", TalnedorMenuHomeScreenFragment.class);
		ShadowDialog.getLatestDialog().findViewById(R.id.never).performClick();
		assertTrue(home.getSharedPreferences("login", 0).getBoolean("never", false));
	}
}
