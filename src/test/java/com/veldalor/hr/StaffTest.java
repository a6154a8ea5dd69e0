/*
 * Exercises HR staff management with the admin and manager logins. Flows covered: picking a
 * department through the area/city picker and listing its staff; editing a person (empty-name
 * rejection, adding a group through a popup, saving name, phone and group); adding people to
 * department 11; rejecting a duplicate account; cancelling a transfer. The static helpers wrap
 * repeated steps: launch, wait for adapters or private fields to be filled, lay the screen out so
 * RecyclerView rows exist, then tap a row. Tests that add db rows remove them in finally blocks,
 * because others count the department's staff or groups.
 */
package com.veldalor.hr;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.veldalor.activity.hr.DepartmentPersonnelManagementActivity;
import com.veldalor.activity.hr.HumanResourceActivity;
import com.veldalor.activity.hr.PersonManagementDetailsActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MD5Util;
import com.veldalor.utils.MySettings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** HR管理 人员管理: the staff of a department chosen by area and city, a person's details edited and saved with a new
 *  group, and a person added to a department. */
public class StaffTest extends HrTestBase {

    /**
     * Waits until the adapter reports exactly the expected row count, then lays the screen out so
     * those rows exist as views; a wrong count makes the idleUntil assertion fail.
     */
    static RecyclerView list(DepartmentPersonnelManagementActivity a, int rows) {
        RecyclerView rv = a.findViewById(R.id.recycleView);
        assertTrue(idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows));
        layout(a);
        return rv;
    }

    static PersonManagementDetailsActivity details(Intent intent) {
        PersonManagementDetailsActivity d = launch(intent);
        // The details screen is ready for taps only once its private fields groupList and mOpv are
        // both set, read by reflection through field.
        assertTrue(idleUntil(() -> field(d, "groupList") != null && field(d, "mOpv") != null));
        return d;
    }

    /** admin opens 济南物流部's staff and taps 赵强: his details. */
    static PersonManagementDetailsActivity zhaoQiang() throws Exception {
        loginAs("admin", "123456");
        // The admin path opens department 11 directly, skipping the HR picker.
        DepartmentPersonnelManagementActivity staff = logistics();
        RecyclerView rv = staff.findViewById(R.id.recycleView);
        // Only a non-null adapter is awaited here, so the helper holds whatever the staff count
        // is.
        assertTrue(idleUntil(() -> rv.getAdapter() != null));
        layout(staff);
        // The tap goes to the parent of the name's text view, the row view that holds it.
        tap((View) withText(rv, "赵强").getParent());
        return details(started(PersonManagementDetailsActivity.class));
    }

    static DepartmentPersonnelManagementActivity logistics() {
        // Launches the staff list for one department with type 3, department id 11, domain_id
        // 370100 and company 1, the extras the area/city picker would otherwise supply.
        return launch(new Intent(RuntimeEnvironment.getApplication(),
                DepartmentPersonnelManagementActivity.class).putExtra("type", 3).putExtra("id", "11")
                .putExtra("department", "济南物流部").putExtra("domain_id", "370100").putExtra("company", "1"));
    }

    @Test
    public void staffOfACitysDepartmentAndEditingOne() throws Exception {
        loginAs("admin", "123456");                // rank 3 in 济南: the company's departments there
        HumanResourceActivity hr = launch(new Intent(RuntimeEnvironment.getApplication(), HumanResourceActivity.class)
                .putExtra("flag", "1"));
        // pro_dataNew being filled marks the picker data as loaded; company_dataNew nests two list
        // levels above the department names, and [0][0] holds the three departments below.
        assertTrue(idleUntil(() -> !((List<?>) field(hr, "pro_dataNew")).isEmpty()));
        List<List<List<String>>> departments = field(hr, "company_dataNew");
        assertEquals(Arrays.asList("济南市场部", "济南物流部", "市场一部"), departments.get(0).get(0));
        pick(hr.findViewById(R.id.gridView), 0);
        // btnSubmit lives in the picker attached to the window, so it is looked up from the decor
        // view rather than the content; submitting accepts the picker's first entries.
        tap(hr.getWindow().getDecorView().findViewById(R.id.btnSubmit));
        Intent open = started(DepartmentPersonnelManagementActivity.class);
        assertEquals("济南市", open.getStringExtra("city"));
        assertEquals("济南市场部", open.getStringExtra("department"));

        DepartmentPersonnelManagementActivity staff = launch(open);
        RecyclerView rv = list(staff, 2);
        assertNotNull(withText(rv, "王建国"));
        tap((View) withText(rv, "李明").getParent());
        Intent edit = started(PersonManagementDetailsActivity.class);
        // Type 2 marks editing an existing person; the add button sends type 1.
        assertEquals(2, edit.getIntExtra("type", 0));
        PersonManagementDetailsActivity d = details(edit);
        assertEquals("市场一组", text(d, R.id.group));
        assertEquals("业务", text(d, R.id.power));

        // An empty name is refused on the client: the toast appears at once and sent confirms no
        // upload request reached the server.
        type(d, R.id.et_name, "");
        tap(d, R.id.submit);
        assertEquals("员工名字不能为空", toast());
        assertEquals(0, sent("hr/uploadUserInfoNew"));

        // a new group: the group list's last row 添加 opens the window of group names
        tap(d, R.id.rl_group);
        pick(field(d, "listview_cu3"), 1);
        PopupWindow window = field(d, "pop");
        // Row 1 of the popup's group_recycler chooses the name 二组, the one looked up in the groups
        // table below.
        pick(window.getContentView().findViewById(R.id.group_recycler), 1);
        tap(window.getContentView().findViewById(R.id.submit));
        // After the popup's submit, the wait ends when groupList has grown to three entries.
        assertTrue(idleUntil(() -> ((List<?>) field(d, "groupList")).size() == 3));
        assertEquals("分组添加成功", toast());
        Map<String, Object> group = row("groups", "name", "二组");
        // The new group belongs to department 10, the edited person's department.
        assertEquals("10", group.get("depart_id"));

        tap(d, R.id.rl_group);
        // After the add, position 1 of the group list is the new group, which the group label then
        // shows.
        pick(field(d, "listview_cu3"), 1);
        assertEquals("二组", text(d, R.id.group));
        type(d, R.id.et_name, "李明明");
        type(d, R.id.et_tel, "13900000002");
        tap(d, R.id.submit);
        assertTrue(idleUntil(() -> "修改成功".equals(toast())));
        Map<String, Object> user = row("users", "id", "2");
        assertEquals("李明明", user.get("name"));
        assertEquals("13900000002", user.get("phone"));
        // The saved user must point at the id of the group just created.
        assertEquals(group.get("id"), user.get("group_id"));
        assertEquals("e14fcd72fc01736928c70c08a0328de5", user.get("password"));   // ****** keeps it
    }

    /** A new group confirmed with no group tapped, when the first one (一组) is taken: nothing is asked of the server. */
    @Test
    public void aTakenFirstGroupIsNotAddedUntapped() throws Exception {
        Map<String, Object> taken;
        synchronized (server.db) {
            // insert returns the stored row map, kept so the finally block removes exactly that
            // row.
            taken = server.db.insert("groups", stubserver.Db.row("name", "一组", "depart_id", "11"));
        }
        try {
            PersonManagementDetailsActivity d = zhaoQiang();
            tap(d, R.id.rl_group);
            // The add entry is picked by its text, since the extra group shifts positions in the
            // list.
            pick((View) field(d, "listview_cu3"), "添加");
            PopupWindow window = field(d, "pop");
            tap(window.getContentView().findViewById(R.id.submit));
            // The popup is confirmed with no name tapped; the client must refuse it, and sent
            // shows no saveGroup request left the app.
            assertEquals("请选择分组", toast());
            assertEquals(0, sent("hr/saveGroup"));
        } finally {
            synchronized (server.db) {
                server.db.table("groups").remove(taken);
            }
        }
    }

    @Test
    public void aDepartmentManagersDepartments() throws Exception {
        loginAs("manager", "123456");              // 人资, rank 4 in 青岛销售部
        MySettings.fly = "1";                      // not 飞单: no picker, straight to the departments
        HumanResourceActivity hr = launch(new Intent(RuntimeEnvironment.getApplication(), HumanResourceActivity.class)
                .putExtra("flag", "1"));
        // For the manager, grid item 0 goes straight to a department list with one row; tapping
        // that row opens a second list screen with the department's one person.
        pick(hr.findViewById(R.id.gridView), 0);
        DepartmentPersonnelManagementActivity departments = launch(started(DepartmentPersonnelManagementActivity.class));
        tap((View) withText(list(departments, 1), "青岛销售部").getParent());
        DepartmentPersonnelManagementActivity people = launch(started(DepartmentPersonnelManagementActivity.class));
        assertNotNull(withText(list(people, 1), "周丽"));
    }

    @Test
    public void addingAPersonToADepartment() throws Exception {
        loginAs("admin", "123456");
        DepartmentPersonnelManagementActivity staff = logistics();
        list(staff, 1);
        tap(staff, R.id.add_depart);
        Intent add = started(PersonManagementDetailsActivity.class);
        // The add button opens the details screen with type 1, and a new person's rank defaults to
        // 一线员工.
        assertEquals(1, add.getIntExtra("type", 0));
        PersonManagementDetailsActivity d = details(add);
        assertEquals("一线员工", text(d, R.id.rank));

        type(d, R.id.et_name, "张三");
        type(d, R.id.et_account, "zhangsan");
        type(d, R.id.et_passwword, "654");
        type(d, R.id.et_tel, "13900000009");
        tap(d, R.id.submit);
        // A three-digit password is refused on the client with the six-digit message before
        // anything is sent.
        assertEquals("请输入六位数密码", toast());
        type(d, R.id.et_passwword, "654321");
        tap(d, R.id.relat_power);
        // Position 2 of the power list sets 配送.
        pick(field(d, "listview_cu2"), 2);
        assertEquals("配送", text(d, R.id.power));
        tap(d, R.id.submit);
        assertTrue(idleUntil(() -> "添加成功".equals(toast())));
        // A successful add clears the form, so the name field reads empty.
        assertEquals("", text(d, R.id.et_name));
        Map<String, Object> user = row("users", "username", "zhangsan");
        // The stored row takes department 11 and domain 370100 from the list's launch extras and
        // group 101, with rank 1, company 1 and IsSuperAdmin 2 as the server stored them.
        assertEquals(Arrays.asList("张三", "11", "101", "1", "370100", "1", "2"), Arrays.asList(user.get("name"),
                user.get("department_id"), user.get("group_id"), user.get("rank"), user.get("domain_id"),
                user.get("company_categroy_id"), user.get("IsSuperAdmin")));
        // The password is stored as the MD5 of the entered digits, computed here with the app's
        // own MD5Util.
        assertEquals(MD5Util.string2MD5("654321"), user.get("password"));

        // the same account again
        type(d, R.id.et_name, "张三");
        type(d, R.id.et_account, "zhangsan");
        type(d, R.id.et_passwword, "654321");
        type(d, R.id.et_tel, "13900000009");
        tap(d, R.id.relat_rank);
        pick(field(d, "listview_cu"), 0);
        tap(d, R.id.relat_power);
        pick(field(d, "listview_cu2"), 1);
        tap(d, R.id.submit);
        // The same account is submitted again with rank row 0 and power row 1; the server must
        // answer that the account exists, and the users table must still hold one row for it.
        assertTrue(idleUntil(() -> "该账号已存在".equals(toast())));
        assertEquals(1, rows("users", "username", "zhangsan").size());
    }

    @Test
    public void theNextPersonAfterAnAddGetsNoOldGroup() throws Exception {
        loginAs("admin", "123456");
        DepartmentPersonnelManagementActivity staff = logistics();
        assertTrue(idleUntil(() -> ((RecyclerView) staff.findViewById(R.id.recycleView)).getAdapter() != null));
        tap(staff, R.id.add_depart);
        PersonManagementDetailsActivity d = details(started(PersonManagementDetailsActivity.class));
        try {
            // Two accounts go through the same form in a row; only the first picks 配送组.
            for (String account : Arrays.asList("jia", "yi")) {
                type(d, R.id.et_name, account);
                type(d, R.id.et_account, account);
                type(d, R.id.et_passwword, "123456");
                type(d, R.id.et_tel, "13900000008");
                if (account.equals("jia")) {                           // the first with a group
                    tap(d, R.id.rl_group);
                    pick((View) field(d, "listview_cu3"), "配送组");
                }
                tap(d, R.id.relat_rank);
                pick(field(d, "listview_cu"), 0);                      // 一线员工
                tap(d, R.id.relat_power);
                pick(field(d, "listview_cu2"), 1);
                tap(d, R.id.submit);
                assertTrue(idleUntil(() -> text(d, R.id.et_name).isEmpty()));   // 添加成功 clears the form
            }
            // The first account stores group 101; the second must store an empty group_id, so the
            // group is not carried over after the form is cleared.
            assertEquals("101", row("users", "username", "jia").get("group_id"));
            assertEquals("", row("users", "username", "yi").get("group_id"));   // no group
        } finally {
            synchronized (server.db) {                                 // the others count 济南物流部's staff
                // Both added accounts share one phone number, so removing by that number clears
                // exactly them.
                server.db.table("users").removeAll(rows("users", "phone", "13900000008"));
            }
        }
    }

    @Test
    public void cancellingATransferKeepsTheDepartment() throws Exception {
        PersonManagementDetailsActivity d = zhaoQiang();
        // Tapping the department row opens the department picker, and its submit proposes the
        // first department, which asks for a transfer confirmation.
        tap(d, R.id.rl_department);
        tap(d.getWindow().getDecorView().findViewById(R.id.btnSubmit));   // the picker's first: 济南市场部
        answer("取消");                                                    // 确认转岗
        tap(d, R.id.submit);
        assertTrue(idleUntil(() -> "修改成功".equals(toast())));
        assertEquals("济南物流部", text(d, R.id.department));
        // After cancelling and saving, the screen and the db both keep department 11 for user 3.
        assertEquals("11", row("users", "id", "3").get("department_id"));
    }
}
