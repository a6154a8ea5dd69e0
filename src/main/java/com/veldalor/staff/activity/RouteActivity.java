/*
 * Shows a Baidu map for one staff member: the device's own position, a red marker for each shop
 * from the server, and a red line through the points passed in the "list" extra. With a network,
 * initMapView shows a progress dialog, sets zoom 15 and starts MyLocationUtils with the inner
 * listener. Each usable location fix centres the map, adds a blue marker and calls initData, which
 * posts the route request for staffID. The reply is drawn by TreatmentOne. The MapView lifecycle
 * is forwarded from onResume, onPause and onDestroy, and location updates stop on destroy.
 */
package com.veldalor.staff.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.veldalor.staff.R;
import com.veldalor.staff.dao.AnalysisJsonDao;
import com.veldalor.staff.dao.StructuralParametersDao;
import com.veldalor.staff.utils.MyLocationUtils;
import com.veldalor.staff.utils.NetWork;
import com.veldalor.staff.utils.TheUtils;
import com.veldalor.staff.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 路线界面 百度地图 MapView
 */
@ContentView(R.layout.activity_route)
public class RouteActivity extends BaseActivity {

	/**
	 * The activity itself, kept so the inner listener and HTTP callback can pass a Context.
	 */
	private Context context = this;

	@ViewInject(R.id.bmapView)
	private MapView mapView;
	private BaiduMap mBaiduMap;
	/**
	 * bdMe marks the device's own position; bdMe_red marks each shop in TreatmentOne.
	 */
	private BitmapDescriptor bdMe;// 自己
	private BitmapDescriptor bdMe_red;
	private MyLocationUtils mlu;
	/**
	 * The latest fix, parsed from the strings that mlu returns, used to centre the map and place
	 * the blue marker.
	 */
	private double lat_this_double;
	private double lon_this_double;
	private String latf_this;
	private String lonf_this;

	private String staffID;

	/**
	 * A field, so points added by one TreatmentOne run stay in the list for the next run.
	 */
	private List<LatLng> ptVisit = new ArrayList<LatLng>();

	private CustomProgressDialog customProgress;

	/**
	 * dataList is the server's shop list for staffID; getList comes from the intent and holds the
	 * points the line is drawn through.
	 */
	private List<Map<String, String>> dataList;
	private List<Map<String, String>> getList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		
		// Both extras are read before initMapView, because the location callback can end up
		// posting a request that uses staffID.
		staffID = getIntent().getStringExtra("staffID");
		getList = (List<Map<String, String>>) getIntent().getSerializableExtra(
				"list");

