/*
 * Closes the professional-code alert, then returns the selection when the alert held it back.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.content.DialogInterface;

class ZhuanYeDialogClickListener implements DialogInterface.OnClickListener {
    final ZhuanYeRequestCallback callback;

    ZhuanYeDialogClickListener(ZhuanYeRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // ZhuanYeRequestCallback clears enabled on CAUTION and WARN and then skips its own return.
        if (!callback.activity.enabled && !callback.activity.professionalName.isEmpty() && callback.activity.selected) {
            callback.activity.returnSelection();
        }
    }
}
