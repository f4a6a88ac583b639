/*
 * Opens ZhiyuanEnquiriesActivity from the list screen for a result with request code 105, matching
 * FrameEnquiriesClickListener on the frame screen.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.content.Intent;
import android.view.View;

class ListEnquiriesClickListener implements View.OnClickListener {
	final ZhiyuanListActivity activity;
	
	ListEnquiriesClickListener(ZhiyuanListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, ZhiyuanEnquiriesActivity.class);
		activity.startActivityForResult(intent, 105);
	}

}
