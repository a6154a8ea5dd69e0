/*
 * Shows nearby shops on a Baidu map and opens a shop's detail screen when its info window is
 * tapped. On each onResume, if a network is available, it shows a progress dialog, sets up the
 * map, starts location updates through MyLocationUtils and registers the map listeners. A location
 * fix or the end of a map move stores a coordinate in latf_this/lonf_this and calls initData,
 * which posts it with the shop-list request. The parsed rows become dataList and are drawn by
 * TreatmentOne, or the map is cleared by TreatmentTwo when the list is empty. Markers carry their
 * row index as zIndex, which the marker and button handlers use to look the row up again.
 */
package com.veldalor.staff.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.veldalor.staff.dao.AnalysisJsonDao;
import com.veldalor.staff.dao.StructuralParametersDao;
import com.veldalor.staff.utils.MyLocationUtils;
import com.veldalor.staff.utils.NetWork;
import com.veldalor.staff.utils.TheUtils;
import com.veldalor.staff.view.CustomProgressDialog;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_business_return)
public class BusinessReturnActivity extends BaseActivity {

	@ViewInject(R.id.bmapView_return)
	private MapView mapView;
	/**
	 * Marker last tapped, read later by the info-window button to find its row.
	 */
	private Marker markerD;
	
	/**
	 * The doubles are the last device fix, used for the blue own-location marker; the strings are
	 * the coordinate sent with the next shop query and may instead hold the map centre.
	 */
	private double lat_this_double,lon_this_double;
	private String latf_this, lonf_this;
	private BitmapDescriptor bdMe_red,bdMe_blue;
	private BaiduMap mBaiduMap;
	private MyLocationUtils mlu;
	private Context context = this;
	/**
	 * Rows parsed from the latest shop-list response; replaced on each successful request.
	 */
	private List<Map<String, String>> dataList;
	private CustomProgressDialog customProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs the whole map setup on every resume, so location updates stopped in onPause start
		// again with a new MyLocationUtils.
		initMapView();
		mapView.onResume();
	}

	private void initView() {
		super.setTitle();
		super.SetTitleName("路线");
		super.MenuButtonV(0);
		super.BackButtonV(0);
	}

	private void initMapView() {
		// Without a network none of the setup runs: no dialog, no listeners and no location
		// request.
		if(NetWork.isNetWork(context)) {
			// Dismisses any dialog left from an earlier resume before showing a new one.
			if(customProgress != null){
				customProgress.dismiss();
			}
			customProgress = CustomProgressDialog.show(this, "定位中...", true, null);
		   mBaiduMap = mapView.getMap();
		   bdMe_red = BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_red);
		   bdMe_blue = BitmapDescriptorFactory.fromResource(R.drawable.icon_position_blue);
		   // Sets the map to zoom level 15.
		   mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build()));

		   mlu  = new MyLocationUtils(getApplicationContext(),  new MyLocationListener()); 
		   mlu.start();
		   
		   mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
				
				@Override
				public boolean onMapPoiClick(MapPoi arg0) {
					return false;
				}
				
				@Override
				public void onMapClick(LatLng arg0) {
					mBaiduMap.hideInfoWindow();
				}
		   });
		   
		   mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
				
				@Override
				public void onMapStatusChangeStart(MapStatus arg0) {
					
				}
				
				@Override
				public void onMapStatusChangeFinish(MapStatus arg0) {
					// After the user finishes moving the map, shops are queried around the new map
					// centre instead of the device position.
					LatLng latLng = mBaiduMap.getMapStatus().target;
					lonf_this = String.valueOf(latLng.longitude);
					latf_this = String.valueOf(latLng.latitude);
					initData();
				}
				
				@Override
				public void onMapStatusChange(MapStatus arg0) {
					
				}
		  });
		   
		   mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
				
				@Override
				public boolean onMarkerClick(Marker marker) {
					// Stored in a field so the button's click handler, created below, can read the
					// same marker.
					markerD = marker;
					
					Button btn = new Button(getApplicationContext());
				   // The window is shown only when the marker differs from the device fix in both
				   // latitude and longitude, which leaves out the blue own-location marker.
				   if(markerD.getPosition().latitude != lat_this_double && markerD.getPosition().longitude != lon_this_double){
				    	btn.setBackgroundResource(R.drawable.popwin_icon);
						btn.setTextColor(getResources().getColor(R.color.red_cc0000));
						btn.setGravity(Gravity.LEFT);
						btn.setPadding(30, 30, 30, 50);
						// getZIndex returns the list index assigned in TreatmentOne, so the text
						// comes from the row drawn as this marker.
						btn.setText(dataList.get(marker.getZIndex()).get("shopname")+"\n地址："+dataList.get(marker.getZIndex()).get("addr")+"\n电话："+dataList.get(marker.getZIndex()).get("mobile"));
						
						LatLng pt = new LatLng(markerD.getPosition().latitude,markerD.getPosition().longitude);  
		                //创建InfoWindow展示的view  
		                //创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量  
		                InfoWindow mInfoWindow = new InfoWindow(btn, pt,-80);
		                //显示InfoWindow  
		                mBaiduMap.showInfoWindow(mInfoWindow);
				    }
				    
					btn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,BusinessReturnDetailsActivity.class);
							intent.putExtra("shop_id", dataList.get(markerD.getZIndex()).get("member_id"));
							intent.putExtra("lat", dataList.get(markerD.getZIndex()).get("latitude"));
							intent.putExtra("lon", dataList.get(markerD.getZIndex()).get("longitude"));
							// Request code 1001 is handled in onActivityResult, which decides
							// whether to reload the shops.
							startActivityForResult(intent, 1001);
							mBaiduMap.hideInfoWindow();
						}
					});
					// Returning false leaves the tap unconsumed by this handler.
					return false;
				}
			});
		}
	   
	}
	
	private void initData() {
			// Sends the current latf_this/lonf_this strings with "100" as the third argument; the
			// dialog is dismissed only in onError or in the two Treatment methods.
			x.http().post(StructuralParametersDao.GetShopList(lonf_this, latf_this, "100"), new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(Callback.CancelledException arg0) {
					
				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					TheUtils.ToastShort(context, "数据异常，请稍后重试");
					if(customProgress != null){
						customProgress.dismiss();
					}
				}

				@Override
				public void onFinished() {
					
				}

				@Override
				public void onSuccess(String jsonStr) {
					dataList = new AnalysisJsonDao(jsonStr).GetShopList();
					
					// An empty list clears the map; otherwise TreatmentOne checks the status held
					// in the first row.
					if(dataList.size() > 0) {
						TreatmentOne();
					}else {
						TreatmentTwo();
					}
				}
				
			});
	}
	
	public void TreatmentOne() {
		// Clears the map first so markers from a previous query do not remain, then adds the
		// own-location marker with zIndex -1, outside the range of row indices.
		mBaiduMap.clear();
	    //添加标记
	    LatLng llA_this = new LatLng(lat_this_double, lon_this_double);
	    MarkerOptions ooA_this = new MarkerOptions().position(llA_this).icon(bdMe_blue).zIndex(-1).draggable(false);  
	    mBaiduMap.addOverlay(ooA_this);
	    
	   // The status is read from the first row only: "0" draws the shops, "-24" sends the user to
	   // log in again, and any other value draws nothing beyond the own marker.
	   if("0".equals(dataList.get(0).get("ret"))) {
			for (int i = 0; i < dataList.size(); i++) {
				double f_longitude,f_latitude;
				// A row with an empty longitude or latitude stops the loop, so earlier rows keep
				// their markers and later rows are skipped; with rows 0 to 4 and row 2 empty, only
				// rows 0 and 1 are drawn.
				if(dataList.get(i).get("longitude").equals("")) {
					TheUtils.ToastShort(context, "数据异常，请稍后重试");
					break;
				}
				if(dataList.get(i).get("latitude").equals("")) {
					TheUtils.ToastShort(context, "数据异常，请稍后重试");
					break;
				}
				f_longitude = Double.parseDouble(dataList.get(i).get("longitude"));
				f_latitude  = Double.parseDouble(dataList.get(i).get("latitude"));
               	
				LatLng llA = new LatLng(f_latitude, f_longitude);
				// zIndex i ties this marker to dataList index i for the click handlers.
				MarkerOptions ooA = new MarkerOptions().position(llA).icon(bdMe_red).zIndex(i).draggable(false);  
	            mBaiduMap.addOverlay(ooA);
			}
		}else if("-24".equals(dataList.get(0).get("ret"))) {
			TheUtils.LoginAgain(context);
		}
	   if(customProgress != null){
		   customProgress.dismiss();
	    	}
	}
	
    public void TreatmentTwo() {
    	mBaiduMap.hideInfoWindow();
    	mBaiduMap.clear();
    	TheUtils.ToastShort(context, "暂无数据");
    	if(customProgress != null){
    		customProgress.dismiss();
    	}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 switch (requestCode) {
	         case 1001:
				if(data!=null) {
					// A missing "move" extra counts as true, so the list reloads unless the result
					// sets it to false; a null Intent skips the reload.
					boolean flog = data.getBooleanExtra("move", true);
					if(flog) {
						initData();
					}
				}
				break;
		
			default:
				break;
		 }
	}
	
	//继承BDLocationListener接口  
	 public class MyLocationListener implements BDLocationListener {  
		@Override  
		public void onReceiveLocation(BDLocation location) {  
		 		//判断网络类型
				if(NetWork.isWifiNetwrokType(context) || NetWork.isGPSNetwrokType(context)) {
					try {
						mlu.getData(location);
						latf_this=mlu.getLa();
						lonf_this=mlu.getLo();
						if(latf_this!=null&&!latf_this.equals("")){  
		   					if(lonf_this!=null&&!lonf_this.equals("")){
		   						// Both strings must be non-empty before parsing; the map then
		   						// moves to the fix and shops are queried around it.
		   						lat_this_double = Double.parseDouble(latf_this);
		        			    lon_this_double = Double.parseDouble(lonf_this);
		        			    LatLng p_this = new LatLng(lat_this_double,lon_this_double);
		        			    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(p_this));
		        			    initData();
		   					}else{
		   						TheUtils.ToastShort(context, "数据异常，请稍后重试");
		   					}
		 	    	    }else{
		 	    	    	TheUtils.ToastShort(context, "数据异常，请稍后重试");
		 	    	    }
				    }catch (Exception e) {
				    	// Any exception while parsing or moving the map ends location updates and
				    	// closes the dialog without a toast.
				    	if(customProgress != null){
				    		customProgress.dismiss();
				    	}
						mlu.stop();
					}
		   }else{
				NetWork.isNoAPPDialog(context);
				 mlu.stop();
				 if(customProgress != null){
					 customProgress.dismiss();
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
		mapView.onPause();
		// mlu is null when onResume ran without a network, so it is checked before stopping.
		if(mlu != null){
			mlu.stop();
		}
	}
}
