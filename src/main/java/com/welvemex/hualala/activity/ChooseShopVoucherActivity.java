/*
 * Lets the user pick one shop promotion and returns the pick to the order confirmation screen.
 * onCreate turns the vouchers passed in the intent into ShopVoucher rows labelled "1". It adds a
 * "0" row for the default offer when there is one, and always ends with a "2" row for using none.
 * The adapter tracks the selection, starting from the id and type passed in. Pressing back reports
 * the chosen label and id, and adds the voucher details only for a "1" row.
 */
package com.welvemex.hualala.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.welvemex.hualala.adapter.ChooseShopVoucherAdapter;
import com.welvemex.hualala.bean.ChooseShopVoucherInfo;
import com.welvemex.hualala.order.ShopVoucher;
import com.welvemex.hualala.ui.widget.PullRefreshListView;
import com.welvemex.hualala.ui.widget.TitleBarView;
import com.welvemex.xinladao.resource.R;

import java.util.ArrayList;

/**
 * 选择商家优惠方式
 */
public class ChooseShopVoucherActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Raw list from the intent extra; each element is cast to ChooseShopVoucherInfo when the rows
	 * are built.
	 */
	private ArrayList shopVouchers;//所有商家优惠
	private String defaultPreferential;//默认优惠
	private String selectedPromotionType;//商家选择的优惠方式类型0:默认优惠，1商家优惠列表，2不使用优惠
	private String selectedItemId;//item选择的Id
	
	private PullRefreshListView voucherListView;
	private ChooseShopVoucherAdapter voucherAdapter;
	private ArrayList<ShopVoucher> voucherItems;
	private String defaultLabelText = "默认";
	private String noPromotionText = "不使用优惠";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RelativeLayoutBack:
			Intent intent = new Intent();
			intent.setClass(this, OrderConfirmationInfoActivity.class);
			// The adapter must have a selected voucher here, or these calls throw.
			intent.putExtra("selectedPromotionType", voucherAdapter.getSelectedVoucher().getLabel());
			intent.putExtra("selectedItemID", voucherAdapter.getSelectedId());
			// Only shop voucher rows carry details. Default and no-promotion rows send just the
			// label and id.
			if (voucherAdapter.getSelectedVoucher().getLabel().equals("1")) {
				intent.putExtra("seletedChooseShopVoucherInfo", voucherAdapter.getSelectedVoucher().getVoucherInfo());
			}
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_shop_voucher);
		Intent intent=getIntent();
		shopVouchers=intent.getParcelableArrayListExtra("shopVoucherList");
		selectedItemId=intent.getStringExtra("selectedItemID");
		defaultPreferential=intent.getStringExtra("strPreferentialdeFault");
		selectedPromotionType=intent.getStringExtra("selectedPromotionType");
		titleBar = (TitleBarView) findViewById(R.id.TitleBar);
		titleBar.getBackButton().setOnClickListener(this);
		
		voucherListView = (PullRefreshListView) findViewById(R.id.all_shop_voucher);
		voucherListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE); // 设置ListView为单选			
		voucherListView.setItemsCanFocus(true); // ITEM里的组件能响应焦点
		// Checks position 1 before the adapter is bound.
		voucherListView.setItemChecked(1, true);
		voucherAdapter=new ChooseShopVoucherAdapter(this);
		voucherAdapter.setSelectedId(selectedItemId);
		voucherAdapter.setShopId(selectedPromotionType);
		voucherAdapter.setListener(new VoucherSelectListener(this));
		voucherListView.bindAdapter(voucherAdapter);
		
		voucherItems=new ArrayList<ShopVoucher>();
		if (shopVouchers != null) {
			for (int i = 0; i < shopVouchers.size(); i++) {
				// Two vouchers plus a default offer give rows labelled 1, 1, 0, 2, in that order.
				voucherItems.add(new ShopVoucher("1",(ChooseShopVoucherInfo)shopVouchers.get(i)));
			}
		}
		
		// Skipped when the default text is null or empty, so then only the vouchers and the
		// no-promotion row remain.
		if (!TextUtils.isEmpty(defaultPreferential)) {
			voucherItems.add(new ShopVoucher("0", defaultLabelText + "优惠:" + defaultPreferential));
		}
		// Always added last, so the list is never empty even with no vouchers.
		voucherItems.add(new ShopVoucher("2", noPromotionText));
		voucherAdapter.setVouchers(voucherItems);
		voucherAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		titleBar.setTitleText("选择商家优惠方式");
		titleBar.setNextVisible(false);
		titleBar.refresh();
		super.onResume();
	}
}
