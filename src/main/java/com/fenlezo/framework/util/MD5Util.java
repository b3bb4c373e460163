/*
 * Hashes text into a 32-character lower-case hex MD5 string.
 */
package com.fenlezo.framework.util;

import java.security.MessageDigest;

public class MD5Util {

	/** Lower-case hex MD5 of the UTF-8 text; "" for null. */
	public static String getMD5(String text) {
		if (text == null) {
			return "";
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Each byte gives two hex digits, high nibble first; masking with 0xf drops the
				// sign, so byte -1 gives "ff".
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
