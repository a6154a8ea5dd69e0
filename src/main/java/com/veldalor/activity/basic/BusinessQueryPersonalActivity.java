/*
 * Shows one staff member's records in two tabs placed in R.id.framelayout: a positional-query
 * fragment and an H5 business-query fragment. onCreate copies staffID and staffName from the
 * launching Intent into static fields. It then wires clicks, installs the positional tab and seeds
 * ten date/time pickers with the current time. The search icon swaps the partone block for a
 * date-range panel. Confirming a valid range writes the static startTime and endTime strings and
 * asks the positional fragment to reload with initData(0). Every click passes through one onClick,
 * which opens a fragment transaction and commits it at the end unless range validation returns
 * early.
 */
package com.veldalor.activity.basic;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.fragment.FragmentBusinessQueryH5;
import com.veldalor.fragment.FragmentPoistionQuery;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.MyNumberPicker;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_business_query_personal)
@SuppressLint("NewApi")
public class BusinessQueryPersonalActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Points at this activity and is passed wherever a Context is needed: toasts, colour lookups
	 * and the fragments' getInstance calls.
	 */
	@SuppressWarnings("unused")
	private Context context = this;
	@ViewInject(R.id.image)
	private ImageView image;
	private FragmentPoistionQuery positionFragment;// 单点查询
	private FragmentBusinessQueryH5 businessFragmenth5;// 业务查询h5
	@ViewInject(R.id.title_one_tv)
	private TextView title_one;
	@ViewInject(R.id.title_two_tv)
	private TextView title_two;

	@ViewInject(R.id.title_one_image)
	private TextView title_one_image;
	@ViewInject(R.id.title_two_image)
	private TextView title_two_image;

	@ViewInject(R.id.imgSearch)
	private ImageView imgSearch;// 搜索
	@ViewInject(R.id.partone)
	private LinearLayout partone;
	@ViewInject(R.id.scroll_date)
	private ScrollView scroll_date;

	@ViewInject(R.id.tv_sure)
	private TextView tv_sure;
	@ViewInject(R.id.tv_cancel)
	private TextView tv_cancel;

	@ViewInject(R.id.details)
	private TextView details;
	// 界面上方员工和时间
	public static String staffID = "";
	public static String staffName = "";

	@ViewInject(R.id.query_name)
	private TextView query_name;

	/**
	 * Cleared in initView and set only when the date panel is confirmed; both hold a date part
	 * only.
	 */
	public static String endTime = ""; // 查询单点结束时间
	public static String startTime = ""; // 查询单点开始时间

	private String dateTimeStart;

	/**
	 * Mirror the ten pickers: seeded from Calendar in initNumberPicker, then kept current by each
	 * picker's listener, and read only by the tv_sure validation; months are 1-based.
	 */
	private int startYear ;			// 开始-年
	private int startMonth ;			// 开始-月
	private int startDay ;			// 开始-日
	private int startHour ;			// 开始-时
	private int startMin ;			// 开始-分
	private int endYear ;				// 结束-年
	private int endMonth ;			// 结束-月
	private int endDay ;				// 结束-日
	private int endHour;				// 结束-时
	private int endMin ;				// 结束-分

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @ViewInject fields, so it must run before initView, which dereferences them.
		x.view().inject(this);
		staffID = getIntent().getStringExtra("staffID");
		staffName = getIntent().getStringExtra("staffName");
		initView();
		initNumberPicker();
	}

	private void initView() {
		super.setTitle();
		super.SetTitleName("员工记录");
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		super.SearchButtonV(View.VISIBLE);
		imgSearch.setOnClickListener(this);
		title_one.setOnClickListener(this);
		title_two.setOnClickListener(this);
		details.setOnClickListener(this);
		tv_sure.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		// Installs the positional tab before the name label and static range are set.
		setDefaultFragment();

		query_name.setText(staffName);
		// Resets the range so a range confirmed on an earlier visit is not carried into this one.
		endTime = "";
		startTime = "";
	}

	/**
	 * 设置默认的Fragment为单点查询
	 */
	private void setDefaultFragment() {
		FragmentManager fm = getFragmentManager();
		android.app.FragmentTransaction transaction = fm.beginTransaction();
		// Stores the fragment in positionFragment; the confirm handler later goes through
		// getInstance again instead of this field.
		positionFragment = FragmentPoistionQuery.getInstance(context,staffID);
		transaction.replace(R.id.framelayout, positionFragment);
		transaction.commit();

		imgSearch.setVisibility(View.VISIBLE);
		// The indicator under the active tab is shown and the other is INVISIBLE, so the tab row
		// keeps its layout.
		title_one_image.setVisibility(View.VISIBLE);
		title_two_image.setVisibility(View.INVISIBLE);

		title_one.setTextColor(ContextCompat.getColor(context, R.color.blue_2299ee));
		title_two.setTextColor(ContextCompat.getColor(context, R.color.black));

	}

	@Override
	public void onClick(View v) {
		// A transaction is opened for every click, but only the two tab cases add a replace to it;
		// the other cases commit it empty.
		FragmentManager fm = getFragmentManager();
		android.app.FragmentTransaction transaction = fm.beginTransaction();
		switch (v.getId()) {
		case R.id.title_one_tv:// 单点查询
			positionFragment = FragmentPoistionQuery.getInstance(context,staffID);
			transaction.replace(R.id.framelayout, positionFragment);
			title_one_image.setVisibility(View.VISIBLE);
			title_two_image.setVisibility(View.INVISIBLE);
			imgSearch.setVisibility(View.VISIBLE);

			title_one.setTextColor(ContextCompat.getColor(context, R.color.blue_2299ee));
			title_two.setTextColor(ContextCompat.getColor(context, R.color.black));
			break;
		case R.id.title_two_tv:// 业务查询 H5
			businessFragmenth5 = FragmentBusinessQueryH5.getInstance(context);
			transaction.replace(R.id.framelayout, businessFragmenth5);
			title_one_image.setVisibility(View.INVISIBLE);
			title_two_image.setVisibility(View.VISIBLE);
			// GONE hides the search icon on the H5 tab, so the date panel cannot be toggled from
			// there.
			imgSearch.setVisibility(View.GONE);

			title_one.setTextColor(ContextCompat.getColor(context, R.color.black));
			title_two.setTextColor(ContextCompat.getColor(context, R.color.blue_2299ee));
			break;
		case R.id.tv_sure:// 确定
			// Compares the fields in order year, month, day, hour and minute, and the first field
			// that differs decides. For example, on the same day a start of 10:30 and an end of
			// 10:15 reach the minute check and are rejected. If all five match, a separate toast
			// is shown. Each rejection returns before transaction.commit() and leaves the panel
			// open.
			if (endYear < startYear) {
				TheUtils.ToastShort(context, "结束时间不能早于开始时间");
				return;
			} else if (endYear == startYear) {
				if (endMonth < startMonth) {
					TheUtils.ToastShort(context, "结束时间不能早于开始时间");
					return;
				} else if (endMonth == startMonth) {
					if (endDay < startDay) {
						TheUtils.ToastShort(context, "结束时间不能早于开始时间");
						return;
					} else if(endDay == startDay){
						if (endHour < startHour) {
							TheUtils.ToastShort(context, "结束时间不能早于开始时间");
							return;
						}else if(endHour == startHour){
							if(endMin < startMin){
								TheUtils.ToastShort(context, "结束时间不能早于开始时间");
								return;
							}else if(endMin == startMin){
								TheUtils.ToastShort(context, "开始时间和结束时间不能一样");
								return;
							}
						}
					}

				}

			}

			// Hour and minute only take part in validation and are dropped here. Values are not
			// zero-padded, so month 3 and day 5 give "-3-5".
			startTime = startYear + "-" + startMonth + "-" + startDay;
			endTime = endYear + "-" + endMonth + "-" + endDay;
			// Reloads through the static getInstance accessor with staffID rather than the
			// positionFragment field.
			FragmentPoistionQuery.getInstance(context,staffID).initData(0);
			scroll_date.setVisibility(View.GONE);
			partone.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_cancel:// 取消
			scroll_date.setVisibility(View.GONE);
			partone.setVisibility(View.VISIBLE);
			break;
		case R.id.details:// 详情
			// Hands RouteActivity the staff id and the positional fragment's static todayData
			// list, cast to Serializable so it can travel as an extra.
			startActivity(new Intent(getApplicationContext(),
					RouteActivity.class)
					.putExtra("staffID", staffID)
				.putExtra("list", (Serializable) FragmentPoistionQuery.todayData));
			break;
		case R.id.imgSearch:// 搜索
			// Toggles between the summary block and the date panel; if partone is INVISIBLE,
			// neither branch matches and nothing changes.
			if (partone.getVisibility() == View.VISIBLE) {
				partone.setVisibility(View.GONE);
				scroll_date.setVisibility(View.VISIBLE);
			}else if(partone.getVisibility() == View.GONE){
				partone.setVisibility(View.VISIBLE);
				scroll_date.setVisibility(View.GONE);
			}
			break;

		}
		transaction.commit();
	}
	
	private void initNumberPicker (){
		// Formats the current time in the same year-month-day hour:minute pattern and passes the
		// text to TheUtils.getCalendarByInintData; the result is not kept.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		dateTimeStart = formatter.format(curDate);
		TheUtils.getCalendarByInintData(dateTimeStart);

		MyNumberPicker start_number1 = (MyNumberPicker)findViewById(R.id.start_number1);
		MyNumberPicker start_number2 = (MyNumberPicker)findViewById(R.id.start_number2);
		MyNumberPicker start_number3 = (MyNumberPicker)findViewById(R.id.start_number3);
		MyNumberPicker start_number4 = (MyNumberPicker)findViewById(R.id.start_number4);
		MyNumberPicker start_number5 = (MyNumberPicker)findViewById(R.id.start_number5);
		MyNumberPicker end_number1 = (MyNumberPicker)findViewById(R.id.end_number1);
		MyNumberPicker end_number2 = (MyNumberPicker)findViewById(R.id.end_number2);
		MyNumberPicker end_number3 = (MyNumberPicker)findViewById(R.id.end_number3);
		MyNumberPicker end_number4 = (MyNumberPicker)findViewById(R.id.end_number4);
		MyNumberPicker end_number5 = (MyNumberPicker)findViewById(R.id.end_number5);

		// The year range is 1900 to 2200; the maximum is set before the minimum.
		start_number1.setMaxValue(2200);
		start_number1.setMinValue(1900);
		startYear = Calendar.getInstance().get(Calendar.YEAR);
		start_number1.setValue(startYear);
		TheUtils.SetNumberPickerDividerColor(start_number1, context);
		start_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// A year change can change the length of the selected month, so the day picker's maximum
		// is recomputed. NumberPicker clamps its value when the maximum drops below it, so
		// startDay is read back from the picker instead of being kept.
		start_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				startYear = newVal;
				start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear,startMonth));
				startDay = start_number3.getValue();
			}
		});

		start_number2.setMaxValue(12);
		start_number2.setMinValue(1);
		// Calendar.MONTH counts from 0, so 1 is added to match the 1 to 12 picker range.
		startMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
		start_number2.setValue(startMonth);
		TheUtils.SetNumberPickerDividerColor(start_number2, context);
		start_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// A month change moves the day back to 1 before narrowing the range, so the picker value
		// and startDay both end at 1 whatever the old day was.
		start_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				startMonth = newVal;
				start_number3.setValue(1);
				start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear,startMonth));
				startDay = 1;
			}
		});

		// The day range depends on startYear and startMonth, so this must come after both are
		// seeded.
		start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear,startMonth));
		start_number3.setMinValue(1);
		startDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		start_number3.setValue(startDay);
		TheUtils.SetNumberPickerDividerColor(start_number3, context);
		start_number3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		start_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				startDay = newVal;
			}
		});

		// Hours use the 24-hour range 0 to 23, matching HOUR_OF_DAY.
		start_number4.setMaxValue(23);
		start_number4.setMinValue(0);
		startHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		start_number4.setValue(startHour);
		TheUtils.SetNumberPickerDividerColor(start_number4, context);
		start_number4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		start_number4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				startHour = newVal;
			}
		});

		start_number5.setMaxValue(59);
		start_number5.setMinValue(0);
		startMin = Calendar.getInstance().get(Calendar.MINUTE);
		start_number5.setValue(startMin);
		TheUtils.SetNumberPickerDividerColor(start_number5, context);
		start_number5.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		start_number5.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				startMin = newVal;
			}
		});

		// The end pickers repeat the start setup. Both sets start at the current time, so
		// confirming without changing anything usually triggers the "start and end cannot be the
		// same" toast.
		end_number1.setMaxValue(2200);
		end_number1.setMinValue(1900);
		endYear = Calendar.getInstance().get(Calendar.YEAR);
		end_number1.setValue(endYear);
		TheUtils.SetNumberPickerDividerColor(end_number1, context);
		end_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		end_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				endYear = newVal;
				// Same clamp-and-reread as the start year, using endYear and endMonth.
				end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear,endMonth));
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
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Same reset to day 1 as the start month, so endDay and the picker agree.
				endMonth = newVal;
				end_number3.setValue(1);
				end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear,endMonth));
				endDay = 1;
			}
		});

		// Seeded only after endYear and endMonth hold the current values.
		end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
		end_number3.setMinValue(1);
		endDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		end_number3.setValue(endDay);
		TheUtils.SetNumberPickerDividerColor(end_number3, context);
		end_number3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		end_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				endDay = newVal;
			}
		});

		end_number4.setMaxValue(23);
		end_number4.setMinValue(0);
		endHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		end_number4.setValue(endHour);
		TheUtils.SetNumberPickerDividerColor(end_number4, context);
		end_number4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		end_number4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				endHour = newVal;
			}
		});

		end_number5.setMaxValue(59);
		end_number5.setMinValue(0);
		// Each setter call reads the clock again, so the end minute can differ from the start
		// minute if the minute changes during setup.
		endMin = Calendar.getInstance().get(Calendar.MINUTE);
		end_number5.setValue(endMin);
		TheUtils.SetNumberPickerDividerColor(end_number5, context);
		end_number5.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		end_number5.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				endMin = newVal;
			}
		});
	}
}
