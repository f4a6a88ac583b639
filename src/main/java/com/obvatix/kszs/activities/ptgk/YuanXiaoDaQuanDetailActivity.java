/*
 * Shows one college's details. The MOECode from the starting intent selects the college, the
 * signed /Api/query/college request is answered by YuanXiaoDetailCallback, and a tab group
 * switches sections through DetailTabCheckListener. Back finishes with result code 200.
 */
package com.obvatix.kszs.activities.ptgk;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.obvatix.kszs.BaseActivity;
import com.obvatix.kszs.R;
import com.obvatix.kszs.beans.YuanXiaoBean;
import com.obvatix.kszs.util.HttpHelper;

import java.util.HashMap;
import java.util.Map;

public class YuanXiaoDaQuanDetailActivity extends BaseActivity {
	@ViewInject(R.id.college_detail_tab)
	protected RadioGroup radioGroup;
	protected YuanXiaoBean college;
	/**
	 * This comes from the intent extra "MOECode". Extras are read without a null check, so the
	 * starting intent has to carry them.
	 */
	protected String moeCode;
	@ViewInject(R.id.college_detail_content)
	protected WebView webView;

	@OnClick(R.id.back_yuanxiao_daquan)
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.back_yuanxiao_daquan:
			// Result code 200 is returned to whichever activity started this one for a result.
			finishWithResultCode(200);
			break;
		}
	}

	protected void bindListeners() {
		radioGroup.setOnCheckedChangeListener(new DetailTabCheckListener(this));
	}

	/**
	 * 加载元详情
	 */
	protected void loadCollegeDetail() {
		HttpUtils httpUtils = new HttpUtils();
		Map<String, String> params = new HashMap<String, String>();
		params.put("MOECode", moeCode);
		// The signed URL is built once for the log and again for the request.
		logDebug(HttpHelper.buildSignedUrl("/Api/query/college", params));
		httpUtils.send(HttpMethod.GET,
				HttpHelper.buildSignedUrl("/Api/query/college", params),
				new YuanXiaoDetailCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuanxiao_detail);
		// This is read before injection because it does not depend on any view.
		moeCode = getIntent().getExtras().getString("MOECode");
		ViewUtils.inject(this);
		// UTF-8 is set as the default before the request is sent, so it applies to content that
		// does not declare its own encoding.
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		loadCollegeDetail();
		// The tab listener is attached after the asynchronous request starts, so the reply may
		// arrive before it.
		bindListeners();
	}
}
