package com.veldalor.sign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.veldalor.ServerTest;
import com.veldalor.utils.ImageUtils;
import com.veldalor.utils.MySettings;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/** What the sign tests share: the server, GPS on (the screens locate only with WiFi or GPS), and helpers. */
public abstract class SignTestBase extends ServerTest {

    @Before
    public void gpsOn() throws Exception {
        pointAt(server(MySettings.Secret));
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    static void tap(View v) throws Exception {
        allowTap();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity a, int id) throws Exception {
        tap(a.findViewById(id));
    }

    /** Taps the row of a RecyclerView that holds this view (rows, not their texts, take the taps). */
    static void tapRow(View v) throws Exception {
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        tap(v);
    }

    /** The server's clock (the app's is Robolectric's), in epoch seconds. */
    static long serverNow() {
        return java.time.Instant.now().getEpochSecond();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Turns a number picker to a value as a user's scroll does (the change listener hears it). */
    static void turn(View picker, int value) throws Exception {
        Method m = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        m.setAccessible(true);
        m.invoke(picker, value, true);
    }

    /** Lays the screen out (as a frame would), so lists make their rows. */
    static View layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return root;
    }

    /** The view under root showing exactly this text (depth first), or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** How many rows of the list (as its adapter makes them) show this text. */
    static int rowsShowing(View list, String text) {
        ListAdapter adapter = ((ListView) list).getAdapter();
        int n = 0;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (withText(adapter.getView(i, null, (ViewGroup) list), text) != null) n++;
        }
        return n;
    }

    /** A picture as the crop step leaves it, handed back to the screen (result 5003), which uploads it; returns
     *  when the screen has the uploaded picture's address in the field named. */
    static void pickPhoto(Activity a, String field) throws Exception {
        File png = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        ImageUtils.cropImageUri = Uri.fromFile(png);
        Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        m.setAccessible(true);
        m.invoke(a, 5003, Activity.RESULT_OK, null);
        if (!idleUntil(() -> !"".equals(field(a, field)))) throw new AssertionError("no upload: " + toast());
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The overlays on the screen's map: [markers, lines]. */
    static int[] overlays(Activity a, int mapId) {
        BaiduMap map = ((MapView) a.findViewById(mapId)).getMap();
        List<Overlay> all = field(map, "overlays");
        int[] n = new int[2];
        for (Overlay o : all) {
            if (o instanceof Marker) n[0]++;
            if (o instanceof Polyline) n[1]++;
        }
        return n;
    }

    static List<Map<String, Object>> rows(String table, String field, Object value) {
        synchronized (server.db) {
            return server.db.where(table, field, value);
        }
    }

    static int sent(String api) {
        synchronized (server.requests) {
            int n = 0;
            for (stubserver.StubServer.Request r : server.requests) if (api.equals(r.api)) n++;
            return n;
        }
    }
}
