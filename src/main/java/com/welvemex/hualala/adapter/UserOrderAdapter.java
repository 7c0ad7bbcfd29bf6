/*
 * Binds order summaries from a caller-supplied list of UserCenterOrderItemInfo to all_order_item
 * rows: shop name, a coloured payment status, price, refund, people count and date. setItems
 * stores the list as given. getView caches the six TextViews in a UserOrderHolder tag and keeps
 * the current holder and item in fields that each call overwrites.
 */
package com.welvemex.hualala.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvemex.hualala.bean.UserCenterOrderItemInfo;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.xinladao.resource.R;

import java.util.List;

public final class UserOrderAdapter extends BaseAdapter {
    private String inflaterKey = Context.LAYOUT_INFLATER_SERVICE;
    private List items;
    private Context context;
    private LayoutInflater inflater;
    private UserCenterOrderItemInfo currentItem;
    private UserOrderHolder holder;

    public UserOrderAdapter(Context aContext) {
        super();
        context = aContext;
        inflater = (LayoutInflater) aContext.getSystemService(inflaterKey);
    }

    public final void setItems(final List aItems) {
        items = aItems;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty until setItems is called.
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
    public final View getView(final int aPosition, View aConvertView,
                              final ViewGroup aParent) {
        if (aConvertView == null) {
            aConvertView = inflater.inflate(R.layout.all_order_item, null);
            holder = new UserOrderHolder(this);

            // 商铺名
            holder.shopText = (TextView) aConvertView.findViewById(R.id.shop);

            // 支付状态
            holder.statusText = (TextView) aConvertView.findViewById(R.id.State);

            // 价格
            holder.priceText = (TextView) aConvertView.findViewById(R.id.tv_price);

            // 桌位数
            holder.personText = (TextView) aConvertView.findViewById(R.id.tv_zhuo);

            // 用餐时间
            holder.timeText = (TextView) aConvertView.findViewById(R.id.tv_time);

            // 退款
            holder.refundText = (TextView) aConvertView.findViewById(R.id.tuiPrice);

            // The holder is stored as the tag so recycled views skip the lookups.
            aConvertView.setTag(holder);
        } else {
            holder = (UserOrderHolder) aConvertView.getTag();
        }

        // Items must be UserCenterOrderItemInfo, because the raw list is cast for each row.
        currentItem = (UserCenterOrderItemInfo) items.get(aPosition);

        holder.shopText.setText(currentItem.getShopName());

        // 支付状态
        String status = currentItem.getStatus();

        // "10" and "15" map to one string in one colour, and "20", "30" and "40" each map to their
        // own string in a second colour. Replacing the whole status with the string simply yields
        // that string. Other values leave the view's text and colour as they were.
        if ("10".equals(status) || "15".equals(status)) {
            String stateStr = status.replace(status, context
                .getString(R.string.user_center_activity_tip3));
            holder.statusText.setTextColor(context.getResources().getColor(
                R.color.b60005));

            holder.statusText.setText(stateStr);
        } else if ("20".equals(status)) {
            String stateStr = status.replace(status, context
                .getString(R.string.user_center_activity_tip4));
            holder.statusText.setTextColor(context.getResources().getColor(
                R.color.f4d4b47));
            holder.statusText.setText(stateStr);
        } else if ("40".equals(status)) {
            String stateStr = status.replace(status, context
                .getString(R.string.user_center_activity_tip5));
            holder.statusText.setTextColor(context.getResources().getColor(
                R.color.f4d4b47));
            holder.statusText.setText(stateStr);
        } else if ("30".equals(status)) {
            String stateStr = status.replace(status, context
                .getString(R.string.user_center_activity_tip6));
            holder.statusText.setTextColor(context.getResources().getColor(
                R.color.f4d4b47));
            holder.statusText.setText(stateStr);
        }

        // 价格
        String price = String.valueOf(ScreenUtil.toInt(currentItem
            .getPrice())
            + context.getString(R.string.pay_activity_tip5));
        // Built as toInt of the price joined with the unit string, so a toInt result of 58 gives
        // "58" followed by the unit.
        holder.priceText.setText(price);

        // The converted refund is boxed into an Object. Being equal to 0 hides the refund line;
        // otherwise the same variable is reused to hold the text.
        Object asObject = ScreenUtil.toInt(currentItem.getRefund());
        if (asObject.equals(0)) {
            holder.refundText.setVisibility(View.GONE);
        } else {
            holder.refundText.setVisibility(View.VISIBLE);
            asObject = String.valueOf(context
                .getString(R.string.allorder_activity_tip1)
                + asObject
                + context.getString(R.string.pay_activity_tip5));
            holder.refundText.setText((String) asObject);
        }

        // 人数
        String desk = currentItem.getPersonCount();
        // The people suffix is always appended here, whereas bindTimeAndPeople in
        // OrderDetailBinder first checks whether it is already present.
        holder.personText.setText(desk + "人");

        // 用餐时间
        String date = currentItem.getDate();
        // The date needs at least eight characters. The first four, next two and next two are
        // joined with dots, so "12345678" shows "1234.56.78".
        if (date.length() <= 8) {
            holder.timeText.setText(date.substring(0, 4) + "." + date.substring(4, 6) + "." + date
                .substring(6, 8));

        } else {
            holder.timeText.setText(date.substring(0, 4) + "." + date.substring(4, 6) + "." + date
                .substring(6, 8));
        }

        return aConvertView;
    }
}
