/*
 * Provides the form for asking a question. onCreate sends a user with no stored UserID to the
 * login screen. The college is picked by starting the college list for a result with type "y", and
 * that result fills collegeView's text and tag. The category comes from a single-choice dialog
 * that maps labels to codes. submitQuestion checks the college, category, title and content, then
 * posts them to the signed /Api/user/addQuestion URL, with DaYiNewCallback handling the reply.
 */
package com.obvatix.kszs.activities.ptgk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.obvatix.kszs.BaseActivity;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;
import com.obvatix.kszs.util.HttpHelper;
import com.obvatix.kszs.util.ToastUtil;

public class YuanXiaoDaYiNewActivity extends BaseActivity {
	@ViewInject(R.id.college_for_question)
	protected TextView collegeView;
	@ViewInject(R.id.category_for_question)
	protected TextView categoryView;
	@ViewInject(R.id.question_title_input)
	protected EditText titleInput;
	@ViewInject(R.id.question_content_input)
	protected EditText contentInput;
	/**
	 * This is the item checked when the category dialog opens, starting at 0 (the first item).
	 */
	protected int selectedCategoryIndex = 0;

	@OnClick({ R.id.back_yuanxiao_daquan, R.id.dayi_switch_btn,
			R.id.choose_college_for_question, R.id.choose_category_for_question,
			R.id.submit_question })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.back_yuanxiao_daquan:
			openActivityWithTransition(HomeActivity.class);
			break;
		case R.id.dayi_switch_btn:
			startActivity(new Intent(this, YuanXiaoDaYiActivity.class));
			finish();
			break;
		case R.id.choose_college_for_question:
			chooseCollege();
			break;
		case R.id.choose_category_for_question:
			showCategoryDialog();
			break;
		case R.id.submit_question:
			submitQuestion();
			break;
		}
	}

	/**
	 * 提交问题
	 */
	protected void submitQuestion() {
		// The value posted as UserID is read from the UserEmail preference that login saves.
		String userId = MainApp.getInstance().preferences.getString("UserEmail",
				"");
		String collegeMoeCode = "";
		String category = "";
		String collegeName = "";
		// A view's tag is null until a choice is made, so toString throws and the empty defaults
		// stay, which makes the checks below report the missing choice. Reading stops at the first
		// failure: with no college tag, the category and the name are not read either.
		try {
			collegeMoeCode = collegeView.getTag().toString().trim();
			category = categoryView.getTag().toString().trim();
			collegeName = collegeView.getText().toString().trim();
		} catch (Exception e) {
		}
		String content = contentInput.getText().toString().trim();
		String title = titleInput.getText().toString().trim();
		if (collegeMoeCode.isEmpty()) {
			ToastUtil.showToast("请选择咨询院校");
		} else if (category.isEmpty()) {
			ToastUtil.showToast("选择问题分类!");
		} else if (title.isEmpty()) {
			ToastUtil.showToast("请填写问题标题!");
		} else if (content.isEmpty()) {
			ToastUtil.showToast("请填写问题内容!");
		} else {
			HttpUtils httpUtils = new HttpUtils();
			RequestParams params = new RequestParams();
			params.addBodyParameter("UserID", userId);
			params.addBodyParameter("MOECode", collegeMoeCode);
			params.addBodyParameter("ConsultObj", collegeName);
			params.addBodyParameter("ConsultTitle", title);
			params.addBodyParameter("ConsultContent", content);
			params.addBodyParameter("ClassOrder", category);
			// A new HttpUtils is used for each request, and the URL is signed with no query
			// parameters.
			httpUtils.send(HttpMethod.POST,
					HttpHelper.buildSignedUrl("/Api/user/addQuestion", null),
					params, new DaYiNewCallback(this));
		}
	}

	/**
	 * 选择提问问题类型
	 */
	protected void showCategoryDialog() {
		// items and values are parallel arrays, so the label at index i pairs with values[i]. For
		// example, index 1 pairs with "0002".
		String[] items = new String[] { "录取分数", "志愿填报", "专业设置", "院校慨况" };
		String[] values = new String[] { "0001", "0002", "0003", "0004" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择问题分类");
		builder.setSingleChoiceItems(items, selectedCategoryIndex,
				new DaYiNewPositionListener(this));
		builder.setPositiveButton("确定",
				new DaYiNewChoiceListener(this, items, values));
		Dialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 选择提问的院校
	 */
	protected void chooseCollege() {
		Intent it = new Intent(this, YuanXiaoDaQuanActivity.class);
		Bundle b = new Bundle();
		b.putString("type", "y");
		it.putExtras(b);
		// Request code 200 is checked again in onActivityResult.
		startActivityForResult(it, 200);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked. When the list returns without data, data is null, the
		// exception is swallowed and the previous choice is kept.
		if (requestCode == 200) {
			try {
				Bundle bundle = data.getExtras();
				collegeView.setText(bundle.getString("CollegeName"));
				// The MOECode is stored as the view's tag, which submitQuestion reads back.
				collegeView.setTag(bundle.getString("MOECode"));
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// finish() does not return early, so setContentView and injection below still run after
		// the login screen is opened.
		if (MainApp.getInstance().preferences
				.getString("UserID", "").isEmpty()) {
			openActivityNoTransition(UserLoginActivity.class);
			finish();
		}
		setContentView(R.layout.activity_dayi_new);
		ViewUtils.inject(this);
	}
}
