/*
 * Opens each kind of petition form through the kinds grid, fills and submits it, and checks both
 * the toasts shown and what the test server stored. open() taps a grid tile, takes the intent the
 * grid started and builds that activity, so every form is reached the way a user reaches it.
 * chooseApprover answers the approver screen with one person read from server.db, and lastPetition
 * and get() read back stored rows and served files. KINDS describes every form but the general
 * one, and its loops drive most tests here and in ApproverPickTest. Failure cases point
 * MySettings.PostUrl at an address nothing answers before the request goes out.
 */
package com.veldalor.petition;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.veldalor.activity.petition.FilePreviewActivity;
import com.veldalor.activity.petition.PetitionApprovalGridActivity;
import com.veldalor.activity.petition.ShowPictureActivity;
import com.veldalor.activity.petition.add.AddBecomePetitionActivity;
import com.veldalor.activity.petition.add.AddPaymentPetitionActivity;
import com.veldalor.activity.petition.add.AddTravelPetitionActivity;
import com.veldalor.activity.petition.add.PetitionSubmitActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import me.iwf.photopicker.PhotoPicker;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starting petitions: the grid of kinds, each kind's form with its fields, pictures, files and approvers. */
public class PetitionAddTest extends PetitionTestBase {

    /**
     * Image bytes written to cache files by the picture tests, then compared byte for byte with
     * what the server serves back.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    @Test
    public void generalPetitionWithPictureFileAndApproverIsStoredAndServed() throws Exception {
        Activity a = open(R.id.recycler_view, 0, PetitionSubmitActivity.class);
        type(a, R.id.title_show, "申请投影仪");
        type(a, R.id.content_show, "三楼会议室投影仪损坏");

        // The picture is a real file in the app cache, because the form reads the path it is given
        // by the album pick.
        File pic = file(RuntimeEnvironment.getApplication().getCacheDir(), "p1.png", PNG);
        tap(a, R.id.pic_btn);
        tapInDialog("从相册选择");
        answer(a, RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS,
                new ArrayList<>(Arrays.asList(pic.getPath()))));
        assertTrue(idleUntil(() -> a.findViewById(R.id.add_pic_0).getVisibility() == View.VISIBLE));
        // the thumbnail opens the picture viewer
        tap(a, R.id.add_picture_iv0);
        Intent show = shadowOf(a).getNextStartedActivity();
        assertEquals("[\"file://" + pic.getPath() + "\"]", show.getStringExtra("imgdatas"));
        Activity viewer = Robolectric.buildActivity(ShowPictureActivity.class, show).setup().get();
        // With a single picture, the viewer's indicator reads position over count, so "1/1".
        assertEquals("1/1", text(viewer, R.id.indicator));

        File doc = file(RuntimeEnvironment.getApplication().getCacheDir(), "报价单.docx", "报价".getBytes("UTF-8"));
        tap(a, R.id.enclosure_btn);
        // The chooser is answered with one entry in the shape phoneFile builds, under
        // "checkFileData"; 50 is the request code the form listens for.
        answer(a, 50, new Intent().putExtra("checkFileData", new ArrayList<>(Arrays.asList(phoneFile(doc)))));
        android.support.v7.widget.RecyclerView files = a.findViewById(R.id.enclosure_list);
        assertTrue(idleUntil(() -> files.getAdapter() != null && files.getAdapter().getItemCount() == 1));
        // an attached file opens its preview
        ApproverPickTest.row(files, "报价单.docx").performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(FilePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(doc.getPath(), preview.getStringExtra("filePath"));

        chooseApprover(a, "1", "王建国");
        assertEquals("王建国", text(a, R.id.person_show));

        tap(a, R.id.submit);
        // Submitting uploads and posts before the form finishes, so the test waits for isFinishing
        // instead of checking at once.
        assertTrue(idleUntil(a::isFinishing));
        assertEquals("签呈提交成功", toast());
        assertEquals(RESULT_OK, shadowOf(a).getResultCode());

        Map<String, Object> p = lastPetition();
        assertEquals("2", p.get("user_id"));
        assertEquals("0", p.get("type"));
        // The stored row records the submitting user, type "0" for the general form, and the
        // status the server set.
        assertEquals("2", p.get("status"));
        JSONObject message = new JSONObject((String) p.get("message"));
        assertEquals("申请投影仪", message.getString("title"));
        assertEquals("三楼会议室投影仪损坏", message.getString("content"));
        // The stored file field is colon-separated: the first part is the server path the file is
        // fetched from, and the third is its original name.
        String[] attached = ((String) p.get("file")).split(":");
        assertEquals("报价单.docx", attached[2]);
        // The picture path is relative to MySettings.ImageUrl, so fetching the joined URL returns
        // exactly the uploaded bytes.
        assertArrayEquals(PNG, get(MySettings.ImageUrl + p.get("master_img")));
        assertArrayEquals("报价".getBytes("UTF-8"), get(MySettings.ImageUrl + attached[0]));
        // Exactly one approval step is stored, and it belongs to the chosen approver.
        List<Map<String, Object>> steps = server.db.where("petition_approvers", "petition_id", p.get("id"));
        assertEquals(1, steps.size());
        assertEquals("1", steps.get(0).get("user_id"));
    }

    /** One kind of the grid: its tile, the type it is stored under, how to fill it, and fields of its message. */
    static class Kind {
        /**
         * The grid view's id and the tile position within it that open this form.
         */
        final int grid, position;
        /**
         * type is the value the server must store for this kind; firstRequired is the toast an
         * empty form must show first.
         */
        final String type, firstRequired;
        /**
         * May be null for tests that only open the form and never fill it.
         */
        final Consumer<Activity> fill;
        /**
         * Alternating key and value pairs the stored message JSON must contain, e.g. {"title",
         * "x"} checks message.title equals "x".
         */
        final String[] expect;

