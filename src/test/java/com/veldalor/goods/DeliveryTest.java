/*
 * Runs the logistics user's delivery work against the stub server: choosing a car, loading orders
 * from scanned codes, departing, signing and collecting payment, closing the car, planning a
 * route, and reading the delivery and receipt lists. Most tests first call trip(), which inserts a
 * trip for car 901 in a given status and marks the named orders as loaded on it, so each case
 * starts from a known car state. The tests keep the maps the db returns and read them again after
 * the screens act, so their checks see the server's updates to those rows. Screens are reached by
 * launching them directly or by following the intent another screen started, and dialogs are
 * answered by their text and a button name.
 */
package com.veldalor.goods;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.google.zxing.BarcodeFormat;
import com.veldalor.activity.YunManageActivity;
import com.veldalor.activity.goods.GetGoodsPositionActivity;
import com.veldalor.activity.goods.GoodsPublicActivity;
import com.veldalor.activity.goods.ListSendGoodsActivity;
import com.veldalor.activity.goods.PlanningRouteActivity;
import com.veldalor.activity.goods.PlanningShowActivity;
import com.veldalor.activity.goods.ReceiptRecordActivity;
import com.veldalor.activity.goods.SendGoodsCarActivity;
import com.veldalor.activity.goods.SendGoodsPositionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The logistics user's jobs: pick a car, load orders by scanning, depart, plan the route, sign and collect, close
 *  the car, and the delivery and receipt records. */
public class DeliveryTest extends GoodsTestBase {

    /** The logistics user (wuliu, id 3) has car 901 in use, in the given state, with these orders loaded. */
    static Map<String, Object> trip(String status, String... orders) {
        // depart_time is "0" only when status is "0" and "2" for any other status, so a trip set
        // up as departed also has a depart time.
        Map<String, Object> trip = server.db.insert("trips", Db.row("car_id", "901", "car_name", "鲁A·D1234",
                "user_id", "3", "company_categroy_id", "1", "status", status, "create_time", "1", "depart_time",
                "0".equals(status) ? "0" : "2", "finish_time", "0"));
        // Each named order is changed in place: status 1, tied to this trip's id and to user 3.
        // With no orders named, the car is in use with nothing loaded.
        for (String o : orders) {
            Map<String, Object> order = row("orders", "order_id", o);
            order.put("status", "1");
            order.put("trip_id", trip.get("id"));
            order.put("user_id", "3");
        }
        // Tests keep this map and read its status later, so their checks depend on the server
        // updating this same row.
        return trip;
    }

    @Test
    public void pickCarLoadAnOrderByItsCodeAndDepart() throws Exception {
        login("wuliu");
        SendGoodsCarActivity cars = launch(SendGoodsCarActivity.class);
        GridView grid = cars.findViewById(id("gridview"));
        // The grid fills from the server; the test waits for both cars before picking the one at
        // index 1, which is car 902.
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        shadowOf(grid).performItemClick(1);
        tap(cars, "isOk");
        // Confirming starts the position screen with carID 902 and creates a trip row holding the
        // car's driver name and phone, with status 0, not yet departed.
        Intent position = started(SendGoodsPositionActivity.class);
        assertEquals("902", position.getStringExtra("carID"));
        Map<String, Object> trip = last("trips");
        assertEquals("902", trip.get("car_id"));
        assertEquals("钱峰", trip.get("car_driver_name"));
        assertEquals("13800000009", trip.get("car_driver_phone"));
        assertEquals("0", trip.get("status"));

        // On the position screen, msg starts the scanner. The scanned code opens the order screen
        // with type 1.
        tap(launch(position), "msg");
        scan(scannerStarted(), "DD190701001", BarcodeFormat.QR_CODE);
        Intent orderIntent = started(GoodsPublicActivity.class);
        assertEquals(1, orderIntent.getIntExtra("type", 0));
        GoodsPublicActivity order = launch(orderIntent);
        idleUntil(() -> "便民超市".equals(text(order, "orderName_tv")));
        tap(order, "send");
        // Shipping sets the order to status 1 on the current trip with order_pay 2, and the send
        // button then shows the shipped text.
        assertTrue(idleUntil(() -> dialog("发货成功") != null));
        Map<String, Object> loaded = row("orders", "order_id", "DD190701001");
        assertEquals("1", loaded.get("status"));
        assertEquals(trip.get("id"), loaded.get("trip_id"));
        assertEquals("2", loaded.get("order_pay"));
        assertEquals("已发货", text(order, "send"));

        // The success dialog is closed before doEnd, whose confirm dialog departs the car and sets
        // the trip to status 1.
        answer("发货成功", "positiveButton");
        tap(order, "doEnd");
        answer("确认本车次完成装货", "positiveButton");
        assertTrue(idleUntil(() -> "发车成功".equals(toast())));
        assertEquals("1", trip.get("status"));
    }

