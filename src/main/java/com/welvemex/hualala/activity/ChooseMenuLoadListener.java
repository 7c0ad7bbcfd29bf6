/*
 * Passes the menu widget's refresh gesture on to the choose-menu activity, which reloads through
 * refreshMenu.
 */
package com.welvemex.hualala.activity;

import com.welvemex.hualala.ui.widget.MenuRefreshListener;

final class ChooseMenuLoadListener implements MenuRefreshListener {
    private ChooseMenuActivityV2 activity;

    ChooseMenuLoadListener(ChooseMenuActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.refreshMenu();
    }
}
