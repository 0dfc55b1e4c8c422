package org.fenvilin.booster.cleaner.fixer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.fenvilin.booster.cleaner.fixer.Host;
import org.fenvilin.booster.cleaner.fixer.app.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashSet;
import java.util.Set;

/** The home's auto scan start; the service's notification reports the packages it scans. */
@RunWith(RobolectricTestRunner.class)
public class BoostServiceTest {

    @Test
    public void homeStartsTheServiceOnlyWhenAutoScanIsOn() {
        // With auto scan off, opening the home starts no service.
        App.getCurrentUser().setAutoScan(false);
        Host.home();
        assertEquals(null, shadowOf(Host.app()).getNextStartedService());

        App.getCurrentUser().setAutoScan(true);
        Host.home();
        assertEquals(BoostService.class.getName(),
                shadowOf(Host.app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void notificationCountsTheInstalledPackagesThenSaysScanned() {
        // Installs at least one known package so the scan has something to report.
        Host.install("com.example.notes", "Notes", 0);
        // The expected texts are built from this count, taken the same way the scan takes it.
        int packages = Host.app().getPackageManager().getInstalledPackages(0).size();

        BoostService service = Robolectric.buildService(BoostService.class).create().get();
        service.onStartCommand(new Intent(Host.app(), BoostService.class), 0, 1);
        assertTrue(shadowOf(service).getLastForegroundNotification() != null);

        NotificationManager manager = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Set<String> texts = new LinkedHashSet<>();
        // A wall-clock deadline of 20 s bounds the loop. Running one main-looper task at a time
        // lets every progress text be seen before a later one replaces it.
        long deadline = System.currentTimeMillis() + 20000;
        String text = null;
        while (!"Scanned".equals(text) && System.currentTimeMillis() < deadline) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            // The service posts its progress under notification id 1.
            Notification n = shadowOf(manager).getNotification(1);
            text = n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
            texts.add(text);
        }
        assertEquals("Scanned", text);
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("Scanning: Apps to scan: \\d+/" + packages + " : .*")));
        // The last progress text shows the full count and the last package in the package
        // manager's list order.
        assertTrue(texts.toString(), texts.contains("Scanning: Apps to scan: " + packages + "/" + packages + " : " + lastPackage()));
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    private static String lastPackage() {
        java.util.List<PackageInfo> all = Host.app().getPackageManager().getInstalledPackages(0);
        return all.get(all.size() - 1).packageName;
    }
}