    @Test
    public void changingTheCarGivesItBackAndUnloadsItsOrders() throws Exception {
        login("wuliu");
        // The car is in use but has not departed, with one order loaded, so on launch the car
        // screen reports that a car is already chosen.
        Map<String, Object> trip = trip("0", "DD190701001");
        launch(SendGoodsCarActivity.class);
        assertTrue(idleUntil(() -> dialog("您已选择车辆") != null));
        // Declining to keep the car and confirming the change sets the trip to status 3, puts the
        // loaded order back to status 0 and starts YunManageActivity.
        answer("您已选择车辆", "negativeButton");
        answer("确认更换车辆？", "positiveButton");
        assertNotNull(started(YunManageActivity.class));
        assertEquals("3", trip.get("status"));
        assertEquals("0", row("orders", "order_id", "DD190701001").get("status"));
    }

    @Test
    public void aCarThatDepartedMeanwhileIsNotChanged() throws Exception {
        login("wuliu");
        Map<String, Object> trip = trip("0", "DD190701001");
        launch(SendGoodsCarActivity.class);
        assertTrue(idleUntil(() -> dialog("您已选择车辆") != null));
        trip.put("status", "1");                          // departed from another phone meanwhile
        answer("您已选择车辆", "negativeButton");
        answer("确认更换车辆？", "positiveButton");
        // The server finds the trip already at status 1, so it refuses the change with a toast and
        // leaves the status as it was.
        assertTrue(idleUntil(() -> "已发车，不能更换车辆".equals(toast())));
        assertEquals("1", trip.get("status"));
    }

    @Test
    public void anOrderAlreadyLoadedIsNotLoadedAgain() throws Exception {
        login("wuliu");
        Map<String, Object> trip = trip("0", "DD190701001");
        // The order is already loaded on this trip, so the send tap is refused with a toast, the
        // button keeps its unshipped text and trip_id does not change.
        GoodsPublicActivity order = launch(new Intent(RuntimeEnvironment.getApplication(), GoodsPublicActivity.class)
                .putExtra("type", 1).putExtra("id", "DD190701001").putExtra("carID", "901").putExtra("carName", "鲁A·D1234"));
        idleUntil(() -> "便民超市".equals(text(order, "orderName_tv")));
        tap(order, "send");
        assertTrue(idleUntil(() -> "该订单已扫描".equals(toast())));
        assertEquals("确认发货", text(order, "send"));
        assertEquals(trip.get("id"), row("orders", "order_id", "DD190701001").get("trip_id"));
    }

    @Test
    public void aCodeThatIsNoOrderIsNotShipped() throws Exception {
        login("wuliu");
        trip("0");
        GoodsPublicActivity order = launch(new Intent(RuntimeEnvironment.getApplication(), GoodsPublicActivity.class)
                .putExtra("type", 1).putExtra("id", "DD209912319").putExtra("carID", "901").putExtra("carName", "鲁A·D1234"));
        assertTrue(idleUntil(() -> "订单明细不存在".equals(toast())));
        tap(order, "send");
        assertEquals("您扫描的订单不存在", toast());
        assertEquals("deliver/orderNew", server.requests.get(server.requests.size() - 1).str("api"));
    }

