package com.jalrotra.internal.utils;

public class MD5Util {

	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * The digest as lower-case hex, two characters a byte.
	 */
	public static String getHexDigest(byte[] digest) {
		StringBuilder builder = new StringBuilder(digest.length * 2);
		for (byte b : digest) {
			// Bytes are signed. For 0xA5, b >> 4 is -6, and & 0x0F turns that into 10, 'a'.
			builder.append(HEX_DIGITS[(b >> 4) & 0x0F]);
			builder.append(HEX_DIGITS[b & 0x0F]);
		}
		return builder.toString();
	}
}
