package org.fenvilin.booster.cleaner.fixer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.fenvilin.booster.cleaner.fixer.Host;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.TKbean.AppProcessInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

/** The task manager lists the running apps and clears the checked ones only. */
@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    @Test
    public void listsRunningAppsAndClearKillsCheckedOnly() {
        // Five processes give only 2 rows, Game then Mail. The ":remote" process, this app's own
        // process and the uninstalled "system_daemon" get no row of their own.
        Host.install("com.example.game", "Game", 0);
        Host.install("com.example.mail", "Mail", 0);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        processes.add(process("com.example.game", 11));
        processes.add(process("com.example.game:remote", 12));
        processes.add(process(Host.app().getPackageName(), 13));
        processes.add(process("system_daemon", 14));
        processes.add(process("com.example.mail", 15));
        ShadowActivityManager am = shadowOf((ActivityManager) Host.app().getSystemService(Context.ACTIVITY_SERVICE));
        am.setProcesses(processes);

        MemoryCleanActivity activity = Host.start(new Intent(Host.app(), MemoryCleanActivity.class));
        ListView list = activity.findViewById(R.id.memory_clean_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Game", ((TextView) list.getChildAt(0).findViewById(R.id.mem_clean_name)).getText().toString());
        assertEquals("Mail", ((TextView) list.getChildAt(1).findViewById(R.id.mem_clean_name)).getText().toString());

        // Rows start checked, so this click unchecks Mail and only Game is cleared.
        list.getChildAt(1).findViewById(R.id.choice_radio).performClick();
        activity.findViewById(R.id.clear_interstell_ball).performClick();

        // The game was killed, the unchecked mail app (last in the list) was not.
        assertEquals("com.example.game", am.getBackgroundPackage());
        // The killed app's row is removed, leaving only Mail.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Mail", ((AppProcessInfo) list.getAdapter().getItem(0)).appName);
        assertTrue(((TextView) activity.findViewById(R.id.memory_clean_result)).getText().toString().endsWith("freed"));
    }

    /**
     * Builds a process entry with just a name and pid; every other field keeps its default.
     */
    private static ActivityManager.RunningAppProcessInfo process(String name, int pid) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = name;
        info.pid = pid;
        return info;
    }
}