    @Test
    public void signForAnOrderAndCollectItsPayment() throws Exception {
        login("wuliu");
        trip("1", "DD190701001", "DD190701002");
        // dataList is static. It is cleared first so the wait below sees this launch's two orders,
        // not a list left by an earlier test.
        GetGoodsPositionActivity.dataList = null;
        GetGoodsPositionActivity map = launch(GetGoodsPositionActivity.class);
        idleUntil(() -> GetGoodsPositionActivity.dataList != null && GetGoodsPositionActivity.dataList.size() == 2);
        // Tapping the shop's pin selects it and shows its name; msg then starts the scanner.
        tapMap(map.findViewById(id("bmapView_return")), 31.2321, 121.4752);
        assertEquals("便民超市", text(map, "name"));
        tap(map, "msg");
        scan(scannerStarted(), "DD190701001", BarcodeFormat.QR_CODE);
        Intent signIntent = started(GoodsPublicActivity.class);
        // Scanning from the map screen opens the order screen with type 2, the same extras that
        // signScreen uses.
        assertEquals(2, signIntent.getIntExtra("type", 0));
        GoodsPublicActivity sign = launch(signIntent);
        ListView goods = sign.findViewById(id("xlistview"));
        // The goods list shows two rows. The second row's confirm_receivables asks to confirm
        // payment, and accepting it before the send makes the sign also record the collection:
        // status 2, is_paysign 2, pay_money 128.00 and pay_sign_status 2.
        idleUntil(() -> goods.getChildCount() == 2);
        goods.getChildAt(1).findViewById(id("confirm_receivables")).performClick();
        answer("确认收款", "positiveButton");
        tap(sign, "send");
        assertTrue(idleUntil(() -> dialog("签收成功") != null));
        Map<String, Object> signed = row("orders", "order_id", "DD190701001");
        assertEquals("2", signed.get("status"));
        assertEquals("2", signed.get("is_paysign"));
        assertEquals("128.00", signed.get("pay_money"));
        assertEquals("2", signed.get("pay_sign_status"));
    }

    /** The sign screen for an order of the car 901, as the scanner opens it. */
    static GoodsPublicActivity signScreen(String order) {
        // Type 2 with car 901's id and name, the extras the scanner passes.
        return launch(new Intent(RuntimeEnvironment.getApplication(), GoodsPublicActivity.class)
                .putExtra("type", 2).putExtra("id", order).putExtra("carID", "901").putExtra("carName", "鲁A·D1234"));
    }

    @Test
    public void aFailedSignOfAnOrderWithNothingToCollectDoesNotMarkTheNextAsCollected() throws Exception {
        login("wuliu");
        trip("1", "DD190701001", "DD190701002");
        // DD190701002 is already at status 2, so its sign fails with a toast. DD190701001 is then
        // signed without tapping collect, and is_paysign and pay_sign_status must both be 1, so
        // nothing carried over from the failed screen.
        row("orders", "order_id", "DD190701002").put("status", "2");
        GoodsPublicActivity first = signScreen("DD190701002");
        idleUntil(() -> "好邻居便利店".equals(text(first, "orderName_tv")));
        tap(first, "send");
        assertTrue(idleUntil(() -> "已签收，请检查订单信息".equals(toast())));

        GoodsPublicActivity next = signScreen("DD190701001");
        idleUntil(() -> "便民超市".equals(text(next, "orderName_tv")));
        tap(next, "send");
        assertTrue(idleUntil(() -> dialog("签收成功") != null));
        Map<String, Object> signed = row("orders", "order_id", "DD190701001");
        assertEquals("1", signed.get("is_paysign"));
        assertEquals("1", signed.get("pay_sign_status"));
    }

    @Test
    public void anOrderWithoutGoodsIsNotSigned() throws Exception {
        login("wuliu");
        trip("1", "DD190701001");
        // With an empty goods list the sign tap is refused with a toast, and the order keeps
        // status 1.
        row("orders", "order_id", "DD190701001").put("goods", new java.util.ArrayList<>());
        GoodsPublicActivity sign = signScreen("DD190701001");
        idleUntil(() -> "便民超市".equals(text(sign, "orderName_tv")));
        tap(sign, "send");
        assertEquals("您扫描的订单不存在", toast());
        assertEquals("1", row("orders", "order_id", "DD190701001").get("status"));
    }

    @Test
    public void signingBeforeDepartingAsksToDepartFirst() throws Exception {
        login("wuliu");
        // The trip has not departed, so the map screen asks to depart first; accepting departs it
        // and sets the trip to status 1.
        Map<String, Object> trip = trip("0", "DD190701001");
        launch(GetGoodsPositionActivity.class);
        assertTrue(idleUntil(() -> dialog("请发车后再签收") != null));
        answer("请发车后再签收", "positiveButton");
        assertTrue(idleUntil(() -> "发车成功".equals(toast())));
        assertEquals("1", trip.get("status"));
    }

