/*
 * Runs the program's start inside Robolectric the way a device would and narrates each step on
 * standard output. start() reads the manifest's Application class and prints startup-task history
 * through printStartup. It then resolves the launcher activity, builds it and clicks the accept
 * view when it is shown, follows the next started intent into a second activity, and finally hands
 * the JS service's open-page request to the app's delegate listener. Two fields carry state across
 * calls: shots numbers screenshot files in call order, and printed remembers how much startup
 * history was already printed, so each printStartup call shows only new entries. Each missing
 * class or screen makes start print why and return early rather than throw.
 */
package com.talralix.d.www;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The start command: {@code mvn -B -ntp test -Dtest=Launch}. Starts the program as a phone does
 * (the Application that the manifest names, then its launcher activity), prints what happened,
 * accepts the agreement page when it shows, and writes a screenshot of each screen reached to
 * target/screenshots/. Not a test by surefire's default names, so {@code mvn test} skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class Launch {

    /**
     * Used only as text and through reflection, so this file compiles whether or not the class
     * exists; it is checked only when the manifest names no Application subclass.
     */
    private static final String APP = "com.valdevia.app.MapApplication";

    /**
     * Running count of screenshots; shot pre-increments it, so files are numbered from 1, for
     * example 1-agreement.png and then 2-main.png.
     */
    private int shots = 0;
    /**
     * Number of StartupRegistry history entries already printed; printStartup starts its sublist
     * here, so no entry is printed twice.
     */
    private int printed = 0;

    @Test
    public void start() throws Exception {
        // A null stream stops Robolectric echoing log output to the console, so the [launch] lines
        // are the output.
        ShadowLog.stream = null;
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        ApplicationInfo info = pm.getApplicationInfo(app.getPackageName(), 0);
        say("manifest application: " + info.className);
        say("application created: " + app.getClass().getName());
        // A null class name or plain android.app.Application means the manifest names no
        // Application subclass; inBuild then tells a class that is on the classpath but not wired
        // in apart from one that is absent.
        if (info.className == null || info.className.equals(Application.class.getName())) {
            say(APP + (inBuild(APP) ? " is in the build but the manifest does not name it"
                    : " (the program's Application) is not in the build yet, so the manifest does not name it"
                    + " (see target/excluded-why.txt)"));
        }
        printStartup();

        // The same query a home screen makes: MAIN plus LAUNCHER, limited to this package.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = pm.queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            say("no launcher activity in the manifest: the start ends here");
            return;
        }
        // When several activities match, only the first is used; setting its component makes the
        // intent explicit for buildActivity.
        String name = found.get(0).activityInfo.name;
        launcher.setComponent(new ComponentName(app.getPackageName(), name));
        say("launcher activity: " + name);
        // Null means the manifest names a class that cannot be loaded; activityClass has already
        // printed the reason, so start only stops.
        Class<? extends Activity> cls = activityClass(name, "the start ends here");
        if (cls == null) {
            return;
        }
        // setup() drives create, start, resume and visible, so the splash has built its views
        // before the accept view is looked up.
        Activity splash = Robolectric.buildActivity(cls, launcher).setup().get();
        // The id is resolved by name at run time; getIdentifier gives 0 when no such id exists,
        // and then findViewById is skipped.
        int accept = app.getResources().getIdentifier("tv_accept", "id", app.getPackageName());
        View acceptView = accept == 0 ? null : splash.findViewById(accept);
        // isShown also needs every ancestor to be visible, so a hidden agreement container sends
        // the run to the went-straight-on branch.
        if (acceptView != null && acceptView.isShown()) {
            say("screen: agreement page (first launch)");
            shot(splash, "agreement");
            say("tap: accept");
            acceptView.performClick();
            // Accepting can run more startup tasks, so history is printed again; printed keeps the
            // earlier entries out.
            printStartup();
        } else {
            say("screen: " + name + " went straight on");
        }
        // Robolectric records startActivity calls instead of performing them; this takes the first
        // recorded intent, or null when the splash started none.
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            say("no next screen started" + (splash.isFinishing() ? "; " + name + " finished" : ""));
            return;
        }
        // An intent without a component is printed whole; activityClass then cannot load that text
        // and the start ends there.
        String target = next.getComponent() == null ? String.valueOf(next) : next.getComponent().getClassName();
        say("next screen asked for: " + target);
        Class<? extends Activity> main = activityClass(target, "the start ends at the intent that opens it");
        if (main == null) {
            return;
        }
        // The recorded intent is passed on, so the main screen gets the splash's extras and data.
        Activity mainActivity = Robolectric.buildActivity(main, next).setup().get();
        say("screen: " + target);
        shot(mainActivity, "main");
        // The JS service the main screen starts opens the first page; the engine stand-in runs no
        // JS, so the start hands the service's request to the app in the engine's place.
        com.autonavi.minimap.ajx3.sdk.IAjxDelegateListener ajx = com.autonavi.minimap.ajx3.sdk.AjxDelegate.getInstance().getListener();
        // A null listener means no delegate is registered, so the first page is neither opened nor
        // captured.
        if (ajx != null) {
            say("the JS service opens " + ajx.getPreLoadJs());
            // The path is the listener's own preload script; the other arguments are the same
            // fixed values MainScreenStartTest.serviceOpens passes.
            ajx.onJsServiceOpenPage(0, ajx.getPreLoadJs(), "1", null, "", "{}", "", "", 0L);
            // Gives any work the page start left running a second before history is printed and
            // the screen is drawn.
            Thread.sleep(1000);
            printStartup();
            shot(mainActivity, "first-page");
        }
    }

    /**
     * Class.forName loads and initializes the class; the result is true only when it is on the
     * test classpath.
     */
    private static boolean inBuild(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Prints the end reason and returns null when the class cannot be loaded; the cast to an
     * Activity subclass is not checked here.
     */
    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(String name, String end) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            say(name + " is not in the build yet (see target/excluded-why.txt): " + end);
            return null;
        }
    }

    /**
     * Reads StartupRegistry's history by reflection, so a missing class or method prints one line
     * instead of stopping the run.
     */
    private void printStartup() {
        try {
            Class<?> registry = Class.forName("unnamed.StartupRegistry");
            Object instance = registry.getMethod("getInstance").invoke(null);
            List<?> history = (List<?>) registry.getMethod("getHistory").invoke(instance);
            // Prints only entries added since the last call: with printed at 3 and a history of 5,
            // entries 3 and 4 are printed and printed becomes 5.
            for (Object line : history.subList(printed, history.size())) {
                say("  startup task " + line);
            }
            printed = history.size();
        } catch (ReflectiveOperationException e) {
            say("  startup engine not in the build");
        }
    }

    /**
     * Renders the activity's decor view into an ARGB bitmap and writes it as a PNG under
     * target/screenshots, relative to the working directory.
     */
    private void shot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // A decor view with no size has not been laid out yet; createBitmap needs a nonzero size,
        // so the view is measured and laid out at the display size, for example 720 by 1520 pixels
        // for w360dp-h760dp at xhdpi's factor of 2.
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            Context c = activity;
            int w = c.getResources().getDisplayMetrics().widthPixels;
            int h = c.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        // The result of mkdirs is ignored, so a directory left by an earlier run is reused.
        dir.mkdirs();
        File file = new File(dir, (++shots) + "-" + name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("screenshot: " + file.getPath());
    }

    /**
     * Every line gets the [launch] prefix so it can be picked out of Maven's output.
     */
    private static void say(String line) {
        System.out.println("[launch] " + line);
    }
}
