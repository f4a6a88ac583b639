/*
 * Writes a row checkbox's new state into ZhiyuanAdapter's items, using the position the adapter
 * stored as the checkbox tag. Checking sets both value and realvalue to "1" and unchecking sets
 * both to "0", and getView reads realvalue to restore the box on the next bind.
 */
package com.obvatix.kszs.adapter;

import android.widget.CompoundButton;

import com.obvatix.kszs.beans.ZhiyuanItemBean;

class ZhiyuanCheckListener implements CompoundButton.OnCheckedChangeListener {
	 final ZhiyuanAdapter adapter;
	 ZhiyuanCheckListener(ZhiyuanAdapter adapter){
		this.adapter = adapter;
	}
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int pos = Integer.valueOf(buttonView.getTag().toString());
		if(isChecked){
			((ZhiyuanItemBean)adapter.items.get(pos)).setRealvalue("1");
			((ZhiyuanItemBean)adapter.items.get(pos)).setValue("1");
		}else{
			((ZhiyuanItemBean)adapter.items.get(pos)).setValue("0");
			((ZhiyuanItemBean)adapter.items.get(pos)).setRealvalue("0");
		}
	}
}
