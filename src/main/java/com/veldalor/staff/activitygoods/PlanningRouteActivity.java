/*
 * Lets the user pick a start point, pass-by points and an end point from shop markers on a Baidu
 * map, then saves them and opens PlanningShowActivity. onResume builds the map and starts
 * location; each fix reaching MyLocationListener stores the device's coordinates and calls
 * initData, whose background fetch is drawn by categoryHandler as one blue own-position marker
 * plus one red marker per shop. Tapping a marker stores its position in mark_lat/mark_lon, where
 * the pair -1/-1 means nothing is selected. The three buttons consume that selection in the order
 * start, pass-by, end, enabling and greying each other as the stage changes. Confirming the end
 * writes the points to the "saveRoute" preferences, and a stored isSAVE of 1 sends the user
 * straight to PlanningShowActivity on resume.
 */
package com.veldalor.staff.activitygoods;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.veldalor.staff.activity.BaseActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.staff.dao.BusinessDao;
import com.veldalor.staff.utils.DrivingRouteOverlay;
import com.veldalor.staff.utils.MyLocationUtils;
import com.veldalor.staff.utils.NetWork;
import com.veldalor.staff.utils.TheUtils;
import com.veldalor.staff.view.ListDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanningRouteActivity extends BaseActivity implements OnClickListener {

	/**
	 * Holds the activity itself and is used for dialogs, toasts, preferences and intents.
	 */
	private Context context = this;
	private BaiduMap mBaiduMap;
	private BitmapDescriptor bdMe_red; // 店铺图标
	private BitmapDescriptor bdMe_blue;// 自己的定位
	private MapView mapView;// mapShow
	private MyLocationUtils mlu;
	/**
	 * The strings as returned by mlu, passed unchanged to BusinessDao.getShopList.
	 */
	private String latf_this, lonf_this; // 自己的经纬度
	/**
	 * Parsed from the strings above; they place the blue marker and let the marker click handler
	 * skip the own-position marker.
	 */
	private double lat_this_double, lon_this_double; // 自己的经纬度
	private Button passByButton, startButton, endButton;
	/**
	 * dataList holds the shop rows from the latest fetch, and each row's index equals its marker's
	 * zIndex. passList holds pass-by points as maps with string values under passByLat and
	 * passByLon.
	 */
	private List<Map<String, String>> dataList, passList;
	private ProgressDialog pd;
	/**
	 * Position of the last tapped shop marker; every button path resets the pair to -1 once it has
	 * used or discarded it.
	 */
	private double mark_lat = -1, mark_lon = -1;
	private int index = -1;
	private Marker markerD;
	private InfoWindow mInfoWindow;
	private RoutePlanSearch routePlanSearch;
	private int totalLine = 0;
	/**
	 * drivintResultIndex picks which route line of the next driving result is drawn and advances
	 * after each success.
	 */
	private int drivintResultIndex = 0, transitResultIndex = 0;
	private DrivingRoutePlanOption drivingOption;
	/**
	 * Chosen start and end, -1 until set; saveRoute sets them to 0 after storing them.
	 */
	private double start_lat = -1, start_lon = -1, end_lat = -1, end_lon = -1;

	// 驾车路线回调
	OnGetRoutePlanResultListener routePlanResultListener = new OnGetRoutePlanResultListener() {

		// Clears the map before checking the result, so old markers and routes disappear even on
		// failure. On success it draws the line at drivintResultIndex and hands marker clicks to
		// the overlay in place of the shop-marker listener.
		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {
			mBaiduMap.clear();
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(PlanningRouteActivity.this, "抱歉，未找到结果",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
				overlay.setData(result.getRouteLines().get(drivintResultIndex));
				mBaiduMap.setOnMarkerClickListener(overlay);
				overlay.addToMap();
				overlay.zoomToSpan();
				totalLine = result.getRouteLines().size();
				Toast.makeText(PlanningRouteActivity.this,
						"共查询出" + totalLine + "条符合条件的线路",
						1000).show();
				drivintResultIndex++;
			}
		}

		// The biking, transit and walking callbacks are empty, so only driving results are drawn.
		@Override
		public void onGetBikingRouteResult(BikingRouteResult arg0) {
		}

		@Override
		public void onGetTransitRouteResult(TransitRouteResult arg0) {
		}

		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult arg0) {
		}

	};

	/**
	 * Created on the main thread, so initData's worker posts here and all map drawing happens on
	 * the UI thread.
	 */
	Handler categoryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any progress dialog is cancelled and dropped for every message, whatever its what
			// value.
			if (pd != null) {
				pd.cancel();
				pd = null;
			}
			// Only what 1 is handled; an empty fetch sends 2, which leaves the map as it was.
			switch (msg.what) {
			case 1: // 联网获取所有数据
				dataList = (List<Map<String, String>>) msg.obj;
				// Each location fix triggers a new fetch, so the previous markers are cleared
				// before redrawing.
				mBaiduMap.clear();
				LatLng p_this = new LatLng(lat_this_double, lon_this_double);
				// 将地图移动至指定点
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory
						.newLatLng(p_this));

				LatLng llA_this = new LatLng(lat_this_double, lon_this_double);
				// 构建MarkerOption，用于在地图上添加Marker
				OverlayOptions ooA_this = new MarkerOptions().position(llA_this)
						.icon(bdMe_blue).zIndex(-1).draggable(false);
				mBaiduMap.addOverlay(ooA_this);

				double f_longitude, f_latitude;
				// Each shop marker gets its row index as zIndex, e.g. the third row gets 2, so
				// tapping it shows dataList.get(2)'s shopname. A missing or non-numeric coordinate
				// throws here.
				for (int i = 0; i < dataList.size(); i++) {
					f_longitude = Double.parseDouble(dataList.get(i).get(
							"longitude"));
					f_latitude = Double.parseDouble(dataList.get(i).get(
							"latitude"));
					LatLng llA = new LatLng(f_latitude, f_longitude);
					// 构建MarkerOption，用于在地图上添加Marker
					OverlayOptions ooA = new MarkerOptions().position(llA)
							.icon(bdMe_red).zIndex(i).draggable(false);
					mBaiduMap.addOverlay(ooA);
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_planning_route);
		initView();
	}

	/**
	 * Runs each time the activity returns: it rebuilds the map, restarts location and resets the
	 * buttons to the start-only stage.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initMapView();
		startButton.setEnabled(true);
		startButton.setTextColor(getResources().getColor(R.color.black));
		passByButton.setEnabled(false);
		passByButton.setTextColor(getResources().getColor(R.color.gray_cccccc));
		endButton.setEnabled(false);
		endButton.setTextColor(getResources().getColor(R.color.gray_cccccc));
	}

	/**
	 * Stops location updates while paused; mlu stays null when initMapView found no network.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mlu != null) {
			mlu.stop();
		}
	}

	/**
	 * Only the start button is usable at first; pass-by and end are greyed until a start is
	 * confirmed.
	 */
	private void initView() {
		super.setTitle();
		super.SetTitleName("路线");
		super.MenuButtonV(View.VISIBLE);
		super.BackButtonV(View.VISIBLE);

		passByButton = (Button) findViewById(R.id.passByButton);
		startButton = (Button) findViewById(R.id.startButton);
		endButton = (Button) findViewById(R.id.endButton);

		startButton.setOnClickListener(this);
		endButton.setOnClickListener(this);
		passByButton.setOnClickListener(this);

		passByButton.setEnabled(false);
		passByButton.setTextColor(getResources().getColor(R.color.gray_cccccc));
		endButton.setEnabled(false);
		endButton.setTextColor(getResources().getColor(R.color.gray_cccccc));
	}

	/**
	 * Everything here is skipped when NetWork.isNetWork returns false, leaving the map, icons,
	 * locator and passList unset.
	 */
	private void initMapView() {
		if (NetWork.isNetWork(context)) {
			// 获取地图控件引用
			mapView = (MapView) findViewById(R.id.bmapView_return);
			mapView.showZoomControls(false);
			mBaiduMap = mapView.getMap();
			// 设置图标
			bdMe_red = BitmapDescriptorFactory
					.fromResource(R.drawable.icon_marker_red);
			bdMe_blue = BitmapDescriptorFactory
					.fromResource(R.drawable.icon_position_blue);
			// 设置地图比例尺
			MapStatus mMapStatus = new MapStatus.Builder().zoom(17).build();

			// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
					.newMapStatus(mMapStatus);
			// 改变地图状态
			mBaiduMap.setMapStatus(mMapStatusUpdate);
			// 启动定位
			mlu = new MyLocationUtils(getApplicationContext(),
					new MyLocationListener());
			mlu.start();

			SharedPreferences savedRoute = getSharedPreferences("saveRoute",
					MODE_PRIVATE);
			// A stored isSAVE of 1 opens PlanningShowActivity at once; a cancelled result then
			// closes this activity through onActivityResult.
			int isSAVE = savedRoute.getInt("isSAVE", 0);
			if (isSAVE == 1) {
				Intent i = new Intent(context, PlanningShowActivity.class);
				startActivityForResult(i, 1001);
			}

			mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
				@Override
				public boolean onMapPoiClick(MapPoi arg0) {
					return false;
				}

				@Override
				public void onMapClick(LatLng arg0) {
					mBaiduMap.hideInfoWindow();// 让信息窗口消失
				}
			});

			// 点击marker有响应
			mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(Marker marker) {
					markerD = marker;
					double markerLat = markerD.getPosition().latitude;
					double markerLon = markerD.getPosition().longitude;
					// The selection changes only when both latitude and longitude differ from the
					// device's own position, so tapping the blue marker keeps the earlier
					// selection.
					if ((markerLat != lat_this_double)
							&& (markerLon != lon_this_double)) {
						mark_lat = markerLat;
						mark_lon = markerLon;
					}

					Button button = new Button(getApplicationContext());
					button.setBackgroundResource(R.drawable.popup_pp);
					button.setTextColor(getResources()
							.getColor(R.color.black));
					button.setGravity(Gravity.CENTER);
					// 自己的定位点 zIndex 为 -1，不对应店铺
					int zIndex = markerD.getZIndex();
					// The own-position marker's -1 zIndex fails this range check, so its bubble
					// shows no text.
					if (zIndex >= 0 && zIndex < dataList.size()) {
						button.setText(dataList.get(zIndex).get(
								"shopname"));
					}
					// marker所在的经纬度
					LatLng ll = marker.getPosition();
					// The bubble is drawn from the button view and raised 50 pixels above the
					// marker position.
					mInfoWindow = new InfoWindow(BitmapDescriptorFactory
							.fromView(button), ll, -50, null);
					// 显示信息窗口
					mBaiduMap.showInfoWindow(mInfoWindow);

					// Returning false does not consume the event.
					return false;
				}
			});

			// A new list on every resume, so pass-by points chosen before a pause are dropped.
			passList = new ArrayList<Map<String, String>>();
		}
	}

	/**
	 * Any cancelled result, whatever the request code, closes this activity; other results leave
	 * it open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_CANCELED) {
			finish();
		}
	}

	/**
	 * Runs the network fetch off the main thread, using the string coordinates from the latest
	 * fix; getShopList must return a non-null list.
	 */
	private void initData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<Map<String, String>> list = BusinessDao
						.getShopList(lonf_this, latf_this);

				Message msg = categoryHandler.obtainMessage();
				msg.obj = list;
				// what 1 carries a non-empty list; an empty list becomes what 2.
				if (list.size() > 0) {
					msg.what = 1;
				} else {
					msg.what = 2;
				}
				categoryHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Each button first needs a selected marker; otherwise it only shows a toast.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.startButton:
			// Options one and two of the dialog discard the selection. Option three makes it the
			// start and moves to the pass-by/end stage.
			if (mark_lat != -1 || mark_lon != -1) {
				ListDialog listDialog1 = new ListDialog(context);
				listDialog1.setPartTwoText("重设起点");
				listDialog1.setGone(4);
				listDialog1.show();
				listDialog1.setOnclickOne(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ListDialog.dismiss();
						mark_lat = -1;
						mark_lon = -1;
					}
				});

				listDialog1.setOnclickTwo(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ListDialog.dismiss();
						mark_lat = -1;
						mark_lon = -1;
					}
				});

				listDialog1.setOnclickThree(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ListDialog.dismiss();
						startButton.setEnabled(false);
						startButton.setTextColor(getResources().getColor(
								R.color.gray_cccccc));
						endButton.setEnabled(true);
						endButton.setTextColor(getResources().getColor(
								R.color.black));
						passByButton.setEnabled(true);
						passByButton.setTextColor(getResources().getColor(
								R.color.black));
						// The start is copied before the selection is reset.
						start_lat = mark_lat;
						start_lon = mark_lon;
						mark_lat = -1;
						mark_lon = -1;
					}
				});
			} else {
				TheUtils.ToastShort(context, "请选择起点");
			}
			break;
		case R.id.passByButton:
			// The point is added to passList before the dialog is answered, so it is kept unless
			// an option clears the list.
			if (mark_lat != -1 || mark_lon != -1) {
				// A point counts as different from the start when either coordinate differs.
				if ((mark_lat != start_lat) || (mark_lon != start_lon)) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("passByLat", String.valueOf(mark_lat));
					map.put("passByLon", String.valueOf(mark_lon));
					passList.add(map);

					ListDialog listDialog1 = new ListDialog(context);
					listDialog1.setPartTwoText("重设途经点");
					listDialog1.setGone(4);
					listDialog1.show();
					listDialog1.setOnclickOne(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Option one clears every pass-by point and goes back to choosing a
							// start.
							ListDialog.dismiss();
							passList.clear();
							startButton.setEnabled(true);
							startButton.setTextColor(getResources().getColor(
									R.color.black));
							endButton.setEnabled(false);
							endButton.setTextColor(getResources().getColor(
									R.color.gray_cccccc));
							passByButton.setEnabled(false);
							passByButton.setTextColor(getResources().getColor(
									R.color.gray_cccccc));
							mark_lat = -1;
							mark_lon = -1;
						}
					});

					listDialog1.setOnclickTwo(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Option two clears the pass-by points but stays in the pass-by/end
							// stage.
							ListDialog.dismiss();
							passList.clear();
							startButton.setEnabled(false);
							startButton.setTextColor(getResources().getColor(
									R.color.gray_cccccc));
							endButton.setEnabled(true);
							endButton.setTextColor(getResources().getColor(
									R.color.black));
							passByButton.setEnabled(true);
							passByButton.setTextColor(getResources().getColor(
									R.color.black));
							mark_lat = -1;
							mark_lon = -1;
						}
					});

					listDialog1.setOnclickThree(new OnClickListener() {
						@Override
						public void onClick(View v) {
							ListDialog.dismiss();
							startButton.setEnabled(false);
							startButton.setTextColor(getResources().getColor(
									R.color.gray_cccccc));
							endButton.setEnabled(true);
							endButton.setTextColor(getResources().getColor(
									R.color.black));
							passByButton.setEnabled(true);
							passByButton.setTextColor(getResources().getColor(
									R.color.black));
							mark_lat = -1;
							mark_lon = -1;
						}
					});
					// The selection is reset as soon as the dialog is shown, because the point is
					// already stored.
					mark_lat = -1;
					mark_lon = -1;
				} else {
					TheUtils.ToastShort(context, "起点、途经点不能为同一点");
				}
			} else {
				TheUtils.ToastShort(context, "请选择途经点");
			}
			break;
		case R.id.endButton:
			if (mark_lat != -1 || mark_lon != -1) {
				if ((mark_lat != start_lat) || (mark_lon != start_lon)) {
					// Options one and two discard the selection; option four confirms the end.
					ListDialog listDialog1 = new ListDialog(context);
					listDialog1.setPartTwoText("重设终点");
					listDialog1.setGone(3);
					listDialog1.show();
					listDialog1.setOnclickOne(new OnClickListener() {
						@Override
						public void onClick(View v) {
							ListDialog.dismiss();
							startButton.setEnabled(true);
							startButton.setTextColor(getResources().getColor(
									R.color.black));
							endButton.setEnabled(false);
							endButton.setTextColor(getResources().getColor(
									R.color.gray_cccccc));
							passByButton.setEnabled(false);
							passByButton.setTextColor(getResources().getColor(
									R.color.gray_cccccc));
							mark_lat = -1;
							mark_lon = -1;
						}
					});

					listDialog1.setOnclickTwo(new OnClickListener() {
						@Override
						public void onClick(View v) {
							ListDialog.dismiss();
							startButton.setEnabled(false);
							startButton.setTextColor(getResources().getColor(
									R.color.gray_cccccc));
							endButton.setEnabled(true);
							endButton.setTextColor(getResources().getColor(
									R.color.black));
							passByButton.setEnabled(true);
							passByButton.setTextColor(getResources().getColor(
									R.color.black));
							mark_lat = -1;
							mark_lon = -1;
						}
					});

					listDialog1.setOnclickFour(new OnClickListener() {
						@Override
						public void onClick(View v) {
							ListDialog.dismiss();
							// mark_lat is still the tapped position here, since this branch does
							// not reset it before the dialog.
							end_lat = mark_lat;
							end_lon = mark_lon;
							mark_lat = -1;
							mark_lon = -1;
							// Writes the route and resets the fields before PlanningShowActivity
							// is started.
							saveRoute();
							Intent i = new Intent(context,
									PlanningShowActivity.class);
							startActivityForResult(i, 1001);
						}
					});
				} else {
					TheUtils.ToastShort(context, "起点、终点不能为同一点");
				}
			} else {
				TheUtils.ToastShort(context, "请选择终点");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Values are stored as strings via String.valueOf, e.g. 39.915 becomes "39.915". Pass-by
	 * points go in as JSON from TheUtils.ListToJson together with their count.
	 */
	public void saveRoute() {
		SharedPreferences savedRoute = getSharedPreferences("saveRoute",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = savedRoute.edit();
		editor.putString("start_lat", String.valueOf(start_lat));
		editor.putString("start_lon", String.valueOf(start_lon));
		editor.putString("end_lat", String.valueOf(end_lat));
		editor.putString("end_lon", String.valueOf(end_lon));
		// Pass points are only written when there are some. Otherwise the stored passList keys
		// are removed.
		if (passList.size() > 0) {
			editor.putInt("passList_size", passList.size());
			editor.putString("passList",
					TheUtils.ListToJson(context, passList));
		} else {
			editor.remove("passList_size");
			editor.remove("passList");
		}

		// The editor already holds the string values, so resetting the fields and list does not
		// change what is written.
		passList.clear();
		start_lat = 0;
		start_lon = 0;
		end_lat = 0;
		end_lon = 0;
		// commit writes synchronously, so the preferences are on disk before PlanningShowActivity
		// starts.
		editor.commit();
	}

	/**
	 * 定位类
	 */
	public class MyLocationListener implements BDLocationListener {

		/**
		 * On a Wi-Fi or GPS network type, each fix updates the own coordinates and starts a new
		 * shop fetch. Any exception while reading or parsing the fix stops location. Other network
		 * types show a dialog and stop location.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (NetWork.isWifiNetwrokType(context)
					|| NetWork.isGPSNetwrokType(context)) {
				try {
					mlu.getData(location);
					latf_this = mlu.getLa(); // 自己的经纬度
					lonf_this = mlu.getLo();
					lat_this_double = Double.parseDouble(latf_this);
					lon_this_double = Double.parseDouble(lonf_this);
					initData();
				} catch (Exception e) {
					mlu.stop();
				}
			} else {
				NetWork.isNoAPPDialog(context);
				mlu.stop();
			}
		}
	}
}
