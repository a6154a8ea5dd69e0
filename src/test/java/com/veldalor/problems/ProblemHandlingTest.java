/*
 * Robolectric tests, run against the stub server, of the problem screens as seen by the seed staff
 * user who submitted the problems. They cover the main tile grid leading to the problem list and
 * that list's unsolved, solved and collaboration tabs. They also cover the details screen's
 * supplement, collaborating-department and mark-solved actions. Tests seed a problem with
 * problem(...) and then read the stub's problem map or its records to confirm what the screen
 * sent. The static details() clears the screen's static departmentList and waits for it to be
 * reloaded, because it is filled after launch and would otherwise keep a value from an earlier
 * test.
 */
package com.veldalor.problems;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;

import com.veldalor.activity.basic.BusinessProblemDetailsActivity;
import com.veldalor.activity.basic.BusinessProblemListActivity;
import com.veldalor.activity.basic.BusinessProblemMainActivity;
import com.veldalor.activity.basic.PermissionsBusinessProblemDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 问题记录 of the one who submitted: the lists, and on a problem 问题补充, 协同部门 and 已解决. */
public class ProblemHandlingTest extends ProblemsTestBase {

    /**
     * Every test here runs as the seed staff user.
     */
    @Before
    public void logIn() throws Exception {
        loginAs("staff", "123456");
    }

    /** The details of the user's own unsolved problem, as its row in 问题记录 opens them. */
    static BusinessProblemDetailsActivity details(Map<String, Object> p) {
        // Clearing the static list first makes the wait below see this launch's load rather than a
        // value left by an earlier screen.
        BusinessProblemDetailsActivity.departmentList = null;
        // The extras mirror the fields of the problem's list row, with jiejue false as for an
        // unsolved problem.
        BusinessProblemDetailsActivity d = launch(new Intent(RuntimeEnvironment.getApplication(),
                BusinessProblemDetailsActivity.class).putExtra("problem_id", String.valueOf(p.get("id")))
                .putExtra("problem_content", (String) p.get("problem_content"))
                .putExtra("problem_title", (String) p.get("problem_title")).putExtra("priority", (String) p.get("priority"))
                .putExtra("collaboration_department", (String) p.get("collaboration_department")).putExtra("jiejue", false));
        assertTrue(idleUntil(() -> BusinessProblemDetailsActivity.departmentList != null));
        return d;
    }

    /** Writes a supplement in the 问题补充 dialog and confirms it. */
    static void supplement(BusinessProblemDetailsActivity d, String text) throws Exception {
        allowTap();
        // tap takes a view id name, which id(...) resolves. The dialog's edit text is found the
        // same way.
        tap(d, "addProblem");
        ((EditText) dialog().findViewById(id("edittext"))).setText(text);
        tapInDialog("确认");
    }

    @Test
    public void listsUnsolvedAndSolvedProblems() throws Exception {
        BusinessProblemMainActivity main = launch(BusinessProblemMainActivity.class);
        AdapterView<?> tiles = main.findViewById(id("gridView"));
        tiles.performItemClick(tiles.getAdapter().getView(1, null, tiles), 1, 1); // 问题记录
        BusinessProblemListActivity a = launch(started(BusinessProblemListActivity.class));
        // The unsolved tab is shown first, so a solved title must be absent from it.
        assertFalse(rows(problemList(a, "泉城路店缺货"), "problem_title").contains("宣传物料不足"));

        tap(a, "yes_solve");
        assertFalse(rows(problemList(a, "宣传物料不足"), "problem_title").contains("泉城路店缺货"));

        // 协同: the problems the user's department is asked to work on; a row opens the manager's details
        tap(a, "no_solve");
        // Waits for the unsolved list to load again before switching tabs, so the collaboration
        // tab's rows come from their own load.
        problemList(a, "泉城路店缺货");
        tap(a, "tv_xietong");
        AdapterView<?> list = problemList(a, "青岛客户投诉配送慢");
        tapRow(list, "problem_title", "青岛客户投诉配送慢");
        Intent opened = started(PermissionsBusinessProblemDetailActivity.class);
        // The opened details get the submitter's name, province, city and department through
        // extras.
        assertEquals("周丽", opened.getStringExtra("user_name"));
        assertEquals("山东", opened.getStringExtra("area"));
        assertEquals("青岛市", opened.getStringExtra("city"));
        assertEquals("青岛销售部", opened.getStringExtra("department"));
    }

