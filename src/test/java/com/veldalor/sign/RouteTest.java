package com.veldalor.sign;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.veldalor.activity.basic.DayRouteActivity;
import com.veldalor.activity.basic.HistoryRouteActivity;
import com.veldalor.activity.basic.RouteActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.view.PickerView.lib.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A person's routes on the map: one day's route (today, or a past day chosen on 历史路线) and the route screen
 *  with the shops visited and a chosen day's track. */
public class RouteTest extends SignTestBase {

    static LatLng center(android.app.Activity a) {
        return ((MapView) a.findViewById(R.id.bmapView)).getMap().getMapStatus().target;
    }

    @Test
    public void dayRouteOfTodayAndOfAPastDay() throws Exception {
        loginAs("admin", "123456");
        // as 考勤 (AttendanceManagementTimeActivity) opens it for a person
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DayRouteActivity.class).putExtra("staffID", "4");
        ActivityController<DayRouteActivity> c = Robolectric.buildActivity(DayRouteActivity.class, intent).setup();
        DayRouteActivity a = c.get();
        // today: no route; the phone's own place is marked
        assertTrue(idleUntil(() -> "当天暂无路线".equals(toast())));
        assertArrayEquals(new int[]{1, 0}, overlays(a, R.id.bmapView));

        tap(a, R.id.title_btn);
        Intent ask = shadowOf(a).getNextStartedActivity();
        assertEquals(HistoryRouteActivity.class.getName(), ask.getComponent().getClassName());
        HistoryRouteActivity h = Robolectric.buildActivity(HistoryRouteActivity.class, ask).setup().get();
        turn(h.findViewById(R.id.start_number1), 2019);
        turn(h.findViewById(R.id.start_number2), 7);
        turn(h.findViewById(R.id.start_number3), 1);
        tap(h, R.id.tv_sure);
        assertEquals("2019-7-1", shadowOf(h).getResultIntent().getStringExtra("getstartTime"));

        c.pause();
        shadowOf(a).receiveResult(ask, shadowOf(h).getResultCode(), shadowOf(h).getResultIntent());
        c.resume();
        // the real-time track (blue), the route (red) through 2 signs and 2 visits, centred on the last point
        assertTrue(idleUntil(() -> overlays(a, R.id.bmapView)[1] == 2));
        assertArrayEquals(new int[]{4, 2}, overlays(a, R.id.bmapView));
    }

    @Test
    public void aDayAfterTodayIsRefused() throws Exception {
        HistoryRouteActivity h = launch(HistoryRouteActivity.class);
        turn(h.findViewById(R.id.start_number1), Calendar.getInstance().get(Calendar.YEAR) + 1);
        tap(h, R.id.tv_sure);
        assertEquals("请选择正确的时间", toast());
        assertFalse(h.isFinishing());
    }

    @Test
    public void routeWithVisitedShopsAndAChosenDaysTrack() throws Exception {
        loginAs("admin", "123456");
        // as 业务数据's 路线 button opens it: the person and today's visits (none)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteActivity.class)
                .putExtra("staffID", "4").putExtra("list", new ArrayList<>());
        RouteActivity a = launch(intent);
        // the two shops visited, and the phone's own place
        assertTrue(idleUntil(() -> overlays(a, R.id.bmapView)[0] == 3));

        tap(a, R.id.title_btn);
        View root = a.getWindow().getDecorView();
        ((WheelView) root.findViewById(R.id.options1)).setCurrentItem(2019 - 2018);
        ((WheelView) root.findViewById(R.id.options2)).setCurrentItem(6);
        ((WheelView) root.findViewById(R.id.options3)).setCurrentItem(0);
        tap(root.findViewById(R.id.btnSubmit));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the day's track (blue) and visits (red line), the shops, centred on the last visit
        assertTrue(idleUntil(() -> overlays(a, R.id.bmapView)[1] == 2));
        assertArrayEquals(new int[]{2, 2}, overlays(a, R.id.bmapView));
        assertEquals(121.4741, center(a).longitude, 1e-6);
    }
}
