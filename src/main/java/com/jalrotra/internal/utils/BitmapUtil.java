package com.jalrotra.internal.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapUtil {

	/**
	 * The decoded image, or null when the file is missing or can't be decoded.
	 */
	public static Bitmap getBitmapFromFile(File file) {
		if (file == null || !file.isFile()) {
			return null;
		}
		try {
			// decodeFile returns null for data it can't decode. The catch covers errors such as
			// running out of memory.
			return BitmapFactory.decodeFile(file.getAbsolutePath());
		} catch (Throwable t) {
			LogUtil.w("BitmapUtil", "decode " + file + " failed", t);
			return null;
		}
	}
}
