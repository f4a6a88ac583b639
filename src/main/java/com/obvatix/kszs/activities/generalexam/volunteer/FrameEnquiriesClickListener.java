/*
 * Opens ZhiyuanEnquiriesActivity for a result with request code 105, the same code
 * ListEnquiriesClickListener uses from the list screen.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.content.Intent;
import android.view.View;

/**
 * 咨询电话列表点击事件
 *
 */
class FrameEnquiriesClickListener implements View.OnClickListener {
	final ZhiyuanFrameActivity activity;

	FrameEnquiriesClickListener(ZhiyuanFrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ZhiyuanEnquiriesActivity.class);
		activity.startActivityForResult(intent, 105);
	}
}
