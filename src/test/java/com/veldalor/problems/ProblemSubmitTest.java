/*
 * Exercises the problem-submit screen, reached through the first tile of the problem main screen
 * and backed by the stub server. Before each test, the seed staff user logs in, the screen opens
 * from the tile, and the test waits for the department grid to list the other four entries. One
 * test fills in the title, content, star priority and department, submits, and reads the stored
 * row back from the server's database. The other test checks that a blank title or blank content
 * gives a toast and sends no addProblemTwo request.
 */
package com.veldalor.problems;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.EditText;

import com.veldalor.activity.basic.BusinessProblemMainActivity;
import com.veldalor.activity.basic.BusinessProblemSubmitActivity;
import com.veldalor.view.RatingBar;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 问题提交: a problem with its priority, handed to other departments of the company. */
public class ProblemSubmitTest extends ProblemsTestBase {

    BusinessProblemSubmitActivity a;

    @Before
    public void openFromTheTile() throws Exception {
        loginAs("staff", "123456");
        // list is a static field of BusinessProblemSubmitActivity, so without clearing it, entries
        // left by an earlier test would still be there when this test opens the screen.
        BusinessProblemSubmitActivity.list.clear(); // the previous test's screen is gone
        BusinessProblemMainActivity main = launch(BusinessProblemMainActivity.class);
        AdapterView<?> tiles = main.findViewById(id("gridView"));
        tiles.performItemClick(tiles.getAdapter().getView(0, null, tiles), 0, 0); // 问题提交
        // The tile click starts no screen by itself here; launch builds the submit screen from the
        // intent that click started, so the test drives the screen the tile asked for.
        a = launch(started(BusinessProblemSubmitActivity.class));
        AdapterView<?> departments = a.findViewById(id("gridview_department"));
        // the company's departments but the user's own (济南市场部)
        assertTrue(idleUntil(() -> rows(departments, "name").size() == 4));
        assertEquals(Arrays.asList("全部", "济南物流部", "青岛销售部", "市场一部"), rows(departments, "name"));
    }

    @Test
    public void submitsAProblemToADepartment() throws Exception {
        ((EditText) a.findViewById(id("edit_title"))).setText("冷链车不够用");
        ((EditText) a.findViewById(id("edit_content"))).setText("夏季配送高峰需要加车");
        RatingBar stars = a.findViewById(id("edittext_priority"));
        long t = SystemClock.uptimeMillis();
        // A lone ACTION_UP at half the bar's width and five pixels down; the test expects this
        // touch to be saved as priority "3".
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, stars.getWidth() * 0.5f, 5, 0));
        tapRow(a.findViewById(id("gridview_department")), "name", "济南物流部");
        tap(a, "submit");

        assertTrue(idleUntil(() -> stored("冷链车不够用") != null));
        Map<String, Object> p = stored("冷链车不够用");
        assertEquals("夏季配送高峰需要加车", p.get("problem_content"));
        assertEquals("11", p.get("collaboration_department"));
        assertEquals("3", p.get("priority"));
        assertEquals("2", p.get("user_id"));
        assertEquals("0", p.get("problem_lock"));
        // After the row is stored, the screen must finish itself and show the success toast.
        assertTrue(idleUntil(() -> a.isFinishing()));
        assertTrue(shown("提交问题成功"));
    }

    /**
     * Holds server.db's lock, as the base class's helpers do, and returns null until a row with
     * that title exists, which is what the idleUntil above polls for.
     */
    static Map<String, Object> stored(String title) {
        synchronized (server.db) {
            return server.db.first("problems", "problem_title", title);
        }
    }

    @Test
    public void emptyTitleOrContentSendsNothing() throws Exception {
        // Counts the requests first, so the final assert proves that neither rejected tap reached
        // the server.
        int before = sent("plan/addProblemTwo");
        ((EditText) a.findViewById(id("edit_content"))).setText("内容");
        tap(a, "submit");
        assertTrue(shown("标题不能为空"));

        // Lets the second submit tap through as a new tap rather than a repeat of the first.
        allowTap();
        ((EditText) a.findViewById(id("edit_title"))).setText("标题");
        ((EditText) a.findViewById(id("edit_content"))).setText("   ");
        tap(a, "submit");
        assertTrue(shown("内容不能为空"));
        assertEquals(before, sent("plan/addProblemTwo"));
    }
}
