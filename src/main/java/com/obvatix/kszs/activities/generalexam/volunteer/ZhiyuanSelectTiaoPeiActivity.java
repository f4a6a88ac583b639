/*
 * Shows the level value passed in as "zydj" and parses the "data" extra into a
 * ZhiyuanCategoryBean. The category button ends the screen with result code 101 and no data, while
 * the search button calls the protected confirm().
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.obvatix.kszs.BaseActivity;
import com.obvatix.kszs.R;
import com.obvatix.kszs.beans.ZhiyuanCategoryBean;

public class ZhiyuanSelectTiaoPeiActivity extends BaseActivity {

    @ViewInject(R.id.zhiyuan_filters_level_value_text) private TextView levelText;

    private ZhiyuanCategoryBean category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zhiyuan_tiaopei_activity);
        ViewUtils.inject(this);

        // When "zydj" is absent, the text view keeps its layout text.
        String level = getIntent().getExtras().getString("zydj");

        if (level != null) {
            levelText.setText(level);
        }

        // The "data" extra must be present, because its string is passed straight to the parser.
        category = ZhiyuanCategoryBean.fromJson(getIntent().getExtras().getString("data"));
    }

    @OnClick({R.id.zhiyuan_select_ytlb_button, R.id.zhiyuanlx_search_button}) public  void OnClick(View view) {
        switch (view.getId()) {
            case R.id.zhiyuan_select_ytlb_button : {
                // Finishes with code 101 and no result intent.
                finishWithResultCode(101);
                break;
            }
            case R.id.zhiyuanlx_search_button : {confirm(); break; }
        }
    }

    protected void confirm() {
    }
}
