/*
 * Exercises the college list against the server's ten-per-page college data. It covers paging
 * until a page comes back empty, name search, the three-tab detail screen, and picker mode. In
 * picker mode the chosen college is returned to the caller instead of opening another screen.
 */
package com.obvatix.kszs.activities.ptgk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatix.kszs.AppTestBase;
import com.obvatix.kszs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class YuanXiaoDaQuanActivityTest extends AppTestBase {

	private YuanXiaoDaQuanActivity open(String type) {
		Intent intent = new Intent();
		if (type != null) {
			intent.putExtra("type", type);
		}
		YuanXiaoDaQuanActivity a = Robolectric.buildActivity(YuanXiaoDaQuanActivity.class, intent).setup().get();
		// The list fills asynchronously, so a built activity is usable only once the adapter
		// exists and rows are laid out.
		waitFor(() -> a.adapter != null && a.listView.getChildCount() > 0);
		return a;
	}

	@Test
	public void listPagesToTheEndAndSearchReloads() {
		YuanXiaoDaQuanActivity a = open(null);
		assertEquals(10, a.adapter.getCount());
		assertEquals("北京大学", ((TextView) a.listView.getChildAt(0).findViewById(R.id.college_name)).getText().toString());
		ImageView logo = a.listView.getChildAt(0).findViewById(R.id.college_logo);
		// The logo arrives as a separate image download. A width of 64 matches the server's logo
		// pictures, which shows the bitmap really came from there.
		waitFor(() -> logo.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 64);

		a.listView.setSelection(a.adapter.getCount() - 1);
		// Showing the last row asks for the next page. With 13 colleges in the data, page 1 holds
		// items 0 to 9 and page 2 brings the last three.
		waitFor(() -> a.adapter.getCount() == 13);
		a.listView.setSelection(a.adapter.getCount() - 1);
		waitFor(() -> !a.hasMore);
		// Page 3 would start at item 20 and comes back empty. That ends paging with pageId at 3
		// and no error toast.
		assertEquals(3, a.pageId);
		assertEquals(13, a.adapter.getCount());
		assertNull(ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.college_name_input)).setText("北京");
		a.findViewById(R.id.college_name_search_btn).performClick();
		waitFor(() -> a.adapter.getCount() > 0);
		for (int i = 0; i < a.adapter.getCount(); i++) {
			assertTrue(a.adapter.getCollege(i).getCollegeName().contains("北京"));
		}

		((EditText) a.findViewById(R.id.college_name_input)).setText("不存在的大学");
		a.findViewById(R.id.college_name_search_btn).performClick();
		waitForToast("未搜索到符合条件的学校!");
		// A search with no hits clears the list as well as showing the toast.
		waitFor(() -> a.listView.getChildCount() == 0);
	}

	private static String page(YuanXiaoDaQuanDetailActivity d) {
		return shadowOf(d.webView).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void tapOpensDetailWithThreeTabsAndBackGives200() {
		YuanXiaoDaQuanActivity a = open(null);
		a.listView.getChildAt(0).findViewById(R.id.college_name).performClick();
		YuanXiaoDaQuanDetailActivity d = next(a, YuanXiaoDaQuanDetailActivity.class);
		waitFor(() -> shadowOf(d.webView).getLastLoadDataWithBaseURL() != null);
		assertTrue(page(d).contains("北京大学是教育部直属的全国重点大学"));

		d.findViewById(R.id.rb_tab_second).performClick();
		assertTrue(page(d).contains("分数优先、遵循志愿"));
		d.findViewById(R.id.rb_tab_third).performClick();
		// The tabs swap the page in place. The server sends these texts URL-encoded as GB2312, so
		// finding them as plain text shows that the detail screen decodes them.
		assertTrue(page(d).contains("<td>685</td>"));

		d.findViewById(R.id.back_yuanxiao_daquan).performClick();
		assertEquals(200, shadowOf(d).getResultCode());
		assertTrue(d.isFinishing());

		a.listView.getChildAt(1).findViewById(R.id.college_select).performClick();
		// Outside picker mode, the select button starts another screen carrying the chosen
		// college's MOECode.
		assertEquals(a.adapter.getCollege(1).getMOECode(), shadowOf(a).getNextStartedActivity().getStringExtra("MOECode"));
	}

	@Test
	public void pickModeReturnsTheCollege() {
		YuanXiaoDaQuanActivity a = open("y");
		a.listView.getChildAt(2).findViewById(R.id.college_select).performClick();
		assertEquals(200, shadowOf(a).getResultCode());
		Intent result = shadowOf(a).getResultIntent();
		assertEquals(a.adapter.getCollege(2).getMOECode(), result.getStringExtra("MOECode"));
		assertEquals(a.adapter.getCollege(2).getCollegeName(), result.getStringExtra("CollegeName"));
		assertTrue(a.isFinishing());
	}
}
