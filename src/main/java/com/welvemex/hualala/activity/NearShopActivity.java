/*
 * Finds the nearby shops: onCreate builds the list, its footer and adapter, then startLocating
 * registers the Baidu map SDK listener and, when GPS is on, an Android GPS listener.
 * onLocationUpdated marks the fix and removes both listeners through stopLocating, which onDestroy
 * calls again. loadShops sends the page request with a new NearShopResultCallback. ShopAdapter
 * asks for the next page from getView when the last row is drawn, guarded by its loading flag and
 * the footer's state.
 */
package com.welvemex.hualala.activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.welvemex.hualala.adapter.ShopSearchAdapter;
import com.welvemex.hualala.api.FoodListRequester;
import com.welvemex.hualala.api.RequestParams;
import com.welvemex.hualala.bean.ShopSearchItemInfo;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.ui.ConfirmDialog;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.xinladao.resource.R;

import java.util.ArrayList;

/**
 * The current city's shops nearest the user, 20 a page, nearest first. The first fix of the map
 * SDK or of the GPS starts the list; without any location source a dialog offers the location
 * settings. The title's right button shows the list on the map (LocationActivity type 2).
 */
public class NearShopActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * loadingView is the progress bar, shown while locating and while page 1 loads; emptyView is
     * the load-fail tip, hidden at each request.
     */
    View loadingView;
    View emptyView;
    LoadMoreView loadMoreView;
    ShopAdapter shopAdapter;

    /**
     * True after the first fix; onActivityResult restarts locating only while it is false.
     */
    boolean locationFixed;
    /**
     * Page asked for by loadShops, starting at 1; only page 1 shows the progress bar.
     */
    int page = 1;
    int totalCount;
    /** All shops so far, and the page that came last. */
    ArrayList shops;
    ArrayList newShops;

    /**
     * Created only when a location source is on, so it stays null after the settings dialog;
     * stopLocating and onDestroy check for that.
     */
    private BMapManager mapManager;
    private LocationManager locationManager;
    private com.baidu.mapapi.LocationListener baiduListener = new NearShopBaiduLocationListener(this);
    private android.location.LocationListener gpsListener = new NearShopGpsLocationListener(this);

    /**
     * The first fix ends the location search; later fixes do not reload the list.
     */
    static void onLocationUpdated(NearShopActivity activity) {
        // locationFixed is set before stopping, so a later return from the settings does not start
        // locating again.
        activity.locationFixed = true;
        activity.stopLocating();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.near_shop);
        setupTitleBoth();
        titleBar.setTitle("附近餐厅");
        titleBar.setRightText("地图模式");
        titleBar.refresh();
        setupLoadFail();
        emptyView = loadFailTip;
        loadingView = findViewById(R.id.progressBar);
        ListView listView = (ListView) findViewById(R.id.NearShopList);
        loadMoreView = new LoadMoreView(this);
        listView.addFooterView(loadMoreView, null, false);
        shopAdapter = new ShopAdapter();
        listView.setAdapter(shopAdapter);
        listView.setOnItemClickListener(this);
        startLocating();
    }

    /**
     * Listens to the map SDK and, while it is on, to the GPS. With neither GPS nor network
     * location on, asks the user to turn one on.
     */
    private void startLocating() {
        // locationManager is set even when the dialog shows, so stopLocating can later call
        // removeUpdates on it.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Network location is enough to pass this check, but only GPS gets an Android listener
        // here.
        if (!gps && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitleText("无法定位");
            dialog.setMessage("请打开位置服务，以便查找附近的餐厅");
            dialog.setConfirmText("设置");
            dialog.setCancelText("取消");
            dialog.setOnConfirmListener(new NearShopLocationSettingsClickListener(this, dialog));
            dialog.setOnCancelListener(new NearShopDialogCancelClickListener(this, dialog));
            dialog.show();
            // With no source nothing is registered and the progress bar stays hidden; a return
            // with request code 0 tries again while no fix is in.
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        mapManager = new BMapManager(getApplication());
        mapManager.init("YOUR_BAIDU_MAP_KEY", null);
        mapManager.start();
        mapManager.getLocationManager().requestLocationUpdates(baiduListener);
        if (gps) {
            // minTime and minDistance of 0 ask for every GPS update.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
        }
    }

    /**
     * Removing a listener that was never registered has no effect, so this runs whether or not GPS
     * was on; mapManager is used only once it exists.
     */
    private void stopLocating() {
        locationManager.removeUpdates(gpsListener);
        if (mapManager != null) {
            mapManager.getLocationManager().removeUpdates(baiduListener);
            mapManager.stop();
        }
    }

    /**
     * Asks for page `page` of the current city's shops around the last fix (AppConfig.longitude /
     * latitude).
     */
    final void loadShops() {
        // Hiding the fail tip lets a retry from it start clean; later pages keep the list visible
        // and skip the progress bar.
        emptyView.setVisibility(View.GONE);
        if (page == 1) {
            loadingView.setVisibility(View.VISIBLE);
        }
        RequestParams params = new RequestParams(3);
        // The position is whatever AppConfig holds at call time, so a request made before any fix
        // sends the values stored earlier.
        params.put("property.longitude", AppConfig.longitude);
        params.put("property.latitude", AppConfig.latitude);
        params.put("property.cityID", AppPrefs.getCurrentCityId());
        params.put("pageNo", Integer.valueOf(page));
        params.put("pageSize", Integer.valueOf(20));
        FoodListRequester.requestNearby(params, new NearShopResultCallback(this));
    }

    /** Back from the location settings: try again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && !locationFixed) {
            startLocating();
        }
    }

    @Override
    protected void onDestroy() {
        // locationManager is null only when startLocating never ran; the SDK is stopped before it
        // is destroyed.
        if (locationManager != null) {
            stopLocating();
        }
        if (mapManager != null) {
            mapManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.RelativeLayoutBack:
                finish();
                break;
            // 地图模式
            case R.id.RelativeLayoutNext:
                Intent intent = new Intent();
                intent.setClass(this, LocationActivity.class);
                intent.putExtra("type", 2);
                // The whole list loaded so far goes to the map; before the first page arrives
                // shops is still null.
                intent.putParcelableArrayListExtra("ShopList", shops);
                startActivity(intent);
                break;
            case R.id.BntLoad:
                loadShops();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes shops directly; the footer was added as not selectable, so clicks never
        // come from it.
        ShopSearchItemInfo item = (ShopSearchItemInfo) shops.get(position);
        Intent intent = new Intent();
        intent.putExtra("shopId", item.getShopId());
        intent.putExtra("shopName", item.getShopName());
        intent.setClass(this, ShopMainActivity.class);
        startActivity(intent);
    }

    /**
     * Shop rows with their distance. Showing the last row asks for the next page, once, while the
     * footer's state (3) says more are left.
     */
    final class ShopAdapter extends BaseAdapter {
        private ShopSearchAdapter rows = new ShopSearchAdapter(NearShopActivity.this);
        private NearShopLoadMoreListener loadMoreListener = new NearShopLoadMoreListener(NearShopActivity.this);
        /**
         * Set when a page is asked for and cleared by finishLoad, so drawing the last row again
         * does not send a second request.
         */
        private boolean loading;

        ShopAdapter() {
            rows.enableDistance();
        }

        void setShops(ArrayList list) {
            rows.setItems(list);
        }

        /** The page asked for has arrived. */
        void finishLoad() {
            loading = false;
        }

        @Override
        public int getCount() {
            return rows.getCount();
        }

        @Override
        public Object getItem(int position) {
            return rows.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Example: 20 shops in state 3: drawing row 19 sets loading and calls the listener,
            // drawing row 19 again before finishLoad does nothing, and state 5 stops further
            // loads.
            if (position == getCount() - 1 && loadMoreView.state == 3 && !loading) {
                loading = true;
                loadMoreListener.onLoadMore();
            }
            return rows.getView(position, convertView, parent);
        }
    }

    /**
     * The list's footer: state 3 while more shops are left (it reads "loading"), 5 when all are
     * shown (it reads "no more" only after showNoMore, which the list calls for 10 shops or fewer).
     */
    final class LoadMoreView extends LinearLayout {
        /**
         * 0 at construction and after reset; ShopAdapter.getView loads more only while it is 3.
         */
        int state;
        private TextView text;

        LoadMoreView(Context context) {
            super(context);
            text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, 20, 0, 20);
            addView(text, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        void reset() {
            state = 0;
            text.setText("");
        }

        void showNoMore() {
            text.setText("没有更多了");
        }

        /**
         * Only state 3 changes the text, so with state 5 the previous text stays until showNoMore
         * or reset.
         */
        void updateFooter() {
            if (state == 3) {
                text.setText("正在加载…");
            }
        }
    }
}