        Kind(int grid, int position, String type, String firstRequired, Consumer<Activity> fill, String... expect) {
            this.grid = grid;
            this.position = position;
            this.type = type;
            this.firstRequired = firstRequired;
            this.fill = fill;
            this.expect = expect;
        }
    }

    /**
     * Order matters: the stored types run "1" to "14" in array order, KINDS[2] is the payment
     * form, and the last entry is the recruit form, as other tests index them.
     */
    static final Kind[] KINDS = {
            new Kind(R.id.recycler_view, 1, "1", "请输入原因", a -> {
                type(a, R.id.title_show, "部门领用");
                type(a, R.id.name, "签字笔");
                type(a, R.id.num, "10");
                // add_btn moves the first item into the list, and the new blank row is then filled
                // below, giving the two items joined in "message".
                tapQuietly(a, R.id.add_btn);
                ListView rows = a.findViewById(R.id.listview);
                // A ListView creates its child rows only during layout, so it is measured and laid
                // out before getChildAt(0) can return a row.
                measure(rows);
                type(rows.getChildAt(0), R.id.name, "A4纸");
                type(rows.getChildAt(0), R.id.num, "2");
            }, "reason", "部门领用", "message", "签字笔,10;A4纸,2"),
            new Kind(R.id.recycler_view, 2, "2", "请输入车型", a -> {
                type(a, R.id.title_show, "商务车");
                type(a, R.id.purpose_show, "接待客户");
                type(a, R.id.num_show, "1");
                type(a, R.id.termini_show, "青岛");
                pickTime(a, R.id.time_show);
            }, "carmodel", "商务车", "termini", "青岛", "number", "1"),
            new Kind(R.id.recycler_view_finance, 0, "3", "请输入用途", a -> {
                type(a, R.id.title_show, "支付货款");
                // The second drop-down entry (position 1) is stored as mode "2", which the
                // expected pairs check.
                popup(a, R.id.down, 1);
                type(a, R.id.num, "青岛禾鸟商贸");
                type(a, R.id.account_num, "6222020000000001");
                type(a, R.id.ed_bank, "工商银行");
                type(a, R.id.money, "5000");
            }, "purpose", "支付货款", "mode", "2", "account", "6222020000000001", "money", "5000"),
            new Kind(R.id.recycler_view_finance, 1, "4", "请输入标题", a -> {
                type(a, R.id.title_show, "出差报销");
                type(a, R.id.content_show, "往返车票");
                type(a, R.id.et_num, "320");
            }, "title", "出差报销", "money", "320"),
            new Kind(R.id.recycler_view_finance, 2, "5", "请输入物品", a -> {
                type(a, R.id.title_show, "打印机");
                type(a, R.id.content_show, "激光打印机一台");
                type(a, R.id.et_num, "1800");
            }, "goods", "打印机", "details", "激光打印机一台"),
            new Kind(R.id.recycler_view_finance, 3, "6", "请输入证件名称", a -> {
                type(a, R.id.title_show, "营业执照");
                type(a, R.id.purpose_show, "投标");
                // Tapping the copy option is what the expected "flag" of "1" checks.
                tapQuietly(a, R.id.fuyin);
            }, "name", "营业执照", "flag", "1"),
            new Kind(R.id.recycler_view_finance, 4, "7", "请输入标题", a -> {
                type(a, R.id.title_show, "合同用印");
                type(a, R.id.content_show, "合同章");
                type(a, R.id.content_name, "采购合同");
                type(a, R.id.content_num, "2");
            }, "title", "合同用印", "message", "合同章,采购合同,2"),
            new Kind(R.id.recycler_view_human, 0, "8", "请输入地点", a -> {
                type(a, R.id.title_show, "青岛");
                type(a, R.id.purpose_show, "拜访客户");
                // pickTime fills the time field, which the form needs before it gets as far as
                // asking for an approver.
                pickTime(a, R.id.tv_time);
            }, "site", "青岛", "origin", "拜访客户"),
            new Kind(R.id.recycler_view_human, 1, "9", "请输入时长", a -> {
                type(a, R.id.title_show, "3");
                type(a, R.id.purpose_show, "盘点");
                pickTime(a, R.id.tv_time);
            }, "duration", "3", "origin", "盘点"),
            new Kind(R.id.recycler_view_human, 2, "10", "请输入地点", a -> {
                type(a, R.id.title_show, "泉城路店");
                type(a, R.id.purpose_show, "送样品");
                pickTime(a, R.id.tv_time);
            }, "site", "泉城路店"),
            new Kind(R.id.recycler_view_human, 3, "11", "请输入入职日期", a -> {
                type(a, R.id.title_show, "2019-03-01");
                type(a, R.id.become_show, "试用期满");
                pickTime(a, R.id.tv_time);
            }, "entrydate", "2019-03-01", "regularworkerreason", "试用期满"),
            new Kind(R.id.recycler_view_human, 4, "12", "请输入入职日期", a -> {
                type(a, R.id.title_show, "2019-03-01");
                type(a, R.id.purpose_show, "回老家发展");
                pickTime(a, R.id.tv_time);
            }, "dimissionreason", "回老家发展"),
            new Kind(R.id.recycler_view_human, 5, "13", "请选择类型", a -> {
                // Position 1 of the type drop-down is stored as type "1" in the message.
                popup(a, R.id.down, 1);
                type(a, R.id.purpose_show, "感冒发烧");
                pickTime(a, R.id.tv_time);
            }, "type", "1", "origin", "感冒发烧"),
            new Kind(R.id.recycler_view_human, 6, "14", "请输入请求部门", a -> {
                type(a, R.id.title_show, "济南市场部");
                type(a, R.id.et_applytime, "2019-07-01");
                type(a, R.id.doTime, "2019-08-01");
                type(a, R.id.jobname, "业务员");
                type(a, R.id.jobnum, "2");
                type(a, R.id.post_name, "见习业务员");
                type(a, R.id.et_probation, "3个月");
                type(a, R.id.et_regular, "业务员");
                // The taps and the education drop-down set coded fields that the expected pairs
                // below check as numbers rather than labels.
                tapQuietly(a, R.id.relat_business);
                tapQuietly(a, R.id.relat_unlimited);
                type(a, R.id.et_age, "22-35");
                popup(a, R.id.educational_down, 2);
                tapQuietly(a, R.id.relat_out);
                type(a, R.id.et_major, "市场营销");
                type(a, R.id.et_experience, "销售");
                type(a, R.id.et_years, "1年");
                type(a, R.id.responsibility, "开发客户");
                type(a, R.id.requirement, "有驾照");
                type(a, R.id.other_requirement, "无");
            }, "dutyname", "业务员", "dutyreasonexplain", "1", "sex", "2", "education", "2", "adjust", "1"),
    };

