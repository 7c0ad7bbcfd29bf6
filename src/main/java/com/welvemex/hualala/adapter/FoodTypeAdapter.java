/*
 * Lists food categories as labels in the form name(count), where count is the size of the
 * category's food list. setCategories replaces the list. getCount reports 0 while none is set, and
 * getView reuses recycled rows through a LabelHolder kept in the view's tag.
 */
package com.welvemex.hualala.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvemex.hualala.bean.FoodCategory;
import com.welvemex.xinladao.resource.R;

import java.util.List;

/**
 * 菜品类型适配器
 */
public final class FoodTypeAdapter extends BaseAdapter {

	// 菜单
	private List categories;

	// Adapter内容
	private Context context;

	// Inflater是getSystemService返回值的类型
	private LayoutInflater inflater;

	// Inflater是getSystemService的参数
	private String inflaterServiceName = Context.LAYOUT_INFLATER_SERVICE;

	/**
	 * Points at the holder of whichever row getView bound last.
	 */
	private LabelHolder holder;

	/**
	 * FoodTypeAdapter初始化
	 * 
	 * @param Context
	 *            context
	 */
	public FoodTypeAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(inflaterServiceName);
	}

	/**
	 * 设置菜单
	 * 
	 * @param List
	 *            categories
	 */
	public void setCategories(List categories) {
		this.categories = categories;
	}

	/**
	 * 获取菜品类型的行数
	 * 
	 * @return int
	 */
	@Override
	public int getCount() {
		// A null list yields 0 rows, so no getView call reaches the list before setCategories.
		return this.categories != null ? this.categories.size() : 0;
	}

	/**
	 * 获取菜品类型的指定行
	 * 
	 * @param int position
	 * @return Object
	 */
	@Override
	public Object getItem(int position) {
		// No null check here: it must only be called with a list set and a position below
		// getCount.
		return this.categories.get(position);
	}

	/**
	 * 获取菜品类型的指定行的ID
	 * 
	 * @param int position
	 * @return long
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取菜品类型的指定行的视图
	 * 
	 * @param int position
	 * @param View
	 *            convertView
	 * @param ViewGroup
	 *            parent
	 * @return View
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 如果API返回的视图为空，尝试自行生成视图
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.food_type_item, null);

			this.holder = new LabelHolder(this);
			this.holder.label = (TextView) convertView
					.findViewById(R.id.TextFoodTypeName);
			// The default text color is applied only when a row is first inflated, not when a
			// recycled row is rebound.
			this.holder.label.setTextColor(context.getResources().getColor(
					R.color.food_type_text_color_no));
			convertView.setTag(this.holder);
		} else {
			this.holder = (LabelHolder) convertView.getTag();
		}

		// 根据视图绑定值
		if (this.categories != null) {
			// A category named Soup with 4 foods shows "Soup(4)"; getFoods must not return null.
			this.holder.label.setText(((FoodCategory) this.categories
					.get(position)).getName()
					+ "(" + ((FoodCategory) this.categories.get(position)).getFoods().size() + ")");
		}

		return convertView;
	}

}
