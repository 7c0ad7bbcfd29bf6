/*
 * Lists the user's vouchers under three tabs (available, used, expired), sent as statuses "1", "2"
 * and "3". onCreate binds the views and shows the count from the intent extra but requests
 * nothing. onResume sets the title, returns to page 1 and reloads the chosen tab on every resume,
 * including the first. Each tab button restyles the strip, clears the rows, resets paging and the
 * list, and reloads. loadData sends one page request, with results sent to a
 * UserCenterVoucherCallback. dataList, items, pageNo and totalCount are package-visible, so that
 * callback and the VoucherLoadMoreListener built on this activity can reach them.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvemex.hualala.adapter.UserVoucherAdapter;
import com.welvemex.hualala.api.RequestParams;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.api.UserApi;
import com.welvemex.hualala.ui.LoadingDialog;
import com.welvemex.hualala.ui.widget.PullRefreshListView;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.xinladao.resource.R;

import java.util.ArrayList;

/**
 * 代金券
 */

public class UserCenterVoucherActivity extends BaseActivity implements View.OnClickListener {
    private View availableLine;
    private View usedLine;
    private View expiredLine;
    TextView promptView;
    private Button availableButton;
    private Button usedButton;
    private Button expiredButton;
    private TextView voucherTextView;
    /**
     * Stays 0 until the first onResume picks tab 1. After that it holds 1, 2 or 3 and is kept
     * across pause and resume, so returning to the screen reloads the same tab.
     */
    private int tabIndex;

    int pageNo = 1;
    private int pageSize = 15;
    ArrayList dataList = new ArrayList();
    PullRefreshListView listView;
    ArrayList items;
    UserVoucherAdapter adapter;
    private String voucherCount;
    int totalCount;
    private String voucherStatus;

    public UserCenterVoucherActivity() {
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
        // The empty prompt gets its text here. It becomes visible only when the parsed count below
        // is "0".
        promptView.setText(R.string.user_voucher_activity_tip2);

        availableButton = (Button) findViewById(R.id.ButtonAvailable);
        availableButton.setOnClickListener(this);
        usedButton = (Button) findViewById(R.id.ButtonUsed);
        usedButton.setOnClickListener(this);
        expiredButton = (Button) findViewById(R.id.ButtonExpired);
        expiredButton.setOnClickListener(this);
        listView = (PullRefreshListView) findViewById(R.id.userVoucherListView);
        adapter = new UserVoucherAdapter(this);
        listView.bindAdapter(adapter);
        VoucherLoadMoreListener listener = new VoucherLoadMoreListener(this);
        listView.setLoadListener(listener);
        setupLoadFail();

        Intent intent = getIntent();
        voucherCount = intent.getStringExtra("userVoucher");
        intent.getParcelableExtra("User");

        // The count extra is parsed and turned back into text. When that text is "0", the empty
        // prompt is shown.
        String voucherCountInt = String.valueOf(ScreenUtil.parseNumber(voucherCount));
        voucherTextView.setText(getString(R.string.user_voucher_activity_tip1) + voucherCountInt +
                getString(R.string.pay_activity_tip5));

        if (voucherCountInt.equals("0")) {
            promptView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        // Every resume resets the title, returns to page 1 of the chosen tab (tab 1 at first),
        // and requests again, including the first resume after onCreate.
        titleBar.setTitle(getString(R.string.user_account_voucher));
        titleBar.setBackVisible(true);
        titleBar.setRightVisible(false);
        titleBar.refresh();
        pageNo = 1;
        if (tabIndex == 0) {
            tabIndex = 1;
        }
        reloadByTab();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Rows are dropped on pause. Because onResume always requests page 1 again, the list is
        // rebuilt from its start.
        dataList.clear();
        adapter.notifyDataSetChanged();
        super.onPause();
    }

    /**
     * Maps tabIndex to voucherStatus, passes it to the adapter type and requests that status. For
     * tab 1 the adapter is told first; for tabs 2 and 3 it is told after the request. A tabIndex
     * outside 1 to 3 sends nothing.
     */
    final void reloadByTab() {
        if (tabIndex == 1) {
            voucherStatus = "1";
            adapter.setType(voucherStatus);
            loadData();
        } else if (tabIndex == 2) {
            voucherStatus = "2";
            loadData();
            adapter.setType(voucherStatus);
        } else if (tabIndex == 3) {
            voucherStatus = "3";
            loadData();
            adapter.setType(voucherStatus);
        }
    }

    /**
     * Hides the failure view, opens a fresh loading dialog and sends record.voucherStatus with
     * page pageNo of 15. reloadByTab must have set voucherStatus first.
     */
    private void loadData() {
        hideLoadFail();
        loadingDialog = new LoadingDialog(UserCenterVoucherActivity.this);
        loadingDialog.show();

        UserApi userApi = new UserApi(this);
        RequestParams params = new RequestParams(1);
        params.put("record.voucherStatus", voucherStatus);
        params.put("pageNo", Integer.valueOf(pageNo));
        params.put("pageSize", Integer.valueOf(pageSize));
        userApi.requestVouchers(params, requestCallback);
    }


    /**
     * items is cleared only once it has been assigned. dataList is always set, so the adapter is
     * refreshed on every call.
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
            // two. It then clears the rows, returns to page 1, resets the list and reloads.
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
                listView.reset();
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
                listView.reset();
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
                listView.reset();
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
    private ResultCallback requestCallback = new UserCenterVoucherCallback(this);
}
