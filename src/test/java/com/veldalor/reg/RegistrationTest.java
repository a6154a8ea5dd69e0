/*
 * Drives the registration screens, and the department and people screens of a registered company,
 * against the stub server. It then checks the rows the server stored and the toasts, dialogs and
 * started intents the app produced. firstPage and fill carry a test from the company-type grid to
 * a filled first registration page; people and edit open a department's people list and one
 * person's edit screen; pick and confirm answer popups and dialogs. The tests share the server's
 * data, so several of them put back what they change. Some tests set MySettings.PostUrl to an
 * unreachable port to take the failure paths.
 */
package com.veldalor.reg;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.veldalor.ServerTest;
import com.veldalor.activity.reg.AddDepartmentActivity;
import com.veldalor.activity.reg.ChooseCompanyTypeActivity;
import com.veldalor.activity.reg.RegCompanyFirstActicity;
import com.veldalor.activity.reg.RegCompanySecondActivityGongHuo;
import com.veldalor.activity.reg.RegHrChildDepartOptionActivity;
import com.veldalor.activity.reg.RegHrDepartmentManageActivity;
import com.veldalor.activity.reg.ShowRegMessageActivityS;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration from the login screen's links, and the departments of a registered company. */
public class RegistrationTest extends ServerTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts pointed at a stub server made with
        // MySettings.Secret.
        pointAt(server(MySettings.Secret));
    }

    /** ChooseCompanyType → RegCompanyFirst with the type chosen in the grid (the caller's intent). */
    private RegCompanyFirstActicity firstPage(String type, int companyType) {
        // type is passed through unchanged as the "type" extra; companyType is used both as the
        // grid position clicked and as the index of the child view handed to the click.
        ChooseCompanyTypeActivity choose = launch(new Intent(RuntimeEnvironment.getApplication(),
                ChooseCompanyTypeActivity.class).putExtra("type", type));
        GridView grid = choose.findViewById(R.id.gridview);
        // getChildAt reads a laid-out child, so companyType must be below the number of children
        // the grid actually shows.
        grid.performItemClick(grid.getChildAt(companyType), companyType, companyType);
        choose.findViewById(R.id.doAfter).performClick();
        // doAfter only records the started intent; launch turns that intent into the first
        // registration page.
        RegCompanyFirstActicity first = launch(started(RegCompanyFirstActicity.class));
        // Waits until the latest dialog, if there is one, is no longer showing, so that fill and
        // next act on the page itself.
        idleUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        return first;
    }

    /**
     * Only the account and phone vary per test; the company name and the matching password pair
     * are the same every time.
     */
    private static void fill(RegCompanyFirstActicity page, String user, String tel) {
        ((EditText) page.findViewById(R.id.ed_user)).setText(user);
        ((EditText) page.findViewById(R.id.ed_name)).setText("新公司");
        ((EditText) page.findViewById(R.id.ed_tel)).setText(tel);
        ((EditText) page.findViewById(R.id.ed_pass)).setText("abc123");
        ((EditText) page.findViewById(R.id.ed_password)).setText("abc123");
        // The address picker opens inside the page's window, which is why its submit button is
        // looked up through the decor view.
        page.findViewById(R.id.checkAddress).performClick();
        page.getWindow().getDecorView().findViewById(R.id.btnSubmit).performClick();   // first province and city
    }

    @Test
    public void trialRegistrationThenLoginLandsOnRegisteredHome() throws Exception {
        RegCompanyFirstActicity page = firstPage("1", 1);
        fill(page, "trial01", "13912345678");
        // The picker's first province and city fill the address field with this text.
        assertEquals("山东省济南市", ((android.widget.TextView) page.findViewById(R.id.checkAddress)).getText().toString());
        page.findViewById(R.id.next).performClick();
        // Passing the latest toast as the assert's message shows why next did not move on when no
        // intent was started.
        Intent shown = started(ShowRegMessageActivityS.class);
        assertNotNull(ShadowToast.getTextOfLatestToast(), shown);
        assertEquals("trial01", shown.getStringExtra("user"));

        // The company row is found through the user's company_categroy_id, so the two inserts must
        // agree.
        Map<String, Object> user = server.db.first("users", "username", "trial01");
        Map<String, Object> company = server.db.first("companies", "id", user.get("company_categroy_id"));
        // A trial registration stores failure "1", the same flag that
        // anExpiredTrialsTokenAsksForTheLoginAgain sets on company 2 to make it a trial.
        assertEquals("1", company.get("failure"));
        assertEquals("销售", company.get("type"));
        assertEquals("0", company.get("is_cooperation"));
        // loginAs returns the intent the login started; a fresh trial account must land on
        // RegMainActivity.
        assertEquals("com.veldalor.activity.reg.RegMainActivity", loginAs("trial01", "abc123").getComponent().getClassName());
    }

    @Test
    public void fullRegistrationGoesToTheTypesH5Page() throws Exception {
        RegCompanyFirstActicity page = firstPage("2", 2);
        fill(page, "supply01", "13912345679");
        // the three pictures (法人信息, 营业执照, 开户许可证), each uploaded as the crop hands it over
        java.io.File picture = java.io.File.createTempFile("licence", ".png");
        // Seven bytes are written, and the server copy of each upload is later checked against
        // that same length.
        java.nio.file.Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // picPath and bytes are set by reflection, so upload reads this file as if a crop had just
        // handed it over.
        org.robolectric.util.ReflectionHelpers.setField(page, "picPath", picture.getPath());
        org.robolectric.util.ReflectionHelpers.setField(page, "bytes", new byte[0]);
        for (int i = 0; i < 3; i++) {
            // upload(i) for i = 0, 1, 2 fills addFileString1, 2 and 3 in turn, which is why the
            // field name is built as i + 1.
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(page, "upload",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, i));
            String field = "addFileString" + (i + 1);
            // The field stays empty until the server replies with the file's URL.
            assertTrue(idleUntil(() -> !"".equals(org.robolectric.util.ReflectionHelpers.getField(page, field))));
            // Only the URL's path is used, because server.db.files is keyed by path.
            String stored = new java.net.URL(org.robolectric.util.ReflectionHelpers.getField(page, field)).getPath();
            assertEquals(7, server.db.files.get(stored).bytes.length);
        }
        // With all three uploads done, next must open the supplier second page instead of showing
        // a toast.
        page.findViewById(R.id.next).performClick();
        Intent second = started(RegCompanySecondActivityGongHuo.class);
        assertNotNull(ShadowToast.getTextOfLatestToast(), second);
        RegCompanySecondActivityGongHuo h5 = launch(second);
        // Reads the URL the H5 page actually loaded into its WebView.
        String url = shadowOf((android.webkit.WebView) h5.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(MySettings.RegH5Url + "/business/supplier?requestType=1"));
        String page3 = org.robolectric.util.ReflectionHelpers.getField(page, "addFileString3");
        // page3 is the third upload's URL, expected in the query after Uri.encode, together with
        // the typed account.
        assertTrue(url, url.contains("&username=supply01&") && url.contains("&page3=" + android.net.Uri.encode(page3)));
    }

    @Test
    public void theH5PagesSubmittedDialogStaysUntilItIsAnswered() {
        // Launched without extras, since only the dialog raised by the page's alert is under test.
        RegCompanySecondActivityGongHuo h5 = launch(RegCompanySecondActivityGongHuo.class);
        android.webkit.WebView web = h5.findViewById(R.id.webview);
        // The JsResult callback does nothing, so the test observes only the dialog and not what
        // the page would receive.
        shadowOf(web).getWebChromeClient().onJsAlert(web, "", "已提交", new android.webkit.JsResult(r -> { }));
        Dialog submitted = ShadowDialog.getLatestDialog();
        submitted.onBackPressed();   // the page's script waits for 确认 or 取消
        assertTrue(submitted.isShowing());
        submitted.findViewById(R.id.negativeButton).performClick();
        assertFalse(submitted.isShowing());
    }

    @Test
    public void takenAccountAndEmptyFieldGiveTheCodesMessages() {
        RegCompanyFirstActicity page = firstPage("1", 0);
        // An empty account must be refused before any request, so the request count cannot change.
        int before = server.requests.size();
        page.findViewById(R.id.next).performClick();
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests.size());

        fill(page, "admin1", "13912345670");
        // Renames the seed staff user to make the account taken; the rename is undone at the end
        // because other tests log in as staff.
        server.db.first("users", "username", "staff").put("username", "admin1");   // someone has that name
        page.findViewById(R.id.next).performClick();
        idleUntil(() -> "账号已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("账号已存在", ShadowToast.getTextOfLatestToast());
        // No screen may start after a taken account; null here means the app stayed on the first
        // page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        server.db.first("users", "username", "admin1").put("username", "staff");
    }

    private static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The confirm button sits in the dialog's window, so it is found through the decor view.
        d.getWindow().getDecorView().findViewById(R.id.positiveButton).performClick();
    }

    @Test
    public void aManagerWithTheHrPowerOpensTheApprovalsTheMenuShows() throws Exception {
        // Adds a manager of company 2, department 20, with power hr and rank 30, so that the home
        // grid offers the approvals entry.
        server.db.insert("users", stubserver.Db.row("username", "HN02zongjl", "password", "e14fcd72fc01736928c70c08a0328de5",
                "token", "", "name", "周经理", "phone", "", "IsSuperAdmin", "3", "rank", "30", "power", "hr",
                "company_categroy_id", "2", "department_id", "20", "group_id", "", "domain_id", "410100", "status", "1"));
        com.veldalor.activity.reg.RegMainActivity home = launch(loginAs("HN02zongjl", "123456"));
        GridView grid = home.findViewById(R.id.gridView);
        // Position 5 of this user's menu must be the approvals entry, and tapping it must start
        // PetitionApprovalActivity.
        assertEquals("签呈审批", grid.getAdapter().getItem(5));
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        assertEquals(com.veldalor.activity.petition.PetitionApprovalActivity.class.getName(), started(
                com.veldalor.activity.petition.PetitionApprovalActivity.class, com.veldalor.activity.reg.RegHrMainActivity.class)
                .getComponent().getClassName());
    }

    @Test
    public void departmentsAddRenameAndDelete() throws Exception {
        // The logged-in company ends up in MySettings.login_company_categroy_id, which the new
        // department's row must carry.
        loginAs("HN02reg", "123456");
        AddDepartmentActivity add = launch(AddDepartmentActivity.class);
        ((EditText) add.findViewById(R.id.et_department)).setText("销售部");
        add.findViewById(R.id.tv_confirm).performClick();
        idleUntil(() -> server.db.first("departments", "name", "销售部") != null);
        Map<String, Object> dept = server.db.first("departments", "name", "销售部");
        assertEquals(MySettings.login_company_categroy_id, dept.get("company_categroy_id"));
        // The child department is written straight into the server with the new department as its
        // parent.
        server.db.insert("departments", stubserver.Db.row("name", "销售一组", "parent_id", dept.get("id"),
                "company_categroy_id", dept.get("company_categroy_id")));

        RegHrDepartmentManageActivity manage = launch(RegHrDepartmentManageActivity.class);
        ExpandableListView list = manage.findViewById(R.id.expandableListView);
        idleUntil(() -> list.getExpandableListAdapter() != null);
        // A child adds no group of its own, so only the two top departments count.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());   // 综合部 and 销售部

        Map<String, Object> child = server.db.first("departments", "name", "销售一组");
        // The option screen takes the child's name and id from extras; both must match the server
        // row for the rename and the delete to hit it.
        RegHrChildDepartOptionActivity option = launch(new Intent(RuntimeEnvironment.getApplication(),
                RegHrChildDepartOptionActivity.class).putExtra("childName", "销售一组")
                .putExtra("childId", String.valueOf(child.get("id"))).putExtra("tag", "1"));
        ((EditText) option.findViewById(R.id.update_name)).setText("销售二组");
        option.findViewById(R.id.tv_submit).performClick();
        // Both rename and delete ask for confirmation first; confirm accepts the latest dialog.
        confirm();
        assertTrue(idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));   // the app has had the reply
        assertEquals("销售二组", child.get("name"));

        option.findViewById(R.id.tv_delete).performClick();
        confirm();
        assertTrue(idleUntil(() -> "该部门已删除".equals(ShadowToast.getTextOfLatestToast())));   // the app has had the reply
        // After the delete, no row is left with the child's id.
        assertNull(server.db.first("departments", "id", child.get("id")));
    }

    private static com.veldalor.activity.reg.PersonManageListActivity people(String department) {
        // The list is opened for one department id through the childId extra.
        com.veldalor.activity.reg.PersonManageListActivity list = launch(new Intent(RuntimeEnvironment.getApplication(),
                com.veldalor.activity.reg.PersonManageListActivity.class).putExtra("childId", department));
        // Waits until the ListView has an adapter, which it only gets once the people reply has
        // been handled.
        assertTrue(idleUntil(() -> ((android.widget.ListView) list.findViewById(R.id.xlistView_data)).getAdapter() != null));
        return list;
    }

    @Test
    public void peopleOfADepartmentAddedListedAndEdited() throws Exception {
        loginAs("HN02reg", "123456");
        com.veldalor.activity.reg.PersonManageListActivity list = people("20");
        list.findViewById(R.id.add_depart).performClick();
        com.veldalor.activity.reg.PersonManageActivity add = launch(started(com.veldalor.activity.reg.PersonManageActivity.class));
        ((android.widget.TextView) add.findViewById(R.id.et_name)).setText("钱程");
        ((android.widget.TextView) add.findViewById(R.id.et_account)).setText("qiancheng");
        ((android.widget.TextView) add.findViewById(R.id.et_passwword)).setText("12345");
        add.findViewById(R.id.submit).performClick();
        // A five-digit password is refused on the spot, before any request, so the toast can be
        // read without waiting.
        assertEquals("请输入六位数密码", ShadowToast.getTextOfLatestToast());
        ((android.widget.TextView) add.findViewById(R.id.et_passwword)).setText("123456");
        add.findViewById(R.id.submit).performClick();
        assertTrue(idleUntil(() -> server.db.first("users", "name", "钱程") != null));
        Map<String, Object> added = server.db.first("users", "name", "钱程");
        assertEquals("HN02qiancheng", added.get("username"));   // the company's number before the typed account
        assertEquals("20", added.get("department_id"));

        android.widget.ListView rows = people("20").findViewById(R.id.xlistView_data);
        // The new person is expected to be the last row of the reloaded list.
        int at = rows.getAdapter().getCount() - 1;
        assertEquals("钱程", ((Map<?, ?>) rows.getAdapter().getItem(at)).get("name"));
        rows.performItemClick(rows.getAdapter().getView(at, null, rows), at, at);
        com.veldalor.activity.reg.PersonManageActivity edit = launch(started(com.veldalor.activity.reg.PersonManageActivity.class));
        assertEquals("qiancheng", ((android.widget.TextView) edit.findViewById(R.id.et_account)).getText().toString());
        ((android.widget.TextView) edit.findViewById(R.id.et_name)).setText("钱晨");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);   // not a repeat tap
        edit.findViewById(R.id.submit).performClick();
        // The saved name shows up in the row added above.
        assertTrue(idleUntil(() -> "钱晨".equals(added.get("name"))));
    }

    /** The edit screen of a department's person, opened by tapping the row of that name in the people list. */
    private static com.veldalor.activity.reg.PersonManageActivity edit(String department, String name) {
        // Every row whose name matches is tapped, so names should be unique within a department
        // for the screen to be the one meant.
        android.widget.ListView rows = people(department).findViewById(R.id.xlistView_data);
        for (int at = 0; at < rows.getAdapter().getCount(); at++) {
            if (name.equals(((Map<?, ?>) rows.getAdapter().getItem(at)).get("name")))
                rows.performItemClick(rows.getAdapter().getView(at, null, rows), at, at);
        }
        return launch(started(com.veldalor.activity.reg.PersonManageActivity.class));
    }

    /** Taps row at of one of the screen's popup lists (a private field), as the user picks that option. */
    private static void pick(Object screen, String list, int at) throws Exception {
        // getDeclaredField only sees fields declared by the screen's own class, not by its
        // superclasses.
        java.lang.reflect.Field f = screen.getClass().getDeclaredField(list);
        f.setAccessible(true);
        // The popup list must already have been built, which is why each test taps the matching
        // row (group, power, rank) before pick.
        android.widget.ListView v = (android.widget.ListView) f.get(screen);
        v.performItemClick(v.getAdapter().getView(at, null, v), at, at);
    }

    /**
     * Fills in name, account and a six-digit password, then allows the next submit tap to count as
     * a new tap.
     */
    private static void person(com.veldalor.activity.reg.PersonManageActivity add, String name, String account) throws Exception {
        ((android.widget.TextView) add.findViewById(R.id.et_name)).setText(name);
        ((android.widget.TextView) add.findViewById(R.id.et_account)).setText(account);
        ((android.widget.TextView) add.findViewById(R.id.et_passwword)).setText("123456");
        allowTap();
    }

    @Test
    public void theNextPersonAfterAnAddGetsNoOldPermissionOrGroup() throws Exception {
        loginAs("HN02reg", "123456");
        // Gives department 20 one group, so the group popup has an entry at position 0.
        server.db.insert("groups", stubserver.Db.row("name", "综合一组", "depart_id", "20"));
        people("20").findViewById(R.id.add_depart).performClick();
        com.veldalor.activity.reg.PersonManageActivity add = launch(started(com.veldalor.activity.reg.PersonManageActivity.class));
        assertTrue(idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));   // the groups have come
        person(add, "甲员工", "jia");
        add.findViewById(R.id.rl_group).performClick();
        pick(add, "listview_cu3", 0);   // 综合一组
        add.findViewById(R.id.relat_power).performClick();
        pick(add, "listview_cu2", 1);   // 业务
        add.findViewById(R.id.submit).performClick();
        assertTrue(idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast())));

        // The second person is typed into the same screen after the first add succeeded.
        person(add, "乙员工", "yi");
        add.findViewById(R.id.submit).performClick();
        // The power chosen for the first person must not carry over, so this submit is refused.
        assertEquals("请选择权限", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.relat_rank).performClick();
        pick(add, "listview_cu", 0);    // 一线员工
        add.findViewById(R.id.relat_power).performClick();
        pick(add, "listview_cu2", 1);   // 业务
        allowTap();
        add.findViewById(R.id.submit).performClick();
        assertTrue(idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast())));
        // The group picked for the first person must not carry over either.
        assertEquals("", server.db.first("users", "name", "乙员工").get("group_id"));   // no group
    }

    @Test
    public void plusInAnEmptyChildDepartmentOpensTheAddScreen() throws Exception {
        loginAs("HN02reg", "123456");
        // A child of department 20 with nobody in it.
        Map<String, Object> empty = server.db.insert("departments", stubserver.Db.row("name", "空组", "parent_id", "20",
                "company_categroy_id", "2"));
        com.veldalor.activity.reg.PersonManageListActivity list = launch(new Intent(RuntimeEnvironment.getApplication(),
                com.veldalor.activity.reg.PersonManageListActivity.class).putExtra("childId", String.valueOf(empty.get("id"))));
        // The empty list gives a toast, and the plus button must still pass the child's id on as
        // depart_id.
        assertTrue(idleUntil(() -> "该部门暂无人员".equals(ShadowToast.getTextOfLatestToast())));
        list.findViewById(R.id.add_depart).performClick();
        Intent add = started(com.veldalor.activity.reg.PersonManageActivity.class);
        assertEquals(empty.get("id"), add.getStringExtra("depart_id"));
    }

    @Test
    public void plusAfterAFailedPeopleListStillOpensTheAddScreen() throws Exception {
        loginAs("HN02reg", "123456");
        // Port 1 on the local host refuses connections, so the people request fails.
        MySettings.PostUrl = "http://127.0.0.1:1/index.php";   // the server can no longer be reached
        com.veldalor.activity.reg.PersonManageListActivity list = launch(new Intent(RuntimeEnvironment.getApplication(),
                com.veldalor.activity.reg.PersonManageListActivity.class).putExtra("childId", "20"));
        assertTrue(idleUntil(() -> "网络异常请重试".equals(ShadowToast.getTextOfLatestToast())));
        list.findViewById(R.id.add_depart).performClick();
        // Even after a failed load, the plus button passes the department id from the screen's own
        // extra.
        assertEquals("20", started(com.veldalor.activity.reg.PersonManageActivity.class).getStringExtra("depart_id"));
    }

    @Test
    public void anEditThatLeavesThePermissionKeepsIt() throws Exception {
        loginAs("HN02reg", "123456");
        // The person's power is hr; the edit screen must show it as 人资 and keep it when only the
        // name changes.
        Map<String, Object> hr = server.db.insert("users", stubserver.Db.row("username", "HN02renzi", "name", "任资",
                "phone", "", "rank", "1", "IsSuperAdmin", "3", "power", "hr", "company_categroy_id", "2",
                "department_id", "20", "group_id", "", "domain_id", "410100", "status", "1"));
        com.veldalor.activity.reg.PersonManageActivity edit = edit("20", "任资");
        assertEquals("人资", ((android.widget.TextView) edit.findViewById(R.id.power)).getText().toString());
        ((android.widget.TextView) edit.findViewById(R.id.et_name)).setText("任姿");
        allowTap();
        edit.findViewById(R.id.submit).performClick();
        assertTrue(idleUntil(() -> "任姿".equals(hr.get("name"))));
        assertEquals("hr", hr.get("power"));
    }

    @Test
    public void aCancelledTransferKeepsTheDepartmentOnSubmit() throws Exception {
        loginAs("HN02reg", "123456");
        Map<String, Object> dept = server.db.insert("departments", stubserver.Db.row("name", "转岗组", "parent_id", "20",
                "company_categroy_id", "2"));
        String id = String.valueOf(dept.get("id"));
        Map<String, Object> p = server.db.insert("users", stubserver.Db.row("username", "HN02zhuan", "name", "转岗人",
                "phone", "", "rank", "1", "IsSuperAdmin", "3", "power", "staff", "company_categroy_id", "2",
                "department_id", id, "group_id", "", "domain_id", "410100", "status", "1"));
        com.veldalor.activity.reg.PersonManageActivity edit = edit(id, "转岗人");
        // Waits until the screen's mOpv field is set before tapping the department row.
        assertTrue(idleUntil(() -> org.robolectric.util.ReflectionHelpers.getField(edit, "mOpv") != null));
        edit.findViewById(R.id.rl_department).performClick();
        edit.getWindow().getDecorView().findViewById(R.id.btnSubmit).performClick();   // the picker's first: 综合部
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();   // 取消 in 确认转岗
        allowTap();
        edit.findViewById(R.id.submit).performClick();
        assertTrue(idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
        // After the transfer is cancelled, submitting the other edits must leave the person's
        // department_id as it was.
        assertEquals(id, p.get("department_id"));
    }

    @Test
    public void aTrialCompanysAccountShowsAsTyped() throws Exception {
        // A trial company registered at grid position 0, whose people are then managed by the new
        // account.
        RegCompanyFirstActicity page = firstPage("1", 0);
        fill(page, "trial03", "13912345677");
        page.findViewById(R.id.next).performClick();
        assertNotNull(ShadowToast.getTextOfLatestToast(), started(ShowRegMessageActivityS.class));
        loginAs("trial03", "abc123");
        // The new account's department, read from the server, is the list the person is added to.
        String department = String.valueOf(server.db.first("users", "username", "trial03").get("department_id"));
        people(department).findViewById(R.id.add_depart).performClick();
        com.veldalor.activity.reg.PersonManageActivity add = launch(started(com.veldalor.activity.reg.PersonManageActivity.class));
        ((android.widget.TextView) add.findViewById(R.id.et_name)).setText("试用员工");
        ((android.widget.TextView) add.findViewById(R.id.et_account)).setText("shiyong");
        ((android.widget.TextView) add.findViewById(R.id.et_passwword)).setText("123456");
        allowTap();
        add.findViewById(R.id.submit).performClick();
        assertTrue(idleUntil(() -> server.db.first("users", "name", "试用员工") != null));
        android.widget.TextView account = edit(department, "试用员工").findViewById(R.id.et_account);
        assertEquals("shiyong", account.getText().toString());
    }

    @Test
    public void theSeedsRegisteredAdministratorEditsItself() throws Exception {
        loginAs("HN02reg", "123456");
        com.veldalor.activity.reg.PersonManageActivity edit = edit("20", "孙海");
        // The stored username is HN02reg, but the edit screen shows only the typed part.
        assertEquals("reg", ((android.widget.TextView) edit.findViewById(R.id.et_account)).getText().toString());
        ((android.widget.TextView) edit.findViewById(R.id.et_tel)).setText("13800000055");
        allowTap();
        edit.findViewById(R.id.submit).performClick();
        // The phone change must reach the seed administrator's own row.
        assertTrue(idleUntil(() -> "13800000055".equals(server.db.first("users", "username", "HN02reg").get("phone"))));
    }

    @Test
    public void aNewDepartmentIsCountedAsChosen() throws Exception {
        loginAs("HN02reg", "123456");
        AddDepartmentActivity add = launch(AddDepartmentActivity.class);
        ((EditText) add.findViewById(R.id.et_department)).setText("统计部");
        // Opens the statistics choice dialog; child 1 of its grid is the 统计 option.
        add.findViewById(R.id.linear_statistics).performClick();
        GridView choices = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.gridview);
        choices.performItemClick(choices.getChildAt(1), 1, 1);   // 统计
        assertEquals("统计", ((android.widget.TextView) add.findViewById(R.id.tv_statistics)).getText().toString());
        add.findViewById(R.id.tv_confirm).performClick();
        assertTrue(idleUntil(() -> server.db.first("departments", "name", "统计部") != null));
        Map<String, Object> dept;
        // The row is read and removed while holding the db lock, and its is_select value is
        // checked only afterwards.
        synchronized (server.db) {
            dept = server.db.first("departments", "name", "统计部");
            server.db.table("departments").remove(dept);   // the other tests count the company's departments
        }
        assertEquals("1", dept.get("is_select"));
        // After a successful add, a dialog appears whose negative button continues adding and
        // resets the choice to 不统计.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();   // 继续添加
        assertEquals("不统计", ((android.widget.TextView) add.findViewById(R.id.tv_statistics)).getText().toString());
    }

    @Test
    public void aDepartmentAddWithTheServerUnreachableClosesTheDialogAndSaysSo() throws Exception {
        loginAs("HN02reg", "123456");
        AddDepartmentActivity add = launch(AddDepartmentActivity.class);
        ((EditText) add.findViewById(R.id.et_department)).setText("断网部");
        // The URL is cut only after the screen has opened, so that only the add request fails.
        MySettings.PostUrl = "http://127.0.0.1:1/index.php";   // the server can no longer be reached
        add.findViewById(R.id.tv_confirm).performClick();
        assertTrue(idleUntil(() -> "添加失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void peoplesDepartmentsWithTheServerUnreachableCloseTheDialogAndSaySo() throws Exception {
        loginAs("HN02reg", "123456");
        // Cut before launch, so the screen's first department request fails.
        MySettings.PostUrl = "http://127.0.0.1:1/index.php";   // the server can no longer be reached
        launch(com.veldalor.activity.reg.PersonManageDepartmentListActivity.class);   // 人员管理 on RegHrMainActivity
        assertTrue(idleUntil(() -> "数据获取失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anExpiredTrialsTokenAsksForTheLoginAgain() throws Exception {
        // Company 2 becomes a trial created now, so the login succeeds; the finally block sets
        // failure back for the other tests.
        Map<String, Object> company = server.db.first("companies", "id", "2");
        company.put("failure", "1");
        company.put("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        try {
            loginAs("HN02reg", "123456");
            // With create_time moved back, the next screen's request finds the trial over and
            // sends the user to the login screen with a toast.
            company.put("create_time", "2019-06-01 10:00:00");   // the 10 days end while logged in
            launch(RegHrDepartmentManageActivity.class);
            assertNotNull(started("com.veldalor.activity.LoginActivity"));
            assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        } finally {
            company.put("failure", "0");
        }
    }
}
