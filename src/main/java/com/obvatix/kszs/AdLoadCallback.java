/*
 * Handles the ad query response from BaseActivity.loadAdForPosition. It parses the JSON body; when
 * status is "y" and a picture path is present, it shows adImageView, loads the picture into it and
 * attaches a click handler for the link. In every other parsed case it hides the image.
 */
package com.obvatix.kszs;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class AdLoadCallback extends RequestCallBack {
	final BaseActivity activity;

	AdLoadCallback(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		activity.logDebug((String) responseInfo.result);
		try {
			JSONObject jsonObject = new JSONObject(
					(String) responseInfo.result);
			// The status check ignores case, so "Y" also counts. A parse error or a missing key
			// throws into the catch and leaves the view as it was.
			if (jsonObject.getString("status").equalsIgnoreCase("y")) {
				String ad_pic_path = jsonObject.getJSONObject("data").getString("ad_pic_path");
				if (!ad_pic_path.isEmpty()) {
					activity.adImageView.setVisibility(View.VISIBLE);
					MainApp.getInstance().imageLoader
							.displayImage(ad_pic_path,
									activity.adImageView);
					String ad_link = jsonObject.getJSONObject("data").getString("ad_link");
					// An empty ad_link shows the picture but sets no click handler.
					if (!ad_link.isEmpty())
						activity.adImageView.setOnClickListener(new AdLinkClickListener(this, ad_link));
				} else {
					activity.logDebug("ok1");
					activity.adImageView.setVisibility(View.GONE);
				}
			} else {
				activity.adImageView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Failures do nothing, so the image keeps whatever visibility the layout gave it.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
	}
}
