/*
 * Shows an attendance screen that first posts a request for the login company's department and
 * user list and lists the result; tapping a row opens the department screen with that row's name,
 * id and company. The search icon and the cancel button swap the list for a date panel of six
 * number pickers (start and end year, month, day), whose listeners keep the int date fields
 * current and shorten the day picker to the chosen month. The confirm button checks that the end
 * is not before the start, that the range passes the 60 gap check and that an account was typed,
 * then stores the range in the static startTime/endTime, converts it and opens the time screen.
 * The progress dialog shown before the request is dismissed on an error, on an empty result, or at
 * the end of TreatmentOne.
 */
package com.veldalor.activity.hr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AttendanceManagementListAdapter;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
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

/**
 * 考勤子界面
 */
@ContentView(R.layout.activity_business_data_list)
public class AttendanceManagementListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Held as a field so the anonymous listeners and callbacks below can pass the activity as a
     * Context without writing the outer-class form.
     */
    private Context context = this;
    @ViewInject(R.id.xlistView_data)
    private ListView xlistView_data;
    @ViewInject(R.id.imgSearch)
    private ImageView imgSearch;
    @ViewInject(R.id.tv_sure)
    private TextView tv_sure;
    @ViewInject(R.id.tv_cancel)
    private TextView tv_cancel;
    @ViewInject(R.id.scroll_date)
    private ScrollView scroll_date;
    @ViewInject(R.id.et_account)
    private EditText et_account;
    private CustomProgressDialog customProgressDialog;
    /**
     * Filled only in the request's onSuccess; row positions in the list view index straight into
     * it because the adapter is built from this same list.
     */
    private List<Map<String, String>> listdata;
    /**
     * Always empty here, so the request asks for the company's list with no department filter.
     */
    private String depart = "";
    /**
     * Start date parts picked in the pickers, month counted from 1; listeners keep them in step
     * and the confirm handler reads them.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    /**
     * End date parts, kept the same way as the start parts and compared against them field by
     * field.
     */
    private int endYear;
    private int endMonth;
    private int endDay;
    /**
     * Current time formatted for TheUtils.getCalendarByInintData; it is not read anywhere else in
     * this class.
     */
    private String dateTimeStart;
    /**
     * Public and static, so the last confirmed range outlives this activity instance and any class
     * can read it; the confirm handler overwrites both before it starts the time screen.
     */
    public static String startTime = "";
    public static String endTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are injected here, so initView must run after this line or every @ViewInject field
        // is still null.
        x.view().inject(this);
        initView();
        // Runs after initView so the list view exists by the time the asynchronous response sets
        // its adapter.
        initData();
    }

    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        TitleMsg.setText("考勤记录");
        imgSearch.setVisibility(View.VISIBLE);
        imgSearch.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // Sets the pickers to today's date and fills the six date fields before any click can
        // reach the confirm handler.
        initNumberPicker();
        xlistView_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used as an index into listdata, so the row's "id" value is
                // sent as depart_id along with its name and company.
                startActivity(new Intent(context, AttendanceManagementDepartActivity.class)
                        .putExtra("name", listdata.get(position).get("name"))
                        .putExtra("depart_id", listdata.get(position).get("id"))
                        .putExtra("company", listdata.get(position).get("company")));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // The end is compared to the start year first, then month, then day; any later
                // level is checked only when the earlier levels are equal, so the three branches
                // that go on are equal day-or-later, later month in the same year, and later year.
                if (endYear < startYear) {
                    TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                } else if (endYear == startYear) {
                    if (endMonth < startMonth) {
                        TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                    } else if (endMonth == startMonth) {
                        if (endDay < startDay) {
                            TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                        } else {
                            // Parts are joined without zero padding, so year Y, month 3, day 5
                            // gives "Y-3-5 00:00:00", and the end always takes the last second of
                            // its day.
                            startTime = startYear + "-" + startMonth + "-" + startDay + " 00:00:00";
                            endTime = endYear + "-" + endMonth + "-" + endDay + " 23:59:59";
                            // Only these converted strings go to the next screen; the raw strings
                            // stay in the static fields.
                            String startNew = TheUtils.getStringToDate4(startTime);
                            String endNew = TheUtils.getStringToDate4(endTime);
                            String user_name = et_account.getText().toString();
                            // parse reads only the leading text that fits the pattern, so the time
                            // part is ignored and both Dates fall at the start of their day.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date startdate = sdf.parse(startTime);
                                Date enddate = sdf.parse(endTime);
                                // The range is turned down when TheUtils.getGapCount returns more
                                // than 60; the message asks for a range of 60 days at most.
                                if (TheUtils.getGapCount(startdate, enddate) > 60) {
                                    TheUtils.ToastShort(context, "请选择时间范围最长在60天内");
                                    // This break leaves the whole switch, so no activity starts.
                                    break;
                                }
                            } catch (ParseException e) {
                                // If parsing fails the gap check is skipped and the flow goes on
                                // to the account check.
                                e.printStackTrace();
                            }
                            // A blank account field stops here with a prompt to enter an account;
                            // the date strings are already stored by then.
                            if ("".equals(user_name)) {
                                TheUtils.ToastShort(context, "请输入账号");
                                break;
                            } else {
                                startActivity(new Intent(context, AttendanceManagementTimeActivity.class)
                                        .putExtra("user_name", user_name)
                                        .putExtra("id", "")
                                        .putExtra("starttime", startNew)
                                        .putExtra("endtime", endNew));
                                // After starting the time screen the panel closes, so coming back
                                // shows the list.
                                scroll_date.setVisibility(View.GONE);
                                xlistView_data.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Same steps as the same-month branch, reached when the end month is later
                        // in the same year, so no day check is needed.
                        startTime = startYear + "-" + startMonth + "-" + startDay + " 00:00:00";
                        endTime = endYear + "-" + endMonth + "-" + endDay + " 23:59:59";
                        String startNew = TheUtils.getStringToDate4(startTime);
                        String endNew = TheUtils.getStringToDate4(endTime);
                        String user_name = et_account.getText().toString();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date startdate = sdf.parse(startTime);
                            Date enddate = sdf.parse(endTime);
                            if (TheUtils.getGapCount(startdate, enddate) > 60) {
                                TheUtils.ToastShort(context, "请选择时间范围最长在60天内");
                                break;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // There is no break here, but the case still ends at the break after the
                        // outer if chain.
                        if ("".equals(user_name)) {
                            TheUtils.ToastShort(context, "请输入账号");
                        } else {
                            startActivity(new Intent(context, AttendanceManagementTimeActivity.class)
                                    .putExtra("user_name", user_name)
                                    .putExtra("id", "")
                                    .putExtra("starttime", startNew)
                                    .putExtra("endtime", endNew));
                            scroll_date.setVisibility(View.GONE);
                            xlistView_data.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Reached when the end year is later, so month and day need no comparison.
                    startTime = startYear + "-" + startMonth + "-" + startDay + " 00:00:00";
                    endTime = endYear + "-" + endMonth + "-" + endDay + " 23:59:59";
                    String startNew = TheUtils.getStringToDate4(startTime);
                    String endNew = TheUtils.getStringToDate4(endTime);
                    String user_name = et_account.getText().toString();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date startdate = sdf.parse(startTime);
                        Date enddate = sdf.parse(endTime);
                        if (TheUtils.getGapCount(startdate, enddate) > 60) {
                            TheUtils.ToastShort(context, "请选择时间范围最长在60天内");
                            break;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if ("".equals(user_name)) {
                        TheUtils.ToastShort(context, "请输入账号");
                    } else {
                        startActivity(new Intent(context, AttendanceManagementTimeActivity.class)
                                .putExtra("user_name", user_name)
                                .putExtra("id", "")
                                .putExtra("starttime", startNew)
                                .putExtra("endtime", endNew));
                        scroll_date.setVisibility(View.GONE);
                        xlistView_data.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.tv_cancel:
                // Switches between list and date panel; a list that is INVISIBLE matches neither
                // check and nothing changes.
                if (xlistView_data.getVisibility() == View.VISIBLE) {
                    xlistView_data.setVisibility(View.GONE);
                    scroll_date.setVisibility(View.VISIBLE);
                } else if (xlistView_data.getVisibility() == View.GONE) {
                    xlistView_data.setVisibility(View.VISIBLE);
                    scroll_date.setVisibility(View.GONE);
                }
                break;
            case R.id.imgSearch:
                // Does the same swap as the cancel button, so the icon both opens and closes the
                // date panel.
                if (xlistView_data.getVisibility() == View.VISIBLE) {
                    xlistView_data.setVisibility(View.GONE);
                    scroll_date.setVisibility(View.VISIBLE);
                } else if (xlistView_data.getVisibility() == View.GONE) {
                    xlistView_data.setVisibility(View.VISIBLE);
                    scroll_date.setVisibility(View.GONE);
                }
                break;
        }
    }

    // 初始化数据选择器
    private void initNumberPicker() {
        // Gets the current time into dateTimeStart; the pickers below take their defaults from
        // Calendar.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        dateTimeStart = formatter.format(curDate);
        TheUtils.getCalendarByInintData(dateTimeStart);
        final MyNumberPicker start_number1 = (MyNumberPicker) this.findViewById(R.id.start_number1);
        final MyNumberPicker start_number2 = (MyNumberPicker) this.findViewById(R.id.start_number2);
        final MyNumberPicker start_number3 = (MyNumberPicker) this.findViewById(R.id.start_number3);
        final MyNumberPicker end_number1 = (MyNumberPicker) this.findViewById(R.id.end_number1);
        final MyNumberPicker end_number2 = (MyNumberPicker) this.findViewById(R.id.end_number2);
        final MyNumberPicker end_number3 = (MyNumberPicker) this.findViewById(R.id.end_number3);
        // 最大的值
        start_number1.setMaxValue(2200);
        // 最小的值
        start_number1.setMinValue(1900);
        // 默认值
        startYear = Calendar.getInstance().get(Calendar.YEAR);
        // The year picker allows 1900 to 2200 and starts at the current year.
        start_number1.setValue(startYear);
        TheUtils.SetNumberPickerDividerColor(start_number1, context);
        start_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // 对滚动的时候时间变化进行监听
        start_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startYear = newVal;
                // A year change can change the length of February, and lowering the maximum moves
                // a day past it down to the new maximum, so startDay is read back from the picker.
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                startDay = start_number3.getValue();
            }
        });
        // 最大的值
        start_number2.setMaxValue(12);
        // 最小的值
        start_number2.setMinValue(1);
        // 默认值
        startMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // startMonth must be set here, before the day picker's maximum is worked out from
        // startYear and startMonth further down.
        start_number2.setValue(startMonth);
        TheUtils.SetNumberPickerDividerColor(start_number2, context);
        start_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // 对滚动的时候时间变化进行监听
        start_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startMonth = newVal;
                // The day goes back to 1 before the maximum shrinks, so the picker and startDay
                // both hold 1 after any month change.
                start_number3.setValue(1);
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                startDay = 1;
            }
        });
        // 最大的值
        start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
        // 最小的值
        start_number3.setMinValue(1);
        // 默认值
        startDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        start_number3.setValue(startDay);
        TheUtils.SetNumberPickerDividerColor(start_number3, context);
        start_number3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // 对滚动的时候时间变化进行监听
        start_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Day changes only update the field; the picker's range already holds the value to
                // the month's length.
                startDay = newVal;
            }
        });
        //第一个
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
                // Same clamp as the start year: the day is read back after a maximum that may be
                // lower.
                end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
                endDay = end_number3.getValue();
            }
        });
        //第2个
        // 最大的值
        end_number2.setMaxValue(12);
        // 最小的值
        end_number2.setMinValue(1);
        endMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        end_number2.setValue(endMonth);
        TheUtils.SetNumberPickerDividerColor(end_number2, context);
        end_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        end_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                endMonth = newVal;
                // Like the start month, the end day goes back to 1 whenever the end month changes.
                end_number3.setValue(1);
                end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
                endDay = 1;
            }
        });
        //第3个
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
    }

    private void initData() {
        // With no network there is no request and no dialog, so the list stays empty.
        if (NetWork.isNetWork(context)) {
            customProgressDialog = CustomProgressDialog.show(context, "数据加载中", true, null);
            // The request holds the login company category id and the empty department.
            x.http().post(StructuralParametersDao.getCompanyDepartmentUserList(MySettings.login_company_categroy_id, depart), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // AnalysisJsonDao turns the response body into one map per row.
                    listdata = new AnalysisJsonDao(data).getCompanyDepartmentUserList();
                    // Only a list with at least one row goes on; an empty one shows a data error
                    // and closes the dialog here.
                    if (listdata.size() > 0) {
                        TreatmentOne();
                    } else {
                        TheUtils.ToastShort(context, "数据异常");
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Network or parse errors show the same data error message and close the
                    // dialog.
                    TheUtils.ToastShort(context, "数据异常");
                    if (customProgressDialog != null) {
                        customProgressDialog.dismiss();
                    }
                }

                // Cancel and finish do nothing, so the dialog is closed only on the paths above.
                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    private void TreatmentOne() {
        // The status is read from the first row: "ret" of "0" is success, "-24" asks for a new
        // login, "100" shows the server's "msg"; any other value shows nothing.
        if ("0".equals(listdata.get(0).get("ret"))) {
            // The whole list, first row included, goes to the adapter, matching the positions used
            // by the row click handler.
            AttendanceManagementListAdapter adapter = new AttendanceManagementListAdapter(context, listdata);
            xlistView_data.setAdapter(adapter);
        } else if ("-24".equals(listdata.get(0).get("ret"))) {
            TheUtils.LoginAgain(context);
        } else if ("100".equals(listdata.get(0).get("ret"))) {
            TheUtils.ToastShort(context, listdata.get(0).get("msg"));
        }
        // The dialog is closed whatever the status was.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }
}
