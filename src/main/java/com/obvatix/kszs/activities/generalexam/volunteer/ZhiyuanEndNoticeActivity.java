/*
 * Shows the end-notice screen. On creation it sets the layout, binds the annotated views, sends a
 * POST request for the end notice, and requests the ad for position 11. The request uses the
 * access token stored for ZhiyuanLoginActivity, and EndNoticeLoadCallback handles the response.
 * Both on-screen buttons and the system back key go through returnToMain.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.app.Dialog;
import android.content.Intent;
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

public class ZhiyuanEndNoticeActivity extends BaseActivity {	
	@ViewInject(R.id.tv_tips)
    TextView noticeView;
	
	@ViewInject(R.id.ll_end_html)
	TextView noticeContent;
	
	protected Dialog progressDialog;

    /**
     * Both button ids get identical handling, so either click starts the main screen and closes
     * this one.
     */
    @OnClick({ R.id.btn_back, R.id.btn_zhiyuan_return })
    public void OnClick(View view) {
        switch (view.getId()) {
        case R.id.btn_back:
        	returnToMain();
            break;
            
        case R.id.btn_zhiyuan_return:
        	returnToMain();
            break;
        }
    }
    
    private void returnToMain() {
    	// Finishing after the start removes this screen from the back stack, so back from the main
    	// screen does not return here.
    	startActivity(new Intent(this, ZhiyuanMainActivity.class));
        finish();
    }
    
    protected void loadEndNotice() {
        String accessToken = getAccessTokenFor(ZhiyuanLoginActivity.class);
		// The callback receives this activity as a reference and handles the response
		// asynchronously.
		HttpHelper.getHttpUtils().send(HttpMethod.POST,
			HttpHelper.buildUrl("/Api/zhiyuan/GetEndNotice&accessToken=" + accessToken, true),
				new EndNoticeLoadCallback(this));
    }

	@Override
	public void onBackPressed() {
		returnToMain();
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.zhiyuan_end_notice_activity);
        // Injection must follow setContentView so the annotated ids resolve against this layout.
        ViewUtils.inject(this);
        loadEndNotice();
        
        loadAdForPosition(11);
    }
}
