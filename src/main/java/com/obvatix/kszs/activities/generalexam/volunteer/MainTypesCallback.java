/*
 * Fetches the aspiration types for the main screen and shows them in its list: onStart creates and
 * shows the activity's dialog, and onFailure and onSuccess both dismiss it. A status of "y" in any
 * case turns each entry of data.aspirationTypes into a ZhiyuanTypeBean and sets a new
 * ZhiyuanTypeAdapter on listView. Other statuses pass the message to redirectIfExpired and toast
 * it.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvatix.kszs.adapter.ZhiyuanTypeAdapter;
import com.obvatix.kszs.beans.ZhiyuanTypeBean;
import com.obvatix.kszs.util.LoadingDialog;
import com.obvatix.kszs.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class MainTypesCallback extends RequestCallBack<String> {
	
	final ZhiyuanMainActivity activity;
	
	MainTypesCallback(ZhiyuanMainActivity activity) {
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
				List<ZhiyuanTypeBean> beans = new ArrayList<>();
				JSONObject data = result.getJSONObject("data");
				JSONArray types = data.getJSONArray("aspirationTypes");
				ZhiyuanTypeBean bean;
				for (int i = 0; i < types.length(); i++) {
					JSONObject type = types.getJSONObject(i);
					bean = new ZhiyuanTypeBean();
					bean.setAspirationType(type.getString("aspirationType"));
					bean.setAspirationTypeName(type.getString("aspirationTypeName"));
					// aspirationCategories is kept as a raw string, since getString converts a
					// nested JSON value to its text as well as returning plain text.
					bean.setAspirationCategories(type.getString("aspirationCategories"));
					beans.add(bean);
				}
				// The adapter is set only after the whole array parses; a bad entry leaves
				// listView unchanged and shows the error toast.
				activity.listView.setAdapter(new ZhiyuanTypeAdapter(activity, beans));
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
