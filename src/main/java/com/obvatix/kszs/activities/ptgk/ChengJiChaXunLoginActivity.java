/*
 * Runs the score query form: exam number, admission ticket number, ID card number and a captcha.
 * The captcha image is loaded from a signed URL carrying the PHPSESSID cookie value, and is
 * reloaded on create, on resume, on tap and on an activity result. The three identity fields are
 * restored from preferences under the cj_ keys that saveInputs writes. submitQuery checks the
 * fields in a fixed order and, once all pass, posts them to /Api/query/spcjk, with
 * ChengJiChaXunLoginCallBack receiving the response.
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

public class ChengJiChaXunLoginActivity extends BaseActivity {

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
	 * Builds a new URL on each call, and the "r" timestamp makes it differ every time, so tapping
	 * the image fetches a new captcha.
	 */
	final void refreshCaptcha() {
		MainApp.getInstance().imageLoader.displayImage(buildCaptchaUrl(), captchaImage);
	}

	/**
	 * Sends the current PHPSESSID cookie value with the image request; codekey "spcjk" is the same
	 * suffix as the query path used in submitQuery.
	 */
	private String buildCaptchaUrl() {
		HashMap<String, String> paramValues = new HashMap<String, String>();
		paramValues.put("width", "186");
		paramValues.put("height", "75");
		paramValues.put("PHPSESSID", HttpHelper.getCookieValue("PHPSESSID"));
		paramValues.put("fontsize", "25");
		paramValues.put("codekey", "spcjk");

		// timestamp keeps each captcha URL unique
		paramValues.put("r", String.valueOf(System.currentTimeMillis()));

		return HttpHelper.buildSignedUrl("/Api/code", paramValues);
	}

	/**
	 * Stores the trimmed identity fields under the same keys restoreInputs reads; the captcha is
	 * not stored.
	 */
	final void saveInputs() {
		MainApp.getInstance().preferences.putString("cj_ksh", examNumberInput.getText().toString().trim());
		MainApp.getInstance().preferences.putString("cj_zkzh",
				admissionTicketInput.getText().toString().trim());
		MainApp.getInstance().preferences.putString("cj_sfzh", idCardInput.getText().toString().trim());
	}

	/**
	 * Overwrites whatever is typed with the stored values, using an empty string when a key is
	 * absent.
	 */
	private void restoreInputs() {
		examNumberInput.setText(MainApp.getInstance().preferences.getString("cj_ksh", ""));
		admissionTicketInput.setText(MainApp.getInstance().preferences.getString("cj_zkzh", ""));
		idCardInput.setText(MainApp.getInstance().preferences.getString("cj_sfzh", ""));
	}

	/**
	 * Checks run in this order and only the first failure is toasted. A 13-character exam number
	 * reports the exam number even if the other fields are also wrong. Lengths are counted after
	 * trimming: 14, 9 and 18.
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
						// The request is asynchronous; this method returns at once and the
						// callback, given this activity, handles the reply.
						HttpHelper
								.getHttpUtils()
								.send(HttpRequest.HttpMethod.POST,
										HttpHelper.buildSignedUrl("/Api/query/spcjk", null), params,
										new ChengJiChaXunLoginCallBack(this));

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
	 * Makes the same image request as refreshCaptcha; onCreate calls it for the first image.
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
		// Loads a fresh captcha and the stored fields before passing the result to the superclass.
		refreshCaptcha();
		restoreInputs();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cjcx);
		ViewUtils.inject(this);
		loadCaptcha();
		restoreInputs();
		loadAdForPosition(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the typed code here keeps it in step with the new image loaded on the next
		// line.
		captchaInput.setText("");
		refreshCaptcha();
		restoreInputs();

	}

}
