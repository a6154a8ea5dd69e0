/*
 * Drives the shop-ordering screens end to end against the stub server that GoodsTestBase restarts
 * before each test. Each test signs in a seed user, launches a screen, and feeds it scanned codes
 * through the scanner activity, map taps or intent extras. Started activities are then launched in
 * turn. The assertions check the screens' texts, toasts and dialogs, and the rows and requests the
 * server recorded. Scanning goods works only after a shop has been confirmed, either by scanning
 * its code or by picking it on the customer map.
 */
package com.veldalor.goods;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.google.zxing.BarcodeFormat;
import com.veldalor.activity.basic.GoodsOrderActivity;
import com.veldalor.activity.basic.ScanMainActivity;
import com.veldalor.activity.basic.SupplierListActivity;
import com.veldalor.activity.goods.MipcaActivityCapture;
import com.veldalor.activity.order.ConfirmCustomerActivity;
import com.veldalor.activity.order.HistoryOrderActivity;
import com.veldalor.activity.order.OrderListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ordering for a shop: scan the shop and the goods, choose a supplier, put the goods in the cart; the customer map;
 *  the order history. */
public class OrderTest extends GoodsTestBase {

    /**
     * A shop's QR text is comma-separated: the first field becomes the shopid extra handed to the
     * supplier list, the second is shown as the shop name, and the third is the address.
     */
    static final String SHOP_CODE = "3205,禾鸟便利店,上海市黄浦区西藏中路3号";

    /** Scans a shop code on the 扫码购买 screen and hands the result back. */
    static void scanShop(ScanMainActivity scanMain, String code) throws Exception {
        // The first grid cell opens the scanner for a shop; the assert below checks that it asked
        // for SIGN_TYPE 2, unlike the sign scan, which uses 1.
        shadowOf((GridView) scanMain.findViewById(id("gridView"))).performItemClick(0);
        Intent capture = scannerStarted();
        assertEquals(2, capture.getIntExtra("SIGN_TYPE", 0));
        // The scanner must finish before its result can be handed back, so scan() waits for that
        // before returnResult delivers it to the scanning screen.
        returnResult(scanMain, capture, scan(capture, code, BarcodeFormat.QR_CODE));
    }

    @Test
    public void scanAShopAndGoodsThenOrderFromASupplier() throws Exception {
        login("HN02reg");
        ScanMainActivity scanMain = launch(ScanMainActivity.class);
        scanShop(scanMain, SHOP_CODE);
        assertEquals("禾鸟便利店", text(scanMain, "tv_name"));
        // Confirming a shop shows this dialog ("shop confirmed, please scan goods"), and its
        // positive button must be tapped before the grid is used again.
        answer("店铺已确认请扫描商品", "positiveButton");

        shadowOf((GridView) scanMain.findViewById(id("gridView"))).performItemClick(1);
        Intent capture = scannerStarted();
        MipcaActivityCapture scanner = scan(capture, "6901234567892", BarcodeFormat.EAN_13);
        // 1212 is the result code the scanner returns for a goods barcode, as opposed to RESULT_OK
        // for the sign scan tested below.
        assertEquals(1212, shadowOf(scanner).getResultCode());
        returnResult(scanMain, capture, scanner);
        Intent suppliersIntent = started(SupplierListActivity.class);
        assertEquals("3205", suppliersIntent.getStringExtra("shopid"));
        assertEquals("6901234567892", suppliersIntent.getStringExtra("goodsid"));

        SupplierListActivity suppliers = launch(suppliersIntent);
        ListView list = suppliers.findViewById(id("xlistView_data"));
        // Suppliers load from the server asynchronously, so the list is waited on until both rows
        // are bound before reading the second row's company name.
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("东方粮油批发", ((TextView) list.getChildAt(1).findViewById(id("company_name"))).getText().toString());
        shadowOf(list).performItemClick(1);
        GoodsOrderActivity order = launch(started(GoodsOrderActivity.class));
        // 24 is the starting quantity the order screen fetches for this supplier and goods;
        // tapping tv_4 raises it by one, which is why the cart row records num 25.
        idleUntil(() -> "24".equals(text(order, "tv_count")));
        tap(order, "tv_4");
        tap(order, "submit");
        // Adding to the cart is confirmed by a dialog ("added to cart"), so the server row is read
        // only after that dialog is up.
        assertTrue(idleUntil(() -> dialog("已添加至购物车") != null));
        Map<String, Object> cart = last("purchases");
        assertEquals("802", cart.get("goods_id"));
        assertEquals("3205", cart.get("member_id"));
        assertEquals("25", cart.get("num"));
        assertEquals("85.0", cart.get("orders_money"));
    }

    @Test
    public void goodsAreScannedOnlyForAConfirmedShop() throws Exception {
        login("HN02reg");
        ScanMainActivity scanMain = launch(ScanMainActivity.class);
        shadowOf((GridView) scanMain.findViewById(id("gridView"))).performItemClick(1);
        assertNotNull(dialog("请确认店铺后扫描商品"));
        // With no shop confirmed, the goods cell shows a warning dialog and starts no activity at
        // all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aCodeThatIsNotAShopIsRefused() throws Exception {
        login("HN02reg");
        ScanMainActivity scanMain = launch(ScanMainActivity.class);
        scanShop(scanMain, "6901234567892");
        assertNotNull(dialog("店铺未确认\n请扫描正确的二维码"));
        // A barcode in place of the shop QR text is refused, and the shop name field stays empty.
        assertEquals("", text(scanMain, "tv_name"));
    }

