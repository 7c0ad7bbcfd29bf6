/*
 * Caches a rating bar, a layout and an array of label text views for one rating row of a
 * CommentAdapter.
 */
package com.welvemex.hualala.adapter;

import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

final class RatingHolder {
    private CommentAdapter parent;
    TextView[] labels;
    RatingBar ratingBar;
    LinearLayout layout;

    RatingHolder(CommentAdapter parent) {
        this.parent = parent;
    }
}
