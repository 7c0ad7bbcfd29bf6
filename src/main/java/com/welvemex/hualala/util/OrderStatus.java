/*
 * The constants are declared in order of their codes, 10 to 40; compare with the server through
 * getValue, not through the name.
 */
package com.welvemex.hualala.util;

/**
 * An order's state and its code on the wire.
 */
public enum OrderStatus
{
	precreated("10"), createdwithuserinfo("15"), payeduncosumed("20"), consumed("30"), unsubscribe("40");

	private final String value;

	OrderStatus(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}
}
