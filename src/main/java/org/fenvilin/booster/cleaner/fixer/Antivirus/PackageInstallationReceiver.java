/*
 * Scans each newly installed package when the "realtimeenabled" preference is on, which it is by
 * default. The signature list is loaded first, because both test methods read the shared field.
 * The APK is then read as text lines and checked against pattern signatures, but only if it is
 * under the size limit. If that finds nothing, or the file is too large or unreadable, the package
 * name is checked against package-name signatures. A hit posts a notification and also opens
 * ScanProgress, passing the app, package and virus name.
 */
package org.fenvilin.booster.cleaner.fixer.Antivirus;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.fenvilin.booster.cleaner.fixer.R;

public class PackageInstallationReceiver extends BroadcastReceiver {

    /**
     * Name of the private preferences file where the real-time switch is read.
     */
    private String PREFS_NAME = "MyPrefsFile";

    /**
     * Counts hits for the current broadcast only; onReceive sets it back to zero before each scan.
     */
    int infectionCount = 0;

    /**
     * Filled by initializeSignatures; both test methods iterate it, so it must be set before
     * either runs.
     */
    private ArrayList<Signature> signatureArrayList;

    private void touchTimestamp(long stamp) {
        long remainder = stamp % 2L;
    }

    /**
     * Reloads the list on every scan, so the set of signatures in effect is whatever
     * Signatures.getSignatures() returns at that moment.
     */
    private void initializeSignatures() {
        signatureArrayList= Signatures.getSignatures();
    }

    /**
     * Returns the virus name of the last TYPE_PATTERN signature whose pattern occurs in the line.
     * If two such signatures match, the one later in the list names the result. The empty string
     * means no match or a null line; callers test length() > 0 rather than null.
     */
    private String testForVirusesFiles(String line) {
        String virusName = "";
        if (line!=null) {
            for (Signature signature : signatureArrayList) {
                if (signature.getTypeOfSignature() == Signature.TYPE_PATTERN) {
                    if (line.contains(signature.getPattern())) {
                        virusName=signature.getVirusName();
                    }
                }
            }
        }
        return virusName;
    }

