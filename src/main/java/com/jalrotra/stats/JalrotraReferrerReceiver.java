package com.jalrotra.stats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jalrotra.internal.utils.LogUtil;

/**
 * Keeps the install referrer of com.android.vending.INSTALL_REFERRER. The broadcast may come before
 * JalrotraStats.init, so it has its own preferences file.
 */
public class JalrotraReferrerReceiver extends BroadcastReceiver {

	private static final String LOG_TAG = "JalrotraReferrerReceiver";
	private static final String PREFS_FILE = "JalrotraReferrer.xml";
	private static final String REFERRER = "referrer";
	private static final String REFERRER_SENT = "referrer_sent";

	@Override
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra(REFERRER);
		LogUtil.i(LOG_TAG, "referrer: " + referrer);
		// A broadcast without a referrer keeps the one stored earlier.
		if (referrer != null) {
			// commit writes synchronously, so the value is stored before onReceive returns.
			getPrefs(context).edit().putString(REFERRER, referrer).commit();
		}
	}

	/**
	 * The stored referrer, or null when none has come.
	 */
	public static String getReferrer(Context context) {
		return getPrefs(context).getString(REFERRER, null);
	}

	public static boolean getReferretSent(Context context) {
		return getPrefs(context).getBoolean(REFERRER_SENT, false);
	}

	/**
	 * Once set, the sent flag is never cleared by this class.
	 */
	public static void setReferretSent(Context context) {
		getPrefs(context).edit().putBoolean(REFERRER_SENT, true).commit();
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
	}
}
