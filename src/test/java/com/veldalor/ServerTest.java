package com.veldalor;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import com.veldalor.utils.MySettings;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: one stub server per test class on a free port, and a wait that runs the main looper
 * until the server's answer has been handled.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class ServerTest {

    protected static StubServer server;

    /** The app's static state (MySettings, TheUtils's tap and back-key times) as it starts: every test begins
     *  logged out and untapped, whatever the one before did. */
    private static final java.util.Map<java.lang.reflect.Field, Object> SETTINGS = new java.util.HashMap<>();

    static {
        for (Class<?> c : new Class<?>[]{MySettings.class, com.veldalor.utils.TheUtils.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (java.lang.reflect.Modifier.isStatic(m) && !java.lang.reflect.Modifier.isFinal(m)) {
                    try {
                        f.setAccessible(true);
                        SETTINGS.put(f, f.get(null));
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
    }

    /** Lets the next tap through TheUtils.isSingle, which takes taps less than a second apart for one (the test's
     *  clock barely moves between two taps). */
    protected static void allowTap() throws Exception {
        java.lang.reflect.Field f = com.veldalor.utils.TheUtils.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, Long.MIN_VALUE / 2);
    }

    @org.junit.Before
    public void settingsAsAtStart() throws IllegalAccessException {
        for (java.util.Map.Entry<java.lang.reflect.Field, Object> e : SETTINGS.entrySet()) e.getKey().set(null, e.getValue());
    }

    /** Starts the server (once per class) with the app's secret. */
    protected static StubServer server(String secret) throws Exception {
        if (server == null) server = new StubServer(secret).start(0);
        return server;
    }

    /** Points the app's server, H5 and image base addresses (MySettings) at the running stub server. */
    protected static void pointAt(StubServer s) {
        MySettings.PostUrl = s.base() + "/index.php";
        MySettings.RegH5Url = s.base() + "/h5reg";
        MySettings.H5Url = s.base() + "/h5";
        MySettings.PetitionUrl = s.base() + "/petition/";
        MySettings.ImageUrl = s.base() + "/";
    }

    /** The phone the app runs on: its ANDROID_ID. The device binding checks ANDROID_ID + Build.SERIAL, and SERIAL is
     *  "unknown" here (a constant compiled into the app); each cooperating seed user's phone is "phone-" + username
     *  (seed imei_bindings: "phone-<username>unknown"). */
    protected static void device(String androidId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                androidId);
    }

    /** What the system reports as the running task's top activity (BaseActivity's menu and back button ask). */
    protected static void onTop(Activity a) {
        ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
        info.topActivity = a.getComponentName();
        shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(info));
    }

    /** Starts the activity an intent names, as the system would (created, resumed, on top). */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T a = Robolectric.buildActivity(c, intent).setup().get();
            onTop(a);
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T launch(Class<T> c) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), c));
    }

    /** Runs the main looper until the app asks to start one of the given activities; returns that intent (null if
     *  none came within 10 s). Intents of other activities started meanwhile are passed over. */
    protected static Intent started(Class<?>... classes) {
        String[] names = new String[classes.length];
        for (int i = 0; i < classes.length; i++) names[i] = classes[i].getName();
        return started(names);
    }

    protected static Intent started(String... classNames) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            Intent i;
            while (found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null) {
                for (String c : classNames)
                    if (i.getComponent() != null && i.getComponent().getClassName().equals(c)) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Logs a seed user in the way the app does: on that user's phone ("phone-" + username), through the login
     *  screen, so MySettings holds what the login set (token, staffNum, IsSuperAdmin, rank, ...). Returns the intent
     *  of the home screen the login opened (MainActivity or reg.RegMainActivity). */
    protected static Intent loginAs(String username, String password) throws Exception {
        pointAt(server(MySettings.Secret));
        device("phone-" + username);
        Application app = RuntimeEnvironment.getApplication();
        Activity login = launch(new Intent().setClassName(app, "com.veldalor.activity.LoginActivity"));
        ((EditText) login.findViewById(id("username_edittext"))).setText(username);
        ((EditText) login.findViewById(id("password_edittext"))).setText(password);
        login.findViewById(id("login_button")).performClick();
        Intent home = started("com.veldalor.activity.MainActivity", "com.veldalor.activity.reg.RegMainActivity");
        if (home == null) throw new AssertionError("login of " + username + " did not open a home screen: "
                + ShadowToast.getTextOfLatestToast());
        return home;
    }

    /** A view id of the app by its name. */
    protected static int id(String name) {
        Application app = RuntimeEnvironment.getApplication();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
        server = null;
    }

    /** Runs the main looper until done is true or 10 s have passed; returns done's last value. done runs holding the
     *  server's data, as its handlers do, so it reads that data before or after a request, never while one writes. */
    protected static boolean idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (holding(done)) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return holding(done);
    }

    private static boolean holding(BooleanSupplier done) {
        synchronized (server == null ? ServerTest.class : server.db) {
            return done.getAsBoolean();
        }
    }
}
