/*
 * Watches the article WebView's scroll. When the view comes within 10 pixels of the scaled content
 * bottom and no page is loading, it moves to the next page and loads it if the article has that
 * many pages.
 */
package com.obvatix.kszs.activities;

import com.obvatix.kszs.views.ScrollChangeListener;

class NewsShowScrollListener implements ScrollChangeListener {

    final NewsShowActivity activity;

    NewsShowScrollListener(NewsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCustomScrollChanged(int l, int t, int oldl, int oldt) {
        // Example: content 2000 tall at scale 1.0, a view 800 high and a scroll of 1195 leave 5,
        // which is under 10, so it fires.
        if (activity.webView.getContentHeight()
                * activity.webView.getScale()
                - (activity.webView.getHeight() + activity.webView
                .getScrollY()) < 10
                && activity.loaded && !activity.loadingDialog.isShowing()) {
            activity.pageId++;
            if (activity.news.getNewsCount() >= activity.pageId) {
                activity.loadDetail();
            }
        }
    }

}
