/*
 * Robolectric tests that drive the customer look-up screen, the add-customer form and the draft
 * list against a stub server, whose database the tests seed and then read back. A typical path
 * runs from a name search on AddBusinessQueryActivity, to AddBusinessActivity launched with the
 * "shopname" extra, to either a submit (Preservation) or a draft save (Predeposi). Saved drafts
 * are listed by BusinessPrestoreListActivity and reopened into a new form through the "businessID"
 * extra. State shared between the tests is static: MySettings.PostUrl and UserPassword,
 * ImageUtils.cropImageUri, a system property and server.db. Rows are inserted into server.db
 * before the screen that queries them is launched.
 */
package com.veldalor.customers;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.veldalor.activity.basic.AddBusinessActivity;
import com.veldalor.activity.basic.AddBusinessQueryActivity;
import com.veldalor.activity.basic.BusinessPrestoreListActivity;
import com.veldalor.activity.basic.BusinessReturnActivityNew;
import com.veldalor.activity.reg.RegBusinessFollowUpActivity;
import com.veldalor.activity.reg.RegCustomerVisitActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.ImageUtils;
import com.veldalor.utils.MySettings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 新增客户: look the name up, add the customer (lead) with its position, photo and type; save and reopen a draft. */
public class AddCustomerTest extends CustomersTestBase {

    /** Searches a name as a kind of customer (the dialog's button); returns the screen. */
    static AddBusinessQueryActivity query(String name, int kindButton) throws Exception {
        // Each call launches a new query screen, so q and q2 in the same test are separate
        // activities.
        AddBusinessQueryActivity q = launch(AddBusinessQueryActivity.class);
        type(q, R.id.license_name, name);
        tap(q, R.id.select_name);
        // The kind dialog opened by select_name is the latest dialog; clicking the given button
        // starts the look-up. The reply arrives later, so callers wait for it with idleUntil.
        ShadowDialog.getLatestDialog().findViewById(kindButton).performClick();
        return q;
    }

    /**
     * Tapping the row opens its list, which is read from the activity's private field of that
     * name. Position and id are both item. The stored value is the position plus one: type item 2
     * shows 采购商 and is saved as customer_type "3", and item 3 shows 配送商 and is saved as "4".
     */
    static void choose(AddBusinessActivity a, int row, String list, int item) throws Exception {
        tap(a, row);
        ListView lv = field(a, list);
        lv.performItemClick(lv, item, item);
    }

