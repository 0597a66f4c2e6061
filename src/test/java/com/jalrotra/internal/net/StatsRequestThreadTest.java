package com.jalrotra.internal.net;

import static com.jalrotra.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalrotra.stats.JalrotraStats;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StatsRequestThreadTest {

	@Test
	public void aSendToAServerThatIsDownIsTriedTotalFailTimesThenFails() throws Exception {
		StandInServer server = startServer(null);
		// Stopped at once, so every connection to the URL just set fails.
		server.stop();
		JalrotraStats.init(activity(), APP_ID, APP_KEY);
		final AtomicReference<Object[]> result = new AtomicReference<Object[]>();
		StatsRequestController.getInstance().postRequest(new JSONObject().put("method", "login_2"),
				new SimpleHttpObserver() {
					@Override
					public void onAsyncHttpComplete(boolean success, byte[] returnData) {
						result.set(new Object[] {success, returnData});
					}
				}, 3);

		await("the failure", () -> result.get() != null);
		assertEquals(false, result.get()[0]);
		// On failure the observer gets false with null data.
		assertNull(result.get()[1]);
		// Three tries log three HTTP lines and two retry lines.
		assertEquals(2, logs(StatsRequestThread.LOG_TAG).size());
		assertEquals(3, logs(SimpleHttpThread.LOG_TAG).size());
	}
}
