package com.veldalor.utils;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口签名：HMAC-SHA1
 */
public class HMACSHA1 {

	private static final String MAC_NAME = "HmacSHA1";
	private static final String ENCODING = "UTF-8";

	/**
	 * 用 key 对 text 做 HMAC-SHA1 签名，返回 Base64 文本（带换行，调用处 trim）
	 */
	public static String hmac_sha1(String key, String text) {
		try {
			Mac mac = Mac.getInstance(MAC_NAME);
			mac.init(new SecretKeySpec(key.getBytes(ENCODING), MAC_NAME));
			byte[] raw = mac.doFinal(text.getBytes(ENCODING));
			return Base64.encodeToString(raw, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
