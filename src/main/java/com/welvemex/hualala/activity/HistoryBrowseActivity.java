/*
 * Lists recently viewed shops read from a JSON array cache file named after the group id, and lets
 * the user open one or clear them all. onResume reloads the file into historyItems, hands the list
 * to the adapter and picks between the list and the empty prompt. onItemClick opens a shop and
 * saves it again as recent. clearHistory deletes the file and resets the screen. The back key
 * opens ToolBarActivity.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.welvemex.hualala.adapter.ShopSearchAdapter;
import com.welvemex.hualala.bean.ShopSearchItemInfo;
import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.ui.ConfirmDialog;
import com.welvemex.hualala.ui.widget.PullRefreshListView;
import com.welvemex.hualala.util.CacheFileUtil;
import com.welvemex.xinladao.resource.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最近浏览页面
 * 
 */
public class HistoryBrowseActivity extends BaseActivity implements
		View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener {

	private RelativeLayout emptyPromptLayout;

	private PullRefreshListView listView;

	/**
	 * Stays null until onResume finds the cache file; each load replaces it with a new list.
	 */
	private ArrayList historyItems;

	/** 最近浏览 Adapter **/
	private ShopSearchAdapter adapter;

	private String shopId;

	private UserOrder userOrder;

	/**
	 * Reads the array length first, then walks backwards, reading the file again for each element,
	 * so the last entry in the file comes first in the list. With three entries, i = 0, 1, 2 gives
	 * index 2, 1, 0. A parse error leaves the method as a JSONException.
	 */
	private void loadHistory() throws JSONException {
		String groupId;
		groupId = getString(R.string.gruop_id);
		String path = CacheFileUtil.getShopHistoryDir();
		File file = new File(path + "/" + "seeShopList" + groupId + ".txt");
		int length = CacheFileUtil.readJsonArrayFile(file).length();
		historyItems = new ArrayList();
		int index = 0;
		ShopSearchItemInfo shopSearchItemInfo = null;
		for (int i = 0; i < length; i++) {
			index = length - i - 1;
			JSONObject jsonObject = (JSONObject) CacheFileUtil
					.readJsonArrayFile(file).get(index);
			shopSearchItemInfo = ShopSearchItemInfo.fromJson(jsonObject);
			historyItems.add(shopSearchItemInfo);
		}
	}

	private void showTitle() {
		titleBar.setTitle(getString(R.string.search_activity_history));
		titleBar.refresh();
	}

	/**
	 * 清除最近浏览
	 */
	public final void clearHistory() {
		String groupId = getString(R.string.gruop_id);
		String path = CacheFileUtil.getShopHistoryDir();
		// Built the same way as in onResume and loadHistory; all three must agree on the name, or
		// clearing would delete a different file from the one that is read.
		File file = new File(path + "/" + "seeShopList" + groupId + ".txt");

		if (file.exists()) {
			file.delete();
		}
		historyItems.clear();
		adapter.notifyDataSetChanged();
		// Hiding the right button removes the clear action once nothing is left.
		titleBar.setRightVisible(false);
		showTitle();
		emptyPromptLayout.setVisibility(RelativeLayout.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RelativeLayoutBack:
			finish();
			break;
		case R.id.RelativeLayoutNext:
			ConfirmDialog confirmDialog = new ConfirmDialog(this);
			confirmDialog.setTitleText("清空最近浏览");
			confirmDialog.setMessage("确定清空最近浏览记录？");
			confirmDialog.setConfirmText("确定");
			confirmDialog.setCancelText("取消");
			// The file is removed only through the confirm listener; cancelling goes to a separate
			// listener that gets the same dialog.
			confirmDialog.setConfirmListener(new HistoryClearClickListener(this,
					confirmDialog));
			confirmDialog.setCancelListener(new HistoryDialogCancelListener(this,
					confirmDialog));
			confirmDialog.show();
			break;
		default:
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_browse);
		setupTitleBoth();
		titleBar.getBackView().setOnClickListener(this);
		titleBar.getNextView().setOnClickListener(this);
		listView = (PullRefreshListView) findViewById(R.id.history_shoplistview);
		emptyPromptLayout = (RelativeLayout) findViewById(R.id.rel_prompt);
		listView.setOnItemClickListener(this);
		adapter = new ShopSearchAdapter(this);
		listView.setListAdapter(adapter);
		showTitle();

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// The clicked position indexes historyItems directly, so the rows shown must match that
		// list's order.
		shopId = ((ShopSearchItemInfo) historyItems.get(position)).getShopId();
		Intent intent = new Intent();
		intent.putExtra("shopId", shopId);
		intent.putExtra("UserOrder", userOrder);
		intent.putExtra("shopName", ((ShopSearchItemInfo) historyItems.get(position))
				.getShopName());
		// 是从哪个Activity跳转过来
		intent.putExtra("beforeView", 3);
		intent.setClass(HistoryBrowseActivity.this, ShopMainActivity.class);
		startActivity(intent);
		// The shop is saved as recent only after the next screen has started; a failure here is
		// just printed and does not stop the navigation.
		try {
			// 保存到本地最近查看店的info
			CacheFileUtil.saveRecentShop(this,
					(ShopSearchItemInfo) historyItems.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of Back is handled. It opens ToolBarActivity and returns true, so the
		// default finish does not run and this screen stays on the back stack.
		if (KeyEvent.KEYCODE_BACK == keyCode
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent();
			intent.setClass(this, ToolBarActivity.class);
			startActivity(intent);
			return true;
		}
		return false;
	}

	protected void onResume() {
		String groupId = getResources().getString(R.string.gruop_id);
		String path = CacheFileUtil.getShopHistoryDir();
		File file = new File(path + "/" + "seeShopList" + groupId + ".txt");
		if (file.exists()) {
			try {
				// A read or parse failure is only printed and leaves historyItems as it was, which
				// may still be null.
				loadHistory();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// If the file exists but holds no entries, neither this block nor the next runs, so the
		// prompt and the right button keep their earlier state.
		if (!file.exists()) {
			titleBar.setRightVisible(false);
			emptyPromptLayout.setVisibility(RelativeLayout.VISIBLE);
		}
		if (historyItems != null && historyItems.size() > 0) {
			adapter.setItems(historyItems);
			listView.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
			titleBar.setVisibility(View.VISIBLE);
			// The state field is set before applyRefreshState so the list applies it at once.
			listView.refreshState = 6;
			listView.applyRefreshState();
			titleBar.setRightText(getString(R.string.search_activity_history_clear));
			emptyPromptLayout.setVisibility(RelativeLayout.GONE);
		}
		showTitle();
		super.onResume();

	}

}
