/*
 * Shows a paged list of device records fetched from the server, filtered by a start and end date
 * chosen on six number pickers, and opens a details screen when a row is tapped. initData loads
 * page 1 and replaces the rows; pull-to-refresh, confirming a date range and an OK result from the
 * details screen all go through it, while pull-up calls getMoreData to append the next page. Both
 * requests parse the reply with AnalysisJsonDao into data, copy rows into getListdata, which the
 * adapter reads, and hand off to TreatmentOne or TreatmentThree. Those read ret and pageCount from
 * the first row to decide whether pull-up stays enabled. The date range lives in the static
 * startTime and endTime fields, which onDestroy clears.
 */
package com.veldalor.activity.hr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.DeviceManagementListAdapter;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.MyNumberPicker;
import com.veldalor.view.XListView;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 设备管理列表
 */
@ContentView(R.layout.activity_device_management_list)
public class DeviceManagementListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The activity itself, used for toasts, dialogs and intents, including from inside the
     * anonymous listeners where this would mean the listener.
     */
    private Context context = this;

    @ViewInject(R.id.xlistview)
    private XListView xlistview;
    @ViewInject(R.id.btnBack)
    private ImageView btnBack;
    @ViewInject(R.id.imgSearch)
    private ImageView imgSearch;
    @ViewInject(R.id.scroll_date)
    private ScrollView scroll_date;
    @ViewInject(R.id.tv_cancel)
    private TextView tv_cancel;
    @ViewInject(R.id.tv_sure)
    private TextView tv_sure;

    private DeviceManagementListAdapter adapter;
    /**
     * getListdata is the list the adapter shows and is created once in initView; data holds only
     * the rows of the latest reply, whose first row also carries ret, pageCount and msg.
     */
    private List<Map<String, String>> getListdata, data;
    private CustomProgressDialog customProgress;
    /**
     * page is 1-based and is sent with pageSize as strings on every request.
     */
    private int page = 1, pageSize = 10; //分页参数
    private String dateTimeStart;
    private int startYear, startMonth, startDay, endYear, endMonth, endDay;
    /**
     * Static, so the chosen range is shared by every instance; both stay empty until a range is
     * confirmed, and the empty strings are then sent as they are.
     */
    public static String startTime = "", endTime = "";

    /**
     * Request code for the details screen, matched again in onActivityResult.
     */
    private int DEVICE_LIST_RESULT = 5000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // initView must run first: it creates getListdata, which the success callback of initData
        // clears and fills.
        initView();
        initData();
    }

    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        TitleMsg.setText("设备管理列表");
        imgSearch.setVisibility(View.VISIBLE);
        imgSearch.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        initNumberPicker();
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is reduced by one before indexing getListdata, so the first
                // data row is expected at list position 1; four fields of that row go to the
                // details screen as extras.
                startActivityForResult(new Intent(context, DeviceManagementDetailsActivity.class).putExtra("department", getListdata.get(position - 1).get("department_name")).putExtra("user_name", getListdata.get(position - 1).get("user_name")).putExtra("status", getListdata.get(position - 1).get("status")).putExtra("user_id", getListdata.get(position - 1).get("user_id")), DEVICE_LIST_RESULT);
            }
        });
        // Created before any request can start, so the callbacks always find a list to clear or
        // append to.
        getListdata = new ArrayList<>();
        //设置可以下拉加载及下拉刷新
        xlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // initData also resets page to 1, so a refresh always replaces the rows with the
                // first page.
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // page is advanced before the request; the error callback of getMoreData rolls it
                // back, so a failed pull asks for the same page again.
                page++;
                getMoreData();
            }
        });
        //设置是否可以上拉加载更多
        xlistview.setPullLoadEnable(true);
        xlistview.setPullRefreshEnable(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the details screen returns RESULT_OK, the list is reloaded from
        // page 1.
        if (requestCode == DEVICE_LIST_RESULT && resultCode == RESULT_OK) {
            page = 1;
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // Compares year, then month, then day; every path where the end is not earlier
                // stores both dates, hides the pickers and reloads. Example: start month 5 day 20
                // and end month 5 day 19 in the same year reach the day check, 19 < 20 shows the
                // toast and the pickers stay open.
                if (endYear < startYear) {
                    TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                } else if (endYear == startYear) {
                    if (endMonth < startMonth) {
                        TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                    } else if (endMonth == startMonth) {
                        if (endDay < startDay) {
                            TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                        } else {
                            // Values are joined without zero padding, so month 3 day 7 becomes
                            // "-3-7" in the string sent to the server.
                            startTime = startYear + "-" + startMonth + "-" + startDay;
                            endTime = endYear + "-" + endMonth + "-" + endDay;
                            scroll_date.setVisibility(View.GONE);
                            xlistview.setVisibility(View.VISIBLE);
                            initData();
                        }
                    } else {
                        startTime = startYear + "-" + startMonth + "-" + startDay;
                        endTime = endYear + "-" + endMonth + "-" + endDay;
                        scroll_date.setVisibility(View.GONE);
                        xlistview.setVisibility(View.VISIBLE);
                        initData();
                    }
                } else {
                    startTime = startYear + "-" + startMonth + "-" + startDay;
                    endTime = endYear + "-" + endMonth + "-" + endDay;
                    scroll_date.setVisibility(View.GONE);
                    xlistview.setVisibility(View.VISIBLE);
                    initData();
                }
                break;
            case R.id.tv_cancel:
                // Toggles between the list and the picker panel; a view in neither VISIBLE nor
                // GONE state is left unchanged.
                if (xlistview.getVisibility() == View.VISIBLE) {
                    xlistview.setVisibility(View.GONE);
                    scroll_date.setVisibility(View.VISIBLE);
                } else if (xlistview.getVisibility() == View.GONE) {
                    xlistview.setVisibility(View.VISIBLE);
                    scroll_date.setVisibility(View.GONE);
                }
                break;
            case R.id.btnBack:
                // Reports RESULT_OK to the caller whenever this screen is left by the back button.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.imgSearch:
                // Only opens the picker panel; nothing is reloaded until tv_sure confirms a range.
                xlistview.setVisibility(View.GONE);
                scroll_date.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Always restarts from the first page, so callers do not need to reset page themselves.
        page = 1;
        // With no network nothing happens here: no dialog is shown and no request is sent.
        if (NetWork.isNetWork(context)) {
            customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);
            // The request carries the login category id, page, pageSize and the current range
            // strings.
            x.http().post(StructuralParametersDao.imeiList(MySettings.login_company_categroy_id, page + "", pageSize + "", startTime, endTime), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String jsonString) {
                    // Clearing inside the callback keeps the old rows on screen until a reply
                    // arrives; the list is then replaced, not appended to.
                    getListdata.clear();
                    data = new AnalysisJsonDao(jsonString).imeiList();
                    getListdata.addAll(data);
                    // For an empty reply the existing adapter, if any, is told that its list is
                    // now empty, and pull-up is disabled.
                    if (data.size() > 0) {
                        TreatmentOne();
                    } else {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        TheUtils.ToastShort(context, "暂无设备更换记录数据");
                        unonload();
                        if (customProgress != null) {
                            customProgress.dismiss();
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                    // A failed first load stops both indicators and disables pull-up, so a
                    // pull-down refresh is the way to retry.
                    unonload();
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
    }

    /**
     * 获取更多数据
     */
    private void getMoreData() {
        if (NetWork.isNetWork(context)) {
            customProgress = CustomProgressDialog.show(context, "数据获取中...", true, null);
            x.http().post(StructuralParametersDao.imeiList(MySettings.login_company_categroy_id, page + "", pageSize + "", startTime, endTime), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String jsonString) {
                    // Load more keeps the rows already shown and appends the new page. The rows
                    // join the list only when ret is "0".
                    data = new AnalysisJsonDao(jsonString).imeiList();
                    if (data.size() > 0 && "0".equals(data.get(0).get("ret"))) {
                        getListdata.addAll(data);
                    }
                    // Any non-empty reply, whatever its ret, goes to TreatmentThree, which handles
                    // the session and message codes.
                    if (data.size() > 0) {
                        TreatmentThree();
                    } else {
                        TheUtils.ToastShort(context, "无更多数据");
                        unonload();
                        if (customProgress != null) {
                            customProgress.dismiss();
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // Rolls back the increment from onLoadMore; pull-up stays enabled because only
                    // the load-more indicator is stopped.
                    page--;
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                    xlistview.stopLoadMore();
                }

                @Override
                public void onCancelled(CancelledException e) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**
     * 第一次获取数据处理
     */
    private void TreatmentOne() {
        // The first row's ret decides: "0" shows the rows, "-24" calls LoginAgain, "100" shows msg
        // and empties the list; any other value only dismisses the dialog.
        if ("0".equals(data.get(0).get("ret"))) {
            //数据处理完后更新UI
            adapter = new DeviceManagementListAdapter(getListdata, context);
            xlistview.setAdapter(adapter);
            // When pageCount equals the current page there is nothing left to pull. Example:
            // pageCount 1 with page 1 calls unonload; pageCount 3 calls onload and keeps pull-up
            // enabled.
            int allPageCount = Integer.valueOf(data.get(0).get("pageCount"));
            if (allPageCount == page) {
                unonload();
            } else {
                onload();
            }
        } else if ("-24".equals(data.get(0).get("ret"))) {
            TheUtils.LoginAgain(context);
        } else if ("100".equals(data.get(0).get("ret"))) {
            // The list is emptied and rebound so rows from an earlier range do not remain under
            // the message.
            TheUtils.ToastShort(context, data.get(0).get("msg"));
            getListdata.clear();
            adapter = new DeviceManagementListAdapter(getListdata, context);
            xlistview.setAdapter(adapter);
            unonload();
        }
        // Dismissed after every branch, including a ret value none of the branches match.
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * 加载更多数据处理
     */
    private void TreatmentThree() {
        // Same codes as TreatmentOne, but rows already shown are kept in every branch.
        if ("0".equals(data.get(0).get("ret"))) {
            // The adapter holds getListdata, which already has the appended rows. It is made here
            // when no first load made it (the screen opened with no network).
            if (adapter == null) {
                adapter = new DeviceManagementListAdapter(getListdata, context);
                xlistview.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
            int allPageCount = Integer.valueOf(data.get(0).get("pageCount"));
            // Example: pageCount 3 with pageSize 10; the second pull raises page to 3, which
            // equals pageCount, so the toast appears and pull-up is turned off.
            if (allPageCount == page) {
                TheUtils.ToastShort(context, "已无更多数据");
                unonload();
            } else {
                onload();
            }
        } else if (data.get(0).get("ret").equals("-24")) {
            TheUtils.LoginAgain(context);
        } else if (data.get(0).get("ret").equals("100")) {
            TheUtils.ToastShort(context, data.get(0).get("msg"));
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * 设置下拉刷新状态及上拉加载状态
     */
    private void onload() {
        // Used while more pages remain: stops both indicators, stamps the refresh time as
        // yyyy-MM-dd HH:mm and keeps pull-up enabled.
        xlistview.stopRefresh();
        xlistview.stopLoadMore();
        xlistview.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        xlistview.setPullLoadEnable(true);
    }

    /**
     * 设置下拉刷新状态及上拉加载状态
     */
    private void unonload() {
        // Same as onload but disables pull-up; used on the last page, on an empty reply and after
        // a failed first load.
        xlistview.stopRefresh();
        xlistview.stopLoadMore();
        xlistview.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        xlistview.setPullLoadEnable(false);
    }

    /**
     * 初始化numberpicker的值
     */
    private void initNumberPicker() {
        // The current time is formatted and passed to TheUtils.getCalendarByInintData before the
        // pickers are set up.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        dateTimeStart = formatter.format(curDate);
        TheUtils.getCalendarByInintData(dateTimeStart);
        // Year, month and day pickers for the start and the end; they are locals read from inside
        // the listeners below.
        MyNumberPicker start_number1 = (MyNumberPicker) findViewById(R.id.start_number1);
        MyNumberPicker start_number2 = (MyNumberPicker) findViewById(R.id.start_number2);
        MyNumberPicker start_number3 = (MyNumberPicker) findViewById(R.id.start_number3);
        MyNumberPicker end_number1 = (MyNumberPicker) findViewById(R.id.end_number1);
        MyNumberPicker end_number2 = (MyNumberPicker) findViewById(R.id.end_number2);
        MyNumberPicker end_number3 = (MyNumberPicker) findViewById(R.id.end_number3);

        // Years run from 1900 to 2200, and both start and end begin at today's date, so confirming
        // without changes queries a single day.
        start_number1.setMaxValue(2200);
        start_number1.setMinValue(1900);
        startYear = Calendar.getInstance().get(Calendar.YEAR);
        start_number1.setValue(startYear);
        TheUtils.SetNumberPickerDividerColor(start_number1, context);
        // Blocking descendant focus keeps the picker's text field from taking focus, so values
        // change only by scrolling.
        start_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        start_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The day maximum depends on both year and month, so it is recomputed and startDay
                // is read back from the picker to match any value the new maximum leaves there.
                startYear = newVal;
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                startDay = start_number3.getValue();
            }
        });
        start_number2.setMaxValue(12);
        start_number2.setMinValue(1);
        // Calendar.MONTH is 0-based, hence the +1 to match the 1 to 12 range of this picker.
        startMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        start_number2.setValue(startMonth);
        TheUtils.SetNumberPickerDividerColor(start_number2, context);
        start_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//不可编辑
        start_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startMonth = newVal;
                // The day is set to 1 before the maximum changes, so it is valid for any month;
                // for example day 31 followed by a switch to a 30-day month ends on day 1.
                start_number3.setValue(1);
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                startDay = 1;
            }
        });
        // Set only after startYear and startMonth hold today's values, which MaxDayOfMonth needs.
        start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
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
        // The end pickers mirror the start pickers and write into the end fields instead.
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
                // As for the start year, the day maximum is recomputed and endDay re-read from its
                // picker.
                end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
                endDay = end_number3.getValue();
            }
        });
        end_number2.setMaxValue(12);
        end_number2.setMinValue(1);
        endMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        end_number2.setValue(endMonth);
        TheUtils.SetNumberPickerDividerColor(end_number2, context);
        end_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//不可编辑
        end_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                endMonth = newVal;
                // Resets the end day to 1 for the same reason as the start month listener.
                end_number3.setValue(1);
                end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
                endDay = 1;
            }
        });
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like btnBack and reports RESULT_OK to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static range means the next opening of this screen starts unfiltered.
        startTime = "";
        endTime = "";
    }
}
