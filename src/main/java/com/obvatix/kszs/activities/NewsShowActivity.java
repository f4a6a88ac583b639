/*
 * Shows one news item, whose id comes from the "NewsID" intent extra, in a WebView with JavaScript
 * enabled. onCreate injects the views, sets UTF-8 as the default encoding, exposes a
 * NewsShowJsBridge to page scripts under the name "tools" and calls loadDetail. loadDetail sends a
 * signed GET for newsId and pageId to NewsShowCallback. The callback, the bridge and the scroll
 * listener each receive this activity, so the protected fields here are state shared with them.
 */
package com.obvatix.kszs.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.obvatix.kszs.BaseActivity;
import com.obvatix.kszs.R;
import com.obvatix.kszs.beans.NewsBean;
import com.obvatix.kszs.util.HttpHelper;
import com.obvatix.kszs.util.LoadingDialog;
import com.obvatix.kszs.views.TestWebView;

import java.util.HashMap;

/**
 * 新闻详情页
 */
public class NewsShowActivity extends BaseActivity {
	protected String newsId;
	protected NewsBean news;
	@ViewInject(R.id.newsDetailWebview)
	TestWebView webView;
	
	protected Dialog loadingDialog;
	
	protected int pageId = 1;
	protected String subtitle = "";
	protected boolean loaded = false;
	
	protected long firstPageLoadedAt=0;
	/**
	 * Any exception while attaching the scroll listener is swallowed, so the page still opens
	 * without scroll handling.
	 */
	final void initScrollListener(){
	    try{
			webView.setOnCustomScrollChangeListener(new NewsShowScrollListener(this));
	    }
	    catch(Exception e){
	    	
	    }
	}
	
	@OnClick(R.id.toolbar_back)
	 public void OnClick(View v) 
	 {		
		 switch (v.getId()) {
			case R.id.toolbar_back:
				finishWithResultCode(200);
				break;

			default:
				break;
		 }
	 }
	
	protected void loadDetail(){
		HttpUtils http = new HttpUtils();
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("NewsId", newsId);
		map.put("PageId", String.valueOf(pageId));
		
		String api = "/Api/news/detail";
		String url = HttpHelper.buildSignedUrl(api,map);
		
		http.send(HttpRequest.HttpMethod.GET, url, new NewsShowCallback(this));
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_show_layout);
        
        // Callers must put NewsID in the extras; an intent with no extras makes getExtras() return
        // null and this line throw.
        this.newsId = this.getIntent().getExtras().getString("NewsID");
        ViewUtils.inject(this);
        
        webView.getSettings().setDefaultTextEncodingName("UTF-8"); 
		WebSettings webSettings = webView.getSettings();     
	    webSettings.setJavaScriptEnabled(true);     
	    webView.setWebChromeClient(new WebChromeClient());
		webView.addJavascriptInterface(new NewsShowJsBridge(this), "tools");
		
		loadDetail();
		// The dialog is assigned right after the asynchronous request is sent.
		loadingDialog = LoadingDialog.createLoadingDialog(this, "数据加载中...");
    }

}
