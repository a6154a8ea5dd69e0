/*
 * Shows a six-tile grid whose tile 0 signs the user in or out in the field and whose next four
 * tiles open business screens. On create it fills the grid and asks the server for the current
 * sign state. Location runs between onResume and onPause, and MyLocationListener keeps the latest
 * fix in latf_this and lonf_this. A tap on tile 0 asks for confirmation, then posts those
 * coordinates with signtype. The reply handlers TreatmentOne to TreatmentFour flip signtype
 * between 1 and 2, relabel tile 0 and close the progress dialog, so signtype, the coordinates and
 * customProgress are shared across these callbacks.
 */
package com.veldalor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.veldalor.activity.basic.AddBusinessActivity;
import com.veldalor.activity.basic.BusinessFollowUpActivity;
import com.veldalor.activity.basic.BusinessRecordActivity;
import com.veldalor.activity.basic.BusinessReturnActivity;
import com.veldalor.adapter.AdapterMainActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MyLocationUtils;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/***
 * 云端管理页
 */
@ContentView(R.layout.activity_yunmanage)
public class YunManageActivity extends BaseActivity {

	private Context context = this;

	@ViewInject(R.id.gridView)
	private GridView gridView;

	@ViewInject(R.id.picture)
	private ImageView picture;

	private AdapterMainActivity adapter;

	/**
	 * The adapter reads partName and partIcon index by index, so they must keep the same length
	 * and order. The tapped grid position is this index, which the click switch below relies on.
	 */
	private String[] partName = { "外勤签到", "新增业务", "业务回访", "业务跟进", "业务记录","业务汇报" };
	private int[] partIcon = { R.mipmap.button1_qiandao_new,
			R.mipmap.button2_xinzeng_new, R.mipmap.button3_huifang_new,
			R.mipmap.button4_genjin_new, R.mipmap.button5_jilu_new,
			R.mipmap.button14_huibao_new};

	private CustomProgressDialog customProgress;
	private CustomDialog.Builder ibuilder;
	private Map<String, String> signStateMap; // 签到状态
	private Map<String, String> signMap; // 签到结果
	/**
	 * Starts at 1 and changes only on a sign-state reply or a successful sign reply. It picks the
	 * confirm text, the progress text and the type value sent to the server.
	 */
	private int signtype = 1; // 签到类型 1签到 2签退
	private MyLocationUtils mlu;
	/**
	 * Both values stay null until the first usable fix arrives and are cleared again when location
	 * fails. While either is null, no sign request is sent.
	 */
	private String latf_this;
	private String lonf_this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		x.view().inject(this); // 注入view和事件

