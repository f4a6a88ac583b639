/*
 * A password change form. It checks the three fields in a fixed order and shows the first failure
 * as a toast. When all checks pass, it POSTs the MD5 hashes of the old and new passwords, plus the
 * token, as body parameters to UpdatePass, with the reply handled by
 * UpdatePasswordRequestCallback. Both back paths depend on the "type" extra: 1 reopens
 * ZhiyuanMainActivity, and any other value opens ZhiyuanLoginActivity.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.obvatix.kszs.BaseActivity;
import com.obvatix.kszs.R;
import com.obvatix.kszs.util.CommonUtils;
import com.obvatix.kszs.util.HttpHelper;
import com.obvatix.kszs.util.ToastUtil;

public class ZhiyuanUpdatePasswordActivity extends BaseActivity {

    @ViewInject(R.id.zhiyuan_update_password_edit)
    private EditText oldPasswordEdit;
    @ViewInject(R.id.new_zhiyuan_update_password_edit)
    private EditText newPasswordEdit;
    @ViewInject(R.id.zhiyuan_update_confirm_password_edit)
    private EditText confirmPasswordEdit;
    /**
     * Stays -1 when no extras were passed, which sends back to the login screen.
     */
    private int pageType = -1;
    protected Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zhiyuan_update_password_activity);
        ViewUtils.inject(this);

        loadAdForPosition(9);

        // A null bundle throws, and the empty catch swallows it, leaving -1; a bundle without
        // "type" gives getInt's default of 0. Both lead to login.
        try { pageType = getIntent().getExtras().getInt("type"); } catch (Exception e) { }
    }

    @OnClick({R.id.back_button, R.id.zhiyuan_update_password_submit_button}) public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_button : { goBack(); break; }
            case R.id.zhiyuan_update_password_submit_button : { submitPasswordChange(); break; }
        }
    }

    @Override
    public void onBackPressed() { goBack(); }

    private void submitPasswordChange() {
        // The checks run in order, and only the first failure is shown. For example, new "abc"
        // with confirm "abc" fails the length check before equality is tested, while "abcde" and
        // "abcdf" pass the length check and then fail as a mismatch.
        if (oldPasswordEdit.getText().toString().trim().isEmpty()) {
            ToastUtil.showToast("请输入正确的旧密码 !");
        } else if (newPasswordEdit.getText().toString().trim().isEmpty()) {
            ToastUtil.showToast("请输入正确的新密码!");
        } else if (newPasswordEdit.getText().toString().trim().length() < 5) {
            // Length is taken after trimming, so " abcd " counts as 4 characters and is rejected.
            ToastUtil.showToast("新密码必须大于等于5个字符!");
        } else if (confirmPasswordEdit.getText().toString().trim().isEmpty()) {
            ToastUtil.showToast("请输入正确的确认密码!");
        } else if (!(newPasswordEdit.getText().toString().trim()).equals(confirmPasswordEdit.getText().toString().trim())) {
            ToastUtil.showToast("两次密码不一致!");
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("accessToken", getAccessTokenFor(ZhiyuanLoginActivity.class));
            // The trimmed text is hashed, so leading and trailing spaces never affect the value
            // sent.
            params.addBodyParameter("oldPassword", CommonUtils.md5(oldPasswordEdit.getText().toString().trim()));
            params.addBodyParameter("newPassword", CommonUtils.md5(newPasswordEdit.getText().toString().trim()));

            HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST, HttpHelper.buildUrl("/Api/zhiyuan/UpdatePass", true),
                    params, new UpdatePasswordRequestCallback(this));
        }
    }

    /**
     * This opens the target screen rather than finishing, and type 1 is the value
     * ZhiyuanMainActivity passes when it opens this form.
     */
    private void goBack() { if (pageType == 1) { openActivityWithTransition(ZhiyuanMainActivity.class); } else { openActivityWithTransition(ZhiyuanLoginActivity.class); }}
}
