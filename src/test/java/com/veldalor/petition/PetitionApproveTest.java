/*
 * Robolectric tests that drive the petition list, search and detail screens against an in-process
 * server reset for each test. Each test starts petitions through the app's own request builders
 * (start over post), switches users with loginAs, then drives screens and asserts both what they
 * show and what the server stored (petition, approvers). The helpers share static state with the
 * app, chiefly MySettings.login_staffNum for the signed-in user and MySettings.PostUrl for the
 * server address, which some tests point at an unreachable port. Detail screens are opened either
 * from the lists (tapRow) or directly with the same extras (open).
 */
package com.veldalor.petition;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.veldalor.activity.petition.AddAppoverActivity;
import com.veldalor.activity.petition.ApproverActivity;
import com.veldalor.activity.petition.DiscardReasonActivity;
import com.veldalor.activity.petition.PetitionApprovalActivity;
import com.veldalor.activity.petition.PetitionFindActivity;
import com.veldalor.activity.petition.PetitionWebActivity;
import com.veldalor.activity.petition.launch.*;
import com.veldalor.activity.petition.receive.*;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.view.PickerView.lib.WheelView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.List;
import java.util.Map;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Petitions: mine and those waiting for me, each kind's details, withdrawing, approving, co-signing,
 *  transferring and confirming payment. Staff (李明) starts them; manager (周丽) or admin (王建国) approves. */
public class PetitionApproveTest extends PetitionTestBase {

    /**
     * Indexed by petition type: entry t is the starter's detail screen for type t, so type 0 is
     * general, 4 expense and 13 leave, as the tests use them. Entries 8 and 10 are the same class.
     */
    static final Class<?>[] LAUNCH = {PetitionDetailsActivity.class, ReceivePetitionDetailsActivity.class,
            CarPetitionDetailsActivity.class, PaymentPetitionDetailsActivity.class, ExpensePetitionDetailsActivity.class,
            PurchasePetitionDetailsActivity.class, PapersPetitionDetailsActivity.class, SealPetitionDetailsActivity.class,
            TravelPetitionDetailsActivity.class, OvertimePetitionDetailsActivity.class, TravelPetitionDetailsActivity.class,
            BecomePetitionDetailsActivity.class, ResignationPetitionDetailsActivity.class, LeavePetitionDetailsActivity.class,
            RecruitPetitionDetailsActivity.class};
    /**
     * Parallel to LAUNCH by index: the approver's detail screen for each type.
     */
    static final Class<?>[] RECEIVE = {PetitionReceiveDetailsActivity.class, ReceivePetitionReceiveDetailsActivity.class,
            CarPetitionReceiveDetailsActivity.class, PaymentPetitionReceiveDetailsActivity.class,
            ExpensePetitionReceiveDetailsActivity.class, PurchasePetitionReceiveDetailsActivity.class,
            PapersPetitionReceiveDetailsActivity.class, SealPetitionReceiveDetailsActivity.class,
            TravelPetitionReceiveDetailsActivity.class, OvertimePetitionReceiveDetailsActivity.class,
            TravelPetitionReceiveDetailsActivity.class, BecomePetitionReceiveDetailsActivity.class,
            ResignationPetitionReceiveDetailsActivity.class, LeavePetitionReceiveDetailsActivity.class,
            RecruitPetitionReceiveDetailsActivity.class};
    /**
     * The type-0 message; its title is the text detail screens put in title_show.
     */
    static final String GENERAL = "{\"title\":\"申请笔记本\",\"content\":\"出差用\"}";

    /** Each test on the seed data alone (a server of its own), staff signed in. */
    @Before
    public void freshServer() throws Exception {
        // Stopping first discards the previous test's server, so the login below runs against one
        // holding only seed data.
        stopServer();
        loginAs("staff", "123456");
    }

    /** A request the app builds, sent the app's way; the server's answer. */
    static String post(RequestParams params) {
        // A one-element array because the anonymous callback can only capture effectively final
        // locals; out[0] stays null until a success or error callback sets it.
        String[] out = new String[1];
        x.http().post(params, new Callback.CommonCallback<String>() {
            public void onSuccess(String s) { out[0] = s; }
            // An error still yields a non-null string so the wait ends; a caller parsing it, such
            // as start, then fails on the "error ..." text.
            public void onError(Throwable e, boolean b) { out[0] = "error " + e; }
            public void onCancelled(CancelledException e) { }
            public void onFinished() { }
        });
        // Waits until a callback has filled in the result and fails the test if that never
        // happens.
        assertTrue(idleUntil(() -> out[0] != null));
        return out[0];
    }

