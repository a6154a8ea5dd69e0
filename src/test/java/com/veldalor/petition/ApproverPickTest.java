/*
 * Drives the approver-choosing screens under Robolectric and checks what each one hands back. Each
 * test builds an activity from an intent and taps its views. Where one screen starts another, the
 * test takes the started intent from the shadow, builds the next activity from it, and later feeds
 * that screen's result intent back through receiveResult. This walks the chain from tree to search
 * to person list and back in the order a user would. The remaining tests cover the signer screen
 * and the picture and upload handling of the forms, reusing PetitionAddTest's open, KINDS and PNG,
 * and make requests fail by pointing MySettings.PostUrl at an address nothing answers.
 */
package com.veldalor.petition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.veldalor.activity.petition.AddAppoverActivity;
import com.veldalor.activity.petition.ApproverActivity;
import com.veldalor.activity.petition.ApproverFindActivity;
import com.veldalor.activity.petition.SelectPersonnelActivity;
import com.veldalor.activity.petition.add.AddTravelPetitionActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.ImageUtils;
import com.veldalor.utils.MySettings;
import com.veldalor.view.dialog.CustomProgressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a petition's approvers: from the company tree, or found by name. */
public class ApproverPickTest extends PetitionTestBase {

    /** ApproverActivity as a form opens it (flag 0, nobody chosen yet). */
    static ApproverActivity approvers() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApproverActivity.class)
                .putExtra("personCheck", (Serializable) new ArrayList<Map<String, String>>()).putExtra("flag", 0);
        // setup() runs the activity through create, start and resume, so the tree's first load has
        // already been started when this returns.
        return Robolectric.buildActivity(ApproverActivity.class, intent).setup().get();
    }

    /** The row of the list showing this text, once the list has laid it out. */
    static View row(RecyclerView list, String text) {
        // The list fills only after its data arrives, so this waits for the text to appear; the
        // text is also the failure message, which names the row that never showed.
        assertTrue(text, idleUntil(() -> withText(list, text) != null));
        // findContainingItemView climbs from the matched text view to the whole item view, so
        // performClick reaches the row's own listener rather than the label's.
        return list.findContainingItemView(withText(list, text));
    }

    @Test
    public void anApproverIsChosenFromTheCompanyTree() throws Exception {
        ApproverActivity a = approvers();
        RecyclerView tree = a.findViewById(R.id.rv);
        // the requester's company, department by department; the requester (李明) is not offered
        row(tree, "济南物流部");
        // Before any department is opened, the first level holds exactly four rows.
        assertEquals(4, tree.getAdapter().getItemCount());
        // Clicking a department opens it so its people become rows; ticking a person is what makes
        // the confirm button visible.
        row(tree, "青岛销售部").performClick();
        row(tree, "周丽").performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.title_btn).getVisibility());

        tap(a, R.id.title_btn);
        // Confirming opens a dialog, and only its submit button finishes the screen with RESULT_OK
        // and the chosen list under "data_person".
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        assertTrue(a.isFinishing());
        assertEquals(RESULT_OK, shadowOf(a).getResultCode());
        @SuppressWarnings("unchecked")
        List<Map<String, String>> chosen = (List<Map<String, String>>) shadowOf(a).getResultIntent().getSerializableExtra("data_person");
        assertEquals(1, chosen.size());
        assertEquals("4", chosen.get(0).get("id"));
        // Each chosen entry carries the person's id and the name of the department they were
        // picked under.
        assertEquals("青岛销售部", chosen.get(0).get("dname"));
    }

    @Test
    public void anApproverIsFoundByNameTickedAndHandedBackToTheTree() throws Exception {
        ApproverActivity a = approvers();
        tap(a, R.id.search_rl);
        Intent search = shadowOf(a).getNextStartedActivity();
        Activity find = Robolectric.buildActivity(ApproverFindActivity.class, delivered(search)).setup().get();

        // The request count for the search endpoint is taken first, so the empty query below can
        // be shown to send nothing.
        int asked = sent("petitionNew/inquireApprover");
        tap(find, R.id.query);
        assertEquals("请输入查询条件", toast());
        assertEquals(asked, sent("petitionNew/inquireApprover"));

        type(find, R.id.ed_name, "周");
        tap(find, R.id.query);
        // The person list is started only after the search answers, so the test waits for a
        // started intent to appear.
        assertTrue(idleUntil(() -> shadowOf(find).peekNextStartedActivity() != null));
        Intent found = shadowOf(find).getNextStartedActivity();
        assertEquals(SelectPersonnelActivity.class.getName(), found.getComponent().getClassName());

        Activity pick = Robolectric.buildActivity(SelectPersonnelActivity.class, delivered(found)).setup().get();
        RecyclerView people = pick.findViewById(R.id.recycleView);
        // The row text begins with a full-width space, because the match is against the exact text
        // the list shows.
        row(people, "　周丽").performClick();
        tap(pick, R.id.title_btn);
        // Confirming in the person list ends it with result code 1002, which the search screen
        // checks before passing the choice on.
        assertEquals(1002, shadowOf(pick).getResultCode());

        // Feeding that result into the search screen makes it finish with 1001, the code the tree
        // screen receives next.
        shadowOf(find).receiveResult(found, 1002, delivered(shadowOf(pick).getResultIntent()));
        assertEquals(1001, shadowOf(find).getResultCode());
        RecyclerView tree = a.findViewById(R.id.rv);
        // The tree installs a new adapter when it reloads, so the adapter held now is what the
        // wait below compares against.
        Object before = tree.getAdapter();
        shadowOf(a).receiveResult(search, 1001, delivered(shadowOf(find).getResultIntent()));
        // the tree comes back (reloaded) with the person found ticked, ready to confirm
        assertTrue(idleUntil(() -> tree.getAdapter() != before));
        assertEquals(View.VISIBLE, a.findViewById(R.id.title_btn).getVisibility());
        // The reloaded tree starts closed, so the department is opened again before its person row
        // can be checked.
        row(tree, "青岛销售部").performClick();
        assertTrue(((android.widget.CheckBox) row(tree, "周丽").findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void anApproverFoundEarlierAndUntickedOnANewSearchIsNoLongerChosen() throws Exception {
        // chosen before from a search: the search's row, ticked
        HashMap<String, String> chosen = new HashMap<>();
        chosen.put("ret", "0");
        chosen.put("id", "4");
        chosen.put("name", "周丽");
        chosen.put("dname", "青岛销售部");
        chosen.put("check", "1");
        // The search screen is opened directly with the earlier choice under "person_check", as if
        // the tree had passed it in.
        Intent search = new Intent(RuntimeEnvironment.getApplication(), ApproverFindActivity.class)
                .putExtra("person_check", new ArrayList<>(Arrays.asList(chosen)));
        Activity find = Robolectric.buildActivity(ApproverFindActivity.class, search).setup().get();
        type(find, R.id.ed_name, "周");
        tap(find, R.id.query);
        assertTrue(idleUntil(() -> shadowOf(find).peekNextStartedActivity() != null));
        Activity pick = Robolectric.buildActivity(SelectPersonnelActivity.class, delivered(shadowOf(find).getNextStartedActivity())).setup().get();
        // This person is already ticked from the earlier choice, so clicking the row unticks them.
        row(pick.findViewById(R.id.recycleView), "　周丽").performClick();
        tap(pick, R.id.title_btn);
        // After the untick, the returned "personCheck" list is empty rather than still holding the
        // earlier entry.
        assertEquals(0, ((List<?>) shadowOf(pick).getResultIntent().getSerializableExtra("personCheck")).size());
    }

    @Test
    public void addingSignersNeedsAnOpinionForEach() throws Exception {
        HashMap<String, String> person = new HashMap<>();
        person.put("id", "4");
        person.put("name", "周丽");
        person.put("dname", "青岛销售部");
        // The signer screen starts with one person already chosen, so the only thing missing when
        // submit is tapped is the opinion text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAppoverActivity.class)
                .putExtra("data_person", new ArrayList<>(Arrays.asList(person))).putExtra("id", "1")
                .putExtra("atyName", "com.veldalor.activity.petition.receive.PetitionReceiveDetailsActivity");
        Activity a = Robolectric.buildActivity(AddAppoverActivity.class, intent).setup().get();
        tap(a, R.id.title_btn);
        assertEquals("请输入加签意见", toast());
        // The warning stops the submit before any counterSign request is counted.
        assertEquals(0, sent("petitionNew/counterSign"));
    }

    @Test
    public void picturesAddedToATravelFormScrollTheStripToTheNewestWithoutACrash() throws Exception {
        Activity a = PetitionAddTest.open(R.id.recycler_view_human, 0, AddTravelPetitionActivity.class);
        ArrayList<String> paths = new ArrayList<>();
        // Five pictures fill the strip far enough that it has to scroll to show the last one.
        for (int i = 0; i < 5; i++)
            paths.add(file(RuntimeEnvironment.getApplication().getCacheDir(), "t" + i + ".png", PetitionAddTest.PNG).getPath());
        tap(a, R.id.pic_btn);
        tapInDialog("从相册选择");
        answer(a, RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths));
        // The fifth thumbnail (add_pic_4) showing means every pick has been laid out.
        assertTrue(idleUntil(() -> a.findViewById(R.id.add_pic_4).getVisibility() == View.VISIBLE));
        // The real-time sleep gives work off the main thread time to finish, and idling the main
        // looper for a second then runs what it posted, such as the scroll.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        HorizontalScrollView strip = a.findViewById(R.id.id_horizontalScrollView);
        // canScrollHorizontally(1) is false only once the strip sits at its right end, where the
        // newest picture is.
        assertFalse(strip.canScrollHorizontally(1));
        // the app records any uncaught exception (a view touched off the main thread) as its crash
        assertNull(a.getSharedPreferences("CrashFile", Context.MODE_PRIVATE).getString("errorMsg", null));
    }

    @Test
    public void aCameraPhotoWhoseUploadFailedIsNotPreselectedInThePicker() throws Exception {
        // The working server address is kept so each round can restore it, because every round
        // below replaces it to make the upload fail.
        String served = MySettings.PostUrl;
        List<PetitionAddTest.Kind> kinds = new ArrayList<>(Arrays.asList(PetitionAddTest.KINDS));
        // Besides every kind in KINDS, the general form (first tile of recycler_view, type "0") is
        // checked too; it needs no fill.
        kinds.add(new PetitionAddTest.Kind(R.id.recycler_view, 0, "0", null, null));
        for (PetitionAddTest.Kind k : kinds) {
            MySettings.PostUrl = served;
            Activity a = PetitionAddTest.open(k.grid, k.position, null);
            tap(a, R.id.pic_btn);
            tapInDialog("拍照");
            // the camera writes its photo to the MediaStore row it was handed
            try (OutputStream out = a.getContentResolver().openOutputStream(ImageUtils.imageUriFromCamera)) {
                out.write(PetitionAddTest.PNG);
            }
            // The address is swapped only after the photo is written, so the capture itself
            // succeeds and only its upload fails.
            MySettings.PostUrl = "http://127.0.0.1:1/index.php";   // the upload fails
            answer(a, RESULT_OK, new Intent());
            // Each round waits until the latest dialog is the progress dialog and has been
            // dismissed, meaning the failed upload has been handled.
            assertTrue(k.type, idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomProgressDialog
                    && !ShadowDialog.getLatestDialog().isShowing()));
            tap(a, R.id.pic_btn);
            tapInDialog("从相册选择");
            // The album picker must be started with an empty ORIGINAL_PHOTOS list, so the failed
            // camera photo is not offered as already chosen.
            assertEquals(k.type, new ArrayList<String>(), shadowOf(a).getNextStartedActivity().getStringArrayListExtra("ORIGINAL_PHOTOS"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the legacy shadow decodes any file as a picture
    public void anAlbumPickThatCannotBeCompressedClosesTheProgressDialogAndSaysSo() throws Exception {
        // 200 KiB of zero bytes with a .jpg name is not an image, so the native decoder rejects it
        // and compression fails.
        File notAPicture = file(RuntimeEnvironment.getApplication().getCacheDir(), "scan.jpg", new byte[200 * 1024]);
        List<PetitionAddTest.Kind> kinds = new ArrayList<>(Arrays.asList(PetitionAddTest.KINDS));
        kinds.add(new PetitionAddTest.Kind(R.id.recycler_view, 0, "0", null, null));
        for (PetitionAddTest.Kind k : kinds) {
            // Toasts are cleared each round, so a "上传失败" toast left by an earlier kind cannot
            // satisfy this round's wait.
            ShadowToast.reset();
            Activity a = PetitionAddTest.open(k.grid, k.position, null);
            tap(a, R.id.pic_btn);
            tapInDialog("从相册选择");
            answer(a, RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS,
                    new ArrayList<>(Arrays.asList(notAPicture.getPath()))));
            assertTrue(k.type, idleUntil(() -> "上传失败".equals(toast())));
            assertTrue(k.type, ShadowDialog.getLatestDialog() instanceof CustomProgressDialog);
            assertFalse(k.type, ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
