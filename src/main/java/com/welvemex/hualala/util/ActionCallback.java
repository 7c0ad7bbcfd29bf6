/*
 * A one-method callback, run when a step such as ApiTestDialog finishes.
 */
package com.welvemex.hualala.util;

public interface ActionCallback
{
	public void onDone();
}
