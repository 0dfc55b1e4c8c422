package org.fenvilin.booster.cleaner.fixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.fenvilin.booster.cleaner.fixer.DT.DTMain;
import org.fenvilin.booster.cleaner.fixer.RB.RBActivity;
import org.fenvilin.booster.cleaner.fixer.Rbwidget.RBWidgetActivity;
import org.fenvilin.booster.cleaner.fixer.Rbwidget.WidgetMain;
import org.fenvilin.booster.cleaner.fixer.after.AfterCD;
import org.fenvilin.booster.cleaner.fixer.after.AfterRBPro;
import org.fenvilin.booster.cleaner.fixer.after.AfterRBi;
import org.fenvilin.booster.cleaner.fixer.after.AlreadyBS;
import org.fenvilin.booster.cleaner.fixer.after.Already_CC;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** RAM boost, the widget boost, the widget help and the result screens. */
@RunWith(RobolectricTestRunner.class)
public class RamBoostTest {

    /**
     * Sets 1,500,000,000 of 4,000,000,000 bytes free, opens the booster and taps the given button.
     * It then expects the RAM result screen, tagged "RAM", to start within 15 s.
     */
    private static void assertBoostResult(int button) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4000000000L;
        memory.availMem = 1500000000L;
        // Set before the booster starts, so any memory read it makes on creation already sees
        // these figures.
        shadowOf((ActivityManager) Host.app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        RBActivity booster = Host.start(new Intent(Host.app(), RBActivity.class));
        booster.findViewById(button).performClick();
        Intent result = Host.runUntilStarted(Duration.ofSeconds(15));
        assertEquals(AlreadyBoostedActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("RAM", result.getStringExtra("id"));
    }

    @Test
    public void quickAndPowerBoostEndOnRamResult() {
        assertBoostResult(R.id.btn_rb_quick);
        // The quick boost's shortcut install is taken to be the first broadcast of this test.
        Intent shortcut = shadowOf(Host.app()).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals(RBWidgetActivity.class.getName(),
                ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
        // The quick boost hands off twice (its 3 s timer and its progress chain): let both pass.
        Host.run(Duration.ofSeconds(40));
        // Drains every start still queued from the quick boost, so the next check sees only the
        // power boost's own start.
        while (Host.nextStarted() != null) {
            continue;
        }
        assertBoostResult(R.id.btn_rb_power_act);
        // Still one broadcast, so the power boost adds no shortcut install of its own.
        assertEquals(1, shadowOf(Host.app()).getBroadcastIntents().size());
    }

    @Test
    public void leavingTheBoostOpensNoResult() {
        for (int button : new int[]{R.id.btn_rb_quick, R.id.btn_rb_power_act}) {
            // A fresh activity for each button, so the two runs share no timers.
            ActivityController<RBActivity> booster = Robolectric.buildActivity(RBActivity.class).setup();
            booster.get().findViewById(button).performClick();
            // The quick boost is left at once, before its 3 s timer; the power boost once its
            // count has reached 100 and the 5 s hand-off waits.
            Host.run(Duration.ofSeconds(button == R.id.btn_rb_quick ? 0 : 3));
            // The screen is torn down before its hand-off. The 40 s run then lets any leftover
            // timer fire, so a null below shows no start was still pending.
            booster.pause().stop().destroy();
            Host.run(Duration.ofSeconds(40));
            assertNull(Host.nextStarted());
        }
    }

    @Test
    public void widgetButtonStartsBoostThatEndsOnAfterRBi() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(Host.app());
        // The widget is created through its provider with the booster layout, so the button
        // carries the provider's click intent.
        int id = shadowOf(widgets).createWidget(WidgetMain.class, R.layout.widget_view_booster);
        shadowOf(widgets).getViewFor(id).findViewById(R.id.btn_widget_booster).performClick();
        Intent boost = Host.nextStarted();
        assertEquals(RBWidgetActivity.class.getName(), boost.getComponent().getClassName());

        RBWidgetActivity activity = Host.start(boost);
        Intent after = Host.runUntilStarted(Duration.ofSeconds(10));
        assertEquals(AfterRBi.class.getName(), after.getComponent().getClassName());
        // Finishing is checked only after a further 500 ms, which leaves room for a finish posted
        // after the start.
        Host.run(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void widgetHelpIconShowsHint() {
        WidgetsTellActivity help = Host.start(new Intent(Host.app(), WidgetsTellActivity.class));
        help.findViewById(R.id.btn_booster_widget_tell).performClick();
        // The hint is a custom toast, so its view's root id identifies it.
        assertEquals(R.id.custom_toast_layout_widget_cleaner, ShadowToast.getLatestToast().getView().getId());
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Host.start(new Intent(Host.app(), screen));
    }

    @Test
    public void resultScreensButtonsGoWhereTheySay() {
        // Both result screens share the OK button and the Back behaviour; only their label and
        // "more" ids differ.
        for (Class<? extends Activity> screen : new Class[]{AfterRBPro.class, AfterRBi.class}) {
            Activity result = open(screen);
            String free = ((TextView) result.findViewById(screen == AfterRBi.class ? R.id.tx_junk_afterrbi
                    : R.id.tx_junk_afterrbpro)).getText().toString();
            // Only the suffix is checked, since the amount before it depends on memory.
            assertTrue(free, free.endsWith(result.getString(R.string.tx_ram_free_now)));
            result.findViewById(screen == AfterRBi.class ? R.id.btn_more_rbi : R.id.btn_more_rbpro).performClick();
            assertEquals(SDActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
            // Reopened for each check, because the previous tap finished the screen or left it.
            result = open(screen);
            result.findViewById(R.id.btn_ok).performClick();
            assertTrue(result.isFinishing());
            result = open(screen);
            // Back is sent straight to onKeyDown. On these screens it must open the home, not only
            // close.
            result.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        }

        AfterCD cooled = open(AfterCD.class);
        cooled.findViewById(R.id.btn_ok).performClick();
        assertTrue(cooled.isFinishing());

        // These screens name their views by suffix. Every "<prefix>_" + kind id must exist in each
        // layout.
        String[] kinds = {"alreadybs", "alreadycc"};
        Class<?>[] screens = {AlreadyBS.class, Already_CC.class};
        for (int i = 0; i < 2; i++) {
            @SuppressWarnings("unchecked")
            Activity done = open((Class<Activity>) screens[i]);
            assertEquals(View.VISIBLE, done.findViewById(id(done, "ly_btn_" + kinds[i])).getVisibility());
            assertEquals(SDActivity.class.getName(), HubsTest.tap(done, id(done, "btn_more_" + kinds[i])).getComponent().getClassName());
            // Each tap may finish the screen, so it is reopened before the next one.
            done = open((Class<Activity>) screens[i]);
            assertEquals(RBActivity.class.getName(), HubsTest.tap(done, id(done, "btn_pboost_" + kinds[i])).getComponent().getClassName());
            done = open((Class<Activity>) screens[i]);
            assertEquals(DTMain.class.getName(), HubsTest.tap(done, id(done, "btn_dt_" + kinds[i])).getComponent().getClassName());
            done = open((Class<Activity>) screens[i]);
            HubsTest.tap(done, id(done, "btn_homebig_" + kinds[i]));
            assertTrue(done.isFinishing());
        }
    }

    /**
     * getIdentifier gives 0 for an unknown name. The assertNotNull makes a wrong name, or a layout
     * without that view, fail here.
     */
    private static int id(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        assertNotNull(activity.findViewById(id));
        return id;
    }
}
