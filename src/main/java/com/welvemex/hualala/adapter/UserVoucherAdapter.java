/*
 * Lists UserCenterVoucherItemInfo vouchers in user_voucher_item rows showing shop, date, status
 * and amount. The owner calls setType and setVouchers, and the list then calls getView for each
 * row; the type decides which shop name and date appear. Each row caches its four TextViews in a
 * UserVoucherHolder kept as the view tag.
 */
package com.welvemex.hualala.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvemex.hualala.bean.UserCenterVoucherItemInfo;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.xinladao.resource.R;

import java.util.ArrayList;

public final class UserVoucherAdapter extends BaseAdapter {

	private LayoutInflater        inflater;
	private UserVoucherHolder     holder;
	private String                inflaterServiceName = Context.LAYOUT_INFLATER_SERVICE;
	private Context               context;
	private ArrayList             vouchers;
	private String                type;
	private UserCenterVoucherItemInfo voucher;
	private String date;
	/**
	 * The voucher list starts unset, and getCount reports 0 until setVouchers is called.
	 */
	public UserVoucherAdapter(Context context) {
		this.context  = context;
		inflater      = (LayoutInflater) context
				.getSystemService(inflaterServiceName);
	}
	
	/**
	 * Must be set before any row is drawn, because getView calls type.equals on it.
	 */
	public final void setType(String type){
		this.type = type;
	}
	
	/**
	 * 设置券列表
	 * @param vouchers 券列表
	 */
	public final void setVouchers(ArrayList vouchers) {
		this.vouchers = vouchers;
	}
	
	@Override
	public final int getCount() {
		return vouchers == null ? 0 : vouchers.size();
	}
	
	@Override
	public final Object getItem(int position) {
		return vouchers.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.user_voucher_item, null);
			holder      = new UserVoucherHolder(this);
			holder.shopView = (TextView) convertView.findViewById(R.id.shop);
			holder.moneyView  = (TextView) convertView.findViewById(R.id.voucher);
			holder.dateView  = (TextView) convertView.findViewById(R.id.date);
			holder.statusView  = (TextView) convertView.findViewById(R.id.state);
			convertView.setTag(holder);
		} else {
			holder = (UserVoucherHolder) convertView.getTag();
		}
		
		voucher            = (UserCenterVoucherItemInfo) vouchers.get(position);
		// Type 2 shows the using shop and used date; every other type shows the shop name and
		// expiry date. The chosen date needs at least eight characters and is split 4-2-2 with
		// dots, so 12345678 shows as 1234.56.78.
		if(type.equals("2")){
			holder.shopView.setText(voucher.getUsingShopName());
			date = voucher.getUsedDate();
		}else{
			holder.shopView.setText(voucher.getShopName());
			date = voucher.getExpireDate();
		}
		
		// 设置日期
		holder.dateView.setText(date.substring(0,4)+"."+date.substring(4,6)+"."+date.substring(6,8));
		//设置：状态
		String status = voucher.getStatus();
		// Statuses 0 to 3 map to four tip strings; replacing the whole status string yields the
		// tip text itself. Any other status sets nothing, so a recycled row keeps its previous
		// status text.
		if("0".equals(status)){
			String statusText = status.replace(status, context.getString(R.string.voucher_status_tip1));
			holder.statusView.setText(statusText);
		}
		if("1".equals(status)){
			String statusText = status.replace(status, context.getString(R.string.voucher_status_tip2));
			holder.statusView.setText(statusText);
		}
		if("2".equals(status)){
			String statusText = status.replace(status, context.getString(R.string.voucher_status_tip3));
			holder.statusView.setText(statusText);
		}
		if("3".equals(status)){
			String statusText = status.replace(status, context.getString(R.string.voucher_status_tip4));
			holder.statusView.setText(statusText);
		}
		//设置：  券价格
		String money = ScreenUtil.formatPrice(voucher.getMoney())+context.getString(R.string.pay_activity_tip5);
		// The amount is formatted by ScreenUtil.formatPrice and followed by the pay_activity_tip5
		// string.
		holder.moneyView.setText(money);
		return convertView;
	}
}
