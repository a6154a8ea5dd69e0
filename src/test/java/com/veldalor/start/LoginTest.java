/*
 * Drives the login screen under Robolectric against the stub server and checks where each login
 * goes: the home screen, the registration screen, a toast, or a device-binding dialog. For each
 * check the test fills the two fields, clicks login, then reads the screen, MySettings, the api
 * names in the request log, and the stub database. The serverUp method empties that log before
 * each test, so `apis(server)` lists only the current test's calls. Some tests edit seed rows in
 * `server.db`; two of them reset part of what they changed.
 */
package com.veldalor.start;

import android.content.Intent;
import android.widget.EditText;

import com.veldalor.ServerTest;
import com.veldalor.activity.LoginActivity;
import com.veldalor.activity.MainActivity;
import com.veldalor.activity.reg.ChooseCompanyTypeActivity;
import com.veldalor.activity.reg.RegMainActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import static com.veldalor.start.Screens.apis;
import static com.veldalor.start.Screens.clickInDialog;
import static com.veldalor.start.Screens.dialogTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The login screen: each kind of seed user lands on its home; wrong and empty input; the device binding; trials. */
public class LoginTest extends ServerTest {

    @Before
    public void serverUp() throws Exception {
        // Runs before every test. `eachKindOfUserLandsOnItsHome` also calls it directly, to empty
        // the log partway through.
        pointAt(server(MySettings.Secret));
        // `apis()` reads this list under the same lock.
        synchronized (server.requests) {
            server.requests.clear();
        }
    }

    private static LoginActivity typed(String user, String password) {
        // Each call opens a new LoginActivity and only fills the fields. The caller does the
        // click.
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.username_edittext)).setText(user);
        ((EditText) login.findViewById(R.id.password_edittext)).setText(password);
        return login;
    }

    private static String toastAfterLogin(String user, String password) {
        // Clears the last toast, so a toast from an earlier call is not returned as this one.
        ShadowToast.reset();
        typed(user, password).findViewById(R.id.login_button).performClick();
        // The result of `idleUntil` is ignored here. If no toast appears, null goes back to the
        // caller's `assertEquals`.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachKindOfUserLandsOnItsHome() throws Exception {
        // All four seed users share one password. Each must reach MainActivity and set
        // `login_is_cooperation` to "1".
        for (String user : new String[]{"admin", "staff", "wuliu", "manager"}) {
            assertEquals(user, MainActivity.class.getName(), loginAs(user, "123456").getComponent().getClassName());
            assertEquals("1", MySettings.login_is_cooperation);
        }
        // After the loop these settings hold the last login's values, which come from manager:
        // SuperAdmin "3" and rank "4".
        assertEquals("3", MySettings.login_IsSuperAdmin);
        assertEquals("4", MySettings.rank);
        // Empties the log again, so the api check below sees only the HN02reg login.
        serverUp();
        Intent reg = loginAs("HN02reg", "123456");
        assertEquals(RegMainActivity.class.getName(), reg.getComponent().getClassName());
        assertEquals("0", MySettings.login_is_cooperation);
        assertEquals("2", MySettings.login_company_categroy_id);
        // A registered company's login makes only the `user/login` call.
        assertEquals("no device check for registered companies", Arrays.asList("user/login"), apis(server));
    }

    @Test
    public void wrongPasswordAndEmptyFieldsGiveTheCodesMessages() {
        assertEquals("用户名或密码错误", toastAfterLogin("admin", "654321"));
        assertEquals("用户名不能为空", toastAfterLogin("", "123456"));
        assertEquals("密码不能为空", toastAfterLogin("admin", ""));
        assertEquals("用户名、密码不能为空", toastAfterLogin("", ""));
        // Only one `user/login` call was made, so only the wrong-password case reached the server.
        // The three empty-field cases are refused on the device.
        assertEquals(Arrays.asList("user/login"), apis(server));
    }

    @Test
    public void anUnknownNameIsToldWhenThePasswordGetsFocus() {
        LoginActivity login = typed("nobody", "");
        // Moving focus to the password field checks the name through `user/userValid`, before any
        // login.
        login.findViewById(R.id.password_edittext).requestFocus();
        assertTrue(idleUntil(() -> "用户名不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(Arrays.asList("user/userValid"), apis(server));
    }

    @Test
    public void aNewDeviceIsBoundAfterConfirming() {
        // Removes the bindings of user 4, whose new binding is read at the end. The manager login
        // then finds no bound device and asks to bind this one.
        server.db.table("imei_bindings").removeIf(b -> "4".equals(b.get("user_id")));
        device("phone-new");
        typed("manager", "123456").findViewById(R.id.login_button).performClick();
        assertTrue(idleUntil(() -> dialogTexts().contains("确认关联本手机")));
        clickInDialog("确定");
        assertNotNull(started(MainActivity.class));
        // The stored imei is the device name followed by "unknown".
        assertEquals("phone-newunknown", server.db.first("imei_bindings", "user_id", "4").get("imei"));
        assertEquals("关联成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeviceOfAnotherAccountIsRefused() {
        // This device name is already bound to another account, so the staff login is refused.
        device("phone-admin");
        typed("staff", "123456").findViewById(R.id.login_button).performClick();
        assertTrue(idleUntil(() -> dialogTexts().contains("该手机已与其他账号关联")));
        // The refusal leaves the existing binding as the only row for that imei.
        assertEquals(1, server.db.where("imei_bindings", "imei", "phone-adminunknown").size());
    }

    @Test
    public void aChangeOfDeviceIsRequestedThenPending() {
        device("phone-admin-new");
        typed("admin", "123456").findViewById(R.id.login_button).performClick();
        assertTrue(idleUntil(() -> dialogTexts().contains("已关联其他手机，确认改为关联本手机")));
        // Clicking 提报 stores a change request with status "0", keeping the old imei next to the
        // new one.
        clickInDialog("提报");
        assertTrue(idleUntil(() -> "提报成功".equals(ShadowToast.getTextOfLatestToast())));
        Map<String, Object> request = server.db.first("imei_requests", "user_id", "1");
        assertEquals("phone-admin-newunknown", request.get("imei"));
        assertEquals("phone-adminunknown", request.get("old_imei"));
        assertEquals("0", request.get("status"));

        // A second login while that request is still at status "0" shows the under-review dialog.
        typed("admin", "123456").findViewById(R.id.login_button).performClick();
        assertTrue(idleUntil(() -> dialogTexts().contains("已提报串号，正在审核中")));
        // Empties the request table so no pending request is left for other tests.
        server.db.table("imei_requests").clear();
    }

    @Test
    public void registerAndTrialLinksOpenTheCompanyTypeChoice() {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.tv_reg).performClick();
        // The register link passes type "2"; the trial link passes type "1".
        assertEquals("2", started(ChooseCompanyTypeActivity.class).getStringExtra("type"));
        login.findViewById(R.id.tv_shiyong).performClick();
        assertEquals("1", started(ChooseCompanyTypeActivity.class).getStringExtra("type"));
    }

    @Test
    public void anExpiredTrialHasNoLogin() {
        Map<String, Object> company = server.db.first("companies", "id", "2");
        // Sets failure to "1" and gives the company row an old create time. The HN02reg login is
        // then refused with the trial-ended toast.
        company.put("failure", "1");
        company.put("create_time", "2019-06-01 10:00:00");
        try {
            assertEquals("试用期已结束，暂无登录权限", toastAfterLogin("HN02reg", "123456"));
        } finally {
            // Only failure is reset; create_time keeps the value set above.
            company.put("failure", "0");
        }
    }
}
