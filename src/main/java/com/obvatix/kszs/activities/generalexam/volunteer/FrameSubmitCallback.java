/*
 * Handles the response to submitting the aspirations: a loading dialog shows from onStart until
 * either result arrives. A status of "y" in any case opens ZhiyuanEndNoticeActivity. Any other
 * status only toasts the server message, without the redirectIfExpired check that the load
 * callbacks make, and a malformed body shows the network-error toast.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvatix.kszs.util.LoadingDialog;
import com.obvatix.kszs.util.ToastUtil;

import org.json.JSONObject;

/**
 * 志愿数据提交回调
 *
 */
class FrameSubmitCallback extends RequestCallBack<String> {

	final ZhiyuanFrameActivity activity;

	FrameSubmitCallback(ZhiyuanFrameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException e, String s) {
		activity.progressDialog.dismiss();
		ToastUtil.showToast("网络请求错误!");
	}

	@Override
	public void onStart() {
		activity.progressDialog = LoadingDialog.createLoadingDialog(activity, "数据加载中,请稍后……");
		activity.progressDialog.show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.progressDialog.dismiss();
		activity.logDebug(responseInfo.result);
		try {
			JSONObject result = new JSONObject(responseInfo.result);
			String status = result.getString("status");
			if (status.equalsIgnoreCase("y")) {
				Intent intent = new Intent(activity, ZhiyuanEndNoticeActivity.class);
				activity.startActivity(intent);
			} else {
				// getString throws if message is absent, which falls to the catch and the generic
				// toast.
				ToastUtil.showToast(result.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast("网络请求错误!");
		}
	}

}