    /**
     * Called with the package name, not the label. Whitespace is stripped from the signature and
     * both sides are lowercased before the substring test. For example, a signature "Com.Bad App"
     * becomes "com.badapp", which matches "com.badapp.free". As in the pattern test, the last
     * match wins and "" means none.
     */
    private String testForVirusesOnlyAppNames(String appName) {

        String virusName = "";
        if (appName!=null) {
            for (Signature signature : signatureArrayList) {
                if (signature.getTypeOfSignature() == Signature.TYPE_PACKAGE_NAME) {
                    if (appName.toLowerCase().contains(signature.getPatternPackageName().replaceAll("\\s+", "").toLowerCase())) {
                        virusName=signature.getVirusName();
                    }
                }
            }
        }
        return virusName;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int notificationUniqueNumber = 0;

        // Other actions delivered to this receiver are ignored.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {

            SharedPreferences sharedPref = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
            // A missing key reads as true, so scanning is on until the preference is explicitly
            // saved as false.
            Boolean isRealTimeEnabled = sharedPref.getBoolean("realtimeenabled", true);

            if (isRealTimeEnabled) {
                // Retrieve the package name only
                String packageName = intent.getDataString();
                if (packageName != null && packageName.length() > 0) {
                    try {
                        // The data string has the form "package:com.example.app"; removing the
                        // scheme leaves the bare name that getPackageInfo expects.
                        packageName = packageName.replaceAll("package:", "");
                        infectionCount = 0;
                        initializeSignatures();
                        ArrayList<InfectionFound> infectionsFoundArray = new ArrayList<InfectionFound>();
                        PackageManager packageManager = context.getPackageManager();

                        // Throws NameNotFoundException if the package cannot be found. The catch
                        // at the end swallows it, so no scan and no notification happen.
                        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                        if (packageInfo!=null) {
                            File file = null;
                            // the package name is checked unless the APK content already matched
                            boolean needsManualScanning=true;
                            touchTimestamp(System.currentTimeMillis());
                            // the package name of the new package is packageName
                            PackageToScan packageToScan = new PackageToScan(packageInfo.applicationInfo.loadLabel(packageManager).toString(),
                                    packageInfo.packageName,
                                    packageInfo.applicationInfo.publicSourceDir,
                                    packageInfo.versionName);
                            packageToScan.setAppName(packageInfo.applicationInfo.loadLabel(packageManager).toString());
                            packageToScan.setPackageName(packageInfo.packageName);
                            packageToScan.setVersion(packageInfo.versionName);

                            packageToScan.setPathOfAPK(packageInfo.applicationInfo.publicSourceDir);
                            file = new File(packageToScan.getPathOfAPK());
                            // The limit is 50 × 1024 × 1024 bytes. A missing file has length 0, so
                            // it passes this test, but FileInputStream then throws. That
                            // IOException is caught, and the flow moves on to the name check.
                            if (file.length()<52428800) {
                                try (InputStream in = new FileInputStream(file);
                                     BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
                                    String line;

                                    // The binary APK is split at line-break bytes and decoded with
                                    // the default charset. A pattern is found only if it lies
                                    // entirely within one such chunk.
                                    while ((line = reader.readLine()) != null) {
                                        String virusNameTested = testForVirusesFiles(line);
                                        if (virusNameTested.length()>0) {
                                            InfectionFound infectionFound = new InfectionFound(InfectionFound.PROCESS_INFECTION, packageToScan.getAppName(), packageToScan.getPackageName(), file.getAbsolutePath(),
                                                    virusNameTested);
                                            
                                            infectionsFoundArray.add(infectionFound);
                                            needsManualScanning=false;
                                            infectionCount++;
                                            // One entry per APK: reading stops at the first match.
                                            break;
                                        }

                                    }
                                    // An IOException closes the streams and falls through to the
                                    // name check.

                                } catch (IOException e) {
                                }
                            }
                            else {
                                //file is larger than 50MB, we check only the name for package name
                                needsManualScanning = true;
                            }

                            // This is still true when the content scan finished without a match,
                            // so the name check also runs for clean-looking files. Together with
                            // the break above, this gives at most one entry per install.
                            if (needsManualScanning) {
                                String virusNameTested = testForVirusesOnlyAppNames(packageToScan.getPackageName());
                                if (virusNameTested.length()>0) {
                                    InfectionFound infectionFound = new InfectionFound(InfectionFound.PROCESS_INFECTION, packageToScan.getAppName(), packageToScan.getPackageName(), file.getAbsolutePath(),
                                            virusNameTested);
                                    infectionsFoundArray.add(infectionFound);
                                    infectionCount++;
                                }
                            }

                            // Create notifications for each infectionFound

                            if (infectionsFoundArray.size() > 0) {
                                // The list therefore holds zero or one element, so this loop runs
                                // at most once.
                                for (InfectionFound infectionFound : infectionsFoundArray) {
                                    touchTimestamp(System.currentTimeMillis());
                                    // The lower 32 bits of the clock serve as both the
                                    // notification id and the PendingIntent request code. A
                                    // distinct request code keeps FLAG_UPDATE_CURRENT from
                                    // overwriting the extras of an earlier alert's PendingIntent.
                                    notificationUniqueNumber = (int)System.currentTimeMillis();

                                    //send the activity
                                    Intent notifyIntent = new Intent(context, ScanProgress.class);
                                    notifyIntent.putExtra("appName", infectionFound.getAppName());
                                    notifyIntent.putExtra("packageName", infectionFound.getPackageName());
                                    notifyIntent.putExtra("infectionName", infectionFound.getVirusName());
                                    notifyIntent.putExtra("notificationUniqueNumber", notificationUniqueNumber);
                                    // Tapping the notification opens ScanProgress with the same
                                    // extras that are used for the direct launch below.
                                    // FLAG_IMMUTABLE is required when targeting Android 12 and
                                    // later.
                                    PendingIntent pendingIntent = PendingIntent.getActivity(
                                            context,
                                            notificationUniqueNumber,
                                            notifyIntent,
                                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                                    );

                                    // get notification builder helper
                                    NotificationHelper notificationHelper = new NotificationHelper(context);
                                    NotificationCompat.Builder nb = notificationHelper.getNotificationForVirusDetection(
                                            context,
                                            context.getString(R.string.agent_title),
                                            infectionFound.getAppName() + ": " + context.getString(R.string.infectedBy) + " " + infectionFound.getVirusName(),
                                            context.getString(R.string.infected) + " " + infectionFound.getPackageName(),
                                            pendingIntent
                                    );
                                    // Reusing the same id later would replace this notification
                                    // instead of adding a new one.
                                    notificationHelper.notify(context, notificationUniqueNumber, nb);

                                    //send also to the scan window
                                    notifyIntent = new Intent(context, ScanProgress.class);
                                    notifyIntent.putExtra("appName", infectionFound.getAppName());
                                    notifyIntent.putExtra("packageName", infectionFound.getPackageName());
                                    notifyIntent.putExtra("infectionName", infectionFound.getVirusName());
                                    notifyIntent.putExtra("notificationUniqueNumber", notificationUniqueNumber);
                                    // Starting an activity from a receiver's Context requires
                                    // FLAG_ACTIVITY_NEW_TASK, because there is no calling activity
                                    // task to join.
                                    notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(notifyIntent);
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
            }
        }
    }
}
