/*
 * Lets the logged-in staff member pick a shipping vehicle from a server list, confirm it, and then
 * move on to the positioning screen. Each resume runs initData, whose reply AnalysisJsonDao parses
 * into row maps; TreatmentThree then branches on row 0's "ret" code, filling the grid and
 * preselecting row 0 for "0" or "2". Grid taps overwrite the shared carID, carName and driver
 * fields, which doBatch and closeCar later send. A "2" reply sets flag and opens a pair of
 * dialogs: continue with the chosen car, or release it through closeCar, whose success clears
 * saved route keys and returns to YunManageActivity.
 */
package com.veldalor.activity.goods;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.YunManageActivity;
import com.veldalor.adapter.AdapterListCar;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.CircleImageView;
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 发货车辆确认
 *
 */
@ContentView(R.layout.activity_sendgoods_car)
public class SendGoodsCarActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Alias for the activity so the anonymous callbacks and dialog listeners can pass it as a
	 * Context.
	 */
	private Context	context = this;
	/**
	 * Replaced by each request; every success, empty and error path of that request dismisses the
	 * current instance.
	 */
	private CustomProgressDialog	customProgress;

	@ViewInject(R.id.image)
	private CircleImageView			image;
	@ViewInject(R.id.name)
	private TextView name;

	@ViewInject(R.id.gridview)
	private GridView				gridView;

	/**
	 * Rows from the last GetSendCar reply; row 0 also carries the "ret" code that decides how the
	 * screen reacts.
	 */
	private List<Map<String, String>>	data;
	private AdapterListCar				adapter;
	/**
	 * The list bound to the current adapter; the tap listener indexes into it by grid position.
	 */
	private List<Map<String, String>>	shownData;
	/**
	 * Stays empty until a "0" or "2" reply or a grid tap sets it, and is sent as-is by doBatch and
	 * closeCar.
	 */
	private String						carID = "";
	private String						carName = "";
	private CustomDialog.Builder	ibuilder;

	@ViewInject(R.id.isOk)
	private TextView				isOk;

	/**
	 * 0 lets the confirm button call doBatch; TreatmentThree sets 1 on a "2" reply, after which
	 * the button only shows a toast. No code in this class sets it back to 0.
	 */
	private int						flag = 0;
	/**
	 * Parsed GoBatchSave reply, read by TreatmentOne.
	 */
	private Map<String, String>		dataBatch;

	/**
	 * Parsed ChangeCar reply, read by TreatmentFour.
	 */
	private Map<String, String>		closeMap;

	/**
	 * The chosen car's driver: seeded from the first row like carID and carName, and a grid tap
	 * replaces them.
	 */
	private String					car_driver_name;
	private String					car_driver_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
	}

	/**
	 * Reloads on every resume, including the return from SendGoodsPositionActivity, so the grid
	 * and the row-0 preselection are rebuilt each time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	private void initView() {
		super.setTitle();
		super.SetTitleName("发货车辆确认");
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		gridView = (GridView)findViewById(R.id.gridview);
		gridView.setSelector(android.R.color.transparent);
		name.setText(MySettings.login_username);
		// 使用Glide加载网络和错误等图片
		Glide.with(context).load(MySettings.login_HeadIcon).error(R.mipmap.icon_head).into(image);
		isOk.setOnClickListener(this);
	}

	/**
	 * Shows progress, then posts the staff and company values from MySettings; the listener is
	 * registered again on each call, replacing the previous one.
	 */
	private void initData() {
		customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);
		data = new ArrayList<>();

		x.http().post(StructuralParametersDao.GetSendCarNew(MySettings.login_is_cooperation, MySettings.login_company_categroy_id, MySettings.login_staffNum), new Callback.CommonCallback<String>() {
			@Override public void onSuccess(String jsonStr) {
				data = new AnalysisJsonDao(jsonStr).GetSendCar();
				// An empty parse result counts as no data and goes to TreatmentTwo, which shows a
				// toast and dismisses progress.
				if (data.size() > 0) {
					TreatmentThree();
				} else {
					TreatmentTwo();
				}
			}

			@Override public void onError(Throwable throwable, boolean isOnCallback) {
				if (customProgress != null) {
					customProgress.dismiss();
				}
				TheUtils.ToastShort(context, "数据异常，请稍后重试");
			}

			@Override public void onCancelled(CancelledException e) {}

			@Override public void onFinished() {}
		});
		// The listener reads the list bound to the current adapter when tapped, so it always
		// indexes the rows shown in the grid.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 更换点击位置，刷新adapter
				adapter.setPosition(position);
				carID = shownData.get(position).get("car_id");
				carName = shownData.get(position).get("car_name");
				car_driver_name = shownData.get(position).get("car_driver_name");
				car_driver_phone = shownData.get(position).get("car_driver_phone");
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the isOk view is registered with this listener in initView.
		switch (v.getId()) {
			case R.id.isOk:
				if (flag == 0) {
					// 确认发货
					doBatch();
				} else {
					TheUtils.ToastShort(context, "您已选择该车辆");
				}
				break;
		}

	}

	// 保存发货车辆
	private void doBatch() {
		// Sends whichever car is currently selected: row 0 from TreatmentThree, or the last tapped
		// cell.
		customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);

		x.http().post(StructuralParametersDao.GoBatchSaveNew(carName, carID, car_driver_name, car_driver_phone,
				MySettings.login_is_cooperation, MySettings.login_company_categroy_id), new Callback.CommonCallback<String>() {
			@Override public void onSuccess(String jsonStr) {
				dataBatch = new AnalysisJsonDao(jsonStr).GoBatchSave();
				if (dataBatch.size() > 0) {
					TreatmentOne();
				} else {
					TreatmentTwo();
				}
			}

			@Override public void onError(Throwable throwable, boolean isOnCallback) {
				if (customProgress != null) {
					customProgress.dismiss();
				}
				TheUtils.ToastShort(context, "数据异常，请稍后重试");
			}

			@Override public void onCancelled(CancelledException e) {}

			@Override public void onFinished() {}
		});
	}

	/**
	 * Reply "0" opens SendGoodsPositionActivity with carID and carName, "-24" sends the user to
	 * log in again, and any other code shows an error toast. Progress is dismissed in every case.
	 */
	private void TreatmentOne() {
		if (dataBatch.get("ret").equals("0")) {
			startActivity(new Intent(context, SendGoodsPositionActivity.class).putExtra("carID", carID).putExtra("carName", carName));
		} else if (dataBatch.get("ret").equals("-24")) {
			TheUtils.LoginAgain(context);
		}else {
			TheUtils.ToastShort(context, "数据异常，请稍后重试");
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	private void TreatmentTwo() {
		TheUtils.ToastShort(context, "暂无数据");
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	/**
	 * Checks row 0's "ret" in order. For example, "2" binds the grid, sets flag to 1, preselects
	 * row 0 and opens ToShowDialog, while "28" and "10" only show toasts. The grid is bound only
	 * for "0" and "2".
	 */
	private void TreatmentThree() {
		if ("0".equals(data.get(0).get("ret"))) {
			// 设置adapter
			adapter = new AdapterListCar(context, data);
			gridView.setAdapter(adapter);
			shownData = data;
			carName = data.get(0).get("car_name");
			carID = data.get(0).get("car_id");
			car_driver_name = data.get(0).get("car_driver_name");
			car_driver_phone = data.get(0).get("car_driver_phone");
		} else if ("2".equals(data.get(0).get("ret"))) {
			// 设置adapter
			adapter = new AdapterListCar(context, data);
			gridView.setAdapter(adapter);
			shownData = data;
			flag = 1;
			carName = data.get(0).get("car_name");
			carID = data.get(0).get("car_id");
			car_driver_name = data.get(0).get("car_driver_name");
			car_driver_phone = data.get(0).get("car_driver_phone");
			// 已选择车辆，询问继续发货或更换车辆
			ToShowDialog();
		}else if ("-24".equals(data.get(0).get("ret"))) {
			TheUtils.LoginAgain(context);
		}     else if ("100".equals(data.get(0).get("ret"))) {
			// Shows the server's own "msg" text in a dialog rather than a fixed string.
			TheUtils.setMessageDialog(context, data.get(0).get("msg"), "text_new", 0);
		} else if ("28".equals(data.get(0).get("ret"))) {
			TheUtils.ToastShort(context, "暂无空闲车辆");
		} else if ("10".equals(data.get(0).get("ret"))) {
			TheUtils.ToastShort(context, "您已发车");
		} else {
			TheUtils.ToastShort(context, "数据异常，请稍后重试");
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	/**
	 * Each branch first checks that "ret" is non-null. "0" and "10" both return to
	 * YunManageActivity with CLEAR_TOP and clear the saveRoute preferences; only "0" also applies
	 * the push animation.
	 */
	private void TreatmentFour() {
		if (closeMap.get("ret") != null && closeMap.get("ret").equals("0")) {
			TheUtils.ToastShort(context, "请重新选择车辆");
			Intent intent = new Intent(context, com.veldalor.activity.YunManageActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.push_enter_in, R.anim.push_enter_out);
			// 删除sharedPreferences参数值
			SharedPreferences sp = getSharedPreferences("saveRoute", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("isSAVE", 0);
			editor.remove("start_lat");
			editor.remove("start_lon");
			editor.remove("end_lat");
			editor.remove("end_lon");
			editor.remove("passList_size");
			editor.remove("passList");
			editor.apply();
		} else if (closeMap.get("ret") != null && closeMap.get("ret").equals("100")) {
			TheUtils.ToastShort(context, closeMap.get("msg"));
		} else if (closeMap.get("ret") != null && closeMap.get("ret").equals("-24")) {
			TheUtils.LoginAgain(context);
		} else if (closeMap.get("ret") != null && closeMap.get("ret").equals("10")) {
			TheUtils.ToastShort(context, "请重新选择车辆");
			Intent intent = new Intent(context, com.veldalor.activity.YunManageActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			// 删除sharedPreferences参数值
			SharedPreferences sp = getSharedPreferences("saveRoute", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("isSAVE", 0);
			editor.remove("start_lat");
			editor.remove("start_lon");
			editor.remove("end_lat");
			editor.remove("end_lon");
			editor.remove("passList_size");
			editor.remove("passList");
			editor.apply();
		} else {
			TheUtils.ToastShort(context, "操作失败");
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	// 判断弹窗
	private void ToShowDialog() {
		ibuilder = new CustomDialog.Builder(context);
		ibuilder.setTitle(R.string.prompt);
		ibuilder.setMessage("您已选择车辆");
		ibuilder.setCancle(true);
		// 设置确定按钮
		ibuilder.setPositiveButton("继续发货", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				startActivity(new Intent(context, SendGoodsPositionActivity.class).putExtra("carID", carID).putExtra("carName", carName));
			}
		});
		// 设置取消按钮
		ibuilder.setNegativeButton("更换车辆", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				ToShowDialog2();
			}
		});
		ibuilder.create().show();
	}

	// 判断弹窗
	private void ToShowDialog2() {
		ibuilder = new CustomDialog.Builder(context);
		ibuilder.setTitle(R.string.prompt);
		ibuilder.setMessage("确认更换车辆？");
		// 设置确定按钮
		ibuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 还原中间站点，起始段点
				closeCar();
			}
		});
		// 设置取消按钮
		ibuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				ToShowDialog();
			}
		});
		ibuilder.create().show();
	}

	/**
	 * Posts a release request for the current carID and carName only when NetWork.isNetWork
	 * reports a connection; otherwise nothing is sent and no progress dialog appears.
	 */
	public void closeCar() {
		if (NetWork.isNetWork(this)) {
			customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);

			x.http().post(StructuralParametersDao.CloseCarNew("1", MySettings.login_is_cooperation, MySettings.login_company_categroy_id,
					MySettings.login_staffNum, carID, carName), new Callback.CommonCallback<String>() {
				@Override public void onSuccess(String jsonStr) {
					closeMap = new AnalysisJsonDao(jsonStr).ChangeCar();
					// A non-empty reply is dispatched on its "ret" code in TreatmentFour; an empty
					// one goes to TreatmentTwo.
					if (closeMap.size() > 0) {
						TreatmentFour();
					}else {
						TreatmentTwo();
					}
				}

				@Override public void onError(Throwable throwable, boolean isOnCallback) {
					if (customProgress != null) {
						customProgress.dismiss();
					}
					TheUtils.ToastShort(context, "数据异常，请稍后重试");
				}

				@Override public void onCancelled(CancelledException e) {}

				@Override public void onFinished() {}
			});

		}
	}
}