    @Test
    public void customerVisitMenuOpensTheJobs() throws Exception {
        // Grid item 0 opens the query screen, and item 1 opens BusinessReturnActivityNew with type
        // "1". getNextStartedActivity takes each intent off the queue, so every assertion sees
        // only the intent started by the click just before it.
        RegCustomerVisitActivity m = launch(RegCustomerVisitActivity.class);
        GridView grid = m.findViewById(R.id.gridView);
        grid.performItemClick(grid, 0, 0);
        assertEquals(AddBusinessQueryActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        grid.performItemClick(grid, 1, 1);
        Intent around = shadowOf(m).getNextStartedActivity();
        assertEquals(BusinessReturnActivityNew.class.getName(), around.getComponent().getClassName());
        assertEquals("1", around.getStringExtra("type"));
        assertEquals("历史记录", text(m, R.id.title_btn));
        tap(m, R.id.title_btn);
        assertEquals(RegBusinessFollowUpActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownNameIsAddedAsANewCustomer() throws Exception {
        // The typed name contains a space but the shopname extra arrives without it, so the space
        // is stripped before the add screen is started.
        AddBusinessQueryActivity q = query("青松 便利店", R.id.partone);
        assertTrue(idleUntil(() -> q.findViewById(R.id.add_customer).getVisibility() == View.VISIBLE));
        assertEquals("用户名不存在，可以增加新客户", text(q, R.id.no_name));
        tap(q, R.id.add_customer);
        Intent add = shadowOf(q).getNextStartedActivity();
        assertEquals("青松便利店", add.getStringExtra("shopname"));

        AddBusinessActivity a = launch(add);
        // The test waits for the position to fill before submitting, because the lead's longitude
        // is later checked against the device's 121.4737.
        assertTrue(idleUntil(() -> text(a, R.id.tv_location).startsWith("上海市")));
        type(a, R.id.edittext_contacts, "郑先生");
        type(a, R.id.edittext_tel, "13811112222");
        type(a, R.id.edittext_title, "开店合作");
        type(a, R.id.edittext_msg, "愿意试销新品");
        choose(a, R.id.linear_type, "listview_cu", 2);
        choose(a, R.id.linear_source, "listview_cu2", 0);
        choose(a, R.id.linear_state, "listview_cu3", 1);
        assertEquals("采购商", text(a, R.id.edittext_type));
        // A submit with no photo is refused (see requiredFieldsAreCheckedBeforeAnythingIsSent), so
        // one photo is picked first.
        pickPhoto(a, "addFileString1");
        tap(a, R.id.Preservation);

        assertTrue(idleUntil(() -> dialogShows("提交成功")));
        // user_id "2" is the logged-in staff member, and customer_type "3" comes from type item 2.
        // The photo string must hold a path under /files/.
        List<Map<String, Object>> lead = rows("business_records", "customer_name", "青松便利店");
        assertEquals(1, lead.size());
        assertEquals("2", lead.get(0).get("user_id"));
        assertEquals("3", lead.get(0).get("customer_type"));
        assertEquals("13811112222", lead.get(0).get("customer_tel"));
        assertEquals("121.4737", lead.get(0).get("customer_longitude"));
        assertTrue(String.valueOf(lead.get(0).get("customer_photo_str")).contains("/files/"));
        // A successful submit clears the name, which is why every field is typed again below.
        assertEquals("", text(a, R.id.edittext_name));

        // the same name again: the server refuses it, the screen says so
        type(a, R.id.edittext_name, "青松便利店");
        type(a, R.id.edittext_contacts, "郑先生");
        type(a, R.id.edittext_tel, "13811112222");
        type(a, R.id.edittext_title, "再次");
        type(a, R.id.edittext_msg, "重复");
        choose(a, R.id.linear_type, "listview_cu", 2);
        choose(a, R.id.linear_source, "listview_cu2", 0);
        choose(a, R.id.linear_state, "listview_cu3", 1);
        pickPhoto(a, "addFileString1");
        tap(a, R.id.Preservation);
        // The duplicate is refused, so the table still holds only the first row.
        assertTrue(idleUntil(() -> dialogShows("客户名称重复")));
        assertEquals(1, rows("business_records", "customer_name", "青松便利店").size());
    }

    @Test
    public void aFailedSubmitClosesTheDialogAndSaysSo() throws Exception {
        // The form can be launched directly with the shopname extra, which skips the query screen.
        AddBusinessActivity a = launch(new Intent(RuntimeEnvironment.getApplication(), AddBusinessActivity.class)
                .putExtra("shopname", "南山茶叶店"));
        assertTrue(idleUntil(() -> text(a, R.id.tv_location).startsWith("上海市")));
        submitWithTheServerUnreachable(a);
        // After the failed submit the progress dialog, held in the private customProgress field,
        // must be closed and not left spinning.
        assertFalse(((android.app.Dialog) field(a, "customProgress")).isShowing());
    }

    @Test
    public void aRefreshAfterAFailedSubmitSendsNothing() throws Exception {
        // The form opens with GPS off, and tapping edittext_location acts as the position refresh.
        AddBusinessActivity a = openWithGpsOff("北山茶叶店");
        tap(a, R.id.edittext_location);
        assertTrue(idleUntil(() -> text(a, R.id.tv_location).startsWith("上海市")));
        submitWithTheServerUnreachable(a);
        pointAt(server);   // reachable again
        // The submit count is taken after the server is reachable again. A refresh must not resend
        // the failed form, so idleUntil is expected to give up and return false.
        int before = sent("businessrecord/userBusinessNew");
        tap(a, R.id.edittext_location);
        assertFalse(idleUntil(() -> sent("businessrecord/userBusinessNew") > before));
    }

    @Test
    public void aSecondRefreshBeforeTheFixLeavesNoLocatingBehind() throws Exception {
        AddBusinessActivity a = openWithGpsOff("南山花店");
        // The first click is not followed by idling, so two locating requests are started before
        // any fix arrives.
        a.findViewById(R.id.edittext_location).performClick();   // tapped twice before the fix arrives
        tap(a, R.id.edittext_location);
        // The fix from the second tap fills the position with the default 上海市 address.
        assertTrue(text(a, R.id.tv_location).startsWith("上海市"));
        System.setProperty("location.address", "江苏省,南京市,玄武区,中山路,1号");   // the phone is carried on
        try {
            // The looper is run for five seconds with a different address in place. Any locating
            // request still active would rewrite tv_location with the 江苏省 address, so an unchanged
            // 上海市 shows none is left. The finally block restores the default address for later
            // tests.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertTrue(text(a, R.id.tv_location).startsWith("上海市"));   // nothing locates any more
        } finally {
            System.clearProperty("location.address");
        }
    }

    /** Opens the form for this shop with GPS off, so it shows 刷新位置 and asks to turn GPS on; the user declines,
     *  then GPS is on again. */
    static AddBusinessActivity openWithGpsOff(String shop) throws Exception {
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The provider is turned off before launch so the form finds GPS off when it starts.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        AddBusinessActivity a = launch(new Intent(RuntimeEnvironment.getApplication(), AddBusinessActivity.class)
                .putExtra("shopname", shop));
        // The GPS prompt is declined, and GPS is turned back on so that later refresh taps can get
        // a fix.
        tapInDialog(a.getString(R.string.cancel));
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return a;
    }

    /** Fills the rest of the form, submits it with the server out of reach and waits for 提交失败. */
    static void submitWithTheServerUnreachable(AddBusinessActivity a) throws Exception {
        type(a, R.id.edittext_contacts, "钱先生");
        type(a, R.id.edittext_tel, "13855556666");
        type(a, R.id.edittext_title, "茶叶供货");
        type(a, R.id.edittext_msg, "每月一次");
        choose(a, R.id.linear_type, "listview_cu", 2);
        choose(a, R.id.linear_source, "listview_cu2", 0);
        choose(a, R.id.linear_state, "listview_cu3", 1);
        pickPhoto(a, "addFileString1");
        // PostUrl is changed only after the photo has been uploaded, since the photo check must
        // pass before the form is sent. Port 1 on the loopback address refuses the connection.
        MySettings.PostUrl = "http://127.0.0.1:1/index.php";   // the server can no longer be reached
        tap(a, R.id.Preservation);
        // The failure is reported by a toast and not by a dialog.
        assertTrue(idleUntil(() -> "提交失败".equals(toast())));
    }

    @Test
    public void anAddedPhotoGoesNextToTheFirstAfterAReplacementWasCancelled() throws Exception {
        AddBusinessActivity a = launch(new Intent(RuntimeEnvironment.getApplication(), AddBusinessActivity.class)
                .putExtra("shopname", "东湖花店"));
        pickPhoto(a, "addFileString1");
        // Tapping the first thumbnail starts a replacement of slot 1, and the choice is then
        // cancelled.
        tap(a, R.id.add_picture_iv1);     // to replace the first photo, but the user cancels the choice
        tapInDialog(a.getString(R.string.cancel));
        tap(a, R.id.add_picture);
        pickPhoto(a, "addFileString2");
        // After the cancelled replacement, the next added photo must land in slot 2 and not
        // overwrite slot 1.
        assertEquals(View.VISIBLE, a.findViewById(R.id.add_picture_iv2).getVisibility());
    }

    @Test
    public void anAddedPhotoGoesNextToTheFirstAfterTheFirstWasReplaced() throws Exception {
        AddBusinessActivity a = launch(new Intent(RuntimeEnvironment.getApplication(), AddBusinessActivity.class)
                .putExtra("shopname", "西湖花店"));
        pickPhoto(a, "addFileString1");
        // This time the replacement goes through, so slot 1 is filled again.
        tap(a, R.id.add_picture_iv1);     // the first photo is replaced by another
        pickPhoto(a, "addFileString1");
        tap(a, R.id.add_picture);
        pickPhoto(a, "addFileString2");
        // With slots 1 and 2 filled, slot 3 must stay hidden, which shows the added photo went to
        // slot 2 and not slot 3.
        assertEquals(View.GONE, a.findViewById(R.id.add_picture_iv3).getVisibility());
    }

    @Test
    public void aPhotoWhoseUploadFailedLeavesItsSlotToTheNext() throws Exception {
        AddBusinessActivity a = launch(new Intent(RuntimeEnvironment.getApplication(), AddBusinessActivity.class)
                .putExtra("shopname", "南湖花店"));
        MySettings.PostUrl = "http://127.0.0.1:1/index.php";   // the server can't be reached
        // The temp file is empty and the upload target is unreachable; the activity reads the
        // photo from the static ImageUtils.cropImageUri.
        ImageUtils.cropImageUri = Uri.fromFile(File.createTempFile("photo", ".png"));   // as the crop step leaves it
        // onActivityResult is protected, so it is called by reflection with request code 5003,
        // RESULT_OK and no data intent.
        Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        m.setAccessible(true);
        m.invoke(a, 5003, Activity.RESULT_OK, null);
        assertTrue(idleUntil(() -> "上传失败".equals(toast())));
        // The failed upload must not claim slot 1, so its thumbnail stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.add_picture_iv1).getVisibility());
        pointAt(server);   // reachable again
        // Once the server is reachable again, the next photo is expected to fill addFileString1,
        // the first slot.
        pickPhoto(a, "addFileString1");   // the next photo takes the first slot
    }

    /** MediaStore as on a phone: the picture the address names, decoded (Robolectric's gives a blank 100 × 100). */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri uri) {
            return BitmapFactory.decodeFile(uri.getPath());
        }
    }

    @Test
    @Config(shadows = DecodingMedia.class)
    public void aLargeNoisyPhotoStillOver100KbAtQualityZeroIsAdded() throws Exception {
        AddBusinessActivity a = launch(new Intent(RuntimeEnvironment.getApplication(), AddBusinessActivity.class)
                .putExtra("shopname", "北岸画廊"));
        // black and white noise: its JPEG is still over 100 KB at quality 0
        BufferedImage noise = new BufferedImage(1000, 1000, BufferedImage.TYPE_BYTE_BINARY);
        // A fixed seed gives the same noise on every run.
        Random r = new Random(41);
        // Each pixel is set to either white or black, at random.
        for (int y = 0; y < 1000; y++) for (int x = 0; x < 1000; x++) noise.setRGB(x, y, r.nextBoolean() ? 0xffffff : 0);
        File png = File.createTempFile("noise", ".png");
        ImageIO.write(noise, "png", png);
        // The noise is written as a PNG to a temp file, and the static crop Uri is pointed at that
        // file.
        ImageUtils.cropImageUri = Uri.fromFile(png);   // as the crop step leaves it (result 5003)
        Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        m.setAccessible(true);
        m.invoke(a, 5003, Activity.RESULT_OK, null);
        // The photo is expected to be accepted anyway: the upload reports 上传成功, addFileString1 is
        // filled and slot 1 is shown.
        assertTrue(idleUntil(() -> "上传成功".equals(toast())));
        assertNotEquals("", field(a, "addFileString1"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.add_picture_iv1).getVisibility());
    }

    @Test
    public void requiredFieldsAreCheckedBeforeAnythingIsSent() throws Exception {
        AddBusinessQueryActivity q = launch(AddBusinessQueryActivity.class);
        // With no license name typed, the search is refused by a toast before any dialog opens.
        tap(q, R.id.select_name);
        assertEquals("请录入执照名称", toast());

        // An empty shopname leaves the customer name empty, so the first check to fail is the
        // name.
        AddBusinessActivity a = launch(new Intent(q, AddBusinessActivity.class).putExtra("shopname", ""));
        assertTrue(idleUntil(() -> text(a, R.id.tv_location).startsWith("上海市")));
        // The number of submits sent so far; it must not change through either refused tap below.
        int before = sent("businessrecord/userBusinessNew");
        tap(a, R.id.Preservation);
        assertEquals("客户名称不能为空", toast());
        type(a, R.id.edittext_name, "某店");
        type(a, R.id.edittext_contacts, "某人");
        // A three-digit phone number passes the form's checks; only the missing photo stops this
        // submit.
        type(a, R.id.edittext_tel, "123");
        type(a, R.id.edittext_title, "标题");
        type(a, R.id.edittext_msg, "内容");
        choose(a, R.id.linear_type, "listview_cu", 0);
        choose(a, R.id.linear_source, "listview_cu2", 0);
        choose(a, R.id.linear_state, "listview_cu3", 0);
        tap(a, R.id.Preservation);
        assertEquals("请至少上传一张图片", toast());
        // Neither refused tap reached the server.
        assertEquals(before, sent("businessrecord/userBusinessNew"));
    }

    @Test
    public void knownShopIsListedAsExisting() throws Exception {
        AddBusinessQueryActivity q = query("便民", R.id.partone);
        // A partial name is enough: searching 便民 lists the existing 便民超市 in listview_add.
        assertTrue(idleUntil(() -> q.findViewById(R.id.fragment_part).getVisibility() == View.VISIBLE));
        assertEquals("已存在的客户", text(q, R.id.no_name));
        assertTrue(idleUntil(() -> listShows(q.findViewById(R.id.listview_add), "便民超市")));
        // a lead of the company is found by the second look-up, in the 未合作 tab
        AddBusinessQueryActivity q2 = query("金桥", R.id.partone);
        // A match among leads gives a different message from a match among shops, and it is listed
        // in the same list view.
        assertTrue(idleUntil(() -> "用户名已存在，可以进行跟进".equals(text(q2, R.id.no_name))));
        assertTrue(idleUntil(() -> listShows(q2.findViewById(R.id.listview_add), "金桥小卖部")));
    }

    @Test
    public void aDistributorLeadIsFoundAfterASupplierSearch() throws Exception {
        login("staff", "0");   // not a cooperation login: the dialog offers 配送商
        // Every write to server.db in this file holds its monitor.
        synchronized (server.db) {
            // customer_type "4" is the kind picked by type item 3 (配送商), so a search as one kind
            // must not find a lead of another kind.
            server.db.insert("business_records", stubserver.Db.row("user_id", "2", "company_categroy_id", "1",
                    "customer_name", "顺达配送站", "customer_type", "4", "shop_addr", "上海市黄浦区"));
        }
        AddBusinessQueryActivity q = query("顺达配送站", R.id.parttwo);   // 供货商
        // Searched as the parttwo kind, the lead is not found and a new customer is offered.
        assertTrue(idleUntil(() -> "用户名不存在，可以增加新客户".equals(text(q, R.id.no_name))));
        AddBusinessQueryActivity q2 = query("顺达配送站", R.id.partthree);   // 配送商
        // Searched as the partthree kind, the same lead is found and offered for follow-up.
        assertTrue(idleUntil(() -> "用户名已存在，可以进行跟进".equals(text(q2, R.id.no_name))));
        assertTrue(idleUntil(() -> listShows(q2.findViewById(R.id.listview_add), "顺达配送站")));
    }

    /** Exactly one full page (10) of shops named name + "1号店" .. name + "10号店", found by 客户查询: the list offers
     *  查看更多. */
    private static AddBusinessQueryActivity onePageOf(String name, String uname, String mobile) throws Exception {
        synchronized (server.db) {
            // Ten shops numbered 1 to 10; appending i keeps each uname and mobile distinct, for
            // example lianhua1 with 13900000101.
            for (int i = 1; i <= 10; i++) {
                server.db.insert("shops", stubserver.Db.row("company_categroy_id", "1", "shopname", name + i + "号店",
                        "addr", "上海市黄浦区", "uname", uname + i, "mobile", mobile + i, "staff_id", "2",
                        "check_status", "2", "longitude", "0", "latitude", "0"));
            }
        }
        AddBusinessQueryActivity q = query(name, R.id.partone);
        // Waiting for the tenth shop makes sure the whole first page has loaded before more is
        // requested.
        assertTrue(idleUntil(() -> listShows(q.findViewById(R.id.listview_add), name + "10号店")));
        return q;
    }

    @Test
    public void loadingMorePastTheLastPageSaysAllIsShown() throws Exception {
        // page 2 comes back empty
        AddBusinessQueryActivity q = onePageOf("联华连锁", "lianhua", "1390000010");
        // The footer view is a static field of XListViewNoScrollview; clicking it requests page 2,
        // which holds no rows.
        com.veldalor.view.XListViewNoScrollview.mFooterView.performClick();
        assertTrue(idleUntil(() -> "已显示全部数据".equals(toast())));
        // The rows already loaded stay in the list after the empty page.
        assertTrue(listShows(q.findViewById(R.id.listview_add), "联华连锁1号店"));
    }

    @Test
    public void loadingMoreAfterTheLoginExpiredAsksToLogInAgain() throws Exception {
        AddBusinessQueryActivity q = onePageOf("华润万家", "huarun", "1390000030");
        // The static password is changed after the first page has loaded, so only the load-more
        // request carries the invalid login.
        MySettings.UserPassword = "expired";   // the login is no longer valid
        com.veldalor.view.XListViewNoScrollview.mFooterView.performClick();
        // A rejected login on load-more must start LoginActivity.
        assertNotNull(started("com.veldalor.activity.LoginActivity"));
    }

    @Test
    public void aRefreshShowsAShopAddedSinceTheSearch() throws Exception {
        synchronized (server.db) {
            // One shop exists before the search, and a second is added after the list has loaded.
            server.db.insert("shops", stubserver.Db.row("company_categroy_id", "1", "shopname", "青禾便利店一号店",
                    "addr", "上海市黄浦区", "uname", "qinghe1", "mobile", "13900000201", "staff_id", "2",
                    "check_status", "2", "longitude", "0", "latitude", "0"));
        }
        AddBusinessQueryActivity q = query("青禾便利店", R.id.partone);
        assertTrue(idleUntil(() -> listShows(q.findViewById(R.id.listview_add), "青禾便利店一号店")));
        synchronized (server.db) {
            server.db.insert("shops", stubserver.Db.row("company_categroy_id", "1", "shopname", "青禾便利店二号店",
                    "addr", "上海市黄浦区", "uname", "qinghe2", "mobile", "13900000202", "staff_id", "2",
                    "check_status", "2", "longitude", "0", "latitude", "0"));
        }
        // startRefresh is not public, so ReflectionHelpers calls it on the list view as declared
        // on XListView.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(com.veldalor.view.XListView.class,
                q.findViewById(R.id.listview_add), "startRefresh");
        assertTrue(idleUntil(() -> listShows(q.findViewById(R.id.listview_add), "青禾便利店二号店")));
        // The refresh reloads from the server, so the shop found earlier is still listed next to
        // the new one.
        assertTrue(listShows(q.findViewById(R.id.listview_add), "青禾便利店一号店"));
    }

