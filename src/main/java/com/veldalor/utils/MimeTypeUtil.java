package com.veldalor.utils;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * 按文件扩展名取 MIME 类型
 */
public class MimeTypeUtil {

	/**
	 * 文件路径的 MIME 类型，未知时为通配类型
	 */
	public static String getMIMEType(String filePath) {
		String type = null;
		int dot = filePath.lastIndexOf('.');
		if (dot >= 0 && dot < filePath.length() - 1) {
			String end = filePath.substring(dot + 1).toLowerCase(Locale.getDefault());
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
		}
		return type == null ? "*/*" : type;
	}
}
