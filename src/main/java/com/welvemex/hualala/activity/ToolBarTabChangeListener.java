/*
 * On any tab change, passes the now-current tab index of the static tabHost to
 * ToolBarActivity.selectTab. The tab tag is ignored.
 */
package com.welvemex.hualala.activity;

import android.widget.TabHost;

final class ToolBarTabChangeListener implements TabHost.OnTabChangeListener {

    private ToolBarActivity activity;

    ToolBarTabChangeListener(ToolBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabChanged(String s) {
        ToolBarActivity.selectTab(ToolBarActivity.tabHost.getCurrentTab());
    }
}
