/*
 * Lists the user's shop vouchers under three tabs (available, used, expired), sent as statuses
 * "1", "2" and "3". onCreate binds the views, shows the voucher count from the intent extra and
 * loads tab 1. Each tab button restyles the tab strip, clears the rows, resets paging and the
 * list, and reloads. reloadByTab maps tabIndex to voucherStatus for the adapter, and loadData
 * requests one page for that status, with results sent to a ShopVoucherCallback. dataList, items,
 * pageNo and totalCount are package-visible, so the callback and listeners built on this activity
 * can reach them.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvemex.hualala.adapter.VoucherAdapter;
import com.welvemex.hualala.api.RequestParams;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.api.UserApi;
import com.welvemex.hualala.ui.LoadingDialog;
import com.welvemex.hualala.ui.widget.PullRefreshListView;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.xinladao.resource.R;

import java.util.ArrayList;

/**
 * 账户券
 */
public class UserCenterShopVoucherActivity extends BaseActivity implements View.OnClickListener {
    private View availableLine;
    private View usedLine;
    private View expiredLine;
    TextView promptView;
    private Button availableButton;
    private Button usedButton;
    private Button expiredButton;
    private TextView voucherTextView;
    /**
     * Holds 1, 2 or 3 for the selected tab. reloadByTab sends nothing for any other value.
     */
    private int tabIndex;
    private String shopVoucherCount;

    /**
     * Page sent with the next request. Every tab switch and every resume sets it back to 1.
     */
    int pageNo = 1;
    private int pageSize = 15;
    ArrayList dataList = new ArrayList();
    PullRefreshListView listView;
    ArrayList items;
    VoucherAdapter adapter;
    int totalCount;
    private String voucherStatus;

