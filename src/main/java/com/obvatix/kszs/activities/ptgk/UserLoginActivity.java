/*
 * Runs the account login form. onCreate prefills the account field from the stored email, or from
 * the stored phone if no email is stored. login checks that both fields are present and long
 * enough, then posts UserName and Password to /Api/user/login, and UserLoginCallBack handles the
 * reply. The other buttons go back to the Q&A screen, open registration or show a password-reset
 * hint.
 */
package com.obvatix.kszs.activities.ptgk;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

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

/**
 * @ClassName: UserLoginActivity
 */
public class UserLoginActivity extends BaseActivity {

	@ViewInject(R.id.accountInput)
	protected EditText accountInput;
	@ViewInject(R.id.passwordInput)
	protected EditText passwordInput;

	@OnClick({ R.id.cancelButton, R.id.registerButton, R.id.loginButton, R.id.forgetPasswordButton })
	public void OnClick(View view) {
		switch (view.getId()) {
		case R.id.cancelButton:
			openActivityWithTransition(YuanXiaoDaYiActivity.class);
			break;
		case R.id.registerButton:
			openRegister();
			break;
		case R.id.loginButton:
			login();
			break;
		case R.id.forgetPasswordButton:
			ToastUtil.showToast("尊敬的用户,请前往http://www.sceeo.com修改密码!");
			break;
		}
	}

	/**
	 * The email wins over the phone when both are stored; if both are empty the field is left as
	 * it is.
	 */
	protected void restoreAccount() {
		String uEmail = MainApp.getInstance().preferences.getString("HistoryUserEmail", "");
		String uPhone = MainApp.getInstance().preferences.getString("HistoryContactPhone", "");
		if (!uEmail.isEmpty())
			accountInput.setText(uEmail);
		else if (!uPhone.isEmpty())
			accountInput.setText(uPhone);
	}

	protected void openRegister() {
		openActivityNoTransition(UserRegisterActivity.class);
	}

	/**
	 * Both values are trimmed before checking and sending, so spaces around the password are
	 * dropped. Example: account "a" fails the two-character minimum, and password "ab" fails the
	 * three-character minimum. Only the first failure is toasted.
	 */
	protected void login() {
		String account = accountInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();

		if (account.isEmpty())
			ToastUtil.showToast("请输入手机号码/Email");
		else if (account.length() < 2)
			ToastUtil.showToast("手机号码/Email长度太短!");
		else if (password.isEmpty())
			ToastUtil.showToast("请输入输入密码");
		else if (password.length() < 3)
			ToastUtil.showToast("密码长度太短!");
		else {

			RequestParams params = new RequestParams();
			params.addBodyParameter("UserName", account);
			params.addBodyParameter("Password", password);

			// The request is asynchronous; UserLoginCallBack gets this activity to act on the
			// result.
			HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST,
					HttpHelper.buildSignedUrl("/Api/user/login", null), params,
					new UserLoginCallBack(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userlogin);
		ViewUtils.inject(this);
		restoreAccount();
	}

}
