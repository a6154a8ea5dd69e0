/*
 * Shows one staff member's attendance records in a paged pull-to-refresh list, filtered by a
 * status picked from a popup and a date range picked on six number pickers. onCreate injects the
 * views, initView reads the member and the first range from the intent, and initData then loads
 * page 1. Pull-down reloads page 1, while pull-up raises page and calls getMoreData. Both post the
 * same request with a page size of 15 and pass the parsed rows to TreatmentOne or TreatmentThree,
 * which branch on the first row's ret code and use a full page of 15 to decide whether pull-up
 * stays on. The shared list getListdata backs the adapter, so each reply changes it in place.
 * Confirming the picker checks order and a 60-day limit before storing the new range.
 */
package com.veldalor.activity.hr;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.basic.DayRouteActivity;
import com.veldalor.adapter.AdapterYunManagePop;
import com.veldalor.adapter.AttendanceManagementTimeAdapter;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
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
 * 考勤记录activity
 */
@ContentView(R.layout.activity_attendance_management_time)
public class AttendanceManagementTimeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These six fields mirror the start and end pickers. The picker listeners keep them current,
     * and the confirm button reads them to check order and build the range strings.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;

    /**
     * Static, so the last confirmed range strings belong to the class, not to one instance. The
     * start string gets 00:00:00 appended and the end string gets 23:59:59.
     */
    public static String startTime="";
    public static String endTime="";
    private int endDay;
    @ViewInject(R.id.time)
    private TextView time;
    private Context context = this;
    @ViewInject(R.id.listview_time)
    private XListView listview_time;
    /**
     * Holds only the rows parsed from the latest reply. Its first row carries the ret and msg
     * values that the Treatment methods branch on.
     */
    private List<Map<String, String>> listdata;
    /**
     * Every adapter built here is given this list. It is cleared and refilled in place, so
     * notifying the adapter is enough to show appended rows.
     */
    private List<Map<String, String>> getListdata;
    private AttendanceManagementTimeAdapter adapter;
    private CustomProgressDialog customProgressDialog;
    @ViewInject(R.id.tv_cancel)
    private TextView tv_cancel;
    @ViewInject(R.id.scroll_date)
    private ScrollView scroll_date;
    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.title_btn)
    private TextView title_btn;
    @ViewInject(R.id.relat_state)
    private RelativeLayout relat_state;
    @ViewInject(R.id.tv_sure)
    private TextView tv_sure;
    private ListView listview_cu;
    private String dateTimeStart;
    private View customView;
    private PopupWindow popupwindow;
    private List<String> list_state;
    private AdapterYunManagePop adapter_state;
    /**
     * Status filter code sent with every request. The popup's item click sets "0", "1" or "2" for
     * the first, second and third labels.
     */
    private String CustomerState = "0";
    @ViewInject(R.id.state)
    private TextView state;
    private String user_id = "";
    /**
     * One-based page number. initData resets it to 1 and pull-up raises it before the request. An
     * empty or failed load-more reply lowers it again, so the next pull-up asks for the same page.
     */
    private int page = 1;
    private String pageSize;
    /**
     * The range sent with each request. It starts as the intent's starttime and endtime extras and
     * is replaced only when the picker is confirmed.
     */
    private String getStartTime = "";
    private String getEndTime = "";
    private String user_name;
    @ViewInject(R.id.down_load)
    private ImageView down_load;                //导出
    private int type=1;                      //1为查询
                                             //2为导出

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData because it reads the range and member extras that the
        // request sends and creates the list the reply fills.
        x.view().inject(this);
        initView();
        initData(getStartTime, getEndTime);
    }

    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        TitleMsg.setText("考勤记录");
        down_load.setVisibility(View.GONE);
        // This local value only decides whether the route button shows, which happens when the
        // extra is 1. It leaves the type field, which the confirm button reads, untouched.
        int type=getIntent().getIntExtra("type",0);
        if (type==1){
            title_btn.setVisibility(View.VISIBLE);
            title_btn.setText("路线");
        }
        down_load.setOnClickListener(this);
        relat_state.setOnClickListener(this);
        time.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        title_btn.setOnClickListener(this);
        // These extras replace the empty defaults. The range pair is what the first load and every
        // later reload send until the picker is confirmed.
        getStartTime = getIntent().getStringExtra("starttime");
        getEndTime = getIntent().getStringExtra("endtime");
        user_name = getIntent().getStringExtra("user_name");
        user_id = getIntent().getStringExtra("id");
        name.setText(user_name);

        initNumberPicker();

        getListdata = new ArrayList<>();
        // 第一个是left,第二个是top,第三个是right,第四个是bottom
        Drawable drawable = getResources().getDrawable(R.mipmap.choice_arrow_down);
        drawable.setBounds(0, 0, 30, 15);

        // The status popup's content view is inflated once and reused. showPopupWindow wraps it in
        // a new window on each open.
        customView = getLayoutInflater().inflate(R.layout.yunmanagepop, null, false);
        listview_cu = (ListView) customView.findViewById(R.id.listview_cu);
        list_state = new ArrayList<>();
        list_state.add("全部");
        list_state.add("迟到");
        list_state.add("早退");

        adapter_state = new AdapterYunManagePop(context, list_state);
        listview_cu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the chosen label, maps it to its filter code and marks it selected. It
                // then closes the popup and reloads page 1, so the list reflects the new filter
                // with the current range.
                state.setText(list_state.get(position));
                String TheState = list_state.get(position);
                if ("全部".equals(TheState)) {
                    CustomerState = "0";
                } else if ("迟到".equals(TheState)) {
                    CustomerState = "1";
                } else if ("早退".equals(TheState)) {
                    CustomerState = "2";
                }
                adapter_state.setSelectItem(position);
                adapter_state.notifyDataSetChanged();
                popupwindow.dismiss();
                initData(getStartTime, getEndTime);
            }
        });

        // Pull-down reloads from page 1, while pull-up asks for the next page and appends it.
        listview_time.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                initData(getStartTime, getEndTime);
            }

            @Override
            public void onLoadMore() {
                page++;
                getMoreData(getStartTime, getEndTime);
            }
        });
        // Both gestures start enabled; the first reply's row count then decides whether pull-up
        // stays on.
        listview_time.setPullLoadEnable(true);
        listview_time.setPullRefreshEnable(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // Compares year, then month, then day, moving to the next field only when the one
                // before is equal. With equal year and month, an end day of 9 against a start day
                // of 10 shows the toast, and break leaves the picker open without loading.
                if (endYear < startYear) {
                    TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                    break;
                } else if (endYear == startYear) {
                    if (endMonth < startMonth) {
                        TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                        break;
                    } else if (endMonth == startMonth) {
                        if (endDay < startDay) {
                            TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                            break;
                        }
                    }
                }
                // Month and day are not zero-padded, so month 3, day 5 gives "year-3-5 00:00:00".
                startTime=startYear+"-"+startMonth+"-"+startDay+" 00:00:00";
                endTime=endYear+"-"+endMonth+"-"+endDay+" 23:59:59";

                // parse reads from the start of the text and stops after the day, so the time part
                // is ignored and both dates fall at midnight. Single-digit months and days still
                // parse. A ParseException is only printed, which skips the 60-day check and goes
                // on to the conversion below.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date startdate = sdf.parse(startTime);
                    Date enddate = sdf.parse(endTime);
                    // A gap count above 60 shows the toast, and break leaves the picker open. A
                    // count of exactly 60 passes.
                    if (TheUtils.getGapCount(startdate, enddate)>60){
                        TheUtils.ToastShort(context,"请选择时间范围最长在60天内");
                        break;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The converted strings become the range for every later load, refresh and filter
                // change.
                String getstartTime = TheUtils.getStringToDate4(startTime);
                String getendTime = TheUtils.getStringToDate4(endTime);
                getStartTime = getstartTime;
                getEndTime = getendTime;
                if (type==1){
                    initData(getStartTime, getEndTime);
                }else if (type==2){
                    //下载
                }
                // After confirming, the picker is hidden and the list is shown again.
                scroll_date.setVisibility(View.GONE);
                listview_time.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_cancel:
                // Cancel swaps between the list and the picker, whichever one is showing. The
                // picker values stay as they were.
                if (listview_time.getVisibility() == View.VISIBLE) {
                    listview_time.setVisibility(View.GONE);
                    scroll_date.setVisibility(View.VISIBLE);
                } else if (listview_time.getVisibility() == View.GONE) {
                    listview_time.setVisibility(View.VISIBLE);
                    scroll_date.setVisibility(View.GONE);
                }
                break;
            case R.id.relat_state:
                // The adapter is attached on each open. showPopupWindow builds a fresh window,
                // which is then shown directly under the tapped status row.
                listview_cu.setAdapter(adapter_state);
                showPopupWindow(customView);
                popupwindow.showAsDropDown(view, 0, 0);
                break;
            case R.id.time:
                // Opens the picker for a query; confirming with type 1 reloads the list.
                listview_time.setVisibility(View.GONE);
                scroll_date.setVisibility(View.VISIBLE);
                type=1;
                break;
            case R.id.title_btn://去地图
                // Opens the route screen for the same member, passing the id read from the intent.
                startActivity(new Intent(context, DayRouteActivity.class)
                        .putExtra("staffID", user_id));
                break;
            case R.id.down_load:                //下载
                listview_time.setVisibility(View.GONE);
                scroll_date.setVisibility(View.VISIBLE);
                type=2;
                break;
        }
    }


    //    考勤查询列表 联网
    private void initData(String start, String end) {
        // Resetting to page 1 means every reload, filter change or new range replaces the list
        // instead of appending to it. With no network connection, no request is sent and no
        // callback runs.
        page = 1;
        if (NetWork.isNetWork(context)) {
            customProgressDialog = CustomProgressDialog.show(context, "数据加载中", true, null);
            // The page size "15" matches the full-page test in the Treatment methods: exactly 15
            // rows means another page may exist.
            x.http().post(StructuralParametersDao.getUserSign(user_id, user_name, CustomerState, start, end, String.valueOf(page), "15"), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // Clearing the shared list before adding the new page makes a reload replace
                    // the old rows. The adapter sees the change because it holds this same list.
                    getListdata.clear();
                    listdata = new AnalysisJsonDao(s).getUserSign();
                    getListdata.addAll(listdata);
                    // An empty result shows a toast, closes the dialog, clears the shown rows and
                    // stops the refresh indicator. The pull-to-load state is left as it was.
                    if (listdata.size() > 0) {
                        TreatmentOne();
                    } else {
                        TheUtils.ToastShort(context, "暂无数据");
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        listview_time.stopRefresh();
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // A failed first load keeps the rows already shown. It only stops the refresh
                    // indicator and closes the dialog.
                    TheUtils.ToastShort(context, "数据加载失败");
                    listview_time.stopRefresh();
                    if (customProgressDialog != null) {
                        customProgressDialog.dismiss();
                    }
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

    //    加载更多
    private void getMoreData(String start, String end) {
        if (NetWork.isNetWork(context)) {
            customProgressDialog = CustomProgressDialog.show(context, "数据加载中", true, null);
            // Sends the page already raised by onLoadMore, with the same filter, range and page
            // size as initData.
            x.http().post(StructuralParametersDao.getUserSign(user_id, user_name, CustomerState, start, end, String.valueOf(page), "15"), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    listdata = new AnalysisJsonDao(s).getUserSign();
                    // Rows are appended only when ret is "0". TreatmentThree then calls
                    // notifyDataSetChanged on the adapter built over getListdata in TreatmentOne, or
                    // builds it if the first load built none.
                    if (listdata.size() > 0 && "0".equals(listdata.get(0).get("ret"))) {
                        getListdata.addAll(listdata);
                    }
                    if (listdata.size() > 0) {
                        TreatmentThree();
                    } else {
                        // An empty page means there is nothing more to fetch, so page steps back
                        // to the last page that had rows.
                        page--;
                        TheUtils.ToastShort(context, "无更多数据");
                        listview_time.stopLoadMore();
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // Stepping page back lets the next pull-up request the same page again.
                    page--;
                    TheUtils.ToastShort(context, "数据加载失败");
                    listview_time.stopLoadMore();
                    if (customProgressDialog != null) {
                        customProgressDialog.dismiss();
                    }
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

    //    第一次加载后的数据处理
    private void TreatmentOne() {
        // Only ret "0" builds a new adapter over the shared list. A count of 15 rows, the full
        // page size, keeps pull-up on, and fewer rows turn it off, so 12 rows runs unonload. ret
        // "-24" goes to TheUtils.LoginAgain. ret "100" shows the server's msg, empties the list
        // and displays it empty. Any other code only closes the dialog.
        if ("0".equals(listdata.get(0).get("ret"))) {
            adapter = new AttendanceManagementTimeAdapter(context, getListdata);
            listview_time.setAdapter(adapter);
            if (listdata.size() == 15) {
                onload();
            } else {
                unonload();
            }
        } else if (listdata.get(0).get("ret").equals("-24")) {
            TheUtils.LoginAgain(context);
        } else if (listdata.get(0).get("ret").equals("100")) {
            TheUtils.ToastShort(context, listdata.get(0).get("msg"));
            getListdata.clear();
            adapter = new AttendanceManagementTimeAdapter(context, getListdata);
            listview_time.setAdapter(adapter);
            unonload();
        }
        // The dialog is closed after every ret branch.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * Handles ret like TreatmentOne, with two differences. A short page shows its own toast before
     * calling unonload, and ret "100" only shows the server message, leaving the rows and adapter
     * as they are.
     */
    private void TreatmentTwo() {
        if ("0".equals(listdata.get(0).get("ret"))) {
            adapter = new AttendanceManagementTimeAdapter(context, getListdata);
            listview_time.setAdapter(adapter);
            if (listdata.size() == 15) {
                onload();
            } else {
                TheUtils.ToastShort(context, "已无更多数据");
                unonload();
            }
        } else if (listdata.get(0).get("ret").equals("-24")) {
            TheUtils.LoginAgain(context);
        } else if (listdata.get(0).get("ret").equals("100")) {
            TheUtils.ToastShort(context, listdata.get(0).get("msg"));
        }
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    //    加载更多的数据处理
    private void TreatmentThree() {
        // When ret is "0", getMoreData has already appended the new rows, so an existing adapter
        // only needs notifying. The full-page test then decides whether further pages are offered.
        if ("0".equals(listdata.get(0).get("ret"))) {
            if (adapter == null) {
                adapter = new AttendanceManagementTimeAdapter(context, getListdata);
                listview_time.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            if (listdata.size() == 15) {
                onload();
            } else {
                unonload();
            }
        } else if (listdata.get(0).get("ret").equals("-24")) {
            TheUtils.LoginAgain(context);
        } else if (listdata.get(0).get("ret").equals("100")) {
            // For ret "100" the load-more indicator is stopped here, because neither onload nor
            // unonload runs on this path.
            TheUtils.ToastShort(context, listdata.get(0).get("msg"));
            listview_time.stopLoadMore();
        }

        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    private void onload() {
        // Called after a full page. It stops both indicators, stamps the current time on the
        // header and keeps pull-up loading on.
        listview_time.stopRefresh();
        listview_time.stopLoadMore();
        listview_time.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        listview_time.setPullLoadEnable(true);

    }

    private void unonload() {
        // Shows the no-more-data toast on every call, including a first page shorter than 15 rows.
        // It then turns pull-up loading off, so no further page is requested until a full page
        // runs onload again.
        TheUtils.ToastShort(context, "已无更多数据");
        listview_time.stopRefresh();
        listview_time.stopLoadMore();
        listview_time.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        listview_time.setPullLoadEnable(false);
    }

    public void showPopupWindow(View view) {
        // Builds a new window on each call, with a fixed 100 by 150 dp size converted to pixels.
        // Making it both outside-touchable and focusable lets a tap outside close it.
        popupwindow = new PopupWindow(view, TheUtils.dip2px(context, 100), TheUtils.dip2px(context, 150));
        popupwindow.setOutsideTouchable(true);
        popupwindow.setFocusable(true);
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch that reaches the content view's own listener closes the window and
                // clears the reference. Returning false leaves the event for further handling.
                // Each open builds a new window, so the cleared reference does not block the next
                // open.
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                return false;
            }
        });
    }

    private void initNumberPicker() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

        Date curDate = new Date(System.currentTimeMillis());
        // The formatted current time goes to TheUtils.getCalendarByInintData, but the pickers
        // below take their values from Calendar.
        dateTimeStart = formatter.format(curDate);
        TheUtils.getCalendarByInintData(dateTimeStart);

        MyNumberPicker start_number1 = (MyNumberPicker) findViewById(R.id.start_number1);
        MyNumberPicker start_number2 = (MyNumberPicker) findViewById(R.id.start_number2);
        MyNumberPicker start_number3 = (MyNumberPicker) findViewById(R.id.start_number3);
        MyNumberPicker end_number1 = (MyNumberPicker) findViewById(R.id.end_number1);
        MyNumberPicker end_number2 = (MyNumberPicker) findViewById(R.id.end_number2);
        MyNumberPicker end_number3 = (MyNumberPicker) findViewById(R.id.end_number3);


//        -----------------------startcal---------------------------------------
        start_number1.setMaxValue(2200);
        // Year pickers allow 1900 to 2200 and start at the current year.
        start_number1.setMinValue(1900);
        startYear = Calendar.getInstance().get(Calendar.YEAR);
        start_number1.setValue(startYear);
        TheUtils.SetNumberPickerDividerColor(start_number1, context);
        start_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);       //设置点击number无法编辑
        start_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker view, int oldVal, int newVal) {
                startYear = newVal;
                // The day maximum depends on both year and month, so it is recomputed here. If the
                // new maximum is below the shown day, the picker lowers its value to that maximum.
                // Reading the value back keeps startDay equal to what is shown.
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                startDay = start_number3.getValue();
            }
        });

        start_number2.setMaxValue(12);
        start_number2.setMinValue(1);
        // Calendar.MONTH counts from 0, so 1 is added to fit the picker's range of 1 to 12.
        startMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        start_number2.setValue(startMonth);
        TheUtils.SetNumberPickerDividerColor(start_number2, context);
        start_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        start_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker view, int oldVal, int newVal) {
                startMonth = newVal;
                // Setting the day to 1 before changing the maximum keeps the value in range for
                // any month, and startDay is reset to match.
                start_number3.setValue(1);
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                startDay = 1;
            }
        });

        // This call needs startYear and startMonth already set, which is why the year and month
        // pickers are configured before the day picker.
        start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
        start_number3.setMinValue(1);

        startDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        start_number3.setValue(startDay);

        TheUtils.SetNumberPickerDividerColor(start_number3, context);
        start_number3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        start_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker view, int oldVal, int newVal) {
                startDay = newVal;
            }
        });
//        ----------------------------endcal--------------------------------------
        end_number1.setMaxValue(2200);
        // The end pickers repeat the start setup on the end fields, so the same clamping and reset
        // rules apply.
        end_number1.setMinValue(1900);
        endYear = Calendar.getInstance().get(Calendar.YEAR);
        end_number1.setValue(endYear);
        TheUtils.SetNumberPickerDividerColor(end_number1, context);
        end_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        end_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker view, int oldVal, int newVal) {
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
        end_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        end_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker view, int oldVal, int newVal) {
                endMonth = newVal;
                // As with the start month, the day drops to 1 before the maximum changes, and
                // endDay follows.
                end_number3.setValue(1);
                end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
                endDay = 1;
            }
        });

        end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
        end_number3.setMinValue(1);

        // Both sides default to today, so confirming without changes asks for one day, from
        // 00:00:00 to 23:59:59.
        endDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        end_number3.setValue(endDay);

        TheUtils.SetNumberPickerDividerColor(end_number3, context);
        end_number3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        end_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker view, int oldVal, int newVal) {
                endDay = newVal;
            }
        });

    }

}
