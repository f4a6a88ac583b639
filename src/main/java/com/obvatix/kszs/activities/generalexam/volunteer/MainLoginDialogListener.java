/*
 * A dialog button handler that dismisses the dialog, then opens ZhiyuanLoginActivity through the
 * main activity's openActivityWithTransition.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.content.DialogInterface;

class MainLoginDialogListener implements DialogInterface.OnClickListener {
	final ZhiyuanMainActivity activity;
	
	MainLoginDialogListener(ZhiyuanMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.openActivityWithTransition(ZhiyuanLoginActivity.class);
	}

}
