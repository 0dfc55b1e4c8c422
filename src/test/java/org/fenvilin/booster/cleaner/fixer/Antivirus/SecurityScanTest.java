package org.fenvilin.booster.cleaner.fixer.Antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.fenvilin.booster.cleaner.fixer.DS.DSPro;
import org.fenvilin.booster.cleaner.fixer.Host;
import org.fenvilin.booster.cleaner.fixer.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** App scan, file scan, vulnerability checklist and the real-time agent. */
@RunWith(RobolectricTestRunner.class)
public class SecurityScanTest {

    /**
     * The pattern is stripped of whitespace and lowercased so it can prefix an installed package
     * name.
     */
    private static String packageSignature() {
        for (Signature s : Signatures.getSignatures()) {
            if (s.getTypeOfSignature() == Signature.TYPE_PACKAGE_NAME) {
                return s.getPatternPackageName().replaceAll("\\s+", "").toLowerCase();
            }
        }
        // The tests below depend on a package-name signature existing.
        throw new AssertionError("no package signature");
    }

    private static void install(String packageName) throws IOException {
        install(packageName, "plain content");
    }

    private static void install(String packageName, String content) throws IOException {
        // The temp file stands as the APK whose content the scan reads. Both source dirs point to
        // it.
        File apk = File.createTempFile("app", ".apk");
        write(apk, content);
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.publicSourceDir = apk.getAbsolutePath();
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        shadowOf(Host.app().getPackageManager()).installPackage(info);
    }

    private static void write(File file, String text) throws IOException {
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
    }

    /** Runs the main looper until the scan's status label leaves the scanning state. */
    private static TextView awaitScan(Activity scan) {
        TextView status = scan.findViewById(R.id.lblStatus);
        String scanning = scan.getString(R.string.lblstatus_scanning);
        // Gives up after 20 seconds and returns the label as it is, so the caller's assertion
        // fails on the text.
        long deadline = System.currentTimeMillis() + 20000;
        // An empty label also counts as not done, because it may be blank before the scan sets it.
        while (System.currentTimeMillis() < deadline
                && (status.getText().length() == 0 || scanning.contentEquals(status.getText()))) {
            shadowOf(Looper.getMainLooper()).idle();
            // idle runs only work already queued. The sleep lets time pass so later results can be
            // posted.
            sleep(20);
        }
        return status;
    }

    /** Starts the file scan from its slot, opens the picker's rows in turn, then taps OK. */
    private static ScanProgress scanFiles(String... rows) {
        // The slot extra selects which scan button the screen acts on.
        ScanProgress scan = Host.start(new Intent(Host.app(), ScanProgress.class).putExtra("slot", R.id.cmdScanFiles));
        // Starting a file scan shows a dialog first; accepting it leads to the picker.
        confirm();
        Intent pick = Host.nextStarted();
        // Other screens may be started before the picker, so they are skipped.
        while (!SelectPathToScanActivity.class.getName().equals(pick.getComponent().getClassName())) {
            pick = Host.nextStarted();
        }
        SelectPathToScanActivity picker = Host.start(pick);
        ListView list = picker.findViewById(R.id.LvList);
        for (String name : rows) {
            // getPosition returns -1 when the row is absent, and the assertion then names the
            // missing row.
            @SuppressWarnings("unchecked")
            int row = ((android.widget.ArrayAdapter<String>) list.getAdapter()).getPosition(name);
            assertTrue(name, row >= 0);
            list.performItemClick(list.getChildAt(row), row, row);
        }
        picker.findViewById(R.id.BtnOK).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Hands the picker's result back to the scan screen, as the framework does for a
        // started-for-result activity.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        return scan;
    }

    private static void confirm() {
        // Fails with a ClassCastException if the latest dialog is not an androidx AlertDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the click run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void appScanReportsSignatureMatchAndUninstallSendsDelete() throws IOException {
        // The name starts with the signature, so the app matches by package name alone.
        String bad = packageSignature() + ".game";
        install(bad);
        install("org.example.cleanapp");
        // An APK whose content matches on two lines is one infected app.
        String eicar = Signatures.getSignatures().get(0).getPattern();
        install("org.example.tool", eicar + "\n" + eicar + "\n");
        ScanProgress scan = Host.start(new Intent(Host.app(), ScanProgress.class).putExtra("slot", R.id.cmdScan));
        TextView status = awaitScan(scan);
        assertEquals(scan.getString(R.string.lblstatus_infected), status.getText().toString());
        String report = ((TextView) scan.findViewById(R.id.lblScanState)).getText().toString();
        // Two infected apps are reported: the signature-named one, and the tool once despite two
        // matching lines. The clean app is not counted.
        assertTrue(report, report.contains(scan.getString(R.string.infected) + " 2 "));

        scan.findViewById(R.id.cmdCleanProc).performClick();
        confirm();
        List<Uri> deletes = new ArrayList<>();
        // All started intents are drained, because other screens may be started around the
        // uninstall requests.
        for (Intent next = Host.nextStarted(); next != null; next = Host.nextStarted()) {
            if (Intent.ACTION_UNINSTALL_PACKAGE.equals(next.getAction())) {
                deletes.add(next.getData());
            }
        }
        // Exactly the two infected packages get an uninstall request.
        assertEquals(2, deletes.size());
        assertTrue(deletes.contains(Uri.parse("package:" + bad)));
        assertTrue(deletes.contains(Uri.parse("package:org.example.tool")));
    }

