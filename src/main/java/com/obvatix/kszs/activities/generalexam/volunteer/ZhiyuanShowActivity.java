/*
 * Fetches the HTML rendering of an aspiration for the jddm, pcdm and jhxzdm values passed in the
 * intent. The request is a POST with the login token and a timestamp. The reply goes to
 * ShowRequestCallback, which receives this activity, whose webView field is package-visible. Back
 * reopens ZhiyuanMainActivity instead of just finishing.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.obvatix.kszs.BaseActivity;
import com.obvatix.kszs.R;
import com.obvatix.kszs.util.HttpHelper;

public class ZhiyuanShowActivity extends BaseActivity {

    @ViewInject(R.id.zhiyuan_show_web_view) WebView webView;

    protected Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zhiyuan_show_activity);
        ViewUtils.inject(this);

        loadAspirationHtml();
    }

    @OnClick({R.id.back_button, R.id.zhiyuan_notice_agree_button}) public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_button : { openActivityWithTransition(ZhiyuanMainActivity.class); break; }
        }
    }

    protected void loadAspirationHtml() {
        String params = "&accessToken=" + getAccessTokenFor(ZhiyuanLoginActivity.class);
        // Each missing extra becomes the text "null" in the query, through string concatenation.
        params += "&jddm=" + getIntent().getExtras().getString("jddm");
        params += "&pcdm=" + getIntent().getExtras().getString("pcdm");
        params += "&jhxzdm=" + getIntent().getExtras().getString("jhxzdm");
        // The millisecond timestamp makes every URL distinct, so no response cached by URL is
        // reused.
        params += "&r=" + String.valueOf(System.currentTimeMillis());

        String url = HttpHelper.buildUrl("/Api/zhiyuan/GetAspirationHtml&" + params, true);
        RequestCallBack<String> callBack = new ShowRequestCallback(this);

        HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, callBack);
    }
}
