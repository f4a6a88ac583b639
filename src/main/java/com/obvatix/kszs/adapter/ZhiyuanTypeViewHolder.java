/*
 * Caches the type title and the category container of one ZhiyuanTypeAdapter row; the container's
 * children are replaced on every bind.
 */
package com.obvatix.kszs.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public class ZhiyuanTypeViewHolder {
	/* 标题和内容 */
	public TextView titleView = null;
	public LinearLayout categoryContainer = null;
	
	/* ZhiyuanTypeAdapter */
	final ZhiyuanTypeAdapter adapter;

	/** 构造器 */
	public ZhiyuanTypeViewHolder(ZhiyuanTypeAdapter typeAdapter) {
		adapter = typeAdapter;
	}
}
