package com.jalrotra.stats;

import static com.jalrotra.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JalrotraStatsLoginTest {
	private StandInServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void signedLoginComesFirstThenTheQueuedEventsAndIsFirstOnlyOnce() throws Exception {
		server = startServer(null);
		JalrotraStats.init(activity(), APP_ID, APP_KEY);
		JalrotraStats.setDataVersion(1);
		// Sent before onStart, this event is held until the login has gone out.
		JalrotraStats.reachLevelTotalTime(2, 90);
		JalrotraStats.onStart();

		JSONObject totalTime = awaitReceived(server.stats, "stage_total_time_2", 1);
		assertEquals(90, totalTime.getInt("total_time"));
		List<JSONObject> arrived = server.stats;
		// The login is the first request the server took.
		assertEquals("login_2", arrived.get(0).getString("method"));
		JSONObject login = arrived.get(0);
		assertEquals(APP_ID, login.getString("app_id"));
		// deviceid is itself a JSON string holding a device_id field.
		assertNotNull(new JSONObject(login.getString("deviceid")).getString("device_id"));
		assertEquals(1, login.getInt("level"));
		assertEquals(1, login.getInt("is_first"));
		// The server refused none of the signed requests.
		assertEquals(0, server.refusedStats.size());

		// the next start of the game logs in again
		setStatic(JalrotraStatsUtil.class, "isLogin", false);
		JalrotraStats.onStart();
		// The second login reports is_first 0.
		assertEquals(0, awaitReceived(server.stats, "login_2", 2).getInt("is_first"));
	}
}
