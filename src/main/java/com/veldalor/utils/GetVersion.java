/*
 * Reads the app's own versionCode from PackageManager and returns -1 when the package lookup
 * throws NameNotFoundException.
 */
package com.veldalor.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 当前应用版本
 */
public class GetVersion {

	/**
	 * 当前版本号（versionCode）
	 */
	public static int getVerCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return -1;
		}
	}
}
