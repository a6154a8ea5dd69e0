/*
 * Lets the user move a customer's position on a Baidu map and hands the new coordinates back. The
 * caller passes longitude and latitude as the string extras CustomerLocationX and
 * CustomerLocationY, which onCreate parses. Each onResume then builds the map, starts location
 * updates that center it on the device with a blue marker, and draws a draggable red marker at the
 * customer position. Dragging rewrites the two coordinate fields, and clicking msg_bottom returns
 * them under result code 10001 and closes the screen. Location updates stop in onPause.
 */
package com.veldalor.staff.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.veldalor.staff.R;
import com.veldalor.staff.utils.MyLocationUtils;
import com.veldalor.staff.utils.NetWork;
import com.veldalor.staff.utils.TheUtils;
import com.veldalor.staff.view.CustomProgressDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 业务跟进定位修改
 */
@ContentView(R.layout.activity_business_follow_up_change_positon)
public class BusinessFollowUpChangePositionActivity extends BaseActivity implements View.OnClickListener {

	private Context context = this;
	@ViewInject(R.id.bmapView_change)
	private MapView mapView;
	@ViewInject(R.id.isok)
	private TextView msg;
	@ViewInject(R.id.msg_bottom)
	private TextView msg_bottom;
	private BaiduMap mBaiduMap;
	private BitmapDescriptor bdMe;
	private String latf_this;
	private String lonf_this;
	private double lat_this_double;
	private double lon_this_double;
	private MyLocationUtils mlu;
	private CustomProgressDialog customProgress;

	// 上个页面传过来的数据
	private Double CustomerLocationXDouble;
	/**
	 * Both stay null when either extra is missing or empty, which stops initMapView from setting
	 * up the map; X holds longitude and Y latitude, as the LatLng built in initView shows.
	 */
	private Double CustomerLocationYDouble;
	private Marker marker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		String CustomerLocationX = getIntent().getStringExtra("CustomerLocationX");
		String CustomerLocationY = getIntent().getStringExtra("CustomerLocationY");
		// Either missing extra ends onCreate here, before the title bar is set; a present but
		// non-numeric value makes Double.valueOf throw NumberFormatException.
		if (CustomerLocationY == null || CustomerLocationY.equals("")) {
			TheUtils.ToastShort(context, "数据异常，请稍后重试");
			return;
		} else if (CustomerLocationX == null || CustomerLocationX.equals("")) {
			TheUtils.ToastShort(context, "数据异常，请稍后重试");
			return;
		} else {
			CustomerLocationXDouble = Double.valueOf(CustomerLocationX);
			CustomerLocationYDouble = Double.valueOf(CustomerLocationY);
		}
		super.setTitle();
		super.BackButtonV(0);
		super.MenuButtonV(0);
		super.SetTitleName("定位修改");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msg_bottom:
			Intent intent = new Intent();
			intent.putExtra("longitude_afterChange", CustomerLocationXDouble);
			intent.putExtra("latitude_afterChange", CustomerLocationYDouble);
			// The click listener is registered only in initView, so this runs only after valid
			// coordinates were loaded; if the marker was never dragged, the original values come
			// back.
			setResult(10001, intent);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 获取定位
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A fix is used only on Wi-Fi or GPS network types as judged by NetWork; otherwise a
			// dialog is shown and updates stop.
			if (NetWork.isWifiNetwrokType(context) || NetWork.isGPSNetwrokType(context)) {
				try {
					mlu.getData(location);
					latf_this = mlu.getLa();
					lonf_this = mlu.getLo();
					// An empty or missing coordinate string leaves the map as it is, and the
					// progress dialog stays open.
					if (latf_this == null || latf_this.equals("")) {
						TheUtils.ToastShort(context, "数据异常，请稍后重试");
					} else if (lonf_this == null || lonf_this.equals("")) {
						TheUtils.ToastShort(context, "数据异常，请稍后重试");
					} else {
						lat_this_double = Double.parseDouble(latf_this);
						lon_this_double = Double.parseDouble(lonf_this);

						LatLng p = new LatLng(lat_this_double, lon_this_double);
						// 地图中心移到当前位置
						mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(p));
						// 添加覆盖物
						LatLng llA = new LatLng(lat_this_double, lon_this_double);
						// The device marker gets zIndex -1, below the customer marker's 9, and
						// cannot be dragged.
						OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdMe).zIndex(-1).draggable(false);
						mBaiduMap.addOverlay(ooA);
						if (customProgress != null) {
							customProgress.dismiss();
						}
					}
				} catch (Exception e) {
					if (customProgress != null) {
						customProgress.dismiss();
					}
					TheUtils.ToastShort(context, "请开启定位权限");
					mlu.stop();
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

	private void initMapView() {
		// Runs on every resume, so each return to the screen creates a new progress dialog and a
		// new location client.
		if (NetWork.isNetWork(context) && CustomerLocationXDouble != null && CustomerLocationYDouble != null) {
			customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);
			mBaiduMap = mapView.getMap();
			bdMe = BitmapDescriptorFactory.fromResource(R.drawable.icon_position_blue);
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15f).build()));
			mlu = new MyLocationUtils(getApplicationContext(), new MyLocationListener());// 定位初始化
			mlu.start();
			initView();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		initMapView();
		mapView.onResume();
	}

	private void initView() {
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_red);
		// add marker overlay
		LatLng llA = new LatLng(CustomerLocationYDouble, CustomerLocationXDouble);
		OverlayOptions options = new MarkerOptions().position(llA).icon(bitmap).zIndex(9).draggable(true);

		// Removing the previous marker keeps a single red marker when initView runs again on a
		// later resume.
		if (marker != null) {
			marker.remove();
		}
		marker = (Marker) (mBaiduMap.addOverlay(options));
		mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {

			@Override
			public void onMarkerDragStart(Marker arg0) {
			}

			@Override
			public void onMarkerDragEnd(Marker arg0) {
				LatLng latLng = arg0.getPosition();
				// Drag end writes the new position into the same fields that onClick returns.
				CustomerLocationYDouble = latLng.latitude;
				CustomerLocationXDouble = latLng.longitude;
			}

			@Override
			public void onMarkerDrag(Marker arg0) {
			}
		});

		// 设置坐标标注信息的布局
		int textmsgHeight = 141 * AppStartActivity.WindowWidth / 1080;
		RelativeLayout.LayoutParams laparams_s = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, textmsgHeight);
		laparams_s.addRule(RelativeLayout.BELOW, R.id.pagetitle);
		msg.setLayoutParams(laparams_s);

		// 设置返回监听事件
		msg_bottom.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// mlu is still null if initMapView never got past its checks.
		if (mlu != null) {
			mlu.stop();
		}
		mapView.onPause();
	}
}
