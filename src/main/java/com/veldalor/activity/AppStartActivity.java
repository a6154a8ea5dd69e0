/*
 * Runs the app's start screen and decides where the user goes next. The chain goes from onCreate
 * through the permission check to updateVersion, then to checkReport, which sends any stored crash
 * log, and to checkVersion. TreatmentOne then starts an update, the first-run guide or checkAD,
 * which fetches and caches an advertisement image. mHandler shows that image behind a countdown,
 * and then goLogin runs. If auto-login is saved, doLoginNew leads to TreatmentThree and then to
 * the device-binding steps (Verifylmei, TreatmentFive, batchImei or updatePhoneImei, TreatmentSix
 * or TreatmentSeven). Server replies are parsed into the Map fields and read by the following
 * step, while shared login data is written to static MySettings fields.
 */
package com.veldalor.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalor.activity.reg.RegMainActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.SetParamDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.GetVersion;
import com.veldalor.utils.MD5Util;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.PermissionsChecker;
import com.veldalor.utils.TheUtils;
import com.veldalor.utils.UpdateManager;
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.SuerDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_app_start)
public class AppStartActivity extends BaseActivity {
    /**
     * Request code for the permission screen; onActivityResult matches on it to resume the start
     * flow.
     */
    private final int savePermission = 6001;
    private final int cameraPermission = 6002;
    /**
     * Version code reported by the server; TreatmentOne compares it with oldversion, and a larger
     * value starts an update.
     */
    private int newversion = 0;
    private int oldversion = 0;
    /**
     * Holds this activity, so anonymous callbacks and dialogs can use it as their Context.
     */
    private Context context = this;
    @ViewInject(R.id.appstart)
    private RelativeLayout appstart;
    @ViewInject(R.id.rl)
    private RelativeLayout rl;
    @ViewInject(R.id.skip)
    private TextView skip;
    @ViewInject(R.id.ad)
    private ImageView iv_ad;
    /**
     * Loaded once in initView; mHandler plays animationGone on the start layout and animationVis
     * on the ad layout when the ad is shown.
     */
    private Animation animationVis, animationGone;
    /**
     * Ad countdown, created only when mHandler receives DOWN_OVER; the skip button and onDestroy
     * cancel it.
     */
    private CountDownTimer start;

