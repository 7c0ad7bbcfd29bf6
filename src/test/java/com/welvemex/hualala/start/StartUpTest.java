/*
 * Checks the first launch against a StubServer. Building LogoActivity runs the splash, which
 * starts the guide FreshManActivity. The guide's five pages show their button only on the last
 * page, and that button records that the guide was passed and opens the main tabs.
 */
package com.welvemex.hualala.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Adapter;

import com.welvemex.hualala.activity.FreshManActivity;
import com.welvemex.hualala.activity.LogoActivity;
import com.welvemex.hualala.activity.ToolBarActivity;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.host.HostRunner;
import com.welvemex.hualala.host.TestSupport;
import com.welvemex.hualala.stubserver.StubServer;
import com.welvemex.hualala.ui.UserGallery;
import com.welvemex.xinladao.resource.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(HostRunner.class)
public class StartUpTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Job 1: a first run goes from the splash to the five-page guide; its last button opens the tabs. */
	@Test
	public void firstRunShowsTheGuideWhoseLastButtonOpensTheTabs() {
		// setup() runs create, start and resume, so the splash starts the next screen without a
		// real device.
		Robolectric.buildActivity(LogoActivity.class).setup();
		FreshManActivity guide = TestSupport.next(FreshManActivity.class);
		UserGallery gallery = (UserGallery) guide.findViewById(R.id.ImageGallery);
		Adapter pages = gallery.getAdapter();
		assertEquals(5, pages.getCount());
		// getView with no view to reuse builds the page anew. The first page of five hides the
		// button.
		assertEquals(View.GONE, pages.getView(0, null, gallery).findViewById(R.id.ImageViewBtn).getVisibility());
		View button = pages.getView(4, null, gallery).findViewById(R.id.ImageViewBtn);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		// The flag is saved before the tabs open.
		assertTrue(AppPrefs.isPassFreshman());
		TestSupport.next(ToolBarActivity.class);
	}
}
