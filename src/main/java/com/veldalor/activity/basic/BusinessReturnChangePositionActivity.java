/*
 * Moves a shop's stored location to the device's current position, shown on a map. onCreate reads
 * the shop's coordinates, id and identity from the intent. onResume and the refresh button start a
 * location request, and MyLocationListener takes the first fix: it centres the map, draws a blue
 * marker there and calls initEvent, which adds the red shop marker and enables the confirm view.
 * Confirming posts the fixed position (lat/lon, not the shop's coordinates) through
 * changePosition. On success TreatmentOne returns the new coordinates to the caller and closes the
 * screen.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.veldalor.activity.BaseActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MyLocationUtils;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_return_change_position)
public class BusinessReturnChangePositionActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.bmapView)
	private MapView mapView;
	private BaiduMap mBaiduMap;
	/**
	 * Shop coordinates from the intent, or 0 when the extra is absent. They are updated only by
	 * the marker drag listener.
	 */
	private double latitude;
	private double longitude;
	private CustomProgressDialog customProgress;
	private Context context=this;
	private MyLocationUtils mlu;
	@ViewInject(R.id.isok)
	private TextView textView;
	/**
	 * Latest device fix. These are the values submitted and handed back to the caller.
	 */
	private double lon;
	private double lat;
	private Marker marker;
	private String shopid;
	private Map<String, String> changeMap;
	@ViewInject(R.id.fresh)
	private ImageView fresh;
	private boolean move = false;
	/**
	 * Text form of the last fix. The fields stay set across later fixes, so a null location reuses
	 * the previous one.
	 */
	private String lonf;
	private String latf;
	/**
	 * Current-position marker, removed before each new one is drawn so only one blue marker shows.
	 */
	private Overlay overlay;
	private CustomDialog.Builder ibuilder;
	private String identity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		latitude = getIntent().getDoubleExtra("lat", 0);//门店坐标
		longitude = getIntent().getDoubleExtra("lon", 0);
		shopid = getIntent().getStringExtra("shopid");
		// "0" is sent as member; any other value is sent as supplier.
		identity = getIntent().getStringExtra("iden");
		
		initInfo();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume. Together with onPause stopping the location helper, this restarts
		// locating each time the screen comes back.
		initMapView();
		mapView.onResume();
	}
	
	public void initInfo() {
		super.setTitle();
		TitleMsg.setText("定位修改");
		Search.setVisibility(View.GONE);
		super.MenuButtonV(View.VISIBLE);
		fresh.setOnClickListener(this);
	}
	
	/**
	 *  
	 * @Title: initEvent;
	 * @Description:添加店铺的Marker覆盖物;
	 */
	public void initEvent() {
		// 添加Marker覆盖物
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_marker_red);
		LatLng llA = new LatLng(latitude, longitude);
		OverlayOptions ooA = new MarkerOptions().position(llA).icon(bitmap).zIndex(9).draggable(false);
		// initEvent runs after each successful fix, so each fix adds another shop marker; the
		// field holds the latest one.
		marker = (Marker) mBaiduMap.addOverlay(ooA);
		mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
			@Override
			public void onMarkerDragStart(Marker arg0) {
			}
			@Override
			public void onMarkerDragEnd(Marker arg0) {
				// On drag end, the marker's position is copied into the shop coordinates.
				LatLng latLng = marker.getPosition();
				latitude = latLng.latitude;
				longitude = latLng.longitude;
			}
			@Override
			public void onMarkerDrag(Marker arg0) {
				move = true;
			}
		});
		// The confirm view only gets its listener here, after a fix, so it cannot submit before
		// lat/lon hold a position.
		textView.setOnClickListener(this);
	}
	/**
	 *  
	 * @Title: initMapView;
	 * @Description:初始化地图视图 ;
	 */
	private void initMapView() {
		if(NetWork.isNetWork(context)){
			// Dismisses any earlier dialog so repeated refreshes do not stack dialogs.
			if (customProgress != null) {
				customProgress.dismiss();
			}
			customProgress = CustomProgressDialog.show(this, "定位中...", true, null);
			mBaiduMap = mapView.getMap();
			MapStatus mMS = new MapStatus.Builder().zoom(15).build();
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMS));
			// Stops the previous location helper before replacing it.
			if (mlu != null) {
				mlu.stop();
			}
			mlu = new MyLocationUtils(getApplicationContext(), new MyLocationListener());
			mlu.start();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.isok:
			ibuilder = new CustomDialog.Builder(this);
			ibuilder.setTitle(R.string.prompt);
			ibuilder.setMessage("确认将当前位置\n标记为该店铺位置");
			ibuilder.setPositiveButton(R.string.confirm,
	                new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog,
	                            int which) {
	                    	changePosition();
	                        dialog.dismiss();
	                    }
	                });
			ibuilder.setNegativeButton(R.string.cancel,
	                new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog,
	                            int which) {
	                        dialog.dismiss();
	                    }
	                });
			ibuilder.create().show();
			break;
		case R.id.fresh:
			initMapView();
			break;
		default:
			break;
		}
	}
	/**
	 *  
	 * @Title: changePosition;
	 * @Description:修改坐标 ;
	 */
	private void changePosition() {
		customProgress = CustomProgressDialog.show(this, "提交修改中...", true, null);
		// A shop id equal to the text "null" skips the request and shows the retry toast.
		if (!shopid.equals("null")) {
			String iden;
			if (identity.equals("0")) {
				iden = "member";
			}else{
				iden = "supplier";
			}
			// Posts the device fix (lat/lon), the shop id and the role.
			RequestParams url = StructuralParametersDao.ChangeLocationNew(lat,lon,shopid,iden,MySettings.login_is_cooperation); //改变店铺位置
			x.http().post(url, new Callback.CommonCallback<String>() {
				@Override
				public void onCancelled(Callback.CancelledException arg0) {
				}
				@Override
				public void onError(Throwable arg0, boolean arg1) {
					TreatmentTwo();
				}
				@Override
				public void onFinished() {
				}
				@Override
				public void onSuccess(String jsonStr) {
					AnalysisJsonDao ajd = new AnalysisJsonDao(jsonStr);
					changeMap = ajd.ChangeLocation();
					// An empty parsed map is treated as a failed change.
					if(changeMap.size() > 0){
						TreatmentOne();
					}else{
						TreatmentTwo();
					}
				}
			});
		}else{
			TreatmentThree();
		}
	}
	public void TreatmentOne(){
		if (customProgress != null) {
			customProgress.dismiss();
		}
		// The dialog is already dismissed above. "0" returns lon, lat and move=true with RESULT_OK
		// and finishes. "100" means the same coordinates were already submitted. "-24" asks the
		// user to log in again.
		if("0".equals(changeMap.get("ret"))){
			Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.putExtra("lon", lon);
			intent.putExtra("lat", lat);
			intent.putExtra("move", true);
			setResult(RESULT_OK,intent);
			finish();
		}else if("100".equals(changeMap.get("ret"))){
			TheUtils.ToastLong(context, "请不要重复提交相同坐标");
			customProgress.dismiss();
		}else if("-24".equals(changeMap.get("ret"))){
			TheUtils.LoginAgain(context);
		}
	}
	public void TreatmentTwo(){
		Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}
	public void TreatmentThree(){
		Toast.makeText(this, "数据异常，请重试", Toast.LENGTH_SHORT).show();
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}
	//***************	加载地图的生命周期	***********
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
	@Override
	protected void onPause() {
		// Stopping location here keeps fixes from arriving while the screen is paused.
		super.onPause();
		if (mlu != null) {
			mlu.stop();
		}
		mapView.onPause();
	}
	
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A fix is only used on Wi-Fi or GPS as reported by NetWork. Otherwise a notice dialog
			// is shown and locating stops.
			if (NetWork.isWifiNetwrokType(context)
            		|| NetWork.isGPSNetwrokType(context)) {
				try {
					// Stops after the first non-null fix, so each start yields one position.
					if(location != null){
						latf = String.valueOf(location.getLatitude());
						lonf = String.valueOf(location.getLongitude());
						mlu.stop();
					}
					if(latf != null && !latf.equals("")){
						if(!lonf.equals("") && lonf != null){
							lon = Double.parseDouble(lonf);
							lat = Double.parseDouble(latf);
							LatLng p = new LatLng(lat,lon);
							mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(p));
							LatLng llA = new LatLng(lat, lon);
							if(overlay != null){
								overlay.remove();
							}
							//	-----------地图定位图标显示
							BitmapDescriptor bdMe = BitmapDescriptorFactory
									.fromResource(R.mipmap.icon_position_blue);
							// zIndex -1 draws the position marker beneath the shop marker, which
							// uses zIndex 9.
							MarkerOptions ooA = new MarkerOptions().position(llA).icon(bdMe).zIndex(-1).draggable(false);
							overlay = mBaiduMap.addOverlay(ooA);
							if (customProgress != null) {
								customProgress.dismiss();
							}
							initEvent();
						}else{
							TheUtils.ToastShort(context, "数据异常，请稍后重试");
						}
					}else{
						TheUtils.ToastShort(context, "数据异常，请稍后重试");
					}
				} catch (Exception e) {
					// Any error while drawing dismisses the dialog and stops locating.
					e.printStackTrace();
					if (customProgress != null) {
						customProgress.dismiss();
					}
					mlu.stop();
				}
			}else {
				NetWork.isNoAPPDialog(context);
				mlu.stop();
				if (customProgress != null) {
					customProgress.dismiss();
				}
			}
		}
	}
}
