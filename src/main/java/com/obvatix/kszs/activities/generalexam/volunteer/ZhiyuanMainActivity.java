/*
 * Shows the signed-in student's details and leads on to the password change or the aspiration
 * enquiry. On creation it fires an asynchronous GET for aspiration types, handled by
 * MainTypesCallback. It then fills the four text fields synchronously from a JSON string kept in
 * app preferences under "zhiyuan_student". Both onward screens are started with a "type" extra of
 * 1, and this activity finishes. The back button and the system back key both open the same
 * confirmation dialog, whose buttons are handled by MainDismissDialogListener and
 * MainLoginDialogListener.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.obvatix.kszs.BaseActivity;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;
import com.obvatix.kszs.util.HttpHelper;

import org.json.JSONObject;

public class ZhiyuanMainActivity extends BaseActivity {

    /**
     * Never filled in this class; it is protected, so other classes in the package can reach it.
     */
    @ViewInject(R.id.zhiyuan_list) protected ListView listView;

    @ViewInject(R.id.zhiyuan_student_name_text) protected TextView nameText;
    @ViewInject(R.id.zhiyuan_student_exam_o_text) protected TextView examNoText;
    @ViewInject(R.id.zhiyuan_student_gender_text) protected TextView genderText;
    @ViewInject(R.id.zhiyuan_student_id_card_text) protected TextView idCardText;

    protected Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zhiyuan_main_activity);
        // Must follow setContentView, because injection resolves the @ViewInject ids against the
        // inflated layout, and both loaders below use those fields.
        ViewUtils.inject(this);

        // The request runs asynchronously, so loadStudentInfo fills the text fields before any
        // response arrives.
        loadAspirationTypes();
        loadStudentInfo();
    }

    /**
     * Back never closes the screen directly; the user must first confirm in the dialog.
     */
    @Override public void onBackPressed() { showExitDialog();}

    @OnClick({R.id.back_button, R.id.zhiyuan_update_password_button, R.id.zhiyuan_check_aspiration_button})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_button: {
                showExitDialog();
                break;
            }
            case R.id.zhiyuan_update_password_button: {
                openUpdatePassword();
                break;
            }
            case R.id.zhiyuan_check_aspiration_button: {
                openEnquiries();
                break;
            }
        }
    }

    protected void loadStudentInfo() {
        // The default "" makes the JSONObject constructor throw, which the catch below absorbs, so
        // every text field keeps its layout text.
        String info = MainApp.getInstance().preferences.getString("zhiyuan_student", "");
        try {
            JSONObject jsonObject = new JSONObject(info);
            nameText.setText("姓名：" + jsonObject.getString("xm"));
            examNoText.setText("考生号：" + jsonObject.getString("bmh"));

            // An xb of "1" shows 男 (male), "2" shows 女 (female) and anything else shows 未知
            // (unknown); getString throws on a missing key. For example, a record with xm and bmh
            // but no xb shows the name and number, then stops, leaving gender and ID card
            // unchanged.
            if (jsonObject.getString("xb").equals("1")) {
                genderText.setText("性别：男");
            } else if (jsonObject.getString("xb").equals("2")) {
                genderText.setText("性别：女");
            } else {
                genderText.setText("性别：未知");
            }

            idCardText.setText("身份证：" + jsonObject.getString("sfzh"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openUpdatePassword() {
        Intent intent = new Intent(this, ZhiyuanUpdatePasswordActivity.class);
        Bundle bundle = new Bundle();
        // ZhiyuanUpdatePasswordActivity reads this value, and 1 makes its back action reopen this
        // screen instead of the login screen.
        bundle.putInt("type", 1);
        intent.putExtras(bundle);

        startActivity(intent);
        // This screen leaves the back stack, so returning to it needs the next screen to start it
        // again explicitly.
        finish();
    }

    private void openEnquiries() {
        Intent intent = new Intent(this, ZhiyuanEnquiriesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        intent.putExtras(bundle);

        startActivity(intent);
        finish();
    }

    protected void loadAspirationTypes() {
        String accessToken = getAccessTokenFor(ZhiyuanLoginActivity.class);
        RequestCallBack<String> callBack = new MainTypesCallback(this);
        // The r timestamp makes every request URL distinct, so a response cached by URL cannot be
        // served again.
        String url = HttpHelper.buildUrl("/Api/zhiyuan/GetAspirationTypes&accessToken="
                + accessToken + "&r=" + String.valueOf(System.currentTimeMillis()), true);

        HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, callBack);
    }

    protected void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Both buttons are delegated to listener objects that each receive this activity.
        builder.setTitle("系统提示").setMessage("您确认退出吗?")
                .setNegativeButton("取消", new MainDismissDialogListener(this))
                .setPositiveButton("确定", new MainLoginDialogListener(this));
        builder.create().show();
    }
}
