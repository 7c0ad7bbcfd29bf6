/*
 * Opens the More screen and the screens behind it in Robolectric, some of them against a stub
 * server. The tests check started intents, toasts, dialog texts, files, preferences and the state
 * the server recorded. Only the tests that need the server start one. Static AppConfig flags are
 * changed during a test and reset within it.
 */
package com.welvemex.hualala.activity;

import static com.welvemex.hualala.host.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;

import com.welvemex.hualala.app.HualalaApp;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.host.HostRunner;
import com.welvemex.hualala.stubserver.StubServer;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.CacheFileUtil;
import com.welvemex.xinladao.resource.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

/** The More tab and the screens it opens. */
@RunWith(HostRunner.class)
public class MoreTest {
	private StubServer server;

	@After
	public void stop() {
		// Only some tests start a server, so the field may be null.
		if (server != null) {
			server.stop();
		}
	}

	/** This machine, as the debug settings' proxy address. */
	private static final String LOOPBACK = java.net.InetAddress.getLoopbackAddress().getHostAddress();

	private static MoreActivity more() {
		return Robolectric.buildActivity(MoreActivity.class).setup().get();
	}

	private static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static Intent opened() {
		// Removes and returns the next started intent, or null when nothing was started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String dialogText() {
		Dialog d = latestDialog();
		// Empty when no dialog is showing, so a wait on contains() keeps polling instead of
		// failing.
		return d != null && d.isShowing() ? visibleText(d.getWindow().getDecorView()) : "";
	}

	@Test
	public void opensItsScreens() {
		MoreActivity more = more();
		tap(more, R.id.TextViewAboutUs);
		AboutUsActivity about = next(AboutUsActivity.class);
		assertTrue(visibleText(about.getWindow().getDecorView()).contains(about.getString(R.string.about_us)));
		tap(more, R.id.TextViewFeedBack);
		next(FeedBackActivity.class);
		tap(more, R.id.TextViewDebugSetting);
		next(DebugSettingActivity.class);
		AppConfig.isUserLoggedIn = false;
		tap(more, R.id.TextViewChangePassword);
		// When logged out, change password opens the login screen instead.
		assertEquals(LoginActivity.class.getName(), opened().getComponent().getClassName());
		AppConfig.isUserLoggedIn = true;
		tap(more, R.id.TextViewChangePassword);
		// Reset at once, so the static flag does not carry into later checks or tests.
		AppConfig.isUserLoggedIn = false;
		assertEquals(ChangePasswordActivity.class.getName(), opened().getComponent().getClassName());
		tap(more, R.id.TextViewNearShop);
		assertEquals(NearShopActivity.class.getName(), opened().getComponent().getClassName());
	}

	/** Customer service, from its row, dials where the device can. */
	@Test
	public void customerServiceDialsWhereTheDeviceCan() {
		tap(more(), R.id.TextViewCustomerService);
		CustomerServiceActivity service = next(CustomerServiceActivity.class);
		// By default the shadow telephony service has no device id, so the call is refused and
		// nothing is started.
		service.findViewById(R.id.ImageViewCall).performClick();
		assertEquals("此设备不支持通话功能", latestToast());
		assertNull(opened());
		// Once a device id is set, the same tap opens the dialler with the service number.
		shadowOf((TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
		service.findViewById(R.id.ImageViewCall).performClick();
		Intent dial = opened();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000-000-000", dial.getDataString());
	}

	@Test
	public void versionCheckShowsUpdateOrNewest() throws Exception {
		server = startServer();
		MoreActivity more = more();
		tap(more, R.id.TextViewCheckVersion);
		waitUntil(() -> dialogText().contains("版本升级"));
		assertTrue(dialogText().contains("1.1"));
		// Confirming the upgrade opens the download address in a viewer.
		latestDialog().findViewById(R.id.DialogBtnConfirm).performClick();
		Intent view = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString().endsWith("/update/app-1.1.apk"));

		// Lowering the server's version number to 1.0 makes the same check report the newest
		// version.
		server.state().seed.getAsJsonObject("version").addProperty("versionNo", "1.0");
		tap(more, R.id.TextViewCheckVersion);
		waitUntil(() -> "您已经是最新版本".equals(latestToast()));
	}

	@Test
	public void clearCacheDeletesCachedData() throws Exception {
		HualalaApp app = HualalaApp.getInstance();
		// AD_INFO1 should be deleted while keep.txt survives, so clearing the cache removes only
		// some files.
		app.openFileOutput("AD_INFO1", 0).close();
		app.openFileOutput("keep.txt", 0).close();
		// A stored menu version and a cached bitmap must be cleared as well.
		AppPrefs.setShopFoodVersion("7", "101");
		CacheFileUtil.cacheBitmap(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), "u");
		MoreActivity more = more();
		tap(more, R.id.TextViewClearCache);
		waitUntil(() -> dialogText().contains("缓存清除成功"));
		assertFalse(new File(app.getFilesDir(), "AD_INFO1").exists());
		assertTrue(new File(app.getFilesDir(), "keep.txt").exists());
		assertNull(AppPrefs.getShopFoodVersion("101"));
		assertNull(CacheFileUtil.getMemoryCache(app).get("u"));
		// The success dialog closes by itself.
		waitUntil(() -> !latestDialog().isShowing());
	}

