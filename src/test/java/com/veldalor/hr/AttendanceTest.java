/*
 * Exercises the HR attendance screens against the stub server, signed in as the admin account.
 * Department and person lists lead to a person's punch records, which can be filtered by state. A
 * search by account and a period is checked against its guards: missing account, reversed dates,
 * and ranges over 60 days. The period date pickers are set through date(). A separate route is
 * followed from the statistics department entry. The work-time rule screen is checked against its
 * input guards, its confirm step, the seconds-of-day values stored in the work_times table, and
 * the rule history list.
 */
package com.veldalor.hr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.veldalor.activity.hr.AttendanceDataDepartActivity;
import com.veldalor.activity.hr.AttendanceManagementActivity;
import com.veldalor.activity.hr.AttendanceManagementDepartActivity;
import com.veldalor.activity.hr.AttendanceManagementListActivity;
import com.veldalor.activity.hr.AttendanceManagementTimeActivity;
import com.veldalor.activity.hr.AttendanceSettingHistoryListActivity;
import com.veldalor.activity.hr.AttendanceSettingTimeActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.TheUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HR 考勤管理: records by department and person (late / early judged by the company's work time rule), a search
 *  by account for a period, a day's route from the statistics entry, and the rule set and its history. */
public class AttendanceTest extends HrTestBase {

    /**
     * Each date part is three pickers whose ids are the R.id fields named part_number1 to
     * part_number3; their values are read reflectively as static ints, and the pickers are turned
     * to year, month and day in that order.
     */
    static void date(Activity a, String part, int year, int month, int day) throws Exception {
        turn(a, R.id.class.getField(part + "_number1").getInt(null), year);
        turn(a, R.id.class.getField(part + "_number2").getInt(null), month);
        turn(a, R.id.class.getField(part + "_number3").getInt(null), day);
    }

    @Test
    public void recordsByDepartmentDownToAPerson() throws Exception {
        loginAs("admin", "123456");
        AttendanceManagementActivity menu = launch(AttendanceManagementActivity.class);
        // The first menu cell opens the department list of attendance records.
        pick(menu.findViewById(R.id.gridView), 0);
        AttendanceManagementListActivity departments = launch(started(AttendanceManagementListActivity.class));
        View list = departments.findViewById(R.id.xlistView_data);
        assertTrue(idleUntil(() -> rowsShowing(list, "济南市场部") == 1));
        assertEquals(0, rowsShowing(list, "青岛销售部"));     // another city than the rank-3 admin's
        pick(list, "济南市场部");
        AttendanceManagementDepartActivity people = launch(started(AttendanceManagementDepartActivity.class));
        View grid = people.findViewById(R.id.gridView);
        assertTrue(idleUntil(() -> rowsShowing(grid, "李明") == 1));
        pick(grid, "李明");

        AttendanceManagementTimeActivity records = launch(started(AttendanceManagementTimeActivity.class));
        View times = records.findViewById(R.id.listview_time);
        // The person's list loads asynchronously; two rows for that day are awaited before the
        // late and on-time punches are counted.
        assertTrue(idleUntil(() -> rowsShowing(times, "2019-07-01") == 2));
        assertEquals(1, rowsShowing(times, "迟到2分钟"));     // 09:02 against the rule's 09:00
        assertEquals(1, rowsShowing(times, "08:55"));
        tap(records, R.id.relat_state);
        pick(field(records, "listview_cu"), 1);               // 迟到
        // Choosing the late state reloads the list, so the test waits for the unfiltered day rows
        // to go before checking that the 09:02 punch is still shown.
        assertTrue(idleUntil(() -> rowsShowing(times, "2019-07-01") == 0));
        assertEquals(1, rowsShowing(times, "09:02"));
    }

    @Test
    public void searchByAccountForAPeriod() throws Exception {
        loginAs("admin", "123456");
        AttendanceManagementListActivity a = launch(AttendanceManagementListActivity.class);
        assertTrue(idleUntil(() -> rowsShowing(a.findViewById(R.id.xlistView_data), "济南物流部") == 1));
        tap(a, R.id.imgSearch);
        assertEquals(View.VISIBLE, a.findViewById(R.id.scroll_date).getVisibility());
        tap(a, R.id.tv_sure);
        // The account is checked first, so with it empty no date check is reached.
        assertEquals("请输入账号", toast());
        type(a, R.id.et_account, "staff");
        date(a, "start", 2019, 1, 1);
        date(a, "end", 2018, 7, 1);
        tap(a, R.id.tv_sure);
        // An end date before the start date is refused with its own toast.
        assertEquals("结束时间不能早于开始时间", toast());
        date(a, "end", 2019, 7, 1);
        tap(a, R.id.tv_sure);
        // From 2019-01-01 to 2019-07-01 is 181 days, past the 60-day limit, so this search is
        // refused too.
        assertEquals("请选择时间范围最长在60天内", toast());
        // None of the refused searches started the records screen.
        assertNull(shadowOf(a).getNextStartedActivity());

        // A start equal to the end, zero days, passes every check and opens the records with the
        // account in the user_name extra.
        date(a, "start", 2019, 7, 1);
        tap(a, R.id.tv_sure);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals("staff", open.getStringExtra("user_name"));
        AttendanceManagementTimeActivity records = launch(open);
        View times = records.findViewById(R.id.listview_time);
        assertTrue(idleUntil(() -> rowsShowing(times, "18:05") == 1));
        assertEquals(2, rowsShowing(times, "2019-07-01"));
        // Only the 2019-07-01 punches come back for this one-day period.
        assertEquals(0, rowsShowing(times, "2019-07-02"));
    }

    /** Whether the records of a period starting at this time were asked for. */
    static boolean queried(String start) {
        // The request list is iterated under its own lock, so reading it does not interleave with
        // other code that locks the same list.
        synchronized (server.requests) {
            for (stubserver.StubServer.Request r : server.requests)
                if ("hr/getUserSign".equals(r.api) && start.equals(r.str("start"))) return true;
            return false;
        }
    }

    @Test
    public void aPeriodOverSixtyDaysIsNotQueried() throws Exception {
        loginAs("admin", "123456");
        // Empty id and period extras still load the account's records; the time button then opens
        // the same period pickers as the search.
        AttendanceManagementTimeActivity records = launch(new Intent(RuntimeEnvironment.getApplication(), AttendanceManagementTimeActivity.class)
                .putExtra("user_name", "staff").putExtra("id", "").putExtra("starttime", "").putExtra("endtime", ""));
        View times = records.findViewById(R.id.listview_time);
        assertTrue(idleUntil(() -> rowsShowing(times, "2019-07-01") == 2));
        tap(records, R.id.time);
        date(records, "start", 2019, 1, 1);
        date(records, "end", 2019, 7, 1);
        tap(records, R.id.tv_sure);
        assertEquals("请选择时间范围最长在60天内", toast());

        date(records, "start", 2019, 6, 1);
        tap(records, R.id.tv_sure);
        // The expected start value is built with TheUtils.getStringToDate4 from midnight of the
        // first chosen day. The test waits until a getUserSign request carrying it has been
        // recorded.
        assertTrue(idleUntil(() -> queried(TheUtils.getStringToDate4("2019-6-1 00:00:00"))));
        // The refused January-to-July period never reached the server.
        assertFalse(queried(TheUtils.getStringToDate4("2019-1-1 00:00:00")));
    }

    @Test
    public void aPersonsRouteFromTheStatisticsDepartment() throws Exception {
        loginAs("admin", "123456");
        // The department's province, city, company and department ids are passed as extras, and
        // its people grid is loaded from them.
        AttendanceDataDepartActivity a = launch(new Intent(RuntimeEnvironment.getApplication(), AttendanceDataDepartActivity.class)
                .putExtra("name", "济南市场部").putExtra("pro_id", "370000").putExtra("city_id", "370100")
                .putExtra("company", "1").putExtra("depart_id", "10"));
        View grid = a.findViewById(R.id.gridView);
        assertTrue(idleUntil(() -> rowsShowing(grid, "王建国") == 1));
        assertEquals(1, rowsShowing(grid, "李明"));
        pick(grid, "王建国");
        AttendanceManagementTimeActivity records = launch(started(AttendanceManagementTimeActivity.class));
        assertTrue(idleUntil(() -> rowsShowing(records.findViewById(R.id.listview_time), "迟到10分钟") == 1));
        assertEquals("路线", text(records, R.id.title_btn));
        tap(records, R.id.title_btn);
        // The route button opens the day-route screen by class name with the chosen person's id,
        // 1, as staffID.
        assertEquals("1", started("com.veldalor.activity.basic.DayRouteActivity").getStringExtra("staffID"));
    }

    @Test
    public void workTimeRuleAndItsHistory() throws Exception {
        loginAs("admin", "123456");
        AttendanceSettingTimeActivity s = launch(AttendanceSettingTimeActivity.class);
        Dialog help = ShadowDialog.getLatestDialog();             // the rules page, on the first visit
        WebView page = help.findViewById(R.id.webview);
        // The rules page is loaded into a WebView inside the first-visit dialog and must be
        // acknowledged before the form is used.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/h5reg/business/setrule"));
        answer("已仔细阅读并完全理解");

        tap(s, R.id.check_2);                                     // one shift a day
        // Choosing one shift clears the four-punch option.
        assertEquals(false, s.<android.widget.CheckBox>findViewById(R.id.check_3).isChecked());
        type(s, R.id.et_morning_time, "9");
        type(s, R.id.afternoon_et_off_time, "8");
        tap(s, R.id.sure);
        // An off time of 8 after a start of 9 is refused before anything is sent.
        assertEquals("下班时间不能早于上班时间", toast());

        tap(s, R.id.check_3);                                     // four punches
        // Times are typed as hour and minute pairs into the eight fields, in the order the ids
        // array lists them.
        String[] times = {"8", "30", "12", "0", "13", "30", "17", "30"};
        int[] ids = {R.id.et_morning_time, R.id.et_morning_time2, R.id.et_off_time, R.id.et_off_time2,
                R.id.afternoon_et_morning_time, R.id.afternoon_et_morning_time2, R.id.afternoon_et_off_time,
                R.id.afternoon_et_off_time2};
        for (int i = 0; i < ids.length; i++) type(s, ids[i], times[i]);
        tap(s, R.id.sure);
        // Tapping sure only opens a confirm dialog; the save request is sent after that dialog is
        // answered.
        assertEquals(0, sent("hr/saveWorkTimeNew"));
        answer("确认");
        assertTrue(idleUntil(() -> "上班时间设置成功".equals(toast())));
        List<Map<String, Object>> rules = rows("work_times", "company_id", "1");
        Map<String, Object> rule = rules.get(rules.size() - 1);
        // The times are stored as seconds since midnight, for example 8:30 is 8*3600 + 30*60 =
        // 30600, 12:00 is 43200, 13:30 is 48600 and 17:30 is 63000.
        assertEquals(Arrays.asList("30600", "43200", "48600", "63000", "2", "王建国"), Arrays.asList(rule.get("morning_to_work"),
                rule.get("morning_go_work"), rule.get("after_to_work"), rule.get("after_go_work"), rule.get("status"),
                rule.get("user_name")));

        assertEquals("历史记录", text(s, R.id.title_btn));
        tap(s, R.id.title_btn);
        AttendanceSettingHistoryListActivity history = launch(started(AttendanceSettingHistoryListActivity.class));
        View list = history.findViewById(R.id.listview);
        // The history lists the new rule and an older one, each row showing the user who set it.
        assertTrue(idleUntil(() -> rowsShowing(list, "王建国") == 2));
        assertEquals(1, rowsShowing(list, "13"));                // the new one's 下午上班
        assertEquals(1, rowsShowing(list, "-"));                 // the old one-shift rule
    }

    @Test
    public void anHourPast23IsNotSent() throws Exception {
        loginAs("admin", "123456");
        AttendanceSettingTimeActivity s = launch(AttendanceSettingTimeActivity.class);
        answer("已仔细阅读并完全理解");
        String[] times = {"8", "30", "12", "0", "13", "30", "25", "30"};    // 下午下班 25:30, its minute typed last
        int[] ids = {R.id.et_morning_time, R.id.et_morning_time2, R.id.et_off_time, R.id.et_off_time2,
                R.id.afternoon_et_morning_time, R.id.afternoon_et_morning_time2, R.id.afternoon_et_off_time,
                R.id.afternoon_et_off_time2};
        for (int i = 0; i < ids.length; i++) type(s, ids[i], times[i]);
        tap(s, R.id.sure);
        // An hour of 25 fails the input check with a "please check the input" toast, and no
        // confirm dialog is opened.
        assertEquals("请检查输入是否有误", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());   // no 确认完成时间设置
    }
}