    public UserCenterShopVoucherActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_voucher);
        setupTitleLeft();

        voucherTextView = (TextView) findViewById(R.id.VoucherTextView);
        availableLine = findViewById(R.id.LineAvailable);
        usedLine = findViewById(R.id.LineUsed);
        expiredLine = findViewById(R.id.LineExpired);
        promptView = (TextView) findViewById(R.id.TextViewUserVoucherPrompt);
        // Each line break in the prompt string is doubled, which puts a blank line between its
        // lines.
        String voucherPrompt = getString(R.string.user_shopvoucher_activity_tip2).replace("\n", "\n" + "\n");
        promptView.setText(voucherPrompt);
        availableButton = (Button) findViewById(R.id.ButtonAvailable);
        availableButton.setOnClickListener(this);
        usedButton = (Button) findViewById(R.id.ButtonUsed);
        usedButton.setOnClickListener(this);
        expiredButton = (Button) findViewById(R.id.ButtonExpired);
        expiredButton.setOnClickListener(this);
        listView = (PullRefreshListView) findViewById(R.id.userVoucherListView);
        adapter = new VoucherAdapter(this);
        // The adapter gets a ShopVoucherListListener and the list gets a
        // ShopVoucherScrollListener, each built on this activity.
        adapter.setListener(new ShopVoucherListListener(this));

        listView.bindAdapter(adapter);
        listView.setLoadListener(new ShopVoucherScrollListener(this));
        setupLoadFail();

        titleBar.setTitle(getString(R.string.user_account_shop_voucher));
        titleBar.setBackVisible(true);
        titleBar.setRightVisible(false);
        titleBar.refresh();

        Intent intent = getIntent();
        shopVoucherCount = intent.getStringExtra("userShopVoucher");

        // The count extra is parsed and turned back into text. When that text is "0", the empty
        // prompt below is shown.
        String shopVoucherCountInt = String.valueOf(ScreenUtil.parseNumber(shopVoucherCount));
        voucherTextView.setText(
                getString(R.string.user_shopvoucher_activity_tip1) + shopVoucherCountInt +
                getString(R.string.pay_activity_tip5));

        if (shopVoucherCountInt.equals("0")) {
            promptView.setVisibility(View.VISIBLE);
        }

        // Tab 1 is loaded here. The onResume that follows reloads only when totalCount is above
        // zero, so this first request is not repeated while totalCount is still 0.
        tabIndex = 1;
        reloadByTab();
    }


    @Override
    protected void onResume() {
        // Resets the page index and, once vouchers have been loaded, loads the tab again.
        pageNo = 1;
        if (totalCount > 0) {
            reloadByTab();
        }
        super.onResume();
    }


    @Override
    protected void onPause() {
        // Drops the accumulated rows when leaving; onResume loads them again.
        dataList.clear();
        adapter.notifyDataSetChanged();
        super.onPause();
    }

    /**
     * Maps tabIndex 1, 2 or 3 to status "1", "2" or "3", passes it to the adapter's user type and
     * requests that status. For tab 1 the adapter is told before the request; for tabs 2 and 3 it
     * is told after.
     */
    final void reloadByTab() {
        if (tabIndex == 1) {
            voucherStatus = "1";
            adapter.setUserType(voucherStatus);

            loadData();
        } else if (tabIndex == 2) {
            voucherStatus = "2";
            loadData();
            adapter.setUserType(voucherStatus);
        } else if (tabIndex == 3) {
            voucherStatus = "3";
            loadData();
            adapter.setUserType(voucherStatus);
        }
    }


    /**
     * Hides the failure view, opens a fresh loading dialog and requests page pageNo of 15
     * vouchers, with record.giftStatus set to voucherStatus. reloadByTab must have set
     * voucherStatus first.
     */
    private void loadData() {
        hideLoadFail();
        loadingDialog = new LoadingDialog(UserCenterShopVoucherActivity.this);
        loadingDialog.show();
        UserApi userApi = new UserApi(this);
        RequestParams params = new RequestParams(1);
        params.put("record.giftStatus", voucherStatus);
        params.put("pageNo", Integer.valueOf(pageNo));
        params.put("pageSize", Integer.valueOf(pageSize));
        userApi.requestShopVouchers(params, requestCallback);
    }


    /**
     * items is cleared only once it has been assigned. dataList always exists here, so the adapter
     * is refreshed on every call.
     */
    private void clearData() {
        if (items != null) {
            items.clear();
        }

        if (dataList != null) {
            dataList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理基本按钮事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {

            case R.id.RelativeLayoutBack:
                finish();
                break;
            // Each tab case shows its own underline, darkens its own label and greys the other
            // two. It then clears the rows, returns to page 1, resets the pull list and reloads.
            // The three cases differ only in the index and the styling.
            case R.id.ButtonAvailable:
                tabIndex = 1;
                availableLine.setVisibility(View.VISIBLE);
                usedLine.setVisibility(View.INVISIBLE);
                expiredLine.setVisibility(View.INVISIBLE);
                availableButton.setTextColor(getResources().getColor(R.color.f000000));
                usedButton.setTextColor(getResources().getColor(R.color.f4d4b47));
                expiredButton.setTextColor(getResources().getColor(R.color.f4d4b47));

                clearData(); //因为改变为不同切换抛列表都一样了所以执行同一个数据清楚
                pageNo = 1;
                this.listView.reset();
                reloadByTab();
                break;
            case R.id.ButtonUsed:
                tabIndex = 2;
                availableLine.setVisibility(View.INVISIBLE);
                usedLine.setVisibility(View.VISIBLE);
                expiredLine.setVisibility(View.INVISIBLE);
                availableButton.setTextColor(getResources().getColor(R.color.f4d4b47));
                usedButton.setTextColor(getResources().getColor(R.color.f000000));
                expiredButton.setTextColor(getResources().getColor(R.color.f4d4b47));

                clearData();
                pageNo = 1;
                this.listView.reset();
                reloadByTab();
                break;
            case R.id.ButtonExpired:
                tabIndex = 3;
                availableLine.setVisibility(View.INVISIBLE);
                usedLine.setVisibility(View.INVISIBLE);
                expiredLine.setVisibility(View.VISIBLE);
                availableButton.setTextColor(getResources().getColor(R.color.f4d4b47));
                usedButton.setTextColor(getResources().getColor(R.color.f4d4b47));
                expiredButton.setTextColor(getResources().getColor(R.color.f000000));

                clearData();
                pageNo = 1;
                this.listView.reset();
                reloadByTab();
                break;
            // Retry from the failure view requests the current tab and page again without clearing
            // rows.
            case R.id.BntLoad:
                loadData();
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen on key-down, and the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                finish();
            }
        }

        return false;
    }

    /**
     * Built with this activity and shared by every loadData request.
     */
    private ResultCallback requestCallback = new ShopVoucherCallback(this);
}
