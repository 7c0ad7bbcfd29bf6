/*
 * Encrypts and decrypts strings with AES and returns the ciphertext as uppercase hex. Both
 * directions turn the key string into a 128-bit key through generateKey. So decrypt must get the
 * same key string that encrypt used, and its input must be hex text as produced by encrypt.
 */
package com.welvemex.hualala.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil
{
	public static String encrypt(String key, String data)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException
	{
		// Get the key data
		byte[] keyData = generateKey(key.getBytes());
		// Get the data to crypt
		byte[] dataBytes = data.getBytes();

		SecretKeySpec skeySpec = new SecretKeySpec(keyData, "AES");

		// Instantiate the cipher
		Cipher cipher = Cipher.getInstance("AES");

		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(dataBytes);
		return bytesToHex(encrypted);
	}

	/**
	 * Seeds a SHA1PRNG generator with the key string's bytes and draws a 128-bit AES key from it,
	 * so the result is always 16 bytes.
	 */
	private static byte[] generateKey(byte[] keyData)
			throws NoSuchAlgorithmException
	{
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
		sr.setSeed(keyData);
		kgen.init(128, sr);
		SecretKey skey = kgen.generateKey();
		return skey.getEncoded();
	}

	public static String decrypt(String key, String data)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException
	{
		// Get the key data
		byte[] keyData = generateKey(key.getBytes());
		// Get the data to crypt
		byte[] dataBytes = new byte[data.length() / 2];
		// Reads the hex text two characters per byte: "3C" becomes 60, and "F0" becomes 240, which
		// the cast turns into byte -16. An odd trailing character is ignored, because integer
		// division halves the length.
		for (int i = 0; i < dataBytes.length; i++)
		{
			dataBytes[i] = (byte) Integer.valueOf(data.substring(2 * i, 2 * i + 2),
					16).intValue();
		}

		SecretKeySpec skeySpec = new SecretKeySpec(keyData, "AES");

		// Instantiate the cipher
		Cipher cipher = Cipher.getInstance("AES");

		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decrypted = cipher.doFinal(dataBytes);
		// The bytes become a String using the platform default charset, the same charset encrypt
		// used with getBytes().
		return new String(decrypted);
	}

	private static String bytesToHex(byte[] data)
	{
		String bytesToHex = "";
		// A null array yields an empty string.
		if (data == null) return bytesToHex;
		final String hexDigits = "0123456789ABCDEF";
		StringBuffer sb = new StringBuffer(data.length * 2);
		for (int i = 0; i < data.length; i++)
		{
			// Masking with 0x0f removes sign extension. For byte -16 (0xF0), -16 >> 4 is -1, and
			// -1 & 0x0f is 15, which gives "F"; the low nibble gives "0".
			sb.append(hexDigits.charAt((data[i] >> 4) & 0x0f)).append(
					hexDigits.charAt(data[i] & 0x0f));
		}
		bytesToHex = sb.toString();
		return bytesToHex;
	}

}
