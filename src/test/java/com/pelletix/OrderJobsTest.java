/*
 * Robolectric tests that drive the app's screens after checkout against the in-memory `backend`
 * inherited from AppTest. Each test first adds orders for user "12" with order() and then opens
 * HomeActivity through home(), so every screen loads those rows from the backend. From there a
 * test walks the drawer, Previous Orders, the order page, the cart, the rating screen and push
 * notifications. until() waits out each asynchronous load. The tests share the backend, the
 * "login" preferences and some static fields (Url.repayurl, Cartfragment.llist,
 * HomeActivity.pushnotification), so a test that changes one of them puts it back in a finally
 * block.
 */
package com.pelletix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Fooddetails;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;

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

/** Jobs after checkout: track, history and bill, repay and reorder, rating, push notifications. */
public class OrderJobsTest extends AppTest {
	/** The signed-in user of these tests, apart from other tests' users and orders. */
	static final String USER = "12";
	/**
	 * Set in signedIn() before each test; push() reads the notification manager from app, and
	 * several tests check the "login" preferences through prefs.
	 */
	Application app;
	SharedPreferences prefs;

	/**
	 * JUnit runs this before every test, so each test starts signed in as USER whatever an earlier
	 * test left in the preferences.
	 */
	@Before
	public void signedIn() {
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("login", 0);
		signIn(USER);
	}

	/** Signs in as this user, made first as a copy of the seed's first user without orders. */
	void signIn(String id) {
		// The check and the add run together under the backend's lock, so the user row is made
		// only once per id however often tests sign in. The phone is "90000012" followed by the
		// id, e.g. "9000001212" for id 12.
		synchronized (backend) {
			if (backend.row("user", "user_id", id) == null) {
				Map<String, String> u = new HashMap<>(backend.row("user", "user_id", "1"));
				u.put("user_id", id);
				u.put("phone", "90000012" + id);
				backend.table("user").add(u);
			}
		}
		// commit() writes synchronously, so the activities built next already read the signed-in
		// state.
		prefs.edit().putBoolean("userlogin", true).putString("userid", id).putString("user_phone", "90000012" + id)
				.putString("registeredotp", "valid").commit();
	}

	/** An order of USER in the backend's state, as checkout leaves it; lines are item id, cost, quantity. */
	static String order(String status, String txn, String type, String... lines) {
		// The new id is the largest order_id plus one, e.g. "1005" when the highest so far is
		// 1004, so ids rise in the order orders are added. The other columns are copied from seed
		// order 1001, which must exist.
		synchronized (backend) {
			long max = 0;
			for (Map<String, String> o : backend.table("order"))
				max = Math.max(max, Long.parseLong(o.get("order_id")));
			String id = String.valueOf(max + 1);
			Map<String, String> o = new HashMap<>(backend.row("order", "order_id", "1001"));
			o.put("order_id", id);
			o.put("user_id", USER);
			o.put("createddatetime", "2026-01-05 19:10:00");
			o.put("order_status", status);
			o.put("transcation_status", txn);
			o.put("delivery_type", type);
			o.put("rating", "0");
			backend.table("order").add(o);
			// Each line is split on commas as "item,cost,quantity[,offer]", e.g.
			// "121,0,1,complimentary" gives item 121, cost 0, quantity 1 and offer
			// "complimentary". An item id holding ':' marks a combo, which gets box 2 and the
			// fixed positions "1:2:3:4:5:6".
			for (int n = 0; n < lines.length; n++) {
				String[] l = lines[n].split(",");
				boolean combo = l[0].contains(":");
				Map<String, String> line = new HashMap<>();
				line.put("order_id", id);
				line.put("n", String.valueOf(n));
				line.put("box_or_alacarte", combo ? "combo" : "alacarte");
				line.put("item_id", l[0]);
				line.put("cost", l[1]);
				line.put("quantity", l[2]);
				line.put("no_of_quantity", l[2]);
				line.put("box_id", combo ? "2" : "0");
				line.put("box_position", combo ? "1:2:3:4:5:6" : "0");
				line.put("offer", l.length > 3 ? l[3] : "");
				backend.table("line").add(line);
			}
			return id;
		}
	}

