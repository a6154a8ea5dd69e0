/*
 * Shows the device's current position on a Baidu map before opening the scan screen for the chosen
 * car. On each resume with a network connection, initMapView shows progress, sets zoom 17 and
 * starts MyLocationUtils with MyLocationListener. The first fix that arrives on Wi-Fi or GPS stops
 * the locator, centers the map and draws one blue marker. onPause stops locating, and tapping msg
 * passes the carID and carName received from SendGoodsCarActivity on to MipcaActivityCapture.
 */
package com.veldalor.activity.goods;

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
import com.veldalor.activity.BaseActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MyLocationUtils;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 发货提交时的定位
 *
 */
@ContentView(R.layout.activity_send_goods_position)
public class SendGoodsPositionActivity extends BaseActivity implements View.OnClickListener {

	private Context	context = this;

	@ViewInject(R.id.bmapView_return)
	private MapView	mapView;

	/**
	 * Coordinates of the last fix, kept both as doubles and, in latf_this and lonf_this, as
	 * strings.
	 */
	private double	lat_this_double;
	private double	lon_this_double;

	private BaiduMap			mBaiduMap;
	private BitmapDescriptor	bdMe_blue;
	private MyLocationUtils		mlu;
	private String				latf_this;
	private String				lonf_this;

	private CustomProgressDialog	customProgress;



	@ViewInject(R.id.msg)
	private TextView				msg;
	private String carID;
	private String carName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		initMapView();
	}

	/**
	 * Runs on every resume, so any earlier progress dialog is dismissed before a new one is shown.
	 * Without a network, mBaiduMap and mlu stay unset on the first resume.
	 */
	private void initMapView() {
		if (NetWork.isNetWork(context)) {
			if (customProgress != null) {
				customProgress.dismiss();
			}
			customProgress = CustomProgressDialog.show(this, "定位中...", true, null);
			mBaiduMap = mapView.getMap();

			bdMe_blue = BitmapDescriptorFactory.fromResource(R.mipmap.icon_position_blue);
			//设置缩放级别
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(17).build()));
			mlu = new MyLocationUtils(getApplicationContext(), new MyLocationListener());
			mlu.start();
		}
	}


	private void initView() {
		super.setTitle();
		super.SetTitleName("发货定位");
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		msg.setOnClickListener(this);
		Intent intent = getIntent();
		// Either extra is null if the starting intent did not supply it.
		carID = intent.getStringExtra("carID");
		carName = intent.getStringExtra("carName");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.msg:
				    // The scan screen opens only when the camera permission check passes;
				    // otherwise a message dialog is shown.
				    if (TheUtils.isCameraPermission()) {
						startActivity(new Intent(context, MipcaActivityCapture.class).putExtra("type",1).putExtra("carID",carID).putExtra("carName",carName));
						// 无网络时地图未初始化
						if (mBaiduMap != null) {
							mBaiduMap.clear();
						}
					}else {
						TheUtils.setMessageDialog(context,"未开启相机权限", "text",0);
					}
				break;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();

	}

	/**
	 * Stops the locator so no fixes are handled while the activity is paused; mlu is null if no
	 * network was found on resume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		if (mlu != null) {
			mlu.stop();
		}
	}


	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fixes are used only when the network type is Wi-Fi or GPS; any other type shows the
			// no-network dialog, stops locating and dismisses progress.
			if (NetWork.isWifiNetwrokType(context) || NetWork.isGPSNetwrokType(context)) {
				try {
					if (location != null) {
						latf_this = String.valueOf(location.getLatitude());
						lonf_this = String.valueOf(location.getLongitude());
						// Locating stops after the first non-null fix, so the map shows a single
						// position per resume.
						mlu.stop();
						lat_this_double = location.getLatitude();
						lon_this_double = location.getLongitude();
						LatLng ll_this = new LatLng(lat_this_double, lon_this_double);
						mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(ll_this));

						LatLng llA = new LatLng(lat_this_double, lon_this_double);
						MarkerOptions ooA = new MarkerOptions().position(llA).icon(bdMe_blue)
								.zIndex(-1).draggable(true);
						ooA.animateType(MarkerOptions.MarkerAnimateType.none);
						// Removes the previous marker so only the current position is drawn.
						mBaiduMap.clear();
						mBaiduMap.addOverlay(ooA);
					}
				} catch (Exception e) {
					// Any exception while drawing stops locating; progress is still dismissed just
					// below.
					mlu.stop();
				}
				if (customProgress != null) {
					customProgress.dismiss();
				}
			} else {
				NetWork.isNoAPPDialog(context);
				mlu.stop();
				if (customProgress != null) {
					customProgress.dismiss();
				}
			}
		}

	}




}
