/*
 * Exercises the aspiration frame screen through the real screens: logging in, opening a category's
 * frames, filling each frame through the list screen and its pickers, and submitting. Pickers are
 * driven by hand. pick starts one from the list, and deliver passes its result back with
 * receiveResult, because activities built separately don't return results by themselves.
 * server.data is edited before the app reads it.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.obvatix.kszs.AppTestBase;
import com.obvatix.kszs.R;

import examportal.ExamPortalServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ZhiyuanFrameActivityTest extends AppTestBase {
	/**
	 * Search-input ids that fill passes to pick for the college picker and the major picker.
	 */
	static final int COLLEGE = R.id.zhiyuan_college_input_edit, MAJOR = R.id.zhiyuan_filters_level_value_text;

	static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Logs in on the app's login screen, then opens the main screen. */
	static ZhiyuanMainActivity login(ExamPortalServer server) {
		ZhiyuanLoginActivity login = Robolectric.buildActivity(ZhiyuanLoginActivity.class).setup().get();
		// the first answers open the session: a captcha drawn after them belongs to it
		waitFor(() -> server.captcha("zyzj") != null && login.findViewById(R.id.adImageView).getVisibility() == View.VISIBLE);
		String first = server.captcha("zyzj");
		login.findViewById(R.id.zhiyuan_login_captcha_image).performClick();
		// A tap on the captcha image asks for a new one. Only after the server's code has changed
		// is it the one the form must send.
		waitFor(() -> !first.equals(server.captcha("zyzj")));
		int[] ids = { R.id.zhiyuan_login_ksh_input, R.id.zhiyuan_login_zkzh_input, R.id.zhiyuan_login_sfz_input,
				R.id.zhiyuan_login_password_input, R.id.zhiyuan_login_captcha_input };
		// These values fill the inputs in the same order as ids; the last is the captcha the
		// server issued most recently.
		String[] in = { "25350102110001", "350110001", "350102200705120013", "zy2025", server.captcha("zyzj") };
		for (int i = 0; i < 5; i++)
			type(login, ids[i], in[i]);
		login.findViewById(R.id.zhiyuan_login_submit).performClick();
		waitFor(() -> shadowOf(login).getNextStartedActivity() != null);
		// The main screen is built fresh. The login's launch intent was consumed above only to
		// confirm that a launch happened.
		return main();
	}

	static ZhiyuanMainActivity main() {
		ZhiyuanMainActivity main = Robolectric.buildActivity(ZhiyuanMainActivity.class).setup().get();
		waitFor(() -> main.listView.getAdapter() != null);
		return main;
	}

	static View category(ZhiyuanMainActivity main, int t, int c) {
		// Row t of the main list, then child c of that row's category container. The adapter
		// builds the view directly, so it need not be on screen.
		View row = main.listView.getAdapter().getView(t, null, main.listView);
		return ((ViewGroup) row.findViewById(R.id.zhiyuan_category_container)).getChildAt(c);
	}

	static ZhiyuanFrameActivity openFrames(ZhiyuanMainActivity main, int t, int c) {
		category(main, t, c).findViewById(R.id.zhiyuan_category_fill).performClick();
		ZhiyuanFrameActivity frame = next(main, ZhiyuanFrameActivity.class);
		waitFor(() -> frame.adapter != null);
		return frame;
	}

	static String title(ZhiyuanFrameActivity frame, int i) {
		return text(frame.adapter.getView(i, null, null), R.id.aspiration_title);
	}

	static ZhiyuanListActivity openList(ZhiyuanFrameActivity frame, int i) {
		((ListView) frame.findViewById(R.id.lv_aspiration_frame)).performItemClick(null, i, i);
		return next(frame, ZhiyuanListActivity.class);
	}

	/** Taps item i, opens the picker it starts and searches the code (unless null). */
	static <T extends Activity> T pick(ZhiyuanListActivity list, int i, Class<T> cls, int input, String code) {
		list.itemListView.performItemClick(null, i, i);
		T picker = next(list, cls);
		// With a null code nothing is typed, and the caller chooses inside the picker itself, as
		// fill does for the group picker.
		if (code != null) {
			type(picker, input, code);
			picker.findViewById(R.id.zhiyuanlx_search_button).performClick();
		}
		return picker;
	}

	/** Hands the finished picker's own result back. */
	static void deliver(Activity from, Activity picker) {
		waitFor(picker::isFinishing);
		// receiveResult matches the picker's starting intent to the request that was made, so the
		// result arrives with its original request code.
		shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	static AlertDialog alert(String message) {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String shown(ZhiyuanListActivity list, int i) {
		return text(list.adapter.getView(i, null, null), R.id.value);
	}

	/** Fills aspiration i: college, major group g (if >= 0), first major, adjustment box; saves. */
	static void fill(ZhiyuanFrameActivity frame, int i, String college, int g, String major, boolean adjust) {
		// List rows 0, 1, 2 and 3 are the college, the major group, the adjustment check box and
		// the first major. The group is chosen by tapping row g of the picker's list.
		ZhiyuanListActivity list = openList(frame, i);
		deliver(list, pick(list, 0, ZhiyuanSelectYuanXiaoActivity.class, COLLEGE, college));
		if (g >= 0) {
			ZhiyuanSelectYtlbActivity groups = pick(list, 1, ZhiyuanSelectYtlbActivity.class, 0, null);
			groups.ytlbList.performItemClick(null, g, g);
			deliver(list, groups);
		}
		if (major != null)
			deliver(list, pick(list, 3, ZhiyuanSelectZhuanYeActivity.class, MAJOR, major));
		if (adjust)
			list.adapter.getView(2, null, null).findViewById(R.id.checkBox).performClick();
		list.findViewById(R.id.zhiyuanxy_save).performClick();
		// A rejected save leaves the list open, so the result goes back to the frame only once the
		// list has finished.
		if (list.isFinishing())
			deliver(frame, list);
	}

	@Test
	public void framesOpenInOrderAndTipLinksContacts() {
		ZhiyuanMainActivity main = login(server);
		ZhiyuanFrameActivity frame = openFrames(main, 0, 1);
		assertEquals("2. 第二志愿", title(frame, 1));
		assertEquals(View.GONE, frame.tipLayout.getVisibility());
		waitFor(() -> frame.findViewById(R.id.adImageView).getVisibility() == View.VISIBLE);
		((ListView) frame.findViewById(R.id.lv_aspiration_frame)).performItemClick(null, 2, 2);
		// The tap on the third frame is refused because the first frame is still empty.
		assertEquals("请先填写第一个志愿!", ShadowToast.getTextOfLatestToast());

		ZhiyuanFrameActivity notIn = openFrames(main, 1, 0);
		// Category (1,0) shows the tip, and tapping its text opens the enquiries screen.
		assertEquals(View.VISIBLE, notIn.tipLayout.getVisibility());
		notIn.tipText.performClick();
		next(notIn, ZhiyuanEnquiriesActivity.class);
	}

	@Test
	public void noCategoryGoesBackAndARefusedWrittenCategoryClosesItsDialog() {
		// Built with no category extra, the screen returns to the main screen and finishes.
		ZhiyuanFrameActivity none = Robolectric.buildActivity(ZhiyuanFrameActivity.class).setup().get();
		assertEquals(ZhiyuanMainActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());
		assertTrue(none.isFinishing());

		// no login: the server answers that the session has expired
		Intent written = new Intent().putExtra("data", "{\"jddm\":\"BK03\",\"pcdm\":\"11\",\"jhxzdm\":\"1\",\"writed\":true}");
		ZhiyuanFrameActivity frame = Robolectric.buildActivity(ZhiyuanFrameActivity.class, written).setup().get();
		waitForToast("登录已过期,请重新登录");
		// The refusal must also dismiss the progress dialog it showed.
		assertFalse(frame.progressDialog.isShowing());
	}

	@Test
	public void submitChecksOrderAndReopeningRestoresEveryFrame() {
		// frames whose szyh differs from zyh
		for (JsonElement f : server.data.getAsJsonObject("zhiyuan").getAsJsonArray("frames"))
			f.getAsJsonObject().addProperty("szyh", "0" + f.getAsJsonObject().get("zyh").getAsString());
		// Because szyh differs from zyh, the checks below catch any use of the wrong field.
		ZhiyuanFrameActivity frame = openFrames(login(server), 0, 2);
		// College 2001 with its second group, major 05 and adjustment; then college 2003 with its
		// first group and major 01.
		fill(frame, 0, "2001", 1, "05", true);
		fill(frame, 1, "2003", 0, "01", false);
		// Saving frame 0 again with an empty college search leaves it unmarked, while frame 1
		// keeps its ✔.
		fill(frame, 0, "", -1, null, false);
		assertEquals("1. 第一志愿", title(frame, 0));
		assertEquals("✔ 2. 第二志愿", title(frame, 1));
		frame.findViewById(R.id.btn_save).performClick();
		// Submitting with frame 1 filled and frame 0 empty is refused.
		assertEquals("你填写了第二个志愿，但未填写第一个志愿，请按顺序填写志愿", ShadowToast.getTextOfLatestToast());
		fill(frame, 0, "2001", 1, "05", true);
		frame.findViewById(R.id.btn_save).performClick();
		waitFor(() -> shadowOf(frame).peekNextStartedActivity() != null);
		next(frame, ZhiyuanEndNoticeActivity.class);

		ZhiyuanMainActivity main = main();
		View cat = category(main, 0, 2);
		// On a fresh main screen, the category reads as filled and offers to modify.
		assertEquals("已填", text(cat, R.id.zhiyuan_category_status));
		assertEquals("修改", text(cat, R.id.zhiyuan_category_fill));
		ZhiyuanFrameActivity again = openFrames(main, 0, 2);
		assertEquals("✔ 2. 第二志愿", title(again, 1));
		ZhiyuanListActivity list = openList(again, 0);
		assertEquals("[2001]福建师范大学", shown(list, 0));
		assertEquals("第02专业组(思想政治)", shown(list, 1));
		// Adjustment is stored as realvalue 1, and row 6 stays hidden.
		assertEquals("1", list.adapter.getZhiyuanItem(2).getRealvalue());
		assertEquals("[05]思想政治教育", shown(list, 3));
		assertEquals(View.GONE, list.adapter.getView(6, null, null).getVisibility());
		assertEquals("[01]会计学", shown(openList(again, 1), 3));
	}
}
