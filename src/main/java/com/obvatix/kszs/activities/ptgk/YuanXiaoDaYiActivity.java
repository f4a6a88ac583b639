/*
 * Shows a paged list of questions. loadQuestions requests the page in pageId for userId, and
 * YuanXiaoDaYiListCallback, the tab listener and the load-more listener all receive this activity,
 * so they share pageId, hasMore, adapter and loadingDialog. resetPaging puts that state back to
 * the first page for callers that restart the list. The switch button replaces this screen with
 * the new-question form.
 */
package com.obvatix.kszs.activities.ptgk;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.obvatix.kszs.BaseActivity;
import com.obvatix.kszs.R;
import com.obvatix.kszs.adapter.DaYiAdapter;
import com.obvatix.kszs.util.HttpHelper;
import com.obvatix.kszs.views.LoadMoreListView;

import java.util.HashMap;
import java.util.Map;

public class YuanXiaoDaYiActivity extends BaseActivity {
	/**
	 * Sent as UserID. It is an empty string by default and is not changed in this class.
	 */
	protected String userId = "";
	@ViewInject(R.id.daqun_question_tabs)
	protected RadioGroup radioGroup;
	protected int pageId = 1;
	protected boolean hasMore = true;
	protected DaYiAdapter adapter = null;
	protected Dialog loadingDialog;
	@ViewInject(R.id.daqun_question_list)
	protected LoadMoreListView listView;

	/**
	 * Clears the adapter's rows but does not call notifyDataSetChanged, so the list on screen
	 * changes only once the adapter is notified or reloaded.
	 */
	final void resetPaging() {
		hasMore = true;
		pageId = 1;
		if (adapter != null) {
			adapter.clear();
		}
	}

	private void bindRadioGroup() {
		radioGroup.setOnCheckedChangeListener(new YuanXiaoDaYiTabListener(this));
	}

	/**
	 * 加载问题列表
	 */
	final void loadQuestions() {
		HttpUtils httpUtils = new HttpUtils();
		Map<String, String> params = new HashMap<String, String>();
		params.put("UserID", userId);
		params.put("PageId", String.valueOf(pageId));
		// Time adds the current milliseconds, so repeated requests for the same page still have
		// different URLs.
		params.put("Time", String.valueOf(System.currentTimeMillis()));
		httpUtils.send(HttpMethod.GET,
				HttpHelper.buildSignedUrl("/Api/user/getQuestionsList", params),
				new YuanXiaoDaYiListCallback(this));
	}

	@OnClick({ R.id.back_yuanxiao_daquan, R.id.dayi_switch_btn })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.back_yuanxiao_daquan:
			openActivityWithTransition(HomeActivity.class);
			break;
		case R.id.dayi_switch_btn:
			startActivity(new Intent(this, YuanXiaoDaYiNewActivity.class));
			// Finishing here means this screen and the new-question screen replace each other
			// instead of piling up on the back stack.
			finish();
			break;
		}
	}

	protected void bindLoadMore() {
		listView.setOnLoadMoreListener(new YuanXiaoDaYiLoadMoreListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuanxiao_dayi);
		ViewUtils.inject(this);
		// The first page is requested before the tab and load-more listeners are attached.
		loadQuestions();
		bindRadioGroup();
		bindLoadMore();
	}
}
