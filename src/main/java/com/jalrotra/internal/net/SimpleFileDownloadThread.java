/*
 * Downloads files into memory one at a time on a daemon thread and checks each against an expected
 * MD5 hex digest. Callers queue tasks with downloadFileToMemoryAsync. run takes them in order,
 * follows 301/302 redirects through excuteGet, and reads the body while updating the digest. It
 * reports the outcome to the task's observer on a cached thread pool, so a slow observer does not
 * hold up the next download.
 */
package com.jalrotra.internal.net;

import com.jalrotra.internal.utils.IOUtil;
import com.jalrotra.internal.utils.LogUtil;
import com.jalrotra.internal.utils.MD5Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class SimpleFileDownloadThread extends Thread {
	
	public static final String LOG_TAG = "SimpleFileDownloadThread";
	public static final int BYTES_BLOCK = 1024;
	
	private LinkedBlockingQueue<FileDownloadTask> tasksQueue = new LinkedBlockingQueue<FileDownloadTask>();
	private ExecutorService executorService = Executors.newCachedThreadPool();
	
	public void init() {
		setDaemon(true);
		start();
	}
	
	public void downloadFileToMemoryAsync(String url, String md5Digest, SimpleFileDownloadObserver observer, boolean stopThreadWhenFinished) {
		FileDownloadTask task = new FileDownloadTask();
		task.setUrl(url);
		task.setMd5Digest(md5Digest);
		task.setObserver(observer);
		task.setStopThreadWhenFinished(stopThreadWhenFinished);
		try {
			// The queue has no capacity limit, so put does not wait for space; if interrupted, the
			// task is only logged and dropped.
			tasksQueue.put(task);
		} catch (InterruptedException e) {
			LogUtil.w(LOG_TAG, "put download file task failed", e);
		}
	}
	
	
	@Override
	public void run() {
		while (true) {
			FileDownloadTask task = null;
			byte[] data = null;
			boolean succeed = false;
			boolean isValidFile = false;
			InputStream input = null;
			HttpURLConnection connect = null;
			try {
				task = tasksQueue.take();
				connect = excuteGet(new URL(task.getUrl()).openConnection());	
				int statusCode = connect.getResponseCode();
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

				MessageDigest digest = MessageDigest.getInstance("MD5");
				
				if (statusCode == HttpURLConnection.HTTP_OK) {
					succeed = true;
				}

				if (succeed) {
					byte[] bytes = new byte[BYTES_BLOCK];
					int count = 0;
					input = connect.getInputStream();
					while ((count = input.read(bytes, 0, BYTES_BLOCK)) > 0) {
						outputStream.write(bytes, 0, count);
						digest.update(bytes, 0, count);
					}
					String hexDigest = MD5Util.getHexDigest(digest.digest());		
					// A null expected digest never matches, so such a download is reported as
					// failed even after a 200 response.
					if (task.getMd5Digest() != null && task.getMd5Digest().equals(hexDigest)) {
						isValidFile = true;
					} else {
						LogUtil.i(LOG_TAG, "SimpleFileDownloadManager invalid file content " + connect.getURL());
					}
				} else {
					LogUtil.i(LOG_TAG, "SimpleFileDownloadManager get download file  " + connect.getURL() + "failed with status code " + statusCode);
				}
				// The observer gets the bytes even when a check fails: a non-200 status gives an
				// empty array, and a digest mismatch gives the full body, with success false in
				// both cases.
				data = outputStream.toByteArray();
			
				final FileDownloadTask finalTask = task;
				final byte[] finalData = data;
				final boolean isSucc = succeed;
				final boolean finalIsValidFile = isValidFile;
				executorService.execute(new Runnable() {
					public void run() {
						finalTask.getObserver().onAsyncFileDownloadComplete(isSucc && finalIsValidFile, finalData);
					}
				});
				// Only a task queued with stopThreadWhenFinished ends the loop;
				// JalrotraRequestController always passes false.
				if (task.isStopThreadWhenFinished()) {
					return;
				}
			} catch (Throwable t) {
				// If take itself threw, there is no task to notify; otherwise the observer gets
				// false and null data.
				if (task != null) {
					final FileDownloadTask finalTask = task;
					executorService.execute(new Runnable() {
						@Override
						public void run() {
							finalTask.getObserver().onAsyncFileDownloadComplete(false, null);
							
						}
					});
				}
				LogUtil.w(LOG_TAG, "download file task failed", t);
			}  finally {
				IOUtil.closeQuiet(input);
				if (connect != null) {
					connect.disconnect();
				}
			}
		}
	}
	
	
	/**
	 * Connects with 10-second connect and read timeouts. On 301 or 302 it disconnects and recurses
	 * on the Location header URL, returning the first connection that is not a redirect; run then
	 * reads its status code again.
	 */
	private HttpURLConnection excuteGet(URLConnection a_connect) throws Exception { 
		HttpURLConnection connect = (HttpURLConnection)a_connect;
		connect.setDoInput(true);
		connect.setConnectTimeout(10000);
		connect.setReadTimeout(10000);
		connect.connect();
		
		int statusCode = connect.getResponseCode();
		// redirect
		if (statusCode == HttpURLConnection.HTTP_MOVED_PERM || statusCode == HttpURLConnection.HTTP_MOVED_TEMP) {
			String redirectUrl = connect.getHeaderField("location");
			connect.disconnect();
			return excuteGet(new URL(redirectUrl).openConnection());
		}
		return connect;
	}
}
