/*
 * Runs the staff login screen: restores saved credentials into the form, checks input, posts the
 * MD5-hashed password, and on success saves the session in MySettings globals and opens a home
 * screen chosen by role. Requests go out through xUtils `x.http().post` with parameters from
 * StructuralParametersDao. The JSON reply is parsed by AnalysisJsonDao into a map, and the map's
 * emptiness picks the TreatmentOne, Two, Four or Five handler. A separate existence check runs
 * when the password field gains focus. A static flag and a 2-second timer make Back need two
 * presses before the app goes to the home screen.
 */
package com.veldalor.staff.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.veldalor.staff.R;
import com.veldalor.staff.activitygoods.MainDistributionActivity;
import com.veldalor.staff.dao.AnalysisJsonDao;
import com.veldalor.staff.dao.SetParamDao;
import com.veldalor.staff.dao.StructuralParametersDao;
import com.veldalor.staff.utils.MD5Util;
import com.veldalor.staff.utils.MessgeUtil;
import com.veldalor.utils.MySettings;
import com.veldalor.staff.utils.NetWork;
import com.veldalor.staff.utils.TheUtils;
import com.veldalor.staff.view.CustomProgressDialog;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 登录界面
 *
 */
@ContentView(R.layout.activity_log)
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the activity itself so the anonymous listeners and callbacks below can pass it to
     * toasts and intents, where a bare `this` would be the inner object.
     */
    private Context context = this;

    @ViewInject(R.id.username_edittext)
    private EditText username_edittext;
    @ViewInject(R.id.password_edittext)
    private EditText password_edittext;
    @ViewInject(R.id.remember_checkbox)
    private CheckBox remember_checkbox;
    @ViewInject(R.id.login_button)
    private Button login_button;

    /**
     * Filled from the "LoginState" preferences in initView, then overwritten with the trimmed form
     * text by onClick; doLogin and TreatmentOne read these fields rather than the widgets.
     */
    private String username;
    private String password;
    private CustomProgressDialog customProgress;

    /**
     * userInfo is the parsed login reply read by TreatmentOne; mapdata is the parsed
     * existence-check reply read by TreatmentFour.
     */
    private Map<String, String> userInfo;
    private Map<String, String> mapdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        initView();
        initData();
    }

    private void initView() {

        super.setTitle();

        username_edittext.requestFocus();

        // 取数据
        SharedPreferences sp = getSharedPreferences("LoginState",
                Context.MODE_PRIVATE);
        // 将数据显示
        // 用checkbox的值来表示是否记住密码
        if (sp.getBoolean("check", false)) {
            // The saved "check" flag restores the remember box; when the key is missing it
            // defaults to false, so the box starts unchecked.
            remember_checkbox.setChecked(true);
        } else {
            remember_checkbox.setChecked(false);
        }
        // Missing keys default to "", so the first launch shows empty fields; when remember was
        // off, only the username comes back and the password field stays blank.
        username = sp.getString("username", "");
        password = sp.getString("password", "");

        username_edittext.setText(username);
        password_edittext.setText(password);

        login_button.setOnClickListener(this);

    }

    private void initData() {
        // The listener fires on both gaining and losing focus, and only gaining focus acts. The
        // username is not trimmed here, unlike in onClick, so a name of only spaces passes this
        // check.
        password_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean hasFocus) {
                if (hasFocus) {
                    username = username_edittext.getText().toString();
                    if (username.length() == 0) {
                        TheUtils.ToastShort(context, "用户名不能为空");
                    } else {

                        x.http().post(StructuralParametersDao.getIsExist(username),
                                new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String jsonStr) {
                                        // A non-empty map goes to TreatmentFour; an empty map or
                                        // an HTTP error both end in the TreatmentFive toast.
                                        mapdata = new AnalysisJsonDao(jsonStr).GetIsExist();
                                        if (mapdata.size() > 0) {
                                            TreatmentFour();
                                        } else {
                                            TreatmentFive();
                                        }
                                    }

                                    @Override
                                    public void onFinished() {

                                    }

                                    @Override
                                    public void onError(Throwable arg0, boolean arg1) {
                                        TreatmentFive();
                                    }

                                    @Override
                                    public void onCancelled(CancelledException arg0) {

                                    }
                                });
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.login_button:// 登录
                // Trimming means "  " counts as empty, so the three branches below catch every mix
                // of empty fields and only two non-empty values reach doLogin.
                username = username_edittext.getText().toString().trim();
                password = password_edittext.getText().toString().trim();
                if ("".equals(username) && !"".equals(password)) {
                    TheUtils.ToastShort(context, "用户名不能为空");
                } else if (!"".equals(username) && "".equals(password)) {
                    TheUtils.ToastShort(context, "密码不能为空");
                } else if ("".equals(username) && "".equals(password)) {
                    TheUtils.ToastShort(context, "用户名、密码不能为空");
                } else {
                    doLogin();
                }
                break;
            default:
                break;
        }
    }

    public void doLogin() {
        // Without a network doLogin returns without any message or dialog.
        if (NetWork.isNetWork(this)) {
            customProgress = CustomProgressDialog.show(this, "登录中...", true, null);
            // Only the hash goes into the request; the field keeps the trimmed plain text, which
            // TreatmentOne stores when remember is checked.
            String strTempUserPwd = MD5Util.string2MD5(password);

            x.http().post(StructuralParametersDao.UserLogin(username, strTempUserPwd),
                    new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String jsonStr) {
                            // A non-empty parsed map continues in TreatmentOne; an empty map or
                            // onError shows the failure toast in TreatmentTwo.
                            userInfo = new AnalysisJsonDao(jsonStr).UserLogin();
                            if (userInfo.size() > 0) {
                                TreatmentOne();
                            } else {
                                TreatmentTwo();
                            }
                        }

                        @Override
                        public void onFinished() {

                        }

                        @Override
                        public void onError(Throwable arg0, boolean arg1) {
                            TreatmentTwo();
                        }

                        @Override
                        public void onCancelled(CancelledException arg0) {

                        }
                    });
        }
    }

    // 处理Json 登录数据
    public void TreatmentOne() {
        // When MessgeUtil.DataIsOkLoing returns false, only the progress dialog is closed here.
        if (MessgeUtil.DataIsOkLoing(userInfo, this)) {
            // 用全局变量存储登录用户的一些信息
            MySettings.UserPassword = SetParamDao.mapGetByKey(userInfo, "token");
            // Checked saves username, password and true. Unchecked keeps the username but saves ""
            // and false, so the next initView prefills only the name. commit writes before the
            // next screen starts.
            if (remember_checkbox.isChecked()) {
                // 存入数据
                SharedPreferences sp = getSharedPreferences("LoginState",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("username", username);
                editor.putString("password", password);
                editor.putBoolean("check", true);
                editor.commit();
            } else {
                // 存入数据
                SharedPreferences sp = getSharedPreferences("LoginState",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("username", username);
                editor.putString("password", "");
                editor.putBoolean("check", false);
                editor.commit();
            }
            // 登录用户的数据保存起来
            String username = userInfo.get("username");
            String IsSuperAdmin = userInfo.get("IsSuperAdmin");
            String staffNum = userInfo.get("staffNum");
            String iSMorning = userInfo.get("iSMorning");
            String HeadIcon = userInfo.get("HeadIcon");
            String Text = userInfo.get("Text");

            // `username` here is the local read from the reply, which hides the field, so the
            // global gets the server's value rather than the typed name.
            MySettings.login_username = username;
            MySettings.login_IsSuperAdmin = IsSuperAdmin;
            MySettings.login_staffNum = staffNum;
            MySettings.login_iSMorning = iSMorning;
            MySettings.login_HeadIcon = HeadIcon;
            MySettings.login_Text = Text;
            // 权限控制
            if (MySettings.login_IsSuperAdmin.equals("0")) {
                // "0" and "1" both open MainActivity and "2" opens MainDistributionActivity; any
                // other value starts nothing, yet the activity still finishes below.
                Intent intent = new Intent(context,
                        MainActivity.class);
                startActivity(intent);
            } else if (MySettings.login_IsSuperAdmin.equals("1")) {
                Intent intent = new Intent(context,
                        MainActivity.class);
                startActivity(intent);
            } else if (MySettings.login_IsSuperAdmin.equals("2")) {
                Intent intent = new Intent(context,
                        MainDistributionActivity.class);
                startActivity(intent);
            }
            // Finishing removes the login screen from the back stack; the dialog is dismissed
            // afterwards, since onFinished does not do it.
            LoginActivity.this.finish();
            if (customProgress != null) {
                customProgress.dismiss();
            }
        } else {
            if (customProgress != null) {
                customProgress.dismiss();
            }
        }
    }

    // 登录失败
    public void TreatmentTwo() {
        // Reached for an empty parsed reply or an HTTP error; it also closes the dialog that
        // doLogin opened.
        TheUtils.ToastShort(context, "登录失败");
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    // 判断用户是否存在
    public void TreatmentFour() {
        // Only ret "-25" produces the "username does not exist" toast; "0" and any other code show
        // nothing.
        if (!"0".equals(mapdata.get("ret"))) {
            if ("-25".equals(mapdata.get("ret"))) {
                TheUtils.ToastShort(context, "用户名不存在");
            }
        }
    }

    // 判断用户是否存在--->网络没链接好 没连接上或者是其他异常
    public void TreatmentFive() {
        TheUtils.ToastShort(context, "数据获取失败");
    }

    /**
     * Static, so the flag is shared by every instance of this activity in the process, not reset
     * per screen.
     */
    private static Boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns false and the superclass method is never called; only Back has an
        // effect here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    public void exitBy2Click() {
        // First press at t=0 sets the flag and shows the hint, and the timer clears it at t=2000
        // ms. A second press before then goes to the else branch; one after it starts the cycle
        // again.
        if (isExit == false) {
            isExit = true;// 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;// 取消退出
                }
            }, 2000);

        } else {

            // A HOME intent puts the app in the background; this activity is not finished, and the
            // flag stays true until the timer clears it.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            try {
                // Cancels the notification with id 100001; any exception from the lookup or the
                // cancel is printed and ignored.
                NotificationManager nm = (NotificationManager) this
                        .getSystemService(NOTIFICATION_SERVICE);
                // 撤消编号为100001的通知
                nm.cancel(100001);
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        }
    }

}
