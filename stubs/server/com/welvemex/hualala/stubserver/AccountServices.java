// Stub of the app's server, for tests and the start command: login, registration and account services.
package com.welvemex.hualala.stubserver;

import java.util.Map;

/**
 * back_info (inside 000 replies; resultmsg "Ex-text" for the app's split("-")): validateRegMobile 101 free,
 * 102 taken, 103 bad format; validateUserLoginName 100 free, 101 taken, 102 bad format; sendMsgForRegister
 * 101 sent, 102 taken, 103 bad format; validCheckCodeAndRegister 100 registered and logged in, 101 wrong
 * code, 102 name taken or bad, 103 phone taken or bad, 104 bad password; changePassword 102 done, 101 old
 * password wrong, 103 new password bad or unconfirmed. Without a valid token: resultcode 111.
 */
final class AccountServices {
	static final String PHONE = "1[3-9]\\d{9}", NAME = "(?!\\d+$)\\w{5,20}", PWD = "[a-zA-Z0-9]{6,16}";

	static void register() {
		StubServer.register("gozap_validateRegMobile", (r, s) -> phoneCheck(r.r("regMobile"), s, "101"));
		StubServer.register("gozap_validateUserLoginName", (r, s) -> {
			String name = r.r("userLoginName");
			return !name.matches(NAME) ? Reply.back("102", "E2-用户名格式不正确")
					: s.findUser(name) != null ? Reply.back("101", "E1-该用户名已被注册") : Reply.back("100", "");
		});
		StubServer.register("user_sendMsgForRegister", (r, s) -> {
			Reply rep = phoneCheck(r.r("regMobile"), s, "101");
			if (rep.msg.isEmpty()) s.sendSms(r.r("regMobile"));
			return rep;
		});
		StubServer.register("user_validCheckCodeAndRegister", AccountServices::registerUser);
		StubServer.register("user_changePassword", AccountServices::changePassword);
		StubServer.register("user_modifyAccountInfoWithPhone", AccountServices::modify);
	}

	static Reply phoneCheck(String phone, State s, String free) {
		return !phone.matches(PHONE) ? Reply.back("103", "E3-手机号格式不正确")
				: s.findUser(phone) != null ? Reply.back("102", "E2-该手机号已注册") : Reply.back(free, "");
	}

	/** xAuth login (api.md §1.4): phone or login name + password; the signature is not checked. */
	static Reply login(Request r, State s) {
		State.User u = s.findUser(r.param("x_auth_username").trim());
		if (u == null) return Reply.error("400012", "用户不存在");
		if (!u.userLoginPWD.equals(r.param("x_auth_password"))) return Reply.error("40111", "密码错误");
		return Reply.ok().prop("oauth_access_token", s.login(u)).rec(u.record());
	}

	static Reply registerUser(Request r, State s) {
		String name = r.r("userLoginName"), phone = r.r("regMobile"), pwd = r.r("userLoginPWD");
		if (!name.matches(NAME) || s.findUser(name) != null) return Reply.back("102", "E2-用户名不可用");
		if (!phone.matches(PHONE) || s.findUser(phone) != null) return Reply.back("103", "E3-手机号不可用");
		if (!pwd.matches(PWD)) return Reply.back("104", "E4-密码须为6-16位字母或数字");
		if (!s.useSmsCode(phone, r.r("checkCode"))) return Reply.back("101", "E1-验证码错误");
		State.User u = s.addUser(name, phone, pwd);
		return Reply.back("100", "").prop("oauth_access_token", s.login(u)).rec(u.record());
	}

	static Reply changePassword(Request r, State s) {
		State.User u = r.user(s);
		String pwd = r.r("newPassword");
		if (u == null) return Reply.error("111", "请先登录");
		if (!u.userLoginPWD.equals(r.r("oldPassword"))) return Reply.back("101", "E1-原密码错误");
		if (!pwd.matches(PWD) || !pwd.equals(r.r("confirmpwd"))) return Reply.back("103", "E3-新密码不合要求");
		u.userLoginPWD = pwd;
		return Reply.back("102", "");
	}

	/** Sets the fields the record carries (nickname, userSex, birthday, regEmail); replies the user record. */
	static Reply modify(Request r, State s) {
		State.User u = r.user(s);
		if (u == null) return Reply.error("111", "请先登录");
		Map<String, String> rec = r.records.isEmpty() ? Map.of() : r.records.get(0);
		if (rec.containsKey("nickname")) u.nickname = r.r("nickname");
		if (rec.containsKey("userSex")) u.userSex = r.r("userSex");
		if (rec.containsKey("birthday")) u.birthday = r.r("birthday");
		if (rec.containsKey("regEmail")) u.regEmail = r.r("regEmail");
		return Reply.ok().rec(u.record());
	}
}
