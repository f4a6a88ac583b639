/*
 * Caches the icon button, title and content views of one question row, so DaYiAdapter can refill a
 * recycled row without findViewById.
 */
package com.obvatix.kszs.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

public class DaYiViewHolder {
	/* 图标、标题和内容 */
	public ImageButton imageButton = null;
	public TextView titleView = null;
	public TextView contentView = null;
	/* daYiAdapter */
	final DaYiAdapter adapter;

	/** 构造器 */
	public DaYiViewHolder(DaYiAdapter dayiAdapter) {
		adapter = dayiAdapter;
	}
}
