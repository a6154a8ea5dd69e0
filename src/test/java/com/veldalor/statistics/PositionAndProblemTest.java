/*
 * Drives the shared query screen to the location tab (rl2) or the problem tab (rl3) and checks
 * which page opens and the exact address its web view loads. Each test then calls the page's
 * JavaScript bridge as the page would, which opens the next screen. The problem test first seeds
 * the stub server's problems table so that the list screen gets rows. The range and department
 * positions passed to query() are the picker positions from StatisticsTestBase.
 */
package com.veldalor.statistics;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.veldalor.activity.basic.BusinessPositionActivityH5;
import com.veldalor.activity.basic.BusinessPositionCityActivityH5;
import com.veldalor.activity.basic.BusinessQueryGroupDetails;
import com.veldalor.activity.basic.BusinessQuestionCityH5Activity;
import com.veldalor.activity.basic.BusinessQuestionListActivity;

import org.junit.Test;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 业务拜访情况 (the location pages) and 营销问题 (the problem pages and the problems of a range). */
public class PositionAndProblemTest extends StatisticsTestBase {

    /** The country's location page; the page opens a company's teams through the bridge (the 4-argument call only). */
    @Test
    public void visitsOfTheCountry() throws Exception {
        // NATION with zeros picks 全国, 全部 and the 全部 department, so the address carries
        // company_id=0 and department_id=0.
        Intent i = query("rl2", NATION, 0, 0, 0);
        assertEquals(BusinessPositionActivityH5.class.getName(), i.getComponent().getClassName());
        Activity h5 = launch(i);
        // The whole address is compared as one string, so the order of its parameters matters as
        // well as their values; the Chinese values appear percent-encoded through Uri.encode.
        assertEquals(server.base() + "/h5reg/business/location?token=tk-admin-7f3a&user_company_id=1&area=" + Uri.encode("全国")
                + "&city=" + Uri.encode("全部") + "&department_name=" + Uri.encode("全部") + "&department_id=0&company_name="
                + Uri.encode("全部") + "&company_id=0&timeType=1&type=1", loaded(h5));
        WebView w = h5.findViewById(id("webview"));
        // With three arguments the bridge must start nothing, and getNextStartedActivity()
        // returning null shows that.
        js(w, "山东", "济南市", "云媒科技有限公司");
        assertNull(shadowOf(h5).getNextStartedActivity());
        // The fourth argument becomes company_id on the team screen's intent, and the second
        // becomes city_name; depart_id stays 0 because the range covers every department.
        js(w, "山东", "济南市", "云媒科技有限公司", "1");
        Intent team = started(BusinessQueryGroupDetails.class);
        assertEquals("济南市", team.getStringExtra("city_name"));
        assertEquals("1", team.getStringExtra("company_id"));
        assertEquals("0", team.getStringExtra("depart_id"));
        assertEquals("本日", team.getStringExtra("timeSet"));
    }

    /** A city's location page (the Kotlin screen): the range goes into the address encoded; the page opens the teams. */
    @Test
    public void visitsOfACity() throws Exception {
        Intent i = query("rl2", SHANDONG, JINAN, 0, MARKET);
        assertEquals(BusinessPositionCityActivityH5.class.getName(), i.getComponent().getClassName());
        Activity h5 = launch(i);
        // This screen's view id is "webView" with a capital V, so loaded() cannot find it and the
        // address is read from the shadow directly.
        WebView w = h5.findViewById(id("webView"));
        // MARKET is position 1 in the department picker, which gives 济南市场部 and department_id=10.
        assertEquals(server.base() + "/h5reg/business/location?token=tk-admin-7f3a&user_company_id=1&area=" + Uri.encode("山东")
                + "&city=" + Uri.encode("济南市") + "&department_name=" + Uri.encode("济南市场部") + "&department_id=10&company_name="
                + Uri.encode("全部") + "&company_id=0&timeType=1&type=1", shadowOf(w).getLastLoadedUrl());
        js(w, "山东", "济南市", "云媒科技有限公司", "1");
        Intent team = started(BusinessQueryGroupDetails.class);
        // The department chosen on the query screen is carried into the team screen's extras.
        assertEquals("济南市场部", team.getStringExtra("department_name"));
        assertEquals("10", team.getStringExtra("depart_id"));
    }

