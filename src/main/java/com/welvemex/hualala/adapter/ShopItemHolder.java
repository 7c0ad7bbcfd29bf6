/*
 * Caches the image, text, rating bar and layout views of one shop search row, so the
 * ShopSearchAdapter that created it can rebind a recycled row without looking its views up again.
 * The adapter reference is only stored here.
 */
package com.welvemex.hualala.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ShopItemHolder {

    public ImageView locationIcon;
    public TextView distanceText;
    public RatingBar ratingBar;
    public TextView nameText;
    public TextView labelText;
    public TextView consumeText;
    public ImageView badge;
    public TextView orderCountText;

    public TextView promotionText;
    public TextView pointsText;

    /**
     * These layouts wrap whole sections of the row, not single views.
     */
    public RelativeLayout pointsLayout;
    public RelativeLayout promotionLayout;
    public RelativeLayout takeawayLayout;
    public RelativeLayout reserveLayout;
    public RelativeLayout justEatLayout;

    ShopItemHolder(ShopSearchAdapter adapter) {
        this.adapter = adapter;
    }

    private ShopSearchAdapter adapter;
}
