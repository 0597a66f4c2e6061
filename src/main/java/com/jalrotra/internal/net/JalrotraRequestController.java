/*
 * Single entry point for posting API requests and downloading files, each handled by its own
 * background thread. init must run before postRequest or download, because both use the static
 * threads it creates. setDebug switches postRequest to the debug server address.
 */
package com.jalrotra.internal.net;

import com.jalrotra.internal.utils.LogUtil;

public class JalrotraRequestController {
	
	public static String SERVER_URL = "http://a.server.example/api.php";
	private static final String SERVER_URL_DEBUG = "http://203.0.113.11/jalrotra/api.php";
	
	private static boolean _isDebug = false;
	
	private static SimpleHttpThread sHttpThread;
	
	private static SimpleFileDownloadThread sDownloadThread;
	
	public static JalrotraRequestController getInstance() {
		return JalrotraRequestControllerHolder.INSTANCE;
	}
	
	private static class JalrotraRequestControllerHolder {
		public static final JalrotraRequestController INSTANCE = new JalrotraRequestController();
	}
	
	public void init() {
		sHttpThread = new SimpleHttpThread();
		sHttpThread.init();
		
		sDownloadThread = new SimpleFileDownloadThread();
		sDownloadThread.init();
	}
	
	public void setDebug(boolean isDebug) {
		_isDebug = isDebug;
	}
	
	/**
	 * Failures while queueing are printed, not thrown; the observer hears the response later from
	 * the HTTP thread's callback executor.
	 */
	public void postRequest(String param, SimpleHttpObserver observer) {
		try {
			String url = SERVER_URL;
			if (_isDebug) {
				url = SERVER_URL_DEBUG;
			}
			LogUtil.i("SERVER_URL", url);
			sHttpThread.postAsyncRequest(url, param, observer, false);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	public void download(String url, String md5Digest, SimpleFileDownloadObserver observer) {
		sDownloadThread.downloadFileToMemoryAsync(url, md5Digest, observer, false);
	}
}
