/*
 * Called when the question list reaches its edge. With hasMore cleared it only ends the loading
 * indicator; otherwise it raises pageId before loadQuestions, so the request asks for the next
 * page.
 */
package com.obvatix.kszs.activities.ptgk;

import com.obvatix.kszs.views.ScrollEdgeListener;

class YuanXiaoDaYiLoadMoreListener implements ScrollEdgeListener {
    final YuanXiaoDaYiActivity activity;

    YuanXiaoDaYiLoadMoreListener(YuanXiaoDaYiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEdgeReached() {
        if(!activity.hasMore) {
            activity.listView.stopLoadMore();
            return;
        }
        ++activity.pageId;
        activity.loadQuestions();
    }
}
