/*
 * Feeds NewsBean records to an Android list, one news_item row per record with an icon button, a
 * creation time and a short title. getView caches the three views in a NewsViewHolder tag and tags
 * the title and icon with the news ID. Their click listeners get this adapter and open the news
 * screen through its package-visible activity. clear and addNews change the shared list in place.
 */
package com.obvatix.kszs.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obvatix.kszs.R;
import com.obvatix.kszs.beans.NewsBean;

import java.util.List;

public class NewsAdapter extends BaseAdapter {
	/* 容器 */
	Activity activity = null;
	/* 数据列表 */
	private List items = null;
	/* 载入器 */
	private LayoutInflater inflater = null;

	/* 构造函数 */
	public NewsAdapter(Activity activity, List items) {
		this.activity = activity;
		this.items = items;
		/* 设定 */
		this.inflater = LayoutInflater.from(this.activity);
	}

	/* 得到数据 */
	public NewsBean getNews(int index) {
		// The element is cast without a check; an index outside 0 to size-1 throws from List.get.
		return (NewsBean) items.get(index);
	}
	
	
	/* 清空 */
	public void clear(){
	    // The null check guards only this method; addNews, getCount and getView still need a
	    // non-null list.
	    if(items!=null){
	        items.clear();
	    }
	}
	
	/* 在最后添加News */
	public void addNews(List news){
		// The records are appended in place, and no notifyDataSetChanged call is made here, so the
		// caller refreshes the list view.
		items.addAll(news);
	}
	
	/* 得到数据数目 */
	@Override
	public int getCount() {
		return items.size();
	}

	/* 得到数据项 */
	@Override
	public Object getItem(int index) {
		return getNews(index);
	}

	/* 得到数据主键 */
	@Override
	public long getItemId(int index) {
		// The position doubles as the id.
		return index;
	}

	/* 得到显示用的View */
	@Override
	public View getView(int index, View view, ViewGroup parent) {
		/* 定义的View */
		NewsViewHolder holder = null;
		/* view为空，需要载入 */
		if (view == null) {
			/* 导入布局 */
			view = inflater.inflate(R.layout.news_item, null);
			/* 新建持有者 */
			holder = new NewsViewHolder(this);
			/* 初始化持有者元素(图标，时间，标题) */
			holder.imageButton = (ImageButton) view.findViewById(R.id.news_image);
			// These lookups run only on first inflation; recycled rows reuse the cached views.
			holder.timeView = (TextView) view.findViewById(R.id.news_time);
			holder.titleView = (TextView) view.findViewById(R.id.news_title);
			/* 设定持有者到View */
			view.setTag(holder);
		} else {
			/* 是需要更新的View，只取持有者 */
		    holder = (NewsViewHolder) view.getTag();
		}
		/* 取得当前的记录 */
		NewsBean bean = (NewsBean) items.get(index);
		/* 设定信息 */
		holder.timeView.setText(bean.getCreateTime());
		holder.titleView.setText(bean.getNewsShortTitle());
		// Only the title and the icon carry the ID and a listener, so a tap on the time view opens
		// nothing.
		holder.titleView.setTag(bean.getNewsID());
		holder.imageButton.setTag(bean.getNewsID());
		/* 设定标题处理类 */
		holder.titleView.setOnClickListener(new NewsTitleClickListener(this));
		/* 设定图标处理类 */
		holder.imageButton.setOnClickListener(new NewsImageClickListener(this));
		/* 返回View */
		return view;
	}
}
