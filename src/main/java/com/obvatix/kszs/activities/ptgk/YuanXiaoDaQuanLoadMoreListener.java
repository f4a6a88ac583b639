/*
 * Called when the college list reaches its edge. With no more pages it only ends the loading
 * indicator; otherwise it advances pageId and requests the next page.
 */
package com.obvatix.kszs.activities.ptgk;

import com.obvatix.kszs.views.ScrollEdgeListener;

class YuanXiaoDaQuanLoadMoreListener implements ScrollEdgeListener {
    final YuanXiaoDaQuanActivity activity;

    YuanXiaoDaQuanLoadMoreListener(YuanXiaoDaQuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEdgeReached() {
        if(!activity.hasMore) {
            activity.listView.stopLoadMore();
            return;
        }
        ++activity.pageId;
        activity.loadColleges();
    }
}
