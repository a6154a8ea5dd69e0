/*
 * Shows a map around the device's position with red markers for nearby shops or suppliers loaded
 * from the server, and opens a detail screen from a marker's info window. The location callback
 * stores the fix as strings and doubles, draws a blue own-position marker with zIndex -1, moves
 * the camera on the first fix and then starts the list request selected by interfaceTpe. Each list
 * response replaces dataList, and each red marker's zIndex is its row index in that list, so
 * marker clicks and the detail launch read rows by zIndex. Panning the camera more than 1500 m
 * from the fix reloads the list around the new center. The confirm button posts the dragged or
 * located coordinates for member_id and opens details on success.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerDragListener;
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
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MyLocationUtils;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.ChooseTypeDialog;
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 途拜回访
 * 
 * @category BusinessReturnActivity(途拜回访)
 * 
 */
@ContentView(R.layout.activity_business_return)
public class BusinessReturnActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Held so the anonymous listeners and dialogs below can use the activity as their Context.
	 */
	private Context context = this;
	@ViewInject(R.id.bmapView_return)
	private MapView mapView;
	private BaiduMap mBaiduMap;
	// 自定义Marker图标对象
	private BitmapDescriptor bdMe_red;
	private BitmapDescriptor bdMe_blue;
	// 自定义自己位置Marker对象
	private MarkerOptions ooA_this;
	// 被点击的Marker对象
	private Marker markerD;
	/**
	 * Location helper, rebuilt on every initMapView; stopped in onPause, when no wifi or GPS is
	 * found, or when handling a fix throws.
	 */
	private MyLocationUtils mlu;
	/**
	 * Own-position marker outside showD mode; it is removed before each new fix draws another, so
	 * only one such marker is tracked.
	 */
	private Overlay overlay;
	/**
	 * Last located coordinates; both stay 0 until the first fix. They are the fallback for the
	 * mark coordinates and the reference point for the 1500 m reload check.
	 */
	private double lat_this_double;
	private double lon_this_double;
	/**
	 * String coordinates sent with list requests; set by each fix and overwritten with the camera
	 * center after a far pan.
	 */
	private String lonf_this;
	private String latf_this;
	/** 对话框 */
	private CustomDialog.Builder ibuilder;
	/**
	 * Only the latest progress dialog is referenced; each show replaces the reference.
	 */
	private CustomProgressDialog customProgress;
	/** 是否显示位置确认 */
	private boolean showD = false;
	/**
	 * Sent as the id in ChangeLocationNew and passed as shop_id to details after a successful
	 * change.
	 */
	private String member_id = "";
	/**
	 * Set when a marker drag ends. 0 means unset, and each use first falls back to the fix; with
	 * no drag and a fix at 30.5, 114.3, those two values are sent.
	 */
	private double mark_latitude = 0.0;
	private double mark_longitude = 0.0;
	// 传递数据集合
	private List<Map<String, String>> dataList;
	// 修改位置返回结果
	private Map<String, String> changeMap;
	/**
	 * "1" shows the type chooser; "2" hides it and picks the msg background and msg_gone
	 * visibility from showD; other values leave the layout as inflated.
	 */
	private String type = "";
	@ViewInject(R.id.type_rl)
	private RelativeLayout type_rl;
	@ViewInject(R.id.msg)
	private TextView msg;
	@ViewInject(R.id.msg_gone)
	private TextView msg_gone;
	@ViewInject(R.id.msg_3)
	private TextView msg_3;
	@ViewInject(R.id.choose_type)
	private TextView choose_type;
	// 选择数据的接口
	private String interfaceTpe = "1";
	/**
	 * Defaults to true when the extra is absent; when false, the confirm button only shows a
	 * toast.
	 */
	private boolean hasAddress = false;
	/**
	 * Lets the location callback call initData on the first fix only in shop mode; supplier mode
	 * reloads on every fix.
	 */
	private boolean doDiaoyong = true;
	/**
	 * Re-read from the intent in initMapView, where it selects interfaceTpe; TreatmentThree maps
	 * it to the details "type".
	 */
	private String shopOrSupplier = "member";
	/**首次定位时移动地图到当前位置*/
	private boolean move=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @ViewInject fields; initView reads them, so it must run after this.
		x.view().inject(this);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so icons, listeners and a new location helper are built again each
		// time the screen returns; onPause stops the previous helper.
		initMapView();
		// 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		mapView.onResume();
	}

	private void initView() {
		super.setTitle();
		super.SetTitleName("路线");
		super.MenuButtonV(View.VISIBLE);
		super.BackButtonV(View.VISIBLE);
		showD = getIntent().getBooleanExtra("showD", false);
		member_id = getIntent().getStringExtra("member_id");
		type = getIntent().getStringExtra("type");
		// A missing hasAddress extra counts as true, unlike showD, which defaults to false.
		hasAddress = getIntent().getBooleanExtra("hasAddress", true);
		if ("1".equals(type)) {
			choose_type.setVisibility(View.VISIBLE);
			type_rl.setVisibility(View.VISIBLE);
		} else if ("2".equals(type)) {
			choose_type.setVisibility(View.GONE);
			type_rl.setVisibility(View.GONE);
			if (showD) {
				msg.setBackgroundResource(R.mipmap.msg_drag);
				msg_gone.setVisibility(View.VISIBLE);
			} else {
				msg.setBackgroundResource(R.mipmap.return_msg);
				msg_gone.setVisibility(View.GONE);
			}
		}
		msg_3.setOnClickListener(this);
		msg_gone.setOnClickListener(this);
		choose_type.setOnClickListener(this);
	}

	private void initMapView() {
		// Everything below, including mBaiduMap, is assigned only when a network is present.
		if (NetWork.isNetWork(context)) {
			// Values other than "member" or "supplier" leave interfaceTpe at its previous value,
			// "1" at first.
			shopOrSupplier = getIntent().getStringExtra("shopOrSupplier");
			if ("member".equals(shopOrSupplier)) {
				interfaceTpe="1";
			}else if ("supplier".equals(shopOrSupplier)) {
				interfaceTpe="2";
			}
			// Closes a dialog from an earlier resume before showing the locating dialog, so they
			// do not stack.
			if (null != customProgress) {
				customProgress.dismiss();
			}
			customProgress = CustomProgressDialog.show(this, "定位中...", true,
					null);
			// 获取地图控制器
			mBaiduMap = mapView.getMap();
			bdMe_red = BitmapDescriptorFactory
					.fromResource(R.mipmap.icon_marker_red);
			bdMe_blue = BitmapDescriptorFactory
					.fromResource(R.mipmap.icon_position_blue);
			// 设置地图缩放级别
			mBaiduMap.setMapStatus(MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder().zoom(19).build()));
			// 百度地图定位，并显示我的位置
			mlu = new MyLocationUtils(getApplicationContext(),
					new MyLocationListener());
			// Fixes arrive in MyLocationListener.onReceiveLocation, which draws the own marker and
			// triggers the first data load.
			mlu.start();
			// 设置地图上的点击事件
			mBaiduMap.setOnMapClickListener(new OnMapClickListener() {
				/**
				 * 地图内 Poi 单击事件回调函数
				 * 
				 * @param arg0
				 *            点击的 poi 信息
				 */
				@Override
				public boolean onMapPoiClick(MapPoi arg0) {
					return false;
				}

				/**
				 * 地图单击事件回调函数
				 * 
				 * @param arg0
				 *            点击的坐标
				 */
				@Override
				public void onMapClick(LatLng arg0) {
					// A tap on empty map closes any open info window.
					mBaiduMap.hideInfoWindow();
				}
			});
			/**
			 * 为地图标注添加点击事件的监听器
			 */
			mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(Marker marker) {
					// Stored in a field so the button listener below reads the clicked marker's
					// zIndex when it is pressed later.
					markerD = marker;
					InfoWindow mInfoWindow;
					// 生成一个Button用于在地图中显示InfoWindow
					Button button = new Button(getApplicationContext());
					// The own-position marker uses zIndex -1 and gets no info window. Other
					// markers get one only when their latitude and longitude both differ from
					// the located position.
					if (markerD.getPosition().latitude != lat_this_double
							&& markerD.getPosition().longitude != lon_this_double
							&& markerD.getZIndex() >= 0) {
						button.setBackgroundResource(R.mipmap.popwin_icon);
						button.setTextColor(ContextCompat.getColor(
								context, R.color.red_cc0000));
						button.setGravity(Gravity.LEFT);
						button.setPadding(30, 30, 30, 50);
						// zIndex equals the row index set in TreatmentOne or TreatmentFour, so the
						// marker with zIndex 3 shows row 3's shopname, addr and mobile.
						button.setText(dataList.get(marker.getZIndex())
								.get("shopname")
								+ "\n地址："
								+ dataList.get(marker.getZIndex()).get("addr")
								+ "\n电话："
								+ dataList.get(marker.getZIndex()).get(
										"mobile"));
						// 用于显示弹窗
						LatLng pt = new LatLng(markerD.getPosition().latitude,
								markerD.getPosition().longitude);
						// The negative y offset places the window above the marker point rather
						// than on it.
						mInfoWindow = new InfoWindow(button, pt, -80);
						mBaiduMap.showInfoWindow(mInfoWindow);
					    }
					
					
					// 监听按钮点击事件
					button.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,
									BusinessReturnDetailsActivity.class);
							// Details receive the row's member_id as shop_id, plus its latitude
							// and longitude as the strings from the response.
							intent.putExtra("shop_id", dataList.get(markerD.getZIndex()).get("member_id"));
							intent.putExtra("lat", dataList.get(
									markerD.getZIndex()).get("latitude"));
							intent.putExtra("lon", dataList.get(
									markerD.getZIndex()).get("longitude"));
							// interfaceTpe "1" maps to detail type "0" and "2" to "1"; any other
							// value sends no type.
							if (interfaceTpe.equals("1")) {
								intent.putExtra("type", "0");
							} else if (interfaceTpe.equals("2")) {
								intent.putExtra("type", "1");
							}
							// Request code 1001 is matched in onActivityResult to reload markers
							// after details close.
							BusinessReturnActivity.this.startActivityForResult(
									intent, 1001);
							mBaiduMap.hideInfoWindow();
						}
					});
					return false;
				}
			});
			/**
			 * 设置Marker的拖拽事件监听器
			 */
			mBaiduMap.setOnMarkerDragListener(new OnMarkerDragListener() {
				/**
				 * 拖拽中
				 * 
				 * @param arg0
				 */
				@Override
				public void onMarkerDrag(Marker arg0) {

				}

				/**
				 * 拖拽结束
				 * 
				 * @param arg0
				 */
				@Override
				public void onMarkerDragEnd(Marker arg0) {
					// The dropped position is kept for the msg_3 tag screen and the
					// position-confirm upload.
					mark_latitude = arg0.getPosition().latitude;
					mark_longitude = arg0.getPosition().longitude;
				}

				/**
				 * 开始拖拽
				 * 
				 * @param arg0
				 */
				@Override
				public void onMarkerDragStart(Marker arg0) {

				}
			});

			/**
			 * 百度地图手势拖拽时事件监听器
			 */
			mBaiduMap
					.setOnMapStatusChangeListener(new OnMapStatusChangeListener() {
						@Override
						public void onMapStatusChangeStart(MapStatus status) {
						}

						@Override
						public void onMapStatusChangeFinish(MapStatus status) {
							TheUtils.ToastShort(context, "中心点发生改变！！！");
							// Camera target after the pan or zoom has ended.
							LatLng ll = mBaiduMap.getMapStatus().target;
							 // lat_this_double and lon_this_double are 0 until the first location
							 // fix, so a change before it (move still true) loads nothing.
							 double distance = DistanceUtil.getDistance(new LatLng(ll.latitude, ll.longitude),new LatLng(lat_this_double, lon_this_double));
					          
							// move is false only after the first fix has centered the map. With
							// the fix at the center, a pan of 2000 m reloads, while one of 800 m
							// does not.
							if (!move && distance>1500) {
								// The new center replaces the request coordinates so the list is
								// fetched around it; clear removes every overlay, including the
								// own-position marker.
								lonf_this = String.valueOf(ll.longitude);
								latf_this = String.valueOf(ll.latitude);
								mBaiduMap.clear();
								if (interfaceTpe.equals("1")) {
									initData();
								} else if (interfaceTpe.equals("2")) {
									initDataSupplier();
								}
								}
						}

						@Override
						public void onMapStatusChange(MapStatus status) {
						}
					});
		}
	}

	/**
	 * 请求商家数据
	 */
	private void initData() {
		// 通过xUtils3框架请求数据
		RequestParams request = StructuralParametersDao.GetShopListNew(
				lonf_this, latf_this, "",MySettings.login_is_cooperation,MySettings.login_company_categroy_id);
		x.http().post(request, new CommonCallback<String>() {
			// 请求返回成功
			@Override
			public void onSuccess(String result) {
				// Replacing dataList keeps marker zIndexes aligned with this response; an empty
				// list only shows a toast through TreatmentTwo.
				dataList = new AnalysisJsonDao(result).GetPositionShopList();
				if (dataList.size() > 0) {
					TreatmentOne();
				} else {
					TreatmentTwo();
				}
			}

			// 请求异常后的回调方法
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Network or server failure closes the progress dialog and shows a retry toast.
				if (null != customProgress) {
					customProgress.dismiss();
				}
				TheUtils.ToastShort(context, "数据异常，请稍后重试");
			}

			// 主动调用取消请求的回调方法
			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
	/**
	 * 请求供应商数据
	 */
	private void initDataSupplier() {
		
		// 通过xUtils3框架请求数据
		RequestParams request = StructuralParametersDao.GetSupplierList(latf_this, lonf_this, "1",  "100",  "100");
		 
		x.http().post(request, new CommonCallback<String>() {
			// 请求返回成功
			@Override
			public void onSuccess(String result) {
				// Same parsing as the shop list, but a non-empty result goes to TreatmentFour,
				// which also redraws the own-position marker.
				dataList = new AnalysisJsonDao(result).GetPositionShopList();
				if (dataList.size() > 0) {
					
					TreatmentFour();
				} else {
					TreatmentTwo();
				}
			}

			// 请求异常后的回调方法
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (null != customProgress) {
					customProgress.dismiss();
				}
				TheUtils.ToastShort(context, "数据异常，请稍后重试");
			}

			// 主动调用取消请求的回调方法
			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
	/**
	 * 请求成功后调用，赋值给Marker
	 */
	public void TreatmentOne() {
		double f_longitude;
		double f_latitude;
		// The first row's ret gives the status of the whole response: "0" draws markers, "-24"
		// sends the user to log in again, and any other code only closes the dialog.
		String ret_s = dataList.get(0).get("ret");
		if ("0".equals(ret_s)) {
			// The loop stops at the first row with an empty longitude or latitude, and markers
			// already added stay; with five rows and row 2 blank, rows 0 and 1 are drawn.
			for (int i = 0; i < dataList.size(); i++) {
				if (dataList.get(i).get("longitude").equals("")) {
					TheUtils.ToastShort(context, "数据异常，请稍后重试");
					break;
				} else if (dataList.get(i).get("latitude").equals("")) {
					TheUtils.ToastShort(context, "数据异常，请稍后重试");
					break;
				} else {
					String longitude_string = dataList.get(i).get("longitude");
					// Marker zIndex i ties the marker to row i for the click and detail code.
					f_longitude = Double.parseDouble(longitude_string);
					String latitudei_string = dataList.get(i).get("latitude");
					f_latitude = Double.parseDouble(latitudei_string);
					// 绘制覆盖物
					LatLng llA = new LatLng(f_latitude, f_longitude);
					// 设置覆盖物
					MarkerOptions ooA = new MarkerOptions().position(llA)
							.icon(bdMe_red).zIndex(i).draggable(false);
					// 在地图中添加Marker
					mBaiduMap.addOverlay(ooA);
				}
			}
		} else if ("-24".equals(ret_s)) {
			TheUtils.LoginAgain(context);
		}
		// The dialog is closed for every ret value, including ones with no other handling.
		if (null != customProgress) {
			customProgress.dismiss();
		}
	}

	/**
	 * 无数据时提示
	 */
	public void TreatmentTwo() {
		// Shared by empty list responses and empty location-change responses.
		TheUtils.ToastShort(context, "暂无数据");
		if (null != customProgress) {
			customProgress.dismiss();
		}
	}

	/**
	 * 调整位置成功后的处理
	 */
	public void TreatmentThree() {
		// Status of the location-change request: "0" success, "100" duplicate coordinates, "-24"
		// login needed.
		String ret_s = changeMap.get("ret");
		if ("0".equals(ret_s)) {
			// On success, unset drag coordinates fall back to the fix before details are opened
			// with them.
			Toast.makeText(BusinessReturnActivity.this, "修改成功",
					Toast.LENGTH_SHORT).show();
			// 进入商家详情
			if (mark_latitude == 0) {
				mark_latitude = lat_this_double;
			}
			if (mark_longitude == 0) {
				mark_longitude = lon_this_double;
			}
			String type="";
			// "member" maps to detail type "0" and "supplier" to "1"; other values send an empty
			// type.
			if (shopOrSupplier.equals("member")) {
				type="0";
			}else if (shopOrSupplier.equals("supplier")) {
				type="1";
			}
			startActivityForResult(new Intent(context, BusinessReturnDetailsActivity.class)
					.putExtra("shop_id", member_id).putExtra("lat", mark_latitude).putExtra("lon", mark_longitude).putExtra("type", type),1001);
			// The map is emptied while details are open; onActivityResult reloads when they return
			// with request code 1001.
			mBaiduMap.clear();
		} else if ("100".equals(ret_s)) {
			TheUtils.ToastLong(context, "请不要重复提交相同坐标");
		} else if ("-24".equals(ret_s)) {
			TheUtils.LoginAgain(context);
		}
		if (null != customProgress) {
			customProgress.dismiss();
		}
	}
	/**
	 * 请求供应商成功后调用，赋值给Marker
	 */
	public void TreatmentFour() {
		double f_longitude;
		double f_latitude;
		// 非位置确认模式时清空地图并添加自己位置
		if (!showD) {
			// Unlike TreatmentOne, supplier results first clear the map and redraw the
			// own-position marker, unless in showD mode.
			mBaiduMap.clear();
			// 绘制覆盖物
			LatLng llA_this = new LatLng(lat_this_double, lon_this_double);
			// 设置覆盖物
			MarkerOptions ooA_this = new MarkerOptions().position(llA_this).icon(bdMe_blue)
					.zIndex(-1).draggable(false);
			// 向地图添加Marker
			mBaiduMap.addOverlay(ooA_this);
		}
		// Same status and row rules as TreatmentOne.
		String ret_s = dataList.get(0).get("ret");
		if ("0".equals(ret_s)) {
			for (int i = 0; i < dataList.size(); i++) {
				if (dataList.get(i).get("longitude").equals("")) {
					TheUtils.ToastShort(context, "数据异常，请稍后重试");
					break;
				} else if (dataList.get(i).get("latitude").equals("")) {
					TheUtils.ToastShort(context, "数据异常，请稍后重试");
					break;
				} else {
					String longitude_string = dataList.get(i).get("longitude");
					f_longitude = Double.parseDouble(longitude_string);
					String latitudei_string = dataList.get(i).get("latitude");
					f_latitude = Double.parseDouble(latitudei_string);
					// 绘制覆盖物
					LatLng llA = new LatLng(f_latitude, f_longitude);
					// 设置覆盖物
					MarkerOptions ooA = new MarkerOptions().position(llA)
							.icon(bdMe_red).zIndex(i).draggable(false);
					// 在地图中添加Marker
					mBaiduMap.addOverlay(ooA);
				}
			}
		} else if ("-24".equals(ret_s)) {
			TheUtils.LoginAgain(context);
		}
		if (null != customProgress) {
			customProgress.dismiss();
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msg_3:

			// With no drag, the tag screen gets the fix; before any fix both values are still 0.
			if (mark_latitude == 0) {
				mark_latitude = lat_this_double;
			}

			if (mark_longitude == 0) {
				mark_longitude = lon_this_double;
			}

			startActivity(new Intent(BusinessReturnActivity.this,
					BusinessTagActivity.class)
					.putExtra("lat", mark_latitude)
					.putExtra("lon", mark_longitude));
			break;
		// 确认调整后的位置
		case R.id.msg_gone:
			// 先检测wifi或网络是否开启
			if (NetWork.isWifiNetwrokType(context)
					|| NetWork.isGPSNetwrokType(context)) {

				// Checked before the dialog opens, so a record with no address never reaches the
				// upload.
				if (!hasAddress) {
					TheUtils.ToastShort(context,
							"地址为空，请联系客服补全信息");
					return;
				}

				// 实例化确认对话框
				ibuilder = new CustomDialog.Builder(context);
				ibuilder.setTitle(R.string.prompt);
				ibuilder.setMessage("位置确认");
				ibuilder.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// The network is checked again on confirm, since time may pass
								// while the dialog is open.
								if (NetWork.isNetWork(context)) {
									customProgress = CustomProgressDialog.show(
											BusinessReturnActivity.this,
											"数据获取中", true, null);

									if (mark_latitude == 0) {
										mark_latitude = lat_this_double;
									}
									if (mark_longitude == 0) {
										mark_longitude = lon_this_double;
									}
									// Stays "member" unless interfaceTpe is "2", so types "3" and
									// "4" upload as member.
									String iden="member";
									if (interfaceTpe.equals("1")) {
										iden="member";
									} else if (interfaceTpe.equals("2")) {
										iden="supplier";
									}
									// 通过xUtils3框架上传数据
									RequestParams request = StructuralParametersDao
											.ChangeLocationNew(mark_latitude,
													mark_longitude, member_id,
													iden,MySettings.login_is_cooperation);
									x.http().post(request,
											new CommonCallback<String>() {
												// 请求返回成功
												@Override
												public void onSuccess(
														String result) {
													// A non-empty result goes to TreatmentThree for its
													// status; an empty one shows the no-data toast.
													changeMap = new AnalysisJsonDao(
															result)
															.ChangeLocation();
													if (changeMap.size() > 0) {
														TreatmentThree();
													} else {
														TreatmentTwo();
													}
												}

												// 请求异常后的回调方法
												@Override
												public void onError(
														Throwable ex,
														boolean isOnCallback) {
													if (null != customProgress) {
														customProgress.dismiss();
													}
													TheUtils.ToastShort(context, "数据异常，请稍后重试");
												}

												// 主动调用取消请求的回调方法
												@Override
												public void onCancelled(
														CancelledException cex) {
												}

												@Override
												public void onFinished() {
												}
											});
								}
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

			} else {
				NetWork.isNoAPPDialog(context);
			}
			break;
		case R.id.choose_type:
			// Options one and two clear the map and load shops or suppliers now; three and four
			// only set interfaceTpe, which also stops fixes and far pans from loading anything.
			final ChooseTypeDialog chooseTypeDialog = new ChooseTypeDialog(context);
			chooseTypeDialog.show();
			chooseTypeDialog.setOnclickOne(new OnClickListener() {
				@Override
				public void onClick(View v) {
					interfaceTpe="1";
					ChooseTypeDialog.dismiss();
					mBaiduMap.clear();
					customProgress = CustomProgressDialog.show(context, "数据获取中...", true, null);
					initData();
				}
			});
			chooseTypeDialog.setOnclickTwo(new OnClickListener() {
				@Override
				public void onClick(View v) {
					interfaceTpe="2";
					ChooseTypeDialog.dismiss();
					mBaiduMap.clear();
					customProgress = CustomProgressDialog.show(context, "数据获取中...", true, null);
					initDataSupplier();
				}
			});
			chooseTypeDialog.setOnclickThree(new OnClickListener() {
				@Override
				public void onClick(View v) {
					interfaceTpe="3";
					ChooseTypeDialog.dismiss();
				}
			});
			chooseTypeDialog.setOnclickFour(new OnClickListener() {
				@Override
				public void onClick(View v) {
					interfaceTpe="4";
					ChooseTypeDialog.dismiss();
				}
			});
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A details result without a "move" extra counts as true and reloads the current list
		// type.
		if (requestCode==1001 && data!=null) {
			boolean mo = data.getBooleanExtra("move",true);
			if (mo) {
				if (interfaceTpe.equals("1")) {
					customProgress = CustomProgressDialog.show(context, "数据获取中...", true, null);
					initData();
					if (null != customProgress) {
						customProgress.dismiss();
					}
				} else if (interfaceTpe.equals("2")) {
					initDataSupplier();
					if (null != customProgress) {
						customProgress.dismiss();
					}
				}
			}
		}
	};
	@Override
	protected void onDestroy() {
		// The map view is destroyed together with the activity.
		super.onDestroy();
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mapView.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
		mapView.onPause();
		// mlu stays null when initMapView skipped setup for lack of a network.
		if (null != mlu) {
			mlu.stop();
		}
	}

	/**
	 * 百度地图定位监听
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// 先检测wifi或网络是否开启
			if (!NetWork.isWifiNetwrokType(context) && !NetWork.isGPSNetwrokType(context)) {
				NetWork.isNoAPPDialog(context);
				mlu.stop();
				if (null != customProgress) {
					customProgress.dismiss();
				}
				return;
			} else {
				try {
					double latitude_this = location.getLatitude();
					// 获取经度信息
					double longitude_this = location.getLongitude();
					latf_this = String.valueOf(latitude_this);
					lonf_this = String.valueOf(longitude_this);
					// Both string forms are checked before the doubles used by distance checks and
					// fallbacks are updated.
					if (!latf_this.equals("") && latf_this != null) {
						if (!lonf_this.equals("") && lonf_this != null) {
							lat_this_double = Double
									.parseDouble(latf_this);
							lon_this_double = Double
									.parseDouble(lonf_this);
							// 绘制覆盖物
							LatLng p_this = new LatLng(latitude_this,
									longitude_this);
							// 刚开始定位成功地图移动到当前位置
							if (move) {
								// Only the first fix moves the camera; clearing move also enables
								// the far-pan reload.
								mBaiduMap.animateMapStatus(MapStatusUpdateFactory
										.newLatLng(p_this));
								move=false;
							}
							// showD mode adds a new untracked blue marker per fix; otherwise the
							// tracked overlay is replaced, leaving one.
							if (showD) {
								// 绘制想要的样式marker
								LatLng llA_this = new LatLng(
										lat_this_double, lon_this_double);
								// 设置覆盖物
								MarkerOptions ooA_this = new MarkerOptions()
										.position(llA_this).icon(bdMe_blue)
										.zIndex(-1).draggable(false);
								// 向地图添加Marker
								mBaiduMap.addOverlay(ooA_this);
							} else {
								// 删除之前位置Marker
								if (null != overlay) {
									overlay.remove();
								}
								// 绘制覆盖物
								LatLng llA_this = new LatLng(latitude_this,
										longitude_this);
								// 设置覆盖物
								MarkerOptions ooA_this = new MarkerOptions()
										.position(llA_this).icon(bdMe_blue)
										.zIndex(-1).draggable(false);
								// 向地图添加Marker
								overlay = mBaiduMap.addOverlay(ooA_this);
							}

							if (null != customProgress) {
								customProgress.dismiss();
							}
							// Shop mode fetches on the first fix only because of doDiaoyong;
							// supplier mode fetches on every fix; "3" does nothing.
							if ("1".equals(interfaceTpe)) {

								customProgress = CustomProgressDialog.show(
										context, "数据获取中...", true, null);
								if (doDiaoyong) {
									initData();
									doDiaoyong = false;
								}
							} else if ("2".equals(interfaceTpe)) {
								initDataSupplier();
							} else if ("3".equals(interfaceTpe)) {
							}
							
							if ( null != customProgress) {
								customProgress.dismiss();
							}
							
						} else {
							TheUtils.ToastShort(context, "数据异常，请稍后重试");
						}
					} else {
						TheUtils.ToastShort(context,
								"数据异常，请稍后重试");
					}

				} catch (Exception ex) {
					// Any exception while handling a fix closes the dialog and stops location
					// updates until the next resume.
					if (null != customProgress) {
						customProgress.dismiss();
					}
					mlu.stop();
				}
			}
		}
	}
}
