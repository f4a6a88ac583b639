/*
 * Handles the reply to the registration request. On a status ending in "y" it stores the new
 * user's identity in the app preferences, opens the question list and closes the registration
 * screen. On any other status it refreshes the captcha, clears the typed code and shows the
 * server's message. Transport and parsing errors show the generic error toast.
 */
package com.obvatix.kszs.activities.ptgk;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.util.ToastUtil;

import org.json.JSONObject;
import org.json.JSONTokener;

class RegisterCallback extends RequestCallBack<String> {
    final UserRegisterActivity activity;

    RegisterCallback(UserRegisterActivity activity) {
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
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.logDebug(responseInfo.result);
        try {
            Object response = new JSONTokener(responseInfo.result).nextValue();
            if(((JSONObject)response).getString("status").endsWith("y")) {
                ToastUtil.showToast("注册成功!");
                // Remember the registered user for later logins and questions
                JSONObject data = ((JSONObject)response).getJSONObject("data");
                // YuanXiaoDaYiTabListener reads UserEmail as the user id for the own-questions
                // tab. The same address is also kept under HistoryUserEmail.
                MainApp.getInstance().preferences.putString("UserID", data.getString("UserID"));
                MainApp.getInstance().preferences.putString("UserNick", data.getString("UserNick"));
                MainApp.getInstance().preferences.putString("UserEmail", data.getString("UserEmail"));
                MainApp.getInstance().preferences.putString("HistoryUserEmail", data.getString("UserEmail"));
                MainApp.getInstance().preferences.putString("HistoryContactPhone", data.getString("ContactPhone"));
                activity.openActivityNoTransition(YuanXiaoDaYiActivity.class);
                activity.finish();
                return;
            }
            // A rejected attempt gets a fresh captcha and an empty code field, so the next submit
            // has to use the new code.
            activity.refreshCaptcha();
            activity.captchaInput.setText("");
            ToastUtil.showToast(((JSONObject)response).getString("message"));
        }
        catch(Exception e) {
            ToastUtil.showToast("网络请求错误!");
        }
    }
}
