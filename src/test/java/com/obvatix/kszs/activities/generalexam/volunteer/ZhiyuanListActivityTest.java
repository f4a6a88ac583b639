/*
 * Drives the aspiration list screen from a logged-in frame and checks the picker alerts, the
 * save-time checks, and what the frame shows after a save or a back press. Each step opens a
 * picker for one row with pick, confirms any alert it raises, and hands the picker back to the
 * list with deliver. The list result is then handed to the frame the same way. All helpers are
 * imported from ZhiyuanFrameActivityTest and talk to the shared server inherited from AppTestBase.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import static com.obvatix.kszs.activities.generalexam.volunteer.ZhiyuanFrameActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.obvatix.kszs.AppTestBase;
import com.obvatix.kszs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ZhiyuanListActivityTest extends AppTestBase {

	@Test
	public void pickersFillOneAspiration() {
		ZhiyuanFrameActivity frame = openFrames(login(server), 0, 1);
		ZhiyuanListActivity list = openList(frame, 0);
		assertEquals("姓名：王浩然", list.nameText.getText().toString());
		assertEquals("批次:本科批第一次征集志愿(物理类)", list.batchText.getText().toString());
		assertEquals("第一志愿", list.zhiymcText.getText().toString());

		// An unknown college code raises an error alert and leaves the field empty. The test
		// therefore retypes a valid code on the same picker and searches again instead of opening
		// a new picker.
		Activity p = pick(list, 0, ZhiyuanSelectYuanXiaoActivity.class, COLLEGE, "9999");
		assertEquals("系统错误", shadowOf(alert("院校代码9999不在本批次征集计划中,请核对!")).getTitle());
		assertEquals("", text(p.getWindow().getDecorView(), COLLEGE));
		type(p, COLLEGE, "1003");
		p.findViewById(R.id.zhiyuanlx_search_button).performClick();
		AlertDialog warn = alert("该校航海类专业对身体条件有特殊要求,请谨慎填报!");
		assertEquals("系统警告", shadowOf(warn).getTitle());
		warn.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		deliver(list, p);
		assertEquals("[1003]集美大学", shown(list, 0));
		// Rows 3 to 8 are the major slots, and i - 2 gives the codes "01" to "06". For example, i
		// = 4 types "02", which row 4 shows below. Rows 3 and 4 raise alerts with different
		// titles, and the picker stays open until the alert's positive button is pressed.
		for (int i = 3; i < 9; i++) {
			p = pick(list, i, ZhiyuanSelectZhuanYeActivity.class, MAJOR, "0" + (i - 2));
			if (i < 5) {
				AlertDialog a = alert(i == 3 ? "该专业只招收男生,且视力须达到4.8以上!" : "该专业色盲色弱者不宜报考!");
				assertEquals(i == 3 ? "系统警告" : "系统提示", shadowOf(a).getTitle());
				assertFalse(p.isFinishing());
				a.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			}
			deliver(list, p);
		}
		assertEquals("[02]轮机工程", shown(list, 4));
		// majors 1-4 and 6 filled, 5 emptied
		deliver(list, pick(list, 7, ZhiyuanSelectZhuanYeActivity.class, MAJOR, ""));
		list.findViewById(R.id.zhiyuanxy_save).performClick();
		assertEquals("你填写了专业六，但未填写专业五，请按顺序填写专业", ShadowToast.getTextOfLatestToast());
		deliver(list, pick(list, 7, ZhiyuanSelectZhuanYeActivity.class, MAJOR, "05"));
		// Ticking the checkbox in row 2 sets that item's real value to "1". The second save then
		// passes, and its result marks frame entry 0 with a check.
		list.adapter.getView(2, null, null).findViewById(R.id.checkBox).performClick();
		assertEquals("1", list.adapter.getZhiyuanItem(2).getRealvalue());
		list.findViewById(R.id.zhiyuanxy_save).performClick();
		deliver(frame, list);
		assertEquals("✔ 1. 第一志愿", title(frame, 0));
	}

	@Test
	public void majorGroupsBackAndClearing() {
		ZhiyuanFrameActivity frame = openFrames(login(server), 0, 2);
		ZhiyuanListActivity list = openList(frame, 0);
		deliver(list, pick(list, 0, ZhiyuanSelectYuanXiaoActivity.class, COLLEGE, "2001"));
		// A college with no major is refused at save, so at least one major row must be filled
		// first.
		list.findViewById(R.id.zhiyuanxy_save).performClick();
		assertEquals("你填写了学校代码，但未填写专业代码，请至少填写一个专业!", ShadowToast.getTextOfLatestToast());
		// Row 1 opens the major-group picker, and item 0 is chosen before major "01" is filled in
		// row 3.
		ZhiyuanSelectYtlbActivity groups = pick(list, 1, ZhiyuanSelectYtlbActivity.class, 0, null);
		groups.ytlbList.performItemClick(null, 0, 0);
		deliver(list, groups);
		deliver(list, pick(list, 3, ZhiyuanSelectZhuanYeActivity.class, MAJOR, "01"));

		// The reopened group picker prefixes the current group with a check. Switching to item 1
		// resets row 3 to its prompt and changes which major rows are visible: row 5 shows and row
		// 6 is gone.
		groups = pick(list, 1, ZhiyuanSelectYtlbActivity.class, 0, null);
		assertEquals("✔第01专业组(不限选考科目)", text(groups.adapter.getView(0, null, null), R.id.ytlb_textview));
		groups.ytlbList.performItemClick(null, 1, 1);
		deliver(list, groups);
		assertEquals("第02专业组(思想政治)", shown(list, 1));
		assertEquals("请输入高校两位专业代码", shown(list, 3));
		assertEquals(View.VISIBLE, list.adapter.getView(5, null, null).getVisibility());
		assertEquals(View.GONE, list.adapter.getView(6, null, null).getVisibility());

		// back drops the unsaved choices
		list.findViewById(R.id.title_back).performClick();
		assertEquals(88, shadowOf(list).getResultCode());
		deliver(frame, list);
		list = openList(frame, 0);
		assertEquals("请输入高校四位招生代号", shown(list, 0));

		// an empty code clears the college and everything after it
		deliver(list, pick(list, 0, ZhiyuanSelectYuanXiaoActivity.class, COLLEGE, "2001"));
		// An empty college code resets row 0 to its prompt and clears the status of the group row
		// after it.
		deliver(list, pick(list, 0, ZhiyuanSelectYuanXiaoActivity.class, COLLEGE, ""));
		assertEquals("请输入高校四位招生代号", shown(list, 0));
		assertFalse(list.adapter.getZhiyuanItem(1).getStatus());
	}
}
