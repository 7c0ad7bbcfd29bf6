/*
 * Lets the user pick a city. onCreate binds the list, the title bar and the load-fail view, then
 * loadCities shows a loading dialog and queries ApiClient with a ChangeCityResultCallback. Tapping
 * a row saves that city's id and name to AppPrefs, raises AppConfig.isCityChanged and closes the
 * screen. The BntLoad retry button runs loadCities again.
 */
package com.welvemex.hualala.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvemex.hualala.adapter.CityAdapter;
import com.welvemex.hualala.api.ApiClient;
import com.welvemex.hualala.api.RequestParams;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.bean.CityInfo;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.ui.LoadingDialog;
import com.welvemex.hualala.ui.widget.TitleBarView;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.xinladao.resource.R;

import java.util.ArrayList;

/**
 * 修改城市
 * 
 */
public class ChangeCityActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	ListView cityList;
	CityAdapter cityAdapter;
	ArrayList<CityInfo> cities;
    private ResultCallback loadCallback = new ChangeCityResultCallback(this);
	private void loadCities() {
		// Relies on setupLoadFail having run first; onCreate ensures this by calling it before
		// loadCities.
		loadFailTip.setVisibility(View.GONE);
		loadingDialog = new LoadingDialog(appContext);
		loadingDialog.show();
		
		ApiClient apiClient = new ApiClient(this);
		// Asks for the first page of up to 20 records, filtered by the group id from string
		// resources.
		RequestParams requestParams = new RequestParams(1);
		requestParams.put("record.ip", "");
		requestParams.put("record.groupID", this.getResources().getString(R.string.gruop_id));
		requestParams.put("pageNo", 1);
		requestParams.put("pageSize", 20);
		apiClient.query(requestParams, loadCallback);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.RelativeLayoutBack: { // 返回键事件
			this.finish();
		}
			break;
		case R.id.BntLoad: { // 点击空白页重试事件
			loadCities();
		}
			break;
		default:
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_city);
		appContext = this;
		cityList = (ListView) findViewById(R.id.CityList);
		cityList.setOnItemClickListener(this);
		cityList.setSelector(R.drawable.list_selector);
		titleBar = (TitleBarView) this.findViewById(R.id.TitleBar);
		titleBar.getLeftButton().setOnClickListener(this);
		setupLoadFail();
		titleBar.setTitle(appContext.getString(R.string.change_city_activity_tip1));
		titleBar.setTitleVisible(false);
		titleBar.refresh();
		loadCities();
	}

	public void onResume() {
		super.onResume();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		return false;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// cities is indexed by the clicked position, so it must hold the same entries, in the same
		// order, as the list shows.
		AppPrefs.setCurrentCityId(cities.get(position).getId());
		AppPrefs.setCurrentCityName(cities.get(position).getName());
		// Set after both preferences are written, so anything reading the flag sees the new id and
		// name.
		AppConfig.isCityChanged = true;
		finish();
	}
}
