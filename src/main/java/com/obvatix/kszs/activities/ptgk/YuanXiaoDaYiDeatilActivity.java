/*
 * Shows one question. Its id comes from the intent extra "QuestionID", and it is fetched from the
 * signed /Api/user/showQuestion URL, with DaYiDetailCallback handling the reply. Back finishes
 * with result code 200.
 */
package com.obvatix.kszs.activities.ptgk;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.obvatix.kszs.BaseActivity;
import com.obvatix.kszs.R;
import com.obvatix.kszs.util.HttpHelper;

import java.util.HashMap;
import java.util.Map;

public class YuanXiaoDaYiDeatilActivity extends BaseActivity {
	/**
	 * Read from the intent in onCreate without a null check on the extras, then sent as
	 * QuestionID.
	 */
	protected String questionId;
	@ViewInject(R.id.question_title)
	protected TextView questionTitle;
	@ViewInject(R.id.question_content)
	protected TextView questionContent;

	@OnClick(R.id.back_yuanxiao_daquan)
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.back_yuanxiao_daquan:
			// Result code 200 is returned to whichever activity started this one for a result.
			finishWithResultCode(200);
			break;
		}
	}

	protected void loadQuestion() {
		HttpUtils httpUtils = new HttpUtils();
		Map<String, String> params = new HashMap<String, String>();
		params.put("QuestionID", questionId);
		httpUtils.send(HttpMethod.GET, HttpHelper.buildSignedUrl("/Api/user/showQuestion", params),
				new DaYiDetailCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dayi_detail);
		ViewUtils.inject(this);
		// The id is read after view injection and before the request that uses it.
		questionId = getIntent().getExtras().getString("QuestionID");
		loadQuestion();
	}
}
