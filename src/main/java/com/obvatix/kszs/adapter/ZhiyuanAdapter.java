/*
 * Binds ZhiyuanItemBean entries to rows that show a label with either a text value or a checkbox,
 * plus a status icon and a trailing icon. getView reuses rows through ZhiyuanViewHolder, chooses
 * the text or checkbox layout for each item, and shrinks items flagged invisible. Checkbox rows
 * carry their position as tag, so ZhiyuanCheckListener can write the new state into the
 * package-visible items list that the next bind reads. A binding exception is printed and shown as
 * a toast, and the row is still returned.
 */
package com.obvatix.kszs.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatix.kszs.R;
import com.obvatix.kszs.beans.ZhiyuanItemBean;
import com.obvatix.kszs.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 志愿项列表数据绑定类
 */
public class ZhiyuanAdapter extends BaseAdapter {
	List items = null;
	List selectedItems = new ArrayList();
	private Activity activity = null;
	private LayoutInflater inflater = null;

	public ZhiyuanAdapter(Activity activity, List items) {
		this.activity = activity;
		this.items = items;
		inflater = LayoutInflater.from(this.activity);
	}

	public ZhiyuanItemBean getZhiyuanItem(int position) {
		return (ZhiyuanItemBean) items.get(position);
	}

	public List getItems() {
		return this.items;
	}

	/**
	 * Replaces the list reference rather than copying the given list.
	 */
	public void setSelectedItems(ArrayList selected) {
		this.selectedItems = selected;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getZhiyuanItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ZhiyuanViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.content_zhiyuan_item_layout, null);
				holder = new ZhiyuanViewHolder(this);

				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.value = (TextView) convertView.findViewById(R.id.value);
				holder.statusIcon = (ImageView) convertView.findViewById(R.id.statusIcon);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
				convertView.setTag(holder);
			} else {
				holder = (ZhiyuanViewHolder) convertView.getTag();
			}

			ZhiyuanItemBean itemInfo = (ZhiyuanItemBean) items.get(position);
			holder.title.setText(itemInfo.getLabel());
			
			// A null or empty value falls back to the notice text. Only a non-empty value also
			// stores realvalue as the value view's tag.
			if ((itemInfo.getValue() == null || itemInfo.getValue().isEmpty())){
				holder.value.setText(itemInfo.getNotice());
			}else{
				holder.value.setText(itemInfo.getValue());
				holder.value.setTag(itemInfo.getRealvalue());
			}
			
			// Status false shows the status icon and disables the checkbox, so the item can't be
			// toggled.
			if (itemInfo.getStatus()) {
				holder.statusIcon.setVisibility(View.GONE);
				holder.checkBox.setEnabled(true);
			} else {
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.checkBox.setEnabled(false);
			}

			if (itemInfo.getIsCheckBox()) {
				holder.value.setVisibility(View.GONE);
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.icon.setVisibility(View.GONE);

				// Only the string "1" counts as checked. Null or anything else unchecks it, which
				// resets recycled rows; the old row's listener is taken off first so it can't write.
				holder.checkBox.setOnCheckedChangeListener(null);
				if(itemInfo.getRealvalue() !=null && itemInfo.getRealvalue().equals("1")){
					holder.checkBox.setChecked(true); 
				}
				else{
					holder.checkBox.setChecked(false); 
				}
				
				// ZhiyuanCheckListener reads this position tag to find which item to update.
				holder.checkBox.setTag(position);
				holder.checkBox.setOnCheckedChangeListener( new ZhiyuanCheckListener(this));
				
			} else {
				holder.value.setVisibility(View.VISIBLE);
				holder.checkBox.setVisibility(View.GONE);
				holder.icon.setVisibility(View.VISIBLE);
			}

			// Invisible items keep a row that is 1 px high and GONE. When a GONE recycled row is
			// reused for a visible item, both visibility and wrap-content height are restored,
			// while a row that is already visible keeps its current layout params.
			if (itemInfo.getVisible()) {
				if (convertView.getVisibility() == View.GONE) {
					convertView.setVisibility(View.VISIBLE);
					convertView.setLayoutParams(new AbsListView.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
				}
			} else {
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						LayoutParams.MATCH_PARENT, 1));
				convertView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// The row may be only partly bound here, but it is still returned so the list always
			// gets a view.
			e.printStackTrace();
			ToastUtil.showToast("系统异常,请稍后再试!");
		}
		return convertView;
	}
	
}
