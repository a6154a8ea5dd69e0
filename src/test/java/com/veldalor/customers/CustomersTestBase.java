package com.veldalor.customers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldalor.ServerTest;
import com.veldalor.utils.ImageUtils;
import com.veldalor.utils.MySettings;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** What the customer tests share: a seed user signed in, GPS on (the screens locate only with WiFi or GPS), and
 *  helpers to fill, tap, pick a photo and read what the server keeps. */
public abstract class CustomersTestBase extends ServerTest {

    @Before
    public void signIn() throws Exception {
        pointAt(server(MySettings.Secret));
        login("staff", "1");
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The MySettings fields LoginActivity fills from user/login, for a seed user. */
    static void login(String username, String cooperation) {
        Map<String, Object> u = server.db.first("users", "username", username);
        MySettings.UserPassword = String.valueOf(u.get("token"));
        MySettings.login_username = String.valueOf(u.get("name"));
        MySettings.login_staffNum = String.valueOf(u.get("id"));
        MySettings.rank = String.valueOf(u.get("rank"));
        MySettings.login_company_categroy_id = String.valueOf(u.get("company_categroy_id"));
        MySettings.login_is_cooperation = cooperation;
    }

    static void tap(Activity a, int id) throws Exception {
        allowTap();
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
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

    /** Whether a row of the list (as its adapter makes it) shows this text. */
    static boolean listShows(View list, String text) {
        android.widget.ListAdapter adapter = list == null ? null : ((android.widget.ListView) list).getAdapter();
        if (adapter == null) return false;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (withText(adapter.getView(i, null, (ViewGroup) list), text) != null) return true;
        }
        return false;
    }

    /** The dialog shown last, if it shows this text. */
    static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && withText(d.getWindow().getDecorView(), text) != null;
    }

    static void tapInDialog(String text) {
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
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
        if (!idleUntil(() -> {
            try {
                return !"".equals(field(a, field));
            } catch (Exception e) {
                return false;
            }
        })) throw new AssertionError("no upload: " + toast());
    }

    /** How many requests of this api the server has had. */
    static int sent(String api) {
        synchronized (server.requests) {
            int n = 0;
            for (StubServer.Request r : server.requests) if (api.equals(r.api)) n++;
            return n;
        }
    }

    static List<Map<String, Object>> rows(String table, String field, Object value) {
        synchronized (server.db) {
            return server.db.where(table, field, value);
        }
    }
}
