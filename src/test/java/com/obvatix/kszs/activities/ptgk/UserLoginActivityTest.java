/*
 * Checks the account login screen. A stored phone number pre-fills the account field, and a
 * successful login stores the returned user and opens the question list. The local checks, a
 * server refusal and the two side buttons each give their own result.
 */
package com.obvatix.kszs.activities.ptgk;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.obvatix.kszs.AppTestBase;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;
import com.obvatix.kszs.util.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UserLoginActivityTest extends AppTestBase {

	static UserLoginActivity open() {
		return Robolectric.buildActivity(UserLoginActivity.class).setup().get();
	}

	static void login(UserLoginActivity a, String account, String password) {
		((EditText) a.findViewById(R.id.accountInput)).setText(account);
		((EditText) a.findViewById(R.id.passwordInput)).setText(password);
		a.findViewById(R.id.loginButton).performClick();
	}

	@Test
	public void loginStoresUserAndOpensList() {
		PreferenceHelper prefs = MainApp.getInstance().preferences;
		prefs.putString("HistoryContactPhone", "13805910001");
		UserLoginActivity a = open();
		assertEquals("13805910001", a.accountInput.getText().toString());
		// The padded account still matches, because the test server trims UserName before
		// comparing it with each user's email and phone.
		login(a, " 13805910001 ", "kszs123");
		waitForToast("登陆成功!");
		next(a, YuanXiaoDaYiActivity.class);
		assertEquals("1", prefs.getString("UserID", ""));
		assertEquals("kaosheng@example.com", prefs.getString("UserEmail", ""));
		// After login the remembered account is the email from the server's reply, not the phone
		// number that was typed in.
		assertEquals("kaosheng@example.com", open().accountInput.getText().toString());
	}

	@Test
	public void checksInOrderServerMessageAndButtons() {
		UserLoginActivity a = open();
		String[][] cases = { { "", "" , "请输入手机号码/Email" }, { "a", "", "手机号码/Email长度太短!" },
				{ "ab", " ", "请输入输入密码" }, { "ab", "12", "密码长度太短!" } };
		for (String[] c : cases) {
			login(a, c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		login(a, "kaosheng@example.com", "abc456");
		waitForToast("用户名或密码错误!");
		// A refused login leaves no user id stored.
		assertEquals("", MainApp.getInstance().preferences.getString("UserID", ""));
		a.findViewById(R.id.forgetPasswordButton).performClick();
		assertEquals("尊敬的用户,请前往http://www.sceeo.com修改密码!", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.registerButton).performClick();
		next(a, UserRegisterActivity.class);
	}
}
