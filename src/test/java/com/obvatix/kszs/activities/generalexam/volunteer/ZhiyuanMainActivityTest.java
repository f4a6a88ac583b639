/*
 * Walks from login through the notice screen to the main screen, then tests the main screen's
 * student and category display, exit dialog, buttons and contacts screen. It also tests the
 * end-notice screen and the reaction of all four screens to an unknown token. open() logs in with
 * account A, requires the notice checkbox before agreeing, and returns the started main screen.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import static com.obvatix.kszs.activities.generalexam.volunteer.ZhiyuanLoginActivityTest.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatix.kszs.AppTestBase;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ZhiyuanMainActivityTest extends AppTestBase {
	static final String MAIN = ZhiyuanMainActivity.class.getName();

	ZhiyuanMainActivity open() {
		ZhiyuanLoginActivity login = ZhiyuanLoginActivityTest.login(server, ZhiyuanLoginActivityTest.A);
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		ZhiyuanNoticeActivity n = next(login, ZhiyuanNoticeActivity.class);
		waitFor(() -> n.titleText.getText().toString().equals("2025年征集志愿填报须知")
				&& n.findViewById(R.id.adImageView).getVisibility() == View.VISIBLE);
		assertTrue(n.contentText.getText().toString().contains("2. 考生须本人填报"));
		n.findViewById(R.id.zhiyuan_notice_agree_button).performClick();
		assertEquals("请先阅读填报须知！", ShadowToast.getTextOfLatestToast());
		((CheckBox) n.findViewById(R.id.zhiyuan_notice_agree_checkbox)).setChecked(true);
		n.findViewById(R.id.zhiyuan_notice_agree_button).performClick();
		return next(n, ZhiyuanMainActivity.class);
	}

	/**
	 * Reads the status text of child i inside a category row's container.
	 */
	static TextView status(ViewGroup row, int i) {
		return row.getChildAt(i).findViewById(R.id.zhiyuan_category_status);
	}

	@Test
	public void noticeOpensMainWithStudentAndCategories() {
		ZhiyuanMainActivity m = open();
		assertEquals("姓名：王浩然", m.nameText.getText().toString());
		assertEquals("身份证：350102200705120013", m.idCardText.getText().toString());
		// The first character of each entry becomes the xb value, and the rest is the expected
		// label. For example, "2女" writes xb '2' and expects "性别：女". loadStudentInfo reads the
		// "zhiyuan_student" preference again on each call.
		for (String g : new String[] { "1男", "2女", "0未知" }) {
			MainApp.getInstance().preferences.putString("zhiyuan_student", "{xm:'',bmh:'',sfzh:'',xb:'" + g.charAt(0) + "'}");
			m.loadStudentInfo();
			assertEquals("性别：" + g.substring(1), m.genderText.getText().toString());
		}
		// The category adapter is set only after the asynchronous load.
		waitFor(() -> m.listView.getAdapter() != null);
		ViewGroup[] rows = new ViewGroup[3];
		for (int i = 0; i < 3; i++)
			rows[i] = m.listView.getAdapter().getView(i, null, m.listView).findViewById(R.id.zhiyuan_category_container);
		// Row 0 has three children: child 0 shows the ended text, and child 1 shows the unfilled
		// text in orange with the none icon. In row 1 the not-started entry hides its fill button.
		// Row 2 holds a plain TextView with the no-collection text.
		assertEquals(3, rows[0].getChildCount());
		assertEquals("本批次征集志愿已结束", status(rows[0], 0).getText().toString());
		assertEquals("未填", status(rows[0], 1).getText().toString());
		assertEquals(m.getColor(R.color.orange_15), status(rows[0], 1).getCurrentTextColor());
		ImageView icon = rows[0].getChildAt(1).findViewById(R.id.zhiyuan_category_icon_status);
		assertEquals(R.drawable.zhiyuan_ic_cat_status_none, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals("本批次征集志愿还未开始", status(rows[1], 1).getText().toString());
		assertEquals(View.GONE, rows[1].getChildAt(1).findViewById(R.id.zhiyuan_category_fill).getVisibility());
		assertEquals("本类别暂无任何征集", ((TextView) rows[2].getChildAt(0)).getText().toString());
	}

	@Test
	public void exitDialogPasswordAndContacts() {
		ZhiyuanMainActivity m = open();
		m.findViewById(R.id.back_button).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确认退出吗?", shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs any work posted by the negative button, so the null check
		// covers it too.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(m).getNextStartedActivity());
		m.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(ZhiyuanLoginActivity.class.getName(), started(m));
		m.findViewById(R.id.zhiyuan_update_password_button).performClick();
		// The password button passes type 1, the same extra the login test uses to build the
		// password screen.
		assertEquals(1, shadowOf(m).getNextStartedActivity().getIntExtra("type", 0));
		m.findViewById(R.id.zhiyuan_check_aspiration_button).performClick();
		ZhiyuanEnquiriesActivity e = next(m, ZhiyuanEnquiriesActivity.class);
		// The index and the office name are separated by two non-breaking spaces.
		waitFor(() -> e.contactView.getText().toString().contains("3\u00a0\u00a0厦门市招生考试中心\n咨询电话：暂未公布"));
		assertTrue(e.contactView.getText().toString().contains("0591-83000002\n办公地址：暂未公布"));
		e.onBackPressed();
		assertEquals(MAIN, started(e));
		// An enquiries screen built on its own returns result 105 from its back button.
		Activity other = Robolectric.buildActivity(ZhiyuanEnquiriesActivity.class).setup().get();
		other.findViewById(R.id.btn_back).performClick();
		assertEquals(105, shadowOf(other).getResultCode());
	}

	@Test
	public void endNoticeReturnsToMain() {
		// Logging in first gives the end-notice screen a session for its load.
		started(ZhiyuanLoginActivityTest.login(server, ZhiyuanLoginActivityTest.A));
		ZhiyuanEndNoticeActivity a = Robolectric.buildActivity(ZhiyuanEndNoticeActivity.class).setup().get();
		waitFor(() -> a.noticeView.getText().toString().equals("志愿提交成功"));
		assertTrue(a.noticeContent.getText().toString().startsWith("你的征集志愿已保存"));
		a.findViewById(R.id.btn_back).performClick();
		a.findViewById(R.id.btn_zhiyuan_return).performClick();
		a.onBackPressed();
		// The three exits each start the main screen, and each started call consumes one of those
		// three intents.
		for (int i = 0; i < 3; i++)
			assertEquals(MAIN, started(a));
	}

	@Test
	public void unknownTokenShowsMessageAndOpensLogin() {
		// With an unknown access token, every screen in the loop starts login and shows the
		// expired toast.
		MainApp.getInstance().preferences.putString("accessToken", "x");
		for (Class<? extends Activity> c : new Class[] { ZhiyuanNoticeActivity.class, ZhiyuanMainActivity.class,
				ZhiyuanEnquiriesActivity.class, ZhiyuanEndNoticeActivity.class }) {
			assertEquals(ZhiyuanLoginActivity.class.getName(), started(Robolectric.buildActivity(c).setup().get()));
			assertEquals("登录已过期,请重新登录", ShadowToast.getTextOfLatestToast());
		}
	}
}
