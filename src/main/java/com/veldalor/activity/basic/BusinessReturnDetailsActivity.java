/*
 * Shows a shop's follow-up visit details and visit history, and lets staff attach a photo and
 * submit a visit note stamped with the device's current location. onCreate reads shop_id, type and
 * flag from the launching intent, hides controls by mode, then initData opens one progress dialog
 * and posts two requests (shop details and history) whose callbacks fill the screen and dismiss
 * it. A photo goes camera or gallery, then crop, compression and upload in onActivityResult; a
 * successful upload stores the server image path in imgStr. Submitting needs a non-empty note and
 * imgStr, starts a location helper, and MyLocationListener posts the record once a fix arrives. A
 * successful save reloads both requests and clears the note and image.
 */
package com.veldalor.activity.basic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.goods.MipcaActivityCapture;
import com.veldalor.adapter.AdapterReturnHistory;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.SetParamDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.HMACSHA1;
import com.veldalor.utils.ImageUtils;
import com.veldalor.utils.MyLocationUtils;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.XListView;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.SuerDialog;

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
 * xUtils inflates the layout named in ContentView, and x.view().inject in onCreate fills every
 * ViewInject field, so no view field may be touched before that call. The activity is the click
 * listener for the five views registered in initView.
 */
@SuppressLint("NewApi")
@ContentView(R.layout.activity_business_return_details)
public class BusinessReturnDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * The activity itself, kept as a field so the anonymous HTTP callbacks and the inner location
	 * listener can show toasts and dialogs with it.
	 */
	private Context context = BusinessReturnDetailsActivity.this;
	// 获取上个页面传递的shop_id
	private String get_shop_id;

	@ViewInject(R.id.et_name)
	private TextView et_name;
	@ViewInject(R.id.iv_name)
	private TextView iv_name;
	@ViewInject(R.id.et_activedegree)
	private TextView et_activedegree;// 活跃度
	@ViewInject(R.id.et_count)
	private TextView et_count;
	@ViewInject(R.id.et_money)
	private TextView et_money;
	@ViewInject(R.id.et_time)
	private TextView et_time;// 最近一次下单时间
	@ViewInject(R.id.et_visit_person)
	private TextView et_visit_person;
	@ViewInject(R.id.et_visit_time)
	private TextView et_visit_time;// 最近一次回访时间
	// 获得短链接回来的结果
	private Map<String, String> resMap;
	/**
	 * One dialog slot shared by loading and saving: initData creates the loading dialog, the
	 * location listener replaces it with a saving dialog, and the result handlers dismiss
	 * whichever is current.
	 */
	private CustomProgressDialog customProgress;
	@ViewInject(R.id.rl_listview)
	private RelativeLayout rl_listview;
	@ViewInject(R.id.rl_part_eight)
	private RelativeLayout listview_releative;
	@ViewInject(R.id.listview_history)
	private XListView listview_history;// 历史回访记录display列表
	// 历史回访数据使用的list;
	private List<Map<String, String>> dataHistoryList;
	// 历史回访记录使用的适配器
	private AdapterReturnHistory adapterReturnHistory;

	@ViewInject(R.id.edittext_area)
	private RelativeLayout edittext_area;
	@ViewInject(R.id.edittext_msg)
	private EditText edittext_msg;// 获取回访信息的edittext
	@ViewInject(R.id.et_this)
	private ImageView et_this;// 点击选择图片
	@ViewInject(R.id.order)
	private TextView order;// 下单
	// short_url提交信息结果map
	private Map<String, String> subMap;
	// 输入的回访信息
	private String theMsg;
	@ViewInject(R.id.submit_button)
	private TextView submit_button;// 提交按钮

	@ViewInject(R.id.rl_part_two)
	private RelativeLayout rl_part_two;
	@ViewInject(R.id.rl_part_three)
	private RelativeLayout rl_part_three;
	@ViewInject(R.id.rl_part_four)
	private RelativeLayout rl_part_four;
	@ViewInject(R.id.rl_part_five)
	private RelativeLayout rl_part_five;
	@ViewInject(R.id.rl_part_nine)
	private RelativeLayout rl_part_nine;

	@ViewInject(R.id.line2)
	private TextView line2;
	@ViewInject(R.id.line3)
	private TextView line3;
	@ViewInject(R.id.line4)
	private TextView line4;
	@ViewInject(R.id.line5)
	private TextView line5;
	@ViewInject(R.id.line10)
	private TextView line10;

	private LocationClient mLocationClient;
	/**
	 * Location helper for one submission; submitMsg stops any earlier one before creating a new
	 * one, the listener stops it after a fix, and onDestroy stops it last.
	 */
	private MyLocationUtils mlu;
	/**
	 * Shop coordinates as strings from the details response; the change-position button requires
	 * both to be non-empty and parses them to double, and a returned move overwrites them.
	 */
	private String longitude;
	private String latitude;
	/**
	 * Whether the change-position screen reported a move; passed back to this activity's caller
	 * through setResult.
	 */
	private boolean move = false;

	/**
	 * Device fix taken at submit time and sent with the visit record, separate from the shop's
	 * stored coordinates.
	 */
	private String this_lat = "";
	private String this_lon = "";

	private Uri uri; // 裁剪后图片的Uri
	// 做压缩储存时需要的content://转真实url
	private String picPath = null;

	// 压缩之后的bitmap
	private Bitmap bitmap;
	/**
	 * Output of comp, which first scales the cropped bitmap down and then lowers JPEG quality.
	 */
	private Bitmap bitmap2;

	// 上传成功后返回的图片地址
	private String imgStr = "";

	/**
	 * Screen mode from the intent; it hides the order button when "1" and is mapped to the belong
	 * parameter ("0" to "6" become "1" to "7") in getHistory and the location listener.
	 */
	private String type = "0";

	/**
	 * Order matters: injection first, then mode-based hiding, then initView, then initData,
	 * because all three use the injected views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		// 获取上个页面传递的shop_id
		get_shop_id = getIntent().getStringExtra("shop_id");
		// Callers must pass type, since the else branch below, getHistory and the location
		// listener all call type.equals on it.
		type = getIntent().getStringExtra("type");
		// flag "0" opens a read-only view: the change-position, order, history-section and
		// note-entry controls are hidden, so only the details and history show.
		if (getIntent().getStringExtra("flag") != null
				&& getIntent().getStringExtra("flag").equals("0")) {
			iv_name.setVisibility(View.GONE);// 修改位置
			order.setVisibility(View.GONE);// 下单
			rl_part_nine.setVisibility(View.GONE);// 当日拜访点历史记录
			edittext_area.setVisibility(View.GONE);
			submit_button.setVisibility(View.GONE);// 提交框
			line10.setVisibility(View.GONE);
		} else {
			if (type.equals("1")) {
				order.setVisibility(View.GONE);
			} else {
				order.setVisibility(View.VISIBLE);
			}
		}
		initView();
		initData();
	}

	// 关于view初始化的地方
	private void initView() {
		super.setTitle();
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		super.SetTitleName("业务回访详情");
		// 不允许上拉加载更多
		listview_history.setPullLoadEnable(false);
		// 不允许下拉刷新
		listview_history.setPullRefreshEnable(false);

		listview_releative.setOnClickListener(this);
		et_this.setOnClickListener(this);
		iv_name.setOnClickListener(this);
		order.setOnClickListener(this);
		submit_button.setOnClickListener(this);

		if ("0".equals(MySettings.login_is_cooperation)) {
			rl_part_two.setVisibility(View.GONE);
			rl_part_three.setVisibility(View.GONE);
			rl_part_four.setVisibility(View.GONE);
			rl_part_five.setVisibility(View.GONE);

			line2.setVisibility(View.GONE);
			line3.setVisibility(View.GONE);
			line4.setVisibility(View.GONE);
			line5.setVisibility(View.GONE);
		} else {
			rl_part_two.setVisibility(View.VISIBLE);
			rl_part_three.setVisibility(View.VISIBLE);
			rl_part_four.setVisibility(View.VISIBLE);
			rl_part_five.setVisibility(View.VISIBLE);

			line2.setVisibility(View.VISIBLE);
			line3.setVisibility(View.VISIBLE);
			line4.setVisibility(View.VISIBLE);
			line5.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Dispatches by view id: expand or collapse history, choose a picture, change the shop's
	 * position, scan to order, or submit.
	 */
	@Override
	public void onClick(View arg0) {
		Intent intent;
		switch (arg0.getId()) {
		// The header toggles the history list between GONE and VISIBLE; other visibility states
		// (INVISIBLE) are left as they are.
		case R.id.rl_part_eight:
			if (rl_listview.getVisibility() == View.GONE) {// 关闭
				rl_listview.setVisibility(View.VISIBLE);
			} else if (rl_listview.getVisibility() == View.VISIBLE) {// 展开
				rl_listview.setVisibility(View.GONE);
			}
			break;
		case R.id.et_this:
			TheUtils.showPictureDialog(BusinessReturnDetailsActivity.this, 1);
			break;
		case R.id.iv_name:

			// Opens the change-position screen only when the shop id and both stored coordinates
			// are present; each missing value gives the same retry toast. Request code 1 is
			// handled by case 1 in onActivityResult.
			intent = new Intent(context, BusinessReturnChangePositionActivity.class);
			if (get_shop_id != null) {
				intent.putExtra("shopid", get_shop_id);
				if (longitude != null && !longitude.equals("")) {
					intent.putExtra("lon", Double.parseDouble(longitude));
					if (latitude != null && !latitude.equals("")) {
						intent.putExtra("lat", Double.parseDouble(latitude));
						if (type != null && !type.equals("")) {
							intent.putExtra("iden", type);
						}

						startActivityForResult(intent, 1);
					} else {
						Toast.makeText(context, "数据异常，请重试", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(context, "数据异常，请重试", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(context, "数据异常，请重试", Toast.LENGTH_SHORT).show();
			}

			break;
		// 点击下单
		case R.id.order:
			// The scanner opens only when TheUtils reports camera permission; SIGN_TYPE 3 is
			// passed to it, and its result is recognized in onActivityResult by result code 1212.
			if (TheUtils.isCameraPermission()) {
				// 进入扫描二维码
				startActivityForResult(new Intent(context,
						MipcaActivityCapture.class).putExtra("SIGN_TYPE", 3),
						1212);
			} else {
				TheUtils.setMessageDialog(context, "未开启相机权限", "text", 0);
			}

			break;
		// 提交
		case R.id.submit_button:
			// TheUtils.isSingle blocks repeated taps. Validation runs in order: a trimmed
			// non-empty note, then a non-empty imgStr, which only a successful upload sets.
			if (!TheUtils.isSingle()) {
				// edittext 获取不能为空
				theMsg = edittext_msg.getText().toString().trim();
				if (theMsg.length() == 0) {
					TheUtils.ToastShort(context, "回访信息不能为空");
					return;
				}

				if(imgStr.equals("")){
					TheUtils.ToastShort(context, "请先上传图片");
					return;
				}

				submitMsg();
			} else {
				TheUtils.ToastShort(context, "请勿重复提交记录!");
			}

			break;

		}
	}

	// 获取网络数据
	private void initData() {
		customProgress = CustomProgressDialog.show(this, "数据加载中...", true, null);
		getDataShow();
		getHistory();
	}

	// 第一次加载使用
	private void getDataShow() {

		if (NetWork.isNetWork(this)) {
			if (get_shop_id == null) {
				return;
			}

			x.http().post(StructuralParametersDao.GetShopDetailsNew(get_shop_id, type,MySettings.login_is_cooperation),
					new Callback.CommonCallback<String>() {

						@Override
						public void onSuccess(String result) {
							resMap = new AnalysisJsonDao(result)
									.GetShopDetails();
							if (resMap.size() > 0) {
								TreatmentOne();
							} else {
								TreatmentTwo();
							}

						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							TheUtils.ToastShort(context, "数据异常，请稍后重试");
							if (customProgress != null)
								customProgress.dismiss();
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

	// 获取最新的拜访历史记录
	private void getHistory() {
		// Maps type to the server's belong value by adding one, for example type "3" sends belong
		// "4"; any other type keeps the default "1".
		String belong = "1";
		if (type.equals("0")) {
			belong = "1";
		} else if (type.equals("1")) {
			belong = "2";
		} else if (type.equals("2")) {
			belong = "3";
		} else if (type.equals("3")) {
			belong = "4";
		} else if (type.equals("4")) {
			belong = "5";
		} else if (type.equals("5")) {
			belong = "6";
		} else if (type.equals("6")) {
			belong = "7";
		}
		x.http().post(StructuralParametersDao
				.GetBusinessReturnHistoryNewOne(get_shop_id,
						belong,MySettings.login_is_cooperation),
				new Callback.CommonCallback<String>() {

					@Override
					public void onSuccess(String result) {
						dataHistoryList = new AnalysisJsonDao(result)
								.getBusinessReturnHistory();
						if (dataHistoryList.size() > 0) {
							TreatmentThree();
						} else {
							TreatmentFour();
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						TheUtils.ToastShort(context, "数据异常，请稍后重试");
						if (customProgress != null)
							customProgress.dismiss();
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {
					}

					@Override
					public void onFinished() {
					}
				});
	}

	// 提交拜访记录
	private void submitMsg() {
		if (NetWork.isNetWork(this)) {
			if (mlu != null) {
				mlu.stop();
			}
			mlu = new MyLocationUtils(getApplicationContext(),
					new MyLocationListener());
			mlu.start();
		}
	}

	/**
	 * 回访页面-处理第一次展示的数据
	 */
	public void TreatmentOne() {
		if ("0".equals(resMap.get("ret"))) {
			String shop_id = resMap.get("shop_id");
			String shopname = resMap.get("shopname");
			longitude = resMap.get("longitude");
			latitude = resMap.get("latitude");
			String degree = resMap.get("degree");
			String orderAmount = resMap.get("orderAmount");
			String orderPrice = resMap.get("orderPrice");
			String orderLatelyDate = resMap.get("orderLatelyDate");
			String visitUser = resMap.get("visitUser");
			String visitdate = resMap.get("visitdate");

			et_name.setText((shopname.length() > 0) ? shopname : "暂无数据");
			et_activedegree
					.setText((degree.length() > 0) ? degree : "暂无数据");
			et_count.setText((orderAmount.length() > 0) ? orderAmount : "暂无数据");
			et_money.setText((orderPrice.length() > 0) ? orderPrice : "暂无数据");
			et_time.setText((orderLatelyDate.length() > 0) ? orderLatelyDate
					: "暂无数据");
			et_visit_person
					.setText((visitUser.length() > 0) ? visitUser : "暂无数据");
			et_visit_time.setText((visitdate.length() > 0) ? visitdate
					: "暂无数据");

			if (customProgress != null)
				customProgress.dismiss();
		} else if ("-24".equals(resMap.get("ret"))) {
			TheUtils.LoginAgain(context);
		}
	}

	/**
	 * 回访页面-第一次展示无数据
	 */
	public void TreatmentTwo() {
		TheUtils.ToastShort(context, "暂无数据");
		if (customProgress != null)
			customProgress.dismiss();
	}

	/**
	 * 历史回访记录
	 */
	public void TreatmentThree() {
		adapterReturnHistory = new AdapterReturnHistory(context,
				dataHistoryList, 1);
		int totalHeight = 0;
		try {
			for (int i = 0, len = adapterReturnHistory.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
				View listItem = adapterReturnHistory.getView(i, null,
						listview_history);
				listItem.measure(0, 0); // 计算子项View 的宽高
				// 获取到每个子item的高度， 和item前后的分割线高度。
				int list_child_item_height = listItem.getMeasuredHeight()
						+ listview_history.getDividerHeight();
				totalHeight += list_child_item_height; // 统计所有子项的总高度
			}
		} catch (Exception e) {
			totalHeight = 300;
			e.printStackTrace();
		}
		adapterReturnHistory.setSource(false);
		listview_history.setAdapter(adapterReturnHistory);
		if (totalHeight > 600) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, 600);
			listview_history.setLayoutParams(params);
		} else {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, totalHeight);
			listview_history.setLayoutParams(params);
			listview_history.setScrollBarSize(0);// 设置滚动条宽度
		}
		if (customProgress != null)
			customProgress.dismiss();
	}

	/**
	 * 历史回访记录
	 */
	public void TreatmentFour() {
		TheUtils.ToastShort(context, "暂无历史记录");
		if (customProgress != null)
			customProgress.dismiss();
	}

	/**
	 * 提交回访记录
	 */
	public void TreatmentFive() {
		if ("0".equals(subMap.get("ret"))) {
			TheUtils.ToastShort(context, "保存成功");
			if (customProgress != null)
				customProgress.dismiss();
			// 重新获取记录
			getHistory();
			// 重新获取回访信息
			getDataShow();
			edittext_msg.setText("");
			theMsg = "";
			imgStr = "";
			// 数据刷新成功 释放定位
			mlu.stop();
			setResult(500);
		} else if ("-24".equals(subMap.get("ret"))) {
			if (customProgress != null)
				customProgress.dismiss();
			TheUtils.LoginAgain(context);
		}
	}

	/**
	 * 回访页提交失败
	 */
	public void TreatmentSix() {
		TheUtils.ToastShort(context, "保存失败");
		if (customProgress != null)
			customProgress.dismiss();
	}

	/**
	 * Needs Wi-Fi or GPS location to be on; otherwise it shows the system prompt, stops locating
	 * and closes the dialog. With a fix it stops the helper, so one submit normally produces one
	 * post, then maps type to belong and posts the note, coordinates and imgStr.
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// 判断手机是否打开了定位功能
			if (!NetWork.isWifiNetwrokType(context) && !NetWork.isGPSNetwrokType(context)) {
				NetWork.isNoAPPDialog(context);
				mlu.stop();
				if (customProgress != null)
					customProgress.dismiss();
			} else {
				// 获取到位置后停止定位
				if (location != null) {
					mlu.stop();
				}
				try {
					// A null location throws here and lands in the catch block, which closes the
					// dialog and stops locating without posting.
					this_lat = String.valueOf(location.getLatitude());
					this_lon = String.valueOf(location.getLongitude());
					if (!this_lat.equals("") && this_lat != null) {
						if (!this_lon.equals("") && this_lon != null) {

							String belong = "1";
							if (type.equals("0")) {
								belong = "1";
							} else if (type.equals("1")) {
								belong = "2";
							} else if (type.equals("2")) {
								belong = "3";
							} else if (type.equals("3")) {
								belong = "4";
							} else if (type.equals("4")) {
								belong = "5";
							} else if (type.equals("5")) {
								belong = "6";
							} else if (type.equals("6")) {
								belong = "7";
							}

							// Replaces the shared dialog with a saving dialog; TreatmentFive or
							// TreatmentSix dismisses it when the post completes.
							customProgress = CustomProgressDialog.show(context, "保存中...", true, null);

							x.http().post(StructuralParametersDao
									.SubMitMessageNew2(get_shop_id, theMsg,
											this_lon, this_lat, imgStr, belong,MySettings.login_is_cooperation),
									new Callback.CommonCallback<String>() {

										@Override
										public void onSuccess(String result) {

											subMap = new AnalysisJsonDao(result)
													.SubMitMessage();
											if (subMap.size() > 0) {
												TreatmentFive();
											} else {
												TreatmentSix();
											}
										}

										@Override
										public void onError(Throwable ex,
												boolean isOnCallback) {
											TreatmentSix();
										}

										@Override
										public void onCancelled(
												Callback.CancelledException cex) {
										}

										@Override
										public void onFinished() {
										}
									});
						} else {
							TheUtils.ToastShort(context, "数据异常，请稍后重试");
						}
					} else {
						TheUtils.ToastShort(context, "数据异常，请稍后重试");
					}
				} catch (Exception e) {
					if (customProgress != null)
						customProgress.dismiss();
					mlu.stop();
				}
			}
		}
	}

	/**
	 * Cancelled results are ignored. The scan branch is chosen by result code 1212, while the
	 * switch below uses the request code, so both can run for one result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_CANCELED) {
			if (resultCode == 1212) {// 扫描二维码
				String resultString = data.getStringExtra("resultString");
				if (resultString.equals("")&& resultString.length()==0) {
					SuerDialog.Builder builder = new SuerDialog.Builder(context);
					builder.setMessage("商品不存在，请重新扫描");
					builder.setMessage2Gone(false);
					builder.setWidth(0.6);
					builder.setPositiveButton("确认",	new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,	int which) {
									dialog.dismiss();
								}
							});
					builder.setCancle(false);
					builder.create().show();
				} else {
					// A scan with a comma is rejected as a wrong barcode; any other non-empty
					// value is passed as goodsid with the shop id to the supplier list.
					if (!resultString.contains(",")) {
						startActivity(new Intent(context, SupplierListActivity.class)
						.putExtra("shopid", get_shop_id).putExtra("goodsid", resultString));
					}else{
						SuerDialog.Builder builder = new SuerDialog.Builder(this);
						builder.setMessage("请扫描正确的条形码");
						builder.setMessage2Gone(false);
						builder.setWidth(0.6);
						builder.setPositiveButton("确认",	new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,	int which) {
										dialog.dismiss();
									}
								});
						builder.setCancle(false);
						builder.create().show();
					}
				}
			}

			switch (requestCode) {
			// Change-position result: the coordinates are replaced only when move is true.
			// RESULT_OK with the move flag is always passed back to the caller. Android keeps the
			// last setResult call, so this and the 500 from a save replace each other.
			case 1:
				if (resultCode == Activity.RESULT_OK) {
					Bundle bundle = data.getExtras();
					if (!bundle.getBoolean("move")) {
						// 没有进行地址互换
						move = bundle.getBoolean("move");
					} else {
						latitude = String.valueOf(bundle.getDouble("lat"));
						longitude = String.valueOf(bundle.getDouble("lon"));
						move = bundle.getBoolean("move");
					}
				}
				setResult(Activity.RESULT_OK, new Intent().putExtra("move", move));
				break;

			// Camera capture is cropped from the Uri stored in ImageUtils, not from the returned
			// Intent.
			case ImageUtils.GET_IMAGE_BY_CAMERA:// 相机

				if (ImageUtils.imageUriFromCamera != null) {
					ImageUtils.cropImage(BusinessReturnDetailsActivity.this,ImageUtils.imageUriFromCamera);
				}
				break;

			case ImageUtils.GET_IMAGE_FROM_PHONE:// 相册

				if (data != null) {
					if (data.getData() != null) {
						ImageUtils.cropImage(BusinessReturnDetailsActivity.this,
								data.getData());
					}
				}

				break;

			// After cropping, picPath is resolved for upload, and the cropped image is decoded and
			// compressed. A failed decode shows "上传失败" and skips the upload.
			case ImageUtils.CROP_IMAGE:// 裁剪

				if (ImageUtils.cropImageUri != null) {
					uri = ImageUtils.cropImageUri;
					picPath = getRealFilePath(BusinessReturnDetailsActivity.this,uri);
				}
				bitmap = getBitmapFromUri(uri, this);
				if (bitmap == null) {
					TheUtils.ToastShort(context, "上传失败");
					break;
				}
				bitmap2 = comp(bitmap);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap2.compress(Bitmap.CompressFormat.PNG, 100, baos);
				baos.toByteArray();
				upload();
				break;

			}
		}

	}

	// 上传图片
	private void upload() {
		List<NameValuePair> listNamePair = new ArrayList<NameValuePair>();
		listNamePair.add(new BasicNameValuePair("api", "file/upload"));
		listNamePair.add(new BasicNameValuePair("filedata", "filedata"));
		listNamePair.add(new BasicNameValuePair("context", "1"));

		List<NameValuePair> jsonvalue = SetParamDao.initParameter(listNamePair);
		String UrlPam = SetParamDao.getStrUrlPam(jsonvalue);

		String HamacSha1 = HMACSHA1.hmac_sha1(MySettings.Secret + "&",
				URLEncoder.encode("&" + UrlPam).replace("*", "%2A")).trim();
		RequestParams requestParams = new RequestParams(MySettings.PostUrl);
		for (NameValuePair nv : jsonvalue) {
			requestParams.addBodyParameter(nv.getName(), nv.getValue());
		}
		requestParams.addBodyParameter("s", HamacSha1);
		File file = new File(picPath);
		requestParams.setMultipart(true);
		requestParams.addBodyParameter("name", file);
		x.http().post(requestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onError(Throwable ex, boolean arg1) {
				TheUtils.ToastShort(context, "上传失败");
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}

			@Override
			public void onFinished() {
			}

			// 上传成功
			@Override
			public void onSuccess(String result) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					if (jsonObject.has("ret")) {
						int ret = jsonObject.getInt("ret");
						if (ret == 0) {
							TheUtils.ToastShort(context, "上传成功");
							imgStr = jsonObject.getString("img");
							TheUtils.deleteFile(getRealFilePath(context, ImageUtils.imageUriFromCamera));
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

	// -------------------获取真实路径-------------------
	/**
	 * 通过uri获取文件的绝对路径
	 * 
	 * @param uri
	 * @return
	 */
	public static String getRealFilePath(final Context context, final Uri uri) {
		if (null == uri) {
			return null;
		}
		final String scheme = uri.getScheme();
		String data = null;
		if (scheme == null) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.ImageColumns.DATA }, null,
					null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}
		return data;
	}

	/**
	 * 通过 uri 获取 bitmap 对象
	 * 
	 * @param uri
	 * @param mContext
	 * @return
	 */
	public static Bitmap getBitmapFromUri(Uri uri, Context mContext) {
		Bitmap bm = null;
		try {
			// 读取uri所在的照片获取 bitmap
			bm = MediaStore.Images.Media.getBitmap(mContext
					.getContentResolver(), uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bm;
	}

	// 尺寸压缩方法
	private Bitmap comp(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		if (baos.toByteArray().length / 1024 > 1024) {// 判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 这里压缩50%，把压缩后的数据存放到baos中
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 只读取图片尺寸，此时把options.inJustDecodeBounds 设为true
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 100f;// 设置高度为100f
		float ww = 100f;// 设置宽度为100f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// Only the longer side over 100 px sets the sample size. For example, 1200x800 gives be =
		// 12 and 600x900 gives be = 9. A square image uses the width branch.
		// BitmapFactory may round inSampleSize down to a power of two.
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// Keeps the sample size at least 1, the "no scaling" value, for images whose longer side
		// is at most 100 px.
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds
		// 设回false了
		isBm = new ByteArrayInputStream(baos.toByteArray());
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		// 压缩好比例大小后再进行质量压缩
		return compressImage(bitmap);
	}

	// 质量压缩
	private Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		while (baos.toByteArray().length / 1024 > 100 && options >= 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		if (mlu != null) {
			mlu.stop();
		}
	}
}
