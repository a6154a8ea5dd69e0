/*
 * Shows one staff member's route for a single day on a Baidu map. Each time the activity resumes
 * with a network present, it sets up the map and asks for a location fix. The listener stores the
 * device position and starts a chain of two POST requests: the real-time location list for staffID
 * and startTime, then the day route. The day route is requested only when the first request
 * returns ret "0" or no rows. TreatmentOne then clears the map and draws a centre point, a blue
 * line through the real-time points, and a red line and red markers through the route points. The
 * query date, the parsed lists, the device position and the progress dialogs are fields shared
 * across these asynchronous steps.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.veldalor.activity.BaseActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MyLocationUtils;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 单日路线
 */
@ContentView(R.layout.activity_day_route)
public class DayRouteActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.bmapView)
    private MapView mapView;
    /**
     * Assigned only in initMapView, so every drawing method relies on a network having been
     * present when the activity last resumed.
     */
    private BaiduMap mBaiduMap;
    private Context context = this;
    private MyLocationUtils mlu;
    /**
     * String copies of the fix, used only to check that a position arrived; the doubles below are
     * what the centring code reads.
     */
    private String latf_this, lonf_this;
    private double lat_this_double, lon_this_double;
    /**
     * The dialogs are shown and closed in different steps of the request chain, so every dismissal
     * checks for null and may close a dialog that is already closed.
     */
    private CustomProgressDialog customProgress, customProgressOne, customProgressTwo;
    /**
     * dataList holds the parsed day-route rows and dataReal the real-time rows; the "ret" of the
     * first row acts as the result code for the whole response.
     */
    private List<Map<String, String>> dataList, dataReal;
    /**
     * startTime is the date sent to both requests in yyyy-MM-dd form; getstartTime keeps the last
     * date returned by the history screen.
     */
    private String startTime, getstartTime, staffID;
    private BitmapDescriptor bdMe, bdMe_red;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // The staff id from the launching intent goes into both requests.
        staffID = getIntent().getStringExtra("staffID");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the history screen reloads the map for the
        // newly chosen date.
        initMapView();
        mapView.onResume();
    }

    //初始化地图
    @SuppressWarnings("deprecation")
    private void initMapView() {
        if (NetWork.isNetWork(context)) {
            customProgress = CustomProgressDialog.show(this, "定位获取中...", true, null);
            mBaiduMap = mapView.getMap();
            bdMe = BitmapDescriptorFactory.fromResource(R.mipmap.icon_position_blue);
            bdMe_red = BitmapDescriptorFactory.fromResource(R.mipmap.icon_marker_red);
            // Zoom 15 is set before any point is known; later centring only moves the centre.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build()));
            //开启定位
            mlu = new MyLocationUtils(getApplicationContext(), new MyLocationListener());
            mlu.start();
            //地图点击事件
            mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                public boolean onMapPoiClick(MapPoi mapPoi) {
                    return false;
                }

                public void onMapClick(LatLng latLng) {
                    //隐藏InfoWindow
                    mBaiduMap.hideInfoWindow();
                }

            });
        }
    }

    //界面初始化
    private void initView() {
        super.setTitle();
        super.SetTitleName("单日路线");
        super.MenuButtonV(View.VISIBLE);
        super.BackButtonV(View.VISIBLE);
        TextView title_btn = (TextView) findViewById(R.id.title_btn);
        title_btn.setVisibility(View.VISIBLE);
        title_btn.setOnClickListener(this);
        //当前时间
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Today is the default query date; only onActivityResult replaces it.
        startTime = sdr.format(new Date());
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_btn: {
                // Request code 1 matches the check in onActivityResult.
                startActivityForResult(new Intent(context, HistoryRouteActivity.class), 1);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled history screen leaves the date unchanged. Android calls onActivityResult
        // before onResume, so the resume that follows already queries the new date.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                getstartTime = data.getStringExtra("getstartTime");
                startTime = getstartTime;
            }
        }
    }

    //获取定位参数
    private void initData() {
        getReal();
    }

    //获取单天路线
    private void getDataList() {
        // Called only after the real-time request has set dataReal, which TreatmentOne reads when
        // it draws the blue line.
        x.http().post(StructuralParametersDao.getDayRoute(staffID, startTime), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String jsonStr) {
                dataList = new AnalysisJsonDao(jsonStr).getDayRoute();
                // With no rows, nothing is cleared or drawn, so overlays from an earlier load stay
                // on the map.
                if (dataList.size() > 0) {
                    TreatmentOne();
                } else {
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                    if (customProgressOne != null) {
                        customProgressOne.dismiss();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (customProgress != null) {
                    customProgress.dismiss();
                }
                if (customProgressOne != null) {
                    customProgressOne.dismiss();
                }
                if (customProgressTwo != null) {
                    customProgressTwo.dismiss();
                }
                TheUtils.ToastShort(context, "网络异常，请稍后重试");
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //获取员工实时数据
    private void getReal() {
        // This dialog stays open across both requests; it is closed when the route step finishes
        // or fails, or when the login has expired.
        customProgressOne = CustomProgressDialog.show(context, "数据获取中...", true, null);
        x.http().post(StructuralParametersDao.getRealLocationListNew(staffID, startTime), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String jsonStr) {
                dataReal = new AnalysisJsonDao(jsonStr).getRealLocationList();
                if (dataReal.size() > 0) {
                    TreatmentTwo();
                } else {
                    // The route is still requested without real-time rows; the blue line is then
                    // skipped because dataReal has fewer than two points.
                    TreatmentThree();
                    TheUtils.ToastShort(context, "暂无当天实时定位记录");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (customProgressOne != null) {
                    customProgressOne.dismiss();
                }
                TheUtils.ToastShort(context, "网络异常，请稍后重试");
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void TreatmentOne() {
        // Clearing first removes overlays from an earlier date or resume. Drawing then goes centre
        // point, blue line, red line, red markers.
        mBaiduMap.clear();
        showBluePoint();
        showRouteLineBlue();
        showRouteLineRed();
        if (dataList.size() > 0) {
            //标了红点
            if (dataList.get(0).get("ret").equals("0")) {
                for (int i = 0; i < dataList.size(); i++) {
                    // A row missing a coordinate ends the loop. For example, if rows 0 and 1 are
                    // valid and row 2 lacks a longitude, two red markers appear, a toast is shown
                    // and later rows stay unmarked.
                    if (dataList.get(i).get("longitude") == null || dataList.get(i).get("longitude").equals("")) {
                        TheUtils.ToastShort(context, "网络异常，请稍后重试");
                        break;
                    }
                    if (dataList.get(i).get("latitude") == null || dataList.get(i).get("latitude").equals("")) {
                        TheUtils.ToastShort(context, "网络异常，请稍后重试");
                        break;
                    }
                    String longitude = dataList.get(i).get("longitude");
                    String latitude = dataList.get(i).get("latitude");
                    double f_longitude = Double.parseDouble(longitude);
                    double f_latitude = Double.parseDouble(latitude);
                    LatLng llA = new LatLng(f_latitude, f_longitude);
                    //添加标记
                    OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdMe_red).zIndex(i).draggable(false);
                    mBaiduMap.addOverlay(ooA);
                }
            } else if (dataList.get(0).get("ret").equals("-24")) {
                TheUtils.LoginAgain(context);
            } else if (dataList.get(0).get("ret").equals("100")) {
                TheUtils.ToastShort(context, dataList.get(0).get("msg"));
            }
        } else {
            TheUtils.ToastShort(context, "暂无店铺数据");
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }
        if (customProgressOne != null) {
            customProgressOne.dismiss();
        }
        if (customProgressTwo != null) {
            customProgressTwo.dismiss();
        }
    }

    //标当前蓝点
    private void showBluePoint() {
        // With ret "0", the map centres on the last route row, and that row is skipped if either
        // coordinate is null, empty or "0". With ret "100", the device position from the fix is
        // centred and marked with the blue icon.
        if ("0".equals((dataList.get(0).get("ret")))) {
            if (dataList.size() == 0) {
                LatLng p = new LatLng(lat_this_double, lon_this_double);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(p));
                OverlayOptions ooA = new MarkerOptions().position(p).icon(bdMe).zIndex(-1).draggable(false);
                mBaiduMap.addOverlay(ooA);
            } else if (dataList.size() > 0) {
                String longitude = dataList.get(dataList.size() - 1).get("longitude");
                String latitude = dataList.get(dataList.size() - 1).get("latitude");
                if (longitude != null && !(("0").equals(longitude) || ("").equals(longitude)) && latitude != null && !(("0").equals(latitude) || ("").equals(latitude))) {
                    Double dou_lon = Double.valueOf(longitude);
                    Double dou_lat = Double.valueOf(latitude);
                    LatLng latLng = new LatLng(dou_lat, dou_lon);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
                }
            }
        } else if ("100".equals((dataList.get(0).get("ret")))) {
            LatLng p = new LatLng(lat_this_double, lon_this_double);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(p));
            //添加标记
            OverlayOptions ooA = new MarkerOptions().position(p).icon(bdMe).zIndex(-1).draggable(false);
            mBaiduMap.addOverlay(ooA);
        }
    }

    //添加地图覆盖物(画红线)
    private void showRouteLineRed() {
        // A polyline needs at least two points, so a one-row route draws no red line.
        if (dataList.size() > 1) {
            List<LatLng> ptVisit = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                // Any row missing a coordinate abandons the whole line with a toast. For example,
                // three rows where the second lacks a longitude draw no red line at all, not a
                // partial one.
                if (dataList.get(i).get("latitude") != null && !dataList.get(i).get("latitude").equals("")) {
                    if (dataList.get(i).get("longitude") == null || dataList.get(i).get("longitude").equals("")) {
                        TheUtils.ToastShort(context, "网络异常，请稍后重试");
                        return;
                    }
                } else {
                    TheUtils.ToastShort(context, "网络异常，请稍后重试");
                    return;
                }
                LatLng latLng = new LatLng(Double.parseDouble(dataList.get(i).get("latitude")), Double.parseDouble(dataList.get(i).get("longitude")));
                ptVisit.add(latLng);
            }
            //构建折线的Option对象
            OverlayOptions polylineOptions = new PolylineOptions()
                    .width(4)
                    .color(getResources().getColor(R.color.red_ff3333))
                    .points(ptVisit);
            //在地图上画折线
            mBaiduMap.addOverlay(polylineOptions);
        }
    }

    //添加地图覆盖物(画蓝线)
    private void showRouteLineBlue() {
        // Uses the same two-point minimum as the red line; the rows are parsed with no empty
        // check.
        if (dataReal.size() > 1) {
            List<LatLng> ptReal = new ArrayList<>();
            for (int i = 0; i < dataReal.size(); i++) {
                String longitudeReal = dataReal.get(i).get("longitude");
                String latitudeReal = dataReal.get(i).get("latitude");
                LatLng latLng = new LatLng(Double.valueOf(latitudeReal), Double.valueOf(longitudeReal));
                ptReal.add(latLng);
            }
            //构建折线的Option对象
            OverlayOptions polylineOptions = new PolylineOptions()
                    .width(4)
                    .color(ContextCompat.getColor(context, R.color.blue_2299ee))
                    .points(ptReal);
            //在地图上画折线
            mBaiduMap.addOverlay(polylineOptions);
        }
    }

    //获取员工实时数据后续操作(单日路线接口请求)
    private void TreatmentTwo() {
        // Only a first-row ret of "0" continues to the route request.
        if ("0".equals((dataReal.get(0).get("ret")))) {
            getDataList();
        } else {
            if (customProgressOne != null) {
                customProgressOne.dismiss();
            }
            // getRealLocationList gives a row only for ret "0" and -24, so this is an expired login.
            TheUtils.LoginAgain(context);
        }
        // The location dialog is closed here whichever branch ran.
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    //获取员工实时数据后续操作(单日路线接口请求)
    private void TreatmentThree() {
        // Requests the route even though there were no real-time rows.
        getDataList();
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    //定位SDK监听函数
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //判断网络连接
            if (!(NetWork.isWifiNetwrokType(context) || NetWork.isGPSNetwrokType(context))) {
                NetWork.isNoAPPDialog(context);
                mlu.stop();
                if (customProgress != null) {
                    customProgress.dismiss();
                }
            } else {
                try {
                    //Receive Location
                    if (location != null) {
                        latf_this = String.valueOf(location.getLatitude());
                        lonf_this = String.valueOf(location.getLongitude());
                        // Stopping after the first fix means each resume loads the data once.
                        mlu.stop();
                    }
                    if (latf_this == null || latf_this.equals("")) {
                        TheUtils.ToastShort(context, "网络异常，请稍后重试");
                        mlu.stop();
                        if (customProgress != null) {
                            customProgress.dismiss();
                        }
                        return;
                    }
                    if (lonf_this == null || lonf_this.equals("")) {
                        TheUtils.ToastShort(context, "网络异常，请稍后重试");
                        mlu.stop();
                        if (customProgress != null) {
                            customProgress.dismiss();
                        }
                        return;
                    }
                    //获取经纬度相关（常用）的结果信息
                    lat_this_double = location.getLatitude();
                    lon_this_double = location.getLongitude();
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                    // Starts the request chain only after the position fields are filled, so the
                    // centring code can use them.
                    initData();
                } catch (Exception e) {
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                    mlu.stop();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mlu is still null when initMapView found no network. Stopping here keeps fixes from
        // arriving while paused; onResume creates a new one.
        if (mlu != null) {
            mlu.stop();
        }
        mapView.onPause();
    }

}
