/*
 * Exercises the clock-in screen, the background position reporter and the sign-history screens
 * against the stub server. A test logs in, launches a screen, and delivers a photo with pickPhoto,
 * which returns only after the upload is done. It then taps the sign button and waits with
 * idleUntil until the server's tables or the screen change. `made` reads back only rows written
 * during the test. The position test writes sign rows straight into the server database to put
 * user 4 at work or off work, and watches the location service report or stop.
 */
package com.veldalor.sign;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.veldalor.activity.basic.HistoryRecordActivity;
import com.veldalor.activity.basic.SignActivity;
import com.veldalor.activity.basic.TimeHistoryActivity;
import com.veldalor.service.LocationService;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 考勤打卡: clocking in and out with photos at the current place, the real-time reports in between, and the
 *  sign history of a period. */
public class SignInTest extends SignTestBase {

    /** The rows the app made (the seed's are of 2019, written as dates). */
    static List<Map<String, Object>> made(String table, String userId) {
        // The server thread writes the database while requests run, so reads lock it. The user id
        // is compared as a string whatever type it is stored as. Only rows whose time is a plain
        // digit string pass; seeded rows carry a written date with dashes and colons and are
        // dropped.
        synchronized (server.db) {
            return server.db.where(table, s -> userId.equals(String.valueOf(s.get("user_id")))
                    && String.valueOf(s.get("time")).matches("\\d+"));
        }
    }