    @Test
    public void draftIsSavedAndReopened() throws Exception {
        AddBusinessActivity a = launch(new Intent(RuntimeEnvironment.getApplication(), AddBusinessActivity.class)
                .putExtra("shopname", "小草莓水果店"));
        assertTrue(idleUntil(() -> text(a, R.id.tv_location).startsWith("上海市")));
        type(a, R.id.edittext_tel, "13822223333");
        // Type item 3 is saved as customer_type "4" and is shown as 配送商 when the draft is
        // reopened.
        choose(a, R.id.linear_type, "listview_cu", 3);
        tap(a, R.id.Predeposi);
        // Predeposi saves a draft; the save finishes asynchronously, so the test polls the drafts
        // table.
        assertTrue(idleUntil(() -> !rows("business_drafts", "customer_name", "小草莓水果店").isEmpty()));
        Map<String, Object> draft = rows("business_drafts", "customer_name", "小草莓水果店").get(0);
        assertEquals("4", draft.get("customer_type"));
        assertEquals("2", draft.get("user_id"));

        // After a draft has been saved the form shows the 预存列表 link.
        assertEquals(View.VISIBLE, a.findViewById(R.id.prestore_text).getVisibility());
        assertEquals("预存列表", text(a, R.id.prestore_text));
        tap(a, R.id.prestore_text);
        BusinessPrestoreListActivity list = launch(shadowOf(a).getNextStartedActivity());
        ListView lv = list.findViewById(R.id.listview_prestor);
        assertTrue(idleUntil(() -> listShows(lv, "小草莓水果店")));
        // The click uses list position 1, and the intent it starts must carry the saved draft's id
        // as businessID.
        lv.performItemClick(lv, 1, 1);
        Intent reopen = shadowOf(list).getNextStartedActivity();
        assertEquals(String.valueOf(draft.get("id")), reopen.getStringExtra("businessID"));

        AddBusinessActivity b = launch(reopen);
        // The reopened form loads the draft asynchronously; name, type and phone come from the
        // stored row.
        assertTrue(idleUntil(() -> "小草莓水果店".equals(text(b, R.id.edittext_name))));
        assertEquals("配送商", text(b, R.id.edittext_type));
        assertEquals("13822223333", text(b, R.id.edittext_tel));
        type(b, R.id.edittext_contacts, "马女士");
        tap(b, R.id.Predeposi);
        assertTrue(idleUntil(() -> dialogShows("提交成功")));   // the reply is handled within this test
        assertTrue(idleUntil(() -> "马女士".equals(draft.get("customer_user"))));
        // Saving the reopened draft again updates its row instead of adding a second one.
        assertEquals(1, rows("business_drafts", "customer_name", "小草莓水果店").size());
    }

