/*
 * Covers the splash screen's start-up paths: no network, the version check that stores appinfo,
 * the first-run guide pages, the ad or home screen that follows, and the update dialog with its
 * download. The default server data answers with androidVersion 4.6 and the app moves on; 4.7
 * brings up the update dialog.
 */
package com.obvatix.kszs.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.obvatix.kszs.AppTestBase;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;
import com.obvatix.kszs.activities.ptgk.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Random;

public class SplashActivityTest extends AppTestBase {

	@Test
	public void withoutNetworkShowsMessageAndFinishes() {
		// Every known network is marked disconnected before the activity is built, because setup
		// checks connectivity.
		for (NetworkInfo info : ((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		// The application object must already be MainApp, with its image loader initialised.
		assertTrue(RuntimeEnvironment.getApplication() instanceof MainApp);
		assertTrue(MainApp.getInstance().imageLoader.isInited());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.loading_layout).getVisibility());
		assertEquals("当前网络不可用,请联网后使用!", ShadowToast.getTextOfLatestToast());
		// The toast appears at once, but finishing waits for two seconds of looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void startStoresAppInfoAndMovesOn() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

		// The stored appinfo carries the same androidVersion as the server data, 4.6.
		assertEquals(4.6, new JSONObject(MainApp.getInstance().preferences.getString("appinfo", null))
				.getDouble("androidVersion"), 0);
		// a first run reopens the splash with the guide pages
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		// Only the presence of showDispaly is checked, not its value.
		assertTrue(next.hasExtra("showDispaly"));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void guidePagesThenStartAndLaterRunSkipsThem() {
		SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
		SplashActivity guide = next(first, SplashActivity.class);
		ViewPager pager = guide.findViewById(R.id.view_pager);
		ViewGroup dots = guide.findViewById(R.id.layout_indicator);
		View start = guide.findViewById(R.id.layout_start);
		// Six guide pages with one dot per page; the current page's dot is disabled and all the
		// others are enabled.
		assertEquals(6, pager.getAdapter().getCount());
		assertFalse(dots.getChildAt(0).isEnabled());

		pager.setCurrentItem(2);
		assertFalse(dots.getChildAt(2).isEnabled());
		assertTrue(dots.getChildAt(0).isEnabled());
		// The start button shows only on the last page, index 5.
		assertEquals(View.GONE, start.getVisibility());
		// Tapping a dot moves the pager to that page and updates both the dots and the start
		// button.
		dots.getChildAt(5).performClick();
		assertEquals(5, pager.getCurrentItem());
		assertFalse(dots.getChildAt(5).isEnabled());
		assertTrue(dots.getChildAt(2).isEnabled());
		assertEquals(View.VISIBLE, start.getVisibility());
		dots.getChildAt(4).performClick();
		assertEquals(View.GONE, start.getVisibility());
		pager.setCurrentItem(5);

		// the first run stored the ad for position 20
		guide.findViewById(R.id.btn_start).performClick();
		assertEquals(AdFullscreenActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		// With the stored ad removed, the same button goes straight home.
		MainApp.getInstance().preferences.putString("adpos20", null);
		guide.findViewById(R.id.btn_start).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

		SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> shadowOf(later).peekNextStartedActivity() != null);
		// A later run skips the guide and goes to the ad screen.
		assertEquals(AdFullscreenActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void updateNowDownloadsAndSignatureCheckRefuses() {
		StringBuilder text = new StringBuilder();
		Random random = new Random(1);
		// 4000 characters from a seeded Random make the served package large and identical on
		// every run, so the download reports several progress steps, max above 3.
		for (int i = 0; i < 4000; i++) {
			text.append((char) (0x4e00 + random.nextInt(20000)));
		}
		server.data.getAsJsonObject("apk").addProperty("text", text.toString());
		server.data.getAsJsonObject("appinfo").addProperty("androidVersion", 4.7);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("检测到有新版本,请更新后使用!", shadowOf(dialog).getMessage().toString());
		assertEquals("稍后更新", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		waitForToast("安装包校验失败,请稍后再试!");
		// After the failed check, the horizontal dialog sits at its maximum and is dismissed, and
		// no .apk file is left in external storage.
		assertEquals(ProgressDialog.STYLE_HORIZONTAL, shadowOf(splash.progressDialog).getProgressStyle());
		assertTrue(splash.progressDialog.getMax() > 3);
		assertEquals(splash.progressDialog.getMax(), splash.progressDialog.getProgress());
		assertFalse(splash.progressDialog.isShowing());
		assertEquals(0, Environment.getExternalStorageDirectory().list((dir, name) -> name.endsWith(".apk")).length);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void updateLaterFinishesAndFailedVersionRequestExits() {
		server.data.getAsJsonObject("appinfo").addProperty("androidVersion", 4.7);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Choosing later finishes the splash once the looper has run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());

		// Pointing apiUrl at a path the server doesn't serve makes the version request fail;
		// @Before resets it for the next test.
		MainApp.apiUrl = MainApp.baseUrl + "/missing?s=";
		SplashActivity failed = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitForToast("网络请求错误,请稍后再试!");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(failed.isFinishing());
	}
}
