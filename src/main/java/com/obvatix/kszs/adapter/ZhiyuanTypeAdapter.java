/*
 * Renders each ZhiyuanTypeBean as a row with a type title and a container of category sub-rows
 * parsed from a JSON string held by the bean. For each category whose status is not "3", getView
 * inflates zhiyuan_category_item, fills the title, tags the fill, plan and show views, and wires
 * them to the three listeners, which reach back to the activity field. The written flag picks the
 * status text, icon and fill label, then status "0" or "2" hides controls and replaces the status
 * text. When no category is added, a single placeholder TextView fills the container.
 */
package com.obvatix.kszs.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvatix.kszs.R;
import com.obvatix.kszs.beans.ZhiyuanCategoryBean;
import com.obvatix.kszs.beans.ZhiyuanTypeBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhiyuanTypeAdapter extends BaseAdapter {
	/* 容器 */
	Activity activity = null;
	/* 数据列表 */
	private List items = null;
	/* 载入器 */
	private LayoutInflater inflater = null;

	/* 构造函数 */
	public ZhiyuanTypeAdapter(Activity activity, List items) {
		this.activity = activity;
		this.items = items;
		/* 设定 */
		this.inflater = LayoutInflater.from(this.activity);
	}

	/* 得到数据 */
	public ZhiyuanTypeBean getZhiyuanType(int index) {
		// The element is cast without a check; an index outside 0 to size-1 throws from List.get.
		return (ZhiyuanTypeBean) items.get(index);
	}

	/* 得到数据数目 */
	@Override
	public int getCount() {
		return items.size();
	}

	/* 得到数据项 */
	@Override
	public Object getItem(int index) {
		return getZhiyuanType(index);
	}

	/* 得到数据主键 */
	@Override
	public long getItemId(int index) {
		// The position doubles as the id.
		return index;
	}

	/**
	 * Unlike the plain adapters, the category sub-rows are rebuilt on every call, recycled rows
	 * included, so the work grows with the number of categories in the JSON.
	 */
	@Override
	public View getView(int index, View view, ViewGroup parent) {
		/* 定义的View */
		ZhiyuanTypeViewHolder holder = null;
		
		/* view为空，需要载入 */
		if (view == null) {
			/* 导入布局 */
			view = inflater.inflate(R.layout.zhiyuan_tpye_item, null);
			/* 新建持有者 */
			holder = new ZhiyuanTypeViewHolder(this);
			/* 初始化持有者元素(标题，内容) */
			holder.titleView = (TextView) view.findViewById(R.id.zhiyuan_type_title);
			// Only the title and the container are cached; the sub-rows inside are created anew
			// each time.
			holder.categoryContainer = (LinearLayout) view.findViewById(R.id.zhiyuan_category_container);
			/* 设定持有者到View */
			view.setTag(holder);
		} else {
			/* 是需要更新的View，只取持有者 */
			holder = (ZhiyuanTypeViewHolder) view.getTag();
		}
		ZhiyuanTypeBean bean = (ZhiyuanTypeBean) items.get(index);
		
		
		
		/* 设定标题 */
		holder.titleView.setText(bean.getAspirationTypeName());
		/* 设定标签 */
		holder.titleView.setTag(bean.getAspirationType());
		holder.categoryContainer.setTag(bean.getAspirationCategories());
		// Clearing first is required because a recycled row still holds the sub-rows of the bean
		// it showed before; without it the sub-rows would pile up.
		holder.categoryContainer.removeAllViews();
		
		// The flag turns true only when a sub-row is added. It stays false for an empty array, for
		// all statuses "3", for a status other than "y", or for an exception before the first add,
		// and the placeholder below covers all of these.
		boolean hasPc = false;
		/* 创建 */
		try {
			/* 取得Json */
			JSONObject myJsonObject = new JSONObject(bean.getAspirationCategories());
			
			/* 取得状态 */
			if (myJsonObject.getString("status").equals("y")) {
				
				
				
				// 取得所有的类别
				JSONObject pcJsonObject = myJsonObject.getJSONObject("data");
				// The expected shape is {"status":"y","data":{"aspirationCategories":[...]}}; a
				// missing key throws JSONException, which the catch below swallows.
				JSONArray jsonArray = pcJsonObject
						.getJSONArray("aspirationCategories");
				// The try block spans the whole loop, so an exception on one category stops the
				// rest but keeps the sub-rows already added.
				for (int i = 0; i < jsonArray.length(); i++) {
					
					// Each array element is read with getString and parsed by
					// ZhiyuanCategoryBean.fromJson.
					ZhiyuanCategoryBean categoryBean = ZhiyuanCategoryBean.fromJson(jsonArray.getString(i));
					/* 如果当前状态为3，则此类别不显示 */
					if (categoryBean.getStatus().equals("3")){
						continue;
					}
					
					
					/* 填充 */
					hasPc = true;
					// The sub-row is inflated with no parent, so its size comes from the params
					// passed to addView below: full width and wrap-content height.
					View categoryView = inflater.inflate(R.layout.zhiyuan_category_item, null);
					LinearLayout.LayoutParams categoryViewParams = new LinearLayout.LayoutParams
							(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					/* 获得ID */
					TextView titleTextView = (TextView) categoryView.findViewById(R.id.zhiyuan_category_title);
					ImageView statusImageView = (ImageView) categoryView.findViewById(R.id.zhiyuan_category_icon_status);
					ImageView wIconImageView = (ImageView) categoryView.findViewById(R.id.zhiyuan_category_icon_writed);
					ImageView wdImageView = (ImageView) categoryView.findViewById(R.id.zhiyuan_category_icon_writed_mark);
					ImageView planIconImageView = (ImageView) categoryView.findViewById(R.id.zhiyuan_category_icon_zhiyuanbiao);
					TextView fillTextView = (TextView) categoryView.findViewById(R.id.zhiyuan_category_fill);
					TextView statusTextView = (TextView) categoryView.findViewById(R.id.zhiyuan_category_status);
					TextView planTextView = (TextView) categoryView.findViewById(R.id.zhiyuan_category_zhiyuan_biao);
					TextView showTextView = (TextView) categoryView.findViewById(R.id.zhiyuan_category_show);
					
					/* 设定标签 */
					fillTextView.setTag(categoryBean);
					// The fill and show views carry the whole bean and the plan view carries only
					// jddm, matching what each listener casts or converts.
					planTextView.setTag(categoryBean.getJddm());
					showTextView.setTag(categoryBean);
					
					/* 标题 */
					titleTextView.setText(categoryBean.getJdpcmc());
					
					// New listeners are made per sub-row; each keeps only this adapter and reads
					// its data from the tapped view's tag.
					fillTextView.setOnClickListener(new ZhiyuanFillClickListener(this));
					planTextView.setOnClickListener(new ZhiyuanPlansClickListener(this));
					showTextView.setOnClickListener(new ZhiyuanShowClickListener(this));
					
					
					// This branch sets the baseline from the written flag; the status checks below
					// run after it and override it. For example, status "0" with written true
					// first shows the written mark and show view, then hides them.
					if (categoryBean.isWrited()){
						/* 状态图标 */
						statusTextView.setText("已填");
						statusTextView.setTextColor(activity.getResources().getColor(R.color.green_15));
						statusImageView.setImageResource(R.drawable.zhiyuan_ic_cat_status_writed);
						/* 填报图标 */
						fillTextView.setText("修改");
						/* 填报已签图标 */
						wdImageView.setVisibility(View.VISIBLE);
						/* 显示图标 */
						showTextView.setVisibility(View.VISIBLE);
					}else{
						/* 状态图标 */
						statusTextView.setText("未填");
						statusTextView.setTextColor(activity.getResources().getColor(R.color.orange_15));
						statusImageView.setImageResource(R.drawable.zhiyuan_ic_cat_status_none);
						/* 填报图标 */
						fillTextView.setText("填写志愿表");
						/* 填报已签图标 */
						wdImageView.setVisibility(View.GONE);
						/* 显示图标 */
						showTextView.setVisibility(View.GONE);
					}
					
					
					// Status "0" hides every action and mark; any status other than "0" and "2"
					// keeps the baseline, with the plan and fill controls as the freshly inflated
					// layout has them.
					if (categoryBean.getStatus().equals("0")){
						/* 志愿图标 */
						wdImageView.setVisibility(View.GONE);
						/* 显示图标 */
						showTextView.setVisibility(View.GONE);
						
						/* 志愿表图标 */
						planTextView.setVisibility(View.GONE);
						planIconImageView.setVisibility(View.GONE);
						/* 填报图标 */
						fillTextView.setVisibility(View.GONE);
						wIconImageView.setVisibility(View.GONE);
						
						/* 状态图标 */
						statusTextView.setText("本批次征集志愿还未开始");
						statusTextView.setTextColor(activity.getResources().getColor(R.color.gray_13));
						statusImageView.setImageResource(R.drawable.zhiyuan_ic_cat_status_informed);
					}else if(categoryBean.getStatus().equals("2")){
						/* 志愿表图标 */
						planTextView.setVisibility(View.GONE);
						// Status "2" hides the plan and fill controls but lets a written category
						// keep its mark and show view.
						planIconImageView.setVisibility(View.GONE);
						/* 填报图标 */
						fillTextView.setVisibility(View.GONE);
						wIconImageView.setVisibility(View.GONE);
						
						/* 显示图标 */
						if (categoryBean.isWrited()){
							/* 志愿图标 */
							wdImageView.setVisibility(View.VISIBLE);
							/* 显示图标 */
							showTextView.setVisibility(View.VISIBLE);
							
						}
						
						/* 状态图标 */
						statusTextView.setText("本批次征集志愿已结束");
						statusTextView.setTextColor(activity.getResources().getColor(R.color.gray_13));
						// Both the "0" and the "2" branches use the same gray color and informed
						// icon, differing only in text.
						statusImageView.setImageResource(R.drawable.zhiyuan_ic_cat_status_informed);
					}
					
					
					/* 添加 */
					holder.categoryContainer.addView(categoryView, categoryViewParams);
				}
				
			}
		} catch (Exception e) {

		}
		
		
		
		
		
		// The placeholder is added after the try block, so it also appears when parsing failed
		// before any sub-row was added.
		if (!hasPc){
			
			// The placeholder is built in code, with no layout, and its color comes from the
			// lnshell resource.
			TextView empty = new TextView(activity);
			
			/* 标题 */
			empty.setText("本类别暂无任何征集");
			empty.setTextColor(activity.getResources().getColor(R.color.lnshell));
			
			LinearLayout.LayoutParams emptyViewParams = new LinearLayout.LayoutParams
					(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			holder.categoryContainer.addView(empty, emptyViewParams);
		}
		
		
		
		/* 返回View */
		return view;
	}
}
