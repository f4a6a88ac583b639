/*
 * Opens ZhiyuanFrameActivity for the category tagged on the tapped fill view. It passes the whole
 * bean serialized by toJson as the string extra "data", and starts the screen through the
 * ZhiyuanTypeAdapter's activity with request code 100.
 */
package com.obvatix.kszs.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvatix.kszs.activities.generalexam.volunteer.ZhiyuanFrameActivity;
import com.obvatix.kszs.beans.ZhiyuanCategoryBean;

/** 添加点击处理类 */
class ZhiyuanFillClickListener implements View.OnClickListener {
	/** 持有者 */
	final ZhiyuanTypeAdapter adapter;

	/** 构造器 */
	ZhiyuanFillClickListener(ZhiyuanTypeAdapter typeAdapter) {
		adapter = typeAdapter;
	}

	/** 点击事件 */
	@Override
	public void onClick(View view) {
		// 得到标签中的类别
		ZhiyuanCategoryBean bean = (ZhiyuanCategoryBean)view.getTag();
		
		Intent it = new Intent(adapter.activity, ZhiyuanFrameActivity.class);
    	Bundle bundle = new Bundle();
    	// The tag must be a ZhiyuanCategoryBean, as ZhiyuanTypeAdapter sets on the fill view; any
    	// other tag fails the cast above, and no tag gives null here.
    	bundle.putString("data", bean.toJson());
		it.putExtras(bundle);
		adapter.activity.startActivityForResult(it, 100);
	}
}
