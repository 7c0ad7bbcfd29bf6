/*
 * Shows a paged list of shops for the current city, narrowed by keyword, area, cuisine, sort
 * order, group and, when both coordinates are known, the device position. onResume resets the
 * filters and the page, reads any search extras and the group id from the intent, and starts a
 * location request. The enter key in the search box and pull-to-refresh also start a location
 * request. loadShops builds each page request from these shared fields and sends it with
 * requestCallback. The three filter buttons share one two-level pop-up menu: menuItems and
 * subMenuItems are refilled in place for area, cuisine or sort, and filterType records which menu
 * is open.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.welvemex.hualala.adapter.ShopSearchAdapter;
import com.welvemex.hualala.adapter.ShopSearchLevel1Adapter;
import com.welvemex.hualala.api.FoodListRequester;
import com.welvemex.hualala.api.RequestParams;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.bean.AreaClassifyGroup;
import com.welvemex.hualala.bean.AreaClassifyLevel2;
import com.welvemex.hualala.bean.CuisineClassifyGroup;
import com.welvemex.hualala.bean.CuisineClassifyLevel2;
import com.welvemex.hualala.bean.ShopSearchItemInfo;
import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.ui.widget.PullRefreshListView;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.CacheFileUtil;
import com.welvemex.hualala.viewholder.ShopFilterHolder;
import com.welvemex.xinladao.resource.R;

import java.util.ArrayList;

/**
 * Acts as its own listener for clicks, the search box's keys and taps on shop rows. Menu taps,
 * paging, text changes, location and request results go through helper listeners that are handed
 * this activity.
 */
