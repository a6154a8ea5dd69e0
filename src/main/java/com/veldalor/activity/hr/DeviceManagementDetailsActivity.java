/*
 * Shows one employee's device-change records for a chosen date range and lets the user submit a
 * change for the listed device. Intent extras supply the department, name, status and user id, and
 * onCreate then builds six date pickers set to today before fetching the list through xUtils. The
 * search icon and cancel swap the list for the date panel; confirm checks that the end date is not
 * before the start, writes the static startTime/endTime strings and fetches again. The first
 * returned row's ret decides what is shown, and its id becomes put_imei_id, which the change
 * button posts. A successful change disables that button, and onDestroy clears the static range.
 */
package com.veldalor.activity.hr;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterDeviceManagementDetails;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.MyNumberPicker;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_device_management_details)
public class DeviceManagementDetailsActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.btnBack)
    private ImageView btnBack;
    @ViewInject(R.id.imgSearch)
    private ImageView imgSearch;
    @ViewInject(R.id.depart)
    private TextView depart;
    @ViewInject(R.id.depart_name)
    private TextView depart_name;
    @ViewInject(R.id.tv_cancel)
    private TextView tv_cancel;
    @ViewInject(R.id.tv_sure)
    private TextView tv_sure;
    @ViewInject(R.id.change)
    private TextView change;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.scroll_date)
    private ScrollView scroll_date;

    private String department;
    private String user_name;
    private String user_id;
    /**
     * Id of the device record to change, taken from the first row of the last listing whose ret
     * was "0" and posted by dealImei.
     */
    private String put_imei_id;
    /**
     * The "1" default is replaced in initView by the "status" intent extra, which is then compared
     * with equals.
     */
    private String status = "1";
    private String dateTimeStart;
    private AdapterDeviceManagementDetails adapter;
    /**
     * Rows parsed from the listing response; only row 0 is read for ret, msg and id.
     */
    private List<Map<String, String>> data;
    private Map<String, String> map;
    private CustomProgressDialog customProgress;
    private Context context = DeviceManagementDetailsActivity.this;
    /**
     * Mirror the six pickers; the listeners keep them current and tv_sure reads them.
     */
    private int startYear, endYear, startMonth, endMonth, startDay, endDay;
    /**
     * Static, so the range outlives this screen's fields and is shared by every instance; it is
     * empty until tv_sure sets it, and onDestroy empties it again.
     */
    public static String startTime = "", endTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which dereferences the injected views.
        x.view().inject(this);
        initView();
        // The first fetch sends whatever startTime and endTime hold, which is empty strings unless
        // a range was confirmed and not yet cleared.
        initData();
    }

    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);

        TitleMsg.setText("设备管理详情");
        imgSearch.setVisibility(View.VISIBLE);

        imgSearch.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        change.setOnClickListener(this);

        department = getIntent().getStringExtra("department");
        user_name = getIntent().getStringExtra("user_name");
        status = getIntent().getStringExtra("status");
        user_id = getIntent().getStringExtra("user_id");

        depart.setText(department);
        depart_name.setText(user_name);
        // INVISIBLE rather than GONE keeps the button's space in the layout when status is not
        // "1".
        if (status.equals("1")) {
            change.setVisibility(View.VISIBLE);
        } else {
            change.setVisibility(View.INVISIBLE);
        }

        initNumberPicker();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // The same result and finish are used for the hardware back key in onKeyDown.
                setResult(RESULT_OK);
                DeviceManagementDetailsActivity.this.finish();
                break;
            case R.id.imgSearch:
                recyclerView.setVisibility(View.GONE);
                scroll_date.setVisibility(View.VISIBLE);
                break;
            case R.id.change:
                dealImei();
                break;
            case R.id.tv_cancel:
                // Toggles between the list and the date panel; if the list is INVISIBLE neither
                // branch matches and nothing changes.
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    recyclerView.setVisibility(View.GONE);
                    scroll_date.setVisibility(View.VISIBLE);
                } else if (recyclerView.getVisibility() == View.GONE) {
                    recyclerView.setVisibility(View.VISIBLE);
                    scroll_date.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_sure:
                // Compares year, then month, then day, and refuses only a strictly earlier end;
                // for example, equal years with start month 5 and end month 4 show the toast,
                // while identical dates pass.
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
                // Numbers are joined without zero padding, so year Y, month 3 and day 5 give
                // "Y-3-5".
                startTime = startYear + "-" + startMonth + "" + "-" + startDay + "";
                endTime = endYear + "-" + endMonth + "" + "-" + endDay + "";
                scroll_date.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Refetches with the new range and reshows the progress dialog.
                initData();
                break;
            default:
                break;
        }
    }

    //请求数据
    private void initData() {
        // Without a network nothing is requested, no dialog is shown and the layout manager is not
        // attached.
        if (NetWork.isNetWork(context)) {
            customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);
            x.http().post(StructuralParametersDao.imeiDetails(user_id, startTime, endTime), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    AnalysisJsonDao jsonDao = new AnalysisJsonDao(result);
                    data = jsonDao.imeiDetails();
                    // An empty result still gets a fresh adapter, so rows from an earlier range
                    // are cleared from the list.
                    if (data.size() > 0) {
                        TreatmentOne();
                    } else {
                        adapter = new AdapterDeviceManagementDetails(context, data);
                        recyclerView.setAdapter(adapter);
                        TheUtils.ToastShort(context, "无更换设备记录");
                        if (customProgress != null) {
                            customProgress.dismiss();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Failed requests only show a toast and close the dialog; the current list
                    // stays as it is.
                    TheUtils.ToastShort(context, "网络异常");
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
            // Attached in the same call that queued the request, so the list has a layout manager
            // before any adapter from the response is set.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    //审核设备
    private void dealImei() {
        String AndroidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String SERIAL = Build.SERIAL;
        if (AndroidID == null) {
            AndroidID = "";
        }
        if (SERIAL == null) {
            SERIAL = "";
        }
        String uid = AndroidID + SERIAL;
        try {
            TheUtils.toMD5(uid);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The dialog is dismissed by TreatmentTwo or by the error path.
        customProgress = CustomProgressDialog.show(this, "审核中...", true, null);
        // Sends put_imei_id, so this relies on an earlier listing having returned ret "0"; until
        // then the field has not been assigned.
        x.http().post(StructuralParametersDao.dealImei(put_imei_id, user_id), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AnalysisJsonDao jsonDao = new AnalysisJsonDao(result);
                map = jsonDao.dealImei();
                // An empty parsed map is reported the same way as a transport error.
                if (map.size() > 0) {
                    TreatmentTwo();
                } else {
                    TheUtils.ToastShort(context, "网络异常");
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                TheUtils.ToastShort(context, "网络异常");
                if (customProgress != null) {
                    customProgress.dismiss();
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

    //处理请求回来的数据
    private void TreatmentOne() {
        // Status lives in the first row: "0" shows the list, "-24" sends the user to log in again,
        // "100" hides the list and shows the server's msg.
        if ("0".equals(data.get(0).get("ret"))) {
            adapter = new AdapterDeviceManagementDetails(context, data);
            recyclerView.setAdapter(adapter);
            // Only the first row's id is kept, so a change always targets that record.
            put_imei_id = data.get(0).get("id");
        } else if ("-24".equals(data.get(0).get("ret"))) {
            TheUtils.LoginAgain(context);
        } else if ("100".equals(data.get(0).get("ret"))) {
            recyclerView.setVisibility(View.GONE);
            TheUtils.ToastShort(context, data.get(0).get("msg"));
        }
        // The dialog is closed for every ret, including values that match no branch above.
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    private void TreatmentTwo() {
        if ("0".equals(map.get("ret"))) {
            TheUtils.ToastShort(context, "变更成功");
            // Disabling and greying the button after ret "0" prevents a second submission from
            // this screen.
            change.setEnabled(false);
            change.setBackground(getResources().getDrawable(R.drawable.button_bg_gray));
        } else if ("100".equals(map.get("ret"))) {
            TheUtils.ToastShort(context, map.get("msg"));
        } else if ("-24".equals(map.get("ret"))) {
            TheUtils.LoginAgain(context);
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    //NumberPickWidget
    private void initNumberPicker() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        dateTimeStart = formatter.format(curDate);
        TheUtils.getCalendarByInintData(dateTimeStart);
        final MyNumberPicker start_number1 = (MyNumberPicker) findViewById(R.id.start_number1);
        final MyNumberPicker start_number2 = (MyNumberPicker) findViewById(R.id.start_number2);
        final MyNumberPicker start_number3 = (MyNumberPicker) findViewById(R.id.start_number3);
        final MyNumberPicker end_number1 = (MyNumberPicker) findViewById(R.id.end_number1);
        final MyNumberPicker end_number2 = (MyNumberPicker) findViewById(R.id.end_number2);
        final MyNumberPicker end_number3 = (MyNumberPicker) findViewById(R.id.end_number3);
        //start_number1
        start_number1.setMaxValue(2200);
        start_number1.setMinValue(1900);
        // Calendar.MONTH below is zero-based, hence the +1 to match the 1–12 month picker.
        startYear = Calendar.getInstance().get(Calendar.YEAR);
        start_number1.setValue(startYear);
        TheUtils.SetNumberPickerDividerColor(start_number1, context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change only by scrolling.
        start_number1.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);
        start_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startYear = newVal;
                // A year change can shorten February; lowering the max makes NumberPicker clamp a
                // day above it, e.g. day 29 becomes the new maximum, and startDay is read back so
                // the field matches the picker.
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                startDay = start_number3.getValue();
            }
        });
        //start_number2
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
                // The day is reset to 1 before the max is changed, so the value stays inside the
                // range whatever the new month's length.
                start_number3.setValue(startDay = 1);
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
            }
        });
        //start_number3
        start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
        start_number3.setMinValue(1);
        startDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        start_number3.setValue(startDay);
        TheUtils.SetNumberPickerDividerColor(start_number3, context);
        start_number3.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);
        start_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startDay = newVal;
            }
        });
        //end_number1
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
                // Same clamp-and-reread step as the start year picker, applied to the end date.
                end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
                endDay = end_number3.getValue();
            }
        });
        //end_number2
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
                // Same reset-then-bound order as the start month picker.
                end_number3.setValue(endDay = 1);
                end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
            }
        });
        //end_number3
        end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
        end_number3.setMinValue(1);
        endDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        end_number3.setValue(endDay);
        TheUtils.SetNumberPickerDividerColor(end_number3, context);
        end_number3.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);
        end_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                endDay = newVal;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back key behaves like btnBack: it returns RESULT_OK and closes the screen.
            setResult(RESULT_OK);
            DeviceManagementDetailsActivity.this.finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static range means the next instance starts with empty range strings
        // instead of this screen's dates.
        startTime = "";
        endTime = "";
    }
}
