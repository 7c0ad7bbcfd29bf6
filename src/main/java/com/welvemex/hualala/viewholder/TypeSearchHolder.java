/*
 * Binds a cuisine type chooser: a search input with search and delete icons, a list of common
 * types, and two search result layouts, one holding a GridView and the other a TextView. The
 * public fields are the delete layout, the input, the list, the result layouts and the grid; the
 * rest are private.
 */
package com.welvemex.hualala.viewholder;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvemex.xinladao.resource.R;

public final class TypeSearchHolder extends BaseHolder {
	
	private LinearLayout typeMenuLayout; // 添加/选择菜系布局（声明）
	private RelativeLayout deleteFrame; // 删除布局
	public RelativeLayout searchDeleteLayout; // 搜索删除布局
	private ImageView deleteIcon; // 删除图标
	private ImageView searchIcon; // 搜索图标
	public EditText inputText; // 搜索输入框(声明)
	private RelativeLayout typeLayout; // 常用菜系布局（声明）
	public ListView typeList; // 常用菜系列表(声明)
	public FrameLayout typeSearchLayout; // 搜索结果布局
	public GridView typeSearchGrid; // 搜索结果布局(声明)
	public FrameLayout typeSearchLayout2; // 搜索结果布局
	private TextView typeSearchText; // 搜索结果布局(声明)
	
	public TypeSearchHolder(Object target) {
		super(target);
		
		typeMenuLayout = (LinearLayout) findView(R.id.ChooseMenuType);
		// FrameLayoutSearchDelect must be a RelativeLayout in this tree, unlike in
		// TitleSearchHolder, so one layout cannot serve both holders.
		deleteFrame = (RelativeLayout) findView(R.id.FrameLayoutSearchDelect);
		searchDeleteLayout = (RelativeLayout) findView(R.id.RelativeLayoutSearchDelect);
		deleteIcon = (ImageView) findView(R.id.BtnSearchDelect);
		// The search icon here uses BtnSearchIco, not the InputSearch id that the other search
		// bars use.
		searchIcon = (ImageView) findView(R.id.BtnSearchIco);
		inputText = (EditText) findView(R.id.InputText);
		typeLayout = (RelativeLayout) findView(R.id.LayoutType);
		typeList = (ListView) findView(R.id.ListType);
		typeSearchLayout = (FrameLayout) findView(R.id.LayoutTypeSearch);
		typeSearchGrid = (GridView) findView(R.id.ListTypeSearch);
		typeSearchLayout2 = (FrameLayout) findView(R.id.LayoutTypeSearch2);
		typeSearchText = (TextView) findView(R.id.TextListTypeSearch);
	}

}
