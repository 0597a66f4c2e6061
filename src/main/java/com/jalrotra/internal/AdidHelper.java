/*
 * Fetches the device's advertising ID once on a background thread and passes the result to every
 * observer that asks for it. Callers register through retrieveAdid. The first call starts the
 * lookup, and calls made while it runs only queue their observer. Once initAdid stores the result,
 * each queued observer is polled off and called back on the same single-thread executor. The
 * cached ID and the flags are read and written only through synchronized accessors.
 */
package com.jalrotra.internal;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.jalrotra.internal.utils.LogUtil;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdidHelper {
	
	private static final String LOG_TAG = "AdidHelper";
	
	/**
	 * Observers waiting for a result; poll removes each one as it is notified, so every
	 * registration gets at most one callback.
	 */
	private ConcurrentLinkedQueue<AdidRetrievedObserver> _observers = new ConcurrentLinkedQueue<AdidRetrievedObserver>();
	
	private String _adid;
	
	private boolean _isAdidInited = false;
	
	private boolean _isValid = false;
	
	/**
	 * Set while a lookup is queued or running, so a concurrent caller only queues its observer
	 * instead of starting a second lookup.
	 */
	private boolean _isRetriving = false;
	
	/**
	 * One worker runs both the lookup and the observer callbacks, so callbacks queued from inside
	 * initAdid run only after the lookup task has returned.
	 */
	private ExecutorService _executorService = Executors.newSingleThreadExecutor();
	
	public static AdidHelper getInstance() {
		return AdidHelperHolder.INSTANCE;
	}
	
	private static class AdidHelperHolder {
		public static final AdidHelper INSTANCE = new AdidHelper();
	}
	
	public void retrieveAdid(final AdidRetrievedObserver observer, final Context context) {
		_observers.add(observer);
		if (isAdidInited()) {
			// Already initialised: the cached values are sent to the observer just added, plus any
			// others still queued.
			notifyObservers(getAdid(), isValid());
		} else {
			if (isRetriving()) {
				return;
			}
			setIsRetrieving(true);
			_executorService.execute(new Runnable() {
				@Override public void run() {
					AdvertisingIdClient.Info info = null;
					boolean isValid = false;
					String adid  = null;
					try {
					info = AdvertisingIdClient.getAdvertisingIdInfo(context);
					isValid = true;
					} catch (Throwable t) {
						LogUtil.w(LOG_TAG, "retrieve adid failed", t);
					}
					if (info != null && isValid) {
						adid = info.getId();
					}
					initAdid(adid, isValid);
				}
			});
		}
	}
	
	private void notifyObservers(final String adid, final boolean isValid) {
		while (true) {
			final AdidRetrievedObserver finalObserver = _observers.poll();
			if (finalObserver == null) {
				return;
			}
			_executorService.execute(new Runnable() {
				@Override
				public void run() {
					finalObserver.onAdidRetrieved(adid, isValid);
				}
			});
		}
	}
	
	private synchronized void initAdid(String adid, boolean isValid) {
		_adid = adid;
		_isValid = isValid;
		_isAdidInited = true;
		_isRetriving = false;
		notifyObservers(_adid, _isValid);
	}
	
	private synchronized String getAdid() {
		return _adid;
	}
	
	private synchronized boolean isAdidInited() {
		return _isAdidInited;
	}
	
	private synchronized boolean isValid() {
		return _isValid;
	}
	
	private synchronized boolean isRetriving() {
		return _isRetriving;
	}
	
	private synchronized void setIsRetrieving(boolean isRetrieving) {
		_isRetriving = isRetrieving;
	}
	
	
}
