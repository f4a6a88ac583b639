package com.obvatix.kszs.activities.generalexam.volunteer;

import android.content.DialogInterface;

/**
 * Only closes the alert. Returning the college is handled in YuanXiaoRequestCallback.
 */
class YuanXiaoDialogClickListener implements DialogInterface.OnClickListener {
    final YuanXiaoRequestCallback callback;

    YuanXiaoDialogClickListener(YuanXiaoRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
