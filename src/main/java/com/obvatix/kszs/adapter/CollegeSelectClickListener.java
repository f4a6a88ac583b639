/*
 * Handles a tap on a college row's select button, reading the CollegeTag put on the button by
 * YuanXiaoAdapter. Mode "n" opens YuanXiaoDaQuanDetailActivity for the tag's MOECode with request
 * code 200. Any other mode sends MOECode and CollegeName back as result 200 and finishes the list
 * activity.
 */
package com.obvatix.kszs.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvatix.kszs.activities.ptgk.YuanXiaoDaQuanDetailActivity;

class CollegeSelectClickListener implements View.OnClickListener {
	final YuanXiaoAdapter adapter;
	
	CollegeSelectClickListener(YuanXiaoAdapter adapter){
		this.adapter=adapter;
	}

	public void onClick(View v) {
		if (adapter.mode.equals("n")) {
			Intent intent = new Intent(adapter.activity,YuanXiaoDaQuanDetailActivity.class);
			Bundle bundle = new Bundle();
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
