/*
 * Shows the device's current position on a Baidu map and, after a fix, lets the user tap msg to
 * open the scan screen. onResume builds the map and location client only when a network is
 * present, and it retries on each resume until mlu exists. onPause stops the client. Each fix
 * reaches MyLocationListener, which parses mlu's coordinates, recentres the map, replaces the
 * marker and enables the msg click. The client stops when neither wifi nor GPS is reported or when
 * a fix cannot be parsed.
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
 * 发货定位activity
 */
public class SendGoodsPositionActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context = this;
	private TextView msg;
	// 百度地图
	private MapView mapView;
	private BaiduMap mBaiduMap;
	/**
	 * Also marks whether the map was set up, since it stays null while no network was found.
	 */
	private MyLocationUtils mlu;
	private double lat_this_double;
	private double lon_this_double;
	private String latf_this;
	private String lonf_this;
	/**
	 * Created once in initMapView and reused for the marker of every fix.
	 */
	private BitmapDescriptor bdMe_blue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_goods_position);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Map setup runs until a location client exists; later resumes restart that client.
		if (mlu == null) {
			initMapView();
		} else {
			mlu.start();
		}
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
		// With no network nothing is built and mlu stays null, so onPause skips stop and the next
		// onResume tries again.
		if (NetWork.isNetWork(context)) {
			// 获取地图控件引用
			mapView = (MapView) findViewById(R.id.bmapView_return);
			mBaiduMap = mapView.getMap();
			// 定位标识
			bdMe_blue = BitmapDescriptorFactory
					.fromResource(R.drawable.icon_position_blue);
			// 设置放大比例
			mBaiduMap.setMapStatus(MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder().zoom(17).build()));
			// 百度定位
			mlu = new MyLocationUtils(getApplicationContext(),
					new MyLocationListener());
			// mBaiduMap and bdMe_blue are assigned before start, so the listener always has them
			// when fixes begin arriving.
			mlu.start();
		}
	}

	private void initView() {
		super.setTitle();
		super.SetTitleName("发货定位");
		super.BackButtonV(0);
		super.MenuButtonV(0);
		msg = (TextView) findViewById(R.id.msg);
	}

	/**
	 * Runs after every successful fix, so msg ignores taps until the first fix arrives; each call
	 * replaces the listener with the same one.
	 */
	private void initData() {
		msg.setOnClickListener(this);
	}

	/**
	 * 定位SDK监听函数 百度定位
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Both network types must be absent to stop; the client then stays stopped until
			// onResume calls start again.
			if (!NetWork.isWifiNetwrokType(context)
					&& !NetWork.isGPSNetwrokType(context)) {
				// 判断网络
				NetWork.isNoAPPDialog(context);
				mlu.stop();
			} else {
				try {
					// mlu is fed the fix first, and getLa and getLo then return the coordinates as
					// strings.
					mlu.getData(location);
					// 获取当前位置的经纬度
					latf_this = mlu.getLa();
					lonf_this = mlu.getLo();
					// A null or non-numeric coordinate string throws here and lands in the catch
					// below.
					lat_this_double = Double.parseDouble(latf_this);
					lon_this_double = Double.parseDouble(lonf_this);
					// 根据经纬度定位
					LatLng p = new LatLng(lat_this_double, lon_this_double);
					// 把定位到的改变地图中心点
					mBaiduMap.animateMapStatus(MapStatusUpdateFactory
							.newLatLng(p));
					LatLng llA = new LatLng(lat_this_double, lon_this_double);
					MarkerOptions ooA = new MarkerOptions().position(llA)
							.icon(bdMe_blue).zIndex(-1).draggable(false);
					ooA.animateType(MarkerOptions.MarkerAnimateType.none);
					// Each fix replaces the marker placed before it.
					mBaiduMap.clear();
					mBaiduMap.addOverlay(ooA);

					initData();
				} catch (Exception e) {
					mlu.stop();
				}
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msg:
			// The scan screen opens with extra "type" = 1 only when camera permission is reported;
			// otherwise a dialog says it is not enabled.
			if (TheUtils.isCameraPermission()) {
				startActivity(new Intent(context, MipcaActivityCapture.class)
						.putExtra("type", 1));
			} else {
				TheUtils.setMessageDialog(context, "未开启相机权限", "text", 0);
			}
			break;
		default:
			break;
		}
	}
}
