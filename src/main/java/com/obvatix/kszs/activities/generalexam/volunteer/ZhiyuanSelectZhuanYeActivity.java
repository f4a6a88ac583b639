/*
 * Searches for a major, reusing the tiaopei layout, whose level-value text view both shows the
 * prefilled "zydj" and serves as the query. A blank query returns code 102 with empty values and
 * the echoed "currentIndex". Otherwise the category fields, zyh, yxdh, ytlbdm and the encoded
 * query go to GetProfessional by POST, with the reply handled by ZhuanYeRequestCallback.
 * returnSelection sends back professionalNo and professionalName, also with 102.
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

public class ZhiyuanSelectZhuanYeActivity extends BaseActivity {

    protected boolean selected;
    protected boolean enabled = true;
    @ViewInject(R.id.zhiyuan_filters_level_value_text)
    private TextView professionalText;
    protected Dialog dialog;
    protected String professionalNo;
    protected String professionalName;
    private ZhiyuanCategoryBean category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zhiyuan_tiaopei_activity);
        ViewUtils.inject(this);

        String level = getIntent().getExtras().getString("zydj");

        if (level != null) {
            professionalText.setText(level);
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
                searchProfessional();
                break;
            }
        }
    }

    protected void searchProfessional() {
        // A prefilled "zydj" makes the text non-blank, so the search runs unless the text is empty
        // or only spaces.
        if (professionalText.getText().toString().trim().isEmpty()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();

            bundle.putString("professionalNO", "");
            bundle.putString("professionalName", "");
            // The caller's "currentIndex" is echoed so it can tell which row the result is for.
            bundle.putString("currentIndex",
                    getIntent().getExtras().getString("currentIndex"));

            intent.putExtras(bundle);
            finishWithResult(102, intent);

        } else {

            // After the check below, null, "" and "null" all become "", so the query carries
            // "&ytlbdm=" with an empty value.
            String type = getIntent().getExtras().getString("ytlbdm");

            // a missing category may arrive as the literal text "null"
            type = (type != null && !type.isEmpty() && !type.equals("null")) ?
                    type : "";

            String params = "&jddm=" + category.getJddm();
            params += "&kslx=" + category.getKslx();
            params += "&pcdm=" + category.getPcdm();
            params += "&kldm=" + category.getKldm();
            params += "&jhxzdm=" + category.getJhxzdm();
            params += "&zyh=" + getIntent().getExtras().getString("zyh");
            // Missing zyh or yxdh extras are concatenated as the text "null", because Java renders
            // a null String that way.
            params += "&yxdh=" + getIntent().getExtras().getString("yxdh");
            params += "&ytlbdm=" + type;
            // Only the typed text is encoded; for example, "A 1" becomes "A%201".
            params += "&zydh=" + Uri.encode(professionalText.getText().toString().trim());

            String accessToken = getAccessTokenFor(ZhiyuanLoginActivity.class);
            String url = HttpHelper.buildUrl("/Api/zhiyuan/GetProfessional&accessToken="
                    + accessToken + params, true);
            RequestCallBack<String> callBack = new ZhuanYeRequestCallback(this);

            HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, callBack);
        }
    }

    protected void returnSelection() {
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        // Neither field is assigned in this class, so this returns whatever another caller set
        // before, which may be null.
        bundle.putString("professionalNO", professionalNo);
        bundle.putString("professionalName", professionalName);
        bundle.putString("currentIndex", getIntent().getExtras().getString("currentIndex"));

        intent.putExtras(bundle);
        finishWithResult(102, intent);
    }
}
