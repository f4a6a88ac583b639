/*
 * Binds a list of YuanXiaoBean colleges to rows showing a logo, a name and a select button.
 * getView reuses recycled rows through CollegeViewHolder and puts a fresh CollegeTag, with the
 * college's name and MOE code, on both the name and the button. It then attaches click listeners
 * that read this adapter's package-visible activity and mode fields. The mode given to setMode
 * decides whether a tap opens the detail screen or returns the college to the caller.
 */
package com.obvatix.kszs.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;
import com.obvatix.kszs.beans.YuanXiaoBean;

import java.util.List;

/**
 * 院校列表数据绑定类
 */
public class YuanXiaoAdapter extends BaseAdapter {
	Activity activity = null;
	private List items = null;
	private LayoutInflater inflater = null;
	String mode = "n";
	
	public YuanXiaoAdapter(Activity activity, List items) {
		this.activity = activity;
		this.items = items;
		this.inflater = LayoutInflater.from(this.activity);
	}

	public YuanXiaoBean getCollege(int position) {
		return (YuanXiaoBean) items.get(position);
	}
	
	/**
	 * Empties the caller's list in place, since the adapter keeps that list rather than a copy.
	 */
	public void clear(){
		if(this.items !=null){
			this.items.clear();
		}	
	}
	
	public void setMode(String m){
		this.mode = m;
	}
	
	/**
	 * Appends to the same shared list; the ListView redraws only after notifyDataSetChanged is
	 * called.
	 */
	public void addItems(List moreItems){
		this.items.addAll(moreItems);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return getCollege(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CollegeViewHolder holder;
		View v = convertView;
		
		if (convertView == null) {
			v = inflater.inflate(R.layout.content_college_item_layout, null);
			
			holder = new CollegeViewHolder(this);
			holder.button = (ImageButton) v.findViewById(R.id.college_select);
			holder.name = (TextView) v.findViewById(R.id.college_name);
			holder.logo = (ImageView) v.findViewById(R.id.college_logo);
			v.setTag(holder);
		} else {
			holder = (CollegeViewHolder) v.getTag();
		}
		
		YuanXiaoBean itemInfo = (YuanXiaoBean) items.get(position);
		holder.name.setText(itemInfo.getCollegeName());

		// A new tag on every bind replaces the recycled row's old one, so a tap reports the
		// college now shown at this position.
		CollegeTag tag = new CollegeTag(this);
		tag.collegeName = itemInfo.getCollegeName();
		tag.moeCode = itemInfo.getMOECode();
		
		holder.button.setTag(tag);
		holder.name.setTag(tag);

		MainApp.getInstance().imageLoader.displayImage(itemInfo.getLogo(), holder.logo);
		
		// The listeners hold only the adapter and take the college from the tag, so new instances
		// on each bind carry no per-row state.
		holder.name.setOnClickListener(new CollegeDetailClickListener(this));
		holder.button.setOnClickListener(new CollegeSelectClickListener(this));

		return v;
	}
}