	@Test
	public void feedbackChecksAndIsSent() throws Exception {
		server = startServer();
		FeedBackActivity fb = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		EditText content = fb.findViewById(R.id.FeedBackContent);
		EditText mail = fb.findViewById(R.id.FeedBackMail);
		// Content made only of spaces counts as empty.
		content.setText("   ");
		tap(fb, R.id.RelativeLayoutNext);
		assertEquals("请输入内容~", latestToast());
		content.setText("菜 很好\n吃");
		mail.setText("a@b");
		tap(fb, R.id.RelativeLayoutNext);
		assertEquals("请输入正确的邮箱地址~", latestToast());
		// Waits a while to show that the rejected form sent nothing to the server.
		idle(300);
		assertTrue(server.state().feedback().isEmpty());

		mail.setText("eater.1@example.com");
		tap(fb, R.id.RelativeLayoutNext);
		waitUntil(() -> dialogText().contains("反馈提交成功"));
		Map<String, String> kept = server.state().feedback().get(0);
		// The stored content has its spaces and line break removed.
		assertEquals("菜很好吃", kept.get("content"));
		assertEquals("eater.1@example.com", kept.get("fromAddress"));
		waitUntil(fb::isFinishing);
	}

	@Test
	public void debugSettingsSaveProxyAndServer() throws Exception {
		server = startServer();
		AppPrefs.setProxyAddress(null);
		AppPrefs.setUserAccount("demo_user");
		DebugSettingActivity debug = Robolectric.buildActivity(DebugSettingActivity.class).setup().get();
		// Turns the proxy on and points it at the stub server, which then serves as the proxy.
		tap(debug, R.id.CheckBoxIsUseProxy);
		((EditText) debug.findViewById(R.id.EditTextIpAddress)).setText(LOOPBACK);
		((EditText) debug.findViewById(R.id.EditTextPort)).setText(String.valueOf(server.port()));
		tap(debug, R.id.RelativeLayoutNext);
		// the app's requests go through the saved proxy: the city list loads
		ListView cities = Robolectric.buildActivity(ChangeCityActivity.class).setup().get().findViewById(R.id.CityList);
		// The adapter is set once the city request has come back through the proxy.
		waitUntil(() -> cities.getAdapter() != null);

		tap(debug, R.id.ButtonDOHKO);
		assertEquals(debug.getString(R.string.more_activity_tip2), latestToast());
		// This server switch also clears the stored account.
		assertNull(AppPrefs.getUserAccount());
		tap(debug, R.id.CheckBoxIsUseDebugData);

		// A new screen reads the saved settings back.
		DebugSettingActivity again = Robolectric.buildActivity(DebugSettingActivity.class).setup().get();
		assertEquals(LOOPBACK, ((EditText) again.findViewById(R.id.EditTextIpAddress)).getText().toString());
		assertTrue(((android.widget.RadioButton) again.findViewById(R.id.ButtonDOHKO)).isChecked());
		assertTrue(((android.widget.CheckBox) again.findViewById(R.id.CheckBoxIsUseDebugData)).isChecked());
	}
}
