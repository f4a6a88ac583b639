package com.obvatix.kszs.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.obvatix.kszs.AppTestBase;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SplashActivityTest extends AppTestBase {

	@Test
	public void withoutNetworkShowsMessageAndFinishes() {
		for (NetworkInfo info : ((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		assertTrue(RuntimeEnvironment.getApplication() instanceof MainApp);
		assertTrue(MainApp.getInstance().imageLoader.isInited());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.loading_layout).getVisibility());
		assertEquals("当前网络不可用,请联网后使用!", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void startStoresAppInfoAndMovesOn() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

		assertEquals(4.6, new JSONObject(MainApp.getInstance().preferences.getString("appinfo", null))
				.getDouble("androidVersion"), 0);
		// a first run reopens the splash with the guide pages
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.hasExtra("showDispaly"));
		assertTrue(splash.isFinishing());
	}
}