    @Test
    public void opensAProblemAndSupplementsIt() throws Exception {
        // Seeds a problem for user "2" with no collaborating departments.
        Map<String, Object> p = problem("2", "展柜玻璃破损", "");
        BusinessProblemListActivity a = launch(BusinessProblemListActivity.class);
        tapRow(problemList(a, "展柜玻璃破损"), "problem_title", "展柜玻璃破损");
        Intent opened = started(BusinessProblemDetailsActivity.class);
        assertEquals(String.valueOf(p.get("id")), opened.getStringExtra("problem_id"));
        BusinessProblemDetailsActivity d = launch(opened);
        assertEquals("展柜玻璃破损的情况", text(d, "tv_msg"));

        supplement(d, "已联系厂家上门更换");
        // Supplements are stored as records of type "0". The request is asynchronous, so the test
        // waits for one to appear.
        assertTrue(idleUntil(() -> records(p.get("id"), "0").size() == 1));
        assertEquals("已联系厂家上门更换", records(p.get("id"), "0").get(0).get("content"));
        assertTrue(shown("问题补充成功"));
        // the 补充 tab shows it, written by the user
        assertTrue(idleUntil(() -> rows(d.findViewById(id("xListview")), "question_content").contains("已联系厂家上门更换")));
        // The new supplement's first row shows the logged-in user as its author.
        assertEquals("李明", rows(d.findViewById(id("xListview")), "author").get(0));
    }

    @Test
    public void movesAProblemToOtherDepartments() throws Exception {
        // The problem starts with departments 11 and 12. Untoggling 济南物流部 and toggling on 市场一部
        // must give "12,13", which puts 济南物流部 at id 11 and 市场一部 at 13.
        Map<String, Object> p = problem("2", "门头灯箱不亮", "11,12");
        BusinessProblemDetailsActivity d = details(p);
        tap(d, "rl_depart");
        AdapterView<?> grid = dialog().findViewById(id("gridview_department"));
        tapRow(grid, "name", "济南物流部"); // off
        tapRow(grid, "name", "市场一部"); // on
        tapInDialog("确认");
        assertTrue(idleUntil(() -> "12,13".equals(p.get("collaboration_department"))));
        assertTrue(shown("协同部门，修改成功"));
    }

    /** 全选, then each department taken off again: the problem is left with no other department (not the 全选 row's -1). */
    @Test
    public void takesAProblemOffEveryDepartment() throws Exception {
        Map<String, Object> p = problem("2", "冰柜门封条脱落", "11");
        BusinessProblemDetailsActivity d = details(p);
        tap(d, "rl_depart");
        AdapterView<?> grid = dialog().findViewById(id("gridview_department"));
        tapRow(grid, "name", "全部"); // all on
        // The names are read once before the loop, and each non-全部 row is tapped once to switch it
        // off again.
        for (String name : rows(grid, "name")) if (!"全部".equals(name)) tapRow(grid, "name", name); // each off
        allowTap();
        tapInDialog("确认");
        // The stored value must be empty rather than the 全部 row's -1.
        assertTrue(idleUntil(() -> "".equals(p.get("collaboration_department"))));
        assertTrue(shown("协同部门，修改成功"));
    }

    @Test
    public void marksAProblemSolved() throws Exception {
        Map<String, Object> p = problem("2", "收银机故障", "");
        BusinessProblemDetailsActivity d = details(p);
        tap(d, "submit");
        tapInDialog("确定"); // 确认此问题已解决
        // The stub row's problem_lock turning "1" shows the solved request reached the server, and
        // the submit button is then disabled.
        assertTrue(idleUntil(() -> "1".equals(p.get("problem_lock"))));
        assertTrue(idleUntil(() -> !d.findViewById(id("submit")).isEnabled()));
        assertTrue(shown("提交成功"));
        // the list it came from is told to load again
        tap(d, "btnBack");
        // Result code 100 on back is what tells the list it came from to load again.
        assertEquals(100, shadowOf(d).getResultCode());
    }

    @Test
    public void supplementNeedsTextAndAnUnsolvedProblem() throws Exception {
        Map<String, Object> p = problem("2", "价签打印机缺纸", "");
        BusinessProblemDetailsActivity d = details(p);
        // Counts plan/questionAdd requests first, so an empty supplement can be shown to send
        // none.
        int before = sent("plan/questionAdd");
        supplement(d, "");
        assertTrue(shown("问题补充不能为空"));
        assertEquals(before, sent("plan/questionAdd"));

        // p is the stub's live row, so changing it makes the server see the problem as solved. The
        // later supplement is then refused and no record is written.
        p.put("problem_lock", "1"); // solved meanwhile, elsewhere
        supplement(d, "还需要色带");
        assertTrue(shown("该问题已解决"));
        assertTrue(records(p.get("id"), "0").isEmpty());
    }

    /** Turned on 已解决, the screen is made again (the system brings back that tab's list first) and shows its list. */
    @Test
    public void theProblemListComesBackWhenThePhoneIsTurned() throws Exception {
        ActivityController<BusinessProblemListActivity> c = Robolectric.buildActivity(BusinessProblemListActivity.class).setup();
        tap(c.get(), "yes_solve");
        problemList(c.get(), "宣传物料不足");
        // recreate() rebuilds the screen as a configuration change would. The unsolved title
        // proves the rebuilt screen shows its list.
        c.recreate();
        problemList(c.get(), "泉城路店缺货");
    }
}
