/*
 * Reads a saved driving route (start, end and optional waypoints) from the "saveRoute" preferences
 * and asks the Baidu route planner for a time-first driving route. It then draws the returned
 * route with a red marker on each waypoint. onCreate sets up the title bar and the map and starts
 * the search; the result arrives later in the listener's driving callback, which redraws the map.
 * The title-bar back button and the hardware back key both open a save dialog. Either choice
 * rewrites the same preferences, opens MainActivity and finishes this screen; the map view's
 * lifecycle is forwarded from onResume, onPause and onDestroy.
 */
package com.veldalor.activity.goods;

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
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.MainActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.utils.route.DrivingRouteOverlay;
import com.veldalor.view.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_planning_show)
public class PlanningShowActivity extends BaseActivity {

    /**
     * Holds the activity itself, so the anonymous listeners below can use it for dialogs, toasts
     * and intents, where `this` would mean the listener.
     */
    private Context context = this;
    @ViewInject(R.id.bmapView)
    private MapView mapView;
    /**
     * Taken from mapView in initData; cleared and redrawn each time a driving result arrives.
     */
    private BaiduMap mBaiduMap;
    // 路线搜索模块
    private RoutePlanSearch routePlanSearch;
    //路径规划选项
    private DrivingRoutePlanOption drivingOption;
    /**
     * Created once in initData, shared by every waypoint marker, and recycled in onDestroy.
     */
    private BitmapDescriptor bdMe_red;
    /**
     * passList and lngs are filled in step from the same JSON array, so index i in both is the
     * same waypoint: passList feeds the search, lngs places the markers.
     */
    private List<PlanNode> passList;
    private List<LatLng> lngs;
    /**
     * Never changed, so the first route line returned is the one drawn.
     */
    private int drivintResultIndex = 0;
    /**
     * Coordinates stay 0 until initData reads them from preferences.
     */
    private double start_lat = 0;
    private double start_lon = 0;
    private double end_lat = 0;
    private double end_lon = 0;

    private CustomDialog.Builder ibuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds @ViewInject fields such as mapView; initData then looks up the same view id again
        // with findViewById.
        x.view().inject(this);

