/*
 * Lets code holding this Handler hide or show the tab widget of ToolBarActivity's static tabHost.
 * Messages run on the Looper of the thread that built the handler, and any what other than 1000
 * and 1001 is ignored.
 */
package com.welvemex.hualala.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ToolBarHandler extends Handler {

    ToolBarHandler() {
    }

    @Override
    public final void handleMessage(Message message) {
        // what 1000 hides the tab bar; 1001 shows it again.
        switch (message.what) {
            default:
                break;
            case 1000:
                ToolBarActivity.tabHost.getTabWidget().setVisibility(View.GONE);
                break;
            case 1001:
                ToolBarActivity.tabHost.getTabWidget().setVisibility(View.VISIBLE);
                break;
        }
    }
}
