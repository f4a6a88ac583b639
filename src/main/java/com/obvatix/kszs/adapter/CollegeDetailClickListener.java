/*
 * Handles a tap on a college name in YuanXiaoAdapter's list, reading the CollegeTag stored on the
 * tapped view. In mode "n" it opens YuanXiaoDaQuanDetailActivity for that MOECode with request
 * code 200. In any other mode it returns MOECode and CollegeName to the caller as result 200 and
 * finishes the list screen.
 */
package com.obvatix.kszs.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvatix.kszs.activities.ptgk.YuanXiaoDaQuanDetailActivity;

class CollegeDetailClickListener implements View.OnClickListener {
	final YuanXiaoAdapter adapter;
	CollegeDetailClickListener(YuanXiaoAdapter adapter){
		this.adapter=adapter;
	}

	public void onClick(View v) {
		if (adapter.mode.equals("n")) {
			Bundle bundle = new Bundle();
			Intent intent = new Intent(adapter.activity,YuanXiaoDaQuanDetailActivity.class);
			bundle.putString("MOECode", ((CollegeTag) v.getTag()).moeCode);
			intent.putExtras(bundle);
			adapter.activity.startActivityForResult(intent, 200);
		} else {
			Bundle bundle = new Bundle();
			CollegeTag ctag = ((CollegeTag) v.getTag());
			
			bundle.putString("MOECode", ctag.moeCode);
			bundle.putString("CollegeName", ctag.collegeName);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			adapter.activity.setResult(200, intent);
			adapter.activity.finish();
		}
	}
}