    @Test
    public void fileScanFindsEicarInPickedFolderAndDeletesIt() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "Download");
        // mkdirs returns false when the folder already exists, so that case is accepted too.
        assertTrue(folder.mkdirs() || folder.isDirectory());
        File eicar = new File(folder, "eicar.com");
        File clean = new File(folder, "notes.txt");
        write(eicar, Signatures.getSignatures().get(0).getPattern() + "\n");
        write(clean, "shopping list\n");

        ScanProgress scan = scanFiles("Download/");
        assertEquals(scan.getString(R.string.lblstatus_infected), awaitScan(scan).getText().toString());
        String report = ((TextView) scan.findViewById(R.id.lblScanState)).getText().toString();
        assertTrue(report, report.contains(scan.getString(R.string.infected) + " 1 "));
        scan.findViewById(R.id.cmdClean).performClick();
        confirm();
        // Only the matching file is deleted; the clean one stays.
        assertFalse(eicar.exists());
        assertTrue(clean.exists());
    }

    @Test
    public void filePickedInItsFolderWithTwoMatchingLinesIsListedOnceAndCleanedFully() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "Download");
        assertTrue(folder.mkdirs() || folder.isDirectory());
        File eicar = new File(folder, "eicar.com");
        String pattern = Signatures.getSignatures().get(0).getPattern();
        write(eicar, pattern + "\n" + pattern + "\n");

        // The folder and a file inside it are both picked, yet the file is listed once.
        ScanProgress scan = scanFiles("Download/", "eicar.com");
        TextView status = awaitScan(scan);
        assertEquals(scan.getString(R.string.lblstatus_infected), status.getText().toString());
        String report = ((TextView) scan.findViewById(R.id.lblScanState)).getText().toString();
        assertTrue(report, report.contains(scan.getString(R.string.infected) + " 1 "));
        scan.findViewById(R.id.cmdClean).performClick();
        confirm();
        assertFalse(eicar.exists());
        // After cleaning, the status label reads that the system is safe.
        assertEquals(scan.getString(R.string.cleaned_system_safe), status.getText().toString());
    }

    @Test
    public void allThirteenDefendedShowsOkAndScanSaysNoVulnerability() {
        ActivityController<ScanProgress> scan = Robolectric.buildActivity(ScanProgress.class,
                new Intent(Host.app(), ScanProgress.class)).setup();
        scan.get().findViewById(R.id.vulnabilitycard).performClick();
        VulnabilityActivity checklist = Host.start(Host.nextStarted());
        int[] defend = {R.id.defend1, R.id.defend2, R.id.defend3, R.id.defend4, R.id.defend5, R.id.defend6,
                R.id.defend7, R.id.defend8, R.id.defend9, R.id.defend10, R.id.defend11, R.id.defend12, R.id.defend13};
        for (int i = 0; i < defend.length; i++) {
            // The OK text stays hidden until all thirteen are defended, and it is checked before
            // each click.
            assertEquals(android.view.View.GONE, checklist.findViewById(R.id.txt_ok).getVisibility());
            checklist.findViewById(defend[i]).performClick();
        }
        assertEquals(android.view.View.VISIBLE, checklist.findViewById(R.id.txt_ok).getVisibility());
        assertEquals(android.view.View.VISIBLE, checklist.findViewById(R.id.btn_ok).getVisibility());

        // The scan screen is paused and resumed so it shows the checklist result on its return.
        scan.pause().resume();
        assertEquals(scan.get().getString(R.string.vulnurability_not_found),
                ((TextView) scan.get().findViewById(R.id.tvVulnurablityNotFound)).getText().toString());
    }

    @Test
    public void agentInForegroundNotifiesOnInfectedInstall() throws IOException {
        Host.start(new Intent(Host.app(), ScanProgress.class));
        // Opening the scan screen starts the agent, and the service is built from that same
        // intent.
        Intent start = shadowOf(Host.app()).getNextStartedService();
        // startCommand takes flags 0 and start id 1.
        AntivirusAgent agent = Robolectric.buildService(AntivirusAgent.class, start).create().startCommand(0, 1).get();
        Notification foreground = shadowOf(agent).getLastForegroundNotification();
        assertNotNull("agent in the foreground", foreground);
        // The foreground notification's tap opens DSPro.
        assertEquals(DSPro.class.getName(),
                shadowOf(foreground.contentIntent).getSavedIntent().getComponent().getClassName());

        String bad = packageSignature() + ".player";
        install(bad);
        // The broadcast stands in for the system's package-added notice.
        Host.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + bad)));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        boolean detected = false;
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            detected |= NotificationHelper.CHANNEL_ID_FOR_VIRUS_DETECTION.equals(n.getChannelId());
        }
        assertTrue(detected);
        // A detection also opens the scan screen with the package name as an extra.
        Intent opened = Host.nextStarted();
        assertEquals(ScanProgress.class.getName(), opened.getComponent().getClassName());
        assertEquals(bad, opened.getStringExtra("packageName"));
    }
}
