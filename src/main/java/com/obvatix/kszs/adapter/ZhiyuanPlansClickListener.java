/*
 * Opens ZhiyuanPlansActivity for the code tagged on the tapped plan view, passing it as the string
 * extra "jddm". It starts the screen through the ZhiyuanTypeAdapter's activity with request code
 * 100.
 */
package com.obvatix.kszs.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.obvatix.kszs.activities.generalexam.volunteer.ZhiyuanPlansActivity;

/** 添加点击处理类 */
class ZhiyuanPlansClickListener implements View.OnClickListener {
	/** 持有者 */
	final ZhiyuanTypeAdapter adapter;

	/** 构造器 */
	ZhiyuanPlansClickListener(ZhiyuanTypeAdapter typeAdapter) {
		adapter = typeAdapter;
	}

	/** 点击事件 */
	@Override
	public void onClick(View view) {
		// 得到标签中的代码
		String jddm = view.getTag().toString();
		
		Intent it = new Intent(adapter.activity, ZhiyuanPlansActivity.class);
    	Bundle bundle = new Bundle();
    	bundle.putString("jddm", jddm);
		it.putExtras(bundle);
		// The code is logged under the tag "KSZS" before the screen starts; a view without a tag
		// would already have thrown above.
		Log.i("KSZS",jddm);
		adapter.activity.startActivityForResult(it, 100);
	}
}
