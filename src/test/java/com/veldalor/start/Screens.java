package com.veldalor.start;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldalor.staff.activity.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** What the start tests read off the screen: texts of views, dialogs and the popup menu; the apis the server got. */
final class Screens {

    private Screens() {
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out, null);
        return out;
    }

    /** The visible view whose text is exactly this, or null. */
    static View withText(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, new ArrayList<>(), v -> {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) found.add(v);
        });
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View v, List<String> out, java.util.function.Consumer<View> each) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (each != null) each.accept(v);
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, each);
    }

    /** The texts of the dialogs now showing. */
    static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) out.addAll(texts(d.getWindow().getDecorView()));
        return out;
    }

    /** Clicks the button with this text in a dialog now showing. */
    static void clickInDialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View b = d.isShowing() ? withText(d.getWindow().getDecorView(), text) : null;
            if (b != null) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no dialog button " + text + " in " + dialogTexts());
    }

    /** Opens the title bar menu of a screen and clicks the item with this id name. */
    static void menu(android.app.Activity a, int item) {
        a.findViewById(R.id.imgGoodCategoryMenu).performClick();
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
    }

    static List<String> apis(StubServer server) {
        List<String> out = new ArrayList<>();
        synchronized (server.requests) {
            for (StubServer.Request r : server.requests) out.add(r.api);
        }
        return out;
    }

    /** Lets time pass on the main looper (timers, countdowns). */
    static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static android.content.SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

}