    @Test
    public void theQuantityDoesNotGoBelowTheLeastToBuy() throws Exception {
        login("HN02reg");
        GoodsOrderActivity order = launch(new Intent(RuntimeEnvironment.getApplication(), GoodsOrderActivity.class)
                .putExtra("shopid", "3205").putExtra("goodsid", "6901234567892").putExtra("suppid", "3101")
                .putExtra("suppName", "华联食品供应"));
        idleUntil(() -> "12".equals(text(order, "tv_count")));
        assertEquals("华联食品供应", text(order, "goods_gonghuo_name"));
        // tv_2 lowers the quantity; at the minimum of 12 it is refused with a "cannot go below the
        // least purchase quantity" toast, and the count stays unchanged.
        tap(order, "tv_2");
        assertEquals("不能低于最少购买数量", toast());
        assertEquals("12", text(order, "tv_count"));
    }

    @Test
    public void goodsTheSupplierDoesNotCarryAreNeitherCountedDownNorOrdered() throws Exception {
        login("HN02reg");
        // 洗衣粉 comes from 东方粮油批发, not from 华联食品供应
        GoodsOrderActivity order = launch(new Intent(RuntimeEnvironment.getApplication(), GoodsOrderActivity.class)
                .putExtra("shopid", "3205").putExtra("goodsid", "6920174736731").putExtra("suppid", "3101")
                .putExtra("suppName", "华联食品供应"));
        // For goods this supplier lacks, the screen toasts "no data" instead of showing a starting
        // quantity.
        assertTrue(idleUntil(() -> "暂无数据".equals(toast())));
        // The cart row count is taken before submitting, so the last assert can show that no
        // purchase row was added.
        int carts = server.db.table("purchases").size();
        tap(order, "tv_2");
        assertEquals("不能低于最少购买数量", toast());
        tap(order, "submit");
        assertEquals("暂无数据", toast());
        assertEquals(carts, server.db.table("purchases").size());
    }

    @Test
    public void theSignScanReturnsItsTextToTheSignScreen() throws Exception {
        login("HN02reg");
        MipcaActivityCapture scanner = scan(new Intent(RuntimeEnvironment.getApplication(), MipcaActivityCapture.class)
                .putExtra("SIGN_TYPE", 1), "HN02-5", BarcodeFormat.QR_CODE);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("HN02-5", shadowOf(scanner).getResultIntent().getStringExtra("resultString"));
    }

    /** Opens the customer map with this flag and confirms the shop 禾鸟便利店 on it. */
    static Intent confirmCustomer(int flag, Class<?> next) throws Exception {
        // The flag extra picks where confirming leads: 2 opens the scanning screen and 4 the order
        // history, as the two callers show.
        ConfirmCustomerActivity confirm = launch(new Intent(RuntimeEnvironment.getApplication(), ConfirmCustomerActivity.class)
                .putExtra("flag", flag));
        tap(confirm, "submit");
        // Submitting before any marker is chosen is refused with a toast asking the user to tap
        // the red icon first.
        assertEquals("请点击红色图标后确认", toast());
        MapView map = confirm.findViewById(id("bmapView_return"));
        // The map's markers may not be drawn on the first pass, so the tap is repeated on every
        // idle round until the info window adds a third child view.
        assertTrue(idleUntil(() -> {
            tapMap(map, 31.2298, 121.4730);
            return map.getChildCount() == 3;// the shop's info window is up
        }));
        tap(confirm, "submit");
        return started(next);
    }

    @Test
    public void confirmACustomerOnTheMapForScanning() throws Exception {
        login("HN02reg");
        // The confirmed shop's address is carried through to the scanning screen, and that screen
        // opens with the shop already confirmed.
        ScanMainActivity scanMain = launch(confirmCustomer(2, ScanMainActivity.class));
        assertEquals("上海市黄浦区西藏中路3号", text(scanMain, "tv_address"));
        answer("店铺已确认请扫描商品", "positiveButton");
        shadowOf((GridView) scanMain.findViewById(id("gridView"))).performItemClick(1);
        Intent capture = scannerStarted();
        returnResult(scanMain, capture, scan(capture, "6921168509256", BarcodeFormat.EAN_13));
        assertEquals("3205", started(SupplierListActivity.class).getStringExtra("shopid"));
    }

    @Test
    public void orderHistoryListsTheOrdersMade() throws Exception {
        login("HN02reg");
        HistoryOrderActivity history = launch(confirmCustomer(4, HistoryOrderActivity.class));
        tap(history, "submit");
        OrderListActivity orders = launch(started(OrderListActivity.class));
        ListView list = orders.findViewById(id("listview"));
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals("饮用天然水 550ml x48", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        // The last request recorded by the server carries an empty goods_name, meaning the history
        // query was sent without a goods filter.
        assertFalse(server.requests.get(server.requests.size() - 1).str("goods_name").length() > 0);
    }
}
