/*
 * Runs the admission status query form: exam number, admission ticket number, ID card number and a
 * captcha. Each captcha image comes from a signed URL carrying the PHPSESSID cookie value. It is
 * reloaded on create, resume, tap and activity result, and the typed code is cleared on resume.
 * The identity fields are restored from preferences under the lq_ keys that saveInputs writes.
 * submitQuery validates the fields in order, then posts them to /Api/query/splqk, and
 * LuquZhuangTaiLoginCallBack handles the reply.
 */
package com.obvatix.kszs.activities.ptgk;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.obvatix.kszs.BaseActivity;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;
import com.obvatix.kszs.util.HttpHelper;
import com.obvatix.kszs.util.ToastUtil;

import java.util.HashMap;

/**
 * @Description: 招生录取状态查询
 */
public class LuquZhuangTaiLoginActivity extends BaseActivity {

	protected Dialog progressDialog;

	@ViewInject(R.id.captchaInput)
	EditText captchaInput;

	@ViewInject(R.id.examNumberInput)
	private EditText examNumberInput;

	@ViewInject(R.id.admissionTicketInput)
	private EditText admissionTicketInput;
	@ViewInject(R.id.idCardInput)
	private EditText idCardInput;

	@ViewInject(R.id.captchaImage)
	private ImageView captchaImage;

	/**
	 * Each call builds a new timestamped URL, so every tap on the image requests a different
	 * captcha.
	 */
	final void refreshCaptcha() {
		MainApp.getInstance().imageLoader.displayImage(buildCaptchaUrl(), captchaImage);
	}

	/**
	 * codekey "splqk" matches the query path in submitQuery, and the "r" timestamp keeps each URL
	 * distinct.
	 */
	private String buildCaptchaUrl() {

		HashMap<String, String> paramValues = new HashMap<String, String>();
		paramValues.put("width", "186");
		paramValues.put("height", "75");
		paramValues.put("PHPSESSID", HttpHelper.getCookieValue("PHPSESSID"));
		paramValues.put("fontsize", "25");
		paramValues.put("codekey", "splqk");
		paramValues.put("r", String.valueOf(System.currentTimeMillis()));
		return HttpHelper.buildSignedUrl("/Api/code", paramValues);
	}

	/**
	 * Writes the trimmed fields under the lq_ keys, which are separate from the cj_ keys of the
	 * score form; the captcha is not kept.
	 */
	final void saveInputs() {
		MainApp.getInstance().preferences.putString("lq_ksh", examNumberInput.getText().toString().trim());
		MainApp.getInstance().preferences.putString("lq_zkzh",
				admissionTicketInput.getText().toString().trim());
		MainApp.getInstance().preferences.putString("lq_sfzh", idCardInput.getText().toString().trim());
	}

	/**
	 * Replaces the current field contents with the stored values, using an empty string for keys
	 * never saved.
	 */
	private void restoreInputs() {
		examNumberInput.setText(MainApp.getInstance().preferences.getString("lq_ksh", ""));
		admissionTicketInput.setText(MainApp.getInstance().preferences.getString("lq_zkzh", ""));
		idCardInput.setText(MainApp.getInstance().preferences.getString("lq_sfzh", ""));
	}

	/**
	 * Only the first failing check is toasted, in the order exam number (14 characters), ticket
	 * (9), ID card (18), then captcha. Each length is measured after trimming, so " 12345678901234
	 * " passes the first check.
	 */
	private void submitQuery() {
		if (!examNumberInput.getText().toString().trim().isEmpty()
				&& examNumberInput.getText().toString().trim().length() == 14) {
			if (!admissionTicketInput.getText().toString().trim().isEmpty()
					&& admissionTicketInput.getText().toString().trim().length() == 9) {
				if (!idCardInput.getText().toString().trim().isEmpty()
						&& idCardInput.getText().toString().trim().length() == 18) {
					if (captchaInput.getText().toString().trim().isEmpty()) {
						ToastUtil.showToast("请输入验证码!");
					} else {
						RequestParams params = new RequestParams();
						params.addBodyParameter("ksh", examNumberInput.getText().toString().trim());
						params.addBodyParameter("zkzh", admissionTicketInput.getText().toString()
								.trim());
						params.addBodyParameter("sfzh", idCardInput.getText().toString().trim());
						params.addBodyParameter("yzm", captchaInput.getText().toString().trim());
						// The send is asynchronous; the callback receives this activity to act on
						// the response.
						HttpHelper
								.getHttpUtils()
								.send(HttpRequest.HttpMethod.POST,
										HttpHelper.buildSignedUrl("/Api/query/splqk", null), params,
										new LuquZhuangTaiLoginCallBack(this));
					}
				} else {
					ToastUtil.showToast("请输入正确的身份证号!");
				}
			} else {
				ToastUtil.showToast("请输入正确的准考证号!");
			}
		} else {
			ToastUtil.showToast("请输入正确的考生号!");
		}
	}

	/**
	 * Makes the same request as refreshCaptcha, used for the first image in onCreate.
	 */
	private void loadCaptcha() {
		MainApp.getInstance().imageLoader.displayImage(buildCaptchaUrl(), captchaImage);
	}

	@OnClick({ R.id.cancelButton, R.id.submitButton, R.id.captchaImage })
	public void OnClick(View view) {
		switch (view.getId()) {
		case R.id.cancelButton:
			openActivityWithTransition(HomeActivity.class);
			break;
		case R.id.submitButton:
			submitQuery();
			break;
		case R.id.captchaImage:
			refreshCaptcha();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Loads a new captcha and refills the stored fields before the superclass handles the
		// result.
		refreshCaptcha();
		restoreInputs();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lqcx);
		ViewUtils.inject(this);
		loadCaptcha();
		restoreInputs();
		loadAdForPosition(3);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the typed code because a new image replaces the old one on the next line.
		captchaInput.setText("");
		refreshCaptcha();
		restoreInputs();

	}
}
