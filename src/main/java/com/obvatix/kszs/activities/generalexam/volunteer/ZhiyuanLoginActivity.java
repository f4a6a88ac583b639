/*
 * Logs a student into the volunteer system. The form takes exam number, admit card number, ID
 * number, password and captcha, checks them locally, and posts them with the password MD5-hashed;
 * LoginCallback handles the reply. The three identifiers are kept in preferences and put back on
 * create, on resume and after a returned activity, and each of these restores blanks password and
 * captcha. The captcha image is loaded by URL through the app's image loader and reloads on tap
 * and after a returned activity.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.obvatix.kszs.BaseActivity;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;
import com.obvatix.kszs.activities.ptgk.HomeActivity;
import com.obvatix.kszs.util.CommonUtils;
import com.obvatix.kszs.util.HttpHelper;
import com.obvatix.kszs.util.ToastUtil;

import java.util.HashMap;

public class ZhiyuanLoginActivity extends BaseActivity {
    @ViewInject(R.id.zhiyuan_login_ksh_input)
    private EditText examNoInput;

    @ViewInject(R.id.zhiyuan_login_zkzh_input)
    private EditText admitCardInput;

    @ViewInject(R.id.zhiyuan_login_sfz_input)
    private EditText idCardInput;

    @ViewInject(R.id.zhiyuan_login_password_input)
    private EditText passwordInput;

    @ViewInject(R.id.zhiyuan_login_captcha_input)
    EditText captchaInput;

    @ViewInject(R.id.zhiyuan_login_captcha_image)
    private ImageView captchaImage;

    protected Dialog loadingDialog;

    /**
     * captchaUrl adds the current time as r, so each call asks the image loader for a different
     * URL.
     */
    final void refreshCaptcha() {
        String url = this.captchaUrl();
        MainApp.getInstance().imageLoader.displayImage(url, this.captchaImage);
    }

    final void saveInputs() {
        // Stores the three trimmed identifiers under the keys that restoreInputs reads.
        MainApp.getInstance().preferences.putString("zy_ksh", this.examNoInput.getText().toString().trim());
        MainApp.getInstance().preferences.putString("zy_zkzh", this.admitCardInput.getText().toString().trim());
        MainApp.getInstance().preferences.putString("zy_sfzh", this.idCardInput.getText().toString().trim());
    }

    private void restoreInputs() {
        // Only the identifiers come back from preferences, while password and captcha are emptied
        // on each restore.
        this.examNoInput.setText(MainApp.getInstance().preferences.getString("zy_ksh", ""));
        this.admitCardInput.setText(MainApp.getInstance().preferences.getString("zy_zkzh", ""));
        this.idCardInput.setText(MainApp.getInstance().preferences.getString("zy_sfzh", ""));
        this.passwordInput.setText("");
        this.captchaInput.setText("");
    }

    private String captchaUrl() {
        // HttpHelper.buildSignedUrl signs this map. It holds the image and font sizes, the
        // codekey, the current PHPSESSID cookie value and the time in milliseconds.
        HashMap paramsMap = new HashMap();
        paramsMap.put("width", "186");
        paramsMap.put("height", "75");
        paramsMap.put("PHPSESSID", HttpHelper.getCookieValue("PHPSESSID"));
        paramsMap.put("fontsize", "25");
        paramsMap.put("codekey", "zyzj");
        paramsMap.put("r", String.valueOf(System.currentTimeMillis()));
        return HttpHelper.buildSignedUrl("/Api/code", paramsMap);
    }

    private void submitLogin() {
        // Checks run in order, and only the first failure is shown. After trimming, the exam
        // number must be 14 characters, the admit card number 9 and the ID number 18; password and
        // captcha must be non-empty. A 13-character exam number, for example, stops here with its
        // toast and nothing is sent.
        if (this.examNoInput.getText().toString().trim().isEmpty()
                || this.examNoInput.getText().toString().trim().length() != 14) {
            ToastUtil.showToast("请输入正确的考生号!");
        } else if (this.admitCardInput.getText().toString().trim().isEmpty()
                || this.admitCardInput.getText().toString().trim().length() != 9) {
            ToastUtil.showToast("请输入正确的准考证号!");
        } else if (this.idCardInput.getText().toString().trim().isEmpty()
                || this.idCardInput.getText().toString().trim().length() != 18) {
            ToastUtil.showToast("请输入正确的身份证号!");
        } else if (this.passwordInput.getText().toString().trim().isEmpty()) {
            ToastUtil.showToast("请输入正确的密码!");
        } else if (this.captchaInput.getText().toString().trim().isEmpty()) {
            ToastUtil.showToast("请输入验证码!");
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("bmh", this.examNoInput.getText().toString().trim());
            params.addBodyParameter("kh", this.admitCardInput.getText().toString().trim());
            params.addBodyParameter("sfzh", this.idCardInput.getText().toString().trim());
            // Only the MD5 hash of the trimmed password is sent, never the password itself.
            params.addBodyParameter("password", CommonUtils.md5(this.passwordInput.getText().toString().trim()));
            params.addBodyParameter("yzm", this.captchaInput.getText().toString().trim());
            String url = HttpHelper.buildUrl("/Api/zhiyuan/Login", true);
            // The reply is handled by LoginCallback, which receives this activity.
            HttpHelper.getHttpUtils().send(HttpMethod.POST, url, params, new LoginCallback(this));
        }
    }


    @OnClick({R.id.title_back, R.id.zhiyuan_login_submit, R.id.zhiyuan_login_captcha_image})
    public void OnClick(View v) {
        // Back opens HomeActivity, submit runs the checks in submitLogin, and tapping the captcha
        // image loads a new one.
        switch (v.getId()) {
            case R.id.title_back:
                openActivityWithTransition(HomeActivity.class);
                break;
            case R.id.zhiyuan_login_submit:
                this.submitLogin();
                break;
            case R.id.zhiyuan_login_captcha_image:
                this.refreshCaptcha();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from any started activity loads a new captcha and resets the form, dropping
        // the entered password and captcha.
        this.refreshCaptcha();
        this.restoreInputs();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back goes to HomeActivity through openActivityWithTransition instead of the default
        // finish.
        this.openActivityWithTransition(HomeActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_zhiyuan_login);
        // inject must run before refreshCaptcha and restoreInputs, because both use the bound
        // views.
        ViewUtils.inject(this);
        this.refreshCaptcha();
        this.restoreInputs();
        loadAdForPosition(8);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refills the identifiers each time the screen comes to the front.
        this.restoreInputs();
    }
}