    /** The signed-in user starts a petition (petitionNew/addPetition, as the forms send it); its id. */
    static String start(int type, String message, String approvers, String pics, String files) throws Exception {
        // submitPetition takes its arguments in a different order from start. approvers is a comma
        // list of user ids in approval order: "4,1" makes 4 first and 1 second, stored as
        // "4:...,1:...". The server's JSON answer carries the new petition's id.
        return new JSONObject(post(StructuralParametersDao.submitPetition(MySettings.login_staffNum, pics, files, approvers,
                String.valueOf(type), message))).getString("id");
    }

    /** The signed-in user's 签呈审批 dot (petition/managePetitionStatus): read_status "1" shown, "2" not. */
    static Map<String, String> dot() {
        // AnalysisJsonDao turns the answer into a map whose read_status and description keys the
        // tests check.
        return new AnalysisJsonDao(post(StructuralParametersDao.redPetitionStatus(MySettings.login_staffNum))).redPetitionStatus();
    }

    /**
     * Reads the stored row straight from the server's database, not through the app; its fields
     * are strings such as "1" or "7".
     */
    static Map<String, Object> petition(String id) {
        return server.db.first("petitions", "id", id);
    }

    /** The petition's approvers as stored, in their order: "user_id:status". */
    static String approvers(String id) {
        List<Map<String, Object>> rows = server.db.where("petition_approvers", "petition_id", id);
        // sort is stored as a string, so it is parsed before comparing; "10" then sorts after "2".
        rows.sort((a, b) -> Integer.compare(Integer.parseInt((String) a.get("sort")), Integer.parseInt((String) b.get("sort"))));
        StringBuilder sb = new StringBuilder();
        // Example: rows (sort "2", user 1, status 0) and (sort "1", user 4, status 6) give
        // "4:6,1:0".
        for (Map<String, Object> r : rows) sb.append(sb.length() > 0 ? "," : "").append(r.get("user_id")).append(':').append(r.get("status"));
        return sb.toString();
    }

    /** A detail screen opened with the extras the lists give it, once its data has arrived. */
    static Activity open(Class<?> c, String id, int type, String status) {
        // The lists pass type as a string, so it is converted here rather than put as an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("id", id)
                .putExtra("type", String.valueOf(type)).putExtra("status", status);
        Activity a = launch(intent);
        RecyclerView steps = a.findViewById(R.id.recycleView);
        // The steps list gets its adapter only once the detail data has loaded. The class name
        // labels the failure when this runs in a loop over all kinds.
        assertTrue(c.getSimpleName(), idleUntil(() -> steps.getAdapter() != null));
        return a;
    }

    /** The views of a list's rows, as its adapter makes them. */
    static View rows(ListView list) {
        // The rows are built into a detached layout so withText can search them even when the
        // ListView has not laid them out.
        android.widget.LinearLayout all = new android.widget.LinearLayout(list.getContext());
        // The ListView carries a header and footer, so its adapter wraps the real one. Wrapped
        // positions start at 0; ListView positions count the header as 0.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < rows.getCount(); i++) all.addView(rows.getView(i, null, all));
        return all;
    }

