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
	 * Shared by every row. getView reassigns it on each call, so it only refers to the row being
	 * bound right now.
	 */
	private VoucherItemHolder holder;
	
	// 代金券列表
	private ArrayList vouchers;
	
	// Listener to call when voucher selected
	VoucherClickListener2 listener;
	
	// Adapter内容
	private Context context;
	
	// Inflater是getSystemService返回值的类型
	private LayoutInflater inflater;

	// Inflater是getSystemService的参数
	private String inflaterServiceName = Context.LAYOUT_INFLATER_SERVICE;
	private String userType;
	/**
	 * Reassigned in every getView call and read only within that call.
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
	public void setListener(VoucherClickListener2 listener) {
		this.listener = listener;
	}
	
	/**
	 * Must be set before the list is drawn, because getView calls userType.equals and would throw
	 * on null. "2" switches the row to the used date and the using shop.
	 */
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
		// A null list counts as zero rows, so the adapter can be attached before setVouchers is
		// called.
		return vouchers == null ? 0 : vouchers.size();
	}

	/**
	 * 获取ListView的指定项
	 */
	@Override
	public Object getItem(int position) {
		// No null guard. It relies on callers only asking for positions below getCount.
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
			// The holder is built once per inflated view and stored as its tag. Reused views get
			// it back from the tag instead of repeating findViewById.
			holder = new VoucherItemHolder(this);
			// Field names do not match the view ids or their content. For example, expireTime is
			// bound to R.id.shop and receives the shop name, and shopName receives the date.
			holder.expireTime = (TextView)convertView
			.findViewById(R.id.shop);
			holder.voucherCount = (TextView) convertView
			.findViewById(R.id.voucher);
			holder.shopName = (TextView) convertView
			.findViewById(R.id.ValidUntildate);	
			holder.voucherMoney = (TextView) convertView
			.findViewById(R.id.voucherUseCondition);
			holder.root = (LinearLayout) convertView.findViewById(R.id.VourcherLinerLayout);
			holder.iconFrame = (FrameLayout) convertView.findViewById(R.id.VourcherStampLayout);
			holder.statusText = (TextView) convertView.findViewById(R.id.voucherCount);
			
			holder.layoutA = (RelativeLayout) convertView.findViewById(R.id.VourcherUnused);
			holder.layoutB = (RelativeLayout) convertView.findViewById(R.id.VourcherUsed);
			holder.layoutC = (RelativeLayout) convertView.findViewById(R.id.VourcherExpired);
			
			holder.labelA = (TextView) convertView.findViewById(R.id.ValidExpiredDate);
			holder.labelC = (TextView) convertView.findViewById(R.id.VouhcerUsingShop);
			holder.labelD = (TextView) convertView.findViewById(R.id.GotoVoucherUsingDate);
			holder.labelB = (TextView) convertView.findViewById(R.id.GotoVoucherDetail);
			convertView.setTag(holder);

			// 视图绑定响应事件
			convertView.setOnClickListener(new VoucherClickListener(this));
		} 
		else {
			holder = (VoucherItemHolder) convertView.getTag();
		}
		// Despite its name, this holds the measured width, and it is only logged.
		int itemheight = convertView.getMeasuredWidth();
		Log.d("convertView", "convertView.width:"+itemheight);
		// 根据视图绑定值
		holder.info = (UserCenterShopVoucherItemInfo)vouchers.get(position);
		if (userType.equals("2")) {
			holder.labelC.setText(holder.info.getUsingShopName());
			holder.expireTime.setText(holder.info.getShopName());
			expireDate = holder.info.getUsedDate();
		}else {
			holder.expireTime.setText(holder.info.getShopName());
			expireDate = holder.info.getValidUntilDate();
		}
		// The date is expected as at least eight digits: four for the year, then two, then two,
		// joined with dots. "0" means no date, and the three date labels are then emptied. A
		// shorter string makes substring throw.
		if (!expireDate.equals("0")) {
			holder.shopName.setText(expireDate.substring(0, 4) + "." + expireDate.substring(4, 6) + "."
					+ expireDate.substring(6, 8));
			holder.labelD.setText(expireDate.substring(0, 4) + "." + expireDate.substring(4, 6) + "."
					+ expireDate.substring(6, 8));
			holder.labelA.setText(expireDate.substring(0, 4) + "." + expireDate.substring(4, 6) + "."
					+ expireDate.substring(6, 8));
		} else {
			holder.shopName.setText("");
			holder.labelD.setText("");
			holder.labelA.setText("");
		}
		holder.voucherMoney.setText(holder.info.getUseCondition());
		// 如果是过期，可以把对应的视图隐藏
		String status = holder.info.getStatus();
		// 状态视图
		holder.iconFrame.setVisibility(View.INVISIBLE);
		holder.layoutA.setVisibility(View.INVISIBLE);
		holder.layoutB.setVisibility(View.INVISIBLE);
		holder.layoutC.setVisibility(View.INVISIBLE);
		// status
		// 1: 可用
		// 2：已使用
		// 3：已过期
		holder.labelB.setVisibility(View.INVISIBLE);

		// Status "2" shows the stamp and the used layout. "1" shows the unused layout and the
		// detail link. Any other value, "3" included, shows the expired layout.
		if ("2".equals(status)) {
			holder.iconFrame.setVisibility(View.VISIBLE);
			holder.layoutB.setVisibility(View.VISIBLE);
		} else if ("1".equals(status)) {
			holder.layoutA.setVisibility(View.VISIBLE);
			holder.labelB.setVisibility(View.VISIBLE);
		} else {
			holder.layoutC.setVisibility(View.VISIBLE);
		}
		
		String price = String.valueOf(ScreenUtil.formatPrice(holder.info.getAmount()));

		// 根据面额选择背景
		if (holder.info.getStatus().equals("3")) {
			holder.root.setBackgroundResource(R.drawable.voucher_overdue);
		} else {
			// The amount must parse as a float, or Float.valueOf throws NumberFormatException.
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
		holder.voucherCount.setText(price);

		// 张数
		holder.statusText.setText(ScreenUtil.formatCount(holder.info.getVoucherCount()) + "张");
        return convertView;
	}
	
}
