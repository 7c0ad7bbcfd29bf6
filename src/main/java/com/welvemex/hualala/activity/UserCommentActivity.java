/*
 * Shows comments for the shop whose id arrives in the intent, in a pull-to-refresh list. onCreate
 * binds a CommentAdapter, sets the title and loads page 1. loadComments opens a loading dialog and
 * requests 20 comments per page, with results sent to a UserCommentResultCallback built on this
 * activity. Comments are dropped on pause and, once totalCount is above zero, reloaded from page 1
 * on resume. commentList, pageNo and totalCount are package-visible, so that callback can reach
 * them.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welvemex.hualala.adapter.CommentAdapter;
import com.welvemex.hualala.api.RequestParams;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.api.UserApi;
import com.welvemex.hualala.ui.LoadingDialog;
import com.welvemex.hualala.ui.widget.PullRefreshListView;
import com.welvemex.xinladao.resource.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户商家评价
 */
public class UserCommentActivity extends BaseActivity implements View.OnClickListener {
    PullRefreshListView listView;
    CommentAdapter adapter;//用户中心评论适配器
    List commentList;
    private String shopId;
    int pageNo = 1;
    int totalCount;

    public UserCommentActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appContext is set to this activity before the adapter and the loading dialog are built
        // from it.
        appContext = this;
        setContentView(R.layout.user_comment);
        Intent intent = getIntent();
        shopId = intent.getStringExtra("shopId");

        listView = (PullRefreshListView) findViewById(R.id.CommentListView);
        adapter = new CommentAdapter(appContext);
        listView.bindAdapter(adapter);
        // commentList is created here, and onPause reads its size, so onPause relies on onCreate
        // having run first.
        commentList = new ArrayList();
        pageNo = 1;
        setupTitleLeft();
        titleBar.setTitle("评价");

        titleBar.setRightVisible(false);
        titleBar.refresh();
        loadComments();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the loaded comments when leaving; onResume loads them again.
        if (commentList.size() > 0) {
            commentList.clear();
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Scrolls to the top and, once comments have been loaded, loads them again from page 1.
        this.listView.setSelection(0);
        pageNo = 1;
        if (totalCount > 0) {
            loadComments();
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
        }
    }

    /**
     * 加载评论列表
     */
    public final void loadComments() {

        // A new dialog is made for each request and replaces the stored reference to any earlier
        // one.
        loadingDialog = new LoadingDialog(appContext);
        loadingDialog.show();

        UserApi userApi = new UserApi(this);
        RequestParams params = new RequestParams(1);
        params.put("record.shopID", shopId);
        params.put("pageNo", Integer.valueOf(pageNo));
        // The page size is a fixed 20 here rather than a field. pageNo is whatever value the
        // callers last set.
        params.put("pageSize", Integer.valueOf(20));
        userApi.requestShopComments(params, requestCallback);
    }

    //回调函数
    private ResultCallback requestCallback = new UserCommentResultCallback(this);

}
