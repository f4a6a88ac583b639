/*
 * Acts as the xUtils callback for one college-code check from ZhiyuanSelectYuanXiaoActivity,
 * sharing that activity's dialog, input box and result path. onStart must come first, since both
 * outcomes dismiss the loading dialog it stores on the activity. The reply's message type decides
 * whether an alert is shown and with which title. collegeSuccess decides whether the code is
 * returned or the input cleared. The result field passes a prepared intent to
 * YuanXiaoDialogClickListener when an alert must be closed first.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvatix.kszs.util.LoadingDialog;
import com.obvatix.kszs.util.ToastUtil;

import org.json.JSONObject;

/**
 * Checks an entered college code with the server. On acceptance it returns the code and name to
 * the caller under result code 101, through the alert's button when an alert is shown.
 */
class YuanXiaoRequestCallback extends RequestCallBack {

    final ZhiyuanSelectYuanXiaoActivity activity;
    /**
     * Set only when an accepted code waits behind an open alert. While it stays null, the alert's
     * button only closes the alert.
     */
    Intent result;

    YuanXiaoRequestCallback(ZhiyuanSelectYuanXiaoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFailure(HttpException e, String err) {
        activity.dialog.dismiss();
        ToastUtil.showToast("网络请求错误!");
    }

    @Override
    public void onStart() {
        activity.dialog = LoadingDialog.createLoadingDialog(activity, "数据加载中,请稍后……");
        activity.dialog.show();
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        activity.dialog.dismiss();
        activity.logDebug((String) responseInfo.result);
        try {
            JSONObject jsonObject = new JSONObject((String) responseInfo.result);
            String status = jsonObject.getString("status");
            // Only a case-insensitive "y" counts as success; any other status is toasted after the
            // session-expiry check.
            if (status.equalsIgnoreCase("y")) {
                JSONObject data = jsonObject.getJSONObject("data");
                // A false success means the server could not check the code at all, so the input
                // is cleared and a fixed message is shown.
                boolean success = data.getBoolean("success");
                if (success) {
                    boolean collegeSuccess = data.getBoolean("collegeSuccess");
                    String collegeMessageType = data.getString("collegeMessageType");
                    String collegeMessage = data.getString("collegeMessage");
                    String collegeName = data.getString("collegeName");
                    String collegeNO = data.getString("collegeNO");

                    // An empty message is replaced, so an alert opened below never shows blank
                    // text.
                    if (collegeMessage.isEmpty()) {
                        collegeMessage = "院校代码异常或网络异常请检查!";
                    }
                    AlertDialog alertDialog = null;
                    // Only ERROR, CAUTION and WARN, in any case, open an alert; any other type,
                    // including an empty one, leaves alertDialog null.
                    if (collegeMessageType.equalsIgnoreCase("ERROR") ||
                            collegeMessageType.equalsIgnoreCase("CAUTION") ||
                            collegeMessageType.equalsIgnoreCase("WARN")) {
                        alertDialog = new AlertDialog.Builder(activity)
                                .setMessage(collegeMessage)
                                .setPositiveButton("确定", new YuanXiaoDialogClickListener(this))
                                .create();
                        // The title follows the type; for example "warn" reaches the third branch,
                        // because every check ignores case.
                        if (collegeMessageType.equalsIgnoreCase("ERROR")) {
                            alertDialog.setTitle("系统错误");
                        } else if (collegeMessageType.equalsIgnoreCase("CAUTION")) {
                            alertDialog.setTitle("系统提示");
                        } else if (collegeMessageType.equalsIgnoreCase("WARN")) {
                            alertDialog.setTitle("系统警告");
                        }
                        alertDialog.show();
                    }
                    // show() does not wait for the user. On success with an alert open, its button
                    // finishes the activity; without one it finishes at once. Otherwise the input is
                    // cleared so a new code can be entered.
                    if (collegeSuccess) {
                        Intent resultIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("collegeNO", collegeNO);
                        bundle.putString("collegeName", collegeName);
                        resultIntent.putExtras(bundle);
                        if (alertDialog != null) {
                            result = resultIntent;
                        } else {
                            activity.finishWithResult(101, resultIntent);
                        }
                    } else {
                        activity.collegeInput.setText("");
                    }
                } else {
                    ToastUtil.showToast("院校代码异常或网络异常请检查!");
                    activity.collegeInput.setText("");
                }
            } else {
                String message = jsonObject.getString("message");
                activity.redirectIfExpired(message);
                ToastUtil.showToast(message);
            }
        } catch (Exception e) {
            // A missing key or a reply that is not JSON lands here, after the loading dialog was
            // already dismissed.
            e.printStackTrace();
            ToastUtil.showToast("网络请求错误!");
        }
    }
}
