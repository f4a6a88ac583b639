/*
 * Handles the HTTP request that fills the end-notice screen: onStart creates and shows a loading
 * dialog on the activity, and onFailure and onSuccess both dismiss it first. On a status of "y" in
 * any case, the title and the HTML content from data go into the activity's two text views. Any
 * other status passes the server message to redirectIfExpired and shows it as a toast.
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

class EndNoticeLoadCallback extends RequestCallBack<String> {
	
	final ZhiyuanEndNoticeActivity activity;
	
	EndNoticeLoadCallback(ZhiyuanEndNoticeActivity activity) {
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
				JSONObject data = result.getJSONObject("data");
				String title = data.getString("title");
				activity.noticeView.setText(title);
				
				String content = data.getString("content");
				Spanned noticeContent = Html.fromHtml(content);
				activity.noticeContent.setText(noticeContent);
			} else {
				String message = result.getString("message");
				activity.redirectIfExpired(message);
				ToastUtil.showToast(message);
			}
		} catch (Exception e) {
			// A malformed body or a missing key lands here and shows the same toast as a network
			// failure.
			e.printStackTrace();
			ToastUtil.showToast("网络请求错误!");
		}
	}
}
