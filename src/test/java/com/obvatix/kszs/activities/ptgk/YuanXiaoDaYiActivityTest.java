/*
 * Covers the consultation list, its "mine" tab and the question detail screen. The server returns
 * questions newest first, ten per page.
 */
package com.obvatix.kszs.activities.ptgk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.obvatix.kszs.AppTestBase;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class YuanXiaoDaYiActivityTest extends AppTestBase {

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void listsPagesMyQuestionsAndDetail() {
		YuanXiaoDaYiActivity list = Robolectric.buildActivity(YuanXiaoDaYiActivity.class).setup().get();
		waitFor(() -> list.adapter != null && list.adapter.getCount() == 10);
		// Each row shows the question title followed by its asking time in brackets.
		assertEquals("致远学院[2025-07-02 09:00]", text(list, R.id.dayi_title));
		// a next page that fails is asked for again at the next edge
		String api = MainApp.apiUrl;
		// Port 1 on loopback refuses connections, so the next page request fails.
		MainApp.apiUrl = "http://127.0.0.1:1/index.php?s=";
		list.listView.setSelection(9);
		waitForToast("网络请求错误!");
		MainApp.apiUrl = api;
		list.listView.setSelection(9);
		// The data holds 13 questions. The retried page 2 adds three, and one more request after
		// that ends paging.
		waitFor(() -> list.adapter.getCount() == 13);
		list.listView.setSelection(12);
		waitFor(() -> !list.hasMore);

		MainApp.getInstance().preferences.putString("UserEmail", "kaosheng@example.com");
		list.findViewById(R.id.rb_tab_second).performClick();
		// The mine tab filters by the stored UserEmail, and this user owns 7 of the questions.
		waitFor(() -> list.adapter.getCount() == 7);
		list.listView.setSelection(0);
		waitFor(() -> list.listView.getFirstVisiblePosition() == 0 && text(list, R.id.dayi_title).startsWith("致远学院"));
		list.listView.getChildAt(0).findViewById(R.id.dayi_content).performClick();
		YuanXiaoDaYiDeatilActivity detail = next(list, YuanXiaoDaYiDeatilActivity.class);
		waitFor(() -> text(detail, R.id.question_content).contains("暂未解答,请等待!"));
		// An unanswered question shows a waiting note. The title block stacks the title, the
		// content, then the consulted college and time separated by no-break spaces.
		assertEquals("致远学院\n\n致远学院如何选拔学生?\n\n咨询院校:上海交通大学\u00a0\u00a0提问时间:2025-07-02 09:00", text(detail, R.id.question_title).trim());
	}

	@Test
	public void answeredDetailEmptyMyTabAndNoUser() {
		Intent intent = new Intent().putExtra("QuestionID", "1");
		YuanXiaoDaYiDeatilActivity detail = Robolectric.buildActivity(YuanXiaoDaYiDeatilActivity.class, intent).setup().get();
		waitFor(() -> text(detail, R.id.question_content).contains("回复时间:2025-06-21 10:00"));
		// An answered question shows the answer text first, then its reply time.
		assertTrue(text(detail, R.id.question_content).startsWith("第一学年结束后按成绩和志愿分流。"));

		YuanXiaoDaYiActivity mine = Robolectric.buildActivity(YuanXiaoDaYiActivity.class).setup().get();
		waitFor(() -> mine.adapter != null);
		MainApp.getInstance().preferences.putString("UserEmail", "nobody@example.com");
		mine.findViewById(R.id.rb_tab_second).performClick();
		waitForToast("暂无数据!");
		// A user with no questions gets a toast and an empty adapter.
		assertEquals(0, mine.adapter.getCount());

		MainApp.getInstance().preferences.putString("UserEmail", "");
		YuanXiaoDaYiActivity list = Robolectric.buildActivity(YuanXiaoDaYiActivity.class).setup().get();
		list.findViewById(R.id.rb_tab_second).performClick();
		// With no stored email, the mine tab sends the user to log in and closes the list.
		next(list, UserLoginActivity.class);
		assertTrue(list.isFinishing());
	}
}
