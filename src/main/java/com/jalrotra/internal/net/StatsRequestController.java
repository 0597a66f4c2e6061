/*
 * Routes statistics requests to a StatsRequestThread, holding them back until JalrotraStatsUtil
 * reports a successful login. Before login, addRequest parks tasks in waitQueue, and
 * clearWaitQueue later hands each parked task to the thread. init must run before any request is
 * sent. Nothing is sent or queued while the device ID is null.
 */
package com.jalrotra.internal.net;

import com.jalrotra.stats.JalrotraStatsUtil;

import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

public class StatsRequestController {
	
	public static final String SERVER_URL_OFFICIAL = "http://s.server.example/stat3.php";
	public static final String SERVER_URL_DEBUG = "http://203.0.113.11/jalrotra/stat3.php";
	
	public static String SERVER_URL = SERVER_URL_OFFICIAL;
	
	private LinkedBlockingQueue<StatsHttpTask> waitQueue;
	
	private static StatsRequestThread sRequestThread;
	
	public StatsRequestController() {
		waitQueue = new LinkedBlockingQueue<StatsHttpTask>();
	}
	
	public static StatsRequestController getInstance() {
		return StatsRequestControllerHolder.INSTANCE;
	}
	
	private static class StatsRequestControllerHolder {
		public static final StatsRequestController INSTANCE = new StatsRequestController();
	}
	
	public void init() {
		sRequestThread = new StatsRequestThread();
		sRequestThread.init();
	}
	
	/**
	 * After login the request goes straight out with a limit of three failures; before login it is
	 * queued with the same limit and a fail count of zero.
	 */
	public void addRequest(JSONObject methodData, SimpleHttpObserver observer) {
		if (JalrotraStatsUtil.isLoginSucc()) {
			postRequest(methodData, observer, 3);
		} else {
			if (JalrotraStatsUtil.getDeviceId() == null) {
				return;
			}
			StatsHttpTask task = new StatsHttpTask();
			task.setFailTimes(0);
			task.setObserver(observer);
			task.setMethodData(methodData);
			task.setTotalFailTimes(3);
			task.setStopThreadWhenFinished(false);
			try {
				waitQueue.put(task);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
	
	public void postRequest(JSONObject methodData, SimpleHttpObserver observer, int totalFailTimes) {
		if (JalrotraStatsUtil.getDeviceId() == null) {
			return;
		}
		try {
			sRequestThread.postAsyncRequest(methodData, observer, totalFailTimes, false);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	/**
	 * take runs only after isEmpty returns false, so each pass moves one parked task to the
	 * request thread. A task that fails to hand over is printed and dropped.
	 */
	public void clearWaitQueue() {
		while (!waitQueue.isEmpty()) {
			try {
				StatsHttpTask task = waitQueue.take();
				sRequestThread.postAsyncTask(task);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
	
	/**
	 * Switches the shared static SERVER_URL between the debug and official addresses.
	 */
	public void setDebugMode(boolean debug) {
		if (debug) {
			SERVER_URL = SERVER_URL_DEBUG;
		} else {
			SERVER_URL = SERVER_URL_OFFICIAL;
		}
	}
}
