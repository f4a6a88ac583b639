/*
 * Update-now button of the version dialog: it dismisses the dialog and starts downloadApk, whose
 * callback installs the file or exits on error.
 */
package com.obvatix.kszs.activities;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final AppVersionCallback callback;

    UpdateConfirmListener(AppVersionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.activity.downloadApk();
    }

}
