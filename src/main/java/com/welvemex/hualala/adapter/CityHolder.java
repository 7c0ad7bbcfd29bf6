/*
 * The stored CityAdapter is never read here; the text field is package-visible.
 */
package com.welvemex.hualala.adapter;

import android.widget.TextView;

/**
 * Holds the text view of one CityAdapter row so it is found once per inflated view.
 */
final class CityHolder {
    private CityAdapter adapter;
    TextView text;

    CityHolder(CityAdapter adapter) {
        this.adapter = adapter;
    }
}