	/**
	 * The cast fails if the id belongs to a view that is not a TextView.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Previous Orders from the drawer; returns the list once loaded. */
	static ListView history(HomeActivity home) throws Exception {
		// The list view and its adapter appear only once the history has loaded, so the wait
		// checks both before the list is returned.
		drawer(home, "Previous Orders");
		until(() -> home.findViewById(R.id.orderhistorylist) != null
				&& ((ListView) home.findViewById(R.id.orderhistorylist)).getAdapter() != null);
		return (ListView) home.findViewById(R.id.orderhistorylist);
	}

	/** Position of an order's row in Previous Orders. */
	static int position(ListView list, String id) {
		// Rows are matched by their label "CH" plus the order id; a missing row fails the test
		// with an AssertionError.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((TextView) row(list, i).findViewById(R.id.orderidnfo)).getText().toString().equals("CH" + id))
				return i;
		throw new AssertionError("no row " + id);
	}

	/** Taps an order's row in Previous Orders and waits for its page to load. */
	static orderhistorypage page(HomeActivity home, ListView list, String id) throws Exception {
		int i = position(list, id);
		// The click only records the started intent, so the order page is built from home's next
		// started activity. A non-empty total marks its details as loaded.
		list.performItemClick(row(list, i), i, i);
		orderhistorypage page = Robolectric.buildActivity(orderhistorypage.class, shadowOf(home).getNextStartedActivity()).setup().get();
		until(() -> !text(page, R.id.totalamount).isEmpty());
		return page;
	}

	@Test
	public void trackOrderFromDrawerThenOnMap() throws Exception {
		// The delivery person's four fields are copied from seed order 1004, which gives the map
		// screen a name beginning "Ravi" to show.
		String id = order("Outfordelivery", "Pending_cod", "cod", "111,160,1");
		for (String k : new String[] { "boy_name", "boy_phone", "boy_lat", "boy_lng" })
			backend.row("order", "order_id", id).put(k, backend.row("order", "order_id", "1004").get(k));
		HomeActivity home = home(0, 0);
		drawer(home, "Track Order");
		// The wait needs both the Placeorder fragment and a filled order spinner before the
		// selected row can be read.
		until(() -> shown(home) instanceof Placeorder && ((Spinner) home.findViewById(R.id.ordernumber)).getCount() > 0);
		Spinner orders = (Spinner) home.findViewById(R.id.ordernumber);
		// Spinner rows are expected as "CH-<id>  /  " followed by more text.
		assertTrue(((TextView) orders.getSelectedView().findViewById(R.id.trackspinner)).getText().toString().startsWith("CH-" + id + "  /  "));
		assertEquals("Track this order", text(home, R.id.customizedeliverttext));
		home.findViewById(R.id.customizedeliverttext).performClick();
		until(() -> home.findViewById(R.id.linearlay).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, home.findViewById(R.id.trackonmap).getVisibility());
		// For this out-for-delivery order the map button is expected to show while the
		// newdelivered view stays hidden.
		assertEquals(View.GONE, home.findViewById(R.id.newdelivered).getVisibility());
		home.findViewById(R.id.trackonmap).performClick();
		Trackingmap map = Robolectric.buildActivity(Trackingmap.class, shadowOf(home).getNextStartedActivity()).setup().get();
		until(() -> text(map, R.id.trackingboy).startsWith("Ravi"));
	}