    @Test
    public void reopenedDraftIsSubmittedAsACustomer() throws Exception {
        AddBusinessActivity b = launch(new Intent(RuntimeEnvironment.getApplication(), AddBusinessActivity.class)
                .putExtra("addSaveOrPrestore", 1).putExtra("businessID", "4101"));
        assertTrue(idleUntil(() -> text(b, R.id.tv_location).startsWith("上海市")));
        // The name comes from the stored draft; only title, message, source, state and photo are
        // added below.
        assertEquals("街角面包房", text(b, R.id.edittext_name));
        type(b, R.id.edittext_title, "面包供货");
        type(b, R.id.edittext_msg, "每周送两次");
        choose(b, R.id.linear_source, "listview_cu2", 1);
        choose(b, R.id.linear_state, "listview_cu3", 0);
        // Tapping the first thumbnail makes the next picked photo fill slot 1.
        tap(b, R.id.add_picture_iv1);
        pickPhoto(b, "addFileString1");
        tap(b, R.id.Preservation);

        assertTrue(idleUntil(() -> dialogShows("提交成功")));
        List<Map<String, Object>> lead = rows("business_records", "customer_name", "街角面包房");
        assertEquals(1, lead.size());
        assertEquals("2", lead.get(0).get("user_id"));
        // The lead keeps the draft's type, and the title typed on the reopened form is sent with
        // it.
        assertEquals("3", lead.get(0).get("customer_type"));
        assertEquals("面包供货", lead.get(0).get("customer_business_title"));
    }

