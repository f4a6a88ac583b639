/*
 * Shows a list of ItemBean key/value pairs as ptgk_item rows, with the key in one TextView and the
 * value in another. A new row is inflated and its two views cached in an ItemViewHolder tag, and a
 * recycled row reuses that holder. After construction no method here replaces or changes the list.
 */
package com.obvatix.kszs.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvatix.kszs.R;
import com.obvatix.kszs.beans.ItemBean;

import java.util.List;

public class ItemAdapter extends BaseAdapter {
	/* 容器 */
	private Activity activity = null;
	/* 数据列表 */
	private List items = null;
	/* 载入器 */
	private LayoutInflater inflater = null;

	/* 构造函数 */
	public ItemAdapter(Activity activity, List items) {
		this.activity = activity;
		this.items = items;
		/* 设定 */
		this.inflater = LayoutInflater.from(this.activity);
	}

	/* 得到数据 */
	public ItemBean getItemBean(int index) {
		// The element is cast without a check; an index outside 0 to size-1 throws from List.get.
		return (ItemBean) items.get(index);
	}

	/* 得到数据数目 */
	@Override
	public int getCount() {
		return items.size();
	}

	/* 得到数据项 */
	@Override
	public Object getItem(int index) {
		return getItemBean(index);
	}

	/* 得到数据主键 */
	@Override
	public long getItemId(int index) {
		// The position doubles as the id.
		return index;
	}

	/* 得到显示用的View */
	@Override
	public View getView(int index, View view, ViewGroup parent) {
		/* 定义的View */
		ItemViewHolder holder = null;
		/* view为空，需要载入 */
		if (view == null) {
			/* 导入布局 */
			view = inflater.inflate(R.layout.ptgk_item, null);
			/* 新建持有者 */
			holder = new ItemViewHolder(this);
			/* 初始化持有者元素 */
			holder.keyView = (TextView) view.findViewById(R.id.ptgk_key);
			// These lookups run only on first inflation; recycled rows read the holder from the
			// tag.
			holder.valueView = (TextView) view.findViewById(R.id.ptgk_value);
			/* 设定持有者到View */
			view.setTag(holder);
		} else {
			/* 是需要更新的View，只取持有者 */
			holder = (ItemViewHolder) view.getTag();
		}
		/* 取得当前的项目 */
		ItemBean bean = (ItemBean) items.get(index);
		
		// Both texts are set on every call, so a recycled row never shows the previous pair.
		String key = bean.getKey();
		
		/* 设定键 */
		holder.keyView.setText(key);
		/* 设定值 */
		holder.valueView.setText(bean.getValue());
		
		
		/* 返回View */
		return view;
	}
}
