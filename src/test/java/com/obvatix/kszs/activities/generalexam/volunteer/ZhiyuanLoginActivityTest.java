/*
 * Tests the aspiration login screen and the password-change screen against the test server. The
 * static login helper does a full captcha round trip and is reused by other test classes. The type
 * helper fills fields by position in IN, and started waits for the next started activity and
 * consumes its intent. The tests cover check order, server refusals, the first-login password
 * change, and the back navigation of each screen.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obvatix.kszs.AppTestBase;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;
import com.obvatix.kszs.activities.ptgk.HomeActivity;

import examportal.ExamPortalServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ZhiyuanLoginActivityTest extends AppTestBase {
	/**
	 * Each account lists exam number, ticket number, ID number and password, in the order of the
	 * first four IN fields. B's password equals the last six characters of its ID number, and
	 * logging in with B brings the initial-password toast.
	 */
	static final String[] A = { "25350102110001", "350110001", "350102200705120013", " zy2025 " };
	static final String[] B = { "25350203110002", "350210002", "350203200709080026", "080026" };
	/**
	 * Indices 0 to 4 are the login fields, and 5 to 7 are the old, new and confirm fields of the
	 * password screen. For example, type(a, 5, old, new, confirm) fills the whole change form.
	 */
	static final int[] IN = { R.id.zhiyuan_login_ksh_input, R.id.zhiyuan_login_zkzh_input, R.id.zhiyuan_login_sfz_input,
			R.id.zhiyuan_login_password_input, R.id.zhiyuan_login_captcha_input, R.id.zhiyuan_update_password_edit,
			R.id.new_zhiyuan_update_password_edit, R.id.zhiyuan_update_confirm_password_edit };

	/** Opens the login screen (captcha and ad loaded, captcha reloaded by a tap) and submits the account. */
	static ZhiyuanLoginActivity login(ExamPortalServer server, String... account) {
		ZhiyuanLoginActivity a = Robolectric.buildActivity(ZhiyuanLoginActivity.class).setup().get();
		// The wait needs both a "zyzj" captcha and the visible ad, so the screen's startup
		// requests have finished before the captcha tap.
		waitFor(() -> server.captcha("zyzj") != null && a.findViewById(R.id.adImageView).getVisibility() == View.VISIBLE);
		String first = server.captcha("zyzj");
		a.findViewById(R.id.zhiyuan_login_captcha_image).performClick();
		// Waiting for a new code after the tap means the code typed next is the one currently
		// issued.
		waitFor(() -> !first.equals(server.captcha("zyzj")));
		// A fifth account element overrides the captcha, for example to force a wrong one.
		// Otherwise the server's current code is typed.
		type(a, 0, account[0], account[1], account[2], account[3], account.length > 4 ? account[4] : server.captcha("zyzj"));
		a.findViewById(R.id.zhiyuan_login_submit).performClick();
		return a;
	}

	static void type(Activity a, int from, String... texts) {
		for (int i = 0; i < texts.length; i++)
			((EditText) a.findViewById(IN[from + i])).setText(texts[i]);
	}

	static String started(Activity a) {
		// Activities start only after the network reply, hence the wait. getNextStartedActivity
		// removes the intent, so repeated calls return the following starts.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void loginStoresSessionAndOpensNotice() {
		ZhiyuanLoginActivity a = login(server, A);
		assertEquals(ZhiyuanNoticeActivity.class.getName(), started(a));
		assertEquals("350110001", MainApp.getInstance().preferences.getString("zy_zkzh", ""));
		a.findViewById(R.id.title_back).performClick();
		assertEquals(HomeActivity.class.getName(), started(a));
	}

	@Test
	public void checksRunInOrder() {
		ZhiyuanLoginActivity a = Robolectric.buildActivity(ZhiyuanLoginActivity.class).setup().get();
		String[] good = { A[0], A[1], A[2], A[3], "AB12" };
		String[] bad = { "2535010211000", "35011000", "35010220070512001", " ", "" };
		String[] toasts = { "考生号", "准考证号", "身份证号", "密码", null };
		for (int i = 0; i < 5; i++) {
			// Each pass breaks field i after the earlier fields were restored to good values, so
			// the toast proves field i is checked next. Each bad value is one character short or
			// blank. The restore at the end makes the next pass reach the next check.
			type(a, i, bad[i]);
			a.findViewById(R.id.zhiyuan_login_submit).performClick();
			assertEquals(i < 4 ? "请输入正确的" + toasts[i] + "!" : "请输入验证码!", ShadowToast.getTextOfLatestToast());
			type(a, i, good[i]);
		}
	}

	@Test
	public void wrongCaptchaOrPasswordShowsMessageWithNewCaptcha() {
		// "0000" forces a captcha refusal. The server then issues a new code and the input is
		// cleared.
		ZhiyuanLoginActivity a = login(server, A[0], A[1], A[2], A[3], "0000");
		String shown = server.captcha("zyzj");
		waitForToast("验证码错误!");
		waitFor(() -> !shown.equals(server.captcha("zyzj")));
		assertEquals("", a.captchaInput.getText().toString());
		// The wrong password "zy2026" is sent with a correct captcha and is refused. The captcha
		// input is cleared again, and no screen starts.
		type(a, 3, "zy2026", server.captcha("zyzj"));
		a.findViewById(R.id.zhiyuan_login_submit).performClick();
		waitForToast("考生号、考号、身份证号或密码错误!");
		assertEquals("", a.captchaInput.getText().toString());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void firstLoginChangesPasswordThenNewOneLogsIn() {
		ZhiyuanLoginActivity login = login(server, B);
		waitForToast("你的密码为初始密码，为保证你的志愿数据安全，请及时修改密码！");
		ZhiyuanUpdatePasswordActivity a = next(login, ZhiyuanUpdatePasswordActivity.class);
		type(a, 5, "080026", "abc12345", "abc12345");
		a.findViewById(R.id.zhiyuan_update_password_submit_button).performClick();
		waitForToast("密码修改成功,请牢记新密码!");
		assertEquals(ZhiyuanNoticeActivity.class.getName(), started(a));
		// After the change, the new password "abc12345" logs B straight in to the notice screen.
		assertEquals(ZhiyuanNoticeActivity.class.getName(), started(login(server, B[0], B[1], B[2], "abc12345")));
		a.onBackPressed();
		assertEquals(ZhiyuanLoginActivity.class.getName(), started(a));
	}

	@Test
	public void passwordChecksRunInOrderThenServerRefusesWrongOldOne() {
		// Waiting for the notice screen means a session exists before the password screen is built
		// directly with type 1.
		started(login(server, A));
		Activity a = Robolectric.buildActivity(ZhiyuanUpdatePasswordActivity.class, new Intent().putExtra("type", 1)).setup().get();
		// Each case passes one more check than the one before. A 4-character new password fails
		// the length rule, and 5 passes it. The last case matches but uses old password "x", which
		// the server refuses.
		String[][] cases = { { " ", "", "" }, { "x", " ", "" }, { "x", "1234", "" }, { "x", "12345", "" }, { "x", "123456", "1234567" },
				{ "x", "123456", "123456" } };
		String[] toasts = { "请输入正确的旧密码 !", "请输入正确的新密码!", "新密码必须大于等于5个字符!", "请输入正确的确认密码!", "两次密码不一致!",
				"原密码错误,请重新输入!" };
		for (int i = 0; i < 6; i++) {
			type(a, 5, cases[i]);
			a.findViewById(R.id.zhiyuan_update_password_submit_button).performClick();
			waitForToast(toasts[i]);
		}
		a.findViewById(R.id.back_button).performClick();
		assertEquals(ZhiyuanMainActivity.class.getName(), started(a));
	}
}
