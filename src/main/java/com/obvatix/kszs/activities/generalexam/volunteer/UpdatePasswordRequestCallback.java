/*
 * Sends a password change for ZhiyuanUpdatePasswordActivity and handles the reply; onStart stores
 * a progress dialog on the activity, and both outcomes dismiss it. When the reply parses, its
 * message is toasted. A status ending in "y" also opens ZhiyuanNoticeActivity and finishes this
 * screen.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvatix.kszs.util.LoadingDialog;
import com.obvatix.kszs.util.ToastUtil;

import org.json.JSONObject;
import org.json.JSONTokener;

class UpdatePasswordRequestCallback extends RequestCallBack {
    final ZhiyuanUpdatePasswordActivity activity;

    UpdatePasswordRequestCallback(ZhiyuanUpdatePasswordActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFailure(HttpException error, String msg) {
        activity.progressDialog.dismiss();
        ToastUtil.showToast("网络请求错误!");
    }

    @Override
    public void onStart() {
        activity.progressDialog = LoadingDialog.createLoadingDialog(activity, "处理中,请稍后……");
        activity.progressDialog.show();
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        try {
            activity.progressDialog.dismiss();
            activity.logDebug((String) info.result);
            JSONTokener tokener = new JSONTokener((String) info.result);
            // nextValue returns the first JSON value; a reply that is not an object fails this
            // cast and goes to the catch.
            JSONObject resp = (JSONObject) tokener.nextValue();
            String status = resp.getString("status");
            String message = resp.getString("message");
            // This is a suffix test, so "y" passes, as would any status ending in lowercase y; "Y"
            // does not.
            if (status.endsWith("y")) {
                Intent intent = new Intent(activity, ZhiyuanNoticeActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
            ToastUtil.showToast(message);

        } catch (Exception e) {
            ToastUtil.showToast("网络请求错误!");
        }
    }
}