    @Test
    public void closingTheCarReturnsWhatWasNotDelivered() throws Exception {
        login("wuliu");
        Map<String, Object> trip = trip("1", "DD190701001", "DD190701003");
        // DD190701003 is already signed, so one order is left to deliver, which is the count the
        // dataList wait expects.
        row("orders", "order_id", "DD190701003").put("status", "2");
        GetGoodsPositionActivity.dataList = null;
        GetGoodsPositionActivity map = launch(GetGoodsPositionActivity.class);
        idleUntil(() -> GetGoodsPositionActivity.dataList != null && GetGoodsPositionActivity.dataList.size() == 1);
        tap(map, "closeCar");
        // Closing the car sets the trip to status 2, returns the undelivered order to status 0 and
        // leaves the signed one at 2.
        answer("确认本车次完成送货", "positiveButton");
        assertTrue(idleUntil(() -> "收车成功".equals(toast())));
        assertEquals("2", trip.get("status"));
        assertEquals("0", row("orders", "order_id", "DD190701001").get("status"));
        assertEquals("2", row("orders", "order_id", "DD190701003").get("status"));
    }

    @Test
    public void planAndShowTheRouteThroughTheCarsShops() throws Exception {
        login("wuliu");
        trip("1", "DD190701001", "DD190701003");
        PlanningRouteActivity route = launch(PlanningRouteActivity.class);
        MapView map = route.findViewById(id("bmapView_return"));
        // With no point selected, the start button is refused with a toast.
        tap(route, "startButton");
        assertEquals("请选择起点", toast());

        // The tap is repeated until the pins have loaded and the screen reports that a point is
        // selected.
        assertTrue(idleUntil(() -> {
            tapMap(map, 31.2321, 121.4752);
            return "已选中".equals(toast());
        }));
        tap(route, "startButton");
        // The start button opens a dialog whose partthree entry is used for the start. After the
        // second shop is selected, partfour in the end dialog finishes the route and starts the
        // show screen.
        Dialog start = ShadowDialog.getLatestDialog();
        start.findViewById(id("partthree")).performClick();
        tapMap(map, 31.2336, 121.4769);
        tap(route, "endButton");
        ShadowDialog.getLatestDialog().findViewById(id("partfour")).performClick();
        Intent show = started(PlanningShowActivity.class);
        assertNotNull(show);
        // The chosen points are kept in the saveRoute preferences, with the start and end
        // latitudes as strings.
        SharedPreferences saved = route.getSharedPreferences("saveRoute", Context.MODE_PRIVATE);
        assertEquals("31.2321", saved.getString("start_lat", ""));
        assertEquals("31.2336", saved.getString("end_lat", ""));

        PlanningShowActivity shown = launch(show);
        MapView shownMap = shown.findViewById(id("bmapView"));
        // The show screen centres on 31.23285, the mean of the two latitudes: (31.2321 + 31.2336)
        // / 2.
        assertTrue(idleUntil(() -> Math.abs(shownMap.getMap().getMapStatus().target.latitude - 31.23285) < 1e-6));
    }

    @Test
    public void aRouteWithoutPassPointsDropsTheStoredOnesOfAnother() throws Exception {
        login("wuliu");
        trip("1", "DD190701001", "DD190701003");
        // another user's route with a pass point, saved (保存) on this phone
        RuntimeEnvironment.getApplication().getSharedPreferences("saveRoute", Context.MODE_PRIVATE).edit()
                .putInt("isSAVE", 1).putString("username", "other").putInt("passList_size", 1)
                .putString("passList", "[{\"passByLat\":\"31.25\",\"passByLon\":\"121.5\"}]").commit();
        // The stored route belongs to another username and has one pass point. After a route with
        // no pass points is planned here, passList must read empty.
        PlanningRouteActivity route = launch(PlanningRouteActivity.class);
        MapView map = route.findViewById(id("bmapView_return"));
        assertTrue(idleUntil(() -> {
            tapMap(map, 31.2321, 121.4752);
            return "已选中".equals(toast());
        }));
        tap(route, "startButton");
        ShadowDialog.getLatestDialog().findViewById(id("partthree")).performClick();
        tapMap(map, 31.2336, 121.4769);
        tap(route, "endButton");
        ShadowDialog.getLatestDialog().findViewById(id("partfour")).performClick();
        assertNotNull(started(PlanningShowActivity.class));
        SharedPreferences saved = route.getSharedPreferences("saveRoute", Context.MODE_PRIVATE);
        assertEquals("", saved.getString("passList", ""));
    }

