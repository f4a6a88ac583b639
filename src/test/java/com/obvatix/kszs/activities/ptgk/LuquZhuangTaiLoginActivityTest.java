/*
 * Drives the admission-result query screen against the test server. It covers one successful
 * query, whose result page must escape HTML, and the order of the form checks followed by the
 * server's refusals. Server answers arrive asynchronously, so each step waits for a view, a toast
 * or a started activity before checking it.
 */
package com.obvatix.kszs.activities.ptgk;

import static com.obvatix.kszs.activities.ptgk.ChengJiChaXunLoginActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.obvatix.kszs.AppTestBase;
import com.obvatix.kszs.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LuquZhuangTaiLoginActivityTest extends AppTestBase {
	@Test
	public void admittedCandidateSeesEscapedTable() {
		// The server copies admission fields into its reply unchanged, so putting <, > and & into
		// the college name makes the page check below prove that the app escapes them itself.
		server.data.getAsJsonArray("candidates").get(0).getAsJsonObject().getAsJsonObject("admission")
				.addProperty("YXMC", "福州<大学>&");
		LuquZhuangTaiLoginActivity a = Robolectric.buildActivity(LuquZhuangTaiLoginActivity.class).setup().get();
		fill(a, KSH, ZKZH, SFZH, captcha(server, a, "splqk", null));
		waitFor(() -> a.findViewById(R.id.adImageView).getVisibility() == View.VISIBLE);
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		LuquZhuangTaiActivity r = next(a, LuquZhuangTaiActivity.class);

		String page = shadowOf(r.webView).getLastLoadDataWithBaseURL().data;
		for (String v : new String[] { "林子涵", KSH, "本科批", "物理类", "层次名称</td><td class=\"value\">本科<",
				"[1001]福州&lt;大学&gt;&amp;", "[01]计算机科学与技术", "2025-07-20 15:32:10" }) {
			assertTrue(v, page.contains(v));
		}
		assertEquals(View.VISIBLE, r.findViewById(R.id.luquResultContainer).getVisibility());
		waitFor(() -> r.findViewById(R.id.adImageView).getVisibility() == View.VISIBLE);

		// A fresh login screen pre-fills the admission ticket number from the successful query, so
		// that value is remembered across screens.
		LuquZhuangTaiLoginActivity again = Robolectric.buildActivity(LuquZhuangTaiLoginActivity.class).setup().get();
		assertEquals(ZKZH, ((EditText) again.findViewById(R.id.admissionTicketInput)).getText().toString());
	}

	@Test
	public void checksAndRefusals() {
		LuquZhuangTaiLoginActivity a = Robolectric.buildActivity(LuquZhuangTaiLoginActivity.class).setup().get();
		fill(a, "", ZKZH, SFZH, "abcd");
		waitForToast("请输入正确的考生号!");
		fill(a, KSH, "3501", SFZH, "abcd");
		waitForToast("请输入正确的准考证号!");
		fill(a, KSH, ZKZH, "3501", "abcd");
		waitForToast("请输入正确的身份证号!");
		fill(a, KSH, ZKZH, SFZH, "");
		waitForToast("请输入验证码!");

		String code = captcha(server, a, "splqk", null);
		fill(a, "25350203150002", "350200002", "350203200711250028", code);
		waitForToast("暂未查询到你的录取信息,请耐心等待!");
		// A refused query empties the code field. The server removes the session's code on every
		// checked request, whether it matched or not, so the old code is useless afterwards.
		assertEquals("", a.captchaInput.getText().toString());
		code = captcha(server, a, "splqk", code);
		// Whichever of AAAA or BBBB differs from the real code is sent, so the mismatch is certain
		// even if the drawn code happens to be AAAA.
		fill(a, KSH, ZKZH, SFZH, code.equals("AAAA") ? "BBBB" : "AAAA");
		waitForToast("验证码错误!");
		captcha(server, a, "splqk", code);
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
