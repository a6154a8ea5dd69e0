/*
 * Tests the 业务查询 screen and the H5 and list screens it opens, against the stub server's seed
 * areas, companies and departments. `query(kind, province, city, company, department)` picks a
 * kind row and a range and returns the intent that 查询 starts. A 0 means that level is left at its
 * top, for example all cities. The tests launch that intent and follow 详情 links. They check the
 * loaded page URL, the extras handed on, and the parameters of the last api call. Kind rl5 loads a
 * second range tree (pro_dataNew, picked with mOpvNew); the other kinds use pro_data and mOpv.
 */
package com.veldalor.statistics;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.AdapterView;

import com.veldalor.activity.basic.BusinessDataCityListActivity;
import com.veldalor.activity.basic.BusinessDataCountryH5Activity;
import com.veldalor.activity.basic.BusinessDataDepartmentH5Activity;
import com.veldalor.activity.basic.BusinessDataProvinceH5Activity;
import com.veldalor.activity.basic.BusinessDataProvinceListActivity;
import com.veldalor.activity.basic.BusinessQueryGroupDetails;
import com.veldalor.activity.basic.BusinessQueryMainActivity;
import com.veldalor.activity.basic.BusinessUserGroupH5Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 业务查询: the query screen (range, department, kind) and the overall business data of a range (综合业务数据). */
public class BusinessQueryTest extends StatisticsTestBase {

    /** 综合业务数据 of one department: the department's H5 page, its groups (H5), and the department's staff by group. */
    @Test
    public void overallDataOfADepartment() throws Exception {
        // Every level is chosen down to the department, so 综合业务数据 opens the department page.
        Intent i = query("rl1", SHANDONG, JINAN, YUNMEI, MARKET);
        assertEquals(BusinessDataDepartmentH5Activity.class.getName(), i.getComponent().getClassName());
        Activity h5 = launch(i);
        assertEquals("山东济南市云媒科技有限公司\n济南市场部", text(h5, id("query_name")));
        String url = loaded(h5);
        // The URL carries the chosen province, city and department ids along with the user's
        // token, cooperation flag and category.
        assertTrue(url, url.startsWith(server.base() + "/h5reg/business/business-data-three?area_id=370000&token=tk-admin-7f3a"));
        assertTrue(url, url.contains("&city_id=370100&user_id=1&department_id=10&is_cooperation=1&company_categroy_id=1"));

        // 详情 asks `user/userGroupNew` for department 10's groups and opens the groups page.
        tap(h5, id("details"));
        Intent groups = started(BusinessUserGroupH5Activity.class);
        assertEquals("10", last("user/userGroupNew").str("department"));
        Activity group = launch(groups);
        assertEquals("市场一组", text(group, id("query_name")));
        // The group page is loaded with the user id, the token and group 100.
        assertEquals(server.base() + "/h5/group?uid=1&token=tk-admin-7f3a&groupid=100", loaded(group));

        tap(group, id("details"));
        // The group's 详情 hands the department name and id to the staff-by-group screen.
        Intent staff = started(BusinessQueryGroupDetails.class);
        assertEquals("济南市场部", staff.getStringExtra("department_name"));
        assertEquals("10", staff.getStringExtra("depart_id"));
    }

    /** The whole country's data, its provinces (详情) and one province's page. */
    @Test
    public void drillDownFromTheCountry() throws Exception {
        Intent i = query("rl1", NATION, 0, 0, 0);
        assertEquals(BusinessDataCountryH5Activity.class.getName(), i.getComponent().getClassName());
        Activity country = launch(i);
        // At country level the area, city and department ids are 0, and the department name is the
        // encoded 全部.
        assertTrue(loaded(country).contains("area_id=0&city_id=0&department_name=" + Uri.encode("全部") + "&department_id=0"));
        tap(country, id("details"));
        Activity provinces = launch(started(BusinessDataProvinceListActivity.class));
        AdapterView<?> list = provinces.findViewById(id("xlistView_data"));
        assertEquals("山东\n河南", rows(list));
        // Clicking the first row, 山东, opens that province's page.
        list.performItemClick(row(list, 0), 0, 0);
        Activity shandong = launch(started(BusinessDataProvinceH5Activity.class));
        assertEquals("山东", text(shandong, id("query_name")));
        assertTrue(loaded(shandong), loaded(shandong).contains("area_id=370000&token=tk-admin-7f3a&department_name=" + Uri.encode("全部") + "&city_id=0"));
    }

    /** A province's cities (详情) stay whole when the screen is made again, e.g. when the phone is turned. */
    @Test
    public void citiesOfAProvinceStayWholeWhenTheScreenIsRecreated() throws Exception {
        Activity shandong = launch(query("rl1", SHANDONG, 0, 0, 0));
        tap(shandong, id("details"));
        // Built from the started intent through a controller, so the same screen can be recreated
        // below.
        ActivityController<BusinessDataCityListActivity> cities =
                Robolectric.buildActivity(BusinessDataCityListActivity.class, started(BusinessDataCityListActivity.class)).setup();
        assertEquals("济南市\n青岛市", rows(cities.get().findViewById(id("xlistView_data"))));
        // Recreation rebuilds the activity. Both cities must still be listed, not an empty or
        // partial list.
        cities.recreate();
        assertEquals("济南市\n青岛市", rows(cities.get().findViewById(id("xlistView_data"))));
    }

