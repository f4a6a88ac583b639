/*
 * Fills the notice screen that LoginCallback opens: onStart shows a loading dialog held in the
 * activity's dialog field, and both outcomes dismiss it first. On a status of "y" in any case, the
 * title goes into titleText as plain text and the content is parsed as HTML into contentText.
 * Another status goes through redirectIfExpired and a toast, and a parse error shows the
 * network-error toast.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.text.Html;
import android.text.Spanned;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvatix.kszs.util.LoadingDialog;
import com.obvatix.kszs.util.ToastUtil;

import org.json.JSONObject;

class NoticeLoadCallback extends RequestCallBack<String> {

	final ZhiyuanNoticeActivity activity;

	NoticeLoadCallback(ZhiyuanNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException e, String s) {
		activity.dialog.dismiss();
		ToastUtil.showToast("网络请求错误!");
	}

	@Override
	public void onStart() {
		activity.dialog = LoadingDialog.createLoadingDialog(activity, "数据加载中,请稍后……");
		activity.dialog.show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.dialog.dismiss();
		activity.logDebug(responseInfo.result);
		try {
			JSONObject result = new JSONObject(responseInfo.result);
			String status = result.getString("status");
			if (status.equalsIgnoreCase("y")) {
				JSONObject data = result.getJSONObject("data");

				String title = data.getString("title");
				activity.titleText.setText(title);
				
				String content = data.getString("content");
				// Only the content is parsed as HTML; a title holding tags would show them
				// literally.
				Spanned text = Html.fromHtml(content);
				activity.contentText.setText(text);
			} else {
				String message = result.getString("message");
				activity.redirectIfExpired(message);
				ToastUtil.showToast(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast("网络请求错误!");
		}
	}
}
