/*
 * Handles the reply to posting a new question. A status ending in "y" confirms with a toast, opens
 * the question list and closes the posting screen. Any other status shows the server's message,
 * and transport or parsing errors give the generic error toast.
 */
package com.obvatix.kszs.activities.ptgk;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvatix.kszs.util.ToastUtil;

import org.json.JSONObject;
import org.json.JSONTokener;

class DaYiNewCallback extends RequestCallBack {
    final YuanXiaoDaYiNewActivity activity;

    DaYiNewCallback(YuanXiaoDaYiNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String s) {
        ToastUtil.showToast("网络请求错误!");
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        activity.logDebug(((String)responseInfo.result));
        try {
            Object response = new JSONTokener(((String)responseInfo.result)).nextValue();
            if(((JSONObject)response).getString("status").endsWith("y")) {
                ToastUtil.showToast("提问成功,请等待回复!");
                activity.openActivityNoTransition(YuanXiaoDaYiActivity.class);
                // Finishing after the list opens keeps the posting form off the back stack, so
                // pressing back does not return to a question already sent.
                activity.finish();
                return;
            }
            ToastUtil.showToast(((JSONObject)response).getString("message"));
        }
        catch(Exception e) {
            ToastUtil.showToast("网络请求错误!");
        }
    }
}
