/*
 * Opens the plans screen from a category and checks its paging. The first page has 20 rows, and a
 * failed next-page request is retried at the next edge. A category with no plan shows a toast.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import static com.obvatix.kszs.activities.generalexam.volunteer.ZhiyuanFrameActivityTest.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.obvatix.kszs.AppTestBase;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;

import org.junit.Test;

public class ZhiyuanPlansActivityTest extends AppTestBase {

	/**
	 * Clicks the plans button of category (t, c) on the main screen and returns the started plans
	 * screen.
	 */
	static ZhiyuanPlansActivity plans(ZhiyuanMainActivity main, int t, int c) {
		category(main, t, c).findViewById(R.id.zhiyuan_category_zhiyuan_biao).performClick();
		return next(main, ZhiyuanPlansActivity.class);
	}

	@Test
	public void plansPageAtTheListEndOrNone() {
		ZhiyuanMainActivity main = login(server);
		ZhiyuanPlansActivity plans = plans(main, 0, 1);
		waitFor(() -> plans.adapter != null);
		View row = plans.adapter.getView(0, null, null);
		assertEquals("[1001]福州大学", text(row, R.id.ptgk_key));
		assertEquals("[01]计算机科学与技术", text(row, R.id.ptgk_value));
		assertEquals(20, plans.adapter.getCount());
		// a next page that fails is asked for again at the next edge
		String api = MainApp.apiUrl;
		// MainApp.apiUrl is static, so an unreachable local port fails the next-page request. It
		// must be restored at once, or every later request in the run fails too.
		MainApp.apiUrl = "http://127.0.0.1:1/index.php?s=";
		plans.plansList.setSelection(19);
		waitForToast("网络请求错误!");
		MainApp.apiUrl = api;
		plans.plansList.setSelection(19);
		// Scrolling to row 19 again loads 4 more rows, 24 in all, and pageIndex ends at 2.
		waitFor(() -> plans.adapter.getCount() == 24);
		plans.plansList.setSelection(23);
		waitFor(() -> plans.plansList.getLastVisiblePosition() == 23);
		assertEquals(2, plans.pageIndex);

		plans(main, 1, 0);
		waitForToast("该志愿无计划");
	}
}
