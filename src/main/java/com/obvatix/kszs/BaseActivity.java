/*
 * Shared base for the app's screens. It clears stored login fields, saves and reads the access
 * token, moves to another screen with or without the slide animation, checks connectivity, and
 * loads an ad into the layout's adImageView. Stored state goes through
 * MainApp.getInstance().preferences, so MainApp.onCreate must already have run. Ad loading is
 * asynchronous: loadAdForPosition binds the view first, and AdLoadCallback fills it in when the
 * response arrives.
 */
package com.obvatix.kszs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvatix.kszs.activities.generalexam.volunteer.ZhiyuanLoginActivity;
import com.obvatix.kszs.util.HttpHelper;
import com.obvatix.kszs.util.ToastUtil;

public class BaseActivity extends Activity {
	protected ImageView adImageView;

	/* 清除用户所有会话 */
	protected void clearUserSession() {
		// Each key is overwritten with an empty string rather than removed; accessToken and expire
		// are not touched here.
		MainApp.getInstance().preferences.putString("cj_ksh", "");
		MainApp.getInstance().preferences.putString("cj_zkzh", "");
		MainApp.getInstance().preferences.putString("cj_sfzh", "");

		MainApp.getInstance().preferences.putString("lq_ksh", "");
		MainApp.getInstance().preferences.putString("lq_zkzh", "");
		MainApp.getInstance().preferences.putString("lq_sfzh", "");

		MainApp.getInstance().preferences.putString("zy_ksh", "");
		MainApp.getInstance().preferences.putString("zy_zkzh", "");
		MainApp.getInstance().preferences.putString("zy_sfzh", "");

		MainApp.getInstance().preferences.putString("UserID", "");
		MainApp.getInstance().preferences.putString("UserNick", "");
		MainApp.getInstance().preferences.putString("UserEmail", "");

	}

	// finish with result code.
	public void finishWithResult(int resultCode, Intent data) {
		setResult(resultCode, data);
		finish();
		// overridePendingTransition takes effect only when called right after finish or
		// startActivity, so it must stay after them.
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_right_out);
	}

	@SuppressWarnings({ "rawtypes", "unused" })
	public void openActivityFromContext(Context context, Class destinationClass) {
		// The context argument only builds the intent; the launch, finish and animation all run on
		// this activity.
		Intent intent = new Intent(context, destinationClass);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_right_out);
	}

	@SuppressWarnings("rawtypes")
	public void openActivityNoTransition(Class destinationClass) {
		Intent intent = new Intent(this, destinationClass);
		startActivity(intent);
		finish();
	}

	// Go to the login page when the response says the session has expired.
	public void redirectIfExpired(String jsonString) {
		// Because the test is indexOf > 0, a marker at the very start of the string does not
		// redirect; a null string throws NullPointerException.
		if (jsonString.indexOf("已过期") > 0) {
			openActivityWithTransition(ZhiyuanLoginActivity.class);
		}
	}

	// save login access token.
	public void saveAccessToken(String accessToken, int ttl) {
		MainApp.getInstance().preferences.putString("accessToken", accessToken);
		// ttl is stored exactly as given under "expire", with no current time added to it.
		MainApp.getInstance().preferences.putInt("expire", ttl);
	}

	@SuppressWarnings("rawtypes")
	public void openActivityWithTransition(Class destinationClass) {
		Intent intent = new Intent(this, destinationClass);
		startActivity(intent);
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_right_out);
		finish();
	}

	// Show toast and exit.
	public void showMessageAndExit(String sMessage) {
		ToastUtil.showToast(sMessage);
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, such as the UI thread. The activity finishes 2000 ms later, which leaves the
		// toast visible first.
		new Handler().postDelayed(new FinishActivityTask(this), 2000);
	}

	// Check if network is connected.
	public boolean isNetworkConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] network_info = connectivityManager
					.getAllNetworkInfo();
			if (network_info != null) {
				for (int i = 0; i < network_info.length; i++) {
					// Returns true as soon as any interface reports CONNECTED, and false when the
					// service or the array is null.
					if (network_info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	// Get access token.
	public String getAccessToken() {
		return MainApp.getInstance().preferences.getString("accessToken", "");
	}

	// Get access token; the class argument is not used.
	public String getAccessTokenFor(@SuppressWarnings("rawtypes") Class cls) {
		return getAccessToken();
	}

	// Finish with result code.
	public void finishWithResultCode(int resultCode) {
		setResult(resultCode);
		finish();
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_right_out);
	}

	public void logDebug(String sMessage) {
		// Output is controlled by the static MainApp.debugMode flag, which starts as true.
		if (MainApp.debugMode)
			Log.i("KSZS", sMessage);
	}

	public void loadAdForPosition(int position) {
		try{
		// adImageView must be assigned before the request because AdLoadCallback reads it in
		// onSuccess. If the layout lacks this id, the field is null, and the callback's
		// NullPointerException is caught there.
		adImageView = (ImageView) findViewById(R.id.adImageView);
		HttpUtils httpUtils = HttpHelper.getHttpUtils();
		// The position is appended to the API path as ad_pos, and the signing helper gets no extra
		// parameters. Any exception thrown while sending is swallowed, so no ad appears.
		httpUtils.send(
				HttpRequest.HttpMethod.GET,
				HttpHelper.buildSignedUrl("/Api/query/ad&ad_pos="
						+ String.valueOf(position), null),
				new AdLoadCallback(this));
		}
		catch(Exception e){}
	}
}