        //初始化标题栏
        initView();
        //调用数据初始函数
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在Activity执行onResume时执行mapView. onResume ()，实现地图生命周期管理
        initMapView();
        mapView.onResume();
    }


    /**
     * 设置返回标题字体部分信息
     */
    private void initView() {
        super.setTitle();
        // Title text and button visibility are set through BaseActivity helpers.
        super.SetTitleName("路线规划");
        super.MenuButtonV(View.GONE);
        super.BackButtonV(View.VISIBLE);

        //设置返回的监听函数
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wantToSave();
            }
        });

    }

    /**
     * 判断网络状态
     */
    private void initMapView() {
        if (!NetWork.isNetWork(context)) {
        }
    }

    /**
     * 地图路线行车路线规划显示
     */
    private void initData() {
        mapView = (MapView) findViewById(R.id.bmapView);
        // 隐藏缩放控件
        mapView.showZoomControls(false);
        mBaiduMap = mapView.getMap();

        // 设置地图缩放级别
        MapStatus ms = new MapStatus.Builder().zoom(15)
                .build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(ms));

        bdMe_red = BitmapDescriptorFactory.fromResource(R.mipmap.icon_marker_red);

        routePlanSearch = RoutePlanSearch.newInstance();
        // The listener must be set before drivingSearch runs, since the result is delivered only
        // through this callback.
        routePlanSearch.setOnGetRoutePlanResultListener(routePlanResultListener);

        drivingOption = new DrivingRoutePlanOption();
        drivingOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST);

        // Shared with wantToSave, which sets isSAVE and may remove these keys. Coordinates are
        // stored as strings and parsed, e.g. "30.5" becomes 30.5.
        SharedPreferences sp = getSharedPreferences("saveRoute", Context.MODE_PRIVATE);
        start_lat = Double.valueOf(sp.getString("start_lat", ""));
        start_lon = Double.valueOf(sp.getString("start_lon", ""));
        end_lat = Double.valueOf(sp.getString("end_lat", ""));
        end_lon = Double.valueOf(sp.getString("end_lon", ""));

        passList = new ArrayList<PlanNode>();
        // Expects a JSON array of objects with string fields passByLat and passByLon; one entry
        // gives one waypoint and one marker. On a JSONException the trace is printed and the lists
        // keep the entries added before the failure.
        String passlistString = sp.getString("passList", "");
        lngs = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(passlistString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                LatLng latLng = new LatLng(Double.valueOf(jsonObject.getString("passByLat")),
                        Double.valueOf(jsonObject.getString("passByLon")));
                passList.add(PlanNode.withLocation(latLng));
                lngs.add(latLng);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        drivingOption.from(PlanNode.withLocation(new LatLng(start_lat, start_lon)));

        drivingOption.to(PlanNode.withLocation(new LatLng(end_lat, end_lon)));

        // Waypoints are attached only when at least one was parsed.
        if (passList.size() > 0) {
            drivingOption.passBy(passList);
        }

        // The search runs asynchronously; the route is drawn in onGetDrivingRouteResult.
        routePlanSearch.drivingSearch((drivingOption));
    }

    /**
     * 地图路线行车路线规划显示 监听函数
     */
    OnGetRoutePlanResultListener routePlanResultListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            // Clears earlier overlays first, so a failed search also leaves the map empty.
            mBaiduMap.clear();
            // A null result or any error code shows a toast and stops here.
            if (drivingRouteResult == null
                    || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(PlanningShowActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            // Always true at this point, since error cases returned above.
            if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                        mBaiduMap);
                drivingRouteOverlay.setData(drivingRouteResult.getRouteLines().get(
                        drivintResultIndex));
                mapView.refreshDrawableState();

                // Adds one marker per waypoint; zIndex i draws later waypoints above earlier ones.
                for (int i = 0; i < lngs.size(); i++) {
                    MarkerOptions ooA = new MarkerOptions().position(lngs.get(i)).icon(bdMe_red).zIndex(i)
                            .draggable(false);
                    mBaiduMap.addOverlay(ooA);
                }

                // The route overlay also handles marker clicks.
                mBaiduMap.setOnMarkerClickListener(drivingRouteOverlay);
                drivingRouteOverlay.addToMap();
                // Moves and zooms the camera so the whole route fits on screen.
                drivingRouteOverlay.zoomToSpan();
            }
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };


    /**
     * 返回键弹出保存询问窗口
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the save dialog; the method returns false for every key code.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            wantToSave();
        }
        return false;
    }

    /**
     * 保存询问调用
     */
    public void wantToSave() {
        // A new builder is made on each call, replacing the field.
        ibuilder = new CustomDialog.Builder(context);
        ibuilder.setTitle(R.string.prompt);
        ibuilder.setMessage("是否保存");
        ibuilder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SharedPreferences sp = getSharedPreferences("saveRoute", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // Saving marks isSAVE as 1 and stores the logged-in username while keeping the
                // route keys; apply writes in the background. Both buttons then start MainActivity
                // and finish this activity.
                editor.putInt("isSAVE", 1);
                editor.putString("username", MySettings.login_username);
                editor.apply();
                TheUtils.ToastShort(context, "保存成功");
                startActivity(new Intent(context, MainActivity.class));
                finish();
            }
        });

        ibuilder.setNegativeButton("不保存", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SharedPreferences sp = getSharedPreferences("saveRoute", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                /**
                 * 设置默认无保存状态
                 */
                editor.putInt("isSAVE", 0);
                editor.remove("start_lat");
                editor.remove("start_lon");
                editor.remove("end_lat");
                editor.remove("end_lon");
                editor.remove("passList_size");
                editor.remove("passList");
                editor.commit();
                startActivity(new Intent(context, MainActivity.class));
                finish();
            }
        });
        ibuilder.create().show();
    }


    /**
     * onDestroy()函数  手动回收资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 在Activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        routePlanSearch.destroy();
        bdMe_red.recycle();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在Activity执行onPause时执行mapView. onPause ()，实现地图生命周期管理
        mapView.onPause();
    }
}
