package com.veldalor.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.veldalor.staff.activity.R;
import com.veldalor.view.dialog.CustomDialog;

/**
 * 网络、定位状态
 */
public class NetWork {

	/**
	 * 是否有可用网络
	 */
	public static boolean isNetWork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 当前网络是否为 WIFI
	 */
	public static boolean isWifiNetwrokType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * GPS 是否打开
	 */
	public static boolean isGPSNetwrokType(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * 既没有 WIFI 也没有打开 GPS 时的提示，可去设置里打开定位
	 */
	public static void isNoAPPDialog(final Context context) {
		CustomDialog.Builder ibuilder = new CustomDialog.Builder(context);
		ibuilder.setTitle(R.string.prompt);
		ibuilder.setMessage("无法获取位置，请打开WIFI或GPS");
		ibuilder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		ibuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		ibuilder.create().show();
	}
}
