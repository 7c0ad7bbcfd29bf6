/*
 * Constant strings for building server requests: parameter names, the client type sent with them,
 * and the app's partner key and signing secret. They are compile-time constants, so classes
 * compiled against them copy the values in.
 */
package com.welvemex.hualala.config;

/**
 * Names of the request parameters, the client's type code and its keys.
 */
public final class RequestKeys {
	public static final String paramPdata = "Pdata";
	/**
	 * The oauth_* names are the standard OAuth 1.0 request parameters; x_auth_* carry the login's
	 * mode, user name and password.
	 */
	public static final String paramOauthAccessToken = "oauth_access_token";
	public static final String paramOauthConsumerKey = "oauth_consumer_key";
	public static final String paramOauthNonce = "oauth_nonce";
	public static final String paramSignatureMethod = "oauth_signature_method";
	public static final String paramOauthTimestamp = "oauth_timestamp";
	public static final String paramOauthVersion = "oauth_version";
	public static final String paramOauthSignature = "oauth_signature";
	public static final String paramXAuthModel = "x_auth_mode";
	public static final String paramXAuthUsername = "x_auth_username";
	public static final String paramXAuthPassword = "x_auth_password";
	/**
	 * Parameters that describe the client: device, app version, client type, app type and reply
	 * format.
	 */
	public static final String paramDeviceId = "device_id";
	public static final String paramAppVersion = "app_version";
	public static final String paramClientType = "client_type";
	public static final String paramAppType = "app_type";
	public static final String paramFormat = "format";

	/** The client type code of this app. */
	public static final String defaultTypeCode = "android";
	/** The app's key at the server, and the secret its login requests are signed with. */
	public static final String partnerKey = "demo_partner";
	public static final String appKey = "demo_secret";
}