    /** A draft of the user's with source 网站 (2), state 潜在 (1) and three stars, reopened; returns the form. */
    static AddBusinessActivity draftWithSourceStateAndStars(String id, String name) throws Exception {
        synchronized (server.db) {
            // Source "2", state "1" and priority "3.0" are the values the next test expects to
            // survive a second save.
            server.db.insert("business_drafts", stubserver.Db.row("id", id, "user_id", "2", "customer_name", name,
                    "customer_user", "何女士", "customer_tel", "13700000003", "customer_business_title", "供货",
                    "customer_business_describe", "每周一次", "customer_type", "3", "customer_source", "2",
                    "customer_state", "1", "customer_longitude", "121.4738", "customer_latitude", "31.2306",
                    "customer_priority", "3.0", "customer_photo_str", ""));
        }
        AddBusinessActivity b = launch(new Intent(RuntimeEnvironment.getApplication(), AddBusinessActivity.class)
                .putExtra("addSaveOrPrestore", 1).putExtra("businessID", id));
        assertTrue(idleUntil(() -> text(b, R.id.tv_location).startsWith("上海市")));
        // Source "2" is shown as the list's label 网    站, spaces included.
        assertEquals("网    站", text(b, R.id.edittext_source));
        return b;
    }

    @Test
    public void reopenedDraftSavedAgainKeepsItsSourceStateAndStars() throws Exception {
        AddBusinessActivity b = draftWithSourceStateAndStars("4191", "老街米店");
        type(b, R.id.edittext_contacts, "孙女士");
        tap(b, R.id.Predeposi);
        assertTrue(idleUntil(() -> dialogShows("提交成功")));   // the reply is handled within this test
        Map<String, Object> draft = rows("business_drafts", "id", "4191").get(0);
        assertTrue(idleUntil(() -> "孙女士".equals(draft.get("customer_user"))));
        // The draft is saved again with only the contact changed, so source, state and priority
        // must still hold their stored values.
        assertEquals("2", draft.get("customer_source"));
        assertEquals("1", draft.get("customer_state"));
        assertEquals("3.0", draft.get("customer_priority"));
    }

