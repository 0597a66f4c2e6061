package com.jalrotra;

import android.app.Activity;

import com.jalrotra.internal.AdidHelper;
import com.jalrotra.internal.AdidRetrievedObserver;
import com.jalrotra.internal.net.JalrotraRequestController;

/**
 * The SDK's entry point: a game calls init once from its first activity, before the ad classes.
 */
public class Jalrotra {

	private static final String JALROTRA_VERSION = "1.0.0";

	private static Activity _activity;
	private static boolean _isOnlineGame = false;
	private static String _userId = null;
	/**
	 * Volatile so a value written from the adid callback is seen by readers on other threads; it
	 * starts empty, so getAdid never returns null.
	 */
	private static volatile String _adid = "";

	/**
	 * Starts the ad server's request threads and the adid lookup; later calls are ignored.
	 */
	public static synchronized void init(Activity activity, boolean isOnlineGame) {
		// Only the first call takes effect, and its activity is the one getActivity returns from
		// then on.
		if (_activity != null) {
			return;
		}
		_activity = activity;
		_isOnlineGame = isOnlineGame;
		JalrotraRequestController.getInstance().init();
		AdidHelper.getInstance().retrieveAdid(new AdidRetrievedObserver() {
			@Override
			public void onAdidRetrieved(String adid, boolean isValid) {
				// An invalid or null answer keeps the previous value.
				if (isValid && adid != null) {
					_adid = adid;
				}
			}
		}, activity.getApplicationContext());
	}

	public static Activity getActivity() {
		return _activity;
	}

	/**
	 * An empty string until the adid lookup has answered.
	 */
	public static String getAdid() {
		return _adid;
	}

	public static String getJalrotraVerison() {
		return JALROTRA_VERSION;
	}

	public static boolean isOnlineGame() {
		return _isOnlineGame;
	}

	/**
	 * An online game gives its user's id once the user has logged in.
	 */
	public static void setUserId(String userId) {
		_userId = userId;
	}

	public static String getUserId() {
		return _userId;
	}
}
