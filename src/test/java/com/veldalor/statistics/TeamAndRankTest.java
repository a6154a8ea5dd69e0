package com.veldalor.statistics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;

import com.veldalor.activity.basic.BusinessDataActivity;
import com.veldalor.activity.basic.BusinessDataDepartmentH5Activity;
import com.veldalor.activity.basic.BusinessPlanActivity;
import com.veldalor.activity.basic.BusinessQueryGroupDetails;
import com.veldalor.activity.basic.BusinessQueryMainActivity;
import com.veldalor.activity.basic.BusinessRankActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 团队明细 (a department's teams, a member's plan and progress), a member's data and location export, and 业绩排名 from
 *  the country down to a person. */
public class TeamAndRankTest extends StatisticsTestBase {

    static String at(LocalDate day) {
        return String.valueOf(day.atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond());
    }

    /** 团队明细: the department's teams; a member opens his plan for the next day and today's progress. */
    @Test
    public void teamMemberPlan() throws Exception {
        synchronized (server.db) {
            server.db.insert("plans", Db.row("user_id", "2", "user_name", "李明", "specification", "1",
                    "period", LocalDate.now().plusDays(1).toString(), "visit_clent", "8", "register_num", "3", "register_self", "2",
                    "register_spread", "1", "orders_num", "5", "orders_money", "900", "remarks", "回访泉城路店", "time", at(LocalDate.now())));
        }
        Intent i = query("rl5", SHANDONG, JINAN, 0, MARKET);
        BusinessQueryGroupDetails team = launch(i);
        AdapterView<?> list = team.findViewById(id("listview"));
        idleUntil(() -> list.getAdapter() != null);
        GridView members = row(list, 0).findViewById(id("gridview"));
        members.performItemClick(row(members, 1), 1, 1);
        BusinessPlanActivity plan = launch(started(BusinessPlanActivity.class));
        idleUntil(() -> text(plan, id("et_visit")).length() > 0);
        assertEquals("2", last("progress/getProgress").str("user_id"));
        assertEquals("山东省济南市济南市场部\n市场一组 李明", text(plan, id("tv_department")));
        assertEquals("明日计划", text(plan, id("plan")));
        assertEquals("8", text(plan, id("et_visit")));
        assertEquals("900", text(plan, id("et_order_amount")));
        assertEquals("回访泉城路店", text(plan, id("editText_note")));
        assertEquals("2", last("progress/getTodayProgress").str("user_id"));
    }

    /** A department without groups lists its staff under 部门人员; a member's 员工记录 shows the member's business data,
     *  and 业务定位 exports the member's visits of the month to a spreadsheet. */
    @Test
    public void memberDataAndExport() throws Exception {
        Intent i = query("rl1", SHANDONG, 2, YUNMEI, 1);
        assertEquals(BusinessDataDepartmentH5Activity.class.getName(), i.getComponent().getClassName());
        tap(launch(i), id("details"));
        BusinessQueryGroupDetails team = launch(started(BusinessQueryGroupDetails.class));
        AdapterView<?> list = team.findViewById(id("listview"));
        idleUntil(() -> list.getAdapter() != null);
        assertEquals("部门人员|周丽|部门经理", rows(list));
        GridView members = row(list, 0).findViewById(id("gridview"));
        members.performItemClick(row(members, 0), 0, 0);
        BusinessDataActivity data = launch(started(BusinessDataActivity.class));
        assertEquals("山东省青岛市云媒科技有限公司青岛销售部周丽", text(data, id("tv_department")));
        idleUntil(() -> data.findViewById(id("listview")) != null
                && ((AdapterView<?>) data.findViewById(id("listview"))).getAdapter() != null);
        AdapterView<?> record = data.findViewById(id("listview"));
        assertEquals("4", last("businessrecord/userRecord").str("user"));
        assertTrue(rows(record), rows(record).startsWith("拜访客户|"));

        synchronized (server.db) {
            server.db.insert("visits", Db.row("user_id", "4", "shop_id", "3003", "belong", "1", "conte", "", "imag", "",
                    "longitude", "121.4769", "latitude", "31.2336", "reasonable", "合理", "time", at(LocalDate.now())));
        }
        // as from 业务拜访情况: the same member's 员工记录 opens on 业务定位
        BusinessQueryMainActivity.part = 2;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BusinessDataActivity positions = launch(new Intent(data, BusinessDataActivity.class).putExtra("staffID", "4").putExtra("staffName", "周丽")
                .putExtra("groupName", "部门人员").putExtra("userName", "manager"));
        idleUntil(() -> last("locationList/locationListNewOne") != null);
        assertEquals("4", last("locationList/locationListNewOne").str("staffId"));
        tap(positions, id("down_load"));
        tap(ShadowDialog.getLatestDialog().findViewById(id("partthree")));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        File sheet = new File(Environment.getExternalStorageDirectory(), "YunGuanLi/周丽本月定位记录.xls");
        idleUntil(sheet::exists);
        assertEquals("3", last("location/getDepartmentLocationAll").str("type"));
        assertTrue(sheet.length() > 0);
    }

