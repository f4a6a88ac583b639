/*
 * Caches the school and major TextViews of one plan row, so recycled rows skip findViewById.
 */
package com.obvatix.kszs.adapter;

import android.widget.TextView;

public class ZhiyuanPlanViewHolder {
	/* 学校和专业 */
	public TextView schoolView = null;
	public TextView majorView = null;
	/* ZhiyuanPlanAdapter */
	final ZhiyuanPlanAdapter adapter;

	/** 构造器 */
	public ZhiyuanPlanViewHolder(ZhiyuanPlanAdapter planAdapter) {
		adapter = planAdapter;
	}
}
