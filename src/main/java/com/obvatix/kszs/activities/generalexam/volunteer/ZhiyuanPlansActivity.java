/*
 * Requests the plan list for one jddm code, taken from the intent, into a load-more list. onCreate
 * reads planCode, POSTs for page 1, and hands the response to PlansRequestCallback. It then
 * registers PlansPageListener, which receives this activity. pageIndex, pageSize, totalPages and
 * adapter are protected and never updated here, so paging past the first request must change them
 * from outside this class. Back returns result code 100.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.obvatix.kszs.BaseActivity;
import com.obvatix.kszs.R;
import com.obvatix.kszs.adapter.ZhiyuanPlanAdapter;
import com.obvatix.kszs.util.HttpHelper;
import com.obvatix.kszs.views.LoadMoreListView;

public class ZhiyuanPlansActivity extends BaseActivity {

    @ViewInject(R.id.zhiyuan_plans_plan_list) protected LoadMoreListView plansList;

    protected ZhiyuanPlanAdapter adapter = null;

    protected String planCode;

    protected int pageSize = 20;
    /**
     * Pages are numbered from 1, so the first request asks for page=1.
     */
    protected int pageIndex = 1;

    /**
     * Stays 0 until something outside this class sets it.
     */
    protected int totalPages = 0;

    protected Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zhiyuan_plans_activity);
        ViewUtils.inject(this);

        // getExtras() returns null when no extras were passed, so starting this screen without a
        // "jddm" bundle throws here.
        planCode = getIntent().getExtras().getString("jddm");

        loadPlans();
        setupListeners();
    }

    @OnClick({R.id.back_button, R.id.zhiyuan_notice_agree_button}) public  void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_button : { finishWithResultCode(100); break; }
        }
    }

    protected void setupListeners() {
        plansList.setOnLoadMoreListener(new PlansPageListener(this));
    }

    protected void loadPlans() {
        String params = "&accessToken=" + getAccessTokenFor(ZhiyuanLoginActivity.class);
        params += "&pageSize=" + String.valueOf(pageSize);
        params += "&page=" + String.valueOf(pageIndex);
        // With the defaults, the query becomes
        // "&accessToken=<token>&pageSize=20&page=1&jddm=<planCode>", where planCode is spliced in
        // unencoded.
        params += "&jddm=" + planCode;

        String url = HttpHelper.buildUrl("/Api/zhiyuan/GetPlan" + params, true);
        RequestCallBack<String> callBack = new PlansRequestCallback(this);

        HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, callBack);
    }
}
