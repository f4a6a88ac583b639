/*
 * Supplies the rows of an Android list from a list of AspirationFrameBean objects, each row
 * showing a numbered title and a detail line. The constructor keeps the activity, the list and an
 * inflater built from that activity. getView inflates aspiration_item only when no recycled row is
 * given, and caches its two TextViews in an AspirationViewHolder stored as the row's tag. Row
 * colors follow isLook, and a bean whose getHaswrited is true gets a check-mark prefix and a green
 * title. The list is held by reference and no method here calls notifyDataSetChanged, so callers
 * must refresh the list view after changing the data.
 */
package com.obvatix.kszs.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvatix.kszs.R;
import com.obvatix.kszs.beans.AspirationFrameBean;

import java.util.List;

public class AspirationAdapter extends BaseAdapter {
	/* 容器 */
	private Activity activity = null;
	/* 数据列表 */
	private List items = null;
	/* 载入器 */
	private LayoutInflater inflater = null;

	/* 构造函数 */
	public AspirationAdapter(Activity activity, List items) {
		this.activity = activity;
		this.items = items;
		/* 设定 */
		this.inflater = LayoutInflater.from(this.activity);
	}

	/* 得到数据 */
	public AspirationFrameBean getAspiration(int index) {
		// The element is cast without a check, so a list holding another type throws
		// ClassCastException here, and an index outside 0 to size-1 throws from List.get.
		return (AspirationFrameBean) items.get(index);
	}

	/* 得到数据列表 */
	public List getItems() {
		return items;
	}

	/* 设定数据列表 */
	public void setItems(List items) {
		// Only the reference is swapped; the list view shows the new rows only after the caller
		// calls notifyDataSetChanged.
		this.items = items;
	}
	
	/* 得到数据数目 */
	@Override
	public int getCount() {
		// The list must not be null, because a null list makes this call throw a
		// NullPointerException.
		return items.size();
	}

	/* 得到数据项 */
	@Override
	public Object getItem(int index) {
		return getAspiration(index);
	}

	/* 得到数据主键 */
	@Override
	public long getItemId(int index) {
		// The position doubles as the id, so an id follows the slot and not the bean when rows are
		// inserted or removed.
		return index;
	}

	/* 得到显示用的View */
	@Override
	public View getView(int index, View view, ViewGroup parent) {
		/* 定义的View */
		AspirationViewHolder holder = null;
		/* view为空，需要载入 */
		if (view == null) {
			/* 导入布局 */
			view = inflater.inflate(R.layout.aspiration_item, null);
			/* 新建持有者 */
			holder = new AspirationViewHolder(this);
			/* 初始化持有者元素 */
			holder.titleView = (TextView) view.findViewById(R.id.aspiration_title);
			// These lookups run only on first inflation; a recycled row takes its views from the
			// tag instead.
			holder.detailView = (TextView) view.findViewById(R.id.aspiration_detail);
			/* 设定持有者到View */
			view.setTag(holder);
		} else {
			/* 是需要更新的View，只取持有者 */
			holder = (AspirationViewHolder) view.getTag();
		}
		/* 取得当前的志愿 */
		AspirationFrameBean bean = (AspirationFrameBean) items.get(index);
		/* 设定颜色和文字 */
		if (bean.isLook()){
			/* 设定颜色 */
			holder.titleView.setTextColor(activity.getResources().getColor(R.color.default_active));
			// Both views are recolored on every call, because a recycled row may still carry the
			// color of the bean it showed before.
			holder.detailView.setTextColor(activity.getResources().getColor(R.color.default_active));
		}else{
			/* 设定颜色 */
			holder.titleView.setTextColor(activity.getResources().getColor(R.color.gray_info));
			holder.detailView.setTextColor(activity.getResources().getColor(R.color.gray_info));
		}
		// This check runs after the color step, so its green overrides the isLook color for the
		// title only, and the detail keeps the color chosen above.
		if (bean.getHaswrited()){
			// Example: zyh 3 and zhiymc "A" give "✔ 3. A".
			holder.titleView.setText("✔ " + bean.getZyh() + ". " + bean.getZhiymc());
			holder.titleView.setTextColor(activity.getResources().getColor(R.color.green));
		}else{
			// The text is set in this branch too, so a recycled row drops any check mark left from
			// its previous bean.
			holder.titleView.setText(bean.getZyh() + ". " + bean.getZhiymc());
		}
		
		
		/* 返回View */
		return view;
	}
}
