package com.jalrotra.internal.net;

/**
 * Holds one HTTP request: the URL, the parameter string, the observer and the stop-thread flag.
 * Fields stay null or false until set.
 */
public class HttpTask {
	private String url;
	private String param;
	private SimpleHttpObserver observer;
	private boolean stopThreadWhenFinished;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public SimpleHttpObserver getObserver() {
		return observer;
	}

	public void setObserver(SimpleHttpObserver observer) {
		this.observer = observer;
	}

	public boolean isStopThreadWhenFinished() {
		return stopThreadWhenFinished;
	}

	public void setStopThreadWhenFinished(boolean stopThreadWhenFinished) {
		this.stopThreadWhenFinished = stopThreadWhenFinished;
	}
}
