// Stand-in of xUtils 2's LogUtils: error log lines.
package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Only e exists here, unlike xUtils.
 */
public class LogUtils {

	public static void e(String msg) {
		Log.e("xUtils", msg);
	}
}
