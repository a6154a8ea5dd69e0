/*
 * Lets the user move a customer's map position by dragging a marker on a Baidu map, then returns
 * the new coordinates to the caller. The starting point comes from the CustomerLocationX
 * (longitude) and CustomerLocationY (latitude) extras. If either is missing or empty, only a toast
 * appears and the map is never set up, because initMapView needs both Double fields non-null. Each
 * qualifying onResume sets the zoom, starts location updates through MyLocationUtils and adds a
 * draggable red marker whose drag end writes back into those fields. MyLocationListener centres
 * the map on the device with a blue marker, and tapping msg_bottom returns result code 10001.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.veldalor.activity.BaseActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MyLocationUtils;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_business_follow_up_change_positon)
public class BusinessFollowUpChangePositionActivity extends BaseActivity implements View.OnClickListener {
    private Context context =BusinessFollowUpChangePositionActivity.this;

    /**
     * Device position as text, filled by MyLocationListener from a non-null fix and kept across
     * later callbacks.
     */
    private String latf_this,lonf_this;
    private double lat_this_double,lon_this_double;
    /**
     * Boxed so that null can mean "no usable customer position", which is what gates initMapView.
     * X is used as longitude and Y as latitude.
     */
    private Double CustomerLocationXDouble,CustomerLocationYDouble;
    private MyLocationUtils mlu;
    private BitmapDescriptor bdMe;
    private CustomProgressDialog customProgress;
    private Marker marker;
    private BaiduMap mBaiduMap;
    @ViewInject(R.id.bmapView_change)
    private MapView mapView;

    @ViewInject(R.id.isok)
    private TextView msg;

    @ViewInject(R.id.msg_bottom)
    private TextView msg_bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        //获取传输过来的经纬度信息
        String CustomerLocationX=getIntent().getStringExtra("CustomerLocationX");
        String CustomerLocationY=getIntent().getStringExtra("CustomerLocationY");

        // Y is checked before X. If either is missing or empty, the title bar is not set up
        // either. Both must be numeric text for Double.valueOf.
        if (CustomerLocationY==null||CustomerLocationY.equals("")){
            TheUtils.ToastShort(context,"数据异常，请稍后重试");
        }else{
            if (CustomerLocationX==null||CustomerLocationX.equals("")){
                TheUtils.ToastShort(context,"数据异常，请稍后重试");
            }else{
                CustomerLocationXDouble=Double.valueOf(CustomerLocationX);
                CustomerLocationYDouble=Double.valueOf(CustomerLocationY);
                super.setTitle();
                super.BackButtonV(View.VISIBLE);
                super.MenuButtonV(View.VISIBLE);
                super.SetTitleName("定位修改");
            }
        }



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.msg_bottom:
                Intent intent=new Intent();
                // These hold the dragged position, or the original extras when the marker was
                // never moved.
                intent.putExtra("longitude_afterChange",CustomerLocationXDouble);
                intent.putExtra("latitude_afterChange",CustomerLocationYDouble);
                // 10001 is the result code the calling screen receives along with the two
                // coordinates.
                setResult(10001,intent);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the background starts location again and adds
        // another customer marker.
        initMapView();
        mapView.onResume();
    }

    private void initMapView() {
        if(NetWork.isNetWork(context) && CustomerLocationXDouble!=null && CustomerLocationYDouble!=null){
            customProgress= CustomProgressDialog.show(this,"数据获取中...",true,null);
            //1.获取百度地图实例
            mBaiduMap=mapView.getMap();
            //2.自定义我的位置图标样式
            bdMe=BitmapDescriptorFactory.fromResource(R.mipmap.icon_position_blue);

            //3.设置缩放比例
            MapStatus mapStatus=new MapStatus.Builder().zoom(15).build();
            // Zoom is fixed before any fix arrives; the later animateMapStatus only recentres, so
            // level 15 is kept.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

            //4.启动百度地图定位监听
            //设置位置初始化监听
            mlu=new MyLocationUtils(getApplicationContext(),new MyLocationListener());
            //打开定位
            mlu.start();
            // Called last because initView adds its marker to mBaiduMap, which is assigned just
            // above.
            initView();
        }
    }

    private void initView() {
        //定位显示覆盖物
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_marker_red);
        // LatLng takes latitude first, hence Y before X.
        LatLng llA = new LatLng(CustomerLocationYDouble, CustomerLocationXDouble);

        // zIndex 9 keeps this marker above the device marker, which uses -1, so the customer
        // marker stays on top where it can be dragged.
        OverlayOptions ooA = new MarkerOptions().position(llA).icon(bitmap)
                .zIndex(9).draggable(true);

        marker = (Marker) (mBaiduMap.addOverlay(ooA));

        mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
            public void onMarkerDrag(Marker marker) {
                //拖拽中

            }
            // Only the end of a drag updates the fields; intermediate drag events change nothing.
            public void onMarkerDragEnd(Marker marker) {
                LatLng latLng=marker.getPosition();
                CustomerLocationYDouble=latLng.latitude;
                CustomerLocationXDouble=latLng.longitude;
            }
            public void onMarkerDragStart(Marker marker) {
                //开始拖拽

            }
        });

        SharedPreferences sharedPreferences =getSharedPreferences("ScreenProperties", Context.MODE_PRIVATE);
        int windowwidth=sharedPreferences.getInt("WindowWidth",1080);
        // 141 px at a 1080 px width: 720 gives 141*720/1080 = 94 after truncation.
        int heighter=141*windowwidth/1080;
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,heighter);
        // The new params replace those from the layout, so the rule that keeps msg below the title
        // bar has to be added again.
        layoutParams.addRule(RelativeLayout.BELOW,R.id.pagetitle);
        msg.setLayoutParams(layoutParams);
        // The listener is attached only here, so msg_bottom does nothing when the map was never
        // initialised.
        msg_bottom.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MapView needs the activity lifecycle forwarded to it; onResume and onPause do the same.
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mlu stays null when the customer coordinates were invalid or there was no network.
        if (mlu!=null){
            mlu.stop();
        }
        mapView.onPause();
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // With neither Wi-Fi nor GPS available, the dialog is shown and updates stop without
            // touching the map.
            if (!NetWork.isWifiNetwrokType(context) && !NetWork.isGPSNetwrokType(context)){
                NetWork.isNoAPPDialog(context);

                mlu.stop();
                if(customProgress !=null){
                    customProgress.dismiss();
                }
            }else{
                try {
                    if (bdLocation != null) {//若 bdLocation 为空则导致程序闪退！
                        latf_this = String.valueOf(bdLocation.getLatitude());
                        lonf_this = String.valueOf(bdLocation.getLongitude());
                        // Stopping after the first non-null fix means the device marker is placed
                        // once per start.
                        mlu.stop();
                    }
                    // A null first fix leaves the strings null and ends up here. A null later fix
                    // reuses the previous strings and adds another marker.
                    if (latf_this==null||latf_this.equals("")){
                        TheUtils.ToastShort(context,"数据异常，请稍后重试");
                    }else{
                        if (lonf_this==null||lonf_this.equals("")){
                            TheUtils.ToastShort(context,"数据异常，请稍后重试");
                        }else{
                            lat_this_double=Double.parseDouble(latf_this);
                            lon_this_double=Double.parseDouble(lonf_this);

                            //5.将中心位置设置为当前位置。
                            LatLng p=new LatLng(lat_this_double,lon_this_double);
                            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(p));
                            //6.显示我的位置覆盖物
                            LatLng llA = new LatLng(lat_this_double, lon_this_double);
                            OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdMe)
                                    .zIndex(-1).draggable(false);
                            mBaiduMap.addOverlay(ooA);

                            if(customProgress !=null){
                                customProgress.dismiss();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception in this block, including from the map calls, is reported as
                    // missing location permission.
                    if(customProgress!=null){
                        customProgress.dismiss();
                    }
                    TheUtils.ToastShort(context,"请开启定位权限");
                    mlu.stop();
                }
            }
        }
    }
}
