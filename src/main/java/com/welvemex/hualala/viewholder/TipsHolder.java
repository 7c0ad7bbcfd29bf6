/*
 * Binds a tips screen from the target's tree in one pass in the constructor. The title bar is
 * public; the scroll view, the layout, the content text, and the logo icon with its text are
 * private.
 */
package com.welvemex.hualala.viewholder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvemex.hualala.ui.widget.TitleBarView;
import com.welvemex.xinladao.resource.R;

public final class TipsHolder extends BaseHolder {

	// 标题
	public TitleBarView titleBar;
	// 详情scroller
	private ScrollView scrollView;
	// 布局
	private RelativeLayout tipsLayout;
	// 内容文字
	private TextView contentText;
	// logo图标
	private ImageView logoIcon;
	// logo文字
	private TextView logoText;

	public TipsHolder(Object target) {
		super(target);

		titleBar = (TitleBarView) findView(R.id.TitleBar);
		scrollView = (ScrollView) findView(R.id.ScrollView);
		tipsLayout = (RelativeLayout) findView(R.id.rl_tips);
		contentText = (TextView) findView(R.id.TextViewContent);
		logoIcon = (ImageView) findView(R.id.iv_gozap);
		logoText = (TextView) findView(R.id.tv_gozap);
	}
}
