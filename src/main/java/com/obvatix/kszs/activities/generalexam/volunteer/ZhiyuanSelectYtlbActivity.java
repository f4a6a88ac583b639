/*
 * Lists the category groups stored in preferences under "asGroups" as a JSON array, so the user
 * can pick one. Loading is synchronous in onCreate: each element becomes a YtlbBean, and a bean
 * whose code equals the "selected" extra is flagged. Item taps go to YtlbItemClickListener.
 * Confirming returns code 105, echoing "currentIndex"; back returns 115; and empty stored data
 * shows a toast and returns 106.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.obvatix.kszs.BaseActivity;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;
import com.obvatix.kszs.adapter.YtlbAdapter;
import com.obvatix.kszs.beans.YtlbBean;
import com.obvatix.kszs.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ZhiyuanSelectYtlbActivity extends BaseActivity {

    @ViewInject(R.id.zhiyuan_select_ytlb_list) protected ListView ytlbList;

    protected YtlbAdapter adapter;

    /**
     * Copied from the intent and echoed back unchanged, so the caller can match the answer to its
     * row.
     */
    protected String currentIndex = "";
    protected String selectedCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zhiyuan_select_ytlb_acitivtiy);
        ViewUtils.inject(this);

        loadYtlbList();
        setupItemClick();
    }

    @OnClick({R.id.back_button, R.id.zhiyuan_select_ytlb_button}) public  void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_button : { finishWithResultCode(115); break; }
            case R.id.zhiyuan_select_ytlb_button : {
                returnSelection(); break;
            }
        }
    }

    protected void setupItemClick() {
        ytlbList.setOnItemClickListener(new YtlbItemClickListener(this));
    }

    protected void loadYtlbList() {
        // A missing key yields "", which takes the no-category branch below.
        String data = MainApp.getInstance().preferences.getString("asGroups", "");

        currentIndex = getIntent().getExtras().getString("currentIndex");
        selectedCode = getIntent().getExtras().getString("selected");

        try {

            if (data.isEmpty()) {
                ToastUtil.showToast("当前志愿无专业类别!");
                // This finishes during onCreate, but setupItemClick still runs afterwards on a
                // list with no adapter.
                finishWithResultCode(106);
            } else {
                JSONArray array = new JSONArray(data);
                List<YtlbBean> ytlbBeans = new ArrayList<YtlbBean>();

                for (int i = 0; i < array.length(); i++) {
                    YtlbBean bean = YtlbBean.fromJson(array.getString(i));

                    // Every bean whose code matches is flagged, and a null selectedCode never
                    // matches. For example, with selected "02" and codes "01", "02", "03", only
                    // the second bean is flagged.
                    if (bean.getYtlbdm().equals(selectedCode)) {
                        bean.setSelected(true);
                    }
                    ytlbBeans.add(bean);
                }
                adapter = new YtlbAdapter(this, ytlbBeans);
                // The adapter is set only after the whole array parses; any exception before this
                // leaves the list empty, and the empty catch shows nothing.
                ytlbList.setAdapter(adapter);
            }

        } catch (Exception e) { }
    }

    protected void returnSelection() {
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putString("data", "");
        // currentIndex is echoed so the caller knows which entry this result belongs to.
        bundle.putString("currentIndex", currentIndex);

        intent.putExtras(bundle);

        finishWithResult(105, intent);
    }
}
