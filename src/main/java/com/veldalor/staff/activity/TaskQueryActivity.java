/*
 * Lets the user pick a start and an end date-time with ten number pickers (year, month, day, hour
 * and minute for each side) and checks on confirm that the end does not come before the start.
 * onCreate must call initView, initData and initNumberPicker in that order, because later steps
 * use views and fields set by earlier ones. Each picker's change listener copies its value into
 * one of the ten int fields. The confirm handler compares those fields, not the pickers, so the
 * fields must track the pickers. Both grids show the same nine-item list through one shared
 * adapter.
 */
package com.veldalor.staff.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.veldalor.staff.R;
import com.veldalor.staff.adapter.AdapterTaskQuery;
import com.veldalor.staff.utils.TheUtils;
import com.veldalor.staff.view.MyNumberPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 业务查询
 */
public class TaskQueryActivity extends BaseActivity {

	/**
	 * Activity reference kept for the adapter and for toasts shown from the anonymous listeners.
	 */
	private Context context = this;

	private GridView gridView1;
	private GridView gridView2;
	private TextView check_box; // 开始按钮
	private TextView check_box2;// 结束按钮
	private TextView tv_sure; // 确定按钮
	private AdapterTaskQuery adapter;
	private List<Map<String, String>> dataList;

	// 年、月、日、时、分
	private int startYear;// 开始年
	/**
	 * One-based month (1..12), set from Calendar.MONTH + 1 at startup and kept in range by its
	 * picker.
	 */
	private int startMonth;// 开始月
	private int startDay;// 开始日
	/**
	 * 24-hour value 0..23, taken from HOUR_OF_DAY and bounded by its picker.
	 */
	private int startHour; // 开始小时
	private int startMin; // 开始分钟

	private int endYear;// 结束年
	private int endMonth;// 结束月
	private int endDay;// 结束日
	private int endHour; // 结束小时
	private int endMin; // 结束分钟

