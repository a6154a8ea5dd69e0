/*
 * Runs AppStartActivity, the launcher, under Robolectric against the stub server and checks each
 * way out of it. The branches are: login screen, home screen after auto-login, first-run guide,
 * crash report, update dialog, and refused permissions. Before each test the request log is
 * emptied and the three permissions are granted. LoginFirst's isFirst is also set false, so the
 * guide shows only where a test clears it. Saved LoginState credentials turn on auto-login, and a
 * CrashFile entry with isReport 0 triggers a report. Most tests wait for the ad's skip view. Then
 * they click it or run the main looper forward with `pass()`.
 */
package com.veldalor.start;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.veldalor.ServerTest;
import com.veldalor.activity.ADActivity;
import com.veldalor.activity.AppStartActivity;
import com.veldalor.activity.LeadActivity;
import com.veldalor.activity.LoginActivity;
import com.veldalor.activity.MainActivity;
import com.veldalor.activity.PermissionsActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

import stubserver.Db;

import static com.veldalor.start.Screens.apis;
import static com.veldalor.start.Screens.clickInDialog;
import static com.veldalor.start.Screens.dialogTexts;
import static com.veldalor.start.Screens.pass;
import static com.veldalor.start.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's path: splash, error report, version check, first-run guide, ad with its countdown, auto-login. */
public class StartPathTest extends ServerTest {

