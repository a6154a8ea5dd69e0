/*
 * Startup screen that records the screen size, then checks the installed version against the
 * server before opening the login screen. On each resume, if no request has been sent yet and a
 * network is available, it stores the installed version code and posts a version request. A parsed
 * reply with a higher server version hands off to UpdateManager. An equal or lower version, an
 * empty reply or an error waits 2.5 seconds on a background thread, then starts login and finishes
 * this screen. The fields oldversion, dataMap and versionRequested carry state between the request
 * and its callback.
 */
package com.veldalor.staff.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.veldalor.staff.dao.AnalysisJsonDao;
import com.veldalor.staff.dao.StructuralParametersDao;
import com.veldalor.staff.utils.GetVersion;
import com.veldalor.utils.MySettings;
import com.veldalor.staff.utils.NetWork;
import com.veldalor.staff.utils.UpdateManager;
import com.veldalor.staff.view.CustomProgressDialog;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * 程序启动的页面
 */

@ContentView(R.layout.activity_app_start)
public class AppStartActivity extends BaseActivity{




    /**
     * Static, so the three sizes are measured by the first instance and kept by later instances,
     * since initView skips any value that is already nonzero.
     */
    public static int WindowHeight = 0; // 屏幕的高度
    public static int WindowWidth = 0;  // 屏幕的宽度
    public static int WindowStatusBarHeight = 0; // 手机通知栏的高度

    private CustomProgressDialog customProgress;
    private int newversion = 0;// 版本号码
    private int oldversion = 0;// 版本号码
    private UpdateManager mUpdateManager;// 更新维护
    private Map<String,String> dataMap;
    private Context context = this;
    private boolean versionRequested = false;// 已发起版本检查









    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on resume until a request has been sent once, and again after an update
        // prompt. Without network nothing is requested and this screen stays open.
        if (!versionRequested) {
            updateVersion();
        }
    }

    public void initView(){
        super.setTitle();
        super.initTopBar();
        if (WindowHeight == 0) WindowHeight = getWindowManager().getDefaultDisplay().getHeight();
        if (WindowWidth == 0) WindowWidth = getWindowManager().getDefaultDisplay().getWidth();
        if (WindowStatusBarHeight == 0) WindowStatusBarHeight = getStatusBarHeight();
    }

    /**
     * ****************************************************************
     * 方法名 : goLogin()
     * 功能描述 : 跳转到登陆页面
     * 输入参数 : None
     * 输出参数 : None
     * ******************************************************************
     */
    private void goLogin(){
        // Runs on the background thread started by TreatmentOne or TreatmentTwo, and finish()
        // removes this screen so back does not return to it.
        Intent intent = new Intent(context ,LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * ****************************************************************
     * 方法名 : updateVersion()
     * 功能描述 : 检查更新版本
     * 输入参数 : None
     * 输出参数 : None
     * ******************************************************************
     */
    private void updateVersion(){
        boolean flag = NetWork.isNetWork(this);
        if(flag){
            // Must be stored before checkVersion because TreatmentOne compares the server code
            // against oldversion.
            oldversion = GetVersion.getVerCode(this);
            MySettings.APP_OLD_VERSION = oldversion;
            checkVersion();
        }
    }

    private void checkVersion(){
        // Set before the request is sent, so a resume while the request is still pending does not
        // send a second one.
        versionRequested = true;
        customProgress=CustomProgressDialog.show(this,"检查版本信息...", true, null);
        x.http().post(StructuralParametersDao.getVersion(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AnalysisJsonDao analysisJsonDao = new AnalysisJsonDao(result);
                dataMap = analysisJsonDao.GetVersion();
                // An empty map means no version could be read from the reply, and it is handled
                // the same as a network error.
                if(dataMap.size() > 0){
                    TreatmentOne();
                } else {
                   TreatmentTwo();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request does not block startup and falls through to the delayed login.
                TreatmentTwo();

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void TreatmentOne(){
        // A missing or non-numeric versionCode makes Integer.valueOf throw here.
        newversion=Integer.valueOf(dataMap.get("versionCode"));
        MySettings.APP_NEW_VERSION = newversion;
        // Example: installed 12 and server 13 shows the update prompt, while server 12 or 11 goes
        // to login after the delay.
        if (newversion > oldversion) {
            mUpdateManager = new UpdateManager(this, dataMap.get("downloadUrl"));
            mUpdateManager.checkUpdateInfo(this);
            versionRequested = false;// 返回时再次检查更新
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The 2500 ms pause keeps the start screen visible, and an interrupt skips
                        // goLogin, which leaves this screen open.
                        Thread.sleep(2500);
                        goLogin();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        // Dismissed in both branches once the outcome is chosen, while the delayed login may still
        // be pending.
        if(customProgress!=null){
            customProgress.dismiss();
        }
    }

    /**
     * Unlike TreatmentOne, this stores no new version and never prompts for an update.
     */
    private void TreatmentTwo(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2500);
                    goLogin();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        if(customProgress!=null){
            customProgress.dismiss();
        }
    }
}
