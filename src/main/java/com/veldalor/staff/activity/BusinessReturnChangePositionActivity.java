/*
 * Shows a Baidu map, locates the device, and lets the user drag a red marker, which starts at the
 * "lat"/"lon" intent extras, to a new spot. It then posts that spot for the given shop id and
 * hands the outcome back to the caller. onResume sets up the map and starts location updates, and
 * MyLocationListener reacts to each usable fix by drawing a blue device marker and calling
 * initEvent, which adds the draggable marker and wires the confirm button. onClick either returns
 * at once or posts through xUtils and hands the reply to one of the Treatment methods. The
 * latitude, longitude and move fields and the progress dialog are shared between the drag
 * listener, the location listener and the submit path.
 */
package com.veldalor.staff.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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
import com.veldalor.staff.dao.AnalysisJsonDao;
import com.veldalor.staff.dao.StructuralParametersDao;
import com.veldalor.staff.utils.MyLocationUtils;
import com.veldalor.staff.utils.NetWork;
import com.veldalor.staff.utils.TheUtils;
import com.veldalor.staff.view.CustomProgressDialog;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.shopmap)
public class BusinessReturnChangePositionActivity extends BaseActivity implements
        View.OnClickListener{

    /**
     * Lets anonymous and inner listeners pass this activity to toasts and network utilities.
     */
    private Context context = this;

    /**
     * Reassigned by both the locating and submitting steps, and every path that ends an operation
     * dismisses whichever dialog it currently holds.
     */
    private CustomProgressDialog customProgress;

    /**
     * These start as the intent extras and are replaced at each drag end; they are the values
     * posted and returned.
     */
    private double latitude;
    private double longitude;
    private String shopid;

    @ViewInject(R.id.bmapView)
    private MapView mapView;

    private BaiduMap mBaiduMap;

    private MyLocationUtils mlu;
    /**
     * The last device fix parsed from the location utility, used only to pan the map and place the
     * blue marker.
     */
    private double lon;
    private double lat;

    /**
     * Raw fix strings read from the location utility; null or empty means the fix is rejected.
     */
    private String latf;
    private String lonf;

    private Marker marker ;

    /**
     * Set by any drag movement and never cleared, so it decides whether confirm posts a change or
     * just returns move=false.
     */
    private boolean move = false;

    @ViewInject(R.id.isok)
    private TextView textView;

    /**
     * The parsed server reply, read by TreatmentOne for its "ret" code.
     */
    private Map<String,String> changeMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        x.view().inject(this);

        // Missing extras default to 0, so the red marker would start at 0,0.
        double latString = getIntent().getDoubleExtra("lat",0);
        double lonString = getIntent().getDoubleExtra("lon",0);

        shopid = getIntent().getStringExtra("shopid");

        latitude = latString;
        longitude = lonString;

        initInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back to this screen starts locating again.
        initMapView();

        mapView.onResume();

    }

    public void initInfo() {
        super.setTitle();
        super.initTopBar();

        TitleMsg.setText("定位修改");
        Search.setVisibility(View.GONE);

        super.MenuButtonV(0);
    }

    public void initEvent() {

        // zIndex 9 keeps this marker above the blue device marker (zIndex -1) so it can be
        // grabbed.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_red);

        LatLng llA = new LatLng(latitude, longitude);
        OverlayOptions options = new MarkerOptions().position(llA).icon(bitmap).zIndex(9)
                .draggable(true);

        marker = (Marker) (mBaiduMap.addOverlay(options));

        mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {

            @Override
            public void onMarkerDragStart(Marker marker) {
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // This reads the dragged marker, which need not be the latest one in the field.
                LatLng llNew = marker.getPosition();
                // Only the drop position is stored; positions during the drag are ignored.
                latitude = llNew.latitude;
                longitude = llNew.longitude;
            }

            @Override
            public void onMarkerDrag(Marker marker) {
                // Any drag counts, even one that drops the marker back where it began.
                move = true;
            }
        });

        textView.setOnClickListener(this);

    }

    private void initMapView(){

        // With no network nothing is set up here: no dialog is shown, mBaiduMap stays unset and no
        // location is requested.
        if(NetWork.isNetWork(context)){
            //loading
            customProgress = CustomProgressDialog.
                    show(this, "定位中...", true, null);

            mBaiduMap = mapView.getMap();

            // Zoom is fixed at 15 before any fix arrives; the listener later only pans.
            mBaiduMap.setMapStatus(
                    MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build()));

            // Stops the previous utility from an earlier resume before a new one replaces it.
            if(mlu != null){
                mlu.stop();
            }
            mlu = new MyLocationUtils(getApplicationContext(), new MyLocationListener());

            mlu.start();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.isok:

                //loading
                customProgress = CustomProgressDialog.
                        show(this, "提交修改中...", true, null);

                // With no drag, it returns RESULT_OK with move=false and no coordinates, and sends
                // no request.
                if(!move){

                    Intent intent = new Intent();
                    intent.putExtra("move",false);
                    BusinessReturnChangePositionActivity.this.setResult(RESULT_OK, intent);

                    if(customProgress != null){
                        customProgress.dismiss();
                    }

                    finish();

                    return;
                }

                // A shop id equal to the text "null" stops the submit with a data-error toast.
                if(shopid.equals("null")){
                    TreatmentThree();
                    return;
                }

                x.http().post(StructuralParametersDao.ChangeLocation(latitude,longitude,shopid),
                        new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        changeMap = new AnalysisJsonDao(result).ChangeLocation();

                        // An empty parsed reply is handled the same as a failed request.
                        if(changeMap.size() > 0){
                            TreatmentOne();
                        }else {
                            TreatmentTwo();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        TreatmentTwo();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });

                break;

        }

    }

    public void TreatmentOne(){
        // A "0" code returns the new coordinates with move=true and closes the screen. "-24" calls
        // LoginAgain. Any other code only dismisses the dialog, with no message.
        if("0".equals(changeMap.get("ret"))){
            Toast.makeText(this,"修改成功",Toast.LENGTH_SHORT).show();

            Intent intent = new Intent();
            intent.putExtra("lon",longitude);
            intent.putExtra("lat",latitude);
            intent.putExtra("move", true);
            BusinessReturnChangePositionActivity.this.setResult(RESULT_OK, intent);

            finish();

        }else if("-24".equals(changeMap.get("ret"))){
            TheUtils.LoginAgain(context);
        }

        if(customProgress != null){
            customProgress.dismiss();
        }
    }
    /**
     * The screen stays open after a failure so the user can submit again.
     */
    public void TreatmentTwo(){
        Toast.makeText(this,"修改失败",Toast.LENGTH_SHORT).show();
        if(customProgress != null){
            customProgress.dismiss();
        }
    }
    public void TreatmentThree(){
        Toast.makeText(this,"数据异常，请重试",Toast.LENGTH_SHORT).show();
        if(customProgress != null){
            customProgress.dismiss();
        }
    }

    /**
     * 定位监听器
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A fix is used only on a Wi-Fi or GPS network type; otherwise a dialog is shown and
            // locating stops.
            if (!NetWork.isWifiNetwrokType(context) && !NetWork.isGPSNetwrokType(context)) {
                NetWork.isNoAPPDialog(context);
                mlu.stop();
                if(customProgress != null){
                    customProgress.dismiss();
                }
            } else {
                try {
                    // getData loads the fix into the utility, and getLa and getLo then return it
                    // as strings.
                    mlu.getData(bdLocation);

                    latf = mlu.getLa();
                    lonf = mlu.getLo();

                    // On a rejected fix the toast is shown while locating keeps running, so a
                    // later fix can still succeed.
                    if (latf == null || latf.equals("")) {
                        //loaction error

                        TheUtils.ToastShort(context,"数据异常，请稍后重试");
                    } else if (lonf == null || lonf.equals("")){
                        TheUtils.ToastShort(context,"数据异常，请稍后重试");
                    } else{
                        //success

                        lon = Double.parseDouble(lonf);
                        lat = Double.parseDouble(latf);

                        LatLng p = new LatLng(lat, lon);

                        // Pans to the fix without changing the zoom set in initMapView.
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(p));

                        //定位图标
                        LatLng llA = new LatLng(lat, lon);

                        BitmapDescriptor bdMe = BitmapDescriptorFactory.fromResource(R.drawable.icon_position_blue);

                        // zIndex -1 and not draggable keep the device marker beneath the red one
                        // and fixed in place.
                        MarkerOptions ooA = new MarkerOptions().position(llA).icon(bdMe).zIndex(-1)
                                .draggable(false);

                        mBaiduMap.addOverlay(ooA);

                        if(customProgress != null){
                            customProgress.dismiss();
                        }

                        // Each usable fix runs initEvent, adding a red marker at the current
                        // latitude and longitude fields and setting the confirm listener.
                        initEvent();
                    }

                }catch (Exception e){

                    // Any exception here, such as a parse failure, dismisses the dialog and stops
                    // locating.
                    e.printStackTrace();
                    if(customProgress != null){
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
        // Location updates are stopped before the map view is destroyed.
        if(mlu != null){
            mlu.stop();
        }
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to the map view, as its lifecycle requires.
        mapView.onPause();
    }

}
