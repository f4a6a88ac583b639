/*
 * Shows the home menu and gates most entries on a feature list. onCreate parses the "appinfo" JSON
 * stored in preferences and starts NotificationService. Each menu tap except the recommendation
 * button looks up functionlist.<key>. A status of "y", in any case, opens the matching screen; any
 * other status shows that entry's message. Pressing back twice within ten seconds stops the
 * service and sends the user to the launcher.
 */
package com.obvatix.kszs.activities.ptgk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.obvatix.kszs.BaseActivity;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;
import com.obvatix.kszs.activities.NewsListActivity;
import com.obvatix.kszs.activities.generalexam.volunteer.ZhiyuanLoginActivity;
import com.obvatix.kszs.service.NotificationService;
import com.obvatix.kszs.util.ToastUtil;

import org.json.JSONObject;

public class HomeActivity extends BaseActivity {

	/**
	 * Parsed in onCreate; it stays null if parsing fails, and onClick then throws into its catch.
	 */
	protected JSONObject appInfo;
	/**
	 * Time of the last back press that showed the exit prompt, in milliseconds; it starts at 0, so
	 * the first press always prompts.
	 */
	private long lastBackPressTime = 0;

	/**
	 * A missing or malformed stored value makes the constructor throw, which leads to
	 * showMessageAndExit.
	 */
	private void loadAppInfo() {
		try {
			appInfo = new JSONObject(MainApp.getInstance().preferences.getString("appinfo", ""));
		} catch (Exception ex) {
			showMessageAndExit("系统维护中,请稍后再试!");
		}
	}

	protected void startNotificationService() {
		startService(new Intent(this, NotificationService.class));
	}

	protected void stopNotificationService() {
		try {
			// Any exception from stopping the service is ignored, so exit still goes ahead.
			stopService(new Intent(this, NotificationService.class));
		} catch (Exception ex) {

		}

	}

	/**
	 * 连续按两次退出
	 */
	@Override
	public void onBackPressed() {
		// Example: a press at time T prompts and records T. A second press at T+3000 exits. A
		// press at T+12000 prompts again and starts a new window.
		if (System.currentTimeMillis() - lastBackPressTime > 10000) {
			lastBackPressTime = System.currentTimeMillis();
			ToastUtil.showToast("再按一次退出程序");
		} else {
			stopNotificationService();
			// Sends the user to the launcher with a home intent, then finishes this activity.
			Intent backHome = new Intent(Intent.ACTION_MAIN);
			backHome.addCategory(Intent.CATEGORY_HOME);
			backHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(backHome);
			finish();
		}
	}

	@OnClick({ R.id.btn_yuanxiaodaquan, R.id.btn_chengjichaxun, R.id.btn_luquchaxun,
			R.id.btn_kaoshengbaokao, R.id.btn_zhibaotuijian, R.id.btn_zhaokaoxinxi })
	public void onClick(View v) {
		// A missing functionlist entry, status or message, or a null appInfo, only prints the
		// stack trace, so the tap does nothing visible.
		try {
			switch (v.getId()) {
			case R.id.btn_zhaokaoxinxi:
				JSONObject zhaokaozixun = appInfo.getJSONObject("functionlist").getJSONObject(
						"zhaokaozixun");
				if (zhaokaozixun.getString("status").equalsIgnoreCase("y")) {
					startActivity(new Intent(this, NewsListActivity.class));
				} else {
					ToastUtil.showToast(zhaokaozixun.getString("message"));
				}
				break;
			case R.id.btn_yuanxiaodaquan:
				JSONObject yuanxiaodaquan = appInfo.getJSONObject("functionlist").getJSONObject(
						"yuanxiaodaquan");
				if (yuanxiaodaquan.getString("status").equalsIgnoreCase("y")) {
					startActivity(new Intent(this, YuanXiaoDaQuanActivity.class));
				} else {
					ToastUtil.showToast(yuanxiaodaquan.getString("message"));
				}
				break;
			case R.id.btn_chengjichaxun:
				JSONObject chengjichaxun = appInfo.getJSONObject("functionlist").getJSONObject(
						"chengjichaxun");
				if (chengjichaxun.getString("status").equalsIgnoreCase("y")) {
					startActivity(new Intent(this, ChengJiChaXunLoginActivity.class));
				} else {
					ToastUtil.showToast(chengjichaxun.getString("message"));
				}
				break;
			case R.id.btn_luquchaxun:
				JSONObject luquchaxun = appInfo.getJSONObject("functionlist").getJSONObject(
						"luquchaxun");
				if (luquchaxun.getString("status").equalsIgnoreCase("y")) {
					startActivity(new Intent(this, LuquZhuangTaiLoginActivity.class));
				} else {
					ToastUtil.showToast(luquchaxun.getString("message"));
				}
				break;
			case R.id.btn_kaoshengbaokao:
				JSONObject baokaohudong = appInfo.getJSONObject("functionlist").getJSONObject(
						"baokaohudong");
				if (baokaohudong.getString("status").equalsIgnoreCase("y")) {
					startActivity(new Intent(this, YuanXiaoDaYiActivity.class));
				} else {
					ToastUtil.showToast(baokaohudong.getString("message"));
				}
				break;
			// This entry opens its screen without checking the feature list.
			case R.id.btn_zhibaotuijian:
				startActivity(new Intent(this, ZhiyuanLoginActivity.class));
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		ViewUtils.inject(this);
		loadAppInfo();
		startNotificationService();
	}
}