    @Test
    public void clockInAndOutWithPhotosAtTheCurrentPlace() throws Exception {
        loginAs("staff", "123456");
        Application app = RuntimeEnvironment.getApplication();
        SignActivity a = launch(new Intent(app, SignActivity.class));
        // Tapping is safe only after the sign state has arrived (the button reads clock-in) and an
        // address has been resolved from the location.
        assertTrue(idleUntil(() -> "上班打卡".equals(text(a, R.id.GoSign)) && !text(a, R.id.address_textview2).isEmpty()));
        assertEquals("上海市上海市黄浦区人民大道200号", text(a, R.id.address_textview2));

        // no photo yet: the screen's own message, nothing sent
        tap(a, R.id.GoSign);
        // A missing photo is refused on the phone: the toast shows and no sign request reaches the
        // server.
        assertEquals("请至少上传一张照片", toast());
        assertEquals(0, sent("user/userSignNewOne"));

        // The photo field is filled before the tap, so the sign request carries the uploaded
        // picture's address.
        pickPhoto(a, "addFileString1");
        ((android.widget.EditText) a.findViewById(R.id.ed_beizhu)).setText("早会后出发");
        tap(a, R.id.GoSign);
        // The sign is stored asynchronously. The test waits for user 2's first new row, then
        // checks it is type "1" with the remark, the located longitude and the address.
        assertTrue(idleUntil(() -> made("signs", "2").size() == 1));
        Map<String, Object> in = made("signs", "2").get(0);
        assertEquals("1", in.get("type"));
        assertEquals("早会后出发", in.get("remarks"));
        assertEquals("121.4737", in.get("longitude"));
        assertEquals("上海市上海市黄浦区人民大道200号", in.get("path"));
        String image = String.valueOf(in.get("image"));
        // The stored image value ends with the key of a file the server received, which ties the
        // sign to the upload.
        assertTrue(server.db.files.keySet().stream().anyMatch(image::endsWith));
        // After clocking in, the button turns to clock-out and the location service is the last
        // service started.
        assertTrue(idleUntil(() -> "下班打卡".equals(text(a, R.id.GoSign))));
        List<Intent> started = shadowOf(app).getAllStartedServices();
        assertEquals(LocationService.class.getName(), started.get(started.size() - 1).getComponent().getClassName());

        // The second slot's photo goes with the clock-out. That gives a second row, returns the
        // button to clock-in, and stops the location service.
        pickPhoto(a, "addFileString2");
        tap(a, R.id.GoSign);
        assertTrue(idleUntil(() -> made("signs", "2").size() == 2));
        assertTrue(idleUntil(() -> "上班打卡".equals(text(a, R.id.GoSign))));
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        tap(a, R.id.history);
        assertEquals(TimeHistoryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignInSucceedsAfterTheSignStateCouldNotBeFetched() throws Exception {
        loginAs("staff", "123456");
        // Port 1 on localhost makes the state request fail with a network error while locating
        // still works. pointAt then restores the stub server before the sign is sent.
        MySettings.PostUrl = "http://127.0.0.1:1/index.php";   // the state request cannot reach the server
        SignActivity a = launch(new Intent(RuntimeEnvironment.getApplication(), SignActivity.class));
        assertTrue(idleUntil(() -> "网络异常".equals(toast()) && !text(a, R.id.address_textview2).isEmpty()));
        pointAt(server);
        pickPhoto(a, "addFileString1");
        tap(a, R.id.GoSign);
        // Success is shown in the latest dialog. The toast check asserts the last toast is not the
        // network-retry message.
        assertTrue(idleUntil(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "打卡成功") != null));
        assertNotEquals("网络异常，请重试", toast());   // as the failure in TreatmentOne used to show
    }

    @Test
    public void aPhotoShowsInTheSlotTapped() throws Exception {
        loginAs("staff", "123456");
        SignActivity a = launch(new Intent(RuntimeEnvironment.getApplication(), SignActivity.class));
        android.widget.ImageView slot2 = a.findViewById(R.id.add_picture_iv2);
        // The placeholder is kept by reference. After the second slot is tapped and a photo
        // delivered, that slot must hold a different drawable object, and the third slot must show
        // for a further photo.
        android.graphics.drawable.Drawable empty = slot2.getDrawable();
        tap(slot2);
        pickPhoto(a, "addFileString2");
        assertEquals(View.VISIBLE, slot2.getVisibility());
        assertTrue(idleUntil(() -> slot2.getDrawable() != empty));
        assertEquals(View.VISIBLE, a.findViewById(R.id.add_picture_iv3).getVisibility());
    }

    @Test
    public void positionsAreReportedWhileAtWorkOnly() throws Exception {
        loginAs("manager", "123456");
        synchronized (server.db) {
            // A clock-in one minute before the server's now puts user 4 at work when the service
            // reports.
            server.db.insert("signs", Db.row("user_id", "4", "type", "1", "time", String.valueOf(serverNow() - 60)));
        }
        // The service is created and started by hand with no flags and start id 1. Its first
        // report becomes one real_locations row carrying the phone's latitude.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        assertTrue(idleUntil(() -> made("real_locations", "4").size() == 1));
        assertEquals("31.2304", made("real_locations", "4").get(0).get("latitude"));

        // clocked out: the next report is refused and the service stops itself
        synchronized (server.db) {
            // A clock-out stamped at the server's now is the newest sign, so the next report is
            // refused.
            server.db.insert("signs", Db.row("user_id", "4", "type", "2", "time", String.valueOf(serverNow())));
        }
        // Two seconds of looper time let the service's pending timed work run before its stop is
        // awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(idleUntil(() -> shadowOf(service.get()).isStoppedBySelf()));
        // The refused report adds no row.
        assertEquals(1, made("real_locations", "4").size());
    }

    @Test
    public void signHistoryOfAPeriod() throws Exception {
        loginAs("staff", "123456");
        TimeHistoryActivity t = launch(TimeHistoryActivity.class);
        // The period is set from 2019-7-1 to 2019-7-2 through the pickers' internal setter, so
        // their change listeners fire as for a scroll.
        turn(t.findViewById(R.id.start_number1), 2019);
        turn(t.findViewById(R.id.start_number2), 7);
        turn(t.findViewById(R.id.start_number3), 1);
        turn(t.findViewById(R.id.end_number1), 2019);
        turn(t.findViewById(R.id.end_number2), 7);
        turn(t.findViewById(R.id.end_number3), 2);
        tap(t, R.id.tv_sure);
        // Confirming starts the record list with the period as written-date extras.
        Intent show = shadowOf(t).getNextStartedActivity();
        assertEquals("2019年7月1日", show.getStringExtra("startTime"));

        HistoryRecordActivity h = launch(show);
        // An adapter appears only once the records response is in. The rows counted after it are
        // the seeded ones: two clock-ins, one clock-out, one time and one address.
        assertTrue(idleUntil(() -> ((android.widget.ListView) h.findViewById(R.id.listview)).getAdapter() != null));
        android.view.View list = h.findViewById(R.id.listview);
        assertEquals(2, rowsShowing(list, "上班打卡"));
        assertEquals(1, rowsShowing(list, "下班打卡"));
        assertEquals(1, rowsShowing(list, "2019-07-01 18:05:00"));
        assertEquals(1, rowsShowing(list, "上海市上海市黄浦区福州路88号"));

        // an end before the start is refused
        turn(t.findViewById(R.id.end_number1), 2018);
        // An end year of 2018 falls before the 2019 start: the toast shows, no screen is started,
        // and the period screen stays open.
        tap(t, R.id.tv_sure);
        assertEquals("结束时间不能早于开始时间", toast());
        assertNull(shadowOf(t).getNextStartedActivity());
        assertFalse(t.isFinishing());
    }
}
