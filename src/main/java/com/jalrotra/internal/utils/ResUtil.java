package com.jalrotra.internal.utils;

public class ResUtil {

	/**
	 * Whether the class can be loaded, that is whether the game ships the SDK that holds it.
	 */
	public static boolean isClass(String className) {
		try {
			// Any failure, not only ClassNotFoundException, counts as absent.
			Class.forName(className);
			return true;
		} catch (Throwable t) {
			return false;
		}
	}
}
