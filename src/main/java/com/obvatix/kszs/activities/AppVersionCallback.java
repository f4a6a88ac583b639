/*
 * Handles the startup app-info reply and reads the data object from it. It keeps apkurl when
 * present, caches the data as "appinfo" and compares androidVersion with MainApp.appVersion. A
 * newer server version raises a dialog whose buttons lead either to downloadApk or to finishing
 * the splash page. Otherwise the ad query starts. A failed request, or a reply without data or
 * androidVersion, ends with the network-error message.
 */
package com.obvatix.kszs.activities;

import android.app.AlertDialog;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvatix.kszs.MainApp;

import org.json.JSONObject;

class AppVersionCallback extends RequestCallBack {

    final SplashActivity activity;

    AppVersionCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.logDebug(msg);
        activity.showMessageAndExit("网络请求错误,请稍后再试!");
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {

        try {
            JSONObject jobj = new JSONObject((String) responseInfo.result);
            jobj = jobj.getJSONObject("data");
            // apkurl is optional; when it is absent, apkUrl keeps its default.
            try {
                activity.apkUrl = jobj.getString("apkurl");
            } catch (Exception e) {
            }

            double androidVersion = jobj.getDouble("androidVersion");
            MainApp.getInstance().preferences.putString("appinfo", jobj.toString());

            // For example, 1.3 from the server against an appVersion of 1.2 shows the dialog,
            // while equal values go straight to loadAd.
            if (androidVersion > MainApp.appVersion) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("检测到有新版本,请更新后使用!");
                builder.setTitle("提示");
                builder.setPositiveButton("立即更新",
                        new UpdateConfirmListener(this));
                builder.setNegativeButton("稍后更新", new UpdateCancelListener(
                        this));

                AlertDialog dlg = builder.create();
                // Back and outside taps cannot close the dialog, so the user must choose update
                // now or later.
                dlg.setCancelable(false);
                dlg.show();
            } else {
                activity.loadAd();
            }
        } catch (Exception e) {
            activity.showMessageAndExit("网络请求错误,请稍后再试!");
        }

    }

}
