/*
 * Caches the key and value TextViews of one ItemAdapter row, so recycled rows skip findViewById.
 */
package com.obvatix.kszs.adapter;

import android.widget.TextView;

public class ItemViewHolder{
	/* 键和值 */
	public TextView keyView = null;
	public TextView valueView = null;
	/* ItemAdapter */
	final ItemAdapter adapter;

	/** 构造器 */
	public ItemViewHolder(ItemAdapter itemAdapter) {
		adapter = itemAdapter;
	}
}
