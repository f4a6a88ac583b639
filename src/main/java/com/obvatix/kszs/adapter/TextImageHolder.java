/*
 * Holds the text and image views of one row for a YtlbAdapter, keeping a reference to that
 * adapter.
 */
package com.obvatix.kszs.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 文字与图片 ViewHolder
 */
public class TextImageHolder {
	final YtlbAdapter owner;
    public TextView text;
	public ImageView image;
	public TextImageHolder(YtlbAdapter adapter){
		this.owner = adapter;
	}
}
