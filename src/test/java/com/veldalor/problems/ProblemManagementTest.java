/*
 * Robolectric tests, run against the stub server, of managers acting on other users' problems.
 * They cover publishing an instruction as the admin user and adding department progress as the
 * manager user on a collaboration problem. They also cover the per-person problem list that a
 * statistics screen opens. open() goes through the problem list's 部门 or 协同 tab to the permissions
 * details screen, then waits for its static departmentList to be refilled after clearing it.
 * Results are checked against the stub's problem row, its records of type "1" (instructions) and
 * "2" (progress), and request counts.
 */
package com.veldalor.problems;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;

import com.veldalor.activity.basic.BusinessProblemDetailsActivity;
import com.veldalor.activity.basic.BusinessProblemListActivity;
import com.veldalor.activity.basic.PermissionsBusinessProblemDetailActivity;
import com.veldalor.activity.basic.PermissionsBusinessProblemListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Managers on others' problems: 发布指令 (branch manager), 部门进展协同 (a department asked to help), and the
 *  problems of one person opened from the statistics. */
public class ProblemManagementTest extends ProblemsTestBase {

    /** Opens the problem from 问题记录's tab (部门 or 协同) as the logged-in manager. */
    static PermissionsBusinessProblemDetailActivity open(String tab, String title) {
        // Cleared so the wait below sees the list loaded by this launch.
        PermissionsBusinessProblemDetailActivity.departmentList = null;
        BusinessProblemListActivity a = launch(BusinessProblemListActivity.class);
        problemList(a, null);
        tap(a, tab);
        tapRow(problemList(a, title), "problem_title", title);
        PermissionsBusinessProblemDetailActivity d = launch(started(PermissionsBusinessProblemDetailActivity.class));
        assertTrue(idleUntil(() -> PermissionsBusinessProblemDetailActivity.departmentList != null));
        return d;
    }

    /**
     * Fills the input dialog's edit text and confirms it, for both instructions and progress.
     */
    static void write(String text) {
        ((EditText) dialog().findViewById(id("edittext"))).setText(text);
        tapInDialog("确认");
    }

    @Test
    public void publishesAnInstruction() throws Exception {
        loginAs("admin", "123456");
        Map<String, Object> p = problem("2", "冷柜温度偏高", "11");
        PermissionsBusinessProblemDetailActivity d = open("tv_bumen", "冷柜温度偏高");
        // The header joins the submitter's province, city, department and name.
        assertEquals("山东省济南市济南市场部李明", text(d, "tv_department"));
        assertFalse(d.findViewById(id("department_progress")).isEnabled()); // rank 3: instructions only

        tap(d, "release_instruction");
        AdapterView<?> grid = dialog().findViewById(id("gridview_department"));
        assertEquals(5, rows(grid, "name").size()); // 全部 and the company's four
        // Adding 青岛销售部 to the existing 11 must give "11,12". The instruction itself is stored as a
        // record of type "1".
        tapRow(grid, "name", "青岛销售部");
        write("物流部和青岛销售部三日内处理");
        assertTrue(idleUntil(() -> records(p.get("id"), "1").size() == 1));
        assertEquals("物流部和青岛销售部三日内处理", records(p.get("id"), "1").get(0).get("content"));
        assertEquals("11,12", p.get("collaboration_department"));
        assertTrue(idleUntil(() -> rows(d.findViewById(id("xListview")), "instruction_content")
                .contains("物流部和青岛销售部三日内处理")));
        assertTrue(shown("添加指令成功"));
    }

    /** 全选, then each department taken off again: the instruction names no department (not the 全选 row's -1), so
     *  the problem keeps its own. */
    @Test
    public void instructionWithEveryDepartmentTakenOff() throws Exception {
        loginAs("admin", "123456");
        Map<String, Object> p = problem("2", "促销海报过期", "11");
        PermissionsBusinessProblemDetailActivity d = open("tv_bumen", "促销海报过期");
        tap(d, "release_instruction");
        AdapterView<?> grid = dialog().findViewById(id("gridview_department"));
        tapRow(grid, "name", "全部"); // all on
        for (String name : rows(grid, "name")) if (!"全部".equals(name)) tapRow(grid, "name", name); // each off
        write("各部门自查海报");
        assertTrue(idleUntil(() -> records(p.get("id"), "1").size() == 1));
        assertTrue(shown("添加指令成功"));
        // An instruction naming no department leaves the problem's own "11" unchanged.
        assertEquals("11", p.get("collaboration_department"));
    }

