package com.veldalor.statistics;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.veldalor.ServerTest;
import com.veldalor.activity.basic.BusinessQueryMainActivity;
import com.veldalor.utils.MySettings;
import com.veldalor.view.PickerView.OptionsPickerView;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** What the statistics tests share: the seed admin (分公司经理 of 济南市场部, company 云媒) signed in, the query screen
 *  driven to a range, department and kind, and helpers for pickers, lists, web pages and their JavaScript bridge. */
public abstract class StatisticsTestBase extends ServerTest {

    /** Positions in the range picker: province 全国 0, 山东省 1, 河南省 2; city 全部 0, 济南市 1, 青岛市 2; company 全部 0,
     *  云媒 1. In the department picker 全部 0, 济南市场部 1. */
    static final int NATION = 0, SHANDONG = 1, HENAN = 2, JINAN = 1, YUNMEI = 1, MARKET = 1;

    @Before
    public void signIn() throws Exception {
        pointAt(server(MySettings.Secret));
        Map<String, Object> u = server.db.first("users", "username", "admin");
        MySettings.UserPassword = String.valueOf(u.get("token"));
        MySettings.login_username = String.valueOf(u.get("name"));
        MySettings.login_staffNum = String.valueOf(u.get("id"));
        MySettings.login_IsSuperAdmin = String.valueOf(u.get("IsSuperAdmin"));
        MySettings.rank = String.valueOf(u.get("rank"));
        MySettings.fly = String.valueOf(u.get("fly"));
        MySettings.login_company_categroy_id = String.valueOf(u.get("company_categroy_id"));
        MySettings.login_is_cooperation = "1";
    }

    static void tap(Activity a, int id) throws Exception {
        tap(a.findViewById(id));
    }

    static void tap(View v) throws Exception {
        allowTap();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static int sent(String api) {
        synchronized (server.requests) {
            int n = 0;
            for (StubServer.Request r : server.requests) if (api.equals(r.api)) n++;
            return n;
        }
    }

    /** The last request of this api. */
    static StubServer.Request last(String api) {
        synchronized (server.requests) {
            for (int i = server.requests.size() - 1; i >= 0; i--) if (api.equals(server.requests.get(i).api)) return server.requests.get(i);
        }
        return null;
    }

    /** Runs the main looper until the screen's field (set from a server answer) is not null. */
    static void until(Object screen, String name) {
        if (!idleUntil(() -> {
            try {
                return field(screen, name) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        })) throw new AssertionError(name + " never came; " + toast());
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    /** Turns the wheels of the screen's picker (the field named) to the positions, then taps its 确定. */
    static void pick(Activity a, String picker, int... options) throws Exception {
        OptionsPickerView<?> p = field(a, picker);
        p.setSelectOptions(options[0], options.length > 1 ? options[1] : 0, options.length > 2 ? options[2] : 0);
        View root = field(p, "rootView");
        tap(root.findViewById(id("btnSubmit")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The query screen (智能办公 → 业务查询) driven to a kind (tab rl1..rl6), a range and a department, then 查询; returns
     *  the intent of the screen it opened. */
    static Intent query(String tab, int province, int city, int company, int department) throws Exception {
        BusinessQueryMainActivity.part = 1;
        BusinessQueryMainActivity a = launch(BusinessQueryMainActivity.class);
        until(a, "pro_data");
        tap(a, id(tab));
        boolean newTree = "rl5".equals(tab) || "rl6".equals(tab);
        if (newTree) until(a, "pro_dataNew");
        tap(a, id("select_fanwei"));
        pick(a, newTree ? "mOpvNew" : "mOpv", province, city, company);
        until(a, "departmentListNew");
        tap(a, id("select_bumen"));
        pick(a, "mOpv4", department);
        tap(a, id("submit"));
        return started("com.veldalor.activity.basic.BusinessDataCountryH5Activity",
                "com.veldalor.activity.basic.BusinessDataProvinceH5Activity", "com.veldalor.activity.basic.BusinessDataCityH5Activity",
                "com.veldalor.activity.basic.BusinessDataDepartmentH5Activity", "com.veldalor.activity.basic.BusinessPositionActivityH5",
                "com.veldalor.activity.basic.BusinessPositionProvinceActivityH5", "com.veldalor.activity.basic.BusinessPositionCityActivityH5",
                "com.veldalor.activity.basic.BusinessQueryGroupDetails", "com.veldalor.activity.basic.BusinessQuestionCountryH5Activity",
                "com.veldalor.activity.basic.BusinessQuestionProvinceH5Activity", "com.veldalor.activity.basic.BusinessQuestionCityH5Activity",
                "com.veldalor.activity.basic.BusinessQuestionListActivity", "com.veldalor.activity.basic.BusinessRankActivity",
                "com.veldalor.activity.hr.AttendanceDataDepartActivity");
    }

    /** The address the screen's web view (field "webview") was last told to load. */
    static String loaded(Activity a) throws Exception {
        return shadowOf((WebView) a.findViewById(id("webview"))).getLastLoadedUrl();
    }

    /** Calls the page's JavaScript bridge (AndroidWebView) as the page would: showInfoFromJs with these arguments. */
    static void js(WebView w, String... args) throws Exception {
        Object bridge = shadowOf(w).getJavascriptInterface("AndroidWebView");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getDeclaredMethod("showInfoFromJs", types);
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
        shadowOf(Looper.getMainLooper()).idle();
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

    /** The row views of a list as its adapter makes them. */
    static View row(AdapterView<?> list, int position) {
        return adapter(list).getView(position, null, list);
    }

    /** The list's own adapter (without the header and footer rows an XListView adds). */
    static ListAdapter adapter(AdapterView<?> list) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The texts of a list's rows, each row's texts joined by "|". */
    static String rows(AdapterView<?> list) {
        StringBuilder sb = new StringBuilder();
        if (list.getAdapter() == null) return "";
        for (int i = 0; i < adapter(list).getCount(); i++) {
            if (i > 0) sb.append("\n");
            sb.append(texts(row(list, i)));
        }
        return sb.toString();
    }

    /** The texts under a view, joined by "|"; a list inside counts with its rows. */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            for (int i = 0; i < adapter((AdapterView<?>) v).getCount(); i++) {
                if (sb.length() > 0) sb.append("|");
                sb.append(texts(row((AdapterView<?>) v, i)));
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                if (t.isEmpty()) continue;
                if (sb.length() > 0) sb.append("|");
                sb.append(t);
            }
        }
        return sb.toString();
    }
}
