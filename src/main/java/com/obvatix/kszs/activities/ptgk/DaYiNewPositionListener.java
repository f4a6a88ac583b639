package com.obvatix.kszs.activities.ptgk;

import android.content.DialogInterface;

class DaYiNewPositionListener implements DialogInterface.OnClickListener {
    final YuanXiaoDaYiNewActivity activity;

    DaYiNewPositionListener(YuanXiaoDaYiNewActivity activity) {
        this.activity = activity;
    }

    // Remembers the item picked in the choice dialog until it is confirmed
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped item's position, later used to index both names and tags.
        activity.selectedCategoryIndex = which;
    }
}
