/*
 * Opens ZhiyuanShowActivity for the ZhiyuanCategoryBean tagged on the tapped show view. It copies
 * the bean's jddm, pcdm and jhxzdm into string extras of the same names, and starts the screen
 * through the adapter's activity with request code 100.
 */
package com.obvatix.kszs.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvatix.kszs.activities.generalexam.volunteer.ZhiyuanShowActivity;
import com.obvatix.kszs.beans.ZhiyuanCategoryBean;

/** 添加点击处理类 */
class ZhiyuanShowClickListener implements View.OnClickListener {
	/** 持有者 */
	final ZhiyuanTypeAdapter adapter;

	/** 构造器 */
	ZhiyuanShowClickListener(ZhiyuanTypeAdapter typeAdapter) {
		adapter = typeAdapter;
	}

	/** 点击事件 */
	@Override
	public void onClick(View view) {
		// 得到标签中的类别
		ZhiyuanCategoryBean bean = (ZhiyuanCategoryBean)view.getTag();
		
		Intent it = new Intent(adapter.activity, ZhiyuanShowActivity.class);
    	Bundle bundle = new Bundle();
    	bundle.putString("jddm", bean.getJddm());
    	bundle.putString("pcdm", bean.getPcdm());
    	// All three values come from the one tagged bean, so a tag of any other type fails the
    	// cast above.
    	bundle.putString("jhxzdm", bean.getJhxzdm());
		it.putExtras(bundle);
		adapter.activity.startActivityForResult(it, 100);
	}
}
