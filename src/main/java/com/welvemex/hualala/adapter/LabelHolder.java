/*
 * Holds a label TextView and the FoodTypeAdapter passed at construction.
 */
package com.welvemex.hualala.adapter;

import android.widget.TextView;

final class LabelHolder {
    TextView label;
    private FoodTypeAdapter adapter;

    LabelHolder(FoodTypeAdapter aAdapter) {
        adapter = aAdapter;
    }
}
