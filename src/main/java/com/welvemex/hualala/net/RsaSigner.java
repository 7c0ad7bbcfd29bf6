/*
 * One static call with no state. The key is rebuilt from its string on every call, and every
 * failure along the way ends in null rather than an exception.
 */
package com.welvemex.hualala.net;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs the payment order with the order's RSA private key.
 */
public final class RsaSigner {
	/**
	 * SHA1withRSA signature of the UTF-8 content, in Base64; the key is a Base64 PKCS#8 private
	 * key. Returns null when the key can't be read.
	 */
	public static String rsaSign(String content, String privateKey) {
		try {
			// The key string goes through Base64Codec.decode, and the bytes must hold a PKCS#8 RSA
			// private key.
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			// The signed bytes are UTF-8, so whoever checks the signature must hash the same UTF-8
			// form of the content.
			signature.update(content.getBytes("UTF-8"));
			return Base64Codec.encode(signature.sign());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
