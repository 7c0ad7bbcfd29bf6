/*
 * Shows a list of balance records as rows of user_balance_item, in one of two modes chosen by
 * viewType. "balanceView" shows the full name and a colored balance; any other value shows the
 * name up to its first "-" and the item's amount. setBalances and setViewType must be called
 * before rows are drawn, because getView calls equals on viewType. Rows are recycled through a
 * BalanceHolder kept in each view's tag.
 */
package com.welvemex.hualala.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvemex.hualala.bean.UserCenterBalanceItemInfo;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.xinladao.resource.R;

import java.util.ArrayList;

/**
 * 我的余额的adapter
 * 
 */
public final class BalanceAdapter extends BaseAdapter {

	private String inflaterServiceName = Context.LAYOUT_INFLATER_SERVICE;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Raw list; each element is cast to UserCenterBalanceItemInfo in getView, so any other element
	 * type throws ClassCastException there.
	 */
	private ArrayList balances;
	/**
	 * currentItem and holder are overwritten on every getView call and only hold the row bound
	 * most recently.
	 */
	private UserCenterBalanceItemInfo currentItem;
	private BalanceHolder holder;
	private String viewType;

	public BalanceAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(inflaterServiceName);
	}

	public void setViewType(String viewType) {
		this.viewType = viewType;
	}

	public void setBalances(ArrayList balances) {
		this.balances = balances;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the adapter can be attached to a list before setBalances
		// is called.
		return balances == null ? 0 : balances.size();
	}

	@Override
	public Object getItem(int position) {
		return balances.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A view is inflated only when none is recycled; its holder goes into the tag so later
		// calls skip the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.user_balance_item, null);
			holder = new BalanceHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.shop);
			holder.balanceView = (TextView) convertView
					.findViewById(R.id.balance);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (BalanceHolder) convertView.getTag();
		}

		String type = viewType;

		currentItem = (UserCenterBalanceItemInfo) balances.get(position);

		// 获取商家或代金券名称
		String shopOrGrouponName = currentItem.getName();

		// 转换为余额view
		if (type.equals("balanceView")) {
			holder.nameView.setText(shopOrGrouponName);
			// 获取余额
			String balance = String.valueOf(ScreenUtil.formatPrice(currentItem.getBalance()));
			// 获取余额的显示颜色
			String balanceType = currentItem.getBalanceType();
			// Balance types "20" and "25" use color f669900; every other value, including null or
			// empty, uses f4d4b47.
			if (!TextUtils.isEmpty(balanceType)
					&& (balanceType.equals("20") || balanceType.equals("25"))) {
				holder.balanceView.setTextColor(context.getResources()
						.getColor(R.color.f669900));
			} else {
				holder.balanceView.setTextColor(context.getResources()
						.getColor(R.color.f4d4b47));
			}

			holder.balanceView.setText(balance
					+ context.getString(R.string.pay_activity_tip5));
		} else {
			// For example, "Lunch-2" shows "Lunch". A name without "-" is shown whole.
			String[] grouponName = shopOrGrouponName.split("-");
			// 获取代金券名称
			holder.nameView.setText(grouponName[0]);
			// 获取余额
			String balance = String.valueOf(ScreenUtil.formatPrice(currentItem.getAmount()));
			holder.balanceView.setText(balance
					+ context.getString(R.string.user_balance_activity_tip3));
		}
		// The time is cut at fixed offsets: characters 0-3, a dot, 4-5, a dot, 6-7, three spaces,
		// 8-9, a colon, 10-11. A string shorter than 12 characters throws
		// StringIndexOutOfBoundsException.
		String time = currentItem.getTime();
		/**
		 * 时间格式  yyyy.mm.dd hh:mm
		 */
		holder.timeView.setText(time.substring(0, 4) + "." + time
				.substring(4, 6) + "." + time.substring(6, 8) + "   " + time
				.substring(8, 10) + ":" + time.substring(10, 12));
		return convertView;
	}
}
