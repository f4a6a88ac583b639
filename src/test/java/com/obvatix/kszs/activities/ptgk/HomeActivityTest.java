/*
 * Tests the home screen, which reads the "appinfo" JSON from preferences and starts
 * NotificationService. Entries in functionlist decide whether a button opens its screen or shows a
 * toast. A missing or unparseable appinfo shows a maintenance toast and the screen finishes within
 * two seconds. A second back press stops the service and opens the launcher home.
 */
package com.obvatix.kszs.activities.ptgk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.obvatix.kszs.AppTestBase;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;
import com.obvatix.kszs.activities.NewsListActivity;
import com.obvatix.kszs.activities.generalexam.volunteer.ZhiyuanLoginActivity;
import com.obvatix.kszs.service.NotificationService;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends AppTestBase {

	private static HomeActivity home(String appinfo) {
		// The preference is written before the build because the screen reads it while starting.
		MainApp.getInstance().preferences.putString("appinfo", appinfo);
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	@Test
	public void gatedButtonsOpenOrShowMessage() {
		// The server's appinfo is changed before being stored: one entry is set to "Y" and
		// "yuanxiaodaquan" to "n". The five buttons in the loop still open their screens, while
		// the院校大全 button only shows a toast.
		JsonObject list = server.data.getAsJsonObject("appinfo").getAsJsonObject("functionlist");
		list.getAsJsonObject("zhaokaozixun").addProperty("status", "Y");
		list.getAsJsonObject("yuanxiaodaquan").addProperty("status", "n");
		HomeActivity home = home(server.data.get("appinfo").toString());
		assertEquals(NotificationService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedService().getComponent().getClassName());

		int[] ids = { R.id.btn_zhaokaoxinxi, R.id.btn_chengjichaxun, R.id.btn_luquchaxun,
				R.id.btn_kaoshengbaokao, R.id.btn_zhibaotuijian };
		Class<?>[] screens = { NewsListActivity.class, ChengJiChaXunLoginActivity.class,
				LuquZhuangTaiLoginActivity.class, YuanXiaoDaYiActivity.class, ZhiyuanLoginActivity.class };
		for (int i = 0; i < ids.length; i++) {
			home.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		home.findViewById(R.id.btn_yuanxiaodaquan).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("院校大全暂未开放,请稍后再试!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void missingOrBrokenAppInfoExits() {
		// Both a null value and a truncated JSON reach the maintenance path. Idling two seconds
		// runs the delayed finish.
		for (String appinfo : new String[] { null, "{\"functionlist\":" }) {
			HomeActivity home = home(appinfo);
			assertEquals("系统维护中,请稍后再试!", ShadowToast.getTextOfLatestToast());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertTrue(home.isFinishing());
		}
	}

	@Test
	public void backTwiceStopsServiceAndLeaves() {
		HomeActivity home = home(server.data.get("appinfo").toString());
		// The first back press only shows the toast. The second stops the service, starts an
		// intent with CATEGORY_HOME and finishes.
		home.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertEquals(NotificationService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStoppedService().getComponent().getClassName());
		Intent launcher = shadowOf(home).getNextStartedActivity();
		assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(home.isFinishing());
	}
}
