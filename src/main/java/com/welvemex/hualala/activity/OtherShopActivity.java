/*
 * Lists shops page by page. loadShops sends the city, the keyword, an optional group and the
 * current page to FoodListRequester, and ShopListCallback handles the reply. pageNo is the shared
 * cursor: onLoadMore advances it, Enter resets it to 1 and empties the list, and the load-fail
 * button resends the same page. A tapped row opens that shop's page, looked up in shopItems.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.welvemex.hualala.adapter.ShopSearchAdapter;
import com.welvemex.hualala.api.FoodListRequester;
import com.welvemex.hualala.api.RequestParams;
import com.welvemex.hualala.bean.ShopSearchItemInfo;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.ui.widget.LoadMoreListener;
import com.welvemex.hualala.ui.widget.PullRefreshListView;
import com.welvemex.xinladao.resource.R;

import java.util.ArrayList;

/**
 * The shops of one group (all shops of the city without a group), searched by keyword and paged
 * 20 at a time. Opened from a shop's page, ShopListCallback leaves that shop out.
 */
public class OtherShopActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener,
        AdapterView.OnItemClickListener, LoadMoreListener {

    PullRefreshListView refreshableView;
    ShopSearchAdapter adapter;
    View loadingView;
    View clearIcon;
    View clearLayout;
    private EditText inputText;

    /**
     * The shop this screen was opened from, if any.
     */
    String currentShopId;
    private String groupId;
    /**
     * Starts empty, so the first load sends an empty keyword list.
     */
    String keyword = "";
    /**
     * Starts at 1. In this class only onLoadMore raises it and only a new search resets it.
     */
    private int pageNo = 1;

    /** The current page as it arrived, and all pages so far. */
    ArrayList shopList;
    ArrayList shopItems;
    int pageCount;
    int loadedCount;
    int totalCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_shop);
        Intent intent = getIntent();
        currentShopId = intent.getStringExtra("shopId");
        groupId = intent.getStringExtra("groupID");

        findViewById(R.id.RelativeLayoutBack).setOnClickListener(this);
        inputText = (EditText) findViewById(R.id.InputText);
        inputText.addTextChangedListener(new OtherShopWatcher(this));
        inputText.setOnKeyListener(this);
        clearIcon = findViewById(R.id.BtnSearchDelect);
        clearLayout = findViewById(R.id.FrameLayoutSearchDelect);
        clearLayout.setOnClickListener(this);
        loadingView = findViewById(R.id.progressBar);
        refreshableView = (PullRefreshListView) findViewById(R.id.Shoplistview);
        adapter = new ShopSearchAdapter(this);
        refreshableView.setAdapter(adapter);
        refreshableView.setOnItemClickListener(this);
        refreshableView.setLoadMoreListener(this);
        setupLoadFail();
        loadShops();
    }

    /**
     * Page 1 shows the progress view; later pages add to the list.
     */
    final void loadShops() {
        // A tip left over from an earlier failure is hidden before the request goes out.
        loadFailTip.setVisibility(View.GONE);
        // Later pages leave the progress view alone, because rows are already on screen.
        if (pageNo == 1) {
            loadingView.setVisibility(View.VISIBLE);
        }
        RequestParams params = new RequestParams(1);
        params.put("record.cityID", AppPrefs.getCurrentCityId());
        params.put("record.keywordLst", keyword);
        // Without a group the filter is left out, and the search covers the whole city.
        if (!TextUtils.isEmpty(groupId)) {
            params.put("record.groupID", groupId);
        }
        params.put("pageNo", Integer.valueOf(pageNo));
        params.put("pageSize", Integer.valueOf(20));
        FoodListRequester.request(params, new ShopListCallback(this));
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request. If that page fails, BntLoad resends the
        // same number rather than going back.
        pageNo++;
        loadShops();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.RelativeLayoutBack:
                finish();
                break;
            case R.id.FrameLayoutSearchDelect:
                // Only the box is cleared. No new search is sent from here.
                inputText.setText("");
                break;
            case R.id.BntLoad:
                loadShops();
                break;
        }
    }

    /**
     * Enter searches again from page 1, with every space taken out of the keyword.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Every space is removed, so "hot pot " becomes "hotpot".
            keyword = inputText.getText().toString().replaceAll(" ", "");
            pageNo = 1;
            // The earlier pages and the adapter's rows are dropped before loading, so page 1
            // replaces the list instead of extending it.
            shopItems = null;
            adapter.setItems(null);
            adapter.notifyDataSetChanged();
            loadShops();
        }
        // Returning false lets the key event go on to the field's normal handling, even after a
        // search.
        return false;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The click position is used as an index into shopItems, so that list must match the rows
        // shown.
        ShopSearchItemInfo item = (ShopSearchItemInfo) shopItems.get(position);
        Intent intent = new Intent();
        intent.putExtra("shopId", item.getShopId());
        intent.putExtra("shopName", item.getShopName());
        intent.setClass(this, ShopMainActivity.class);
        startActivity(intent);
    }
}
