/*
 * Lets a user set daily work hours as either one continuous shift or separate morning and
 * afternoon shifts, checks them, and posts them to the server. Each hour and minute field has a
 * watcher that records out-of-range input in a shared textError flag. The confirm button checks
 * that flag, reads all eight fields, checks the start and end order for the chosen mode, and
 * converts each time to seconds since midnight. A confirmation dialog must be accepted before
 * initData sends the request, and TreatmentOne then acts on the server's ret code. The two
 * checkboxes mirror each other and switch which fields are editable.
 */
package com.veldalor.activity.hr;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.WebViewDialog;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout comes from xUtils' ContentView annotation, and the ViewInject fields are filled only
 * when x.view().inject runs in onCreate, so no view field may be used before that call.
 */
@ContentView(R.layout.attendance_setting_time_new_activity)
public class AttendanceSettingTimeActivity extends BaseActivity implements
        View.OnClickListener {
    @ViewInject(R.id.sure)
    private TextView sure;
    /**
     * Its state decides the mode on confirm: checked means separate morning and afternoon shifts,
     * and unchecked means one shift running from the morning start to the afternoon end.
     */
    @ViewInject(R.id.check_2)
    private CheckBox check_2;
    /**
     * Each time is split into an hour field and a minute field whose name ends in 2; this pair and
     * the et_off_time pair hold the morning start and end.
     */
    @ViewInject(R.id.et_morning_time)
    private EditText et_morning_time;
    @ViewInject(R.id.et_morning_time2)
    private EditText et_morning_time2;
    @ViewInject(R.id.et_off_time)
    private EditText et_off_time;
    @ViewInject(R.id.et_off_time2)
    private EditText et_off_time2;
    /**
     * Kept in the same state as check_2 by onClick; validation and the mode flag read only
     * check_2.
     */
    @ViewInject(R.id.check_3)
    private CheckBox check_3;
    /**
     * The afternoon_et_morning_time pair is the afternoon start and the afternoon_et_off_time pair
     * is the afternoon end, as the checks in onClick use them.
     */
    @ViewInject(R.id.afternoon_et_morning_time)
    private EditText afternoon_et_morning_time;
    @ViewInject(R.id.afternoon_et_morning_time2)
    private EditText afternoon_et_morning_time2;
    @ViewInject(R.id.afternoon_et_off_time)
    private EditText afternoon_et_off_time;
    @ViewInject(R.id.afternoon_et_off_time2)
    private EditText afternoon_et_off_time2;
    @ViewInject(R.id.help)
    private ImageView help;
    private CustomDialog.Builder ibuilder;
    /**
     * Parsed copies of the eight inputs, refreshed only when the confirm button is clicked; an
     * empty field becomes 0.
     */
    private int morning_hour = 0;
    private int morning_minu = 0;
    private int morning_off_hour = 0;
    private int morning_off_minu = 0;

    private int afternoon_hour = 0;
    private int afternoon_minu = 0;
    private int afternoon_off_hour = 0;
    private int afternoon_off_minu = 0;
    /**
     * Parsed server reply, set in onSuccess and read by TreatmentOne through its ret and msg keys.
     */
    private Map<String, String> mapdata;
    private CustomProgressDialog customProgressDialog;
    /**
     * Used for toasts, dialogs and color lookups, including from the watcher classes and the HTTP
     * callback.
     */
    private Context context = this;
    private WebViewDialog.Builder webViewDialog;

    // "1": one shift per day, "2": separate morning and afternoon shifts
    private String isChecked = "2";
    /**
     * Written by whichever watcher last ran on a non-empty field; emptying a field leaves it
     * unchanged.
     */
    private boolean textError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which registers listeners on the injected views.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        TitleBtn.setVisibility(View.VISIBLE);
        TitleMsg.setText("考勤设置");
        // The help dialog appears only on the first visit: the flag defaults to true and is
        // written false before the dialog opens.
        SharedPreferences sp = getSharedPreferences("firstDo", getApplicationContext().MODE_PRIVATE);
        boolean kaoqinSetting = sp.getBoolean("kaoqinSetting", true);
        if(kaoqinSetting){
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("kaoqinSetting", false);
            edit.apply();
            showHelpDialog();
        }
        sure.setOnClickListener(this);
        check_2.setOnClickListener(this);
        check_3.setOnClickListener(this);
        help.setOnClickListener(this);
        TitleBtn.setOnClickListener(this);

        // Hour fields get HourTextWatcher (0 to 23) and minute fields MinTextWatcher (0 to 59);
        // both write the shared textError.
        et_morning_time.addTextChangedListener(new HourTextWatcher());
        et_morning_time2.addTextChangedListener(new MinTextWatcher());
        et_off_time.addTextChangedListener(new HourTextWatcher());
        et_off_time2.addTextChangedListener(new MinTextWatcher());
        afternoon_et_morning_time.addTextChangedListener(new HourTextWatcher());
        afternoon_et_morning_time2.addTextChangedListener(new MinTextWatcher());
        afternoon_et_off_time.addTextChangedListener(new HourTextWatcher());
        afternoon_et_off_time2.addTextChangedListener(new MinTextWatcher());
    }

    /**
     * Checks a field after each edit and skips empty text. For example, typing 2 then 5 gives 25,
     * which shows a toast and sets textError; deleting back to 2 clears it.
     */
    public class HourTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String string = s.toString();
            if(!string.equals("")) {
                Integer integer = Integer.valueOf(string);
                if(integer > 23 || integer < 0) {
                    TheUtils.ToastShort(context, "输入有误");
                    textError = true;
                }else {
                    textError = false;
                }
            }
        }
    }

    /**
     * Same flow as HourTextWatcher with the range 0 to 59; for example, 60 shows the toast and
     * sets textError, while 59 clears it.
     */
    public class MinTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String string = s.toString();
            if(!string.equals("")) {
                Integer integer = Integer.valueOf(string);
                if (integer <= 59 && integer >= 0) {
                    textError = false;
                } else {
                    TheUtils.ToastShort(context, "输入有误");
                    textError = true;

                }
            }

        }
    }

    /**
     * Handles clicks from the confirm button, both checkboxes, the help icon and the title button,
     * all registered in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                //判断是否输入有误
                if (textError) {
                    TheUtils.ToastShort(context, "请检查输入是否有误");
                    break;
                }
                //得到上午上班小时分钟
                morning_hour = Integer.parseInt(!et_morning_time.getText().toString().equals("") ? et_morning_time.getText().toString() : "0");
                morning_minu = Integer.parseInt(!et_morning_time2.getText().toString().equals("") ? et_morning_time2.getText().toString() : "0");
                //得到上午下班小时分钟
                morning_off_hour = Integer.parseInt(!et_off_time.getText().toString().equals("") ? et_off_time.getText().toString() : "0");
                morning_off_minu = Integer.parseInt(!et_off_time2.getText().toString().equals("") ? et_off_time2.getText().toString() : "0");
                //得到下午上班小时分钟
                afternoon_hour = Integer.parseInt(!afternoon_et_morning_time.getText().toString().equals("") ? afternoon_et_morning_time.getText().toString() : "0");
                afternoon_minu = Integer.parseInt(!afternoon_et_morning_time2.getText().toString().equals("") ? afternoon_et_morning_time2.getText().toString() : "0");
                //得到下午下班小时分钟
                afternoon_off_hour = Integer.parseInt(!afternoon_et_off_time.getText().toString().equals("") ? afternoon_et_off_time.getText().toString() : "0");
                afternoon_off_minu = Integer.parseInt(!afternoon_et_off_time2.getText().toString().equals("") ? afternoon_et_off_time2.getText().toString() : "0");
                // Rechecks every range on the parsed values, because textError reflects only the
                // most recently edited field.
                if (outOfRange(morning_hour, 23) || outOfRange(morning_off_hour, 23)
                        || outOfRange(afternoon_hour, 23) || outOfRange(afternoon_off_hour, 23)
                        || outOfRange(morning_minu, 59) || outOfRange(morning_off_minu, 59)
                        || outOfRange(afternoon_minu, 59) || outOfRange(afternoon_off_minu, 59)) {
                    TheUtils.ToastShort(context, "请检查输入是否有误");
                    break;
                }
                // In single-shift mode only the morning start and the afternoon end are compared,
                // for example 9:00 to 18:00. The middle fields are skipped here but are still
                // converted and sent.
                if (!check_2.isChecked()) {
                    if (morning_hour == afternoon_off_hour) {
                        if (morning_minu == afternoon_off_minu) {
                            TheUtils.ToastShort(context, "上班时间和下班时间不能一样");
                            break;
                        } else if (morning_minu > afternoon_off_minu) {
                            TheUtils.ToastShort(context, "下班时间不能早于上班时间");
                            break;
                        }
                    } else if (morning_hour > afternoon_off_hour) {
                        TheUtils.ToastShort(context, "下班时间不能早于上班时间");
                        break;
                    }

                }
                else {
                    //上午上班时间判断
                    if (morning_hour == morning_off_hour) {
                        if (morning_minu == morning_off_minu) {
                            TheUtils.ToastShort(context, "上午上、下班时间不能一样");
                            break;
                        } else if (morning_minu > morning_off_minu) {
                            TheUtils.ToastShort(context, "上午下班时间不能早于上午上班时间");
                            break;
                        }
                    } else if (morning_hour > morning_off_hour) {
                        TheUtils.ToastShort(context, "上午下班时间不能早于上午上班时间");
                        break;
                    }
                    //下午上班时间判断
                    if (afternoon_hour == afternoon_off_hour) {
                        if (afternoon_minu == afternoon_off_minu) {
                            TheUtils.ToastShort(context, "下午上、下班时间不能一样");
                            break;
                        } else if (afternoon_minu > afternoon_off_minu) {
                            TheUtils.ToastShort(context, "下午下班时间不能早于下午上班时间");
                            break;
                        }
                    } else if (afternoon_hour > afternoon_off_hour) {
                        TheUtils.ToastShort(context, "下午下班时间不能早于下午上班时间");
                        break;
                    }
                    //上午上班跟下午下班做判断
                    if (morning_hour == afternoon_off_hour) {
                        if (morning_minu == afternoon_off_minu) {
                            TheUtils.ToastShort(context, "上午上班时间和下午下班时间不能一样");
                            break;
                        } else if (morning_minu > afternoon_off_minu) {
                            TheUtils.ToastShort(context, "下午下班时间不能早于上午上班时间");
                            break;
                        }
                    } else if (morning_hour > afternoon_off_hour) {
                        TheUtils.ToastShort(context, "下午下班时间不能早于上午上班时间");
                        break;
                    }
                    //下午上班跟上午下班做判断
                    if (morning_off_hour == afternoon_hour) {
                        if (morning_off_minu > afternoon_minu) {
                            TheUtils.ToastShort(context, "下午上班时间不能早于上午下班时间");
                            break;
                        }
                    } else if (morning_off_hour > afternoon_hour) {
                        TheUtils.ToastShort(context, "下午上班时间不能早于上午下班时间");
                        break;
                    }
                }

                // The mode is recorded only after every check passes, so a rejected click keeps
                // the previous value.
                if (!check_2.isChecked()) {
                    isChecked = "1";
                }else {
                    isChecked = "2";
                }

                // Times become seconds since midnight: 8:30 gives 8*3600 + 30*60 = 30600, and the
                // largest allowed time, 23:59, gives 86340.
                morningStartTime = morning_hour * 3600 + morning_minu * 60;
                morningEndTime = morning_off_hour * 3600 + morning_off_minu * 60;
                afternoonStartTime = afternoon_hour * 3600 + afternoon_minu * 60;
                afternoonEndTime = afternoon_off_hour * 3600 + afternoon_off_minu * 60;


                // Nothing is sent until the positive button is pressed; cancelling only dismisses
                // the dialog and keeps the entered values.
                ibuilder = new CustomDialog.Builder(context);
                ibuilder.setTitle(R.string.prompt);
                ibuilder.setMessage("确认完成时间设置");
                ibuilder.setCancle(true);
                ibuilder.setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                initData();
                            }
                        });
                ibuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                CustomDialog dsourceDialog = ibuilder.create();
                dsourceDialog.show();

                break;
            // Checking either box checks the other and enables the middle fields through setCheck;
            // unchecking clears both and disables them through noCheck. setChecked does not fire
            // the click listener, so the mirroring does not loop.
            case R.id.check_2:
                if (check_2.isChecked()) {
                    if (!check_3.isChecked()) {
                        check_3.setChecked(true);
                        setCheck();
                    }
                } else {
                    if (check_3.isChecked()) {
                        check_3.setChecked(false);
                        noCheck();
                    }
                }
                break;
            case R.id.help:
            	showHelpDialog();
                break;
            case R.id.check_3:
                if (check_3.isChecked()) {
                    if (!check_2.isChecked()) {
                        check_2.setChecked(true);
                        setCheck();
                    }
                } else {
                    if (check_2.isChecked()) {
                        check_2.setChecked(false);
                        noCheck();
                    }
                }

                break;
            case R.id.title_btn:
                startActivity(new Intent(context, AttendanceSettingHistoryListActivity.class));
                break;
        }
    }

    /**
     * Bounds are inclusive: outOfRange(59, 59) is false and outOfRange(60, 59) is true.
     */
    private boolean outOfRange(int value, int max) {
        return value < 0 || value > max;
    }

    /**
     * Opens the rules page at MySettings.RegH5Url plus /business/setrule; it is called on the
     * first visit and from the help icon.
     */
    private void showHelpDialog(){
        webViewDialog = new WebViewDialog.Builder(context);
        webViewDialog.setButton("已仔细阅读并完全理解", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        webViewDialog.loadUrl(MySettings.RegH5Url + "/business/setrule");
        webViewDialog.setCancel(false);
        webViewDialog.setHeight(0.65);
        webViewDialog.setWidth(0.75);
        webViewDialog.create().show();
    }



    /**
     * 未选中
     */
    private void noCheck() {
        // Disables the morning end and afternoon start fields and greys their text, leaving only
        // the day's start and end editable. Text already typed in them stays and is still parsed
        // and sent on confirm.
        et_off_time.setEnabled(false);
        et_off_time2.setEnabled(false);
        afternoon_et_morning_time.setEnabled(false);
        afternoon_et_morning_time2.setEnabled(false);

        et_off_time.setHint("0");
        et_off_time.setTextColor(ContextCompat.getColor(context, R.color.gray_cccccc));
        et_off_time2.setHint("0");
        et_off_time2.setTextColor(ContextCompat.getColor(context, R.color.gray_cccccc));

        afternoon_et_morning_time.setHint("0");
        afternoon_et_morning_time.setTextColor(ContextCompat.getColor(context, R.color.gray_cccccc));
        afternoon_et_morning_time2.setHint("0");
        afternoon_et_morning_time2.setTextColor(ContextCompat.getColor(context, R.color.gray_cccccc));

    }

    /**
     * 选中
     */
    private void setCheck() {
        // Reverses noCheck by enabling the same four fields and restoring the dark text color.
        et_off_time.setEnabled(true);
        et_off_time.setHint("0");
        et_off_time.setTextColor(ContextCompat.getColor(context, R.color.black_434343));
        et_off_time2.setEnabled(true);
        et_off_time2.setHint("0");
        et_off_time2.setTextColor(ContextCompat.getColor(context, R.color.black_434343));
        afternoon_et_morning_time.setEnabled(true);
        afternoon_et_morning_time.setHint("0");
        afternoon_et_morning_time.setTextColor(ContextCompat.getColor(context, R.color.black_434343));
        afternoon_et_morning_time2.setEnabled(true);
        afternoon_et_morning_time2.setHint("0");
        afternoon_et_morning_time2.setTextColor(ContextCompat.getColor(context, R.color.black_434343));
    }


    /**
     * Computed in onClick just before the confirm dialog and read by initData once the user
     * confirms.
     */
    private int morningStartTime;
    private int morningEndTime;
    private int afternoonStartTime;
    private int afternoonEndTime;

    private void initData() {
        // Without a network, nothing is sent and no message is shown.
        if (NetWork.isNetWork(context)) {
            // The progress dialog is dismissed in onError, in the empty-reply branch of onSuccess,
            // or in TreatmentOne; onFinished does not touch it.
            customProgressDialog = CustomProgressDialog.show(context, "设置中", true, null);
            // Sends the four second counts, the mode flag, and the company category and staff
            // number from MySettings.
            x.http().post(StructuralParametersDao.saveWorkTime(String.valueOf(morningStartTime), String.valueOf(morningEndTime),
                    MySettings.login_company_categroy_id, isChecked, MySettings.login_staffNum, String.valueOf(afternoonStartTime), String.valueOf(afternoonEndTime)),
                    new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            mapdata = new AnalysisJsonDao(result).saveWorkTime();
                            // An empty map from the parser counts as a failed save.
                            if (mapdata.size() > 0) {
                                TreatmentOne();
                            } else {
                                TheUtils.ToastShort(context, "设置失败");
                                if (customProgressDialog != null) {
                                    customProgressDialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            TheUtils.ToastShort(context, "设置失败");
                            if (customProgressDialog != null) {
                                customProgressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
        }
    }

    /**
     * 上班时间处理
     */
    private void TreatmentOne() {
        // Only ret 0, -24 and 100 produce a toast or the login prompt, and 100 shows the server's
        // own msg text. Any other code just closes the progress dialog.
        String result = mapdata.get("ret");
        if ("0".equals(result)) {
            TheUtils.ToastShort(context, "上班时间设置成功");
        } else if ("-24".equals(result)) {
            TheUtils.LoginAgain(context);
        } else if ("100".equals(result)) {
            TheUtils.ToastShort(context, mapdata.get("msg"));
        }
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }

    }

}
