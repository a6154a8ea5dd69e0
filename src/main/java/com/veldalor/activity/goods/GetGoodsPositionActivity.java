/*
 * Finds the device's position on a Baidu map, loads the current trip's shops near that point and
 * marks each shop, then lets the driver pick a shop and open the camera scanner, or close the
 * trip. Each resume runs initMapView, which starts a locator. The first fix goes to
 * MyLocationListener, which centres the map and calls initData; its HTTP reply is routed to
 * TreatmentOne (rows found) or TreatmentTwo (none). The car fields copied from the first row feed
 * the scan intent and the depart and close requests. The shared progress dialog customProgress is
 * dismissed by whichever result handler runs.
 */
package com.veldalor.activity.goods;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.MainActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MyLocationUtils;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 货物签收定位
 */
@ContentView(R.layout.activity_get_goods_position)
public class GetGoodsPositionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Its lifecycle is forwarded from onResume, onPause and onDestroy of this activity.
     */
    @ViewInject(R.id.bmapView_return)
    private MapView mapView;

    /**
     * Tapping it opens the scanner; it is made clickable after shops are drawn and unclickable
     * when none come back.
     */
    @ViewInject(R.id.msg)
    private TextView msg;

    @ViewInject(R.id.closeCar)
    private TextView closeCar;

    @ViewInject(R.id.name)
    private TextView name;

    /**
     * Assigned only in initMapView, and only with a network. The listener and the Treatment
     * methods draw on it, so they rely on initMapView having run first.
     */
    private BaiduMap mBaiduMap;
    private BitmapDescriptor bdMe_red, bdMe_blue;
    /**
     * The string form of the last fix is sent as the request coordinates and the double form
     * positions the own-position marker. Both are written only by MyLocationListener.
     */
    private String latf_this, lonf_this;
    private double lat_this_double, lon_this_double;
    private MyLocationUtils mlu;
    /**
     * Points at the activity itself, so anonymous callbacks can use it as their Context.
     */
    private Context context = this;
    private Marker markerD;
    /**
     * An empty value means no shop is selected, and onClick refuses to scan in that case. It is
     * written only by the marker click listener.
     */
    private String shopname = "";

    private Map<String, String> closeMap;
    private Map<String, String> departMap;
    private CustomProgressDialog customProgress;
    private CustomDialog.Builder ibuilder;

    /**
     * Each marker's z-index is a row index into this list. It is replaced on every successful shop
     * response.
     */
    public static List<Map<String, String>> dataList;

    /**
     * Copied from row 0 of the shop list in TreatmentOne. They stay null until a list arrives and
     * are then sent with the scan, depart and close actions.
     */
    private String car_id, car_name, driver_name, driver_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // xUtils框加载布局
        x.view().inject(this);
        // 初始化控件
        initView();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("签收定位");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        msg.setOnClickListener(this);
        closeCar.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen locates again and reloads the shops.
        initMapView();
        mapView.onResume();
    }

    /**
     * 初始化百度地图
     */
    private void initMapView() {
        if (NetWork.isNetWork(context)) {
            // Dismisses any dialog left from an earlier resume before a new one is shown, so
            // dialogs don't stack.
            if (customProgress != null)
                customProgress.dismiss();
            customProgress = CustomProgressDialog.show(this, "定位中...", true, null);
            // 初始化地图
            mBaiduMap = mapView.getMap();
            // 地图标记
            bdMe_blue = BitmapDescriptorFactory.fromResource(R.mipmap.icon_position_blue);
            bdMe_red = BitmapDescriptorFactory.fromResource(R.mipmap.icon_marker_red);
            // 地图缩放级别
            MapStatus mMapStatus = new MapStatus.Builder().zoom(17).build();
            // 定义地图状态
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
            // 定位
            if (mlu != null)
                mlu.stop();
            mlu = new MyLocationUtils(getApplicationContext(), new MyLocationListener());
            mlu.start();
        }
    }

    /**
     * 获取获地图标记点
     */
    private void initData() {
        // Longitude goes before latitude, both as strings from the last fix. Until a fix with a
        // non-null location arrives they are null.
        x.http().post(StructuralParametersDao.GetPositionShopListNew(lonf_this, latf_this, "100", "1", "200",
                MySettings.login_is_cooperation, MySettings.login_company_categroy_id),
                new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        // Error codes come back as a row carrying "ret", so a non-empty list can
                        // still be a failure that TreatmentOne must sort out. An empty list goes
                        // to TreatmentTwo.
                        dataList = new AnalysisJsonDao(result).GetPositionShopList();
                        if (dataList.size() > 0) {
                            TreatmentOne();
                        } else {
                            TreatmentTwo();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback) {
                        // On a failed request the map keeps the own-position marker the listener
                        // already drew, and only the dialog is closed.
                        if (customProgress != null)
                            customProgress.dismiss();
                        TheUtils.ToastShort(context, "数据异常，请稍后重试");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
        // 地图标记点击事件
        onmarkclick();
    }

    /**
     * Registered once each time initData runs, right after the shop request is sent.
     */
    public void onmarkclick() {
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(Marker marker) {
                markerD = marker;
                // The own-position marker is recognised by its z-index of -1; a shop marker
                // carries its row index.
                if (markerD.getZIndex() >= 0) {
                    // The z-index selects the row. For example, the marker drawn at loop index 2
                    // reads row 2's shopname and shows it in the name label.
                    shopname = dataList.get(markerD.getZIndex()).get("shopname");
                    name.setText(shopname);

                }
                return false;
            }
        });
    }

    /**
     * 处理店铺列表返回结果
     */
    public void TreatmentOne() {
        //清空地图
        mBaiduMap.clear();
        //初始化地图 显示当前定位点
        LatLng llA_this = new LatLng(lat_this_double, lon_this_double);

        // -1 is never a row index. Clicks on this marker are filtered by this value.
        MarkerOptions ooA_this = new MarkerOptions().position(llA_this)
                .icon(bdMe_blue).zIndex(-1).draggable(false);
        // 在图上添加定位点
        mBaiduMap.addOverlay(ooA_this);

        // These are read before ret is checked, so a failure row also overwrites the car fields.
        car_id = dataList.get(0).get("car_id");
        car_name = dataList.get(0).get("car_name");
        driver_name = dataList.get(0).get("driver_name");
        driver_phone = dataList.get(0).get("driver_phone");

        // ret = 0 成功 获取地址信息成功
        if ("0".equals(dataList.get(0).get("ret"))) {
            // Rows with a blank coordinate are skipped and the others are still drawn. A row
            // without the key would throw on equals, and a non-numeric value throws in parseDouble.
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).get("longitude").equals("")) {
                    TheUtils.ToastShort(context, "数据异常，请稍后重试");
                    continue;
                }
                if (dataList.get(i).get("latitude").equals("")) {
                    TheUtils.ToastShort(context, "数据异常，请稍后重试");
                    continue;
                }
                double f_longitude = Double.parseDouble(dataList.get(i).get("longitude"));
                double f_latitude = Double.parseDouble(dataList.get(i).get("latitude"));

                // LatLng takes latitude first. A row with longitude "116.4" and latitude "39.9" at
                // i = 3 becomes LatLng(39.9, 116.4) with z-index 3.
                LatLng llA = new LatLng(f_latitude, f_longitude);
                // 初始化标记显示信息
                MarkerOptions ooA = new MarkerOptions().position(llA)
                        .icon(bdMe_red).zIndex(i).draggable(false);
                mBaiduMap.addOverlay(ooA);
            }
            if (customProgress != null)
                customProgress.dismiss();
            // Scanning is enabled only once the shop markers are on the map.
            msg.setClickable(true);

        } else {
            // -24 asks the user to log in again, 10 means the trip hasn't departed and offers to
            // depart it, and 100 reports that the trip doesn't exist.
            if ("-24".equals(dataList.get(0).get("ret"))) {
                if (customProgress != null)
                    customProgress.dismiss();
                TheUtils.LoginAgain(context);
            } else if ("10".equals(dataList.get(0).get("ret"))) {
                if (customProgress != null)
                    customProgress.dismiss();
                // 发车
                showSendCar();
            } else if ("100".equals(dataList.get(0).get("ret"))) {
                if (customProgress != null)
                    customProgress.dismiss();
                TheUtils.ToastShort(context, "车次不存在");
            }
        }
    }

    //"暂无数据"
    public void TreatmentTwo() {
        //清空地图
        mBaiduMap.clear();
        //初始化地图 显示当前定位点
        LatLng llA_this = new LatLng(lat_this_double, lon_this_double);

        MarkerOptions ooA_this = new MarkerOptions().position(llA_this)
                .icon(bdMe_blue).zIndex(-1).draggable(false);
        // 在图上添加定位点
        mBaiduMap.addOverlay(ooA_this);

        TheUtils.ToastShort(context, "暂无数据");
        if (customProgress != null)
            customProgress.dismiss();
        // Also used as the fallback when a depart or close reply parses to an empty map. In those
        // cases the map is redrawn with only the own-position marker.
        msg.setClickable(false);
        name.setText("");
    }

    /**
     * 收车
     */
    private void TreatmentFive() {
        // ret is null-checked before equals. A missing or unmatched code falls to the final
        // failure toast.
        if (closeMap.get("ret") != null && closeMap.get("ret").equals("0")) {
            TheUtils.ToastShort(context, "收车成功");

            // On success it returns to MainActivity, clearing the activities above it, then
            // forgets the saved route in the "saveRoute" preferences by setting isSAVE to 0 and
            // removing the stored endpoints and pass list.
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //跳转到MainActivity，并清除栈中位于其上的Activity
            startActivity(intent);

            //清除保存的路由信息
            SharedPreferences sp = this.getSharedPreferences("saveRoute",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("isSAVE", 0);
            editor.remove("start_lat");
            editor.remove("start_lon");
            editor.remove("end_lat");
            editor.remove("end_lon");
            editor.remove("passList_size");
            editor.remove("passList");
            // apply writes the removals in the background, so the preferences are already updated
            // in memory when MainActivity reads them.
            editor.apply();

        } else if (closeMap.get("ret") != null && closeMap.get("ret").equals("100")) {
            TheUtils.ToastShort(context, "已收车");
        } else if (closeMap.get("ret") != null && closeMap.get("ret").equals("-24")) {
            TheUtils.LoginAgain(context);
        } else {
            TheUtils.ToastShort(context, "收车失败");
        }
        // Runs after every branch, so the dialog closes whatever the result code is.
        if (customProgress != null)
            customProgress.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A shop must first be chosen by tapping its marker. The scanner then opens with type
            // 2 and the car id and name, or a message dialog is shown if camera permission is
            // missing.
            case R.id.msg:
                if ("".equals(shopname)) {
                    TheUtils.ToastShort(context, "请先选择店铺");
                    return;
                }
                //检查相机权限
                if (TheUtils.isCameraPermission())
                    startActivity(new Intent(context, MipcaActivityCapture.class)
                            .putExtra("type", 2)
                            .putExtra("carID", car_id)
                            .putExtra("carName", car_name));
                else
                    TheUtils.setMessageDialog(context, "未开启相机权限", "text", 0);
                break;
            // The trip is closed only after the user confirms in doColseCar's dialog.
            case R.id.closeCar:
                doColseCar();
                break;
        }
    }

    /**
     * 发车
     */
    private void showSendCar() {
        // The depart prompt appears only if the Wi-Fi or GPS network-type check passes. Otherwise
        // NetWork.isNoAPPDialog is shown.
        if (NetWork.isWifiNetwrokType(context) || NetWork.isGPSNetwrokType(context)) {
            ibuilder = new CustomDialog.Builder(context);
            ibuilder.setTitle(R.string.prompt);
            ibuilder.setMessage("请发车后再签收");
            ibuilder.setPositiveButton("发车", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Dismisses the prompt first, then posts the depart request for the car taken
                    // from row 0.
                    depart();
                }
            });
            ibuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    // Declining to depart returns to MainActivity and clears the activities above
                    // it.
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //跳转到MainActivity，并清除栈中位于其上的Activity
                    startActivity(intent);
                }
            });
            ibuilder.create().show();
        } else {
            NetWork.isNoAPPDialog(context);
        }
    }

    private void depart() {
        // Without a network nothing is sent and no message is shown.
        if (NetWork.isNetWork(this)) {
            customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);
            x.http().post(StructuralParametersDao.GoDepartNew(MySettings.login_is_cooperation,
                    MySettings.login_company_categroy_id, MySettings.login_staffNum, car_id, car_name),
                    new Callback.CommonCallback<String>() {

                        @Override
                        public void onSuccess(String result) {
                            departMap = new AnalysisJsonDao(result).GoDepart();
                            // A non-empty map goes to TreatmentFour; an empty one redraws the map
                            // through TreatmentTwo.
                            if (departMap.size() > 0) {
                                TreatmentFour();
                            } else {
                                TreatmentTwo();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean isOnCallback) {
                            // The progress dialog is closed here because TreatmentFour, which
                            // would otherwise close it, doesn't run on error.
                            if (customProgress != null)
                                customProgress.dismiss();
                            TheUtils.ToastShort(context, "发车失败");
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
        }
    }

    /**
     * 发车
     */
    private void TreatmentFour() {
        // 0 means departed and returns to MainActivity, 100 means the shipment lookup failed or
        // the trip has already departed, and -24 asks for a new login. Anything else, including a
        // missing ret, is reported as a failure.
        if (departMap.get("ret") != null && departMap.get("ret").equals("0")) {
            TheUtils.ToastShort(context, "发车成功");
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //跳转到MainActivity，并清除栈中位于其上的Activity
            startActivity(intent);
        } else if (departMap.get("ret") != null && departMap.get("ret").equals("100")) {
            TheUtils.ToastShort(context, "发货信息查询失败或已发车");
        } else if (departMap.get("ret") != null && departMap.get("ret").equals("-24")) {
            TheUtils.LoginAgain(context);
        } else {
            TheUtils.ToastShort(context, "发车失败");
        }
        // Closes the "数据获取中..." dialog that depart opened, whatever the outcome.
        if (customProgress != null)
            customProgress.dismiss();
    }

    /**
     * 收车确认
     */
    private void doColseCar() {
        // Asks for confirmation before closeCar sends anything.
        ibuilder = new CustomDialog.Builder(context);
        ibuilder.setMessage("确认本车次完成送货");
        ibuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Dismisses the confirmation first, so it isn't left on screen behind the progress
                // dialog that closeCar opens.
                closeCar();
            }
        });
        ibuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        ibuilder.create().show();
    }

    /**
     * 收车
     */
    public void closeCar() {
        // Like depart, it does nothing without a network. Otherwise it posts the close request for
        // the car from row 0.
        if (NetWork.isNetWork(this)) {
            customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);
            x.http().post(StructuralParametersDao.CloseCarNew("0", MySettings.login_is_cooperation,
                    MySettings.login_company_categroy_id, MySettings.login_staffNum, car_id, car_name),
                    new Callback.CommonCallback<String>() {

                        @Override
                        public void onSuccess(String result) {
                            closeMap = new AnalysisJsonDao(result).CloseCar();
                            // A non-empty map is judged by TreatmentFive; an empty one redraws the
                            // map through TreatmentTwo.
                            if (closeMap.size() > 0) {
                                TreatmentFive();
                            } else {
                                TreatmentTwo();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean isOnCallback) {
                            // The progress dialog is closed here because TreatmentFive, which
                            // would otherwise close it, doesn't run on error.
                            if (customProgress != null)
                                customProgress.dismiss();
                            TheUtils.ToastShort(context, "收车失败");
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The locator is stopped before the map is destroyed, so a late fix can't draw on a
        // destroyed map.
        if (mlu != null)
            mlu.stop();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view pauses along with the activity and resumes in onResume after initMapView.
        mapView.onPause();
    }

    /**
     * 定位监听，获取到位置后标记当前位置并加载店铺数据
     */
    public class MyLocationListener implements BDLocationListener {
        /**
         * Every fix is handled here, but the locator is stopped after the first fix with a
         * non-null location. With a null location, the getLatitude call throws; the catch stops
         * the locator and no shop request is sent.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 当前有没有网络
            if (NetWork.isWifiNetwrokType(context) || NetWork.isGPSNetwrokType(context)) {
                try {
                    if (location != null) {
                        latf_this = String.valueOf(location.getLatitude());
                        lonf_this = String.valueOf(location.getLongitude());
                        // Stopping after one fix means the shop list loads once per resume.
                        mlu.stop();
                    }
                    lat_this_double = location.getLatitude();
                    lon_this_double = location.getLongitude();
                    // 以我所在位置为中心点 改变地图状态
                    LatLng p = new LatLng(lat_this_double, lon_this_double);
                    // Centres the map on the fix while keeping the zoom of 17 set in initMapView.
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(p));
                    // 初始化定位点
                    LatLng llA = new LatLng(lat_this_double, lon_this_double);
                    // 初始化标记显示信息
                    MarkerOptions ooA = new MarkerOptions().position(llA)
                            .icon(bdMe_blue).zIndex(-1).draggable(true);
                    // This marker is draggable, but TreatmentOne and TreatmentTwo clear the map
                    // and redraw a fixed one at the same coordinates.
                    ooA.animateType(MarkerOptions.MarkerAnimateType.none);
                    // 在图上添加定位点
                    mBaiduMap.addOverlay(ooA);
                    // The shop request goes out only after the fix coordinates are stored, because
                    // initData sends them.
                    initData();
                } catch (Exception e) {
                    mlu.stop();
                }

            } else {
                // Without Wi-Fi or GPS the locator is stopped, so nothing loads until the next
                // resume starts it again.
                NetWork.isNoAPPDialog(context);
                mlu.stop();
            }
        }
    }

}
