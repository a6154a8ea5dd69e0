/*
 * Lets the user pick a start and an end date-time on two rows of five number pickers, all starting
 * at the current time. Each picker's listener keeps a matching int field in step. The day pickers'
 * ranges are recomputed with TheUtils.MaxDayOfMonth when year or month changes. Confirming checks
 * that end is strictly after start, stores both as seconds since midnight in the static startTime
 * and endTime, and finishes the hosting activity; cancelling only finishes it.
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

public class FragmentAttendanceAfternoon extends Fragment implements View.OnClickListener {

    private Context context;
    private Map<String, String> mapdata;
    private ScrollView scroll_date;
    private TextView tv_sure;
    private TextView tv_cancel;
    private CustomProgressDialog customProgressDialog;
    private View view;
    /**
     * Start time of day in seconds, written on a successful confirm. Being static, it outlives
     * this fragment and the finished activity, and it stays 0 until the first successful confirm.
     */
    public static int startTime = 0;
    /**
     * End time of day in seconds, written together with startTime.
     */
    public static int endTime = 0;

    /**
     * Current start picker values, kept in step by the picker listeners; the month runs from 1 to
     * 12.
     */
    private int startYear, startMonth, startDay, startHour, startMin;

    /**
     * Current end picker values, kept in step the same way as the start ones.
     */
    private int endYear, endMonth, endDay, endHour, endMin;

    private String dateTimeStart;

    /**
     * Factory that keeps the given context for toasts and picker styling.
     */
    public static FragmentAttendanceAfternoon getInstance(Context context) {
        FragmentAttendanceAfternoon fragment = new FragmentAttendanceAfternoon();
        fragment.context = context;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A fragment re-created by the framework through its no-argument constructor has no
        // context set, so the hosting activity is used instead.
        if (context == null) {
            context = getActivity();
        }
        // Inflates fragment_attendance_morning; every picker and button looked up below must exist
        // in it.
        view = inflater.inflate(R.layout.fragment_attendance_morning, container, false);
        initView();
        initNumberPicker();
        return view;
    }

    private void initView() {
        scroll_date = (ScrollView) view.findViewById(R.id.scroll_date);
        tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // Compares end against start one field at a time, from year down to minute. The
                // first smaller field rejects the pick, and a larger field ends the checks and
                // lets it through. Each break only leaves the switch, so nothing is stored and the
                // activity stays open.
                if (endYear < startYear) {
                    TheUtils.ToastShort(context, "下班时间不能早于上班时间");
                    break;
                }
                if (endYear == startYear) {
                    if (endMonth < startMonth) {
                        TheUtils.ToastShort(context, "下班时间不能早于上班时间");
                        break;
                    }
                    if (endMonth == startMonth) {
                        if (endDay < startDay) {
                            TheUtils.ToastShort(context, "下班时间不能早于上班时间");
                            break;
                        }
                        if (endDay == startDay) {
                            if (endHour < startHour) {
                                TheUtils.ToastShort(context, "下班时间不能早于上班时间");
                                break;
                            }
                            if (endHour == startHour) {
                                if (endMin < startMin) {
                                    TheUtils.ToastShort(context, "下班时间不能早于上班时间");
                                    break;
                                }
                                // Identical start and end are rejected too. An immediate confirm
                                // lands here, because both rows start at the current time.
                                if (endMin == startMin) {
                                    TheUtils.ToastShort(context, "上班时间和下班时间不能一样");
                                    break;
                                }
                            }
                        }
                    }
                }
                // Only hour and minute are stored; the date fields only gate the check above. For
                // example, 09:30 to 18:00 stores 9*3600+30*60 = 34200 and 18*3600 = 64800. A start
                // of 22:00 with an end of 06:00 the next day passes the check and stores 79200 and
                // 21600.
                startTime = startHour * 60 * 60 + startMin * 60;
                endTime = endHour * 60 * 60 + endMin * 60;
                getActivity().finish();
                break;
            // Cancel leaves startTime and endTime at their earlier values.
            case R.id.tv_cancel:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    private void TreatmentOne() {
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

    //这里主要是用来初始化时间
    private void initNumberPicker() {

        /*获取系统当前时间*/
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        dateTimeStart = formatter.format(curDate);
        TheUtils.getCalendarByInintData(dateTimeStart);

        // In each row, pickers 1 to 5 are year, month, day, hour and minute, in that order.
        final MyNumberPicker start_number1 = (MyNumberPicker) view.findViewById(R.id.start_number1);
        final MyNumberPicker start_number2 = (MyNumberPicker) view.findViewById(R.id.start_number2);
        final MyNumberPicker start_number3 = (MyNumberPicker) view.findViewById(R.id.start_number3);
        final MyNumberPicker start_number4 = (MyNumberPicker) view.findViewById(R.id.start_number4);
        final MyNumberPicker start_number5 = (MyNumberPicker) view.findViewById(R.id.start_number5);

        final MyNumberPicker end_number1 = (MyNumberPicker) view.findViewById(R.id.end_number1);
        final MyNumberPicker end_number2 = (MyNumberPicker) view.findViewById(R.id.end_number2);
        final MyNumberPicker end_number3 = (MyNumberPicker) view.findViewById(R.id.end_number3);
        final MyNumberPicker end_number4 = (MyNumberPicker) view.findViewById(R.id.end_number4);
        final MyNumberPicker end_number5 = (MyNumberPicker) view.findViewById(R.id.end_number5);

        // The range is set before setValue so that the current year is not clamped to the picker's
        // default bounds.
        start_number1.setMaxValue(2200);

        start_number1.setMinValue(1900);

        startYear = Calendar.getInstance().get(Calendar.YEAR);
        start_number1.setValue(startYear);        //初始化时间属性

        //设置中间连接线的颜色
        TheUtils.SetNumberPickerDividerColor(start_number1, context);
        // 先设置，再取消软键盘
        start_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        start_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startYear = newVal;
                // A new year can change the length of the chosen month, so the day range is
                // recomputed. startDay is re-read because NumberPicker lowers its value when a new
                // maximum falls below it.
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                startDay = start_number3.getValue();
            }
        });

        start_number2.setMaxValue(12);
        start_number2.setMinValue(1);
        // Calendar.MONTH counts from 0, so 1 is added to match the 1 to 12 picker range.
        startMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        start_number2.setValue(startMonth);        //初始化时间属性
        TheUtils.SetNumberPickerDividerColor(start_number2, context);
        // Blocking descendant focus keeps the picker's text field from taking focus, so values
        // change only by scrolling.
        start_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        start_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startMonth = newVal;
                // The day is reset to 1 before the new maximum is applied, so the shown day is
                // valid for any month and startDay matches the picker without being re-read.
                start_number3.setValue(1);
                startDay = 1;
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));

            }
        });

        // The day range needs startYear and startMonth, so it is set only after both have their
        // initial values.
        start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
        start_number3.setMinValue(1);
        // Calendar.DATE is the day of the month, counting from 1 like the picker.
        startDay = Calendar.getInstance().get(Calendar.DATE);
        start_number3.setValue(startDay);
        TheUtils.SetNumberPickerDividerColor(start_number3, context);
        start_number3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        start_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startDay = newVal;
            }
        });

        start_number4.setMaxValue(23);
        start_number4.setMinValue(0);
        // HOUR_OF_DAY runs from 0 to 23 and matches the picker range; the 12-hour field would not.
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
        // The minute picker starts at the current minute within 0 to 59.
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

        //--------------------结束时间控件-------------------------//
        end_number1.setMaxValue(2200);

        // The end row repeats the start setup with the end fields and starts at the same current
        // time.
        end_number1.setMinValue(1900);

        endYear = Calendar.getInstance().get(Calendar.YEAR);
        end_number1.setValue(endYear);        //初始化时间属性

        //设置中间连接线的颜色
        TheUtils.SetNumberPickerDividerColor(end_number1, context);
        // 先设置，再取消软键盘
        end_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        end_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Recomputes the day range and re-reads the day, as the start year listener does.
                endYear = newVal;
                end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
                endDay = end_number3.getValue();
            }
        });

        end_number2.setMaxValue(12);
        end_number2.setMinValue(1);
        endMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        end_number2.setValue(endMonth);        //初始化时间属性
        TheUtils.SetNumberPickerDividerColor(end_number2, context);
        end_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        end_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                endMonth = newVal;
                // Resets the day to 1 before applying the new maximum, in the same order as the
                // start month listener.
                end_number3.setValue(1);
                endDay = 1;
                end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
            }
        });

        // Set only after endYear and endMonth are initialised, as for the start day picker.
        end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
        end_number3.setMinValue(1);
        endDay = Calendar.getInstance().get(Calendar.DATE);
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
        // The end hour and minute start equal to the start ones, so a confirm needs at least one
        // end field moved forward.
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
