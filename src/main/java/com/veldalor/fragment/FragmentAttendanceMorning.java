/*
 * Shows two sets of five scroll pickers for a start and an end date-time (year, month, day, hour,
 * minute), both defaulting to the current moment. Each picker's listener copies its value into the
 * matching int field, and the year and month listeners also reset the day picker's upper limit.
 * The confirm button compares the two sets field by field and rejects an end that is not strictly
 * later. On success it stores only the hour and minute of each as seconds since midnight in two
 * public static fields, then finishes the host activity.
 */
package com.veldalor.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldalor.staff.activity.R;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.MyNumberPicker;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * 上班时间，下班时间
 */
public class FragmentAttendanceMorning extends Fragment implements
		View.OnClickListener {
	/**
	 * Inflated root; initView and initNumberPicker look up their widgets in it, so it must be set
	 * first.
	 */
	private View view;
	private TextView tv_sure, tv_cancel;
	private CustomProgressDialog customProgressDialog;
	private Map<String, String> mapdata;

	private Context context;
	private ScrollView scroll_date;
	private int startYear;// 开始的默认年份
	private int startMonth;// 开始默认月份
	private int startDay;// 开始默认天数
	private int startHour;// 开始默认小时
	private int startMin;// 开始默认分钟
	private int endYear;// 结束的默认年份
	private int endMonth;// 结束默认月份
	private int endDay;// 结束默认天数
	private int endHour;// 结束默认小时
	private int endMin;// 结束默认分钟
	private String dateTimeStart;
	/**
	 * Seconds since midnight; stays 0 until a confirm succeeds, e.g. 09:30 becomes 9*3600 + 30*60
	 * = 34200.
	 */
	public static int startTime = 0;
	public static int endTime = 0;

	public static FragmentAttendanceMorning getInstance(Context context) {
		FragmentAttendanceMorning sf = new FragmentAttendanceMorning();
		sf.context = context;
		return sf;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// A fragment recreated by the system through the no-arg constructor has no context set, so
		// the host activity is used instead.
		if (context == null) {
			context = getActivity();
		}
		// 加载界面
		view = inflater.inflate(R.layout.fragment_attendance_morning,
				container, false);
		// 初始化控件
		initView();
		// 初始化日期选择器
		initNumberPicker();
		return view;
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		scroll_date = (ScrollView) view.findViewById(R.id.scroll_date);
		tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		tv_sure.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);

	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Only tv_sure and tv_cancel are given this listener in initView.
		switch (v.getId()) {
		case R.id.tv_sure:
			// Compares year, then month, day, hour and minute, and moves to the next field only
			// when the current ones are equal, so the first field that differs decides the order;
			// if all five are equal a separate message is shown.
			if (endYear < startYear) {
				TheUtils.ToastShort(context, "下班时间不能早于上班时间");
				return;
			} else if (endYear == startYear) {
				if (endMonth < startMonth) {
					TheUtils.ToastShort(context, "下班时间不能早于上班时间");
					return;
				} else if (endMonth == startMonth) {
					if (endDay < startDay) {
						TheUtils.ToastShort(context, "下班时间不能早于上班时间");
						return;
					} else if (endDay == startDay) {
						if (endHour < startHour) {
							TheUtils.ToastShort(context, "下班时间不能早于上班时间");
							return;
						} else if (endHour == startHour) {
							if (endMin < startMin) {
								TheUtils.ToastShort(context, "下班时间不能早于上班时间");
								return;
							} else if (endMin == startMin) {
								TheUtils.ToastShort(context, "上班时间和下班时间不能一样");
								return;
							}
						}
					}
				}
			}
			// Only hour and minute are stored, so the date part chosen in the pickers is dropped
			// here.
			startTime = startHour * 3600 + startMin * 60;
			endTime = endHour * 3600 + endMin * 60;
			// Cancel also finishes the activity but leaves startTime and endTime as they were.
			getActivity().finish();
			break;

		case R.id.tv_cancel:
			getActivity().finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 处理事件
	 */
	private void TreatmentOne() {
		// Reads the "ret" code from mapdata: "0" reports success, "-24" calls LoginAgain, "100"
		// shows the server's "msg"; any other code only closes the progress dialog.
		if ("0".equals(mapdata.get("ret"))) {
			TheUtils.ToastShort(context, "上班时间设置成功");
		} else if ("-24".equals(mapdata.get("ret"))) {
			TheUtils.LoginAgain(context);
		} else if ("100".equals(mapdata.get("ret"))) {
			TheUtils.ToastShort(context, mapdata.get("msg"));
		}
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
	}

	/**
	 * 初始化日期选择器
	 */
	private void initNumberPicker() {
		// The current time is formatted as text and handed to TheUtils.getCalendarByInintData; the
		// pickers below still read their defaults from Calendar.getInstance.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		dateTimeStart = formatter.format(curDate);
		TheUtils.getCalendarByInintData(dateTimeStart);

		final MyNumberPicker start_number1 = (MyNumberPicker) view
				.findViewById(R.id.start_number1);
		final MyNumberPicker start_number2 = (MyNumberPicker) view
				.findViewById(R.id.start_number2);
		final MyNumberPicker start_number3 = (MyNumberPicker) view
				.findViewById(R.id.start_number3);
		final MyNumberPicker start_number4 = (MyNumberPicker) view
				.findViewById(R.id.start_number4);
		final MyNumberPicker start_number5 = (MyNumberPicker) view
				.findViewById(R.id.start_number5);

		final MyNumberPicker end_number1 = (MyNumberPicker) view
				.findViewById(R.id.end_number1);
		final MyNumberPicker end_number2 = (MyNumberPicker) view
				.findViewById(R.id.end_number2);
		final MyNumberPicker end_number3 = (MyNumberPicker) view
				.findViewById(R.id.end_number3);
		final MyNumberPicker end_number4 = (MyNumberPicker) view
				.findViewById(R.id.end_number4);
		final MyNumberPicker end_number5 = (MyNumberPicker) view
				.findViewById(R.id.end_number5);

		// Years are limited to 1900–2200, so the current year always fits the range.
		start_number1.setMaxValue(2200);
		start_number1.setMinValue(1900);
		startYear = Calendar.getInstance().get(Calendar.YEAR);
		start_number1.setValue(startYear);
		TheUtils.SetNumberPickerDividerColor(start_number1, context);
		// Blocking descendant focus keeps the picker's inner text field from taking focus, so
		// values change by scrolling rather than through the keyboard.
		start_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		start_number1
				.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

					@Override
					public void onValueChange(NumberPicker picker,
											  int oldVal, int newVal) {
						startYear = newVal;
						// NumberPicker clamps its value when the maximum drops below it, so the
						// day is read back after the new limit is set rather than kept from
						// before.
						start_number3.setMaxValue(TheUtils.MaxDayOfMonth(
								startYear, startMonth));
						startDay = start_number3.getValue();
					}
				});

		start_number2.setMaxValue(12);
		start_number2.setMinValue(1);
		// Calendar.MONTH counts from 0, so 1 is added to match the picker's range of 1–12.
		startMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
		start_number2.setValue(startMonth);
		TheUtils.SetNumberPickerDividerColor(start_number2, context);
		start_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		start_number2
				.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

					@Override
					public void onValueChange(NumberPicker picker,
											  int oldVal, int newVal) {
						startMonth = newVal;
						// The day is set to 1 before the new maximum is applied, so any month
						// change restarts the day at 1, even when the old day would still be
						// valid.
						start_number3.setValue(1);
						startDay = 1;
						start_number3.setMaxValue(TheUtils.MaxDayOfMonth(
								startYear, startMonth));
					}
				});

		// The day limit depends on startYear and startMonth, so those two must already hold the
		// current date when this line runs.
		start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
		start_number3.setMinValue(1);
		startDay = Calendar.getInstance().get(Calendar.DATE);
		start_number3.setValue(startDay);
		TheUtils.SetNumberPickerDividerColor(start_number3, context);
		start_number3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		start_number3
				.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

					@Override
					public void onValueChange(NumberPicker picker,
											  int oldVal, int newVal) {
						startDay = newVal;

					}
				});

		start_number4.setMaxValue(23);
		start_number4.setMinValue(0);
		// HOUR_OF_DAY gives 0–23, matching the picker range set above.
		startHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		start_number4.setValue(startHour);
		TheUtils.SetNumberPickerDividerColor(start_number4, context);
		start_number4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		start_number4
				.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

					@Override
					public void onValueChange(NumberPicker picker,
											  int oldVal, int newVal) {
						startHour = newVal;
					}
				});

		start_number5.setMaxValue(59);
		start_number5.setMinValue(0);
		startMin = Calendar.getInstance().get(Calendar.MINUTE);
		start_number5.setValue(startMin);
		TheUtils.SetNumberPickerDividerColor(start_number5, context);
		start_number5.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		start_number5
				.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

					@Override
					public void onValueChange(NumberPicker picker,
											  int oldVal, int newVal) {
						startMin = newVal;
					}
				});

		// The end pickers repeat the start pickers' setup and listeners, but write into the end*
		// fields and update end_number3.
		end_number1.setMaxValue(2200);
		end_number1.setMinValue(1900);
		endYear = Calendar.getInstance().get(Calendar.YEAR);
		end_number1.setValue(endYear);
		TheUtils.SetNumberPickerDividerColor(end_number1, context);
		end_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		end_number1
				.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

					@Override
					public void onValueChange(NumberPicker picker,
											  int oldVal, int newVal) {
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
		end_number2
				.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

					@Override
					public void onValueChange(NumberPicker picker,
											  int oldVal, int newVal) {
						endMonth = newVal;
						end_number3.setValue(1);
						endDay = 1;
						end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear,
								endMonth));
					}
				});

		end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
		end_number3.setMinValue(1);
		endDay = Calendar.getInstance().get(Calendar.DATE);
		end_number3.setValue(endDay);
		TheUtils.SetNumberPickerDividerColor(end_number3, context);
		end_number3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		end_number3
				.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

					@Override
					public void onValueChange(NumberPicker picker,
											  int oldVal, int newVal) {
						endDay = newVal;
					}
				});

		end_number4.setMaxValue(23);
		end_number4.setMinValue(0);
		endHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		end_number4.setValue(endHour);
		TheUtils.SetNumberPickerDividerColor(end_number4, context);
		end_number4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		end_number4
				.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

					@Override
					public void onValueChange(NumberPicker picker,
											  int oldVal, int newVal) {
						endHour = newVal;
					}
				});

		end_number5.setMaxValue(59);
		end_number5.setMinValue(0);
		endMin = Calendar.getInstance().get(Calendar.MINUTE);
		end_number5.setValue(endMin);
		TheUtils.SetNumberPickerDividerColor(end_number5, context);
		end_number5.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		end_number5
				.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

					@Override
					public void onValueChange(NumberPicker picker,
											  int oldVal, int newVal) {
						endMin = newVal;
					}
				});

	}

}
