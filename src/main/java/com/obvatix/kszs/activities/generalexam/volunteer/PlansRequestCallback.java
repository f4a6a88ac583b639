/*
 * Handles one paged plan-list request for ZhiyuanPlansActivity, reading and writing that
 * activity's fields directly. onStart stores a loading dialog on the activity, and both outcomes
 * dismiss it, so onStart must run first. A successful page is parsed into beans, which either
 * start a new adapter or are appended to the current one.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvatix.kszs.adapter.ZhiyuanPlanAdapter;
import com.obvatix.kszs.beans.ZhiyuanPlanBean;
import com.obvatix.kszs.util.LoadingDialog;
import com.obvatix.kszs.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class PlansRequestCallback extends RequestCallBack {
    final ZhiyuanPlansActivity activity;

    PlansRequestCallback(ZhiyuanPlansActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFailure(HttpException e, String s) {
        activity.dialog.dismiss();
        // Ends the list's refreshing state on failure too, so it is cleared whatever the outcome,
        // and takes back the page number, so the next edge requests the same page.
        activity.pageIndex--;
        activity.plansList.stopLoadMore();
        ToastUtil.showToast("网络请求错误!");
    }

    @Override
    public void onStart() {
        activity.dialog = LoadingDialog.createLoadingDialog(activity, "数据加载中,请稍后……");
        activity.dialog.show();

    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        activity.dialog.dismiss();
        activity.logDebug((String) responseInfo.result);
        try {
            // Stopped before parsing, so the load-more indicator clears even when the JSON below
            // throws.
            activity.plansList.stopLoadMore();
            JSONObject jsonObject = new JSONObject((String) responseInfo.result);
            // Only a status of "y", in any case, counts as success; for any other status the
            // message is toasted after the expiry check.
            if (jsonObject.getString("status").equalsIgnoreCase("y")) {
                JSONObject data = jsonObject.getJSONObject("data");
                // When isPlan is false, the list, the adapter and totalPages are left as they
                // were.
                boolean isPlan = data.getBoolean("isPlan");
                if (isPlan) {
                    JSONObject pager = data.getJSONObject("pager");
                    activity.totalPages = pager.getInt("totalPage");
                    JSONArray plans = data.getJSONArray("plans");
                    List<ZhiyuanPlanBean> planList = new ArrayList<>();
                    for (int i = 0; i < plans.length(); i++) {
                        // Each element is read back as JSON text and parsed by
                        // ZhiyuanPlanBean.fromJson.
                        String item = plans.getString(i);
                        ZhiyuanPlanBean planBean = ZhiyuanPlanBean.fromJson(item);
                        planList.add(planBean);
                    }
                    // The first page to arrive builds and attaches the adapter; each later page is
                    // appended, so pages stack in arrival order.
                    if (activity.adapter == null) {
                        activity.adapter = new ZhiyuanPlanAdapter(activity, planList);
                        activity.plansList.setAdapter(activity.adapter);
                    } else {
                        activity.adapter.addPlans(planList);
                        activity.adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showToast("该志愿无计划");
                }
            } else {
                String message = jsonObject.getString("message");
                activity.redirectIfExpired(message);
                ToastUtil.showToast(message);
            }
        } catch (Exception e) {
            // Missing keys or non-JSON text end here as the generic network error.
            e.printStackTrace();
            ToastUtil.showToast("网络请求错误!");
        }
    }

}
