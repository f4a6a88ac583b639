/*
 * Receives the splash page's ad query and caches the result in preferences under the key
 * "adpos20". That key later decides whether startup opens the full-screen ad page or goes straight
 * home. The whole JSON reply is stored only when status is "y" in any case and data.ad_pic_path is
 * not empty. A failed request, another status or an empty path store null, while a reply that
 * fails to parse leaves the earlier value as it was. Both outcomes end with navigateAfterDelay, so
 * startup always moves on.
 */
package com.obvatix.kszs.activities;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvatix.kszs.MainApp;

import org.json.JSONObject;

class AdQueryCallback extends RequestCallBack {

    final SplashActivity activity;

    AdQueryCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // 清除广告信息
        MainApp.getInstance().preferences.putString("adpos" + 20, null);
        activity.navigateAfterDelay();
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        activity.logDebug((String) responseInfo.result);
        try {
            JSONObject jobj = new JSONObject((String) responseInfo.result);
            String status = jobj.getString("status");
            if (status.equalsIgnoreCase("y")) {
                String adPicUrl = jobj.getJSONObject("data").getString("ad_pic_path");
                if (!adPicUrl.isEmpty())
                    MainApp.getInstance().preferences.putString("adpos" + 20, jobj.toString());
                else {
                    activity.logDebug("ok1");
                    MainApp.getInstance().preferences.putString("adpos" + 20, null);
                }
            } else {
                MainApp.getInstance().preferences.putString("adpos" + 20, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.navigateAfterDelay();
    }

}
