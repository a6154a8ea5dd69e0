/*
 * Lets staff pick a customer on a Baidu map and pass that choice on. Each resume rebuilds the map
 * and starts location updates; the first fix centres the map and posts a request for nearby shops
 * (type "1") or suppliers (type "2") around that point, and each returned record becomes a red
 * marker carrying the record in its extra bundle. Moving the map centre more than 1000 m from
 * where data was last loaded clears the map and requests again around the new centre. Tapping a
 * red marker opens an info window and saves that record's fields, which the submit button forwards
 * according to the "flag" extra, and tapping empty map cancels the selection.
 */
package com.veldalor.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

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
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.basic.ScanMainActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.model.ShopDetailsModel;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MyLocationUtils;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.ChooseTypeDialog;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_confirm_customer)
public class ConfirmCustomerActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext = this;

    @ViewInject(R.id.bmapView_return)
    private MapView mapView;

    /**
     * Taken from mapView on every resume; all overlays, listeners and info windows go through it.
     */
    private BaiduMap mBaiduMap;
    /**
     * Location client wrapper; initMapView stops any earlier instance before replacing it.
     */
    private MyLocationUtils mlu;

    /**
     * Marker icons, created in initMapView only after the network check passes; red marks shops or
     * suppliers, blue marks the device position.
     */
    private BitmapDescriptor bdMe_red;
    private BitmapDescriptor bdMe_blue;

    /**
     * True until a fix has centred the map and triggered a load; every option in the type dialog
     * sets it back to true to force that again.
     */
    private boolean isFirstLocation = true;
    /**
     * The blue own-position marker, kept so each new fix can remove the previous one.
     */
    private Overlay overlay;

    /**
     * Last received fix; the marker click handler also compares against it to tell the blue marker
     * apart.
     */
    private double latitude;
    private double longitude;

    /**
     * Map centre after the latest pan or zoom, and the centre at which data was last requested;
     * the distance between them decides whether to reload.
     */
    private double target_lon_now;
    private double target_lat_now;
    private double target_lon_last;
    private double target_lat_last;

    /**
     * Records from the latest response; the ret code of the first element stands for the whole
     * list.
     */
    private List<ShopDetailsModel> dataList;

    /**
     * Coordinates sent with the next shop or supplier request.
     */
    private double getLon, getLat;

    /**
     * Selects the loader: "1" loads shops and "2" suppliers; "3" and "4" can be chosen in the
     * dialog but match neither branch, so no request is made for them.
     */
    private String interfaceType = "1";

    /**
     * One shared progress dialog; every place that shows a new one dismisses the old one first.
     */
    private CustomProgressDialog customProgress;
    @ViewInject(R.id.choose_type)// 选择
    private TextView choose_type;
    @ViewInject(R.id.submit)
    private TextView submit;
    /**
     * Set by a marker tap and cleared only by a tap on empty map; a reload does not clear it, so
     * the previous selection stays submittable.
     */
    private boolean clickShow = false;// 判断是否点击下有门店图标

    /**
     * Read from the "flag" intent extra, -1 when absent; the values 2 and 4 choose the submit
     * target.
     */
    private int flag;
    /**
     * Fields of the tapped record, kept as strings and forwarded unchanged by submit.
     */
    private String click_member_id, click_name, click_addr, click_lat, click_lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields, which initView uses straight after.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("确认客户");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        // Read once here; a missing extra leaves -1, which submit reports as a failure.
        flag = getIntent().getIntExtra("flag", -1);
        choose_type.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    /**
     * Posts a shop-list request around getLon/getLat and replaces dataList with the parsed reply;
     * TreatmentOne or TreatmentTwo then draws the result and closes the progress dialog.
     */
    private void initData() {
        if (customProgress != null) {
            customProgress.dismiss();
        }
        customProgress = CustomProgressDialog
                .show(mContext, "数据获取中...", true, null);
        // Longitude goes before latitude in this call, the reverse of the order in the supplier
        // request.
        x.http().post(StructuralParametersDao.GetShopListNew(
                String.valueOf(getLon), String.valueOf(getLat), "",
                MySettings.login_is_cooperation,
                MySettings.login_company_categroy_id),
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(Callback.CancelledException arg0) {
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        // On failure the dialog is closed with a toast and no markers are added.
                        if (customProgress != null) {
                            customProgress.dismiss();
                        }
                        TheUtils.ToastShort(mContext, "数据获取失败，请重试");
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(String arg0) {
                        // An empty list goes to TreatmentTwo's toast; otherwise TreatmentOne
                        // inspects the first element's ret code.
                        dataList = new AnalysisJsonDao(arg0).GetShopList();
                        if (dataList.size() > 0) {
                            TreatmentOne();
                        } else {
                            TreatmentTwo();
                        }
                    }
                });
    }

    /**
     * Same flow as initData but for suppliers; TreatmentFour does not close the dialog itself, so
     * onSuccess closes it after either branch.
     */
    private void initDataSupplier() {
        if (customProgress != null) {
            customProgress.dismiss();
        }
        customProgress = CustomProgressDialog
                .show(mContext, "数据获取中...", true, null);
        // Latitude precedes longitude in this call; the three literal strings are passed as they
        // are.
        x.http().post(StructuralParametersDao.GetSupplierListNew(
                String.valueOf(getLat), String.valueOf(getLon), "1", "100",
                "100", MySettings.login_is_cooperation,
                MySettings.login_company_categroy_id),
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(Callback.CancelledException arg0) {
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        if (customProgress != null) {
                            customProgress.dismiss();
                        }
                        TheUtils.ToastShort(mContext, "数据获取失败，请重试");
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(String arg0) {
                        dataList = new AnalysisJsonDao(arg0).GetSupplierList();
                        if (dataList.size() > 0) {
                            TreatmentFour();
                        } else {
                            TreatmentTwo();
                        }
                        if (customProgress != null) {
                            customProgress.dismiss();
                        }
                    }
                });
    }

    /**
     * 显示门店标注
     */
    public void TreatmentOne() {
        // Markers are drawn only when the first record's ret is "0"; "-24" sends the user to log
        // in again, and any other code draws nothing.
        if ("0".equals(dataList.get(0).getRet())) {
            for (int i = 0; i < dataList.size(); i++) {
                // Coordinates arrive as strings; a non-numeric value makes parseDouble throw
                // NumberFormatException partway through the loop.
                double f_longitude = Double.parseDouble(dataList.get(i)
                        .getLongitude());
                double f_latitude = Double.parseDouble(dataList.get(i)
                        .getLatitude());
                LatLng llA = new LatLng(f_latitude, f_longitude);
                // zIndex i stacks later records above earlier ones where markers overlap.
                MarkerOptions ooA = new MarkerOptions().position(llA)// 商家
                        .icon(bdMe_red).zIndex(i).draggable(false);
                ooA.animateType(MarkerOptions.MarkerAnimateType.none);
                Marker marker = (Marker) (mBaiduMap.addOverlay(ooA));
                Bundle bundle = new Bundle();
                // The record rides on the marker so the click handler can read it back under the
                // key "info".
                bundle.putSerializable("info", dataList.get(i));
                marker.setExtraInfo(bundle);
            }
        } else if ("-24".equals(dataList.get(0).getRet())) {
            TheUtils.LoginAgain(mContext);
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * 无数据提示
     * */
    public void TreatmentTwo() {
        // Reached when the reply parsed to an empty list.
        TheUtils.ToastShort(mContext, "暂无数据");
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * 显示供应商标注
     * */
    public void TreatmentFour() {
        // Matches TreatmentOne except that it leaves the progress dialog open, which
        // initDataSupplier closes after this returns.
        if ("0".equals(dataList.get(0).getRet())) {
            for (int i = 0; i < dataList.size(); i++) {
                double f_longitude = Double.parseDouble(dataList.get(i)
                        .getLongitude());
                double f_latitude = Double.parseDouble(dataList.get(i)
                        .getLatitude());
                LatLng llA = new LatLng(f_latitude, f_longitude);
                MarkerOptions ooA = new MarkerOptions().position(llA)// 商家
                        .icon(bdMe_red).zIndex(i).draggable(false);
                ooA.animateType(MarkerOptions.MarkerAnimateType.none);
                Marker marker = (Marker) (mBaiduMap.addOverlay(ooA));
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", dataList.get(i));
                marker.setExtraInfo(bundle);
            }
        } else if ("-24".equals(dataList.get(0).getRet())) {
            TheUtils.LoginAgain(mContext);
        }
    }

    /********************** 地图生命周期 *************************/
    @Override
    protected void onResume() {
        // initMapView runs on every resume, not once in onCreate, so returning to the screen
        // resets the zoom, restarts location and shows the locating dialog again.
        super.onResume();
        initMapView();
        mapView.onResume();
    }

    /**
     * 初始化地图
     */
    private void initMapView() {
        mBaiduMap = mapView.getMap();
        // The map view's second child is hidden when it is an image or a zoom control; children of
        // other types are left visible.
        View child = mapView.getChildAt(1);

        if (child != null
                && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);

        // Without a connection, or with one that is neither Wi-Fi nor the type NetWork calls GPS,
        // the method returns before icons, listeners and location are set up, so the map stays
        // empty; only the second case shows NetWork's dialog.
        if (NetWork.isNetWork(mContext)) {
            if (NetWork.isWifiNetwrokType(mContext)
                    || NetWork.isGPSNetwrokType(mContext)) {

            } else {
                NetWork.isNoAPPDialog(mContext);
                return;
            }
        } else {
            return;
        }

        bdMe_red = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_marker_red);
        bdMe_blue = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_position_blue);
        // Zoom 19 is applied here; the first fix later moves the centre without changing the zoom.
        MapStatus mapStatus = new MapStatus.Builder().zoom(19).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                .newMapStatus(mapStatus));
        if (customProgress != null) {
            customProgress.dismiss();
        }
        // This dialog stays open until the first non-null location reaches MyLocationListener.
        customProgress = CustomProgressDialog
                .show(this, "定位中...", true, null);
        setMapListener();
        if (mlu != null) {
            mlu.stop();
        }
        // Built on the application context; the stop call just above ends any client left from an
        // earlier resume.
        mlu = new MyLocationUtils(getApplicationContext(),
                new MyLocationListener());
        mlu.start();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Submit works only after a red marker was tapped; then flag 2 returns to ScanMainActivity
        // with the saved fields and clears activities above it, flag 4 opens HistoryOrderActivity
        // with no extras, and any other flag except -1 does nothing.
        switch (v.getId()) {
            case R.id.submit:
                if (clickShow) {
                    if (flag != -1) {
                        if (2 == flag) {
                            intent = new Intent(mContext,
                                    ScanMainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("put", true);
                            intent.putExtra("click_name", click_name);
                            intent.putExtra("click_addr", click_addr);
                            intent.putExtra("click_member_id", click_member_id);
                            intent.putExtra("click_lat", click_lat);
                            intent.putExtra("click_lon", click_lon);
                            startActivity(intent);
                        } else if (4 == flag) {
                            intent = new Intent(mContext,
                                    HistoryOrderActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        TheUtils.ToastShort(mContext, "操作失败，请重试");
                    }
                } else {
                    TheUtils.ToastShort(mContext, "请点击红色图标后确认");
                }
                break;
            // Every option sets isFirstLocation, so the next fix recentres on the device and, for
            // types 1 and 2, reloads; nothing loads until that fix arrives.
            case R.id.choose_type:// 选择
                ChooseTypeDialog cct = new ChooseTypeDialog(mContext);
                cct.show();
                cct.setOnclickOne(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isFirstLocation = true;
                        interfaceType = "1";
                        ChooseTypeDialog.dismiss();
                        // Options one and two also clear the map, which removes the blue marker
                        // until the next fix redraws it; options three and four leave all markers
                        // in place.
                        mBaiduMap.clear();
                    }
                });
                cct.setOnclickTwo(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isFirstLocation = true;
                        interfaceType = "2";
                        ChooseTypeDialog.dismiss();
                        mBaiduMap.clear();
                    }
                });
                cct.setOnclickThree(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isFirstLocation = true;
                        interfaceType = "3";
                        ChooseTypeDialog.dismiss();
                    }
                });
                cct.setOnclickFour(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isFirstLocation = true;
                        interfaceType = "4";
                        ChooseTypeDialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 地图事件
     */
    private void setMapListener() {
        // A tap on empty map closes the info window and cancels the selection, so submit refuses
        // until another marker is tapped; POI taps return false and are not handled.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi arg0) {
                return false;
            }

            @Override
            public void onMapClick(LatLng arg0) {
                mBaiduMap.hideInfoWindow();
                clickShow = false;
            }
        });
        // 地图状态改变相关监听
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus arg0) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus arg0) {
                // Reads the centre once a pan or zoom has settled.
                LatLng latLng = mBaiduMap.getMapStatus().target;
                target_lat_now = latLng.latitude;
                target_lon_now = latLng.longitude;

                LatLng sourceLatLng = new LatLng(target_lat_last,
                        target_lon_last);// 上次加载数据时的中心点
                LatLng endLatLng = new LatLng(target_lat_now, target_lon_now);
                double distance = DistanceUtil.getDistance(sourceLatLng,
                        endLatLng);

                // Example: a pan that moves the centre 1,200 m from the last load clears and
                // reloads around the new centre, while a move of 800 m changes nothing and the old
                // markers stay.
                if (distance > 1000) {
                    target_lat_last = target_lat_now;
                    target_lon_last = target_lon_now;
                    // clear() also removes the blue marker, so it is redrawn at the last fix with
                    // zIndex -1 and stored in overlay so the next fix can remove it.
                    mBaiduMap.clear();
                    LatLng p_this = new LatLng(latitude, longitude);
                    MarkerOptions ooA_this = new MarkerOptions()
                            .position(p_this).icon(bdMe_blue).zIndex(-1)
                            .draggable(false);
                    overlay = mBaiduMap.addOverlay(ooA_this);

                    // The request uses the new map centre, not the device position.
                    getLat = target_lat_last;
                    getLon = target_lon_last;
                    if (interfaceType.equals("1")) {
                        initData();
                    } else if (interfaceType.equals("2")) {
                        initDataSupplier();
                    }
                }
            }

            @Override
            public void onMapStatusChange(MapStatus arg0) {
            }
        });
        // 标注物品的点击事件
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker arg0) {
                // A marker is handled only when both coordinates differ from the last fix; the
                // blue marker sits exactly there, so it gets no info window. The method returns
                // true in both cases, so the tap is consumed.
                if (arg0.getPosition().longitude != longitude
                        && arg0.getPosition().latitude != latitude) {
                    // The cast relies on each red marker having the "info" bundle set in
                    // TreatmentOne or TreatmentFour.
                    ShopDetailsModel shopDetailsModel = (ShopDetailsModel) arg0
                            .getExtraInfo().get("info");
                    TextView location = new TextView(getApplicationContext());
                    location.setBackgroundResource(R.drawable.location_tips);
                    location.setPadding(30, 20, 30, 70);
                    LinearLayout.LayoutParams params;
                    params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    params.setMargins(15, 10, 0, 10);
                    location.setLayoutParams(params);
                    location.setTextColor(getResources().getColor(R.color.white));// 地址文字颜色
                    location.setText(shopDetailsModel.getShopname() + "\n地址："
                            + shopDetailsModel.getAddr() + "\n电话："
                            + shopDetailsModel.getMobile());
                    LatLng ll = arg0.getPosition();
                    // The anchor is raised 47 px on screen and converted back, and the window adds
                    // a -47 offset, so it sits above the marker; a marker at screen point (500,
                    // 800), for example, anchors at (500, 753).
                    Point p = mBaiduMap.getProjection().toScreenLocation(ll);
                    p.y -= 47;
                    LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(
                            p);
                    InfoWindow mInfoWindow = new InfoWindow(location, llInfo, -47);
                    mBaiduMap.showInfoWindow(mInfoWindow);

                    // Saved for submit; the forwarded name comes from getName, while the popup
                    // text uses getShopname.
                    click_member_id = shopDetailsModel.getMember_id();
                    click_name = shopDetailsModel.getName();
                    click_addr = shopDetailsModel.getAddr();
                    click_lat = shopDetailsModel.getLatitude();
                    click_lon = shopDetailsModel.getLongitude();
                    clickShow = true;
                }
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mlu is still null here when the network check in initMapView returned early.
        if (mlu != null)
            mlu.stop();
        if (mapView != null)
            mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The Baidu MapView receives its own pause call here and its resume call in onResume.
        mapView.onPause();
    }

    /********************** 百度监听 *************************/
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each non-null fix closes the locating dialog and moves the blue marker, removing the
            // previous one first so only one is drawn.
            if (location != null) {
                if (customProgress != null) {
                    customProgress.dismiss();
                }
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                LatLng point = new LatLng(latitude, longitude);
                if (overlay != null) {
                    overlay.remove();
                }
                MarkerOptions option = new MarkerOptions().position(point)
                        .icon(bdMe_blue).draggable(false);
                overlay = mBaiduMap.addOverlay(option);
                // Only the first fix after a resume or a type choice recentres and loads; later
                // fixes just move the blue marker and leave the map where the user panned it.
                if (isFirstLocation) {
                    isFirstLocation = false;
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                            .newLatLng(point));
                    // The fix becomes the reference centre for the 1000 m reload check.
                    target_lat_last = latitude;
                    target_lon_last = longitude;

                    getLat = latitude;
                    getLon = longitude;

                    if (interfaceType.equals("1")) {
                        initData();
                    } else if (interfaceType.equals("2")) {
                        initDataSupplier();
                    }
                }
            }
        }
    }
}
