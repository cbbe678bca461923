/*
 * Drives the cart screen end to end under Robolectric against the shared backend. Each test seeds
 * the local cart database through DbHelper, opens the cart through the takeaway/delivery chooser,
 * then taps footer controls and checks on-screen totals, dialogs, toasts and the backend's order
 * rows. The @Before hook fixes the backend clock and stores a signed-in user 1 in the "login"
 * preferences; signIn later swaps only the user id. The helpers run in a fixed order: cart first,
 * then slot and address, then pay, whose footer choice decides which payment fragment or result
 * screen follows. A test that switches payment success on with CitrusClient.setPaid switches it
 * off again in a finally block.
 */
package com.pelletix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Fooddetails;
import com.citrus.sdk.CitrusClient;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs: coupon, wallet, delivery/slot/address, card, net banking and cash on delivery from the cart. */
public class CheckoutJobsTest extends AppTest {
	static int tick;

	@Before
	public void signedIn() {
		// Noon today, ten minutes on per test: slots stay on offer and no order looks like a repeat of the last test's.
		backend.clock = Clock.fixed(LocalDate.now().atTime(12, 0).plusMinutes(10 * tick++).atZone(ZoneId.systemDefault()).toInstant(),
				ZoneId.systemDefault());
		// Every test starts as signed-in user 1 with userlogin, registeredotp and a phone number
		// set; tests that need user 2 overwrite only userid through signIn.
		RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
				.putString("userid", "1").putBoolean("userlogin", true).putString("registeredotp", "yes")
				.putString("user_phone", "9876543210").commit();
	}

	/** Splash → city → area 600020 → HomeActivity, with the items in the cart, then the cart icon →
	 *  takeaway/delivery dialog → cart. */
	Cartfragment cart(boolean delivery, String... items) throws Exception {
		// The rows are written before the cart icon is tapped, so the cart opens on them.
		DbHelper db = new DbHelper(home(0, 0));
		for (String item : items) {
			// Each item is "id:cost:quantity". For example, "101:180:2" gives item 101, named
			// item101, costing 180, quantity 2. A string with fewer than three parts makes f[2]
			// throw.
			String[] f = item.split(":");
			Fooddetails d = new Fooddetails();
			d.setItem_id(f[0]);
			d.setItem_cost(f[1]);
			d.setItem_quantity(f[2]);
			d.setItem_name("item" + f[0]);
			d.setCat_id("1");
			// The image URL points at the local backend's port, so the test needs no outside host.
			d.setItem_image("http://127.0.0.1:" + backend.port() + "/img/i" + f[0] + ".png");
			d.setMax_quantity("20");
			d.setCombo_fast_alcarte("fast");
			d.setFoodtype("alacarte");
			d.setChildid("empty");
			d.setNthoffer("empty");
			db.addorder(d);
		}
		shell.get().findViewById(R.id.homecartlayout).performClick();
		// Robolectric records started activities but does not launch them, so the chooser is built
		// by hand from the recorded intent.
		Activity mode = Robolectric.buildActivity(TakeAwayDeliveryActivity.class,
				shadowOf(shell.get()).getNextStartedActivity()).setup().get();
		mode.findViewById(delivery ? R.id.deliverylayout : R.id.takeawaylayout).performClick();
		// The chooser must close itself once a mode is picked.
		assertTrue(mode.isFinishing());
		// The cart is looked for only after the shell has been paused and resumed, as it would be
		// when the chooser closes over it.
		shell.pause().resume();
		until(() -> fragment() instanceof Cartfragment);
		Cartfragment c = (Cartfragment) fragment();
		// with both modes on offer the cart starts on delivery whatever the dialog chose
		if (!delivery)
			footer(c, R.id.takewayalay).performClick();
		return c;
	}

	Fragment fragment() {
		return shown(shell.get());
	}

	View footer(Cartfragment c, int id) {
		return c.footer.findViewById(id);
	}

