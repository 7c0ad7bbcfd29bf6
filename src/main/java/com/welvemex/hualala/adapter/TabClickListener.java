package com.welvemex.hualala.adapter;

import android.view.View;

/**
 * Marks the clicked position as selected and refreshes the adapter.
 */
final class TabClickListener implements View.OnClickListener {

    /**
     * Fixed at construction, so a listener must be built for each row position.
     */
    private int position;
    private ChooseShopVoucherAdapter adapter;

    TabClickListener(final ChooseShopVoucherAdapter aAdapter,
            final int aPosition) {
        super();
        adapter = aAdapter;
        position = aPosition;
    }

    @Override
    public final void onClick(final View aView) {
        adapter.selectedPosition = position;
        // Rebinds the rows so they redraw with the new selection.
        adapter.notifyDataSetChanged();
    }
}
