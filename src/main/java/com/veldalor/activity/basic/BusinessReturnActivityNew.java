/*
 * Shows the device's position on a map and loads nearby visit targets around it as coloured
 * markers. From there the user can open a target's details, confirm the device position as a
 * target's location, or jump to a tagging screen. onResume builds the map and starts a location
 * client that reports a fix every 2000 ms. MyLocationListener redraws the blue device marker on
 * each fix, and on the first fix after start or after a category pick it centres the map and calls
 * the loader chosen by interfaceTpe. The map-status listener reloads whenever the map centre ends
 * more than 1000 m from the last load centre. The loaders post getLat/getLon, parse the reply into
 * dataList, and TreatmentOne or TreatmentFour draw one marker per row carrying its model for the
 * info window.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.veldalor.activity.BaseActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.model.ShopDetailsModel;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MyLocationUtils;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.ChooseTypeDialog;
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *  业务回访
 */
@ContentView(R.layout.activity_business_return)
public class BusinessReturnActivityNew extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.bmapView_return)
    private MapView mapView;
    @ViewInject(R.id.msg_3)
    private TextView msg_3;
    @ViewInject(R.id.msg)
    private TextView msg;
    @ViewInject(R.id.msg_gone)
    private TextView msg_gone;
    /**
     * Read from the "type" intent extra: "1" shows the category picker, "2" hides it and may
     * reveal the confirm button, and any other value changes no visibility.
     */
    private String type = "";
    private BaiduMap mBaiduMap;
    /**
     * Lets the anonymous listeners and callbacks below reach the activity for dialogs, toasts and
     * intents.
     */
    private Context context = this;
    /**
     * One shared reference. Each load or confirm replaces it with a new dialog, so every dismiss
     * call reaches only the dialog assigned most recently.
     */
    private CustomProgressDialog customProgress;
    private MyLocationConfiguration.LocationMode locationMode;
    /**
     * The four icons are created in initMapView only when its network checks pass. The listener
     * and the Treatment methods read them.
     */
    private BitmapDescriptor bdMe_red;
    private BitmapDescriptor bdMe_blue;
    private boolean move = true;
    private boolean doDiaoyong = true;
    private boolean noMove = false;
    /**
     * The blue device marker. It is removed before a new one is added, so at most one blue marker
     * is tracked at a time.
     */
    private Overlay overlay;
    /**
     * Read from the intent with default false. It only matters when type is "2", where it reveals
     * msg_gone.
     */
    private boolean showD = false;
    /**
     * Defaults to true when the extra is absent. When false, msg_gone shows a toast instead of the
     * confirm dialog.
     */
    private boolean hasAddress = false;
    private CustomDialog.Builder ibuilder;
    /**
     * The target whose location msg_gone overwrites and whose details TreatmentThree opens after a
     * successful change.
     */
    private String member_id = "";
    /**
     * Overwritten by the intent extra in initView. "member" selects interfaceTpe "1" and
     * "supplier" selects "2"; any other value leaves interfaceTpe at "1".
     */
    private String shopOrSupplier = "member";
    private List<ShopDetailsModel> dataList;
    /**
     * Latest device fix in bd09ll. It places the blue marker, excludes that marker from clicks,
     * and is sent with location changes and to the tag screen.
     */
    private double latitude;
    private double longitude;
    private Map<String, String> changeMap;
    private BitmapDescriptor bdMe_oranges;
    private BitmapDescriptor bdMe_yellow;
    @ViewInject(R.id.choose_type)
    private TextView choose_type;
    @ViewInject(R.id.type_rl)
    private RelativeLayout type_rl;
    @ViewInject(R.id.wenhao)
    private ImageView wenhao;
    /**
     * Centre sent to the loaders. The first fix sets it to the device position; a map move over
     * 1000 m sets it to the new map centre.
     */
    private double getLat;
    private double getLon;
    private MyLocationUtils mlu;

    //定位相关
    private LocationClient mLocationClient;
    private double target_lat_now;
    /**
     * The *_last pair holds the centre of the last load, and the *_now pair holds the map centre
     * after the latest status change. Their distance decides a reload.
     */
    private double target_lat_last ;

    private double target_lon_now;
    private double target_lon_last;
    //计算连续定位结果
    private LinkedList<LocationEntity> locationList = new LinkedList<LocationEntity>();    //存放历史定位结果的链表
    /**
     * True at start and set back to true by every category choice, so the next fix recentres the
     * map and loads with the new interfaceTpe.
     */
    private boolean isFirstLocation = true;
    /**
     * "1" calls initData and "2" calls initDataSupplier. "4", "7", "8", "6" and "9", set by the
     * category dialog, go to getshowAroundList. It also picks the "type" extra sent to the details
     * screen.
     */
    private String interfaceTpe="1";
    /**
     * Registered anew in each initMapView call and invoked once per fix, about every 2000 ms.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // Runs on every non-null fix, so it closes whatever dialog customProgress holds at
                // that moment. That includes the first "定位中..." dialog.
                if (customProgress != null) {
                    customProgress.dismiss();
                }
                //获取纬度信息
                latitude = location.getLatitude();
                //获取经度信息
                longitude = location.getLongitude();
                //定义Maker坐标点
                LatLng point = new LatLng(latitude, longitude);
                // Removing the previous device marker first keeps one blue marker on the map
                // instead of one per fix.
                if(overlay!=null){
                    overlay.remove();
                }
                MarkerOptions option = new MarkerOptions().position(point).icon(bdMe_blue).draggable(false);
                //在地图上添加Marker，并显示
                overlay=mBaiduMap.addOverlay(option);

                // Only the first fix after start or a category change loads data. Later fixes just
                // move the blue marker.
                if(isFirstLocation){
                     isFirstLocation=false;
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
                    // Seeds the last-load centre, which gives the 1000 m test in the status
                    // listener its starting point.
                    target_lat_last=latitude;
                    target_lon_last=longitude;
                    getLat=latitude;
                    getLon=longitude;
                    customProgress = CustomProgressDialog.show(context, "数据获取中...", true, null);
                    // Same three-way dispatch used on map moves and in onActivityResult: "1" loads
                    // members, "2" loads suppliers, anything else loads the around list.
                    if(interfaceTpe.equals("1")){
                        initData();
                    }else if(interfaceTpe.equals("2")){
                        initDataSupplier();
                    }else{
                        getshowAroundList();
                    }
                }
            }


        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields and the @ContentView layout. It must run before initView,
        // which uses those views.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("业务回访");
        super.MenuButtonV(View.VISIBLE);
        super.BackButtonV(View.VISIBLE);
        Intent getb = getIntent();
        // Reads the launch flags and ids that decide which buttons show and which endpoint the
        // first load uses.
        showD = getb.getBooleanExtra("showD", false);
        type = getb.getStringExtra("type");
        // Visibility example: type "2" with showD true hides the picker and shows msg_gone. type
        // "1" shows the picker and leaves msg_gone unchanged.
        if ("1".equals(type)) {
            choose_type.setVisibility(View.VISIBLE);
            type_rl.setVisibility(View.VISIBLE);
        } else if ("2".equals(type)) {
            choose_type.setVisibility(View.GONE);
            type_rl.setVisibility(View.GONE);
            if (showD) {
                msg_gone.setVisibility(View.VISIBLE);
            }
        }
        hasAddress = getb.getBooleanExtra("hasAddress", true);
        member_id = getb.getStringExtra("member_id");
        shopOrSupplier = getb.getStringExtra("shopOrSupplier");
        // A null or unknown extra matches neither branch, so interfaceTpe keeps its initial "1".
        if("member".equals(shopOrSupplier)){
            interfaceTpe="1";
        }else if("supplier".equals(shopOrSupplier)){
            interfaceTpe="2";
        }

        msg_3.setOnClickListener(this);
        msg_gone.setOnClickListener(this);
        choose_type.setOnClickListener(this);
        wenhao.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map and a fresh location client are rebuilt on every resume, including the return
        // from a details or tag screen where the client was stopped.
        initMapView();
        mapView.onResume();
    }

    private void initMapView(){
        mBaiduMap = mapView.getMap();
        //实现不允许双指向下移动地图，平面。
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        // Without a network nothing below runs: no icons, no listeners and no location updates.
        // With a network but neither check true, only the prompt dialog appears.
        if (NetWork.isNetWork(context)) {
            if (!NetWork.isWifiNetwrokType(context) && !NetWork.isGPSNetwrokType(context)) {
                NetWork.isNoAPPDialog(context);
            } else {
                bdMe_red = BitmapDescriptorFactory.fromResource(R.mipmap.icon_marker_red);
                bdMe_blue = BitmapDescriptorFactory.fromResource(R.mipmap.sige_blue);
                bdMe_oranges = BitmapDescriptorFactory.fromResource(R.mipmap.icon_position_oranges);
                bdMe_yellow = BitmapDescriptorFactory.fromResource(R.mipmap.icon_position_yellow);
                MapStatus.Builder builder = new MapStatus.Builder();
                // Zoom level 19 is applied with an animation before any fix arrives; the map
                // centres on the first fix later.
                builder.zoom(19);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                // Closed by the first fix reaching MyLocationListener.
                customProgress = CustomProgressDialog.show(this, "定位中...", true, null);
                setMapListener();
                locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;
                //定位初始化
                if (mLocationClient != null) {
                    mLocationClient.stop();
                }
                mLocationClient = new LocationClient(context);
                //注册监听函数
                mLocationClient.registerLocationListener(new MyLocationListener());

                LocationClientOption option = new LocationClientOption();

                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                //设置定位模式为高精度

                option.setScanSpan(2000);
                //设置发起定位请求的间隔，单位ms

                option.setIsNeedAddress(true);
                //需要地址信息

                option.setOpenGps(true);
                //使用gps

                option.setLocationNotify(false);
                //不按照gps频率输出结果

                option.setCoorType("bd09ll");
                //设置返回的定位结果坐标系

                option.setIgnoreKillProcess(false);
                //stop的时候杀死定位进程

                option.SetIgnoreCacheException(false);
                //收集CRASH信息

                option.setEnableSimulateGps(false);
                //过滤GPS仿真结果

                mLocationClient.setLocOption(option);

                mLocationClient.start();

            }
        }
    }
    /**
     * Installs three listeners: a map tap hides the info window, a map move may reload, and a
     * marker tap opens the info window.
     */
    private void setMapListener() {
        //设置地图点击事件监听
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public boolean onMapPoiClick(MapPoi arg0) {
                // Returning false leaves a tap on a built-in point of interest to the map's
                // default handling.
                return false;
            }

            @Override
            public void onMapClick(LatLng arg0) {
                // 触碰地图其他区域，隐藏信息窗
                mBaiduMap.hideInfoWindow();
            }
        });

        //设置地图状态监听
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
                @Override
                public void onMapStatusChangeStart(MapStatus mapStatus) {
                }

                @Override
                public void onMapStatusChangeFinish(MapStatus mapStatus) {
                    // A map change that finishes while isFirstLocation is set (such as the start-up
                    // zoom) loads nothing: the next fix seeds target_lat_last/target_lon_last and loads.
                    mapStatus = mBaiduMap.getMapStatus();
                    LatLng ln=mapStatus.target;
                    target_lat_now=ln.latitude;
                    target_lon_now=ln.longitude;
                    //地图中心移动超过1000米时重新加载
                    if(!isFirstLocation && DistanceUtil.getDistance(new LatLng(target_lat_last, target_lon_last),
                            new LatLng(target_lat_now, target_lon_now))>1000){
                        // The new centre becomes the base before loading, so the next move is
                        // measured from here rather than from the older centre.
                        target_lat_last=target_lat_now;
                        target_lon_last=target_lon_now;
                        // clear() removes every overlay, the device marker included, so the blue
                        // marker is redrawn at once rather than waiting for the next fix.
                        mBaiduMap.clear();
                        //画中心蓝点
                        LatLng centerPoint = new LatLng(latitude, longitude);
                        MarkerOptions markerOptions = new MarkerOptions().position(centerPoint).icon(bdMe_blue).zIndex(0).draggable(false);
                        overlay = mBaiduMap.addOverlay(markerOptions);
                        //画其他的点
                        getLat=target_lat_last;
                        getLon=target_lon_last;
                        customProgress = CustomProgressDialog.show(context, "数据获取中...", true, null);
                        if(interfaceTpe.equals("1")){
                            initData();
                        }else if(interfaceTpe.equals("2")){
                            initDataSupplier();
                        }else{
                            getshowAroundList();
                        }
                    }

                }

                @Override
                public void onMapStatusChange(MapStatus mapStatus) {

                }
            }
        );
        //地图标记点击事件响应，点击标记以后出现气泡交互
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                // The device marker sits exactly at latitude/longitude, so this test skips it. A
                // shop marker that matches the fix in only one coordinate is still handled.
                // Every other marker was added by TreatmentOne or TreatmentFour with its
                // ShopDetailsModel stored under "info".
                if (marker.getPosition().longitude != longitude || marker.getPosition().latitude != latitude) {

                    //获取店铺信息
                    final ShopDetailsModel shopDetailsModel = (ShopDetailsModel) marker
                            .getExtraInfo().get("info");

                    //创建InfoWindow展示的view
                    TextView location = new TextView(getApplicationContext());
                    location.setBackgroundResource(R.drawable.location_tips);
                    location.setPadding(30, 20, 30, 70);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    params.setMargins(15, 10, 0, 10);
                    location.setLayoutParams(params);
                    location.setTextColor(getResources().getColor(R.color.white));
                    // Shows name, address and phone on three lines.
                    location.setText(
                                    shopDetailsModel.getShopname() + "\n地址：" + shopDetailsModel.getAddr() +
                                    "\n电话：" + shopDetailsModel.getMobile()
                    );

                    //创建InfoWindow，传入view，地理坐标，y 轴偏移量
                    LatLng ll = marker.getPosition();
                    //转化为屏幕坐标
                    Point p = mBaiduMap.getProjection().toScreenLocation(ll);
                    p.y -= 47;
                    //转化为地理坐标
                    LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);
                    InfoWindow mInfoWindow = new InfoWindow(location, llInfo, -47);
                    mBaiduMap.showInfoWindow(mInfoWindow);

                    //设置点击事件监听
                    location.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stops fixes before leaving. onResume creates and starts a new client
                            // on return.
                            mLocationClient.stop();
                            Intent intent = new Intent(context, BusinessReturnDetailsActivity.class);
                            intent.putExtra("shop_id", shopDetailsModel.getMember_id());
                            intent.putExtra("lat", shopDetailsModel.getLatitude());
                            intent.putExtra("lon", shopDetailsModel.getLongitude());
                            // Maps interfaceTpe to the details screen's "type": "1"→"0", "2"→"1",
                            // "4"→"3", "7"→"5", "8"→"6", "6"→"4", "9"→"2". Any other value sends
                            // no "type" extra.
                            if(interfaceTpe.equals("1")){
                                intent.putExtra("type", "0");
                            }else if(interfaceTpe.equals("2")){
                                intent.putExtra("type", "1");
                            }else if(interfaceTpe.equals("4")){
                                intent.putExtra("type", "3");
                            }else if(interfaceTpe.equals("7")){
                                intent.putExtra("type", "5");
                            }else if(interfaceTpe.equals("8")){
                                intent.putExtra("type", "6");
                            }else if(interfaceTpe.equals("6")){
                                intent.putExtra("type", "4");
                            } else if(interfaceTpe.equals("9")){
                                intent.putExtra("type", "2");
                            }
                            // Request code 1001 is matched in onActivityResult to decide whether
                            // to reload.
                            startActivityForResult(intent, 1001);
                            mBaiduMap.hideInfoWindow();
                        }
                    });
                }
                // Returning true consumes every marker tap, the device marker's included.
                return true;
            }
        });
    }

    /**
     * Pairs a fix with the System.currentTimeMillis() value recorded when it was stored.
     */
    class LocationEntity {
        BDLocation location;
        long time;
    }
    /**
     * 新的算法
     * 这里使用简单的加权滤波
     *
     * @param new_location
     *            当前位置
     * @return 包含 iscalculate 标记的 Bundle
     */
    private Bundle Algorithm(BDLocation new_location) {
        Bundle locData = new Bundle();
        if (locationList.isEmpty() || locationList.size() < 2) {
            LocationEntity temp = new LocationEntity();
            temp.location = new_location;
            temp.time = System.currentTimeMillis();
            locData.putInt("iscalculate", 0);
            locationList.add(temp);
        } else {
            // The trim runs before the loop, so the loop reads at most five entries and
            // TheUtils.EARTH_WEIGHT at indices 0 to 4.
            if (locationList.size() > 5)
                locationList.removeFirst();
            double score = 0;
            for (int i = 0; i < locationList.size(); ++i) {
                LatLng lastPoint = new LatLng(locationList.get(i).location.getLatitude(), locationList.get(i).location.getLongitude());
                LatLng curPoint = new LatLng(new_location.getLatitude(), new_location.getLongitude());
                double distance =  DistanceUtil.getDistance(lastPoint, curPoint);
                // Example: 10 m from a fix stored 2000 ms ago gives 10 / 2000 / 1000 = 0.000005,
                // which is then weighted by EARTH_WEIGHT[i].
                double curSpeed =  distance / (System.currentTimeMillis() - locationList.get(i).time) / 1000;

                score += curSpeed * TheUtils.EARTH_WEIGHT[i];
            }

            //满足一定范围，就与上次结果取平均，其他情况不优化
            if (score > 0.00000999 && score < 0.00005) {
               new_location.setLongitude((locationList.get(locationList.size() - 1).location.getLongitude() +new_location.getLongitude()) / 2);
                new_location.setLatitude((locationList.get(locationList.size() - 1).location.getLatitude()+new_location.getLatitude()) / 2);
                locData.putInt("iscalculate", 1);
            } else {
                locData.putInt("iscalculate", 0);
            }
            // Stores the adjusted fix, so a later average builds on an already smoothed point.
            LocationEntity newLocation = new LocationEntity();
            newLocation.location = new_location;
            newLocation.time = System.currentTimeMillis();
            locationList.add(newLocation);
        }
        return locData;
    }
    //获得按条查询传入接口
    private void initData() {
        // Passes longitude before latitude, the reverse of the other two loaders, and an empty
        // string as the third argument.
        RequestParams params = StructuralParametersDao.GetShopListNew(String.valueOf(getLon), String.valueOf(getLat), "",MySettings.login_is_cooperation,MySettings.login_company_categroy_id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String json) {
                AnalysisJsonDao analysisJsonDao = new AnalysisJsonDao(json);
                // An empty list shows the "暂无数据" toast through TreatmentTwo and draws nothing.
                dataList = analysisJsonDao.GetShopList();
                if (dataList.size() > 0) {
                    TreatmentOne();
                } else {
                    TreatmentTwo();
                }
                // The progress dialog is dismissed on success and on error. The cancel callback
                // does nothing, so the dialog then stays up.
                if (customProgress != null) {
                    customProgress.dismiss();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (customProgress != null) {
                    customProgress.dismiss();
                }
                // On failure the map keeps whatever markers it already had.
                TheUtils.ToastShort(context, "数据获取失败");
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }

    private void initDataSupplier(){
        // Same flow as initData, but it posts latitude first with the fixed arguments "1", "100",
        // "100", and draws through TreatmentFour.
        RequestParams params=StructuralParametersDao.GetSupplierListNew(String.valueOf(getLat),String.valueOf(getLon), "1", "100", "100",MySettings.login_is_cooperation,MySettings.login_company_categroy_id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String json) {
                AnalysisJsonDao analysisJsonDao = new AnalysisJsonDao(json);
                dataList = analysisJsonDao.GetSupplierList();

                if (dataList.size() > 0) {
                    TreatmentFour();
                } else {
                    TreatmentTwo();
                }

                if (customProgress != null) {
                    customProgress.dismiss();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (customProgress != null) {
                    customProgress.dismiss();
                }
                TheUtils.ToastShort(context, "数据获取失败");
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
            @Override
            public void onFinished() {

            }
        });
    }
    private void getshowAroundList(){
        String type;
        // Sends interfaceTpe as the request type, except that "9" is sent as "1". For example "4"
        // sends "4" and "9" sends "1".
        if("9".equals(interfaceTpe)){
            type="1";
        }else{
            type=interfaceTpe;
        }
        RequestParams params=StructuralParametersDao.getshowAroundList(String.valueOf(getLat),String.valueOf(getLon), "1", "100", "100",MySettings.login_is_cooperation,MySettings.login_company_categroy_id,type);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String json) {
                AnalysisJsonDao analysisJsonDao = new AnalysisJsonDao(json);
                // The reply is parsed with the same shop-list parser as initData, but drawn by
                // TreatmentFour.
                dataList = analysisJsonDao.GetShopList();

                if (dataList.size() > 0) {
                    TreatmentFour();
                } else {
                    TreatmentTwo();
                }

                if (customProgress != null) {
                    customProgress.dismiss();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (customProgress != null) {
                    customProgress.dismiss();
                }
                TheUtils.ToastShort(context, "数据获取失败");
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
            @Override
            public void onFinished() {

            }
        });
    }

    public void TreatmentOne() {
        // The first row's ret decides the whole reply. "0" draws every row, "-24" triggers a login
        // again, and any other value draws nothing and shows nothing.
        if ("0".equals(dataList.get(0).getRet())) {
            for (int i = 0; i < dataList.size(); i++) {
                // A coordinate that does not parse as a number throws here, and that row and the
                // rows after it are not drawn.
                double f_longitude = Double.parseDouble(dataList.get(i).getLongitude());
                double f_latitude = Double.parseDouble(dataList.get(i).getLatitude());
                // 定义Maker坐标点
                LatLng llA = new LatLng(f_latitude, f_longitude);
                // 构建Marker图标
                MarkerOptions ooA = null;
                // Icon by visit_num: "1" red, "2" yellow, "3" orange, and any other value, null
                // included, red. zIndex 10 keeps these above the device marker.
                if ("1".equals(dataList.get(i).getVisit_num())){
                    ooA = new MarkerOptions().position(llA).icon(bdMe_red).zIndex(10).draggable(false);
                } else if ("2".equals(dataList.get(i).getVisit_num())) {
                    ooA = new MarkerOptions().position(llA).icon(bdMe_yellow).zIndex(10).draggable(false);


                        }else if ("3".equals(dataList.get(i).getVisit_num())){
                    ooA = new MarkerOptions().position(llA).icon(bdMe_oranges).zIndex(10).draggable(false);


                }else{
                    ooA = new MarkerOptions().position(llA).icon(bdMe_red).zIndex(10).draggable(false);
                }
                ooA.animateType(MarkerOptions.MarkerAnimateType.none);
                // 将Marker添加到地图 ，并返回覆盖物对象
                Marker marker = (Marker) mBaiduMap.addOverlay(ooA);
                Bundle bundle = new Bundle();
                // onMarkerClick reads this entry back to fill the info window and to pick the
                // details target.
                bundle.putSerializable("info", dataList.get(i));
                marker.setExtraInfo(bundle);
            }
        } else if ("-24".equals(dataList.get(0).getRet())) {
            TheUtils.LoginAgain(context);
        }
    }

    /**
     * Called for an empty list or an empty change reply.
     */
    public void TreatmentTwo() {
        TheUtils.ToastShort(context, "暂无数据");
    }

    public void TreatmentThree() {
        // "0" means the change succeeded: it toasts, stops location and opens the details screen
        // for member_id at the device position. "100" shows the repeated-coordinate toast and
        // "-24" triggers a login again.
        if ("0".equals(changeMap.get("ret"))) {
            TheUtils.ToastShort(context, "修改成功");
            String type="";
            // The details "type" comes from shopOrSupplier, not from interfaceTpe: "member"→"0",
            // "supplier"→"1", otherwise empty.
            if(shopOrSupplier.equals("member")){
                type="0";
            }else if(shopOrSupplier.equals("supplier")){
                type="1";
            }
            mLocationClient.stop();
                startActivityForResult(new Intent(context, BusinessReturnDetailsActivity.class).putExtra("shop_id",member_id ).putExtra("lat",latitude) .putExtra("lon", longitude).putExtra("type",type),1001);
            // Clears the markers. The return from the details screen reaches onActivityResult,
            // which can reload them.
            mBaiduMap.clear();
        } else if ("100".equals(changeMap.get("ret"))) {
            TheUtils.ToastLong(context, "请不要重复提交相同坐标");
        } else if ("-24".equals(changeMap.get("ret"))) {
            TheUtils.LoginAgain(context);
        }
        // Reached on every ret value, so the confirm dialog's progress dialog closes even for an
        // unrecognised status.
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    public void TreatmentFour(){
        // Same drawing as TreatmentOne, except that ret "100" adds a "暂无店铺信息" toast.
        if ("0".equals(dataList.get(0).getRet())) {
            for(int i = 0; i< dataList.size(); i++){
                double f_longitude = Double.parseDouble(dataList.get(i).getLongitude());
                double f_latitude = Double.parseDouble(dataList.get(i).getLatitude());
                // 定义Maker坐标点
                LatLng llA = new LatLng(f_latitude, f_longitude);
                // 构建Marker图标
                MarkerOptions ooA = null;
                if ("1".equals(dataList.get(i).getVisit_num())){
                    ooA = new MarkerOptions().position(llA).icon(bdMe_red).zIndex(10).draggable(false);
                } else if ("2".equals(dataList.get(i).getVisit_num())) {
                    ooA = new MarkerOptions().position(llA).icon(bdMe_yellow).zIndex(10).draggable(false);


                }else if ("3".equals(dataList.get(i).getVisit_num())){
                    ooA = new MarkerOptions().position(llA).icon(bdMe_oranges).zIndex(10).draggable(false);


                }else{
                    ooA = new MarkerOptions().position(llA).icon(bdMe_red).zIndex(10).draggable(false);
                }
                ooA.animateType(MarkerOptions.MarkerAnimateType.none);
                // 将Marker添加到地图 ，并返回覆盖物对象
                Marker marker = (Marker) mBaiduMap.addOverlay(ooA);
                Bundle bundle = new Bundle();
                bundle.putSerializable("info",dataList.get(i));
                marker.setExtraInfo(bundle);
            }
        } else if ("-24".equals(dataList.get(0).getRet())) {
            TheUtils.LoginAgain(context);
        } else if ("100".equals(dataList.get(0).getRet())) {
            TheUtils.ToastShort(context, "暂无店铺信息");
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msg_gone:
                // Checks the connection type before offering the confirm dialog; without a network
                // of either type it only shows the prompt.
                if (!NetWork.isWifiNetwrokType(context) && !NetWork.isGPSNetwrokType(context)) {
                    NetWork.isNoAPPDialog(context);
                } else {
                    if (!hasAddress) {
                        TheUtils.ToastShort(context, "地址为空，请联系客服补全信息");
                    } else {
                        ibuilder = new CustomDialog.Builder(context);
                        ibuilder.setTitle(R.string.prompt);
                        ibuilder.setMessage("位置确认");
                        ibuilder.setPositiveButton(R.string.confirm,
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Without a network the confirm only closes the dialog and
                                        // sends nothing.
                                        if (NetWork.isNetWork(context)) {
                                            customProgress = CustomProgressDialog.show(context, "数据获取中...", true, null);
                                            // Only "1" and "2" are distinguished; every category
                                            // chosen from the picker is sent as "member".
                                            String iden="member";
                                            if(interfaceTpe.equals("1")){
                                                iden="member";
                                            }else if(interfaceTpe.equals("2")){
                                                iden="supplier";
                                            }
                                            // Sends the current device fix, not the map centre, as
                                            // the new location of member_id.
                                            RequestParams params = StructuralParametersDao.ChangeLocationNew(latitude, longitude, member_id, iden,MySettings.login_is_cooperation);
                                            x.http().post(params, new Callback.CommonCallback<String>() {
                                                @Override
                                                public void onSuccess(String json) {
                                                    AnalysisJsonDao analysisJsonDao = new AnalysisJsonDao(json);
                                                    changeMap = analysisJsonDao.ChangeLocation();
                                                    if (changeMap.size() > 0) {
                                                        TreatmentThree();
                                                    } else {
                                                        TreatmentTwo();
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable ex, boolean isOnCallback) {
                                                    if (customProgress != null) {
                                                        customProgress.dismiss();
                                                    }
                                                    TheUtils.ToastShort(context, "修改失败");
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
                                });
                        ibuilder.setNegativeButton(R.string.cancel,
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        ibuilder.create().show();
                    }
                }
                break;
            case R.id.msg_3:
                // Stops fixes before leaving; onResume restarts location on return.
                if (mLocationClient != null) {
                    mLocationClient.stop();
                }
                // The tag screen receives the device fix as lat/lon.
                startActivity(new Intent(this,BusinessTagActivity.class).putExtra("lat",latitude).putExtra("lon", longitude) );
                break;
            case R.id.choose_type:
                ChooseTypeDialog chooseTypeDialog = new ChooseTypeDialog(context);
                // The login cooperation flag "1" passes false to setVis and any other value passes
                // true.
                if("1".equals(MySettings.login_is_cooperation)){
                    chooseTypeDialog.setVis(false);
                }else{
                    chooseTypeDialog.setVis(true);
                }
                chooseTypeDialog.show();
                chooseTypeDialog.setOnclickOne(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each option resets isFirstLocation, sets its interfaceTpe and clears the
                        // map. The next fix, about 2000 ms later, redraws the device marker,
                        // recentres the map and loads the chosen category.
                        isFirstLocation=true;
                        interfaceTpe="1";
                        chooseTypeDialog.dismiss();
                        mBaiduMap.clear();
                    }
                });
                chooseTypeDialog.setOnclickTwo(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isFirstLocation=true;
                        interfaceTpe="2";
                        chooseTypeDialog.dismiss();
                        mBaiduMap.clear();
                    }
                });
                chooseTypeDialog.setOnclickThree(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isFirstLocation=true;
                        interfaceTpe="4";
                        chooseTypeDialog.dismiss();
                        mBaiduMap.clear();
                    }
                });
                chooseTypeDialog.setOnclickFour(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isFirstLocation=true;
                        interfaceTpe="7";
                        chooseTypeDialog.dismiss();
                        mBaiduMap.clear();
                    }
                });
                chooseTypeDialog.setOnclickFive(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isFirstLocation=true;
                        interfaceTpe="8";
                        chooseTypeDialog.dismiss();
                        mBaiduMap.clear();
                    }
                });
                chooseTypeDialog.setOnclickSix(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isFirstLocation=true;
                        interfaceTpe="6";
                        chooseTypeDialog.dismiss();
                        mBaiduMap.clear();
                    }
                });
                chooseTypeDialog.setOnclickSeven(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isFirstLocation=true;
                        interfaceTpe="9";
                        chooseTypeDialog.dismiss();
                        mBaiduMap.clear();
                    }
                });
                 break;
            case R.id.wenhao:
                // Explains the marker colours drawn by TreatmentOne and TreatmentFour.
                TheUtils.setMessageDialog(context,"红色为两周内有回访记录\n\n黄色为两周后至四周内有回访记录\n\n橙色为四周后有回访记录" ,"text_new",0);

                break;
        }
    }
    /**
     * Two separate reload triggers. Request 1001 with data reloads unless the result's "move"
     * extra is false; a missing extra counts as true. A result code of 500 reloads for any
     * request. A 1001 result with code 500 and data therefore starts two loads.
     */
    protected void onActivityResult(int requestCode , int resultCode, Intent data){
        if(requestCode == 1001 && data!=null){
            if (data.getBooleanExtra("move",true)){
                // Uses the same three-way dispatch on interfaceTpe as the first fix and the
                // map-move reload.
                customProgress = CustomProgressDialog.show(context, "数据获取中...", true, null);
                if(interfaceTpe.equals("1")){
                    initData();
                }else if(interfaceTpe.equals("2")){
                    initDataSupplier();
                }else{
                    getshowAroundList();
                }
                if (customProgress != null) {
                    customProgress.dismiss();
                }
            }
        }
        if(resultCode == 500){
            // Reloads around the same getLat/getLon as the last load, since neither value changes
            // here.
            customProgress = CustomProgressDialog.show(context, "数据获取中...", true, null);
            if(interfaceTpe.equals("1")){
                initData();
            }else if(interfaceTpe.equals("2")){
                initDataSupplier();
            }else{
                getshowAroundList();
            }
            if (customProgress != null) {
                customProgress.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出时停止定位
       if (mLocationClient!= null) {
            mLocationClient.stop();
        }
        if(mapView != null){
            mapView.onDestroy();
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Only the map view is paused here; the location client keeps running until it is stopped
        // elsewhere or the activity is destroyed.
        mapView.onPause();
    }
}
