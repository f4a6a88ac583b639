/*
 * Tests the score-lookup login. captcha waits until a new code is issued and its image is drawn,
 * and fill types the four inputs and submits. The tests check a known candidate's score list and
 * the remembered inputs, the order of the form checks, and that each server refusal clears the
 * captcha input and issues a new code.
 */
package com.obvatix.kszs.activities.ptgk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatix.kszs.AppTestBase;
import com.obvatix.kszs.R;

import examportal.ExamPortalServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChengJiChaXunLoginActivityTest extends AppTestBase {
	static final String KSH = "25350102150001", ZKZH = "350100001", SFZH = "350102200703150012";

	/** Waits for a new captcha image and returns its code. */
	static String captcha(ExamPortalServer s, Activity a, String key, String old) {
		ImageView image = a.findViewById(R.id.captchaImage);
		// Both a code different from old and a bitmap wider than 48 pixels must be present. Only
		// then does the returned code match the image on screen. On the first call old is null.
		waitFor(() -> s.captcha(key) != null && !s.captcha(key).equals(old)
				&& image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() > 48);
		return s.captcha(key);
	}

	static void fill(Activity a, String ksh, String zkzh, String sfzh, String yzm) {
		((EditText) a.findViewById(R.id.examNumberInput)).setText(ksh);
		((EditText) a.findViewById(R.id.admissionTicketInput)).setText(zkzh);
		((EditText) a.findViewById(R.id.idCardInput)).setText(sfzh);
		((EditText) a.findViewById(R.id.captchaInput)).setText(yzm);
		// Submitting inside fill means every call is a full attempt.
		a.findViewById(R.id.submitButton).performClick();
	}

	@Test
	public void knownCandidateSeesScoresAndInputsAreRemembered() {
		ChengJiChaXunLoginActivity a = Robolectric.buildActivity(ChengJiChaXunLoginActivity.class).setup().get();
		fill(a, KSH, ZKZH, SFZH, captcha(server, a, "spcjk", null));
		waitFor(() -> a.findViewById(R.id.adImageView).getVisibility() == View.VISIBLE);
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		ChengJiChaXunActivity r = next(a, ChengJiChaXunActivity.class);

		String rows = "";
		// Each row becomes "key=value ", header row included, so one assert covers the order and
		// the values.
		for (int i = 0; i < r.resultListView.getAdapter().getCount(); i++) {
			View row = r.resultListView.getAdapter().getView(i, null, r.resultListView);
			rows += ((TextView) row.findViewById(R.id.ptgk_key)).getText() + "="
					+ ((TextView) row.findViewById(R.id.ptgk_value)).getText() + " ";
		}
		assertEquals("信息项=结果 姓名=林子涵 考生号=" + KSH + " 语文=118 数学=132 外语=126 物理=85 化学=88 生物=90 总分=639 ", rows);
		waitFor(() -> r.findViewById(R.id.adImageView).getVisibility() == View.VISIBLE);

		ChengJiChaXunLoginActivity again = Robolectric.buildActivity(ChengJiChaXunLoginActivity.class).setup().get();
		// A new login screen is prefilled with the last exam, ticket and ID numbers. They are
		// joined to compare in one assert.
		assertEquals(KSH + ZKZH + SFZH, ((EditText) again.findViewById(R.id.examNumberInput)).getText().toString()
				+ ((EditText) again.findViewById(R.id.admissionTicketInput)).getText()
				+ ((EditText) again.findViewById(R.id.idCardInput)).getText());
		again.findViewById(R.id.cancelButton).performClick();
		next(again, HomeActivity.class);
	}

	@Test
	public void formChecksRunInOrder() {
		ChengJiChaXunLoginActivity a = Robolectric.buildActivity(ChengJiChaXunLoginActivity.class).setup().get();
		// Each attempt shortens one field by one character while the earlier fields are valid. For
		// example, the 13-digit exam number fails first. A blank captcha counts as missing.
		fill(a, "2535010215000", ZKZH, SFZH, "abcd");
		waitForToast("请输入正确的考生号!");
		fill(a, KSH, "35010000", SFZH, "abcd");
		waitForToast("请输入正确的准考证号!");
		fill(a, KSH, ZKZH, "35010220070315001", "abcd");
		waitForToast("请输入正确的身份证号!");
		fill(a, KSH, ZKZH, SFZH, " ");
		waitForToast("请输入验证码!");
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void refusalsShowMessageWithNewClearedCaptcha() {
		ChengJiChaXunLoginActivity a = Robolectric.buildActivity(ChengJiChaXunLoginActivity.class).setup().get();
		String code = captcha(server, a, "spcjk", null);
		// The typed code differs from the issued one, "BBBB" only when the issued code is "AAAA",
		// so the server refuses it.
		fill(a, KSH, ZKZH, SFZH, code.equals("AAAA") ? "BBBB" : "AAAA");
		waitForToast("验证码错误!");
		assertEquals("", a.captchaInput.getText().toString());
		// Passing the refused code as old waits for the replacement, so the next attempt uses the
		// current code.
		code = captcha(server, a, "spcjk", code);

		fill(a, "25350102159999", ZKZH, SFZH, code);
		waitForToast("考生信息不存在,请核对后重新输入!");
		assertEquals("", a.captchaInput.getText().toString());
		code = captcha(server, a, "spcjk", code);
		assertNull(shadowOf(a).getNextStartedActivity());

		// Tapping the image alone also issues a new code.
		a.findViewById(R.id.captchaImage).performClick();
		captcha(server, a, "spcjk", code);
	}
}
