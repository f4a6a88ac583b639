/*
 * Base for the Robolectric tests. Each test gets its own running ExamPortalServer, and MainApp's
 * static URLs point at it before any activity is built. The static helpers wait for background
 * work, read toasts and follow activity launches.
 */
package com.obvatix.kszs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import examportal.ExamPortalServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Starts the stand-in server for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected ExamPortalServer server;

	@Before
	public void startServer() throws Exception {
		server = new ExamPortalServer(0);
		server.start();
		MainApp.baseUrl = server.baseUrl();
		// apiUrl is derived from baseUrl, so a test may change apiUrl for itself alone; the next
		// @Before resets both.
		MainApp.apiUrl = MainApp.baseUrl + "/index.php?s=";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper (and its clock) until the condition holds (background HTTP ends there). */
	public static void waitFor(BooleanSupplier condition) {
		// A ten-second real-time deadline. Each pass advances the main looper's clock by 10 ms and
		// also sleeps 10 ms, so background threads get real time to post their results.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits for the given toast text. */
	public static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Asserts the activity started the given screen next, and builds that screen from its intent. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		// getNextStartedActivity removes the intent from the queue, so each launch can be checked
		// only once; a missing launch fails with a NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
