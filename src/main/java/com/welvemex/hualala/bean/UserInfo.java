/*
 * Holds the signed-in user's profile and credentials, and moves them between three places.
 * updateFields merges a server Record into the object, and updateAccessToken merges an OAuth
 * response map. saveUser and loadUser persist the object through CacheFileUtil as a String map
 * under the cache key "User". The Parcelable methods copy all thirteen string fields in one fixed
 * order. The key names differ by source: the Record's "userLoginName" lands in loginName, which
 * the cache stores as "userAccounts".
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.util.CacheFileUtil;

import java.util.HashMap;
import java.util.Map;

public class UserInfo implements Parcelable {

	private String userId;
	private String nickname;
	private String userName;
	/**
	 * Defaults to "-1" until a setter, a cached "userSex" entry or a Record "userSex" element
	 * replaces it. loadUser keeps the default when the cache has no such key.
	 */
	private String sex = "-1";
	private String birthday;
	private String phone;
	private String regMobileStatus;
	private String email;
	private String regEmailStatus;
	private String loginName;
	private String password;
	private String accessToken;
	private String photo;

	public UserInfo() {

	}

	public final void setSex(String sex) {
		this.sex = sex;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public final void setPhoto(String photo) {
		this.photo = photo;
	}


	/**
	 * Copies every field, nulls included, into a HashMap under the cache key names that loadUser
	 * reads back. A field is only restored if saveUser and loadUser use the same name for it. The
	 * map is stored under "User", the same cache key loadUser reads.
	 */
	public static void saveUser(UserInfo ui) {
		HashMap<String, String> userMap = new HashMap<String, String>();
		userMap.put("userID", ui.getUserId());
		userMap.put("userNickName", ui.getNickname());
		userMap.put("userName", ui.getUserName());
		userMap.put("userSex", ui.getSex());
		userMap.put("userBirthday", ui.getBirthday());
		userMap.put("userPhone", ui.getPhone());
		userMap.put("regMobileStatus", ui.getRegMobileStatus());
		userMap.put("userMail", ui.getEmail());
		userMap.put("regEmailStatus", ui.getRegEmailStatus());
		userMap.put("userAccounts", ui.getLoginName());
		// Read straight from the field because the class has no password getter.
		userMap.put("userPassword", ui.password);
		userMap.put("oauthAccessToken", ui.getAccessToken());
		userMap.put("photoImage", ui.getPhoto());
		CacheFileUtil.saveObject("User", userMap);
	}

	/**
	 * Always returns a new instance, never null. If the cache returns no map, every field is null
	 * except sex, which stays "-1".
	 */
	public static UserInfo loadUser() {
		UserInfo ui = new UserInfo();
		Map<String, String> userMap = CacheFileUtil
				.loadHashMap("User");
		if (userMap != null) {
			// Each key is checked with containsKey, so a missing key keeps the default. A key
			// saved with a null value is present, so it still sets the field to null.
			if (userMap.containsKey("userID")) {
				ui.userId = userMap.get("userID");
			}

			if (userMap.containsKey("userNickName")) {
				ui.nickname = userMap.get("userNickName");
			}

			if (userMap.containsKey("userName")) {
				ui.userName = userMap.get("userName");
			}

			if (userMap.containsKey("userSex")) {
				ui.sex = userMap.get("userSex");
			}

			if (userMap.containsKey("userBirthday")) {
				ui.birthday = userMap.get("userBirthday");
			}

			if (userMap.containsKey("userPhone")) {
				ui.phone = userMap.get("userPhone");
			}

			if (userMap.containsKey("regMobileStatus")) {
				ui.regMobileStatus = userMap.get("regMobileStatus");
			}

			if (userMap.containsKey("userMail")) {
				ui.email = userMap.get("userMail");
			}

			if (userMap.containsKey("regEmailStatus")) {
				ui.regEmailStatus = userMap.get("regEmailStatus");
			}

			if (userMap.containsKey("userAccounts")) {
				ui.loginName = userMap.get("userAccounts");
			}

			if (userMap.containsKey("userPassword")) {
				ui.password = userMap.get("userPassword");
			}

			if (userMap.containsKey("oauthAccessToken")) {
				ui.accessToken = userMap.get("oauthAccessToken");
			}

			if (userMap.containsKey("photoImage")) {
				ui.photo = userMap.get("photoImage");
			}

		}
		return ui;
	}

	/**
	 * Merges a server Record into this object: only elements present in the record overwrite
	 * fields, and a null record changes nothing. Server names map onto fields here, for example
	 * "regEmail" to email, "regMobile" to phone and "userLoginPWD" to password. Each value is
	 * stored as its toString() form.
	 */
	public final void updateFields(Record userRecord) {
		if (userRecord == null) {
			return;
		}

		if (userRecord.hasElement("photoImage")) {
			photo = userRecord.getElement("photoImage").toString();
		}

		if (userRecord.hasElement("regMobileStatus")) {
			regMobileStatus = userRecord.getElement("regMobileStatus").toString();
		}

		if (userRecord.hasElement("userName")) {
			userName = userRecord.getElement("userName").toString();
		}

		if (userRecord.hasElement("nickname")) {
			nickname = userRecord.getElement("nickname").toString();
		}

		if (userRecord.hasElement("userLoginName")) {
			loginName = userRecord.getElement("userLoginName").toString();
		}

		if (userRecord.hasElement("userID")) {
			userId = userRecord.getElement("userID").toString();
		}

		if (userRecord.hasElement("regEmailStatus")) {
			regEmailStatus = userRecord.getElement("regEmailStatus").toString();
		}
		if (userRecord.hasElement("userSex")) {
			sex = userRecord.getElement("userSex").toString();
		}

		if (userRecord.hasElement("regEmail")) {
			email = userRecord.getElement("regEmail").toString();
		}

		if (userRecord.hasElement("regMobile")) {
			phone = userRecord.getElement("regMobile").toString();
		}

		if (userRecord.hasElement("userLoginPWD")) {
			password = userRecord.getElement("userLoginPWD").toString();
		}

		if (userRecord.hasElement("birthday")) {
			birthday = userRecord.getElement("birthday").toString();
		}
	}

	/**
	 * Updates only accessToken, from the "oauth_access_token" entry of a raw map. The token is
	 * left unchanged when the map is null or lacks that key. The value is cast to String, so a
	 * non-String value throws ClassCastException.
	 */
	public final void updateAccessToken(Map map) {
		if (map == null) {
			return;
		}

		if (map.containsKey("oauth_access_token")) {
			accessToken = (String) map.get("oauth_access_token");
		}
	}

	public static final Parcelable.Creator CREATOR = new UserInfoCreator();


	/**
	 * Reads the thirteen strings in the exact order writeToParcel writes them. Since every field
	 * is a String, a mismatch in order raises no error and just swaps values silently.
	 */
	UserInfo(Parcel in) {
		userId = in.readString();
		nickname = in.readString();
		userName = in.readString();
		sex = in.readString();
		birthday = in.readString();
		phone = in.readString();
		regMobileStatus = in.readString();
		email = in.readString();
		regEmailStatus = in.readString();
		loginName = in.readString();
		password = in.readString();
		accessToken = in.readString();
		photo = in.readString();
	}

	public final String getUserId() {
		return userId;
	}

	public final String getSex() {
		return sex;
	}

	public final String getPhone() {
		return phone;
	}

	public final String getLoginName() {
		return loginName;
	}

	public final String getBirthday() {
		return birthday;
	}


	@Override
	public int describeContents() {
		// No field holds a file descriptor, so there are no special contents to report.
		return 0;
	}

	public final String getNickname() {
		return nickname;
	}

	public final String getEmail() {
		return email;
	}

	public final String getAccessToken() {
		return accessToken;
	}

	public final String getPhoto() {
		return photo;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the UserInfo(Parcel) constructor field for field.
		dest.writeString(userId);
		dest.writeString(nickname);
		dest.writeString(userName);
		dest.writeString(sex);
		dest.writeString(birthday);
		dest.writeString(phone);
		dest.writeString(regMobileStatus);
		dest.writeString(email);
		dest.writeString(regEmailStatus);
		dest.writeString(loginName);
		dest.writeString(password);
		dest.writeString(accessToken);
		dest.writeString(photo);
	}

	public final String getUserName() {
		return userName;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final String getRegMobileStatus() {
		return regMobileStatus;
	}

	public final String getRegEmailStatus() {
		return regEmailStatus;
	}
}
