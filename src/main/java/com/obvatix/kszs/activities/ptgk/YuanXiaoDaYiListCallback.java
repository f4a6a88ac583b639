/*
 * Loads pages of questions for YuanXiaoDaYiActivity, which YuanXiaoDaYiLoadMoreListener and
 * YuanXiaoDaYiTabListener trigger through loadQuestions. onStart shows a loading dialog that both
 * outcomes dismiss, and a successful page becomes DaYiBean items in a DaYiAdapter. hasMore is
 * cleared when a page is empty, the status does not end in "y" or the reply cannot be parsed.
 * Unlike the college list, a transport failure keeps paging alive.
 */
package com.obvatix.kszs.activities.ptgk;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvatix.kszs.adapter.DaYiAdapter;
import com.obvatix.kszs.beans.DaYiBean;
import com.obvatix.kszs.util.LoadingDialog;
import com.obvatix.kszs.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Fills the question list one page at a time. stopLoadMore runs at the end of the try and again
 * in the catch, so every outcome releases the list.
 */
class YuanXiaoDaYiListCallback extends RequestCallBack<String> {
    final YuanXiaoDaYiActivity activity;

    YuanXiaoDaYiListCallback(YuanXiaoDaYiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String s) {
        // A failed request leaves hasMore as it was and takes back its page number, so reaching
        // the edge again requests the same page.
        --activity.pageId;
        activity.loadingDialog.dismiss();
        activity.listView.stopLoadMore();
        ToastUtil.showToast("网络请求错误!");
    }

    @Override
    public void onStart() {
        activity.loadingDialog = LoadingDialog.createLoadingDialog(activity, "数据请求中...");
        activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.loadingDialog.dismiss();
        try {
            // Logging comes first so the raw body is recorded even when parsing fails.
            activity.logDebug(responseInfo.result);
            Object response = new JSONTokener(responseInfo.result).nextValue();
            String status = ((JSONObject)response).getString("status");
            String message = ((JSONObject)response).getString("message");
            if(status.endsWith("y")) {
                JSONArray dataArray = ((JSONObject)response).getJSONArray("data");
                List items = new ArrayList();
                if(dataArray.length() > 0) {
                    for(int i = 0; i < dataArray.length(); ++i) {
                        items.add(DaYiBean.fromJson(dataArray.getJSONObject(i).toString()));
                    }
                    // The first non-empty page builds the adapter; later pages append through
                    // addDaYis and refresh the list.
                    if(activity.adapter == null) {
                        activity.adapter = new DaYiAdapter(activity, items);
                        activity.listView.setAdapter(activity.adapter);
                    }
                    else {
                        activity.adapter.addDaYis(items);
                        activity.adapter.notifyDataSetChanged();
                    }
                }
                else {
                    // An empty first page clears whatever the list showed before
                    activity.hasMore = false;
                    // The adapter may still hold rows from an earlier load, such as the other
                    // tab's questions, so an empty first page clears them. With no adapter yet
                    // there is nothing to clear and no toast.
                    if(activity.pageId == 1 && activity.adapter != null) {
                        activity.adapter.clear();
                        activity.adapter.notifyDataSetChanged();
                        ToastUtil.showToast("暂无数据!");
                    }
                }
            }
            else {
                activity.hasMore = false;
                ToastUtil.showToast(message);
            }
            activity.listView.stopLoadMore();
        }
        catch(Exception e) {
            e.printStackTrace();
            activity.hasMore = false;
            activity.listView.stopLoadMore();
            ToastUtil.showToast("网络请求错误!");
        }
    }
}
