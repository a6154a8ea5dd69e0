package com.veldalor.hr;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.veldalor.ServerTest;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** What the HR tests share: the server, and taps, texts and rows of the screens. */
public abstract class HrTestBase extends ServerTest {

    @Before
    public void pointAtServer() throws Exception {
        pointAt(server(MySettings.Secret));
    }

    /** A tap, not taken for a repeat of the last one (TheUtils.isSingle). */
    static void tap(View v) throws Exception {
        allowTap();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity a, int id) throws Exception {
        tap(a.findViewById(id));
    }

    /** Picks a row of a list or grid (its item listener hears it). */
    static void pick(Object list, int position) {
        AdapterView<?> v = (AdapterView<?>) list;
        v.performItemClick(v.getAdapter().getView(position, null, v), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the first row of a list or grid that shows this text. */
    static void pick(View list, String text) {
        AdapterView<?> v = (AdapterView<?>) list;
        for (int i = 0; i < v.getAdapter().getCount(); i++) {
            if (withText(v.getAdapter().getView(i, null, v), text) != null) {
                pick(v, i);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the button with this text in the dialog on top. */
    static void answer(String button) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        tap(withText(d.getWindow().getDecorView(), button));
    }

    /** Turns a number picker to a value as a user's scroll does (the change listener hears it). */
    static void turn(Activity a, int id, int value) throws Exception {
        Method m = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        m.setAccessible(true);
        m.invoke(a.findViewById(id), value, true);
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

    /** How many rows of the list or grid (as its adapter makes them) show this text. */
    static int rowsShowing(View list, String text) {
        Adapter adapter = ((AdapterView<?>) list).getAdapter();
        int n = 0;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (withText(adapter.getView(i, null, (ViewGroup) list), text) != null) n++;
        }
        return n;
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

    static Map<String, Object> row(String table, String field, Object value) {
        synchronized (server.db) {
            return server.db.first(table, field, value);
        }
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
