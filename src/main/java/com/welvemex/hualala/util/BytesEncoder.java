/*
 * Wraps the text that Base64Codec produces as bytes; Base64 text is pure ASCII, so each character
 * becomes exactly one byte.
 */
package com.welvemex.hualala.util;

import com.welvemex.hualala.net.Base64Codec;

import java.io.UnsupportedEncodingException;

/**
 * Base64 of some bytes, as ASCII bytes.
 */
public final class BytesEncoder
{
	public static byte[] encode(byte[] data) throws UnsupportedEncodingException
	{
		return Base64Codec.encode(data).getBytes("US-ASCII");
	}
}