    /** Submits the form with a photo, then saves what the cleared form holds as a new draft of the name. */
    static void submitThenSaveANewDraft(AddBusinessActivity b, String name) throws Exception {
        pickPhoto(b, "addFileString1");
        // A successful submit clears the form, and the draft is then saved from what the cleared
        // form holds.
        tap(b, R.id.Preservation);
        assertTrue(idleUntil(() -> dialogShows("提交成功")));
        type(b, R.id.edittext_name, name);
        // A type is chosen before the save, so the new draft has a customer_type.
        choose(b, R.id.linear_type, "listview_cu", 2);
        tap(b, R.id.Predeposi);
        assertTrue(idleUntil(() -> dialogShows("提交成功")));   // the reply is handled within the test
        assertTrue(idleUntil(() -> !rows("business_drafts", "customer_name", name).isEmpty()));
    }

    @Test
    public void theFormClearedAfterASubmitSavesTheStarsItShows() throws Exception {
        AddBusinessActivity b = draftWithSourceStateAndStars("4192", "新村粮油店");
        submitThenSaveANewDraft(b, "新村杂货店");
        // The cleared form shows one star, so the new draft must store "1.0" and not the reopened
        // draft's "3.0".
        assertEquals("1.0", rows("business_drafts", "customer_name", "新村杂货店").get(0).get("customer_priority"));
    }

