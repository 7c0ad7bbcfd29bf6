/*
 * Shows a list of ShopVoucher entries as radio-button rows and tracks one selected row. Entries
 * labeled "1" carry voucher info and are matched by item id against selectedId; other entries are
 * matched by label against shopId. The first getView call with no selection scans the whole list
 * to resolve selectedPosition, so setVouchers, setShopId and setSelectedId should all be called
 * before the list draws. The radio button and the whole row get click listeners built from the
 * adapter and the row position, and getSelectedVoucher returns the entry at selectedPosition.
 */
package com.welvemex.hualala.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvemex.hualala.bean.ChooseShopVoucherInfo;
import com.welvemex.hualala.order.ShopVoucher;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.xinladao.resource.R;

import java.util.Iterator;
import java.util.List;

/**
 * 选择商家代金券
 *
 */
public final class ChooseShopVoucherAdapter extends BaseAdapter {
	private String inflaterServiceName = Context.LAYOUT_INFLATER_SERVICE;
	private Context context;
	private LayoutInflater inflater;
	//选中条目
	int selectedPosition = -1;
	List vouchers;
	private ChooseShopVoucherHolder holder;
	/**
	 * Item id of the chosen voucher-info entry. It is set from outside and is also refreshed by
	 * getView whenever the selected row is labeled "1".
	 */
	private String selectedId;
	private String shopId;
	
	VoucherSelectListener listener;
	
	public ChooseShopVoucherAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(inflaterServiceName);
	}

	public String getSelectedId() {
		return selectedId;
	}
	
	public void setListener(VoucherSelectListener listener) {
		this.listener = listener;
	}
	
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setVouchers(List vouchers) {
		this.vouchers = vouchers;
	}
	
	/**
	 * Call only once a selection is resolved; with selectedPosition at -1, List.get throws
	 * IndexOutOfBoundsException.
	 */
	public ShopVoucher getSelectedVoucher() {
		return (ShopVoucher) vouchers.get(selectedPosition);
	}

	public void setSelectedId(String id) {
		this.selectedId = id;
	}

	@Override
	public int getCount() {
		return vouchers == null ? 0 : vouchers.size();
	}

	@Override
	public Object getItem(int position) {
		return vouchers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.choose_shop_voucher_item, null);
			holder = new ChooseShopVoucherHolder(this);
			holder.checkBox = (RadioButton) convertView.findViewById(R.id.rb_choose_shop_voucher);
			holder.moneyText = (TextView) convertView.findViewById(R.id.tv_shop_voucher_money);
			holder.countText = (TextView) convertView.findViewById(R.id.tv_shop_voucher_count);
			holder.detailIcon = (ImageView) convertView.findViewById(R.id.iv_shop_voucher_detail);
			convertView.setTag(holder);
		} else {
			holder = (ChooseShopVoucherHolder) convertView.getTag();
		}
		
		// The loop never breaks, so when several entries match, the last one wins. indexOf returns
		// the first element that is equal to the match.
		if (selectedPosition == -1) {
			Iterator iterator = vouchers.iterator();
			while (iterator.hasNext()) {
				ShopVoucher sp = (ShopVoucher) iterator.next();
				if (sp.getLabel().equals("1")) {
					if (sp.getVoucherInfo().getItemId().equals(selectedId)) {
						selectedPosition = vouchers.indexOf(sp);
					}
				} else {
					if(sp.getLabel().equals(shopId)) {
						selectedPosition = vouchers.indexOf(sp);
					}
				}
			}
		}

		ShopVoucher shopVoucher = (ShopVoucher) vouchers.get(position);
		// A voucher-info row shows "抵" plus the maximum value and "元", then the gift value,
		// "元代金券", the count and "张". Other rows show the code and clear the count text, so a
		// recycled row keeps no old text.
		if (shopVoucher.getLabel().equals("1")) {
			ChooseShopVoucherInfo info = shopVoucher.getVoucherInfo();
	        holder.moneyText.setText("抵" + ScreenUtil.formatMoney(info.getMaxValueCount()) + "元");
	        holder.countText.setText(ScreenUtil.formatMoney(info.getGiftValue()) + "元代金券" + info.getMaxCount() + "张");
	        holder.detailIcon.setVisibility(View.GONE);
		} else {
	        holder.moneyText.setText(shopVoucher.getCode());
	        holder.countText.setText("");
	        holder.detailIcon.setVisibility(View.GONE);
		}
        
        // The listeners are rebuilt on every bind so that a recycled view carries its current
        // position, not the position it was first made for.
        holder.checkBox.setOnClickListener(new TabClickListener(this, position));
        // The checked state is set in both branches, because a recycled view may still be checked
        // from an earlier row.
        if (selectedPosition == position) {
            holder.checkBox.setChecked(true);
            if (shopVoucher.getLabel().equals("1")) {
				// Keeps selectedId in step with the selected row, so getSelectedId reports the
				// item id after a selection moves.
				selectedId = shopVoucher.getVoucherInfo().getItemId();
			}
        } else {
            holder.checkBox.setChecked(false);
        }
        
        convertView.setOnClickListener(new ItemClickListener(this, position));

		return convertView;
	}
}
