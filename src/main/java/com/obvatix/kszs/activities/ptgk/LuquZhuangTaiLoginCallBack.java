/*
 * Handles the reply to an admission-status login request for LuquZhuangTaiLoginActivity, using its
 * loading dialog, captcha view and saved inputs. onStart must run before the other callbacks
 * because it is what creates progressDialog. A successful status opens LuquZhuangTaiActivity with
 * the status and the reply's data field; any other status shows the server message and resets the
 * captcha.
 */
package com.obvatix.kszs.activities.ptgk;

import android.content.Intent;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvatix.kszs.util.LoadingDialog;
import com.obvatix.kszs.util.ToastUtil;

import org.json.JSONObject;
import org.json.JSONTokener;

class LuquZhuangTaiLoginCallBack extends RequestCallBack<String> {
	final LuquZhuangTaiLoginActivity activity;

	LuquZhuangTaiLoginCallBack(LuquZhuangTaiLoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.progressDialog.dismiss();
		ToastUtil.showToast("网络请求错误!");
	}

	@Override
	public void onStart() {
		activity.progressDialog = LoadingDialog.createLoadingDialog(activity,
				"正在查询，请稍后……");
		activity.progressDialog.show();
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		// This runs before the try block, so the raw body is logged even when parsing later fails.
		activity.logDebug((String) responseInfo.result);
		try{
		activity.progressDialog.dismiss();
		JSONObject obj = (JSONObject) new JSONTokener(
				(String) responseInfo.result).nextValue();
		String status = obj.getString("status");
		Intent it = new Intent(activity, LuquZhuangTaiActivity.class);
		Bundle bundle = new Bundle();
		// status goes into the bundle before the branch, but the bundle only reaches the next
		// screen on the success path.
		bundle.putString("status", status);
		if (status.endsWith("y")) {
			activity.saveInputs();
			// Only the "data" field is forwarded here. If that key is absent, getString throws and
			// the catch shows a network error.
			bundle.putString("data", obj.getString("data"));
			it.putExtras(bundle);
			activity.startActivity(it);
		} else {
			ToastUtil.showToast(obj.getString("message"));
			activity.refreshCaptcha();
			activity.captchaInput.setText("");
		}
		}catch(Exception ex){
			ToastUtil.showToast("网络请求错误!");
		}
	}
}
