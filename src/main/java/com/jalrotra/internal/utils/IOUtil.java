package com.jalrotra.internal.utils;

import java.io.Closeable;

public class IOUtil {

	/**
	 * Null is allowed, and close errors are swallowed so nothing reaches the caller.
	 */
	public static void closeQuiet(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (Throwable t) {
		}
	}
}
