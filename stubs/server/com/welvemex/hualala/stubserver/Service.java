// Stand-in for the app's server, for tests and the start command: one Pdata service (api.md §2).
package com.welvemex.hualala.stubserver;

/** One service of the Pdata endpoint; runs while holding the State's lock. */
public interface Service {
	Reply handle(Request r, State s) throws Exception;
}
