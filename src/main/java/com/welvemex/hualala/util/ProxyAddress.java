/*
 * A host and port pair; field initializers run before the constructor body, so the constructor's
 * arguments are the values that stay.
 */
package com.welvemex.hualala.util;

public final class ProxyAddress
{
	public ProxyAddress(String host, int port)
	{
		this.host = host;
		this.port = port;
	}

	public String host = null;
	public int port = 0;
}
