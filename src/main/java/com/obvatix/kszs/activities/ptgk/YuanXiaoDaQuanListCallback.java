/*
 * Loads pages of colleges for YuanXiaoDaQuanActivity and keeps its paging state.
 * YuanXiaoDaQuanLoadMoreListener raises pageId and calls loadColleges. This callback then shows a
 * loading dialog in onStart, dismisses it on either outcome and appends the parsed YuanXiaoBean
 * items. It clears hasMore whenever a page is empty, rejected or unreadable, and the load-more
 * listener checks hasMore before asking for another page.
 */
package com.obvatix.kszs.activities.ptgk;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvatix.kszs.adapter.YuanXiaoAdapter;
import com.obvatix.kszs.beans.YuanXiaoBean;
import com.obvatix.kszs.util.LoadingDialog;
import com.obvatix.kszs.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Fills the college list one page at a time. Every path in onSuccess and onFailure ends with
 * stopLoadMore, so the list's loading state is always released.
 */
class YuanXiaoDaQuanListCallback extends RequestCallBack<String> {
    final YuanXiaoDaQuanActivity activity;

    YuanXiaoDaQuanListCallback(YuanXiaoDaQuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String s) {
        activity.loadingDialog.dismiss();
        ToastUtil.showToast("网络请求错误!");
        // A transport failure also clears hasMore and leaves pageId raised, so later edges stop
        // paging instead of retrying.
        activity.hasMore = false;
        activity.listView.stopLoadMore();
    }

    @Override
    public void onStart() {
        // A fresh dialog is created for each request and stored on the activity, where both
        // outcome methods dismiss it.
        activity.loadingDialog = LoadingDialog.createLoadingDialog(activity, "数据请求中...");
        activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.loadingDialog.dismiss();
        try {
            Object response = new JSONTokener(responseInfo.result).nextValue();
            String status = ((JSONObject)response).getString("status");
            String message = ((JSONObject)response).getString("message");
            if(status.endsWith("y")) {
                JSONArray dataArray = ((JSONObject)response).getJSONArray("data");
                List items = new ArrayList();
                if(dataArray.length() > 0) {
                    for(int i = 0; i < dataArray.length(); ++i) {
                        items.add(YuanXiaoBean.fromJson(dataArray.getJSONObject(i).toString()));
                    }
                    // The first non-empty page creates the adapter and applies collegeType as its
                    // mode; later pages are appended to the same adapter.
                    if(activity.adapter == null) {
                        activity.adapter = new YuanXiaoAdapter(activity, items);
                        activity.listView.setAdapter(activity.adapter);
                        activity.adapter.setMode(activity.collegeType);
                    }
                    else {
                        activity.adapter.addItems(items);
                        activity.adapter.notifyDataSetChanged();
                    }
                }
                else {
                    // An empty page means there is nothing more to load
                    activity.hasMore = false;
                    // Only an empty first page means the search found nothing. An empty page 3,
                    // for example, just ends paging without a toast.
                    if(activity.pageId == 1) {
                        ToastUtil.showToast("未搜索到符合条件的学校!");
                    }
                }
            }
            else {
                activity.hasMore = false;
                ToastUtil.showToast(message);
            }
        }
        catch(Exception e) {
            activity.hasMore = false;
            ToastUtil.showToast("网络请求错误!");
        }
        activity.listView.stopLoadMore();
    }
}
