package com.pelletix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import backend.Backend;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Base of the job tests: the backend stand-in runs on 127.0.0.1 and Url.baseurl points at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static Backend backend;

	static {
		backend = Backend.start(0);
		System.setProperty("pelletix.baseurl", "http://127.0.0.1:" + backend.port() + "/");
		System.setProperty("pelletix.gcmserver", "http://127.0.0.1:" + backend.port() + "/register");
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
}
