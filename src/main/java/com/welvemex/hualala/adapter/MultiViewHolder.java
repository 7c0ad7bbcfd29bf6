package com.welvemex.hualala.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Child views of one row, cached on first inflate for reuse.
 */
final class MultiViewHolder {
    LinearLayout layout;
    TextView title;
    ImageView icon;
    View leftView;
    View rightView;
    private MultiViewAdapter adapter;

    MultiViewHolder(MultiViewAdapter aAdapter) {
        adapter = aAdapter;
    }
}
