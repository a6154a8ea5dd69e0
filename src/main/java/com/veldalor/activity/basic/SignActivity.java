/*
 * Runs an attendance sign-in screen that shows the device's position on a Baidu map. The user
 * attaches up to three cropped photos, each uploaded separately, then signs with coordinates,
 * address, photo references and a remark. onCreate fetches the sign state once to label the
 * button. onResume restarts location, and the listener fills the coordinate and address fields
 * that initGoSign requires before posting. A successful sign clears the photos and flips the local
 * state, starting or stopping LocationService.
 */
package com.veldalor.activity.basic;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.goods.MipcaActivityCapture;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.SetParamDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.service.LocationService;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.HMACSHA1;
import com.veldalor.utils.ImageUtils;
import com.veldalor.utils.MyLocationUtils;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * xUtils binds this layout as the content view, and x.view().inject in onCreate fills every
 * ViewInject field before initView and the listener setup use them.
 */
@ContentView(R.layout.activity_sign)
public class SignActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.baiduMap)
	private MapView mapView;
	@ViewInject(R.id.GoSign)
	private TextView GoSign;
	@ViewInject(R.id.QrcodeSign)
	private TextView QrcodeSign;
	
	/**
	 * Shared by the locating, sign and QR sign flows; each flow's callbacks dismiss it, and
	 * initMapView dismisses any earlier one before showing a new one so repeated resumes do not
	 * stack dialogs.
	 */
	private CustomProgressDialog customProgress;
	private BaiduMap mBaiduMap;
	private BitmapDescriptor bdMe_blue;
	private double lat_this_double;
	private double lon_this_double;
	private Context context = this;

	/**
	 * "-1" means no fix yet; initGoSign refuses to sign while either coordinate is "-1" or null,
	 * and the location listener overwrites both with String.valueOf of the fix.
	 */
	private String latf_this = "-1"; 																						
	private String lonf_this = "-1";
	
	private MyLocationUtils mlu;
	@ViewInject(R.id.address_textview2)
	private TextView address_textview2;
	@ViewInject(R.id.time_textview2)
	private TextView time_textview2;
	@ViewInject(R.id.history)
	private TextView history;
	
	/**
	 * Kept apart from customProgress because onCreate's state fetch and onResume's locating both
	 * show a dialog at start-up, and each callback must dismiss its own.
	 */
	private CustomProgressDialog customProgressDialog;

	private String address;
	
	// Stays empty when the state request fails, so a sign-in then leaves the button text as it is.
	private Map<String, String> stateMap = new HashMap<String, String>();

	@ViewInject(R.id.add_picture_iv1)
	private ImageView add_picture_iv1;
	@ViewInject(R.id.add_picture_iv2)
	private ImageView add_picture_iv2;
	@ViewInject(R.id.add_picture_iv3)
	private ImageView add_picture_iv3;
	
	//拍照 0为第一个 1为第二个 2为第三个 -1为初始
	private int pictureZanCun = -1;
	//已经添加的图片数
	private int pictureCount = 0;

	@ViewInject(R.id.id_horizontalScrollView)
	private HorizontalScrollView id_horizontalScrollView;
	
	@ViewInject(R.id.ed_beizhu)
	private EditText ed_beizhu;

	private Bitmap bitmap ;
	
	private Bitmap bitmap2 ;
	
	private String picPath =	null;
	
	private Uri uri;
	
	/**
	 * Each holds the "img" value returned by upload for slots 1 to 3; "" means the slot has no
	 * uploaded image, and initGoSign joins only the non-empty ones.
	 */
	private String addFileString1 = "";
	private String addFileString2 = "";
	private String addFileString3 = "";
	
	/**
	 * Parsed sign response, written in the sign callback and read by TreatmentOne.
	 */
	private Map<String, String> signMap;

	private String resultString;

	private String pictureStr = "";

	private String remark = "";
	
	private Map<String, String> dataMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		x.view().inject(this);
		
		initView();
		add_picture_iv1.setOnClickListener(this);
		add_picture_iv2.setOnClickListener(this);
		add_picture_iv3.setOnClickListener(this);
		history.setOnClickListener(this);
		QrcodeSign.setOnClickListener(this);
		QrcodeSign.setEnabled(false);
		GoSign.setOnClickListener(this);
		
		// Called only from onCreate, so the server sets the button label once per activity; after
		// that TreatmentOne flips it locally after each successful sign.
		getSignState();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Running in onResume restarts locating every time the screen returns, including after the
		// camera, crop or scanner activities.
		initMapView();
	}

	private void initView() {
		super.setTitle();
		super.SetTitleName("考勤打卡");
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
	}

	private void initMapView() {
		// Without a network no dialog is shown and no locating starts, so the coordinates keep
		// their earlier values and signing is refused until a fix arrives.
		if (!NetWork.isNetWork(context)) {
			return;
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
		customProgress = CustomProgressDialog.show(SignActivity.this, "定位中...", true, null);
		mBaiduMap = mapView.getMap();
		// Hides the map's second child view when it is an image or zoom control; together with
		// showZoomControls(false) this keeps those widgets off the map.
		View child = mapView.getChildAt(1);
		if (child != null
				&& (child instanceof ImageView || child instanceof ZoomControls)) {
			child.setVisibility(View.INVISIBLE);
		}
		mapView.showZoomControls(false);
		
		bdMe_blue = BitmapDescriptorFactory.fromResource(R.mipmap.sige_blue);
		
		// 设置地图默认比例
		MapStatus mMapStatus = new MapStatus.Builder().zoom(19f).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		// Zoom 19 is set before locating starts, so the later animateMapStatus centres on the fix
		// at this scale.
		mBaiduMap.setMapStatus(mMapStatusUpdate);
		
		// 首次定位
		if (mlu != null) {
			// The previous client is stopped before it is replaced, so repeated resumes do not
			// leave several clients delivering fixes to listeners.
			mlu.stop();
		}
		mlu = new MyLocationUtils(getApplicationContext(),new MyLocationListener());
				
		mlu.start();

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_picture_iv1:
			// Recording the slot index means the next crop result replaces this slot instead of
			// filling the next free one; onActivityResult resets it to -1 after use.
			TheUtils.showPictureDialog(SignActivity.this, 1);
			//拍照 0为第一个 1为第二个 2为第三个 -1为初始
			pictureZanCun = 0;
			break;
		case R.id.add_picture_iv2:
			TheUtils.showPictureDialog(SignActivity.this, 1);
			//拍照 0为第一个 1为第二个 2为第三个 -1为初始
			pictureZanCun = 1;
			break;
		case R.id.add_picture_iv3:
			TheUtils.showPictureDialog(SignActivity.this, 1);
			//拍照 0为第一个 1为第二个 2为第三个 -1为初始
			pictureZanCun = 2;
			break;
		case R.id.history:
			Intent intent1 = new Intent(context,TimeHistoryActivity.class);
			startActivity(intent1);
			break;
		case R.id.QrcodeSign:
			if (TheUtils.isCameraPermission()) {
				Intent intent = new Intent(context, MipcaActivityCapture.class);
				intent.putExtra("SIGN_TYPE", 1);
				startActivityForResult(intent, 112);
			}else{
				TheUtils.setMessageDialog(context, "未开启相机权限", "text", 0);
			}
			break;
		case R.id.GoSign:
			// TheUtils.isSingle guards against rapid repeated taps, which would otherwise post
			// several sign requests.
			if (TheUtils.isSingle()) {
				TheUtils.ToastShort(context, "请不要重复点击");
				return;
			}
			initGoSign();
			break;

		default:
			break;
		}

	}
	
	/**
	 * 打卡接口
	 */
	private void initGoSign() {
		// With neither Wi-Fi nor a GPS-type connection a dialog is shown; otherwise the sign goes
		// ahead only when isNetWork is true, and nothing is shown if it is false.
		if (!NetWork.isWifiNetwrokType(context)&&!NetWork.isGPSNetwrokType(context)) {
			NetWork.isNoAPPDialog(context);
		}else if (NetWork.isNetWork(context)){
			
			
			remark = ed_beizhu.getText().toString();
			// 每次打卡重新拼接图片路径
			pictureStr = "";
			//图片路径1
			if(!"".equals(addFileString1)){
				pictureStr = pictureStr + addFileString1;
			}
			if(!"".equals(addFileString2)){
				pictureStr = pictureStr + ","+addFileString2;
			}
			if(!"".equals(addFileString3)){
				pictureStr = pictureStr + ","+addFileString3;
			}
			
			// A comma is prepended even when earlier slots are empty; for example, only slot 2
			// filled gives ",x", which is sent as is. Removing the commas tests whether any
			// reference exists.
			String replace = pictureStr.replace(",", "");
			if (replace.length()==0) {
				TheUtils.ToastShort(context, "请至少上传一张照片");
			}else{
				
				// Both coordinates come from the location listener; the initial "-1" shows that no
				// fix has arrived yet.
				if (lonf_this == null || "-1".equals(lonf_this) ) {
					TheUtils.ToastShort(context, "请稍后重试");
					return;
				}
				if(latf_this == null || "-1".equals(latf_this)){
					TheUtils.ToastShort(context, "请稍后重试");
					return;
				}
				customProgress = CustomProgressDialog.show(context, "打卡中...",
						false, null);
								
				// Coordinates are passed longitude first, then latitude, followed by the joined
				// picture references, the address from the last fix and the remark.
				x.http().post(StructuralParametersDao.GoSignNewTwo(lonf_this, latf_this, String.valueOf(100), pictureStr, address, MySettings.login_company_categroy_id,remark),
						new Callback.CommonCallback<String>() {

							@Override
							public void onCancelled(Callback.CancelledException cex) {

							}

							@Override
							public void onError(Throwable ex, boolean isOnCallback) {
								TreatmentTwo();
							}

							@Override
							public void onFinished() {

							}

							@Override
							public void onSuccess(String jsonStr) {
								// An empty map from the parser is handled like a network failure.
								signMap = new AnalysisJsonDao(jsonStr).GoSign();
								if (signMap.size() > 0) {
									TreatmentOne();
								} else {
									TreatmentTwo();
								}
							}
						});
			}
		}
		
		
		
	}

	/**
	 * 扫码打卡接口
	 */
	private void initQrcodeSign() {
		//扫描二维码之后的打卡接口
		if (!NetWork.isWifiNetwrokType(context)&&!NetWork.isGPSNetwrokType(context)) {
			NetWork.isNoAPPDialog(context);
		}else{
			customProgress = CustomProgressDialog.show(context, "打卡中...",
					true, null);
								
			x.http().post(StructuralParametersDao.getGoSign("", "", ""),
					new Callback.CommonCallback<String>() {

						@Override
						public void onCancelled(Callback.CancelledException cex) {

						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							TreatmentSix();
						}

						@Override
						public void onFinished() {

						}

						@Override
						public void onSuccess(String s) {
							// As with the sign request, an empty parse result goes to the failure
							// path TreatmentSix.
							dataMap = new AnalysisJsonDao(s).getGoSign();
							if (dataMap.size() > 0) {
								TreatmentFive();
							} else {
								TreatmentSix();
							}
						}
					});
			
		}
		
	}
	
	private void TreatmentFive() {
		// ret "0" resets both button labels and "-24" forces a new login; any other code shows
		// nothing, but the dialog is still dismissed.
		if ("0".equals(dataMap.get("ret"))) {
			TheUtils.setMessageDialog(context, "打卡成功", "text", 0);
			QrcodeSign.setText("扫码打卡");
			GoSign.setText("打卡");
		} else if ("-24".equals(dataMap.get("ret"))) {

			TheUtils.LoginAgain(context);

		}
		if (customProgress != null) {
			customProgress.dismiss();

		}
	}
	
	private void TreatmentSix() {
		TheUtils.setMessageDialog(context, "打卡失败", "text", 0);
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}
	
	
	
	private void TreatmentOne() {
		// On ret "0" all three photo slots go back to the placeholder and their references are
		// cleared, so the next sign needs new uploads. "28" shows msg in a dialog, "100" in a
		// toast, and other codes only dismiss the dialog.
		if ("0".equals(signMap.get("ret"))) {
			TheUtils.setMessageDialog(SignActivity.this, "打卡成功", "text", 0);
			//恢复原始状态
			Glide.with(context).load(R.mipmap.add_photo).into(add_picture_iv1);
			addFileString1 = "";
			Glide.with(context).load(R.mipmap.add_photo).into(add_picture_iv2);
			addFileString2 = "";
			Glide.with(context).load(R.mipmap.add_photo).into(add_picture_iv3);
			addFileString3 = "";
			pictureStr = "";
			ed_beizhu.setText("");
			
			
			// stateMap holds the state fetched in onCreate and is flipped after each sign. Msg "0"
			// switches the button to 下班打卡 and starts LocationService; "1" switches it back to
			// 上班打卡 and stops the service.
			if("0".equals(stateMap.get("Msg"))){
				GoSign.setText("下班打卡");
				stateMap.put("Msg", "1");
				//开启服务
				ServiceStart();
			}else if("1".equals(stateMap.get("Msg"))){
				GoSign.setText("上班打卡");
				stateMap.put("Msg", "0");
				//关闭服务
				ServiceStop();
			}
		}else if ("-24".equals(signMap.get("ret"))) {
			TheUtils.LoginAgain(SignActivity.this);
		}else if ("28".equals(signMap.get("ret"))) {
			TheUtils.setMessageDialog(SignActivity.this, signMap.get("msg"), "text", 0);
		}else if ("100".equals(signMap.get("ret"))) {
			TheUtils.ToastShort(context, signMap.get("msg"));
		}

		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	
	private void TreatmentTwo() {
		// Shared by request errors and empty parse results; it shows a toast and dismisses the
		// sign dialog.
		TheUtils.ToastShort(context, "网络异常，请重试");
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored entirely, including a cancelled scan.
		if(resultCode != RESULT_CANCELED){
            switch(requestCode) {
                // The camera and gallery results only start cropping; the image is handled when
                // the crop returns here with CROP_IMAGE.
                case ImageUtils.GET_IMAGE_BY_CAMERA:
                    if(ImageUtils.imageUriFromCamera!=null){
                        ImageUtils.cropImage(this,ImageUtils.imageUriFromCamera);
                    }
                    break;
                case ImageUtils.GET_IMAGE_FROM_PHONE:
                    if (data != null && data.getData() != null){
                        ImageUtils.cropImage(this, data.getData());
                    }
                    break;
                case ImageUtils.CROP_IMAGE:
                    if(ImageUtils.cropImageUri!=null) {
                        uri = ImageUtils.cropImageUri;
						// upload reads picPath to attach the file, so it must be set before upload
						// is called below.
						picPath = getRealFilePath(this, uri);
						bitmap = getBitmapFromUri(uri, this);
						// If decoding fails, break skips both the display and the upload for this
						// result.
						if (bitmap == null) break;
						bitmap2 = comp(bitmap);

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // These PNG bytes feed only the Glide preview; upload sends the file at
                        // picPath, not these bytes.
                        bitmap2.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] bytes = baos.toByteArray();

						// -1 means a new photo fills the next free slot by pictureCount; for
						// example, a count of 1 shows slot 2, uploads index 1 and raises the count
						// to 2. Once the count reaches 3 no branch runs, so further new photos are
						// not shown.
						if (pictureZanCun == -1) {
							if (pictureCount == 0) {
								add_picture_iv1.setVisibility(View.VISIBLE);
								Glide.with(context).load(bytes).into(add_picture_iv1);
								upload(0);
								pictureCount++;
							} else if (pictureCount == 1) {
								add_picture_iv2.setVisibility(View.VISIBLE);
								Glide.with(context).load(bytes).into(add_picture_iv2);

								upload(1);
								pictureCount++;
							} else if (pictureCount == 2) {
								add_picture_iv3.setVisibility(View.VISIBLE);
								Glide.with(context).load(bytes).into(add_picture_iv3);

								upload(2);
								pictureCount++;
							}
						}else{
							//用来判断是否是重新编辑图片
							if (pictureZanCun == 0) {
								Glide.with(context).load(bytes).into(add_picture_iv1);
								upload(0);
								pictureZanCun = -1;
							}else if (pictureZanCun == 1) {
								Glide.with(context).load(bytes).into(add_picture_iv2);

								upload(1);
								pictureZanCun = -1;
							}else if (pictureZanCun == 2) {
								Glide.with(context).load(bytes).into(add_picture_iv3);
								upload(2);
								//拍照 0为第一个 1为第二个 2为第三个 -1为初始
								pictureZanCun = -1;
							}
						}

                    }
                    break;
                default:
                    break;
            }
			// Request code 112 comes from the QrcodeSign click; the scanned text is shown, then
			// the QR sign request is sent.
			if (requestCode == 112 && resultCode == RESULT_OK) {
				resultString = data.getStringExtra("resultString");
				TheUtils.ToastShort(context, "扫描id :" + resultString);
				// 点击扫码成功之后进行打卡操作
				initQrcodeSign();
			}
		}
	}

	public void TreatmentFour() {
			if (customProgress != null) {
				customProgress.dismiss();
			}
		
	}

	/**
	 * 获取打卡状态的接口
	 */
	private void getSignState(){
		// The third argument is true here, as in the locating and QR sign dialogs, while
		// initGoSign passes false.
		customProgressDialog = CustomProgressDialog.show(context,
				"状态获取中...", true,
				null);
		x.http().post(StructuralParametersDao.GetSignState(),
				new Callback.CommonCallback<String>() {

					@Override
					public void onCancelled(Callback.CancelledException cex) {

					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						TheUtils.ToastShort(context, "网络异常");
						if (customProgressDialog != null) {
							customProgressDialog.dismiss();
						}
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String s) {
						// Replaces the initial empty map with the parsed response; an empty parse
						// result leaves it empty, so TreatmentOne's Msg checks then match nothing.
						stateMap = new AnalysisJsonDao(s).GetSignState();
						if (stateMap.size() > 0) {
							TreatmentThree();
						} else {
							TheUtils.ToastShort(context, "网络异常");
							if (customProgressDialog != null) {
								customProgressDialog.dismiss();
							}
						}
					}
				});

	}

	private void TreatmentThree() {

		// With ret "0", Msg "0" gives 上班打卡 and "1" gives 下班打卡. With ret "100", Msg carries a
		// message that is shown as a toast.
		if ("0".equals(stateMap.get("ret"))) {
			if("0".equals(stateMap.get("Msg"))){
				GoSign.setText("上班打卡");
			}else if("1".equals(stateMap.get("Msg"))){
				GoSign.setText("下班打卡");
			}
		} else if ("-24".equals(stateMap.get("ret"))) {
			TheUtils.LoginAgain(context);
		}else if("100".equals(stateMap.get("ret"))){
			TheUtils.ToastShort(context, stateMap.get("Msg"));
		}

		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
	}

	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// The network check is repeated on every fix; if it fails, locating stops and the
			// dialog is dismissed, so no coordinates are stored.
			if (!NetWork.isWifiNetwrokType(context)&&!NetWork.isGPSNetwrokType(context)) {
				NetWork.isNoAPPDialog(context);
				mlu.stop();
				//停止并销毁
				if (customProgress != null) {
					customProgress.dismiss();
				}
			}else{
				try {
					// The fix is stored as strings for the sign request, and the address joins
					// province, city, district, street and street number. The client is stopped
					// after the first non-null fix, so each initMapView call yields one position.
					if (location != null) {
						// 纬度 lat
						latf_this = String.valueOf(location.getLatitude());
						// 经度 lon
						lonf_this = String.valueOf(location.getLongitude());
						// 详细地址
						address = location.getProvince()+location.getCity()+location.getDistrict()+location.getStreet()+location.getStreetNumber();
						// 停止并销毁
						mlu.stop();
					}
					if (latf_this.equals("") || latf_this == null) {
						TheUtils.ToastShort(context, "数据异常，请稍后重试");
						return;
					}
					if (lonf_this.equals("") || lonf_this == null) {
						TheUtils.ToastShort(context, "数据异常，请稍后重试");
						return;
					}
					// Centres the map on the fix and clears earlier overlays, so only the current
					// position marker remains.
					lat_this_double = location.getLatitude();
					lon_this_double = location.getLongitude();
					LatLng p_this = new LatLng(lat_this_double, lon_this_double);
					mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(p_this));
					mBaiduMap.clear();
					LatLng llA_this = new LatLng(lat_this_double, lon_this_double);// 你的本地坐标
					MarkerOptions ooA_this = new MarkerOptions().position(llA_this).icon(bdMe_blue).zIndex(-1).draggable(false);// 当前位置标记
					mBaiduMap.addOverlay(ooA_this);
					if (customProgress != null) {
						customProgress.dismiss();
					}
					address_textview2.setText(address);
					// The time shown is the time the fix was handled, not a time reported by the
					// location SDK.
					time_textview2.setText(TheUtils.getThisTime());

				} catch (Exception e) {
					if (customProgress != null) {
						customProgress.dismiss();
					}
					mlu.stop();
				}
			}
		}
	}


	/**
	 * Returns null for a null uri. A missing or file scheme gives the uri path. A content uri
	 * gives the MediaStore DATA column of the first row, or null if there is no row or column. Any
	 * other scheme gives null. The cursor is always closed after the query.
	 */
	public static String getRealFilePath(final Context context, final Uri uri ) {
		if ( null == uri ) return null;
		final String scheme = uri.getScheme();
		String data = null;
		if ( scheme == null )
			data = uri.getPath();
		else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
			data = uri.getPath();
		} else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
			Cursor cursor = context.getContentResolver().query( uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null );
			if ( null != cursor ) {
				if ( cursor.moveToFirst() ) {
					int index = cursor.getColumnIndex( MediaStore.Images.ImageColumns.DATA );
					if ( index > -1 ) {
						data = cursor.getString( index );
					}
				}
				cursor.close();
			}
		}
		return data;
	}


	/**
	 * Any failure is printed and returns null; onActivityResult checks for null before
	 * compressing.
	 */
	public static Bitmap getBitmapFromUri(Uri uri,Context mContext) {
		try {
			Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/* 图片的压缩算法，本方法仅用来获取图片显示到界面上*/
    private Bitmap comp(Bitmap image) {  
		  
        // Encodes as JPEG at quality 100 and re-encodes at 50 if over 1024 KB; for example,
        // 1,500,000 bytes / 1024 = 1464 > 1024 triggers the second pass.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
        if( baos.toByteArray().length / 1024>1024) {  
            baos.reset();  
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);  
        }  

        BitmapFactory.Options newOpts = new BitmapFactory.Options();  
         
        newOpts.inJustDecodeBounds = true;  
        newOpts.inJustDecodeBounds = false;  
        int w = newOpts.outWidth;  
        int h = newOpts.outHeight;  
         
        float hh = 100f;
        float ww = 100f;

        int be = 1;  

        if (w > h && w > ww) {  
            be = (int) (newOpts.outWidth / ww);  
        } else if (w < h && h > hh) { 
            be = (int) (newOpts.outHeight / hh);  
        }  
        if (be <= 0)  
            be = 1;  
        newOpts.inSampleSize = be;
		  
        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, newOpts);
        
        return compressImage(bitmap);
    }  
    
    /*以下是质量压缩*/
	private Bitmap compressImage(Bitmap image) {  
         
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
        int options = 100;  
         
        // Each pass re-encodes at the current quality and then lowers it by 10, starting with a
        // repeat at 100. It stops once the output is at most 100 KB, or after the pass at quality
        // 0, when options falls to -10.
        while ( baos.toByteArray().length / 1024>100 && options >= 0) {   
            baos.reset();   
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);  
            options -= 10; 
        }  
         
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());  
        
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);  
        return bitmap;  
    }  


	private void ServiceStop(){
		// Both start and stop go through the application context with the same explicit intent, so
		// either call reaches the same LocationService.
		Intent b =new Intent(this, LocationService.class);
		getApplicationContext().stopService(b);
	}
	
	public void ServiceStart(){
		Intent b =new Intent(this, LocationService.class);
		getApplicationContext().startService(b);
	}
	
	private void upload(final int picCount) {

		// The fixed api parameters pass through SetParamDao.initParameter. Their serialised form,
		// prefixed with "&", is URL-encoded with "*" turned into "%2A". It is then signed with
		// HMAC-SHA1 keyed by the secret plus "&", and the result is sent as parameter "s".
		List<NameValuePair> listNamePair = new ArrayList<NameValuePair>();

		listNamePair.add(new BasicNameValuePair("api", "file/upload"));
		listNamePair.add(new BasicNameValuePair("filedata", "filedata"));
		listNamePair.add(new BasicNameValuePair("context", "1"));
	
		List<NameValuePair> jsonvalue = SetParamDao.initParameter(listNamePair);

		String UrlPam = SetParamDao.getStrUrlPam(jsonvalue);

		String HamacSha1 = HMACSHA1.hmac_sha1(MySettings.Secret + "&", URLEncoder.encode("&" + UrlPam).replace("*", "%2A"))
				.trim();

		RequestParams requestParams = new RequestParams(MySettings.PostUrl);

		for (NameValuePair nv : jsonvalue) {
			requestParams.addBodyParameter(nv.getName(), nv.getValue());
		}

		requestParams.addBodyParameter("s", HamacSha1);
		requestParams.setMultipart(true);

		// picPath comes from the last crop result; picCount is final so the callback can write the
		// returned reference into the matching slot.
		File file = new File(picPath);
		//把文件加入请求体中,"name"是图片的请求参数
		requestParams.addBodyParameter("name", file);
		
		x.http().post(requestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				TheUtils.ToastShort(context, "上传失败");
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String res) {
				try {
					JSONObject jsonObject = new JSONObject(res);

					// A response without "ret" is ignored silently, and JSON parse errors are only
					// printed.
					if (jsonObject.has("ret")) {
						int ret = jsonObject.getInt("ret");

						if (ret == 0) {

							TheUtils.ToastShort(context, "上传成功");
							
							if (picCount==0) {
								addFileString1 = jsonObject.getString("img");
							}else if (picCount ==1) {
								addFileString2 = jsonObject.getString("img");
							}else if (picCount ==2) {
								addFileString3 = jsonObject.getString("img");
							}
							
							
							// 上传成功之后，将手机上的图片删除
							String realFilePath = getRealFilePath(context,ImageUtils.imageUriFromCamera);
							TheUtils.deleteFile(realFilePath);
							
							// The scroll is delayed by 100 ms so the newly shown slot can be laid
							// out before the view scrolls fully right.
							id_horizontalScrollView.postDelayed(new Runnable() {
								
								@Override
								public void run() {
								
									id_horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
									
								}
							}, 100);
							
							
						} else if (ret == -24) {

							TheUtils.LoginAgain(context);

						} else {
							TheUtils.ToastShort(context, "上传失败其他情况（-23）");
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}
	
}
