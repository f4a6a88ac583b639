/*
 * Checks the article screen. Page one is filled into the HTML template, later pages are appended
 * as the web view scrolls, and a one-page or unknown article stops cleanly. server.data is edited
 * first to shape the article.
 */
package com.obvatix.kszs.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.obvatix.kszs.AppTestBase;
import com.obvatix.kszs.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsShowActivityTest extends AppTestBase {

	private static NewsShowActivity open(String id) {
		return Robolectric.buildActivity(NewsShowActivity.class,
				new Intent().putExtra("NewsID", id)).setup().get();
	}

	@Test
	public void firstPageFillsTemplateLaterPagesAppend() {
		JsonArray pages = server.data.getAsJsonObject("news").getAsJsonArray("4").get(0)
				.getAsJsonObject().getAsJsonArray("pages");
		// The added text contains % and #, which are special in URLs, so the check below proves
		// that page one reaches the HTML unchanged.
		pages.set(0, new JsonPrimitive(pages.get(0).getAsString() + "录取率100%，见#附件"));
		NewsShowActivity show = open("4012");
		waitFor(() -> show.loaded);
		String html = shadowOf(show.webView).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("<h1>关于2025年普通高校招生本科批征集志愿填报的通知</h1>"));
		assertTrue(html.contains("发布时间：2025-07-22 09:00　来源：省教育考试院"));
		assertTrue(html.contains(pages.get(0).getAsString() + "</div>"));
		assertTrue(html.contains("window.tools.getSubtitle()"));

		NewsShowJsBridge tools = (NewsShowJsBridge) shadowOf(show.webView).getJavascriptInterface("tools");
		for (int page = 2; page <= 3; page++) {
			String text = pages.get(page - 1).getAsString();
			// Each deeper scroll asks for the next page. The JavaScript bridge named tools must
			// then return that page's text, and the view must have run append().
			show.webView.scrollTo(0, 10 * page);
			waitFor(() -> tools.getSubtitle().equals(text));
			assertEquals("javascript:append();", shadowOf(show.webView).getLastLoadedUrl());
		}
		show.findViewById(R.id.toolbar_back).performClick();
		// Back sets result code 200 and finishes the screen.
		assertEquals(200, shadowOf(show).getResultCode());
		assertTrue(show.isFinishing());
	}

	@Test
	public void onePageArticleLoadsNoMoreAndUnknownShowsMessage() {
		NewsShowActivity show = open("4011");
		waitFor(() -> show.loaded);
		show.webView.scrollTo(0, 50);
		assertEquals(1, show.pageId);
		open("9999");
		waitForToast("该新闻不存在!");
	}
}
