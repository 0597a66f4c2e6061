package com.jalrotra.internal.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalrotra.Jalrotra;

public class URLHelper {

	private static final String LOG_TAG = "URLHelper";

	/**
	 * Opens the URL from the activity that Jalrotra.init kept.
	 */
	public static void openURL(String url) {
		Activity activity = Jalrotra.getActivity();
		if (activity == null || url == null) {
			LogUtil.w(LOG_TAG, "can not open " + url);
			return;
		}
		try {
			// Throws when no app can handle the URL. The error is logged, not passed to the
			// caller.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Throwable t) {
			LogUtil.w(LOG_TAG, "open " + url + " failed", t);
		}
	}
}
