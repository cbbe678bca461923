/*
 * Walks the menu screens under Robolectric: à la carte categories and their dish grid, the combo
 * box builder, most popular dishes, cart quantities and the offers list. Tests start from home(0,
 * 0), tap home tiles, then wait for the shown fragment or build the next activity from the
 * recorded intent, since Robolectric launches none on its own. Paging and the veg-only filter are
 * checked through each screen's additem list, and cart state through the cart badge and the
 * DbHelper rows. The static helpers for list taps, dish taps, sign-in and the cart badge are also
 * used by MenuRulesTest.
 */
package com.pelletix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import android.view.ViewGroup;

import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Fooddetails;
import com.talvarex.combo.Treylist;
import com.talvarex.combo.Treytwoplate;
import com.eltarix.adapter.GridViewWithHeaderAndFooter;
import com.github.clans.fab.FloatingActionButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs: menu, most popular dishes, cart quantities, offers. */
public class MenuJobsTest extends AppTest {

	static void click(AdapterView<?> list, int i) {
		// Builds the row view itself with getView(i, null, list) and passes i as both position and
		// id. This only fits lists whose positions match adapter indexes.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	/** The labels of the floating menu's two buttons, as "first / second". */
	static String floats(Activity a) {
		// Labels change per screen: "Combos / Most Popular Dishes" on the category grid, "A la
		// carte / Most Popular Dishes" on the box list, and "A la carte / Combos" on popular
		// dishes.
		return ((FloatingActionButton) a.findViewById(R.id.starter_float)).getLabelText() + " / "
				+ ((FloatingActionButton) a.findViewById(R.id.maindishes_float)).getLabelText();
	}

	@Test
	public void browseMenu() throws Exception {
		// Counts stage-1 track rows before home opens, so the wait below shows that opening home
		// added at least one.
		int tracked = backend.rows("track", "stage", "1").size();
		HomeActivity home = home(0, 0);
		until(() -> backend.rows("track", "stage", "1").size() > tracked);
		assertTrue(shown(home) instanceof TalnedorMenuHomeScreenFragment);
		home.findViewById(R.id.aalcartelayout).performClick();
		until(() -> shown(home) instanceof Menulist);
		ListView cats = home.findViewById(R.id.categorylist);
		// Four categories; the first row's name must fit inside the list width.
		assertEquals(4, cats.getAdapter().getCount());
		View name = cats.getChildAt(0).findViewById(R.id.menulistitemtext);
		assertTrue(name.getWidth() > 0 && name.getRight() <= cats.getWidth());
		click(cats, 0);
		MenuGrid grid = shown(home);
		// The first page of starters holds six dishes, and offer_details holds nine offers.
		until(() -> grid.additem.size() == 6);
		assertEquals("Starters", ((TextView) home.findViewById(R.id.hometitle)).getText().toString());
		assertEquals("Combos / Most Popular Dishes", floats(home));
		assertEquals(9, grid.offer_details.size());
		GridViewWithHeaderAndFooter cells = home.findViewById(R.id.menugrid);
		// Adapter index 2 is a sold-out dish whose cell shows the soldoutrealy overlay.
		View gobi = grid.adapter.getView(2, null, cells);
		assertEquals(View.VISIBLE, gobi.findViewById(R.id.soldoutrealy).getVisibility());
		Dialog loading = ShadowDialog.getLatestDialog();
		// Grid positions run one full row (getNumColumns()) ahead of adapter indexes, so index 2
		// is clicked at getNumColumns() + 2 with id 2. The newest dialog is still the loading one,
		// showing that the sold-out tap opened nothing.
		cells.performItemClick(gobi, cells.getNumColumns() + 2, 2);
		assertEquals(loading, ShadowDialog.getLatestDialog());
		// Scrolling to the last cell loads the next page, bringing the list to seven dishes.
		cells.setSelection(cells.getAdapter().getCount() - 1);
		until(() -> grid.additem.size() == 7);
		((CheckBox) home.findViewById(R.id.vegonly)).setChecked(true);
		// Ticking veg only on the line above cuts the list to four at once.
		assertEquals(4, grid.additem.size());
	}

	/** Taps dish i of the strip the selected compartment shows. */
	static void dish(Activity a, int i) {
		((ViewGroup) a.findViewById(R.id.hlvCustomList)).getChildAt(i).findViewById(R.id.image).performClick();
	}

	@Test
	public void fillComboBox() throws Exception {
		HomeActivity home = home(0, 0);
		home.findViewById(R.id.combolayout).performClick();
		Intent in = shadowOf(home).getNextStartedActivity();
		Treylist list = Robolectric.buildActivity(Treylist.class, in).setup().get();
		// Treylist starts the combo tutorial as soon as it is built.
		assertEquals(TutorialScreenForCombo.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		ListView boxes = list.findViewById(R.id.traylistview);
		until(() -> boxes.getAdapter() != null && boxes.getAdapter().getCount() == 4);
		assertEquals("A la carte / Most Popular Dishes", floats(list));
		click(boxes, 0);
		Treytwoplate tray = Robolectric.buildActivity(Treytwoplate.class, shadowOf(list).getNextStartedActivity()).setup().get();
		until(() -> !tray.isFinishing() && ((TextView) tray.findViewById(R.id.steps)).getText().length() > 0);
		// Add-to-cart, price and the quantity add button stay hidden until compartments are
		// filled.
		assertFalse(visible(tray.findViewById(R.id.addcart)) || visible(tray.findViewById(R.id.price)) || visible(tray.findViewById(R.id.add)));
		// Compartment 1 takes dish 0. In compartment 3, dish 1 is sold out and refused by a toast,
		// so dish 0 is taken instead, and the box costs 210.
		tray.findViewById(R.id.compartment1).performClick();
		dish(tray, 0);
		tray.findViewById(R.id.compartment3).performClick();
		dish(tray, 1);
		assertEquals("Item sold out", ShadowToast.getTextOfLatestToast());
		dish(tray, 0);
		assertEquals("Price:210", ((TextView) tray.findViewById(R.id.price)).getText().toString());
		// add raises the quantity to 2, giving 2 × 210 = 420 in overallamount.
		tray.findViewById(R.id.add).performClick();
		assertEquals("420", ((TextView) tray.findViewById(R.id.overallamount)).getText().toString());
		tray.findViewById(R.id.addcart).performClick();
		until(tray::isFinishing);
		// The cart row is named "2 type combo1" with quantity 2, and SequentialActivity opens
		// next.
		Fooddetails row = new DbHelper(tray).getallorder().get(0);
		assertEquals("2 type combo1", row.getItem_name());
		assertEquals("2", row.getItem_quantity());
		assertEquals(SequentialActivity.class.getName(), shadowOf(tray).getNextStartedActivity().getComponent().getClassName());
	}

	/** A user who signed in (user 1) and verified the SMS password on an earlier run. */
	static void signedIn() {
		// Mode 0 is MODE_PRIVATE; these are the same "login" preferences the checkout tests write.
		RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putBoolean("userlogin", true)
				.putString("userid", "1").putString("registeredotp", "valid").commit();
	}

	static String badge() {
		// Returns "" when the badge is hidden, so "" stands for an empty cart in the assertions.
		return HomeActivity.cartsize.getVisibility() == View.VISIBLE ? HomeActivity.cartsize.getText().toString() : "";
	}

	@Test
	public void cartQuantities() throws Exception {
		signedIn();
		HomeActivity home = home(0, 0);
		home.findViewById(R.id.aalcartelayout).performClick();
		until(() -> shown(home) instanceof Menulist);
		click((ListView) home.findViewById(R.id.categorylist), 0);
		MenuGrid grid = shown(home);
		until(() -> grid.additem.size() == 6);
		GridViewWithHeaderAndFooter cells = home.findViewById(R.id.menugrid);
		// The cell for adapter index 5 has an add button.
		View seekh = grid.adapter.getView(5, null, cells);
		assertTrue(visible(seekh.findViewById(R.id.add)));
		seekh.findViewById(R.id.add).performClick();
		grid.adapter.getView(5, seekh, cells); // the grid redraws its rows on "menunotify"
		// Eight taps of addimage after the first add reach the limit: the toast says so and the
		// badge reads 8.
		for (int i = 0; i < 8; i++)
			seekh.findViewById(R.id.addimage).performClick();
		assertEquals("Maximum quantity reached", ShadowToast.getTextOfLatestToast());
		assertEquals("8", badge());
		// Position getNumColumns() is adapter index 0. In its dialog, addtext then add bring the
		// badge to 10.
		int first = cells.getNumColumns();
		cells.performItemClick(row(cells, first), first, first);
		Dialog item = ShadowDialog.getLatestDialog();
		item.findViewById(R.id.addtext).performClick();
		item.findViewById(R.id.add).performClick();
		assertEquals("10", badge());
		home.findViewById(R.id.homecartlayout).performClick();
		Activity choice = Robolectric.buildActivity(TakeAwayDeliveryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		choice.findViewById(R.id.takeawaylayout).performClick();
		shell.pause().resume();
		until(() -> shown(home) instanceof Cartfragment);
		Cartfragment cart = shown(home);
		ViewGroup rows = home.findViewById(R.id.listView1);
		// The cart list is a one-column grid holding two rows.
		assertEquals(1, ((GridView) rows).getNumColumns());
		assertEquals(2, Cartfragment.llist.size());
		// Row 0 is already at its limit, so add gives the toast; less on row 1 takes the badge
		// from 10 to 9.
		cart.load.getView(0, null, rows).findViewById(R.id.add).performClick();
		assertEquals("Maximum quantity reached", ShadowToast.getTextOfLatestToast());
		cart.load.getView(1, null, rows).findViewById(R.id.less).performClick();
		assertEquals("9", badge());
		// Rows are deleted from last to first, each confirmed with the positive button, so index 0
		// still exists when its turn comes.
		for (int i = 1; i >= 0; i--) {
			cart.load.getView(i, null, rows).findViewById(R.id.delete).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.postivebutton).performClick();
		}
		// An empty cart hides the badge, sets takewayordelivery to false and shows the cart-empty
		// dialog, whose positive button returns home.
		assertEquals("", badge());
		assertEquals(false, home.getSharedPreferences("login", 0).getBoolean("takewayordelivery", true));
		Dialog empty = ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.cartemptystatus), ((TextView) empty.findViewById(R.id.contenttext)).getText().toString());
		empty.findViewById(R.id.postivebutton).performClick();
		assertTrue(shown(home) instanceof TalnedorMenuHomeScreenFragment);
	}

