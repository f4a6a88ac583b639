/*
 * Shows a paged list of colleges that can be searched by name. loadColleges requests the page in
 * pageId for the current keyword, and YuanXiaoDaQuanListCallback and the load-more listener
 * receive this activity, which holds the shared paging state (pageId, hasMore, adapter,
 * loadingDialog). A search resets that state before loading again. The first page loads in
 * onCreate, before load-more is attached.
 */
package com.obvatix.kszs.activities.ptgk;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.obvatix.kszs.BaseActivity;
import com.obvatix.kszs.R;
import com.obvatix.kszs.adapter.YuanXiaoAdapter;
import com.obvatix.kszs.util.HttpHelper;
import com.obvatix.kszs.views.LoadMoreListView;

import java.util.HashMap;
import java.util.Map;

public class YuanXiaoDaQuanActivity extends BaseActivity {
	@ViewInject(R.id.college_name_input)
	private EditText collegeNameInput;
	protected Dialog loadingDialog;
	/**
	 * Defaults to "n" and is replaced in onCreate when the starting intent carries "type". The
	 * question form passes "y". This class never reads it.
	 */
	protected String collegeType = "n";
	@ViewInject(R.id.college_list)
	LoadMoreListView listView;
	/**
	 * Sent as PageId, starting at 1.
	 */
	protected int pageId = 1;
	protected boolean hasMore = true;
	protected YuanXiaoAdapter adapter = null;

	@OnClick({ R.id.back_yuanxiao_daquan, R.id.college_name_search_btn })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.back_yuanxiao_daquan:
			openActivityWithTransition(HomeActivity.class);
			break;
		case R.id.college_name_search_btn:
			// The reset happens before the new keyword's first page, so rows from the old search
			// are not mixed in.
			pageId = 1;
			hasMore = true;
			if (adapter != null) {
				adapter.clear();
				adapter.notifyDataSetChanged();
			}
			loadColleges();
			break;
		}
	}

	protected void bindLoadMore() {
		listView.setOnLoadMoreListener(new YuanXiaoDaQuanLoadMoreListener(this));
	}

	/**
	 * 加载院校
	 */
	protected void loadColleges() {
		HttpUtils httpUtils = new HttpUtils();
		Map<String, String> params = new HashMap<String, String>();
		// The keyword is read when the request is made, so later load-more pages use whatever text
		// is in the box at that moment, even if it was edited after the search.
		params.put("CollegeNameKey", collegeNameInput.getText().toString()
				.trim());
		params.put("PageId", String.valueOf(pageId));
		httpUtils.send(HttpMethod.GET,
				HttpHelper.buildSignedUrl("/Api/query/collegesList", params),
				new YuanXiaoDaQuanListCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Bundle bundle = getIntent().getExtras();
			// getExtras() returns null when the activity starts without extras. The resulting
			// exception is swallowed and the default "n" is kept.
			if (bundle.containsKey("type")) {
				collegeType = getIntent().getExtras().getString("type")
						.toString();
			}
		} catch (Exception e) {
		}
		setContentView(R.layout.activity_yuanxiao_daquan);
		ViewUtils.inject(this);
		// The first page is requested before the load-more listener is attached.
		loadColleges();
		bindLoadMore();
	}
}
