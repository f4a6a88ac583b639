/*
 * Covers asking a question. The college is chosen through the college list in picker mode and the
 * category from a four-item dialog. The local checks run in a fixed order, and after the server
 * stores the question it appears first in the user's own list.
 */
package com.obvatix.kszs.activities.ptgk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.obvatix.kszs.AppTestBase;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class YuanXiaoDaYiNewActivityTest extends AppTestBase {

	static YuanXiaoDaYiNewActivity open() {
		// The server accepts a question only when its UserID parameter equals an existing user's
		// email, so both prefs must be set.
		MainApp.getInstance().preferences.putString("UserID", "1");
		MainApp.getInstance().preferences.putString("UserEmail", "kaosheng@example.com");
		return Robolectric.buildActivity(YuanXiaoDaYiNewActivity.class).setup().get();
	}

	static void pickCategory(YuanXiaoDaYiNewActivity a, int index) {
		a.findViewById(R.id.choose_category_for_question).performClick();
		var dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(4, dialog.getListView().getCount());
		shadowOf(dialog).clickOnItem(index);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the dialog's dismissal and the view update run before the
		// caller reads them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void submit(YuanXiaoDaYiNewActivity a, String toast) {
		a.findViewById(R.id.submit_question).performClick();
		// The toast is checked at once, so these checks happen before any network request.
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void asksAndSeesOwnQuestion() {
		YuanXiaoDaYiNewActivity a = open();
		a.findViewById(R.id.choose_college_for_question).performClick();
		var pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(YuanXiaoDaQuanActivity.class.getName(), pick.intent.getComponent().getClassName());
		assertEquals("y", pick.intent.getStringExtra("type"));
		// 200 is the result code the college list returns in picker mode.
		shadowOf(a).receiveResult(pick.intent, 200,
				new Intent().putExtra("MOECode", "10384").putExtra("CollegeName", "厦门大学"));
		assertEquals("厦门大学", a.collegeView.getText().toString());
		pickCategory(a, 2);
		assertEquals("专业设置", a.categoryView.getText().toString());
		a.titleInput.setText("宿舍条件");
		a.contentInput.setText("宿舍有空调吗?");
		a.findViewById(R.id.submit_question).performClick();
		waitForToast("提问成功,请等待回复!");
		// Index 13 is the fourteenth question, the one just added. Category index 2 is sent as
		// ClassOrder 0003.
		assertTrue(server.data.getAsJsonArray("questions").get(13).toString()
				.contains("\"MOECode\":\"10384\",\"ConsultObj\":\"厦门大学\",\"ClassOrder\":\"0003\""));

		YuanXiaoDaYiActivity list = next(a, YuanXiaoDaYiActivity.class);
		waitFor(() -> list.adapter != null && !list.loadingDialog.isShowing());
		list.findViewById(R.id.rb_tab_second).performClick();
		// The user's own list grows from 7 to 8 and shows the new question first.
		waitFor(() -> list.adapter != null && list.adapter.getCount() == 8);
		assertEquals("宿舍条件", list.adapter.getDaYi(0).getConsultTitle());
	}

	@Test
	public void needsUserChecksInOrderAndCategoryCodes() {
		YuanXiaoDaYiNewActivity guest = Robolectric.buildActivity(YuanXiaoDaYiNewActivity.class).setup().get();
		next(guest, UserLoginActivity.class);
		assertTrue(guest.isFinishing());

		YuanXiaoDaYiNewActivity a = open();
		submit(a, "请选择咨询院校");
		// Setting the tag alone passes the college check, so the check reads the tag, not the
		// displayed text.
		a.collegeView.setTag("10384");
		submit(a, "选择问题分类!");
		for (int i = 0; i < 4; i++) {
			pickCategory(a, i);
			assertEquals("000" + (i + 1), a.categoryView.getTag());
		}
		submit(a, "请填写问题标题!");
		a.titleInput.setText("标题");
		submit(a, "请填写问题内容!");
	}
}
