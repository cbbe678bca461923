package com.pelletix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Clock;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Base of the job tests: the backend stand-in runs on 127.0.0.1 and Url.baseurl points at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static Backend backend;

	/** The shell last built by home(), to pause and resume it. */
	static ActivityController<HomeActivity> shell;

	static {
		backend = Backend.start(0);
		System.setProperty("pelletix.baseurl", "http://127.0.0.1:" + backend.port() + "/");
		System.setProperty("pelletix.gcmserver", "http://127.0.0.1:" + backend.port() + "/register");
	}

	/** The backend's own clock again after a test that fixed it. */
	@After
	public void realClock() {
		backend.clock = Clock.systemDefaultZone();
	}

	/** Runs the main looper until the condition holds (AsyncTasks finish on their own threads). */
	static void until(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the picker the caller started for a result, taps its row and hands the result back. */
	static void pick(Activity caller, Class<? extends Activity> picker, int row) {
		ShadowActivity.IntentForResult req = shadowOf(caller).getNextStartedActivityForResult();
		Activity p = Robolectric.buildActivity(picker, req.intent).setup().get();
		ListView list = p.findViewById(R.id.pickerlist);
		list.performItemClick(row(list, row), row, row);
		shadowOf(caller).receiveResult(req.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
	}

	/**
	 * Splash (started with this intent, or as the launcher when null) with a city and a location picked.
	 * Its lists are static, so those an earlier test left are cleared first and each wait waits for this reply.
	 */
	static Splash location(Intent in, int city, int area) throws Exception {
		Splash.listofcountry.clear();
		Splash.pincode_fromservice.clear();
		Splash s = Robolectric.buildActivity(Splash.class, in).setup().get();
		until(() -> !Splash.listofcountry.isEmpty());
		s.choosecity.performClick();
		pick(s, Listofcity.class, city);
		until(() -> !Splash.pincode_fromservice.isEmpty());
		s.etext.performClick();
		pick(s, Listcountries.class, area);
		return s;
	}

	/** A fresh start: Splash, city, location, Continue; the shell Splash opens once the area is saved. */
	static HomeActivity home(int city, int area) throws Exception {
		// no screen code or categories left from an earlier test
		HomeActivity.back = 0;
		TalnedorMenuHomeScreenFragment.cat_main.clear();
		Splash s = location(null, city, area);
		s.cntinue.performClick();
		until(s::isFinishing);
		return home();
	}

	/** From a guest's menu, the drawer's Login: the sign-in hub. */
	static SequentialActivity hub() throws Exception {
		drawer(home(0, 0), "Login");
		return started(SequentialActivity.class);
	}

	/** Asha signs in with phone and password through the drawer's Login. */
	static HomeActivity signedin() throws Exception {
		return signedin("9876543210", "1234");
	}

	/** Signs in through the hub's Login screen; the shell it opens. */
	static HomeActivity signedin(String phone, String password) throws Exception {
		hub().findViewById(R.id.hublogin).performClick();
		Login login = started(Login.class);
		((TextView) login.findViewById(R.id.customernumber)).setText(phone);
		((TextView) login.findViewById(R.id.customerpassword)).setText(password);
		login.findViewById(R.id.signin).performClick();
		return home();
	}

	/** Builds the HomeActivity last started as the shell. */
	static HomeActivity home() throws Exception {
		shell = Robolectric.buildActivity(HomeActivity.class, startedIntent(HomeActivity.class)).setup();
		return shell.get();
	}

	/** Waits until an Activity of class c has been started, then takes every started Intent (one queue for the app) and gives the latest of class c. */
	static Intent startedIntent(Class<?> c) throws Exception {
		List<Intent> all = new ArrayList<>();
		until(() -> {
			for (Intent in; (in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
				all.add(in);
			return all.stream().anyMatch(in -> in.getComponent() != null && in.getComponent().getClassName().equals(c.getName()));
		});
		return all.stream().filter(in -> in.getComponent() != null && in.getComponent().getClassName().equals(c.getName())).findFirst().get();
	}

	/** Builds the Activity of class c last started (by any screen). */
	static <T extends Activity> T started(Class<T> c) throws Exception {
		return Robolectric.buildActivity(c, startedIntent(c)).setup().get();
	}

	/** Taps the drawer row with this label. */
	static void drawer(HomeActivity home, String label) {
		ListView list = home.findViewById(R.id.homedrawerlist);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(label)) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		fail("no drawer row " + label);
	}

	/** The screen shown in the shell's frame. */
	@SuppressWarnings("unchecked")
	static <T extends Fragment> T shown(HomeActivity home) {
		shadowOf(Looper.getMainLooper()).idle();
		return (T) home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
	}

	/** Whether v and each parent above it are VISIBLE, so that a user could see and tap it. */
	static boolean visible(View v) {
		for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
			if (v.getVisibility() != View.VISIBLE)
				return false;
		return true;
	}

	/** A list or grid row bound by the screen's own adapter, so its buttons act as on screen. */
	static View row(AdapterView<?> list, int i) {
		return ((ListAdapter) list.getAdapter()).getView(i, null, (ViewGroup) list);
	}
}