    @Test
    public void aDraftSavedAfterAReopenedOneWasSubmittedGetsThePhonesPosition() throws Exception {
        AddBusinessActivity b = draftWithSourceStateAndStars("4193", "河口渔具店");
        submitThenSaveANewDraft(b, "河口茶具店");
        Map<String, Object> draft = rows("business_drafts", "customer_name", "河口茶具店").get(0);
        assertEquals("121.4737", draft.get("customer_longitude"));   // the device's position, not the old draft's
        // The old draft held 121.4738 and 31.2306; the new one must take the device's 121.4737 and
        // 31.2304.
        assertEquals("31.2304", draft.get("customer_latitude"));
    }

    /** Saves a draft of the name without a photo (预存 asks for none), reopens it from 预存列表 and fills the rest but
     *  the photo; returns the form. */
    static AddBusinessActivity draftReopenedFromList(String name) throws Exception {
        AddBusinessActivity a = launch(new Intent(RuntimeEnvironment.getApplication(), AddBusinessActivity.class)
                .putExtra("shopname", name));
        assertTrue(idleUntil(() -> text(a, R.id.tv_location).startsWith("上海市")));
        // Only a type is chosen before saving, and no photo is picked.
        choose(a, R.id.linear_type, "listview_cu", 2);
        tap(a, R.id.Predeposi);
        assertTrue(idleUntil(() -> !rows("business_drafts", "customer_name", name).isEmpty()));
        tap(a, R.id.prestore_text);
        BusinessPrestoreListActivity list = launch(shadowOf(a).getNextStartedActivity());
        ListView lv = list.findViewById(R.id.listview_prestor);
        assertTrue(idleUntil(() -> listShows(lv, name)));
        // Position 1 is clicked, as in draftIsSavedAndReopened, to reopen the saved draft.
        lv.performItemClick(lv, 1, 1);
        AddBusinessActivity b = launch(shadowOf(list).getNextStartedActivity());
        assertTrue(idleUntil(() -> text(b, R.id.tv_location).startsWith("上海市")));
        // The name on the reopened form comes from the stored draft.
        assertEquals(name, text(b, R.id.edittext_name));
        type(b, R.id.edittext_contacts, "吴先生");
        type(b, R.id.edittext_tel, "13833334444");
        type(b, R.id.edittext_title, "供货");
        type(b, R.id.edittext_msg, "每月一次");
        choose(b, R.id.linear_source, "listview_cu2", 0);
        choose(b, R.id.linear_state, "listview_cu3", 0);
        return b;
    }

