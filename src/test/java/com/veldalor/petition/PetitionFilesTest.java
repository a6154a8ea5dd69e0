/*
 * Robolectric tests, run against the stub server, of a petition's attached files. They cover the
 * phone file picker's filtering and limits, and how successive picks on every petition form change
 * the files that are submitted. They also cover the preview screen, which downloads server files
 * or opens local ones through a FileProvider content URI. The package-private static helpers
 * fileList, onEachForm, pick and preview build or drive the screens. The @Before method writes
 * three one-byte documents into the cache directory for the pick tests to choose among. The
 * preview helper resets static state (the screen's savePath, the FileProvider root cache) because
 * each test gets fresh storage.
 */
package com.veldalor.petition;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.veldalor.activity.petition.FilePreviewActivity;
import com.veldalor.activity.petition.PetitionWebActivity;
import com.veldalor.activity.petition.PhoneFileListActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.xutils.x;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A petition's attached files: picked from the phone's WeChat and QQ folders, and previewed / opened. */
public class PetitionFilesTest extends PetitionTestBase {

    /**
     * Passes the prior selection under the checkFileData extra, the same key the picker returns
     * its result in. setup() runs create, start and resume, so the list exists before the test
     * reads views.
     */
    static Activity fileList(ArrayList<Map<String, String>> chosen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneFileListActivity.class).putExtra("checkFileData", chosen);
        return Robolectric.buildActivity(PhoneFileListActivity.class, intent).setup().get();
    }

    @Test
    public void aWeChatDocumentIsPickedFromThePhone() throws Exception {
        // The picker scans this external-storage folder. A .jpg written beside the .docx checks
        // that images are left out of the offered list.
        File wechat = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/Download");
        file(wechat, "报价单.docx", "报价".getBytes("UTF-8"));
        file(wechat, "合影.jpg", PetitionAddTest.PNG);
        Activity a = fileList(new ArrayList<>());
        RecyclerView files = a.findViewById(R.id.file_list_recycler);
        // only documents are offered
        assertEquals(1, files.getAdapter().getItemCount());
        // Ticking a row updates the send button's counter, and idleUntil waits for that update to
        // reach the text. The 5 in "(1/5)" matches the count limit tested below.
        ApproverPickTest.row(files, "报价单.docx").performClick();
        assertTrue(idleUntil(() -> "发送(1/5)".equals(text(a, R.id.sendFile))));

        // Sending finishes the picker with result code 50, the code pick() uses when it answers a
        // form.
        tap(a, R.id.sendFile);
        assertEquals(50, shadowOf(a).getResultCode());
        @SuppressWarnings("unchecked")
        List<Map<String, String>> chosen = (List<Map<String, String>>) shadowOf(a).getResultIntent().getSerializableExtra("checkFileData");
        assertEquals(1, chosen.size());
        // The returned entry marks its source from the folder it was found in and keeps the full
        // path, not just the name.
        assertEquals("微信", chosen.get(0).get("fileType"));
        assertEquals(new File(wechat, "报价单.docx").getPath(), chosen.get(0).get("filePath"));
    }

    @Test
    public void moreThanFiveFilesOrOneOverSixteenMegabytesIsRefused() throws Exception {
        File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "图纸.pdf");
        // setLength makes the file 17 × 1024 × 1024 = 17,825,792 bytes without writing any data,
        // which is just over the 16 MiB limit.
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            f.setLength(17L * 1024 * 1024);
        }
        // The oversized file is preselected through the extra, so pressing send checks the limits
        // without any row being ticked.
        Activity a = fileList(new ArrayList<>(Arrays.asList(PetitionAddTest.phoneFile(big))));
        tap(a, R.id.sendFile);
        assertEquals("文件:图纸.pdf大小超出最大限制", toast());
        // A refused send leaves the picker open rather than returning a result.
        assertFalse(a.isFinishing());

        File small = file(RuntimeEnvironment.getApplication().getCacheDir(), "a.txt", new byte[]{1});
        ArrayList<Map<String, String>> six = new ArrayList<>();
        // Six entries of the same one-byte file are enough to trip the count check, so size is not
        // what is refused here.
        for (int i = 0; i < 6; i++) six.add(PetitionAddTest.phoneFile(small));
        Activity b = fileList(six);
        tap(b, R.id.sendFile);
        assertEquals("上传文件数量超出最大限制", toast());
        assertFalse(b.isFinishing());
    }

    /**
     * Lets the per-form steps throw checked exceptions, which a plain Consumer could not.
     */
    interface Steps {
        void on(Activity form) throws Exception;
    }

    /** On each petition form (the general one too), filled: the steps, then the form sent to 周丽; the names of the
     *  files the petition holds are these. */
    static void onEachForm(List<String> sent, Steps steps) throws Exception {
        // Copies KINDS into a mutable list so the general form can be appended. That form is
        // opened from R.id.recycler_view at position 0 with type "0", and it fills only a title
        // and content.
        List<PetitionAddTest.Kind> kinds = new ArrayList<>(Arrays.asList(PetitionAddTest.KINDS));
        kinds.add(new PetitionAddTest.Kind(R.id.recycler_view, 0, "0", null, a -> {
            type(a, R.id.title_show, "合同");
            type(a, R.id.content_show, "附合同");
        }));
        for (PetitionAddTest.Kind k : kinds) {
            // Each kind gets a freshly opened form, so picks on one form never carry over to the
            // next.
            Activity a = PetitionAddTest.open(k.grid, k.position, null);
            k.fill.accept(a);
            steps.on(a);
            // Chooses approver id "4" and then submits. The test waits for the form to finish
            // before it reads the last petition saved on the stub server.
            PetitionAddTest.chooseApprover(a, "4", "周丽");
            tap(a, R.id.submit);
            // k.type is the assertion message, so a failure names the form it happened on.
            assertTrue(k.type, idleUntil(a::isFinishing));
            List<String> names = new ArrayList<>();
            // The stored file field is a comma-separated list of colon-separated parts, and index
            // 2 of each entry is the file name. An entry p0:p1:报价单.docx therefore yields 报价单.docx.
            for (String f : ((String) PetitionAddTest.lastPetition().get("file")).split(",")) names.add(f.split(":")[2]);
            // List equality compares order too, so the expected names must follow the order the
            // form keeps them in.
            assertEquals(k.type, sent, names);
        }
    }

    /** The file picker answers the form with these files chosen; waits until the form lists them (and only them). */
    static void pick(Activity a, File... chosen) throws Exception {
        // Tapping the attach button starts the picker for a result. answer() takes that started
        // intent and feeds back result 50 with the chosen files.
        tap(a, R.id.enclosure_btn);
        ArrayList<Map<String, String>> files = new ArrayList<>();
        for (File f : chosen) files.add(PetitionAddTest.phoneFile(f));
        answer(a, 50, new Intent().putExtra("checkFileData", files));
        RecyclerView list = a.findViewById(R.id.enclosure_list);
        // The form counts as updated only when the adapter holds exactly the chosen number of rows
        // and each chosen name is shown. Stale leftovers therefore fail the wait.
        assertTrue(idleUntil(() -> {
            if (list.getAdapter() == null || list.getAdapter().getItemCount() != chosen.length) return false;
            PetitionAddTest.measure(list);   // every row laid out, not only those the screen has room for
            for (File f : chosen) if (withText(list, f.getName()) == null) return false;
            return true;
        }));
    }

    /**
     * Reassigned before every test by documents(); their distinct one-byte contents keep the three
     * files apart.
     */
    File old, kept, added;

    @Before
    public void documents() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        old = file(dir, "旧合同.docx", new byte[]{1});
        kept = file(dir, "报价单.docx", new byte[]{2});
        added = file(dir, "新合同.docx", new byte[]{3});
    }

    @Test
    public void aFileUntickedWhileAnotherIsAddedIsNoLongerSent() throws Exception {
        // The second pick replaces the first: 旧合同 drops out and 新合同 is appended after the kept
        // 报价单.
        onEachForm(Arrays.asList("报价单.docx", "新合同.docx"), a -> {
            pick(a, old, kept);
            // the picker returns the selection without 旧合同 and with 新合同
            pick(a, kept, added);
        });
    }

    @Test
    public void aFileOnlyUntickedIsNoLongerSent() throws Exception {
        onEachForm(Arrays.asList("报价单.docx"), a -> {
            pick(a, old, kept);
            pick(a, kept);
        });
    }

    @Test
    public void aFileTickedAgainWhileAnotherIsAddedIsDeletedAsItself() throws Exception {
        onEachForm(Arrays.asList("旧合同.docx", "新合同.docx"), a -> {
            // A repeated pick that brings 旧合同 back places it after 报价单. Deleting the 报价单 row must
            // then leave exactly 旧合同 and 新合同, so the delete hits the entry shown on that row.
            pick(a, old, kept);
            // 旧合同 unticked and ticked again comes back behind 报价单
            pick(a, kept, old, added);
            // Needed here because the row's button is clicked directly rather than through tap(),
            // which calls allowTap itself.
            allowTap();
            ApproverPickTest.row(a.findViewById(R.id.enclosure_list), "报价单.docx").findViewById(R.id.file_btn).performClick();
        });
    }

    /** The preview screen of a server file, with WPS installed and the phone's storage mounted. */
    static Activity preview(String path, String name) throws Exception {
        wpsInstalled();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the screen keeps its download folder from when its class was loaded; this test's storage is a fresh one
        Field savePath = FilePreviewActivity.class.getDeclaredField("savePath");
        savePath.setAccessible(true);
        savePath.set(null, Environment.getExternalStorageDirectory() + "/YunGuanLi/FileDL/");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilePreviewActivity.class)
                .putExtra("filePath", path).putExtra("fileName", name);
        // The caller passes the server path of the file to show and the name it will be saved
        // under.
        return Robolectric.buildActivity(FilePreviewActivity.class, intent).setup().get();
    }

    @Test
    public void anUploadedFileIsDownloadedAndOpenedInWps() throws Throwable {
        File doc = file(RuntimeEnvironment.getApplication().getCacheDir(), "合同.docx", "合同正文".getBytes("UTF-8"));
        // Uploads synchronously through the same request the app sends. The parsed answer's first
        // element "0" is checked as the status, and the part before the first colon of the second
        // element is the server path.
        String answer = x.http().postSync(StructuralParametersDao.FileUploadMore(new ArrayList<>(Arrays.asList(doc.getPath()))), String.class);
        List<String> uploaded = new AnalysisJsonDao(answer).FileUploadMore();
        assertEquals("0", uploaded.get(0));
        String path = uploaded.get(1).split(":")[0];

        Activity a = preview(path, "合同.docx");
        assertEquals("合同.docx", text(a, R.id.file_name));
        tap(a, R.id.file_open);
        // The file opens only after its download ends, so the test idles until an activity has
        // been started.
        assertTrue(idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null));

        Intent open = shadowOf(a).getNextStartedActivity();
        // The viewer is started by explicit package with a content URI under the app's
        // FileProvider authority. The saved copy must hold the uploaded bytes exactly.
        assertEquals("cn.wps.moffice_eng", open.getComponent().getPackageName());
        Uri uri = open.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.veldalor.staff.activity.yun", uri.getAuthority());
        File saved = new File(Environment.getExternalStorageDirectory(), "YunGuanLi/FileDL/合同.docx");
        assertArrayEquals("合同正文".getBytes("UTF-8"), Files.readAllBytes(saved.toPath()));
        assertTrue(uri.getPath().endsWith("YunGuanLi/FileDL/合同.docx"));
    }

    @Test
    public void aCancelledDownloadIsDownloadedAgainWhenOpenedAgain() throws Throwable {
        // An 8 × 1024 × 1024 = 8,388,608-byte body gives the 取消 tap a download that is still in
        // progress.
        byte[] body = new byte[8 * 1024 * 1024];
        Arrays.fill(body, (byte) 7);
        File doc = file(RuntimeEnvironment.getApplication().getCacheDir(), "图纸.pdf", body);
        String answer = x.http().postSync(StructuralParametersDao.FileUploadMore(new ArrayList<>(Arrays.asList(doc.getPath()))), String.class);
        String path = new AnalysisJsonDao(answer).FileUploadMore().get(1).split(":")[0];
        Activity a = preview(path, "图纸.pdf");
        tap(a, R.id.file_open);
        tapInDialog("取消");
        shadowOf(Looper.getMainLooper()).idle();
        // Joins the background download thread, read by reflection, for up to 10 seconds. Idling
        // the main looper then runs whatever that thread posted, and no viewer may have been
        // started.
        Field thread = FilePreviewActivity.class.getDeclaredField("downLoadThread");
        thread.setAccessible(true);
        ((Thread) thread.get(a)).join(10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());

        // The second open must fetch the file again: every byte has to match, so a partial copy
        // left by the cancel is not opened.
        tap(a, R.id.file_open);
        assertTrue(idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null));
        assertEquals("cn.wps.moffice_eng", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
        File saved = new File(Environment.getExternalStorageDirectory(), "YunGuanLi/FileDL/图纸.pdf");
        assertArrayEquals(body, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aDownloadThatFailsClosesItsDialogAndSaysSo() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Port 1 on loopback refuses connections, which makes the download fail quickly through
        // the static ImageUrl base.
        MySettings.ImageUrl = "http://127.0.0.1:1/";   // the server can no longer be reached
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilePreviewActivity.class)
                .putExtra("filePath", "uploads/附件.docx").putExtra("fileName", "附件.docx");
        Activity a = Robolectric.buildActivity(FilePreviewActivity.class, intent).setup().get();
        tap(a, R.id.file_open);
        // The dialog is captured right after the tap, while the request is still pending, so the
        // test can later see it dismissed.
        Dialog downloading = ShadowDialog.getLatestDialog();
        assertTrue(downloading.isShowing());
        assertTrue(idleUntil(() -> !downloading.isShowing()));
        assertEquals("下载失败，请检查网络", toast());
    }

    @Test
    public void aQqDocumentIsOpenedInPlace() throws Exception {
        // A file already in the phone's QQ receive folder is opened at its own path with no
        // download. The viewer intent is therefore present without idling.
        File doc = file(new File(Environment.getExternalStorageDirectory(), "tencent/QQfile_recv"), "清单.xlsx", new byte[]{1, 2});
        wpsInstalled();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilePreviewActivity.class)
                .putExtra("filePath", doc.getPath()).putExtra("fileName", "清单.xlsx");
        Activity a = Robolectric.buildActivity(FilePreviewActivity.class, intent).setup().get();
        tap(a, R.id.file_open);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals("cn.wps.moffice_eng", open.getComponent().getPackageName());
        assertTrue(open.getData().getPath().endsWith("tencent/QQfile_recv/清单.xlsx"));
    }

    @Test
    public void aQqDocumentNoLongerOnThePhoneIsNotOpened() throws Exception {
        // This file is never written, so the open must fail with a toast and start nothing.
        File gone = new File(Environment.getExternalStorageDirectory(), "tencent/QQfile_recv/旧清单.xlsx");
        wpsInstalled();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilePreviewActivity.class)
                .putExtra("filePath", gone.getPath()).putExtra("fileName", "旧清单.xlsx");
        Activity a = Robolectric.buildActivity(FilePreviewActivity.class, intent).setup().get();
        tap(a, R.id.file_open);
        assertEquals("文件不存在或者没有下载", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void withoutWpsTheDownloadPageIsOffered() throws Exception {
        // wpsInstalled() is not called here, so no viewer package exists. The screen toasts and
        // starts an intent whose data host is checked.
        File wechat = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/Download");
        File doc = file(wechat, "方案.doc", new byte[]{1, 2});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilePreviewActivity.class)
                .putExtra("filePath", doc.getPath()).putExtra("fileName", "方案.doc");
        Activity a = Robolectric.buildActivity(FilePreviewActivity.class, intent).setup().get();
        tap(a, R.id.file_open);
        assertEquals("请安装wps office打开Office相关文件", toast());
        assertEquals("mo.wps.cn", shadowOf(a).getNextStartedActivity().getData().getHost());
    }

    @Test
    public void aPdfExportWithoutItsSaveFolderSaysItFailed() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "YunGuanLi/PetitionSave");
        // delete() removes a directory only if it is empty; the assertion below confirms the
        // folder is really absent.
        folder.delete();
        assertFalse(folder.exists());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PetitionWebActivity.class)
                .putExtra("id", "1").putExtra("type", "0");
        Activity a = Robolectric.buildActivity(PetitionWebActivity.class, intent).setup().get();
        // On this screen the imgSearch button starts the export. The toast comes after background
        // work, hence idleUntil, and the progress dialog must be dismissed afterwards.
        tap(a, R.id.imgSearch);
        assertTrue(idleUntil(() -> "导出失败".equals(toast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