    @Test
    public void eachKindAsksForAnApproverThenIsStoredWithItsFields() throws Exception {
        for (Kind k : KINDS) {
            Activity a = open(k.grid, k.position, null);
            k.fill.accept(a);
            // The request count is taken before submitting, so refusing for lack of an approver
            // can be shown to send nothing.
            int before = sent("petitionNew/addPetition");
            tap(a, R.id.submit);
            assertEquals(k.type, "请选择审批人", toast());
            assertEquals(k.type, before, sent("petitionNew/addPetition"));

            // Every kind uses the same approver, so the stored approval step can be checked
            // against user "4" for each.
            chooseApprover(a, "4", "周丽");
            tap(a, R.id.submit);
            assertTrue(k.type, idleUntil(a::isFinishing));
            Map<String, Object> p = lastPetition();
            assertEquals(k.type, p.get("type"));
            JSONObject message = new JSONObject((String) p.get("message"));
            // Walks expect two entries at a time, key then value, and includes the kind and key in
            // the failure message.
            for (int i = 0; i < k.expect.length; i += 2) {
                assertEquals(k.type + " " + k.expect[i], k.expect[i + 1], message.getString(k.expect[i]));
            }
            assertEquals("4", server.db.where("petition_approvers", "petition_id", p.get("id")).get(0).get("user_id"));
        }
    }

