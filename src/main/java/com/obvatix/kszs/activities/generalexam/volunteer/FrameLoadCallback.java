/*
 * Loads the aspiration frame for the chosen category, caches it in preferences, then either
 * fetches the saved aspirations or draws the frame at once. onStart shows the progress dialog;
 * onSuccess closes it immediately only for an unwritten category. The response also sets
 * selectedCategory, stores aspirationCategory, isStudentIn and asGroups in preferences, and sets
 * majorCategoryVisible, which FrameItemClickListener passes on as isYtzy.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.beans.AspirationFrameBean;
import com.obvatix.kszs.beans.ZhiyuanCategoryBean;
import com.obvatix.kszs.util.LoadingDialog;
import com.obvatix.kszs.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 志愿主页面数据回调
 *
 */
class FrameLoadCallback extends RequestCallBack<String> {

	final ZhiyuanFrameActivity activity;
	
	FrameLoadCallback(ZhiyuanFrameActivity activity) {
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
		// For a written category the dialog stays open while loadAspirations runs next; a refusal
		// or an unreadable answer closes it below.
		if (!activity.category.isWrited()) {
			activity.progressDialog.dismiss();
		}
		activity.logDebug(responseInfo.result);
		try {
			JSONObject result = new JSONObject(responseInfo.result);
			String status = result.getString("status");
			if (status.equalsIgnoreCase("y")) {
				JSONObject data = result.getJSONObject("data");
				JSONArray aspirations = data.getJSONArray("aspirationFrame");
				//当前选择的志愿批次
				String strCategoryInfo = data.getString("aspirationCategory");
				activity.selectedCategory = ZhiyuanCategoryBean.fromJson(strCategoryInfo);
				MainApp.getInstance().preferences.putString("aspirationCategory", strCategoryInfo);
				boolean isStudentIn = data.getBoolean("isStudentIn");
				MainApp.getInstance().preferences.putBoolean("isStudentIn", isStudentIn);
				activity.showStudentNotInListTip();
				//为1时显示专业类别并保存志愿分组
				String isYtzy = activity.category.getIsYtzy();
				// The flag and the stored asGroups are reset before the check, so a category whose
				// isYtzy is not "1" never keeps values left by an earlier load.
				activity.majorCategoryVisible = false;
				MainApp.getInstance().preferences.putString("asGroups", "");
				if (isYtzy != null && isYtzy.equals("1")) {
					activity.majorCategoryVisible = true;
					
					// A missing asGroups key is swallowed here, which leaves the empty string just
					// stored rather than failing the whole load.
					try {
						String asGroups = data.getString("asGroups");
						MainApp.getInstance().preferences.putString("asGroups", asGroups);
					} catch (Exception e) {
						//没有分组数据时忽略
					}
				}
				String jddm = activity.selectedCategory.getJddm();
				JSONArray aspirationArray = new JSONArray();
				// Each frame is parsed and re-serialised through AspirationFrameBean in server
				// order. This builds the list that FrameAspirationsCallback reads back from
				// "AspirationFrame" and pairs with aspirations by position.
				for (int i = 0; i < aspirations.length(); i++) {
					AspirationFrameBean bean = AspirationFrameBean.fromJson(aspirations.getString(i));
					String szyh = bean.getSzyh();
					aspirationArray.put(bean.toJson());
					activity.cacheAspirationItems(jddm, szyh, bean);
				}
				MainApp.getInstance().preferences.putString("AspirationFrame", aspirationArray.toString());
				if (activity.category.isWrited()) {
					activity.loadAspirations();
				} else {
					activity.showAspirations();
				}
			} else {
				activity.progressDialog.dismiss();
				String message = result.getString("message");
				activity.redirectIfExpired(message);
				ToastUtil.showToast(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.progressDialog.dismiss();
			ToastUtil.showToast("网络请求错误!");
		}
	}

}
