package com.welvemex.hualala.activity;

import android.os.Handler;
import android.os.Message;

final class ToolBarHandler extends Handler {

    ToolBarHandler() {
    }

    @Override
    public final void handleMessage(Message message) {
        // what 1000 hides the tab bar (8 is View.GONE); 1001 shows it again (0 is View.VISIBLE).
        switch (message.what) {
            default:
                break;
            case 1000: // '\u03E8'
                ToolBarActivity.tabHost.getTabWidget().setVisibility(8);
                break;
            case 1001: // '\u03E9'
                ToolBarActivity.tabHost.getTabWidget().setVisibility(0);
                break;
        }
    }
}
