/*
 * Checks the rules the menu and combo screens enforce by changing backend rows during a test.
 * These cover restaurant hours against a fixed clock, the active flag, an item's max_quantity,
 * network loss and the floating buttons between screens. Tests edit the restaurant row through the
 * rest field or an item row. The @After hook writes back all-day hours, active 1 and max_quantity
 * 50 for item 210, so the next test sees the usual state. Combo tests build Treylist and the tray
 * activities from recorded intents, reusing MenuJobsTest's list and dish helpers.
 */
package com.pelletix;

import static com.pelletix.MenuJobsTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Fooddetails;
import com.eltarix.adapter.GridViewWithHeaderAndFooter;
import com.github.clans.fab.FloatingActionMenu;
import com.talvarex.combo.Treylist;
import com.talvarex.combo.Treytwoplate;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rules the menu jobs rest on: closed hours, inactive restaurant. */
public class MenuRulesTest extends AppTest {
	/**
	 * Fetched once per test instance, since JUnit builds a new instance for each test.
	 */
	Map<String, String> rest = backend.row("restaurant", "id", "1");

	@After
	public void reopen() {
		// Runs after every test, pass or fail, so a failed test cannot leave the restaurant closed
		// or inactive, or item 210 sold out, for the next one.
		rest.put("opening_time", "12:00 AM");
		rest.put("closing_time", "11:59 PM");
		rest.put("active", "1");
		backend.row("item", "item_id", "210").put("max_quantity", "50");
	}

	MenuGrid starters(HomeActivity home) throws Exception {
		// Opens à la carte, taps category 0 and waits for its first page of six dishes.
		home.findViewById(R.id.aalcartelayout).performClick();
		until(() -> shown(home) instanceof Menulist);
		click((ListView) home.findViewById(R.id.categorylist), 0);
		MenuGrid grid = shown(home);
		until(() -> grid.additem.size() == 6);
		return grid;
	}

	@Test
	public void closedHours() throws Exception {
		HomeActivity home = home(0, 0);
		// Hours of 11 AM to 11 PM and a clock at 8:00 today place the visit before opening.
		rest.put("opening_time", "11:00 AM");
		rest.put("closing_time", "11:00 PM");
		ZoneId zone = ZoneId.systemDefault();
		backend.clock = Clock.fixed(LocalDate.now().atTime(LocalTime.of(8, 0)).atZone(zone).toInstant(), zone);
		MenuGrid grid = starters(home);
		TextView banner = home.findViewById(R.id.restaurantclosed);
		// While closed, the banner shows the hours, cells show no add button, and the item dialog
		// has no addtocart.
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals("OUR OPERATIONAL HOURS ARE FROM 11:00 AM TO 11:00 PM WILL BE NICE TO HAVE YOU BACK AGAIN.", banner.getText().toString());
		GridViewWithHeaderAndFooter cells = home.findViewById(R.id.menugrid);
		View paneer = grid.adapter.getView(0, null, cells);
		assertEquals(View.GONE, paneer.findViewById(R.id.add).getVisibility());
		cells.performItemClick(paneer, cells.getNumColumns(), 0);
		Dialog item = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, item.findViewById(R.id.addtocart).getVisibility());
		item.findViewById(R.id.closedialog).performClick();

