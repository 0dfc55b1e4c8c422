package org.fenvilin.booster.cleaner.fixer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.fenvilin.booster.cleaner.fixer.app.App;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Test and start helper: starts activities as the system does from an Intent, and follows the
 * Intents that the program starts.
 */
public final class Host {

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The Intent a tap on the home-screen icon sends. */
    public static Intent launcherIntent() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** Creates, starts and resumes the activity that the Intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // ButterKnife re-enables clicks by a post that an earlier test's looper reset drops:
            // every test starts as a fresh process would, with clicks enabled.
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // The Intent must name a component. setup creates, starts, resumes and shows the
            // activity.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ReflectiveOperationException e) {
            // Reflection failures fail the test instead of being declared.
            throw new AssertionError(e);
        }
    }

    /** Starts the home as a user who has finished the tutorial sees it. */
    public static MainActivity home() {
        // The flag is set before the activity is created, so it is already in place when the home
        // starts.
        App.getCurrentUser().setTutorialFinished(true);
        return start(new Intent(app(), MainActivity.class));
    }

    /** Installs an app with its label, ApplicationInfo flags and requested permissions. */
    public static void install(String packageName, CharSequence label, int flags, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        // With no permissions, requestedPermissions is left null, as for an app that asks for
        // none.
        info.requestedPermissions = permissions.length == 0 ? null : permissions;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** The next Intent that the program asked the system to start, or null. */
    public static Intent nextStarted() {
        // Each call removes the Intent it returns, so the next call sees the following one, or
        // null.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Runs the main looper's clock forward, letting background threads work in real time. */
    public static void run(Duration duration) {
        // Runs whole 50 ms steps only: 300 ms gives 6 steps, while 120 ms gives 2 and drops the
        // rest. Each step also sleeps 5 ms of real time for other threads.
        long steps = duration.toMillis() / 50;
        for (long i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(5);
        }
    }

    /** Runs until the program starts an activity, at most for the given real time. */
    public static Intent runUntilStarted(Duration limit) {
        long deadline = System.currentTimeMillis() + limit.toMillis();
        // Checks before idling, so an Intent that was already started returns at once; a timeout
        // returns null.
        Intent next = nextStarted();
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
            next = nextStarted();
        }
        return next;
    }

    /** The texts of the visible TextViews (buttons included) below the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden view's whole subtree is skipped, and empty texts are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
