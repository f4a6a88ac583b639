/*
 * Checks the registration screen, filling the captcha with the newest code the test server drew
 * for the "register" key. A success stores the user, and the new account can log in later. Each
 * server refusal must empty the code field and bring a newly drawn code.
 */
package com.obvatix.kszs.activities.ptgk;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.obvatix.kszs.AppTestBase;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UserRegisterActivityTest extends AppTestBase {

	UserRegisterActivity open() {
		UserRegisterActivity a = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
		// The screen loads its captcha on start. Waiting until the server has drawn one makes
		// server.captcha("register") usable as the correct code.
		waitFor(() -> server.captcha("register") != null);
		return a;
	}

	static void register(UserRegisterActivity a, String... v) {
		int[] ids = { R.id.user_email_input, R.id.nick_input, R.id.user_password_input,
				R.id.user_confirm_password_input, R.id.captcha_input };
		for (int i = 0; i < ids.length; i++) {
			((EditText) a.findViewById(ids[i])).setText(v[i]);
		}
		a.findViewById(R.id.user_register_submit).performClick();
	}

	@Test
	public void registersStoresUserAndCanLogInLater() {
		UserRegisterActivity a = open();
		String first = server.captcha("register");
		a.findViewById(R.id.captcha_img_user_register).performClick();
		waitFor(() -> !first.equals(server.captcha("register")));
		register(a, "xinren@example.com", "新来的考生", "pass1234", "pass1234", server.captcha("register"));
		waitForToast("注册成功!");
		next(a, YuanXiaoDaYiActivity.class);
		assertEquals("xinren@example.com", MainApp.getInstance().preferences.getString("UserEmail", ""));

		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		// The login screen pre-fills the newly registered email. The password works because the
		// server appended the new user to its live data.
		UserLoginActivityTest.login(login, login.accountInput.getText().toString(), "pass1234");
		waitForToast("登陆成功!");
	}

	@Test
	public void checksInOrderAndRefusalsRenewCaptcha() {
		UserRegisterActivity a = open();
		String ok = "abcd@x.cn", nick = "abcd", pw = "123456";
		String[][] cases = { { "", "", "", "", "", "请输入您的常用邮箱作为用户名!" },
				{ "a@b", "", "", "", "", "请输入正取的邮箱!" }, { ok, "", "", "", "", "请输入用户昵称!" },
				{ ok, "abc", "", "", "", "用户昵称长度为4-26位字符!" }, { ok, "a".repeat(27), "", "", "", "用户昵称长度为4-26位字符!" },
				{ ok, nick, "", "", "", "请输入输入密码" }, { ok, nick, "12345", "", "", "密码长度为6-16位字符!" },
				{ ok, nick, "1".repeat(17), "", "", "密码长度为6-16位字符!" }, { ok, nick, pw, "654321", "", "两次密码不一致!" },
				{ ok, nick, pw, pw, "", "验证码不能为空!" }, { ok, nick, pw, pw, "123", "验证码不正确!" } };
		for (String[] c : cases) {
			register(a, c);
			assertEquals(c[5], ShadowToast.getTextOfLatestToast());
		}
		// 1111 can never match, since the code alphabet has no 1. The second case sends the real
		// code, so the server gets past the captcha and instead refuses the already-registered
		// email.
		for (String[] r : new String[][] { { "1111", "验证码错误!" }, { null, "该邮箱已被注册,请更换邮箱!" } }) {
			String old = server.captcha("register");
			register(a, "kaosheng@example.com", nick, pw, pw, r[0] == null ? old : r[0]);
			waitForToast(r[1]);
			assertEquals("", a.captchaInput.getText().toString());
			// Every server refusal must bring a new code, because the server removes the code that
			// a request was checked against.
			waitFor(() -> !old.equals(server.captcha("register")));
		}
	}
}
