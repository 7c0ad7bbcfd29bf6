/*
 * Binds shop search results to shop_search_item rows, covering status, order count, rating, spend,
 * labels, optional distance, points, promotion and service badges. The caller supplies the list
 * through setItems and turns on distance with enableDistance, which takes effect on the next bind.
 * The list is held, not copied, so clear empties the caller's own list. getView caches the row's
 * views in a ShopItemHolder tag and keeps the current holder and item in fields that each call
 * overwrites.
 */
package com.welvemex.hualala.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvemex.hualala.bean.ShopSearchItemInfo;
import com.welvemex.hualala.util.NumberParser;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.xinladao.resource.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class ShopSearchAdapter extends BaseAdapter {

    private ShopSearchItemInfo currentItem;
    private ShopItemHolder holder;
    private ArrayList items;
    private LayoutInflater inflater;
    private Context context;
    private String inflaterKey = Context.LAYOUT_INFLATER_SERVICE;
    /**
     * Off until enableDistance is called; nothing here turns it back off.
     */
    private boolean showDistance;

    public ShopSearchAdapter(Context aContext) {
        super();
        this.context = aContext;
        inflater = (LayoutInflater) aContext.getSystemService(inflaterKey);
    }

    public final void enableDistance() {
        showDistance = true;
    }

    public final void setItems(final ArrayList aItems) {
        items = aItems;
    }

    /**
     * Empties the list it was given and redraws, so no old row stays on screen.
     */
    public final void clear() {
        if (items != null) {
            items.clear();
        }
        // Notifies even when no list was set, which still yields a count of zero.
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the adapter can be attached before setItems is called.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(final int aPosition) {
        return items.get(aPosition);
    }

    @Override
    public final long getItemId(final int aPosition) {
        return aPosition;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // Views are looked up once per inflated row and kept in the holder, which becomes the
        // view's tag for later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shop_search_item, null);
            holder = new ShopItemHolder(this);

            holder.badge = (ImageView) convertView.findViewById(R.id.textShopStatus);
            holder.orderCountText = (TextView) convertView.findViewById(R.id.TextOrderCount);
            holder.nameText = (TextView) convertView.findViewById(R.id.textShopName);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.RatingAssess);
            holder.consumeText = (TextView) convertView.findViewById(R.id.TextConsume);
            holder.labelText = (TextView) convertView.findViewById(R.id.TextLable);
            holder.distanceText = (TextView) convertView.findViewById(R.id.Distance);
            holder.locationIcon = (ImageView) convertView.findViewById(R.id.locationButton);
            holder.pointsLayout = (RelativeLayout) convertView.findViewById(R.id.RelativeLayoutJiFen);
            holder.promotionLayout = (RelativeLayout) convertView.findViewById(R.id.RelativeLayoutYouHui);
            holder.takeawayLayout = (RelativeLayout) convertView.findViewById(R.id.RelativeLayoutWaiMai);
            holder.reserveLayout = (RelativeLayout) convertView.findViewById(R.id.RelativeLayoutRuZuo);
            holder.justEatLayout = (RelativeLayout) convertView.findViewById(R.id.RelativeLayoutShanChi);
            holder.promotionText = (TextView) convertView.findViewById(R.id.tv_hui);
            holder.pointsText = (TextView) convertView.findViewById(R.id.tv_fen);
            convertView.setTag(holder);
        } else {
            holder = (ShopItemHolder) convertView.getTag();
        }

        // Items must be ShopSearchItemInfo, because the raw list is cast for each row.
        currentItem = (ShopSearchItemInfo) items.get(position);

        final String shopStatus = currentItem.getShopStatus();

        // "0" shows the opening badge and hides the order count. "1" shows no badge. Null or any
        // other value shows the closed badge.
        if (shopStatus != null && shopStatus.equals("0")) {
            holder.badge.setBackgroundResource(R.drawable.opening);
            holder.orderCountText.setVisibility(View.GONE);
        } else if (shopStatus != null && shopStatus.equals("1")) {
            holder.badge.setBackgroundResource(0);
            holder.orderCountText.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setBackgroundResource(R.drawable.closed);
            holder.orderCountText.setVisibility(View.VISIBLE);
        }

        final String orderCount = currentItem.getOrderCountRecent();
        // A null or "0" count clears the text instead of showing a zero.
        if (orderCount != null && !orderCount.equals("0")) {
            holder.orderCountText.setText(context.getString(R.string.order_count_tip1)
                    + currentItem.getOrderCountRecent()
                    + context.getString(R.string.order_count_tip2));
        } else {
            holder.orderCountText.setText("");
        }

        holder.nameText.setText(currentItem.getShopName());

        final Float ratingValue = (float) currentItem.getTotalValue();
        // Rounds the rating down to the nearest half star: 3.7 gives 370 minus 20, so 3.5, and 4.2
        // gives 420 minus 20, so 4.0.
        final float rating2 = (ratingValue * 100 - ratingValue * 100 % 50) / 100;
        holder.ratingBar.setRating(rating2);

        final String pcclText = String.valueOf(ScreenUtil
                .toInt("" + currentItem.getPccl()));
        holder.consumeText.setText(pcclText);

        holder.labelText.setText(context.getString(R.string.shop_main_activity_tip2)
                + currentItem.getAreaName() + " "
                + currentItem.getCuisineName1() + " "
                + currentItem.getCuisineName2());


        if (showDistance) {
            // The distance must be non-null when distance display is on, since endsWith is called
            // on it.
            final String dis = currentItem.getDistance();
            // For values ending in ".0", s is the string of toInt's result. Four digits like
            // "1234" become "1.2km", five or more like "12345" become "12.3km", and three or fewer
            // like "850" show as "850m".
            if (dis.endsWith(".0")) {
                final String s = String.valueOf(ScreenUtil.toInt(dis));
                if (s.length() > 3 && s.length() <= 4) {
                    holder.distanceText.setText(s.substring(0, 1) + "." + s.substring(1, 2)
                            + "km");
                } else if (s.length() > 4) {
                    holder.distanceText.setText(s.substring(0, s.length() - 3) + "."
                            + s.substring(s.length() - 3, s.length() - 2) + "km");
                } else {
                    holder.distanceText.setText(s + "m");
                }
            } else {
                // 如果数值特殊，则单独处理
                final float f = NumberParser.parseFloatSafe(dis);

                // Other values are read as kilometres. Below 1 they are scaled to rounded metres,
                // so 0.35 shows "350m"; otherwise they keep one decimal through "#.0", so 2.36
                // formats as "2.4" before formatDecimal.
                if (f < 1) {
                    int intF = Math.round(f * 1000);
                    holder.distanceText.setText(intF + "m");
                } else {
                    DecimalFormat myformat = new DecimalFormat("#.0");
                    String s = myformat.format(f);
                    holder.distanceText.setText(ScreenUtil.formatDecimal(s) + "km");
                }

            }

        }

        // jifen
        String ratioStr = currentItem.getPointRatio();
        // Any ratio other than empty, "1.00" or "0.00" shows a badge built from the digit before
        // the point and, unless it is 0, the digit after it. For example, "2.00" shows "2倍积分" and
        // "1.50" shows "1.5倍积分". The value is expected to contain a point.
        if (!TextUtils.isEmpty(ratioStr) && !ratioStr.equals("1.00")
                && !ratioStr.equals("0.00")) {
            if (String.valueOf(
                    ratioStr.charAt(ratioStr.indexOf(".") + 1)).equals("0")) {
                holder.pointsLayout.setVisibility(View.VISIBLE);
                holder.pointsText.setText(String.valueOf(ratioStr.charAt(ratioStr
                        .indexOf(".") - 1))
                        + "倍积分");
                holder.pointsText.setVisibility(View.VISIBLE);
            } else {

                holder.pointsLayout.setVisibility(View.VISIBLE);
                String ratio = String.valueOf(ratioStr.charAt(ratioStr
                        .indexOf(".") - 1)
                        + "."
                        + String.valueOf(ratioStr.charAt(ratioStr.indexOf(".")
                        + 1)));
                holder.pointsText.setText(ratio + "倍积分");
                holder.pointsText.setVisibility(View.VISIBLE);

            }
        } else if (ratioStr == null || ratioStr.equals("") || ratioStr.equals("1.00") || ratioStr
                .equals("0.00")) {
            // Reached for every remaining case, hiding both views so a recycled row drops an old
            // badge.
            holder.pointsLayout.setVisibility(View.GONE);
            holder.pointsText.setVisibility(View.GONE);

        }

        // youhui
        String promoStr = currentItem.getPromotionInfo();
        // Any non-empty promotion text is shown as is.
        if (!TextUtils.isEmpty(promoStr)) {
            holder.promotionText.setText(promoStr);
            holder.promotionText.setVisibility(View.VISIBLE);
            holder.promotionLayout.setVisibility(View.VISIBLE);
        } else {
            holder.promotionText.setVisibility(View.GONE);
            holder.promotionLayout.setVisibility(View.GONE);

        }

        // 取得服务标签
        final ArrayList<String> serviceTags = new ArrayList<String>();

        // Features arrive as one comma-separated string, and tags are later compared exactly, with
        // no trimming.
        if (!TextUtils.isEmpty(currentItem.getServiceFeatures())) {
            final String serviceFeatures[] = currentItem.getServiceFeatures()
                    .split(",");

            for (final String s : serviceFeatures) {
                serviceTags.add(s);
            }

        }
        // ruzuo&waimai

        if (serviceTags.contains("reserve_table")
                && serviceTags.contains("takeaway")) {
            // Each branch sets the visibility of both badges because the row view may be recycled.
            holder.takeawayLayout.setVisibility(View.VISIBLE);
            holder.reserveLayout.setVisibility(View.VISIBLE);
            // When both tags are present, reserveLayout is shifted right by 90 pixels so the two
            // badges sit side by side.
            holder.reserveLayout.setPadding(90, 0, 0, 0);

        } else if (serviceTags.contains("reserve_table")) {
            holder.takeawayLayout.setVisibility(View.GONE);
            holder.reserveLayout.setVisibility(View.VISIBLE);
            holder.reserveLayout.setPadding(0, 0, 0, 0);
        } else if (serviceTags.contains("takeaway")) {
            holder.reserveLayout.setVisibility(View.GONE);
            holder.takeawayLayout.setVisibility(View.VISIBLE);
        } else {
            holder.takeawayLayout.setVisibility(View.GONE);
            holder.reserveLayout.setVisibility(View.GONE);

        }

        // shanchi
        if (serviceTags.contains("justeat_order")) {
            // The just-eat badge depends only on its own tag, independent of the pair above.
            holder.justEatLayout.setVisibility(View.VISIBLE);
        } else {
            holder.justEatLayout.setVisibility(View.GONE);

        }

        // Both distance views follow the same flag; with it off, the text is never set above.
        if (showDistance) {
            holder.distanceText.setVisibility(View.VISIBLE);
            holder.locationIcon.setVisibility(View.VISIBLE);
        } else {
            holder.locationIcon.setVisibility(View.GONE);
            holder.distanceText.setVisibility(View.GONE);
        }

        return convertView;

    }
}
