/*
 * Handles a tap on the ad page's skip button by leaving through goHome, the same exit the
 * countdown takes at zero.
 */
package com.obvatix.kszs.activities;

import android.view.View;

class AdSkipListener implements View.OnClickListener {

    final AdFullscreenActivity activity;

    AdSkipListener(AdFullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.goHome();
    }

}
