package com.jalrotra.stats;

import static com.jalrotra.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JalrotraStatsReferrerTest {
	private StandInServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void aReferrerGivenBeforeInitGoesOutOnceAsTheChannel() throws Exception {
		server = startServer(null);
		Activity activity = activity();
		// The referrer is received before init, so it has to be kept until the stats start.
		new JalrotraReferrerReceiver().onReceive(activity, new Intent("com.android.vending.INSTALL_REFERRER")
				.putExtra("referrer", "utm_source=ads page"));
		JalrotraStats.init(activity, APP_ID, APP_KEY);
		JalrotraStats.setDataVersion(1);
		JalrotraStats.onStart();

		// The space arrives as $, both in updateChannel_2 and in the channel of login_2.
		assertEquals("utm_source=ads$page", awaitReceived(server.stats, "updateChannel_2", 1).getString("channel"));
		assertEquals("utm_source=ads$page", received(server.stats, "login_2").get(0).getString("channel"));

		// a later start does not send it again
		setStatic(JalrotraStatsUtil.class, "isInit", false);
		// Clearing isInit lets init run a second time in the same process.
		JalrotraStats.init(activity, APP_ID, APP_KEY);
		JalrotraStats.itemGet(1, 2, 3, 4);
		// Awaiting this event gives a second updateChannel_2 time to arrive before the count.
		awaitReceived(server.stats, "item_get_2", 1);
		assertEquals(1, received(server.stats, "updateChannel_2").size());
	}
}