    @Test
    public void anEmptyFormShowsItsFirstRequiredFieldAndSendsNothing() throws Exception {
        int before = sent("petitionNew/addPetition");
        // The general form is checked on its own because it has no KINDS entry; its first required
        // field is the title.
        Activity general = open(R.id.recycler_view, 0, PetitionSubmitActivity.class);
        tap(general, R.id.submit);
        assertEquals("请输入标题", toast());
        for (Kind k : KINDS) {
            Activity a = open(k.grid, k.position, null);
            tap(a, R.id.submit);
            assertEquals(k.type, k.firstRequired, toast());
        }
        // Across the general form and every kind, not one addPetition request may have gone out.
        assertEquals(before, sent("petitionNew/addPetition"));
    }

    @Test
    public void contentOverTwoHundredCharactersIsRefused() throws Exception {
        Activity a = open(R.id.recycler_view, 0, PetitionSubmitActivity.class);
        type(a, R.id.title_show, "说明");
        // 201 characters is one more than the 200 allowed, so the counter switches to its
        // over-limit label as soon as the text is set.
        type(a, R.id.content_show, new String(new char[201]).replace('\0', '字'));
        assertEquals("字数超出限制", text(a, R.id.word_size));
        chooseApprover(a, "1", "王建国");
        tap(a, R.id.submit);
        // The live counter and the submit toast are separate strings, and each is checked with its
        // own wording.
        assertEquals("字数超过限制", toast());
    }