		initMapView();
		initView();
	}

	private void initMapView() {
		// Without a network, no map setup, dialog or location updates happen, and mlu stays null.
		if (NetWork.isNetWork(context)) {
			customProgress = CustomProgressDialog.show(this, "数据获取中...",
					true, null);

			mBaiduMap = this.mapView.getMap();
			bdMe = BitmapDescriptorFactory
					.fromResource(R.drawable.icon_position_blue);
			MapStatus ms = new MapStatus.Builder().zoom(15).build();
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(ms));

			// Location fixes come back on MyLocationListener; the route data is only requested
			// after a fix.
			mlu = new MyLocationUtils(getApplicationContext(),
					new MyLocationListener());

			mlu.start();

			// 点击地图的时候 隐藏
			mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
				@Override
				public boolean onMapPoiClick(MapPoi arg0) {
					return false;
				}

				@Override
				public void onMapClick(LatLng arg0) {
					// Tapping anywhere on the map closes any open info window; POI taps return
					// false and are not handled.
					mBaiduMap.hideInfoWindow();
				}
			});

		}
	}

	private void initView() {
		super.setTitle();
		super.SetTitleName("路线");

		super.MenuButtonV(View.VISIBLE);
		super.BackButtonV(View.VISIBLE);
	}

	/**
	 * Called from MyLocationListener for each fix that has coordinates, so every such fix posts
	 * another request.
	 */
	private void initData() {
		getDataList();
	}

	private void getDataList() {
		x.http().post(StructuralParametersDao.getShopListRouteParams(staffID),
				new Callback.CommonCallback<String>() {
					@Override
					public void onCancelled(CancelledException arg0) {
					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {
						TheUtils.ToastShort(context, "数据获取失败");
					}

					// onFinished runs after both success and error, so the dialog closes even when
					// TreatmentOne returns early.
					@Override
					public void onFinished() {
						if (customProgress != null) {
							customProgress.dismiss();
						}
					}

					@Override
					public void onSuccess(String arg0) {
						dataList = new AnalysisJsonDao(arg0)
								.getShopListRouteJson();
						// An empty parsed list gets the same failure toast as an HTTP error.
						if (dataList.size() > 0) {
							TreatmentOne();
						} else {
							if (customProgress != null) {
								customProgress.dismiss();
							}
							TheUtils.ToastShort(context, "数据获取失败");
						}
					}

				});
	}

	private void TreatmentOne() {
		double f_longitude = 0;
		double f_latitude = 0;
		for (int i = 0; i < dataList.size(); i++) {
			// Any shop with a missing or empty coordinate stops the whole drawing; markers already
			// added for earlier shops stay on the map.
			if (dataList.get(i).get("longitude") == null
					|| dataList.get(i).get("longitude").equals("")) {
				TheUtils.ToastShort(context, "数据异常，请稍后重试");
				return;
			}
			if (dataList.get(i).get("latitude") == null
					|| dataList.get(i).get("latitude").equals("")) {
				TheUtils.ToastShort(context, "数据异常，请稍后重试");
				return;
			}
			f_longitude = Double.parseDouble(dataList.get(i).get("longitude"));
			f_latitude = Double.parseDouble(dataList.get(i).get("latitude"));
			@SuppressWarnings("deprecation")
			LatLng llA = new LatLng(f_latitude, f_longitude);
			bdMe_red = BitmapDescriptorFactory
					.fromResource(R.drawable.icon_marker_red);
			// zIndex i draws later shops above earlier ones, and all of them above the
			// own-position marker at -1.
			MarkerOptions ooA = new MarkerOptions().position(llA)
					.icon(bdMe_red).zIndex(i).draggable(false);
			mBaiduMap.addOverlay(ooA);
		}
		
		
		// The line is drawn only for two or more points; with 0 or 1 entry no line and no
		// validation happen. A bad entry returns early and draws no line.
		if (getList.size() > 1) {
			for (int j = 0; j < getList.size(); j++) {
				if (getList.get(j).get("latitude") == null
						|| getList.get(j).get("latitude").equals("")) {
					TheUtils.ToastShort(context, "数据异常，请稍后重试");
					return;
				}
				if (getList.get(j).get("longitude") == null
						|| getList.get(j).get("longitude").equals("")) {
					TheUtils.ToastShort(context, "数据异常，请稍后重试");
					return;
				}
				LatLng latLng = new LatLng(Double.parseDouble(getList.get(j)
						.get("latitude")), Double.parseDouble(getList.get(j)
						.get("longitude")));
				ptVisit.add(latLng);
			}

			// 4 pixels wide, coloured from the red_ff3333 resource.
			PolylineOptions polylineOptions = new PolylineOptions().width(4)
					.color(getResources().getColor(R.color.red_ff3333))
					.points(ptVisit);
			mBaiduMap.addOverlay(polylineOptions);
		}

		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	/**
	 * 我的定位的监听器。
	 * 
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Only Wi-Fi or GPS network types are used; otherwise NetWork shows its dialog,
			// updates stop and the progress dialog closes.
			if (NetWork.isWifiNetwrokType(context)
					|| NetWork.isGPSNetwrokType(context)) {
				try {
					mlu.getData(location);
					latf_this = mlu.getLa();
					lonf_this = mlu.getLo();
					if (latf_this != null && !latf_this.equals("")) {
						if (lonf_this != null && !lonf_this.equals("")) {
							// A parse failure or any other exception in this block is caught
							// below, where it stops updates and closes the dialog.
							lat_this_double = Double.parseDouble(latf_this);
							lon_this_double = Double.parseDouble(lonf_this);
							LatLng p1 = new LatLng(lat_this_double,
									lon_this_double);
							mBaiduMap.animateMapStatus(MapStatusUpdateFactory
									.newLatLng(p1));

							@SuppressWarnings("deprecation")
							LatLng llA = new LatLng(lat_this_double,
									lon_this_double);
							// zIndex -1 keeps the own-position marker beneath the shop markers.
							MarkerOptions ooA = new MarkerOptions().position(
									llA).icon(bdMe).zIndex(-1).draggable(false);
							mBaiduMap.addOverlay(ooA);

							// Each fix adds another blue marker and posts the route request again.
							initData();
						} else {
							TheUtils.ToastShort(context, "数据异常，请稍后重试");
						}
					} else {
						TheUtils.ToastShort(context, "数据异常，请稍后重试");
					}
				} catch (Exception e) {
					if (customProgress != null) {
						customProgress.dismiss();
					}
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

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// mlu is null when there was no network at create time.
		if (mlu != null) {
			mlu.stop();
		}
		// The map view is destroyed after location updates stop, matching the onResume and onPause
		// forwarding below.
		mapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		mapView.onPause();
	}

}
