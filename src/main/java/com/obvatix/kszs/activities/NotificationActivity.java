/*
 * Shows one pushed message, taken from the msg_title, msg_content and created_at intent extras, by
 * filling an HTML template from the assets and loading it into a WebView. The toolbar back button
 * and the system back key both open HomeActivity, and the back key also finishes this screen. Any
 * failure while reading extras, injecting views or reading the template is caught and printed,
 * leaving the WebView empty.
 */
package com.obvatix.kszs.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.obvatix.kszs.BaseActivity;
import com.obvatix.kszs.R;
import com.obvatix.kszs.activities.ptgk.HomeActivity;
import com.obvatix.kszs.util.CommonUtils;

public class NotificationActivity extends BaseActivity {
	@ViewInject(R.id.newsDetailWebview)
	protected WebView webView;
	
	private String msgTitle = "";
	private String msgContent = "";
	private String createdAt = "";
	
	/**
	 * Replaces the default back action so leaving the message always lands on HomeActivity.
	 */
	@Override
	public void onBackPressed(){
		openActivityFromContext(NotificationActivity.this, HomeActivity.class);
		finish();
	}
	
	@OnClick(R.id.toolbar_back)
	 public void OnClick(View v)
	 {		
		 switch (v.getId()) {
			case R.id.toolbar_back:
				 openActivityFromContext(NotificationActivity.this, HomeActivity.class);
				 break;
			default:
				break;
		 }
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);    
        setContentView(R.layout.notification_layout);
        
        try{
	        // If the intent has no extras, getExtras() is null and the catch below is reached
	        // before anything is loaded.
	        msgTitle = this.getIntent().getExtras().getString("msg_title");
	        msgContent = this.getIntent().getExtras().getString("msg_content");
	        createdAt = this.getIntent().getExtras().getString("created_at");
	        
	        ViewUtils.inject(this);

	        webView.getSettings().setDefaultTextEncodingName("UTF-8"); 
	
			// 将模板中的占位符替换为经 HTML 转义的消息内容
			String tpl = CommonUtils.readAssetFile("tp/notification.htm");
			// replace swaps every occurrence of the literal placeholder, and escaping turns a
			// title such as "a<b" into "a&lt;b", so it shows as text rather than markup.
			tpl = tpl.replace("msg_title", TextUtils.htmlEncode(msgTitle));
			tpl = tpl.replace("msg_content", TextUtils.htmlEncode(msgContent));
			tpl = tpl.replace("created_at", TextUtils.htmlEncode(createdAt));
	
			// Loaded as UTF-8 text, so a '#' or '%' in the message is shown as it is.
			webView.loadDataWithBaseURL(null, tpl, "text/html", "UTF-8", null);
        }catch(Exception ex){
        	ex.printStackTrace();
        }
	}
}
