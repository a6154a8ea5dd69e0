/*
 * Shows a full-screen splash image for five seconds, with a skip button, and then either opens the
 * login screen or silently replays saved credentials against the server. Control passes through
 * chained asynchronous xUtils POSTs. doLoginNew leads to TreatmentThree, which copies the response
 * into static MySettings fields; cooperation accounts then go through Verifylmei to TreatmentFive,
 * which opens MainActivity or shows dialogs leading to batchImei/TreatmentSix or
 * updatePhoneImei/TreatmentSeven. Each response is parsed into a map field that only the matching
 * Treatment method reads, so those methods depend on their request having filled it first.
 */
package com.veldalor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalor.activity.reg.RegMainActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.SetParamDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MD5Util;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.SuerDialog;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_ad)
public class ADActivity extends BaseActivity {

    @ViewInject(R.id.ad)
    private ImageView iv_ad;
    @ViewInject(R.id.skip)
    private TextView skip;
    /**
     * Timer that drives the skip label and the automatic hand-off; kept in a field so the skip
     * click and onDestroy can cancel it.
     */
    private CountDownTimer start;
    private String ad;
    private String username, password;
    /**
     * Copied from the "check" preference and decides in autoCheck whether a network login is tried
     * at all.
     */
    private Boolean auto = false;
    /**
     * Parsed login response; TreatmentThree reads its "ret" code and copies the account fields
     * into MySettings.
     */
    private Map<String, String> autoInfo;
    /**
     * Assigned only by batchImei and updatePhoneImei; every other method that touches it checks
     * for null before dismissing.
     */
    private CustomProgressDialog customProgress;
    private Context mContext = this;
    private Map<String, String> imeidata;
    private CustomDialog.Builder ibuilder;
    /**
     * Device key built in Verifylmei from ANDROID_ID plus the serial, then reused unchanged by
     * batchImei and updatePhoneImei.
     */
    private String id;
    private Map<String, String> batchdata;
    private Map<String, String> updatedata;
    /**
     * phone_name holds Build.BRAND and phone_brand holds Build.MODEL; they are joined with a space
     * as the device description sent to the server.
     */
    private String phone_name;
    private String phone_brand;
    private SuerDialog.Builder suerBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which uses iv_ad and skip.
        x.view().inject(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
    }

    private void initView() {
        super.setTitle();
        // The image source is taken from the "ad" intent extra and handed to Glide without
        // animation.
        ad = getIntent().getStringExtra("ad");
        Glide.with(this).load(ad).dontAnimate().into(iv_ad);
        // Reads the same "LoginState" preferences that TreatmentThree rewrites after a successful
        // login; empty defaults mean nothing was saved.
        SharedPreferences sp2 = getSharedPreferences("LoginState", MODE_PRIVATE);
        username = sp2.getString("username", "");
        password = sp2.getString("password", "");
        auto = sp2.getBoolean("check", false);
        // Five seconds in total with a tick each second; onFinish performs the same hand-off as
        // the skip button.
        start = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division minus one: a tick with 4,000–4,999 ms left shows 3, and a tick
                // with 1,000–1,999 ms left shows 0, at which point the label switches to the
                // "entering soon" text.
                long secondsUntilFinished = millisUntilFinished / 1000 - 1;
                skip.setText("跳过(" + secondsUntilFinished + ")秒");
                if (secondsUntilFinished == 0) {
                    skip.setText("即将进入...");
                }
            }

