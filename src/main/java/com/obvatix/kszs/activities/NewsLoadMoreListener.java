/*
 * When the news list reaches its edge, asks NewsListActivity for the next page by raising pageId
 * and calling loadNews; once hasMore is false, it only ends the load-more state.
 */
package com.obvatix.kszs.activities;

import com.obvatix.kszs.views.ScrollEdgeListener;

class NewsLoadMoreListener implements ScrollEdgeListener {

    final NewsListActivity activity;

    NewsLoadMoreListener(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEdgeReached() {
        if (activity.hasMore) {
            activity.pageId++;
            activity.loadNews();
        } else {
            activity.listView.stopLoadMore();
        }

    }

}
