/*
 * Groups a LinearLayout, a title TextView and a content view, keeping the ShopSearchLevel1Adapter
 * passed at construction.
 */
package com.welvemex.hualala.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class LinearItemHolder {
    public LinearLayout layout;
    public TextView title;
    public View content;
    private ShopSearchLevel1Adapter adapter;

    LinearItemHolder(ShopSearchLevel1Adapter aAdapter) {
        adapter = aAdapter;
    }
}
