package com.jalrotra.stats;

import static com.jalrotra.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JalrotraStatsEventsTest {
	private StandInServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void itemCurrencyCustomAndTimeEventsAreSent() throws Exception {
		server = startServer(null);
		JalrotraStats.init(activity(), APP_ID, APP_KEY);
		// No event is sent until a data version is set, as the gate test shows.
		JalrotraStats.setDataVersion(4);
		JalrotraStats.onStart();

		JalrotraStats.itemUse(3, 7, 2);
		JSONObject itemUse = awaitReceived(server.stats, "item_used_2", 1);
		assertEquals(7, itemUse.getInt("item_id"));
		assertEquals(2, itemUse.getInt("count"));
		// The first use of item 7 carries is_first 1, and later uses carry 0.
		assertEquals(1, itemUse.getInt("is_first"));
		JalrotraStats.itemUse(3, 7, 0);
		JalrotraStats.itemUse(3, 7, 1);
		assertEquals(0, awaitReceived(server.stats, "item_used_2", 2).getInt("is_first"));

		JalrotraStats.itemGet(3, 8, 5, 2);
		JSONObject itemGet = awaitReceived(server.stats, "item_get_2", 1);
		assertEquals(5, itemGet.getInt("count"));
		assertEquals(2, itemGet.getInt("via"));

		JalrotraStats.currencyGet(1, 2, 50, 3);
		assertEquals(50, awaitReceived(server.stats, "resource_get_2", 1).getInt("count"));
		JalrotraStats.currencyUse(1, 2, 30, 3);
		JSONObject use = awaitReceived(server.stats, "resource_used_2", 1);
		assertEquals(30, use.getInt("count"));
		assertEquals(1, use.getInt("is_first"));

		// Without a stage id, the event goes out as common_event_number_2 and omits stage_id.
		JalrotraStats.customNumberEvent(10, 20, 30);
		JSONObject number = awaitReceived(server.stats, "common_event_number_2", 1);
		assertFalse(number.has("stage_id"));
		assertEquals(30, number.getInt("event_value"));
		JalrotraStats.customNumberEvent(6, 10, 20, 30);
		// The four-argument form carries the stage and goes out as stage_event_number_2.
		assertEquals(6, awaitReceived(server.stats, "stage_event_number_2", 1).getInt("stage_id"));

		JalrotraStats.customCountEventWithValue(11, 1);
		assertFalse(awaitReceived(server.stats, "common_event_count_2", 1).has("stage_id"));
		Map.Entry<Integer, Integer> a = new AbstractMap.SimpleEntry<Integer, Integer>(12, 2);
		Map.Entry<Integer, Integer> b = new AbstractMap.SimpleEntry<Integer, Integer>(13, 3);
		// Each pair becomes its own stage_event_count_2, with the key as category and the value as
		// event_value.
		JalrotraStats.customCountEventWithValueArray(7, Arrays.asList(a, b));
		JSONObject second = awaitReceived(server.stats, "stage_event_count_2", 2);
		assertEquals(7, second.getInt("stage_id"));
		assertEquals(13, second.getInt("category"));
		assertEquals(3, second.getInt("event_value"));

		JalrotraStats.reachLevelTotalTime(8, 300);
		assertEquals(300, awaitReceived(server.stats, "stage_total_time_2", 1).getInt("total_time"));
	}
}
