/*
 * Feeds DaYiBean question records to an Android list, one row per record with an icon button, a
 * title that carries the question time, and the content text. getView inflates daiyi_item for new
 * rows, caches its three views in a DaYiViewHolder, and tags each of the three with the record's
 * question ID. The click listeners are given this adapter and read that tag to open the detail
 * screen, which is why the activity field is package-visible. clear and addDaYis change the shared
 * list in place.
 */
package com.obvatix.kszs.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obvatix.kszs.R;
import com.obvatix.kszs.beans.DaYiBean;

import java.util.List;

/** 答疑适配器 */
public class DaYiAdapter extends BaseAdapter {
	/* 容器 */
	Activity activity = null;
	/* 数据列表 */
	private List items = null;
	/* 载入器 */
	private LayoutInflater inflater = null;

	/* 构造函数 */
	public DaYiAdapter(Activity activity, List items) {
		this.activity = activity;
		this.items = items;
		/* 设定 */
		this.inflater = LayoutInflater.from(this.activity);
	}

	/* 得到数据 */
	public DaYiBean getDaYi(int index) {
		// The element is cast without a check; an index outside 0 to size-1 throws from List.get.
		return (DaYiBean) items.get(index);
	}
	
	
	/* 清空 */
	public void clear(){
	    // The null check guards only this method; addDaYis, getCount and getView still need a
	    // non-null list.
	    if(items!=null){
	        items.clear();
	    }
	}
	
	/* 在最后添加答疑 */
	public void addDaYis(List daYis){
		// The records are appended in place, and no notifyDataSetChanged call is made here, so the
		// caller must trigger the refresh.
		items.addAll(daYis);
	}
	
	/* 得到数据数目 */
	@Override
	public int getCount() {
		return items.size();
	}

	/* 得到数据项 */
	@Override
	public Object getItem(int index) {
		return getDaYi(index);
	}

	/* 得到数据主键 */
	@Override
	public long getItemId(int index) {
		return index;
	}

	/* 得到显示用的View */
	@Override
	public View getView(int index, View view, ViewGroup parent) {
		/* 定义的View */
		DaYiViewHolder holder = null;
		/* view为空，需要载入 */
		if (view == null) {
			/* 导入布局 */
			view = inflater.inflate(R.layout.daiyi_item, null);
			/* 新建持有者 */
			holder = new DaYiViewHolder(this);
			/* 初始化持有者元素(图标，标题，内容) */
			holder.imageButton = (ImageButton) view.findViewById(R.id.dayi_image);
			holder.titleView = (TextView) view.findViewById(R.id.dayi_title);
			holder.contentView = (TextView) view.findViewById(R.id.dayi_content);
			/* 设定持有者到View */
			view.setTag(holder);
		} else {
			/* 是需要更新的View，只取持有者 */
		    holder = (DaYiViewHolder) view.getTag();
		}
		/* 取得当前的记录 */
		DaYiBean bean = (DaYiBean) items.get(index);
		/* 设定信息 */
		holder.titleView.setText(bean.getConsultTitle() + "[" + bean.getQuestionTime() + "]");
		// The line above builds the title as title plus the time in brackets; for example, title
		// "A" and time "B" give "A[B]".
		holder.contentView.setText(bean.getConsultContent());
		// The same ID is tagged on all three views so a tap on any of them opens the same record;
		// the listeners call toString on the tag, so the ID must not be null.
		holder.titleView.setTag(bean.getQuestionID());
		holder.contentView.setTag(bean.getQuestionID());
		// New listeners are attached on every call, recycled rows included, replacing the old
		// ones; they hold only the adapter and read the ID from the tapped view.
		holder.imageButton.setTag(bean.getQuestionID());
		/* 设定标题处理类 */
		holder.titleView.setOnClickListener(new DaYiTitleClickListener(this));
		/* 设定内容处理类 */
		holder.contentView.setOnClickListener(new DaYiContentClickListener(this));
		/* 设定图标处理类 */
		holder.imageButton.setOnClickListener(new DaYiImageClickListener(this));
		/* 返回View */
		return view;
	}
}
