/*
 * Fetches one college's details for the detail screen and shows its introduction. On a status
 * ending in "y" it stores the parsed YuanXiaoBean in activity.college, where
 * DetailTabCheckListener later reads the other sections. It then loads the decoded introduction
 * into the web view. Any other status shows the server's message.
 */
package com.obvatix.kszs.activities.ptgk;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvatix.kszs.beans.YuanXiaoBean;
import com.obvatix.kszs.util.ToastUtil;

import java.net.URLDecoder;

import org.json.JSONObject;
import org.json.JSONTokener;

class YuanXiaoDetailCallback extends RequestCallBack<String> {
    final YuanXiaoDaQuanDetailActivity activity;

    YuanXiaoDetailCallback(YuanXiaoDaQuanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String s) {
        ToastUtil.showToast("网络请求错误a!");
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            activity.logDebug(responseInfo.result);
            Object response = new JSONTokener(responseInfo.result).nextValue();
            String status = ((JSONObject)response).getString("status");
            String message = ((JSONObject)response).getString("message");
            if(status.endsWith("y")) {
                activity.college = YuanXiaoBean.fromJson(((JSONObject)response).getString("data"));
                // The introduction is percent-encoded over GB2312 bytes, and decoding turns it
                // into a Java string before it is wrapped in markup.
                String introduction = URLDecoder.decode(activity.college.getCollegeIntr(), "gb2312");
                activity.logDebug(introduction);
                // The Content-Type meta declares UTF-8 to match the encoding passed to
                // loadDataWithBaseURL, and the viewport meta pins the page to device width without
                // zoom.
                activity.webView.loadDataWithBaseURL(null, "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />" + introduction, "text/html", "utf-8", null);
            }
            else {
                ToastUtil.showToast(message);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("网络请求错误b!");
        }
    }
}
