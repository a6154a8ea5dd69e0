/*
 * Reads a saved driving route (start, end and optional pass-by points) from the "saveRoute"
 * preferences, asks the Baidu route planner for a time-first driving route, and draws the first
 * returned route with a red marker on each pass-by point. onCreate sets up the title bar, then
 * initData builds the map, parses the preferences and starts the search. The result arrives in
 * routePlanResultListener, which reads mBaiduMap, mapView, lngs and bdMe_red, so these must be set
 * before drivingSearch is called. Leaving by the title back button or the hardware back key opens
 * a dialog. The dialog either marks the route as saved or deletes it from the same preferences,
 * then opens MainDistributionActivity and closes this screen.
 */
package com.veldalor.staff.activitygoods;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.veldalor.staff.activity.BaseActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.staff.utils.DrivingRouteOverlay;
import com.veldalor.staff.utils.MyLocationUtils;
import com.veldalor.staff.utils.NetWork;
import com.veldalor.staff.utils.TheUtils;
import com.veldalor.staff.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanningShowActivity extends BaseActivity {
	private Context context = this;

	private double mark_lat, mark_lon;
	private double lon_this_double;
	private double lat_this_double;
	private String lonf_this;
	private String latf_this;

	// 地图相关
	private MapView mapView;
	private BaiduMap mBaiduMap;
	private MyLocationUtils mlu;
	// 覆盖物相关
	private BitmapDescriptor bdMe_red;
	private BitmapDescriptor bdMe_blue;
	private Marker markerD;

	private int index = -1;

	// 路线规划相关
	private RoutePlanSearch routePlanSearch;
	private DrivingRoutePlanOption drivingOption;

	/**
	 * Index of the returned route line to draw. Nothing in this class changes it, so the first
	 * route line is the one drawn.
	 */
	private int drivintResultIndex = 0; // 驾车结果索引

	/**
	 * 接收保存的路线
	 */
	private double start_lat = 0;  //开始位置纬度
	private double start_lon = 0;  //开始位置经度
	private double end_lat = 0;		//结束位置纬度
	private double end_lon = 0;		//结束位置经度
	/**
	 * passList and lngs are filled in the same loop from the same JSON items, so index i refers to
	 * the same point in both. passList feeds the planner and lngs places the markers.
	 */
	private List<PlanNode> passList;		//设置经过点列表
	private List<LatLng> lngs;  //地理坐标，路线规划坐标

	/**
	 * Rebuilt on each wantToSave call, so each back action shows a fresh dialog.
	 */
	private CustomDialog.Builder ibuilder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_planning_show);
		initView();
		initData();
	}

	 @Override protected void onResume() {
         super.onResume();
         initMapView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		super.setTitle();
		super.SetTitleName("路线规划");
		super.MenuButtonV(0);
		super.BackButtonV(0);
		//返回监听
		Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wantToSave();
			}
		});

	}
	
	
	/**
	 * 初始化地图
	 */
	private void initMapView() {
		if (!NetWork.isNetWork(context)) {

		}

	}

	private void initData() {
		mapView = (MapView) findViewById(R.id.bmapView);// 获得控件
		mapView.showZoomControls(false); // 隐藏缩放控件

		mBaiduMap = mapView.getMap();			 //获得BaiduMap对象
		// Zoom 17 is only the starting level; zoomToSpan in the result callback refits the view to
		// the route once it is drawn.
		MapStatus mapStatus = new MapStatus.Builder().zoom(17).build(); // 默认缩放比例
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mapStatus);
		mBaiduMap.setMapStatus(mapStatusUpdate);

		// Only the red icon is loaded; it marks each pass-by point in the result callback.
		bdMe_red = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_marker_red);

		// 路线规划相关
		routePlanSearch = RoutePlanSearch.newInstance();
		// The listener is attached before drivingSearch at the end of this method, so the
		// asynchronous result has a receiver.
		routePlanSearch.setOnGetRoutePlanResultListener(routePlanResultListener);
		
		drivingOption = new DrivingRoutePlanOption();
		drivingOption
		.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST);

		/**
		 * 开始补充规划路线信息
		 */
		SharedPreferences sp = getSharedPreferences("saveRoute", MODE_PRIVATE);
		// The four coordinates are stored as decimal strings and must already be present and
		// parseable. Double.valueOf throws NumberFormatException otherwise, and it is not caught
		// here.
		start_lat = Double.valueOf(sp.getString("start_lat", ""));
		start_lon = Double.valueOf(sp.getString("start_lon", ""));
		end_lat = Double.valueOf(sp.getString("end_lat", ""));
		end_lon = Double.valueOf(sp.getString("end_lon", ""));
		passList = new ArrayList<PlanNode>();
		//规划路线点
		String passlistString = sp.getString("passList", "");
		lngs = new ArrayList<>();

		try {
			//开始解析JSON数据
			JSONArray jsonArray = new JSONArray(passlistString);
			// For an array of two objects, two PlanNodes and two LatLngs are added in array order.
			for(int i = 0; i < jsonArray.length(); i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				LatLng latLng = new LatLng(Double.valueOf(jsonObject.getString("passByLat")),
						Double.valueOf(jsonObject.getString("passByLon")));
				passList.add(PlanNode.withLocation(latLng));
				lngs.add(latLng);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		drivingOption.from(PlanNode.withLocation(new LatLng(start_lat, start_lon)));//起点
		drivingOption.to(PlanNode.withLocation(new LatLng(end_lat, end_lon)));		  //终点
		// passBy is set only when there is at least one point; with none, the route goes straight
		// from start to end.
		if (passList.size() > 0) {
			drivingOption.passBy(passList);								//设置经过点集合
		}

		routePlanSearch.drivingSearch(drivingOption);		  //发起驾车路线规划
	}

	// 地图相关
	// 驾车路线规划结果回调
	OnGetRoutePlanResultListener routePlanResultListener = new OnGetRoutePlanResultListener() {

		// 驾车线路图回调
		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {
			// Clearing first removes any earlier route and markers so a repeated result does not
			// draw over them. It also runs on the error path, leaving the map empty.
			mBaiduMap.clear();
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(PlanningShowActivity.this, "抱歉，未找到结果",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR
					&& result.error == SearchResult.ERRORNO.NO_ERROR) {
				DrivingRouteOverlay overlay = new DrivingRouteOverlay(
						mBaiduMap);
				// Only one route line is drawn even when the planner returns several alternatives.
				overlay.setData(result.getRouteLines().get(drivintResultIndex));
				mapView.refreshDrawableState();
				for (int i = 0 ; i < lngs.size(); i++){
					// zIndex(i) stacks each later pass-by marker above earlier ones where they
					// overlap.
					MarkerOptions options = new MarkerOptions()
							.position(lngs.get(i)).icon(bdMe_red)
							.zIndex(i).draggable(false);
					mBaiduMap.addOverlay(options);
				}
				// The overlay becomes the map's marker-click listener, so marker taps are handled
				// by DrivingRouteOverlay. zoomToSpan then fits the camera to the whole route.
				mBaiduMap.setOnMarkerClickListener(overlay);
				overlay.addToMap();
				overlay.zoomToSpan();
			}
		}

		// 公交路线图回调
		@Override
		public void onGetTransitRouteResult(TransitRouteResult result) {
		}

		@Override
		public void onGetBikingRouteResult(BikingRouteResult arg0) {
		}

		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult arg0) {
		}

	};

	/*
	 * 屏蔽物理返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press opens the save dialog. The method returns false for every key and does not
		// call super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			wantToSave();
		}
		return false;
	}


	//弹出交互框
	public void wantToSave() {
		ibuilder = new CustomDialog.Builder(context);
		ibuilder.setTitle(R.string.prompt);
		ibuilder.setMessage("是否保存");

		ibuilder.setPositiveButton("保存",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// 保存成功
						SharedPreferences sp = getSharedPreferences(
								"saveRoute", MODE_PRIVATE);
						SharedPreferences.Editor editor = sp.edit();
						// Only isSAVE=1 is written, and the route keys stay in place. commit
						// writes synchronously, so the value is stored before the next screen
						// starts.
						editor.putInt("isSAVE", 1);
						editor.commit();
						TheUtils.ToastShort(context, "保存成功");
						startActivity(new Intent(context,
								MainDistributionActivity.class));
						PlanningShowActivity.this.finish();
					}
				});

		ibuilder.setNegativeButton("不保存",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// 不保存
						SharedPreferences sp = getSharedPreferences(
								"saveRoute", MODE_PRIVATE);
						SharedPreferences.Editor editor = sp.edit();
						// isSAVE=0 plus removal of every route key, including passList_size which
						// this screen never reads, leaves no route in the preferences to reload
						// later.
						editor.putInt("isSAVE", 0);
						editor.remove("start_lat");
						editor.remove("start_lon");
						editor.remove("end_lat");
						editor.remove("end_lon");
						editor.remove("passList_size");
						editor.remove("passList");
						editor.commit();
						startActivity(new Intent(context,
								MainDistributionActivity.class));
						PlanningShowActivity.this.finish();
					}
				});

		ibuilder.create().show();
	}

}
