/*
 * Android screen that loads one department's staff list from the server into a grid and opens
 * attendance records, either for a tapped employee or for a typed account over a chosen date
 * range. onCreate injects the views, then initView reads the intent extras and wires the listeners
 * and the six date pickers, then initData posts the request. TreatmentOne fills the grid from the
 * response. The picker listeners keep six int fields in step with the wheels. The confirm button
 * checks those fields and the account, then starts AttendanceManagementTimeActivity. The search
 * icon and cancel button swap which of the grid and the date panel is visible.
 */
package com.veldalor.activity.hr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AttendanceManagementDepartAdapter;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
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

@ContentView(R.layout.activity_attendance_management_depart)
public class AttendanceManagementDepartActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Holds the activity itself so the anonymous listeners and network callbacks can use it for
     * toasts, the dialog and intents.
     */
    private Context context = this;//上下文

    @ViewInject(R.id.imgSearch)
    private ImageView imgSearch;
    @ViewInject(R.id.gridView)
    private GridView gridView;
    @ViewInject(R.id.scroll_date)
    private ScrollView scroll_date;
    @ViewInject(R.id.et_account)
    private EditText et_account;
    @ViewInject(R.id.tv_sure)
    private TextView tv_sure;
    @ViewInject(R.id.tv_cancel)
    private TextView tv_cancel;
    @ViewInject(R.id.tv_department)
    private TextView tv_department;

    /**
     * Null until onSuccess assigns it. Grid positions index straight into it, and its first map
     * also carries the "ret" and "msg" status fields read by TreatmentOne.
     */
    private List<Map<String,String>> listdata;//解析的数据

    private CustomProgressDialog customProgressDialog;

    /**
     * Read from intent extras in initView. name is only displayed, while depart_id and company go
     * into the staff-list request.
     */
    private String name,depart_id,company;

    /**
     * Month fields are 1-based (1 to 12) to match the month pickers. All six are written at setup
     * and then by the picker listeners.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;
    private int endDay;
    /**
     * Written only when a search is confirmed, without zero padding, so year Y, month 3, day 5
     * gives "Y-3-5 00:00:00".
     */
    public static String startTime = "";
    public static String endTime = "";
    /**
     * Current time formatted as year, month, day, hour and minute, then handed to
     * TheUtils.getCalendarByInintData.
     */
    private String dateTimeStart;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields, so it must run before initView dereferences them.
        x.view().inject(this);
        initView();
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
        name = getIntent().getStringExtra("name");
        depart_id = getIntent().getStringExtra("depart_id");
        company = getIntent().getStringExtra("company");
        tv_department.setText(name);
        initNumberPicker();//初始化时间选择器
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,long id) {
                // A grid tap passes that row's "name" and "id" with empty start and end times,
                // unlike the search path, which passes an empty id and real times.
                startActivity(new Intent(context,AttendanceManagementTimeActivity.class).putExtra("user_name",listdata.get(position).get("name")).putExtra("id",listdata.get(position).get("id")).putExtra("starttime","").putExtra("endtime",""));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_sure:
                //判断当前时间选择器日期选择是否是正确的，比如开始日期大于结束日期就提醒
                if(endYear< startYear){
                    TheUtils.ToastShort(context,"结束时间不能早于开始时间");
                    return;
                }else if(endYear == startYear){
                    if(endMonth< startMonth){
                        TheUtils.ToastShort(context,"结束时间不能早于开始时间");
                        return;
                    }else if(endMonth == startMonth){
                        if(endDay< startDay){
                            TheUtils.ToastShort(context,"结束时间不能早于开始时间");
                            return;
                        }
                    }
                }
                // Start is widened to the beginning of its day and end to the last second of its
                // day; TheUtils.getStringToDate4 converts both into the values sent as extras.
                startTime = startYear+"-"+startMonth+"-"+startDay+" 00:00:00";
                endTime = endYear+"-"+endMonth+"-"+endDay+" 23:59:59";
                String startNew = TheUtils.getStringToDate4(startTime);
                String endNew = TheUtils.getStringToDate4(endTime);
                String user_name = et_account.getText().toString();

                //一次只能查询60天的数据
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // The "yyyy-MM-dd" pattern reads only the date part, and DateFormat.parse ignores
                // the trailing time text. A span over 60 is rejected, exactly 60 passes, and a
                // ParseException skips the check and carries on.
                try {
                    Date startdate =  sdf.parse(startTime);
                    Date enddate = sdf.parse(endTime);
                    long gapcount = TheUtils.getGapCount(startdate,enddate);
                   if(gapcount>60){
                       TheUtils.ToastShort(context,"请选择时间范围最长在60天内");
                       return;
                   }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The account is checked only after the dates pass, so an invalid range is
                // reported first.
                if("".equals(user_name)){
                    TheUtils.ToastShort(context,"请输入账号");
                    return;
                }

                // After launching, the date panel is hidden and the grid shown again, so returning
                // lands on the staff list.
                startActivity(new Intent(context, AttendanceManagementTimeActivity.class).putExtra("user_name",user_name).putExtra("id","").putExtra("starttime",startNew).putExtra("endtime",endNew));
                scroll_date.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_cancel:
                // Toggles the two panels; if the grid is INVISIBLE rather than VISIBLE or GONE,
                // neither branch runs and nothing changes.
                if (gridView.getVisibility() == View.VISIBLE) {
                    gridView.setVisibility(View.GONE);
                    scroll_date.setVisibility(View.VISIBLE);
                } else if (gridView.getVisibility() == View.GONE) {
                    gridView.setVisibility(View.VISIBLE);
                    scroll_date.setVisibility(View.GONE);
                }
                break;
            // Same toggle as cancel, so the icon both opens and closes the date panel.
            case R.id.imgSearch:
                if (gridView.getVisibility() == View.VISIBLE) {
                    gridView.setVisibility(View.GONE);
                    scroll_date.setVisibility(View.VISIBLE);
                } else if (gridView.getVisibility() == View.GONE) {
                    gridView.setVisibility(View.VISIBLE);
                    scroll_date.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void initData(){
        // Without a network nothing is requested, no dialog or toast appears, and the grid stays
        // empty.
        if (NetWork.isNetWork(context)){
            // The dialog is dismissed in TreatmentOne, in the empty-list branch and in onError;
            // onCancelled and onFinished leave it alone.
            customProgressDialog  = CustomProgressDialog.show(context, "数据加载中", true, null);
            x.http().post(StructuralParametersDao.getCompanyDepartmentUserList(company,depart_id), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // An empty parse result skips TreatmentOne and shows the generic error toast
                    // instead.
                    listdata = new AnalysisJsonDao(s).getCompanyDepartmentUserList();
                    if(listdata.size()>0){
                        TreatmentOne();
                    }else {
                        TheUtils.ToastShort(context,"数据异常");
                        if(customProgressDialog!=null){
                            customProgressDialog.dismiss();
                        }
                    }

                }
                @Override
                public void onError(Throwable throwable, boolean b) {
                    TheUtils.ToastShort(context,"数据异常");
                    if(customProgressDialog!=null){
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

    /**
     * Branches on the first map's "ret": "0" binds the whole list to the grid, "-24" calls
     * TheUtils.LoginAgain, "100" toasts the server "msg", and any other value leaves the grid
     * unchanged. The dialog is dismissed in every case.
     */
    private void TreatmentOne(){
        if("0".equals(listdata.get(0).get("ret"))){
            AttendanceManagementDepartAdapter adapter = new AttendanceManagementDepartAdapter(context, listdata);
            gridView.setAdapter(adapter);
        }else if("-24".equals(listdata.get(0).get("ret"))){
            TheUtils.LoginAgain(context);
        }else if("100".equals(listdata.get(0).get("ret"))){
            TheUtils.ToastShort(context, listdata.get(0).get("msg"));
        }
        if(customProgressDialog!=null){
            customProgressDialog.dismiss();
        }
    }


    /**
     * 初始化时间选择器
     */
    private void initNumberPicker() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");//初始化Formatter的转换格式。
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        dateTimeStart = formatter.format(curDate);
        TheUtils.getCalendarByInintData(dateTimeStart);//将时间转换为成毫秒版本的Calendar对象

        final MyNumberPicker start_number1, start_number2, start_number3, end_number1, end_number2, end_number3;
        start_number1 = (MyNumberPicker) findViewById(R.id.start_number1);
        start_number2 = (MyNumberPicker) findViewById(R.id.start_number2);
        start_number3 = (MyNumberPicker) findViewById(R.id.start_number3);
        end_number1 = (MyNumberPicker) findViewById(R.id.end_number1);
        end_number2 = (MyNumberPicker) findViewById(R.id.end_number2);
        end_number3 = (MyNumberPicker) findViewById(R.id.end_number3);

        // Years run from 1900 to 2200 and start at the current year.
        start_number1.setMaxValue(2200);//开始年(最大)
        start_number1.setMinValue(1900);//开始年(最小)
        startYear = Calendar.getInstance().get(Calendar.YEAR);
        start_number1.setValue(startYear);
        TheUtils.SetNumberPickerDividerColor(start_number1, context);//设置分割线颜色
        // Blocking descendant focus keeps the picker's text field from taking focus, so values
        // change only by scrolling.
        start_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//设置禁止编辑时间
        start_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A year change recomputes the month length for leap years. startDay is read back
                // from the picker so it picks up whatever value the picker holds after the new
                // maximum, for example when leaving day 29 of February.
                startYear = newVal;
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                startDay = start_number3.getValue();
            }
        });

        start_number2.setMaxValue(12);//开始月(最大)
        start_number2.setMinValue(1);//开始月(最小)
        // Calendar.MONTH is zero-based, so adding 1 fits the 1 to 12 picker range.
        startMonth = Calendar.getInstance().get(Calendar.MONTH)+1;
        start_number2.setValue(startMonth);
        TheUtils.SetNumberPickerDividerColor(start_number2, context);//设置分割线颜色
        start_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//设置禁止编辑时间
        start_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startMonth = newVal;//当开始月份改变时，对应的该月份的最大日期数也相应改变，以免出现29日多于28日以及等一些错误
                // The day is reset to 1 before the maximum shrinks, so a day 31 never outlives a
                // move to a 30-day month. startDay is reset to match.
                start_number3.setValue(1);
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                startDay = 1;
            }
        });

        // Relies on startYear and startMonth being set just above; swapping the setup order would
        // compute the month length from month 0.
        start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear,startMonth));//开始日(最大)
        start_number3.setMinValue(1);//开始日(最小)
        // Day defaults to today, so the initial range is a single day, today to today.
        startDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        start_number3.setValue(startDay);
        TheUtils.SetNumberPickerDividerColor(start_number3, context);//设置分割线颜色
        start_number3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//设置禁止编辑时间
        start_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startDay = newVal;
            }
        });

        // End pickers mirror the start pickers field for field, writing the end* fields instead.
        end_number1.setMaxValue(2200);//结束年(最大)
        end_number1.setMinValue(1900);//结束年(最小)
        endYear = Calendar.getInstance().get(Calendar.YEAR);
        end_number1.setValue(endYear);
        TheUtils.SetNumberPickerDividerColor(end_number1, context);//设置分割线颜色
        end_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//设置禁止编辑时间
        end_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Same leap-year recomputation as the start year, applied to endDay.
                endYear = newVal;
                end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
                endDay = end_number3.getValue();
            }
        });

        end_number2.setMaxValue(12);//结束月(最大)
        end_number2.setMinValue(1);//结束月(最小)
        endMonth = Calendar.getInstance().get(Calendar.MONTH)+1;
        end_number2.setValue(endMonth);
        TheUtils.SetNumberPickerDividerColor(end_number2, context);//设置分割线颜色
        end_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//设置禁止编辑时间
        end_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                endMonth = newVal;//当结束月份改变时，对应的该月份的最大日期数也相应改变，以免出现29日多于28日以及等一些错误
                // Same reset-then-shrink order as the start month, so endDay becomes 1.
                end_number3.setValue(1);
                end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
                endDay = 1;
            }
        });

        // Depends on endYear and endMonth being assigned above, as for the start day.
        end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear,endMonth));//结束日(最大)
        end_number3.setMinValue(1);//结束日(最小)
        endDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        end_number3.setValue(endDay);
        TheUtils.SetNumberPickerDividerColor(end_number3, context);//设置分割线颜色
        end_number3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//设置禁止编辑时间
        end_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                endDay = newVal;
            }
        });


    }

}
