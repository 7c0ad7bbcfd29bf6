/*
 * Tests the app's HTTP request layer against the stub server over real sockets. One test drives
 * the city screen through a failed load and a retry. The other sends error requests in series to
 * check that connections go back to the pool.
 */
package com.welvemex.hualala.request;

import static com.welvemex.hualala.host.TestSupport.latestToast;
import static com.welvemex.hualala.host.TestSupport.visibleText;
import static com.welvemex.hualala.host.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.welvemex.hualala.activity.ChangeCityActivity;
import com.welvemex.hualala.host.HostRunner;
import com.welvemex.hualala.host.TestSupport;
import com.welvemex.hualala.http.HttpClient;
import com.welvemex.hualala.stubserver.StubServer;
import com.welvemex.xinladao.resource.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicInteger;

/** The request layer over the wire. */
@RunWith(HostRunner.class)
public class RequestLayerTest {

	/** With the server down the city list shows the retry tip; with it up, a retry lists the cities. */
	@Test
	public void cityListRetriesAfterTheServerWasUnreachable() throws Exception {
		// Started and stopped at once, so the proxy setting points at a port nothing listens on.
		TestSupport.startServer().stop();
		ChangeCityActivity cities = Robolectric.buildActivity(ChangeCityActivity.class).setup().get();
		View tip = cities.findViewById(R.id.LoadFailTip);
		waitUntil(() -> tip.getVisibility() == View.VISIBLE);
		assertEquals("客官请稍等", latestToast());
		// A new server gets its own port, and startServer points the proxy at it before the retry.
		StubServer server = TestSupport.startServer();
		cities.findViewById(R.id.BntLoad).performClick();
		ListView list = (ListView) cities.findViewById(R.id.CityList);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(View.GONE, tip.getVisibility());
		assertEquals("北京\n", visibleText(list.getAdapter().getView(0, null, list)));
		server.stop();
	}

	/** Error replies give their connections back: more of them than the pool holds are all answered. */
	@Test
	public void errorRepliesReleaseTheirConnections() throws Exception {
		StubServer server = TestSupport.startServer();
		AtomicInteger answered = new AtomicInteger();
		// The requests run one after another on a daemon thread, so the test can give up after 30
		// s. A blocked request then neither holds up the test nor keeps the JVM alive.
		Thread requests = new Thread(() -> {
			for (int i = 0; i < 101; i++) {
				if (HttpClient.get(null, "http://api.example/none").getStatusCode() == 404) answered.incrementAndGet();
			}
		});
		requests.setDaemon(true);
		requests.start();
		// about 50 ms a request here; without the release the 101st waits for ever
		requests.join(30000);
		assertEquals(101, answered.get());
		server.stop();
	}
}
