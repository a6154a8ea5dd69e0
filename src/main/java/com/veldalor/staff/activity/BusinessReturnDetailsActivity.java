/*
 * Shows one shop's details and its follow-up visit history, and lets the user attach a photo and
 * submit a follow-up note tagged with a fresh location fix. onCreate reads the shop id from the
 * launching intent, then initData fires two independent POSTs: one callback fills the header
 * fields (TreatmentOne or TreatmentTwo), the other sizes and fills the history list
 * (TreatmentThree or TreatmentFour). A chosen photo goes through crop, then comp and
 * compressImage, then upload, which stores the server's image reference in imgStr. Submitting
 * needs both a note and imgStr; it starts location updates, and MyLocationListener posts the note
 * with the coordinates, ending in TreatmentFive or TreatmentSix, which stop updates and close the
 * progress dialog.
 */
package com.veldalor.staff.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.veldalor.staff.adapter.AdapterReturnHistory;
import com.veldalor.staff.dao.AnalysisJsonDao;
import com.veldalor.staff.dao.SetParamDao;
import com.veldalor.staff.dao.StructuralParametersDao;
import com.veldalor.staff.utils.HMACSHA1;
import com.veldalor.staff.utils.ImageUtils;
import com.veldalor.staff.utils.MyLocationUtils;
import com.veldalor.utils.MySettings;
import com.veldalor.staff.utils.NetWork;
import com.veldalor.staff.utils.TheUtils;
import com.veldalor.staff.view.CustomProgressDialog;
import com.veldalor.staff.view.XListView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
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
 *	业务回访详情
 */
