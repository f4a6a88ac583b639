/*
 * Shows a score query result as a two-column list. onCreate reads the raw JSON from the "data"
 * intent extra and injects the views, then showResults parses it. It builds a header row, then
 * name and exam number, then one row per CJXX entry, then the total, and binds the rows to an
 * ItemAdapter. Any parse failure shows a busy toast instead. The cancel button returns to the
 * score query form.
 */
package com.obvatix.kszs.activities.ptgk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.obvatix.kszs.BaseActivity;
import com.obvatix.kszs.R;
import com.obvatix.kszs.adapter.ItemAdapter;
import com.obvatix.kszs.beans.ItemBean;
import com.obvatix.kszs.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChengJiChaXunActivity extends BaseActivity {

	@ViewInject(R.id.resultListView)
	protected ListView resultListView;
	/**
	 * Raw JSON text from the intent, whose "data" object holds XM, KSH, CJXX and ZF; it must be
	 * set before showResults runs.
	 */
	private String resultData;

	private void showResults() {
		try {
			JSONObject result = new JSONObject(resultData)
					.getJSONObject("data");
			List<ItemBean> itemList = new ArrayList<ItemBean>();

			// The first row acts as a column header, so the list shows labels even though the
			// adapter treats it like any other item.
			ItemBean resultHeadItem = new ItemBean();
			resultHeadItem.setKey("信息项");
			resultHeadItem.setValue("结果");
			itemList.add(resultHeadItem);
			ItemBean resultItem = new ItemBean();
			resultItem.setKey("姓名");
			resultItem.setValue(result.getString("XM"));
			itemList.add(resultItem);
			ItemBean ksh = new ItemBean();
			ksh.setKey("考生号");
			ksh.setValue(result.getString("KSH"));
			itemList.add(ksh);

			JSONArray cjxx = result.getJSONArray("CJXX");
			for (int i = 0; i < cjxx.length(); i++) {
				// each entry is a one-pair object; strip braces and quotes to get key and value
				String item = cjxx.getString(i).replace("{", "")
						.replace("}", "");
				// For an entry printed as {"语文":"120"}, brace removal gives "语文":"120", the split
				// gives "语文" and "120" with quotes, and the next two lines strip them; only the
				// first two pieces are used.
				String[] pair = item.split(":");
				ItemBean it = new ItemBean();
				it.setKey(pair[0].replace("\"", ""));
				it.setValue(pair[1].replace("\"", ""));
				itemList.add(it);
			}
			ItemBean zf = new ItemBean();
			zf.setKey("总分");
			zf.setValue(result.getString("ZF"));
			itemList.add(zf);

			ItemAdapter adp = new ItemAdapter(this, itemList);
			resultListView.setAdapter(adp);

		} catch (Exception ex) {
			ex.printStackTrace();
			ToastUtil.showToast("系统繁忙,请稍后再试!");
		}

	}

	@OnClick({ R.id.cancelButton })
	public void OnClick(View view) {
		switch (view.getId()) {
		case R.id.cancelButton:
			openActivityWithTransition(ChengJiChaXunLoginActivity.class);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);

		// Missing extras make this throw; finish() does not stop onCreate, so showResults still
		// runs with resultData null and falls into its own catch.
		try {
			resultData = getIntent().getExtras().getString("data");
		} catch (Exception ex) {
			startActivity(new Intent(this, ChengJiChaXunLoginActivity.class));
			finish();
		}

		ViewUtils.inject(this);
		showResults();

		loadAdForPosition(2);
	}

}
