/*
 * Lets a staff user sign in: saved credentials are restored from the "LoginState" preferences, the
 * login button checks the fields, and the username with an MD5 digest of the password is posted
 * through the xUtils HTTP client. A reply with ret "0" is saved to preferences and copied into
 * static MySettings fields, and three external-storage folders are created. is_cooperation then
 * chooses between the registration page and a device check. The device check posts an id built
 * from ANDROID_ID and Build.SERIAL, and its reply code chooses between opening MainActivity,
 * binding this phone, reporting a phone change, or an exit-only dialog. Each network callback
 * parses its reply into a map field, and the matching TreatmentN method reads that field.
 */
package com.veldalor.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldalor.activity.reg.ChooseCompanyTypeActivity;
import com.veldalor.activity.reg.RegMainActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.SetParamDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MD5Util;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.WaveView;
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.SuerDialog;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Toasts, intents and dialogs use this context, including inside anonymous callbacks, where
     * `this` would be the listener rather than the activity.
     */
    private Context context = LoginActivity.this;

    @ViewInject(R.id.waveview)
    private WaveView waveview;
    @ViewInject(R.id.username_edittext)
    private EditText username_edittext;//输入的用户名
    @ViewInject(R.id.password_edittext)
    private EditText password_edittext;//输入的密码
    @ViewInject(R.id.login_button)
    private Button login_button;//登录按钮
    @ViewInject(R.id.remember_checkbox)
    private CheckBox remember_checkbox;//记住密码框
    @ViewInject(R.id.username_clean)
    private ImageView username_clean;//清除用户名

    @ViewInject(R.id.tv_reg)
    private TextView tv_reg;//注册按钮
    @ViewInject(R.id.tv_shiyong)
    private TextView tv_shiyong;//试用按钮

    /**
     * username and password are the values sent by doLoginNew and later written to preferences by
     * TreatmentOne. The click handler trims them, but the password focus listener stores username
     * untrimmed.
     */
    private String username;
    private String password;
    /**
     * Login, bind and report share this one progress dialog; each show replaces the reference, and
     * the result handlers dismiss whichever dialog it holds when it is not null.
     */
    private CustomProgressDialog customProgress;
    /**
     * Login reply parsed by AnalysisJsonDao.UserLogin; TreatmentOne reads it.
     */
    private Map<String, String> userInfo;
    /**
     * Device-check reply from verifyImei; TreatmentThree reads it.
     */
    private Map<String, String> imeidata;
    /**
     * Username-existence reply; TreatmentFour reads it.
     */
    private Map<String, String> mapdata;
    /**
     * Bind reply; TreatmentSix reads it.
     */
    private Map<String, String> batchdata;
    /**
     * Report reply, parsed with the same batchImei parser as the bind reply; TreatmentSeven reads
     * it.
     */
    private Map<String, String> updatedata;
    /**
     * Confirm-dialog builder, recreated on each TreatmentThree call and used only for codes 20 and
     * 30.
     */
    private CustomDialog.Builder ibuilder;
    private SuerDialog.Builder suerBuilder;

    /**
     * Device id built in Verifylmei. batchImei and updatePhoneImei send it, and they are reached
     * only from dialogs that TreatmentThree shows after Verifylmei has set it.
     */
    private String id;
    /**
     * phone_name receives Build.BRAND and phone_brand receives Build.MODEL; the two are joined
     * with a space as the device description sent to the server.
     */
    private String phone_name;
    private String phone_brand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inject sets the layout from @ContentView and fills the view fields, so it must precede
        // initStatusBar, which looks up the content root, and initView, which uses the fields.
        x.view().inject(this);
        initStatusBar(R.color.blue_2299ee);
        initView();
        initData();
    }

    private void initView() {
        super.setTitle();
        username_edittext.requestFocus();
        //记住密码、登录
        SharedPreferences sp = getSharedPreferences("LoginState", Context.MODE_PRIVATE);
        // The checkbox is restored from the "check" flag, which defaults to false when nothing has
        // been saved.
        if (sp.getBoolean("check", false)) {
            remember_checkbox.setChecked(true);
        } else {
            remember_checkbox.setChecked(false);
        }
        //取出用户名和密码
        username = sp.getString("username", "");
        // Both values default to "", so the first launch shows empty fields. When "remember" was
        // off at the last login, TreatmentOne saved "" as the password, so only the username is
        // prefilled.
        password = sp.getString("password", "");
        username_edittext.setText(username);
        password_edittext.setText(password);

        //登录
        login_button.setOnClickListener(this);
        // All four clickable views go to onClick, which tells them apart by view id.
        tv_shiyong.setOnClickListener(this);
        tv_reg.setOnClickListener(this);
        username_clean.setOnClickListener(this);

        //头部波浪效果
        waveview.setAnim(true);
    }

    /**
     * From KitKat on, makes the status bar translucent and paints it by adding a view with the
     * status-bar height and barColor to the decor view. The layout root is then set to fit system
     * windows so its content is padded below the bar instead of drawn under it. On older versions
     * nothing changes.
     */
    public void initStatusBar(int barColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The status-bar height is looked up by its system dimen name, because apps have no
            // direct constant for it.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);

            View rectView = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            rectView.setLayoutParams(params);
            rectView.setBackgroundColor(getResources().getColor(barColor));

            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            decorView.addView(rectView);

            // The first child of android.R.id.content is the root view inflated from
            // activity_login.
            ViewGroup rootView = (ViewGroup) ((ViewGroup) this
                    .findViewById(android.R.id.content)).getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.setClipToPadding(true);
        }
    }

    /**
     * When the password field gains focus, asks the server whether the typed username exists. An
     * empty username gets a toast and no request, and losing focus does nothing.
     */
    private void initData() {
        //密码框获得焦点时，判断用户名是否存在
        password_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    username = username_edittext.getText().toString();
                    if (username.length() == 0) {
                        TheUtils.ToastShort(context, "用户名不能为空");
                    } else {
                        x.http().post(StructuralParametersDao.getIsExist(username), new Callback.CommonCallback<String>() {

                            @Override
                            public void onCancelled(Callback.CancelledException arg0) {

                            }

                            @Override
                            public void onError(Throwable arg0, boolean arg1) {
                                TreatmentFive();
                            }

                            @Override
                            public void onFinished() {
                            }

                            @Override
                            public void onSuccess(String result) {
                                // A non-empty map lets TreatmentFour read the ret code. An empty
                                // parse result is handled like a transport error, with
                                // TreatmentFive's toast.
                                mapdata = new AnalysisJsonDao(result).GetIsExist();
                                if (mapdata.size() > 0) {
                                    TreatmentFour();
                                } else {
                                    TreatmentFive();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_reg://注册按钮
                // Register and trial both open ChooseCompanyTypeActivity and differ only in the
                // "type" extra: "2" here and "1" for trial.
                Intent intent2 = new Intent(context, ChooseCompanyTypeActivity.class);
                intent2.putExtra("type", "2");
                startActivity(intent2);
                break;
            case R.id.username_clean://清除用户名
                username_edittext.setText("");
                break;
            case R.id.login_button://登录接口
                // Both fields are trimmed before the checks, so input that is only spaces counts
                // as empty. For example, "  " becomes "" and triggers the empty-field toast.
                username = username_edittext.getText().toString().trim();
                password = password_edittext.getText().toString().trim();
                // The three branches cover each empty combination, so doLoginNew runs only when
                // both trimmed values are non-empty.
                if ("".equals(username) && !"".equals(password)) {
                    TheUtils.ToastShort(context, "用户名不能为空");
                } else if (!"".equals(username) && "".equals(password)) {
                    TheUtils.ToastShort(context, "密码不能为空");
                } else if ("".equals(username) && "".equals(password)) {
                    TheUtils.ToastShort(context, "用户名、密码不能为空");
                } else {
                    doLoginNew();
                }
                break;
            case R.id.tv_shiyong://试用按钮
                Intent intent = new Intent(context, ChooseCompanyTypeActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    /**
     * Runs only when NetWork.isNetWork reports a connection; otherwise it returns without any
     * message. The "登录中..." dialog shown here is dismissed by TreatmentOne or TreatmentTwo.
     */
    public void doLoginNew() {
        if (NetWork.isNetWork(this)) {
            customProgress = CustomProgressDialog.show(this, "登录中...", true, null);
            // Only the MD5Util digest is posted; the typed password stays in the field so
            // TreatmentOne can save it when "remember" is checked.
            String strTempUserPwd = MD5Util.string2MD5(password);//md5密码加密
            if (MySettings.cid == null) {
                MySettings.cid = "123";
            }
            x.http().post(StructuralParametersDao.UserLogin(username, strTempUserPwd),
                    new Callback.CommonCallback<String>() {

                        @Override
                        public void onCancelled(Callback.CancelledException arg0) {

                        }

                        @Override
                        public void onError(Throwable arg0, boolean arg1) {
                            TreatmentTwo();
                        }

                        @Override
                        public void onFinished() {
                        }

                        @Override
                        public void onSuccess(String result) {
                            userInfo = new AnalysisJsonDao(result)
                                    .UserLogin();
                            // An empty parse result is treated like a transport error, so both
                            // lead to TreatmentTwo's "登录失败" toast.
                            if (userInfo.size() > 0) {
                                TreatmentOne();
                            } else {
                                TreatmentTwo();
                            }
                        }
                    });
        }
    }


    /**
     * 方法功能介绍：验证imei是否与账号关联
     *      return 20:未关联  10:本手机已与其他账号关联  30:本账号已关联其他手机  40：已提报
     */
    private void Verifylmei() {
        // The id concatenates ANDROID_ID and Build.SERIAL. A null part is replaced with "" so the
        // text "null" never enters the id; for example, ANDROID_ID null and serial "ABC" give
        // "ABC".
        String m_szAndroidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String m_szWLANMAC = Build.SERIAL;
        if (m_szAndroidID == null) {
            m_szAndroidID = "";
        }
        if (m_szWLANMAC == null) {
            m_szWLANMAC = "";
        }
        id = m_szAndroidID + m_szWLANMAC;

        try {
            TheUtils.toMD5(id);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        phone_name = android.os.Build.BRAND;
        phone_brand = android.os.Build.MODEL;

        // The staff number comes from MySettings.login_staffNum, which TreatmentOne sets, so this
        // check is meaningful only after a successful login.
        x.http().post(StructuralParametersDao.verifyImei(MySettings.login_staffNum,id), new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                TheUtils.ToastShort(context, "网络异常");
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String s) {
                imeidata = new AnalysisJsonDao(s)
                        .verifyImei();
                // An empty parse result shows the same "网络异常" toast as onError. No progress dialog
                // is open at this point.
                if (imeidata.size() > 0) {
                    TreatmentThree();
                } else {
                    TheUtils.ToastShort(context, "网络异常");
                }
            }
        });
    }

    /**
     * 方法功能介绍：关联Imei号
     */
    private void batchImei(){
        // Posts the staff number, the device id and "BRAND MODEL" to bind this phone to the
        // account, under a "关联中..." dialog.
        customProgress = CustomProgressDialog.show(this, "关联中...", true, null);
        x.http().post(StructuralParametersDao.batchImei(MySettings.login_staffNum,id,phone_name+" "+phone_brand), new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                TheUtils.ToastShort(context, "关联失败");
                if (customProgress != null) {
                    customProgress.dismiss();
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String s) {
                batchdata = new AnalysisJsonDao(s)
                        .batchImei();
                // On a non-empty reply TreatmentSix dismisses the dialog; on an empty reply it is
                // dismissed here, so each path closes it.
                if (batchdata.size() > 0) {
                    TreatmentSix();
                } else {
                    TheUtils.ToastShort(context, "关联失败");
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 方法功能介绍：提报Imei号
     */
    private void updatePhoneImei(){
        customProgress = CustomProgressDialog.show(this, "提报中...", true, null);
        // Same payload as batchImei plus the company category id saved at login; this asks for the
        // account to move to this phone.
        x.http().post(StructuralParametersDao.updatePhoneImei(MySettings.login_staffNum,id,phone_name+" "+phone_brand,MySettings.login_company_categroy_id), new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                TheUtils.ToastShort(context, "提报失败");
                if (customProgress != null) {
                    customProgress.dismiss();
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String s) {
                updatedata = new AnalysisJsonDao(s)
                        .batchImei();
                // Dismissal follows the same split as in batchImei: TreatmentSeven dismisses the
                // dialog on a non-empty reply, and this branch dismisses it on an empty one.
                if (updatedata.size() > 0) {
                    TreatmentSeven();
                } else {
                    TheUtils.ToastShort(context, "提报失败");
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                }
            }
        });
    }








    /**
     * 记住密码,记住用户名,存入本地;登录措施
     */
    public void TreatmentOne() {
        // ret "0" is success, "-24" means wrong credentials and "100" carries a server message;
        // any other code only dismisses the dialog. The map must contain "ret", because equals is
        // called on the value that get returns.
        if (userInfo.get("ret").equals("0")) {
            MySettings.UserPassword = SetParamDao.mapGetByKey(userInfo, "token");
            //判断是否记住密码
            if (remember_checkbox.isChecked()) {
                //记住用户名、密码、
                SharedPreferences sp = getSharedPreferences("LoginState", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("username", username);
                editor.putString("password", password);
                editor.putBoolean("check", true);
                editor.putBoolean("isLogin", true);
                editor.apply();
            } else {
                SharedPreferences sp = getSharedPreferences("LoginState", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("username", username);
                editor.putString("password", "");
                editor.putBoolean("check", false);
                editor.putBoolean("isLogin", true);
                editor.apply();
            }
            // This local username shadows the field: the server's name goes to
            // MySettings.login_username, while the preferences above keep the name the user typed.
            String username = userInfo.get("username");
            String IsSuperAdmin = userInfo.get("IsSuperAdmin");
            String staffNum = userInfo.get("staffNum");
            String iSMorning = userInfo.get("iSMorning");
            String HeadIcon = userInfo.get("HeadIcon");
            String Text = userInfo.get("Text");
            String qrCode = userInfo.get("qrCode");
            String rank = userInfo.get("rank");
            String cid = userInfo.get("cid");
            String domain = userInfo.get("domain");
            String company_categroy_id = userInfo.get("company_categroy_id");
            String is_cooperation = userInfo.get("is_cooperation");

            String fly = userInfo.get("fly");

            String company_num = userInfo.get("company_num");

            MySettings.login_username = username;
            MySettings.login_IsSuperAdmin = IsSuperAdmin;
            MySettings.login_staffNum = staffNum;
            MySettings.login_iSMorning = iSMorning;
            MySettings.login_HeadIcon = HeadIcon;
            MySettings.login_Text = Text;
            MySettings.qrCode = qrCode;
            MySettings.rank = rank;
            MySettings.domain = domain;
            MySettings.login_company_categroy_id = company_categroy_id;
            MySettings.login_is_cooperation = is_cooperation;

            MySettings.fly = fly;

            MySettings.company_num = company_num;



            //创建文件夹
            String savePath = Environment.getExternalStorageDirectory()
                    + "/YunGuanLi/FileDL/";
            File file = new File(savePath);
            if (!file.exists()) {
                makeDir(file);
            }

            String savePath2 = Environment.getExternalStorageDirectory()
                    + "/YunGuanLi/ImageCut/";
            File file2 = new File(savePath2);
            if (!file2.exists()) {
                makeDir(file2);
            }

            String savePath3 = Environment.getExternalStorageDirectory()
                    + "/YunGuanLi/PetitionSave/";
            File file3 = new File(savePath3);
            if (!file3.exists()) {
                makeDir(file3);
            }

            // is_cooperation "1" runs the device check and "0" opens RegMainActivity and closes
            // this screen. Any other value leaves the user here, and a null value throws on
            // equals.
            if (MySettings.login_is_cooperation.equals("1")) {
                Verifylmei();
            } else if (MySettings.login_is_cooperation.equals("0")) { //供应结果为0就转向填写信息页面
                Intent intent = new Intent(context, RegMainActivity.class);
                startActivity(intent);
                finish();
            }
        } else if (userInfo.get("ret").equals("-24")) {
            TheUtils.ToastShort(context, "用户名或密码错误");
        } else if (userInfo.get("ret").equals("100")) {
            TheUtils.ToastShort(context, userInfo.get("msg"));
        }
        // The dialog is dismissed here for every ret value, including success, because Verifylmei
        // runs without a progress dialog of its own.
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * 如果路径不存在，创建文件夹
     */
    public static void makeDir(File dir) {
        if (!dir.getParentFile().exists()) {
            makeDir(dir.getParentFile());
        }
        dir.mkdir();
    }

    //登录失败
    public void TreatmentTwo() {
        TheUtils.ToastShort(context, "登录失败");
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    //是否跳转页面
    public void TreatmentThree() {
        ibuilder = new CustomDialog.Builder(this);
        if ("0".equals(imeidata.get("ret"))) {
            // Each IsSuperAdmin value from 0 to 3 opens the same MainActivity. Any other value
            // opens nothing, but the activity still finishes.
            if (MySettings.login_IsSuperAdmin.equals("0")) {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            } else if (MySettings.login_IsSuperAdmin.equals("1")) {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            } else if (MySettings.login_IsSuperAdmin.equals("2")) {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            } else if (MySettings.login_IsSuperAdmin.equals("3")) {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            }
            finish();
        }else if ("10".equals(imeidata.get("ret"))) {        //10:本手机已与其他账号关联
            suerBuilder = new SuerDialog.Builder(context);
            suerBuilder.setMessage("该手机已与其他账号关联");
            suerBuilder.setMessage2Gone(false);
            // setCancle(false) is applied below, so this exit button is the only way to close the
            // dialog. It sends the user to the home screen and cancels notification 100001, and
            // the login activity is left running.
            suerBuilder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    home.addCategory(Intent.CATEGORY_HOME);
                    context.startActivity(home);
                    try {
                        // Exceptions from cancelling the notification are caught and printed, so
                        // arg0.dismiss still runs.
                        NotificationManager notificationManager = ((NotificationManager)context.getSystemService(NOTIFICATION_SERVICE));
                        notificationManager
                                .cancel(100001);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    arg0.dismiss();
                }
            });
            suerBuilder.setCancle(false);
            suerBuilder.create().show();
        }else if ("20".equals(imeidata.get("ret"))) {        //20:未关联
            ibuilder.setMessage("确认关联本手机");
            ibuilder.setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Confirm starts the bind request and closes the dialog; cancel
                                // only closes it and leaves the user on the login screen.
                                batchImei();
                                dialog.dismiss();
                            }
                        });
            ibuilder.setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                            }
                        });
                ibuilder.create().show();
        } else if ("30".equals(imeidata.get("ret"))) {        //30:本账号已关联其他手机
            ibuilder.setMessage("已关联其他手机，确认改为关联本手机");
            ibuilder.setPositiveButton("提报",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The "提报" button sends the phone-change report through
                                // updatePhoneImei.
                                updatePhoneImei();
                                dialog.dismiss();
                            }
                        });
            ibuilder.setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                            }
                        });
                ibuilder.create().show();
        } else if ("40".equals(imeidata.get("ret"))) {        //40:已提报
            // Code 40 means a report is pending. Like code 10, it shows a non-cancelable dialog
            // whose only button leaves to the home screen.
            suerBuilder = new SuerDialog.Builder(context);
            suerBuilder.setMessage("已提报串号，正在审核中");
            suerBuilder.setMessage2Gone(false);
            suerBuilder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    home.addCategory(Intent.CATEGORY_HOME);
                    context.startActivity(home);
                    try {
                        NotificationManager notificationManager = ((NotificationManager)context.getSystemService(NOTIFICATION_SERVICE));
                        notificationManager
                                .cancel(100001);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    arg0.dismiss();
                }
            });
            suerBuilder.setCancle(false);
            suerBuilder.create().show();
        } else if ("-24".equals(imeidata.get("ret"))) {//判断是否重新登录
            // "-24" hands off to TheUtils.LoginAgain; "100" shows the server's msg. Any other code
            // does nothing.
            TheUtils.LoginAgain(context);
        }else if ("100".equals(imeidata.get("ret"))) {
            TheUtils.ToastShort(context, imeidata.get("msg"));
        }
    }

    /**
     * ret "0" means the username exists, and nothing is shown. "-25" shows a not-found toast, and
     * any other code is ignored.
     */
    public void TreatmentFour() {
        if ("0".equals(mapdata.get("ret"))) {

        } else if ("-25".equals(mapdata.get("ret"))) {
            TheUtils.ToastShort(context, "用户名不存在");
        }
    }
    /**
     * Shared by a transport error and an empty reply from the username check.
     */
    public void TreatmentFive() {
        TheUtils.ToastShort(context, "数据获取失败");
    }
    /**
     * On "0" this shows a success toast, opens MainActivity for IsSuperAdmin values 0 to 3 as
     * TreatmentThree does, and finishes. The bind dialog is dismissed for every code.
     */
    public void TreatmentSix() {
        if ("0".equals(batchdata.get("ret"))) {
            TheUtils.ToastShort(context, "关联成功");
            if (MySettings.login_IsSuperAdmin.equals("0")) {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            } else if (MySettings.login_IsSuperAdmin.equals("1")) {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            } else if (MySettings.login_IsSuperAdmin.equals("2")) {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            } else if (MySettings.login_IsSuperAdmin.equals("3")) {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            }
            finish();
        }else if ("100".equals(batchdata.get("ret"))) {
            TheUtils.ToastShort(context, batchdata.get("msg"));
        }else if ("-24".equals(batchdata.get("ret"))) {//判断是否重新登录
            TheUtils.LoginAgain(context);
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }
    /**
     * A successful report only shows a toast; the user stays on the login screen while the report
     * is reviewed. The dialog is dismissed for every code.
     */
    public void TreatmentSeven() {
        if ("0".equals(updatedata.get("ret"))) {
            TheUtils.ToastShort(context, "提报成功");
        }else if ("100".equals(updatedata.get("ret"))) {
            TheUtils.ToastShort(context, updatedata.get("msg"));
        }
        else if ("-24".equals(updatedata.get("ret"))) {//判断是否重新登录
            TheUtils.LoginAgain(context);
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }


    private static Boolean isExit = false;

    /**
     * The back key is passed to TheUtils.exitBy2Click. The method returns false for every key, so
     * each event is reported as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TheUtils.exitBy2Click(context);
        }

        return false;
    }

}