public class ShopSearchActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener,
        AdapterView.OnItemClickListener {

    /**
     * Pull-to-refresh list whose load-more listener, set in onCreate, handles pages after the
     * first.
     */
    PullRefreshListView shopListView;
    ShopSearchAdapter shopListAdapter;
    ShopFilterHolder viewHolder;
    FrameLayout clearContainer;
    ImageView clearButton;

    private AnimationDrawable loadingAnimation;
    private FrameLayout filterPopUp;
    ListView menuListLevel1;
    private ListView menuListLevel2;

    /**
     * Backing list of menuAdapter, given to it in onCreate, so it is cleared and refilled rather
     * than replaced.
     */
    public ArrayList menuItems;
    /**
     * Backing list of level2Adapter, which holds this same list object, so it too is changed only
     * in place.
     */
    public ArrayList subMenuItems;
    ArrayAdapter level2Adapter;
    private ShopSearchLevel1Adapter menuAdapter;
    private LinearLayout filterContainer;

    private ImageView areaArrow;
    private ImageView cuisineArrow;
    private ImageView sortArrow;

    private TextView nextText;
    private TextView titleText;
    private TextView backText;
    private RelativeLayout inputContainer;
    private FrameLayout nextContainer;
    private FrameLayout backContainer;
    private EditText searchInput;

    /**
     * Three sort labels whose positions 0 to 2 are the sortIndex values that applySortType maps to
     * request codes.
     */
    private ArrayList sortOptions;
    /**
     * Code sent as record.sortType; -1 leaves the parameter out of the request.
     */
    private int sortType = 0;
    BMapManager mapManager;
    LocationListener locationListener;

    /**
     * Level-1 row chosen per menu: 0 is the fixed first entry with no filter, and row i > 0 stands
     * for group i - 1 of areaList or cuisineList.
     */
    int areaIndex;
    int cuisineIndex;
    int sortIndex;
    int currentFilterIndex;
    String areaId;
    String cuisineId;
    String latitude;
    String longitude;

    /**
     * Menu currently open, or none; onResume sets it through updateArrows before showFilter can
     * compare against it.
     */
    FilterType filterType;

    /**
     * One-based page of the next request; 1 means a fresh search and makes loadShops show the full
     * progress view.
     */
    int pageNo = 1;
    private int pageSize = 20;
    int loadedCount = 0;

    ArrayList areaList;
    ArrayList cuisineList;
    ArrayList searchResults;
    /**
     * Rows shown by shopListAdapter; onItemClick indexes it with the tapped position.
     */
    ArrayList shopItems = new ArrayList();
    
    /**
     * Sent as record.keywordLst; onResume turns a null or empty keyword into "".
     */
    String keyword = " ";
    private String feature = "";
    /**
     * loadShops leaves out record.groupID when this is "0"; onPause and onResume fall back to the
     * gruop_id string resource.
     */
    private String groupId;
    String shopId;
    private String selectedShopId;
    private UserOrder userOrder;

    private ResultCallback requestCallback = new ShopSearchResultCallback(this);
    private ListRefreshListener searchCallback;
    /**
     * Receives message 8002, posted 100 ms after each area or cuisine menu refill.
     */
    public Handler handler = new ShopSearchHandler(this);
    SearchController searchHelper;
    int pageCount;
    int totalCount;
    /**
     * Counts enter key events for the life of the activity; neither onPause nor onResume resets
     * it.
     */
    private int enterKeyCount;

    /**
     * A second tap on the open filter's button closes the pop-up; any other filter opens it and
     * fills the level-1 list for that filter.
     */
    private void showFilter(FilterType filter) {
        if (filterType.equals(filter)) {
            hideFilterPopUp();
        } else {
            filterPopUp.setVisibility(View.VISIBLE);
            // Clears the highlighted row first; each case below sets its own selection.
            menuAdapter.setSelectedIndex(-1);
            updateArrows(filter);
            switch (filter) {
                case area:
                    showAreaList(areaIndex);
                    break;
                case cuisine:
                    showCuisineList(cuisineIndex);
                    break;
                case sort:
                    // Sort has a single level, so the level-2 list is hidden and the three sort
                    // labels are copied into the level-1 list.
                    menuAdapter.setSelectedIndex(sortIndex);
                    menuListLevel2.setVisibility(View.GONE);
                    menuItems.clear();
                    menuItems.addAll(sortOptions);
                    menuAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Stores the type and highlights just its arrow; with none, all three arrows show
     * search_arrow.
     */
    private void updateArrows(FilterType type) {
        filterType = type;
        areaArrow.setBackgroundResource(filterType == FilterType.area ? R.drawable.arrow_a : R.drawable.search_arrow);
        cuisineArrow.setBackgroundResource(filterType == FilterType.cuisine ? R.drawable.arrow_a
                : R.drawable.search_arrow);
        sortArrow.setBackgroundResource(filterType != FilterType.sort ? R.drawable.search_arrow : R.drawable.arrow_a);
    }

    /**
     * The level-2 colour is used when the level-1 list is longer, for example 5 area rows against
     * 0 children when row 0 is chosen; otherwise f5f2f0 is used.
     */
    private void updateFilterBackground() {
        filterContainer.setBackgroundColor(getResources().getColor(
                menuItems.size() > subMenuItems.size() ? R.color.shop_search_poptext_level2_bg : R.color.f5f2f0));
    }

    /**
     * A new BMapManager is created and started on every call, and a new listener is registered
     * each time; the manager of the call before is destroyed with its listener.
     */
    final void startLocation() {
        if (mapManager != null) {
            mapManager.destroy();
        }
        mapManager = new BMapManager(getApplication());
        mapManager.init("YOUR_BAIDU_MAP_KEY", null);

        if (mapManager != null) {
            mapManager.start();
        }
        locationListener = new ShopLocationListener(this);
        mapManager.getLocationManager().requestLocationUpdates(locationListener);
    }

    /**
     * Maps sortIndex to the request code: 0 gives 2, 1 gives -1 (no sortType sent), 2 gives 1. Any
     * other index leaves sortType unchanged and makes sortOptions.get throw, so sortIndex must
     * stay within 0 to 2.
     */
    public final void applySortType() {
        switch (sortIndex) {
            case 0:
                sortType = 2;
                break;
            case 1:
                sortType = -1;
                break;
            case 2:
                sortType = 1;
                break;
        }

        // The sort button shows the label of the chosen option, for example the second label when
        // onResume sets sortIndex to 1.
        viewHolder.sortButton.setText((CharSequence) sortOptions.get(sortIndex));
    }

    /**
     * Rebuilds the area menu: row 0 is the fixed first entry, rows 1 to n are group names, and the
     * level-2 list gets the children of group index - 1. For example, index 3 lists the children
     * of areaList.get(2).
     */
    public final void showAreaList(int index) {
        currentFilterIndex = index;
        menuListLevel2.setVisibility(View.VISIBLE);

        menuItems.clear();
        menuItems.add("\u5168\u90e8\u5546\u533a");
        // With no area groups yet, only the fixed first row is shown.
        if (areaList != null) {
            ArrayList names = new ArrayList();
            for (AreaClassifyGroup group : (ArrayList<AreaClassifyGroup>) areaList) {
                names.add(group.getName());
            }
            menuItems.addAll(names);
        }
        menuAdapter.setSelectedIndex(index);
        menuAdapter.notifyDataSetChanged();
        // Posted after the adapter is notified, with a 100 ms delay.
        handler.sendEmptyMessageDelayed(8002, 100L);
        subMenuItems.clear();
        // Row 0 and a missing areaList both leave the level-2 list empty.
        if (areaList != null && index > 0) {
            subMenuItems.addAll(AreaClassifyLevel2.getNames(((AreaClassifyGroup) areaList.get(index - 1))
                    .getChildren()));
        }
        level2Adapter.notifyDataSetChanged();
        updateFilterBackground();
    }

    /**
     * Sets the ids to "" instead of null; loadShops treats both alike through TextUtils.isEmpty.
     */
    public final void resetFilters() {
        cuisineId = "";
        areaId = "";
        areaIndex = 0;
        cuisineIndex = 0;
        viewHolder.areaButton.setText(appContext.getResources().getString(R.string.shopsearch_filtertitle_area));
        viewHolder.cuisineButton.setText(appContext.getResources().getString(R.string.shopsearch_filtertitle_cuisine));
    }

    /**
     * Same steps as showAreaList, using cuisineList and its children; index 2, for example, lists
     * the children of cuisineList.get(1).
     */
    public final void showCuisineList(int index) {
        currentFilterIndex = index;
        menuListLevel2.setVisibility(View.VISIBLE);
        menuItems.clear();
        menuItems.add("\u5168\u90e8\u83dc\u7cfb");
        if (cuisineList != null) {
            ArrayList names = new ArrayList();
            for (CuisineClassifyGroup group : (ArrayList<CuisineClassifyGroup>) cuisineList) {
                names.add(group.getName());
            }
            menuItems.addAll(names);
        }
        menuAdapter.setSelectedIndex(index);
        menuAdapter.notifyDataSetChanged();
        handler.sendEmptyMessageDelayed(8002, 100L);
        subMenuItems.clear();
        if (cuisineList != null && index > 0) {
            subMenuItems.addAll(CuisineClassifyLevel2.getNames(((CuisineClassifyGroup) cuisineList.get(index - 1))
                    .getChildren()));
        }
        level2Adapter.notifyDataSetChanged();
        updateFilterBackground();
    }

    /**
     * Puts the title bar back into title mode with a search icon in the Next button, undoing what
     * the RelativeLayoutNext click does.
     */
    public final void showSearchTitle() {
        titleText.setText(getString(R.string.search_activity));
        nextText.setText("");
        nextText.setBackgroundResource(R.drawable.search);
        nextContainer.setVisibility(View.VISIBLE);
        nextText.setVisibility(View.VISIBLE);
        inputContainer.setVisibility(View.GONE);
    }

    /**
     * searchResults may still be null; shopItems is cleared and the adapter notified so the list
     * redraws empty.
     */
    public final void clearResults() {
        if (searchResults != null) {
            searchResults.clear();
        }
        if (shopItems != null) {
            shopItems.clear();
            shopListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Page 1 hides the list behind the progress view, while later pages keep the list visible as
     * they are appended.
     */
    public final void loadShops() {
        shopListView.setVisibility(1 == pageNo ? View.GONE : View.VISIBLE);

        if (1 == pageNo) {
            viewHolder.progressLayout.setVisibility(View.VISIBLE);
            // The animation starts only when the icon's background is exactly an
            // AnimationDrawable; it is kept so stopLoadingAnimation can stop it.
            if (viewHolder.progressIcon.getBackground().getClass() == AnimationDrawable.class) {
                loadingAnimation = (AnimationDrawable) viewHolder.progressIcon.getBackground();
                loadingAnimation.start();
            }
        } else {
            viewHolder.progressLayout.setVisibility(View.GONE);
        }
        loadFailTip.setVisibility(View.GONE);
        new FoodListRequester(this);
        RequestParams requestParams = new RequestParams(1);
        // City and keyword are sent on every request; each optional filter below is added only
        // when it has a value.
        requestParams.put("record.cityID", AppPrefs.getCurrentCityId());
        requestParams.put("record.keywordLst", keyword);
        if (!TextUtils.isEmpty(feature)) {
            requestParams.put("record.feature", feature);
        }
        if (!TextUtils.isEmpty(areaId)) {
            requestParams.put("record.areaID", areaId);
        }
        if (!TextUtils.isEmpty(cuisineId)) {
            requestParams.put("record.cuisineID", cuisineId);
        }

        // Position is sent only when both coordinates are non-empty.
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            requestParams.put("record.lat", latitude);
            requestParams.put("record.lon", longitude);
        }
        if (sortType != -1) {
            requestParams.put("record.sortType", Integer.valueOf(sortType));
        }
        // groupId must not be null here; onResume and onPause both give it a value.
        if (!groupId.equals("0")) {
            requestParams.put("record.groupID", groupId);
        }
        requestParams.put("pageNo", Integer.valueOf(pageNo));
        requestParams.put("pageSize", Integer.valueOf(pageSize));
        // The reply goes to requestCallback, which holds this activity.
        FoodListRequester.request(requestParams, requestCallback);
    }

    /**
     * The full progress view in place of the list, while a new first page is on its way.
     */
    public final void showLoadingView() {
        shopListView.setVisibility(View.GONE);
        viewHolder.progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Refills an open area or cuisine menu from the groups of the latest unfiltered reply.
     */
    final void initFilterMenus() {
        if (filterType == FilterType.area) {
            showAreaList(areaIndex);
        } else if (filterType == FilterType.cuisine) {
            showCuisineList(cuisineIndex);
        }
    }

    /**
     * loadingAnimation stays null until a first page has started it, so the null check covers a
     * pause before any load.
     */
    public final void stopLoadingAnimation() {
        viewHolder.progressLayout.setVisibility(View.GONE);
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }

    /**
     * Setting filterType back to none lets the next tap on any filter button open its menu instead
     * of closing it.
     */
    public final void hideFilterPopUp() {
        filterPopUp.setVisibility(View.INVISIBLE);
        updateArrows(FilterType.none);
        Log.d("hidePopUpWindow", "hidePopUpWindow");
    }

    /**
     * Pull-to-refresh: clears the rows, returns to page 1 and starts a new location request
     * instead of calling loadShops directly.
     */
    public final void refreshShops() {
        clearResults();
        shopListView.onRefreshComplete();
        pageNo = 1;
        startLocation();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        
            case R.id.RelativeLayoutBack:
                this.finish();
                break;
            // Switches the title bar into input mode with the clear control hidden;
            // showSearchTitle switches it back.
            case R.id.RelativeLayoutNext:
                nextText.setVisibility(View.GONE);
                clearButton.setVisibility(View.INVISIBLE);
                clearContainer.setVisibility(View.GONE);
                nextContainer.setVisibility(View.INVISIBLE);
                inputContainer.setVisibility(View.VISIBLE);
                titleText.setText("");
                break;
            case R.id.ButtonArea:
                showFilter(FilterType.area);
                break;
            case R.id.ButtonCuisineSytle:
                showFilter(FilterType.cuisine);
                break;
            case R.id.ButtonSortType:
                showFilter(FilterType.sort);
                break;
            // Retries with the current pageNo and filters after a failed load.
            case R.id.BntLoad:
                loadShops();
                break;
            // Clearing the text also fires the ShopSearchInputWatcher, since setText notifies text
            // watchers.
            case R.id.FrameLayoutSearchDelect:
                searchHelper.onInputCleared();
                searchInput.setText("");
                clearButton.setVisibility(View.INVISIBLE);
                clearContainer.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopsearch);

        // Label order fixes the meaning of sortIndex used by applySortType and showFilter.
        sortOptions = new ArrayList();
        sortOptions.add("\u4ef7\u683c\u6700\u4f4e");
        sortOptions.add("\u4eba\u6c14\u6700\u65fa");
        sortOptions.add("\u8ddd\u79bb\u6700\u8fd1");

        viewHolder = new ShopFilterHolder(this);
        filterPopUp = (FrameLayout) findViewById(R.id.FrameLayoutSearchFilterPopUp);
        setupLoadFail();
        backText = (TextView) findViewById(R.id.BtnBack);
        backContainer = (FrameLayout) findViewById(R.id.RelativeLayoutBack);
        backContainer.setVisibility(View.GONE);
        backContainer.setOnClickListener(this);
        nextContainer = (FrameLayout) findViewById(R.id.RelativeLayoutNext);
        nextContainer.setOnClickListener(this);
        nextText = (TextView) findViewById(R.id.BtnNext);
        titleText = (TextView) findViewById(R.id.Titel);
        clearButton = (ImageView) findViewById(R.id.BtnSearchDelect);
        clearContainer = (FrameLayout) findViewById(R.id.FrameLayoutSearchDelect);
        // Alpha 160 out of 255 makes the clear control's background partly transparent.
        clearContainer.getBackground().setAlpha(160);
        clearContainer.setOnClickListener(this);
        searchInput = (EditText) findViewById(R.id.InputText);
        searchInput.addTextChangedListener(new ShopSearchInputWatcher(this));
        searchInput.setOnKeyListener(this);
        inputContainer = (RelativeLayout) findViewById(R.id.RelativeLayoutInput);
        findViewById(R.id.ButtonArea).setOnClickListener(this);
        findViewById(R.id.ButtonCuisineSytle).setOnClickListener(this);
        findViewById(R.id.ButtonSortType).setOnClickListener(this);
        areaArrow = (ImageView) findViewById(R.id.ImageViewArea);
        areaArrow.setBackgroundResource(R.drawable.search_arrow);
        cuisineArrow = (ImageView) findViewById(R.id.ImageViewCuisineSytle);
        cuisineArrow.setBackgroundResource(R.drawable.search_arrow);
        sortArrow = (ImageView) findViewById(R.id.ImageViewSortType);
        sortArrow.setBackgroundResource(R.drawable.search_arrow);
        shopListView = (PullRefreshListView) findViewById(R.id.Shoplistview);
        shopListView.setOnItemClickListener(this);
        shopListAdapter = new ShopSearchAdapter(this);
        shopListView.setAdapter(shopListAdapter);
        shopListView.setLoadMoreListener(new ShopPageLoadListener(this));
        filterContainer = (LinearLayout) findViewById(R.id.ll_searhFilterContainer);
        // Both menu lists are created before their adapters are built around them.
        subMenuItems = new ArrayList();
        menuItems = new ArrayList();
        menuListLevel1 = (ListView) findViewById(R.id.lv_searchMenulistLevel1);
        menuListLevel1.setFocusable(true);
        menuAdapter = new ShopSearchLevel1Adapter(appContext);
        menuAdapter.setItems(menuItems);
        menuListLevel1.setAdapter(menuAdapter);
        menuListLevel2 = (ListView) findViewById(R.id.lv_searchMenulistLevel2);
        level2Adapter = new ArrayAdapter(this, R.layout.shopsearh_poptext_level2, R.id.tv_text, subMenuItems);
        menuListLevel2.setAdapter(level2Adapter);
        filterPopUp.setOnClickListener(new ShopSearchClickListener(this));
        menuListLevel1.setOnItemClickListener(new SortItemClickListener(this));
        menuListLevel2.setOnItemClickListener(new FilterItemClickListener(this));
        searchCallback = new ShopListRefreshListener(this);
        // Built after searchInput and viewHolder exist, since it takes their views.
        searchHelper = new SearchController(appContext, searchInput, searchCallback, viewHolder.searchMainLayout,
                viewHolder.titleHolder.inputLayout, viewHolder.keywordMaskLayout);
        searchHelper.initialize();
        backText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // position indexes shopItems directly.
        selectedShopId = ((ShopSearchItemInfo) shopItems.get(position)).getShopId();

        Intent intent = new Intent();
        intent.putExtra("shopId", selectedShopId);
        intent.putExtra("UserOrder", userOrder);
        intent.putExtra("shopName", ((ShopSearchItemInfo) shopItems.get(position)).getShopName());
        // beforeView 3 tells ShopMainActivity which screen opened it.
        intent.putExtra("beforeView", 3);
        intent.setClass(this, ShopMainActivity.class);
        this.startActivity(intent);

        // The shop screen is already started, so a failure to save the recent shop is only
        // printed.
        try {
            CacheFileUtil.saveRecentShop(this, ((ShopSearchItemInfo) shopItems.get(position)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false so the EditText still handles every key itself.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) { // 监听按键
            // With the flag cleared, the next onResume does not read groupID from the intent
            // unless the group ad flag is set.
            AppConfig.isOtherShopsMode = false;
            keyword = searchInput.getText().toString();
            // All spaces are removed, so "hot pot" becomes "hotpot".
            keyword = keyword.replaceAll(" ", "");
            pageNo = 1;
            enterKeyCount++;
            // only every other enter key event starts a search
            if (enterKeyCount % 2 != 0) {
                // The search restarts from page 1 through a new location request, with the old
                // rows cleared and the keyboard hidden.
                startLocation();
                clearResults();
                searchHelper.dismiss();
                showSearchTitle();
                hideKeyboard();
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and opens ToolBarActivity instead of finishing this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            intent.setClass(this, ToolBarActivity.class);
            startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * setIntent makes getIntent in onResume read the extras of this new intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Resets keyword and groupId to their defaults, so onResume starts from them unless the intent
     * provides new values.
     */
    @Override
    protected void onPause() {
        searchInput.setText("");
        inputContainer.setVisibility(View.GONE);
        loadFailTip.setVisibility(View.GONE);
        stopLoadingAnimation();
        filterPopUp.setVisibility(View.INVISIBLE);
        AppConfig.isOtherShopsMode = false;
        keyword = "";
        groupId = getString(R.string.gruop_id);
        searchHelper.dismiss();
        super.onPause();
    }

    /**
     * Every resume starts a fresh search: filters and page are reset and the old rows are cleared.
     */
    @Override
    protected void onResume() {
        areaIndex = 0;
        cuisineIndex = 0;
        // Sort index 1 is the default, which applySortType turns into no sortType; the
        // "justeat_order" feature below picks index 2 instead.
        sortIndex = 1;
        shopListView.onRefreshComplete();
        viewHolder.contentLayout.setVisibility(View.GONE);
        clearResults();

        pageNo = 1;
        Intent intent = getIntent();
        // The search extras are read once and the flag is then cleared, so a later resume keeps
        // the keyword set by onPause.
        if (AppConfig.hasSearchExtras) {
            keyword = intent.getStringExtra("query");
            feature = intent.getStringExtra("feature");
            if ("justeat_order".equals(feature)) {
                sortIndex = 2;
            }
            AppConfig.hasSearchExtras = false;
        }
        applySortType();
        // groupID is taken from the intent only while one of these flags is set; only the group ad
        // flag is cleared here.
        if (AppConfig.isGroupAdOpened || AppConfig.isOtherShopsMode) {
            groupId = intent.getStringExtra("groupID");
            AppConfig.isGroupAdOpened = false;
        }
        shopId = intent.getStringExtra("shopId");
        if (TextUtils.isEmpty(keyword)) {
            keyword = "";
        }
        if (TextUtils.isEmpty(groupId)) {
            groupId = getString(R.string.gruop_id);
        }
        // Null ids make loadShops leave out the area and cuisine parameters.
        areaId = null;
        cuisineId = null;
        viewHolder.areaButton.setText(getResources().getString(R.string.shopsearch_filtertitle_area));
        viewHolder.cuisineButton.setText(getResources().getString(R.string.shopsearch_filtertitle_cuisine));

        startLocation();
        showSearchTitle();
        updateArrows(FilterType.none);
        // Message 1001 goes to ToolBarActivity's shared handler.
        ToolBarActivity.handler.sendEmptyMessage(1001);
        super.onResume();
    }

}
