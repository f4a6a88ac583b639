/*
 * Provides the user registration form. onCreate binds the views and loads a captcha image, and
 * tapping the image loads a new one. Submit runs register, which checks the fields in a fixed
 * order and posts them to the signed /Api/user/register URL, with RegisterCallback handling the
 * reply. Back opens UserLoginActivity.
 */
package com.obvatix.kszs.activities.ptgk;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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

import java.util.HashMap;
import java.util.Map;

public class UserRegisterActivity extends BaseActivity {
	@ViewInject(R.id.user_email_input)
	protected EditText userEmailInput;
	@ViewInject(R.id.user_password_input)
	protected EditText passwordInput;
	@ViewInject(R.id.user_confirm_password_input)
	protected EditText confirmPasswordInput;
	@ViewInject(R.id.phone_input)
	protected EditText phoneInput;
	@ViewInject(R.id.nick_input)
	protected EditText nickInput;
	@ViewInject(R.id.captcha_input)
	protected EditText captchaInput;
	@ViewInject(R.id.captcha_img_user_register)
	private ImageView captchaImage;

	/**
	 * This is package-visible and builds a new URL on each call, so every call requests a new
	 * captcha image.
	 */
	final void refreshCaptcha() {
		MainApp.getInstance().imageLoader.displayImage(buildCaptchaUrl(), captchaImage);
	}

	/**
	 * 验证码图片地址，带时间戳避免缓存
	 */
	private String buildCaptchaUrl() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("width", "186");
		params.put("height", "75");
		// The current PHPSESSID cookie value is sent along with the image request, together with
		// the "register" code key.
		params.put("PHPSESSID", HttpHelper.getCookieValue("PHPSESSID"));
		params.put("fontsize", "25");
		params.put("codekey", "register");
		// r is the current time in milliseconds, so two refreshes a moment apart still produce
		// different URLs.
		params.put("r", String.valueOf(System.currentTimeMillis()));
		return HttpHelper.buildSignedUrl("/Api/code", params);
	}

	@OnClick({ R.id.back_yuanxiao_daquan, R.id.user_register_submit, R.id.captcha_img_user_register })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.captcha_img_user_register:
			refreshCaptcha();
			break;
		case R.id.back_yuanxiao_daquan:
			openActivityWithTransition(UserLoginActivity.class);
			break;
		case R.id.user_register_submit:
			register();
			break;
		default:
			break;
		}
	}

	/**
	 * All inputs are trimmed, and only the first failing check shows a toast. For example, a
	 * 3-character email stops at the email length check before the nickname is examined. The phone
	 * number is never checked and may be sent empty.
	 */
	protected void register() {
		String nick = nickInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		String confirmPassword = confirmPasswordInput.getText().toString().trim();
		String email = userEmailInput.getText().toString().trim();
		String phone = phoneInput.getText().toString().trim();
		String yzm = captchaInput.getText().toString().trim();
		if (email.isEmpty()) {
			ToastUtil.showToast("请输入您的常用邮箱作为用户名!");
		} else if (email.length() < 4) {
			ToastUtil.showToast("请输入正取的邮箱!");
		} else if (nick.isEmpty()) {
			ToastUtil.showToast("请输入用户昵称!");
		} else if (nick.length() < 4 || nick.length() > 26) {
			ToastUtil.showToast("用户昵称长度为4-26位字符!");
		} else if (password.isEmpty()) {
			ToastUtil.showToast("请输入输入密码");
		} else if (password.length() < 6 || password.length() > 16) {
			ToastUtil.showToast("密码长度为6-16位字符!");
		} else if (!password.equals(confirmPassword)) {
			ToastUtil.showToast("两次密码不一致!");
		} else if (yzm.isEmpty()) {
			ToastUtil.showToast("验证码不能为空!");
		} else if (yzm.length() != 4) {
			ToastUtil.showToast("验证码不正确!");
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("UserNick", nick);
			params.addBodyParameter("UserPwd", password);
			params.addBodyParameter("UserEmail", email);
			params.addBodyParameter("ContactPhone", phone);
			params.addBodyParameter("yzm", yzm);
			// This uses the HttpUtils from HttpHelper.getHttpUtils() rather than a new instance,
			// and it passes no query parameters to the URL signer.
			HttpHelper.getHttpUtils().send(HttpMethod.POST,
					HttpHelper.buildSignedUrl("/Api/user/register", null),
					params, new RegisterCallback(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ViewUtils.inject(this);
		// The captcha is loaded after injection so that captchaImage is already bound.
		refreshCaptcha();
	}
}
