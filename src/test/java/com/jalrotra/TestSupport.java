package com.jalrotra;

import static org.junit.Assert.fail;

import android.app.Activity;

import com.jalrotra.internal.net.JalrotraRequestController;
import com.jalrotra.internal.net.StatsRequestController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/** What the tests share: the in-process stand-in server, waiting, and reading what arrived. */
public final class TestSupport {
	public static final String APP_ID = "1001";
	public static final String APP_KEY = "secret";
	public static final int VIDEO_CAP = 2;

	/** Starts the stand-in server on a free port and points the SDK at it. */
	public static StandInServer startServer(File adsFolder, String... sequence) throws Exception {
		// Port 0 lets the system pick a free port, so test classes never clash over one.
		StandInServer server = new StandInServer(0, APP_ID, APP_KEY, adsFolder, sequence, VIDEO_CAP);
		server.start();
		// These static URLs outlive the test and stay pointed here until the next startServer or
		// setDebugMode.
		StatsRequestController.SERVER_URL = server.url("/stat3.php");
		JalrotraRequestController.SERVER_URL = server.url("/api.php");
		return server;
	}

	public static Activity activity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Runs the main looper until the condition holds, for ten seconds at the most. */
	public static void await(String what, BooleanSupplier condition) {
		// A fixed ten-second deadline. A condition that never holds fails the test instead of
		// hanging it.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			// Runs work posted to the main thread, while the sleep gives background threads time
			// to progress.
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The requests that the server took, with the given method or "f". */
	public static List<JSONObject> received(List<JSONObject> requests, String method) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		// Locks the list while iterating because the server thread appends to it at the same time.
		synchronized (requests) {
			for (JSONObject request : requests) {
				// Requests without a "method" field are matched on "f" instead.
				if (method.equals(request.optString("method", request.optString("f")))) {
					found.add(request);
				}
			}
		}
		return found;
	}

	/** Waits for the count'th request with that method and returns it. */
	public static JSONObject awaitReceived(List<JSONObject> requests, String method, int count) {
		await(count + " " + method, () -> received(requests, method).size() >= count);
		// count is 1-based: 1 returns the first matching request.
		return received(requests, method).get(count - 1);
	}

	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@SuppressWarnings("unchecked")
	public static <T> T getField(Object owner, String name) throws Exception {
		// getDeclaredField sees only fields declared on the owner's own class, not inherited ones.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	public static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		// The null owner is only valid because the field is static.
		field.set(null, value);
	}
}