    /** 业务定位 of a member whose first load failed: pulling the list down shows the member's visits. */
    @Test
    public void positionsThatFailedToLoadComeWithARefresh() throws Exception {
        synchronized (server.db) {
            server.db.insert("visits", Db.row("user_id", "4", "shop_id", "3003", "belong", "1", "conte", "", "imag", "",
                    "longitude", "121.4769", "latitude", "31.2336", "reasonable", "合理", "time", at(LocalDate.now())));
        }
        BusinessQueryMainActivity.part = 2;
        com.veldalor.utils.MySettings.PostUrl = "http://127.0.0.1:1/index.php";   // the server can no longer be reached
        BusinessDataActivity positions = launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BusinessDataActivity.class)
                .putExtra("staffID", "4").putExtra("staffName", "周丽").putExtra("groupName", "部门人员").putExtra("userName", "manager"));
        assertTrue(idleUntil(() -> "数据获取失败".equals(toast())));
        pointAt(server);
        AdapterView<?> list = positions.findViewById(id("listview"));
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(com.veldalor.view.XListView.class, list, "startRefresh");
        assertTrue(idleUntil(() -> list.getAdapter() != null && adapter(list).getCount() > 0));
    }

    /** 业绩排名 of yesterday's visits: provinces, a province's cities, a city's groups, a group's staff, and one staff
     *  member's ranks; a city where nobody works has no ranking. */
    @Test
    public void rankingDownToAPerson() throws Exception {
        synchronized (server.db) {
            for (String who : new String[]{"2", "2", "1"}) {
                server.db.insert("visits", Db.row("user_id", who, "shop_id", "3001", "belong", "1", "conte", "", "imag", "",
                        "longitude", "121.4751", "latitude", "31.2320", "reasonable", "合理", "time", at(LocalDate.now().minusDays(1))));
            }
        }
        Activity rank = launch(query("rl4", NATION, 0, 0, 0));
        assertEquals("山东|拜访客户:|3|详情\n河南|拜访客户:|0|详情", shown(rank));
        rank = down(rank, 0);
        assertEquals("济南市|拜访客户:|3|详情\n青岛市|拜访客户:|0|详情", shown(rank));
        rank = down(rank, 0);
        assertEquals("市场一组|拜访客户:|3|详情\n配送组|拜访客户:|0|详情", shown(rank));
        rank = down(rank, 0);
        assertEquals("李明|拜访客户:|2|详情\n王建国|拜访客户:|1|详情", shown(rank));
        AdapterView<?> people = rank.findViewById(id("listview_rank"));
        tap(row(people, 0).findViewById(id("tv_details")));
        BusinessDataActivity person = launch(started(BusinessDataActivity.class));
        idleUntil(() -> person.findViewById(id("listview")) != null
                && ((AdapterView<?>) person.findViewById(id("listview"))).getAdapter() != null);
        AdapterView<?> ranks = person.findViewById(id("listview"));
        assertEquals("staff", last("business/getPerBusinessRankNew").str("username"));
        assertTrue(rows(ranks), rows(ranks).startsWith("拜访客户|2|1\n累计注册量|"));

        Activity country = launch(query("rl4", NATION, 0, 0, 0));
        shown(country);
        Activity henan = down(country, 1);
        shown(henan);
        int before = sent("business/getBusinessRank");
        tap(row((AdapterView<?>) henan.findViewById(id("listview_rank")), 0).findViewById(id("tv_details")));
        launch(started(BusinessRankActivity.class));
        idleUntil(() -> sent("business/getBusinessRank") > before && "暂无排名".equals(toast()));
        assertEquals("暂无排名", toast());
    }

    /** 业绩排名 of 济南市场部 in 济南市, as the first statistics screen since the app started (no team screen set its
     *  range): a group's person → 员工记录 titled with the ranking's range → 业务计划 opens on the person's plan. */
    @Test
    public void rankedPersonPlan() throws Exception {
        BusinessQueryGroupDetails.province_name = BusinessQueryGroupDetails.city_name = BusinessQueryGroupDetails.company_name = null;
        BusinessQueryGroupDetails.department_name = BusinessQueryGroupDetails.timeSet = null;
        Activity groups = launch(query("rl4", SHANDONG, JINAN, 0, MARKET));
        assertTrue(shown(groups).startsWith("市场一组|"));
        Activity rank = down(groups, 0);
        int liMing = shown(rank).startsWith("李明|") ? 0 : 1;
        tap(row((AdapterView<?>) rank.findViewById(id("listview_rank")), liMing).findViewById(id("tv_details")));
        BusinessDataActivity person = launch(started(BusinessDataActivity.class));
        assertEquals("山东省济南市济南市场部\n市场一组 李明", text(person, id("tv_department")));
        int before = sent("progress/getProgress");
        tap(person, id("tv_plan"));
        BusinessPlanActivity plan = launch(started(BusinessPlanActivity.class));
        idleUntil(() -> sent("progress/getProgress") > before);
        assertEquals("2", last("progress/getProgress").str("user_id"));
        assertEquals("山东省济南市济南市场部\n市场一组 李明", text(plan, id("tv_department")));
    }

    /** 团队明细 of 云媒's 济南市场部 for 本周 first, then 业绩排名 of 青岛市 for 本月: 周丽's 员工记录 is titled with the
     *  ranking's range, not the team screen's, and its 业务计划 asks for her month. */
    @Test
    public void rankedPersonAfterTeamScreen() throws Exception {
        launch(query("rl5", SHANDONG, JINAN, YUNMEI, MARKET).putExtra("timeSet", "本周"));
        Activity rank = launch(query("rl4", SHANDONG, 2, 0, 0).putExtra("timeSet", "本月"));
        assertTrue(shown(rank).startsWith("部门人员|"));
        rank = down(rank, 0);
        assertTrue(shown(rank).startsWith("周丽|"));
        tap(row((AdapterView<?>) rank.findViewById(id("listview_rank")), 0).findViewById(id("tv_details")));
        BusinessDataActivity person = launch(started(BusinessDataActivity.class));
        assertEquals("山东省青岛市周丽", text(person, id("tv_department")));
        int before = sent("progress/getTodayProgress");
        tap(person, id("tv_plan"));
        BusinessPlanActivity plan = launch(started(BusinessPlanActivity.class));
        idleUntil(() -> sent("progress/getTodayProgress") > before);
        assertEquals("本月进展", text(plan, id("day_progress")));
        assertEquals("3", last("progress/getTodayProgress").str("specification"));
    }

    /** A member's 员工记录 shows the business data again when the screen is made again, e.g. when the phone is turned. */
    @Test
    public void aMembersDataComesBackWhenTheScreenIsRecreated() throws Exception {
        BusinessQueryMainActivity.part = 1;
        org.robolectric.android.controller.ActivityController<BusinessDataActivity> data = org.robolectric.Robolectric.buildActivity(
                BusinessDataActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BusinessDataActivity.class)
                        .putExtra("staffID", "4").putExtra("staffName", "周丽").putExtra("groupName", "部门人员")).setup();
        idleUntil(() -> ((AdapterView<?>) data.get().findViewById(id("listview"))).getAdapter() != null);
        data.recreate();
        idleUntil(() -> ((AdapterView<?>) data.get().findViewById(id("listview"))).getAdapter() != null);
        AdapterView<?> record = data.get().findViewById(id("listview"));
        assertTrue(rows(record), rows(record).startsWith("拜访客户|"));
    }

    /** A member's 员工记录 whose answer has no 订单金额 and no 预存款 growth shows "-" for what is missing. */
    @Test
    public void aMembersDataWithoutOrderAmountsShowsDashes() throws Exception {
        stubserver.StubServer.Api record = server.apis.get("businessrecord/userRecord");
        server.apis.put("businessrecord/userRecord", r -> {
            java.util.Map<?, ?> answer = (java.util.Map<?, ?>) record.handle(r);
            answer.remove("orderPrice");
            answer.remove("advanceIncrease");
            return answer;
        });
        try {
            BusinessQueryMainActivity.part = 1;
            BusinessDataActivity data = launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BusinessDataActivity.class)
                    .putExtra("staffID", "4").putExtra("staffName", "周丽").putExtra("groupName", "部门人员"));
            AdapterView<?> list = data.findViewById(id("listview"));
            idleUntil(() -> list.getAdapter() != null);
            assertEquals("订单金额|-|-|-|-", texts(row(list, 8)));
            assertTrue(texts(row(list, 10)), texts(row(list, 10)).startsWith("预存款|") && texts(row(list, 10)).endsWith("|-"));
        } finally {
            server.apis.put("businessrecord/userRecord", record);
        }
    }

    /** A member's 员工记录 whose business data cannot be loaded closes its dialog and says so. */
    @Test
    public void aMembersDataThatCannotBeLoadedClosesItsDialogAndSaysSo() throws Exception {
        com.veldalor.utils.MySettings.PostUrl = "http://127.0.0.1:1/index.php";   // the server can no longer be reached
        BusinessQueryMainActivity.part = 1;
        launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BusinessDataActivity.class)
                .putExtra("staffID", "4").putExtra("staffName", "周丽").putExtra("groupName", "部门人员"));
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(idleUntil(() -> "数据获取失败".equals(toast())));
        org.junit.Assert.assertFalse(loading.isShowing());
    }

    /** The arrows beside the tabs of 业务查询 and of a member's 员工记录 scroll the tabs to that end, without a crash. */
    @Test
    public void theArrowsScrollTheTabsToTheirEnds() throws Exception {
        BusinessQueryMainActivity.part = 1;
        for (Activity a : new Activity[]{launch(BusinessQueryMainActivity.class), launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                BusinessDataActivity.class).putExtra("staffID", "4").putExtra("staffName", "周丽").putExtra("groupName", "部门人员"))}) {
            HorizontalScrollView tabs = a.findViewById(id("scroll_view"));
            tabs.setSmoothScrollingEnabled(false);   // no frames are drawn here, so a smooth scroll would stop part way
            for (String arrow : new String[]{"image_right", "image_left"}) {
                tap(a, id(arrow));
                Thread.sleep(300);   // time for a scroll put off to another thread to come
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                assertFalse(a + " " + arrow, tabs.canScrollHorizontally("image_right".equals(arrow) ? 1 : -1));
            }
            // the app records any uncaught exception (a view touched off the main thread) as its crash
            assertNull(a.getSharedPreferences("CrashFile", Context.MODE_PRIVATE).getString("errorMsg", null));
        }
    }

    /** 业务查询 whose range and department answers came back empty ("…失败，请重试"): tapping 范围, then 部门, asks
     *  again, and what comes then can be picked. */
    @Test
    public void rangeAndDepartmentsThatCameBackEmptyAreAskedForAgain() throws Exception {
        stubserver.StubServer.Api tree = server.apis.get("data/getAreaCityPanyList");
        server.apis.put("data/getAreaCityPanyList", r -> stubserver.Reply.ok("msg", new java.util.ArrayList<>()));
        BusinessQueryMainActivity.part = 1;
        BusinessQueryMainActivity a = launch(BusinessQueryMainActivity.class);
        until(a, "pccData");
        assertEquals("获取查询范围失败，请重试", toast());
        server.apis.put("data/getAreaCityPanyList", r -> "1".equals(r.str("type")) ? stubserver.Reply.ok("msg", new java.util.ArrayList<>()) : tree.handle(r));
        tap(a, id("select_fanwei"));
        until(a, "pro_data");
        tap(a, id("select_fanwei"));
        pick(a, "mOpv", SHANDONG, JINAN, YUNMEI);
        until(a, "departmentListNew");
        assertEquals("获取部门失败，请重试", toast());
        server.apis.put("data/getAreaCityPanyList", tree);
        tap(a, id("select_bumen"));
        until(a, "depart_data");
        pick(a, "mOpv4", MARKET);
        assertEquals("济南市场部", text(a, id("show_bumen")));
    }

    /** The ranking rows the screen shows once the server answered. */
    static String shown(Activity rank) {
        AdapterView<?> list = rank.findViewById(id("listview_rank"));
        idleUntil(() -> list.getAdapter() != null && adapter(list).getCount() > 0);
        return rows(list);
    }

    /** 详情 of a ranking row: the ranking one level down. */
    static Activity down(Activity rank, int position) throws Exception {
        tap(row((AdapterView<?>) rank.findViewById(id("listview_rank")), position).findViewById(id("tv_details")));
        return launch(started(BusinessRankActivity.class));
    }
}
