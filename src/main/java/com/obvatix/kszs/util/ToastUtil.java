/*
 * Shows a short toast with the application context, so callers need no activity.
 */
package com.obvatix.kszs.util;

import android.widget.Toast;

import com.obvatix.kszs.MainApp;

public class ToastUtil {

	public static void showToast(String message) {
		Toast.makeText(MainApp.getInstance(), message, Toast.LENGTH_SHORT).show();
	}
}
