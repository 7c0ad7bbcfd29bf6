package com.welvemex.hualala.adapter;

import android.widget.TextView;

/**
 * Holds the text view of one CityAdapter row so it is found once per inflated view.
 */
final class VoucherTextHolder {
    private CityAdapter adapter;
    TextView text;

    VoucherTextHolder(CityAdapter adapter) {
        this.adapter = adapter;
    }
}
