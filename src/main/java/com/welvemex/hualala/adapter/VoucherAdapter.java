/*
 * Lists vouchers with shop, date, use condition, amount and count. The status picks which of the
 * unused, used or expired layouts is visible, and the amount picks a background band. setUserType
 * must be called before rows are drawn, because getView calls equals on it. setVouchers supplies
 * the list. Each newly inflated row gets a VoucherClickListener built with this adapter.
 */
package com.welvemex.hualala.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvemex.hualala.bean.UserCenterShopVoucherItemInfo;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.xinladao.resource.R;

import java.util.ArrayList;

/**
 * 代金券适配器
 */
public final class VoucherAdapter extends BaseAdapter {

	/**
	 * Reassigned on every getView call to the holder of the row being bound.
	 */
	private VoucherItemHolder holder;
	
	// 代金券列表
	private ArrayList vouchers;
	
	// Listener to call when voucher selected
	OnVoucherClickListener listener;
	
	// Adapter内容
	private Context context;
	
	// Inflater是getSystemService返回值的类型
	private LayoutInflater inflater;

	// Inflater是getSystemService的参数
	private String inflaterServiceName = Context.LAYOUT_INFLATER_SERVICE;
	/**
	 * "2" switches rows to the used view: the using shop is shown and the used date is displayed.
	 */
	private String userType;
	/**
	 * Set on each bind from the used date or the valid-until date, depending on userType.
	 */
	private String expireDate;
	/**
	 * VoucherAdapter初始化
	 * @param context
	 */
	public VoucherAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
		.getSystemService(inflaterServiceName);
	}
	
	/**
	 * 设置事件
	 * @param listener
	 */
	public void setListener(OnVoucherClickListener listener) {
		this.listener = listener;
	}
	
	public void setUserType(String userType){
		this.userType = userType;
	}

	/**
	 * 设置代金券
	 * @param vouchers
	 */
	public void setVouchers(ArrayList vouchers) {
		this.vouchers = vouchers;
	}

	/**
	 * 获取ListView的记录数
	 */
	@Override
	public int getCount() {
		// A null list gives 0 rows.
		return vouchers == null ? 0 : vouchers.size();
	}

	/**
	 * 获取ListView的指定项
	 */
	@Override
	public Object getItem(int position) {
		return vouchers.get(position);
	}

	/**
	 * 获取ListView的指定项的ID
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取ListView的指定项的视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 如果API返回的视图为空，尝试自行生成视图
		if (convertView == null) {
			// 获得布局上的视图
			convertView = inflater.inflate(R.layout.user_shopvoucher_item,
					null);
			holder = new VoucherItemHolder(this);
			holder.shopNameText = (TextView)convertView
			.findViewById(R.id.shop);
			holder.amountText = (TextView) convertView
			.findViewById(R.id.voucher);
			holder.dateText = (TextView) convertView
			.findViewById(R.id.ValidUntildate);	
			holder.conditionText = (TextView) convertView
			.findViewById(R.id.voucherUseCondition);
			holder.root = (LinearLayout) convertView.findViewById(R.id.VourcherLinerLayout);
			holder.stampLayout = (FrameLayout) convertView.findViewById(R.id.VourcherStampLayout);
			holder.countText = (TextView) convertView.findViewById(R.id.voucherCount);
			
			holder.unusedLayout = (RelativeLayout) convertView.findViewById(R.id.VourcherUnused);
			holder.usedLayout = (RelativeLayout) convertView.findViewById(R.id.VourcherUsed);
			holder.expiredLayout = (RelativeLayout) convertView.findViewById(R.id.VourcherExpired);
			
			holder.expiredDateText = (TextView) convertView.findViewById(R.id.ValidExpiredDate);
			holder.usingShopText = (TextView) convertView.findViewById(R.id.VouhcerUsingShop);
			holder.usedDateText = (TextView) convertView.findViewById(R.id.GotoVoucherUsingDate);
			holder.detailText = (TextView) convertView.findViewById(R.id.GotoVoucherDetail);
			convertView.setTag(holder);

			// 视图绑定响应事件
			convertView.setOnClickListener(new VoucherClickListener(this));
		} 
		else {
			holder = (VoucherItemHolder) convertView.getTag();
		}
		// Before the first layout pass the measured width is 0; the value is only logged.
		int itemWidth = convertView.getMeasuredWidth();
		Log.d("convertView", "convertView.width:"+itemWidth);
		// 根据视图绑定值
		holder.info = (UserCenterShopVoucherItemInfo)vouchers.get(position);
		// userType "2" takes the used date and also fills the using-shop text; any other value
		// takes the valid-until date.
		if (userType.equals("2")) {
			holder.usingShopText.setText(holder.info.getUsingShopName());
			holder.shopNameText.setText(holder.info.getShopName());
			expireDate = holder.info.getUsedDate();
		}else {
			holder.shopNameText.setText(holder.info.getShopName());
			expireDate = holder.info.getValidUntilDate();
		}
		// The date is expected as at least eight digits: four for the year, then two, then two,
		// joined with dots. "0" means no date, and the three date labels are then emptied. A
		// shorter string makes substring throw.
		if (!expireDate.equals("0")) {
			// The same formatted text goes to all three date labels, e.g. "12345678" becomes
			// "1234.56.78".
			holder.dateText.setText(expireDate.substring(0, 4) + "." + expireDate.substring(4, 6) + "."
					+ expireDate.substring(6, 8));
			holder.usedDateText.setText(expireDate.substring(0, 4) + "." + expireDate.substring(4, 6) + "."
					+ expireDate.substring(6, 8));
			holder.expiredDateText.setText(expireDate.substring(0, 4) + "." + expireDate.substring(4, 6) + "."
					+ expireDate.substring(6, 8));
		} else {
			holder.dateText.setText("");
			holder.usedDateText.setText("");
			holder.expiredDateText.setText("");
		}
		holder.conditionText.setText(holder.info.getUseCondition());
		// 如果是过期，可以把对应的视图隐藏
		String status = holder.info.getStatus();
		// 状态视图
		holder.stampLayout.setVisibility(View.INVISIBLE);
		// All state views are reset first because rows are recycled; otherwise a reused row could
		// keep the previous voucher's layout visible.
		holder.unusedLayout.setVisibility(View.INVISIBLE);
		holder.usedLayout.setVisibility(View.INVISIBLE);
		holder.expiredLayout.setVisibility(View.INVISIBLE);
		// status
		// 1: 可用
		// 2：已使用
		// 3：已过期
		holder.detailText.setVisibility(View.INVISIBLE);

		// "2" shows the stamp and the used layout, "1" the unused layout and the detail link, and
		// any other status falls to the expired layout.
		if ("2".equals(status)) {
			holder.stampLayout.setVisibility(View.VISIBLE);
			holder.usedLayout.setVisibility(View.VISIBLE);
		} else if ("1".equals(status)) {
			holder.unusedLayout.setVisibility(View.VISIBLE);
			holder.detailText.setVisibility(View.VISIBLE);
		} else {
			holder.expiredLayout.setVisibility(View.VISIBLE);
		}
		
		// Display text for the amount, set on amountText after the background is chosen.
		String price = String.valueOf(ScreenUtil.formatPrice(holder.info.getAmount()));

		// 根据面额选择背景
		if (holder.info.getStatus().equals("3")) {
			// An expired voucher always gets the overdue background, whatever its amount.
			holder.root.setBackgroundResource(R.drawable.voucher_overdue);
		} else {
			// The amount string is parsed as a float and matched to the first band it fits, each
			// bound inclusive: 25 gives voucher_21_30, 10.5 gives voucher_11_20, and anything over
			// 100 gives voucher_101_200.
			Float fPrice = Float.valueOf(holder.info.getAmount());
			if (fPrice <= 10) {
				holder.root
						.setBackgroundResource(R.drawable.voucher_0_10);
			} else if (fPrice <= 20) {
				holder.root
						.setBackgroundResource(R.drawable.voucher_11_20);
			} else if (fPrice <= 30) {
				holder.root
						.setBackgroundResource(R.drawable.voucher_21_30);
			} else if (fPrice <= 40) {
				holder.root
						.setBackgroundResource(R.drawable.voucher_31_40);
			} else if (fPrice <= 50) {
				holder.root
						.setBackgroundResource(R.drawable.voucher_41_50);
			} else if (fPrice <= 100) {
				holder.root
						.setBackgroundResource(R.drawable.voucher_51_100);
			} else {
				holder.root
						.setBackgroundResource(R.drawable.voucher_101_200);
			}
		}

		// 面额文字
		holder.amountText.setText(price);

		// 张数
		holder.countText.setText(ScreenUtil.formatCount(holder.info.getVoucherCount()) + "张");
        // The count text is the formatted count followed by "张".
        return convertView;
	}
	
}
