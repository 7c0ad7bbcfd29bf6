/*
 * Runs the home screen: an auto-scrolling ad gallery, a search box with a clear button, a city
 * button and a six-item shortcut grid. onCreate wires the views, picks one of two grid layouts
 * from the gruop_id string, shows a default banner and sends the home and version requests. The
 * version, home-info, nearby and client-record requests all hand their responses to the single
 * homeCallback. One java.util.Timer drives gallery auto-scrolling: touch down, an ad click and
 * onPause cancel it and set it to null, and touch up and onResume recreate it. Most screens opened
 * from here are tabs of ToolBarActivity, reached with an EsTab extra of 1 and, for some, an
 * AppConfig flag set at the same time.
 */
package com.welvemex.hualala.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.welvemex.hualala.adapter.AdPagerAdapter;
import com.welvemex.hualala.adapter.GroupAdapter;
import com.welvemex.hualala.api.ApiClient;
import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.RequestParams;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.bean.AdInfo;
import com.welvemex.hualala.bean.VersionUpdatesInfo;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.config.RequestKeys;
import com.welvemex.hualala.dataset.Dataset;
import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.ui.ConfirmDialog;
import com.welvemex.hualala.ui.UserGallery;
import com.welvemex.hualala.ui.widget.TryPullToRefreshScrollView;
import com.welvemex.hualala.ui.widget.TryRefreshableView;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.CacheFileUtil;
import com.welvemex.hualala.util.CityChangeListener;
import com.welvemex.hualala.util.LocationFinder;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.hualala.viewholder.CitySearchHolder;
import com.welvemex.xinladao.resource.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * The activity is its own listener for the city and clear buttons (onClick), the search box keys
 * (onKey), touches on the gallery and the refreshable view (onTouch), and gallery item clicks
 * (onItemClick).
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
        View.OnKeyListener, View.OnTouchListener,
        AdapterView.OnItemClickListener {

    UserGallery adGallery;
    /**
     * Null whenever auto-scroll is stopped; startAutoScroll only schedules when this is null, so
     * every cancel also sets it back to null.
     */
    private Timer autoScrollTimer;
    private GridView gridView;
    Button citySearchButton;
    private FrameLayout cityButtonLayout;

    /**
     * 清空按钮
     */
    FrameLayout clearButtonLayout;

    /**
     * 广告列表
     */
    List adList;

    /**
     * 广告轮显适配器
     */
    AdPagerAdapter adGalleryAdapter;
    GroupAdapter gridAdapter;

    /**
     * 当前是否浏览的标志
     */
    boolean scrolling;
    private EditText inputText;
    
    private CitySearchHolder cityAndSearchHolder = null;
    
    private View galleryLine;
    
    SearchController searchController;
    /**
     * 当前所显示的广告位置 下标
     */
    int galleryOffset;
    /**
     * Set on touch down and cleared again once the adapter is notified, but left set after an ad
     * click until onResume clears it.
     */
    boolean touchSuppressed;
    /**
     * Counts every Enter key event seen by onKey, so that only every other one runs a search.
     */
    private int enterPressCount;
    private String noticeLabel;
    /**
     * 屏幕分辨率
     */
    private String screenSize;
    private TryPullToRefreshScrollView scrollView;
    TryRefreshableView refreshableView;
    /**
     * 键盘动作对象
     */
    private InputMethodManager inputMethodManager;
    RelativeLayout progressLayout;
    /**
     * Coordinates sent as-is by requestNearbyData; they are set from outside this class.
     */
    String longitude;
    String latitude;

    /**
     * Each row pairs a label string resource with an icon drawable; this six-row set is used when
     * the gruop_id string is "0".
     */
    private int[][] gridItemsDefault = { { R.string.main_gridview_1,
                    R.drawable.diangcai },
            { R.string.main_gridview_2, R.drawable.shanchi },
            { R.string.main_gridview_3, R.drawable.takeout },
            { R.string.main_gridview_4, R.drawable.liulan },
            { R.string.main_gridview_5, R.drawable.wode },
            { R.string.main_gridview_6, R.drawable.gengduo}, };

    /**
     * Six-row set used for any other gruop_id value, replacing two entries with feedback and
     * customer service.
     */
    private int[][] gridItemsAlt = {
            { R.string.main_gridview_1, R.drawable.diancai },
            { R.string.main_gridview_2, R.drawable.shanchi_0 },
            { R.string.main_gridview_5, R.drawable.wode },
            { R.string.feed_back_avtivity, R.drawable.feed_back },
            { R.string.customer_service_activity, R.drawable.custom },
            { R.string.main_gridview_6, R.drawable.gengduo} ,};

    private CityChangeListener cityListener = new MainCityChangeListener(this);
	/**
	 * Public so outside code can post to it; onResume sends it message 8003 after 100 ms.
	 */
	public Handler uiHandler = new MainHandler(this);
	private TextWatcher inputWatcher = new SearchTextWatcher(this);
	private ListRefreshListener searchListener;
	/**
	 * Shared by every request this activity sends, so a single callback object receives results of
	 * different request types.
	 */
	ResultCallback homeCallback = new CityResultListener(this);

    // Grid item clicks for the default group layout
    static void handleDefaultGridItem(MainActivity activity, int position) {
        // Positions 0 to 5 each have an action; any other position does nothing.
        switch (position) {
            case 0:
                activity.openTakeoutTab();
                break;
            case 1:
                activity.openJustEatOrder();
                break;
            // An info-only dialog: the cancel button is hidden, and both listeners are
            // CancelDialogListener, so confirming and cancelling take the same path.
            case 2: {
                ConfirmDialog noticeDialog = new ConfirmDialog(activity);
                noticeDialog.setTitleText("吃货注意");
                noticeDialog.setMessage("外卖服务即将开通~敬请关注哈");
                noticeDialog.setConfirmText("好嘞");
                noticeDialog.hideCancelButton();
                noticeDialog.setOnConfirmListener(new CancelDialogListener(activity, noticeDialog));
                noticeDialog.setOnCancelListener(new CancelDialogListener(activity, noticeDialog));
                noticeDialog.show();
                break;
            }
            case 3: {
                Intent intent = new Intent();
                intent.setClass(activity, HistoryBrowseActivity.class);
                activity.startActivity(intent);
                break;
            }
            case 4:
                activity.openMyOrders();
                break;
            case 5:
                activity.openMoreTab();
                break;
            default:
                break;
        }
    }

    // Shows the update dialog when the server reports a new version
    static void checkVersionUpdate(MainActivity activity, ApiResult response) {
        ArrayList list = response.getList();
        if (list != null && list.size() > 0) {
            VersionUpdatesInfo info = (VersionUpdatesInfo) list.get(0);
            // An optional update (mustUpdate 0) prompts only when a newer version exists; a
            // required one (1) always prompts. Other values and an empty or null list show
            // nothing. Only the first element is checked.
            if (info.getMustUpdate() == 0) {
                if (info.getNewUpdateExists() == 1) {
                    activity.showUpdateDialog(info);
                }
            } else if (info.getMustUpdate() == 1) {
                activity.showUpdateDialog(info);
            }
        }
    }

    // Grid item clicks for the alternative group layout
    static void handleGroupGridItem(MainActivity activity, int position) {
        // Same as handleDefaultGridItem for 0, 1 and 5; positions 2 to 4 open my orders, feedback
        // and customer service instead.
        switch (position) {
            case 0:
                activity.openTakeoutTab();
                break;
            case 1:
                activity.openJustEatOrder();
                break;
            case 2:
                activity.openMyOrders();
                break;
            case 3: {
                Intent intent = new Intent();
                intent.setClass(activity, FeedBackActivity.class);
                activity.startActivity(intent);
                break;
            }
            case 4: {
                Intent intent = new Intent();
                intent.setClass(activity, CustomerServiceActivity.class);
                activity.startActivity(intent);
                break;
            }
            case 5:
                activity.openMoreTab();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for page 1 with 20 items near the activity's stored coordinates; the reply goes to
     * homeCallback.
     */
    static void requestNearbyData(MainActivity activity) {
        ApiClient client = new ApiClient(activity);
        RequestParams params = new RequestParams(5);
        params.put("property.longitude", activity.longitude);
        params.put("property.latitude", activity.latitude);
        params.put("pageNo", 1);
        params.put("pageSize", Integer.valueOf(20));
        client.getNearbyList(params, activity.homeCallback);
    }

    // Fills the gallery from the cached ads of the current city
    static void loadCachedAds(MainActivity activity) {
        // The cache key includes the current city id, so each city keeps its own cached ad set.
        Dataset entry = CacheFileUtil.loadJsonModel("AD_INFO" + AppPrefs.getCityId());
        if (entry != null) {
            List list = entry.getRecords();
            if (list != null) {
                // The list is cleared only when the cache has a record list; a cache entry with no
                // record list leaves the current ads untouched.
                activity.adList.clear();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    AdInfo info = new AdInfo();
                    info.loadFrom((Record) list.get(i));
                    // Only records with ad type 20 go into the gallery; others are skipped.
                    if (info.getAdType() == 20) {
                        activity.adList.add(info);
                    }
                }
                int len = activity.adList.size();
                if (len > 0) {
                    // Starts the gallery near the middle of the adapter's range: with a count of
                    // 300 and 3 ads this selects 300 / 3 + 1 = 101. The len > 0 check avoids
                    // dividing by zero.
                    activity.adGallery.setSelection(activity.adGalleryAdapter.getCount()
                            / len + 1);
                }
                activity.adGalleryAdapter.setAds(activity.adList);
                activity.adGalleryAdapter.notifyDataSetChanged();
                // When no record passed the type filter, the default banner takes the place of the
                // empty list.
                if (len == 0) {
                    activity.showDefaultAd();
                }
            }
        } else {
            // No cache for this city: show the default banner.
            activity.showDefaultAd();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Views with other ids are ignored.
        switch (view.getId()) {
            case R.id.FrameLayoutCityBtn:
                intent = new Intent();
                intent.setClass(this, ChangeCityActivity.class);
                startActivity(intent);
                break;
            case R.id.RelativeLayoutDelect:
                // Clearing also resets the search controller and hides the clear button itself.
                inputText.setText("");
                searchController.reset();
                clearButtonLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        cityAndSearchHolder = new CitySearchHolder(this);
        adGallery = (UserGallery) findViewById(R.id.ImageGallery);
        adGallery.setOnTouchListener(this);
        adGallery.setOnItemClickListener(this);
        citySearchButton = (Button) findViewById(R.id.BtnCitySearch);
        cityButtonLayout = (FrameLayout) findViewById(R.id.FrameLayoutCityBtn);
        cityButtonLayout.setOnClickListener(this);
        // Drawable alpha runs from 0 to 255, so 90 leaves the city button background about 35%
        // opaque.
        cityButtonLayout.getBackground().setAlpha(90);
        clearButtonLayout = (FrameLayout) findViewById(R.id.RelativeLayoutDelect);
        clearButtonLayout.getBackground().setAlpha(80);
        clearButtonLayout.setOnClickListener(this);
        inputText = (EditText) findViewById(R.id.InputText);
        inputText.addTextChangedListener(inputWatcher);
        inputText.setOnKeyListener(this);
        galleryLine = findViewById(R.id.ImageGalleryLine);
        // adList must exist before the adapter below is built with it.
        if (adList == null) {
            adList = new ArrayList();
        }
        if (adGalleryAdapter == null) {
            adGalleryAdapter = new AdPagerAdapter(this, adList);
            adGallery.setAdapter(adGalleryAdapter);
            int len = adList.size();
            if (len > 0) {
                // Same middle-start arithmetic as in loadCachedAds; on a fresh create the list is
                // empty, so no selection is set here.
                adGallery.setSelection(adGalleryAdapter.getCount()
                        / len + 1);
            }

        }
        scrollView = (TryPullToRefreshScrollView) findViewById(R.id.ScrollView);
        refreshableView = (TryRefreshableView) findViewById(R.id.TryRefresh);
        progressLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutProgressBar);
        refreshableView
                .setOnTouchListener(this);
        // The refreshable view gets a direct reference to the scroll view it wraps.
        refreshableView.scrollView = scrollView;
        refreshableView
                .setRefreshListener(new MainRefreshCompleteListener(this));

        gridView = ((GridView) findViewById(R.id.gridview));
        gridAdapter = new GroupAdapter(this, gridView);
        
        // The group id string resource selects the grid: "0" gives gridItemsDefault, anything else
        // gridItemsAlt.
        if (getString(R.string.gruop_id).equals("0")){
            gridAdapter.setItems(gridItemsDefault);
        }else{
            gridAdapter.setItems(gridItemsAlt);
        }
        gridView.setOnItemClickListener(new MainItemClickListener(this));
        gridView.setAdapter(gridAdapter);
        searchListener = new MainRefreshListener(this);
        // Built after the input text and the holder's layouts exist, because it receives them;
        // init must run before the screen is used.
        searchController = new SearchController(appContext,inputText, searchListener,cityAndSearchHolder.mainLayout,cityAndSearchHolder.inputLayout,cityAndSearchHolder.keywordMaskLayout);
        
        searchController.init();
        new LocationFinder(this, cityListener);
        // Width and height joined with "x", such as "720x1280"; it must be set before
        // requestHomeData, which sends it in the version check.
        screenSize = ScreenUtil.getScreenWidth(this) + "x" + ScreenUtil.getScreenHeight(this);

        // The default banner fills the gallery while the home request is in flight, and the
        // progress layout stays visible until onPause or other code hides it.
        showDefaultAd();
        progressLayout.setVisibility(View.VISIBLE);
        requestHomeData();
    }

    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onItemClick(AdapterView parent, View view,
            int position, long id) {
        Intent intent = null;
        String target = null;
        int actionType = 0;
        // Only gallery clicks set an action; for any other parent, or an empty ad list, actionType
        // stays 0 and the switch below does nothing.
        switch (parent.getId()) {
            case R.id.ImageGallery:
                // A tap stops auto-scrolling; it restarts on the next touch up or onResume.
                if (autoScrollTimer != null) {
                    autoScrollTimer.cancel();
                    autoScrollTimer = null;
                    Log.d("timer", "action1111");
                }
                scrolling = true;
                touchSuppressed = true;
                int size = adList.size();
                if (size > 0) {
                    // Maps the clicked position onto the ad list: with galleryOffset 2, position 5
                    // and 3 ads, index is (2 + 5) % 3 = 1.
                    int index = (galleryOffset + position)
                            % size;
                    actionType = ((AdInfo) adList.get(index))
                            .getClickLinkType();
                    // Type 40 carries its content in the ad text and keeps the label in
                    // noticeLabel for the notice screen; other types use the click link value.
                    if (actionType == 40) {
                        target = ((AdInfo) adList.get(index)).getAdText();
                        noticeLabel = ((AdInfo) adList.get(index)).getLabel();
                    } else {
                        target = ((AdInfo) adList.get(index))
                                .getClickLinkValue();
                    }
                }
                break;
            default:
        }
        switch (actionType) {
            case 10:
                intent = new Intent();
                intent.putExtra("shopId", target);
                intent.setClass(this, ShopMainActivity.class);
                startActivity(intent);
                break;
            case 20:
                intent = new Intent();
                intent.putExtra("EsTab", 1);
                intent.putExtra("groupID", target);
                intent.setClass(this, ToolBarActivity.class);
                startActivity(intent);
                // A group ad click also sets the flag under which the search tab reads groupID.
                AppConfig.isGroupAdOpened = true;
                break;
            case 30:
                intent = new Intent();
                intent.putExtra("EsTab", 1);
                intent.setClass(MainActivity.this, ToolBarActivity.class);
                startActivity(intent);
                break;
            case 40:
                intent = new Intent();
                intent.putExtra("aDLable", noticeLabel);
                intent.putExtra("context", target);
                intent.setClass(MainActivity.this, NoticeActivity.class);
                startActivity(intent);
                break;
            case 50:
                // Type 50 treats the target as a URI and hands it to any app that handles
                // ACTION_VIEW.
                Uri uri = Uri.parse(target);
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                // onKey does not check the key action, so one Enter press arrives as a down and an
                // up event; searching only on odd counts (1st, 3rd, 5th) runs one search per
                // press.
                enterPressCount++;
                if (enterPressCount % 2 != 0) {
                    doSearch();
                    
                }
                break;
        }
        // Returning false leaves the event to the EditText's own handling.
        return false;
    }

    /**
     * super.onKeyDown is not called, and Back is consumed (true), so neither this screen's nor the
     * tab host's Back handling runs: the activity stays open unless the exit dialog's confirm
     * listener acts. Other keys are left unconsumed (false).
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                ConfirmDialog exitDialog = new ConfirmDialog(
                        this);
                exitDialog.setTitleText("退出");
                exitDialog.setMessage("客官～您当真要退出"
                        + getString(R.string.group_name) + "?");
                exitDialog.setConfirmText("当真");
                exitDialog.setCancelText("不当真");
                exitDialog
                        .setOnConfirmListener(new ExitConfirmListener(
                                this, exitDialog));
                exitDialog
                        .setOnCancelListener(new CancelDialogListener(
                                this, exitDialog));
                exitDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    protected void onPause() {
        // Leaving the screen empties the search box, releases the search controller, stops
        // auto-scroll and hides the keyboard.
        inputText.setText(null);
        searchController.release();
        // The timer is set to null so onResume's startAutoScroll can create a new one; a cancelled
        // java.util.Timer cannot be rescheduled.
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
        // The input method manager is fetched once and kept for later pauses.
        if (null == inputMethodManager) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // After a city change the button text and ads are reset to the default banner and a client
        // record for the new city is sent; the flag is not cleared here.
        if (AppConfig.isCityChanged) {
	        citySearchButton.setText(AppPrefs.getCityName().toString());
	        adList.clear();
	        int len = adList.size();
            if (len > 0) {
                adGallery.setSelection(adGalleryAdapter.getCount()
                        / len + (1));
            }
            showDefaultAd();
	        adGalleryAdapter.setAds(adList);
	        adGalleryAdapter.notifyDataSetChanged();
	        reportClientRecord();
        }
        
        scrolling = false;
        touchSuppressed = false;
        startAutoScroll();
        clearButtonLayout.setVisibility(View.GONE);
        // Message 8003 is posted 100 ms after resume, once the view state above is reset.
        uiHandler.sendEmptyMessageDelayed(8003, 100);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch down stops auto-scrolling before the user drags the gallery.
                scrolling = true;
                touchSuppressed = true;
                if (autoScrollTimer != null) {
                    autoScrollTimer.cancel();
                    autoScrollTimer = null;
                    
                }
                // touchSuppressed is true only while the adapter is notified, then cleared again.
                adGalleryAdapter.notifyDataSetChanged();
                touchSuppressed = false;
                break;
            // Lifting the finger restarts auto-scrolling.
            case MotionEvent.ACTION_UP:
                Log.d("action_up", "ACTION_UP");
                scrolling = false;
                startAutoScroll();
                break;
            default:
                break;
        }

        // Returning false lets the gallery and refreshable view still handle the touch themselves.
        return false;
    }

    final void showUpdateDialog(
            VersionUpdatesInfo updateInfo) {
        // The tip string is filled with three values in order: app group name, new version number
        // and update remark.
        String confirmInfo = String.format(getString(R.string.main_activity_tip2), getString(R.string.group_name),updateInfo.getVersionNo(),
                updateInfo.getUpdateRemark());

        ConfirmDialog updateDialog = new ConfirmDialog(
                this);
        updateDialog.setTitleText("版本升级");
        updateDialog.setMessage(confirmInfo);
        updateDialog.setConfirmText("立即升级");
        updateDialog.setCancelText("取消");
        // The confirm listener receives the update info so it can act on the new version.
        updateDialog.setOnConfirmListener(new UpdateClickListener(this, updateDialog, updateInfo));
        updateDialog.setOnCancelListener(new CancelDialogListener(this, updateDialog));
        updateDialog.show();
    }

    private void startAutoScroll() {
        // Does nothing while a timer is already running, so repeated touch-up or resume calls
        // never stack timers.
        if (autoScrollTimer == null) {
            autoScrollTimer = new Timer();
            Log.d("action_up", "action+new time");
            MainAutoRefreshTask autoRefreshTask = new MainAutoRefreshTask(
                    this);
            // First run after 2000 ms, then every 2000 ms, on the Timer's own background thread
            // rather than the UI thread.
            autoScrollTimer.schedule(autoRefreshTask, 2000, 2000);
        }
    }

    final void showDefaultAd() {
        // Replaces whatever ads are shown with a single default-banner entry.
        adList.clear();
        AdInfo defaultData = new AdInfo();
        defaultData.useDefaultBanner();

        adList.add(defaultData);
        int len = adList.size();
        if (len > 0) {
            adGallery.setSelection(adGalleryAdapter.getCount()
                    / len + (1));
        }
        adGalleryAdapter.setAds(adList);
        adGalleryAdapter.notifyDataSetChanged();
    }

    final void reportClientRecord() {
        // The stored last-update time for the current city; "0" is sent when none is stored.
        String lastUpdateTime = AppPrefs.getLastUpdateTime(AppPrefs.getCityId());
        if (lastUpdateTime == null) {
            lastUpdateTime = "0";
        }
        new ApiClient(this);
        RequestParams params = new RequestParams(1);
        // Sends the screen size, the city's last update time, group id, client type, app version
        // and city id, asking for page 1 with 20 items.
        params.put("record.ClientScreenResolution",
                screenSize);
        params.put("record.lastUpdateTime", lastUpdateTime);
        params.put("record.groupID",
                getResources().getString(R.string.gruop_id));
        params.put("record.clientType", RequestKeys.defaultTypeCode);
        params.put("record.appVersionNo",                getResources().getString(R.string.apk_version));
        params.put("record.cityID", AppPrefs.getCityId());
        params.put("pageNo", 1);
        params.put("pageSize", Integer.valueOf(20));
        ApiClient.syncClientRecord(params, homeCallback);
        
    }
    

    public final View getGalleryLine() {
        return galleryLine;
    }

    /**
     * Unlike openJustEatOrder and doSearch, no query or feature extra is added, so the tab opens
     * with neither.
     */
    final void openTakeoutTab() {
        Intent intent = new Intent();
        intent.putExtra("EsTab", 1);
        // Sets AppConfig.hasSearchExtras, under which the search tab reads query and feature, before
        // opening the tab. openJustEatOrder and doSearch do the same.
        AppConfig.hasSearchExtras = true;
        intent.setClass(this, ToolBarActivity.class);
        startActivity(intent);
    }

    final void openJustEatOrder() {
        Intent intent = new Intent();
        intent.putExtra("EsTab", 1);
        // The feature extra tells the opened tab which view to show.
        intent.putExtra("feature", "justeat_order");
        intent.setClass(this, ToolBarActivity.class);

        AppConfig.hasSearchExtras = true;
        startActivity(intent);
    }

    public final void requestHomeData() {
        // The version check is sent only when isVersionChecked is false. The home info request is
        // always sent.
        if (!AppConfig.isVersionChecked) {
            new ApiClient(this);
            RequestParams versionParams = new RequestParams(2);
            versionParams.put("property.groupID",
                    getResources().getString(R.string.gruop_id));
            versionParams.put("property.localVersionNo",
                    getResources().getString(R.string.apk_version));
            versionParams.put("property.clietScreenSize", screenSize);
            versionParams.put("property.clientType", RequestKeys.defaultTypeCode);
            versionParams.put("pageNo", 1);
            versionParams.put("pageSize", Integer.valueOf(20));
            ApiClient.checkVersion(versionParams, homeCallback);
        }
        // Requests page 1 of 20 home items for this group, with an empty ip field.
        ApiClient client = new ApiClient(this);
        RequestParams homeParams = new RequestParams(3);
        homeParams.put("record.ip", "");
        homeParams.put("record.groupID",
                getResources().getString(R.string.gruop_id));
        homeParams.put("pageNo", 1);
        homeParams.put("pageSize", Integer.valueOf(20));
        client.requestHomeInfo(homeParams, homeCallback);

    }

    public final void doSearch() {
        String query = inputText.getText()
            .toString();
        // All spaces are removed, not only leading and trailing ones: "ke fc" becomes "kefc".
        query = query.replaceAll(" ", "");
        Intent intent = new Intent();
        intent.putExtra("query", query);
        intent.putExtra("EsTab", 1);
        intent.setClass(this, ToolBarActivity.class);
        startActivity(intent);
        // Here the flag is set after startActivity, while openTakeoutTab and openJustEatOrder set
        // it before.
        AppConfig.hasSearchExtras = true;
    }

    /**
     * Replaces the view that getGalleryLine returns.
     */
    public void setLayout(View view) {
        galleryLine
                = view;

    }

}