            @Override
            public void onFinish() {
                // Disabling skip keeps a late click from starting a second autoCheck after the
                // timer has already done so.
                start.cancel();
                skip.setEnabled(false);
                autoCheck();
            }
        }.start();
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first stops onFinish from also calling autoCheck, so navigation
                // happens once.
                start.cancel();
                skip.setEnabled(false);
                autoCheck();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so onFinish cannot navigate from an activity that is already destroyed.
        start.cancel();
    }

    /**
     * Without the saved auto-login flag, the user goes straight to LoginActivity; otherwise the
     * stored credentials are sent to the server.
     */
    private void autoCheck() {
        if (auto) {
            doLoginNew();
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
            finishAty();
        }
    }

    /**
     * 登录接口
     */
    public void doLoginNew() {
        // With no connection, no request is made and the login-failed path runs immediately.
        if (!NetWork.isNetWork(mContext)) { // 是否有网络
            TreatmentFour();
            return;
        }
        final String strTempUserPwd = MD5Util.string2MD5(password);
        if (MySettings.cid == null) {
            MySettings.cid = "123";
        }
        // The stored plain password is passed through MD5Util.string2MD5 before going into the
        // login request.
        RequestParams params = StructuralParametersDao.UserLogin(username, strTempUserPwd);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                autoInfo = new AnalysisJsonDao(s).UserLogin();
                // An empty map means the response could not be parsed, which is handled the same
                // way as a network error.
                if (autoInfo.size() > 0) {
                    TreatmentThree();
                } else {
                    TreatmentFour();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                TreatmentFour();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 自动登录处理
     */
    public void TreatmentThree() {
        // "0" is success; "-24" (wrong username or password) and "100" (no login permission) both
        // show a toast and return to LoginActivity.
        if (autoInfo.get("ret").equals("0")) {
            // The returned token is stored in MySettings.UserPassword for later requests.
            MySettings.UserPassword = SetParamDao.mapGetByKey(autoInfo,
                    "token");
            // Rewrites the saved login state: the password and check flag are kept only when auto
            // is set, and isLogin becomes true either way.
            if (auto) {
                // 记住密码
                SharedPreferences sp = getSharedPreferences("LoginState",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("username", username);
                editor.putString("password", password);
                editor.putBoolean("check", true);
                editor.putBoolean("isLogin", true);
                editor.apply();
            } else {
                // 不记住密码
                SharedPreferences sp = getSharedPreferences("LoginState",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("username", username);
                editor.putString("password", "");
                editor.putBoolean("check", false);
                editor.putBoolean("isLogin", true);
                editor.apply();
            }
            MySettings.login_username = autoInfo.get("username");
            MySettings.login_IsSuperAdmin = autoInfo.get("IsSuperAdmin");
            MySettings.login_staffNum = autoInfo.get("staffNum");
            MySettings.login_iSMorning = autoInfo.get("iSMorning");
            MySettings.login_HeadIcon = autoInfo.get("HeadIcon");
            MySettings.login_Text = autoInfo.get("Text");
            MySettings.qrCode = autoInfo.get("qrCode");
            MySettings.rank = autoInfo.get("rank");
            String s = autoInfo.get("cid");
            MySettings.domain = autoInfo.get("domain");
            MySettings.login_company_categroy_id = autoInfo.get("company_categroy_id");
            MySettings.login_is_cooperation = autoInfo.get("is_cooperation");
            MySettings.fly = autoInfo.get("fly");
            MySettings.company_num = autoInfo.get("company_num");
            // "1" sends the account through device verification; "0" sends it to RegMainActivity.
            if (MySettings.login_is_cooperation.equals("1")) {
                Verifylmei();
            } else if (MySettings.login_is_cooperation.equals("0")) {
                Intent intent = new Intent(ADActivity.this, RegMainActivity.class);
                startActivity(intent);
                finishAty();
            }
        } else if (autoInfo.get("ret").equals("-24")) {
            TheUtils.ToastShort(mContext, "用户名或密码错误");
            startActivity(new Intent(mContext, LoginActivity.class));
            finishAty();
        } else if (autoInfo.get("ret").equals("100")) {
            TheUtils.ToastShort(mContext, "暂无登录权限");
            startActivity((new Intent(mContext, LoginActivity.class)));
            finishAty();
        }
        // Dismisses a progress dialog if a binding request left one open.
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    //验证Imei
    private void Verifylmei() {
        // Null ANDROID_ID or serial values become "" so the concatenated key never contains the
        // text "null"; for example, ID "abc" with an empty serial gives "abc".
        String androidID = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        String androSerial = Build.SERIAL;
        if (androSerial == null) {
            androSerial = "";
        }
        if (androidID == null) {
            androidID = "";
        }
        id = androidID + androSerial;
        try {
            TheUtils.toMD5(id);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        phone_name = Build.BRAND;//手机品牌
        phone_brand = Build.MODEL;//手机型号
        // Asks the server whether this device key matches the account's staff number;
        // TreatmentFive acts on the answer.
        RequestParams params = StructuralParametersDao.verifyImei(MySettings.login_staffNum, id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                imeidata = new AnalysisJsonDao(s).verifyImei();
                // Unlike the login call, an unparsable response here only shows a network-error
                // toast and leaves this screen open.
                if (imeidata.size() > 0) {
                    TreatmentFive();
                } else {
                    TheUtils.ToastShort(mContext, "网络异常");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                TreatmentFour();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //关联手机
    private void batchImei() {
        // Kept in customProgress so TreatmentSix, or the failure branches here, can dismiss it.
        customProgress = CustomProgressDialog.show(this, "关联中...", true, null);
        // Sends the staff number, device key and "BRAND MODEL" description to bind this phone to
        // the account.
        RequestParams params = StructuralParametersDao.batchImei(MySettings.login_staffNum, id, phone_name + " " + phone_brand);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                batchdata = new AnalysisJsonDao(s).batchImei();
                if (batchdata.size() > 0) {
                    TreatmentSix();
                } else {
                    TheUtils.ToastShort(mContext, "关联失败");
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                TheUtils.ToastShort(mContext, "关联失败");
                if (customProgress != null) {
                    customProgress.dismiss();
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

    //变更手机
    private void updatePhoneImei() {
        // Shows "submitting" progress; TreatmentSeven or the failure branches dismiss it.
        customProgress = CustomProgressDialog.show(this, "提报中...", true, null);
        // Unlike batchImei, also sends the company category id, so that TreatmentThree must
        // already have set it.
        RequestParams params = StructuralParametersDao.updatePhoneImei(MySettings.login_staffNum, id, phone_name + " " + phone_brand, MySettings.login_company_categroy_id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The response is parsed with the same batchImei parser used for binding.
                updatedata = new AnalysisJsonDao(s).batchImei();
                if (updatedata.size() > 0) {
                    TreatmentSeven();
                } else {
                    TheUtils.ToastShort(mContext, "提报失败");
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                TheUtils.ToastShort(mContext, "提报失败");
                if (customProgress != null) {
                    customProgress.dismiss();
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

    /**
     * 递归创建文件夹
     *
     * @param dirPath 文件夹路径
     */
    public static void makeDir(File dirPath) {
        if (!dirPath.getParentFile().exists()) {
            makeDir(dirPath.getParentFile());
        }
        dirPath.mkdir();
    }

    /**
     * 处理登录失败
     */
    public void TreatmentFour() {
        // Shared fallback for the offline, unparsable and error cases: it toasts, opens
        // LoginActivity and closes this screen.
        TheUtils.ToastShort(mContext, "登录失败");
        startActivity(new Intent(mContext, LoginActivity.class));
        finishAty();
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * Branches on the verification ret code; putting the constant first means a missing "ret"
     * matches no branch and does not throw.
     */
    public void TreatmentFive() {
        ibuilder = new CustomDialog.Builder(this);
        // IsSuperAdmin values "0" to "3" each open MainActivity; the activity then finishes
        // whatever the value.
        if ("0".equals(imeidata.get("ret"))) {
            if (MySettings.login_IsSuperAdmin.equals("0")) {
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
            } else if (MySettings.login_IsSuperAdmin.equals("1")) {
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
            } else if (MySettings.login_IsSuperAdmin.equals("2")) {
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
            } else if (MySettings.login_IsSuperAdmin.equals("3")) {
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
            }
            finishAty();
        } else if ("10".equals(imeidata.get("ret"))) {
            suerBuilder = new SuerDialog.Builder(mContext);
            suerBuilder.setMessage("该手机已与其他账号关联");
            suerBuilder.setMessage2Gone(false);
            suerBuilder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startActivity(new Intent(mContext, LoginActivity.class));
                    finishAty();
                }
            });
            suerBuilder.setCancle(false);
            suerBuilder.create().show();
        } else if ("20".equals(imeidata.get("ret"))) {
            ibuilder.setMessage("确认关联本手机");
            ibuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    batchImei();
                    dialog.dismiss();
                }
            });
            ibuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startActivity(new Intent(mContext, LoginActivity.class));
                    finishAty();
                }
            });
            ibuilder.create().show();
        } else if ("30".equals(imeidata.get("ret"))) {
            ibuilder.setMessage("已关联其他手机，确认改为关联本手机");
            ibuilder.setPositiveButton("提报", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    updatePhoneImei();
                    dialog.dismiss();
                }
            });
            ibuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startActivity(new Intent(mContext, LoginActivity.class));
                    finishAty();
                }
            });
            ibuilder.create().show();
        } else if ("40".equals(imeidata.get("ret"))) {
            suerBuilder = new SuerDialog.Builder(mContext);
            suerBuilder.setMessage("已提报串号，正在审核中");
            suerBuilder.setMessage2Gone(false);
            suerBuilder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startActivity(new Intent(mContext, LoginActivity.class));
                    finishAty();
                }
            });
            suerBuilder.setCancle(false);
            suerBuilder.create().show();
        } else if ("-24".equals(imeidata.get("ret"))) {
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(imeidata.get("ret"))) {
            TheUtils.ToastShort(mContext, imeidata.get("msg"));
        }
    }

    public void TreatmentSix() {
        // A successful binding opens MainActivity for admin levels "0" to "3", like TreatmentFive;
        // "100" and "-24" are handled as in TreatmentFive.
        if ("0".equals(batchdata.get("ret"))) {
            TheUtils.ToastShort(mContext, "关联成功");
            if (MySettings.login_IsSuperAdmin.equals("0")) {
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
            } else if (MySettings.login_IsSuperAdmin.equals("1")) {
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
            } else if (MySettings.login_IsSuperAdmin.equals("2")) {
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
            } else if (MySettings.login_IsSuperAdmin.equals("3")) {
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
            }
            finishAty();
        } else if ("100".equals(batchdata.get("ret"))) {
            TheUtils.ToastShort(mContext, batchdata.get("msg"));
        } else if ("-24".equals(batchdata.get("ret"))) {
            TheUtils.LoginAgain(mContext);
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    public void TreatmentSeven() {
        // Even on success, this only shows a toast and stays on this screen, because the change
        // request still needs approval.
        if ("0".equals(updatedata.get("ret"))) {
            TheUtils.ToastShort(mContext, "提报成功");
        } else if ("100".equals(updatedata.get("ret"))) {
            TheUtils.ToastShort(mContext, updatedata.get("msg"));
        } else if ("-24".equals(updatedata.get("ret"))) {
            TheUtils.LoginAgain(mContext);
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * 关闭当前页面
     */
    public void finishAty() {
        // All navigation branches in this class close the splash screen through this method, so
        // the back button does not return to it.
        finish();
    }
}
