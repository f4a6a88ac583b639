/*
 * Checks an activity's ad banner: the picture loads, a tap opens its link in an ACTION_VIEW
 * intent, and reloading with a position whose picture is empty hides the banner.
 */
package com.obvatix.kszs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.obvatix.kszs.activities.ptgk.ChengJiChaXunLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BaseActivityTest extends AppTestBase {

	@Test
	public void screenAdShowsPictureOpensLinkAndEmptyPictureHides() {
		ChengJiChaXunLoginActivity screen = Robolectric.buildActivity(ChengJiChaXunLoginActivity.class).setup().get();
		ImageView ad = screen.findViewById(R.id.adImageView);
		// Waiting for a bitmap exactly 320 pixels wide confirms that the served picture, not just
		// any drawable, reached the view.
		waitFor(() -> ad.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth() == 320);
		assertEquals(View.VISIBLE, ad.getVisibility());
		ad.performClick();
		Intent link = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://www.example.com/kszs/ad/cjcx.html", link.getDataString());

		// position 11 has an empty picture in the data
		screen.loadAdForPosition(11);
		waitFor(() -> ad.getVisibility() == View.GONE);
	}
}
