/*
 * Relies on the tapped view's tag being a VoucherItemHolder. The voucher comes from that holder,
 * so the listener needs no row position of its own.
 */
package com.welvemex.hualala.adapter;

import android.view.View;

/**
 * A tapped row of VoucherAdapter: hands the row's voucher to the adapter's listener.
 */
final class VoucherClickListener implements View.OnClickListener {

	private VoucherAdapter adapter;

	VoucherClickListener(VoucherAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		VoucherItemHolder holder = (VoucherItemHolder) v.getTag();
		adapter.listener.onVoucherClick(holder.info);
	}

}
