/*
 * Shows a contact screen. onCreate sets the layout, binds views, starts a GET request for contact
 * details handled by EnquiriesLoadCallback, then reads the "type" extra. The back button and the
 * back key both go through finishOrBack. A type of 1 opens ZhiyuanMainActivity with a transition,
 * and any other value finishes with result code 105.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.obvatix.kszs.BaseActivity;
import com.obvatix.kszs.R;
import com.obvatix.kszs.util.HttpHelper;

public class ZhiyuanEnquiriesActivity extends BaseActivity {
    /**
     * Keeps -1 when the extra cannot be read, which sends back navigation down the result-code
     * path.
     */
    private int enquiryType = -1;

    @ViewInject(R.id.tv_contact)
    TextView contactView;

	protected Dialog progressDialog;

    @OnClick({ R.id.btn_back })
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finishOrBack();
                break;
        }
    }

    private void finishOrBack() {
    	// type 1: opened from the main screen; otherwise return a result to the caller
    	if (enquiryType == 1) {
            openActivityWithTransition(ZhiyuanMainActivity.class);
    	} else {
            // Hands control back to whichever activity started this one for a result.
            finishWithResultCode(105);
    	}
    }

    protected void loadContact() {
        String accessToken = getAccessTokenFor(ZhiyuanLoginActivity.class);
		HttpHelper.getHttpUtils().send(HttpMethod.GET,
			HttpHelper.buildUrl("/Api/zhiyuan/GetContact&accessToken=" + accessToken, true),
				new EnquiriesLoadCallback(this));
    }

    @Override
    public void onBackPressed() {
        finishOrBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.zhiyuan_contact_activity);
        ViewUtils.inject(this);
        loadContact();
        
        // Missing extras throw and are swallowed, leaving -1. A present bundle without the key
        // gives getInt's default of 0. Both cases take the result-code path.
        try {
        	enquiryType = getIntent().getExtras().getInt("type");
        } catch (Exception e) {
        }
    }
}
