/*
 * Shows one business follow-up record, lets the user change its status, priority and location, add
 * a note with a photo, and submit it along with the device's current position. onCreate reads
 * businessID from the launching intent, injects views, wires listeners, then initData fires two
 * independent posts: the record detail (handled by TreatmentOne or TreatmentTwo) and the note
 * history (TreatmentFive or TreatmentSix). Saving requires a note and a non-empty imgStr, which
 * only upload sets after the pick, crop and compress chain in onActivityResult. SubmitData starts
 * a location fix, and MyLocationListener posts the update once a fix arrives. The Customer*
 * fields, imgStr and customProgress are shared between the views, the callbacks and the Treatment
 * handlers.
 */
package com.veldalor.activity.basic;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterReturnHistory;
import com.veldalor.adapter.AdapterYunManagePop;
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
import com.veldalor.view.RatingBar;
import com.veldalor.view.XListView;
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.SuerDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

@ContentView(R.layout.activity_business_follow_up_details)
@SuppressLint("NewApi")
public class BusinessFollowUpDetailsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The activity itself, used as the Context for toasts, dialogs and adapters inside the
	 * anonymous callbacks.
	 */
	private Context context = this;
	@ViewInject(R.id.edittext_name)
	private TextView edittext_name;
	@ViewInject(R.id.edittext_contacts)
	private TextView edittext_contacts;
	@ViewInject(R.id.edittext_state)
	private TextView edittext_state;
	@ViewInject(R.id.edittext_type)
	private TextView edittext_type;
	@ViewInject(R.id.edittext_location)
	private ImageView edittext_location;
	@ViewInject(R.id.edittext_source)
	private TextView edittext_source;
	@ViewInject(R.id.edittext_priority)
	private RatingBar edittext_priority;

	@ViewInject(R.id.et_this)
	private ImageView et_this;
	@ViewInject(R.id.edittext_area)
	private RelativeLayout edittext_area;
	@ViewInject(R.id.edittext_msg)
	private EditText edittext_msg;
	@ViewInject(R.id.image_call)
	private ImageView image_call;
	@ViewInject(R.id.edittext_tel)
	private TextView edittext_tel;
	@ViewInject(R.id.listview_history)
	private XListView listview_history;

	/**
	 * Adapter for the status popup over list_state; its selected index is kept in step with
	 * CustomerState by TreatmentOne and by the popup item listener.
	 */
	private AdapterYunManagePop adapter_state;

	/**
	 * Popup content, inflated once in initView and reused every time the status popup is rebuilt.
	 */
	private View customView;
	/**
	 * Reassigned in initView to the list inside customView, so the adapter and the item listener
	 * set later attach to the popup list. initView must therefore run before initData.
	 */
	@ViewInject(R.id.listview_cu)
	private ListView listview_cu;
	/**
	 * Rebuilt on each status-row click; the touch listener on customView sets it back to null
	 * after dismissing.
	 */
	private PopupWindow popupwindow;
	/**
	 * Order matters: index i corresponds to state code i+1, both in the item listener and in
	 * TreatmentOne.
	 */
	private List<String> list_state;// 判断修改后的状态的集合
	/**
	 * Decoded from the cropped image; bitmap2 holds its compressed copy, while upload sends the
	 * file at picPath.
	 */
	private Bitmap bitmap;
	private Bitmap bitmap2;

	@ViewInject(R.id.linear_state)
	private LinearLayout linear_state;
	@ViewInject(R.id.rl_part_eight)
	private RelativeLayout rl_part_eight;
	@ViewInject(R.id.rl_sub)
	private RelativeLayout rl_sub;
	@ViewInject(R.id.rl_location)
	private RelativeLayout rl_location;
	@ViewInject(R.id.tv_location)
	private TextView tv_location;
	@ViewInject(R.id.line5)
	private TextView line5;
	@ViewInject(R.id.line_xi3)
	private TextView line_xi3;
	@ViewInject(R.id.rl_part_nine)
	private RelativeLayout rl_part_nine;
	@ViewInject(R.id.Preservation)
	private TextView Preservation;

	/**
	 * Created in TreatmentFive. The XListView refresh callbacks notify it, so they rely on the
	 * history having loaded first.
	 */
	private AdapterReturnHistory adapterHis;
	private CustomDialog.Builder ibuilder;

	// 主体事物的内容
	private Map<String, String> data_the_message;

	// 更新数据需要的内容
	private Map<String, String> data_update;

	/**
	 * TreatmentFive reads the response status from the "ret" key of the first entry.
	 */
	private List<Map<String, String>> data_History;// history的集合
	/**
	 * Trimmed note text taken at save time and cleared after a successful submit.
	 */
	private String RecordMessgae; // 记录信息
	private String CustomerName = "";// 客户名称
	private String CustomerUser = "";// 客户联系人
	private String CusormerTel = "";// 客户联系方式

	/**
	 * Status code "1" to "4", taken from the server record or set by the popup.
	 */
	private String CustomerState = ""; // 客户状态
	private String CustomerType = "";// 客户行业类型
	/**
	 * Longitude and latitude are kept as strings; an empty value blocks the location-change
	 * screen. setLocation receives them as LatLng(Y, X), that is latitude first.
	 */
	private String CustomerLocationX = "";// 客户所在地区经度
	private String CustomerLocationY = "";// 客户所在地区纬度
	private String CustomerSource = "";// 客户来源
	/**
	 * Arrives from the server as "1" or "1.0"; the rating listener writes String.valueOf(float),
	 * for example 2 stars becomes "2.0".
	 */
	private String CustomerPrority = "";// 客户等级
	@ViewInject(R.id.scrollview)
	private ScrollView scrollview;
	/**
	 * A single dialog reference shared by the detail load and the submit; every Treatment handler
	 * dismisses whatever it currently points to.
	 */
	private CustomProgressDialog customProgress;
	/**
	 * Image identifier returned by upload. Saving is refused while it is empty, and it is reset
	 * after each successful submit, so every record needs a fresh photo.
	 */
	private String imgStr = "";
	private Uri uri;
	/**
	 * Filesystem path resolved from the crop result; upload builds its File from it.
	 */
	private String picPath = null;
	private String businessID;// crm的ID

	@ViewInject(R.id.rl_listview)
	private RelativeLayout rl_listview;
	// 跳转合作注册验证
	@ViewInject(R.id.tv_reg)
	private TextView tv_reg;
	private boolean reg = false; // 当前客户是否根据填写的电话和用户标识匹配到

	private SuerDialog.Builder suerBuilder;
	/**
	 * Created anew on every submit; the listener stops it once a fix arrives.
	 */
	private MyLocationUtils mlu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection must come before initView, which uses the injected views, and businessID must
		// be read before initData sends requests with it.
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		businessID = getIntent().getStringExtra("businessID");
		initView();
		initData();
	}

	private void initView() {
		super.setTitle();
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		TitleMsg.setText("新增业务详情");

		Drawable drawable = getResources().getDrawable(R.mipmap.choice_arrow_down);
		drawable.setBounds(0, 0, 30, 15);

		// Inflated without a parent; it becomes the PopupWindow content in showPopupWindow.
		customView = getLayoutInflater().inflate(R.layout.yunmanagepop, null, false);
		listview_cu = (ListView) customView.findViewById(R.id.listview_cu);

		// The labels use a tab between characters, and the item listener compares against these
		// exact strings.
		list_state = new ArrayList<String>();
		list_state.add("潜\t在");
		list_state.add("意\t向");
		list_state.add("已合作");
		list_state.add("无意向");
		adapter_state = new AdapterYunManagePop(context, list_state);
		// Pull gestures start disabled; onload switches pull-to-load on after a refresh callback.
		listview_history.setPullLoadEnable(false);
		listview_history.setPullRefreshEnable(false);
		listview_history.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {// 刷新
				adapterHis.notifyDataSetChanged();
				onload();
			}

			@Override
			public void onLoadMore() {// 刷新
				adapterHis.notifyDataSetChanged();
				onload();
			}
		});

		scrollview.smoothScrollTo(0, 20);

		linear_state.setOnClickListener(this);
		rl_part_eight.setOnClickListener(this);
		image_call.setOnClickListener(this);
		edittext_location.setOnClickListener(this);

		et_this.setOnClickListener(this);
		Preservation.setOnClickListener(this);
		tv_reg.setOnClickListener(this);
		// The registration link is shown only when login_is_cooperation is "1"; checkReg may
		// change its visibility again later.
		if (!MySettings.login_is_cooperation.equals("1")) {
			tv_reg.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// A new PopupWindow is built on every click and dropped directly below the tapped row.
		case R.id.linear_state:
			listview_cu.setAdapter(adapter_state);
			showPopupWindow(customView);
			popupwindow.showAsDropDown(view, 0, 0);
			break;
		// Checks run in order: the note must be non-empty, then an image must already be uploaded,
		// then TheUtils.isSingle() must return false before SubmitData runs.
		case R.id.Preservation:
			RecordMessgae = edittext_msg.getText().toString().trim();
			if (RecordMessgae == null || RecordMessgae.length() == 0) {// 业务记录不能为空
				TheUtils.ToastShort(context, "业务记录不能为空");
			} else if (imgStr.equals("")) {// 没有上传照片需要提醒
				TheUtils.ToastShort(context, "请先上传图片");
			} else {
				if (!TheUtils.isSingle()) {
					SubmitData();// 提交数据
				} else {
					TheUtils.ToastShort(context, "请不要重复点击");
				}
			}

			break;
		// Opens the position-change screen with the current coordinates under request code 1001.
		// The new coordinates come back through onActivityResult when the result code is 10001.
		case R.id.edittext_location:
			// 修改地区操作

			if ("".equals(CustomerLocationX) || "".equals(CustomerLocationY) || CustomerLocationX == null
					|| CustomerLocationY == null) {
				edittext_location.setEnabled(false);
				TheUtils.ToastShort(context, "网络不稳定，请重新进入当前页");
			} else {
				edittext_location.setEnabled(true);
				startActivityForResult(
						new Intent(context, BusinessFollowUpChangePositionActivity.class)
								.putExtra("CustomerLocationX", CustomerLocationX)
								.putExtra("CustomerLocationY", CustomerLocationY),
						1001);
			}

			break;

		// Confirms the number first; ACTION_DIAL only opens the dialer with the number filled in
		// and does not place the call.
		case R.id.image_call:
			ibuilder = new CustomDialog.Builder(context);
			ibuilder.setTitle(R.string.prompt);
			ibuilder.setMessage("拨打 " + edittext_tel.getText().toString());
			ibuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface arg0, int arg1) {
					Intent intent = new Intent(Intent.ACTION_DIAL);
					Uri data = Uri.parse("tel:" + edittext_tel.getText().toString().trim());
					intent.setData(data);
					startActivity(intent);
					arg0.dismiss();
				}
			});
			ibuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
				}
			});
			ibuilder.create().show();
			break;

		case R.id.tv_reg:// 操作进入指定合作审核H5页面
			// Takes the part of MySettings.qrCode after the first "text=" as the URL; qrCode must
			// contain "text=", or index 1 throws ArrayIndexOutOfBoundsException.
			String Newurl = MySettings.qrCode.split("text=")[1];
			Uri uri = Uri.parse(Newurl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);

			break;

		case R.id.rl_part_eight:
			// Toggles the history list between GONE and VISIBLE; TreatmentSix turns off clicks on
			// this row when there is no history.
			if (rl_listview.getVisibility() == View.GONE) {
				rl_listview.setVisibility(View.VISIBLE);
			} else if (rl_listview.getVisibility() == View.VISIBLE) {
				rl_listview.setVisibility(View.GONE);
			}
			break;

		case R.id.et_this: // 选择图片

			// The camera or gallery result returns to onActivityResult, which drives the crop and
			// upload steps.
			TheUtils.showPictureDialog(this, 1);

			break;

		default:
			break;
		}

	}

	/**
	 * 采购商客户提交成功后弹出的提示对话框
	 */
	private void ToShowDialog() {
		// Used after a successful submit for customer type "3". Outside cooperation mode it shows
		// a plain success notice; in cooperation mode confirming also opens the qrCode
		// registration URL, with the same "text=" requirement as the tv_reg click.
		suerBuilder = new SuerDialog.Builder(context);
		suerBuilder.setTitle(R.string.prompt);
		if (!MySettings.login_is_cooperation.equals("1")) {
			suerBuilder.setMessage("提交成功");
			suerBuilder.setMessage2Gone(true);
			suerBuilder.setCancle(false);
			suerBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
				}
			});

		} else {
			suerBuilder.setMessage("恭喜和客户达成共识，加油！");
			suerBuilder.setMessage2("接下来请完成正式注册\n顺利拿到奖金");
			suerBuilder.setCancle(false);
			suerBuilder.setPositiveButton("朕知道了", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();

					String Newurl = MySettings.qrCode.split("text=")[1];
					Uri uri = Uri.parse(Newurl);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					BusinessFollowUpDetailsActivity.this.startActivity(intent);
				}
			});
		}

		suerBuilder.create().show();

	}

	/**
	 * Variant for customer type "2" with the same structure, except that the cooperation-mode
	 * button only dismisses the dialog.
	 */
	private void ToShowDialogSupplier() {
		suerBuilder = new SuerDialog.Builder(context);
		suerBuilder.setTitle(R.string.prompt);
		if (!MySettings.login_is_cooperation.equals("1")) {
			suerBuilder.setMessage("提交成功");
			suerBuilder.setMessage2Gone(true);
			suerBuilder.setCancle(false);
			suerBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
				}
			});

		} else {
			suerBuilder.setMessage("恭喜和客户达成共识，加油！");
			suerBuilder.setMessage2("接下来请按照财务要求提交\n供货商纸质材料进行注册审核");
			suerBuilder.setCancle(false);
			suerBuilder.setPositiveButton("朕知道了", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();

				}
			});

		}

		suerBuilder.create().show();

	}

	/**
	 * 加载数据并设置监听
	 */
	@SuppressLint("SimpleDateFormat")
	private void initData() {
		// The two requests run in parallel with no ordering between them. getHistory is sent even
		// without a network check, while getData checks first.
		getData();
		getHistory();
		listview_cu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				edittext_state.setText(list_state.get(arg2));
				String TheState = list_state.get(arg2);
				// Maps the chosen label back to a code by exact string match, for example "已合作"
				// gives "3"; a label outside these four leaves CustomerState unchanged.
				if ("潜\t在".equals(TheState)) {
					CustomerState = "1";
				} else if ("意\t向".equals(TheState)) {
					CustomerState = "2";
				} else if ("已合作".equals(TheState)) {
					CustomerState = "3";
				} else if ("无意向".equals(TheState)) {
					CustomerState = "4";
				}
				adapter_state.setSelectItem(arg2);
				adapter_state.notifyDataSetChanged();
				popupwindow.dismiss();
			}
		});

		// Stores the rating as a float string, for example 3 stars gives "3.0"; TreatmentOne
		// accepts both "3" and "3.0".
		edittext_priority.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
			@Override
			public void onRatingChange(float RatingCount) {
				CustomerPrority = String.valueOf(RatingCount);

			}
		});

	}

	private void getData() {
		// Without a network connection nothing is sent and no message is shown. The progress
		// dialog opened here is dismissed by TreatmentOne or TreatmentTwo.
		if (NetWork.isNetWork(this) == true) {
			customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);
			x.http().post(StructuralParametersDao.GetBusinessFollowDetail(businessID),
					new Callback.CommonCallback<String>() {

						@Override
						public void onCancelled(CancelledException arg0) {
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
							// 1.获取解析之后的数据
							data_the_message = new AnalysisJsonDao(jsonStr).GetBusinessFollowDetail();
							// An empty parsed map is treated the same as a transport error.
							if (data_the_message.size() > 0) {
								TreatmentOne();
							} else {
								TreatmentTwo();
							}
						}

					});
		}
	}

	private void getHistory() {

		// Called at start-up and again after every successful submit; errors and cancellations are
		// ignored.
		x.http().post(StructuralParametersDao.GetBusinessRecordHistoryNew(businessID, MySettings.login_is_cooperation),
				new Callback.CommonCallback<String>() {

					@Override
					public void onSuccess(String jsonStr) {
						data_History = new AnalysisJsonDao(jsonStr).GetBusinessRecordHistory();
						// An empty list goes to TreatmentSix; otherwise TreatmentFive decides from
						// the "ret" of the first entry.
						if (data_History.size() > 0) {
							TreatmentFive();
						} else {
							TreatmentSix();
						}
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {

					}

					@Override
					public void onCancelled(CancelledException arg0) {

					}

				});

	}

	/**
	 * 提交数据
	 */
	private void SubmitData() {
		// The update is not sent here. Starting the location client leads to MyLocationListener,
		// which sends it once a position arrives; without a network connection the click does
		// nothing.
		if (NetWork.isNetWork(this) == true) {
			mlu = new MyLocationUtils(getApplicationContext(), new MyLocationListener());
			mlu.start(); // 必须要去启动一下。让百度获取位置。
		}
	}

	/**
	 * Runs when a fix arrives. The update is attempted only when NetWork reports Wi-Fi or GPS;
	 * otherwise it shows the NetWork dialog, stops locating and closes the progress dialog.
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			customProgress = CustomProgressDialog.show(context, "数据获取中...", true, null);
			if (!NetWork.isWifiNetwrokType(context) && !NetWork.isGPSNetwrokType(context)) {
				NetWork.isNoAPPDialog(context);
				mlu.stop();
				if (customProgress != null) {
					customProgress.dismiss();
				}
			} else {
				if (location != null) {
					mlu.stop(); // 停止定位。
				}

				// A longitude or latitude of exactly 0 is treated as no fix and reported as a
				// failed submit through TreatmentFour.
				if (location.getLongitude() != 0 && location.getLatitude() != 0) {
					try {
						// Sends the current status, priority, customer coordinates, note and image
						// identifier, plus the device longitude and latitude as strings.
						x.http().post(
								StructuralParametersDao.UpdateBusinessFollowNewOne(businessID, CustomerState,
										CustomerPrority, CustomerLocationX, CustomerLocationY, RecordMessgae, imgStr,
										String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()),
										MySettings.login_is_cooperation),
								new Callback.CommonCallback<String>() {

									@Override
									public void onSuccess(String jsonStr) {
										// 1.获取解析之后的数据
										data_update = new AnalysisJsonDao(jsonStr).UpdateBusinessFollow();
										// An empty parsed map counts as failure, just like a
										// transport error.
										if (data_update.size() > 0) {
											TreatmentThree();
										} else {
											TreatmentFour();
										}
									}

									@Override
									public void onFinished() {
									}

									@Override
									public void onError(Throwable arg0, boolean arg1) {
										TreatmentFour();
									}

									@Override
									public void onCancelled(CancelledException arg0) {
									}
								});
					} catch (Exception e) {
						// If building or sending the request throws, the dialog is closed and
						// locating is stopped without any message.
						if (customProgress != null) {
							customProgress.dismiss();
						}
						mlu.stop();
					}
				} else {
					TreatmentFour();
				}
			}
		}
	}

	public void TreatmentOne() {
		// "0" fills the form, "-24" forces a new login, and "100" with detail "0" or "1" means no
		// permission or no data. Any other ret leaves the form empty, and the progress dialog is
		// closed in every case.
		if ("0".equals(data_the_message.get("ret"))) {
			CustomerName = data_the_message.get("CustomerName");
			CustomerUser = data_the_message.get("CustomerUser");
			CusormerTel = data_the_message.get("CusormerTel");
			CustomerState = data_the_message.get("CustomerState");

			CustomerType = data_the_message.get("CustomerType");
			CustomerSource = data_the_message.get("CustomerSource");
			CustomerPrority = data_the_message.get("CustomerPrority");
			CustomerLocationX = data_the_message.get("CustomerLocationX");
			CustomerLocationY = data_the_message.get("CustomerLocationY");
			// Turns the code into a popup index, for example "2" gives 1; unknown codes select
			// index 0.
			if (CustomerState.equals("1")) {
				adapter_state.setSelectItem(0);
			} else if (CustomerState.equals("2")) {
				adapter_state.setSelectItem(1);
			} else if (CustomerState.equals("3")) {
				adapter_state.setSelectItem(2);
			} else if (CustomerState.equals("4")) {
				adapter_state.setSelectItem(3);
			} else {
				adapter_state.setSelectItem(0);
			}
			adapter_state.notifyDataSetChanged();
			// These helpers parse with Integer.valueOf, so the state, source and type must be
			// numeric strings or a NumberFormatException is thrown.
			JudgeCustomerState(CustomerState);
			JudgeCustomerSource(CustomerSource);
			JudgeCustomerType(CustomerType);
			edittext_tel.setText(CusormerTel);
			edittext_name.setText(CustomerName);
			edittext_contacts.setText(CustomerUser);
			// "2" or "2.0" shows 2 stars; any value other than 1, 2 or 3 falls back to 1 star.
			if (CustomerPrority.equals("1") || CustomerPrority.equals("1.0")) {
				edittext_priority.setStar(1.0f);
			} else if (CustomerPrority.equals("2") || CustomerPrority.equals("2.0")) {
				edittext_priority.setStar(2.0f);
			} else if (CustomerPrority.equals("3") || CustomerPrority.equals("3.0")) {
				edittext_priority.setStar(3.0f);
			} else {
				edittext_priority.setStar(1.0f);
			}

			// State "3" makes the record read-only: location, history, note and submit rows are
			// hidden, and the state row and rating are disabled. For type "3" checkReg then
			// decides whether the registration link shows.
			if ("3".equals(CustomerState)) {
				rl_location.setVisibility(View.GONE);
				rl_part_eight.setVisibility(View.GONE);
				rl_part_nine.setVisibility(View.GONE);
				edittext_area.setVisibility(View.GONE);
				line5.setVisibility(View.GONE);
				rl_sub.setVisibility(View.GONE);
				line_xi3.setVisibility(View.GONE);
				findViewById(R.id.line8).setVisibility(View.GONE);
				findViewById(R.id.line9).setVisibility(View.GONE);

				findViewById(R.id.arrow_down_check).setVisibility(View.GONE);
				findViewById(R.id.linear_state).setEnabled(false);
				edittext_priority.setmClickable(false);
				tv_reg.setVisibility(View.GONE);
				if ("3".equals(CustomerType)) {// 采购商客户需查看是否已注册
					checkReg();
				}
			} else {
				rl_location.setVisibility(View.VISIBLE);
				rl_part_eight.setVisibility(View.VISIBLE);
				rl_part_nine.setVisibility(View.VISIBLE);
				edittext_area.setVisibility(View.VISIBLE);
				line5.setVisibility(View.VISIBLE);
				rl_sub.setVisibility(View.VISIBLE);
				line_xi3.setVisibility(View.VISIBLE);
				findViewById(R.id.line8).setVisibility(View.VISIBLE);
				findViewById(R.id.line9).setVisibility(View.VISIBLE);

				findViewById(R.id.arrow_down_check).setVisibility(View.VISIBLE);
			}

			if (CustomerLocationY == null || CustomerLocationY.equals("")) {
				TheUtils.ToastShort(context, "数据异常，请稍后重试");
			} else if (CustomerLocationX == null || CustomerLocationX.equals("")) {
				TheUtils.ToastShort(context, "数据异常，请稍后重试");
			} else {
				// Latitude (Y) goes first in LatLng, longitude (X) second.
				LatLng ll = new LatLng(Double.valueOf(CustomerLocationY), Double.valueOf(CustomerLocationX));
				setLocation(ll);
			}
		} else if ("-24".equals(data_the_message.get("ret"))) {
			TheUtils.LoginAgain(context);
		} else if ("100".equals(data_the_message.get("ret")) && "0".equals(data_the_message.get("detail"))) {
			TheUtils.setMessageDialog(context, "无权限查看", "batchStart", 0);
		} else if ("100".equals(data_the_message.get("ret")) && "1".equals(data_the_message.get("detail"))) {
			TheUtils.ToastShort(context, "暂无数据");
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	/**
	 * 查看当前记录的客户是否已注册
	 */
	private void checkReg() {
		String trimTel = CusormerTel.replace(" ", "");
		x.http().post(StructuralParametersDao.CheckShopReg(trimTel), new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String jsonStr) {
				Map<String, String> map = new AnalysisJsonDao(jsonStr).CheckShopReg();
				if ("0".equals(map.get("ret"))) {
					if ("1".equals(map.get("msg"))) {
						// 已注册
						reg = true;
						tv_reg.setVisibility(View.GONE);
					} else {
						reg = false;
						if (!MySettings.login_is_cooperation.equals("1")) {
							tv_reg.setVisibility(View.GONE);
						} else {
							tv_reg.setVisibility(View.VISIBLE);
						}
					}
				}
			}

		});

	}

	public void TreatmentTwo() {
		TheUtils.ToastShort(context, "数据获取失败");
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	public void TreatmentThree() {
		// On "0" it reloads the history, clears the note and imgStr, and for state "3" shows the
		// dialog for type "2" or "3". On "100" it shows the server's msg, and on "-24" it forces a
		// new login.
		if ("0".equals(data_update.get("ret"))) {
			TheUtils.ToastShort(context, "提交成功");
			getHistory();
			RecordMessgae = "";
			edittext_msg.setText("");
			imgStr = "";
			if ("3".equals(CustomerState)) {// 客户状态为已合作时弹出提示
				if ("2".equals(CustomerType)) {
					ToShowDialogSupplier();
				} else if ("3".equals(CustomerType)) {
					ToShowDialog();
				}

			}
			// Returns result code 999 to the caller with the priority string, for example "3.0".
			setResult(999, new Intent().putExtra("CustomerPrority", CustomerPrority));
		} else if ("100".equals(data_update.get("ret"))) {
			TheUtils.ToastShort(context, data_update.get("msg"));
		} else if ("-24".equals(data_update.get("ret"))) {
			TheUtils.LoginAgain(context);
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	public void TreatmentFour() {
		TheUtils.ToastShort(context, "提交失败");
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	/**
	 * Builds the history adapter and sizes the list to its content so it fits inside the outer
	 * ScrollView.
	 */
	public void TreatmentFive() {
		if ("0".equals(data_History.get(0).get("ret"))) {
			adapterHis = new AdapterReturnHistory(context, data_History, 0);

			// Measures every row with unspecified specs and adds the divider height, for example 3
			// rows of 90 px with a 2 px divider give 3 × 92 = 276. If measuring throws, the height
			// falls back to 300.
			int totalHeight = 0;
			try {
				int len = adapterHis.getCount();
				for (int i = 0; i < len; i++) { // getCount()返回数据项的数目
					View listItem = adapterHis.getView(i, null, listview_history);
					listItem.measure(0, 0); // 计算子项View 的宽高
					int list_child_item_height = listItem.getMeasuredHeight() + listview_history.getDividerHeight();// 统计所有子项的总高度
					totalHeight = totalHeight + list_child_item_height;
				}
			} catch (Exception e) {
				e.printStackTrace();
				totalHeight = 300;
			}

			adapterHis.setSource(true);
			listview_history.setAdapter(adapterHis);
			rl_part_eight.setClickable(true);

			// Heights above 600 are capped at 600 and the list scrolls inside; smaller heights are
			// used exactly, for example 276, and the scrollbar is hidden.
			if (totalHeight > 600) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 600);
				listview_history.setLayoutParams(layoutParams);
			} else {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, totalHeight);
				listview_history.setLayoutParams(layoutParams);
				listview_history.setScrollBarSize(0);
			}

		} else if ("100".equals(data_History.get(0).get("ret"))) {
			TheUtils.ToastShort(context, "暂无历史记录");
		} else if ("-24".equals(data_History.get(0).get("ret"))) {
			TheUtils.LoginAgain(context);
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	public void TreatmentSix() {
		TheUtils.ToastShort(context, "暂无历史记录");
		// With no history the header row stops responding to clicks, so the empty list cannot be
		// expanded.
		rl_part_eight.setClickable(false);
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	/**
	 * 
	 * 获取地址信息
	 * 
	 * @param latLng
	 */
	private void setLocation(LatLng latLng) {
		final GeoCoder geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				geoCoder.destroy();

				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(context, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
					return;
				}
				String city = result.getAddressDetail().city;
				String province = result.getAddressDetail().province;
				String district = result.getAddressDetail().district;
				String street = result.getAddressDetail().street;
				String address = province + city + district + street;
				tv_location.setText(address);
			}

			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				}
			}
		});
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));

	}

	// 判断状态的方法
	private void JudgeCustomerState(String state) {
		String CustomerStateStr;
		if (Integer.valueOf(state) == 1) {
			CustomerStateStr = "潜\t在";
		} else if (Integer.valueOf(state) == 2) {
			CustomerStateStr = "意\t向";
		} else if (Integer.valueOf(state) == 3) {
			CustomerStateStr = "已合作";
		} else if (Integer.valueOf(state) == 4) {
			CustomerStateStr = "无意向";
		} else {
			CustomerStateStr = "请选择";
		}
		edittext_state.setText(CustomerStateStr);
	}

	// 判断来源的方法
	private void JudgeCustomerSource(String source) {
		String CustomerSourceStr = "";
		if (Integer.valueOf(source) == 1) {
			CustomerSourceStr = "开\t发";
		} else if (Integer.valueOf(source) == 2) {
			CustomerSourceStr = "网\t站";
		} else if (Integer.valueOf(source) == 3) {
			CustomerSourceStr = "展\t会";
		} else if (Integer.valueOf(source) == 4) {
			CustomerSourceStr = "介\t绍";
		} else if (Integer.valueOf(source) == 5) {
			CustomerSourceStr = "媒\t体";
		} else {
			CustomerSourceStr = "未选择";
		}
		edittext_source.setText(CustomerSourceStr);
	}

	// 判断类型的方法
	private void JudgeCustomerType(String type) {
		String CustomerTypeStr = "";
		if (Integer.valueOf(type) == 1) {
			CustomerTypeStr = "生产商";
		} else if (Integer.valueOf(type) == 2) {
			CustomerTypeStr = "供货商";
		} else if (Integer.valueOf(type) == 3) {
			CustomerTypeStr = "采购商";
		} else if (Integer.valueOf(type) == 4) {
			CustomerTypeStr = "配送商";
		} else if (Integer.valueOf(type) == 6) {
			CustomerTypeStr = "运营商";
		} else if (Integer.valueOf(type) == 7) {
			CustomerTypeStr = "销售商";
		} else if (Integer.valueOf(type) == 8) {
			CustomerTypeStr = "服务商";
		}
		edittext_type.setText(CustomerTypeStr);
	}

	/**
	 * Builds a fixed 100 × 150 dp popup around the shared content view. It is outside-touchable
	 * and focusable, so list items can receive clicks.
	 */
	public void showPopupWindow(View view) {
		// 一个自定义的布局，作为显示的内容
		popupwindow = new PopupWindow(view, TheUtils.dip2px(context, 100), TheUtils.dip2px(context, 150));
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		popupwindow.setOutsideTouchable(true);
		// 设置此参数获得焦点，否则无法点击
		popupwindow.setFocusable(true);
		// Any touch on the content dismisses the popup and clears the reference; returning false
		// lets the touch continue to normal handling.
		customView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					popupwindow = null;
				}
				return false;
			}
		});
	}

	/**
	 * 上传图片前的处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result but RESULT_CANCELED is processed. The 10001
		// branch does not return on success, so the requestCode switch below still runs, and 1001
		// has no case there.
		if (resultCode != RESULT_CANCELED) {
			// The extras default to 0, and String.valueOf of a double is never empty, so the empty
			// checks below cannot fail. Missing extras become "0.0".
			if (resultCode == 10001) {// 选择地址刷新上一页

				CustomerLocationX = String.valueOf(data.getDoubleExtra("longitude_afterChange", 0));
				CustomerLocationY = String.valueOf(data.getDoubleExtra("latitude_afterChange", 0));

				if (CustomerLocationY == null || CustomerLocationY.equals("")) {
					TheUtils.ToastShort(context, "数据异常，请稍后重试");
					return;
				} else if (CustomerLocationX == null || CustomerLocationX.equals("")) {
					TheUtils.ToastShort(context, "数据异常，请稍后重试");
					return;
				} else {
					LatLng ll = new LatLng(Double.valueOf(CustomerLocationY), Double.valueOf(CustomerLocationX));
					setLocation(ll);
				}
			}
			// Camera and gallery results are both sent to the crop screen; only the crop result
			// decodes, compresses and uploads the image.
			switch (requestCode) {
			case ImageUtils.GET_IMAGE_BY_CAMERA: // 拍照返回
				if (ImageUtils.imageUriFromCamera != null) {
					ImageUtils.cropImage(this, ImageUtils.imageUriFromCamera);
				}
				break;
			case ImageUtils.GET_IMAGE_FROM_PHONE: // 相册选择返回
				if (data != null && data.getData() != null) {
					ImageUtils.cropImage(this, data.getData());
				}
				break;
			case ImageUtils.CROP_IMAGE: // 裁剪返回
				// picPath and uri are updated only when a crop URI exists; otherwise the previous
				// values are reused.
				if (ImageUtils.cropImageUri != null) {
					uri = ImageUtils.cropImageUri;
					picPath = getRealFilePath(this, uri);
				}
				bitmap = getBitmapFromUri(uri, this);
				if (bitmap != null) {
					bitmap2 = comp(bitmap);
				}
				upload();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 上传图片
	 */
	private void upload() {
		// Builds a signed multipart post. The fixed fields are expanded by
		// SetParamDao.initParameter, and the signature is an HMAC-SHA1 keyed with Secret plus "&".
		List<NameValuePair> listNamePair = new ArrayList<>();

		listNamePair.add(new BasicNameValuePair("api", "file/upload"));
		listNamePair.add(new BasicNameValuePair("filedata", "filedata"));
		listNamePair.add(new BasicNameValuePair("context", "1"));
		List<NameValuePair> jsonvalue = SetParamDao.initParameter(listNamePair);
		String UrlPam = SetParamDao.getStrUrlPam(jsonvalue);
		// The parameter string is prefixed with "&" and URL-encoded; "*" is replaced by hand
		// because URLEncoder leaves it unencoded.
		String HamacSha1 = HMACSHA1.hmac_sha1(MySettings.Secret + "&", URLEncoder.encode("&" + UrlPam).replace("*", "%2A")).trim();

		RequestParams requestParams = new RequestParams(MySettings.PostUrl);
		for (NameValuePair nv : jsonvalue) {
			requestParams.addBodyParameter(nv.getName(), nv.getValue());
		}
		requestParams.addBodyParameter("s", HamacSha1);
		// picPath must be set, because the File constructor throws on a null path.
		File file = new File(picPath);
		requestParams.setMultipart(true);
		requestParams.addBodyParameter("name", file);
		x.http().post(requestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				TheUtils.ToastShort(context, "上传失败");
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String arg0) {
				try {
					JSONObject jsonObject = new JSONObject(arg0);
					if (jsonObject.has("ret")) {
						int ret = jsonObject.getInt("ret");
						// ret 0 stores the returned image identifier, which unlocks saving, and
						// removes the camera capture file. ret -24 forces a new login; any other
						// ret shows a failure toast.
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

	/**
	 * Ends both pull indicators, stamps the current time as the refresh time and enables
	 * pull-to-load from then on.
	 */
	private void onload() {
		listview_history.stopRefresh();
		listview_history.stopLoadMore();
		listview_history.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		listview_history.setPullLoadEnable(true);
	}

	/**
	 * 根据uri获取图片的绝对路径
	 * 
	 * @param context
	 * @param uri
	 * @return
	 */
	public static String getRealFilePath(final Context context, final Uri uri) {
		if (null == uri)
			return null;
		final String scheme = uri.getScheme();
		String data = null;
		if (scheme == null)
			data = uri.getPath();
		else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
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
	 * 根据uri获取到bitmap
	 * 
	 * @param uri
	 * @param mContext
	 * @return
	 */
	public static Bitmap getBitmapFromUri(Uri uri, Context mContext) {
		// Any exception while decoding is swallowed and null is returned.
		Bitmap bitmap = null;
		try {
			bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 图片压缩
	 * 
	 * @param image
	 * @return
	 */
	private Bitmap comp(Bitmap image) {

		// First re-encodes as JPEG at quality 100; if that exceeds 1024 KB it re-encodes at
		// quality 50 and keeps those bytes.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		if (baos.toByteArray().length / 1024 > 1024) {// 判断如果图片大于1M,质量压缩至50,算法决定压缩比0-100,100是不压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 这里以质量50压缩，把压缩后的数据存放到baos中
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片
		newOpts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this decode only fills outWidth and outHeight and returns
		// no pixels.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 100f;// 这里设置高度为100f
		float ww = 100f;// 这里设置宽度为100f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// The longer side is divided by 100, for example 4000 × 3000 gives 40. The decoder rounds
		// inSampleSize down to a power of two, 32, so the result is about 125 × 93. Square images
		// match neither branch and stay unscaled.
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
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
	 * 质量压缩
	 * 
	 * @param image
	 * @return
	 */
	private Bitmap compressImage(Bitmap image) {

		// The loop encodes at 100, 90, 80 and so on down to 0, stopping at the first result of 100
		// KB or less. If even quality 0 is larger, those bytes are still used, and the final bytes
		// are decoded back into a Bitmap.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		int options = 100;
		// 循环判断如果压缩后图片是否大于100kb,大于继续压缩
		while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把压缩后的数据存放到bitmap中
		return bitmap;
	}

}