	@Test
	public void popularDishes() throws Exception {
		HomeActivity home = home(0, 0);
		home.findViewById(R.id.fastmovinglayout).performClick();
		Fastmoving popular = shown(home);
		// Popular dishes arrive six to a page, from Chicken Biryani first to Gulab Jamun sixth.
		until(() -> popular.additem.size() == 6);
		assertEquals("Most Popular Dishes", ((TextView) home.findViewById(R.id.hometitle)).getText().toString());
		assertEquals("A la carte / Combos", floats(home));
		assertEquals("Chicken Biryani", popular.additem.get(0).getItem_name());
		assertEquals("Gulab Jamun", popular.additem.get(5).getItem_name());
		GridViewWithHeaderAndFooter cells = home.findViewById(R.id.menugrid);
		// Dish 0 is clicked at position getNumColumns(); addtext adds it straight away, giving
		// badge 1 and one cart row.
		cells.performItemClick(popular.adapter.getView(0, null, cells), cells.getNumColumns(), 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.addtext).performClick();
		assertEquals("1", badge());
		assertEquals("Chicken Biryani", new DbHelper(home).getallorder().get(0).getItem_name());
		// with veg only ticked, the next page brings only its veg dishes
		((CheckBox) home.findViewById(R.id.vegonly)).setChecked(true);
		assertEquals(4, popular.additem.size());
		// Scrolling loads the next page, eight dishes in all, every one of them veg.
		cells.setSelection(cells.getAdapter().getCount() - 1);
		until(() -> popular.additem.size() > 4);
		assertEquals(8, popular.additem.size());
		assertTrue(popular.additem.stream().allMatch(d -> d.getItem_type().equals("veg")));
	}

	@Test
	public void viewOffers() throws Exception {
		signedIn();
		HomeActivity home = home(0, 0);
		drawer(home, "Offers");
		Myofferscree screen = shown(home);
		ListView offers = screen.offerlist;
		until(() -> offers.getAdapter() != null);
		// Nine offers; row 0 is FIRST2, ending 2099-12-31.
		assertEquals(9, offers.getAdapter().getCount());
		View first = row(offers, 0);
		assertEquals("FIRST2", ((TextView) first.findViewById(R.id.coupontext)).getText().toString());
		assertEquals("2099-12-31", ((TextView) first.findViewById(R.id.endatetext)).getText().toString());
		TextView coupon = first.findViewById(R.id.coupontext);
		// Selecting the first five characters and long-pressing copies only the selection,
		// "FIRST", to the clipboard.
		Selection.setSelection((Spannable) coupon.getText(), 0, 5);
		coupon.performLongClick();
		ClipboardManager clip = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("FIRST", clip.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
