/*
 * Binds the load-failure tip, its image, its text and its reload button from whatever tree the
 * target holds. FoodMenuHolder and ShopFilterHolder each build one of these on their own target.
 */
package com.welvemex.hualala.viewholder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvemex.xinladao.resource.R;

public final class LoadFailHolder extends BaseHolder {

	// 加载失败提示
	private RelativeLayout loadFailLayout;
	// 提示图片
	private ImageView failImage;
	// 提示文字
	private TextView failTipText;
	// 加载按钮
	private Button loadButton;

	public LoadFailHolder(Object target) {
		super(target);

		loadFailLayout = (RelativeLayout) findView(R.id.LoadFailTip);
		failImage = (ImageView) findView(R.id.FailImg);
		failTipText = (TextView) findView(R.id.FailtipTwo);
		loadButton = (Button) findView(R.id.BntLoad);
	}

}