    @Test
    public void addsTheDepartmentsProgress() throws Exception {
        loginAs("manager", "123456");
        // Seeded with department 12, which is why the problem appears in this manager's 协同 tab.
        Map<String, Object> p = problem("2", "团购订单延迟", "12");
        PermissionsBusinessProblemDetailActivity d = open("tv_xietong", "团购订单延迟");
        assertFalse(d.findViewById(id("release_instruction")).isEnabled()); // rank 4: progress only

        tap(d, "department_progress");
        write("青岛仓已发出，明天到店");
        assertTrue(idleUntil(() -> records(p.get("id"), "2").size() == 1));
        // The progress record is written under user id "4", the logged-in manager, and its row
        // shows the department name in the group column.
        assertEquals("4", records(p.get("id"), "2").get(0).get("user_id"));
        assertTrue(idleUntil(() -> rows(d.findViewById(id("xListview")), "collaboration_content")
                .contains("青岛仓已发出，明天到店")));
        assertEquals("青岛销售部", rows(d.findViewById(id("xListview")), "group").get(0));
        assertTrue(shown("添加协同记录成功"));
    }

    @Test
    public void emptyInstructionSendsNothing() throws Exception {
        loginAs("admin", "123456");
        problem("2", "货架标签错误", "");
        PermissionsBusinessProblemDetailActivity d = open("tv_bumen", "货架标签错误");
        // Counts plan/instructionAddNew requests before the empty write; the count must stay the
        // same afterwards.
        int before = sent("plan/instructionAddNew");
        tap(d, "release_instruction");
        write("");
        assertTrue(shown("指令内容不能为空"));
        assertEquals(before, sent("plan/instructionAddNew"));
    }

    @Test
    public void listsOnePersonsProblemsFromTheStatistics() throws Exception {
        loginAs("admin", "123456");
        // as BusinessDataActivity's 问题 tab opens it for a team member
        PermissionsBusinessProblemListActivity a = launch(new Intent(RuntimeEnvironment.getApplication(),
                PermissionsBusinessProblemListActivity.class).putExtra("staffID", "2").putExtra("staffName", "李明")
                .putExtra("groupName", "市场一组").putExtra("province_name", "山东").putExtra("city_name", "济南市")
                .putExtra("department_name", "济南市场部").putExtra("timeSet", "本月"));
        // The header puts location and department on the first line and group and name on the
        // second.
        assertEquals("山东省济南市济南市场部\n市场一组 李明", text(a, "tv_department"));
        AdapterView<?> list = problemList(a, "泉城路店缺货");
        // The unsolved tab loads first, so a solved title is absent until yes_solve is tapped.
        assertFalse(rows(list, "problem_title").contains("宣传物料不足"));

        // their own problem opens read-only: the buttons are for the one who submitted it
        tapRow(list, "problem_title", "泉城路店缺货");
        BusinessProblemDetailsActivity d = launch(started(BusinessProblemDetailsActivity.class));
        // Both action buttons are disabled when the details are reached from this list.
        assertFalse(d.findViewById(id("addProblem")).isEnabled());
        assertFalse(d.findViewById(id("submit")).isEnabled());

        tap(a, "yes_solve");
        problemList(a, "宣传物料不足");
    }

    /** A tab the server has no data for (暂无数据: the person is gone meanwhile) shows no rows, not the last tab's. */
    @Test
    public void aTabWithNoDataShowsNoRows() throws Exception {
        loginAs("admin", "123456");
        Map<String, Object> who;
        // Locked on server.db because the stub server reads the same tables from its own thread.
        synchronized (server.db) {
            who = server.db.insert("users", Db.row("name", "赵刚", "department_id", "11"));
        }
        problem(String.valueOf(who.get("id")), "样品柜门锁损坏", "");
        PermissionsBusinessProblemListActivity a = launch(new Intent(RuntimeEnvironment.getApplication(),
                PermissionsBusinessProblemListActivity.class).putExtra("staffID", String.valueOf(who.get("id")))
                .putExtra("staffName", "赵刚").putExtra("groupName", "市场一组").putExtra("province_name", "山东")
                .putExtra("city_name", "济南市").putExtra("department_name", "济南市场部"));
        AdapterView<?> list = problemList(a, "样品柜门锁损坏");
        synchronized (server.db) {
            // The user is removed only after the first tab has loaded, so the next tab's request
            // finds no data.
            server.db.table("users").remove(who);
        }
        tap(a, "tv_bumen");
        assertTrue(shown("暂无数据"));
        // The same list view that held a row now has none, so rows from the previous tab are not
        // kept.
        assertTrue(rows(list, "problem_title").isEmpty());
    }
}
