/*
 * Checks an entered professional code for ZhiyuanSelectZhuanYeActivity and writes the reply's
 * name, number and selected flag straight onto that activity. onStart shows a loading dialog
 * stored on the activity, and both outcomes dismiss it. An ERROR, CAUTION or WARN type opens an
 * alert. CAUTION and WARN also clear enabled, which hands the return of the selection to
 * ZhuanYeDialogClickListener's button. An ERROR alert leaves enabled as it was, so an accepted
 * selection can be returned at once while the alert is still up.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.app.AlertDialog;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvatix.kszs.util.LoadingDialog;
import com.obvatix.kszs.util.ToastUtil;

import org.json.JSONObject;

class ZhuanYeRequestCallback extends RequestCallBack {
    final ZhiyuanSelectZhuanYeActivity activity;

    ZhuanYeRequestCallback(ZhiyuanSelectZhuanYeActivity activity) {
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
            if (status.equalsIgnoreCase("y")) {
                JSONObject data = jsonObject.getJSONObject("data");
                boolean success = data.getBoolean("success");
                if (success) {
                    String professionalMessageType = data.getString("professionalMessageType");
                    String professionalMessage = data.getString("professionalMessage");
                    // These fields are written before any check, so the activity keeps this
                    // reply's values even when nothing is returned.
                    activity.professionalName = data.getString("professionalName");
                    activity.professionalNo = data.getString("professionalNO");
                    activity.selected = data.getBoolean("professionalSuccess");
                    if (professionalMessage.isEmpty()) {
                        professionalMessage = "专业代码错误或网络异常请检查!";
                    }
                    if (professionalMessageType.equalsIgnoreCase("ERROR") ||
                            professionalMessageType.equalsIgnoreCase("CAUTION") ||
                            professionalMessageType.equalsIgnoreCase("WARN")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                                .setMessage(professionalMessage)
                                .setPositiveButton("确定", new ZhuanYeDialogClickListener(this))
                                .create();
                        if (professionalMessageType.equalsIgnoreCase("ERROR")) {
                            alertDialog.setTitle("系统错误");
                        } else if (professionalMessageType.equalsIgnoreCase("CAUTION")) {
                            alertDialog.setTitle("系统提示");
                            // Clearing enabled stops the immediate return below; the alert's
                            // button returns the selection instead.
                            activity.enabled = false;
                        } else if (professionalMessageType.equalsIgnoreCase("WARN")) {
                            alertDialog.setTitle("系统警告");
                            activity.enabled = false;
                        }
                        alertDialog.show();
                    }
                    // Returns at once only when a name came back, the server accepted the code,
                    // and enabled is still set. This method never sets enabled back to true, so
                    // after one CAUTION or WARN, later accepted replies also wait for the alert's
                    // button.
                    if (!activity.professionalName.isEmpty() && activity.selected && activity.enabled) {
                        activity.returnSelection();
                    }

                } else {
                    // The activity's fields keep the previous reply's values, and nothing is
                    // returned.
                    ToastUtil.showToast("专业代码错误或网络异常请检查!");
                }
            } else {
                String message = jsonObject.getString("message");
                activity.redirectIfExpired(message);
                ToastUtil.showToast(message);
            }
        } catch (Exception e) {
            // Missing keys or non-JSON text land here, after the loading dialog was already
            // dismissed.
            e.printStackTrace();
            ToastUtil.showToast("网络请求错误!");
        }
    }
}