    /**
     * Granted in `phone()` and denied in the permission test. The grant-result array there follows
     * this order.
     */
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    @Before
    public void phone() throws Exception {
        pointAt(server(MySettings.Secret));
        synchronized (server.requests) {
            server.requests.clear();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Uses `commit()` so the flag is written before the activity reads it.
        prefs("LoginFirst").edit().putBoolean("isFirst", false).commit();
    }

    private static AppStartActivity appStart() {
        // `setup()` takes the activity through create, start and resume.
        return Robolectric.buildActivity(AppStartActivity.class).setup().get();
    }

    @Test
    public void withoutSavedLoginTheAdCountsDownToLogin() {
        AppStartActivity a = appStart();
        TextView skip = a.findViewById(R.id.skip);
        // Time is counted from when the ad shows. After 2 seconds the skip text is still counting,
        // and after 2 + 4 seconds the login screen has started.
        assertTrue("the ad is shown", idleUntil(() -> skip.getVisibility() == View.VISIBLE));
        pass(2);
        assertTrue(skip.getText().toString().startsWith("跳过("));
        pass(4);
        assertNotNull(started(LoginActivity.class));
        // Without saved credentials the start makes only the version check and the banner request.
        assertEquals(Arrays.asList("version/version", "advert/getBanner"), apis(server));
    }

    @Test
    public void withSavedLoginItLogsInAndOpensTheHome() {
        // Picks the device name used for staff, so the imei check after login passes.
        device("phone-staff");
        prefs("LoginState").edit().putString("username", "staff").putString("password", "123456")
                .putBoolean("check", true).commit();
        AppStartActivity a = appStart();
        assertTrue(idleUntil(() -> a.findViewById(R.id.skip).getVisibility() == View.VISIBLE));
        // Clicking skip ends the countdown at once, and the saved login then runs.
        a.findViewById(R.id.skip).performClick();
        assertNotNull(started(MainActivity.class));
        // Both values come from staff's login reply.
        assertEquals("2", MySettings.login_staffNum);
        assertEquals("tk-staff-5b21", MySettings.UserPassword);
        assertTrue(apis(server).containsAll(Arrays.asList("user/login", "imeiRecord/verifyImei")));
    }

    @Test
    public void aFailedAutoLoginFallsBackToTheLoginScreen() {
        prefs("LoginState").edit().putString("username", "staff").putString("password", "123456")
                .putBoolean("check", true).commit();
        AppStartActivity a = appStart();
        assertTrue(idleUntil(() -> a.findViewById(R.id.skip).getVisibility() == View.VISIBLE));
        // Points the app at a port that refuses connections after the ad is up, so only the
        // auto-login request fails.
        MySettings.PostUrl = "http://127.0.0.1:1/index.php";   // the server can no longer be reached
        a.findViewById(R.id.skip).performClick();
        assertNotNull(started(LoginActivity.class));
    }

    @Test
    public void firstRunShowsTheGuideThenTheAd() {
        // With the preference cleared, isFirst reads as its default true, and the guide opens.
        prefs("LoginFirst").edit().clear().commit();
        appStart();
        assertNotNull(started(LeadActivity.class));
        // The start writes isFirst back to false once the guide has been opened.
        assertTrue(idleUntil(() -> !prefs("LoginFirst").getBoolean("isFirst", true)));

        LeadActivity lead = launch(LeadActivity.class);
        View go = lead.findViewById(R.id.start_btn);
        // The start button is hidden at first. The test moves the pager to index 2 before clicking
        // it.
        assertEquals(View.GONE, go.getVisibility());
        ((ViewPager) lead.findViewById(R.id.viewpager)).setCurrentItem(2);
        go.performClick();
        Intent ad = started(ADActivity.class);
        // The ad screen gets the banner image's full URL: the server base plus the file path.
        assertEquals(server.base() + "/files/ad1.png", ad.getStringExtra("ad"));

        ADActivity adScreen = launch(ad);
        adScreen.findViewById(R.id.skip).performClick();
        assertNotNull(started(LoginActivity.class));
    }

    @Test
    public void aCrashOfLastRunIsReported() {
        // isReport 0 marks a saved crash as not yet sent.
        prefs("CrashFile").edit().putInt("isReport", 0).putString("errorMsg", "java.lang.NullPointerException")
                .putString("errorTime", "2019-07-01 10:00:00").putString("errorDevice", "robolectric")
                .putString("errorAccount", "staff").commit();
        appStart();
        // The report is done once the start has set isReport to 1.
        assertTrue(idleUntil(() -> prefs("CrashFile").getInt("isReport", -1) == 1));
        Map<String, Object> bug = server.db.first("bug_records", "user_id", "staff");
        assertEquals("java.lang.NullPointerException", bug.get("message"));
        // The bug report is the first request, made before the version check.
        assertEquals("system/bugRecord", apis(server).get(0));
    }

    @Test
    public void aNewerVersionAsksToUpdate() {
        // Adds a version row with versionCode 2, so the installed version is one behind.
        Map<String, Object> v2 = server.db.insert("versions", Db.row("versionCode", "2", "downloadUrl", "/files/v2.apk",
                "versionMsg", "新版本"));
        try {
            appStart();
            assertTrue(idleUntil(() -> dialogTexts().contains("发现新版本，请更新后使用")));
            assertEquals(1, MySettings.APP_NEW_VERSION - MySettings.APP_OLD_VERSION);
        } finally {
            // Removes only the row added above, so other tests see the seed versions.
            server.db.table("versions").remove(v2);
        }
    }

    @Test
    public void missingPermissionsAreAskedForAndRefusingEndsTheStart() {
        // Denies all three permissions, so the start asks for them in PermissionsActivity for a
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        AppStartActivity a = appStart();
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());

        PermissionsActivity p = Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
        // Camera and location are granted, but storage, the first entry, is denied. That one
        // refusal is enough for the missing-permission dialog.
        p.onRequestPermissionsResult(0, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(dialogTexts().toString().contains("当前应用缺少必要权限"));
        // 退出 sets `PERMISSIONS_DENIED` as the result.
        clickInDialog("退出");
        assertEquals(PermissionsActivity.PERMISSIONS_DENIED, shadowOf(p).getResultCode());
        // Hands that result back to the start screen, which finishes.
        shadowOf(a).receiveResult(ask, PermissionsActivity.PERMISSIONS_DENIED, null);
        assertTrue(a.isFinishing());
        // The start stops before any server call.
        assertTrue(apis(server).isEmpty());
    }
}
