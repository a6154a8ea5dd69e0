/*
 * A date-picker screen that returns a start date to whichever activity opened it. Three
 * MyNumberPicker wheels for year, month and day start at today's date. Their change listeners keep
 * startYear, startMonth and startDay in step and keep the day range valid for the chosen month. On
 * confirm, a date after today is refused with a toast. Otherwise the date is returned as an
 * unpadded "year-month-day" string in the "getstartTime" extra with RESULT_OK. Cancel finishes
 * without setting a result.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.MyNumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_history_route)
public class HistoryRouteActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.tv_cancel)
    private TextView tv_cancel;//取消

    @ViewInject(R.id.tv_sure)
    private TextView tv_sure;//确认

    private Context context = this;

    /**
     * Public static copy of the last confirmed date string. It is written on every confirm tap
     * before the date check, so it also holds a date that was then refused.
     */
    public static String startTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("历史路线");
        super.MenuButtonV(View.VISIBLE);
        super.BackButtonV(View.VISIBLE);
        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        initNumberPicker();
    }

    private String dateTimeStart;

    private void initNumberPicker() {
        // The current time, formatted to the minute, is passed to TheUtils.getCalendarByInintData
        // before the wheels are set up.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        dateTimeStart = formatter.format(curDate);
        //初始化时间
        TheUtils.getCalendarByInintData(dateTimeStart);

        //开始时间
        MyNumberPicker start_number1 = (MyNumberPicker) findViewById(R.id.start_number1);
        MyNumberPicker start_number2 = (MyNumberPicker) findViewById(R.id.start_number2);
        MyNumberPicker start_number3 = (MyNumberPicker) findViewById(R.id.start_number3);

        // The year wheel covers 1900 to 2200 and starts on the current year.
        start_number1.setMaxValue(2200);
        start_number1.setMinValue(1900);
        startYear = Calendar.getInstance().get(Calendar.YEAR);
        start_number1.setValue(startYear);
        TheUtils.SetNumberPickerDividerColor(start_number1, context);
        //禁止点击
        start_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        start_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startYear = newVal;
                // The day range depends on the year because of leap years. For example, moving
                // from 2024 to 2023 with February 29 selected shrinks the maximum to 28;
                // NumberPicker clamps the value, so startDay is read back from the wheel instead
                // of kept.
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                startDay = start_number3.getValue();
            }
        });
        start_number2.setMaxValue(12);
        start_number2.setMinValue(1);
        startMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        start_number2.setValue(startMonth);
        TheUtils.SetNumberPickerDividerColor(start_number2, context);
        //禁止点击
        start_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        start_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startMonth = newVal;
                // A month change resets the day to 1 before the new maximum is applied. Going from
                // 31 January to February therefore lands on 1 February, not an invalid 31.
                start_number3.setValue(1);
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                startDay = 1;
            }
        });
        start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
        start_number3.setMinValue(1);
        // The initial day is today; it fits the wheel because the maximum was just set for the
        // current year and month.
        startDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        start_number3.setValue(startDay);
        TheUtils.SetNumberPickerDividerColor(start_number3, context);
        //禁止点击
        start_number3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        start_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startDay = newVal;
            }
        });
    }

    private int startYear;
    private int startMonth;
    private int startDay;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_sure:
                //比较开始时间是否大于当前时间
                //获得当前时间
                SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                // Today as "yyyy-MM-dd". Integer.valueOf later drops leading zeros, so "05"
                // compares as 5 against the unpadded wheel values.
                String nowTime = sdr.format(new Date());
                String y = nowTime.split("-")[0];
                String M = nowTime.split("-")[1];
                String d = nowTime.split("-")[2];

                //获得开始时间
                startTime = startYear+"-"+startMonth+"-"+startDay;

                // Compares year, then month, then day. If today is 2024-05-10, picking 2024-05-11
                // is refused, while 2024-05-10 and 2024-04-30 are accepted; equal dates count as
                // valid.
                if (Integer.valueOf(y) < startYear){
                    //开始时间大于当前时间
                    TheUtils.ToastShort(context,"请选择正确的时间");
                }else if (Integer.valueOf(y) == startYear){
                    if (Integer.valueOf(M) < startMonth){
                        //开始时间大于当前时间
                        TheUtils.ToastShort(context,"请选择正确的时间");
                    }else if (Integer.valueOf(M) == startMonth){
                        if (Integer.valueOf(d) < startDay){
                            TheUtils.ToastShort(context,"请选择正确的时间");
                        }
                        else {
                            //获取时间成功
                            Intent intent = new Intent();
                            intent.putExtra("getstartTime", startTime);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }else {
                        //获取时间成功
                        Intent intent = new Intent();
                        intent.putExtra("getstartTime", startTime);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    }else {
                        //获取时间成功
                        Intent intent = new Intent();
                        intent.putExtra("getstartTime", startTime);
                        setResult(RESULT_OK, intent);
                        finish();
                }
                break;
        }
    }
}
