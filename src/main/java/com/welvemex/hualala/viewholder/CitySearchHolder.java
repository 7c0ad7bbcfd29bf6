/*
 * Binds the widgets of a city search screen once, in the constructor, by resolving each layout id
 * through findView on the given target. Only mainLayout, inputLayout and keywordMaskLayout are
 * public, so those are the views other code can reach; the rest are held privately. Each cast
 * requires the view under that id to be of the declared type, or construction throws
 * ClassCastException. An id missing from the tree leaves its field null.
 */
package com.welvemex.hualala.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvemex.hualala.ui.UserGallery;
import com.welvemex.hualala.ui.UserGridView;
import com.welvemex.hualala.ui.widget.TryPullToRefreshScrollView;
import com.welvemex.hualala.ui.widget.TryRefreshableView;
import com.welvemex.xinladao.resource.R;

public final class CitySearchHolder extends BaseHolder {

	// 主布局
	public RelativeLayout mainLayout;
	// 列表布局
	private TryRefreshableView refreshView;


	// 搜索布局
	public RelativeLayout inputLayout;


	// 城市搜索布局
	private RelativeLayout searchLayout;
	// 城市logo
	private ImageView logoImage;
	// 城市选择按钮
	private Button cityButton;
	// 搜索开始keywords弹出遮罩层
	public FrameLayout keywordMaskLayout;

	/************************* logo布局 *******************************/
	private View line1;
	private View line2;
	private FrameLayout cityButtonLayout;
	/*****************************************************************/

	/***************************** 搜索输入框 **************************/
	private ImageView inputSearchIcon;
	private EditText inputText;
	private FrameLayout deleteLayout;
	private ImageView deleteButton;
	/*****************************************************************/

	/************************** 广告下拉布局 ******************************/
	private RelativeLayout adLayout;
	/******************************** 加载提示布局 ********************************/
	private RelativeLayout progressLayout;
	private ProgressBar loadingBar;
	private TextView progressText;
	/***************************************************************/
	// 滚动列表
	private TryPullToRefreshScrollView scrollView;


	/**
	 * 广告ViewPage
	 */
	private UserGallery imageGallery;

	private View galleryLine;
	/*****************************************************************/

	// 常用入口
	private UserGridView gridView;
	/*****************************************************************/


	public CitySearchHolder(Object target) {
		// The target has to be stored before any findView call, because every lookup below reads
		// it.
		super(target);

		mainLayout = (RelativeLayout) findView(R.id.RelativeLayoutMain);
		searchLayout = (RelativeLayout) findView(R.id.RelativeLayoutSearch);
		logoImage = (ImageView) findView(R.id.logo);
		cityButton = (Button) findView(R.id.BtnCitySearch);
		// Line1 and Line2 are fetched as plain View, so any widget type under those ids is
		// accepted.
		line1 = findView(R.id.Line1);
		line2 = findView(R.id.Line2);
		cityButtonLayout = (FrameLayout) findView(R.id.FrameLayoutCityBtn);
		// RelativeLayoutInput, InputSearch, InputText and BtnSearchDelect are the same ids that
		// TitleSearchHolder binds, with the same types, so a layout carrying this search bar
		// satisfies either holder for these fields.
		inputLayout = (RelativeLayout) findView(R.id.RelativeLayoutInput);
		inputSearchIcon = (ImageView) findView(R.id.InputSearch);
		inputText = (EditText) findView(R.id.InputText);
		deleteLayout = (FrameLayout) findView(R.id.RelativeLayoutDelect);
		deleteButton = (ImageView) findView(R.id.BtnSearchDelect);
		refreshView = (TryRefreshableView) findView(R.id.TryRefresh);
		scrollView = (TryPullToRefreshScrollView) findView(R.id.ScrollView);
		adLayout = (RelativeLayout) findView(R.id.RelativeLayoutAD);
		progressLayout = (RelativeLayout) findView(R.id.RelativeLayoutProgressBar);
		// The progressBar id is cast to ProgressBar here, whereas ShopFilterHolder casts the same
		// id to ImageView, so each holder must be given a tree where that id has the matching
		// type.
		loadingBar = (ProgressBar) findView(R.id.progressBar);
		progressText = (TextView) findView(R.id.TextViewProgressBar);
		imageGallery = (UserGallery) findView(R.id.ImageGallery);
		galleryLine = findView(R.id.ImageGalleryLine);
		gridView = (UserGridView) findView(R.id.gridview);

		// This lookup comes last, but the order among lookups is free, since findViewById only
		// reads the tree.
		keywordMaskLayout = (FrameLayout) findView(R.id.fl_keywordPopUpMask);
	}

}
