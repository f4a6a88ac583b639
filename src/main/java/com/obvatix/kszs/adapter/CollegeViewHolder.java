/*
 * Caches the logo, name and select-button views of one inflated college row; it is stored as the
 * row's tag so that recycled rows skip findViewById.
 */
package com.obvatix.kszs.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 院校列表项 ViewHolder
 */
public class CollegeViewHolder {
	public ImageView logo;
	public TextView name;
    public ImageButton button;
	final YuanXiaoAdapter adapter;
	public CollegeViewHolder(YuanXiaoAdapter adapter){
		this.adapter = adapter;
	}
}
