/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, using the platform default
 * charset for the bytes. Any exception is logged and an empty string is returned.
 */
package com.fenlezo.android.framework.util;

import java.security.MessageDigest;

public class MD5Util {
	public static String md5(String s) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			byte[] btInput = s.getBytes();
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdInst.update(btInput);
			// 获得摘要
			byte[] md = mdInst.digest();
			// 把摘要转换成十六进制的字符串形式
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The byte is sign-extended to int, so the mask after the shift keeps only the
				// high four bits; 0xAB (-85) gives 'a' then 'b'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			LogUtil.error(e);
		}
		return "";
	}
}
