package com.veldalor.goods;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.veldalor.ServerTest;
import com.veldalor.activity.goods.MipcaActivityCapture;
import com.veldalor.utils.MySettings;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/** What the goods tests share: a fresh server per test, a seed user signed in, the camera's frame, map taps, dialogs. */
public abstract class GoodsTestBase extends ServerTest {

    @Before
    public void freshServer() throws Exception {
        stopServer();
        pointAt(server(MySettings.Secret));
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        System.setProperty("location", "31.2304,121.4737");
    }

    @After
    public void settingsBack() {
        System.clearProperty("camera.frame");
        System.clearProperty("location");
    }

    /** The MySettings fields the login fills, for a seed user. */
    static void login(String username) {
        Map<String, Object> u = server.db.first("users", "username", username);
        MySettings.UserPassword = String.valueOf(u.get("token"));
        MySettings.login_username = username;
        MySettings.login_staffNum = String.valueOf(u.get("id"));
        MySettings.login_IsSuperAdmin = String.valueOf(u.get("IsSuperAdmin"));
        MySettings.login_company_categroy_id = String.valueOf(u.get("company_categroy_id"));
        String company = MySettings.login_company_categroy_id;
        MySettings.login_is_cooperation = String.valueOf(server.db.first("companies", "id", company).get("is_cooperation"));
    }

    /** Puts a code in front of the camera: its frame is a picture of the code (camera.frame). */
    static void inFrontOfCamera(String text, BarcodeFormat format) throws Exception {
        int w = format == BarcodeFormat.QR_CODE ? 240 : 320, h = format == BarcodeFormat.QR_CODE ? 240 : 120;
        BitMatrix m = new MultiFormatWriter().encode(text, format, w, h, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        File f = File.createTempFile("frame", ".png");
        f.deleteOnExit();
        ImageIO.write(img, "png", f);
        System.setProperty("camera.frame", f.getPath());
    }

    /** Opens the scanner the way its caller asked, with the code in front of the camera, and waits until it has
     *  read it (it finishes). */
    static MipcaActivityCapture scan(Intent capture, String text, BarcodeFormat format) throws Exception {
        if (capture == null) throw new AssertionError("the scanner was not opened");
        inFrontOfCamera(text, format);
        MipcaActivityCapture scanner = launch(capture);
        if (!idleUntil(scanner::isFinishing)) throw new AssertionError("nothing read from the frame");
        return scanner;
    }

    /** Hands the scanner's result back to the screen that asked for it. */
    static void returnResult(Activity caller, Intent capture, MipcaActivityCapture scanner) {
        shadowOf(caller).receiveResult(capture, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** The scanner intent the screen started. */
    static Intent scannerStarted() {
        return started(MipcaActivityCapture.class);
    }

    /** Taps the map where a position is drawn (a marker's icon stands on its point). */
    static void tapMap(MapView map, double lat, double lng) {
        Point p = map.getMap().getProjection().toScreenLocation(new LatLng(lat, lng));
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
        idleUntil(() -> true);
    }

    /** The shown dialog with this message, or null. */
    static Dialog dialog(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView m = d.findViewById(id("message"));
            if (d.isShowing() && m != null && message.equals(m.getText().toString())) return d;
        }
        return null;
    }

    /** Taps a button (positiveButton / negativeButton) of the shown dialog with this message. */
    static void answer(String message, String button) {
        Dialog d = dialog(message);
        if (d == null) throw new AssertionError("no dialog \"" + message + "\"; toast: " + toast());
        d.findViewById(id(button)).performClick();
    }

    static void tap(Activity a, String id) throws Exception {
        allowTap();
        View v = a.findViewById(id(id));
        v.performClick();
    }

    static String text(Activity a, String id) {
        return ((TextView) a.findViewById(id(id))).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Map<String, Object> row(String table, String field, Object value) {
        return server.db.first(table, field, value);
    }

    static Map<String, Object> last(String table) {
        List<Map<String, Object>> rows = server.db.table(table);
        return rows.get(rows.size() - 1);
    }
}
