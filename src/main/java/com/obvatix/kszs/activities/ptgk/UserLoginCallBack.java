/*
 * Handles the reply to a user login request. There is no loading dialog. On success it copies the
 * user's fields into MainApp preferences, opens YuanXiaoDaYiActivity and finishes the login
 * screen. Otherwise it shows the server message, and it shows a generic error toast on network or
 * parse failure.
 */
package com.obvatix.kszs.activities.ptgk;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.util.ToastUtil;

import org.json.JSONObject;
import org.json.JSONTokener;

class UserLoginCallBack extends RequestCallBack<Object> {
	final UserLoginActivity activity;

	UserLoginCallBack(UserLoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtil.showToast("网络请求错误!");
	}

	/**
	 * No dialog is shown for login, so neither the failure path nor the success path has one to
	 * dismiss.
	 */
	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		activity.logDebug((String) responseInfo.result);
		try{
			JSONObject obj = (JSONObject) new JSONTokener(
					(String) responseInfo.result).nextValue();
			if (obj.getString("status").endsWith("y")) {
				ToastUtil.showToast("登陆成功!");
				// Each preference is written in turn, so if a later key such as ContactPhone is
				// missing, the earlier ones are already saved when the catch reports an error.
				JSONObject data = obj.getJSONObject("data");
				MainApp.getInstance().preferences.putString(
						"UserID", data.getString("UserID"));
				MainApp.getInstance().preferences.putString(
						"UserNick", data.getString("UserNick"));
				MainApp.getInstance().preferences.putString(
						"UserEmail", data.getString("UserEmail"));
				// The email is written twice, under UserEmail and HistoryUserEmail, and the phone
				// number under HistoryContactPhone.
				MainApp.getInstance().preferences.putString("HistoryUserEmail",
						data.getString("UserEmail"));
				MainApp.getInstance().preferences.putString("HistoryContactPhone",
						data.getString("ContactPhone"));
				activity.openActivityNoTransition(YuanXiaoDaYiActivity.class);
				// Finishing the login screen keeps back navigation from returning to it.
				activity.finish();
			} else {
				ToastUtil.showToast(obj.getString("message"));
			}
		}catch(Exception ex){
			ToastUtil.showToast("网络请求错误!");
		}
	}
}
