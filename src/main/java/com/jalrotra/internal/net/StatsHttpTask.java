package com.jalrotra.internal.net;

import org.json.JSONObject;

/**
 * One stats request with its retry count. failTimes starts at 0 and rises with each failure until
 * it reaches totalFailTimes.
 */
public class StatsHttpTask {
	private JSONObject methodData;
	private SimpleHttpObserver observer;
	private int failTimes;
	private int totalFailTimes;
	private boolean stopThreadWhenFinished;

	public JSONObject getMethodData() {
		return methodData;
	}

	public void setMethodData(JSONObject methodData) {
		this.methodData = methodData;
	}

	public SimpleHttpObserver getObserver() {
		return observer;
	}

	public void setObserver(SimpleHttpObserver observer) {
		this.observer = observer;
	}

	public int getFailTimes() {
		return failTimes;
	}

	public void setFailTimes(int failTimes) {
		this.failTimes = failTimes;
	}

	public int getTotalFailTimes() {
		return totalFailTimes;
	}

	public void setTotalFailTimes(int totalFailTimes) {
		this.totalFailTimes = totalFailTimes;
	}

	public boolean isStopThreadWhenFinished() {
		return stopThreadWhenFinished;
	}

	public void setStopThreadWhenFinished(boolean stopThreadWhenFinished) {
		this.stopThreadWhenFinished = stopThreadWhenFinished;
	}
}
