package com.jalrotra.stats;

import static com.jalrotra.TestSupport.*;
import static org.junit.Assert.assertEquals;

import com.jalrotra.internal.net.StatsRequestController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JalrotraStatsGateTest {
	private StandInServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void nothingIsSentBeforeInitOrBeforeTheDataVersion() throws Exception {
		server = startServer(null);
		// All three calls come before init and send nothing.
		JalrotraStats.onStart();
		JalrotraStats.setDataVersion(1);
		JalrotraStats.levelEnd(1, true, 5);

		JalrotraStats.init(activity(), APP_ID, APP_KEY);
		// The data version set before init does not count, so neither event is sent.
		JalrotraStats.currencyGet(1, 1, 10, 1);
		JalrotraStats.levelEnd(1, true, 5);
		JalrotraStats.onStart();
		awaitReceived(server.stats, "login_2", 1);
		// Gives any late request time to arrive before asserting none did.
		Thread.sleep(300);
		assertEquals(0, received(server.stats, "stage_2").size());
		assertEquals(0, received(server.stats, "resource_get_2").size());

		JalrotraStats.setDebugMode(true);
		assertEquals(StatsRequestController.SERVER_URL_DEBUG, StatsRequestController.SERVER_URL);
		JalrotraStats.setDebugMode(false);
		assertEquals(StatsRequestController.SERVER_URL_OFFICIAL, StatsRequestController.SERVER_URL);
	}
}
