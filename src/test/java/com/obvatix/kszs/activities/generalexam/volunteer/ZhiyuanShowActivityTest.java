/*
 * Saves one aspiration through the frame and opens the show screen from the main screen. It checks
 * that the HTML loaded into the web view holds the saved college and major with an empty cell
 * between them. It then builds the show screen for a batch given by the jddm, pcdm and jhxzdm
 * extras that has no saved aspiration, and expects a refusal toast and a return to the main
 * screen.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import static com.obvatix.kszs.activities.generalexam.volunteer.ZhiyuanFrameActivityTest.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obvatix.kszs.AppTestBase;
import com.obvatix.kszs.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ZhiyuanShowActivityTest extends AppTestBase {

	@Test
	public void showsSavedAspirationsOrTheRefusal() {
		ZhiyuanFrameActivity frame = openFrames(login(server), 0, 1);
		fill(frame, 0, "1001", -1, "02", false);
		frame.findViewById(R.id.btn_save).performClick();
		// The save starts the next screen only after the server replies, hence the wait before the
		// main screen is fetched.
		waitFor(() -> shadowOf(frame).getNextStartedActivity() != null);
		ZhiyuanMainActivity main = main();
		category(main, 0, 1).findViewById(R.id.zhiyuan_category_show).performClick();
		ZhiyuanShowActivity show = next(main, ZhiyuanShowActivity.class);
		waitFor(() -> shadowOf(show.webView).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(show.webView).getLastLoadDataWithBaseURL().data.contains("[1001]福州大学</td><td></td><td>[02]软件工程"));

		Intent other = new Intent(main, ZhiyuanShowActivity.class).putExtra("jddm", "BK03").putExtra("pcdm", "11").putExtra("jhxzdm", "1");
		ZhiyuanShowActivity refused = Robolectric.buildActivity(ZhiyuanShowActivity.class, other).setup().get();
		waitForToast("你还未填报本批次志愿!");
		next(refused, ZhiyuanMainActivity.class);
	}
}
