/*
 * Turns the server reply for one question into two formatted text blocks on the detail screen.
 * onSuccess parses the body as a JSON object and treats a status ending in "y" as success. On
 * success it builds the question block and the answer block from the DaYiBean in "data"; any other
 * status shows the server's message. Transport failures and parse errors both end in the same
 * generic error toast.
 */
package com.obvatix.kszs.activities.ptgk;

import android.text.Html;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvatix.kszs.beans.DaYiBean;
import com.obvatix.kszs.util.ToastUtil;

import org.json.JSONObject;
import org.json.JSONTokener;

class DaYiDetailCallback extends RequestCallBack<String> {
    final YuanXiaoDaYiDeatilActivity activity;

    DaYiDetailCallback(YuanXiaoDaYiDeatilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String s) {
        ToastUtil.showToast("网络请求错误!");
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            activity.logDebug(responseInfo.result);
            Object response = new JSONTokener(responseInfo.result).nextValue();
            // getString throws when a key is absent, so a reply lacking "status" or "message" goes
            // to the catch below.
            String status = ((JSONObject)response).getString("status");
            String message = ((JSONObject)response).getString("message");
            if(status.endsWith("y")) {
                DaYiBean bean = DaYiBean.fromJson(((JSONObject)response).getString("data"));
                String title = "<h4>" + bean.getConsultTitle() + "</h4>";
                activity.questionTitle.setText(Html.fromHtml(title + ("<div>" + bean.getConsultContent() + "</div>") + "<div style=\"width:100%;text-align:right\">咨询院校:" + bean.getConsultObj() + "&nbsp;&nbsp;提问时间:" + bean.getQuestionTime() + "</div>"));
                String answerContent = bean.getAnswerContent();
                // A null or empty answer means the question is still open, so a centred waiting
                // notice replaces both the answer and the reply time.
                if(answerContent == null || answerContent.isEmpty()) {
                    activity.questionContent.setText(Html.fromHtml("<div  style=\"width:100%; text-align:center\">暂未解答,请等待!</div>"));
                }
                else {
                    activity.questionContent.setText(Html.fromHtml("<div>" + answerContent + "</div>" + "<div style=\"width:100%;text-align:right\">回复时间:" + bean.getAnswerTime() + "</div>"));
                }
            }
            else {
                ToastUtil.showToast(message);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("网络请求错误!");
        }
    }
}
