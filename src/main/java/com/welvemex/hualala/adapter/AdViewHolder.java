/*
 * Keeps the image and label views that AdPagerAdapter finds once per inflated row and stores as
 * the view's tag.
 */
package com.welvemex.hualala.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 画像适配器ViewHolder
 */
final class AdViewHolder {

	ImageView imageView;
	TextView textView;

	private AdPagerAdapter owner;

	/**
	 * AdViewHolder
	 * 
	 * @param owner
	 */
	AdViewHolder(final AdPagerAdapter owner) {
		this.owner = owner;
	}
}
