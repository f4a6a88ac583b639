/*
 * Shows ZhiyuanPlanBean entries as zhiyuan_plan_item rows, one line for the school and one for the
 * major, each prefixed by its code in brackets. getView caches the two TextViews in a
 * ZhiyuanPlanViewHolder tag on first inflation. addPlans appends to the shared list so further
 * pages of plans can be added.
 */
package com.obvatix.kszs.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvatix.kszs.R;
import com.obvatix.kszs.beans.ZhiyuanPlanBean;

import java.util.List;

public class ZhiyuanPlanAdapter extends BaseAdapter {
	/* 容器 */
	private Activity activity = null;
	/* 数据列表 */
	private List items = null;
	/* 载入器 */
	private LayoutInflater inflater = null;

	/* 构造函数 */
	public ZhiyuanPlanAdapter(Activity activity, List items) {
		this.activity = activity;
		this.items = items;
		/* 设定 */
		this.inflater = LayoutInflater.from(this.activity);
	}

	/* 得到数据 */
	public ZhiyuanPlanBean getPlan(int index) {
		// The element is cast without a check; an index outside 0 to size-1 throws from List.get.
		return (ZhiyuanPlanBean) items.get(index);
	}
	
	/* 添加条目 */
	public void addPlans(List plans){
		// The plans are appended in place, and no notifyDataSetChanged call is made here, so the
		// caller refreshes the list view.
		items.addAll(plans);
	}

	/* 得到数据数目 */
	@Override
	public int getCount() {
		return items.size();
	}

	/* 得到数据项 */
	@Override
	public Object getItem(int index) {
		return getPlan(index);
	}

	/* 得到数据主键 */
	@Override
	public long getItemId(int index) {
		// The position doubles as the id, which stays valid because addPlans only appends.
		return index;
	}

	/* 得到显示用的View */
	@Override
	public View getView(int index, View view, ViewGroup parent) {
		/* 定义的View */
		ZhiyuanPlanViewHolder holder = null;
		/* view为空，需要载入 */
		if (view == null) {
			/* 导入布局 */
			view = inflater.inflate(R.layout.zhiyuan_plan_item, null);
			/* 新建持有者 */
			holder = new ZhiyuanPlanViewHolder(this);
			/* 初始化持有者元素 */
			holder.schoolView = (TextView) view.findViewById(R.id.ptgk_key);
			// The ids are looked up in zhiyuan_plan_item, though they share names with those
			// ItemAdapter reads from ptgk_item.
			holder.majorView = (TextView) view.findViewById(R.id.ptgk_value);
			/* 设定持有者到View */
			view.setTag(holder);
		} else {
			/* 是需要更新的View，只取持有者 */
			holder = (ZhiyuanPlanViewHolder) view.getTag();
		}
		/* 取得当前的计划 */
		ZhiyuanPlanBean bean = (ZhiyuanPlanBean) items.get(index);
		
		
		/* 设定文字 */
		holder.schoolView.setText("[" + bean.getYxdh() + "]" + bean.getYxmc());
		// Example: yxdh "101" and yxmc "A" give "[101]A", and the major line is built the same way
		// from zydh and zymc.
		holder.majorView.setText("[" + bean.getZydh() + "]" + bean.getZymc());
		/* 返回View */
		return view;
	}
}
