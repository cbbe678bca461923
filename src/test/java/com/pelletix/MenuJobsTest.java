package com.pelletix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivatro.helper.DbHelper;
import com.eltarix.adapter.GridViewWithHeaderAndFooter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Jobs J07, J08, J10, J23: menu, most popular dishes, cart quantities, offers. */
public class MenuJobsTest extends AppTest {

	/** Splash: city Chennai, location 600020-Adyar, Continue; returns the menu home the user lands on. */
	static HomeActivity home() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		until(() -> Splash.listofcountry.size() > 0);
		splash.findViewById(R.id.choosecity).performClick();
		pick(splash, Listofcity.class, 0);
		until(() -> Splash.pincode_fromservice.size() > 0);
		splash.findViewById(R.id.chooselocation).performClick();
		pick(splash, Listcountries.class, 0);
		splash.findViewById(R.id.cntinuebtn).performClick();
		Intent in = shadowOf(splash).getNextStartedActivity();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, in).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return home;
	}

	/** Opens the picker Splash started, taps row i and hands its result back. */
	static void pick(Activity caller, Class<? extends Activity> c, int i) {
		ShadowActivity s = shadowOf(caller);
		ShadowActivity.IntentForResult req = s.getNextStartedActivityForResult();
		Activity picker = Robolectric.buildActivity(c, req.intent).setup().get();
		click((ListView) picker.findViewById(R.id.pickerlist), i);
		s.receiveResult(req.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	static void click(AdapterView<?> list, int i) {
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	static <T> T frame(HomeActivity home) {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return (T) home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
	}

	@Test
	public void browseMenu() throws Exception {
		HomeActivity home = home();
		assertTrue(frame(home) instanceof TalnedorMenuHomeScreenFragment);
		home.findViewById(R.id.aalcartelayout).performClick();
		until(() -> frame(home) instanceof Menulist);
		ListView cats = home.findViewById(R.id.categorylist);
		assertEquals(4, cats.getAdapter().getCount());
		click(cats, 0);
		MenuGrid grid = frame(home);
		until(() -> grid.additem.size() == 6);
		assertEquals("Starters", ((TextView) home.findViewById(R.id.hometitle)).getText().toString());
	}
}
