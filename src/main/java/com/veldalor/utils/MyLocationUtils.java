package com.veldalor.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位：构造时注册监听并设好参数，start 开始定位，stop 停止
 */
public class MyLocationUtils {

	private LocationClient mLocationClient;

	public MyLocationUtils(Context context, BDLocationListener listener) {
		mLocationClient = new LocationClient(context);
		mLocationClient.registerLocationListener(listener);
		LocationClientOption option = new LocationClientOption();
		// 高精度定位
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 百度经纬度坐标
		option.setCoorType("bd09ll");
		// 每 2 秒定位一次
		option.setScanSpan(2000);
		// 需要地址信息
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		mLocationClient.setLocOption(option);
	}

	/**
	 * 开始定位
	 */
	public void start() {
		mLocationClient.start();
	}

	/**
	 * 停止定位
	 */
	public void stop() {
		mLocationClient.stop();
	}
}
