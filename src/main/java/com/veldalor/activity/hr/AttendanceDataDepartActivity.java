/*
 * Shows a department's staff in a grid and lets the user pick a start and end date to query one
 * account's attendance records. onCreate injects the views, reads the department and area extras
 * from the launching intent, wires six number pickers that keep the start and end year, month and
 * day fields current, then posts one request for the department's user list. A successful response
 * is checked by its first entry's "ret" code before the grid is filled. Tapping a grid entry, or
 * confirming a valid date range with an account entered, opens AttendanceManagementTimeActivity,
 * with different extras in each case.
 */
package com.veldalor.activity.hr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AttendanceManagementDepartAdapter;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.MyNumberPicker;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_attendance_management_depart)
public class AttendanceDataDepartActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Holds the activity itself so the anonymous listeners and callbacks below can pass a Context
	 * without qualifying this.
	 */
	private Context context = this;
	@ViewInject(R.id.et_account)
	private EditText et_account;
	@ViewInject(R.id.tv_department)
	private TextView tv_department;
	@ViewInject(R.id.tv_cancel)
	private TextView tv_cancel;
	@ViewInject(R.id.tv_sure)
	private  TextView tv_sure;
	/**
	 * Static, so the last confirmed range stays on the class rather than the instance and is
	 * overwritten each time the confirm button passes validation.
	 */
	public static String  startTime = "", endTime = "";
	@ViewInject(R.id.gridView)
	private GridView gridView;
	@ViewInject(R.id.scroll_date)
	private ScrollView scroll_date;
	private  CustomProgressDialog customProgressDialog;
	/**
	 * Read once from the launching intent in initView; the "pro_id" extra is stored as area_id
	 * and, with the others, forms the user-list request in initData.
	 */
	private String name,depart_id,company,area_id,city_id;
	/**
	 * Filled only by a successful response; the grid click handler indexes it by position, so it
	 * must match the adapter's list.
	 */
	private List<Map<String, String>> listdata;
	/**
	 * Mirror the picker values; the pickers' change listeners keep them current, and onClick
	 * validates and formats them.
	 */
	private int startYear;
	private int startMonth;
	private int startDay;
	private int endYear;
	private int endMonth;
	private int endDay;
	private String dateTimeStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before initView, which dereferences the @ViewInject fields.
		x.view().inject(this);
		initView();
		initData();
	}

	private void initView(){
		super.setTitle();
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		TitleMsg.setText("考勤记录");
		tv_sure.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		name = getIntent().getStringExtra("name");
		depart_id = getIntent().getStringExtra("depart_id");
		company = getIntent().getStringExtra("company");
		area_id = getIntent().getStringExtra("pro_id");
		city_id = getIntent().getStringExtra("city_id");
		tv_department.setText(name);
		initNumberPicker();
		// Opens the time screen for the tapped user with empty start and end times and type 1,
		// unlike the confirm button, which sends a chosen range and no type.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(context, AttendanceManagementTimeActivity.class)
						.putExtra("user_name",listdata.get(position).get("name"))
						.putExtra("id",listdata.get(position).get("id"))
						.putExtra("starttime","")
						.putExtra("endtime","")
						.putExtra("type",1));
			}
		});
	}


	public  void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_sure:
				// Compares year, then month, then day, returning at the first field that decides
				// the order; for example, equal years with endMonth 2 and startMonth 3 are
				// rejected at the month check, whatever the days are.
				if(endYear < startYear){
					TheUtils.ToastShort(context, "结束时间不能早于开始时间");
					return;
				}
				if(endYear == startYear){
					if(endMonth < startMonth){
						TheUtils.ToastShort(context, "结束时间不能早于开始时间");
						return;
					}
					if(endMonth == startMonth){
						if(endDay < startDay){
							TheUtils.ToastShort(context, "结束时间不能早于开始时间");
							return;
						}
					}
				}
				// Fields are not zero-padded, so month 3 and day 5 give "-3-5 00:00:00"; the end
				// bound uses 23:59:59 so the whole end day is covered.
				startTime = startYear+"-"+startMonth+"-"+startDay+" 00:00:00";
				endTime = endYear+"-"+endMonth+"-"+endDay+" 23:59:59";
				String startNew = TheUtils.getStringToDate4(startTime);
				String endNew = TheUtils.getStringToDate4(endTime);
				String user_name = et_account.getText().toString();
				// SimpleDateFormat.parse(String) reads only the leading date and ignores the time
				// suffix, and its default lenient parsing accepts the unpadded month and day.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date startdate = sdf.parse(startTime);
					Date enddate = sdf.parse(endTime);
					// Stops here, before the account check, when TheUtils.getGapCount reports more
					// than 60 for the two parsed dates.
					if(TheUtils.getGapCount(startdate, enddate) > 60){
						TheUtils.ToastShort(context, "请选择时间范围最长在60天内");
						return;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The date checks run first, so an empty account only produces this toast once the
				// range itself is valid.
				if("".equals(user_name)){
					TheUtils.ToastShort(context, "请输入账号");
				} else {
					startActivity(new Intent(context, AttendanceManagementTimeActivity.class)
							.putExtra("user_name",user_name)
							.putExtra("id","")
							.putExtra("starttime",startNew)
							.putExtra("endtime",endNew));
					// After launching the query, the date panel is hidden and the staff grid shown
					// again.
					scroll_date.setVisibility(View.GONE);
					gridView.setVisibility(View.VISIBLE);
				}

			break;
			case R.id.tv_cancel:
				// Cancel swaps which of the grid and the date panel is visible; views in INVISIBLE
				// state match neither branch and are left unchanged.
				if(gridView.getVisibility() == View.VISIBLE){
					gridView.setVisibility(View.GONE);
					scroll_date.setVisibility(View.VISIBLE);
				} else if(gridView.getVisibility() == View.GONE){
					gridView.setVisibility(View.VISIBLE);
					scroll_date.setVisibility(View.GONE);
				}
				break;
			// Same toggle as cancel, for the search icon id.
			case R.id.imgSearch:
				if(gridView.getVisibility() == View.VISIBLE){
					gridView.setVisibility(View.GONE);
					scroll_date.setVisibility(View.VISIBLE);
				} else if(gridView.getVisibility() == View.GONE){
					gridView.setVisibility(View.VISIBLE);
					scroll_date.setVisibility(View.GONE);
				}
			break;
		}
	}



	private void initData() {
		// Without a network connection nothing is requested, no dialog appears and the grid stays
		// empty.
		if(NetWork.isNetWork(context)){
			customProgressDialog = CustomProgressDialog.show(context,
					"数据加载中", true, null);
			// The progress dialog shown above is dismissed on every completion path in
			// TreatmentOne and the branches below; onCancelled and onFinished leave it untouched.
			x.http().post(StructuralParametersDao.getUserListSix(area_id, city_id, company, depart_id), new Callback.CommonCallback<String>()
						{
							@Override
							public void onSuccess(String result) {
								listdata = new AnalysisJsonDao(result).getCompanyDepartmentUserList();
								// An empty parsed list is treated like a failed request.
								if(listdata.size() > 0){
									TreatmentOne();
								}else{
									TheUtils.ToastShort(context, "数据异常");
									if (customProgressDialog != null){
										customProgressDialog.dismiss();
									}
								}
							}

							@Override
							public void onError(Throwable ex, boolean isOnCallback) {
								TheUtils.ToastShort(context, "数据异常");
								if (customProgressDialog != null){
									customProgressDialog.dismiss();
								}
							}

							@Override
							public void onCancelled(CancelledException cex) {
							}

							@Override
							public void onFinished() {
							}
						}
			);
		}

	}

	private void TreatmentOne(){
		// Only the first entry's "ret" decides the outcome: "0" binds the whole list, including
		// that first entry, to the grid; "-24" sends the user to log in again; "100" shows the
		// server's "msg"; any other code leaves the grid unchanged.
		if("0".equals(listdata.get(0).get("ret"))){
			AttendanceManagementDepartAdapter adapter = new AttendanceManagementDepartAdapter(context, listdata);
			gridView.setAdapter(adapter);
		} else if("-24".equals(listdata.get(0).get("ret"))){
			TheUtils.LoginAgain(context);
		} else if("100".equals(listdata.get(0).get("ret"))){
			TheUtils.ToastShort(context, listdata.get(0).get("msg"));
		}
		// Dismissed whichever ret branch ran, including unknown codes.
		if(customProgressDialog != null){
			customProgressDialog.dismiss();
		}
	}


	/**
	 * 自定义时间选择
	 */
	private void initNumberPicker() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		dateTimeStart = formatter.format(curDate);
		TheUtils.getCalendarByInintData(dateTimeStart);

		final MyNumberPicker start_number1 = (MyNumberPicker) findViewById(R.id.start_number1);
		final MyNumberPicker start_number2 = (MyNumberPicker)findViewById(R.id.start_number2);
		final MyNumberPicker start_number3 = (MyNumberPicker)findViewById(R.id.start_number3);
		final MyNumberPicker end_number1 = (MyNumberPicker) findViewById(R.id.end_number1);
		final MyNumberPicker end_number2 = (MyNumberPicker)findViewById(R.id.end_number2);
		final MyNumberPicker end_number3 = (MyNumberPicker)findViewById(R.id.end_number3);
		// Years span 1900 to 2200 and default to the current year.
		start_number1.setMaxValue(2200);
		start_number1.setMinValue(1900);
		startYear = Calendar.getInstance().get(Calendar.YEAR);
		start_number1.setValue(startYear);
		TheUtils.SetNumberPickerDividerColor(start_number1, context);
		start_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		start_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal,
									  int newVal) {
				// A year change can alter the month's day count (February), so the day maximum is
				// recomputed and startDay reread, because NumberPicker lowers its value when the
				// new maximum is below it.
				startYear = newVal;
				start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear,
						startMonth));
				startDay = start_number3.getValue();
			}
		});
		start_number2.setMaxValue(12);
		start_number2.setMinValue(1);
		startMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
		start_number2.setValue(startMonth);
		TheUtils.SetNumberPickerDividerColor(start_number2, context);
		start_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		start_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal,
									  int newVal) {
				startMonth = newVal;
				// A month change always resets the day to 1, so the value is valid before the
				// maximum shrinks, and startDay is kept in step.
				start_number3.setValue(1);
				start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear,
						startMonth));
				startDay = 1;
			}
		});
		// Depends on startYear and startMonth having been set above; the listeners that refer to
		// start_number3 earlier only run after this setup finishes.
		start_number3.setMaxValue(TheUtils
				.MaxDayOfMonth(startYear, startMonth));
		start_number3.setMinValue(1);
		startDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		start_number3.setValue(startDay);
		TheUtils.SetNumberPickerDividerColor(start_number3, context);
		start_number3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		start_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal,
									  int newVal) {
				startDay = newVal;
			}
		});

		// The end pickers repeat the start pickers' ranges, defaults and listener logic, writing
		// to the end fields instead.
		end_number1.setMaxValue(2200);
		end_number1.setMinValue(1900);
		endYear = Calendar.getInstance().get(Calendar.YEAR);
		end_number1.setValue(endYear);
		TheUtils.SetNumberPickerDividerColor(end_number1, context);
		end_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		end_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal,
									  int newVal) {
				endYear = newVal;
				end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear,
						endMonth));
				endDay = end_number3.getValue();
			}
		});
		end_number2.setMaxValue(12);
		end_number2.setMinValue(1);
		endMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
		end_number2.setValue(endMonth);
		TheUtils.SetNumberPickerDividerColor(end_number2, context);
		end_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		end_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal,
									  int newVal) {
				endMonth = newVal;
				end_number3.setValue(1);
				end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear,
						endMonth));
				endDay = 1;
			}
		});
		end_number3.setMaxValue(TheUtils
				.MaxDayOfMonth(endYear, endMonth));
		end_number3.setMinValue(1);
		endDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		end_number3.setValue(endDay);
		TheUtils.SetNumberPickerDividerColor(end_number3, context);
		end_number3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		end_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal,
									  int newVal) {
				endDay = newVal;
			}
		});
	}

}
