/*
 * Shows a list of income records handed in through the launching Intent, with a total amount, and
 * lets the user pick a start and end date on six number pickers to fetch a new summary. onCreate
 * injects the views, initView wires the clicks and reads the "data" extra, and initData renders it
 * according to the "ret" code of the first map. The search icon swaps the list for the date panel.
 * Confirming checks the order and span of the dates, then getOrder posts the request and
 * TreatmentOne renders the parsed reply. The picker listeners keep the six date ints in step, and
 * startTime and endTime are static, so they are shared across instances.
 */
package com.veldalor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldalor.adapter.IncomeListAdapter;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.MyNumberPicker;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.io.Serializable;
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

@ContentView(R.layout.income_list_activity)
public class IncomeListActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.xlistview)
    private ListView xlistview;
    @ViewInject(R.id.imgSearch)
    private ImageView imgSearch;
    @ViewInject(R.id.scroll_date)
    private ScrollView scroll_date;
    @ViewInject(R.id.tv_sure)
    private TextView tv_sure;
    @ViewInject(R.id.linear_ll)
    private LinearLayout linear_ll;
    @ViewInject(R.id.tv_money)
    private TextView tv_money;
    @ViewInject(R.id.tv_cancel)
    private TextView tv_cancel;
    /**
     * Used as the Context for toasts, the progress dialog and every adapter this screen builds.
     */
    private Context context = this;
    /**
     * Rows shown in the list; the first map also carries the "ret", "sum" and "msg" keys that
     * decide how the screen reacts. Each fetch with a non-empty reply replaces it.
     */
    private List<Map<String, String>> list;
    private CustomProgressDialog customProgressDialog;
    /**
     * Set only when a range is confirmed, as year, month and day joined by hyphens with no zero
     * padding, so month 3 and day 5 end in "-3-5".
     */
    public static String startTime = "";
    public static String endTime = "";

    private IncomeListAdapter adapter;
    //判断用的数据
    private int startYear, startMonth, startDay;//开始日期  年 月 日
    private int endYear, endMonth, endDay;//结束日期  年 月 日
    /**
     * Current time formatted in initNumberPicker; it is read nowhere else in this class.
     */
    private String dateTimeStart;//调用当前系统时间用的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initView, which dereferences the injected views at once.
        x.view().inject(this);
        initView();
        initData();
    }

    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        super.SetTitleName("收入列表");
        imgSearch.setOnClickListener(this);
        imgSearch.setVisibility(View.VISIBLE);
        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        // initData calls size() on this list, so the launching Intent must supply the "data"
        // extra.
        list = (List<Map<String, String>>) getIntent().getSerializableExtra("data");

        initNumberPicker();

        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter was built over, so the clicked
                // row's map is the one passed on.
                startActivity(new Intent(IncomeListActivity.this, IncomeDetailActivity.class).putExtra("list", (Serializable) list.get(position)));
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Only the first map's "ret" is checked: "0" shows the sum and rows, "100" toasts the
        // message, "-24" calls LoginAgain, and any other code, or an empty list, leaves the screen
        // blank.
        if (list.size() > 0) {
            if ("0".equals(list.get(0).get("ret"))) {
                tv_money.setText(list.get(0).get("sum"));
                adapter = new IncomeListAdapter(context, list);
                xlistview.setAdapter(adapter);
            } else if ("100".equals(list.get(0).get("ret"))) {
                TheUtils.ToastShort(context, list.get(0).get("msg"));
            } else if ("-24".equals(list.get(0).get("ret"))) {
                TheUtils.LoginAgain(context);
            }
        }
    }

    /**
     * 获取时间段内的订单汇总
     */
    private void getOrder(String startTime, String endTime) {
        // The dialog is dismissed in TreatmentOne, in the empty-reply branch or in onError;
        // onCancelled and onFinished leave it alone.
        customProgressDialog = CustomProgressDialog.show(context, "数据获取中", true, null);
        // The request is built from the logged-in username and the two date strings, in their
        // hyphenated form.
        x.http().post(StructuralParametersDao.getOrderSum(MySettings.login_username, startTime, endTime), new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // The reply is parsed into a new list; a non-empty one goes to TreatmentOne, which
                // also closes the dialog.
                list = new AnalysisJsonDao(s).getOrderSum();
                if (list.size() > 0) {
                    TreatmentOne();
                } else {
                    TheUtils.ToastShort(context, "暂无数据");
                    if (customProgressDialog != null) {
                        customProgressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (customProgressDialog != null) {
                    customProgressDialog.dismiss();
                }
                TheUtils.ToastShort(context, "数据获取失败");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void TreatmentOne() {
        // Follows initData, but for "100" it zeroes the total, clears the list and binds an empty
        // adapter, so no rows from an earlier range stay on screen or stay clickable.
        if ("0".equals(list.get(0).get("ret"))) {
            tv_money.setText(list.get(0).get("sum"));
            adapter = new IncomeListAdapter(context, list);
            xlistview.setAdapter(adapter);
        } else if ("100".equals(list.get(0).get("ret"))) {
            TheUtils.ToastShort(context, list.get(0).get("msg"));
            tv_money.setText("0");
            list.clear();
            adapter = new IncomeListAdapter(context, list);
            xlistview.setAdapter(adapter);
        } else if ("-24".equals(list.get(0).get("ret"))) {
            TheUtils.LoginAgain(context);
        }
        // Runs after every "ret" branch, including codes matching none, so the dialog always
        // closes once a non-empty reply arrives.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgSearch:
                // Hides the list and total so that only the date pickers show.
                xlistview.setVisibility(View.GONE);
                linear_ll.setVisibility(View.GONE);
                scroll_date.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_sure:
                // Compares year, then month, then day. For example, start month 3 day 5 against
                // end month 3 day 4 in the same year reaches the day test, since 4 < 5, and stops
                // here. Equal dates pass.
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
                        }
                    }
                }
                startTime = startYear + "-" + startMonth + "-" + startDay;
                endTime = endYear + "-" + endMonth + "-" + endDay;

                // SimpleDateFormat is lenient by default, so the unpadded single-digit month and
                // day parse without error.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date startdate = null;
                Date enddate = null;
                try {
                    startdate = sdf.parse(startTime);
                    enddate = sdf.parse(endTime);
                    // A span above 30 from TheUtils.getGapCount returns here with the date panel
                    // still open and no request sent.
                    if (TheUtils.getGapCount(startdate, enddate) > 30){
                        TheUtils.ToastShort(context,"请选择时间范围最长在30天内");
                        return;
                    }
                } catch (ParseException e) {
                    // If parsing fails, the span check is skipped and the fetch below still runs.
                    e.printStackTrace();
                }

                // The list views are shown again before the fetch, so the result appears as soon
                // as it is bound.
                scroll_date.setVisibility(View.GONE);
                xlistview.setVisibility(View.VISIBLE);
                linear_ll.setVisibility(View.VISIBLE);
                getOrder(startTime, endTime);
                break;

            case R.id.tv_cancel:
                // Toggles between the two panels based on the list's visibility; a list that is
                // INVISIBLE matches neither branch and nothing changes.
                if (xlistview.getVisibility() == View.VISIBLE) {
                    xlistview.setVisibility(View.GONE);
                    linear_ll.setVisibility(View.GONE);
                    scroll_date.setVisibility(View.VISIBLE);
                } else if (xlistview.getVisibility() == View.GONE) {
                    xlistview.setVisibility(View.VISIBLE);
                    linear_ll.setVisibility(View.VISIBLE);
                    scroll_date.setVisibility(View.GONE);
                }
                break;
        }

    }

    /**
     * 初始化NumberPicker
     */
    private void initNumberPicker() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        dateTimeStart = formatter.format(curDate);
        // The return value of this call is not used here.
        TheUtils.getCalendarByInintData(dateTimeStart);

        // These locals are captured by the listeners below, which change the day picker's range.
        MyNumberPicker start_number1 = (MyNumberPicker) findViewById(R.id.start_number1);
        MyNumberPicker start_number2 = (MyNumberPicker) findViewById(R.id.start_number2);
        MyNumberPicker start_number3 = (MyNumberPicker) findViewById(R.id.start_number3);
        MyNumberPicker end_number1 = (MyNumberPicker) findViewById(R.id.end_number1);
        MyNumberPicker end_number2 = (MyNumberPicker) findViewById(R.id.end_number2);
        MyNumberPicker end_number3 = (MyNumberPicker) findViewById(R.id.end_number3);
        //开始
        {
            // Year range is 1900 to 2200, and both years default to the current one.
            start_number1.setMaxValue(2200);
            start_number1.setMinValue(1900);
            startYear = Calendar.getInstance().get(Calendar.YEAR);
            start_number1.setValue(startYear);
            TheUtils.SetNumberPickerDividerColor(start_number1, context);
            // Blocking descendant focus keeps the picker's inner text field from taking focus, so
            // values are changed by scrolling rather than typing.
            start_number1.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);

            start_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                    // The month length can depend on the year, so the day maximum is recomputed.
                    // NumberPicker clamps its value when the maximum drops, so startDay is read
                    // back: day 29 in February of a leap year becomes 28 after switching to a
                    // common year.
                    startYear = newVal;
                    start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                    startDay = start_number3.getValue();
                }

            });

            start_number2.setMaxValue(12);
            start_number2.setMinValue(1);
            startMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
            start_number2.setValue(startMonth);
            TheUtils.SetNumberPickerDividerColor(start_number2, context);
            start_number2.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);
            start_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                    startMonth = newVal;

                    // The day is reset to 1 before the maximum is applied, so it is always in
                    // range for the new month; startDay is set to match.
                    start_number3.setValue(1);
                    start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                    startDay = 1;
                }

            });

            // Needs startYear and startMonth already set above, and the maximum must be set before
            // today's day is assigned, or a day past the default maximum would be clamped.
            start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
            start_number3.setMinValue(1);
            startDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            start_number3.setValue(startDay);
            TheUtils.SetNumberPickerDividerColor(start_number3, context);
            start_number3.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);
            start_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                    // Only records the day; its range is kept valid by the year and month
                    // listeners.
                    startDay = newVal;

                }

            });
        }
        //结束
        {
            // Mirrors the start block, with the same year range and current-date defaults.
            end_number1.setMaxValue(2200);
            end_number1.setMinValue(1900);
            endYear = Calendar.getInstance().get(Calendar.YEAR);
            end_number1.setValue(endYear);
            TheUtils.SetNumberPickerDividerColor(end_number1, context);
            end_number1.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);
            end_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                    endYear = newVal;
                    // As for the start year, the day maximum follows the new year, and endDay is
                    // re-read after any clamping.
                    end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
                    endDay = end_number3.getValue();
                }

            });

            end_number2.setMaxValue(12);
            end_number2.setMinValue(1);
            endMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
            end_number2.setValue(endMonth);
            TheUtils.SetNumberPickerDividerColor(end_number2, context);
            end_number2.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);
            end_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                    endMonth = newVal;

                    // Reset to day 1 before narrowing the range, so the value never exceeds the
                    // new month's length.
                    end_number3.setValue(1);
                    end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
                    endDay = 1;
                }

            });

            // Needs endYear and endMonth set above so that today's day fits the maximum.
            end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
            end_number3.setMinValue(1);
            endDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            end_number3.setValue(endDay);
            TheUtils.SetNumberPickerDividerColor(end_number3, context);
            end_number3.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);
            end_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                    // Only records the day; the year and month listeners keep it within the
                    // month's length.
                    endDay = newVal;

                }

            });
        }
    }

}
