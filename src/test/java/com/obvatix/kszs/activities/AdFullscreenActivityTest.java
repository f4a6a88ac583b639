/*
 * Drives the full-screen ad screen, whose ad JSON is stored under the preference key adpos20.
 * Every path must finish the activity with HomeActivity as the next launch: after the countdown,
 * on skip, after the link opens, with an empty picture, and with nothing stored.
 */
package com.obvatix.kszs.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatix.kszs.AppTestBase;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;
import com.obvatix.kszs.activities.ptgk.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdFullscreenActivityTest extends AppTestBase {

	@Test
	public void storedAdCountsDownAndGoesHome() {
		// With hasshowbanner set, the splash's next launch is the ad screen rather than the splash
		// again.
		MainApp.getInstance().preferences.putBoolean("hasshowbanner", true);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		AdFullscreenActivity ad = next(splash, AdFullscreenActivity.class);
		ImageView icon = ad.findViewById(R.id.ad_icon);
		TextView skip = ad.findViewById(R.id.skip_ad_btn);

		assertEquals(View.VISIBLE, icon.getVisibility());
		waitFor(() -> icon.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 320);
		// Each countdown step must show while nothing has been launched yet, so a home launch that
		// comes early fails here.
		for (String text : new String[] { "2s后跳转", "1s后跳转", "0s后跳转" }) {
			waitFor(() -> text.equals(skip.getText().toString()));
			assertEquals(null, shadowOf(ad).peekNextStartedActivity());
		}
		waitFor(ad::isFinishing);
		assertHome(ad);
	}

	@Test
	public void skipLinkEmptyPictureAndNoAd() {
		String stored = "{\"status\":\"y\",\"data\":{\"ad_pic_path\":\"" + server.baseUrl()
				+ "/pic/ad_start.png\",\"ad_link\":\"https://www.example.com/a\"}}";
		AdFullscreenActivity ad = open(stored);
		ad.findViewById(R.id.skip_ad_btn).performClick();
		assertHome(ad);

		ad = open(stored);
		ad.findViewById(R.id.ad_icon).performClick();
		Intent link = shadowOf(ad).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://www.example.com/a", link.getDataString());
		assertHome(ad);

		// An empty picture hides the icon, but the countdown still runs down to 0s before going
		// home.
		ad = open("{\"status\":\"y\",\"data\":{\"ad_pic_path\":\"\",\"ad_link\":\"\"}}");
		assertEquals(View.GONE, ad.findViewById(R.id.ad_icon).getVisibility());
		TextView skip = ad.findViewById(R.id.skip_ad_btn);
		waitFor(() -> "0s后跳转".equals(skip.getText().toString()));
		waitFor(ad::isFinishing);
		assertHome(ad);

		// With the stored ad removed, the screen goes home straight from setup, with no countdown.
		MainApp.getInstance().preferences.putString("adpos20", null);
		assertHome(Robolectric.buildActivity(AdFullscreenActivity.class).setup().get());
	}

	private static AdFullscreenActivity open(String ad) {
		MainApp.getInstance().preferences.putString("adpos20", ad);
		return Robolectric.buildActivity(AdFullscreenActivity.class).setup().get();
	}

	private static void assertHome(AdFullscreenActivity ad) {
		assertTrue(ad.isFinishing());
		// Launches are taken in order, so after a link tap the browser intent must be consumed
		// before this check.
		assertEquals(HomeActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
	}
}
