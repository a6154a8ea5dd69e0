package com.veldalor.problems;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.veldalor.ServerTest;
import com.veldalor.utils.MySettings;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Db;
import stubserver.StubServer;

/** What the problem tests share: the stub server, a seed user logged in, problems of their own, and reading and
 *  tapping lists and dialogs. */
public abstract class ProblemsTestBase extends ServerTest {

    @Before
    public void startServer() throws Exception {
        pointAt(server(MySettings.Secret));
    }

    /** An unsolved problem of the seed user, made for one test (the tests share the server's data). */
    static Map<String, Object> problem(String userId, String title, String departments) {
        synchronized (server.db) {
            return server.db.insert("problems", Db.row("user_id", userId, "problem_title", title,
                    "problem_content", title + "的情况", "priority", "2", "collaboration_department", departments,
                    "problem_lock", "0", "create_time", String.valueOf(System.currentTimeMillis() / 1000),
                    "update_time", "0"));
        }
    }

    static List<Map<String, Object>> records(Object problemId, String type) {
        synchronized (server.db) {
            return server.db.where("problem_records", r -> String.valueOf(r.get("problem_id")).equals(String.valueOf(problemId))
                    && type.equals(r.get("type")));
        }
    }

    static int sent(String api) {
        synchronized (server.requests) {
            int n = 0;
            for (StubServer.Request r : server.requests) if (api.equals(r.api)) n++;
            return n;
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether the screen has shown this toast (waiting for it up to 10 s). */
    static boolean shown(String text) {
        return idleUntil(() -> ShadowToast.showedToast(text));
    }

    static String text(Activity a, String id) {
        return ((TextView) a.findViewById(id(id))).getText().toString();
    }

    static void tap(Activity a, String id) {
        a.findViewById(id(id)).performClick();
    }

    /** The rows a list or grid shows (its adapter's items that are rows of data), by one of their fields. */
    @SuppressWarnings("unchecked")
    static List<String> rows(AdapterView<?> list, String field) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list == null ? null : (ListAdapter) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Map) out.add(String.valueOf(((Map<String, Object>) item).get(field)));
        }
        return out;
    }

    /** Taps the row of a list or grid whose field is the value, as a finger would. */
    @SuppressWarnings("unchecked")
    static void tapRow(AdapterView<?> list, String field, String value) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Map && value.equals(String.valueOf(((Map<String, Object>) item).get(field)))) {
                list.performItemClick(adapter.getView(i, null, (ViewGroup) list), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + value + " in " + rows(list, field));
    }

    /** The problem list of the screen's fragment once it shows the problem (null: once it is loaded). */
    static AdapterView<?> problemList(Activity a, String title) {
        AdapterView<?>[] list = new AdapterView<?>[1];
        if (!idleUntil(() -> (list[0] = a.findViewById(id("listview_problem"))) != null && list[0].getAdapter() != null
                && (title == null || rows(list[0], "problem_title").contains(title))))
            throw new AssertionError("no " + title + " in the list: " + toast());
        return list[0];
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the view of the last dialog that shows this text. */
    static void tapInDialog(String text) {
        View v = withText(dialog().getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no " + text + " in the dialog");
        v.performClick();
    }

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
}
