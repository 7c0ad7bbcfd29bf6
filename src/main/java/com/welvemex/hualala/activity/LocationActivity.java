/*
 * Shows shops on a Baidu map in one of two modes chosen by the intent's "type": 1 shows one shop
 * from "shopInfo" with a popup and a route button, and 2 marks every shop in "ShopList" around the
 * user's stored position. The map manager follows the activity lifecycle: created in onCreate,
 * initialised and started with location updates in onResume, stopped in onPause and destroyed in
 * onDestroy. Markers and the popup are rebuilt on each resume. In list mode showShopAt fills
 * shopId and orderCountRecent, which a later tap on the popup uses to open that shop.
 */
package com.welvemex.hualala.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.welvemex.hualala.bean.ShopInfo;
import com.welvemex.hualala.bean.ShopSearchItemInfo;
import com.welvemex.hualala.ui.widget.TitleBarView;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.NumberParser;
import com.welvemex.hualala.util.ToastUtil;
import com.welvemex.xinladao.resource.R;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends MapActivity implements View.OnClickListener {

	/** 标题栏 **/
	private TitleBarView titleBar;
	/** 地图 **/
	protected static MapView mapView;

	/**
	 * Static like mapView and popupView, so the value is shared by all instances; it is set from
	 * the intent in onCreate and again in onResume.
	 */
	public static boolean isShopListMode = false;

	private MapController mapController;

	private BMapManager mapManager;

	/** 餐厅列表 **/
	private List shopList;
	/**
	 * Replaced by a new overlay on each resume that has shops to draw.
	 */
	private LocationItemizedOverlay overlay = null;

	/** 类型 1：餐厅详情。 2：餐厅列表 **/
	private int type;

	ShopInfo shopInfo;

	private LocationListener locationListener;

	/** 餐厅ID **/
	private String shopId;

	/** pop 窗口 **/
	protected static View popupView = null;

	private RelativeLayout popupLayout;

	private TextView shopNameTV;

	private TextView shopAdressTV;

	/**
	 * Set only by showShopAt and passed on when the popup opens the shop.
	 */
	private String orderCountRecent;

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_map_popwindows:
			// In list mode a popup tap opens the selected shop and closes the map; in detail mode
			// it offers route apps for the single shop, with the Baidu coordinates as the first
			// pair and the plain ones as the second.
			if (isShopListMode) {
				// 跳转到餐厅视图
				Intent intent = new Intent();
				intent.setClass(this, ShopMainActivity.class);
				intent.putExtra("shopId", shopId);
				intent.putExtra("orderCountRecent",
						orderCountRecent);
				startActivity(intent);
				finish();
			} else {
				// 查找路线
				showMapAppChooser(shopInfo.getMapLongitudeValueBaiDu(),
						shopInfo.getMapLatitudeValueBaiDu(),
						shopInfo.getMapLongitudeValue(),
						shopInfo.getMapLatitudeValue());
			}
			break;
		case R.id.RelativeLayoutBack:
			finish();
			break;
		case R.id.RelativeLayoutNext:
			// In list mode the right button only finishes, going back to the screen that started
			// the map.
			if (type == 1) {
				/** 查找路线 **/
				showMapAppChooser(shopInfo.getMapLongitudeValueBaiDu(),
						shopInfo.getMapLatitudeValueBaiDu(),
						shopInfo.getMapLongitudeValue(),
						shopInfo.getMapLatitudeValue());
			} else if (type == 2) {
				/** 列表样式 **/
				finish();
			}
			break;
		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
		mapManager = new BMapManager(getApplication());
		mapView = (MapView) findViewById(R.id.map_View);
		titleBar = (TitleBarView) findViewById(R.id.TitleBar);
		titleBar.getBackView().setOnClickListener(this);
		titleBar.getNextView().setOnClickListener(this);

		// 获取参数
		Intent intent = getIntent();

		// Either extra may be absent; onResume draws list markers only when ShopList is present in
		// list mode, and a shop marker only when shopInfo is present.
		shopList = intent.getParcelableArrayListExtra("ShopList");
		shopInfo = intent.getParcelableExtra("shopInfo");
		/** 类型 1：餐厅详情。 2：餐厅列表 **/
		type = intent.getIntExtra("type", 0);
		shopId = intent.getStringExtra("shopId");
		intent.getIntExtra("beforeView", 0);
		// The mode depends on type alone: any value but 2, including the default 0, means detail
		// mode.
		if (type == 2) {
			isShopListMode = true;
		} else {
			isShopListMode = false;
		}
	}

	@Override
	protected void onResume() {
		// Removes popups added on earlier resumes before new ones are created.
		if (mapView != null) {
			mapView.removeAllViews();
		}
		try {
			// Init must come before initMapActivity and start; a failure is only printed, and the
			// steps after the try still run.
			mapManager.init("YOUR_BAIDU_MAP_KEY", null);
			super.initMapActivity(mapManager);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Clearing the overlays stops markers piling up across resumes.
		mapView.getOverlays().clear();
		mapView.setBuiltInZoomControls(true);
		mapView.setDrawOverlayWhenZooming(true);
		mapView.setBuiltInZoomControls(true);
		mapController = mapView.getController();
		if (mapManager != null) {
			mapManager.start();
		}

		locationListener = new LocationUpdateListener(this);
		// Registered on each resume and removed in onPause, so updates come only while the screen
		// is in front.
		mapManager.getLocationManager().requestLocationUpdates(locationListener);
		if (isShopListMode && shopList != null) {
			List<ShopSearchItemInfo> shopSearchItemInfoList = shopList;
			isShopListMode = true;
			shopList = shopSearchItemInfoList;
			int size = shopSearchItemInfoList.size();

			Drawable marker = getResources().getDrawable(R.drawable.gps_btn);
			marker.setBounds(0, 0, marker.getIntrinsicWidth(),
					marker.getIntrinsicHeight());
			// Map points use whole microdegrees, the degree value times 1E6 and truncated: a
			// latitude of 39.915 becomes 39915000. List mode centres on AppConfig's stored
			// position, not on any shop.
			List<OverlayItem> overlayList = new ArrayList<OverlayItem>();
			// 地理坐标
			GeoPoint shopCenter = new GeoPoint(
					(int) ((NumberParser
							.parseDoubleSafe(AppConfig.latitude)) * 1E6),
					(int) ((NumberParser.parseDoubleSafe(AppConfig.longitude)) * 1E6));
			mapView.getController().animateTo(shopCenter);
			// Each marker's title is its 1-based position, so title n belongs to shopList index
			// n-1.
			for (int i = 0; i < size; i++) {
				// 地理坐标
				GeoPoint point = new GeoPoint((int) ((NumberParser
						.parseDoubleSafe(((ShopSearchItemInfo) shopSearchItemInfoList
								.get(i)).getBaiduLatitude())) * 1E6),
						(int) ((NumberParser
								.parseDoubleSafe(((ShopSearchItemInfo) shopSearchItemInfoList
										.get(i)).getBaiduLongitude())) * 1E6));
				// 用 OverlayItem 标示经纬度，并将图片遮盖物放置在此位置
				overlayList.add(new OverlayItem(point, i + 1 + "", i + 1 + ""
						+ ""));
			}
			mapView.setBuiltInZoomControls(true);
			mapView.setDrawOverlayWhenZooming(true);
			// Zoom 13 gives a wider view for many shops than the zoom 18 used for a single shop.
			mapController.setZoom(13);
			overlay = new LocationItemizedOverlay(marker, LocationActivity.this,
					overlayList);
			mapView.getOverlays().add(overlay);
		} else if (shopInfo != null) {
			isShopListMode = false;
			Drawable marker = getResources().getDrawable(R.drawable.gps_btn);
			marker.setBounds(0, 0, marker.getIntrinsicWidth(),
					marker.getIntrinsicHeight());
			List<OverlayItem> overlayList = new ArrayList<OverlayItem>();
			// 地理坐标
			GeoPoint point = new GeoPoint(
					(int) ((NumberParser.parseDoubleSafe(shopInfo
							.getMapLatitudeValueBaiDu())) * 1E6),
					(int) ((NumberParser.parseDoubleSafe(shopInfo
							.getMapLongitudeValueBaiDu())) * 1E6));

			mapView.getController().setCenter(point);
			mapView.setBuiltInZoomControls(true);
			mapView.setDrawOverlayWhenZooming(true);
			// 经纬度表示位置
			overlayList.add(new OverlayItem(point, "", ""));
			// Passing null makes showPopup fill the popup from shopInfo.
			showPopup(null, point);
			mapController.setZoom(18);
			overlay = new LocationItemizedOverlay(marker, LocationActivity.this,
					overlayList);
			mapView.getOverlays().add(overlay);
		}
		// Detail mode reads the shop name here, so type 1 needs the shopInfo extra.
		if (type == 1) {
			// 查找路线
			titleBar.setRightText("查找路线");
			titleBar.setTitle(shopInfo.getShopName());
		} else if (type == 2) {
			// 附近餐厅
			titleBar.setTitle("附近餐厅");
			titleBar.setRightText("列表模式");
		}
		titleBar.refresh();
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Stops the manager and drops the listener here, pairing with start() in onResume.
		if (mapManager != null) {
			mapManager.getLocationManager().removeUpdates(locationListener);
			mapManager.stop();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Cleared after destroy so the null checks elsewhere skip it.
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}
		super.onDestroy();
	}

	/**
	 * 在指定的位置显示 PopWindow
	 * 
	 * @param shopSearchInfo
	 * @param gp
	 */
	private void showPopup(ShopSearchItemInfo shopSearchInfo, GeoPoint gp) {

		// Each call inflates a new popup, replaces the static popupView, wires its click to
		// onClick and adds it to the map anchored at gp, bottom-centred; spaces are removed from
		// the address before it is shown.
		popupView = super.getLayoutInflater().inflate(R.layout.popview, null);
		popupLayout = (RelativeLayout) popupView
				.findViewById(R.id.rl_map_popwindows);
		popupLayout.setOnClickListener(this);
		shopNameTV = (TextView) popupView.findViewById(R.id.TextShopName);
		shopAdressTV = (TextView) popupView.findViewById(R.id.TextShopAdress);
		if (shopSearchInfo != null) {
			shopNameTV.setText(shopSearchInfo.getShopName());
			shopAdressTV.setText(shopSearchInfo.getAddress().replace(" ", ""));
		} else {
			shopNameTV.setText(shopInfo.getShopName());
			shopAdressTV.setText(shopInfo.getAddress().replace(" ", ""));
		}
		// 底部居中
		MapView.LayoutParams layoutParam = new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, gp, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// 将PopupView添加到MapView中
		mapView.addView(popupView, layoutParam);
	}

	/**
	 * 显示选择对话框
	 * 
	 * @param mapLongitude
	 * @param mapLatitude
	 * @param googleMapLongitude
	 * @param googleMapLatitude
	 */
	private void showMapAppChooser(String mapLongitude, String mapLatitude,
			String googleMapLongitude, String googleMapLatitude) {
		// Each entry holds the package name and the display name; they are split into parallel
		// arrays below so the dialog index picks the package.
		List<String[]> mapAppIds = new ArrayList<String[]>();
		List<PackageInfo> packages = getPackageManager()
				.getInstalledPackages(0);
		String[] appEntry;
		PackageInfo packageInfo;
		String appLabel;
		for (int i = 0; i < packages.size(); i++) {
			packageInfo = packages.get(i);
			appLabel = packageInfo.applicationInfo.loadLabel(
					getPackageManager()).toString();
			// Only apps whose label contains the tip1 text are offered; a package whose name
			// contains "google" is shown under the tip2 text instead of its own label.
			if (appLabel.indexOf(getString(R.string.location_activity_tip1)) >= 0) {
				appEntry = new String[2];
				appEntry[0] = packageInfo.packageName;
				if (appEntry[0].indexOf("google") >= 0) {
					appEntry[1] = getString(R.string.location_activity_tip2);
				} else {
					appEntry[1] = appLabel;
				}
				mapAppIds.add(appEntry);
			}
		}

		if (mapAppIds.size() == 0) {
			// 未安装任何地址类应用
			ToastUtil.showToast(getString(R.string.location_activity_tip3));
		} else {
			String[] ids = new String[mapAppIds.size()];
			String[] appNames = new String[mapAppIds.size()];
			for (int i = 0; i < ids.length; i++) {
				ids[i] = mapAppIds.get(i)[0];
				appNames[i] = mapAppIds.get(i)[1];
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.location_activity_tip4));
			// The first app is preselected. The listener gets the package ids and both coordinate
			// pairs, plain pair first then Baidu, with latitude before longitude, the reverse of
			// this method's parameter order.
			builder.setSingleChoiceItems(appNames, 0,
					new MapAppChoiceListener(this, ids, googleMapLatitude,
							googleMapLongitude, mapLatitude, mapLongitude));
			builder.create();
			builder.show();
		}
	}

	/**
	 * 显示列表中指定餐厅的地理位置
	 * 
	 * @param index 餐厅在列表中的位置
	 */
	public final void showShopAt(int index) {

		// index must be a valid position in shopList. The shop's id and recent order count are
		// kept for the popup's click, then a popup is added at its Baidu coordinates.
		ShopSearchItemInfo shopSearchInfo = (ShopSearchItemInfo) shopList
				.get(index);
		shopId = shopSearchInfo.getShopId();
		orderCountRecent = shopSearchInfo.getOrderCountRecent();
		// 地理坐标
		GeoPoint point = new GeoPoint(
				(int) ((NumberParser.parseDoubleSafe(shopSearchInfo
						.getBaiduLatitude())) * 1E6),
				(int) ((NumberParser.parseDoubleSafe(shopSearchInfo
						.getBaiduLongitude())) * 1E6));
		showPopup(shopSearchInfo, point);
	}
}
