package com.jalrotra.internal.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Reads and writes files in the app's private files folder.
 */
public class FileUtil {

	private static final String LOG_TAG = "FileUtil";

	/**
	 * The open file, or null when it does not exist.
	 */
	public static FileInputStream readFile(Context context, String name) {
		try {
			return context.openFileInput(name);
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	public static void writeFile(Context context, String name, byte[] data) {
		FileOutputStream output = null;
		try {
			// MODE_PRIVATE replaces any existing file of that name rather than appending.
			output = context.openFileOutput(name, Context.MODE_PRIVATE);
			output.write(data);
		} catch (Throwable t) {
			LogUtil.e(LOG_TAG, "writeFile " + name, t);
		} finally {
			IOUtil.closeQuiet(output);
		}
	}
}
