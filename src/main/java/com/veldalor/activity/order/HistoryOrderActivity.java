/*
 * Lets the user choose a date range and a goods name, rejects an end date that comes before the
 * start date, and then opens OrderListActivity with the chosen filter. Setup runs in a fixed
 * order. The date asset is parsed into three nested lists of year, month and day labels. Two
 * three-level pickers are then built over those same lists and preset to today's position. Picker
 * selections update the shared start and end year, month and day strings, which the submit handler
 * parses as integers. A counter of open pickers decides whether the back key closes the pickers or
 * the screen.
 */
package com.veldalor.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.PickerView.OptionsPickerView;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_history_order)
public class HistoryOrderActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext = this;

    @ViewInject(R.id.rl_1) //开始日期
            private RelativeLayout rl_1;
    @ViewInject(R.id.rl_2) //结束日期
            private RelativeLayout rl_2;
    @ViewInject(R.id.rl_3)
            private RelativeLayout rl_3;

    @ViewInject(R.id.checkbox) private TextView checkbox;
    @ViewInject(R.id.checkbox2) private TextView checkbox2;
    @ViewInject(R.id.check_1) private RelativeLayout check_1;
    @ViewInject(R.id.check_2) private RelativeLayout check_2;

    @ViewInject(R.id.partTwo) private LinearLayout partTwo;
    @ViewInject(R.id.edittext_name) private EditText edittext_name;
    @ViewInject(R.id.submit) private TextView submit;
    @ViewInject(R.id.time_start) private TextView time_start;
    @ViewInject(R.id.time_end) private TextView time_end;
    private int checked = 1;//1为单个条件，2为多个条件
    private String startTime = "";
    private String endTime = "";

    /**
     * Start and end pickers. They are built in timePickerOption, so they are null until initData
     * has run.
     */
    private OptionsPickerView<String> mOpv_start;
    private OptionsPickerView<String> mOpv_end;
    /**
     * Numeric year, month and day text with the label suffix removed. These stay in step with
     * startTime and endTime and are parsed with Integer.valueOf on submit.
     */
    private String getYearStart;
    private String getMonthStart;
    private String getYearEnd;
    private String getMonthEnd;
    private JSONObject mJsonObj;
    /**
     * Parallel lists: mListMonth.get(i) and mListday.get(i) belong to the year at
     * mListYear.get(i), and mListday.get(i).get(j) belongs to that year's month j.
     */
    private ArrayList<String> mListYear = new ArrayList<>();
    private ArrayList<ArrayList<String>> mListMonth = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mListday = new ArrayList<>();
    /**
     * Picker start positions for today. They stay 0 when no matching label is found.
     */
    private int todayYearPostion = 0;
    private int todayMonthPostion = 0;
    private int todayDayPostion = 0;
    private String getDayStart = "";
    private String getDayEnd = "";
    /**
     * Number of picker openings not yet ended by a confirm or a cancel. onKeyDown reads it to
     * decide what the back key does.
     */
    private int showCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before initView and initData, because both dereference the
        // injected view fields.
        x.view().inject(this);

        initView();
        initData();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("历史订单");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
    }

    private void initData() {
        submit.setOnClickListener(this);
        check_1.setOnClickListener(this);
        check_2.setOnClickListener(this);
        rl_1.setOnClickListener(this);
        rl_2.setOnClickListener(this);
        checkbox.setBackgroundResource(R.mipmap.car_check);
        checkbox2.setBackgroundResource(R.mipmap.car_no_check);
        partTwo.setVisibility(View.GONE);

        //获取当前时间
        startTime = TheUtils.getThisTime2();
        endTime = TheUtils.getThisTime2();
        // The current time is expected to split on "-" into exactly three parts: year, month and
        // day.
        getYearStart = startTime.split("-")[0];
        getMonthStart = startTime.split("-")[1];
        getDayStart = startTime.split("-")[2];
        getYearEnd = endTime.split("-")[0];
        getMonthEnd = endTime.split("-")[1];
        getDayEnd = endTime.split("-")[2];
        time_start.setText(startTime);
        time_end.setText(endTime);

        // Order matters here: readLocalJson fills mJsonObj, initJsonDatas turns it into the lists,
        // and timePickerOption reads those lists.
        readLocalJson(mContext, "date.json");
        initJsonDatas();
        timePickerOption();
    }

    private void timePickerOption() {
        //当前年月日
        String time = TheUtils.getThisTime2();
        String[] times = time.split("-");
        //获取当前年份的位置
        for (int i = 0; i < mListYear.size(); i++) {
            // Year labels carry a 年 suffix, so the bare year is compared with that suffix
            // appended.
            if (mListYear.get(i).equals(times[0] + "年")) {
                todayYearPostion = i;
                break;
            }
        }
        //获取当前月份的位置
        for (int y = 0; y < mListMonth.get(0).size(); y++) {
            // A leading zero is dropped by keeping only the last character, so "07" is matched as
            // "7月" while "11" is matched as "11月". Months are searched in the first year's list
            // only.
            if (times[1].startsWith("0")) {
                String s = times[1];
                String substring = s.substring(s.length() - 1);
                if (mListMonth.get(0).get(y).equals(substring + "月")) {
                    todayMonthPostion = y;
                    break;
                }
            } else {
                if (mListMonth.get(0).get(y).equals(times[1] + "月")) {
                    todayMonthPostion = y;
                    break;
                }
            }
        }
        //获取当前日期的位置
        for (int x = 0; x < mListday.get(0).get(0).size(); x++) {
            // Days are searched only in the first year's first month, and the day text is compared
            // unchanged with 日 appended.
            if (mListday.get(0).get(0).get(x).equals(times[2] + "日")) {
                todayDayPostion = x;
                break;
            }
        }
        /**
         * 开始时间
         */
        mOpv_start = new OptionsPickerView<String>(this);
        //设置选择器的标题
        mOpv_start.setTitle("选择开始日期");
        mOpv_start.setWeight(true);
        //条目选择器的 一级内容，二级内容，三级内容，是否以三级联动形式显示
        mOpv_start.setPicker(mListYear, mListMonth, mListday, true);
        //三级都不循环滚动
        mOpv_start.setCyclic(false, false, false);
        //设置默认选中的三级项目
        mOpv_start.setSelectOptions(todayYearPostion, todayMonthPostion, todayDayPostion);
        mOpv_start.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Confirming ends one opening counted in onClick.
                showCount--;
                //返回的分别是三个级别的选中位置
                getYearStart = mListYear.get(options1).substring(0,mListYear.get(options1).length() - 1);
                getMonthStart = mListMonth.get(options1).get(option2).substring(0, mListMonth.get(options1).get(option2).length() - 1);
                getDayStart = mListday.get(options1).get(option2).get(options3).substring(0, mListday.get(options1).get(option2).get(options3).length() - 1);
                // The rebuilt date is not zero-padded: a month label "5月" and a day label "3日"
                // give the parts 5 and 3.
                startTime = getYearStart + "-" + getMonthStart + "-" + getDayStart ;
                time_start.setText(startTime);
            }
        });
        //取消
        mOpv_start.setOnoptionsCancelListener(new OptionsPickerView.OnOptionsCancelListener() {
            @Override
            public void onOptionsCancel() {
                showCount--;
            }
        });

        /**
         * 结束时间
         */
        mOpv_end = new OptionsPickerView<String>(this);
        mOpv_end.setTitle("选择结束日期");
        mOpv_end.setWeight(true);
        // The end picker uses the same lists as the start picker.
        mOpv_end.setPicker(mListYear, mListMonth, mListday, true);
        mOpv_end.setCyclic(false, false, false);
        //设置默认选中的三级项目

        mOpv_end.setSelectOptions(todayYearPostion, todayMonthPostion, todayDayPostion);
        //监听确定选择按钮
        mOpv_end.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Mirrors the start listener, but writes the end fields and time_end.
                showCount--;
                //返回的分别是三个级别的选中位置
                getYearEnd = mListYear.get(options1).substring(0,mListYear.get(options1).length() - 1);
                getMonthEnd = mListMonth.get(options1).get(option2).substring(0, mListMonth.get(options1).get(option2).length() - 1);
                getDayEnd = mListday.get(options1).get(option2).get(options3).substring(0, mListday.get(options1).get(option2).get(options3).length() - 1);
                endTime = getYearEnd + "-" + getMonthEnd + "-" + getDayEnd;
                time_end.setText(endTime);
            }
        });
        //取消
        mOpv_end.setOnoptionsCancelListener(new OptionsPickerView.OnOptionsCancelListener() {
            @Override
            public void onOptionsCancel() {
                showCount--;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_1:
                mOpv_start.show();
                // Counted after show; the select and cancel listeners lower the count again.
                showCount++;
                break;
            case R.id.rl_2:
                mOpv_end.show();
                showCount++;
                break;
            case R.id.submit:
                // Trims the text and then removes every remaining space, so " a b " becomes "ab".
                String goods_name = edittext_name.getText().toString().trim().replace(" ", "");
                // The date check runs in both modes, even though mode 1 sends empty dates.
                Integer int_year_end = Integer.valueOf(getYearEnd);
                Integer int_month_end = Integer.valueOf(getMonthEnd);
                Integer int_day_end = Integer.valueOf(getDayEnd);
                Integer int_year_start = Integer.valueOf(getYearStart);
                Integer int_month_start = Integer.valueOf(getMonthStart);
                Integer int_day_start = Integer.valueOf(getDayStart);
                // The year is compared first, the month only when the years are equal, and the day
                // only when the months are also equal. Equal dates pass. With the same year, a
                // start of month 3 day 10 and an end of month 2 day 20 is rejected at the month
                // step.
                if(int_year_end < int_year_start) {
                    TheUtils.ToastShort(mContext, "结束时间不能早于开始时间");
                    return;
                }
                if(int_year_end.equals(int_year_start) ){
                    if(int_month_end < int_month_start) {
                        TheUtils.ToastShort(mContext, "结束时间不能早于开始时间");
                        return;
                    }
                    if((int_month_end.equals(int_month_start))&&(int_day_end < int_day_start)) {
                        TheUtils.ToastShort(mContext, "结束时间不能早于开始时间");
                        return;
                    }
                }

                Intent intent = new Intent(mContext, OrderListActivity.class);
                // Single-condition mode sends empty strings for all three extras. Only mode 2
                // passes the chosen dates and the goods name.
                if (checked == 1) {
                    intent.putExtra("startTime", "");
                    intent.putExtra("endTime", "");
                    intent.putExtra("goods_name", "");
                } else if (checked == 2) {
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    intent.putExtra("goods_name", goods_name);
                }

                startActivity(intent);
                break;
            case R.id.check_1:
                // check_1 and check_2 switch the two check images, show or hide partTwo, and set
                // checked.
                checkbox.setBackgroundResource(R.mipmap.car_check);
                checkbox2.setBackgroundResource(R.mipmap.car_no_check);
                partTwo.setVisibility(View.GONE);
                checked = 1;
                break;
            case R.id.check_2:
                checkbox.setBackgroundResource(R.mipmap.car_no_check);
                checkbox2.setBackgroundResource(R.mipmap.car_check);
                partTwo.setVisibility(View.VISIBLE);
                checked = 2;
                break;

            default:
                break;
        }

    }

    /**
     * Reads a whole asset as UTF-8 text and parses it into mJsonObj. If the read fails, str stays
     * empty, and the parse failure is caught and printed.
     */
    public void readLocalJson(Context context, String location) {
        String str = "";
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open(location);
            // The buffer is sized by available() and filled by a single read call.
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            str = new String(buffer, "utf-8");
        } catch (Exception e) {
            // 读取失败时按空内容处理
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // If parsing fails, mJsonObj keeps its earlier value.
        StringBuffer sb = new StringBuffer(str);
        try {
            mJsonObj = new JSONObject(sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects {"date":[{"name":…,"month":[{"name":…,"day":[…]}]}]} and builds one list entry per
     * year, nesting months and days in parallel.
     */
    private void initJsonDatas() {
        try {
            JSONArray jsonArray = mJsonObj.getJSONArray("date");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonP = jsonArray.getJSONObject(i);
                //将年、月、日放入集合
                String year = jsonP.getString("name");
                ArrayList<String> options2Items_01 = new ArrayList<>();
                ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();
                //取出月的数组
                JSONArray jsonMon = jsonP.getJSONArray("month");
                for (int j = 0; j < jsonMon.length(); j++) {
                    JSONObject jsonC = jsonMon.getJSONObject(j);
                    String month = jsonC.getString("name");
                    options2Items_01.add(month);
                    ArrayList<String> options3Items_01_01 = new ArrayList<>();
                    //取出天的数组
                    JSONArray jsonDay = jsonC.getJSONArray("day");
                    for (int k = 0; k < jsonDay.length(); k++) {
                        options3Items_01_01.add(jsonDay.getString(k));
                    }
                    options3Items_01.add(options3Items_01_01);
                }
                // All three lists are appended only after a year's months and days have parsed. A
                // JSONException therefore drops that year and every later one while the three
                // lists keep the same length.
                mListYear.add(year);
                mListMonth.add(options2Items_01);
                mListday.add(options3Items_01);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The parsed object is released once the lists are built, so rebuilding them needs
        // readLocalJson again.
        mJsonObj = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no picker open, back finishes the activity. Otherwise it closes both pickers, since
        // either may be the open one, and lowers the count by one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (showCount == 0)
                finish();
            else {
                mOpv_end.close();
                mOpv_start.close();
                showCount--;
            }
        }
        // Returns false for every key, including back.
        return false;
    }
}
