package com.jalrotra.internal.net;

import com.jalrotra.internal.utils.LogUtil;
import com.jalrotra.internal.utils.MD5Util;
import com.jalrotra.stats.JalrotraStatsUtil;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Sends stats requests to StatsRequestController.SERVER_URL: the base data and the method data in
 * one JSON object, signed with the sign key. A failed send is tried again until it has failed
 * totalFailTimes times.
 */
public class StatsRequestThread extends SimpleHttpThread {

	public static final String LOG_TAG = "StatsRequestThread";

	public void postAsyncRequest(JSONObject methodData, SimpleHttpObserver observer, int totalFailTimes, boolean stopThreadWhenFinished) {
		StatsHttpTask task = new StatsHttpTask();
		task.setMethodData(methodData);
		task.setObserver(observer);
		task.setFailTimes(0);
		task.setTotalFailTimes(totalFailTimes);
		task.setStopThreadWhenFinished(stopThreadWhenFinished);
		postAsyncTask(task);
	}

	public void postAsyncTask(final StatsHttpTask task) {
		try {
			// Method data is merged over the base object, so a method key with the same name
			// replaces the base value.
			JSONObject data = JalrotraStatsUtil.getBaseObj();
			Iterator<String> keys = task.getMethodData().keys();
			while (keys.hasNext()) {
				String key = keys.next();
				data.put(key, task.getMethodData().get(key));
			}
			String json = data.toString();
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// The sign is the MD5 hex of the exact JSON text sent, with the sign key appended. The
			// JSON must not change after this.
			String sign = MD5Util.getHexDigest(digest.digest((json + JalrotraStatsUtil.getSignKey()).getBytes("UTF-8")));
			// Only the JSON is URL-encoded; the hex sign needs no encoding.
			String param = "data=" + URLEncoder.encode(json, "UTF-8") + "&sign=" + sign;

			postAsyncRequest(StatsRequestController.SERVER_URL, param, new SimpleHttpObserver() {
				@Override
				public void onAsyncHttpComplete(boolean success, byte[] returnData) {
					if (!success) {
						task.setFailTimes(task.getFailTimes() + 1);
						// With totalFailTimes 3 the request is sent at most three times. With 0 or
						// 1 there is no retry.
						if (task.getFailTimes() < task.getTotalFailTimes()) {
							LogUtil.i(LOG_TAG, "stats request failed " + task.getFailTimes() + " times, try again");
							// A retry rebuilds the JSON and the sign from scratch.
							postAsyncTask(task);
							return;
						}
					}
					if (task.getObserver() != null) {
						task.getObserver().onAsyncHttpComplete(success, success ? returnData : null);
					}
				}
			}, task.isStopThreadWhenFinished());
		} catch (Throwable t) {
			// If building the request throws, the error is only logged and the observer is never
			// called.
			LogUtil.w(LOG_TAG, "post stats task failed", t);
		}
	}
}
