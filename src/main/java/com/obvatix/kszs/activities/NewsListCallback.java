/*
 * Handles one page of the news list request for NewsListActivity. A loading dialog is created on
 * start and dismissed on either outcome. When the status ends in "y", the reply is turned into
 * NewsBean items: the first non-empty page creates the NewsAdapter and attaches it to the list,
 * and later pages are appended to it. An empty page, another status, a parse error or a failed
 * request set hasMore to false, so NewsLoadMoreListener stops asking for more pages.
 */
package com.obvatix.kszs.activities;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvatix.kszs.adapter.NewsAdapter;
import com.obvatix.kszs.beans.NewsBean;
import com.obvatix.kszs.util.LoadingDialog;
import com.obvatix.kszs.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

class NewsListCallback extends RequestCallBack {

    final NewsListActivity activity;

    NewsListCallback(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.loadingDialog.dismiss();
        ToastUtil.showToast("网络请求错误!");
        activity.hasMore = false;
        activity.listView.stopLoadMore();
    }

    @Override
    public void onStart() {
        // A new dialog is built for every request and stored on the activity, so the outcome
        // handlers dismiss the one this request showed.
        activity.loadingDialog = LoadingDialog.createLoadingDialog(activity, "数据请求中...");
        activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        activity.loadingDialog.dismiss();

        try {
            activity.logDebug((String) responseInfo.result);

            JSONObject jobj = (JSONObject) new JSONTokener(
                    (String) responseInfo.result).nextValue();
            String status = jobj.getString("status");
            String message = jobj.getString("message");

            // endsWith accepts any status whose last letter is "y", not only the exact value.
            if (status.endsWith("y")) {
                JSONArray jarr = jobj.getJSONArray("data");
                List newsList = new ArrayList();

                if (jarr.length() > 0) {
                    for (int i = 0; i < jarr.length(); i++) {
                        // Each array item is serialized back to a string because NewsBean.fromJson
                        // takes JSON text.
                        NewsBean tmp = NewsBean.fromJson(jarr.getJSONObject(i)
                                .toString());
                        newsList.add(tmp);
                    }

                    // A null adapter marks the first loaded page; that branch does not call
                    // stopLoadMore itself, but the call after the try does.
                    if (activity.adapter == null) {
                        activity.adapter = new NewsAdapter(activity, newsList);
                        activity.listView.setAdapter(activity.adapter);
                    } else {
                        activity.adapter.addNews(newsList);
                        activity.adapter.notifyDataSetChanged();
                        activity.listView.stopLoadMore();
                    }
                } else {
                    activity.listView.stopLoadMore();
                    activity.hasMore = false;
                }
            } else {
                activity.hasMore = false;
                ToastUtil.showToast(message);
            }
        } catch (Exception e) {
            activity.hasMore = false;
            ToastUtil.showToast("网络请求错误!");
        }

        // Reached on every success path, including caught errors, so the list never stays in its
        // load-more state after a reply.
        activity.listView.stopLoadMore();
    }

}
