/*
 * Sets up xUtils and the image loader's default configuration, then installs a crash handler
 * chained in front of whatever default handler was already set. On an uncaught exception the
 * handler saves the stack trace, time, device and account into the "CrashFile" preferences with
 * isReport 0, then passes the exception on.
 */
package com.veldalor;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.veldalor.utils.MySettings;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xutils.x;

/**
 * 应用入口：初始化 xUtils 和图片加载器，并记录崩溃信息（CrashFile），由下次启动时的
 * AppStartActivity 上报（system/bugRecord）。
 */
public class YunApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        x.Ext.setDebug(false);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // The previous default handler is read before the new one is set, so every crash still
        // reaches it after the record is saved.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, Thread.getDefaultUncaughtExceptionHandler()));
    }

    /**
     * 未捕获的异常：存入 CrashFile（isReport 0 未报），再交给原来的处理器
     */
    static class CrashHandler implements Thread.UncaughtExceptionHandler {
        private final Context context;
        private final Thread.UncaughtExceptionHandler defaultHandler;

        CrashHandler(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
            // Only the application context is kept, because the handler lives for the whole
            // process.
            this.context = context.getApplicationContext();
            this.defaultHandler = defaultHandler;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            StringWriter writer = new StringWriter();
            ex.printStackTrace(new PrintWriter(writer));
            // The same keys are written on every crash, so only the latest crash is kept.
            SharedPreferences.Editor edit = context.getSharedPreferences("CrashFile", Context.MODE_PRIVATE).edit();
            edit.putString("errorMsg", writer.toString());
            edit.putString("errorTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            edit.putString("errorDevice", Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
            // An empty login_username is stored as the placeholder text, so the report always
            // names some account.
            edit.putString("errorAccount", "".equals(MySettings.login_username) ? "未登陆账号" : MySettings.login_username);
            edit.putInt("isReport", 0);
            // commit writes synchronously, so the record is on disk before the previous handler
            // runs.
            edit.commit();
            // It is null when no default handler was installed before this one, and then the
            // exception stops here.
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            }
        }
    }
}