	@Test
	public void trackNewOrderFromHappyeating() throws Exception {
		String id = order("Pending", "Pending_cod", "cod", "113,40,2");
		HomeActivity home = home(0, 0);
		// what a successful checkout stores before it shows Happyeating
		prefs.edit().putString("currentorderid", id).putString("currentorderprefix", "CH")
				.putString("currentorderplaced", backend.row("order", "order_id", id).get("createddatetime"))
				.putString("currentorderdeliverytime", "08:00 PM - 09:00 PM").commit();
		// commitNow() runs the transaction at once, so Happyeating's views exist for the
		// assertions that follow.
		home.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new Happyeating()).commitNow();
		assertEquals("CH-" + id, text(home, R.id.orderid));
		assertEquals("Track this order", text(home, R.id.customizedeliverttext));
		home.findViewById(R.id.customizedelivery).performClick();
		// the stages lit for the new order (the panel's visibility races the spinner's first layout here)
		until(() -> shown(home) instanceof Placeorder
				&& ((TextView) home.findViewById(R.id.orderplacedtext)).getCurrentTextColor() == 0xFF42B505);
		// The first stage is expected in the green 0xFF42B505 and the ready-for-delivery stage
		// still in the grey 0xFFA2A2A2.
		assertEquals(0xFFA2A2A2, ((TextView) home.findViewById(R.id.readyfordeliverytext)).getCurrentTextColor());
		Spinner orders = (Spinner) home.findViewById(R.id.ordernumber);
		assertTrue(((TextView) orders.getSelectedView().findViewById(R.id.trackspinner)).getText().toString().startsWith("CH-" + id));
		// The default true means a missing key also fails: the flag must have been written as
		// false.
		assertFalse(prefs.getBoolean("fromhappyeating", true));
	}

	@Test
	public void historyDetailsAndBill() throws Exception {
		// failed is added second, so it gets the higher id; the assertion below expects it at the
		// top of the list.
		String done = order("completed", "SUCCESS", "credit_card", "101,180,2", "121,0,1,complimentary");
		String failed = order("Pending", "Failure", "net_banking", "112,220,1");
		HomeActivity home = home(0, 0);
		ListView list = history(home);
		// Only the paid order offers reorder, and its repay button stays hidden.
		assertEquals(0, position(list, failed));
		View row = row(list, position(list, done));
		assertEquals(View.VISIBLE, row.findViewById(R.id.reorder).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.repay).getVisibility());
		orderhistorypage page = page(home, list, done);
		assertEquals("CH-" + done, text(page, R.id.ordernumber));
		assertEquals("CREDIT / DEBIT", text(page, R.id.paymenttype));
		assertEquals("completed", text(page, R.id.deliverd));
		assertTrue(text(page, R.id.deliverydetails).startsWith("Asha\nFlat 4, 2nd St\n600020"));
		ListView lines = (ListView) page.findViewById(R.id.orderdetail_historylist);
		assertEquals("Paneer Tikka", ((TextView) row(lines, 0).findViewById(R.id.dishname)).getText().toString());
		// 360 is cost 180 times quantity 2 from the line "101,180,2".
		assertEquals("360", ((TextView) row(lines, 0).findViewById(R.id.ruppetext)).getText().toString());
		assertEquals("complimentary", ((TextView) row(lines, 1).findViewById(R.id.offertext)).getText().toString());
		page.findViewById(R.id.download).performClick();
		Intent bill = shadowOf(page).getNextStartedActivity();
		// The bill screen receives the order id in the "bill" extra.
		assertEquals(done, bill.getStringExtra("bill"));
		Downloadbill screen = Robolectric.buildActivity(Downloadbill.class, bill).setup().get();
		until(() -> text(screen, R.id.billtext).contains("Paneer Tikka"));
		// The bill line reads quantity, name and line total: 2 x 180 = 360.
		assertTrue(text(screen, R.id.billtext).contains("2 x Paneer Tikka  360"));
		screen.findViewById(R.id.billdownload).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Bill saved to /"));
	}

	/** Taps a button of the latest customdialogios dialog. */
	static void answer(int button) {
		// Acts on whichever dialog opened last, so call it only once the intended dialog is
		// showing.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	@Test
	public void repayFailedOrderThenPayCash() throws Exception {
		String id = order("Pending", "Failure", "net_banking", "112,220,1");
		// The order is set to "0" reserved before the repay.
		backend.row("order", "order_id", id).put("reserved", "0"); // a failed payment gave its stock back
		// noon, so that today's time slots are still on offer at any hour the test runs
		backend.clock = Clock.fixed(LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
		HomeActivity home = home(0, 0);
		ListView list = history(home);
		View row = row(list, position(list, id));
		assertEquals(View.GONE, row.findViewById(R.id.reorder).getVisibility());
		row.findViewById(R.id.repay).performClick();
		assertEquals("Do you want to retry?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.contenttext)).getText().toString());
		// first with no order from the server: the notice shows and no cart opens
		String url = Url.repayurl;
		Url.repayurl = url + "-gone";
		try {
			answer(R.id.postivebutton);
			until(() -> Erromessage.errorstring.equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			Url.repayurl = url;
		}
		// peek leaves the queue unchanged; the assertion proves the failed retry started nothing.
		assertNull(shadowOf(home).peekNextStartedActivity());
		row.findViewById(R.id.repay).performClick();
		answer(R.id.postivebutton);
		until(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent cartIntent = shadowOf(home).getNextStartedActivity();
		assertTrue(cartIntent.getBooleanExtra("repaytocart", false));
		assertTrue(prefs.getBoolean("repay", false));
		assertEquals(id, prefs.getString("repayorder", ""));
		HomeActivity again = Robolectric.buildActivity(HomeActivity.class, cartIntent).setup().get();
		until(() -> shown(again) instanceof Cartfragment);
		Cartfragment cart = (Cartfragment) shown(again);
		// The cart rebuilt from order "112,220,1" holds just its one dish.
		assertEquals(1, Cartfragment.llist.size());
		assertEquals("Chicken Biryani", Cartfragment.llist.get(0).getItem_name());
		// takeaway, a time slot, cash on delivery, Pay
		cart.takewaylay.performClick();
		again.findViewById(R.id.selecttimeslot).performClick();
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.loadaddressslot) != null);
		ListView slots = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.loadaddressslot);
		// Picks the slot at index 1 in the dialog's list.
		slots.performItemClick(row(slots, 1), 1, 1);
		cart.cashondeliver.performClick();
		cart.payment.performClick();
		until(() -> shown(again) instanceof Happyeating);
		assertEquals(id, prefs.getString("currentorderid", ""));
		// Paying cash on the same order id turns its transaction status into "Pending_cod".
		assertEquals("Pending_cod", backend.row("order", "order_id", id).get("transcation_status"));
	}

	@Test
	public void reorderPastComboOrderOverTheCart() throws Exception {
		// The combo's six items cost 70+50+90+20+10+25 = 265, which is the cart total asserted for
		// combo1 below.
		String id = order("completed", "SUCCESS", "cod", "201:203:204:207:208:211,70:50:90:20:10:25,1:1:1:1:1:1", "121,60,2");
		HomeActivity home = home(0, 0);
		Fooddetails held = new Fooddetails();
		held.setItem_name("Paneer Tikka");
		held.setItem_quantity("1");
		held.setItem_cost("180");
		held.setCombo_fast_alcarte("alcarte");
		// An item already in the local cart makes the reorder ask whether the current cart may be
		// deleted.
		new DbHelper(home).addorder(held);
		orderhistorypage page = page(home, history(home), id);
		assertEquals(View.VISIBLE, page.findViewById(R.id.reorder).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.repay).getVisibility());
		page.findViewById(R.id.reorder).performClick();
		// The first answer accepts the reorder. The dialog that follows is the cart-deletion
		// warning, and the second answer accepts that.
		answer(R.id.postivebutton);
		assertEquals("Your current cart will be deleted. Do you want to proceed?",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.contenttext)).getText().toString());
		answer(R.id.postivebutton);
		until(() -> page.isFinishing());
		Intent cartIntent = shadowOf(page).getNextStartedActivity();
		assertTrue(cartIntent.getBooleanExtra("repaytocart", false));
		// Unlike repay, a reorder leaves the "repay" flag false.
		assertFalse(prefs.getBoolean("repay", true));
		HomeActivity again = Robolectric.buildActivity(HomeActivity.class, cartIntent).setup().get();
		until(() -> shown(again) instanceof Cartfragment);
		// The held Paneer Tikka is gone: the two rows are the combo and the two Gulab Jamun.
		assertEquals(2, Cartfragment.llist.size());
		Fooddetails combo = Cartfragment.llist.get(0);
		assertEquals("3 type combo1", combo.getItem_name());
		assertEquals("265", combo.getItem_cost());
		assertNotNull(combo.getCombophotos());
		assertEquals("Gulab Jamun", Cartfragment.llist.get(1).getItem_name());
		assertEquals("2", Cartfragment.llist.get(1).getItem_quantity());
	}

	@Test
	public void rateOrderOnceOnly() throws Exception {
		String id = order("completed", "SUCCESS", "cod", "102,200,1");
		HomeActivity home = home(0, 0);
		orderhistorypage page = page(home, history(home), id);
		assertEquals(View.VISIBLE, page.findViewById(R.id.customizedeliverttext).getVisibility());
		page.findViewById(R.id.customizedeliverttext).performClick();
		Intent rate = shadowOf(page).getNextStartedActivity();
		// back from the rating screen without rating leaves the order as it was
		shadowOf(page).receiveResult(rate, Activity.RESULT_CANCELED, null);
		assertEquals(View.VISIBLE, page.findViewById(R.id.customizedeliverttext).getVisibility());
		RateForThisOrderActivity stars = Robolectric.buildActivity(RateForThisOrderActivity.class, rate).setup().get();
		((RatingBar) stars.findViewById(R.id.ratingBar1)).setRating(4);
		stars.findViewById(R.id.submitfeedback).performClick();
		until(() -> stars.isFinishing());
		assertEquals("Thank you for rating", ShadowToast.getTextOfLatestToast());
		assertEquals("4", backend.row("order", "order_id", id).get("rating"));
		// Feeding the rating screen's own result back to the page shows the 4 stars and hides the
		// rate button.
		shadowOf(page).receiveResult(rate, shadowOf(stars).getResultCode(), shadowOf(stars).getResultIntent());
		assertEquals(4f, ((RatingBar) page.findViewById(R.id.rateforfood)).getRating(), 0);
		assertEquals(View.GONE, page.findViewById(R.id.customizedeliverttext).getVisibility());
		// "rate again" is offered below five stars, and refused by the server
		page.findViewById(R.id.rateagain).performClick();
		RateForThisOrderActivity again = Robolectric.buildActivity(RateForThisOrderActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		((RatingBar) again.findViewById(R.id.ratingBar1)).setRating(5);
		again.findViewById(R.id.submitfeedback).performClick();
		until(() -> "Already Rated".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
		assertEquals("4", backend.row("order", "order_id", id).get("rating"));
	}

	/** A push message as GCM delivers it: through the receiver to GCMIntentService. */
	Notification push(String message) {
		// Notifications are compared before and after, so notifications from earlier pushes are
		// ignored.
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> before = shadowOf(manager).getAllNotifications();
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.pelletix").putExtra("message", message));
		// Idling the main looper runs the receiver, which starts the service intent read below.
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		// Started services without a component are skipped, so the loop stops at the first
		// explicit one.
		while (service.getComponent() == null) // Splash's registration request to GCM
			service = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), service.getComponent().getClassName());
		// handleIntent() runs the service's work synchronously, so the notification exists when
		// the loop below reads it.
		Robolectric.buildIntentService(GCMIntentService.class, service).create().handleIntent();
		List<Notification> now = shadowOf(manager).getAllNotifications();
		now.removeAll(before);
		// Exactly one notification must be new; the caller then reads its content intent.
		assertEquals(1, now.size());
		return now.get(0);
	}

	@Test
	public void ratingNotificationOpensTheOrderToRate() throws Exception {
		String id = order("completed", "SUCCESS", "cod", "104,220,1");
		Notification note = push("{\"type\":\"rating\",\"message\":\"How was your meal?\",\"order_id\":\"" + id + "\",\"order_prefix\":\"CH\"}");
		note.contentIntent.send();
		Intent tap = shadowOf(app).getNextStartedActivity();
		// Tapping the notification always opens SequentialActivity first, which starts the order
		// page and then HomeActivity.
		assertEquals(SequentialActivity.class.getName(), tap.getComponent().getClassName());
		SequentialActivity hub = Robolectric.buildActivity(SequentialActivity.class, tap).setup().get();
		Intent open = shadowOf(hub).getNextStartedActivity(); // the latest first: the page above the shell
		assertEquals(orderhistorypage.class.getName(), open.getComponent().getClassName());
		assertEquals(HomeActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		orderhistorypage page = Robolectric.buildActivity(orderhistorypage.class, open).setup().get();
		until(() -> !text(page, R.id.totalamount).isEmpty());
		assertEquals("CH-" + id, text(page, R.id.ordernumber));
		// The page opened from a rating push offers "Rate this order".
		assertEquals("Rate this order", text(page, R.id.mytext));
		page.findViewById(R.id.customizedeliverttext).performClick();
		RateForThisOrderActivity stars = Robolectric.buildActivity(RateForThisOrderActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		((RatingBar) stars.findViewById(R.id.ratingBar1)).setRating(3);
		stars.findViewById(R.id.submitfeedback).performClick();
		until(() -> stars.isFinishing());
		assertEquals("3", backend.row("order", "order_id", id).get("rating"));
	}

	@Test
	public void orderAndOfferNotificationsOpenTheApp() throws Exception {
		// With no app screen in front, an order message gets a content intent that opens the app.
		HomeActivity.pushnotification = false; // no screen of the app in front
		Notification placed = push("{\"type\":\"orderplaced\",\"message\":\"Your order is in the kitchen\"}");
		assertEquals(SequentialActivity.class.getName(), shadowOf(placed.contentIntent).getSavedIntent().getComponent().getClassName());
		Notification offer = push("{\"type\":\"offer\",\"message\":\"20% off today\"}");
		assertEquals(SequentialActivity.class.getName(), shadowOf(offer.contentIntent).getSavedIntent().getComponent().getClassName());
		// An offer message sets "offerfromnotification"; opening HomeActivity from the hub shows
		// the offers screen and clears the flag.
		assertTrue(prefs.getBoolean("offerfromnotification", false));
		offer.contentIntent.send();
		SequentialActivity hub = Robolectric.buildActivity(SequentialActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		HomeActivity offers = Robolectric.buildActivity(HomeActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
		assertTrue(shown(offers) instanceof Myofferscree);
		assertFalse(prefs.getBoolean("offerfromnotification", false));
		// while the shell is in front, an order message opens nothing
		home(0, 0);
		// With HomeActivity in front, the order message carries no content intent.
		assertNull(push("{\"type\":\"orderplaced\",\"message\":\"Out for delivery\"}").contentIntent);
	}

	@Test
	public void nothingToTrackRateOrList() throws Exception {
		// User "13" is a fresh copy of user 1 with no orders, so both lists come back empty.
		signIn("13");
		HomeActivity home = home(0, 0);
		drawer(home, "Track Order");
		until(() -> "No order found".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, home.findViewById(R.id.customizedeliverttext).getVisibility());
		drawer(home, "Previous Orders");
		until(() -> "No order history".equals(ShadowToast.getTextOfLatestToast()));
		// Submitting without choosing any stars is refused with a toast.
		RateForThisOrderActivity stars = Robolectric.buildActivity(RateForThisOrderActivity.class).setup().get();
		stars.findViewById(R.id.submitfeedback).performClick();
		assertEquals("Give a valid rating...", ShadowToast.getTextOfLatestToast());
	}
}