		initView();
		initData();
	}

	/**
	 * 
	 * 获取地图数据
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Location restarts on every resume because onPause stops it, so the fix is refreshed only
		// while the screen is visible.
		initMapView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mlu != null) {
			// Coordinates already stored are kept after the stop, so a sign request right after
			// returning can use them until a new fix replaces them.
			mlu.stop();
		}
	}

	/**
	 * 
	 * 获取地息地图数据
	 */
	private void initMapView() {
		// Stopping the old client first keeps only one client feeding the listener when this runs
		// again, for example from the location-failure branch.
		if (mlu != null) {
			mlu.stop();
		}
		mlu = new MyLocationUtils(getApplicationContext(),
				new MyLocationListener());
		mlu.start();
	}

	/**
	 * 
	 * 控件初始化
	 */
	private void initView() {
		super.setTitle();
		super.SetTitleName("云管理");
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		/**
		 * GridView去除背景色
		 */
		gridView.setSelector(new ColorDrawable(0));

		/** 图片自适应宽高 */
		int pictureHeight = AppStartActivity.WindowWidth * 358 / 1080;
		// Keeps the banner at a 1080:358 ratio of the screen width. With WindowWidth 720, the
		// integer math gives 720*358/1080 = 238 px high.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, pictureHeight);
		picture.setLayoutParams(layoutParams);
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		adapter = new AdapterMainActivity(context, partName, partIcon);
		gridView.setAdapter(adapter);

		// This request is sent before any tap. Until its reply arrives, or if it fails, signtype
		// stays 1 and tile 0 keeps its own name.
		getSign(); // 获取签到状态

		// 点击事件
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0: // 外勤签到
					// 判断网络 WIFI GPS网络
					if (NetWork.isWifiNetwrokType(context)
							|| NetWork.isGPSNetwrokType(context)) {
						ibuilder = new CustomDialog.Builder(context);
						ibuilder.setTitle(R.string.prompt);
						if (signtype == 1) { // 1 签到
							ibuilder.setMessage("签到");
						} else if (signtype == 2) { // 2 签退
							ibuilder.setMessage("签退");
						}
						ibuilder.setPositiveButton(R.string.confirm,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										// 判断网络
										if (NetWork.isNetWork(context)) {
											// Without a fix, a message is shown and location is
											// restarted. Nothing retries the sign request, so the
											// user must tap again once a fix has arrived.
											if (latf_this == null || lonf_this == null) {
												TheUtils.setMessageDialog(context, "定位失败", "text", 0);
												initMapView();
												return;
											}
											// 加载动画开始
											if (signtype == 1) { // 签到
												customProgress = CustomProgressDialog
														.show(YunManageActivity.this,
																"签到中...", true,
																null);
											} else if (signtype == 2) { // 签退
												customProgress = CustomProgressDialog
														.show(YunManageActivity.this,
																"签退中...", true,
																null);
											}

											// Coordinates come from the latest location callback.
											// No photo is taken on this screen, so image is empty.
											x.http().post(
													StructuralParametersDao.GoSign(
															lonf_this,latf_this,
															String.valueOf(signtype), ""),
													new Callback.CommonCallback<String>() {
														@Override
														public void onSuccess(
																String result) {
															AnalysisJsonDao analysisJsonDao = new AnalysisJsonDao(
																	result);
															signMap = analysisJsonDao
																	.GoSign(); // 签到

															// An empty parse result is handled the same way as a
															// request error below.
															if (signMap.size() > 0) {
																TreatmentOne();
															} else {
																TreatmentTwo();
															}
														}

														@Override
														public void onError(
																Throwable ex,
																boolean isOnCallback) {
															TreatmentTwo();
														}

														@Override
														public void onCancelled(
																Callback.CancelledException cex) {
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
				// Each of positions 1 to 4 opens one screen, matching the partName entry at the
				// same index.
				case 1: // 业务登记
					startActivity(new Intent(context,
							AddBusinessActivity.class));
					break;
				case 2: // 业务回访
					startActivity(new Intent(context,
							BusinessReturnActivity.class));
					break;
				case 3: // 业务跟进
					startActivity(new Intent(context,
							BusinessFollowUpActivity.class));
					break;
				case 4: // 业务联系记录
					startActivity(new Intent(context,
							BusinessRecordActivity.class));
					break;
				}
			}
		});

	}

	/**
	 * 获取签到状态
	 */
	private void getSign() {
		x.http().post(StructuralParametersDao.GetSignState(),
				new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String result) {
						AnalysisJsonDao analysisJsonDao = new AnalysisJsonDao(
								result);
						signStateMap = analysisJsonDao.GetSignState(); // 获取签到状态

						// An empty state map leaves signtype and the tile label as they were and
						// only closes any progress dialog.
						if (signStateMap.size() > 0) {
							TreatmentThree();
						} else {
							TreatmentFour();
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {
					}

					@Override
					public void onFinished() {
					}
				});
	}

	/**
	 * 签到时的数据处理
	 */
	public void TreatmentOne() {
		// 获取状态
		if ("0".equals(signMap.get("ret"))) { // 0请求成功
			// With ret "0", only the exact texts 签到成功 and 签退成功 change state. Any other msg leaves
			// signtype and tile 0 unchanged.
			String msgString = signMap.get("msg"); // 消息
			if (msgString.equals("签到成功")) {
				TheUtils.setMessageDialog(context, msgString, "text", 0);
				adapter.setText("外勤签退"); // 更改签到标识
				// After signing in, the next tap must sign out, so signtype becomes 2 and tile 0
				// is relabelled. The next branch does the reverse.
				signtype = 2;
				adapter.notifyDataSetChanged();
			} else if (msgString.equals("签退成功")) {
				TheUtils.setMessageDialog(context, msgString, "text", 0);
				adapter.setText("外勤签到"); // 更改签到标识
				signtype = 1;
				adapter.notifyDataSetChanged();
			}
		} else if ("-24".equals(signMap.get("ret"))) { // -24 用户凭据过期
			// 重新登录
			TheUtils.LoginAgain(context);
		}

		// This runs for every ret value, including -24, so the progress dialog shown before the
		// request is always closed here.
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	public void TreatmentTwo() {
		TheUtils.setMessageDialog(context, "签到失败", "text", 0);
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	/**
	 * 判断签到状态
	 */
	public void TreatmentThree() {
		// The status reply (user/userSignStateNew, as SignActivity reads it) uses the key "Msg": "0" 未签到, "1" 未签退;
		// the sign reply uses "msg".
		if ("0".equals(signStateMap.get("Msg"))) {
			// 未签到
			adapter.setText("外勤签到"); // 更改签到标识
			// Any Msg other than "0" or "1" leaves signtype and the label unchanged.
			signtype = 1;
			adapter.notifyDataSetChanged();
		} else if ("1".equals(signStateMap.get("Msg"))) {
			// 已签到未签退
			adapter.setText("外勤签退"); // 更改签到标识
			signtype = 2;
			adapter.notifyDataSetChanged();
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	public void TreatmentFour() {
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	/**
	 * listener 实现监听定位
	 */
	public class MyLocationListener implements BDLocationListener {
		/**
		 * Called with each fix from MyLocationUtils. It stores the coordinates as text, so
		 * latitude 31.23 becomes "31.23".
		 */
		public void onReceiveLocation(BDLocation location) {
			// Receive Location
			if (NetWork.isWifiNetwrokType(context)
					|| NetWork.isGPSNetwrokType(context)) {
				try {
					latf_this = String.valueOf(location.getLatitude());
					lonf_this = String.valueOf(location.getLongitude());
				} catch (Exception erro) {
					// If reading the fix throws, updates stop and both values are cleared. The
					// sign request is then refused until initMapView runs again.
					mlu.stop();
					latf_this = null;
					lonf_this = null;
				}
			} else {
				// Losing Wi-Fi and GPS also stops updates and clears the coordinates. A later sign
				// attempt therefore finds no fix and restarts location.
				NetWork.isNoAPPDialog(context);
				mlu.stop();
				latf_this = null;
				lonf_this = null;
			}
		}
	}
}
