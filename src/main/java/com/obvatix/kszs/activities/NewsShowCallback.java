/*
 * Handles the article detail reply for NewsShowActivity, one page at a time. Page 1 fills the
 * shownews.htm asset template with the title, time, source and body, then loads the result into
 * the WebView. Later pages put their body in subtitle and call the page's append(), which reads it
 * back through NewsShowJsBridge.getSubtitle. The loaded flag is cleared on start and set after
 * each shown page. Together with the loading dialog, it gates NewsShowScrollListener so only one
 * page request runs at a time.
 */
package com.obvatix.kszs.activities;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvatix.kszs.beans.NewsBean;
import com.obvatix.kszs.util.CommonUtils;
import com.obvatix.kszs.util.ToastUtil;

import org.json.JSONObject;
import org.json.JSONTokener;

class NewsShowCallback extends RequestCallBack {

    final NewsShowActivity activity;

    NewsShowCallback(NewsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.loadingDialog.dismiss();
        ToastUtil.showToast("网络请求错误!");
        activity.loaded = false;
    }

    @Override
    public void onStart() {
        activity.loaded = false;
        activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        activity.loadingDialog.dismiss();
        try {
            // Cleared first, so getSubtitle never returns an older page's text after this reply.
            activity.subtitle = "";
            activity.logDebug((String) responseInfo.result);

            JSONObject jobj = (JSONObject) new JSONTokener(
                    (String) responseInfo.result).nextValue();
            String status = jobj.getString("status");
            String message = jobj.getString("message");

            if (status.endsWith("y")) {
                activity.news = NewsBean.fromJson(jobj.getString("data"));
                // With pageId 1 the whole document is built anew; any other page adds to the
                // document already shown.
                if (activity.pageId == 1) {
                    // The placeholder words NewsTitle, CreateTime, NewsSource and NewsNR in the
                    // template are replaced in turn by the matching news fields.
                    String articleText = CommonUtils.readAssetFile(
                            "tp" + "/shownews.htm")
                            .replace("NewsTitle",
                                    activity.news.getNewsTitle())
                            .replace("CreateTime",
                                    activity.news.getCreateTime())
                            .replace("NewsSource",
                                    activity.news.getNewsSource())
                            .replace("NewsNR", activity.news.getNewsNR());
                    // A null base URL with text/html and UTF-8 loads the filled template as inline
                    // HTML.
                    activity.webView.loadDataWithBaseURL(null, articleText,
                            "text/html", "UTF-8", null);
                    activity.loaded = true;
                    activity.firstPageLoadedAt = System.currentTimeMillis();
                } else {
                    activity.subtitle = activity.news.getNewsNR();
                    activity.webView.loadUrl("javascript:append();");
                    activity.loaded = true;
                }

                // The scroll listener is set up once, after page 1, and only for articles with
                // more than one page; for a single-page article, scrolling never requests more.
                if (activity.news.getNewsCount() > 1
                        && activity.pageId == 1) {
                    activity.initScrollListener();
                }
            } else {
                ToastUtil.showToast(message);
            }
        } catch (Exception e) {
            ToastUtil.showToast("网络请求错误!");
        }
    }

}
