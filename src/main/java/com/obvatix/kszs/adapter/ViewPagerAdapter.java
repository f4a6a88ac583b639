/*
 * Serves a fixed list of prebuilt Views as ViewPager pages. instantiateItem adds the View at a
 * position to the pager and returns that same View as the page key, destroyItem removes it again,
 * and isViewFromObject matches pages by identity. getCount treats a null list as zero pages, and
 * the state and update hooks do nothing.
 */
package com.obvatix.kszs.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter{
	/* view的列表 */
	private List views;
	/* 构造器 */
	public ViewPagerAdapter(List list) {
		views = list;
	}
	
	@Override
	public int getCount() {
		/* 返回长度 */
		if(views != null){
			return views.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object instantiateItem(View container, int position) {
		
		((ViewPager) container).addView((View) views.get(position), 0);
		// The View itself is the key, which is what lets isViewFromObject compare with ==.
		return views.get(position);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public void startUpdate(View container) {
		
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		
		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		
		// Returning null means the pager keeps no state of this adapter.
		return null;
	}

	@Override
	public void finishUpdate(View container) {
		
	}

}
