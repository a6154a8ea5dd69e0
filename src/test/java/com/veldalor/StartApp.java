/*
 * Runs the app inside Robolectric against a local stub server and follows it from launch to a
 * settled screen. main() runs the nested Run test through JUnit. Run.start() points MySettings at
 * the server, prepares the phone state and starts the launcher activity. It then keeps running the
 * main looper and starting each in-app activity the app asks for, until none arrives for 3 s or 90
 * s have passed. On the way it may fill in the login screen once. show() then prints the final
 * screen, any showing dialogs and the last toast, and saves a PNG.
 */
package com.veldalor;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veldalor.utils.MySettings;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would, with Robolectric as the host: the stub server on a port (-Dport, default 8080),
 * the app pointed at it, the manifest's LAUNCHER activity started; every activity the app then starts is started
 * in turn, until the screen stays still. It prints the visible screen's texts and writes a PNG of it to
 * target/screenshots/. With -Duser=… -Dpassword=… it types them into the login screen and shows the home screen
 * that follows. The phone: permissions granted at install, the app run before (no first-run guide), its id
 * "phone-" + user (the phone the seed binds to that user), its storage mounted.
 * mvn -B test-compile exec:exec@start -Duser=admin -Dpassword=123456
 */
public class StartApp {

    public static void main(String[] args) {
        // the device settings the stand-ins read (position, address, camera picture): drop those not given
        for (String name : new String[]{"location", "location.address", "camera.frame"}) {
            // Clears each of these properties that prop() treats as not given, so code reading
            // System.getProperty sees null instead of a literal "${...}".
            if (prop(name, null) == null) System.clearProperty(name);
        }
        // Going through JUnit lets Run's @RunWith and @Config annotations set up the Robolectric
        // sandbox before start() runs.
        Result result = new JUnitCore().run(Run.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        // Each failure's trace is printed first; the exit code is 0 only when nothing failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** A property given on the command line; Maven passes "${name}" for one that was not given. */
    static String prop(String name, String dflt) {
        String v = System.getProperty(name);
        // An unset property, "" and "${user}" all give dflt, while "admin" gives "admin".
        return v == null || v.isEmpty() || v.startsWith("${") ? dflt : v;
    }

    @RunWith(AppTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @LooperMode(LooperMode.Mode.PAUSED)
    public static class Run {

        @Test
        public void start() throws Exception {
            String user = prop("user", null);
            String password = prop("password", "");
            // A non-numeric -Dport throws NumberFormatException before the server starts.
            StubServer server = new StubServer(MySettings.Secret).start(Integer.parseInt(prop("port", "8080")));
            // The finally block stops the server even when a step below throws.
            try {
                System.out.println("stub server on " + server.base());
                MySettings.PostUrl = server.base() + "/index.php";
                MySettings.RegH5Url = server.base() + "/h5reg";
                MySettings.H5Url = server.base() + "/h5";
                MySettings.PetitionUrl = server.base() + "/petition/";
                MySettings.ImageUrl = server.base() + "/";

                Application app = RuntimeEnvironment.getApplication();
                PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
                // Every permission the manifest requests is granted up front, so the app's
                // permission checks pass.
                if (info.requestedPermissions != null) shadowOf(app).grantPermissions(info.requestedPermissions);
                Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                        "phone-" + (user != null ? user : "unknown"));
                // commit() writes synchronously, so the flag is in place before the first activity
                // reads it.
                app.getSharedPreferences("LoginFirst", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
                ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

                Activity current = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
                boolean typed = false;
                // still marks the last time a new activity or the login typing happened; end caps
                // the whole loop at 90 s from now.
                long still = System.currentTimeMillis(), end = still + 90000;
                while (System.currentTimeMillis() - still < 3000 && System.currentTimeMillis() < end) {
                    // Advances the paused main looper by 250 ms of its own clock, running the
                    // tasks due by then; the short real sleep lets other threads progress between
                    // rounds.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                    Thread.sleep(25);
                    // Only one started intent is taken per round; any others stay queued for the
                    // following rounds.
                    Intent next = shadowOf(app).getNextStartedActivity();
                    if (next != null && next.getComponent() != null
                            && next.getComponent().getPackageName().equals(app.getPackageName())) {
                        current = start(next);
                        // A new activity restarts the 3 s quiet window.
                        still = System.currentTimeMillis();
                    } else if (next != null) {
                        System.out.println("(outside the app: " + next + ")");
                    }
                    // Typed at most once, only with -Duser and only while the current activity is
                    // LoginActivity; without -Dpassword an empty password is typed.
                    if (!typed && user != null && current.getClass().getName().equals("com.veldalor.activity.LoginActivity")) {
                        ((EditText) current.findViewById(id(app, "username_edittext"))).setText(user);
                        ((EditText) current.findViewById(id(app, "password_edittext"))).setText(password);
                        current.findViewById(id(app, "login_button")).performClick();
                        typed = true;
                        still = System.currentTimeMillis();
                    }
                }
                // One last idle runs whatever is still queued before the screen is read.
                shadowOf(Looper.getMainLooper()).idle();
                show(current);
            } finally {
                server.stop();
            }
        }

        /** Starts an activity as the system would, and reports it as the running task's top. */
        private static Activity start(Intent intent) throws ClassNotFoundException {
            // asSubclass throws ClassCastException when the named class is not an Activity.
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("-> " + c.getName());
            Activity a = Robolectric.buildActivity(c, intent).setup().get();
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = a.getComponentName();
            // The task list holds only this activity, so anything asking for the top activity sees
            // the newest start.
            shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
            return a;
        }

        private static int id(Application app, String name) {
            return app.getResources().getIdentifier(name, "id", app.getPackageName());
        }

        /** Prints the screen's texts (and those of a dialog over it, and the last toast) and writes its PNG. */
        private static void show(Activity a) throws Exception {
            View decor = a.getWindow().getDecorView();
            System.out.println("=== screen: " + a.getClass().getName() + (a.isFinishing() ? " (finishing)" : ""));
            List<String> texts = new ArrayList<>();
            texts(decor, texts);
            for (String t : texts) System.out.println("  " + t);
            List<Dialog> dialogs = new ArrayList<>();
            // Dialogs that were shown but have since closed are skipped in both the text list and
            // the picture.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) dialogs.add(d);
            for (Dialog d : dialogs) {
                List<String> dt = new ArrayList<>();
                texts(d.getWindow().getDecorView(), dt);
                System.out.println("=== dialog: " + String.join(" | ", dt));
            }
            if (ShadowToast.getTextOfLatestToast() != null)
                System.out.println("=== last toast: " + ShadowToast.getTextOfLatestToast());

            // Falls back to 720 by 1280 when the decor view has no size yet.
            int w = decor.getWidth() > 0 ? decor.getWidth() : 720, h = decor.getHeight() > 0 ? decor.getHeight() : 1280;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            decor.draw(canvas);
            for (Dialog d : dialogs) {
                View dv = d.getWindow().getDecorView();
                canvas.save();
                // Centers each dialog over the screen: on a 720-wide screen, a 612-wide dialog is
                // shifted (720 - 612) / 2 = 54 pixels to the right.
                canvas.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
                dv.draw(canvas);
                canvas.restore();
            }
            File dir = new File("target/screenshots");
            dir.mkdirs();
            // The file is named after the activity's simple class name, so a later run that ends
            // on the same screen overwrites it.
            File png = new File(dir, a.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== screenshot: " + png.getAbsolutePath());
        }

        private static void texts(View v, List<String> out) {
            // A view that is not VISIBLE is skipped together with all its children.
            if (v.getVisibility() != View.VISIBLE) return;
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                String s = t.getText().toString().trim();
                // An empty field shows its hint in brackets; otherwise a field with the password
                // variation bit has each character masked, so "1234" prints as "****".
                if (s.isEmpty() && t.getHint() != null) s = "[" + t.getHint() + "]";
                else if ((t.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0) s = s.replaceAll(".", "*");
                // Line breaks become " / " so each text stays on one output line.
                if (!s.isEmpty()) out.add(s.replace("\n", " / "));
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
            }
        }
    }
}