    /** Taps the row of this petition in the list the screen shows (once loaded); the detail screen it opens. */
    static Intent tapRow(Activity host, String petitionId) {
        int[] at = new int[1];
        assertTrue(idleUntil(() -> {
            ListView list = host.findViewById(R.id.listview);
            // Scans ListView positions from 1 to count-2, skipping header and footer; with a count
            // of 5 it checks 1 to 3. at[0] stays 0 until the id is found, so the wait keeps
            // polling while the list loads.
            for (int i = 1; list.getAdapter() != null && i < list.getAdapter().getCount() - 1; i++)
                if (petitionId.equals(((Map<?, ?>) list.getAdapter().getItem(i)).get("id"))) at[0] = i;
            return at[0] > 0;
        }));
        ((ListView) host.findViewById(R.id.listview)).performItemClick(null, at[0], at[0]);
        // Returns the intent the click started without launching it, so tests can check which
        // screen was chosen.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void aPetitionStaffStartedIsApprovedByTheManagerAndBothDotsChange() throws Exception {
        // "4" is the approver id of the manager account here, as the later "4:1" shows after the
        // manager approves.
        String id = start(0, GENERAL, "4", "", "");
        // Starting a petition does not light the starter's own dot.
        assertEquals("2", dot().get("read_status"));

        loginAs("manager", "123456");
        // The new petition lights the pending approver's dot.
        assertEquals("1", dot().get("read_status"));
        PetitionApprovalActivity home = launch(PetitionApprovalActivity.class);
        // Switches the home screen to the tab of petitions waiting for the signed-in user.
        tap(home, R.id.title_two_tv);
        Intent detail = tapRow(home, id);
        assertEquals(PetitionReceiveDetailsActivity.class.getName(), detail.getComponent().getClassName());
        Activity a = launch(detail);
        assertTrue(idleUntil(() -> "申请笔记本".equals(text(a, R.id.title_show))));
        assertEquals("李明", text(a, R.id.person));
        assertEquals("济南市 济南市场部", text(a, R.id.city_depart));
        // The approve and refuse bar shows because the signed-in user is the pending approver.
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom).getVisibility());

        type(a, R.id.et_content, "同意购买");
        tap(a, R.id.yes_sure);
        // Nothing is sent until the confirmation dialog is accepted.
        tapInDialog("确认");
        assertTrue(idleUntil(a::isFinishing));
        assertEquals(RESULT_OK, shadowOf(a).getResultCode());
        // The petition is approved (status "1") and the single approver row is marked "1", so
        // nothing waits for the manager any more.
        assertEquals("1", petition(id).get("status"));
        assertEquals("4:1", approvers(id));
        assertEquals("2", dot().get("read_status"));

        loginAs("staff", "123456");
        assertEquals("1", dot().get("read_status"));
        // The starter's dot lights with a message about the result.
        assertEquals("您的通用签呈已审批通过", dot().get("description"));
        Activity mine = open(PetitionDetailsActivity.class, id, 0, "1");
        RecyclerView steps = mine.findViewById(R.id.recycleView);
        // The steps show the approval label, whose spacing uses full-width spaces, together with
        // the opinion typed above.
        assertTrue(idleUntil(() -> withText(steps, "同　　　意") != null && withText(steps, "同意购买") != null));
        // Opening the details marks the result read, so the dot goes out again.
        assertEquals("2", dot().get("read_status"));
    }

    @Test
    public void myPetitionsAreListedAndNarrowedByKind() throws Exception {
        // Type 13 is leave; its inner "type":"1" is listed under the sick-leave label checked
        // below.
        String leave = start(13, "{\"type\":\"1\",\"date\":\"2019-07-08 至 2019-07-09\",\"origin\":\"感冒\"}", "4", "", "");
        start(0, GENERAL, "4", "", "");
        PetitionApprovalActivity home = launch(PetitionApprovalActivity.class);
        ListView list = home.findViewById(R.id.listview);
        assertTrue(idleUntil(() -> list.getAdapter() != null && withText(rows(list), "病假") != null));
        assertTrue(withText(rows(list), "请假签呈") != null && withText(rows(list), "审核中") != null);
        // This count includes the header and footer rows.
        int all = list.getAdapter().getCount();

        tap(home, R.id.search_rl);
        Intent search = shadowOf(home).getNextStartedActivity();
        Activity find = launch(search);
        tap(find, R.id.rl_2);
        ((WheelView) find.findViewById(R.id.options1)).setCurrentItem(14);
        find.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请假签呈", text(find, R.id.tv_type));
        tap(find, R.id.query);
        // The search screen answers with code 200, not RESULT_OK. Robolectric does not pass
        // results between screens, so the next line hands it to home with the same request intent.
        assertEquals(200, shadowOf(find).getResultCode());
        shadowOf(home).receiveResult(search, 200, shadowOf(find).getResultIntent());
        // a new list of the leave petition alone
        assertTrue(idleUntil(() -> {
            ListView now = home.findViewById(R.id.listview);
            // A new ListView replaces the old one. A count of 3 means header, one row and footer.
            return now != list && now.getAdapter() != null && now.getAdapter().getCount() == 3;
        }));
        // Checks that the unfiltered list held more than the single leave row.
        assertTrue(all > 3);
        assertEquals(leave, ((Map<?, ?>) ((ListView) home.findViewById(R.id.listview)).getAdapter().getItem(1)).get("id"));
    }

    /** Searches from the 签呈审批 screen with this picker (rl_1 state, rl_2 kind) on this item; the new list, once loaded. */
    static ListView search(PetitionApprovalActivity home, int picker, int item) throws Exception {
        // Kept so the wait below can tell when the list has been replaced.
        ListView before = home.findViewById(R.id.listview);
        tap(home, R.id.search_rl);
        Intent search = shadowOf(home).getNextStartedActivity();
        Activity find = launch(search);
        // The picker opens a wheel, and btnSubmit confirms the wheel's choice before query runs
        // the search.
        tap(find, picker);
        ((WheelView) find.findViewById(R.id.options1)).setCurrentItem(item);
        find.findViewById(R.id.btnSubmit).performClick();
        tap(find, R.id.query);
        shadowOf(home).receiveResult(search, 200, shadowOf(find).getResultIntent());
        assertTrue(idleUntil(() -> {
            ListView now = home.findViewById(R.id.listview);
            return now != before && now.getAdapter() != null;
        }));
        return home.findViewById(R.id.listview);
    }

    @Test
    public void aSearchOnTheToApproveTabNarrowsThePetitionsWaitingForMe() throws Exception {
        String leave = start(13, "{\"type\":\"1\",\"date\":\"2019-07-08 至 2019-07-09\",\"origin\":\"感冒\"}", "4", "", "");
        start(0, GENERAL, "4", "", "");
        loginAs("manager", "123456");
        PetitionApprovalActivity home = launch(PetitionApprovalActivity.class);
        tap(home, R.id.title_two_tv);
        assertTrue(idleUntil(() -> ((ListView) home.findViewById(R.id.listview)).getAdapter() != null));

        ListView list = search(home, R.id.rl_2, 14);// 请假签呈
        // The to-approve tab stays selected after the search.
        assertEquals(View.VISIBLE, home.findViewById(R.id.title_two_image).getVisibility());
        // Header, the single leave row and footer.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(leave, ((Map<?, ?>) list.getAdapter().getItem(1)).get("id"));
    }

    @Test
    public void aPetitionApprovedFromTheListUnderReviewLeavesIt() throws Exception {
        String id = start(0, GENERAL, "4", "", "");
        loginAs("manager", "123456");
        PetitionApprovalActivity home = launch(PetitionApprovalActivity.class);
        tap(home, R.id.title_two_tv);
        assertTrue(idleUntil(() -> ((ListView) home.findViewById(R.id.listview)).getAdapter() != null));
        // Item 1 of the state wheel narrows the list to petitions under review.
        search(home, R.id.rl_1, 1);// 审核中
        Intent detail = tapRow(home, id);
        Activity a = launch(detail);
        assertTrue(idleUntil(() -> "申请笔记本".equals(text(a, R.id.title_show))));
        type(a, R.id.et_content, "同意购买");
        tap(a, R.id.yes_sure);
        tapInDialog("确认");
        assertTrue(idleUntil(a::isFinishing));

        // Handing back RESULT_OK makes home reload. The petition is no longer under review, so the
        // filtered list comes back empty with a no-data toast.
        shadowOf(home).receiveResult(detail, RESULT_OK, null);
        ListView list = home.findViewById(R.id.listview);
        assertTrue(idleUntil(() -> "暂无数据".equals(toast()) && withText(list, "通用签呈") == null));
    }

    @Test
    public void eachKindShowsItsFormPicturesFilesAndStepsToStarterAndApprover() throws Exception {
        // The stored path begins with a slash, which is dropped to give the relative form the
        // petition keeps.
        String pic = server.db.store("a.png", "image/png", PetitionAddTest.PNG).path.substring(1);
        // Attachments are sent as "path:size:name"; the one-byte file gives the "1B" size used
        // below.
        String doc = server.db.store("报价单.docx", "application/octet-stream", new byte[]{1}).path.substring(1);
        String[] messages = {GENERAL, "{\"reason\":\"办公用品\",\"message\":\"笔,3;本子,5\"}",
                "{\"carmodel\":\"轿车\",\"purpose\":\"拜访\",\"number\":\"1\",\"date\":\"2019-07-05\",\"termini\":\"青岛\"}",
                "{\"purpose\":\"货款\",\"mode\":\"2\",\"name\":\"禾鸟\",\"account\":\"6222\",\"accountbank\":\"工行\",\"money\":\"5000\"}",
                "{\"title\":\"差旅\",\"content\":\"车票\",\"money\":\"300\"}", "{\"goods\":\"打印机\",\"details\":\"激光\",\"money\":\"2000\"}",
                "{\"name\":\"营业执照\",\"purpose\":\"投标\",\"flag\":\"02\"}", "{\"title\":\"合同用印\",\"message\":\"公章,合同,2\"}",
                "{\"site\":\"青岛\",\"origin\":\"拜访\",\"date\":\"2019-07-05\"}", "{\"date\":\"2019-07-05\",\"duration\":\"3小时\",\"origin\":\"盘点\"}",
                "{\"site\":\"历下\",\"origin\":\"送货\",\"date\":\"2019-07-05\"}",
                "{\"entrydate\":\"2019-03-01\",\"regularworkerdate\":\"2019-06-01\",\"regularworkerreason\":\"表现良好\"}",
                "{\"entrydate\":\"2019-03-01\",\"plandimissiondate\":\"2019-08-01\",\"dimissionreason\":\"回老家\"}",
                "{\"type\":\"1\",\"date\":\"2019-07-08\",\"origin\":\"感冒\"}",
                "{\"demanddepartment\":\"济南市场部\",\"applytime\":\"2019-07-01\",\"stationtime\":\"2019-08-01\",\"dutyname\":\"业务员\","
                        + "\"dutynum\":\"2\",\"dutyreasonexplain\":\"1\",\"detailexplain\":\"扩张\",\"sex\":\"2\",\"age\":\"30\","
                        + "\"education\":\"2\",\"adjust\":\"1\",\"major\":\"营销\",\"experience\":\"有\",\"experienceyear\":\"2\","
                        + "\"plandutyname\":\"业务员\",\"planprobation\":\"3个月\",\"planregularworker\":\"业务员\","
                        + "\"stationresponsibility\":\"拜访\",\"officerequire\":\"勤奋\",\"elserequire\":\"无\"}"};
        // field and shown pair with messages by index. For example, type 3's mode "2" appears in
        // mode_show as the transfer label, and type 12's dimission reason appears in reason_show.
        int[] field = {R.id.title_show, R.id.title_show, R.id.termini_show, R.id.mode_show, R.id.money_show, R.id.title_show,
                R.id.title_show, R.id.title_show, R.id.title_show, R.id.title_show, R.id.title_show, R.id.reason_show,
                R.id.reason_show, R.id.type_show, R.id.jobname};
        String[] shown = {"申请笔记本", "办公用品", "青岛", "转账", "300", "打印机", "营业执照", "合同用印", "青岛", "3小时", "历下",
                "表现良好", "回老家", "病假", "业务员"};
        String[] ids = new String[15];
        // Only type 0 carries a picture and an attachment, so the picture and file checks below
        // apply to t == 0 alone.
        for (int t = 0; t < 15; t++) ids[t] = start(t, messages[t], "4", t == 0 ? pic : "", t == 0 ? doc + ":1B:报价单.docx" : "");

        for (int t = 0; t < 15; t++) {
            // Status "2" opens each screen in its pending state.
            Activity a = open(LAUNCH[t], ids[t], t, "2");
            int f = field[t];
            String want = shown[t];
            assertTrue(LAUNCH[t].getSimpleName(), idleUntil(() -> want.equals(text(a, f))));
            RecyclerView steps = a.findViewById(R.id.recycleView);
            // Every kind lists the manager as the pending step.
            assertTrue(idleUntil(() -> withText(steps, "周丽") != null && withText(steps, "待　　　审") != null));
            if (t == 0) {
                assertEquals(View.VISIBLE, a.findViewById(R.id.add_picture_iv0).getVisibility());
                // One picture fills the first slot and leaves the second hidden.
                assertEquals(View.GONE, a.findViewById(R.id.add_picture_iv1).getVisibility());
                RecyclerView files = a.findViewById(R.id.enclosure_list);
                assertTrue(idleUntil(() -> withText(files, "报价单.docx") != null));
            }
            // Type 1's message holds two items separated by ';', giving two rows.
            if (t == 1) assertEquals(2, ((ListView) a.findViewById(R.id.listview)).getAdapter().getCount());
            // Type 6's flag "02" is shown with scanning checked and copy unchecked.
            if (t == 6) assertTrue(((CheckBox) a.findViewById(R.id.scanning_check)).isChecked()
                    && !((CheckBox) a.findViewById(R.id.copy_check)).isChecked());
        }

        loginAs("manager", "123456");
        for (int t = 0; t < 15; t++) {
            Activity a = open(RECEIVE[t], ids[t], t, "2");
            int f = field[t];
            String want = shown[t];
            assertTrue(RECEIVE[t].getSimpleName(), idleUntil(() -> want.equals(text(a, f)) && "李明".equals(text(a, R.id.person))));
            assertEquals(View.VISIBLE, a.findViewById(R.id.bottom).getVisibility());
            // Type 7's message holds one item, so its list has one row.
            if (t == 7) assertEquals(1, ((ListView) a.findViewById(R.id.listview)).getAdapter().getCount());
        }
    }

    @Test
    public void aStarterWithdrawsTheirPetitionWithAReason() throws Exception {
        String id = start(0, GENERAL, "4", "", "");
        Activity a = open(PetitionDetailsActivity.class, id, 0, "2");
        tap(a, R.id.discard);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(DiscardReasonActivity.class.getName(), intent.getComponent().getClassName());
        Activity discard = launch(intent);

        StringBuilder tooLong = new StringBuilder();
        // 201 characters, one over the 200 limit the screen enforces.
        for (int i = 0; i < 201; i++) tooLong.append('字');
        type(discard, R.id.reason, tooLong.toString());
        // The counter switches to an over-limit notice, and submitting only raises a toast; no
        // request reaches the server.
        assertEquals("字数超出限制", text(discard, R.id.word_size));
        tap(discard, R.id.submit);
        assertEquals("字数超过限制", toast());
        assertEquals(0, sent("petitionNew/invalidPetition"));

        type(discard, R.id.reason, "");
        tap(discard, R.id.submit);
        // An empty reason is refused with a prompt, and the stored status stays "2".
        assertTrue(idleUntil(() -> "请输入作废原因".equals(toast())));
        assertEquals("2", petition(id).get("status"));

        type(discard, R.id.reason, "已改用公司电脑");
        tap(discard, R.id.submit);
        assertTrue(idleUntil(discard::isFinishing));
        // A withdrawn petition has status "7", and its reason is stored in invalid_description.
        assertEquals("7", petition(id).get("status"));
        assertEquals("已改用公司电脑", petition(id).get("invalid_description"));
        // The result is handed back by hand; the starter's withdraw button then reads as withdrawn
        // and is disabled.
        shadowOf(a).receiveResult(intent, RESULT_OK, null);
        assertEquals("已作废", text(a, R.id.discard));
        assertFalse(a.findViewById(R.id.discard).isEnabled());

        loginAs("manager", "123456");
        // A withdrawn petition does not light the approver's dot.
        assertEquals("2", dot().get("read_status"));
        Activity r = open(PetitionReceiveDetailsActivity.class, id, 0, "7");
        assertTrue(idleUntil(() -> "已改用公司电脑".equals(text(r, R.id.tv_discard))));
        assertEquals(View.VISIBLE, r.findViewById(R.id.relat_discard).getVisibility());
        // The approver sees the withdrawal reason and no approval bar.
        assertEquals(View.GONE, r.findViewById(R.id.bottom).getVisibility());
    }

    @Test
    public void refusingNeedsANoteAndEndsThePetition() throws Exception {
        // Two approvers, so the test can show that refusing stops before the second.
        String id = start(0, GENERAL, "4,1", "", "");
        loginAs("manager", "123456");
        Activity a = open(PetitionReceiveDetailsActivity.class, id, 0, "2");
        assertTrue(idleUntil(() -> a.findViewById(R.id.bottom).getVisibility() == View.VISIBLE));
        tap(a, R.id.no_sure);
        // Refusing without an opinion raises a prompt and sends no request.
        assertEquals("请输入审批意见", toast());
        assertEquals(0, sent("petitionNew/dealPetition"));

        type(a, R.id.et_content, "预算不足");
        tap(a, R.id.no_sure);
        tapInDialog("确认");
        assertTrue(idleUntil(a::isFinishing));
        assertEquals("0", petition(id).get("status"));
        // The refusing approver's row is marked "6", while the second stays "0", untouched.
        assertEquals("4:6,1:0", approvers(id));

        // the next approver never gets it
        loginAs("admin", "123456");
        // Fetches one page of the second approver's list through the app's request builder and
        // checks the refused petition is not on it.
        for (Map<String, String> row : new AnalysisJsonDao(post(StructuralParametersDao.getmanagePetitionNew("2",
                MySettings.login_staffNum, "", "", "1", "50"))).getListPetition()) assertFalse(id.equals(row.get("id")));
        loginAs("staff", "123456");
        // The starter is told the petition was not approved.
        assertEquals("您的通用签呈未通过审批", dot().get("description"));
    }

    @Test
    public void anApprovalTheServerNeverGetsClosesTheProgressAndSaysSo() throws Exception {
        String id = start(13, "{\"type\":\"1\",\"date\":\"2019-07-08\",\"origin\":\"感冒\"}", "4", "", "");
        loginAs("manager", "123456");
        Activity a = open(LeavePetitionReceiveDetailsActivity.class, id, 13, "2");
        type(a, R.id.et_content, "同意");
        // Changed only after the screen has loaded, so only the approval request fails.
        MySettings.PostUrl = "http://127.0.0.1:1/index.php";   // the server can no longer be reached
        tap(a, R.id.yes_sure);
        tapInDialog("确认");
        // On failure the progress dialog is closed and a failure toast shown; the screen stays
        // open and the stored status is unchanged.
        assertTrue(idleUntil(() -> "审批失败".equals(toast()) && !ShadowDialog.getLatestDialog().isShowing()));
        assertFalse(a.isFinishing());
        assertEquals("2", petition(id).get("status"));
    }

    @Test
    public void anOpinionOverTwoHundredCharactersIsStoppedBeforeItIsSent() throws Exception {
        String id = start(0, GENERAL, "4", "", "");
        loginAs("manager", "123456");
        Activity a = open(PetitionReceiveDetailsActivity.class, id, 0, "2");
        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 201; i++) tooLong.append('字');
        type(a, R.id.et_content, tooLong.toString());
        tap(a, R.id.yes_sure);
        tapInDialog("确认");
        // The length check runs after the confirmation dialog, and it also closes that dialog.
        assertEquals("字数超过限制", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, sent("petitionNew/dealPetition"));
        assertEquals("2", petition(id).get("status"));
    }

    @Test
    public void backingOutOfTheTransferScreenShowsEachFileOnceAndTheNewCoSigners() throws Exception {
        String doc = server.db.store("报价单.docx", "application/octet-stream", new byte[]{1}).path.substring(1);
        String id = start(0, GENERAL, "4", "", doc + ":1B:报价单.docx");
        loginAs("manager", "123456");
        Activity a = open(PetitionReceiveDetailsActivity.class, id, 0, "2");
        RecyclerView files = a.findViewById(R.id.enclosure_list);
        assertTrue(idleUntil(() -> files.getAdapter() != null && files.getAdapter().getItemCount() == 1));
        // The co-signer list stays hidden while the petition has no co-signer.
        assertEquals(View.GONE, a.findViewById(R.id.recycleView2).getVisibility());
        // Adds user 1 as co-signer with a note directly on the server, behind the open screen's
        // back.
        post(StructuralParametersDao.doPetitionJia(id, "1,请先核实预算"));// meanwhile, from the manager's other phone

        type(a, R.id.et_content, "请王总定夺");
        tap(a, R.id.zhuanqian);
        tapInDialog("确认");
        // Cancelling the picker makes the screen reload. The attachment list must still hold one
        // entry, and the co-signer added above now appears.
        answer(a, Activity.RESULT_CANCELED, null);
        RecyclerView cosigners = a.findViewById(R.id.recycleView2);
        assertTrue(idleUntil(() -> withText(cosigners, "请先核实预算") != null));
        assertEquals(1, files.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, cosigners.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.petition_jiaqian).getVisibility());
    }

    @Test
    public void anApproverPutsACoSignerBeforeThemself() throws Exception {
        String id = start(0, GENERAL, "4", "", "");
        loginAs("manager", "123456");
        Activity a = open(PetitionReceiveDetailsActivity.class, id, 0, "2");
        tap(a, R.id.jiaqian);
        tapInDialog("确认");
        Intent pick = shadowOf(a).getNextStartedActivity();
        // flag 1 tells the picker it is choosing a co-signer.
        assertEquals(1, pick.getIntExtra("flag", 0));
        ApproverActivity approvers = Robolectric.buildActivity(ApproverActivity.class, delivered(pick)).setup().get();
        RecyclerView tree = approvers.findViewById(R.id.rv);
        ApproverPickTest.row(tree, "济南市场部").performClick();
        ApproverPickTest.row(tree, "王建国").performClick();
        tap(approvers, R.id.title_btn);
        // Confirms the choice in the picker's dialog, which then starts the screen for the co-sign
        // note.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        Intent add = shadowOf(approvers).getNextStartedActivity();
        Activity note = Robolectric.buildActivity(AddAppoverActivity.class, delivered(add)).setup().get();
        assertTrue(idleUntil(() -> note.findViewById(R.id.ed_opinion) != null));
        type(note, R.id.ed_opinion, "请先核实预算");
        tap(note, R.id.title_btn);
        assertTrue(idleUntil(note::isFinishing));
        // The co-signer (1) is put before the manager (4), and both are pending.
        assertEquals("1:0,4:0", approvers(id));

        Activity back = open(PetitionReceiveDetailsActivity.class, id, 0, "2");
        assertTrue(idleUntil(() -> withText(back.findViewById(R.id.recycleView2), "请先核实预算") != null));
        // The manager's approval bar hides because the co-signer comes first; the admin's screen
        // shows it.
        assertEquals(View.GONE, back.findViewById(R.id.bottom).getVisibility());
        loginAs("admin", "123456");
        Activity admin = open(PetitionReceiveDetailsActivity.class, id, 0, "2");
        assertTrue(idleUntil(() -> admin.findViewById(R.id.bottom).getVisibility() == View.VISIBLE));
    }

    @Test
    public void anApproverTransfersThePetitionToTheNextOne() throws Exception {
        String id = start(0, GENERAL, "4", "", "");
        loginAs("manager", "123456");
        Activity a = open(PetitionReceiveDetailsActivity.class, id, 0, "2");
        tap(a, R.id.zhuanqian);
        // Transferring without an opinion is refused with a prompt.
        assertEquals("请录入审批意见后进行转签", toast());

        type(a, R.id.et_content, "请王总定夺");
        tap(a, R.id.zhuanqian);
        tapInDialog("确认");
        Intent pick = shadowOf(a).getNextStartedActivity();
        ApproverActivity approvers = Robolectric.buildActivity(ApproverActivity.class, delivered(pick)).setup().get();
        RecyclerView tree = approvers.findViewById(R.id.rv);
        ApproverPickTest.row(tree, "济南市场部").performClick();
        ApproverPickTest.row(tree, "王建国").performClick();
        tap(approvers, R.id.title_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        assertTrue(idleUntil(approvers::isFinishing));
        // The manager's row is marked "5" and the admin's is added after it as pending.
        assertEquals("4:5,1:0", approvers(id));

        // The picker's result is handed back by hand; the steps then show the transfer label and
        // the bar disappears.
        shadowOf(a).receiveResult(pick, RESULT_OK, shadowOf(approvers).getResultIntent());
        RecyclerView steps = a.findViewById(R.id.recycleView);
        assertTrue(idleUntil(() -> withText(steps, "已　转　签") != null));
        assertEquals(View.GONE, a.findViewById(R.id.bottom).getVisibility());
    }

    @Test
    public void theLastApproverConfirmsAnExpenseWasPaid() throws Exception {
        String id = start(4, "{\"title\":\"差旅\",\"content\":\"车票\",\"money\":\"300\"}", "4", "", "");
        loginAs("manager", "123456");
        // Approves directly on the server, with "1" as the approve choice. A type-4 petition then
        // waits for payment (status "6") instead of finishing.
        post(StructuralParametersDao.dealPetition(MySettings.login_staffNum, id, "", "1"));
        assertEquals("6", petition(id).get("status"));

        Activity a = open(ExpensePetitionReceiveDetailsActivity.class, id, 4, "6");
        // The pay button appears only in that state.
        assertTrue(idleUntil(() -> a.findViewById(R.id.pay).getVisibility() == View.VISIBLE));
        tap(a, R.id.pay);
        tapInDialog("确认");
        assertTrue(idleUntil(() -> !a.findViewById(R.id.pay).isEnabled()));
        // Confirming payment sets the petition to "5" and the approver row to "3".
        assertEquals("5", petition(id).get("status"));
        assertEquals("4:3", approvers(id));

        loginAs("staff", "123456");
        assertEquals("您的报销签呈已支付", dot().get("description"));
    }

    @Test
    public void thePetitionsWebPageIsOpenedWithItsKindAndUser() throws Exception {
        String id = start(4, "{\"title\":\"差旅\",\"content\":\"车票\",\"money\":\"300\"}", "4", "", "");
        Activity a = open(ExpensePetitionDetailsActivity.class, id, 4, "2");
        tap(a, R.id.imgSearch);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(PetitionWebActivity.class.getName(), web.getComponent().getClassName());
        Activity page = launch(web);
        // The page URL is PetitionUrl plus the type-4 page, the petition id, user_id 2 (the
        // starter here) and the stored password as token.
        assertEquals(MySettings.PetitionUrl + "reimburse-petition?petition_id=" + id + "&user_id=2&token=" + MySettings.UserPassword,
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aPullUpAfterAFailedFirstLoadShowsPetitions() throws Exception {
        // Eleven petitions, each naming approver "2", which is the starter's own id.
        for (int i = 0; i < 11; i++) start(0, GENERAL, "2", "", "");// staff approves them too: two pages on both tabs
        String url = MySettings.PostUrl;
        MySettings.PostUrl = "http://127.0.0.1:1/index.php";   // the server can't be reached
        PetitionApprovalActivity home = launch(PetitionApprovalActivity.class);
        for (int tab = 0; tab < 2; tab++) {
            if (tab == 1) {
                // Breaks the address again before switching tabs, so the second tab's first load
                // also fails.
                MySettings.PostUrl = "http://127.0.0.1:1/index.php";
                tap(home, R.id.title_two_tv);
            }
            assertTrue(idleUntil(() -> "数据获取失败".equals(toast())));
            // Clears the toast so the next tab's wait needs a fresh failure message.
            ShadowToast.reset();
            // Restores the address so the pull-up can load.
            MySettings.PostUrl = url;
            ListView list = home.findViewById(R.id.listview);
            long t = SystemClock.uptimeMillis();// the list pulled up past its end
            // Down at y 500, then move and up at y 300: a 200-pixel upward drag past the list's
            // end, with shared timestamps.
            for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 500}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}})
                list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
            // The pull-up reloads the tab and its rows appear after the failed first load.
            assertTrue(idleUntil(() -> list.getAdapter() != null && withText(rows(list), "通用签呈") != null));
        }
    }
}
