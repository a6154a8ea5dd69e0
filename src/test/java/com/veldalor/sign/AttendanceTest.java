/*
 * Drives the attendance-record screens against the stub server, relying on the records the server
 * holds for July 2019. A test logs in and opens a screen. `query` then walks the search screen,
 * using `pickDate` to choose a start and an end day, and routes the chosen period back by hand as
 * the activity result the records screen waits for. Tests wait with idleUntil for a toast or for
 * list rows, count rows showing a text, and tap the title tab to widen the scope from one's own
 * records. The last test walks province, city and department rows of the people screen.
 */
package com.veldalor.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.veldalor.activity.basic.AttendanceRecordsActivity;
import com.veldalor.activity.basic.SignAreaPersonActivity;
import com.veldalor.activity.basic.SignDetailsActivity;
import com.veldalor.activity.basic.SignFoundActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.view.PickerView.lib.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 考勤记录: a period's records of oneself, of one's department (rank 4) or company in one's city (rank 3), and the
 *  people of a city's departments. */
public class AttendanceTest extends SignTestBase {

    /** Chooses year, month and day in the date picker a part of the query screen opens, and confirms. */
    static void pickDate(Activity f, int part, int year, int month, int day) throws Exception {
        // The tap opens the picker, whose wheels are then looked up under the activity window's
        // root. The year wheel is indexed from 2018 and month and day from 1, so 2019-7-1 sets
        // items 1, 6 and 0.
        tap(f, part);
        View root = f.getWindow().getDecorView();
        ((WheelView) root.findViewById(R.id.options1)).setCurrentItem(year - 2018);
        ((WheelView) root.findViewById(R.id.options2)).setCurrentItem(month - 1);
        ((WheelView) root.findViewById(R.id.options3)).setCurrentItem(day - 1);
        // Submit comes only after all three wheels are set. A second of main-looper time then lets
        // the picker close and its posted work run before the next step.
        tap(root.findViewById(R.id.btnSubmit));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The query screen, opened from the records screen's search button, answers a period back to it. */
    static void query(AttendanceRecordsActivity a) throws Exception {
        // The search button starts the query screen for a result. The intent is taken from the
        // shadow instead of being launched, so the screen can be built from it and its answer
        // routed back to the records screen.
        tap(a, R.id.imgSearch);
        Intent ask = shadowOf(a).getNextStartedActivity();
        assertEquals(SignFoundActivity.class.getName(), ask.getComponent().getClassName());
        // Built from the same intent, so the query screen receives whatever extras the records
        // screen put in.
        SignFoundActivity f = Robolectric.buildActivity(SignFoundActivity.class, ask).setup().get();
        pickDate(f, R.id.partOne, 2019, 7, 1);
        pickDate(f, R.id.partTwo, 2019, 7, 2);
        // The picks are echoed as written dates without leading zeros, which proves each wheel
        // index landed on the intended day.
        assertEquals("2019年7月1日", text(f, R.id.startTime));
        assertEquals("2019年7月2日", text(f, R.id.endTime));
        tap(f, R.id.tv_yes);
        // Confirming must set result code 1002. That code and the result intent are then handed to
        // the records screen as if the system returned them, which makes it load the chosen
        // period.
        assertEquals(1002, shadowOf(f).getResultCode());
        shadowOf(a).receiveResult(ask, 1002, shadowOf(f).getResultIntent());
    }

    static View list(Activity a) {
        // Laid out again on every call, so row counts taken inside idleUntil see each reload of
        // the list.
        return layout(a).findViewById(R.id.listview);
    }

    @Test
    public void ownAndCityRecordsOfAPeriod() throws Exception {
        loginAs("admin", "123456");
        AttendanceRecordsActivity a = launch(AttendanceRecordsActivity.class);
        // today: none yet
        assertTrue(idleUntil(() -> "暂无签到信息".equals(toast())));

        query(a);
        // Waits for the single clock-in row of the chosen period, then checks its time.
        assertTrue(idleUntil(() -> rowsShowing(list(a), "上班打卡") == 1));
        assertEquals(1, rowsShowing(list(a), "2019-07-01 09:10:00"));
        android.widget.ListView records = (android.widget.ListView) list(a);
        // Clicks the first data row: its position skips any header views, so with none it is 0.
        // The details screen it starts shows one marker and no line on its map.
        records.performItemClick(null, records.getHeaderViewsCount(), 0);
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(SignDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertArrayEquals(new int[]{1, 0}, overlays(launch(details), R.id.baiduMap));

        // rank 3: the company's records in the city, by department
        tap(a, R.id.title_two_tv);
        // Switching the tab reloads the list, so the test waits for a row before checking that
        // row's person and time and that another city's department is left out.
        assertTrue(idleUntil(() -> rowsShowing(list(a), "济南市场部") == 1));
        View rows = list(a);
        assertEquals(1, rowsShowing(rows, "王建国"));
        assertEquals(1, rowsShowing(rows, "2019-07-02 09:02:00"));
        assertEquals(0, rowsShowing(rows, "青岛销售部"));
    }

    @Test
    public void departmentRecordsOfAPeriod() throws Exception {
        loginAs("manager", "123456");
        AttendanceRecordsActivity a = launch(AttendanceRecordsActivity.class);
        query(a);
        // For a rank-4 user the second tab lists only the own department: two rows for one person,
        // none for someone outside it.
        tap(a, R.id.title_two_tv);
        assertTrue(idleUntil(() -> rowsShowing(list(a), "周丽") == 2));
        assertEquals(0, rowsShowing(list(a), "李明"));
    }

    @Test
    public void peopleOfACitysDepartments() throws Exception {
        loginAs("admin", "123456");
        SignFoundActivity f = launch(SignFoundActivity.class);
        // The third part of the query screen opens the people-by-area screen instead of answering
        // a period.
        tap(f, R.id.partThree);
        Intent people = shadowOf(f).getNextStartedActivity();
        assertEquals(SignAreaPersonActivity.class.getName(), people.getComponent().getClassName());
        SignAreaPersonActivity a = launch(people);

        // Rows, not their texts, take the taps. Each tap loads the next level, and the departments
        // arrive asynchronously, so the test waits for one department before laying out again and
        // checking groups and people.
        tapRow(withText(layout(a), "山东省"));
        tapRow(withText(layout(a), "济南市"));
        assertTrue(idleUntil(() -> withText(layout(a), "济南物流部") != null));
        View root = layout(a);
        assertNotNull(withText(root, "市场一组"));
        assertNotNull(withText(root, "李明"));
        assertNotNull(withText(root, "赵强"));
        assertNull(withText(root, "周丽"));

        // a city where the company has no department
        tapRow(withText(layout(a), "烟台市"));
        // A city without a department answers with a toast instead of a list.
        assertTrue(idleUntil(() -> "该城市暂未开通".equals(toast())));
    }
}
