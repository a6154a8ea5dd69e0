/*
 * Shows the device's current position on a Baidu map and, after the first usable fix, lets the msg
 * text open the scan screen. On each resume, initMapView sets up the map and starts a
 * MyLocationUtils with a MyLocationListener, but only when NetWork reports a connection. The
 * listener reads latitude and longitude strings from mlu, parses them to doubles, recentres the
 * map, and redraws a single blue marker. It then wires the click handler. onPause stops location
 * updates, and any parse or map error also stops them.
 */
package com.veldalor.staff.activitygoods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.veldalor.staff.activity.BaseActivity;
import com.veldalor.staff.activity.MipcaActivityCapture;
import com.veldalor.staff.activity.R;
import com.veldalor.staff.utils.MyLocationUtils;
import com.veldalor.staff.utils.NetWork;
import com.veldalor.staff.utils.TheUtils;

/**
 * 返回签收定位
 */
public class GetGoodsPositionActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context=GetGoodsPositionActivity.this;
	private TextView msg;
	
	/**
	 * Assigned only in initMapView when a network is present, so it can still be null; onPause
	 * checks for that before stopping.
	 */
	private MyLocationUtils mlu;
	
	// 地图组件
	private MapView mapView;
	private BaiduMap mBaiduMap;
	
	// 定位我的位置的图标（蓝色）
	private BitmapDescriptor bdMe_blue;
	// 定位 经纬度（String纬度  String经度）
	private String latf_this, lonf_this;
	// 定位 经纬度 （double纬度  double经度）
	private double lat_this_double, lon_this_double;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_goods_position);
		
		initView();
	}

	private void initView() {
		super.setTitle();
		super.SetTitleName("签收定位");
		super.BackButtonV(0);
		super.MenuButtonV(0);
		msg=(TextView) findViewById(R.id.msg);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Setup runs on every resume, so each return to the foreground builds a new
		// MyLocationUtils and restarts locating after onPause stopped the previous one.
		initMapView();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (mlu != null) {
			mlu.stop();
		}
	}
	
	/**
	 * 初始化地图
	 */
	private void initMapView() {
		// With no network nothing is created, no fix ever arrives, and msg never gets its click
		// listener.
		if(NetWork.isNetWork(context)){
			mapView = (MapView) findViewById(R.id.bmapView_return);
			mBaiduMap = mapView.getMap();
			
			// 当前位置地标
			bdMe_blue = BitmapDescriptorFactory.fromResource(R.drawable.icon_position_blue);
			
			// 设置地图缩放级别
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(17).build()));
			
			// 声明定位对象并开始定位
			mlu = new MyLocationUtils(getApplicationContext(),new MyLocationListener());
			mlu.start();
		}
	}
	
	/**
	 * Called from every successful fix, so msg stays unclickable until the first position has been
	 * drawn.
	 */
	private void initData() {
		msg.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.msg:
			if(TheUtils.isCameraPermission()){
				// Extra "type" 2 is passed to the scanner, the same value GoodsPublicActivity uses
				// for signing.
				startActivity(new Intent(context,MipcaActivityCapture.class).putExtra("type", 2));
			}else{
				TheUtils.setMessageDialog(context, "未开启相机权限",
						"text", 0);
			}
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * 当前位置 定位 监听器 （实现BDLocationListener接口）
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A fix is used only on a Wi-Fi or GPS network type; otherwise a dialog is shown and
			// updates stop.
			if (NetWork.isWifiNetwrokType(context) || NetWork.isGPSNetwrokType(context)) {
				
				try{
					// 获取 数据
					mlu.getData(location);
					//	获取：经度、纬度
					// 纬度
					latf_this = mlu.getLa();
					// 经度
					lonf_this = mlu.getLo();
					
					// parseDouble throws on a null or non-numeric string, which lands in the catch
					// below and stops updates.
					lat_this_double = Double.parseDouble(latf_this);
					lon_this_double = Double.parseDouble(lonf_this);
					
					// 1、移动到指定坐标上
					LatLng p = new LatLng(lat_this_double, lon_this_double);
					mBaiduMap.animateMapStatus(MapStatusUpdateFactory
							.newLatLng(p));
					
					// 2、定位我的位置
					LatLng llA = new LatLng(lat_this_double, lon_this_double);
					MarkerOptions ooA = new MarkerOptions().position(llA).icon(
							bdMe_blue).zIndex(-1).draggable(false);
					// 不使用动画
					ooA.animateType(MarkerOptions.MarkerAnimateType.none);
					// 在地图上添加Marker，并显示
					mBaiduMap.clear();
					mBaiduMap.addOverlay(ooA);
					
					initData();
				}catch(Exception e){
					// After any failure no more fixes arrive until the next onResume restarts
					// locating.
					mlu.stop();
				}
			}else{
				// 没有打开定位设备
				NetWork.isNoAPPDialog(context);
				mlu.stop();
			}
		}
	}

}
