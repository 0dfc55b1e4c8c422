package org.fenvilin.booster.cleaner.fixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.fenvilin.booster.cleaner.fixer.app.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The launcher, the EULA, both splashes and the way to the home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsLoadingThenAcceptOpensSplash() {
        // No isFirstTime preference is set here, so the launcher opens the EULA.
        EulaActivity eula = Host.start(Host.launcherIntent());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof SweetAlertDialog);
        assertEquals("Loading", ((TextView) loading.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        // Within 1 s the loading dialog closes and nothing starts; the EULA waits for a choice.
        Host.run(Duration.ofSeconds(1));
        assertTrue(!loading.isShowing());
        assertEquals(null, Host.nextStarted());

        eula.findViewById(R.id.accept_eula_button).performClick();
        assertEquals(EnterSplashActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void declineCloses() {
        EulaActivity eula = Host.start(Host.launcherIntent());
        eula.findViewById(R.id.decline_eula_button).performClick();
        assertTrue(eula.isFinishing());
    }

    @Test
    public void laterRunGoesStraightToSplash() {
        // Marks the EULA as already handled, so the launcher goes straight to the splash.
        PreferenceManager.getDefaultSharedPreferences(Host.app()).edit().putBoolean("isFirstTime", false).commit();
        Host.start(Host.launcherIntent());
        assertEquals(EnterSplashActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void splashCountsToHundredThroughStatusesThenOpensHome() {
        PreferenceManager.getDefaultSharedPreferences(Host.app()).edit().putBoolean("isFirstTime", false).commit();
        Host.start(Host.launcherIntent());
        EnterSplashActivity splash = Host.start(Host.nextStarted());
        TextView percent = splash.findViewById(R.id.splash_progress_percent);
        TextView status = splash.findViewById(R.id.splash_progress_status);
        ProgressBar bar = splash.findViewById(R.id.splash_progress);
        // Steps 50 ms at a time with no bound, so a splash that stalls below 20 % hangs this test.
        while (bar.getProgress() < 20) {
            Host.run(Duration.ofMillis(50));
        }
        // Each of the 7 statuses covers a seventh of the way: 20 to 28 % is the second.
        if (bar.getProgress() <= 28) {
            assertEquals(splash.getString(R.string.splash_progress_text_2), status.getText().toString());
        }
        // The label always matches the bar, e.g. progress 23 shows "23%".
        assertEquals(bar.getProgress() + "%", percent.getText().toString());

        // The whole count to 100 must end in the home start within 30 s.
        Intent home = Host.runUntilStarted(Duration.ofSeconds(30));
        assertNotNull(home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(100, bar.getProgress());
        assertEquals("100%", percent.getText().toString());
        assertEquals(splash.getString(R.string.splash_progress_text_7), status.getText().toString());
        assertTrue(splash.isFinishing());
        // A further 500 ms must bring no second start, so the home opens only once.
        Host.run(Duration.ofMillis(500));
        Intent again = Host.nextStarted();
        assertEquals("home opened once: " + again, null, again);

        // Set before the home starts, so it opens past the tutorial with the view pager in place.
        App.getCurrentUser().setTutorialFinished(true);
        MainActivity main = Host.start(home);
        assertNotNull(main.findViewById(R.id.viewpager));
        assertTrue(main.findViewById(R.id.viewpager) instanceof ViewPager);
    }

    @Test
    public void plainSplashOpensHomeAfterTenSeconds() {
        Intent intent = new Intent(Host.app(), SplashActivity.class);
        Host.start(intent);
        // 9.9 s then 0.2 s brackets the 10 s delay: nothing at 9.9 s, the home by 10.1 s.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
        assertEquals(null, Host.nextStarted());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
