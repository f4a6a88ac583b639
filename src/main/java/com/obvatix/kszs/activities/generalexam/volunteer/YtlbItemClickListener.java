/*
 * Returns the tapped list entry to the screen that opened ZhiyuanSelectYtlbActivity, under result
 * code 105.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obvatix.kszs.beans.YtlbBean;

class YtlbItemClickListener implements AdapterView.OnItemClickListener {
    final ZhiyuanSelectYtlbActivity activity;

    YtlbItemClickListener(ZhiyuanSelectYtlbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Finds the entry by its list position in the activity's adapter. It is sent back as JSON
        // under "data", together with currentIndex as the activity holds it.
        YtlbBean ytlbBean = activity.adapter.getYtlb(position);
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("data", ytlbBean.toJson());
        bundle.putString("currentIndex", activity.currentIndex);
        data.putExtras(bundle);
        activity.finishWithResult(105, data);
    }
}
