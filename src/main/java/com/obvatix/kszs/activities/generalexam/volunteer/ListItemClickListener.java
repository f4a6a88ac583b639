/*
 * Routes a tap on an enabled row to the picker named by the row's field, passing the row index:
 * yxdh opens the school picker, zydh the profession picker and ytlbdm the ytlb picker.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.view.View;
import android.widget.AdapterView;

import com.obvatix.kszs.beans.ZhiyuanItemBean;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final ZhiyuanListActivity activity;
	
	ListItemClickListener(ZhiyuanListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		ZhiyuanItemBean item = activity.adapter.getZhiyuanItem(index);
		// Rows whose status is false, or whose name matches none of the three, ignore the tap;
		// names compare case-insensitively.
		if (item.getStatus()) {
			if (item.getName().equalsIgnoreCase("yxdh")) {
				activity.openSchoolPicker(index);
				return;
			}
			if (item.getName().equalsIgnoreCase("zydh")) {
				activity.openProfessionPicker(index);
				return;
			}
			if (item.getName().equalsIgnoreCase("ytlbdm")) {
				activity.openYtlbPicker(index);
				return;
			}
		}
	}

}
