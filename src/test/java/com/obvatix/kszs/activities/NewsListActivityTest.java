/*
 * Walks the news list through its tabs: the first page, paging to the end, opening articles, an
 * emptied column and a removed column. It reads the activity's listView, adapter, pageId and
 * hasMore directly, and edits server.data between steps.
 */
package com.obvatix.kszs.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.obvatix.kszs.AppTestBase;
import com.obvatix.kszs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class NewsListActivityTest extends AppTestBase {

	/**
	 * Returns the banner's link, or an empty string when the tap opened nothing, so waitFor can
	 * poll until the new tab's ad has loaded.
	 */
	private static String ad(Activity a) {
		a.findViewById(R.id.adImageView).performClick();
		Intent link = shadowOf(a).getNextStartedActivity();
		return link == null ? "" : link.getDataString();
	}

	private static void scrollToEnd(NewsListActivity a) {
		waitFor(() -> {
			// Selecting the last row again on every poll keeps triggering load-more until the
			// activity reports no more pages.
			a.listView.setSelection(a.adapter.getCount() - 1);
			return !a.hasMore;
		});
	}

	@Test
	public void tabsPageToTheEndAndOpenArticles() {
		NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class).setup().get();
		waitFor(() -> list.adapter != null && list.adapter.getCount() == 10);
		assertEquals(1, list.pageId);
		scrollToEnd(list);
		// The first page gave 10 rows; paging on brings the column to 12 rows and leaves pageId at
		// 3.
		assertEquals(12, list.adapter.getCount());
		assertEquals(3, list.pageId);
		assertEquals("4012", list.adapter.getNews(0).getNewsID());
		waitFor(() -> ad(list).endsWith("/zkzx.html"));

		int first = list.listView.getFirstVisiblePosition();
		list.listView.getChildAt(0).findViewById(R.id.news_title).performClick();
		ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(200, open.requestCode);
		assertEquals(list.adapter.getNews(first).getNewsID(), open.intent.getStringExtra("NewsID"));
		list.listView.getChildAt(1).findViewById(R.id.news_image).performClick();
		assertEquals(list.adapter.getNews(first + 1).getNewsID(),
				shadowOf(list).getNextStartedActivityForResult().intent.getStringExtra("NewsID"));

		list.findViewById(R.id.tp_common).performClick();
		waitFor(() -> list.adapter.getCount() == 10);
		scrollToEnd(list);
		assertEquals(12, list.adapter.getCount());
		assertEquals("2112", list.adapter.getNews(0).getNewsID());
		waitFor(() -> ad(list).endsWith("/zcfg.html"));
		server.data.getAsJsonObject("news").add("18", new JsonArray());
		list.findViewById(R.id.fm_common).performClick();
		// The list empties as soon as the tab is tapped, before the server answers.
		assertEquals(0, list.listView.getCount());
		waitFor(() -> !list.hasMore);
		assertEquals(0, list.listView.getChildCount());
		waitFor(() -> ad(list).endsWith("/kswd.html"));
		server.data.getAsJsonObject("news").remove("4");
		list.findViewById(R.id.news_common).performClick();
		waitForToast("栏目不存在!");
		assertEquals(0, list.adapter.getCount());
	}
}
