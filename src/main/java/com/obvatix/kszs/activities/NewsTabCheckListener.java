/*
 * Passes the id of the radio button just checked in the news tabs on to
 * NewsListActivity.selectTab.
 */
package com.obvatix.kszs.activities;

import android.widget.RadioGroup;

class NewsTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final NewsListActivity activity;

    NewsTabCheckListener(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        activity.selectTab(id);
    }

}
