/*
 * Caches the title and detail TextViews of one aspiration row, so a recycled row is refilled
 * without findViewById.
 */
package com.obvatix.kszs.adapter;

import android.widget.TextView;

public class AspirationViewHolder {
	/* 标题和内容 */
	public TextView titleView = null;
	public TextView detailView = null;
	/* AspirationAdapter */
	final AspirationAdapter adapter;

	/** 构造器 */
	public AspirationViewHolder(AspirationAdapter aspirationAdapter) {
		adapter = aspirationAdapter;
	}
}
