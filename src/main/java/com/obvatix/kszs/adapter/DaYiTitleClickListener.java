/*
 * Opens YuanXiaoDaYiDeatilActivity for the question ID tagged on the tapped title view, passing it
 * as the string extra "QuestionID" and starting the screen through the adapter's activity with
 * request code 200.
 */
package com.obvatix.kszs.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvatix.kszs.activities.ptgk.YuanXiaoDaYiDeatilActivity;

/** 添加点击处理类 */
class DaYiTitleClickListener implements View.OnClickListener {
	/** 持有者 */
	final DaYiAdapter adapter;

	/** 构造器 */
	DaYiTitleClickListener(DaYiAdapter daYiAdapter) {
		adapter = daYiAdapter;
	}

	/** 点击事件 */
	@Override
	public void onClick(View view) {
		Intent it = new Intent(adapter.activity, YuanXiaoDaYiDeatilActivity.class);
    	Bundle bundle = new Bundle();
    	// The tag was set by DaYiAdapter.getView; a view without a tag would throw here.
    	bundle.putString("QuestionID", view.getTag().toString());
		it.putExtras(bundle);
		adapter.activity.startActivityForResult(it, 200);
	}
}
