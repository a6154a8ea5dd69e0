/*
 * Lets a signed-in staff member build a route on a map of shops and save it for
 * PlanningShowActivity. Each resume recreates the map and starts a location request. The first
 * usable fix stores the device position and posts a request for the shop list; the reply draws a
 * blue marker for the device and one red marker per shop. Tapping a marker records its coordinates
 * in mark_lat/mark_lon, which the start, waypoint and end buttons consume in that order while
 * enabling and greying one another. Confirming the end point writes start, end and waypoints to
 * the "saveRoute" preferences and opens PlanningShowActivity; if that returns RESULT_CANCELED,
 * this screen finishes.
 */
package com.veldalor.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.veldalor.activity.BaseActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MyLocationUtils;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.ListDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 路线规划
 */
@ContentView(value = R.layout.activity_planning_route)
public class PlanningRouteActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Held so the anonymous listeners below can pass the activity to toasts, dialogs, colour
     * lookups and intents.
     */
    private Context context = PlanningRouteActivity.this;

    /**
     * Filled in by the xUtils injection in onCreate; initMapView looks it up again by the same id.
     */
    @ViewInject(R.id.bmapView_return)
    private MapView mapView;
    @ViewInject(R.id.startButton)//起点
    private Button startButton;
    @ViewInject(R.id.endButton)//终点
    private Button endButton;
    @ViewInject(R.id.passByButton)//途经点
    private Button passByButton;

    /**
     * The map controller of mapView; it is replaced on every initMapView call, and every overlay
     * and listener is attached to it.
     */
    private BaiduMap mBaiduMap;
    /**
     * Red marks each shop and blue marks the device; both are built in initMapView and used by
     * TreatmentOne and TreatmentTwo.
     */
    private BitmapDescriptor bdMe_red, bdMe_blue;
    /**
     * Location client; it is stopped before a new one is made, after the first fix, on failure and
     * in onDestroy.
     */
    private MyLocationUtils mlu;
    /**
     * The marker tapped most recently; its z-index says whether it is the device (-1) or which
     * dataList row it shows.
     */
    private Marker markerD;
    private InfoWindow mInfoWindow;
    /**
     * Shop rows from the server, in marker order: the shop at index i is drawn with z-index i.
     */
    private List<Map<String, String>> dataList;
    /**
     * Waypoints in the order they were confirmed, each a map with "passByLat" and "passByLon"
     * strings; it is created in initMapView and emptied by saveRoute.
     */
    private List<Map<String, String>> passList;

    /**
     * At most one dialog is kept: each new one replaces the last after dismissing it.
     */
    private CustomProgressDialog customProgress;
    private String latf_this, lonf_this;
    /**
     * Last device position, used to centre the map and place the blue marker.
     */
    private double lat_this_double, lon_this_double;
    /**
     * Coordinates of the tapped marker; -1 in both means nothing is selected, and each button step
     * resets them to -1 after use.
     */
    private double mark_lat = -1, mark_lon = -1;
    private int totalLine = 0;
    private int drivintResultIndex = 0;

    /**
     * Confirmed start and end; -1 means unset, and saveRoute resets both to -1 after writing them.
     */
    private double start_lat = -1, start_lon = -1, end_lat = -1, end_lon = -1;

    /**
     * Views must be injected before initView sets listeners on them, so the call order here
     * matters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
    }

    /**
     * Rebuilds the map and restarts location on each resume, so a fix and a fresh shop load follow
     * every return to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        initMapView();

        // Puts the route back at its first step: only the start button is active, and the waypoint
        // and end buttons are greyed out.
        startButton.setEnabled(true);
        startButton.setTextColor(ContextCompat.getColor(context, R.color.black));
        passByButton.setEnabled(false);
        passByButton.setTextColor(ContextCompat.getColor(context, R.color.gray_cccccc));
        endButton.setEnabled(false);
        endButton.setTextColor(ContextCompat.getColor(context, R.color.gray_cccccc));
    }

    /**
     * Sets the title bar and button listeners; waypoint and end stay disabled until a start point
     * is confirmed.
     */
    private void initView() {
        super.setTitle();
        super.SetTitleName("路线");
        super.MenuButtonV(View.VISIBLE);
        super.BackButtonV(View.VISIBLE);

        startButton.setOnClickListener(this);
        endButton.setOnClickListener(this);
        passByButton.setOnClickListener(this);

        passByButton.setEnabled(false);
        passByButton.setTextColor(ContextCompat.getColor(context, R.color.gray_cccccc));
        endButton.setEnabled(false);
        endButton.setTextColor(ContextCompat.getColor(context, R.color.gray_cccccc));
    }

    /**
     * Without a network connection nothing here runs, so no map setup, location request or shop
     * load takes place.
     */
    private void initMapView() {
        if (NetWork.isNetWork(context)) {
            // Drops any dialog or location client left by an earlier resume before new ones are
            // created.
            if (customProgress != null) {
                customProgress.dismiss();
            }
            if (mlu != null) {
                mlu.stop();
            }
            // The progress dialog stays up until a shop load succeeds or fails.
            customProgress = CustomProgressDialog.show(PlanningRouteActivity.this, "定位中...", true, null);
            mapView = (MapView) findViewById(R.id.bmapView_return);
            mapView.showZoomControls(false);//隐藏缩放按钮
            mBaiduMap = mapView.getMap();

            //添加坐标图标
            bdMe_red = BitmapDescriptorFactory.fromResource(R.mipmap.icon_marker_red);
            bdMe_blue = BitmapDescriptorFactory.fromResource(R.mipmap.icon_position_blue);

            // 定义地图状态
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(17).build()));

            // The listener it receives is MyLocationListener, whose first usable fix starts
            // initData.
            mlu = new MyLocationUtils(getApplicationContext(), new MyLocationListener());
            mlu.start();

            // A route saved earlier for the same login sends the user straight to
            // PlanningShowActivity with request code 1001, the code also used after the end point
            // is confirmed.
            SharedPreferences sp = getSharedPreferences("saveRoute", Context.MODE_PRIVATE);
            int isSAVE = sp.getInt("isSAVE", 0);
            String username = sp.getString("username", "");
            // Both the flag (1) and the username must match; another user's saved route is
            // ignored.
            if (isSAVE == 1 && username.equals(MySettings.login_username)) {
                PlanningRouteActivity.this.startActivityForResult(new Intent(context, PlanningShowActivity.class), 1001);
            }

            // Tapping empty map closes an open shop-name window; POI taps are not consumed.
            mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public boolean onMapPoiClick(MapPoi mapPoi) {
                    return false;
                }

                @Override
                public void onMapClick(LatLng latLng) {
                    mBaiduMap.hideInfoWindow();
                }
            });
            //启动InfoWindow
            mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                // Records the tapped position as the current selection for the next button press,
                // and for shop markers shows the shop name above it.
                @Override
                public boolean onMarkerClick(Marker marker) {//marker的点击事件
                    TheUtils.ToastShort(context, "已选中");
                    markerD = marker;
                    double markerLat = markerD.getPosition().latitude;
                    double markerLon = markerD.getPosition().longitude;
                    // The device marker has z-index -1 and has no dataList row, so no name window
                    // is shown for it.
                    if (markerD.getZIndex() == -1) {
                        mark_lat = markerLat;
                        mark_lon = markerLon;
                    } else {
                        mark_lat = markerLat;
                        mark_lon = markerLon;

                        Button button = new Button(getApplicationContext());
                        button.setBackgroundResource(R.mipmap.popup_pp);
                        button.setGravity(Gravity.CENTER);
                        button.setTextColor(ContextCompat.getColor(context, R.color.black));
                        // The z-index is the row index: a marker drawn with zIndex(2) shows
                        // dataList.get(2)'s "shopname".
                        button.setText(dataList.get(markerD.getZIndex()).get("shopname"));
                        LatLng ll = marker.getPosition();
                        // The window sits 50 pixels above the marker point.
                        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), ll, -50, null);
                        mBaiduMap.showInfoWindow(mInfoWindow);
                    }
                    // Returning false leaves the tap unconsumed by this listener.
                    return false;
                }
            });
            // A new empty waypoint list on each initMapView run, so waypoints from before the
            // pause are lost.
            passList = new ArrayList<>();
        }
    }

    /**
     * The result code alone decides here: RESULT_CANCELED from the route screen closes this one as
     * well, and the request code is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_CANCELED:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the staff number, cooperation flag and category id and turns the reply into dataList;
     * it is called from the location callback once lat_this_double/lon_this_double are set.
     */
    private void initData() {
        Callback.CommonCallback<String> cbs = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AnalysisJsonDao ajd = new AnalysisJsonDao(result);
                dataList = ajd.GetRouteShop();

                // A non-empty list still goes to TreatmentOne, which reads the status from its
                // first row; an empty list shows only the device.
                if (dataList.size() > 0) {
                    TreatmentOne();
                } else {
                    TreatmentTwo();
                }
            }

            // Only the error path dismisses the dialog here; on success the Treatment methods do
            // it.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (customProgress != null) {
                    customProgress.dismiss();
                }
                TheUtils.ToastShort(context, "加载失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        };
        x.http().post(StructuralParametersDao.GetRouteShopNew(MySettings.login_staffNum, MySettings.login_is_cooperation, MySettings.login_company_categroy_id), cbs);
    }

    /**
     * Reads the status from row 0: "0" redraws the map with all shops, "-24" asks for a new login,
     * and any other value just closes the dialog.
     */
    public void TreatmentOne() {
        if ("0".equals(dataList.get(0).get("ret"))) {
            // Clearing first removes markers from any earlier load so repeated fixes do not stack
            // duplicates.
            mBaiduMap.clear();
            LatLng p_this = new LatLng(lat_this_double, lon_this_double);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(p_this));// 将地图的中心点移到当前位置

            //我的位置
            LatLng llA_this = new LatLng(lat_this_double, lon_this_double);
            // z-index -1 is what the marker click listener uses to tell the device marker apart
            // from shop markers.
            MarkerOptions ooA_this = new MarkerOptions().position(llA_this).icon(bdMe_blue).zIndex(-1).draggable(false);
            mBaiduMap.addOverlay(ooA_this);

            // Each row must hold numeric "latitude" and "longitude" strings for parseDouble; for
            // example "31.2" and "121.4" give LatLng(31.2, 121.4).
            for (int i = 0; i < dataList.size(); i++) {
                double f_longitude = Double.parseDouble(dataList.get(i).get("longitude"));
                double f_latitude = Double.parseDouble(dataList.get(i).get("latitude"));
                LatLng llA = new LatLng(f_latitude, f_longitude);
                // The loop index becomes the z-index so a tapped marker can find its row in
                // dataList.
                MarkerOptions ooA = new MarkerOptions().position(llA).icon(bdMe_red).zIndex(i).draggable(false);
                mBaiduMap.addOverlay(ooA);
            }
        } else if ("-24".equals(dataList.get(0).get("ret"))) {
            TheUtils.LoginAgain(context);
        }
        // Runs for every status value, so the dialog closes even when no markers are drawn.
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * Shows only the device for an empty shop list; unlike TreatmentOne it adds to the map without
     * clearing it first.
     */
    public void TreatmentTwo() {

        LatLng p_this = new LatLng(lat_this_double, lon_this_double);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(p_this));// 将地图的中心点移到当前位置

        //我的位置
        LatLng llA_this = new LatLng(lat_this_double, lon_this_double);
        // Same z-index -1 as in TreatmentOne, so a tap on it selects coordinates without a name
        // window.
        MarkerOptions ooA_this = new MarkerOptions().position(llA_this).icon(bdMe_blue).zIndex(-1).draggable(false);
        mBaiduMap.addOverlay(ooA_this);

        TheUtils.ToastShort(context, "暂无数据");
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * Each button only acts on a marker selected since the last step and opens a ListDialog whose
     * options either reset the selection or move the route to its next step.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.startButton://起点
                // Both fields are -1 only after a reset or before any marker tap.
                if (mark_lat == -1 && mark_lon == -1) {
                    TheUtils.ToastShort(context, "请选择起点");
                } else {
                    // The second line of the dialog reads "重设起点"; the first two options just drop
                    // the selection and the third confirms it.
                    final ListDialog listDialog = new ListDialog(context);
                    listDialog.setPartTwoText("重设起点");
                    listDialog.setGone(4);
                    listDialog.show();
                    listDialog.setOnclickOne(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listDialog.dismiss();
                            mark_lat = -1;
                            mark_lon = -1;
                        }
                    });

                    listDialog.setOnclickTwo(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listDialog.dismiss();
                            mark_lat = -1;
                            mark_lon = -1;
                        }
                    });
                    // Confirming copies the selection into start_lat/start_lon and opens the
                    // waypoint and end steps, after which the start button stays greyed out until
                    // a reset or resume.
                    listDialog.setOnclickThree(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listDialog.dismiss();
                            startButton.setEnabled(false);
                            startButton.setTextColor(getResources().getColor(R.color.gray_cccccc));
                            endButton.setEnabled(true);
                            endButton.setTextColor(ContextCompat.getColor(context, R.color.black));
                            passByButton.setEnabled(true);
                            passByButton.setTextColor(ContextCompat.getColor(context, R.color.black));

                            start_lat = mark_lat;
                            start_lon = mark_lon;

                            mark_lat = -1;
                            mark_lon = -1;
                        }
                    });
                }
                break;
            // Adds the selected marker as a waypoint and then asks whether to keep it, clear all
            // waypoints or start over.
            case R.id.passByButton:
                if (mark_lat == -1 && mark_lon == -1) {
                    TheUtils.ToastShort(context, "请选择途经点");
                } else {
                    // Exact double comparison with the confirmed start; for example, tapping the
                    // start shop again gives equal values and shows the toast.
                    if (mark_lat == start_lat && mark_lon == start_lon) {
                        TheUtils.ToastShort(context, "起点、途经点不能为同一点");
                    } else {
                        // The waypoint is stored before the dialog is answered, so closing the
                        // dialog some other way keeps it.
                        Map<String, String> map = new HashMap<>();
                        map.put("passByLat", String.valueOf(mark_lat));
                        map.put("passByLon", String.valueOf(mark_lon));
                        passList.add(map);
                        final ListDialog listDialog = new ListDialog(context);
                        listDialog.setPartTwoText("重设途经点");
                        listDialog.setGone(4);
                        listDialog.show();
                        // Clears every waypoint and goes back to choosing the start;
                        // start_lat/start_lon stay as they were until a new start is confirmed.
                        listDialog.setOnclickOne(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listDialog.dismiss();
                                passList.clear();
                                startButton.setEnabled(true);
                                startButton.setTextColor(getResources().getColor(R.color.black));
                                endButton.setEnabled(false);
                                endButton.setTextColor(getResources().getColor(R.color.gray_cccccc));
                                passByButton.setEnabled(false);
                                passByButton.setTextColor(getResources().getColor(R.color.gray_cccccc));
                                mark_lat = -1;
                                mark_lon = -1;
                            }
                        });
                        // Clears every waypoint but stays at the waypoint and end step.
                        listDialog.setOnclickTwo(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listDialog.dismiss();
                                passList.clear();
                                startButton.setEnabled(false);
                                startButton.setTextColor(getResources().getColor(R.color.gray_cccccc));
                                endButton.setEnabled(true);
                                endButton.setTextColor(getResources().getColor(R.color.black));
                                passByButton.setEnabled(true);
                                passByButton.setTextColor(getResources().getColor(R.color.black));
                                mark_lat = -1;
                                mark_lon = -1;
                            }
                        });
                        // Keeps the list, including the waypoint just added, and stays at the
                        // waypoint and end step.
                        listDialog.setOnclickThree(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listDialog.dismiss();
                                startButton.setEnabled(false);
                                startButton.setTextColor(getResources().getColor(R.color.gray_cccccc));
                                endButton.setEnabled(true);
                                endButton.setTextColor(getResources().getColor(R.color.black));
                                passByButton.setEnabled(true);
                                passByButton.setTextColor(getResources().getColor(R.color.black));

                                mark_lat = -1;
                                mark_lon = -1;
                            }
                        });
                        // Runs straight after the dialog is shown, so the selection is already
                        // cleared when any option is chosen.
                        mark_lat = -1;
                        mark_lon = -1;
                    }
                }
                break;
            // Unlike the waypoint step, the selection is kept until an option is chosen, because
            // the fourth option needs it as the end point.
            case R.id.endButton://终点
                if (mark_lat == -1 && mark_lon == -1) {
                    TheUtils.ToastShort(context, "请选择终点");
                } else {
                    // Only the start is checked; an end point equal to a waypoint is accepted.
                    if (mark_lat == start_lat && mark_lon == start_lon) {
                        TheUtils.ToastShort(context, "起点、终点不能为同一点");
                    } else {
                        // The second line reads "重设终点"; option one goes back to choosing the
                        // start, option two stays at the waypoint and end step, and option four
                        // confirms the end.
                        final ListDialog listDialog = new ListDialog(context);
                        listDialog.setPartTwoText("重设终点");
                        listDialog.setGone(3);
                        listDialog.show();
                        // Going back to the start step here leaves passList as it is, so earlier
                        // waypoints are still saved with a later route.
                        listDialog.setOnclickOne(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listDialog.dismiss();
                                startButton.setEnabled(true);
                                startButton.setTextColor(getResources().getColor(R.color.black));
                                endButton.setEnabled(false);
                                endButton.setTextColor(getResources().getColor(R.color.gray_cccccc));
                                passByButton.setEnabled(false);
                                passByButton.setTextColor(getResources().getColor(R.color.gray_cccccc));
                                mark_lat = -1;
                                mark_lon = -1;
                            }
                        });
                        listDialog.setOnclickTwo(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listDialog.dismiss();
                                startButton.setEnabled(false);
                                startButton.setTextColor(getResources().getColor(R.color.gray_cccccc));
                                endButton.setEnabled(true);
                                endButton.setTextColor(getResources().getColor(R.color.black));
                                passByButton.setEnabled(true);
                                passByButton.setTextColor(getResources().getColor(R.color.black));
                                mark_lat = -1;
                                mark_lon = -1;
                            }
                        });
                        // The only way the route is saved: it stores the end, writes everything to
                        // preferences, then opens PlanningShowActivity.
                        listDialog.setOnclickFour(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listDialog.dismiss();
                                end_lat = mark_lat;
                                end_lon = mark_lon;
                                mark_lat = -1;
                                mark_lon = -1;
                                // Must run before the launch so the route screen can read the
                                // saved keys; it also resets start, end and waypoints in memory.
                                saveRoute();
                                if (null != customProgress) {
                                    customProgress.dismiss();
                                }
                                // Request code 1001; a RESULT_CANCELED reply makes
                                // onActivityResult finish this screen.
                                PlanningRouteActivity.this.startActivityForResult(new Intent(context, PlanningShowActivity.class), 1001);
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Writes the current route to the "saveRoute" file and then clears the in-memory route so the
     * next plan starts empty.
     */
    public void saveRoute() {
        SharedPreferences sp = getSharedPreferences("saveRoute", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Coordinates are stored as strings from String.valueOf, so 31.2 becomes "31.2" and an
        // unset -1 becomes "-1.0".
        editor.putString("start_lat", String.valueOf(start_lat));
        editor.putString("start_lon", String.valueOf(start_lon));
        editor.putString("end_lat", String.valueOf(end_lat));
        editor.putString("end_lon", String.valueOf(end_lon));
        // Waypoint keys are written only when there is at least one waypoint. With none, any
        // passList keys already in the file are removed.
        if (passList.size() > 0) {
            editor.putInt("passList_size", passList.size());
            editor.putString("passList", TheUtils.ListToJson(context, passList));
        } else {
            editor.remove("passList_size");
            editor.remove("passList");
        }
        // Clearing happens after the list has been written into the editor as JSON, so it does not
        // affect what is saved.
        passList.clear();
        start_lat = -1;
        start_lon = -1;
        end_lat = -1;
        end_lon = -1;

        // commit writes synchronously, so the values are on disk before PlanningShowActivity
        // starts.
        editor.commit();
    }

    /**
     * Stops location updates and closes the dialog so neither outlives the activity and its
     * window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (mlu != null) {
            mlu.stop();
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * Forwards the pause to the MapView as its lifecycle requires.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 定位回调监听
     */
    public class MyLocationListener implements BDLocationListener {

        /**
         * Takes one fix per initMapView run: it saves the position, stops the client and starts
         * the shop load.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only Wi-Fi or GPS network types, as NetWork reports them, let the fix be used;
            // otherwise a dialog is shown and location stops.
            if (NetWork.isWifiNetwrokType(context) || NetWork.isGPSNetwrokType(context)) {
                try {
                    if (location != null) {
                        latf_this = String.valueOf(location.getLatitude());
                        lonf_this = String.valueOf(location.getLongitude());
                        // Stopping after the first fix means initData runs once per resume rather
                        // than for every update.
                        mlu.stop();
                    }
                    // The map centre and the blue marker take these doubles, not the string copies
                    // above.
                    lat_this_double = location.getLatitude();
                    lon_this_double = location.getLongitude();
                    // The shop markers are drawn only after this fix, so the map shows no shops
                    // until the device is located.
                    initData();
                } catch (Exception e) {
                    // Any exception in this block ends location updates, and the shop list is not
                    // loaded.
                    mlu.stop();
                }
            } else {
                // Without a usable network type the shop list is not loaded, and the progress
                // dialog stays until onDestroy or the next resume.
                NetWork.isNoAPPDialog(context);
                mlu.stop();
            }
        }
    }
}
