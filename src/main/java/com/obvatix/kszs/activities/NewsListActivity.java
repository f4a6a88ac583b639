/*
 * Shows a paged news list split into three radio tabs. selectTab sets newsTypeId for the chosen
 * tab, resets paging through reload and requests the ad for a position tied to that tab. loadNews
 * then builds a signed GET URL from newsTypeId and pageId and hands the reply to NewsListCallback.
 * The tab listener, load-more listener and callback each receive this activity, and reload resets
 * the shared pageId, hasMore and adapter state.
 */
package com.obvatix.kszs.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.obvatix.kszs.BaseActivity;
import com.obvatix.kszs.R;
import com.obvatix.kszs.activities.ptgk.HomeActivity;
import com.obvatix.kszs.adapter.NewsAdapter;
import com.obvatix.kszs.util.HttpHelper;
import com.obvatix.kszs.views.LoadMoreListView;

import java.util.HashMap;

/**
 * 新闻列表页
 */
public class NewsListActivity extends BaseActivity {
	@ViewInject(R.id.news_tab_group)
	private RadioGroup tabGroup;
	
	protected NewsAdapter adapter = null;
	protected int pageId = 1;
	protected boolean hasMore = true;
	
	@ViewInject(R.id.news_listview)
	LoadMoreListView listView;
	
	protected Dialog loadingDialog;
	
	protected int newsTypeId = 0;
	
	/**
	 * Ids not listed leave newsTypeId and the list unchanged. Example: picking R.id.tp_common sets
	 * newsTypeId to 21, reloads from page 1 and loads the ad for position 6.
	 */
	void selectTab(int id)
	{
		switch(id)
		{
			case R.id.news_common:
				newsTypeId = 4;
				reload();
				loadAdForPosition(5);
				break;
			case R.id.tp_common:
				newsTypeId = 21;
				reload();
				loadAdForPosition(6);
				break;
			case R.id.fm_common:
				newsTypeId = 18;
				reload();
				loadAdForPosition(7);
				break;
		}
	}
	
	private void initTabs()
	{
		tabGroup.setOnCheckedChangeListener(new NewsTabCheckListener(this));
	}
	
	/**
	 * The query carries NewsTypeId and PageId; on first open the default tab gives NewsTypeId=4
	 * and PageId=1.
	 */
	final void loadNews() {
		HttpUtils http = new HttpUtils();
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("NewsTypeId", String.valueOf(newsTypeId));
		map.put("PageId", String.valueOf(pageId));
		
		String api = "/Api/news/ls";
		String url = HttpHelper.buildSignedUrl(api,map);
		
		http.send(HttpRequest.HttpMethod.GET,url,new NewsListCallback(this));
	}
	
	 /**
	  * Clears the old rows and redraws before fetching, so a tab switch doesn't keep showing items
	  * of the previous type. When adapter is still null, only the fetch runs.
	  */
	 private void reload(){
		 hasMore = true;
		 pageId = 1;
		 if(adapter!=null){
			 adapter.clear();
			 adapter.notifyDataSetChanged();
		 }
		 loadNews();
	}
	 
	 @OnClick(R.id.toolbar_back)
	 public void OnClick(View v) 
	 {		
		 switch (v.getId()) {
			case R.id.toolbar_back:
				 openActivityFromContext(NewsListActivity.this, HomeActivity.class);
				 break;

			default:
				break;
		 }
	 }
	 
	 protected void initLoadMore() {
			listView.setOnLoadMoreListener(new NewsLoadMoreListener(this));
		}
	 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.news_list_layout);
        ViewUtils.inject(this);
        // selectTab runs before initTabs, so the first page is requested directly rather than
        // through the check listener.
        selectTab(R.id.news_common);
        initTabs();
        initLoadMore();
    }

}
