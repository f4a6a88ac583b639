/*
 * Lets the user fill in an ordered list of aspiration entries for one category and post them to
 * the server. onCreate parses the category from the "data" extra, loads the frame through
 * FrameLoadCallback and binds list clicks. showAspirations reads the list from the
 * "AspirationFrame" preference. Each entry also has a JSON item array cached under jddm|szyh:
 * cacheAspirationItems creates it and fillAspirationItems merges server values into it. Each array
 * holds yxdh, ytlbdm and zyzytj at indexes 0 to 2, then one zydh item per major, and
 * saveAspirations reads it by those positions.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.obvatix.kszs.BaseActivity;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;
import com.obvatix.kszs.adapter.AspirationAdapter;
import com.obvatix.kszs.beans.AspirationFrameBean;
import com.obvatix.kszs.beans.ZhiyuanCategoryBean;
import com.obvatix.kszs.beans.ZhiyuanItemBean;
import com.obvatix.kszs.util.CommonUtils;
import com.obvatix.kszs.util.HttpHelper;
import com.obvatix.kszs.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhiyuanFrameActivity extends BaseActivity {

	protected AspirationAdapter adapter;
	protected ZhiyuanCategoryBean category;
	/**
	 * Decides whether the ytlbdm item is shown. When true, fillAspirationItems also hides major
	 * rows beyond the matched group's zys count.
	 */
	protected boolean majorCategoryVisible = false;
	@ViewInject(R.id.lv_aspiration_frame)
	private ListView listView;

	protected Dialog progressDialog;

	/**
	 * Must be non-null before buildCacheKey or saveAspirations runs, or they throw a
	 * NullPointerException.
	 */
	protected ZhiyuanCategoryBean selectedCategory = null;

	@ViewInject(R.id.tv_tip_info)
	protected LinearLayout tipLayout;
	@ViewInject(R.id.tv_tip_contact)
	protected TextView tipText;

	protected void bindItemClick() {
		this.listView.setOnItemClickListener(new FrameItemClickListener(this));
	}

	@OnClick({ R.id.btn_frame_back, R.id.btn_save })
	public void OnClick(View view) {
		switch (view.getId()) {
		case R.id.btn_frame_back:
			openActivityWithTransition(ZhiyuanMainActivity.class);
			break;
		case R.id.btn_save:
			saveAspirations();
			break;
		}
	}

	/**
	 * Merges one entry's server values into its cached item array and writes the array back under
	 * jddm|szyh, with the key taken from item.getSzyh().
	 */
	protected void fillAspirationItems(String jddm,
									   String szyh,
									   AspirationFrameBean item,
									   String aspirationJson) {
		String mapKey = jddm + "|" +  item.getSzyh();
		// An empty cache string makes the JSONArray constructor throw, so the outer catch skips
		// the merge and nothing is written back.
		String jsonString = MainApp.getInstance().preferences.getString(mapKey, "");
		try {
			// Merge the saved aspiration values into the cached form items
			JSONArray items = new JSONArray(jsonString);
			JSONObject aspiration = new JSONObject(aspirationJson);
			List<ZhiyuanItemBean> zhiyuanBeans = new ArrayList<ZhiyuanItemBean>();
			// Stays "-1" unless a matching ytlbdm group supplies its zys, which gates the hiding
			// step after the loop.
			String zys = "-1";
			String zhiyuanId;
			String zhiyuanName;
			for (int i = 0; i < items.length(); i++) {
				ZhiyuanItemBean zib = ZhiyuanItemBean.fromJson(items.getString(i));
				if (zib.getName().equals("yxdh")) {
					// getString throws when the key is absent, which aborts the whole merge
					// through the outer catch.
					zhiyuanId = aspiration.getString("yxdh");
					zhiyuanName = aspiration.getString("yxmc");
					// The literal string "null" counts as empty, so the item keeps its cached
					// value and status.
					if (zhiyuanId != null && !zhiyuanId.isEmpty() && !zhiyuanId.equals("null")) {
						zib.setRealvalue(zhiyuanId);
						zib.setStatus(true);
						zib.setValue("[" + zhiyuanId + "]" + zhiyuanName);
					}
				} else if (zib.getName().equals("ytlbdm")) {
					zhiyuanId = aspiration.getString("ytlbdm");
					if (zhiyuanId != null && !zhiyuanId.isEmpty() && !zhiyuanId.equals("null")) {
						// Group names and major counts come from the asGroups preference. Without
						// it, or without a match, the item shows the raw code.
						String asGroups = MainApp.getInstance().preferences.getString("asGroups", "");

						// Look up the category name and its major count; fall back to the code
						String ytName = zhiyuanId;
						if (asGroups != null && !asGroups.isEmpty()) {
							JSONArray groups = new JSONArray(asGroups);
							for (int j = 0; j < groups.length(); j++) {
								JSONObject group = groups.getJSONObject(j);
								if (group.getString("ytlbdm").equalsIgnoreCase(zhiyuanId)) {
									ytName = group.getString("ytlbmc");

									zys = group.getString("zys");
									break;
								}
							}
						}
						zib.setRealvalue(zhiyuanId);
						zib.setValue(ytName);
						zib.setStatus(true);
					} else {
						// Unlike the other branches, an empty ytlbdm actively clears the item
						// instead of leaving it unchanged.
						zib.setRealvalue(null);
						zib.setValue(null);
						zib.setStatus(false);
					}

					if (majorCategoryVisible) {
						zib.setVisible(true);
					} else {
						zib.setVisible(false);
					}

				} else if (zib.getName().equals("zyzytj")) {
					zhiyuanId = aspiration.getString("zyzytj");
					if (zhiyuanId != null && !zhiyuanId.isEmpty() && !zhiyuanId.equals("null")) {
						zib.setRealvalue(zhiyuanId);
						zib.setStatus(true);
						zib.setValue(zhiyuanId);
					}
				} else if (zib.getName().equals("zydh")) {
					zhiyuanId = aspiration.getString("zhuanyes");
					if (zhiyuanId != null && !zhiyuanId.isEmpty() && !zhiyuanId.equals("null")) {
						JSONArray zhuanyes = new JSONArray(zhiyuanId);
						// Major items start after the first three fixed items
						if (zhuanyes.length() > i - 3) {
							JSONObject zhuanye = new JSONObject(zhuanyes.getString(i - 3));
							String zydh = zhuanye.getString("zydh");
							String zymc = zhuanye.getString("zymc");
							if (zydh != null && !zydh.isEmpty() && !zydh.equals("null")) {
								zib.setRealvalue(zydh);
								zib.setStatus(true);
								zib.setValue("[" + zydh + "]" + zymc);
							}
						}
					}
				}
				zhiyuanBeans.add(zib);
			}
			if (this.majorCategoryVisible && !zys.equals("-1")) {
				// With zys of 2, indexes 3 and 4 are the allowed majors, so hiding starts at index
				// 5. A non-numeric zys throws here and skips the write-back.
				for (int i = Integer.valueOf(zys).intValue() + 3; i < zhiyuanBeans.size(); i++) {
					zhiyuanBeans.get(i).setVisible(false);
				}
			}

			// A serialization failure is ignored, leaving the previously cached array in place.
			try {
				JSONArray beans = new JSONArray();
				for (int i = 0; i < zhiyuanBeans.size(); i++) {
					beans.put(i, zhiyuanBeans.get(i).toJson());
				}
				MainApp.getInstance().preferences.putString(jddm + "|" + item.getSzyh(), beans.toString());
			} catch (Exception e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a fresh item array for one entry and overwrites whatever was cached under jddm|szyh.
	 * It adds the three fixed items, then one zydh item for each major count in item.getZys().
	 */
	protected void cacheAspirationItems(String jddm, String szyh, AspirationFrameBean item) {
		// Starts at 1 so major labels are numbered from one with CommonUtils.toChineseNumeral.
		int i = 1;
		List<ZhiyuanItemBean> zhiyuanBeans = new ArrayList<ZhiyuanItemBean>();
		ZhiyuanItemBean zhiyuanItem = new ZhiyuanItemBean();
		zhiyuanItem.setLabel("学校代码");
		zhiyuanItem.setNotice("请输入高校四位招生代号");
		zhiyuanItem.setName("yxdh");
		zhiyuanItem.setStatus(true);
		zhiyuanBeans.add(zhiyuanItem);

		zhiyuanItem = new ZhiyuanItemBean();
		zhiyuanItem.setLabel("专业类别");
		zhiyuanItem.setName("ytlbdm");
		zhiyuanItem.setNotice("请选择专业类别");
		zhiyuanItem.setStatus(false);
		if (this.majorCategoryVisible) {
			zhiyuanItem.setVisible(true);
		} else {
			zhiyuanItem.setVisible(false);
		}
		zhiyuanBeans.add(zhiyuanItem);

		zhiyuanItem = new ZhiyuanItemBean();
		zhiyuanItem.setLabel("专业调配");
		zhiyuanItem.setName("zyzytj");
		zhiyuanItem.setStatus(false);
		zhiyuanItem.setCheckBox(true);
		// The checkbox item starts at "0", the same value saveAspirations falls back to when it is
		// empty.
		zhiyuanItem.setValue("0");
		zhiyuanItem.setRealvalue("0");
		zhiyuanBeans.add(zhiyuanItem);

		// A zys of 0 adds no major items. A non-numeric value throws NumberFormatException out of
		// this method, because only the write-back is inside a try.
		int j = Integer.valueOf(item.getZys()).intValue();
		while (i <= j) {
			zhiyuanItem = new ZhiyuanItemBean();
			zhiyuanItem.setLabel(
					"专业" + CommonUtils.toChineseNumeral(i));
			zhiyuanItem.setName("zydh");
			zhiyuanItem.setNotice(
					"请输入高校两位专业代码");
			zhiyuanItem.setStatus(false);
			zhiyuanBeans.add(zhiyuanItem);
			i++;
		}

		try {
			JSONArray beans = new JSONArray();
			for (i = 0; i < zhiyuanBeans.size(); i++) {
				beans.put(i, zhiyuanBeans.get(i).toJson());
			}
			MainApp.getInstance().preferences.putString(jddm + "|" + item.getSzyh(), beans.toString());
		} catch (Exception e) {
		}
	}

	protected String buildCacheKey(String szyh) {
		// Must produce the same key the caching methods write. For example, jddm "01" and szyh "2"
		// give "01|2".
		return this.selectedCategory.getJddm() + "|" + szyh;
	}

	/**
	 * Sends the same four values as loadAspirations, taken from category. Only the endpoint and
	 * the callback differ.
	 */
	protected void loadAspirationFrame() {
		String params = "&accessToken=" + getAccessTokenFor(ZhiyuanLoginActivity.class);
		params = params + "&jddm=" + this.category.getJddm();
		params = params + "&pcdm=" + this.category.getPcdm();
		params = params + "&jhxzdm=" + this.category.getJhxzdm();
		HttpHelper.getHttpUtils().send(HttpMethod.POST,
				HttpHelper.buildUrl("/Api/zhiyuan/GetAspirationFrame" + params, true),
				new FrameLoadCallback(this));
	}

	protected void loadAspirations() {
		String params = "&accessToken=" + getAccessTokenFor(ZhiyuanLoginActivity.class);
		params = params + "&jddm=" + this.category.getJddm();
		params = params + "&pcdm=" + this.category.getPcdm();
		params = params + "&jhxzdm=" + this.category.getJhxzdm();
		HttpHelper.getHttpUtils().send(HttpMethod.POST,
				HttpHelper.buildUrl("/Api/zhiyuan/GetAspiration" + params, true),
				new FrameAspirationsCallback(this));
	}

	/**
	 * Validates the fill order, then builds one object text per entry from its cached items and
	 * posts them together with the category text. Any exception while building shows the
	 * network-error toast and sends nothing.
	 */
	protected void saveAspirations() {
		try {
			int i = 1;
			List<AspirationFrameBean> aspirations = this.adapter.getItems();
			// Aspirations must be filled in order, without gaps
			for (int j = aspirations.size() - 1; j > -1; j--) {
				for (int k = 0; k < j; k++) {
					if ((aspirations.get(k).getHaswrited()) || (!aspirations.get(j).getHaswrited())) {
						continue;
					}
					ToastUtil.showToast("你填写了第" + CommonUtils.toChineseNumeral(j + 1) + "个志愿，但未填写第" + CommonUtils.toChineseNumeral(k + 1) + "个志愿，请按顺序填写志愿");
					i = 0;
					break;
				}
				if (i == 0) {
					break;
				}
			}
			if (i == 0) {
				return;
			}
			// The category text is an object literal with unquoted keys, built from five codes of
			// selectedCategory.
			String aspCate = "{jddm:\"" + this.selectedCategory.getJddm() + "\",kslx:\"" + this.selectedCategory.getKslx() + "\",pcdm:\"" + this.selectedCategory.getPcdm() + "\",kldm:\"" + this.selectedCategory.getKldm() + "\",jhxzdm:\"" + this.selectedCategory.getJhxzdm() + "\"}";
			String zhiyuanJson = "";
			for (int j = 0; j < aspirations.size(); j++) {
				AspirationFrameBean item = aspirations.get(j);
				String cacheKey = buildCacheKey(item.getSzyh());
				String cacheValue = MainApp.getInstance().preferences.getString(cacheKey, "");
				String bean = "";
				// An entry with no cached array is still posted, with blank fields but its own zyh
				// and szyh, so every list position is sent.
				if (!cacheValue.isEmpty()) {
					JSONArray zhiyuanItems = new JSONArray(cacheValue);
					// Join the major codes (items from index 3 on) with "|"
					String zydhs = "";
					for (int k = 3; k < zhiyuanItems.length(); k++) {
						ZhiyuanItemBean zhiyuanItem = ZhiyuanItemBean.fromJson(zhiyuanItems.getString(k));
						// Majors are added only when non-empty, so gaps collapse: A, "", C gives "A|C",
						// and no majors give "".
						if ((zhiyuanItem.getRealvalue() != null) && (!zhiyuanItem.getRealvalue().isEmpty()))
							zydhs = zydhs.isEmpty() ? zhiyuanItem.getRealvalue() : zydhs + "|" + zhiyuanItem.getRealvalue();
					}
					// The indexes follow the fixed layout: 0 is yxdh, 1 is ytlbdm and 2 is zyzytj.
					ZhiyuanItemBean yxdh = ZhiyuanItemBean.fromJson(zhiyuanItems.getString(0));
					ZhiyuanItemBean zyzytj = ZhiyuanItemBean.fromJson(zhiyuanItems.getString(2));
					ZhiyuanItemBean ytlbdm = ZhiyuanItemBean.fromJson(zhiyuanItems.getString(1));
					String zymz;
					// An empty ytlbdm is sent as an empty string, and an empty zyzytj falls back
					// to "0".
					String ytlbdmValue = ytlbdm.getRealvalue() != null && !ytlbdm.getRealvalue().isEmpty() ? ytlbdm.getRealvalue() : "";
					zymz = zyzytj.getRealvalue() != null && !zyzytj.getRealvalue().isEmpty() ? zyzytj.getRealvalue() : "0";

					// Without a yxdh value the entry is sent blank, even if majors were cached for
					// it.
					if ((yxdh.getRealvalue() != null) && (!yxdh.getRealvalue().isEmpty()))
						bean = "{zyh:\"" + item.getZyh() + "\",szyh:\"" + item.getSzyh() + "\",zyzytj:\"" + zymz + "\",dxtj:\"0\",yxdh:\"" + yxdh.getRealvalue() + "\",ytlbdm:\"" + ytlbdmValue + "\",zydhs:\"" + zydhs + "\"}";
					else
						bean = "{zyh:\"" + item.getZyh() + "\",szyh:\"" + item.getSzyh() + "\",zyzytj:\"\",dxtj:\"\",yxdh:\"\",ytlbdm:\"\",zydhs:\"\"}";
				}
				else
				{
					bean = "{zyh:\"" + item.getZyh() + "\",szyh:\"" + item.getSzyh() + "\",zyzytj:\"\",dxtj:\"\",yxdh:\"\",ytlbdm:\"\",zydhs:\"\"}";
				}
				if ((!zhiyuanJson.isEmpty()) && (zhiyuanJson != "")) {
					zhiyuanJson = zhiyuanJson + "," + bean;
				} else {
					zhiyuanJson = zhiyuanJson + bean;
				}
			}
			// The comma-joined entries are wrapped in brackets to form the aspirations array text.
			zhiyuanJson = "[" + zhiyuanJson + "]";

			logDebug(zhiyuanJson);

			RequestParams params = new RequestParams();
			params.addBodyParameter("accessToken", getAccessTokenFor(ZhiyuanLoginActivity.class));
			params.addBodyParameter("aspirationCategory", aspCate);
			params.addBodyParameter("aspirations", zhiyuanJson);
			// The values go as body parameters rather than in the URL, and FrameSubmitCallback
			// handles the reply.
			HttpHelper.getHttpUtils().send(HttpMethod.POST, HttpHelper.buildUrl("/Api/zhiyuan/SaveAspiration", true), params, new FrameSubmitCallback(this));
		} catch (Exception e) {
			ToastUtil.showToast("网络请求错误,请稍后再试!");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning activity rebuilds the list from the cached frame, whatever the codes are.
		// Failures are ignored.
		try {
			showAspirations();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.zhiyuan_frame_activity);
		ViewUtils.inject(this);
		try {
			Bundle args = getIntent().getExtras();
			// Missing extras or bad JSON send the user back to the main screen, and the return
			// keeps the loads from running with a null category.
			this.category = ZhiyuanCategoryBean.fromJson(args.getString("data"));
		} catch (Exception e) {
			startActivity(new Intent(this, ZhiyuanMainActivity.class));
			finish();
			return;
		}

		loadAdForPosition(12);
		loadAspirationFrame();
		bindItemClick();
	}

	protected void showAspirations() {
		try {
			// An empty or invalid frame string throws, and the catch leaves the list as it was.
			String frameValue = MainApp.getInstance().preferences.getString("AspirationFrame", "");
			JSONArray items = new JSONArray(frameValue);
			List<AspirationFrameBean> frames = new ArrayList<AspirationFrameBean>();
			for (int i = 0; i < items.length(); i++) {
				frames.add(AspirationFrameBean.fromJson(items.getString(i)));
			}
			// Mark every entry after the first viewed one as viewed, then clear the flag on the first one
			int index = -1;
			for (int i = 0; i < frames.size(); i++) {
				if (frames.get(i).isLook()) {
					index = i;
					break;
				}
			}

			// With five entries and the first viewed one at index 1, entries 2 to 4 become viewed
			// and entry 1 is cleared. When no entry is viewed, nothing changes.
			if (index != -1) {
				for (int i = frames.size() - 1; i > index; i--) {
					frames.get(i).setLook(true);
				}
			}

			if ((index < frames.size()) && (index != -1)) {
				frames.get(index).setLook(false);
			}

			// The first call creates the adapter. Later calls swap in the new list and notify it
			// so the ListView redraws.
			if (this.adapter == null) {
				this.adapter = new AspirationAdapter(this, frames);
				this.listView.setAdapter(this.adapter);
			} else {
				this.adapter.setItems(frames);
				this.listView.setAdapter(this.adapter);
				this.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void showStudentNotInListTip() {
		// Both values are read from shared preferences.
		boolean isStudentIn = MainApp.getInstance().preferences.getBoolean("isStudentIn", false);
		String aspirationCategory = MainApp.getInstance().preferences.getString("aspirationCategory", "");

		// The tip appears only when isStudentIn is false and an aspirationCategory value is
		// cached.
		if ((!isStudentIn) && (!aspirationCategory.isEmpty())) {
			this.tipLayout.setVisibility(View.VISIBLE);

			String studentInfo = MainApp.getInstance().preferences.getString("zhiyuan_student", "");
			// Bad JSON in either preference leaves the layout visible with its previous text.
			try {
				JSONObject info = new JSONObject(studentInfo);
				JSONObject settings = new JSONObject(aspirationCategory);
				// The name comes from the xm field of zhiyuan_student, and the category name from
				// jdpcmc.
				String textTip = "<font color='#EE5740'>" + info.getString("xm") + "同学您好：你不在" + settings.getString("jdpcmc") + "考生名单中，填报征集志愿数据无效！如有疑问请点击“</font><font color='blue'>咨询联系</font><font color='#EE5740'>”。</font>";

				this.tipText.setText(Html.fromHtml(textTip));
				this.tipText.setText(Html.fromHtml(textTip));
				// Tapping the tip hands off to FrameEnquiriesClickListener with this activity.
				this.tipText.setOnClickListener(new FrameEnquiriesClickListener(this));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
