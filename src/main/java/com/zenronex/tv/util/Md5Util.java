/*
 * Computes MD5 digests as 32-character lowercase hex, from a string's bytes or from raw bytes.
 * Both methods return "" when the digest algorithm is unavailable.
 */
package com.zenronex.tv.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	public static String md5(String text) {
		String result;
		
		try {
			// Algorithm names are matched case-insensitively, so "md5" and "MD5" resolve alike.
			MessageDigest mdInst = MessageDigest.getInstance("md5");
			// getBytes uses the platform default charset, so non-ASCII text can hash differently
			// across platforms.
			byte[] md = mdInst.digest(text.getBytes());
			StringBuilder builder = new StringBuilder();
			for (byte item : md) {
				// Masking turns a negative byte into 0..255: -1 becomes 255, "ff", not "ffffffff".
				int number = item & 0xff;
				String str = Integer.toHexString(number);
				// Pad one-digit values: byte 5 gives "5", written as "05", keeping two characters
				// per byte.
				if (str.length() == 1) {
					builder.append("0");
				}
				builder.append(str);
			}
			result = builder.toString();
		} catch (NoSuchAlgorithmException e) {
			result = "";
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 计算二进制数据的 MD5 并转换成 Hex 字符串
	 */
	public static String md5Hex(byte[] data) {
		String result;
		
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] bytes = md5.digest(data);
			StringBuffer buffer = new StringBuffer();
			for (int i = 0, length = bytes.length; i < length; i++) {
				int number = bytes[i] & 0xff;
				// Same padding rule as above, tested on the value: below 0x10 means one hex digit.
				if (number < 0x10)
					buffer.append("0");
				buffer.append(Integer.toHexString(number));
			}
			result = buffer.toString();
		} catch (NoSuchAlgorithmException e) {
			result = "";
			e.printStackTrace();
		}
		
		return result;
	}
}
