/*
 * Keeps the left and right image views of one FreshManAdapter row, linked to that adapter through
 * owner.
 */
package com.welvemex.hualala.adapter;

import android.widget.ImageView;

/**
 * 新手指导图片适配器的ViewHolder
 */
final class ImageHolder {

	ImageView leftImage;
	ImageView rightImage;

	private FreshManAdapter owner;

	/**
	 * ImageHolder初始化
	 * @param owner
	 */
	ImageHolder(final FreshManAdapter owner) {
		this.owner = owner;
	}
}
