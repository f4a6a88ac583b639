package com.obvatix.kszs.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.obvatix.kszs.AppTestBase;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;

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
}