	/**
	 * Text such as "2015年01月07日 13:35" produced by the formatter in initView;
	 * getCalendarByInintData splits on exactly these separators, so a different pattern would make
	 * it fail to parse.
	 */
	private String dateTimeStart; // 正确格式的开始时间
	private String dateTimeEnd;// 正确格式的结束时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_task_query);
		// initView has to run first: initData attaches listeners to tv_sure and the grids that it
		// finds, and initNumberPicker parses the dateTimeStart it fills in.
		initView();
		initData();
		initNumberPicker(); 
	}

	/**
	 * 
	 * 控件初始画
	 */
	private void initView() {
		check_box = (TextView) findViewById(R.id.check_box);
		check_box2 = (TextView) findViewById(R.id.check_box2);

		gridView1 = (GridView) findViewById(R.id.gridview1);
		gridView1.setSelector(android.R.color.transparent); // 去除点击后背景色
		gridView2 = (GridView) findViewById(R.id.gridview2);
		gridView2.setSelector(android.R.color.transparent); // 去除点击后背景色
		
		tv_sure = (TextView) findViewById(R.id.tv_sure);
		// 初始化当前时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间 
		// Only dateTimeStart is passed on to getCalendarByInintData when the pickers are set up.
		dateTimeStart = formatter.format(curDate); // 获取当前时间作为默认的开始时间 
		dateTimeEnd = formatter.format(curDate); // 获取当前时间作为默认的结束时间 

		// 开始时间按钮选中
		check_box.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the two backgrounds swap; which button is highlighted does not change any
				// picker value or the confirm check.
				check_box2.setBackgroundResource(R.drawable.car_no_check);
				check_box.setBackgroundResource(R.drawable.car_check);
			}
		});

		// 结束时间按钮选中
		check_box2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				check_box.setBackgroundResource(R.drawable.car_no_check);
				check_box2.setBackgroundResource(R.drawable.car_check);
			}
		});

	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		// Builds nine entries, each a map with a single "name" key holding the same department
		// text.
		dataList = new ArrayList<Map<String, String>>();
		for (int i = 0; i < 9; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", "销售部");
			dataList.add(map);
		}
		// One adapter instance backs both grids, so both show the same nine items and any change
		// to dataList appears in both.
		adapter = new AdapterTaskQuery(context, dataList);
		gridView1.setAdapter(adapter);
		gridView2.setAdapter(adapter);

		gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

		gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

		// 确定按钮点击
		tv_sure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 判断时间是否合理（只有更高位相同时才比较低位）
				if (endYear < startYear) {
					TheUtils.ToastShort(context, "结束时间不能晚于开始时间");
				} else if (endYear == startYear && endMonth < startMonth) {
					TheUtils.ToastShort(context, "结束时间不能晚于开始时间");
				} else if (endYear == startYear && endMonth == startMonth
						&& endDay < startDay) {
					TheUtils.ToastShort(context, "结束时间不能晚于开始时间");
				} else if (endYear == startYear && endMonth == startMonth
						&& endDay == startDay && endHour < startHour) {
					TheUtils.ToastShort(context, "结束时间不能晚于开始时间");
				} else if (endYear == startYear && endMonth == startMonth
						&& endDay == startDay && endHour == startHour
						&& endMin < startMin) {
					TheUtils.ToastShort(context, "结束时间不能晚于开始时间");
				} else {
					// Start and end that are exactly equal also reach this branch, since every
					// test above uses strict less-than.
					TheUtils.ToastShort(context, "开始时间：" + startYear + startMonth
							+ startDay + startHour + startMin + "\n" + "结束时间："
							+ endYear + endMonth + endDay + endHour + endMin);
				}
			}
		});
	}

	/**
	 * 时间选择器
	 */
	private void initNumberPicker() {

		// 初始化选择器中的当前时间
		getCalendarByInintData(dateTimeStart);

		// 获取XML里的布局
		final MyNumberPicker start_number1 = (MyNumberPicker) findViewById(R.id.start_number1);
		// Pickers 1 to 5 on each side are year, month, day, hour and minute. They are final locals
		// because the year and month listeners below must reach the day picker (number3).
		final MyNumberPicker start_number2 = (MyNumberPicker) findViewById(R.id.start_number2);
		final MyNumberPicker start_number3 = (MyNumberPicker) findViewById(R.id.start_number3);
		final MyNumberPicker start_number4 = (MyNumberPicker) findViewById(R.id.start_number4);
		final MyNumberPicker start_number5 = (MyNumberPicker) findViewById(R.id.start_number5);
		final MyNumberPicker end_number1 = (MyNumberPicker) findViewById(R.id.end_number1);
		final MyNumberPicker end_number2 = (MyNumberPicker) findViewById(R.id.end_number2);
		final MyNumberPicker end_number3 = (MyNumberPicker) findViewById(R.id.end_number3);
		final MyNumberPicker end_number4 = (MyNumberPicker) findViewById(R.id.end_number4);
		final MyNumberPicker end_number5 = (MyNumberPicker) findViewById(R.id.end_number5);

		// 初始化开始时间年视图
		start_number1.setMaxValue(2200);
		// Range 1900..2200; the current year is then set as the value and copied into startYear,
		// so field and picker agree before any scroll.
		start_number1.setMinValue(1900);
		startYear = Calendar.getInstance().get(Calendar.YEAR);
		start_number1.setValue(startYear);
		// Blocking descendant focus keeps the picker's inner text field from taking focus, so
		// values change by scrolling rather than by typing.
		start_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		start_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal,
					int newVal) {
				// The day maximum is recomputed for the new year with the unchanged month.
				// NumberPicker.setMaxValue pulls a larger current value down to the new maximum,
				// so startDay is read back from the picker. For example, a shown day of 31 with a
				// new maximum of 30 gives startDay 30.
				startYear = newVal;
				start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear,
						startMonth));
				startDay = start_number3.getValue();
			}
		});

		// 初始化开始时间月视图
		start_number2.setMaxValue(12);
		start_number2.setMinValue(1);
		// Adding 1 converts Calendar's zero-based month (January is 0) to the 1..12 range of the
		// picker.
		startMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
		start_number2.setValue(startMonth);
		start_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		start_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal,
					int newVal) {
				startMonth = newVal;
				// 切换到开始时间的开始月 设置天数为1
				start_number3.setValue(1);
				// The day is reset to 1 before the maximum shrinks, so the shown day is always
				// valid for the new month. The field is set directly because a programmatic
				// setValue does not fire the day picker's change listener.
				startDay = 1;
				start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear,
						startMonth));
			}
		});

		// 初始化开始时间日视图
		start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
		// The day range depends on startYear and startMonth, so this block must come after the
		// year and month blocks that set those fields.
		start_number3.setMinValue(1);
		startDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		start_number3.setValue(startDay);
		start_number3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		start_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal,
					int newVal) {
				startDay = newVal;

			}
		});

		// 初始化开始时间时视图
		start_number4.setMaxValue(23);
		start_number4.setMinValue(0);
		// HOUR_OF_DAY gives the 24-hour clock, matching the 0..23 range above.
		startHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		start_number4.setValue(startHour);
		start_number4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		start_number4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal,
					int newVal) {
				startHour = newVal;
			}
		});

		// 初始化开始时间分钟视图
		start_number5.setMaxValue(59);
		start_number5.setMinValue(0);
		startMin = Calendar.getInstance().get(Calendar.MINUTE);
		start_number5.setValue(startMin);
		start_number5.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		start_number5.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal,
					int newVal) {
				startMin = newVal;

			}
		});

		// 初始化结束时间年视图
		end_number1.setMaxValue(2200);
		end_number1.setMinValue(1900);
		// The end pickers mirror the start ones and also begin at the current time, so untouched
		// pickers compare equal and pass the confirm check.
		endYear = Calendar.getInstance().get(Calendar.YEAR);
		end_number1.setValue(endYear);
		end_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		end_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal,
					int newVal) {
				endYear = newVal;
				// Same clamp-and-reread as for the start year: endDay follows whatever value the
				// day picker keeps after its maximum changes.
				end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear,
						endMonth));
				endDay = end_number3.getValue();
			}
		});

		// 初始化结束时间月视图
		end_number2.setMaxValue(12);
		end_number2.setMinValue(1);
		endMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
		end_number2.setValue(endMonth);
		end_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		end_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal,
					int newVal) {
				endMonth = newVal;
				// 切换到结束时间的月 设置天数为1
				end_number3.setValue(1);
				// As on the start side, the listener-free setValue(1) means endDay has to be set
				// by hand here.
				endDay = 1;
				end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear,
						endMonth));
			}
		});

		// 初始化结束时间日视图
		end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
		// Must follow the end year and month blocks, because its maximum is computed from endYear
		// and endMonth.
		end_number3.setMinValue(1);
		endDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		end_number3.setValue(endDay);
		end_number3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		end_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal,
					int newVal) {
				endDay = newVal;
			}
		});

		// 初始化结束时间时视图
		end_number4.setMaxValue(23);
		end_number4.setMinValue(0);
		endHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		end_number4.setValue(endHour);
		end_number4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		end_number4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal,
					int newVal) {
				endHour = newVal;
			}
		});

		// 初始化结束分钟视图
		end_number5.setMaxValue(59);
		end_number5.setMinValue(0);
		endMin = Calendar.getInstance().get(Calendar.MINUTE);
		end_number5.setValue(endMin);
		end_number5.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		end_number5.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal,
					int newVal) {
				endMin = newVal;
			}
		});
	}

	/**
	 * 把字符串转成日期 转换 2015年01月07日 13:35
	 */
	private Calendar getCalendarByInintData(String initDateTime) {
		// Splits on the first 日, then 年, then 月, then the colon. Example: "2015年01月07日 13:35"
		// gives date "2015年01月07" and time " 13:35", then year "2015", month "01", day "07", hour
		// " 13" and minute "35".
		Calendar calendar = Calendar.getInstance();

		// 将初始日期时间2015年01月07日 13:35 拆分成年 月 日 时 分
		String date = spliteString(initDateTime, "日", "index", "front"); // 日期
		String time = spliteString(initDateTime, "日", "index", "back"); // 时间

		String yearStr = spliteString(date, "年", "index", "front"); // 年份
		String monthAndDay = spliteString(date, "年", "index", "back"); // 月日

		String monthStr = spliteString(monthAndDay, "月", "index", "front"); // 月
		String dayStr = spliteString(monthAndDay, "月", "index", "back"); // 日

		String hourStr = spliteString(time, ":", "index", "front"); // 时
		String minuteStr = spliteString(time, ":", "index", "back"); // 分

		// trim drops the space left after 日, and Integer.valueOf reads "01" as 1. If a separator
		// is missing, spliteString returns "" and this throws NumberFormatException.
		int currentYear = Integer.valueOf(yearStr.trim()).intValue();
		int currentMonth = Integer.valueOf(monthStr.trim()).intValue();
		int currentDay = Integer.valueOf(dayStr.trim()).intValue();
		int currentHour = Integer.valueOf(hourStr.trim()).intValue();
		int currentMinute = Integer.valueOf(minuteStr.trim()).intValue();

		// 设置当前时间
		calendar.set(currentYear, currentMonth - 1, currentDay, currentHour,
				currentMinute);
		// calendar.set with five fields leaves seconds and milliseconds as they were when
		// getInstance was called.
		return calendar;
	}

	/**
	 * to split a string to two parts by the pattern
	 * 
	 * @param srcStr
	 *            :the original string
	 * 
	 * @param pattern
	 *            :the pattern string
	 * 
	 * @param indexOrLast
	 *            : should be like this ""index" or "last""
	 * 
	 * @param frontOrBack
	 *            : should be like this ""front" or "back""
	 * 
	 */
	public static String spliteString(String srcStr, String pattern,
			String indexOrLast, String frontOrBack) {
		// Returns "" when the pattern is absent. Any indexOrLast other than "index" (case ignored)
		// means the last match, and any frontOrBack other than "front" means the back part.
		String result = "";
		int loc = -1;

		if (indexOrLast.equalsIgnoreCase("index")) {
			loc = srcStr.indexOf(pattern); // 取得字符串第一次出现的位置
		} else {
			loc = srcStr.lastIndexOf(pattern); // 最后一个匹配项
		}
		if (frontOrBack.equalsIgnoreCase("front")) {
			if (loc != -1)
				result = srcStr.substring(0, loc); // 截取子串
		} else {
			// loc + 1 skips exactly one character, so the back part excludes the whole pattern
			// only for one-character patterns; every call in this class passes one.
			if (loc != -1)
				result = srcStr.substring(loc + 1, srcStr.length()); // 截取子串
		}
		return result;
	}
}
