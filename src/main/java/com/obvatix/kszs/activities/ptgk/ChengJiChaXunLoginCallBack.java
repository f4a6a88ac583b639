/*
 * Handles the reply to a score-query login request for ChengJiChaXunLoginActivity, reaching into
 * its dialog, captcha and saved inputs. onStart creates and shows the loading dialog, and the
 * failure and success callbacks dismiss it, so they depend on onStart having run first. On a
 * successful status the raw reply goes to ChengJiChaXunActivity; otherwise the screen is reset for
 * another captcha attempt.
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

class ChengJiChaXunLoginCallBack extends RequestCallBack<String> {
	final ChengJiChaXunLoginActivity activity;

	ChengJiChaXunLoginCallBack(ChengJiChaXunLoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// progressDialog is only assigned in onStart, so this depends on that callback having run
		// first.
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
		try{
		activity.progressDialog.dismiss();
		activity.logDebug((String) responseInfo.result);
		JSONObject obj = (JSONObject) new JSONTokener(
				(String) responseInfo.result).nextValue();
		// Any status ending in "y" counts as success. A reply that is not a JSON object, or has no
		// status, throws and reaches the catch below.
		if (obj.getString("status").endsWith("y")) {
			activity.saveInputs();
			String returnData = (String) responseInfo.result;
			Intent it = new Intent(activity, ChengJiChaXunActivity.class);
			Bundle b = new Bundle();
			// The whole raw reply is forwarded rather than one field, so the next screen parses it
			// again.
			b.putString("data", returnData);
			it.putExtras(b);
			activity.startActivity(it);
		} else {
			ToastUtil.showToast(obj.getString("message"));
			// On rejection a new captcha image is loaded and the typed code is cleared, so the
			// retry uses the new image.
			activity.refreshCaptcha();
			activity.captchaInput.setText("");
		}
		}catch(Exception ex){
			ToastUtil.showToast("网络请求错误!");
		}
	}
}
