/*
 * Shows a staff member's business plan for a chosen period: a report list of progress rows and a
 * form of planned figures (visits, registrations, orders, deposits, note). onCreate reads the
 * staff and area details from the intent, falling back to BusinessQueryGroupDetails. It then fires
 * two POST requests keyed by staffID and WeekState: getTodayProgress fills the report list through
 * TreatmentTow, and getData fills the form through TreatmentOne. Both callbacks share one progress
 * dialog, so whichever path ends it dismisses it. Tapping the week label opens a popup of 日/周/月
 * that resets WeekState and repeats both requests.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterBusinessReport;
import com.veldalor.adapter.AdapterYunManagePop;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.ListViewForScrollView;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 业务计划
 */
@ContentView(R.layout.business_plan_activity)
public class BusinessPlanActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The activity itself is the Context for adapters, dialogs and network checks.
	 */
	private Context context = BusinessPlanActivity.this;

	/**
	 * Recreated by showPopupWindow on each tap of the week label; the content view's touch
	 * listener can set it back to null.
	 */
	private PopupWindow popupwindow;
	@ViewInject(R.id.listview_cu)
	private ListView listview_cu;
	private AdapterYunManagePop adapter_state;
	/**
	 * Popup choices are in the order 日, 周, 月, so list positions 0/1/2 correspond to WeekState
	 * "1"/"2"/"3".
	 */
	private List<String> list_week;
	private View customView;
	@ViewInject(R.id.week)
	private TextView week;

	/**
	 * Key/value result of getProgress; TreatmentOne reads its "ret" entry to choose between
	 * filling the form, forcing a new login or clearing the form.
	 */
	private Map<String, String> dataplan;
	@ViewInject(R.id.day_progress)
	private TextView day_progress;
	@ViewInject(R.id.plan)
	private TextView plan;

	private String spread, registered, oneself, deposit, deposit_num,
			order_num, order_amount;
	@ViewInject(R.id.et_spread)
	private EditText et_spread;
	@ViewInject(R.id.et_registered)
	private EditText et_registered;
	@ViewInject(R.id.et_oneself)
	private EditText et_oneself;
	@ViewInject(R.id.et_visit)
	private EditText et_visit;
	@ViewInject(R.id.et_deposit)
	private EditText et_deposit;
	@ViewInject(R.id.et_deposit_num)
	private EditText et_deposit_num;
	@ViewInject(R.id.et_order_num)
	private EditText et_order_num;
	@ViewInject(R.id.et_order_amount)
	private EditText et_order_amount;
	@ViewInject(R.id.editText_note)
	private EditText editText_note;
	private AdapterBusinessReport adapter;
	@ViewInject(R.id.listview_report)
	private ListViewForScrollView listview_report;

	// 事业部
	@ViewInject(R.id.tv_department)
	private TextView tv_department;
	private String customer;

	private String WeekState = "1";// 1、日 2、周 3、月
	private String remarks = "";

	/**
	 * These are static, so they outlive this activity instance; each onCreate overwrites them from
	 * the intent through ToGetIntent.
	 */
	public static String staffID;
	public static String staffName;
	public static String groupName;
	public static String province_name;
	public static String city_name;
	public static String department_name;
	private String timeSet;
	/**
	 * Area heading built in ToGetIntent from the province, city and department names.
	 */
	public static String title;
	/**
	 * Only getTodayProgress opens it, but both request callbacks and both Treatment handlers
	 * dismiss it.
	 */
	private CustomProgressDialog customProgress;
	/**
	 * Rows parsed from the getTodayProgress response; the first row carries the "ret" status
	 * checked by TreatmentTow.
	 */
	public List<Map<String, String>> datalist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the @ViewInject fields; this must run before initView, which uses week, plan and
		// tv_department.
		x.view().inject(this);
		// initView calls ToGetIntent, so staffID and WeekState are set before the two requests
		// below read them.
		initView();
		getTodayProgress();
		getData();
	}

	private void initView() {
		super.setTitle();
		super.SetTitleName("业务计划");
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);

		// The popup layout is inflated once and reused; listview_cu is then re-pointed at the list
		// inside it, replacing the injected view with the same id.
		customView = getLayoutInflater().inflate(R.layout.listview_popup_week,
				null, false);
		listview_cu = (ListView) customView.findViewById(R.id.listview_cu);
		list_week = new ArrayList<String>();
		list_week.add("日");
		list_week.add("周");
		list_week.add("月");
		adapter_state = new AdapterYunManagePop(context, list_week);

		week.setOnClickListener(this);

		ToGetIntent();
	}

	private void ToGetIntent() {
		staffID = this.getIntent().getStringExtra("staffID");
		staffName = this.getIntent().getStringExtra("staffName");
		groupName = this.getIntent().getStringExtra("groupName");
		// Each area extra falls back to the static value held by BusinessQueryGroupDetails when
		// the caller did not pass it.
		province_name = getIntent().hasExtra("province_name") ? getIntent().getStringExtra("province_name") : BusinessQueryGroupDetails.province_name;
		city_name = getIntent().hasExtra("city_name") ? getIntent().getStringExtra("city_name") : BusinessQueryGroupDetails.city_name;
		department_name = getIntent().hasExtra("department_name") ? getIntent().getStringExtra("department_name") : BusinessQueryGroupDetails.department_name;
		timeSet = getIntent().hasExtra("timeSet") ? getIntent().getStringExtra("timeSet") : BusinessQueryGroupDetails.timeSet;

		// Maps the caller's period text to WeekState and the matching labels; any other text keeps
		// WeekState "1" and the layout's default labels.
		if ("本日".equals(timeSet)) {
			WeekState = "1";
			week.setText("日");
			day_progress.setText("今日进展");
			plan.setText("明日计划");
		} else if ("本周".equals(timeSet)) {
			WeekState = "2";
			week.setText("周");
			day_progress.setText("本周进展");
			plan.setText("下周计划");
		} else if ("本月".equals(timeSet)) {
			WeekState = "3";
			week.setText("月");
			day_progress.setText("本月进展");
			plan.setText("下月计划");
		}

		// Example: province "广东", city "全部" and department "销售部" give "广东省销售部"; when the province
		// is "全国", the "省" suffix is left out.
		if (city_name.equals("全部") || city_name.equals("")) {
			if (!province_name.equals("全国")) {
				title = province_name + "省" + department_name;
			} else {
				title = province_name + department_name;
			}
		} else {
			if (!province_name.equals("全国")) {
				title = province_name + "省" + city_name + department_name;
			} else {
				title = province_name + city_name + department_name;
			}
		}
		// For the "部门人员" group the staff name is appended directly to the title; otherwise the
		// group and staff name go on a second line.
		if (!groupName.equals("部门人员")) {
			tv_department.setText(title + "\n" + groupName + " " + staffName);
		} else {
			tv_department.setText(title + staffName);
		}

	}

	private void initData() {
		// This runs on every tap of the week label, so the listener is replaced each time rather
		// than added again.
		listview_cu.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 条目点击事件

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						week.setText(list_week.get(arg2));
						String TheState = list_week.get(arg2);
						if ("日".equals(TheState)) {
							WeekState = "1";
							day_progress.setText("今日进展");
							plan.setText("明日计划");
						} else if ("周".equals(TheState)) {
							WeekState = "2";
							day_progress.setText("本周进展");
							plan.setText("下周计划");
						} else if ("月".equals(TheState)) {
							WeekState = "3";
							day_progress.setText("本月进展");
							plan.setText("下月计划");
						}
						// Records the chosen position in the popup adapter and redraws its list
						// before the popup closes.
						adapter_state.setSelectItem(arg2);
						adapter_state.notifyDataSetChanged();

						popupwindow.dismiss();

						// Both requests are reissued with the new WeekState; the report list and
						// the form refresh independently.
						getTodayProgress();
						getData();
					}
				});

	}

	private void getTodayProgress() {
		// With no network, nothing is requested here and no dialog appears, while getData still
		// runs.
		if (NetWork.isNetWork(context)) {
			customProgress = CustomProgressDialog.show(BusinessPlanActivity.this, "数据获取中...",
					true, null);
			x.http().post(
					StructuralParametersDao.getTodayProgress(staffID, WeekState, MySettings.login_is_cooperation),
					new Callback.CommonCallback<String>() {

						@Override
						public void onCancelled(Callback.CancelledException arg0) {
						}

						@Override
						public void onError(Throwable arg0, boolean arg1) {
							TheUtils.ToastShort(
									BusinessPlanActivity.this, "数据获取失败");
							if (customProgress != null) {
								customProgress.dismiss();
							}
						}

						@Override
						public void onFinished() {
						}

						@Override
						public void onSuccess(String arg0) {
							AnalysisJsonDao analysisjsondao = new AnalysisJsonDao(
									arg0);
							datalist = analysisjsondao.getTodayProgress();
							// An empty parse result counts as a failure: the user sees a toast and
							// the dialog closes.
							if (datalist.size() > 0) {
								TreatmentTow();
							} else {
								TheUtils.ToastShort(
										BusinessPlanActivity.this, "数据获取失败");
								if (customProgress != null) {
									customProgress.dismiss();
								}
							}
						}
					});
		}
	}

	private void getData() {

		// This request opens no progress dialog of its own; it dismisses the one opened by
		// getTodayProgress if that one still exists.
		x.http().post(StructuralParametersDao.getProgress(staffID, WeekState),
				new Callback.CommonCallback<String>() {

					@Override
					public void onCancelled(Callback.CancelledException arg0) {
					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {
						TheUtils.ToastShort(BusinessPlanActivity.this,
								"数据获取失败");
						if (customProgress != null) {
							customProgress.dismiss();
						}
					}

					@Override
					public void onFinished() {
					}

					@Override
					public void onSuccess(String arg0) {
						AnalysisJsonDao analysisjsondao = new AnalysisJsonDao(
								arg0);
						dataplan = analysisjsondao.getProgress();
						// An empty map means the response gave nothing usable, so "数据异常" is shown
						// and the form is left untouched.
						if (dataplan.size() > 0) {
							TreatmentOne();
						} else {
							TheUtils.ToastShort(BusinessPlanActivity.this,
									"数据异常");
							if (customProgress != null) {
								customProgress.dismiss();
							}

						}
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.week:// 周
			// Order matters: the listener and adapter are attached first, then showPopupWindow
			// creates the PopupWindow that showAsDropDown needs on the next line.
			initData();
			listview_cu.setAdapter(adapter_state);
			this.showPopupWindow(customView);
			popupwindow.showAsDropDown(v, 0, 0);
			break;
		default:
			break;
		}
	}

	private void TreatmentOne() {
		// "0" fills the form from the response keys, "-24" sends the user to log in again, and
		// "100" shows the server message and blanks the form; any other code leaves the form
		// unchanged.
		if ("0".equals(dataplan.get("ret"))) {
			et_visit.setText(dataplan.get("visit_clent"));
			et_registered.setText(dataplan.get("register_num"));
			et_oneself.setText(dataplan.get("register_self"));
			et_spread.setText(dataplan.get("register_spread"));
			et_order_num.setText(dataplan.get("orders_num"));
			et_order_amount.setText(dataplan.get("orders_money"));
			et_deposit.setText(dataplan.get("pre_deposit"));
			et_deposit_num.setText(dataplan.get("pre_money"));
			editText_note.setText(dataplan.get("remarks"));
			if (customProgress != null) {
				customProgress.dismiss();
			}
		} else if (dataplan.get("ret").equals("-24")) {
			TheUtils.LoginAgain(context);
			if (customProgress != null) {
				customProgress.dismiss();
			}
		} else if ("100".equals(dataplan.get("ret"))) {
			TheUtils.ToastShort(context, dataplan.get("msg"));
			setEmpty();
		}
	}

	private void TreatmentTow() {
		// Only the first row's "ret" decides the outcome; with "0", the whole list, including that
		// status row, is handed to the adapter.
		if ("0".equals(datalist.get(0).get("ret"))) {
			adapter = new AdapterBusinessReport(BusinessPlanActivity.this,
					datalist);
			listview_report.setAdapter(adapter);
		} else if ("-24".equals(datalist.get(0).get("ret"))) {
			TheUtils.LoginAgain(BusinessPlanActivity.this);
		}
		// This runs for every ret value, so the dialog closes even when neither branch matched.
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	private void setEmpty() {
		et_visit.setText("");
		et_registered.setText("");
		et_oneself.setText("");
		et_spread.setText("");
		et_order_num.setText("");
		et_order_amount.setText("");
		et_deposit.setText("");
		et_deposit_num.setText("");
		editText_note.setText("");
	}

	/* 显示选择日/周/月的Popupwindow */
	public void showPopupWindow(View view) {
		// A width of 100dp and a height of 150dp are converted to pixels for the current screen
		// density.
		popupwindow = new PopupWindow(view, TheUtils.dip2px(context, 100),
				TheUtils.dip2px(context, 150));
		// 需要设置一下此参数，点击外边可消失
		popupwindow.setOutsideTouchable(true);
		// 设置此参数获得焦点，否则无法点击
		popupwindow.setFocusable(true);
		// Any touch on the popup content dismisses it and clears the field; returning false leaves
		// the event unconsumed.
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
}
