package com.jalrotra.layout;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The display's size in pixels, read by init.
 */
public class Screen {

	private int _width;
	private int _height;

	/**
	 * One shared instance, created lazily and thread-safely by the holder class on first call.
	 */
	public static Screen getInstance() {
		return ScreenHolder.INSTANCE;
	}

	private static class ScreenHolder {
		public static final Screen INSTANCE = new Screen();
	}

	public void init(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		_width = metrics.widthPixels;
		_height = metrics.heightPixels;
	}

	/**
	 * Zero until init has run.
	 */
	public int getWidth() {
		return _width;
	}

	public int getHeight() {
		return _height;
	}
}
