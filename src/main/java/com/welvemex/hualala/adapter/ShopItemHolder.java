package com.welvemex.hualala.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one ShopSearchAdapter row. The constructor sets the adapter reference once; the adapter
 * fills the public fields after inflating.
 */
final class ShopItemHolder {

    public ImageView icon;
    public TextView nameText;
    public RatingBar ratingBar;
    public TextView priceText;
    public TextView addressText;
    public TextView distanceText;
    public ImageView badge;
    public TextView statusText;

    public TextView labelA;
    public TextView labelB;

    public RelativeLayout layoutA;
    public RelativeLayout layoutB;
    public RelativeLayout layoutC;
    public RelativeLayout layoutD;
    public RelativeLayout layoutE;

    ShopItemHolder(ShopSearchAdapter adapter) {
        this.adapter = adapter;
    }

    private ShopSearchAdapter adapter;
}
