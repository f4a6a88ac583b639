/*
 * Opens NewsShowActivity for the news ID tagged on the tapped title view, passing it as the string
 * extra "NewsID" and starting the screen through the adapter's activity with request code 200.
 */
package com.obvatix.kszs.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvatix.kszs.activities.NewsShowActivity;

/** 添加点击处理类 */
class NewsTitleClickListener implements View.OnClickListener {
	/** 持有者 */
	final NewsAdapter adapter;

	/** 构造器 */
	NewsTitleClickListener(NewsAdapter newsAdapter) {
		adapter = newsAdapter;
	}

	/** 点击事件 */
	@Override
	public void onClick(View view) {
		Intent it = new Intent(adapter.activity, NewsShowActivity.class);
    	Bundle bundle = new Bundle();
    	// The tag was set by NewsAdapter.getView; a view without a tag would throw here.
    	bundle.putString("NewsID", view.getTag().toString());
		it.putExtras(bundle);
		adapter.activity.startActivityForResult(it, 200);
	}
}
