/*
 * Pages through plans when the list's edge is reached. While pageIndex is below totalPages it
 * advances the page and calls loadPlans; otherwise it ends load-more, so on page 3 of 3 it stops.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import com.obvatix.kszs.views.ScrollEdgeListener;

class PlansPageListener implements ScrollEdgeListener {
	final ZhiyuanPlansActivity activity;
	
	PlansPageListener(ZhiyuanPlansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEdgeReached() {
		activity.logDebug(String.valueOf(activity.pageIndex));
		activity.logDebug(String.valueOf(activity.totalPages));
		if (activity.pageIndex < activity.totalPages) {
			activity.pageIndex++;
			activity.loadPlans();
		} else {
			activity.plansList.stopLoadMore();
		}
	}

}
