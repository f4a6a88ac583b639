/*
 * Handles a tap on the ad: it leaves the ad page through goHome, then opens the ad's URL with
 * whatever app handles ACTION_VIEW for it.
 */
package com.obvatix.kszs.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AdLinkClickListener implements View.OnClickListener {

    final AdFullscreenActivity activity;
    final String url;

    AdLinkClickListener(AdFullscreenActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        activity.goHome();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivityForResult(intent, 100);
    }

}
