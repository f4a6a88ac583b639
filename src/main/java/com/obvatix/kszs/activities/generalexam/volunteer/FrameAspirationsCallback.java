/*
 * Receives the student's saved aspirations for the frame screen and merges them into the frame
 * list cached in preferences under "AspirationFrame". onStart creates no dialog, so both outcomes
 * dismiss the progressDialog the activity already holds. On success, every aspiration is passed to
 * fillAspirationItems with its cached frame. The frame whose szyh matches an aspiration with a
 * school code is marked written and not look, the list is written back, and showAspirations
 * redraws. Any exception sends the user to ZhiyuanListActivity.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.beans.AspirationFrameBean;
import com.obvatix.kszs.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class FrameAspirationsCallback extends RequestCallBack<String> {
    final ZhiyuanFrameActivity activity;

    FrameAspirationsCallback(ZhiyuanFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        this.activity.progressDialog.dismiss();
        ToastUtil.showToast("网络请求错误!");
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        this.activity.progressDialog.dismiss();
        this.activity.logDebug(responseInfo.result);
        try {
            JSONObject result = new JSONObject(responseInfo.result);
            if (result.getString("status").equalsIgnoreCase("y")) {
                JSONArray aspirations = result.getJSONObject("data").getJSONArray("aspirations");
                String jddm = result.getJSONObject("data").getJSONObject("aspirationCategory").getString("jddm");
                // An empty or missing cache makes the JSONArray constructor throw, which lands in
                // the catch.
                String savedFrames = MainApp.getInstance().preferences.getString("AspirationFrame", "");
                JSONArray savedFrameArray = new JSONArray(savedFrames);
                ArrayList<AspirationFrameBean> frames = new ArrayList<>();
                for (int i = 0; i < savedFrameArray.length(); i++)
                    frames.add(AspirationFrameBean.fromJson(savedFrameArray.getString(i)));
                for (int i = 0; i < aspirations.length(); i++) {
                    JSONObject aspiration = aspirations.getJSONObject(i);
                    // Frames are paired with aspirations by position, so the cache needs at least
                    // as many entries as there are aspirations; with fewer, get throws and the
                    // catch branch runs.
                    this.activity.fillAspirationItems(jddm, aspiration.getString("szyh"), frames.get(i), aspiration.toString());
                    String yxdh = aspiration.getString("yxdh");
                    String szyh = aspiration.getString("szyh");
                    // A school code that is null, empty or the literal text "null" (what getString
                    // returns for a JSON null) counts as unfilled, and every frame keeps its
                    // flags.
                    if (yxdh == null || yxdh.isEmpty() || yxdh.equals("null"))
                        continue;
                    // 已填写院校的志愿标记为已填写
                    for (int j = 0; j < frames.size(); j++) {
                        // The match here is by szyh, not by position, and it stops at the first
                        // frame with that value.
                        AspirationFrameBean frame = frames.get(j);
                        if (frame.getSzyh().equals(szyh)) {
                            frame.setHaswrited(true);
                            frame.setLook(false);
                            break;
                        }
                    }
                }
                JSONArray frameArray = new JSONArray();
                for (int i = 0; i < frames.size(); i++)
                    frameArray.put(frames.get(i).toJson());
                MainApp.getInstance().preferences.putString("AspirationFrame", frameArray.toString());
                this.activity.showAspirations();
            } else {
                String message = result.getString("message");
                this.activity.redirectIfExpired(message);
                ToastUtil.showToast(message);
            }
        } catch (Exception exception) {
            this.activity.openActivityWithTransition(ZhiyuanListActivity.class);
            ToastUtil.showToast("网络请求错误!");
        }
    }
}
