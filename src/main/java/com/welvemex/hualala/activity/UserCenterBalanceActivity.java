/*
 * Shows either the user's balance history or their points history, chosen by the "view" intent
 * extra, in a pull-to-refresh list. onCreate binds the views and the adapter, gives the list a
 * BalanceListListener, reads the extras, calls loadData and sets the title. loadData opens a
 * loading dialog and requests one page of balance or points records, with results sent to a
 * BalanceCallback built on this activity. updateView writes the heading and, in balance mode, a
 * coloured credit line built from balanceInfo, so balanceInfo must be set before it runs. The
 * package-visible fields are the state those helpers can reach through the activity.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvemex.hualala.adapter.BalanceAdapter;
import com.welvemex.hualala.api.RequestParams;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.api.UserApi;
import com.welvemex.hualala.bean.UserCenterBalanceItemInfo;
import com.welvemex.hualala.ui.LoadingDialog;
import com.welvemex.hualala.ui.widget.PullRefreshListView;
import com.welvemex.hualala.util.NumberParser;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.xinladao.resource.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 用户余额
 */

public class UserCenterBalanceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page sent with the next request. It starts at 1 and is package-visible, unlike pageSize,
     * which stays at 15.
     */
    int pageNo = 1;
    private int pageSize = 15;
    ArrayList dataList = new ArrayList();
    private String integralBalance;
    PullRefreshListView listView;
    BalanceAdapter adapter;
    ArrayList items;
    /**
     * "balanceView" selects balance mode; any other value means points. It is read from the intent
     * before the first loadData, and both loadData and updateView branch on it.
     */
    String viewType;
    /**
     * updateView reads the available quota, overdraft flag, repayment days and deadline from this
     * object, so it must be non-null by then.
     */
    UserCenterBalanceItemInfo balanceInfo;
    int totalCount;

    public UserCenterBalanceActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_balance);
        setupTitleLeft();

        balanceTipView = (TextView) findViewById(R.id.userBalanceTextView);
        balancePromptView = (TextView) findViewById(R.id.TextViewUserBalancePrompt);
        pointsPromptView = (TextView) findViewById(R.id.TextViewUserPointsPrompt);
        listView = (PullRefreshListView) findViewById(R.id.userBalanceListView);
        creditAmountLayout = (RelativeLayout) findViewById(R.id.relativeLayoutUserCreditAmount);
        creditAmountView = (TextView) findViewById(R.id.userCreditAmountNum);

        // 填充ListView
        adapter = new BalanceAdapter(this);
        listView.bindAdapter(adapter);
        BalanceListListener listener = new BalanceListListener(this);
        listView.setLoadListener(listener);
        setupLoadFail();

        // The extras must be read before loadData, because loadData branches on viewType and tells
        // the adapter which type to render.
        Intent intent = getIntent();
        viewType = intent.getStringExtra("view");
        integralBalance = intent.getStringExtra("userIntegralBalance");
        intent.getParcelableExtra("User");
        loadData();

        if (viewType.equals("balanceView")) {
            titleBar.setTitle("账户余额");
        } else {
            titleBar.setTitle("我的积分");
        }

        titleBar.setBackVisible(true);
        titleBar.setRightVisible(false);
        titleBar.refresh();
    }

    /**
     * Opens a new loading dialog, hides the failure view, passes viewType to the adapter and
     * requests page pageNo of pageSize records. The two branches send identical parameters and
     * differ only in calling the balance request or the points request.
     */
    final void loadData() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        hideLoadFail();
        if (viewType.equals("balanceView")) {
            adapter.setViewType(viewType);
            UserApi userApi = new UserApi(this);
            RequestParams params = new RequestParams(1);
            params.put("record.orderStatus", " ");
            params.put("pageNo", Integer.valueOf(pageNo));
            params.put("pageSize", Integer.valueOf(pageSize));
            userApi.requestBalanceRecords(params, requestCallback);
        } else {
            adapter.setViewType(viewType);
            UserApi userApi = new UserApi(this);
            RequestParams params = new RequestParams(1);
            params.put("record.orderStatus", " ");
            params.put("pageNo", Integer.valueOf(pageNo));
            params.put("pageSize", Integer.valueOf(pageSize));
            userApi.requestPointsRecords(params, requestCallback);
        }
    }

    /**
     * 更新界面
     */
    public final void updateView() {
        // In balance mode, the credit layout is shown, then one of four credit lines is chosen
        // from the balance's sign, whether its magnitude equals the available quota, and the
        // overdraft flag.
        if (viewType.equals("balanceView")) {
            creditAmountLayout.setVisibility(View.VISIBLE);  //信控额度余额的Rllayout
            balanceTipView.setText(getString(R.string.user_balance_activity_tip1));
            DecimalFormat df = new DecimalFormat("0.00");
            // Both amounts go through ScreenUtil.formatAmount. The tests below parse the formatted
            // balance again with NumberParser.parseFloatSafe.
            String balance = ScreenUtil.formatAmount(integralBalance);
            String availableQuota = ScreenUtil.formatAmount(balanceInfo.getAvailableQuota());
            final String overdraftFlag = balanceInfo.getOverdraftFlag();
            final int colorRed = getResources().getColor(R.color.price_red_color);
            final int colorBlack = getResources().getColor(R.color.f000000);
            // This second setText replaces the tip set above and adds the balance and the unit
            // string.
            balanceTipView.setText(getString(R.string.user_balance_activity_tip1) +
                    balance + getString(R.string.pay_activity_tip5));
            String creditAmount = "";

            // For a balance of zero or more, the line shows, in black, the available quota and the
            // number of repayment days.
            if (NumberParser.parseFloatSafe(balance) >= 0) {//余额>=0，显示可用额度
                creditAmount = "<font color='" + colorBlack + "'>" + "可用额度"
                        + availableQuota
                        + "元" + "</font>"
                        + "<font color='" + colorBlack + "'>" + "(透支" + balanceInfo.getRepaymentDays() + "天内需还款)"
                        + "</font>";
                creditAmountView.setText(Html.fromHtml(creditAmount));
            } else if (NumberParser.parseFloatSafe(balance)<0 &&//余额<0，显示还款截止日
                    Math.abs(NumberParser.parseFloatSafe(balance)) != NumberParser.parseFloatSafe(availableQuota)
                    && "true".equals(overdraftFlag)) {//红色字体
                // This branch covers an overdrawn balance whose magnitude differs from the quota,
                // with the flag "true". It shows the overdrawn amount in red and the repayment
                // deadline in black. The amount is formatted to two decimals by df before
                // formatAmount; for example, a balance of -120.5 becomes "120.50".
                creditAmount = "<font color='" + colorRed + "'>" + "已透支"
                        + ScreenUtil.formatAmount(df.format(Math.abs(NumberParser.parseFloatSafe(balance))))
                        + "元" + "</font>"
                        + "<font color='" + colorBlack + "'>" + "(还款截止日"
                        + balanceInfo.getRepaymentDeadline() + ")"
                        + "</font>";
                creditAmountView.setText(Html.fromHtml(creditAmount));
            } else if (NumberParser.parseFloatSafe(balance)<0 &&
                    Math.abs(NumberParser.parseFloatSafe(balance)) != NumberParser.parseFloatSafe(availableQuota)
                    && "false".equals(overdraftFlag)) {
                // This is the same overdrawn test with the flag "false". The amount and a
                // repayment note are both red, and no deadline is shown.
                creditAmount = "<font color='" + colorRed + "'>" + "已透支"
                        + ScreenUtil.formatAmount(df.format(Math.abs(NumberParser.parseFloatSafe(balance))))
                        + "元" + "</font>"
                        + "<font color='" + colorRed + "'>" + "(登录billing.example还款)"
                        + "</font>";
                creditAmountView.setText(Html.fromHtml(creditAmount));
            } else {
                // Reached when the balance is negative and either its magnitude equals the
                // available quota or the flag is neither "true" nor "false". In that case
                // availableQuota, not the balance, is shown as the overdrawn amount.
                creditAmount = "<font color='" + colorRed + "'>" + "已透支"
                        + availableQuota
                        + "元" + "</font>"
                        + "<font color='" + colorRed + "'>" + "(登录billing.example还款)"
                        + "</font>";
                creditAmountView.setText(Html.fromHtml(creditAmount));
            }
            // Only a formatted balance whose text is exactly "0" swaps the list for the no-balance
            // prompt.
            if (balance.equals("0")) {
                pointsPromptView.setVisibility(View.GONE);
                balancePromptView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } else {
            // In points mode, the second setText overrides the first and places integralBalance
            // between two tips. An integralBalance of "0" shows the no-points prompt in place of
            // the list.
            balanceTipView.setText(getString(R.string.user_balance_activity_tip2));
            balanceTipView.setText(getString(R.string.user_balance_activity_tip2) + integralBalance +
                    getString(R.string.user_balance_activity_tip3));
            if (integralBalance.equals("0")) {
                balancePromptView.setVisibility(View.GONE);
                pointsPromptView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPause() {
        // Both empty prompts are hidden when leaving the screen. updateView shows one again only
        // when its amount is "0".
        balancePromptView.setVisibility(View.GONE);
        pointsPromptView.setVisibility(View.GONE);
        super.onPause();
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
            // Retry from the failure view requests the current pageNo again, then falls through to
            // default, which only breaks.
            case R.id.BntLoad:
                loadData();
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen on key-down, and the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                this.finish();
            }
        }
        return false;
    }

    private TextView balanceTipView;//提示信息view
    private RelativeLayout creditAmountLayout;  //续控额度余额显示view
    private TextView creditAmountView;  //续控额度余额显示的textview
    private TextView balancePromptView;  //暂无余额提示的textview
    private TextView pointsPromptView;   //暂无积分提示的textview
    /**
     * Built when the activity is constructed, before onCreate. Every loadData request reports to
     * this one callback.
     */
    private ResultCallback requestCallback = new BalanceCallback(this);
}
