/*
 * Drives the HR device-change flow against the stub server. The first test seeds a pending IMEI
 * request, and the admin follows the HR grid's red badge into the device list. From there the
 * admin opens the request, approves it once, and sees a second approval refused. The requesting
 * staff user then logs in on the new device. The second test launches the list with no active
 * network, restores the network and simulates a pull-up that must still load rows. Both tests
 * write server.db under its lock, and the second removes its seeded rows because the first counts
 * pending rows.
 */
package com.veldalor.hr;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.veldalor.activity.hr.DeviceManagementDetailsActivity;
import com.veldalor.activity.hr.DeviceManagementListActivity;
import com.veldalor.activity.hr.HumanResourceActivity;
import com.veldalor.staff.activity.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HR 设备管理: a device change request (as imeiRecord/updatePhoneImei stores it when 李明 logs in on a new phone)
 *  is listed, seen in its details and approved; then 李明 gets in on the new phone. */
public class DeviceTest extends HrTestBase {

    @Test
    public void approvingAChangeLetsThePersonInOnTheNewPhone() throws Exception {
        // Inserts take the same lock as the base class's row and rows lookups.
        synchronized (server.db) {
            // Status "0" and is_read "0" seed a pending request that has not been seen; the badge
            // check and the pending-row count below depend on both. The old_* fields describe the
            // phone being replaced.
            server.db.insert("imei_requests", Db.row("user_id", "2", "user_name", "李明", "company_categroy_id", "1",
                    "department_id", "10", "imei", "phone-staff2unknown", "brand", "HUAWEI P30", "time", "2019-07-03 10:00:00",
                    "old_imei", "phone-staffunknown", "old_brand", "robolectric robolectric",
                    "old_submit_time", "2019-03-02 08:05:00", "status", "0", "is_read", "0"));
        }
        loginAs("admin", "123456");
        HumanResourceActivity hr = launch(new Intent(RuntimeEnvironment.getApplication(), HumanResourceActivity.class)
                .putExtra("flag", "1"));
        GridView grid = hr.findViewById(R.id.gridView);
        // Grid position 2 is the entry that opens DeviceManagementListActivity; idleUntil keeps
        // running the looper until that cell's red dot is visible, which needs the unread request
        // to have been loaded.
        assertTrue(idleUntil(() -> grid.getAdapter().getView(2, null, grid).findViewById(R.id.red).getVisibility() == View.VISIBLE));
        pick(grid, 2);
        // The pick only records an Intent; launching it here is what creates the list screen.
        Intent open = started(DeviceManagementListActivity.class);
        DeviceManagementListActivity list = launch(open);
        View rows = list.findViewById(R.id.xlistview);
        // Exactly one pending row and one row with the department name: any leftover rows from the
        // other test would break these counts.
        assertTrue(idleUntil(() -> rowsShowing(rows, "待审核") == 1));
        assertEquals(1, rowsShowing(rows, "济南市场部"));
        pick(rows, "李明");
        Intent ask = started(DeviceManagementDetailsActivity.class);
        // The details screen is keyed by the requester's user_id taken from the picked row.
        assertEquals("2", ask.getStringExtra("user_id"));

        DeviceManagementDetailsActivity details = launch(ask);
        RecyclerView changes = details.findViewById(R.id.recyclerView);
        // Waits until the change list's adapter holds exactly the one seeded request.
        assertTrue(idleUntil(() -> changes.getAdapter() != null && changes.getAdapter().getItemCount() == 1));
        // Measures the window at 720x1280 so the RecyclerView creates its row views; without this
        // withText finds no brand text.
        layout(details);
        assertNotNull(withText(changes, "HUAWEI P30"));
        // Read from the stub db rather than the screen, so this checks what opening the details
        // sent to the server.
        assertEquals("1", row("imei_requests", "user_id", "2").get("is_read"));   // seen: the HR dot goes
        // The first approval must bind the new IMEI for user 2 in imei_bindings; the second tap
        // must get the already-handled toast, so a request is applied only once.
        tap(details, R.id.change);
        assertTrue(idleUntil(() -> "变更成功".equals(toast())));
        assertEquals("phone-staff2unknown", row("imei_bindings", "user_id", "2").get("imei"));
        tap(details, R.id.change);
        assertTrue(idleUntil(() -> "该申请已处理".equals(toast())));

        tap(details, R.id.btnBack);
        // Robolectric does not pass the finished screen's result back by itself, so receiveResult
        // hands the details' result code to the list with the same Intent, and the list then shows
        // the changed status.
        shadowOf(list).receiveResult(ask, shadowOf(details).getResultCode(), null);
        assertTrue(idleUntil(() -> rowsShowing(rows, "已变更") == 1));

        // 李明 logs in on the new phone
        device("phone-staff2");
        // The login screen is started by class name, and its fields are found with id(name), both
        // resolved at run time.
        Application app = RuntimeEnvironment.getApplication();
        Activity login = launch(new Intent().setClassName(app, "com.veldalor.activity.LoginActivity"));
        type(login, id("username_edittext"), "staff");
        type(login, id("password_edittext"), "123456");
        tap(login, id("login_button"));
        // Reaching MainActivity shows the server accepted the staff login from the new device.
        assertNotNull(started("com.veldalor.activity.MainActivity"));
    }

    @Test
    public void aPullUpAfterAnOfflineStartShowsTheRequests() throws Exception {
        synchronized (server.db) {
            // All eleven rows share the brand OPPO R17, so the cleanup at the end removes exactly
            // these.
            for (int i = 0; i < 11; i++)// two pages
                server.db.insert("imei_requests", Db.row("user_id", "2", "user_name", "李明", "company_categroy_id", "1",
                        "department_id", "10", "imei", "phone-" + i, "brand", "OPPO R17", "time", "2019-07-03 10:00:00",
                        "status", "0", "is_read", "0"));
        }
        loginAs("admin", "123456");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved and restored right after launch, so only the
        // launch-time load sees no network.
        NetworkInfo info = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);// no network: the first load isn't sent
        DeviceManagementListActivity list = launch(DeviceManagementListActivity.class);
        shadowOf(network).setActiveNetworkInfo(info);
        ListView rows = list.findViewById(R.id.xlistview);
        // DOWN at y 500, then MOVE and UP at y 300, drag the finger 200 pixels upward at x 100;
        // all three events use t as both down time and event time.
        long t = SystemClock.uptimeMillis();// the list pulled up past its end
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 500}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}})
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        // Rows can only arrive through the pull-up, since the load at launch was never sent.
        assertTrue(idleUntil(() -> rows.getAdapter() != null && rowsShowing(rows, "待审核") > 0));
        synchronized (server.db) {
            // Removing by brand leaves the first test's seeded HUAWEI request untouched.
            server.db.table("imei_requests").removeIf(r -> "OPPO R17".equals(r.get("brand")));// the other test counts them
        }
    }
}