    /** A city's problem page (the range goes into the address encoded) opens the problems of a company (the page's
     *  bridge): today's problems of the department, counted, and one opens its details. */
    @Test
    public void problemsOfACity() throws Exception {
        // The inserts hold the db lock, as other access to the stub server's data in these tests
        // does.
        synchronized (server.db) {
            // This row has a create_time of now in seconds and collaboration department 11, so it
            // is expected to count as one of today's problems and as needing collaboration.
            server.db.insert("problems", Db.row("user_id", "2", "problem_title", "冷柜故障", "problem_content", "泉城路店冷柜不制冷",
                    "priority", "2", "collaboration_department", "11", "problem_lock", "0",
                    "create_time", String.valueOf(System.currentTimeMillis() / 1000), "update_time", "0"));
            // This second row belongs to user 4, and the totals asserted below show that it is not
            // counted for 济南市场部.
            server.db.insert("problems", Db.row("user_id", "4", "problem_title", "青岛缺货", "problem_content", "青岛门店缺货",
                    "priority", "1", "collaboration_department", "", "problem_lock", "0",
                    "create_time", String.valueOf(System.currentTimeMillis() / 1000), "update_time", "0"));
        }
        Intent i = query("rl3", SHANDONG, JINAN, 0, MARKET);
        assertEquals(BusinessQuestionCityH5Activity.class.getName(), i.getComponent().getClassName());
        Activity h5 = launch(i);
        // The parameter order differs from the location page: user_company_id comes before token,
        // and type comes before timeType.
        assertEquals(server.base() + "/h5reg/business/problem?user_company_id=1&token=tk-admin-7f3a&area=" + Uri.encode("山东")
                + "&city=" + Uri.encode("济南市") + "&department_name=" + Uri.encode("济南市场部") + "&department_id=10&company_name="
                + Uri.encode("全部") + "&company_id=0&type=1&timeType=1", loaded(h5));
        js(h5.findViewById(id("webview")), "山东", "济南市", "云媒科技有限公司", "1");
        BusinessQuestionListActivity list = launch(started(BusinessQuestionListActivity.class));
        AdapterView<?> problems = list.findViewById(id("question_listview"));
        // The adapter appears only after the server answers, so the main looper is run until it
        // does.
        idleUntil(() -> problems.getAdapter() != null);
        // The heading joins the province, the bridge's city and company, and the department name.
        assertEquals("山东省济南市云媒科技有限公司济南市场部", text(list, id("tv_city")));
        assertEquals("今日问题:", text(list, id("text_tv")));
        assertEquals("合计1项,需协同1项", text(list, id("question_details")));
        // rows() joins each row's texts with "|", so a row beginning with the title proves the
        // first row is the seeded 冷柜故障 problem.
        assertTrue(rows(problems), rows(problems).startsWith("冷柜故障|"));
        problems.performItemClick(row(problems, 0), 0, 0);
        Intent details = started("com.veldalor.activity.basic.PermissionsBusinessProblemDetailActivity");
        assertEquals("冷柜故障", details.getStringExtra("problem_title"));
        // The collaboration department reaches the details screen as the stored string "11".
        assertEquals("11", details.getStringExtra("collaboration_department"));
    }

    /** A key other than back (a volume key) leaves the city's problem page open; back closes it. */
    @Test
    public void onlyBackClosesTheProblemPage() throws Exception {
        Activity h5 = launch(query("rl3", SHANDONG, JINAN, 0, MARKET));
        // A volume key is sent first so that only the later back key can account for the page
        // finishing.
        h5.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(h5.isFinishing());
        h5.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(h5.isFinishing());
    }
}
