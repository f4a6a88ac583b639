/*
 * Caches the title, value, status icon, icon and checkbox views of one row, stored as the row's
 * tag by ZhiyuanAdapter.getView so recycled rows skip findViewById.
 */
package com.obvatix.kszs.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 志愿列表项 ViewHolder
 */
public class ZhiyuanViewHolder {
	public TextView title;
	public TextView value;
	public ImageView statusIcon;
	public ImageView icon;
	public CheckBox checkBox;
	final ZhiyuanAdapter adapter;
	public ZhiyuanViewHolder(ZhiyuanAdapter adapter){
		this.adapter = adapter;
	}
}
