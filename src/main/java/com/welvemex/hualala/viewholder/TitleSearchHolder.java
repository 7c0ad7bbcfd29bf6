/*
 * Binds a title bar that carries back and next buttons with their frame layouts and separator
 * lines, a title text, and a search input with a search icon and a clear button. Only inputLayout
 * is public; the other fields are private. ShopFilterHolder builds one of these on its own target.
 */
package com.welvemex.hualala.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvemex.xinladao.resource.R;

public final class TitleSearchHolder extends BaseHolder {

	// 标题
	private RelativeLayout titleLayout;
	// 返回
	private TextView backButton;
	private View line1;
	private View line2;
	// 下一步
	private TextView nextButton;
	private View line3;
	private View line4;

	private TextView titleText;

	// 搜索框
	public RelativeLayout inputLayout;
	private ImageView searchIcon;
	private EditText inputText;
	// 清除
	private FrameLayout deleteLayout;
	private ImageView deleteIcon;
	// 返回按钮布局
	private FrameLayout backLayout;
	// 下一步按钮布局
	private FrameLayout nextLayout;

	public TitleSearchHolder(Object target) {
		super(target);

		titleLayout = (RelativeLayout) findView(R.id.RelativeLayoutTitle);
		// BtnBack and BtnNext are cast to TextView, so Button views under those ids also pass,
		// since Button extends TextView.
		backButton = (TextView) findView(R.id.BtnBack);
		line1 = findView(R.id.Line1);
		line2 = findView(R.id.Line2);
		nextButton = (TextView) findView(R.id.BtnNext);
		line3 = findView(R.id.Line3);
		line4 = findView(R.id.Line4);
		titleText = (TextView) findView(R.id.Titel);
		inputLayout = (RelativeLayout) findView(R.id.RelativeLayoutInput);
		searchIcon = (ImageView) findView(R.id.InputSearch);
		inputText = (EditText) findView(R.id.InputText);
		// Here FrameLayoutSearchDelect is cast to FrameLayout, while TypeSearchHolder casts the
		// same id to RelativeLayout.
		deleteLayout = (FrameLayout) findView(R.id.FrameLayoutSearchDelect);
		deleteIcon = (ImageView) findView(R.id.BtnSearchDelect);
		backLayout = (FrameLayout) findView(R.id.RelativeLayoutBack);
		nextLayout = (FrameLayout) findView(R.id.RelativeLayoutNext);
	}
}
