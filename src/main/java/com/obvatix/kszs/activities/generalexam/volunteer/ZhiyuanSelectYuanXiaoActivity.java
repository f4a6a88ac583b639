/*
 * Lets the user enter a college code and search for it. onCreate prefills the input from the
 * "yxdh" extra and parses the "data" extra into a ZhiyuanCategoryBean. A blank input returns code
 * 101 with empty college values. Otherwise the category fields, zyh and the typed code go to
 * GetCollege by POST, with the reply handled by YuanXiaoRequestCallback.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.obvatix.kszs.BaseActivity;
import com.obvatix.kszs.R;
import com.obvatix.kszs.beans.ZhiyuanCategoryBean;
import com.obvatix.kszs.util.HttpHelper;

public class ZhiyuanSelectYuanXiaoActivity extends BaseActivity {

    @ViewInject(R.id.zhiyuan_college_input_edit)
    TextView collegeInput;
    protected String collegeCode;
    protected Dialog dialog;
    private ZhiyuanCategoryBean category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zhiyuan_college_activity);
        ViewUtils.inject(this);

        collegeCode = getIntent().getExtras().getString("yxdh");

        // With no "yxdh" extra, the input keeps its layout text.
        if (collegeCode != null) {
            collegeInput.setText(collegeCode);
        }
        category = ZhiyuanCategoryBean.fromJson(getIntent().getExtras().getString("data"));
    }

    @OnClick({R.id.zhiyuan_select_ytlb_button, R.id.zhiyuanlx_search_button})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.zhiyuan_select_ytlb_button: {
                finishWithResultCode(101);
                break;
            }
            case R.id.zhiyuanlx_search_button: {
                searchCollege();
                break;
            }
        }
    }

    protected void searchCollege() {
        // Input made only of whitespace counts as blank here.
        if (collegeInput.getText().toString().trim().isEmpty()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Both keys are present but hold empty strings, so the caller always finds them.
            bundle.putString("collegeNO", "");
            bundle.putString("collegeName", "");

            intent.putExtras(bundle);
            // This uses the same code 101 as the category button, but here a result intent is
            // attached.
            finishWithResult(101, intent);

        } else {

            // category must be non-null here, since fromJson's result is dereferenced without a
            // check.
            String params = "&jddm=" + category.getJddm();
            params += "&kslx=" + category.getKslx();
            params += "&pcdm=" + category.getPcdm();
            params += "&kldm=" + category.getKldm();
            params += "&jhxzdm=" + category.getJhxzdm();
            params += "&zyh=" + getIntent().getExtras().getString("zyh");
            // Only the typed code is URL-encoded, after trimming, so " 10 01 " is sent as
            // "10%2001"; the other values are spliced in as they are.
            params += "&yxdh=" + Uri.encode(collegeInput.getText().toString().trim());

            String accessToken = getAccessTokenFor(ZhiyuanLoginActivity.class);

            String url = HttpHelper.buildUrl("/Api/zhiyuan/GetCollege&accessToken="
                    + accessToken + params, true);

            RequestCallBack<String> callBack = new YuanXiaoRequestCallback(this);

            HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, callBack);
        }
    }
}