    @Test
    public void recruitWithNoSexShownAsksForOne() throws Exception {
        // The recruit form is the last entry of KINDS.
        Kind recruit = KINDS[KINDS.length - 1];
        Activity a = open(recruit.grid, recruit.position, null);
        recruit.fill.accept(a);
        int before = sent("petitionNew/addPetition");
        // the fill ticked 不限; 男 takes its place, then 不限 again, which is then unticked
        tap(a, R.id.relat_male);
        tap(a, R.id.relat_unlimited);
        tap(a, R.id.relat_unlimited);
        tap(a, R.id.submit);
        assertEquals("请选择性别", toast());
        assertEquals(before, sent("petitionNew/addPetition"));
    }

    @Test
    public void travelEndingBeforeItStartsIsRefused() throws Exception {
        Activity a = open(R.id.recycler_view_human, 0, AddTravelPetitionActivity.class);
        tap(a, R.id.tv_time);
        // Only the end picker is turned, and with its listener told, so the end falls before the
        // start the panel opened with.
        pick(a.findViewById(R.id.end_number1), 2000);
        tap(a, R.id.tv_sure);
        assertEquals("结束时间不能早于开始时间", toast());
        // After the refusal the time field is left empty instead of taking the bad range.
        assertEquals("", text(a, R.id.tv_time));
    }

    @Test
    public void anApproverOfAnotherCompanyIsRefusedByTheServer() throws Exception {
        Activity a = open(R.id.recycler_view, 0, PetitionSubmitActivity.class);
        type(a, R.id.title_show, "申请");
        type(a, R.id.content_show, "内容");
        // This user belongs to another company, so the app accepts the choice and only the server
        // refuses it.
        chooseApprover(a, "5", "孙海");
        int stored = server.db.table("petitions").size();
        tap(a, R.id.submit);
        assertTrue(idleUntil(() -> "签呈提交失败".equals(toast())));
        // The server's refusal stores nothing, so the petitions table keeps its size.
        assertEquals(stored, server.db.table("petitions").size());
    }

    @Test
    public void aFileUploadThatFailsClosesItsDialogAndSaysSo() throws Exception {
        Activity a = open(R.id.recycler_view_human, 3, AddBecomePetitionActivity.class);
        File doc = file(RuntimeEnvironment.getApplication().getCacheDir(), "转正申请.docx", "申请".getBytes("UTF-8"));
        tap(a, R.id.enclosure_btn);
        // The address changes after the chooser opens but before it is answered, so only the
        // upload of the chosen file hits the dead server.
        MySettings.PostUrl = "http://127.0.0.1:1/index.php";   // the server can no longer be reached
        answer(a, 50, new Intent().putExtra("checkFileData", new ArrayList<>(Arrays.asList(phoneFile(doc)))));
        // The progress dialog opened for the upload must be dismissed even though the upload
        // failed.
        assertTrue(idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("上传失败", toast());
    }

    @Test
    public void aPaymentSentWithTheServerUnreachableSaysItFailed() throws Exception {
        Kind payment = KINDS[2];
        // Passing the expected class also checks that the payment tile opens the payment form.
        Activity a = open(payment.grid, payment.position, AddPaymentPetitionActivity.class);
        payment.fill.accept(a);
        chooseApprover(a, "4", "周丽");
        MySettings.PostUrl = "http://127.0.0.1:1/index.php";   // the server can no longer be reached
        tap(a, R.id.submit);
        assertTrue(idleUntil(() -> "签呈提交失败".equals(toast())));
        // The form stays open after the failure, keeping what was filled in.
        assertFalse(a.isFinishing());
    }

    /** Taps the grid's tile and starts the form it opens, with the intent the grid built. */
    static Activity open(int grid, int position, Class<?> expected) {
        Activity g = Robolectric.buildActivity(PetitionApprovalGridActivity.class).setup().get();
        AdapterView<?> tiles = g.findViewById(grid);
        // performItemClick passes the position as the item id too, so the grid's listener sees the
        // same tile either way.
        tiles.performItemClick(null, position, position);
        Intent intent = shadowOf(g).getNextStartedActivity();
        // A null expected class skips the check, for loops over KINDS that only need the form
        // opened.
        if (expected != null) assertEquals(expected.getName(), intent.getComponent().getClassName());
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class the grid named but which cannot be loaded becomes an assertion failure, so
            // callers need not handle ClassNotFoundException.
            throw new AssertionError(e);
        }
    }

