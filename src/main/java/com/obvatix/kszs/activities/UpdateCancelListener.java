/*
 * Later-update button of the version dialog: it dismisses the dialog and finishes the splash page,
 * so no ad query or navigation follows.
 */
package com.obvatix.kszs.activities;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {

    final AppVersionCallback callback;

    UpdateCancelListener(AppVersionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.activity.finish();
    }

}
