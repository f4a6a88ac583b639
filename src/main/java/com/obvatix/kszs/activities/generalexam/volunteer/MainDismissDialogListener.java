/*
 * A dialog button handler that only dismisses the dialog; onClick does not use the held
 * ZhiyuanMainActivity.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.content.DialogInterface;

class MainDismissDialogListener implements DialogInterface.OnClickListener {
	final ZhiyuanMainActivity activity;
	
	MainDismissDialogListener(ZhiyuanMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