	/** The list of the latest dialog (time slots, addresses) once it shows. */
	static ListView dialogList() throws Exception {
		// Polls until the newest dialog is showing and holds the loadaddressslot list. A dialog
		// without that list, such as a loading one, keeps the wait going.
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.loadaddressslot) != null);
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.loadaddressslot);
	}

	/** Text of the latest alert built on customdialogios (wallet, address, repeat order, opening hours); "" for other dialogs. */
	static String alert() {
		// On dialogs without contenttext, findViewById gives null and "" comes back, so callers
		// can poll alert() with no null check even while another dialog is newest.
		TextView t = ShadowDialog.getLatestDialog().findViewById(R.id.contenttext);
		return t == null ? "" : t.getText().toString();
	}

	void slot(Cartfragment c) throws Exception {
		// Opens the time-slot list and picks position 1, the second entry.
		footer(c, R.id.selecttimeslot).performClick();
		shadowOf(dialogList()).performItemClick(1);
	}

	void address(Cartfragment c) throws Exception {
		// Follows the same pattern as slot: opens the address list and picks position 1.
		footer(c, R.id.selectaddress).performClick();
		shadowOf(dialogList()).performItemClick(1);
	}

	void pay(Cartfragment c, int mode) {
		// The mode is a footer id (creditlay, debitlay, internetbanklay or cashonlay), followed by
		// a tap on the pay button. Nothing waits here; callers poll for the resulting screen or
		// toast.
		footer(c, mode).performClick();
		c.payment.performClick();
	}

	void applyCoupon(Cartfragment c, String code) throws Exception {
		// Clearing toasts first means any toast read afterwards came from this attempt.
		ShadowToast.reset();
		c.edit_coupon.setText(code);
		c.apply.performClick();
		// Waits for c.dia to stop showing before the caller reads totals or toasts.
		until(() -> !c.dia.isShowing());
	}

	static Map<String, String> lastOrder() {
		// The last row is taken as the newest order. An empty table makes get(-1) throw.
		List<Map<String, String>> orders = backend.table("order");
		return orders.get(orders.size() - 1);
	}

	void signIn(String id) {
		// Only userid changes; the other keys written by the @Before hook stay.
		RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
				.putString("userid", id).commit();
	}

	@Test
	public void couponAppliedAndRemoved() throws Exception {
		signIn("2");
		Cartfragment c = cart(false, "101:180:2");
		// the cart hides the bar's cart control: its title still shows, and CHAT keeps the bar's right end
		View title = shell.get().findViewById(R.id.hometitle), chat = shell.get().findViewById(R.id.homechat);
		assertEquals("Cart", ((TextView) title).getText().toString());
		// The title must have a width, and CHAT must be visible and end flush with its parent's
		// right edge.
		assertTrue(title.getWidth() > 0 && visible(chat) && chat.getRight() == ((View) chat.getParent()).getWidth());
		// Two of item 101 at 180 each show a total of 342.00 before any coupon.
		assertEquals("342.00", c.total.getText().toString());
		applyCoupon(c, "VOUCH15");
		// Applied state: the coupon field is locked, remove is shown, the coupon amount is 59.94
		// and the total is 290.00.
		assertFalse(c.edit_coupon.isEnabled());
		assertEquals(View.VISIBLE, c.remove.getVisibility());
		assertEquals("59.94", c.Coupontotal.getText().toString());
		assertEquals("290.00", c.total.getText().toString());
		// Removing the coupon restores 342.00 and brings the apply button back.
		c.remove.performClick();
		assertEquals("342.00", c.total.getText().toString());
		assertEquals(View.VISIBLE, c.apply.getVisibility());
	}

	/** Each offer type the cart handles, applied and removed in turn: free rows or the discounted total. */
	@Test
	public void couponOfferTypes() throws Exception {
		signIn("2");
		Cartfragment c = cart(false, "101:180:2", "111:160:1");
		// Each case is {code, expected cart row count, expected total}. Item 101 (two at 180) and
		// item 111 (one at 160) make two rows. Three rows means the coupon added a free row; two
		// rows with a lower total means a discount.
		String[][] cases = {{"FIRST2", "3", "498.00"}, {"FIRST50", "2", "408.00"}, {"BUY2GET1", "3", "498.00"},
				{"STARTER20", "2", "425.00"}, {"ABOVE500", "3", "498.00"}, {"SAVE10", "2", "444.00"}};
		for (String[] k : cases) {
			applyCoupon(c, k[0]);
			assertEquals(k[0], View.VISIBLE, c.remove.getVisibility());
			assertEquals(k[0], Integer.parseInt(k[1]), Cartfragment.llist.size());
			assertEquals(k[0], k[2], c.total.getText().toString());
			// After removal the cart is back to two rows and 498.00, so every case starts from the
			// same state.
			c.remove.performClick();
			assertEquals(k[0], 2, Cartfragment.llist.size());
			assertEquals(k[0], "498.00", c.total.getText().toString());
		}
		// TRAY30 is refused by a toast naming the plate it requires, and remove stays hidden.
		applyCoupon(c, "TRAY30");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("This coupon is invalid unless 6 Boxes Plate is added to cart."));
		assertEquals(View.GONE, c.remove.getVisibility());
	}

	@Test
	public void couponRefusals() throws Exception {
		signIn("2");
		// user 2 has used VOUCH15 on an earlier order
		Map<String, String> use = new HashMap<>(Map.of("code", "VOUCH15", "user_id", "2", "order_id", "1"));
		backend.table("couponuse").add(use);
		Cartfragment c = cart(false, "101:180:2");
		// Each case pairs a code with its refusal toast. After each one the field stays editable
		// and the total stays at 342.00.
		String[][] cases = {{"NOPE", "Enter a valid coupon code."}, {"OLD10", "Coupon code expired."},
				{"VOUCH15", "Offer already used."}, {"NTH3", "This coupon is valid only on your 3rd order."}};
		for (String[] k : cases) {
			applyCoupon(c, k[0]);
			assertEquals(k[0], k[1], ShadowToast.getTextOfLatestToast());
			assertTrue(c.edit_coupon.isEnabled());
			assertEquals("342.00", c.total.getText().toString());
		}
		// Takes the seeded use out again so later tests on the shared backend do not see VOUCH15
		// as used.
		backend.table("couponuse").remove(use);
	}

	@Test
	public void walletCredit() throws Exception {
		// User 1 from the @Before hook; the texts show a balance of 120 and a cap of 100.
		Cartfragment c = cart(false, "101:180:2");
		slot(c);
		assertEquals(View.VISIBLE, c.showwallet.getVisibility());
		assertEquals("*You have Rs 120 in your Pelletix Credit.", c.userwallet.getText().toString());
		assertEquals("You Can Avail A Maximum Of  Rs 100  From Your Pelletix Credit.", c.userinitmation.getText().toString());
		// 50 is within both balance and cap: it is applied, the total becomes 299.00, and
		// afterwallettext stays hidden.
		c.enterwalletamount.setText("50");
		c.applywalletamount.performClick();
		until(() -> c.removewalletamount.getVisibility() == View.VISIBLE);
		assertEquals("299.00", c.total.getText().toString());
		assertFalse(visible(footer(c, R.id.afterwallettext)));
		c.removewalletamount.performClick();
		// 150 exceeds the 120 balance; the alert is read at once, with no wait.
		c.enterwalletamount.setText("150");
		c.applywalletamount.performClick();
		assertEquals("Insufficient credits", alert());
		// within the balance but over the cap of Rs 100
		c.enterwalletamount.setText("110");
		c.applywalletamount.performClick();
		until(() -> alert().startsWith("your Pelletix Credit"));
		assertEquals("your Pelletix Credit should be less than or equal to 100", alert());
		// A refused amount leaves the apply button in place.
		assertEquals(View.VISIBLE, c.applywalletamount.getVisibility());
		// the order goes out at the rounded total shown
		c.enterwalletamount.setText("70");
		c.applywalletamount.performClick();
		until(() -> c.removewalletamount.getVisibility() == View.VISIBLE);
		assertEquals("282.00", c.total.getText().toString());
		// The test stops once the card screen shows; only the order row written on the way is
		// checked.
		pay(c, R.id.creditlay);
		until(() -> fragment() instanceof Creditcardfragement);
		// order_cost is the whole number "282", matching the 282.00 on screen.
		assertEquals("282", lastOrder().get("order_cost"));
	}

	@Test
	public void deliverySlotAndAddress() throws Exception {
		signIn("2");
		// User 2, one item at 180, by delivery.
		Cartfragment c = cart(true, "101:180:1");
		slot(c);
		// Two-digit PM hours on the hour, e.g. "02:00 PM - 03:00 PM"; the noon-based clock keeps
		// afternoon slots open.
		assertTrue(c.delivertimeslot.getText().toString().matches("\\d\\d:00 PM - \\d\\d:00 PM"));
		// Rs 180 is under the Rs 250 threshold: the delivery charge of Rs 30 is added
		assertEquals(View.VISIBLE, c.shipping.getVisibility());
		assertEquals("30.00", c.shippingamoun.getText().toString());
		// Here the address tap shows a customdialogios alert instead of the list. Its positive
		// button starts the address form, which is then built from the recorded intent.
		footer(c, R.id.selectaddress).performClick();
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.contenttext) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.postivebutton).performClick();
		addresslayout form = Robolectric.buildActivity(addresslayout.class, shadowOf(shell.get()).getNextStartedActivity()).setup().get();
		// City comes filled in and locked.
		assertEquals("Chennai", form.city.getText().toString());
		assertFalse(form.city.isEnabled());
		form.name.setText("Ravi");
		form.phonenumber.setText("9123456780");
		form.address.setText("7 Beach Rd");
		form.streetaddress.setText("Sea View");
		form.landmark.setText("Near temple");
		form.submit.performClick();
		// Submitting finishes the form. The address lands in Cartfragment's static address field
		// and in the backend, with the pincode of area 600020 picked when home opened.
		until(form::isFinishing);
		assertEquals("Address added successfully", ShadowToast.getTextOfLatestToast());
		assertEquals("7 Beach Rd", Cartfragment.address);
		assertEquals("600020", backend.rows("address", "user_id", "2").get(0).get("pincode"));
		// Switching to takeaway puts a different address, 12 Main Rd, Adyar, in the same
		// deliveraddressslot field.
		footer(c, R.id.takewayalay).performClick();
		assertEquals("12 Main Rd, Adyar", c.deliveraddressslot.getText().toString());
	}

	@Test
	public void noSlotLeftToday() throws Exception {
		Cartfragment c = cart(false, "101:180:1");
		// The cart is built at the usual noon-based clock, then the clock jumps to 23:30, so the
		// slot tap finds nothing left and shows the operational-hours alert instead.
		backend.clock = Clock.fixed(LocalDate.now().atTime(23, 30).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
		footer(c, R.id.selecttimeslot).performClick();
		until(() -> alert().startsWith("OUR OPERATIONAL HOURS"));
		// No slot was set.
		assertEquals("", c.delivertimeslot.getText().toString());
	}

	@Test
	public void soldOutItemStopsCheckout() throws Exception {
		// Item 103, two at 150 each.
		Cartfragment c = cart(false, "103:150:2");
		slot(c);
		pay(c, R.id.cashonlay);
		// The toast comes back after the order request. The row then holds max quantity 0, and the
		// pay button stays enabled.
		until(() -> "Some items exceeds the limit. Please check the cart once again".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(Cartfragment.llist.get(0).isItemavailabe());
		assertEquals("0", Cartfragment.llist.get(0).getMax_quantity());
		assertTrue(c.payment.isEnabled());
	}

	@Test
	public void cardPaymentFailsThenPaid() throws Exception {
		// Lowers max_discount to 35.5 on the restaurant row. The finally block puts it back as
		// soon as the card screen shows, ahead of the assertions that follow.
		Map<String, String> kitchen = backend.row("restaurant", "id", "1");
		kitchen.put("max_discount", "35.5");
		Cartfragment c;
		try {
			c = cart(true, "101:180:2");
			slot(c);
			address(c);
			pay(c, R.id.creditlay);
			until(() -> fragment() instanceof Creditcardfragement);
		} finally {
			kitchen.put("max_discount", "50");
		}
		// 10% of 360 is 36, over the card cap with a fraction
		assertEquals("35.50", c.discountamount.getText().toString());
		Creditcardfragement card = (Creditcardfragement) fragment();
		assertEquals("Credit Card details", card.crditcarddetails.getText().toString());
		// The card screen's amount equals the order's order_cost.
		assertEquals(lastOrder().get("order_cost"), card.amount.getText().toString());
		card.placeorder.performClick();
		// An empty form is refused with a toast before any payment call.
		assertEquals("Enter a valid card number.", ShadowToast.getTextOfLatestToast());
		// Payment success is off here, so the filled form fails. The app returns to the cart, the
		// order status is Failure, and the local cart row is kept.
		fill(card);
		until(() -> fragment() instanceof Cartfragment);
		assertEquals("Transaction failed", ShadowToast.getTextOfLatestToast());
		assertEquals("Failure", lastOrder().get("transcation_status"));
		assertEquals(1, new DbHelper(shell.get()).getallorder().size());
		// again, by debit card, the stand-in set to answer paid: the repeat-order question first
		Cartfragment again = (Cartfragment) fragment();
		slot(again);
		pay(again, R.id.debitlay);
		// A similar order was just placed, so the app asks first; its positive button goes on to
		// the card screen.
		until(() -> alert().startsWith("You have placed a similar order"));
		ShadowDialog.getLatestDialog().findViewById(R.id.postivebutton).performClick();
		until(() -> fragment() instanceof Creditcardfragement);
		assertEquals("Debit Card details", ((Creditcardfragement) fragment()).crditcarddetails.getText().toString());
		// setPaid stays on only for this payment; the finally block resets it so other tests pay
		// unsuccessfully.
		CitrusClient.setPaid(true);
		try {
			fill((Creditcardfragement) fragment());
			until(() -> fragment() instanceof Happyeating);
		} finally {
			CitrusClient.setPaid(false);
		}
		// The order number shows as "CH-" plus the backend order_id. A successful payment empties
		// the local cart.
		assertEquals("CH-" + lastOrder().get("order_id"), ((Happyeating) fragment()).orderid.getText().toString());
		assertEquals("SUCCESS", lastOrder().get("transcation_status"));
		assertEquals(0, new DbHelper(shell.get()).getallorder().size());
	}

	static void fill(Creditcardfragement card) {
		// Fills a card number, holder, CVV and spinner positions 4 and 3, then submits. Whether
		// the payment succeeds depends on the caller's setPaid setting.
		card.cardnumber.setText("4111111111111111");
		card.cardholername.setText("Asha");
		card.cvvnumber.setText("123");
		card.month.setSelection(4);
		card.year.setSelection(3);
		card.placeorder.performClick();
	}

	@Test
	public void netBankingPaid() throws Exception {
		Cartfragment c = cart(false, "101:180:2");
		slot(c);
		pay(c, R.id.internetbanklay);
		until(() -> fragment() instanceof Internetbankingfragement);
		Internetbankingfragement bank = (Internetbankingfragement) fragment();
		// Three banks are listed; tapping the first one pays while setPaid is on.
		assertEquals(3, bank.banklist.getAdapter().getCount());
		CitrusClient.setPaid(true);
		try {
			shadowOf(bank.banklist).performItemClick(0);
			until(() -> fragment() instanceof Happyeating);
		} finally {
			CitrusClient.setPaid(false);
		}
		assertEquals("CH-" + lastOrder().get("order_id"), ((Happyeating) fragment()).orderid.getText().toString());
		// For this order, delivery_type holds the payment method, "net_banking".
		assertEquals("net_banking", lastOrder().get("delivery_type"));
		assertEquals("SUCCESS", lastOrder().get("transcation_status"));
		assertEquals(0, new DbHelper(shell.get()).getallorder().size());
	}

	@Test
	public void cashOnDelivery() throws Exception {
		Cartfragment c = cart(true, "101:180:2");
		// Choosing cash on delivery before a slot is refused with a toast.
		footer(c, R.id.cashonlay).performClick();
		assertEquals("Choose delivery time", ShadowToast.getTextOfLatestToast());
		slot(c);
		address(c);
		pay(c, R.id.cashonlay);
		// After slot and address, cash goes straight to the result screen with no payment step,
		// and the order stays Pending_cod.
		until(() -> fragment() instanceof Happyeating);
		assertEquals("CH-" + lastOrder().get("order_id"), ((Happyeating) fragment()).orderid.getText().toString());
		assertEquals("cod", lastOrder().get("delivery_type"));
		assertEquals("Pending_cod", lastOrder().get("transcation_status"));
		// imageView2 on the result screen leads home, where the cart badge is hidden.
		fragment().getView().findViewById(R.id.imageView2).performClick();
		until(() -> fragment() instanceof TalnedorMenuHomeScreenFragment);
		assertEquals(View.INVISIBLE, HomeActivity.cartsize.getVisibility());
	}
}
