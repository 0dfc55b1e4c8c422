package org.fenvilin.booster.cleaner.fixer.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.fenvilin.booster.cleaner.fixer.EulaActivity;
import org.fenvilin.booster.cleaner.fixer.Host;
import org.fenvilin.booster.cleaner.fixer.MainActivity;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.app.App;
import org.fenvilin.booster.cleaner.fixer.saleactivityes.TrialActivity;
import org.fenvilin.booster.cleaner.fixer.ui.view.SettingsTest;

/** The tutorial, on a new user's first start and from Settings. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    /**
     * Reaches the tutorial through the Settings row, and expects the next started intent to open
     * it.
     */
    private static TutorialActivity openTutorial() {
        SettingsTest.openSettings().findViewById(R.id.llShowTutorial).performClick();
        return Host.start(Host.nextStarted());
    }

    /**
     * Idles the main looper after each click, so the page change or start that the click posts
     * runs before the next click.
     */
    private static void click(TutorialActivity tutorial, int id, int times) {
        for (int i = 0; i < times; i++) {
            tutorial.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void firstStartOpensTutorialWhoseEndLeavesHomeAndTrialOffer() {
        EulaActivity eula = Host.start(Host.launcherIntent());
        eula.findViewById(R.id.accept_eula_button).performClick();
        Host.start(Host.nextStarted());
        // Allows up to 30 s of run time for the first home to start. The first home must finish at
        // once and pass on to the tutorial, not stay.
        MainActivity first = Host.start(Host.runUntilStarted(Duration.ofSeconds(30)));
        assertTrue(first.isFinishing());
        TutorialActivity tutorial = Host.start(Host.nextStarted());
        ViewPager pager = tutorial.findViewById(R.id.viewPager);
        assertEquals(6, pager.getAdapter().getCount());
        // Six pages: five Next clicks reach the last page (index 5), where Start is visible and
        // nothing has been started yet.
        click(tutorial, R.id.btnNext, 5);
        assertEquals(5, pager.getCurrentItem());
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.btnStart).getVisibility());
        assertNull(Host.nextStarted());

        // One more Next on the last page ends the tutorial. The started intents are keyed by class
        // name, so their order is not checked.
        click(tutorial, R.id.btnNext, 1);
        Map<String, Intent> started = new HashMap<>();
        for (Intent next = Host.nextStarted(); next != null; next = Host.nextStarted()) {
            started.put(next.getComponent().getClassName(), next);
        }
        assertEquals(new HashSet<>(Arrays.asList(MainActivity.class.getName(), TrialActivity.class.getName())), started.keySet());
        assertTrue(tutorial.isFinishing());
        MainActivity home = Host.start(started.get(MainActivity.class.getName()));
        assertFalse(home.isFinishing());
        assertNotNull(home.findViewById(R.id.viewpager));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(Host.app()).getBoolean("is_tutorial_finished", false));
    }

    @Test
    public void subscriberStartsWithoutTrialOffer() {
        // setOfferBuy(true) makes the user a subscriber, so only MainActivity follows the tutorial
        // and no TrialActivity does.
        App.getCurrentUser().setOfferBuy(true);
        TutorialActivity tutorial = openTutorial();
        click(tutorial, R.id.btnNext, 5);
        click(tutorial, R.id.btnStart, 1);
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertNull(Host.nextStarted());
    }
}
