package com.jalrotra.stats;

import static com.jalrotra.TestSupport.*;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JalrotraStatsLevelChangeTest {
	private StandInServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void setCurrentLevelOnceThenSkipLevelChangeTheLevel() throws Exception {
		server = startServer(null);
		JalrotraStats.init(activity(), APP_ID, APP_KEY);
		JalrotraStats.setDataVersion(1);
		JalrotraStats.onStart();

		JalrotraStats.setCurrentLevel(5);
		// The first setCurrentLevel is sent.
		assertEquals(5, awaitReceived(server.stats, "level_change_2", 1).getInt("level"));
		// The second setCurrentLevel is not sent, while skipping level 5 sends level 6.
		JalrotraStats.setCurrentLevel(9);
		JalrotraStats.skipLevel(5);
		assertEquals(6, awaitReceived(server.stats, "level_change_2", 2).getInt("level"));
		// Waits for stray requests so the count of two is final.
		Thread.sleep(300);
		assertEquals(2, received(server.stats, "level_change_2").size());

		// levels under the set one count as passed already
		JalrotraStats.levelEnd(3, true, 10);
		assertEquals(0, awaitReceived(server.stats, "stage_2", 1).getInt("first_pass"));
	}
}
