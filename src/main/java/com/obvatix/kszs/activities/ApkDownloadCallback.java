/*
 * Drives the progress dialog that downloadApk builds for the update download: it is shown on
 * start, fed progress and dismissed at the end. A finished file goes to installApk, and a failed
 * download ends with an error message and exit.
 */
package com.obvatix.kszs.activities;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class ApkDownloadCallback extends RequestCallBack {

    final SplashActivity activity;

    ApkDownloadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.progressDialog.dismiss();
        activity.logDebug(msg);
        activity.showMessageAndExit("当前网络不稳定,下载错误,请稍后再试!");
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // Both counts are scaled to kilobytes before they reach the dialog; for example, 5,242,880
        // of 10,485,760 bytes shows as 5120 of 10240.
        activity.progressDialog.setMax((int) (total / 1024));
        activity.progressDialog.setProgress((int) (current / 1024));
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        activity.progressDialog.dismiss();
        activity.installApk((File) responseInfo.result);
    }

}
