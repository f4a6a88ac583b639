/*
 * Loads the enquiry contact list for its activity and renders it as one HTML block in contactView.
 * The loading dialog created in onStart is dismissed at the top of both onFailure and onSuccess. A
 * status other than "y" routes the message through redirectIfExpired and a toast, and a parse
 * error shows the network-error toast.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.text.Html;
import android.text.Spanned;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvatix.kszs.util.LoadingDialog;
import com.obvatix.kszs.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class EnquiriesLoadCallback extends RequestCallBack<String> {
	
	final ZhiyuanEnquiriesActivity activity;
	
	EnquiriesLoadCallback(ZhiyuanEnquiriesActivity activity) {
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
				
				JSONArray contacts = data.getJSONArray("contacts");
				// Each contact becomes a numbered entry: index plus one, two non-breaking spaces
				// and the name, then a phone line and an address line, closed by two line breaks.
				// An empty contacts array leaves the view blank.
				String contactContent = "";
				for (int i = 0; i < contacts.length(); i++) {
					JSONObject contact = contacts.getJSONObject(i);
					contactContent += String.valueOf(i + 1) + "&nbsp;&nbsp;";
					contactContent += contact.getString("name") + "<br />咨询电话：";
					String contactPhone = contact.getString("contact");
					// An empty phone or address is replaced by the placeholder 暂未公布 so its label
					// never stands alone; a missing key throws instead and reaches the catch.
					if (contactPhone.isEmpty()) {
						contactPhone = "暂未公布";
					}
					contactContent += contactPhone + "<br />办公地址：";
					
					String contactAddress = contact.getString("address");
					if (contactAddress.isEmpty()) {
						contactAddress = "暂未公布";
					}
					contactContent += contactAddress + "<br /><br />";
				}
				
				Spanned noticeContent = Html.fromHtml(contactContent);
				activity.contactView.setText(noticeContent);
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
