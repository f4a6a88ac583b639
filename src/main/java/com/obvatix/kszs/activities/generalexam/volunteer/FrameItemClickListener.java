/*
 * Guards taps on the aspiration frame list so that a slot opens only once every earlier slot is
 * written, then starts ZhiyuanListActivity for it with request code 100.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obvatix.kszs.beans.AspirationFrameBean;
import com.obvatix.kszs.util.CommonUtils;
import com.obvatix.kszs.util.ToastUtil;

class FrameItemClickListener implements AdapterView.OnItemClickListener {
	final ZhiyuanFrameActivity activity;
	
	FrameItemClickListener(ZhiyuanFrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 前面的志愿都已填写才能填写当前志愿
		boolean canOpenList = true;
		// i lives outside the loop so that, after a break, it names the first unwritten slot. For
		// example, tapping position 3 with slot 0 written and slot 1 unwritten stops at i = 1, and
		// the toast asks for the second aspiration (i + 1 = 2). Position 0 always opens.
		int i = 0;
		for (; i < position; i++) {
			if (!activity.adapter.getAspiration(i).getHaswrited()) {
				canOpenList = false;
				break;
			}
		}
		
		if (canOpenList) {
			AspirationFrameBean item = activity.adapter.getAspiration(position);
			Intent intent = new Intent(activity, ZhiyuanListActivity.class);
			
			Bundle bundle = new Bundle();
			bundle.putString("data", item.toJson());
			bundle.putBoolean("isYtzy", activity.majorCategoryVisible);
			intent.putExtras(bundle);
			
			activity.startActivityForResult(intent, 100);
		} else {
			ToastUtil.showToast("请先填写第" + CommonUtils.toChineseNumeral(i + 1) + "个志愿!");
		}
	}

}
