/*
 * Covers the home screens reached after login, their tile dots, and the title-bar menu actions
 * against the stub server. `home` logs a user in and launches whichever home the login started.
 * The grid helpers read tile names from a GridView's adapter, find a tile's position, click it,
 * and test a tile's dot by building the tile view afresh from the adapter. Tests that change
 * server data (dots, petitions, a password, IMEI requests) undo it in a finally block, so later
 * tests see the seed again. Others check menu navigation, the rank checks read from MySettings,
 * the two-press exit and the push receiver.
 */
package com.veldalor.start;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.veldalor.ServerTest;
import com.veldalor.activity.ChangePasswordActivity;
import com.veldalor.activity.LoginActivity;
import com.veldalor.activity.MainActivity;
import com.veldalor.activity.PeiSongMainActivity;
import com.veldalor.activity.PersonalCenterActivity;
import com.veldalor.activity.SmartOfficeActivity;
import com.veldalor.activity.UseHelpActivity;
import com.veldalor.activity.YunManageActivity;
import com.veldalor.activity.basic.BusinessProblemMainActivity;
import com.veldalor.activity.basic.BusinessReturnActivity;
import com.veldalor.activity.goods.SendGoodsCarActivity;
import com.veldalor.activity.hr.HumanResourceActivity;
import com.veldalor.activity.reg.RegHrMainActivity;
import com.veldalor.activity.reg.RegMainActivity;
import com.veldalor.receiver.JpushReceiver;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MD5Util;
import com.veldalor.utils.MySettings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.Db;

import static com.veldalor.start.Screens.apis;
import static com.veldalor.start.Screens.clickInDialog;
import static com.veldalor.start.Screens.dialogTexts;
import static com.veldalor.start.Screens.menu;
import static com.veldalor.start.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screens, their dots and the title bar menu: log out, help, change password, smart office, 云管理. */
public class HomeTest extends ServerTest {

    @Before
    public void serverUp() throws Exception {
        // Each test starts with the app pointed at a stub server built with the app's secret.
        pointAt(server(MySettings.Secret));
    }

    /** Logs the user in and opens the home screen the login chose. */
    private static <T extends android.app.Activity> T home(String user) throws Exception {
        // loginAs returns the intent the login started, so the home type follows the user, for
        // example MainActivity for staff and RegMainActivity for HN02reg.
        return launch(loginAs(user, "123456"));
    }

    private static List<Object> names(View grid) {
        GridView g = (GridView) grid;
        List<Object> out = new java.util.ArrayList<>();
        // The adapter items of these grids are the tile names, so the list compares directly with
        // name lists.
        for (int i = 0; i < g.getAdapter().getCount(); i++) out.add(g.getAdapter().getItem(i));
        return out;
    }

    private static int tile(View grid, String name) {
        GridView g = (GridView) grid;
        // The first item equal to the name wins; an absent name fails the test.
        for (int i = 0; i < g.getAdapter().getCount(); i++) if (name.equals(g.getAdapter().getItem(i))) return i;
        throw new AssertionError(name + " not in the grid");
    }

    private static void click(View grid, String name) {
        GridView g = (GridView) grid;
        int i = tile(grid, name);
        // The tile view is built from the adapter, so a click works without a layout pass;
        // position and id are both the index.
        g.performItemClick(g.getAdapter().getView(i, null, g), i, i);
    }

    private static boolean dot(View grid, String name, int dotId) {
        GridView g = (GridView) grid;
        // A fresh view per call reflects the adapter's current dot state, which lets idleUntil
        // wait for the dot data to arrive.
        return g.getAdapter().getView(tile(grid, name), null, g).findViewById(dotId).getVisibility() == View.VISIBLE;
    }

