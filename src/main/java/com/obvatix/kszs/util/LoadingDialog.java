/*
 * Builds, without showing it, a progress dialog that the back button can't dismiss; the caller
 * must show and dismiss it.
 */
package com.obvatix.kszs.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {

	public static Dialog createLoadingDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		return dialog;
	}
}
