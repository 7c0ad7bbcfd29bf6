/*
 * Carries out the main screen's UI updates when messages arrive. Message 8000 pushes the current
 * gallery offset into the ad adapter, and 8001 starts a search. Message 4 hides the progress view
 * and ends pull-to-refresh. Message 8003 sizes the grid items so two rows fill the height left on
 * screen.
 */
package com.welvemex.hualala.activity;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.xinladao.resource.R;

final class MainHandler extends Handler {
    private MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 8000:
                // An offset message that comes before the ad adapter is set is dropped.
                if (activity.adGalleryAdapter == null) {
                    break;
                }
                activity.adGalleryAdapter.setOffset(activity.galleryOffset);
                activity.adGalleryAdapter.notifyDataSetChanged();
                break;
            case 8001:
                // 开始搜索
                activity.doSearch();
                break;
            case 4:
                activity.progressLayout.setVisibility(View.GONE);
                activity.refreshableView.stopRefreshing();
                break;
            case 8003:
                int screenHeight = ScreenUtil.getScreenHeight(activity.appContext);
                Window window = activity.getWindow();
                Rect rect = new Rect();
                View view = window.getDecorView();
                view.getWindowVisibleDisplayFrame(rect);
                int line = activity.findViewById(R.id.Line1).getHeight();
                int barHeight2 = ScreenUtil.getTitleBarHeight(activity.appContext) / 2;
                int tabWidgetHeight = ToolBarActivity.getTabWidgetHeight();
                // This is the height below the status bar, Line1 and half the title bar and above
                // the tab widget, plus 7 pixels. For example, with a screen of 1920, rect.top 50,
                // Line1 100, a title bar of 120 (half is 60) and a tab widget of 150, the result
                // is 1920-50-100-60-150+7 = 1567.
                int gridViewHeight = screenHeight - rect.top - line - barHeight2 - tabWidgetHeight + 7;
                // Two rows share the height, and integer division gives 783 per item for 1567.
                activity.gridAdapter.setItemHeight(gridViewHeight / 2);
                activity.gridAdapter.notifyDataSetChanged();
                Log.d("gridViewHeight", gridViewHeight + "gridViewHeight");
                break;
        }
    }
}
