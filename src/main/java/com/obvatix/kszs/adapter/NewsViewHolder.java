/*
 * Caches the icon button, time and title views of one news row, so NewsAdapter can refill a
 * recycled row without findViewById.
 */
package com.obvatix.kszs.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

public class NewsViewHolder {
	/* 图标、时间和标题 */
	public ImageButton imageButton = null;
	public TextView timeView = null;
	public TextView titleView = null;
	/* NewsAdapter */
	final NewsAdapter adapter;

	/** 构造器 */
	public NewsViewHolder(NewsAdapter newsAdapter) {
		adapter = newsAdapter;
	}
}