    @Test
    public void theShippingMapShowsOnlyTheLatestPosition() throws Exception {
        login("wuliu");
        // The activity is built with a controller so the test can pause and resume it later.
        ActivityController<SendGoodsPositionActivity> c = Robolectric.buildActivity(SendGoodsPositionActivity.class).setup();
        BaiduMap map = ((MapView) c.get().findViewById(id("bmapView_return"))).getMap();
        // The map's private overlays list is read by reflection, so the number of overlays drawn
        // can be counted.
        Field f = BaiduMap.class.getDeclaredField("overlays");
        f.setAccessible(true);
        List<?> overlays = (List<?>) f.get(map);
        assertTrue(idleUntil(() -> overlays.size() == 1));
        System.setProperty("location", "31.2400,121.4800");          // moved while away
        // Pausing and resuming makes the screen use the new location. The map must move to
        // latitude 31.24 and still hold one overlay, so the old marker was replaced, not kept.
        c.pause().resume();
        assertTrue(idleUntil(() -> map.getMapStatus().target.latitude == 31.24));
        assertEquals(1, overlays.size());
    }

    @Test
    public void deliveryAndReceiptRecords() throws Exception {
        login("wuliu");
        ListSendGoodsActivity sent = launch(ListSendGoodsActivity.class);
        ListView list = sent.findViewById(id("listview"));
        // The delivered list has one paid row; clicking it opens the order screen with type 4 and
        // that order's id.
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals("好邻居便利店", text(list.getChildAt(0), "tv_send_name"));
        assertEquals("已收款", text(list.getChildAt(0), "tv_send_remark"));
        shadowOf(list).performItemClick(0);
        Intent detail = started(GoodsPublicActivity.class);
        assertEquals(4, detail.getIntExtra("type", 0));
        assertEquals("DD190630001", detail.getStringExtra("id"));

        ReceiptRecordActivity records = launch(ReceiptRecordActivity.class);
        ListView signed = records.findViewById(id("listview"));
        idleUntil(() -> signed.getChildCount() == 1);
        assertEquals("好邻居便利店", text(signed.getChildAt(0), "tv_send_name"));
        // The second title switches the receipt list. The stub has nothing for it, so a no-data
        // toast shows, and the last request carries type 2.
        tap(records, "title_two_tv");
        assertTrue(idleUntil(() -> "暂无数据".equals(toast())));
        assertEquals("2", server.requests.get(server.requests.size() - 1).str("type"));
    }

    @Test
    public void anOrderWithNothingToCollectIsNotShownAsCollectedWhenItsRowIsReused() throws Exception {
        login("wuliu");
        // A second delivered order with pay_sign_status 3 gives one collected and one uncollected
        // row. Their order on screen is not fixed, so the collected one is found first.
        Map<String, Object> free = row("orders", "order_id", "DD190701002");
        free.put("status", "2");
        free.put("user_id", "3");
        free.put("pay_sign_status", "3");
        ListSendGoodsActivity sent = launch(ListSendGoodsActivity.class);
        ListView list = sent.findViewById(id("listview"));
        idleUntil(() -> list.getChildCount() == 2);
        int collected = "已收款".equals(text(list.getChildAt(0), "tv_send_remark")) ? 0 : 1;
        assertEquals("已收款", text(list.getChildAt(collected), "tv_send_remark"));
        // The uncollected order is drawn into the collected row's view; its remark must come out
        // empty rather than keep the collected text.
        android.view.View reused = list.getAdapter().getView(1 - collected, list.getChildAt(collected), list);
        assertEquals("", text(reused, "tv_send_remark"));
    }

    /**
     * Reads a TextView by its resource name under any view; the tests use it for list rows.
     */
    static String text(android.view.View v, String id) {
        return ((android.widget.TextView) v.findViewById(id(id))).getText().toString();
    }
}
