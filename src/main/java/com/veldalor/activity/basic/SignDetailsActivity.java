/*
 * Shows a map with one red marker at a fixed coordinate, centred on it by animation, but only when
 * a network is available; otherwise the map is left untouched. A progress dialog opens before the
 * map setup and closes at the end of the same synchronous path.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.veldalor.activity.BaseActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.NetWork;
import com.veldalor.view.dialog.CustomProgressDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_sign_details)
public class SignDetailsActivity extends BaseActivity {

    private Context mContext = this;
    private CustomProgressDialog customProgress;
    @ViewInject(R.id.baiduMap)
    private MapView mapView;
    private BaiduMap mBaiduMap;
    // 图标
    private BitmapDescriptor bdMe_blue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("考勤详情");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
    }

    private void initData() {
        if (NetWork.isNetWork(mContext)) {
            // The dialog shows only for the few steps below, since nothing here waits for a
            // location fix.
            customProgress = CustomProgressDialog.show(this, "定位中...", true, null);

            mBaiduMap = mapView.getMap();
            // If the map view's second child is an image or a zoom control, it is made invisible;
            // INVISIBLE keeps its space in the layout.
            View child = mapView.getChildAt(1);
            if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
                child.setVisibility(View.INVISIBLE);
            }

            bdMe_blue = BitmapDescriptorFactory.fromResource(R.mipmap.icon_marker_red);
            // 固定坐标标记
            LatLng p_this = new LatLng(36.672902, 117.063164);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(p_this));
            MarkerOptions ooA_this = new MarkerOptions().position(p_this)
                    .icon(bdMe_blue).zIndex(-1).draggable(false);
            mBaiduMap.addOverlay(ooA_this);
            //定位结束关闭加载框
            if (customProgress != null) {
                customProgress.dismiss();
            }
        }
    }

}
