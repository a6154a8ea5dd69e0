/*
 * Handles the push library's broadcasts: it logs the registration id, sets the launcher icon badge
 * from message or notification extras, and on a tapped notification opens the personal center or
 * the login screen depending on a saved login flag. isBackground decides whether a received
 * notification updates the badge; any other action is only logged.
 */
package com.veldalor.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.veldalor.activity.LoginActivity;
import com.veldalor.activity.PersonalCenterActivity;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPush";
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction());
        // Only logs the registration id; nothing is stored or sent.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "收到了自定义消息。消息内容是：" + bundle.getString("cn.jpush.android.MESSAGE"));

            String title = bundle.getString("cn.jpush.android.MESSAGE");

            // The extra is a JSON string; custom messages carry the badge number under "count",
            // while notifications use "badge" below.
            String extra = bundle.getString("cn.jpush.android.EXTRA");

            String count = null;
            // A missing key or non-numeric value is caught and only printed, leaving the badge
            // unchanged; e.g. {"count":"3"} sets the badge to 3.
            try {
                count = new JSONObject(extra).getString("count");
                ShortcutBadger.applyCount(context, Integer.valueOf(count));
            } catch (JSONException | NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {//收到通知
            Log.d(TAG, "收到了通知");

            String extra = bundle.getString("cn.jpush.android.EXTRA");

            // While the app is in the foreground the badge is not touched.
            if (isBackground(context)) {
                //在后台

                String count = null;
                try {
                    count = new JSONObject(extra).getString("badge");
                    ShortcutBadger.applyCount(context, Integer.valueOf(count));

                } catch (JSONException | NumberFormatException | NullPointerException e) {
                    e.printStackTrace();
                }

            }

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {//用户点击打开了通知
            Log.d(TAG, "用户点击打开了通知");
            SharedPreferences preferences = context.getSharedPreferences("LoginState", Context.MODE_PRIVATE);
            // Defaults to false when the flag was never saved, so a fresh install goes to the
            // login screen.
            boolean isLogin = preferences.getBoolean("isLogin", false);

            if (isLogin) {//已经登陆则进入个人中心
                Intent i = new Intent(context, PersonalCenterActivity.class);
                // A receiver's context is not an activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else {//未登录则进入登录页面
                Intent i = new Intent(context, LoginActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }

        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }


    }

    /**
     * Finds the running-process entry whose name equals this package and reports background when
     * its importance is anything but foreground; if no entry matches, the result stays false, so
     * foreground is assumed.
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        boolean isInBackGround = false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isInBackGround = true;
                    Log.i(context.getPackageName(), "处于后台" + appProcess.processName);
                } else {
                    isInBackGround = false;
                    Log.i(context.getPackageName(), "处于前台" + appProcess.processName);
                }
                // Stops at the first match, so only the process named after the package decides
                // the result.
                break;
            }
        }
        return isInBackGround;
    }

}
