/*
 * Loads one HTML page into ZhiyuanShowActivity. onStart shows a loading dialog stored on the
 * activity, and both outcomes dismiss it. A status of "y" puts the "data" string into the
 * activity's WebView; any other status shows the server message and sends the user to
 * ZhiyuanMainActivity.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvatix.kszs.util.LoadingDialog;
import com.obvatix.kszs.util.ToastUtil;

import org.json.JSONObject;

class ShowRequestCallback extends RequestCallBack {
    final ZhiyuanShowActivity activity;

    ShowRequestCallback(ZhiyuanShowActivity activity) {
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

        String json = (String) responseInfo.result;
        activity.logDebug(json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String status = jsonObject.getString("status");
            if (status.equalsIgnoreCase("y")) {
                // The "data" field is taken as a plain string and used directly as the page body.
                String data = jsonObject.getString("data");
                // Loaded as UTF-8 text, so a '#' or '%' in the page is shown as it is.
                String mimeType = "text/html";
                String encoding = "UTF-8";
                // With a null base URL, relative links and resources in the page have no real base
                // to resolve against.
                activity.webView.loadDataWithBaseURL(null, data, mimeType, encoding, null);
            } else {
                String message = jsonObject.getString("message");
                activity.redirectIfExpired(message);
                ToastUtil.showToast(message);
                // Runs after the toast, so a refused page is left for the main screen instead of
                // staying on a blank view.
                activity.openActivityWithTransition(ZhiyuanMainActivity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("网络请求错误!");
        }
    }
}