    @Test
    public void homesShowTheTilesOfEachKindOfUser() throws Exception {
        MainActivity staff = home("staff");
        assertEquals(Arrays.asList("考勤打卡", "客户拜访", "业务记录", "客户订单", "业务计划", "签呈审批", "考勤记录"),
                names(staff.findViewById(R.id.gridView)));
        // The second grid's tile opens the personal center.
        click(staff.findViewById(R.id.gridView2), "买买金");
        assertNotNull(started(PersonalCenterActivity.class));

        MainActivity wuliu = home("wuliu");
        // The delivery user gets a shorter grid and no second grid. From the delivery home, the
        // menu's main page leads back to MainActivity.
        assertEquals(Arrays.asList("考勤打卡", "订单配送", "签呈审批", "考勤记录"), names(wuliu.findViewById(R.id.gridView)));
        assertEquals(View.GONE, wuliu.findViewById(R.id.gridView2).getVisibility());
        click(wuliu.findViewById(R.id.gridView), "订单配送");
        PeiSongMainActivity peisong = launch(started(PeiSongMainActivity.class));
        click(peisong.findViewById(R.id.gridView), "订单发货");
        assertNotNull(started(SendGoodsCarActivity.class));
        menu(peisong, R.id.main_page);
        assertNotNull(started(MainActivity.class));

        RegMainActivity reg = home("HN02reg");
        // The HN02reg home has eight tiles.
        assertEquals(8, ((GridView) reg.findViewById(R.id.gridView)).getAdapter().getCount());
        click(reg.findViewById(R.id.gridView), "HR管理");
        assertNotNull(started(RegHrMainActivity.class));
    }

    @Test
    public void homeDotsShowNotesAndPetitions() throws Exception {
        // The seed adds an unread petition note for user 2, a petition by user 2 at step 0, and an
        // approver row making user 4 its pending approver.
        server.db.insert("red_dots", Db.row("kind", "petition", "user_id", "2", "description", "您的签呈已通过", "is_read", "0"));
        Map<String, Object> petition = server.db.insert("petitions", Db.row("user_id", "2", "status", "2", "step", "0"));
        server.db.insert("petition_approvers", Db.row("petition_id", petition.get("id"), "user_id", "4", "sort", "0",
                "status", "0"));
        try {
            View staff = home("staff").findViewById(R.id.gridView);
            // Staff see the petition news and the unread note on their tiles, while the plan and
            // record tiles stay undotted.
            assertTrue("news of a petition", idleUntil(() -> dot(staff, "签呈审批", R.id.red)));
            assertTrue("the unread note", idleUntil(() -> dot(staff, "客户拜访", R.id.red)));
            assertFalse(dot(staff, "业务计划", R.id.blue));
            assertFalse(dot(staff, "业务记录", R.id.red));
            View manager = home("manager").findViewById(R.id.gridView);
            // The manager sees only the petition waiting for approval.
            assertTrue("a petition waiting for the approver", idleUntil(() -> dot(manager, "签呈审批", R.id.red)));
            assertFalse(dot(manager, "客户拜访", R.id.red));
        } finally {
            // All dots are cleared, and the petition and its approver rows (found by petition id)
            // are removed.
            server.db.table("red_dots").clear();
            server.db.table("petitions").remove(petition);
            server.db.table("petition_approvers").removeIf(a -> petition.get("id").equals(a.get("petition_id")));
        }
    }

