/*
 * Drives the login request: onStart shows a login dialog, and onFailure and onSuccess dismiss it.
 * On success it saves the inputs and token, stores the student JSON under "zhiyuan_student", and
 * opens the password-change screen on a first login or the notice screen otherwise. On a refusal
 * it toasts the message, reloads the captcha and clears its field.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.util.LoadingDialog;
import com.obvatix.kszs.util.ToastUtil;

import org.json.JSONObject;
import org.json.JSONTokener;

class LoginCallback extends RequestCallBack<String> {
	
	final ZhiyuanLoginActivity activity;

	LoginCallback(ZhiyuanLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException e, String s) {
		activity.loadingDialog.dismiss();
		ToastUtil.showToast("网络请求错误!");
	}

	@Override
	public void onStart() {
		activity.loadingDialog = LoadingDialog.createLoadingDialog(activity, "正在登陆，请稍后……");
		activity.loadingDialog.show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			activity.loadingDialog.dismiss();
			JSONObject result = (JSONObject) new JSONTokener(responseInfo.result).nextValue();
			String status = result.getString("status");
			// Success is any status ending in lowercase "y": "y" passes, "Y" does not.
			if (status.endsWith("y")) {
				// 保存登录信息
				activity.saveInputs();
				// 保存token等信息
				JSONObject data = result.getJSONObject("data");
				// expire is read with getInt, so a missing or non-numeric value throws before the
				// token is saved or any screen opens, though saveInputs has already run.
				activity.saveAccessToken(data.getString("accessToken"), data.getInt("expire"));
				// 判断是否首次登录
				boolean firstLogin = data.getBoolean("firstLogin");
				// 根据强制改密状态，跳转至不同页面
				Intent intent = null;
				MainApp.getInstance().preferences.putString("zhiyuan_student", data.getString("student"));
				if (firstLogin) {
					intent = new Intent(activity, ZhiyuanUpdatePasswordActivity.class);
					ToastUtil.showToast("你的密码为初始密码，为保证你的志愿数据安全，请及时修改密码！");
				} else {
					intent = new Intent(activity, ZhiyuanNoticeActivity.class);
				}
				activity.startActivity(intent);
			} else {
				ToastUtil.showToast(result.getString("message"));
				activity.refreshCaptcha();
				activity.captchaInput.setText("");
			}
		} catch (Exception e) {
			ToastUtil.showToast("网络请求错误!");
		}
	}

}
