package com.jalrotra.stats;

import static com.jalrotra.TestSupport.*;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JalrotraStatsRefusedLoginTest {
	private StandInServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void aWrongKeyGetsTheLoginRefusedAndKeepsEventsQueued() throws Exception {
		server = startServer(null);
		// With a key other than the server's, every sign fails and the server answers 1001.
		JalrotraStats.init(activity(), APP_ID, "not the key");
		JalrotraStats.setDataVersion(1);
		JalrotraStats.onStart();
		await("refused login", () -> logs("JalrotraStatsUtil").contains("login response: {\"error_code\":1001}"));
		assertEquals("login_2", server.refusedStats.get(0).getString("method"));

		// An event while refused is held, and makes the login go out again.
		JalrotraStats.itemUse(3, 7, 1);
		await("login sent again", () -> server.refusedStats.size() == 2);
		// This gives a wrongly sent event time to arrive before checking that none did.
		Thread.sleep(300);
		assertEquals(0, server.stats.size());
		assertEquals(2, received(server.refusedStats, "login_2").size());
	}
}
