/*
 * Confirms the category picked in the choice dialog by copying its name and tag onto the category
 * view.
 */
package com.obvatix.kszs.activities.ptgk;

import android.content.DialogInterface;

class DaYiNewChoiceListener implements DialogInterface.OnClickListener {
    final YuanXiaoDaYiNewActivity activity;
    final String[] names;
    final String[] tags;

    DaYiNewChoiceListener(YuanXiaoDaYiNewActivity activity, String[] names, String[] tags) {
        this.activity = activity;
        this.names = names;
        this.tags = tags;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index comes from selectedCategoryIndex, which DaYiNewPositionListener sets, not from
        // which. names and tags are parallel arrays that share that index.
        activity.categoryView.setText(names[activity.selectedCategoryIndex]);
        activity.categoryView.setTag(tags[activity.selectedCategoryIndex]);
    }
}
