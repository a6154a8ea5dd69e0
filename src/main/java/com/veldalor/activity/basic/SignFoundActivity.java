/*
 * Lets the user pick a start date and an end date, open a person-selection screen, and hand the
 * chosen range back to the calling screen. On creation, date options are read from a JSON asset
 * into three parallel nested lists that both pickers share. Start and end default to today's
 * parts, taken from TheUtils.getThisTime2 split on "-". The tv_yes branch returns result code 1002
 * with change=true and six date strings, and the tv_no branch returns 1003 with change=false.
 * showCount links the back key to whether a picker is considered open.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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

/**
 * 功能：签到记录查询
 */
@ContentView(R.layout.activity_sign_found)
public class SignFoundActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.partOne)
    private RelativeLayout partOne;
    @ViewInject(R.id.partTwo)
    private RelativeLayout partTwo;
    @ViewInject(R.id.partThree)
    private RelativeLayout partThree;
    @ViewInject(R.id.startTime)
    private TextView startTime;
    @ViewInject(R.id.endTime)
    private TextView endTime;
    @ViewInject(R.id.person)
    private TextView person;
    @ViewInject(R.id.tv_yes)
    private TextView tv_yes;
    @ViewInject(R.id.tv_no)
    private TextView tv_no;

    // 选择日期对话框
    private OptionsPickerView<String> mOpv_start;
    private OptionsPickerView<String> mOpv_end;

    private Context mContext = SignFoundActivity.this;

    /**
     * The three lists are parallel: mListMonth.get(i) holds the months of mListYear.get(i), and
     * mListday.get(i).get(j) holds the days of month j of that year, so picker indices (i, j, k)
     * address all three.
     */
    private ArrayList<String> mListYear = new ArrayList<>();
    private ArrayList<ArrayList<String>> mListMonth = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mListday = new ArrayList<>();

    /**
     * Holds the parsed asset only between readLocalJson and initJsonDatas, which sets it back to
     * null when it is done.
     */
    private JSONObject mJsonObj;
    /**
     * Pickers open: each show counts up, each confirmed selection counts down. The back key
     * finishes the screen only when this is 0; otherwise it closes both pickers and counts down.
     */
    private int showCount = 0;

    /**
     * Kept as strings, exactly as the JSON names or the split current time supplied them, and
     * later sent back unchanged as intent extras.
     */
    private String startYear, startMonth, startDay, endYear, endMonth, endDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        // readLocalJson must run before initJsonDatas, because the second method reads the
        // mJsonObj that the first one sets.
        readLocalJson(mContext, "date.json");
        initJsonDatas();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("考勤查询");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        mOpv_start = new OptionsPickerView<String>(this);
        mOpv_end = new OptionsPickerView<String>(this);
        partOne.setOnClickListener(this);
        partTwo.setOnClickListener(this);
        partThree.setOnClickListener(this);
        String thisTime = TheUtils.getThisTime2();
        // Assumes at least three "-"-separated parts. A value with fewer parts throws
        // ArrayIndexOutOfBoundsException at split[2] while the screen is being created.
        String[] split = thisTime.split("-");
        startYear = split[0];
        startMonth = split[1];
        startDay = split[2];
        endYear = split[0];
        endMonth = split[1];
        endDay = split[2];
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.partOne:
                mOpv_start.setTitle("选择开始日期");
                // 三级联动效果
                mOpv_start.setPicker(mListYear, mListMonth, mListday, true);
                // setSelectOptions(0, 0, 0) makes each opening start at the first year, month and
                // day, not at the previous choice.
                mOpv_start.setCyclic(false, false, false);
                mOpv_start.setSelectOptions(0, 0, 0);
                // A new listener is registered on every click and replaces the earlier one.
                mOpv_start.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        showCount--;
                        startYear = mListYear.get(options1);
                        startMonth = mListMonth.get(options1).get(option2);
                        startDay = mListday.get(options1).get(option2).get(options3);
                        // The parts are joined with no separator, so the displayed text depends
                        // only on how the JSON names are written.
                        startTime.setText(startYear + startMonth + startDay);
                    }
                });
                mOpv_start.show();
                // Counted after show(). The matching decrement comes from the select listener or
                // from the back key.
                showCount++;
                break;
            case R.id.partTwo:
                mOpv_end.setTitle("选择结束日期");
                // 三级联动效果
                mOpv_end.setPicker(mListYear, mListMonth, mListday, true);
                mOpv_end.setCyclic(false, false, false);
                mOpv_end.setSelectOptions(0, 0, 0);
                mOpv_end.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        showCount--;
                        endYear = mListYear.get(options1);
                        endMonth = mListMonth.get(options1).get(option2);
                        endDay = mListday.get(options1).get(option2).get(options3);
                        endTime.setText(endYear + endMonth + endDay);
                    }
                });
                mOpv_end.show();
                showCount++;
                break;
            case R.id.partThree:
                // Opened with startActivity, not for a result, so nothing from that screen flows
                // back into this one.
                Intent intent = new Intent(mContext, SignAreaPersonActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_yes:
                Intent mIntent = new Intent();
                mIntent.putExtra("change", true);
                mIntent.putExtra("startYear", startYear);
                mIntent.putExtra("startMonth", startMonth);
                mIntent.putExtra("startDay", startDay);
                mIntent.putExtra("endYear", endYear);
                mIntent.putExtra("endMonth", endMonth);
                mIntent.putExtra("endDay", endDay);
                // These are the only extras sent back; the date fields still hold today's values
                // if the user never picked a date.
                setResult(1002, mIntent);
                finish();
                break;
            case R.id.tv_no:
                Intent mIntent1 = new Intent();
                mIntent1.putExtra("change", false);
                setResult(1003, mIntent1);
                finish();
                break;

        }
    }

    /**
     * 本地读取三级联动日期
     *
     * @param context 上下文
     * @param json    assets中的文件名
     */
    public void readLocalJson(Context context, String json) {
        // Reads the whole asset into memory. Any read exception is swallowed, and the parse step
        // below then decides whether mJsonObj gets set at all.
        String jsonstr = "";
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open(json);
            // available() is taken as the full size of the asset, and a single read() call fills
            // the buffer.
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            jsonstr = new String(bytes, "utf-8");
        } catch (Exception e) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
        StringBuffer buffer = new StringBuffer(jsonstr);
        try {
            mJsonObj = new JSONObject(buffer.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initJsonDatas() {
        try {
            // Expects {"date":[{"name":year,"month":[{"name":month,"day":[day,...]}]}]}.
            JSONArray jsonArray = mJsonObj.getJSONArray("date");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonP = jsonArray.getJSONObject(i);// 每个年的model
                String year = jsonP.getString("name");
                ArrayList<String> options2Items_01 = new ArrayList<>();
                ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();
                JSONArray jsonMon = jsonP.getJSONArray("month");
                for (int j = 0; j < jsonMon.length(); j++) {
                    JSONObject jsonC = jsonMon.getJSONObject(j);
                    String month = jsonC.getString("name");
                    options2Items_01.add(month);
                    ArrayList<String> Items_01_01 = new ArrayList<>();
                    JSONArray jsonDay = jsonC.getJSONArray("day");
                    for (int k = 0; k < jsonDay.length(); k++) {
                        String day = jsonDay.getString(k);
                        Items_01_01.add(day);
                    }
                    options3Items_01.add(Items_01_01);
                }
                // A year and its month and day lists are added together, only after that year is
                // fully parsed. If a JSONException occurs partway through, the earlier years stay
                // aligned across all three lists.
                mListYear.add(year);
                mListMonth.add(options2Items_01);
                mListday.add(options3Items_01);
            }
        } catch (
                JSONException e) {
            e.printStackTrace();
        }
        mJsonObj = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (showCount == 0) {
                finish();
            } else {
                // Both pickers are closed because the counter does not record which one is open.
                // The count goes down by one per back press.
                mOpv_start.close();
                mOpv_end.close();
                showCount--;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