@ContentView(R.layout.activity_business_return_details)
@SuppressLint("NewApi") 
public class BusinessReturnDetailsActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.iv_name) private ImageView iv_name;
	@ViewInject(R.id.rl_part_eight) private RelativeLayout listview_releative;
	@ViewInject(R.id.listview_history) private XListView listview_history;
	/**
	 * Shop id from the launching intent's "shop_id" extra; when null, getDataShow sends no detail
	 * request and the position screen refuses to open.
	 */
	private String get_shop_id;
	@ViewInject(R.id.et_name) private TextView et_name;
	@ViewInject(R.id.et_activedegree) private TextView et_activedegree;		//活跃度
	@ViewInject(R.id.et_count) private TextView et_count;					//订货次数
	@ViewInject(R.id.et_money) private TextView et_money;					//订货金额
	@ViewInject(R.id.et_time) private TextView et_time;						//上次订货时间
	@ViewInject(R.id.et_visit_person) private TextView et_visit_person;		//业代名称
	@ViewInject(R.id.et_visit_time) private TextView et_visit_time;			//业代回访时间
	private List<Map<String, String>> dataHistoryList;
	private AdapterReturnHistory adapterReturnHistory;
	@ViewInject(R.id.et_this) private ImageView et_this;
	@ViewInject(R.id.edittext_msg) private EditText edittext_msg;
	private String theMsg;
	@ViewInject(R.id.submit_button) private TextView submit_button;
	/**
	 * Parsed shop-detail response; its "ret" entry decides between filling the fields and asking
	 * for a new login.
	 */
	private Map<String, String> resMap;
	/**
	 * Parsed submit response, read by TreatmentFive to choose between success and re-login.
	 */
	private Map<String, String> subMap;

	/**
	 * Shop coordinates as strings, first taken from the detail response and later replaced by the
	 * values returned from the position screen; both must be non-empty before that screen can
	 * open.
	 */
	private String longitude;
	private String latitude;
	
	/** 自定义加载对话框 */
	private CustomProgressDialog customProgress = null;
	private Context context = this;

	/** 获取地图坐标 */
	private MyLocationUtils mlu;
	/**
	 * Local path of the cropped image; upload sends the file at this path.
	 */
	private String picPath = null;// 图片在手机中的路径
	private Uri uri;//裁剪使用
	private Bitmap bitmap,bitmap2;//照片
	/**
	 * Whether the position screen reported a moved location; it is passed back to this activity's
	 * caller in the result intent.
	 */
	private boolean move = false;
	/**
	 * Device coordinates from the latest location fix, sent with the note.
	 */
	private String this_lat = "";
	private String this_lon = "";
	@ViewInject(R.id.rl_listview) private RelativeLayout rl_listview;	//历史记录父布局
	/**
	 * Server image reference from a successful upload; empty blocks submitting, and a successful
	 * save clears it again so the next note needs a new photo.
	 */
	private String imgStr = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before initView, because the listeners there are attached to the
		// injected views.
		x.view().inject(this);
 		get_shop_id = getIntent().getStringExtra("shop_id");
		initView();
		initData();
	}
	
	private void initView() {
		super.setTitle();
		super.BackButtonV(0);
		super.MenuButtonV(0);
		super.SetTitleName("业务回访详情");
		// Paging is off because the history arrives as one list whose height TreatmentThree sets
		// directly.
		listview_history.setPullLoadEnable(false);
		listview_history.setPullRefreshEnable(false);
		listview_releative.setOnClickListener(this);
		et_this.setOnClickListener(this);
		iv_name.setOnClickListener(this);	//地址修正界面
		submit_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_part_eight://客户历史记录
			//关闭或展示
			if (rl_listview.getVisibility() == View.GONE) {
				rl_listview.setVisibility(View.VISIBLE);
			} else if(rl_listview.getVisibility() == View.VISIBLE){
				rl_listview.setVisibility(View.GONE);
			}
			break;
		case R.id.et_this://点击上传
			TheUtils.showPictureDialog(BusinessReturnDetailsActivity.this,1);
			break;
		case R.id.iv_name://地址修正界面
			// Opens only when the shop id and both coordinates are present, passing the
			// coordinates as doubles; the result comes back through onActivityResult with request
			// code 1.
			Intent intent = new Intent(context, BusinessReturnChangePositionActivity.class);
			if (get_shop_id != null) {
				intent.putExtra("shopid", get_shop_id);
				if (longitude != null && !longitude.equals("")) {
					intent.putExtra("lon", Double.parseDouble(longitude));
					if (latitude != null && !latitude.equals("")) {
						intent.putExtra("lat", Double.parseDouble(latitude));
						startActivityForResult(intent, 1);
					}else{
						Toast.makeText(context, "数据异常，请重试", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(context, "数据异常，请重试", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(context, "数据异常，请重试", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.submit_button://点击提交
			// The note is checked before the image, so an empty note is reported even when no
			// photo has been uploaded.
			theMsg = edittext_msg.getText().toString().trim();
			if (theMsg.length() == 0) {
				TheUtils.ToastShort(context, "回访信息不能为空");
			}else if(imgStr.equals("")){
				TheUtils.ToastShort(context, "请先上传图片");
			}else{
				submitMsg();
			}
			break;
		default:
			break;
		}
	}

	private void initData() {
		getDataShow();
		getHistory();
	}
	
	/**
	 * 获取基本信息
	 */
	private void getDataShow() {
		// With no network nothing is requested and no dialog is shown.
		if (NetWork.isNetWork(BusinessReturnDetailsActivity.this)) {
			// 加载效果载入中
			customProgress = CustomProgressDialog.show(BusinessReturnDetailsActivity.this, "数据加载中...", true, null);
			if (get_shop_id != null) {
				// 联网访问获取页面基础信息
				org.xutils.http.RequestParams re = StructuralParametersDao.GetShopDetails(get_shop_id);
				x.http().post(re, new Callback.CommonCallback<String>() {

					@Override
					public void onSuccess(String jsonStr) {
						// 解析返回数据
						resMap = new AnalysisJsonDao(jsonStr).GetShopDetails();
						// An empty map takes the same failure path as a transport error; a
						// non-empty one still has its "ret" code checked in TreatmentOne.
						if (resMap.size() > 0) {
							TreatmentOne();
						} else {
							TreatmentTwo();
						}
					}
					
					@Override
					public void onFinished() {
						
					}
					
					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						TreatmentTwo();
						
					}
					
					@Override
					public void onCancelled(Callback.CancelledException cex) {
						
					}
				});
			}
		}
	}
	
	/**
	 * 获取历史记录
	 */
	private void getHistory() {
		// Runs without a network check or its own dialog; its handlers dismiss whatever dialog
		// customProgress holds. It is also called again after a successful save to refresh the
		// list.
		org.xutils.http.RequestParams re = StructuralParametersDao.GetBusinessReturnHistory(get_shop_id);
		x.http().post(re, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String jsonStr) {
				// 解析返回数据
				dataHistoryList = new AnalysisJsonDao(jsonStr).getBusinessReturnHistory();
				if (dataHistoryList.size() > 0) {
					TreatmentThree();
				}else {
					TreatmentFour();
				}
			}
			
			@Override
			public void onFinished() {
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				
			}
			
			@Override
			public void onCancelled(Callback.CancelledException cex) {
				
			}
		});
	}
	
	/**
	 * 提交
	 */
	private void submitMsg() {
		if (NetWork.isNetWork(BusinessReturnDetailsActivity.this)) {
			// A previous location client is stopped before a new one is made; the actual POST is
			// sent from MyLocationListener once a fix arrives, not here. With no network the
			// button does nothing.
			if (mlu != null) {
				mlu.stop();
			}
			mlu = new MyLocationUtils(getApplicationContext(), new MyLocationListener());
			mlu.start();
			customProgress = CustomProgressDialog.show(BusinessReturnDetailsActivity.this, "保存中...", true, null);
		}
	}

	/**
	 * 基础信息获取成功
	 */
	public void TreatmentOne() {
		// "0" fills the fields and "-24" sends the user to log in again; any other code leaves the
		// fields as they were. An empty string shows the "暂无数据" placeholder instead.
		if ("0".equals(resMap.get("ret"))) {
			
			String s = resMap.get("shop_id");					//客户编号
			String shopname = resMap.get("shopname");			//客户名称
			longitude = resMap.get("longitude");				//经度
			latitude = resMap.get("latitude");					//纬度
			String degree = resMap.get("degree");				//活跃度
			String orderAmount = resMap.get("orderAmount");		//订货次数
			String orderPrice = resMap.get("orderPrice");		//订货金额
			String orderLatelyDate = resMap.get("orderLatelyDate");//上次订单时间
			String visitUser = resMap.get("visitUser");			//业代名称
			String visitdate = resMap.get("visitdate");			//业代回访时间
			
			et_name.setText(shopname.length() > 0 ? shopname : "暂无数据");			//客户名称
			et_activedegree.setText(degree.length() > 0 ? degree : "暂无数据");		//活跃度
			et_count.setText(orderAmount.length() > 0 ? orderAmount : "暂无数据");	//订货次数
			et_money.setText(orderPrice.length() > 0 ? orderPrice  : "暂无数据");	//订货金额
			et_time.setText(orderLatelyDate.length() > 0 ? orderLatelyDate : "暂无数据");						//上次订货时间
			et_visit_person.setText(visitUser.length() > 0 ? visitUser : "暂无数据"); 							//业代名称
			et_visit_time.setText(visitdate.length() > 0 ? visitdate : "暂无数据"); 							//业代回访时间
		} else if ("-24".equals(resMap.get("ret"))) {
			TheUtils.LoginAgain(context);
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}
	
	/**
	 * 基础信息获取失败
	 */
	public void TreatmentTwo() {
		TheUtils.ToastShort(context, "暂无数据");
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}
	
	/**
	 * 历史记录获取成功
	 */
	public void TreatmentThree() {
		adapterReturnHistory = new AdapterReturnHistory(context,dataHistoryList);
		// Each row is measured with an unspecified spec and the divider added, so the list gets a
		// fixed pixel height. For example, three rows of 150 px with 2 px dividers give 456, used
		// as is, while ten such rows give 1520, capped at 600 so the list scrolls.
		int totalHeight = 0;
		try {
			for (int i = 0, len = adapterReturnHistory.getCount(); i < len; i++) {
				// listAdapter.getCount()返回数据项的数目
				View listItem = adapterReturnHistory.getView(i, null, listview_history);
				listItem.measure(0, 0);
				// 计算子项View 的宽高
				int list_child_item_height = listItem.getMeasuredHeight() + listview_history.getDividerHeight();
				// 统计所有子项的总高度
				totalHeight += list_child_item_height;
			}
		} catch (Exception e) {
			// If any row fails to measure, the height falls back to the 600 cap.
			totalHeight = 600;
			e.printStackTrace();
		}
		adapterReturnHistory.setSource(false);
		listview_history.setAdapter(adapterReturnHistory);
		if (totalHeight > 600) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 600);
			listview_history.setLayoutParams(lp);
		} else {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, totalHeight);
			listview_history.setLayoutParams(lp);
			// The scrollbar is hidden only in the branch where every row fits without scrolling.
			listview_history.setScrollBarSize(0);
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}
	
	/**
	 * 历史记录获取失败
	 */
	public void TreatmentFour() {
		TheUtils.ToastShort(context, "暂无历史记录");
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}
	
	/**
	 * 获取到经纬度，保存成功
	 */
	public void TreatmentFive() {
		// On "0" the history is reloaded and the note, text box and image reference are cleared.
		if ("0".equals(subMap.get("ret"))) {
			TheUtils.ToastShort(context, "保存成功");
			//重新获取业务信息
			getHistory();
			
			//清空信息和图片
			edittext_msg.setText("");
			theMsg = "";
			imgStr = "";
			// Location updates are stopped below whatever the save returns.
		} else if ("-24".equals(subMap.get("ret"))) {
			TheUtils.LoginAgain(context);
		}
		mlu.stop();
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}
	
	/**
	 * 获取到经纬度，保存失败
	 */
	public void TreatmentSix() {
		TheUtils.ToastShort(context, "保存失败");
		mlu.stop();
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}
	
	/**
	 * 返回信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result returns before any request code is handled, so a cancelled position
		// screen sets no result for this activity's caller.
		if (resultCode == RESULT_CANCELED) { // 判断取消按钮被按下
			return;
		}else{
			switch (requestCode) {
			case 1:
				// When the position screen reports a move, its coordinates replace the shop's;
				// otherwise only the flag is stored. Either way the flag is handed to this
				// activity's caller.
				if (resultCode == RESULT_OK) {
					Bundle bundle = data.getExtras();
					if (bundle.getBoolean("move")) {
						latitude = String.valueOf(bundle.getDouble("lat"));
						longitude = String.valueOf(bundle.getDouble("lon"));
						move = bundle.getBoolean("move");
					} else {
						move = bundle.getBoolean("move");
					}
				}
				setResult(RESULT_OK, new Intent().putExtra("move", move));
				break;

			case 5001:// 拍照返回
				// Crops the camera capture through the Uri that ImageUtils holds for it.
				if (ImageUtils.imageUriFromCamera != null) {
					ImageUtils.cropImage(BusinessReturnDetailsActivity.this,
							ImageUtils.imageUriFromCamera);
				}
				break;
			case 5002:// 相册返回
				if (data != null && data.getData() != null) {
					ImageUtils.cropImage(BusinessReturnDetailsActivity.this,
							data.getData());
				}
				break;
			case 5003:// 裁剪返回
				// When no crop Uri is set, uri and picPath keep their earlier values.
				if (ImageUtils.cropImageUri != null) {
					uri = ImageUtils.cropImageUri;
					picPath = getRealFilePath(BusinessReturnDetailsActivity.this,uri);
				}
				bitmap = getBitmapFromUri(uri, BusinessReturnDetailsActivity.this);
				// getBitmapFromUri returns null on any load error, which is reported here as an
				// upload failure.
				if (bitmap == null) {
					TheUtils.ToastShort(context, "上传失败");
					break;
				}

				bitmap2 = comp(bitmap);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap2.compress(Bitmap.CompressFormat.PNG, 100, baos);
				baos.toByteArray();
				// 执行任务队列上传接口
				upload();
				break;
			default:
				break;
			}
		}
	}
	
	private void upload() {
		// The request is signed: the parameters, completed by SetParamDao.initParameter, are
		// serialized, prefixed with "&", URL-encoded and signed with HMAC-SHA1 keyed by
		// MySettings.Secret followed by "&". The signature goes in field "s" and the image file in
		// field "name".
		List<NameValuePair> listNamePair = new ArrayList<NameValuePair>();
		listNamePair.add(new BasicNameValuePair("api","file/upload"));
		listNamePair.add(new BasicNameValuePair("filedata", "filedata"));

		listNamePair.add(new BasicNameValuePair("context", "1"));

		List<NameValuePair> jsonvalue = SetParamDao.initParameter(listNamePair);

		// 拼接字符串格式化后加密
		String UrlPam = SetParamDao.getStrUrlPam(jsonvalue);
		String signature = MySettings.Secret + "&";

		String HamacSha1 = HMACSHA1.hmac_sha1(signature,
				URLEncoder.encode("&" + UrlPam)).trim();

		RequestParams requestParams = new RequestParams(MySettings.PostUrl);
		for (NameValuePair nv : jsonvalue) {
			requestParams.addBodyParameter(nv.getName(), nv.getValue());
		}
		requestParams.addBodyParameter("s", HamacSha1);
		
		//上传图片参数
		File file = new File(picPath);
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
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					
					if (jsonObject.has("ret")) {
						int ret = jsonObject.getInt("ret");
						// On 0 the returned "img" value becomes imgStr and the file behind the
						// camera capture Uri is removed. -24 asks for a new login, and any other
						// code shows a failure toast.
						if (ret == 0) {
							TheUtils.ToastShort(context, "上传成功");
							//这里返回图片路径
							imgStr = jsonObject.getString("img");
							//删除
							String path = BusinessReturnDetailsActivity.getRealFilePath(context,
									ImageUtils.imageUriFromCamera);
							TheUtils.deleteFile(path);
						}else if (ret == -24) {
							TheUtils.LoginAgain(context);
						}else{
							TheUtils.ToastShort(context, "上传失败其他情况（-23）");
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			}
		});
	}
	
	public static String getRealFilePath(Context context, Uri uri) {
		if (null == uri)
			return null;
		String scheme = uri.getScheme();
		String data = null;
		if (scheme == null)
			data = uri.getPath();
		else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { ImageColumns.DATA }, null, null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				// The cursor is closed whether or not a row was found.
				cursor.close();
			}
		}
		return data;
	}
	
	/**
	 * 方法描述：根据Uri返回Bitmap对象
	 * 
	 * @param uri
	 * @param mContext
	 * @return
	 */
	public static Bitmap getBitmapFromUri(Uri uri, Context mContext) {
		try {
			Bitmap bitmap = MediaStore.Images.Media.getBitmap(
					mContext.getContentResolver(), uri);
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 图片压缩大小
	 */
	private Bitmap comp(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// Size is counted in whole KB, so only output of at least 1025 × 1024 = 1,049,600 bytes is
		// re-encoded at quality 50; 1,049,599 bytes pass unchanged.
		if (baos.toByteArray().length / 1024 > 1024) {// 判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 这里压缩50%，把压缩后的数据存放到baos中
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，只读取尺寸
		newOpts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this pass only fills outWidth and outHeight and allocates
		// no pixels.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 100f;// 这里设置高度为100f
		float ww = 100f;// 这里设置宽度为100f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// The sample size comes from the longer side against 100. For example, 4000×3000 gives be
		// = 40 and 800×1200 gives be = 12. A square image uses the width branch.
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		isBm = new ByteArrayInputStream(baos.toByteArray());
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
	}
	
	/**
	 * 图片质量压缩,使之在100K以内
	 */
	private Bitmap compressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		// The first pass inside the loop writes quality 100 again, so the qualities tried run 100,
		// 100, 90, 80 and so on. The loop stops once the output is under 101 × 1024 = 103,424
		// bytes, because the KB figure is integer division, or once quality 0 has been tried.
		while (baos.toByteArray().length / 1024 > 100 && options >= 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		// The result is decoded from the final JPEG bytes, so it keeps the sampled dimensions and
		// loses only quality.
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}
	
	/** 地图坐标 **/
	public class MyLocationListener implements BDLocationListener {

		// 接收取到的坐标
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (NetWork.isWifiNetwrokType(context)
					|| NetWork.isGPSNetwrokType(context)) {

				try {

					this_lat = String.valueOf(location.getLatitude());
					this_lon = String.valueOf(location.getLongitude());

					if (!this_lat.equals("") && this_lat != null) {
						if (!this_lon.equals("") && this_lon != null) {
							//提交信息
							org.xutils.http.RequestParams re = StructuralParametersDao
									.SubMitMessage(get_shop_id, theMsg,
											this_lon,this_lat,imgStr);
							x.http().post(re, new Callback.CommonCallback<String>() {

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
								public void onSuccess(String jsonStr) {
									// 解析返回数据
									subMap = new AnalysisJsonDao(jsonStr).SubMitMessage();
									// An empty parsed map is treated like a transport error.
									if (subMap.size() > 0) {
										TreatmentFive();
									} else {
										TreatmentSix();
									}
								}
							});
						} else {
							TheUtils.ToastShort(context, "数据异常，请稍后重试");
						}
					} else {
						TheUtils.ToastShort(context, "数据异常，请稍后重试");
					}
				} catch (Exception e) {
					// Any exception here closes the dialog and stops updates without a message.
					if (customProgress != null) {
						customProgress.dismiss();
					}
					mlu.stop();
				}
			} else {
				// Neither Wi-Fi nor GPS: NetWork shows its dialog, updates stop and the saving
				// dialog closes without submitting.
				NetWork.isNoAPPDialog(context);
				mlu.stop();
				if (customProgress != null) {
					customProgress.dismiss();
				}
			}
		}
    }
}
