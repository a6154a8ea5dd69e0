/*
 * Shows a user's withdrawal records in a paged pull-to-refresh list, filtered by a start and end
 * date that the user picks on six number-picker wheels. onCreate loads page 1 with an empty range.
 * initData fetches page 1 and replaces the rows, while getMoreData fetches the next page and
 * appends to them; both post the same request and parse the result through AnalysisJsonDao.
 * TreatmentOne and TreatmentThree then act on the first parsed row's "ret" code and compare its
 * "total_page" with the field page to decide whether pull-load stays on. The picker listeners keep
 * six year, month and day fields current, and the confirm button checks them before swapping the
 * date panel for the list and reloading.
 */
package com.veldalor.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldalor.adapter.WithdrawListAdapter;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.MyNumberPicker;
import com.veldalor.view.XListView;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.text.ParseException;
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
 * 提现记录
 */
@ContentView(R.layout.withdraw_list_activity)
public class WithdrawListActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.imgSearch)
    private ImageView imgSearch;

    @ViewInject(R.id.xlistview)
    private XListView xlistview;

    /**
     * TreatmentOne rebuilds this on each successful first-page load; TreatmentThree reuses it and
     * builds one only when it is still null.
     */
    private WithdrawListAdapter adapter;

    //获取的提现记录数据
    private List<Map<String, String>> list;
    /**
     * Rows shown by the adapter. Every adapter is built on this same list, so clearing it or
     * appending to it and then calling notifyDataSetChanged changes what is shown; list above
     * holds only the rows parsed from the latest response.
     */
    private List<Map<String, String>> getListdata;

    private CustomProgressDialog customProgressDialog;
    private Context context = this;
    /**
     * One-based page number sent with each request. onLoadMore raises it before fetching, and
     * undoLoadMore lowers it again when no page arrives, so after each load it equals the last
     * page shown.
     */
    private int page = 1;

    //结束时间
    public String endTime = "";
    //起始时间
    public String startTime = "";
    //获取当前时间
    private String dateTimeStart;
    //年
    private int startYear;
    /**
     * The end fields are set from today's date in initNumberPicker and updated by the end pickers'
     * listeners; onClick reads them to build endTime.
     */
    private int endYear;
    //月
    private int startMonth;
    private int endMonth;
    //日
    private int startDay;
    private int endDay;
    /**
     * Date-picker panel; the click handlers toggle it against the list so that only one of the two
     * is visible at a time.
     */
    @ViewInject(R.id.scroll_date)
    private ScrollView scroll_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        // startTime and endTime are still empty here, so the first request goes out with no date
        // range.
        initData(startTime, endTime);
    }

    @ViewInject(R.id.tv_cancel)
    private TextView tv_cancel;

    @ViewInject(R.id.tv_sure)
    private TextView tv_sure;

    private void initView() {

        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        super.SetTitleName("提现记录");

        imgSearch.setOnClickListener(this);
        imgSearch.setVisibility(View.VISIBLE);
        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // Must run before any load so that the six date fields hold today's date before the user
        // confirms a range.
        initNumberPicker();
        // Created here, before the first initData, because onSuccess clears and fills it.
        getListdata = new ArrayList<>();
        xlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                initData(startTime, endTime);
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request, so getMoreData sends the next page number; an
                // empty or failed load lowers it again through undoLoadMore.
                page = page + 1;
                getMoreData(startTime, endTime);
            }
        });

        xlistview.setPullLoadEnable(true);
        xlistview.setPullRefreshEnable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                //判断时间是否合理依据
                if (endYear < startYear) {
                    TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                    return;
                }
                if (endYear == startYear) {
                    if (endMonth < startMonth) {
                        TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                        return;
                    }
                    if (endMonth == startMonth) {
                        if (endDay < startDay) {
                            TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                            return;
                        }
                    }
                }
                // The fields are not zero-padded, so month 3 day 5 ends in "-3-5".
                // SimpleDateFormat parsing accepts fewer digits than the pattern shows, and these
                // same strings are kept for later refresh and load-more requests.
                startTime = startYear + "-" + startMonth + "-" + startDay;
                endTime = endYear + "-" + endMonth + "-" + endDay;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date startdate = sdf.parse(startTime);
                    Date enddate = sdf.parse(endTime);
                    // A range whose gap, as TheUtils.getGapCount counts it, exceeds 30 is refused
                    // with a toast, and the date panel stays open.
                    if (TheUtils.getGapCount(startdate, enddate) > 30) {
                        TheUtils.ToastShort(context, "请选择时间范围最长在30天内");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Only a range that passes both checks closes the panel and reloads from page 1.
                scroll_date.setVisibility(View.GONE);
                xlistview.setVisibility(View.VISIBLE);
                initData(startTime, endTime);
                break;
            case R.id.tv_cancel:
                // Cancel toggles: with the list shown it opens the date panel, otherwise it
                // returns to the list.
                if (xlistview.getVisibility() == View.VISIBLE) {
                    xlistview.setVisibility(View.GONE);
                    scroll_date.setVisibility(View.VISIBLE);
                } else if (xlistview.getVisibility() == View.GONE) {
                    xlistview.setVisibility(View.VISIBLE);
                    scroll_date.setVisibility(View.GONE);
                }
                break;
            case R.id.imgSearch:
                xlistview.setVisibility(View.GONE);
                scroll_date.setVisibility(View.VISIBLE);
                break;
        }
    }

    //加载第一页
    private void initData(String startTime, String endTime) {
        // Every first-page load resets paging, whether it comes from onCreate, pull-to-refresh or
        // a confirmed range.
        page = 1;
        // With no network nothing is sent and no callback runs.
        if (NetWork.isNetWork(context)) {
            customProgressDialog = CustomProgressDialog.show(context, "数据加载中", true,
                    null);
            // Posts the username, the range, a page size of 20 and the page number; getMoreData
            // sends the same request and differs only in the page.
            x.http().post(StructuralParametersDao.withdrawRecord(MySettings.login_username, startTime,
                    endTime, "20", String.valueOf(page)), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Old rows are dropped only once a response arrives, so a failed refresh keeps
                    // the current list.
                    getListdata.clear();
                    list = new AnalysisJsonDao(result).withdrawRecord();
                    getListdata.addAll(list);
                    // An empty parse result shows "no data", updates the list, stops the refresh
                    // indicator and dismisses the dialog. The rows stay cleared.
                    if (list.size() > 0) {
                        TreatmentOne();
                    } else {
                        TheUtils.ToastShort(context, "暂无数据");
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        xlistview.stopRefresh();
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean isOnCallback) {
                    if (customProgressDialog != null) {
                        customProgressDialog.dismiss();
                    }
                    // A failed refresh stops only the pull indicator; the rows and the adapter
                    // stay as they were.
                    xlistview.stopRefresh();
                }

                @Override
                public void onCancelled(Callback.CancelledException cancelledException) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    //加载更多
    private void getMoreData(String startTime, String endTime) {
        if (NetWork.isNetWork(context)) {

            customProgressDialog = CustomProgressDialog.show(context, "数据加载中", true,
                    null);
            x.http().post(StructuralParametersDao.withdrawRecord(MySettings.login_username, startTime,
                    endTime, "20", String.valueOf(page)), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // list holds only this page's rows. They are appended before the ret check,
                    // which is why TreatmentThree removes list.size() rows when the code reports
                    // an error.
                    list = new AnalysisJsonDao(result).withdrawRecord();
                    getListdata.addAll(list);
                    if (list.size() > 0) {
                        TreatmentThree();
                    } else {
                        TheUtils.ToastShort(context, "无更多数据");
                        // Nothing was appended for an empty page, so 0 rows are removed and only
                        // page steps back.
                        undoLoadMore(0);
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean isOnCallback) {
                    // The request failed before anything was appended, so only page is lowered.
                    undoLoadMore(0);
                    if (customProgressDialog != null) {
                        customProgressDialog.dismiss();
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cancelledException) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    // 第一页加载
    private void TreatmentOne() {
        // Only the first parsed row's ret, total_page and msg are read. Any ret other than "0",
        // "-24" or "100" skips every branch and only dismisses the dialog.
        if ("0".equals(list.get(0).get("ret"))) {
            adapter = new WithdrawListAdapter(context, getListdata);
            xlistview.setAdapter(adapter);
            // For example, total_page "3" on page 1 keeps pull-load on, while reaching page 3
            // calls unonload and turns it off.
            if (Integer.valueOf(list.get(0).get("total_page")) == page) {
                unonload();
            } else {
                onload();
            }
        } else if (list.get(0).get("ret").equals("-24")) {
            //重新登录
            TheUtils.LoginAgain(context);
        } else if (list.get(0).get("ret").equals("100")) {
            // ret "100" shows the server's msg and leaves an empty list with pull-load off.
            TheUtils.ToastShort(context, list.get(0).get("msg"));
            getListdata.clear();
            adapter = new WithdrawListAdapter(context, getListdata);
            xlistview.setAdapter(adapter);
            unonload();
        }
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    //加载更多页
    private void TreatmentThree() {
        if ("0".equals(list.get(0).get("ret"))) {
            // This uses the adapter built by TreatmentOne, or builds one when no first page bound
            // it.
            if (adapter == null) {
                adapter = new WithdrawListAdapter(context, getListdata);
                xlistview.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
            // The same last-page test as in TreatmentOne, now against the raised page.
            if (Integer.valueOf(list.get(0).get("total_page")) == page) {
                unonload();
            } else {
                onload();
            }
        } else if (list.get(0).get("ret").equals("-24")) {
            // Removes this page's rows, which getMoreData already appended, and steps page back
            // before asking for a new login.
            undoLoadMore(list.size());
            //重新登录
            TheUtils.LoginAgain(context);
        } else if (list.get(0).get("ret").equals("100")) {
            TheUtils.ToastShort(context, list.get(0).get("msg"));
            undoLoadMore(list.size());
        }
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }


    //滚轮控件
    private void initNumberPicker() {
        // The formatted time is only passed to TheUtils.getCalendarByInintData; the pickers take
        // their starting values from Calendar fields below.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        dateTimeStart = formatter.format(curDate);
        TheUtils.getCalendarByInintData(dateTimeStart);
        final MyNumberPicker start_number1 = (MyNumberPicker) findViewById(R.id.start_number1);
        final MyNumberPicker start_number2 = (MyNumberPicker) findViewById(R.id.start_number2);
        final MyNumberPicker start_number3 = (MyNumberPicker) findViewById(R.id.start_number3);

        final MyNumberPicker end_number1 = (MyNumberPicker) findViewById(R.id.end_number1);
        final MyNumberPicker end_number2 = (MyNumberPicker) findViewById(R.id.end_number2);
        final MyNumberPicker end_number3 = (MyNumberPicker) findViewById(R.id.end_number3);

        start_number1.setMaxValue(2200);
        start_number1.setMinValue(1900);
        // Years are limited to 1900–2200 and start at the current year.
        startYear = Calendar.getInstance().get(Calendar.YEAR);
        start_number1.setValue(startYear);
        TheUtils.SetNumberPickerDividerColor(start_number1, context);
        start_number1.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);
        start_number1
                .setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal,
                                              int newVal) {
                        // After a year change the day limit is recomputed, which matters for
                        // February in leap years. NumberPicker.setMaxValue clamps a day above the
                        // new limit, so the day is read back from the picker rather than kept.
                        startYear = newVal;
                        start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                        startDay = start_number3.getValue();
                    }
                });

        start_number2.setMaxValue(12);
        start_number2.setMinValue(1);
        // Calendar.MONTH is zero-based, so 1 is added to match the 1–12 picker.
        startMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        start_number2.setValue(startMonth);
        TheUtils.SetNumberPickerDividerColor(start_number2, context);
        start_number2.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);
        start_number2
                .setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal,
                                              int newVal) {
                        startMonth = newVal;
                        // The day is set to 1 before the limit changes, so moving from day 31 into
                        // a 30-day month leaves a valid value, and startDay is set to match.
                        start_number3.setValue(1);
                        start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear,
                                startMonth));
                        startDay = 1;
                    }
                });

        // Must come after startYear and startMonth are set, because the day limit depends on both.
        start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
        start_number3.setMinValue(1);
        startDay = Calendar.getInstance().get(Calendar.DATE);
        start_number3.setValue(startDay);

        TheUtils.SetNumberPickerDividerColor(start_number3, context);
        start_number3.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);
        start_number3
                .setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal,
                                              int newVal) {
                        startDay = newVal;
                    }
                });


        // The end pickers mirror the start ones and write only to the end fields.
        end_number1.setMaxValue(2200);
        end_number1.setMinValue(1900);
        endYear = Calendar.getInstance().get(Calendar.YEAR);
        end_number1.setValue(endYear);
        TheUtils.SetNumberPickerDividerColor(end_number1, context);
        end_number1.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);
        end_number1
                .setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal,
                                              int newVal) {
                        endYear = newVal;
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
        end_number2
                .setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal,
                                              int newVal) {
                        endMonth = newVal;
                        end_number3.setValue(1);
                        end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
                        endDay = 1;
                    }
                });

        end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
        end_number3.setMinValue(1);
        endDay = Calendar.getInstance().get(Calendar.DATE);
        end_number3.setValue(endDay);

        TheUtils.SetNumberPickerDividerColor(end_number3, context);
        end_number3.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);
        end_number3
                .setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal,
                                              int newVal) {
                        endDay = newVal;
                    }
                });
    }

    /**
     * Used when more pages remain: it stops both indicators, stamps the refresh time and keeps
     * pull-load on.
     */
    private void onload() {
        xlistview.stopRefresh();
        xlistview.stopLoadMore();
        xlistview.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new Date()));
        xlistview.setPullLoadEnable(true);
    }

    /**
     * Used on the last page: it does what onload does but also shows a toast and turns pull-load
     * off.
     */
    private void unonload() {
        TheUtils.ToastShort(context, "已无更多数据");
        xlistview.stopRefresh();
        xlistview.stopLoadMore();
        xlistview.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new Date()));
        xlistview.setPullLoadEnable(false);
    }

    /**
     * Drops the rows a load-more appended without bringing a page, steps back to the page already
     * shown and stops the load-more indicator.
     */
    private void undoLoadMore(int added) {
        // Removes the last added rows. added must not exceed the list size, and 0 removes nothing.
        getListdata.subList(getListdata.size() - added, getListdata.size()).clear();
        page = page - 1;
        xlistview.stopLoadMore();
    }

}
