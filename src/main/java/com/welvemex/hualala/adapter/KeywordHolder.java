/*
 * The stored ShopSearchKeywordAdapter is never read here; the two text fields are package-visible.
 */
package com.welvemex.hualala.adapter;

import android.widget.TextView;

/**
 * Caches the two texts of a reused keyword row so they are looked up only once.
 */
final class KeywordHolder {
	TextView keywordText;
	TextView hitsText;
	private ShopSearchKeywordAdapter adapter;

	KeywordHolder(ShopSearchKeywordAdapter aAdapter) {
		adapter = aAdapter;
	}
}
