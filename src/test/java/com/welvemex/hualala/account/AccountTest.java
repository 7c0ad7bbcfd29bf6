/*
 * Drives the account screens in Robolectric against a stub server started for each test. It
 * asserts on toasts, dialogs, started intents, saved preferences and the state the server
 * recorded. Helpers type into fields, tap, and wait for the asynchronous replies. Many tests step
 * through a screen's input checks in sequence, each step keeping the fields left by the one
 * before. AppConfig flags are static and shared, so each test sets the ones it relies on.
 */
package com.welvemex.hualala.account;

import static com.welvemex.hualala.host.TestSupport.latestDialog;
import static com.welvemex.hualala.host.TestSupport.latestToast;
import static com.welvemex.hualala.host.TestSupport.next;
import static com.welvemex.hualala.host.TestSupport.visibleText;
import static com.welvemex.hualala.host.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.welvemex.hualala.activity.ChangePasswordActivity;
import com.welvemex.hualala.activity.CheckCodeActivity;
import com.welvemex.hualala.activity.LoginActivity;
import com.welvemex.hualala.activity.OrderConfirmationInfoActivity;
import com.welvemex.hualala.activity.PersoninfoActivity;
import com.welvemex.hualala.activity.RegisterActivity;
import com.welvemex.hualala.activity.UserPassWordForgetActivity;
import com.welvemex.hualala.activity.UserTreatyActivity;
import com.welvemex.hualala.bean.UserInfo;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.host.HostRunner;
import com.welvemex.hualala.host.TestSupport;
import com.welvemex.hualala.stubserver.StubServer;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.xinladao.resource.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 17 to 20 and 26: log in, register, forgotten and changed password, personal info. */
@RunWith(HostRunner.class)
public class AccountTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		// The logged-in flag is static and would otherwise carry over from an earlier test.
		AppConfig.isUserLoggedIn = false;
	}

	@After
	public void tearDown() {
		// Stopped after each test, so every test runs against a server of its own.
		server.stop();
	}

	private static String tip(int id) {
		// Expected messages come from the string resources, so the tests follow any change of text
		// there.
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Taps a view and waits until the latest toast is the given text. */
	private static void tapFor(Activity a, int id, String toast) {
		a.findViewById(id).performClick();
		waitUntil(() -> toast.equals(latestToast()));
	}

	/** Taps until a tap no longer shows that toast at once (the reply it waited for has come). */
	private static void tapPast(Activity a, int id, String toast) {
		waitUntil(() -> {
			// The toast count taken before the tap shows whether this tap produced any toast at
			// all.
			int n = ShadowToast.shownToastCount();
			a.findViewById(id).performClick();
			// Done when the tap showed no toast or a different one; while the screen still answers
			// with the given toast, the tap is repeated.
			return ShadowToast.shownToastCount() == n || !toast.equals(latestToast());
		});
	}

	/** Waits until the get-code button counts down from 60. */
	private static Button counting(CheckCodeActivity c) {
		Button get = (Button) c.findViewById(R.id.CheckCodeBtnGet);
		// Two digits starting with 5 mean the countdown is in its first ten ticks; the resource
		// text is used in the regex as it stands.
		waitUntil(() -> get.getText().toString().matches("5\\d" + tip(R.string.check_code_activity_tip2)));
		return get;
	}

	/** The intent of the next started activity, which must be of the given class. */
	private static Intent nextIntent(Class<?> type) {
		// A single-slot array is used because a lambda can only capture effectively final locals.
		Intent[] i = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so each call sees the next one.
		waitUntil(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(type.getName(), i[0].getComponent().getClassName());
		return i[0];
	}

	private static LoginActivity loginScreen(int typeInput) {
		// setup() takes the activity through create, start and resume, so the layout is ready;
		// typeInput decides what happens after a successful login.
		return Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("typeInput", typeInput)).setup().get();
	}

	/** Logs the demo user in through the login screen. */
	private static LoginActivity login() {
		LoginActivity a = loginScreen(0);
		type(a, R.id.LoginEditName, "13800138000");
		type(a, R.id.LoginEditPassword, "abc123");
		a.findViewById(R.id.LoginBtnLogin).performClick();
		// The screen finishes only after a successful login, so finishing is the sign of success.
		waitUntil(a::isFinishing);
		return a;
	}

	@Test
	public void loginSavesTokenAndUser() {
		login();
		assertTrue(AppConfig.isUserLoggedIn);
		assertEquals("13800138000", AppPrefs.getUserAccount());
		// On the server, the saved token must map to the demo user.
		assertEquals("demo_user", server.state().userByToken(AppPrefs.getOauthAccessToken()).userLoginName);
		assertEquals("demo_user", UserInfo.loadUser().getLoginName());
	}

	/** Neither the password sent nor the token the reply brings reaches the system log. */
	@Test
	public void loginLogsNoCredentials() {
		login();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// String.valueOf guards against a null message, and a failing message is shown in the
			// assertion text.
			assertFalse(item.msg, String.valueOf(item.msg).contains(AppPrefs.getOauthAccessToken()) || String.valueOf(item.msg).contains("abc123"));
		}
	}

	/** With a stored account the screen logs in at once; typeInput 1 goes on to order confirmation, 2 back. */
	@Test
	public void silentLoginGoesOnByTypeInput() {
		AppPrefs.setUserAccount("demo_user");
		AppPrefs.setUserPassword("abc123");
		LoginActivity a = loginScreen(1);
		// A missing name field shows that the screen skipped its form and logged in at once.
		assertNull(a.findViewById(R.id.LoginEditName));
		Intent i = nextIntent(OrderConfirmationInfoActivity.class);
		// The user handed on carries the phone the server knows, not the stored login name.
		assertEquals("13800138000", ((UserInfo) i.getParcelableExtra("User")).getPhone());
		assertTrue(a.isFinishing());
		// Cleared first, so the assertion that follows proves the typeInput 2 login set it.
		AppConfig.openOftenOrderOnResume = false;
		a = loginScreen(2);
		waitUntil(a::isFinishing);
		assertTrue(AppConfig.openOftenOrderOnResume);
		// With typeInput 2 the screen only finishes and starts nothing.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void loginFailuresAndChecks() {
		LoginActivity a = loginScreen(0);
		type(a, R.id.LoginEditName, "13800138000");
		type(a, R.id.LoginEditPassword, "wrong1");
		// A wrong password is refused, and no account is stored.
		tapFor(a, R.id.LoginBtnLogin, tip(R.string.login_activity_tip4));
		assertNull(AppPrefs.getUserAccount());
		type(a, R.id.LoginEditName, "13900000000");
		// An unknown phone, still with the wrong password.
		tapFor(a, R.id.LoginBtnLogin, tip(R.string.login_activity_tip5));
		type(a, R.id.LoginEditPassword, "   ");
		// A password made of spaces counts as empty.
		tapFor(a, R.id.LoginBtnLogin, tip(R.string.register_activity_tip7));
		type(a, R.id.LoginEditName, "");
		// An empty name is caught with its own message.
		tapFor(a, R.id.LoginBtnLogin, tip(R.string.register_activity_tip6));
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the login is refused with the network message, and the screen
		// stays open.
		shadowOf(cm).setActiveNetworkInfo(null);
		tapFor(a, R.id.LoginBtnLogin, tip(R.string.choose_datetable_activity_tip1));
		assertFalse(a.isFinishing());
	}

	/** From the login screen: phone and name checked, the code sent, registration and login after it. */
	@Test
	public void registerWithSmsCode() {
		loginScreen(0).findViewById(R.id.LoginBtnRegister).performClick();
		RegisterActivity r = next(RegisterActivity.class);
		r.findViewById(R.id.RegisterBtnUser).performClick();
		UserTreatyActivity t = next(UserTreatyActivity.class);
		assertEquals("file:///android_asset/userAgreement.html",
				shadowOf((WebView) t.findViewById(R.id.UserTreatyText)).getLastLoadedUrl());
		// Asking for a code before any phone is typed is refused.
		tapFor(r, R.id.RegisterBtnGet, "请先输入未注册的手机号");
		type(r, R.id.RegisterEditPhone, "13912345678");
		type(r, R.id.RegisterEditName, "new_user");
		type(r, R.id.RegisterEditPassword, "pass123");
		type(r, R.id.RegisterEditPasswordRepeat, "pass123");
		// Taps are repeated until the screen stops answering with that toast.
		tapPast(r, R.id.RegisterBtnGet, tip(R.string.register_activity_tip1));
		CheckCodeActivity c = next(CheckCodeActivity.class);
		// The code screen shows the phone the code went to, and its get button cannot be tapped
		// while it counts down.
		assertTrue(visibleText(c.getWindow().getDecorView()).contains("13912345678"));
		assertFalse(counting(c).isClickable());
		// The code is read from what the stub server recorded for that phone.
		type(c, R.id.CheckCodeEdit, server.state().lastSmsCode("13912345678"));
		c.findViewById(R.id.CheckCodeBtnRegister).performClick();
		// After registering, the app opens the login screen, which logs the new user in and
		// finishes.
		LoginActivity l = next(LoginActivity.class);
		waitUntil(l::isFinishing);
		assertEquals("new_user", UserInfo.loadUser().getLoginName());
		// The server stored the password exactly as it was typed.
		assertEquals("pass123", server.state().findUser("new_user").userLoginPWD);
	}

	@Test
	public void backBeforeTouchingAFieldLeavesRegistration() {
		RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// With no field touched, back closes the screen at once.
		r.findViewById(R.id.RelativeLayoutBack).performClick();
		assertTrue(r.isFinishing());
	}

	@Test
	public void registerRefusesTakenPhoneAndName() {
		RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(r, R.id.RegisterEditPhone, "13800138000");
		// The taken-phone check runs on typing alone, with no tap.
		waitUntil(() -> "该手机号已注册".equals(latestToast()));
		type(r, R.id.RegisterEditPhone, "13912345678");
		type(r, R.id.RegisterEditName, "demo_user");
		tapPast(r, R.id.RegisterBtnGet, tip(R.string.register_activity_tip1));
		// A taken name is reported once the phone check has passed.
		waitUntil(() -> tip(R.string.register_activity_tip3).equals(latestToast()));
		type(r, R.id.RegisterEditName, "12345");
		// A name made only of digits is refused with its own message.
		tapFor(r, R.id.RegisterBtnGet, tip(R.string.register_activity_tip14));
	}

	@Test
	public void wrongSmsCode() {
		CheckCodeActivity c = Robolectric.buildActivity(CheckCodeActivity.class, new Intent()
				.putExtra("userPhone", "13912345678").putExtra("userName", "new_user")
				.putExtra("userPassword", "pass123")).setup().get();
		counting(c);
		tapFor(c, R.id.CheckCodeBtnRegister, "请输入验证码");
		// Picks a code that cannot equal the one the server sent.
		type(c, R.id.CheckCodeEdit, server.state().lastSmsCode("13912345678").equals("000000") ? "111111" : "000000");
		tapFor(c, R.id.CheckCodeBtnRegister, "验证码错误");
		// A wrong code registers no user, and the get button becomes clickable again.
		assertNull(server.state().findUser("new_user"));
		assertTrue(((Button) c.findViewById(R.id.CheckCodeBtnGet)).isClickable());
	}

	@Test
	public void forgottenPasswordPage() {
		UserPassWordForgetActivity f = Robolectric.buildActivity(UserPassWordForgetActivity.class).setup().get();
		WebView web = (WebView) f.findViewById(R.id.UserTreatyText);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals(AppConfig.getForgetStartUrl(), url);
		// Calls the WebView client directly, as if the end page had finished loading; that closes
		// the screen.
		shadowOf(web).getWebViewClient().onPageFinished(web, AppConfig.getForgetEndUrl());
		assertTrue(f.isFinishing());
	}

	@Test
	public void changePasswordChecksAndSaves() {
		login();
		ChangePasswordActivity p = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		int save = R.id.RelativeLayoutNext;
		// Each tap shows one message for the fields as they stand: all empty, old password wrong,
		// new same as old, new empty, new only five characters, confirmation missing, confirmation
		// different.
		tapFor(p, save, tip(R.string.change_password_activity_tip6));
		type(p, R.id.et_old_password, "abc124");
		tapFor(p, save, tip(R.string.change_password_activity_tip1));
		type(p, R.id.et_old_password, "abc123");
		type(p, R.id.et_new_password, "abc123");
		tapFor(p, save, tip(R.string.change_password_activity_tip2));
		type(p, R.id.et_new_password, "");
		tapFor(p, save, tip(R.string.change_password_activity_tip5));
		type(p, R.id.et_new_password, "abc12");
		tapFor(p, save, tip(R.string.register_activity_tip4));
		type(p, R.id.et_new_password, "xyz789");
		tapFor(p, save, tip(R.string.change_password_activity_tip3));
		type(p, R.id.et_confirmation_new_password, "xyz788");
		tapFor(p, save, tip(R.string.change_password_activity_tip4));
		type(p, R.id.et_confirmation_new_password, "xyz789");
		p.findViewById(save).performClick();
		// The password kept on the device changes first; the success dialog then shows, and the
		// screen finishes.
		waitUntil(() -> "xyz789".equals(AppPrefs.getUserPassword()));
		assertTrue(visibleText(latestDialog().getWindow().getDecorView()).contains("修改密码成功"));
		waitUntil(p::isFinishing);
		// The server holds the new password too.
		assertEquals("xyz789", server.state().findUser("demo_user").userLoginPWD);
	}

	@Test
	public void personalInfoSavesChanges() {
		login();
		PersoninfoActivity p = Robolectric.buildActivity(PersoninfoActivity.class,
				new Intent().putExtra("User", UserInfo.loadUser())).setup().get();
		assertTrue(visibleText(p.getWindow().getDecorView()).contains("13800138000"));
		type(p, R.id.PersonInfoEditNickname, "小明");
		p.findViewById(R.id.PersonInfoRadioFemale).performClick();
		p.findViewById(R.id.RelativeLayoutNext).performClick();
		waitUntil(p::isFinishing);
		assertEquals("小明", server.state().findUser("demo_user").nickname);
		// The female choice reaches the server as "0".
		assertEquals("0", server.state().findUser("demo_user").userSex);
		assertEquals("小明", UserInfo.loadUser().getNickname());
	}
}
