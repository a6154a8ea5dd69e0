package com.veldalor.utils;

import java.security.MessageDigest;

/**
 * MD5 加密
 */
public class MD5Util {

	/**
	 * 字符串的 MD5 值（32位小写十六进制）
	 */
	public static String string2MD5(String inStr) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] md5Bytes = md5.digest(inStr.getBytes("UTF-8"));
			StringBuilder hexValue = new StringBuilder();
			for (byte b : md5Bytes) {
				int val = b & 0xff;
				if (val < 16) {
					hexValue.append("0");
				}
				hexValue.append(Integer.toHexString(val));
			}
			return hexValue.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