    /** The approver screen the form opens, answered with one chosen person. */
    static void chooseApprover(Activity a, String id, String name) throws Exception {
        // Tapping add_person starts the approver screen, whose request this method answers instead
        // of building that screen.
        tap(a, R.id.add_person);
        Map<String, Object> u = server.db.first("users", "id", id);
        // The department name is read from the server's data, so the dname sent matches what the
        // server holds for that user.
        Map<String, Object> d = server.db.first("departments", "id", u.get("department_id"));
        HashMap<String, String> person = new HashMap<>();
        person.put("id", id);
        person.put("name", name);
        person.put("dname", String.valueOf(d.get("name")));
        Intent started = answer(a, RESULT_OK, new Intent().putExtra("data_person", (Serializable) new ArrayList<>(Arrays.asList(person))));
        // The approver screen must be opened with flag 0; the default of -1 makes a missing flag
        // fail too.
        assertEquals(0, started.getIntExtra("flag", -1));
    }

    /**
     * Builds one entry in the shape the file chooser returns: name, path, size with a "B" suffix,
     * length in bytes as text, a type label and a ticked flag.
     */
    static HashMap<String, String> phoneFile(File f) {
        HashMap<String, String> m = new HashMap<>();
        m.put("fileName", f.getName());
        m.put("filePath", f.getPath());
        m.put("fileSize", f.length() + "B");
        m.put("fileLength", String.valueOf(f.length()));
        m.put("fileType", "微信");
        m.put("checked", "1");
        return m;
    }

    /**
     * Turns tap's checked exception into an AssertionError, so the Consumer lambdas in KINDS can
     * call it.
     */
    static void tapQuietly(Activity a, int id) {
        try {
            tap(a, id);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Takes any root view, not just an activity, so it also fills fields inside ListView rows.
     */
    static void type(View root, int id, String text) {
        ((android.widget.TextView) root.findViewById(id)).setText(text);
    }

    static void measure(View v) {
        // 720 pixels wide exactly, with the height left open, so the list measures to the height
        // its rows need.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout is what makes the list create its child views.
        v.layout(0, 0, 720, v.getMeasuredHeight());
    }

    /** Opens the date panel and confirms the time it shows (now). */
    static void pickTime(Activity a, int id) {
        tapQuietly(a, id);
        tapQuietly(a, R.id.tv_sure);
        // A non-empty field shows the panel took the confirmed time.
        assertTrue(text(a, id).length() > 0);
    }

    /** Opens the drop-down list under the arrow and takes its entry at this position. */
    static void popup(Activity a, int arrow, int position) {
        tapQuietly(a, arrow);
        // The drop-down is a PopupWindow, so the latest one is fetched from the application shadow
        // rather than from the activity's views.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = w.getContentView().findViewById(R.id.listview_cu);
        list.performItemClick(null, position, position);
    }

    /** Turns the picker to this value the way a user's fling does (telling its listener). */
    static void pick(NumberPicker picker, int value) throws Exception {
        // setValue does not notify the value-change listener, so the private setValueInternal is
        // called with notify set to true, as a fling would.
        Method m = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        m.setAccessible(true);
        m.invoke(picker, value, true);
    }

    /**
     * The newest stored petition is the last row of the table; an empty table throws
     * IndexOutOfBoundsException.
     */
    static Map<String, Object> lastPetition() {
        List<Map<String, Object>> all = server.db.table("petitions");
        return all.get(all.size() - 1);
    }

    static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
