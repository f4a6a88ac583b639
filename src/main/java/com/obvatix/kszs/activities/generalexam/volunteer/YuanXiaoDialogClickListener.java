package com.obvatix.kszs.activities.generalexam.volunteer;

import android.content.DialogInterface;

/**
 * Closes the alert, then returns the college that YuanXiaoRequestCallback accepted, if any.
 */
class YuanXiaoDialogClickListener implements DialogInterface.OnClickListener {
    final YuanXiaoRequestCallback callback;

    YuanXiaoDialogClickListener(YuanXiaoRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (callback.result != null) {
            callback.activity.finishWithResult(101, callback.result);
        }
    }
}
