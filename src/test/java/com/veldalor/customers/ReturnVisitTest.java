/*
 * Exercises the return-visit screens: the newer and older maps of nearby shops, a shop's details
 * with its visit form, moving a shop to the phone's position, and tagging a shop by phone number.
 * Map tests set a fixed centre and zoom first, then tap at a shop's coordinates through the map's
 * projection. They read the info window, which appears as a TextView child of the MapView. Form
 * tests check each refusal toast and that no request was sent, then check a good save, the server
 * row and the screen's result code. GPS is on from the base class except in the one test that
 * turns it off.
 */
package com.veldalor.customers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.veldalor.activity.basic.BusinessReturnActivity;
import com.veldalor.activity.basic.BusinessReturnActivityNew;
import com.veldalor.activity.basic.BusinessReturnChangePositionActivity;
import com.veldalor.activity.basic.BusinessReturnDetailsActivity;
import com.veldalor.activity.basic.BusinessTagActivity;
import com.veldalor.staff.activity.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 客户回访: the shops around on the map, a shop's details and a visit record, moving and tagging a shop. */
public class ReturnVisitTest extends CustomersTestBase {

    /** Taps the map where the position is drawn; returns the info window the tap opened, or null. */
    static TextView tapOnMap(MapView map, LatLng at) {
        // The tap point is found through the projection, so it depends on the centre and zoom the
        // caller has set.
        Point p = map.getMap().getProjection().toScreenLocation(at);
        p.y -= 5; // on the pin, just above its point
        // Down and up at the same point 50 ms apart make a tap, not a drag.
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        // Only direct children of the MapView are searched, and the first TextView whose text
        // contains the address label is taken as the info window.
        for (int i = 0; i < map.getChildCount(); i++) {
            View v = map.getChildAt(i);
            if (v instanceof TextView && ((TextView) v).getText().toString().contains("地址：")) return (TextView) v;
        }
        // Null means no window opened. Callers use it both to keep polling until shops load and to
        // show that a far shop is not drawn.
        return null;
    }