    /** 查询 needs a range, then a department: the screen's own messages, and nothing opens. */
    @Test
    public void rangeAndDepartmentAreRequired() throws Exception {
        BusinessQueryMainActivity a = launch(BusinessQueryMainActivity.class);
        // Waits until the screen has pro_data before any tap.
        until(a, "pro_data");
        // With no range chosen, 查询 shows its message instead of opening anything.
        tap(a, id("submit"));
        assertEquals("请选择查询范围", toast());
        tap(a, id("select_fanwei"));
        pick(a, "mOpv", SHANDONG, JINAN, YUNMEI);
        // Picking a company loads its departments (departmentListNew). 查询 still refuses without a
        // department.
        until(a, "departmentListNew");
        assertEquals("山东济南市云媒科技有限公司", text(a, id("show_fanwei")));
        tap(a, id("submit"));
        assertEquals("请选择部门", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** A range and department chosen for 团队明细 (from the companies where the user's company works) are dropped on
     *  going to 综合业务数据, whose ranges come from the other tree: 查询 asks for a range again. */
    @Test
    public void aRangeOfTheTeamsKindIsDroppedForTheOverallData() throws Exception {
        BusinessQueryMainActivity a = launch(BusinessQueryMainActivity.class);
        until(a, "pro_data");
        // Switching to 团队明细 loads the other range tree.
        tap(a, id("rl5"));
        until(a, "pro_dataNew");
        tap(a, id("select_fanwei"));
        // Company is left at 0; the department is picked from mOpv4 next.
        pick(a, "mOpvNew", SHANDONG, JINAN, 0);
        until(a, "departmentListNew");
        tap(a, id("select_bumen"));
        pick(a, "mOpv4", MARKET);
        // Going back to 综合业务数据 clears the range label, so the earlier choice no longer counts.
        tap(a, id("rl1"));
        assertEquals("请选择查询范围", text(a, id("show_fanwei")));
        tap(a, id("submit"));
        assertEquals("请选择查询范围", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Each kind opens its screen for the narrowest level chosen; 团队明细 and 考勤数据 read the companies where the
     *  user's company works, and a city without one can't be queried. */
    @Test
    public void eachKindOpensItsScreen() throws Exception {
        // Kinds rl2 to rl4 open position, question and rank screens. Rank receives type 3 and the
        // 昨日 time setting.
        assertEquals("com.veldalor.activity.basic.BusinessPositionActivityH5", query("rl2", NATION, 0, 0, 0).getComponent().getClassName());
        assertEquals("com.veldalor.activity.basic.BusinessQuestionProvinceH5Activity", query("rl3", SHANDONG, 0, 0, 0).getComponent().getClassName());
        Intent rank = query("rl4", SHANDONG, JINAN, 0, MARKET);
        assertEquals("com.veldalor.activity.basic.BusinessRankActivity", rank.getComponent().getClassName());
        assertEquals(3, rank.getIntExtra("type", 0));
        assertEquals("昨日", rank.getStringExtra("timeSet"));
        Intent team = query("rl5", SHANDONG, JINAN, 0, MARKET);
        assertEquals(BusinessQueryGroupDetails.class.getName(), team.getComponent().getClassName());
        // 团队明细 hands on company "1", the company where the chosen city's teams are.
        assertEquals("1", team.getStringExtra("company_id"));
        Intent attendance = query("rl6", SHANDONG, JINAN, 0, MARKET);
        assertEquals("com.veldalor.activity.hr.AttendanceDataDepartActivity", attendance.getComponent().getClassName());
        assertEquals("济南市场部", attendance.getStringExtra("name"));
        assertEquals("10", attendance.getStringExtra("depart_id"));

        BusinessQueryMainActivity a = launch(BusinessQueryMainActivity.class);
        until(a, "pro_data");
        tap(a, id("rl5"));
        until(a, "pro_dataNew");
        tap(a, id("select_fanwei"));
        // City index 1 of 河南 has no company, so a toast appears and 查询 is turned off.
        pick(a, "mOpvNew", HENAN, 1, 0);
        assertEquals("暂无公司数据", toast());
        assertFalse(a.findViewById(id("submit")).isEnabled());
    }

    /** A range whose departments came back empty closes the loading dialog and says so (请重试). */
    @Test
    public void noDepartmentsClosesTheLoadingDialog() throws Exception {
        // Keeps the original handler, so the finally block can put it back.
        stubserver.StubServer.Api tree = server.apis.get("data/getAreaCityPanyList");
        // Requests with type "1" get an empty msg list. Every other request still goes to the
        // original handler.
        server.apis.put("data/getAreaCityPanyList", r -> "1".equals(r.str("type")) ? stubserver.Reply.ok("msg", new java.util.ArrayList<>()) : tree.handle(r));
        try {
            BusinessQueryMainActivity a = launch(BusinessQueryMainActivity.class);
            until(a, "pro_data");
            tap(a, id("select_fanwei"));
            pick(a, "mOpv", SHANDONG, JINAN, YUNMEI);
            until(a, "departmentListNew");
            assertEquals("获取部门失败，请重试", toast());
            // Reads the screen's progress dialog by field name; it must be closed after the
            // failure.
            assertFalse(((android.app.Dialog) field(a, "customProgress")).isShowing());
        } finally {
            server.apis.put("data/getAreaCityPanyList", tree);
        }
    }
}
