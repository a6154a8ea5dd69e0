/*
 * Lets the user choose a start date and an end date with two sets of three MyNumberPickers (year,
 * month, day), all set to today at start. Each picker's listener copies its value into an int
 * field, and the year and month listeners also change the day picker's upper limit. tv_sure checks
 * that the end is not before the start, then builds "Y年M月D日" strings. It stores them in the public
 * static startTime and endTime fields and starts HistoryRecordActivity with the same strings as
 * extras.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.MyNumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：历史记录时间选择
 */
@ContentView(R.layout.activity_time_history)
public class TimeHistoryActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.tv_sure)
    private TextView tv_sure;
    @ViewInject(R.id.scroll_date)
    private ScrollView scroll_date;
    /**
     * Static, so the last confirmed range is shared by every instance and can be read from other
     * classes. It is replaced on each confirmation that passes the check.
     */
    public static String startTime = "";
    public static String endTime = "";
    private String dateTimeStart;
    Context context = TimeHistoryActivity.this;

    /**
     * Months are 1-based here (Calendar.MONTH + 1), which matches the 1 to 12 range of the month
     * pickers.
     */
    private int startYear, startMonth, startDay, endYear, endMonth, endDay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initNumberPicker();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("签到查询");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        super.SearchButtonV(View.GONE);
        tv_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // Compares year, then month, then day. For example, in the same year, end month 3
                // day 1 against start month 2 day 28 passes because the months already differ.
                // Equal dates also pass.
                if (endYear < startYear) {
                    TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                } else if (endYear == startYear) {
                    if (endMonth < startMonth) {
                        TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                    } else if (endMonth == startMonth && endDay < startDay) {
                        TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                    } else {
                        // No zero padding is added, so month 3 becomes "3月", unlike the "MM"
                        // pattern used for dateTimeStart.
                        startTime = startYear + "年" + startMonth + "月" + startDay + "日";
                        endTime = endYear + "年" + endMonth + "月" + endDay + "日";
                        Intent intent = new Intent(context, HistoryRecordActivity.class);
                        intent.putExtra("startTime", startTime);
                        intent.putExtra("endTime", endTime);
                        startActivity(intent);
                    }
                } else {
                    startTime = startYear + "年" + startMonth + "月" + startDay + "日";
                    endTime = endYear + "年" + endMonth + "月" + endDay + "日";
                    Intent intent = new Intent(context, HistoryRecordActivity.class);
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    startActivity(intent);
                }
                break;
        }
    }

    private void initNumberPicker() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        dateTimeStart = formatter.format(curDate);
        TheUtils.getCalendarByInintData2(dateTimeStart);
        MyNumberPicker start_number1 = (MyNumberPicker) findViewById(R.id.start_number1);
        final MyNumberPicker start_number2 = (MyNumberPicker) findViewById(R.id.start_number2);
        final MyNumberPicker start_number3 = (MyNumberPicker) findViewById(R.id.start_number3);
        MyNumberPicker end_number1 = (MyNumberPicker) findViewById(R.id.end_number1);
        final MyNumberPicker end_number2 = (MyNumberPicker) findViewById(R.id.end_number2);
        final MyNumberPicker end_number3 = (MyNumberPicker) findViewById(R.id.end_number3);

        // Years are limited to 1900 through 2200, and the current year must fall inside this range
        // for setValue to keep it.
        start_number1.setMaxValue(2200);
        start_number1.setMinValue(1900);
        startYear = Calendar.getInstance().get(Calendar.YEAR);
        start_number1.setValue(startYear);
        TheUtils.SetNumberPickerDividerColor(start_number1, context);
        // Blocks focus on the picker's inner text field, so values change only by scrolling, not
        // by typing.
        start_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        start_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                startYear = newVal;
                // A change of year can change the length of February. When the maximum drops below
                // the current day, NumberPicker lowers its value to the new maximum, so startDay
                // is read back from the picker.
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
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
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                startMonth = newVal;
                // The day is set to 1 before the maximum changes, so it is always within the new
                // month's range. startDay is set to 1 to match.
                start_number3.setValue(1);
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                startDay = 1;
            }
        });

        // The day picker's maximum depends on startYear and startMonth, so the year and month
        // blocks above must run first. The maximum is also set before today's day, so that
        // setValue stays in range.
        start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
        start_number3.setMinValue(1);
        startDay = Calendar.getInstance().get(Calendar.DATE);
        start_number3.setValue(startDay);
        TheUtils.SetNumberPickerDividerColor(start_number3, context);
        start_number3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        start_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                startDay = newVal;
            }
        });

        end_number1.setMaxValue(2200);
        end_number1.setMinValue(1900);
        endYear = Calendar.getInstance().get(Calendar.YEAR);
        end_number1.setValue(endYear);
        TheUtils.SetNumberPickerDividerColor(end_number1, context);
        end_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        end_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                endYear = newVal;
                // Same clamping as for the start year: the picker may have lowered the day, so
                // endDay is read back from it.
                end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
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
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                endMonth = newVal;
                // Resets the end day to 1 before changing its limit, in the same way as the start
                // month listener.
                end_number3.setValue(1);
                end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
                endDay = 1;
            }
        });

        // Relies on endYear and endMonth having been set above, so that today's day fits under the
        // maximum.
        end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
        end_number3.setMinValue(1);
        endDay = Calendar.getInstance().get(Calendar.DATE);
        end_number3.setValue(endDay);
        TheUtils.SetNumberPickerDividerColor(end_number3, context);
        end_number3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        end_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                endDay = newVal;
            }
        });

    }
}
