/*
 * Drives the lead follow-up, business-record and plan screens against the stub server, signed in
 * by the base class as the seed staff user with GPS on. Each test launches a screen and waits with
 * idleUntil for server data to show. It then acts by tapping, typing, picking a photo or dragging
 * the map, and checks both the screen and the server's tables. When a screen starts another, the
 * test reads the started intent, launches it itself, and passes any result back by hand with
 * receiveResult.
 */
package com.veldalor.customers;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.veldalor.activity.basic.BusinessFollowUpChangePositionActivity;
import com.veldalor.activity.basic.BusinessFollowUpActivity;
import com.veldalor.activity.basic.BusinessFollowUpDetailsActivity;
import com.veldalor.activity.basic.BusinessRecordActivity;
import com.veldalor.activity.basic.BusinessReportActivity;
import com.veldalor.activity.basic.BusinessReturnActivity;
import com.veldalor.activity.reg.RegBusinessFollowUpActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 跟进 a lead (list, details, notes, update, its position), 业务记录 and 业务计划. */
public class FollowUpAndPlanTest extends CustomersTestBase {

    /** Drags the pin drawn at the position by dx pixels to the right. */
    static void drag(MapView map, LatLng from, int dx) {
        // The pin's screen point comes from the map's own projection, so the drag starts where the
        // pin is drawn whatever centre and zoom the map has at that moment.
        Point p = map.getMap().getProjection().toScreenLocation(from);
        p.y -= 5; // on the pin, just above its point
        // All three events share the down time t, which ties them into one gesture; the move and
        // the up follow 50 and 100 ms later. With dx = 120 the pin ends 120 px to the right of
        // where it started.
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, p.x + dx, p.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, p.x + dx, p.y, 0));
    }

    @Test
    public void leadIsFollowedUpAndMoved() throws Exception {
        RegBusinessFollowUpActivity list = launch(RegBusinessFollowUpActivity.class);
        ListView lv = list.findViewById(R.id.f_listview);
        // The list is filled from the server, so the test waits until the seed lead's name shows
        // before it clicks the first row.
        assertTrue(idleUntil(() -> listShows(lv, "金桥小卖部")));
        lv.performItemClick(lv, 0, 0);
        // Under Robolectric the row click only records the intent it starts; the test reads that
        // intent to check the lead id, then launches it.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("4001", open.getStringExtra("businessID"));

        BusinessFollowUpDetailsActivity d = launch(open);
        assertTrue(idleUntil(() -> "金桥小卖部".equals(text(d, R.id.edittext_name))));
        assertEquals("采购商", text(d, R.id.edittext_type));
        assertEquals("13700000001", text(d, R.id.edittext_tel));
        assertTrue(idleUntil(() -> listShows(d.findViewById(R.id.listview_history), "第一次拜访，老板不在")));

        // its position: the marker is dragged on the map and confirmed
        tap(d, R.id.edittext_location);
        // The same intent that started the change-position screen is later given to receiveResult,
        // so the details screen gets the result for its own request.
        Intent move = shadowOf(d).getNextStartedActivity();
        BusinessFollowUpChangePositionActivity c = launch(move);
        MapView map = c.findViewById(R.id.bmapView_change);
        // The drag works in screen points, so it waits until the map has moved onto the phone; a
        // pin projected before that could be missed.
        assertTrue(idleUntil(() -> map.getMap().getMapStatus().target.latitude < 32)); // centred on the phone
        drag(map, new LatLng(31.2312, 121.4740), 120);
        tap(c, R.id.msg_bottom);
        // Confirming ends the screen with result 10001 and the new longitude in its extras. The
        // pin started at 121.4740 and moved right, so the longitude must exceed 121.4741.
        assertEquals(10001, shadowOf(c).getResultCode());
        double lon = shadowOf(c).getResultIntent().getDoubleExtra("longitude_afterChange", 0);
        assertTrue(lon > 121.4741);
        // Results are not delivered between activities launched this way, so the test hands the
        // result back to the details screen itself.
        shadowOf(d).receiveResult(move, 10001, shadowOf(c).getResultIntent());

        // The first save has no note text, so it is refused with a toast; the note and a photo are
        // added before the second save.
        tap(d, R.id.Preservation);
        assertEquals("业务记录不能为空", toast());
        type(d, R.id.edittext_msg, "第二次拜访，谈妥价格");
        // pickPhoto returns only once imgStr on the screen is non-empty, so the next save runs
        // with an uploaded picture.
        pickPhoto(d, "imgStr");
        tap(d, R.id.Preservation);
        assertTrue(idleUntil(() -> "提交成功".equals(toast())));
        // The lead already had one seed note, so a good save makes two, with the new one last. The
        // stored longitude must equal what the map screen returned, within 1e-9.
        List<Map<String, Object>> notes = rows("business_notes", "business_id", "4001");
        assertEquals(2, notes.size());
        assertEquals("第二次拜访，谈妥价格", notes.get(1).get("text"));
        Map<String, Object> lead = rows("business_records", "id", "4001").get(0);
        assertEquals(lon, Double.parseDouble(String.valueOf(lead.get("customer_longitude"))), 1e-9);
        // After saving, the details screen sets result 999 and reloads its history, which then
        // shows the new note.
        assertEquals(999, shadowOf(d).getResultCode());
        assertTrue(idleUntil(() -> listShows(d.findViewById(R.id.listview_history), "第二次拜访，谈妥价格")));
    }

    @Test
    public void olderScreensOfTheFieldMenuListLeadsAndShops() throws Exception {
        BusinessFollowUpActivity f = launch(BusinessFollowUpActivity.class);
        ListView lv = f.findViewById(R.id.f_listview);
        assertTrue(idleUntil(() -> listShows(lv, "金桥小卖部")));
        lv.performItemClick(lv, 0, 0);
        assertEquals("4001", shadowOf(f).getNextStartedActivity().getStringExtra("businessID"));
        // The return-visit screen is checked by counting neighbors/showAroundStoresNew requests
        // before and after launch; a rise shows it asked for the shops around.
        int before = sent("neighbors/showAroundStoresNew");
        launch(new Intent(f, BusinessReturnActivity.class).putExtra("type", "1"));
        assertTrue(idleUntil(() -> sent("neighbors/showAroundStoresNew") > before));
    }

    @Test
    public void recordsShowThePersonsPageAndTheGroupsToAGroupLeader() throws Exception {
        // Rank is set before launch so the screen sees it when it starts. With rank 1 the second
        // title is enabled, and tapping it moves the page from type=0 to type=1.
        MySettings.rank = "1";
        BusinessRecordActivity r = launch(BusinessRecordActivity.class);
        // The expected address is built from H5Url and the seed user's id and token, so it follows
        // whatever the seed user holds.
        String index = MySettings.H5Url + "/index?uid=2&token=tk-staff-5b21&user=2&type=";
        assertTrue(idleUntil(() -> r.findViewById(R.id.webview) != null));
        assertEquals(index + "0", shadowOf((WebView) r.findViewById(R.id.webview)).getLastLoadedUrl());
        tap(r, R.id.title_two_tv);
        assertEquals(index + "1", shadowOf((WebView) r.findViewById(R.id.webview)).getLastLoadedUrl());

        // A second launch with rank 2 shows the other case: the second title is disabled.
        MySettings.rank = "2";
        BusinessRecordActivity staff = launch(BusinessRecordActivity.class);
        assertFalse(staff.findViewById(R.id.title_two_tv).isEnabled());
    }

    @Test
    public void planIsSubmittedOncePerPeriodAndProgressShown() throws Exception {
        BusinessReportActivity p = launch(BusinessReportActivity.class);
        ListView lv = p.findViewById(R.id.listview_report);
        // The progress rows come from the server; the wait is on one label, and the next check
        // looks for one of the seeded values in the same list.
        assertTrue(idleUntil(() -> listShows(lv, "订单金额")));
        assertTrue(listShows(lv, "500"));

        // Counting plan/addTomorrowPlan requests around the empty submit proves the check stops it
        // before any request goes out.
        int before = sent("plan/addTomorrowPlan");
        tap(p, R.id.report_sure);
        assertEquals("拜访客户不能为空", toast());
        assertEquals(before, sent("plan/addTomorrowPlan"));

        int[] fields = {R.id.et_visit, R.id.et_registered, R.id.et_oneself, R.id.et_spread, R.id.et_order_num, R.id.et_order_amount};
        // The six fields get 5 to 10 in order, so visit gets 5 and order amount gets 10, which the
        // stored row carries as visit_clent and orders_money.
        for (int i = 0; i < fields.length; i++) type(p, fields[i], String.valueOf(5 + i));
        type(p, R.id.editText_note, "明天跑人民广场");
        tap(p, R.id.report_sure);
        assertTrue(idleUntil(() -> dialogShows("提交成功")));
        List<Map<String, Object>> plans = rows("plans", "user_id", "2");
        assertEquals(1, plans.size());
        assertEquals("1", plans.get(0).get("specification"));
        assertEquals("5", plans.get(0).get("visit_clent"));
        assertEquals("10", plans.get(0).get("orders_money"));
        assertEquals("明天跑人民广场", plans.get(0).get("remarks"));
        // After a good submit the visit field no longer shows the 5 that was typed.
        assertNotEquals("5", text(p, R.id.et_visit));

        // A second plan in the same period is refused by the server with a dialog, and user 2
        // still has exactly one plan row.
        for (int i = 0; i < fields.length; i++) type(p, fields[i], "1");
        tap(p, R.id.report_sure);
        assertTrue(idleUntil(() -> dialogShows("计划已存在")));
        assertEquals(1, rows("plans", "user_id", "2").size());
    }
}
