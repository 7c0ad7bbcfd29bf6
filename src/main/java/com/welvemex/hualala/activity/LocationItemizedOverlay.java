/*
 * Baidu map overlay over the caller's list of OverlayItem, with each marker anchored at its bottom
 * centre. draw paints every item's title over the map. Tapping an item centres LocationActivity's
 * static mapView on it and shows the shared popupView. onTap(GeoPoint, MapView) hides that popup
 * before the base class handles the tap. The static mapView and popupView must be set before an
 * item is tapped, because onTap(int) uses them without checks.
 */
package com.welvemex.hualala.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.Projection;

import java.util.List;

final class LocationItemizedOverlay extends ItemizedOverlay {

    private Context context;
    private Drawable icon;
    private List items;

    public LocationItemizedOverlay(Drawable drawable, Context context1, List list) {
        super(ItemizedOverlay.boundCenterBottom(drawable));
        context = context1;
        icon = drawable;
        items = list;
        // populate runs only after items is assigned, because it reads size and createItem.
        populate();
    }

    @Override
    protected final OverlayItem createItem(int i) {
        return (OverlayItem) items.get(i);
    }

    @Override
    public final void draw(Canvas canvas, MapView mapview, boolean flag) {
        super.draw(canvas, mapview, flag);
        ItemizedOverlay.boundCenterBottom(icon);
        Projection projection = mapview.getProjection();
        // Titles are drawn white at 20 px, 17 px left of and 20 px above the projected point.
        for (int i = -1 + size(); i >= 0; i--) {
            OverlayItem overlayitem = getItem(i);
            String s = overlayitem.getTitle();
            Point point = projection.toPixels(overlayitem.getPoint(), null);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setTextSize(20F);
            canvas.drawText(s, -17 + point.x, -20 + point.y, paint);
        }

    }

    @Override
    protected final boolean onTap(int i) {
        // The item is found by index in the same list that createItem serves, then focused, and
        // the map is centred on it.
        setFocus((OverlayItem) items.get(i));
        GeoPoint geopoint = ((OverlayItem) items.get(i)).getPoint();
        LocationActivity.mapView.getController().setCenter(geopoint);
        // Shop-list mode shows the shop at index i. Otherwise the popup is re-anchored on the
        // point.
        if (LocationActivity.isShopListMode) {
            ((LocationActivity) context).showShopAt(i);
        }
        if (!LocationActivity.isShopListMode) {
            LocationActivity.mapView.updateViewLayout(LocationActivity.popupView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, geopoint, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        // In both modes the popup ends up visible, with 5 px of left padding.
        LocationActivity.popupView.setVisibility(View.VISIBLE);
        LocationActivity.popupView.setPadding(5, 0, 0, 0);
        return true;
    }

    @Override
    public final boolean onTap(GeoPoint geopoint, MapView mapview) {
        // popupView is checked for null here, so a tap can arrive before the popup exists.
        if (LocationActivity.popupView != null) {
            LocationActivity.popupView.setVisibility(View.GONE);
        }
        return super.onTap(geopoint, mapview);
    }

    /**
     * Item count comes straight from the list, so createItem's indexes stay in range.
     */
    @Override
    public final int size() {
        return items.size();
    }
}
