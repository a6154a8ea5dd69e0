/*
 * Shows attendance records on a two-tab screen by swapping fragments into framelayout. The first
 * tab holds the personal record fragment, and the second holds the department or branch fragment
 * chosen by MySettings.rank. The filter range is kept in the public static startTime and endTime,
 * so it is shared beyond this instance. initView seeds both with the current time,
 * onActivityResult overwrites them from the date picker, and onDestroy empties them. checkPart
 * remembers the active tab so a new range rebuilds that same tab, and the download path stores a
 * period in static downLoadType before posting an export request.
 */
package com.veldalor.activity.basic;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.fragment.FragmentCityRecordSign;
import com.veldalor.fragment.FragmentDepartmentRecordSign;
import com.veldalor.fragment.FragmentPersonalRecordSign;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.ChooseTimeDialog;
import com.veldalor.view.dialog.CustomDialog;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 考勤记录
 */

@ContentView(R.layout.activity_attendance_records)
public class AttendanceRecordsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the activity itself; it is passed to the fragment factories, dialogs, toasts and the
     * date picker intent.
     */
    private Context mContext = this;
    private FragmentPersonalRecordSign mFragmentPersonalRecordSign;
    private FragmentDepartmentRecordSign mFragmentDepartmentRecordSign;
    private FragmentCityRecordSign mFragmentCityRecordSign;
    @ViewInject(R.id.framelayout)
    private FrameLayout framelayout;
    @ViewInject(R.id.title_one_tv)
    private TextView title_one;
    @ViewInject(R.id.title_two_tv)
    private TextView title_two;
    @ViewInject(R.id.imgSearch)
    private ImageView imgSearch;
    @ViewInject(R.id.title_two_image)
    private TextView title_two_image;
    @ViewInject(R.id.title_one_image)
    private TextView title_one_image;
    @ViewInject(R.id.ll_titile)
    private LinearLayout ll_titile;
    //筛选日期
    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;
    private int endDay;
    private String thisTime;
    private String dateTimeStart;
    /**
     * Range start: the TheUtils.getThisTime2() string after initView, "year-month-day 00:00:00"
     * after a date pick, and "" after onDestroy.
     */
    public static String startTime;
    /**
     * Range end: the same current-time string at start, "year-month-day 23:59:59" after a date
     * pick, and "" after onDestroy.
     */
    public static String endTime;
    /**
     * Request code for SignFoundActivity; onActivityResult matches the literal 1001, so the two
     * values must stay equal.
     */
    private int GO_SIGN_FOUND_ACTIVITY = 1001;
    /**
     * Starts at 1 and is changed only by the tab clicks in onClick; onActivityResult reads it to
     * decide which tab to rebuild.
     */
    private int checkPart = 1;//切换选项卡  1代表个人考勤记录 2代表部门/分公司
    @ViewInject(R.id.down_load)
    private ImageView down_load;
    /**
     * Sent to the server as a string by getDownLoadData and set to 1, 2 or 3 by the three chooser
     * buttons.
     */
    public static int downLoadType=1;//下载考勤记录类型 1代表本日 2代表本周 3代表本月
    @ViewInject(R.id.scroll_date)
    private ScrollView scroll_date;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which dereferences the injected views and would otherwise hit
        // null fields.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("考勤记录");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        // Search comes from BaseActivity. down_load starts hidden, so its click branch runs only
        // once something makes it visible.
        Search.setVisibility(View.VISIBLE);
        down_load.setVisibility(View.GONE);
        title_one.setOnClickListener(this);
        title_two.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
        down_load.setOnClickListener(this);

        // Both ends of the range start as the same current-time string and are set before the
        // first fragment is created.
        thisTime= TheUtils.getThisTime2();
        startTime=thisTime;
        endTime=thisTime;
        setDefaultFragment();
    }
    /**
     * Shows the personal tab. It replaces whatever occupies framelayout with a fresh
     * FragmentPersonalRecordSign.getInstance result, then moves the indicator and highlight colour
     * to tab one. It runs at startup and after a date pick while checkPart is 1.
     */
    private void setDefaultFragment() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mFragmentPersonalRecordSign = FragmentPersonalRecordSign.getInstance(mContext);//个人考勤记录
        transaction.replace(R.id.framelayout, mFragmentPersonalRecordSign);
        transaction.commit();
        title_one_image.setVisibility(View.VISIBLE);
        title_two_image.setVisibility(View.INVISIBLE);
        title_one.setTextColor(getResources().getColor(R.color.blue_2299ee));
        title_two.setTextColor(getResources().getColor(R.color.gray_5e5e5e));
    }

    /**
     * Shows the second tab. Rank "4" gives the department fragment and rank "3" the branch
     * fragment. Any other value, null included, adds no operation, so the commit leaves the
     * previous fragment in place while the indicators still switch to tab two.
     */
    private void setDefaultFragment2() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if(MySettings.rank != null&& MySettings.rank .equals ("4")){
            mFragmentDepartmentRecordSign = FragmentDepartmentRecordSign.getInstance(mContext);// 部门考勤记录
            transaction.replace(R.id.framelayout, mFragmentDepartmentRecordSign);
        }else if(MySettings.rank != null&& MySettings.rank .equals ("3")){
            mFragmentCityRecordSign = FragmentCityRecordSign.getInstance(mContext);//分公司考勤记录
            transaction.replace(R.id.framelayout, mFragmentCityRecordSign);
        }
        transaction.commit();
        title_one_image.setVisibility(View.INVISIBLE);
        title_two_image.setVisibility(View.VISIBLE);
        title_one.setTextColor(getResources().getColor(R.color.black));
        title_two.setTextColor(getResources().getColor(R.color.blue_2299ee));
    }

    @Override
    public void onClick(View v) {
        // A transaction is begun on every click, but only the two tab branches commit it; the
        // search and download branches leave it unused.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (v.getId()) {
            case R.id.title_one_tv:
                mFragmentPersonalRecordSign = FragmentPersonalRecordSign.getInstance(mContext);//个人考勤记录
                transaction.replace(R.id.framelayout, mFragmentPersonalRecordSign);
                transaction.commit();
                title_one_image.setVisibility(View.VISIBLE);
                title_two_image.setVisibility(View.INVISIBLE);
                title_one.setTextColor(getResources().getColor(R.color.blue_2299ee));
                title_two.setTextColor(getResources().getColor(R.color.black));
                // Recording tab 1 makes a later date pick rebuild the personal fragment.
                checkPart = 1;
                break;
            case R.id.title_two_tv:
                if(MySettings.rank != null&& MySettings.rank .equals ("4")){
                    mFragmentDepartmentRecordSign = FragmentDepartmentRecordSign.getInstance(mContext);// 部门考勤记录
                    transaction.replace(R.id.framelayout, mFragmentDepartmentRecordSign);
                }else if(MySettings.rank != null&& MySettings.rank .equals ("3")){
                    mFragmentCityRecordSign = FragmentCityRecordSign.getInstance(mContext);//分公司考勤记录
                    transaction.replace(R.id.framelayout, mFragmentCityRecordSign);
                }
                transaction.commit();
                title_one_image.setVisibility(View.INVISIBLE);
                title_two_image.setVisibility(View.VISIBLE);
                title_one.setTextColor(getResources().getColor(R.color.black));
                title_two.setTextColor(getResources().getColor(R.color.blue_2299ee));
                // Recording tab 2 makes a later date pick go through setDefaultFragment2 and its
                // rank check again.
                checkPart = 2;
                // The toast appears on every tab-two click, whatever the rank and whether or not a
                // fragment was swapped in.
                TheUtils.ToastShort(mContext,"暂未开通");
                break;
            case R.id.imgSearch://日期选择
                Intent intent = new Intent(mContext,
                        SignFoundActivity.class);
                // The chosen range comes back through onActivityResult under this request code.
                startActivityForResult(intent, GO_SIGN_FOUND_ACTIVITY);
                break;
            case R.id.down_load://下载
                // Each of the three chooser buttons sets downLoadType (1 day, 2 week, 3 month by
                // the field's comment) and opens a confirm/cancel dialog. Only the confirm button
                // calls getDownLoadData.
                ChooseTimeDialog chooseTypeDialog=new ChooseTimeDialog(mContext);
                chooseTypeDialog.show();
                chooseTypeDialog.setOnclickOne(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downLoadType=1;
                        final CustomDialog.Builder ibuilder = new CustomDialog.Builder(mContext);
                        ibuilder.setMessage("确认导出本日考勤记录");
                        ibuilder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                                getDownLoadData();
                            }
                        });
                        ibuilder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                            }
                        });
                        ibuilder.create().show();
                        // Closes the chooser through a static call on ChooseTimeDialog, leaving
                        // only the confirmation dialog on screen.
                        ChooseTimeDialog.dismiss();
                    }
                });
                chooseTypeDialog.setOnclickTwo(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downLoadType=2;
                        final CustomDialog.Builder ibuilder = new CustomDialog.Builder(mContext);
                        ibuilder.setMessage("确认导出本周考勤记录");
                        ibuilder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                                getDownLoadData();
                            }
                        });
                        ibuilder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                            }
                        });
                        ibuilder.create().show();
                        ChooseTimeDialog.dismiss();

                    }
                });
                chooseTypeDialog.setOnclickThree(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downLoadType=3;
                        final CustomDialog.Builder ibuilder = new CustomDialog.Builder(mContext);
                        ibuilder.setMessage("确认导出本月考勤记录");
                        ibuilder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                                getDownLoadData();
                            }
                        });
                        ibuilder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                            }
                        });
                        ibuilder.create().show();
                        ChooseTimeDialog.dismiss();
                    }
                });

                break;
        }
    }
    /**
     * Posts the export request built by StructuralParametersDao from the login staff number,
     * passed twice, and the current downLoadType. On success the raw response goes to
     * AnalysisJsonDao.getSignHistoryDownLoad and this screen shows nothing itself. Only a network
     * error produces a toast; cancel and finish do nothing.
     */
    private void getDownLoadData() {
        x.http().post(StructuralParametersDao.getSignHistoryDownLoad(MySettings.login_staffNum, String.valueOf(downLoadType), MySettings.login_staffNum), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AnalysisJsonDao dao = new AnalysisJsonDao(result);
                dao.getSignHistoryDownLoad();
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                TheUtils.ToastShort(mContext, "导出失败，请检查网络后重试");
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }
    /**
     * Handles only request 1001 with result code 1002. The picker must then return an intent,
     * because data is dereferenced without a null check. The six string extras are joined as
     * given, so a missing extra appears as "null" inside the time string.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                if (resultCode == 1002) {
                    String getStartYear = data.getStringExtra("startYear");
                    String getStartMonth = data.getStringExtra("startMonth");
                    String getStartDay = data.getStringExtra("startDay");
                    String getEndYear = data.getStringExtra("endYear");
                    String getEndMonth = data.getStringExtra("endMonth");
                    String getEndDay = data.getStringExtra("endDay");
                    // The day boundaries 00:00:00 and 23:59:59 make the range cover both end days
                    // in full.
                    startTime=getStartYear+"-"+getStartMonth+"-"+getStartDay+" 00:00:00";
                    endTime=getEndYear+"-"+getEndMonth+"-"+getEndDay+" 23:59:59";
                    // Rebuilding the active tab creates a fresh fragment after the static range
                    // has changed; a checkPart of 2 repeats the rank selection.
                    if(checkPart == 1){
                        setDefaultFragment();
                    }else if(checkPart == 2){
                        setDefaultFragment2();
                    }
                }
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared static range once the screen is gone, so it no longer holds the last
        // picked dates.
        startTime="";
        endTime="";
    }

}
