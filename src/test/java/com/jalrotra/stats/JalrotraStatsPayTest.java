package com.jalrotra.stats;

import static com.jalrotra.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.jalrotra.events.JalrotraEvents;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JalrotraStatsPayTest {
	private StandInServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void payIsSentAndTheFirstPurchaseReachesTheEventsOnce() throws Exception {
		// The test starts with isPay false, so only the first pay below may log first_purchase to
		// Firebase.
		server = startServer(null);
		Activity activity = activity();
		JalrotraEvents.initFirebaseEvents(activity);
		JalrotraStats.init(activity, APP_ID, APP_KEY);
		JalrotraStats.setDataVersion(2);
		JalrotraStats.setIsPay(false);
		JalrotraStats.onStart();

		// The stage id is the first argument; order id, product id and price follow.
		JalrotraStats.pay(6, "order-1", "gems_100", 199);
		JSONObject pay = awaitReceived(server.stats, "pay_2", 1);
		assertEquals("order-1", pay.getString("orderid"));
		assertEquals("gems_100", pay.getString("product_id"));
		assertEquals(199, pay.getInt("price"));
		assertEquals(6, pay.getInt("stage_id"));

		// Without a stage id, pay sends stage_id 1, and the space in the order id arrives as $.
		JalrotraStats.pay("order 2", "gems_500", 499);
		JSONObject second = awaitReceived(server.stats, "pay_2", 2);
		assertEquals("order$2", second.getString("orderid"));
		assertEquals(1, second.getInt("stage_id"));
		// The second pay must log nothing more, so Firebase holds exactly one line.
		assertEquals(1, logs("FirebaseAnalytics").size());
		assertEquals("first_purchase {}", logs("FirebaseAnalytics").get(0));
	}
}