    @Test
    public void reopenedDraftWithoutAPhotoTakesItsFirstPhoto() throws Exception {
        AddBusinessActivity b = draftReopenedFromList("晨光文具店");
        // The reopened draft has no photo, so tapping add_picture makes the next photo fill slot
        // 1.
        tap(b, R.id.add_picture);
        pickPhoto(b, "addFileString1");
        tap(b, R.id.Preservation);
        assertTrue(idleUntil(() -> dialogShows("提交成功")));
        // Exactly one lead is created from the reopened draft.
        assertEquals(1, rows("business_records", "customer_name", "晨光文具店").size());
    }

    @Test
    public void submittedDraftLeavesTheListAndTheNextDraftIsNew() throws Exception {
        AddBusinessActivity b = draftReopenedFromList("东门五金店");
        // The reopened draft's id is read before the submit, so it can be compared with the id of
        // the draft saved afterwards.
        Object id = rows("business_drafts", "customer_name", "东门五金店").get(0).get("id");
        tap(b, R.id.add_picture);
        submitThenSaveANewDraft(b, "西门五金店");
        // A draft saved after the submit must get a new row, not reuse the submitted draft's id.
        assertNotEquals(id, rows("business_drafts", "customer_name", "西门五金店").get(0).get("id"));
        tap(b, R.id.prestore_text);
        BusinessPrestoreListActivity list = launch(shadowOf(b).getNextStartedActivity());
        ListView lv = list.findViewById(R.id.listview_prestor);
        assertTrue(idleUntil(() -> listShows(lv, "西门五金店")));
        // The submitted draft no longer appears in the list, while the new draft does.
        assertFalse(listShows(lv, "东门五金店"));
    }
}
