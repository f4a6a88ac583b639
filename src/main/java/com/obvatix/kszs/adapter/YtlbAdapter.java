/*
 * Shows YtlbBean categories as ytlb_item rows, with the category name in one TextView, prefixed by
 * a check mark when the bean is selected. getView caches the text and image views in a
 * TextImageHolder tag on first inflation and reuses it for recycled rows. The text view is also
 * tagged with the category code on every call.
 */
package com.obvatix.kszs.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatix.kszs.R;
import com.obvatix.kszs.beans.YtlbBean;

import java.util.List;

/** 类别适配器 */
public class YtlbAdapter extends BaseAdapter {
	/* 容器 */
	private Activity activity = null;
	/* 数据列表 */
	private List items = null;
	/* 载入器 */
	private LayoutInflater inflater = null;

	/* 构造函数 */
	public YtlbAdapter(Activity activity, List items) {
		this.activity = activity;
		this.items = items;
		/* 设定 */
		this.inflater = LayoutInflater.from(this.activity);
	}

	/* 得到数据 */
	public YtlbBean getYtlb(int index) {
		// The element is cast without a check; an index outside 0 to size-1 throws from List.get.
		return (YtlbBean) items.get(index);
	}
	
	
	/* 得到数据数目 */
	@Override
	public int getCount() {
		return items.size();
	}

	/* 得到数据项 */
	@Override
	public Object getItem(int index) {
		return getYtlb(index);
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
		TextImageHolder holder = null;
		/* view为空，需要载入 */
		if (view == null) {
			/* 导入布局 */
			view = inflater.inflate(R.layout.ytlb_item, null);
			/* 新建持有者 */
			holder = new TextImageHolder(this);
			/* 初始化持有者元素(文字，图片) */
			holder.text = (TextView) view.findViewById(R.id.ytlb_textview);
			// These lookups run only on first inflation; recycled rows read the holder from the
			// tag.
			holder.image = (ImageView) view.findViewById(R.id.ytlb_imageview);
			/* 设定持有者到View */
			view.setTag(holder);
		} else {
			/* 是需要更新的View，只取持有者 */
			holder = (TextImageHolder) view.getTag();
		}
		/* 设定信息 */
		if (((YtlbBean)items.get(index)).isSelected()){
			// Example: a selected bean named "A" shows "✔A", with no space after the mark.
			holder.text.setText("✔" + ((YtlbBean)items.get(index)).getYtlbmc());
		}else{
			// The text is set in both branches, so a recycled row drops a stale check mark.
			holder.text.setText(((YtlbBean)items.get(index)).getYtlbmc());
		}
		/* 设置标签 */
		holder.text.setTag(((YtlbBean)items.get(index)).getYtlbdm());
		/* 返回View */
		return view;
	}
}
