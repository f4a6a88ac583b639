/*
 * Shows the entry notice that the user must accept before reaching the main aspiration screen.
 * onCreate POSTs for the notice with the login token in the URL, and the reply goes to
 * NoticeLoadCallback. It also loads the ad for position 10. Agreeing moves on to
 * ZhiyuanMainActivity only while the checkbox is ticked; back returns to ZhiyuanLoginActivity.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.obvatix.kszs.BaseActivity;
import com.obvatix.kszs.R;
import com.obvatix.kszs.util.HttpHelper;
import com.obvatix.kszs.util.ToastUtil;

public class ZhiyuanNoticeActivity extends BaseActivity {

    @ViewInject(R.id.zhiyuan_notice_title_text) TextView titleText;
    @ViewInject(R.id.zhiyuan_notice_content_text) TextView contentText;

    protected Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zhiyuan_notice_activity);
        ViewUtils.inject(this);

        loadNotice();
        loadAdForPosition(10);
    }

    @OnClick({R.id.back_button, R.id.zhiyuan_notice_agree_button}) public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_button : {
                // Back opens the login screen rather than just finishing this one.
                openActivityWithTransition(ZhiyuanLoginActivity.class);
                break;
            }
            case R.id.zhiyuan_notice_agree_button :{
                checkAgreementAndProceed();
                break;
            }
        }
    }

    protected void loadNotice() {
        String accessToken = getAccessTokenFor(ZhiyuanLoginActivity.class);
        RequestCallBack<String> callBack = new NoticeLoadCallback(this);
        // The token travels in the query string even though the method is POST.
        String url = HttpHelper.buildUrl("/Api/zhiyuan/GetBeginNotice&accessToken="
                + accessToken, true);

        HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, callBack);
    }

    /**
     * It is declared after the methods, but ViewUtils.inject in onCreate still fills it, since
     * injection covers every annotated field.
     */
    @ViewInject(R.id.zhiyuan_notice_agree_checkbox) private CheckBox agreeCheckBox;

    private void checkAgreementAndProceed() {
        // Unticked, it shows a toast asking the user to read the notice first, and the screen
        // stays open.
        if (agreeCheckBox.isChecked()) {
            startActivity(new Intent(this, ZhiyuanMainActivity.class));
            // Finishing keeps back on the main screen from returning to this notice.
            finish();
        } else {
            ToastUtil.showToast("请先阅读填报须知！");
        }
    }
}