		// Most popular while closed brings up a support AlertDialog. The loop keeps the last
		// showing one found among the shown dialogs, and its positive button goes home.
		home.findViewById(R.id.maindishes_float).performClick();
		Dialog[] closed = {null};
		until(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d instanceof android.support.v7.app.AlertDialog && d.isShowing())
					closed[0] = d;
			return closed[0] != null;
		});
		((android.support.v7.app.AlertDialog) closed[0]).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(shown(home) instanceof TalnedorMenuHomeScreenFragment);

		// Combos while closed: Treylist shows the same hours message in a platform AlertDialog,
		// and confirming finishes it.
		home.findViewById(R.id.combolayout).performClick();
		Treylist list = Robolectric.buildActivity(Treylist.class, shadowOf(home).getNextStartedActivity()).setup().get();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("OUR OPERATIONAL HOURS ARE FROM 11:00 AM TO 11:00 PM WILL BE NICE TO HAVE YOU BACK AGAIN.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(list::isFinishing);
	}

	@Test
	public void inactiveRestaurant() throws Exception {
		HomeActivity home = home(0, 0);
		// Set after home opens, so only the à la carte tap meets the inactive flag.
		rest.put("active", "0");
		home.findViewById(R.id.aalcartelayout).performClick();
		until(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Your current restaurant is inactive please change your delivery location", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(home) instanceof TalnedorMenuHomeScreenFragment);
	}

	/** Boxes 2-4 (Trey5, Treynew4, Trey8): every compartment filled with its first dish gives the summed price. */
	@Test
	public void otherTrays() throws Exception {
		HomeActivity home = home(0, 0);
		// Expected prices for box indexes 1, 2 and 3.
		String[] price = {"Price:265", "Price:295", "Price:395"};
		for (int box = 1; box <= 3; box++) {
			home.findViewById(R.id.combolayout).performClick();
			Treylist list = Robolectric.buildActivity(Treylist.class, shadowOf(home).getNextStartedActivity()).setup().get();
			ListView boxes = list.findViewById(R.id.traylistview);
			until(() -> boxes.getAdapter() != null);
			click(boxes, box);
			android.content.Intent in = shadowOf(list).getNextStartedActivity();
			// Each box opens its own tray class, so the class is read from the intent.
			Activity tray = Robolectric.buildActivity(Class.forName(in.getComponent().getClassName()).asSubclass(Activity.class), in).setup().get();
			until(() -> ((TextView) tray.findViewById(R.id.steps)).getText().length() > 0);
			// Compartments per box: box 1 has 1 + 2 = 3, box 2 has 4, and box 3 has 3 + 2 + 1 = 6.
			for (int c = 1; c <= box + 2 + (box == 3 ? 1 : 0); c++) {
				// Compartment ids run compartment1 to compartmentN and are found by name through
				// getIdentifier.
				tray.findViewById(tray.getResources().getIdentifier("compartment" + c, "id", tray.getPackageName())).performClick();
				MenuJobsTest.dish(tray, 0);
			}
			assertEquals(price[box - 1], ((TextView) tray.findViewById(R.id.price)).getText().toString());
			tray.findViewById(R.id.addcart).performClick();
			until(tray::isFinishing);
		}
		// Three rows in order, named 3, 7 and 9 type combo1.
		String types = "";
		for (Fooddetails row : new DbHelper(home).getallorder())
			types += row.getItem_name() + ";";
		assertEquals("3 type combo1;7 type combo1;9 type combo1;", types);
	}

	/** A verified user's combo goes to the cart; tapping its row reopens the tray, and a changed dish updates the same row. */
	@Test
	public void editComboFromCart() throws Exception {
		MenuJobsTest.signedIn();
		HomeActivity home = home(0, 0);
		home.findViewById(R.id.combolayout).performClick();
		Treylist list = Robolectric.buildActivity(Treylist.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ListView boxes = list.findViewById(R.id.traylistview);
		until(() -> boxes.getAdapter() != null);
		click(boxes, 0);
		Treytwoplate tray = Robolectric.buildActivity(Treytwoplate.class, shadowOf(list).getNextStartedActivity()).setup().get();
		until(() -> ((TextView) tray.findViewById(R.id.steps)).getText().length() > 0);
		tray.findViewById(R.id.compartment1).performClick();
		MenuJobsTest.dish(tray, 0);
		tray.findViewById(R.id.compartment3).performClick();
		MenuJobsTest.dish(tray, 0);
		tray.findViewById(R.id.addcart).performClick();
		until(tray::isFinishing);
		shell.pause().resume();
		// After the tray closes and the shell is paused and resumed, the cart shows with one item.
		until(() -> shown(home) instanceof Cartfragment);
		assertEquals("1", HomeActivity.cartsize.getText().toString());
		GridViewWithHeaderAndFooter rows = home.findViewById(R.id.listView1);
		// Tapping position getNumColumns() (index 0, with no view) reopens Treytwoplate for the
		// existing combo.
		rows.performItemClick(null, rows.getNumColumns(), 0);
		Treytwoplate edit = Robolectric.buildActivity(Treytwoplate.class, shadowOf(home).getNextStartedActivity()).setup().get();
		until(() -> ((TextView) edit.findViewById(R.id.steps)).getText().length() > 0);
		edit.findViewById(R.id.compartment3).performClick();
		// Dish 2 in compartment 3 changes the price to 170.
		MenuJobsTest.dish(edit, 2);
		assertEquals("Price:170", ((TextView) edit.findViewById(R.id.price)).getText().toString());
		edit.findViewById(R.id.addcart).performClick();
		until(edit::isFinishing);
		Fooddetails row = new DbHelper(home).getallorder().get(0);
		// Still a single row, now costing 170, with the item ids joined by colons.
		assertEquals(1, new DbHelper(home).getallorder().size());
		assertEquals("170", row.getItem_cost());
		assertEquals("201:203:207:208:209:210", row.getItem_id());
	}

	/** Offline, the combo list's A la carte shows the connection notice, and a tray's compartment shows no dishes. */
	@Test
	public void comboScreensOffline() throws Exception {
		HomeActivity home = home(0, 0);
		home.findViewById(R.id.combolayout).performClick();
		Treylist list = Robolectric.buildActivity(Treylist.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ListView boxes = list.findViewById(R.id.traylistview);
		until(() -> boxes.getAdapter() != null);
		ShadowConnectivityManager net = shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE));
		// Clears both network types and the active network, so the app finds no connection.
		net.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		net.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		net.setActiveNetworkInfo(null);
		((FloatingActionMenu) list.findViewById(R.id.menu2)).open(false);
		// The floating menu opens without animation, then the looper runs for a second so its
		// buttons show.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(visible(list.findViewById(R.id.starter_float)));
		// A la carte while offline shows the networkconnection text.
		list.findViewById(R.id.starter_float).performClick();
		assertEquals(home.getString(R.string.networkconnection),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.contenttext)).getText().toString());
		click(boxes, 0);
		Treytwoplate tray = Robolectric.buildActivity(Treytwoplate.class, shadowOf(list).getNextStartedActivity()).setup().get();
		tray.findViewById(R.id.compartment1).performClick();
		// Offline, compartment 1 lists no dishes.
		assertEquals(0, ((ViewGroup) tray.findViewById(R.id.hlvCustomList)).getChildCount());
	}

	/** A box whose fixed compartment has no dish left is shown sold out and does not open. */
	@Test
	public void soldOutBox() throws Exception {
		HomeActivity home = home(0, 0);
		// Item 210 is among box 0's dishes, as the ids in editComboFromCart show.
		backend.row("item", "item_id", "210").put("max_quantity", "0");
		home.findViewById(R.id.combolayout).performClick();
		Treylist list = Robolectric.buildActivity(Treylist.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// Drains the already started activities, the tutorial among them, so the final null check
		// sees only what the box tap starts.
		while (shadowOf(list).getNextStartedActivity() != null)
			;
		ListView boxes = list.findViewById(R.id.traylistview);
		until(() -> boxes.getAdapter() != null);
		assertEquals(View.VISIBLE, row(boxes, 0).findViewById(R.id.soldout).getVisibility());
		assertEquals(View.GONE, row(boxes, 1).findViewById(R.id.soldout).getVisibility());
		click(boxes, 0);
		// Tapping the sold-out box starts nothing.
		assertEquals(null, shadowOf(list).getNextStartedActivity());
	}

	/** Floating buttons: combo list to popular dishes, popular dishes to the combo list, combo list to à la carte (loads the categories). */
	@Test
	public void floatingButtons() throws Exception {
		HomeActivity home = home(0, 0);
		home.findViewById(R.id.combolayout).performClick();
		Treylist list = Robolectric.buildActivity(Treylist.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// Most popular from Treylist closes it, and the resumed shell shows Fastmoving.
		list.findViewById(R.id.maindishes_float).performClick();
		assertTrue(list.isFinishing());
		shell.pause().resume();
		until(() -> shown(home) instanceof Fastmoving);
		// On popular dishes the same button is labelled Combos and opens Treylist again; its A la
		// carte button then closes it, and the shell shows the four categories.
		home.findViewById(R.id.maindishes_float).performClick();
		Treylist again = Robolectric.buildActivity(Treylist.class, shadowOf(home).getNextStartedActivity()).setup().get();
		again.findViewById(R.id.starter_float).performClick();
		until(again::isFinishing);
		shell.pause().resume();
		until(() -> shown(home) instanceof Menulist);
		assertEquals(4, ((ListView) home.findViewById(R.id.categorylist)).getAdapter().getCount());
	}
}