    /**
     * Parsed version reply; it must contain "versionCode" and "downloadUrl" before TreatmentOne
     * reads them.
     */
    private Map<String, String> dataMap;
    /**
     * Device identifier built in Verifylmei from ANDROID_ID plus Build.SERIAL; batchImei and
     * updatePhoneImei send the same value.
     */
    private String id;
    private Map<String, String> imeidata;
    private Map<String, String> batchdata;
    private Map<String, String> updatedata;
    private CustomDialog.Builder ibuilder;
    private String phone_name;
    private String phone_brand;
    private CustomProgressDialog customProgress;
    private SuerDialog.Builder suerBuilder;
    /**
     * Permissions that must all be granted before the network flow starts; if any is missing,
     * PermissionsActivity is opened instead.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Screen sizes cached in static fields, so they are measured only once per process and reused
     * when the activity is created again; initView also writes them to preferences.
     */
    public static int WindowHeight = 0;
    public static int WindowWidth = 0;
    public static int WindowStatusBarHeight = 0;
    private Map<String, String> autoInfo;
    private String password;
    private String username;
    /**
     * Copy of the saved "check" flag from LoginState; goLogin sets it, and TreatmentThree uses it
     * to decide whether the password stays stored.
     */
    private Boolean auto = false;
    private UpdateManager mUpdateManager;
    /**
     * Folder for cached ad images; both adImageFile and mHandler build "ad<version>.png" inside
     * it.
     */
    private String downloadFilePath = Environment.getExternalStorageDirectory() + "/YunGuanLi/ImageCut/";
    /**
     * Message code the download thread posts to mHandler once the ad image exists on disk.
     */
    private static final int DOWN_OVER = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If this activity is not the root of its task (the app already has other screens open),
        // it just closes, so the start flow runs only at a fresh launch.
        if (!isTaskRoot()) {
            finishAty();
        } else {
            mPermissionsChecker = new PermissionsChecker(this);
            // Views must be injected before initView, which sets listeners on skip and reads the
            // other views.
            x.view().inject(this);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            initView();
            // The network flow waits until all permissions are granted; the result comes back
            // through onActivityResult with savePermission.
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                startPermissionsActivity();
            } else {
                updateVersion();
            }
        }
    }

    /**
     * 开启权限设置页面
     */
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, savePermission, PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case savePermission:
                // Denial closes the start screen; a grant continues with updateVersion, just as
                // onCreate does when nothing is missing.
                if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                    finishAty();
                } else if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                    updateVersion();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化界面
     */
    public void initView() {
        super.setTitle();
        // The zero checks keep values measured earlier in this process; the editor below still
        // rewrites all three preferences on every call.
        if (WindowHeight == 0) {
            WindowHeight = getWindowManager().getDefaultDisplay().getHeight();
        }
        if (WindowWidth == 0) {
            WindowWidth = getWindowManager().getDefaultDisplay().getWidth();
        }
        if (WindowStatusBarHeight == 0) {
            WindowStatusBarHeight = getStatusBarHeight();
        }
        SharedPreferences sp = getSharedPreferences("ScreenProperties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("WindowHeight", WindowHeight);
        editor.putInt("WindowWidth", WindowWidth);
        editor.putInt("WindowStatusBarHeight", WindowStatusBarHeight);
        editor.apply();

        // The skip button becomes visible only inside the DOWN_OVER handling, and that same
        // message assigns start, so start is set by the time a click arrives. Disabling the button
        // stops a second goLogin from a repeated tap.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start.cancel();
                skip.setEnabled(false);
                goLogin();
            }
        });
        animationVis = AnimationUtils.loadAnimation(context, R.anim.view_visiable);
        animationGone = AnimationUtils.loadAnimation(context, R.anim.view_gone);
    }

    /**
     * 上传崩溃日志
     */
    private void checkReport() {
        SharedPreferences crashFile = getSharedPreferences("CrashFile", Context.MODE_PRIVATE);
        // State of the stored crash log: -1 means nothing recorded, 0 means a log is waiting to be
        // sent, and 1 means it was sent. Only 0 causes an upload.
        int isReport = crashFile.getInt("isReport", -1); // 0 未报 1 已报
        if (isReport == 0) {
            String errorMsg = crashFile.getString("errorMsg", "未知错误");
            String errorTime = crashFile.getString("errorTime", "未知时间");
            String errorDevice = crashFile.getString("errorDevice", "未知设备");
            String errorAccount = crashFile.getString("errorAccount", "未登陆账号");
            // Whether the upload succeeds or fails, the flow goes on to checkVersion; only a
            // success clears the stored fields and marks the log as reported, so a failed upload
            // is tried again at the next launch.
            x.http().post(StructuralParametersDao.reportError(errorAccount, errorMsg, errorTime, errorDevice, "2"), new CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    SharedPreferences sp = getSharedPreferences("CrashFile", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("errorMsg", "");
                    edit.putString("errorTime", "");
                    edit.putString("errorDevice", "");
                    edit.putString("errorAccount", "");
                    edit.putInt("isReport", 1);
                    edit.commit();
                    checkVersion();
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    checkVersion();
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            checkVersion();
        }
    }

    /**
     * Reads the saved credentials; when the "check" flag is set it logs in without user input,
     * otherwise it opens LoginActivity and closes.
     */
    private void goLogin() {
        SharedPreferences sp2 = getSharedPreferences("LoginState", Context.MODE_PRIVATE);
        username = sp2.getString("username", "");
        password = sp2.getString("password", "");
        auto = sp2.getBoolean("check", false);
        if (auto) {
            doLoginNew();
        } else {
            startActivity(new Intent(context, LoginActivity.class));
            finishAty();
        }
    }

    private void updateVersion() {
        // With no network, the crash report, the version check and the ad are all skipped and the
        // user goes straight to the login screen.
        boolean netWork = NetWork.isNetWork(this);
        if (netWork) {
            // 获取老版本号
            oldversion = GetVersion.getVerCode(this);
            // The installed version code is kept both here and in MySettings, so TreatmentOne can
            // compare it with the server's value.
            MySettings.APP_OLD_VERSION = oldversion;
            checkReport();
        } else {
            TheUtils.ToastShort(context, "网络异常");
            startActivity(new Intent(context, LoginActivity.class));
            finishAty();
        }
    }

    private void checkVersion() {
        // The progress dialog stays up until TreatmentOne or one of the error branches below
        // dismisses it.
        customProgress = CustomProgressDialog.show(this, "检查版本信息...", true, null);
        x.http().post(StructuralParametersDao.getVersion(), new CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {
            }

            // A failed request shows a dialog that cannot be dismissed. Retry runs checkVersion
            // again, opening a new progress dialog. Cancel sends the user to the home screen and
            // closes this activity.
            @Override
            public void onError(Throwable arg0, boolean arg1) {
                if (customProgress != null) {
                    customProgress.dismiss();
                }
                ibuilder = new CustomDialog.Builder(context);
                ibuilder.setMessage("网络异常，请重试");
                ibuilder.setCancle(false);
                ibuilder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                        checkVersion();
                    }
                });
                ibuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        startActivity(intent);
                        finish();
                    }
                });
                ibuilder.create().show();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String jsonStr) {
                dataMap = new AnalysisJsonDao(jsonStr).GetVersion();
                // An empty map means the reply could not be parsed into version data, and it is
                // treated the same as a network error.
                if (dataMap.size() > 0) {
                    TreatmentOne();
                } else {
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                    ibuilder = new CustomDialog.Builder(context);
                    ibuilder.setMessage("网络异常，请重试");
                    ibuilder.setCancle(false);
                    ibuilder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                            checkVersion();
                        }
                    });
                    ibuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            startActivity(intent);
                            finish();
                        }
                    });
                    ibuilder.create().show();
                }
            }
        });

    }

    /**
     * Decides between an update, the first-run guide and the ad path. Example: installed 12 and
     * server 13 hands the download URL to UpdateManager; 12 and 12 continues to the first-run
     * check. versionCode must be an integer string for Integer.valueOf to succeed.
     */
    private void TreatmentOne() {
        newversion = Integer.valueOf(dataMap.get("versionCode"));
        MySettings.APP_NEW_VERSION = newversion;
        if (newversion > oldversion) {
            mUpdateManager = new UpdateManager(AppStartActivity.this, dataMap.get("downloadUrl"));
            mUpdateManager.checkUpdateInfo(this);
        } else {
            SharedPreferences sp = getSharedPreferences("LoginFirst", Context.MODE_PRIVATE);
            // The flag defaults to true, so a fresh install shows LeadActivity once; the flag is
            // then saved as false, and later launches take the ad path.
            boolean isFirst = sp.getBoolean("isFirst", true);
            if (isFirst) {
                // A background thread waits one second so the start screen stays visible before
                // the guide opens.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            startActivity(new Intent(context, LeadActivity.class));
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putBoolean("isFirst", false);
                            edit.apply();
                            finishAty();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                checkAD();
            }
        }
        // Runs after every branch, so the progress dialog opened in checkVersion is closed
        // whichever path was chosen.
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * Asks the server whether an ad should be shown. A request error goes straight to goLogin;
     * "ret" equal to "0" starts the image path, and "100" waits one second and then logs in.
     */
    private void checkAD() {
        x.http().post(StructuralParametersDao.checkAD(), new CommonCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                goLogin();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String jsonStr) {
                // mapAD is kept in a field because adImageFile, the download thread and mHandler
                // all read its "version" and "msg" entries later.
                mapAD = new AnalysisJsonDao(jsonStr).checkAD();
                if (mapAD.get("ret").equals("0")) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                // 检查本地是否有相关图片
                                File file = adImageFile();
                                // A null file means the name built from the version resolved
                                // outside downloadFilePath, so no image is shown and login
                                // continues.
                                if (file == null) {
                                    goLogin();
                                } else if (file.exists()) {
                                    mHandler.sendEmptyMessage(DOWN_OVER);
                                } else {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {

                                            HttpURLConnection conn = null;
                                            InputStream is = null;
                                            FileOutputStream fos = null;
                                            // Data is written to a ".part" file next to the final
                                            // name and renamed only after a full read. An
                                            // interrupted download therefore never leaves a file
                                            // that the exists() check above would treat as
                                            // complete.
                                            File part = new File(file.getPath() + ".part");
                                            boolean complete = false;
                                            try {
                                                URL url = new URL(mapAD.get("msg"));

                                                conn = (HttpURLConnection) url.openConnection();
                                                conn.connect();
                                                // 获取文件大小
                                                int length = conn.getContentLength();
                                                // 创建输入流
                                                is = conn.getInputStream();

                                                // 创建文件
                                                file.getParentFile().mkdirs();
                                                fos = new FileOutputStream(part);

                                                byte[] buf = new byte[1024];
                                                // Reads 1024-byte chunks until read returns -1 (or
                                                // 0), which marks the transfer complete.
                                                // interceptFlag is checked after each write;
                                                // breaking out that way leaves complete false, so
                                                // the partial file is discarded.
                                                while (true) {
                                                    int numread = is.read(buf);
                                                    if (numread <= 0) {
                                                        complete = true;
                                                        break;
                                                    }

                                                    fos.write(buf, 0, numread);
                                                    if (interceptFlag) {
                                                        break;
                                                    }
                                                }
                                                // 下载完成之后关闭流
                                                fos.close();
                                                is.close();
                                                // Only a finished read plus a successful rename
                                                // posts DOWN_OVER and returns. Every other outcome,
                                                // including exceptions and a failed rename, falls
                                                // through to deleting the part file and calling
                                                // goLogin.
                                                if (complete && part.renameTo(file)) {
                                                    mHandler.sendEmptyMessage(DOWN_OVER);
                                                    return;
                                                }
                                            } catch (MalformedURLException e) {
                                                e.printStackTrace();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            } finally {
                                                // The streams were already closed above on the
                                                // normal path; closing them again here covers the
                                                // exception paths and lets the connection be
                                                // released in every case.
                                                TheUtils.closeQuietly(fos);
                                                TheUtils.closeQuietly(is);
                                                if (conn != null) {
                                                    conn.disconnect();
                                                }
                                            }
                                            part.delete();
                                            goLogin();

                                        }
                                    }).start();
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else if (mapAD.get("ret").equals("100")) {
                    // Same one-second pause as the ad path, so the start screen stays visible
                    // before login.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                goLogin();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * 获取登录数据
     */
    public void doLoginNew() {
        // Without a network, auto-login is skipped and the manual login screen opens.
        boolean netWork = NetWork.isNetWork(this);
        if (netWork) {
            // The stored plain password is hashed with MD5Util before it is sent; the plain value
            // stays in the password field so TreatmentThree can save it again.
            String strTempUserPwd = MD5Util.string2MD5(password);
            // MySettings.cid gets a fixed value when it has not been set yet.
            if (MySettings.cid == null) {
                MySettings.cid = "123";
            }
            x.http().post(StructuralParametersDao.UserLogin(username, strTempUserPwd), new CommonCallback<String>() {
                @Override
                public void onCancelled(CancelledException arg0) {

                }

                @Override
                public void onError(Throwable arg0, boolean arg1) {
                    TreatmentFour();
                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onSuccess(String jsonStr) {
                    autoInfo = new AnalysisJsonDao(jsonStr).UserLogin();
                    // An empty parse result and a request error both end in TreatmentFour, the
                    // general login failure path.
                    if (autoInfo.size() > 0) {
                        TreatmentThree();
                    } else {
                        TreatmentFour();
                    }
                }
            });
        } else {
            startActivity(new Intent(context, LoginActivity.class));
            finishAty();
        }
    }

    /**
     * Checks whether this device is linked to the logged-in staff number, using the ANDROID_ID and
     * Build.SERIAL strings joined together. A null part becomes empty, so id is never null.
     */
    private void Verifylmei() {
        String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String androidSerialNumber = Build.SERIAL;
        if (androidID == null) {
            androidID = "";
        }
        if (androidSerialNumber == null) {
            androidSerialNumber = "";
        }
        id = androidID + androidSerialNumber;
        try {
            TheUtils.toMD5(id);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // phone_name holds Build.BRAND and phone_brand holds Build.MODEL; they are sent joined as
        // "brand model", for example "samsung SM-G9500".
        phone_name = Build.BRAND;
        phone_brand = Build.MODEL;
        x.http().post(StructuralParametersDao.verifyImei(MySettings.login_staffNum, id), new CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                imeidata = new AnalysisJsonDao(s).verifyImei();
                // A non-empty reply goes to TreatmentFive to pick a dialog or a screen; an empty
                // one only shows a toast and leaves the user on this screen.
                if (imeidata.size() > 0) {
                    TreatmentFive();
                } else {
                    TheUtils.ToastShort(context, "网络异常");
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
     * Links this device to the staff account after the user confirms in TreatmentFive. The
     * progress dialog opened here is dismissed either by TreatmentSix or by the failure branches
     * below.
     */
    private void batchImei() {
        customProgress = CustomProgressDialog.show(this, "关联中...", true, null);
        x.http().post(StructuralParametersDao.
                batchImei(MySettings.login_staffNum, id, phone_name + " " + phone_brand), new CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                batchdata = new AnalysisJsonDao(s).batchImei();
                if (batchdata.size() > 0) {
                    TreatmentSix();
                } else {
                    TheUtils.ToastShort(context, "关联失败");
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                TheUtils.ToastShort(context, "关联失败");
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
     * Asks for the staff account to move from another device to this one, sending the company
     * category id as well. The reply is parsed with the same batchImei parser and handled in
     * TreatmentSeven.
     */
    private void updatePhoneImei() {
        customProgress = CustomProgressDialog.show(this, "提报中...", true, null);
        x.http().post(StructuralParametersDao.
                updatePhoneImei(MySettings.login_staffNum, id,
                        phone_name + " " + phone_brand, MySettings.login_company_categroy_id), new CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                updatedata = new AnalysisJsonDao(s).batchImei();
                if (updatedata.size() > 0) {
                    TreatmentSeven();
                } else {
                    TheUtils.ToastShort(context, "提报失败");
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                TheUtils.ToastShort(context, "提报失败");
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
     * 处理自动登录结果
     */
    public void TreatmentThree() {
        // "ret" must be present in autoInfo; "0" means the login was accepted. The returned token
        // is stored in MySettings.UserPassword and the account fields are copied into MySettings
        // for later screens.
        if (autoInfo.get("ret").equals("0")) {
            MySettings.UserPassword = SetParamDao.mapGetByKey(autoInfo, "token");
            // With auto-login on, the credentials are saved again with "check" true; otherwise
            // only the username is kept and the saved password is cleared. Both branches set
            // "isLogin" to true.
            if (auto) {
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
            // "1" continues to the device-binding check in Verifylmei, and "0" opens
            // RegMainActivity. is_cooperation must be present, or the equals call fails.
            if (MySettings.login_is_cooperation.equals("1")) {
                Verifylmei();
            } else if (MySettings.login_is_cooperation.equals("0")) {
                Intent intent = new Intent(context, RegMainActivity.class);
                startActivity(intent);
                finishAty();
            }
        } else if (autoInfo.get("ret").equals("-24")) {
            TheUtils.ToastShort(context, "用户名或密码错误");
            startActivity(new Intent(context, LoginActivity.class));
            finishAty();
        } else if (autoInfo.get("ret").equals("100")) {
            TheUtils.ToastShort(context, "暂无登录权限");
            startActivity(new Intent(context, LoginActivity.class));
            finishAty();
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * Common failure exit for auto-login and device checks: shows a toast, opens the login screen
     * and closes this activity. The progress dialog is dismissed as the last step.
     */
    public void TreatmentFour() {
        TheUtils.ToastShort(context, "登录失败");
        startActivity(new Intent(context, LoginActivity.class));
        finishAty();
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * Acts on the device-binding status. "0" opens MainActivity when IsSuperAdmin is "0" through
     * "3" and then closes. "10" and "40" show only an exit dialog. "20" offers batchImei and "30"
     * offers updatePhoneImei. "-24" calls TheUtils.LoginAgain, and "100" shows the server's
     * message.
     */
    public void TreatmentFive() {
        ibuilder = new CustomDialog.Builder(this);
        if ("0".equals(imeidata.get("ret"))) {
            // Each of the four accepted IsSuperAdmin values opens the same MainActivity; finishAty
            // below runs for any value once "ret" is "0".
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
            finishAty();
        } else if ("10".equals(imeidata.get("ret"))) { // 本手机已被其他账号关联
            // The SuerDialog cannot be cancelled, so its single button is the only way out, and it
            // leads back to the login screen.
            suerBuilder = new SuerDialog.Builder(context);
            suerBuilder.setMessage("该手机已与其他账号关联");
            suerBuilder.setMessage2Gone(false);
            suerBuilder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startActivity(new Intent(context, LoginActivity.class));
                    finishAty();
                }
            });
            suerBuilder.setCancle(false);
            suerBuilder.create().show();
        } else if ("20".equals(imeidata.get("ret"))) { // 确认关联本手机
            // ibuilder was created at the top of this method; only the "20" and "30" branches fill
            // it in and show it.
            ibuilder.setMessage("确认关联本手机");
            ibuilder.setPositiveButton(R.string.confirm,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // batchImei is started before the dialog closes; its own progress
                            // dialog covers the wait.
                            batchImei();
                            arg0.dismiss();
                        }
                    });
            ibuilder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                            startActivity(new Intent(context, LoginActivity.class));
                            finishAty();
                        }
                    });
            ibuilder.create().show();
        } else if ("30".equals(imeidata.get("ret"))) { // 已关联其他手机，确认改为关联本手机
            ibuilder.setMessage("已关联其他手机，确认改为关联本手机");
            ibuilder.setPositiveButton("提报",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            updatePhoneImei();
                            arg0.dismiss();
                        }
                    });
            ibuilder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                            startActivity(new Intent(context, LoginActivity.class));
                            finishAty();
                        }
                    });
            ibuilder.create().show();
        } else if ("40".equals(imeidata.get("ret"))) { // 已提报串号，正在审核中
            suerBuilder = new SuerDialog.Builder(context);
            suerBuilder.setMessage("已提报串号，正在审核中");
            suerBuilder.setMessage2Gone(false);
            suerBuilder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startActivity(new Intent(context, LoginActivity.class));
                    finishAty();
                }
            });
            suerBuilder.setCancle(false);
            suerBuilder.create().show();
        } else if ("-24".equals(imeidata.get("ret"))) {
            TheUtils.LoginAgain(context);
        } else if ("100".equals(imeidata.get("ret"))) {
            TheUtils.ToastShort(context, imeidata.get("msg"));
        }
    }

    /**
     * On "0", shows a success toast and opens MainActivity for IsSuperAdmin "0" through "3", then
     * closes. On "100" the server message is shown, and on "-24" TheUtils.LoginAgain is called.
     * The progress dialog from batchImei is dismissed in every case.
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
            finishAty();
        } else if ("100".equals(batchdata.get("ret"))) {
            TheUtils.ToastShort(context, batchdata.get("msg"));
        } else if ("-24".equals(batchdata.get("ret"))) {
            TheUtils.LoginAgain(context);
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * A successful transfer request opens the login screen with a toast; "100" shows the server
     * message, and "-24" calls TheUtils.LoginAgain. The progress dialog from updatePhoneImei is
     * closed afterwards.
     */
    public void TreatmentSeven() {
        if ("0".equals(updatedata.get("ret"))) {
            TheUtils.ToastShort(context, "提报成功");
            startActivity(new Intent(context, LoginActivity.class));
        } else if ("100".equals(updatedata.get("ret"))) {
            TheUtils.ToastShort(context, updatedata.get("msg"));
        } else if ("-24".equals(updatedata.get("ret"))) {
            TheUtils.LoginAgain(context);
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * Single exit point used by every branch that leaves this screen.
     */
    public void finishAty() {
        this.finish();
    }

    /**
     * Builds the cache path for the current ad version, for example ".../ImageCut/ad7.png" for
     * version "7". Null is returned when the canonical path does not start with the canonical
     * folder plus a separator, or when resolving the path fails.
     */
    private File adImageFile() {
        File file = new File(downloadFilePath + "ad" + mapAD.get("version") + ".png");
        try {
            // The separator is added to base so a sibling folder whose name only begins with
            // "ImageCut" does not pass the prefix test.
            String base = new File(downloadFilePath).getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(base)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    // true 停止下载  false 继续下载
    private boolean interceptFlag = false;

    //图片下载完成之后更新UI
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_OVER:
                    // Loads the same "ad<version>.png" path that adImageFile produced, which must
                    // already exist by the time DOWN_OVER is sent.
                    Glide.with(context)
                            .load(downloadFilePath + "ad" + mapAD.get("version") + ".png")
                            .dontAnimate()
                            .into(iv_ad);
                    skip.setVisibility(View.VISIBLE);
                    appstart.startAnimation(animationGone);
                    rl.startAnimation(animationVis);
                    // Five-second countdown with one-second ticks. The label shows the whole
                    // seconds left minus one: 4000 ms remaining shows 3, and 1500 ms shows 1 - 1 =
                    // 0, so the "about to enter" text replaces the number. onFinish disables skip
                    // and calls goLogin once.
                    start = new CountDownTimer(5000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            long time = millisUntilFinished / 1000 - 1;
                            skip.setText("跳过(" + time + ")秒");
                            if (time == 0) {
                                skip.setText("即将进入...");
                            }
                        }

                        @Override
                        public void onFinish() {
                            start.cancel();
                            skip.setEnabled(false);
                            goLogin();
                        }

                    }.start();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Filled by checkAD's success callback; adImageFile, the download thread and mHandler read it
     * later, so it must be set before any of them run.
     */
    private Map<String, String> mapAD;

    @Override
    protected void onDestroy() {
        // Stops the countdown, so a finished timer cannot call goLogin after this activity is
        // destroyed; start stays null when no ad was shown.
        if (start != null) {
            start.cancel();
        }
        super.onDestroy();
    }
}
