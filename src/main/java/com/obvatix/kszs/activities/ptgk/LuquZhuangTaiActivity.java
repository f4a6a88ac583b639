/*
 * Shows the result of an admission status query. onCreate reads the "status" extra. When it is "y"
 * it takes the JSON from "data"; otherwise it takes the text from "message". showResult turns a
 * success into an HTML table and loads it into the WebView, then reveals the result container. A
 * failure is shown as red text in the message view, and the error container is revealed. The
 * cancel button returns to the query form.
 */
package com.obvatix.kszs.activities.ptgk;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.obvatix.kszs.BaseActivity;
import com.obvatix.kszs.R;

import org.json.JSONObject;

/**
 * @Description: 招生录取状态查询结果显示
 */
public class LuquZhuangTaiActivity extends BaseActivity {

	@ViewInject(R.id.luquResultContainer)
	private LinearLayout resultContainer;

	@ViewInject(R.id.luquErrorContainer)
	private RelativeLayout errorContainer;

	@ViewInject(R.id.luquInfo)
	protected WebView webView;
	@ViewInject(R.id.message)
	private TextView messageView;

	/**
	 * Only "y" counts as success; any other value is shown as an error message.
	 */
	private String status;
	/**
	 * Holds the JSON result on success and the plain message otherwise, so its meaning depends on
	 * status.
	 */
	private String resultData;

	private void showResult() {

		try {
			// If status is null because the extras were missing, this throws and the catch below
			// leaves both containers hidden.
			if (status.equals("y")) {
				logDebug(resultData);
				JSONObject json = new JSONObject(resultData);
				String resultInHtml = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\"><title></title><style type=\"text/css\">html{font-family:sans-serif;-webkit-text-size-adjust:100%;color:#686463}body{margin:0;padding:0;color:#686463;}td{padding-top:5px; padding-bottom:5px;} .lable{width:90px}.value{font-weight:700;text-align:right}table{border-collapse:collapse;border:none}tr{border-bottom:1px solid #D9D9D9}</style></head><body><table cellspacing=\"0\" cellpadding=\"0\" border=\"0\" width=\"100%\"><tbody>"
						+ "<tr"
						+ "><td class=\"lable\">信息项</td><td class=\"value\">结果</td></tr>";
				// htmlEncode escapes characters such as < and &, so each field shows as text and
				// cannot break the table markup.
				resultInHtml += "<tr><td class=\"lable\">姓名</td><td class=\"value\">"
						+ TextUtils.htmlEncode(json.getString("XM")) + "</td></tr>";
				resultInHtml += "<tr><td class=\"lable\">考生号</td><td class=\"value\">"
						+ TextUtils.htmlEncode(json.getString("KSH")) + "</td></tr>";
				resultInHtml += "<tr><td class=\"lable\">批次名称</td><td class=\"value\">"
						+ TextUtils.htmlEncode(json.getString("PCMC")) + "</td></tr>";
				resultInHtml += "<tr><td class=\"lable\">科类名称</td><td class=\"value\">"
						+ TextUtils.htmlEncode(json.getString("KLMC")) + "</td></tr>";
				resultInHtml += "<tr><td class=\"lable\">层次名称</td><td class=\"value\">"
						+ TextUtils.htmlEncode(json.getString("CCMC")) + "</td></tr>";
				// Code and name share one cell: YXDH "1001" with YXMC "A" shows as "[1001]A". The
				// major row below does the same.
				resultInHtml += "<tr><td class=\"lable\">院校名称</td><td class=\"value\">["
						+ TextUtils.htmlEncode(json.getString("YXDH")) + "]"
						+ TextUtils.htmlEncode(json.getString("YXMC")) + "</td></tr>";
				resultInHtml += "<tr><td class=\"lable\">专业名称</td><td class=\"value\">["
						+ TextUtils.htmlEncode(json.getString("ZYDH")) + "]"
						+ TextUtils.htmlEncode(json.getString("ZYMC")) + "</td></tr>";
				resultInHtml += "<tr><td class=\"lable\">录取时间</td><td class=\"value\">"
						+ TextUtils.htmlEncode(json.getString("LQSJ")) + "</td></tr>";

				resultInHtml += "</tbody></table>" + "</body></html>";
				// Loaded as UTF-8 text, so the '#' colours in the stylesheet do not cut the page off.
				webView.loadDataWithBaseURL(null, resultInHtml, "text/html", "UTF-8", null);
				// This container and errorContainer are each made visible on one branch only.
				resultContainer.setVisibility(View.VISIBLE);
			} else {
				// The message is placed inside the font tag as it is, so Html.fromHtml parses any
				// tags it contains along with the colour.
				String message = "<font color='#ee5740'>" + resultData + "</font>";
				Spanned spanned = Html.fromHtml(message);
				messageView.setText(spanned);
				errorContainer.setVisibility(View.VISIBLE);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@OnClick({ R.id.cancelButton })
	public void OnClick(View view) {
		switch (view.getId()) {
		case R.id.cancelButton:
			openActivityWithTransition(LuquZhuangTaiLoginActivity.class);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lqzt);

		ViewUtils.inject(this);

		// Missing extras or a missing status throw here; the login screen opens, but onCreate
		// continues into showResult.
		try {
			status = getIntent().getExtras().getString("status");
			if (status.equals("y")) {
				resultData = getIntent().getExtras().getString("data");
			} else {
				resultData = getIntent().getExtras().getString("message");
			}

		} catch (Exception ex) {
			startActivity(new Intent(this, LuquZhuangTaiLoginActivity.class));
			finish();
		}

		showResult();

		loadAdForPosition(4);
	}
}
