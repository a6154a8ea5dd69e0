/*
 * Implements a receipt record screen that swaps two list fragments into one container and offers a
 * start/end date-time filter. onCreate injects the annotated views, wires the click handlers,
 * seeds ten number pickers from the current clock and shows the first tab. Each picker's listener
 * copies its value into one of ten int fields, and the day pickers are re-bounded when a year or
 * month changes. On confirm, onClick checks that the end comes after the start and writes
 * year-month-day into the public static startTime and endTime. It then asks both fragments to
 * refresh.
 */
package com.veldalor.activity.goods;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalor.activity.BaseActivity;
import com.veldalor.fragment.FragmentReceiveNo;
import com.veldalor.fragment.FragmentReceiveYes;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.CircleImageView;
import com.veldalor.view.MyNumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout is attached by the xUtils ContentView annotation, so no setContentView call appears
 * here; clicks for the tabs and the filter buttons all go through the single onClick below.
 */
@ContentView(R.layout.activity_receipt_record)
public class ReceiptRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The two tab labels and the marker views beside them are found manually in initView, and
     * their visibility and color always change as a pair.
     */
    private TextView title_one;
    private TextView title_one_image;
    private TextView title_two;
    private TextView title_two_image;
    @ViewInject(R.id.tv_find)
    private TextView tv_find;        //按条件查找文本
    @ViewInject(R.id.icon_image)
    private CircleImageView icon_image;
    @ViewInject(R.id.text_name)
    private TextView text_name;
    @ViewInject(R.id.partone)
    private LinearLayout partone;


    @ViewInject(R.id.scroll_date)
    private ScrollView scroll_date;
    /**
     * The confirm and cancel buttons of the date panel close the panel and show partone again.
     */
    private TextView tv_sure;
    private TextView tv_cancel;

    /**
     * Bound at construction to the activity itself and used for Glide, color lookups, toasts and
     * fragment getInstance calls.
     */
    private Context context = ReceiptRecordActivity.this;
    private FragmentReceiveYes mFragmentReceiveYes;
    private FragmentReceiveNo mFragmentReceiveNo;
    /**
     * Public static so other classes can read the confirmed range; they keep their initial values
     * until the first valid confirm.
     */
    public static String startTime = "";
    public static String endTime = "";
    private String dateTimeStart;
    /**
     * Mirrors of the start pickers' current values, kept in sync by the listeners in
     * initNumberPicker and read only when confirm is pressed; the month is held as 1 to 12.
     */
    private int startYear;        // 开始日
    private int startMonth;
    private int startDay;
    private int startHour;
    private int startMin;

    /**
     * Same mirroring for the end pickers, compared field by field against the start fields on
     * confirm.
     */
    private int endYear;        // 结束日
    private int endMonth;
    private int endDay;
    private int endHour;
    private int endMin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initNumberPicker();
        setDefaultFragment();
    }

    /**
     * Sets up the shared title bar through BaseActivity, then finds the tab and panel views,
     * registers this activity as their click listener, and fills the user name and avatar from
     * MySettings.
     */
    private void initView() {
        super.setTitle();
        super.SetTitleName(R.string.receipt_record);
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        tv_find = (TextView) findViewById(R.id.tv_find);
        partone = (LinearLayout) findViewById(R.id.partone);
        scroll_date = (ScrollView) findViewById(R.id.scroll_date);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        title_one = (TextView) findViewById(R.id.title_one_tv);
        title_one_image = (TextView) findViewById(R.id.title_one_image);
        title_two = (TextView) findViewById(R.id.title_two_tv);
        title_two_image = (TextView) findViewById(R.id.title_two_image);

        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_find.setOnClickListener(this);
        // The find button starts hidden, so the date panel toggle in onClick can only be reached
        // once something makes it visible.
        tv_find.setVisibility(View.GONE);

        title_one.setOnClickListener(this);
        title_two.setOnClickListener(this);
        /** 设置头像等信息 */
        text_name.setText(MySettings.login_username);
        // Glide falls back to the icon_head mipmap when the head icon cannot be loaded.
        Glide.with(context).load(MySettings.login_HeadIcon).error(R.mipmap.icon_head).into(icon_image);
    }

    /**
     * Puts the first fragment in place and styles the first tab as selected, with its marker
     * visible and blue text, so the screen opens on that tab.
     */
    private void setDefaultFragment() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mFragmentReceiveYes = FragmentReceiveYes.getInstance(context);
        transaction.replace(R.id.framelayout, mFragmentReceiveYes);
        transaction.commit();
        title_one_image.setVisibility(View.VISIBLE);
        title_two_image.setVisibility(View.INVISIBLE);
        title_one.setTextColor(ContextCompat.getColor(context, R.color.blue_2299ee));
        title_two.setTextColor(ContextCompat.getColor(context, R.color.black));
    }

    @Override
    public void onClick(View v) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (v.getId()) {
            // Each tab branch replaces the container content with that tab's fragment instance,
            // then swaps which marker is visible and which label is blue.
            case R.id.title_one_tv:
                mFragmentReceiveYes = FragmentReceiveYes.getInstance(context);
                transaction.replace(R.id.framelayout, mFragmentReceiveYes);
                title_one_image.setVisibility(View.VISIBLE);
                title_two_image.setVisibility(View.INVISIBLE);
                title_one.setTextColor(ContextCompat.getColor(context, R.color.blue_2299ee));
                title_two.setTextColor(ContextCompat.getColor(context, R.color.black));
                transaction.commit();
                break;
            case R.id.title_two_tv:
                mFragmentReceiveNo = FragmentReceiveNo.getInstance(context);
                transaction.replace(R.id.framelayout, mFragmentReceiveNo);
                title_one_image.setVisibility(View.INVISIBLE);
                title_two_image.setVisibility(View.VISIBLE);
                title_one.setTextColor(ContextCompat.getColor(context, R.color.black));
                title_two.setTextColor(ContextCompat.getColor(context, R.color.blue_2299ee));
                transaction.commit();
                break;
            // Confirm compares the pickers field by field from year down to minute, so a later
            // field is only checked when all earlier fields are equal. Any end earlier than the
            // start shows the "end cannot be earlier" toast and stops there. If endYear is greater
            // than startYear, no further check runs.
            case R.id.tv_sure:
                if(endYear<startYear){
                    TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                    break;
                }
                if(endYear==startYear){
                    if(endMonth<startMonth){
                        TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                        break;
                    }else{
                        if(endMonth==startMonth){
                            if(endDay<startDay){
                                TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                                break;
                            }else{
                                if(endDay==startDay){
                                    if(endHour<startHour){
                                        TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                                        break;
                                    }else{
                                        if(endHour==startHour){
                                            if(endMin<startMin){
                                                TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                                                break;
                                            }else{
                                                // Reached only when year, month, day, hour and
                                                // minute all match; for example, start 10:30 and end
                                                // 10:30 on the same day gives this toast, while end
                                                // 10:29 is caught by the check just above.
                                                if(endMin==startMin){
                                                    TheUtils.ToastShort(context, "开始时间和结束时间不能一样");
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Only year, month and day go into the strings, with no zero padding, so month 3
                // and day 5 come out as "-3-5". Hour and minute affect only the validation above.
                startTime = startYear + "-" + startMonth + "-" + startDay;
                endTime = endYear + "-" + endMonth + "-" + endDay;
                // The static strings are assigned before these calls, so both fragments see the
                // new range when they refresh.
                FragmentReceiveYes.getInstance(context).setFresh();
                FragmentReceiveNo.getInstance(context).setFresh();
                scroll_date.setVisibility(View.GONE);
                partone.setVisibility(View.VISIBLE);
                break;
            // Cancel closes the panel without touching startTime or endTime; the picker fields
            // keep whatever the user scrolled to.
            case R.id.tv_cancel:
                scroll_date.setVisibility(View.GONE);
                partone.setVisibility(View.VISIBLE);
                break;
            // Toggles between the summary part and the date panel; when partone is neither VISIBLE
            // nor GONE, neither branch matches and nothing changes.
            case R.id.tv_find:        //按条件
                if (partone.getVisibility() == View.VISIBLE) {
                    partone.setVisibility(View.GONE);
                    scroll_date.setVisibility(View.VISIBLE);
                } else if (partone.getVisibility() == View.GONE) {
                    partone.setVisibility(View.VISIBLE);
                    scroll_date.setVisibility(View.GONE);
                }
                break;
        }
    }

    /** 获取当前年月日时分 */
    private void initNumberPicker() {
        // 获取系统当前时间并解析
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        // The current time is formatted into dateTimeStart and passed to TheUtils; the pickers
        // themselves are seeded below from separate Calendar reads.
        Date curDate = new Date(System.currentTimeMillis());
        dateTimeStart = formatter.format(curDate);
        TheUtils.getCalendarByInintData(dateTimeStart);
        final MyNumberPicker start_number1 = (MyNumberPicker) findViewById(R.id.start_number1);
        final MyNumberPicker start_number2 = (MyNumberPicker) findViewById(R.id.start_number2);
        final MyNumberPicker start_number3 = (MyNumberPicker) findViewById(R.id.start_number3);
        final MyNumberPicker start_number4 = (MyNumberPicker) findViewById(R.id.start_number4);
        final MyNumberPicker start_number5 = (MyNumberPicker) findViewById(R.id.start_number5);
        final MyNumberPicker end_number1 = (MyNumberPicker) findViewById(R.id.end_number1);
        final MyNumberPicker end_number2 = (MyNumberPicker) findViewById(R.id.end_number2);
        final MyNumberPicker end_number3 = (MyNumberPicker) findViewById(R.id.end_number3);
        final MyNumberPicker end_number4 = (MyNumberPicker) findViewById(R.id.end_number4);
        final MyNumberPicker end_number5 = (MyNumberPicker) findViewById(R.id.end_number5);
        // Years are limited to 1900 through 2200, and each picker's initial value comes from the
        // current clock.
        start_number1.setMaxValue(2200);        // 最大值
        start_number1.setMinValue(1900);        // 最小值
        startYear = Calendar.getInstance().get(Calendar.YEAR);
        start_number1.setValue(startYear);
        TheUtils.SetNumberPickerDividerColor(start_number1, context);
        // Blocking descendant focus keeps the picker's inner text field from taking keyboard
        // input, so values change only by scrolling.
        start_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);// 设置禁止输入

        start_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startYear = newVal;
                // A new year can change the length of a month, so the day maximum is recomputed.
                // NumberPicker clamps its value to the new maximum, which is why startDay is read
                // back from the picker afterwards.
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                startDay = start_number3.getValue();

            }
        });

        start_number2.setMaxValue(12);        // 最大值
        start_number2.setMinValue(1);        // 最小值
        // Calendar months run from 0, so adding 1 matches the picker's 1 to 12 range.
        startMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        start_number2.setValue(startMonth);
        TheUtils.SetNumberPickerDividerColor(start_number2, context);
        start_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);// 设置禁止输入

        start_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startMonth = newVal;
                // The day is reset to 1 before the new maximum is applied, so the current value is
                // valid for any month length and startDay needs no re-read.
                start_number3.setValue(1);
                startDay = 1;
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
            }
        });

        // The day picker's maximum depends on startYear and startMonth, so it is configured after
        // those fields have been seeded.
        start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));        // 最大值
        start_number3.setMinValue(1);        // 最小值
        startDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        start_number3.setValue(startDay);
        TheUtils.SetNumberPickerDividerColor(start_number3, context);
        start_number3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);// 设置禁止输入

        start_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startDay = newVal;
            }
        });

        // Hours use the 24-hour HOUR_OF_DAY range of 0 to 23, and minutes below use 0 to 59.
        start_number4.setMaxValue(23);        // 最大值
        start_number4.setMinValue(0);        // 最小值
        startHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        start_number4.setValue(startHour);
        TheUtils.SetNumberPickerDividerColor(start_number4, context);
        start_number4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);// 设置禁止输入

        start_number4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startHour = newVal;

            }
        });

        start_number5.setMaxValue(59);        // 最大值
        start_number5.setMinValue(0);        // 最小值
        startMin = Calendar.getInstance().get(Calendar.MINUTE);
        start_number5.setValue(startMin);
        TheUtils.SetNumberPickerDividerColor(start_number5, context);
        start_number5.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);// 设置禁止输入

        start_number5.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startMin = newVal;
            }
        });

        // The end pickers repeat the start pickers' setup with the same ranges. The end day
        // maximum is kept in step with endYear and endMonth in the same way.
        end_number1.setMaxValue(2200);        // 最大值
        end_number1.setMinValue(1900);        // 最小值
        endYear = Calendar.getInstance().get(Calendar.YEAR);
        end_number1.setValue(endYear);
        TheUtils.SetNumberPickerDividerColor(end_number1, context);
        end_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);// 设置禁止输入

        end_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                endYear = newVal;
                // The day maximum is re-bounded for the new end year, then the possibly clamped
                // day is read back into endDay.
                end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
                endDay = end_number3.getValue();

            }
        });

        end_number2.setMaxValue(12);        // 最大值
        end_number2.setMinValue(1);        // 最小值
        endMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        end_number2.setValue(endMonth);
        TheUtils.SetNumberPickerDividerColor(end_number2, context);
        end_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);// 设置禁止输入

        end_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                endMonth = newVal;
                // The end day is reset to 1 before the maximum changes, matching the start month
                // listener.
                end_number3.setValue(1);
                endDay = 1;
                end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
            }
        });

        // As with the start day picker, this maximum depends on endYear and endMonth having been
        // seeded above.
        end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));      // 最大值
        end_number3.setMinValue(1);        // 最小值
        endDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        end_number3.setValue(endDay);
        TheUtils.SetNumberPickerDividerColor(end_number3, context);
        end_number3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);// 设置禁止输入

        end_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                endDay = newVal;
            }
        });

        end_number4.setMaxValue(23);        // 最大值
        end_number4.setMinValue(0);        // 最小值
        endHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        end_number4.setValue(endHour);
        TheUtils.SetNumberPickerDividerColor(end_number4, context);
        end_number4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);// 设置禁止输入

        end_number4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                endHour = newVal;
            }
        });

        end_number5.setMaxValue(59);        // 最大值
        end_number5.setMinValue(0);        // 最小值
        endMin = Calendar.getInstance().get(Calendar.MINUTE);
        end_number5.setValue(endMin);
        TheUtils.SetNumberPickerDividerColor(end_number5, context);
        end_number5.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);// 设置禁止输入

        end_number5.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                endMin = newVal;

            }
        });

    }
}