    @Test
    public void nearbyShopIsOpenedFromTheMap() throws Exception {
        // Launched with type 1; the shop search and the locating dialog start as the screen
        // starts.
        BusinessReturnActivityNew a = launch(new Intent(RuntimeEnvironment.getApplication(), BusinessReturnActivityNew.class)
                .putExtra("type", "1"));
        MapView map = a.findViewById(R.id.bmapView_return);
        // the user pinches the map out to see the shops around
        map.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(new LatLng(31.2304, 121.4737)).zoom(16).build()));
        // A one-element array lets the lambda hand back the window it found. The tap repeats on
        // each poll until the shops have loaded and a window opens.
        TextView[] info = new TextView[1];
        assertTrue(idleUntil(() -> (info[0] = tapOnMap(map, new LatLng(31.2321, 121.4752))) != null));
        // startsWith allows more lines after the address; the older-map test compares the full
        // text.
        assertTrue(info[0].getText().toString().startsWith("便民超市\n地址：上海市黄浦区人民大道210号"));
        // the phone is located, so its 定位中... dialog is closed
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(
                d -> d.isShowing() && withText(d.getWindow().getDecorView(), "定位中...") != null));
        // the far shop (济南) is not around
        assertNull(tapOnMap(map, new LatLng(36.6512, 117.1201)));

        // The window is opened again by a fresh tap on the shop before it is clicked. The click
        // starts the details screen with shop_id 3001 and type 0.
        info[0] = tapOnMap(map, new LatLng(31.2321, 121.4752));
        info[0].performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(BusinessReturnDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("3001", details.getStringExtra("shop_id"));
        assertEquals("0", details.getStringExtra("type"));
    }

    @Test
    public void shopIsTaggedFromTheMapWhenThePhoneHasNoGps() throws Exception {
        // GPS is turned off before launch, so the screen has no location from the start and its
        // WiFi-or-GPS dialog is already showing when checked.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        BusinessReturnActivityNew a = launch(new Intent(RuntimeEnvironment.getApplication(), BusinessReturnActivityNew.class)
                .putExtra("type", "1"));
        assertTrue(dialogShows("无法获取位置，请打开WIFI或GPS"));
        // Tapping msg_3 still starts the tag screen even though no position was found.
        tap(a, R.id.msg_3);
        Intent tag = shadowOf(a).getNextStartedActivity();
        assertEquals(BusinessTagActivity.class.getName(), tag.getComponent().getClassName());
    }

    @Test
    public void yunManageReturnVisitShowsTheShopsAroundThePhone() throws Exception {
        // 云管理 → 业务回访 opens the older map without extras
        BusinessReturnActivity a = launch(BusinessReturnActivity.class);
        // The older map gets the same fixed centre and zoom so the shop's pin projects onto a
        // tappable point.
        MapView map = a.findViewById(R.id.bmapView_return);
        map.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(new LatLng(31.2304, 121.4737)).zoom(16).build()));
        TextView[] info = new TextView[1];
        assertTrue(idleUntil(() -> (info[0] = tapOnMap(map, new LatLng(31.2321, 121.4752))) != null));
        // Here the whole window text is compared: name, address and phone on three lines.
        assertEquals("便民超市\n地址：上海市黄浦区人民大道210号\n电话：13900000001", info[0].getText().toString());
        info[0].performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(BusinessReturnDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("3001", details.getStringExtra("shop_id"));
        assertEquals("0", details.getStringExtra("type"));
    }

    @Test
    public void olderMapShowsTheSuppliersFor供货商() throws Exception {
        BusinessReturnActivity a = launch(new Intent(RuntimeEnvironment.getApplication(), BusinessReturnActivity.class)
                .putExtra("type", "1"));
        MapView map = a.findViewById(R.id.bmapView_return);
        map.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(new LatLng(31.2304, 121.4737)).zoom(15).build()));
        // This first wait only makes sure the shops have loaded before the type is switched; the
        // window it opens is not used.
        assertTrue(idleUntil(() -> tapOnMap(map, new LatLng(31.2321, 121.4752)) != null));
        // choose_type opens a dialog, and its supplier entry switches the map to suppliers, whose
        // pin at 31.2350, 121.4800 is tapped next.
        tap(a, R.id.choose_type);
        tapInDialog("供货商");
        TextView[] info = new TextView[1];
        assertTrue(idleUntil(() -> (info[0] = tapOnMap(map, new LatLng(31.2350, 121.4800))) != null));
        assertEquals("华联食品供应\n地址：上海市黄浦区北京东路30号\n电话：13900000011", info[0].getText().toString());
        info[0].performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals("3101", details.getStringExtra("shop_id"));
        // A supplier opens the same details screen, but with type 1 where a shop got 0.
        assertEquals("1", details.getStringExtra("type"));
    }

    @Test
    public void visitIsRecordedOnTheShopsDetails() throws Exception {
        // Details are launched directly with the extras the map passes. The name, counts and
        // history fill from the server, so each is awaited or read after the wait.
        BusinessReturnDetailsActivity d = launch(new Intent(RuntimeEnvironment.getApplication(), BusinessReturnDetailsActivity.class)
                .putExtra("shop_id", "3001").putExtra("type", "0"));
        assertTrue(idleUntil(() -> "便民超市".equals(text(d, R.id.et_name))));
        assertEquals("李明", text(d, R.id.et_visit_person));
        assertEquals("2", text(d, R.id.et_count));
        assertTrue(idleUntil(() -> listShows(d.findViewById(R.id.listview_history), "补货需求：矿泉水两箱")));

        // Requests to note/addReasonableNew are counted from here. Both refusals, first empty text
        // and then no photo, come in that order and leave the count unchanged.
        int before = sent("note/addReasonableNew");
        tap(d, R.id.submit_button);
        assertEquals("回访信息不能为空", toast());
        type(d, R.id.edittext_msg, "店主要求下周补货");
        tap(d, R.id.submit_button);
        assertEquals("请先上传图片", toast());
        assertEquals(before, sent("note/addReasonableNew"));

        // With the photo uploaded, the save succeeds and writes one visit row whose conte is the
        // typed text; shop, belong, user and reasonable are checked as the server stored them.
        pickPhoto(d, "imgStr");
        tap(d, R.id.submit_button);
        assertTrue(idleUntil(() -> "保存成功".equals(toast())));
        List<Map<String, Object>> visits = rows("visits", "conte", "店主要求下周补货");
        assertEquals(1, visits.size());
        assertEquals("3001", visits.get(0).get("shop_id"));
        assertEquals("1", visits.get(0).get("belong"));
        assertEquals("2", visits.get(0).get("user_id"));
        assertEquals("合理", visits.get(0).get("reasonable"));
        assertTrue(idleUntil(() -> listShows(d.findViewById(R.id.listview_history), "店主要求下周补货")));
        // After a save the screen sets result 500 and reloads its history with the new note.
        assertEquals(500, shadowOf(d).getResultCode());
    }

    @Test
    public void aSecondTapOnSubmitBeforeThePhoneIsLocatedRecordsTheVisitOnce() throws Exception {
        // Nothing waits for the phone's location here, so both taps happen while the screen is
        // still locating.
        BusinessReturnDetailsActivity d = launch(new Intent(RuntimeEnvironment.getApplication(), BusinessReturnDetailsActivity.class)
                .putExtra("shop_id", "3001").putExtra("type", "0"));
        type(d, R.id.edittext_msg, "店主不在，下次再来");
        pickPhoto(d, "imgStr");
        // Each click follows allowTap, as the base tap helper does, but the looper is not idled in
        // between, so both clicks are made before any queued work runs.
        allowTap();
        d.findViewById(R.id.submit_button).performClick();
        allowTap();
        d.findViewById(R.id.submit_button).performClick();    // again, while the phone is still being located
        assertTrue(idleUntil(() -> "保存成功".equals(toast())));
        // Five more seconds of looper time let any delayed second save run before counting. One
        // saving dialog and one row show that the second tap recorded nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(g -> withText(g.getWindow().getDecorView(), "保存中...") != null).count());
        assertEquals(1, rows("visits", "conte", "店主不在，下次再来").size());
    }

    @Test
    public void shopIsMovedToWhereThePhoneIs() throws Exception {
        // The shop is opened at a stored position with iden 0. The confirm button is usable only
        // once its listener is set, which the test waits for.
        BusinessReturnChangePositionActivity c = launch(new Intent(RuntimeEnvironment.getApplication(),
                BusinessReturnChangePositionActivity.class).putExtra("shopid", "3002").putExtra("lat", 31.2289)
                .putExtra("lon", 121.4710).putExtra("iden", "0"));
        assertTrue(idleUntil(() -> c.findViewById(R.id.isok).hasOnClickListeners()));
        tap(c, R.id.isok);
        // Confirming in the dialog finishes the screen. The shop row then holds longitude 121.4737
        // and latitude 31.2304 as strings, and the result is RESULT_OK with move=true.
        tapInDialog(c.getString(R.string.confirm));
        assertTrue(idleUntil(c::isFinishing));
        Map<String, Object> shop = rows("shops", "id", "3002").get(0);
        assertEquals("121.4737", shop.get("longitude"));
        assertEquals("31.2304", shop.get("latitude"));
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertTrue(shadowOf(c).getResultIntent().getBooleanExtra("move", false));

        // the same position again is refused
        BusinessReturnChangePositionActivity again = launch(new Intent(RuntimeEnvironment.getApplication(),
                BusinessReturnChangePositionActivity.class).putExtra("shopid", "3002").putExtra("iden", "0"));
        // This screen gets no lat and lon extras and sends the same position again; the server
        // refuses it with a toast and the screen stays open.
        assertTrue(idleUntil(() -> again.findViewById(R.id.isok).hasOnClickListeners()));
        tap(again, R.id.isok);
        tapInDialog(again.getString(R.string.confirm));
        assertTrue(idleUntil(() -> "请不要重复提交相同坐标".equals(toast())));
        assertFalse(again.isFinishing());
    }

    @Test
    public void shopWithoutPositionIsTaggedByItsPhoneNumber() throws Exception {
        BusinessTagActivity t = launch(new Intent(RuntimeEnvironment.getApplication(), BusinessTagActivity.class)
                .putExtra("lat", 31.2304).putExtra("lon", 121.4737));
        // An empty phone number is refused with a toast before any search.
        tap(t, R.id.tag_sure);
        assertEquals("请录入电话号码", toast());
        type(t, R.id.et_tel, "13900000004");
        // The search lists the shops with that number; tagging one stores the lat and lon the
        // screen was given as the shop's position.
        tap(t, R.id.tag_sure);
        ListView list = t.findViewById(R.id.xListview);
        assertTrue(idleUntil(() -> listShows(list, "老街杂货铺")));
        // A row is built with getView so its buttons can be reached without relying on the list's
        // laid-out children.
        View row = list.getAdapter().getView(0, null, list);
        assertFalse(row.findViewById(R.id.tv_business).isEnabled());
        row.findViewById(R.id.tv_tag).performClick();
        assertTrue(idleUntil(() -> "标记成功".equals(toast())));
        Map<String, Object> shop = rows("shops", "id", "3004").get(0);
        assertEquals("121.4737", shop.get("longitude"));
        assertEquals("31.2304", shop.get("latitude"));
    }

    @Test
    public void aShopWithoutALatitudeIsListedToBeTagged() throws Exception {
        // The write to server.db takes the same lock that rows() and the other db reads here take.
        synchronized (server.db) {
            // The shop has a longitude but an empty latitude; it must still be listed with the tag
            // button enabled and the business button disabled.
            server.db.insert("shops", stubserver.Db.row("company_categroy_id", "1", "shopname", "半坡小卖部",
                    "addr", "上海市黄浦区", "mobile", "13900000031", "staff_id", "2", "longitude", "121.4737", "latitude", ""));
        }
        BusinessTagActivity t = launch(new Intent(RuntimeEnvironment.getApplication(), BusinessTagActivity.class)
                .putExtra("lat", 31.2304).putExtra("lon", 121.4737));
        type(t, R.id.et_tel, "13900000031");
        tap(t, R.id.tag_sure);
        ListView list = t.findViewById(R.id.xListview);
        assertTrue(idleUntil(() -> listShows(list, "半坡小卖部")));
        View row = list.getAdapter().getView(0, null, list);
        assertFalse(row.findViewById(R.id.tv_business).isEnabled());
        assertTrue(row.findViewById(R.id.tv_tag).isEnabled());
    }
}