    @Test
    public void logOutFromTheMenu() throws Exception {
        device("phone-admin");
        // The login goes through the real screen with remember-password checked, so logging out
        // must also end the saved login.
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.username_edittext)).setText("admin");
        ((EditText) login.findViewById(R.id.password_edittext)).setText("123456");
        ((CheckBox) login.findViewById(R.id.remember_checkbox)).setChecked(true);     // 记住密码
        login.findViewById(R.id.login_button).performClick();
        // started gives the intent the last click started; launching it opens the admin's home.
        MainActivity admin = launch(started(MainActivity.class));
        menu(admin, R.id.tuichudenglu_page);
        LoginActivity again = launch(started(LoginActivity.class));
        // Logging out returns to login with isLogin and check both false in LoginState, and the
        // new login screen shows the box unchecked.
        assertFalse(prefs("LoginState").getBoolean("isLogin", true));
        assertFalse("the saved login ends", prefs("LoginState").getBoolean("check", true));
        assertFalse(((CheckBox) again.findViewById(R.id.remember_checkbox)).isChecked());
    }

    @Test
    public void helpFromTheMenu() throws Exception {
        RegMainActivity reg = home("HN02reg");
        menu(reg, R.id.shiyongbangzhu_page);
        UseHelpActivity help = launch(started(UseHelpActivity.class));
        assertTrue(((android.widget.TextView) help.findViewById(R.id.help_text)).getText().toString().contains("手机关联"));
    }

    @Test
    public void changePasswordThenLogInWithTheNewOne() throws Exception {
        MainActivity staff = home("staff");
        // The two equal entries are accepted: the app starts the login screen and the server
        // stores the new password's MD5.
        menu(staff, R.id.xiugaimima_page);
        ChangePasswordActivity change = launch(started(ChangePasswordActivity.class));
        ((EditText) change.findViewById(R.id.new_password)).setText("abc123");
        ((EditText) change.findViewById(R.id.confirm_password)).setText("abc123");
        change.findViewById(R.id.submit).performClick();
        assertNotNull(started(LoginActivity.class));
        assertEquals(MD5Util.string2MD5("abc123"), server.db.first("users", "username", "staff").get("password"));
        try {
            // The new password now logs in to MainActivity, while the old one gets the error
            // toast.
            assertEquals(MainActivity.class.getName(), loginAs("staff", "abc123").getComponent().getClassName());
            LoginActivity old = launch(LoginActivity.class);
            ((EditText) old.findViewById(R.id.username_edittext)).setText("staff");
            ((EditText) old.findViewById(R.id.password_edittext)).setText("123456");
            old.findViewById(R.id.login_button).performClick();
            assertTrue(idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            // Restoring the MD5 of the seed password keeps other tests' logins working even if an
            // assertion failed.
            server.db.first("users", "username", "staff").put("password", MD5Util.string2MD5("123456"));
        }
    }

    @Test
    public void aNewPasswordMustFollowTheRules() throws Exception {
        loginAs("staff", "123456");
        ChangePasswordActivity change = launch(ChangePasswordActivity.class);
        // Each case holds the new entry, the confirm entry and the expected toast. The cases cover
        // empty, empty confirm, digits only, mismatch, and four characters.
        String[][] cases = {{"", "", "密码不能为空"}, {"abc123", "", "确认密码不能为空"}, {"123456", "123456", "密码请输入字母和数字组合"},
                {"abc123", "abc124", "两次密码不一致"}, {"ab12", "ab12", "密码不能少于6位"}};
        int before = apis(server).size();
        for (String[] c : cases) {
            ((EditText) change.findViewById(R.id.new_password)).setText(c[0]);
            ((EditText) change.findViewById(R.id.confirm_password)).setText(c[1]);
            change.findViewById(R.id.submit).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // An unchanged request count shows every case was refused before any call.
        assertEquals(before, apis(server).size());
    }

    @Test
    public void smartOfficeOpensOnlyForTheRanksTheCodeAllows() throws Exception {
        MainActivity staff = home("staff");
        menu(staff, R.id.zhinengbangong_page);
        // A staff user is refused, while the manager may open smart office.
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());

        MainActivity manager = home("manager");     // IsSuperAdmin 3, rank 4
        menu(manager, R.id.zhinengbangong_page);
        assertNotNull(started(SmartOfficeActivity.class));

        MainActivity admin = home("admin");         // IsSuperAdmin 1, rank 3
        // The rank is read from the static at click time: the admin is refused at "2" and allowed
        // at "3".
        MySettings.rank = "2";
        menu(admin, R.id.zhinengbangong_page);
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
        MySettings.rank = "3";
        menu(admin, R.id.zhinengbangong_page);
        assertNotNull(started(SmartOfficeActivity.class));
    }

    @Test
    public void smartOfficeShowsTheCitysBannerAndTheDots() throws Exception {
        // An unread, status-0 IMEI request for company category 1 is what gives the HR tile its
        // red dot.
        server.db.insert("imei_requests", Db.row("user_id", "2", "company_categroy_id", "1", "imei", "x", "status", "0",
                "is_read", "0"));
        try {
            loginAs("admin", "123456");
            SmartOfficeActivity office = launch(SmartOfficeActivity.class);
            View grid = office.findViewById(R.id.gridView);
            // Once the city's banner loads it shows and the placeholder image is hidden.
            assertTrue(idleUntil(() -> office.findViewById(R.id.banner).getVisibility() == View.VISIBLE));
            assertEquals(View.GONE, office.findViewById(R.id.smart_img).getVisibility());
            assertTrue(idleUntil(() -> dot(grid, "HR管理", R.id.red)));
            click(grid, "HR管理");
            // The HR tile starts its screen with flag "1".
            assertEquals("1", started(HumanResourceActivity.class).getStringExtra("flag"));
            click(grid, "问题处理");
            assertNotNull(started(BusinessProblemMainActivity.class));
            // Changing the static rank after loading makes the same tile answer with a
            // no-permission toast.
            MySettings.rank = "4";                  // a department manager with IsSuperAdmin 1: no HR
            click(grid, "HR管理");
            assertEquals("您暂无权限查看", ShadowToast.getTextOfLatestToast());
        } finally {
            // IMEI requests are cleared so later tests see no HR dot.
            server.db.table("imei_requests").clear();
        }
    }

    @Test
    public void yunManageFromTheMenuLeadsToTheBusinessScreens() throws Exception {
        MainActivity admin = home("admin");
        menu(admin, R.id.yunguanli_page);
        YunManageActivity yun = launch(started(YunManageActivity.class));
        // The 云管理 grid shows six business tiles in this order.
        assertEquals(Arrays.asList("外勤签到", "新增业务", "业务回访", "业务跟进", "业务记录", "业务汇报"),
                names(yun.findViewById(R.id.gridView)));
        click(yun.findViewById(R.id.gridView), "业务回访");
        assertNotNull(started(BusinessReturnActivity.class));
    }

    @Test
    public void aFieldSignWhileThePhoneIsNotLocatedSendsNoEmptyPosition() throws Exception {
        home("staff");
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS (on from the base setup) is turned off before the screen opens, so it warns in a
        // dialog. After cancelling, GPS goes back on while the screen stays open.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        YunManageActivity yun = launch(YunManageActivity.class);
        assertTrue(dialogTexts().contains("无法获取位置，请打开WIFI或GPS"));
        clickInDialog(yun.getString(R.string.cancel));
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);    // turned on without leaving the screen
        // Field-sign requests are counted before and after. The screen reports a failed location
        // and the count stays the same, so no request left with an empty position.
        long signs = apis(server).stream().filter("user/userSign"::equals).count();
        click(yun.findViewById(R.id.gridView), "外勤签到");
        clickInDialog(yun.getString(R.string.confirm));
        assertTrue(idleUntil(() -> dialogTexts().contains("定位失败")));
        assertEquals(signs, apis(server).stream().filter("user/userSign"::equals).count());
    }

    @Test
    public void backOnAHomeAsksForASecondPress() throws Exception {
        MainActivity admin = home("admin");
        // The first back press only toasts and keeps the activity; the back button then finishes
        // it.
        admin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(admin.isFinishing());
        admin.findViewById(R.id.btnBack).performClick();
        assertTrue(admin.isFinishing());
    }

    @Test
    public void anOpenedNotificationLeadsToPersonalCenterOrLogin() {
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        // The manifest must route the push library's notification-opened broadcast to this
        // receiver.
        assertEquals(JpushReceiver.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryBroadcastReceivers(opened, 0).get(0).activityInfo.name);
        // Without isLogin the receiver starts the login screen. Once isLogin is committed as true,
        // it starts the personal center.
        new JpushReceiver().onReceive(RuntimeEnvironment.getApplication(), opened);
        assertNotNull(started(LoginActivity.class));
        prefs("LoginState").edit().putBoolean("isLogin", true).commit();
        new JpushReceiver().onReceive(RuntimeEnvironment.getApplication(), opened);
        assertNotNull(started(PersonalCenterActivity.class));
    }

    @Test
    public void aPushMessageWithoutExtrasLeavesTheAppRunning() {
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", "您有新的签呈");
        // The broadcast carries only the message text; the test passes if onReceive returns
        // without throwing.
        new JpushReceiver().onReceive(RuntimeEnvironment.getApplication(), message);
    }
}
