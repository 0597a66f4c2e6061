/*
 * Sends POST requests one at a time from a daemon thread and returns each response body to its
 * observer. postAsyncRequest queues a task and run takes tasks in order. excutePost writes the
 * UTF-8 parameter body and follows 301/302 redirects. Results are delivered on a single-thread
 * executor, so callbacks arrive in the order the requests finished.
 */
package com.jalrotra.internal.net;

import com.jalrotra.internal.utils.IOUtil;
import com.jalrotra.internal.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class SimpleHttpThread extends Thread {
	
	public static final String LOG_TAG = "SimpleHttpThread";
	private static final int BYTES_BLOCK= 1024;
	
	private LinkedBlockingQueue<HttpTask> tasksQueue = new LinkedBlockingQueue<HttpTask>();
	private ExecutorService executorService = Executors.newSingleThreadExecutor();
	
	public void init() {
		setDaemon(true);
		start();
	}
	
	public void postAsyncRequest(String url, String param, SimpleHttpObserver observer, boolean stopThreadWhenFinished) {
		HttpTask task = new HttpTask();
		task.setUrl(url);
		task.setParam(param);
		task.setObserver(observer);
		task.setStopThreadWhenFinished(stopThreadWhenFinished);
		try {
			// The queue is unbounded, so put does not wait for space; an interrupt only logs and
			// drops the task.
			tasksQueue.put(task);
		} catch (InterruptedException e) {
			LogUtil.w(LOG_TAG, "put http post task failed", e);
		}
	}
	
	
	@Override
	public void run() {
		while (true) {
			HttpTask task = null;
			byte[] data = null;
			InputStream input = null;
			HttpURLConnection connect = null;
			boolean succeed = false;
			try {
			task = tasksQueue.take();
			connect = excutePost(new URL(task.getUrl()).openConnection(), task.getParam());	
			int statusCode = connect.getResponseCode();
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			if (statusCode == HttpURLConnection.HTTP_OK) {
				succeed = true;
			}
			
			if (succeed) {
				byte[] bytes = new byte[BYTES_BLOCK];
				int count = 0;
				input = connect.getInputStream();
				while ((count = input.read(bytes, 0, BYTES_BLOCK)) > 0) {
					outputStream.write(bytes, 0, count);
				}
			} else {
				LogUtil.i(LOG_TAG, "http post failed with status code " + statusCode);
			}
			// A non-200 status yields success false with an empty array rather than null; null
			// data appears only on the exception path.
			data = outputStream.toByteArray();
			final HttpTask finalTask = task;
			final byte[] finalData = data;
			final boolean isSucc = succeed;
			executorService.execute(new Runnable() {
				@Override
				public void run() {
					// A null observer is allowed and simply skipped, here and in the failure
					// callback.
					if (finalTask.getObserver() != null) {
						finalTask.getObserver().onAsyncHttpComplete(isSucc, finalData);
					}
				}
			});
			// The loop ends only for a task queued with stopThreadWhenFinished;
			// JalrotraRequestController always passes false.
			if (task.isStopThreadWhenFinished()) {
				return;
			}
		} catch (Throwable t) {
			if (task != null) {
				final HttpTask finalTask = task;
				executorService.execute(new Runnable() {
					@Override
					public void run() {
						if (finalTask.getObserver() != null) {
							finalTask.getObserver().onAsyncHttpComplete(false, null);
						}
					}
				});
			}
			LogUtil.w(LOG_TAG, "http post task failed", t);
		}  finally {
			IOUtil.closeQuiet(input);
			disconnectQuiet(connect);
		}
		}
	}
	
	/**
	 * Swallows errors from disconnect, so the finally block cannot throw out of run and end the
	 * worker loop.
	 */
	private void disconnectQuiet(HttpURLConnection connection) {
		try {
			if (connection != null) {
				connection.disconnect();
			}
		}catch(Throwable t) {
			
		}
	}
	
	/**
	 * Writes the body and closes the stream before connect. A redirect repeats the whole POST,
	 * resending param to the Location URL. A null param throws here, and run reports the task as
	 * failed.
	 */
	private HttpURLConnection excutePost(URLConnection a_connect, String param) throws Exception { 
		HttpURLConnection connect = (HttpURLConnection)a_connect;
		connect.setRequestMethod("POST");
		connect.setDoInput(true);
		connect.setDoOutput(true);
		connect.setConnectTimeout(10000);
		connect.setReadTimeout(10000);
		DataOutputStream dos = new DataOutputStream(connect.getOutputStream());
		dos.write(param.getBytes("UTF-8"));
		dos.flush();
		dos.close();
		connect.connect();
		
		int statusCode = connect.getResponseCode();
		// redirect
		if (statusCode == HttpURLConnection.HTTP_MOVED_PERM || statusCode == HttpURLConnection.HTTP_MOVED_TEMP) {
			String redirectUrl = connect.getHeaderField("location");
			connect.disconnect();
			return excutePost(new URL(redirectUrl).openConnection(), param);
		}
		return connect;
	}
}
