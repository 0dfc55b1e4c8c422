/*
 * Runs an Android started service that lists every installed package in the background while
 * showing its progress in a foreground notification. onStartCommand first sets up the channel and
 * notification manager, then starts the background task, then builds the notification and calls
 * startForeground. The task adds one PackageToScan per installed package to its list and publishes
 * a progress triple for each one. On the main thread, the task writes that progress into the
 * shared notificationBuilder and reposts it under NOTIF_ID. When the task finishes, it sets the
 * text to "Scanned" and leaves the foreground state but keeps the notification.
 */
package org.fenvilin.booster.cleaner.fixer.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

import org.fenvilin.booster.cleaner.fixer.Antivirus.PackageToScan;
import org.fenvilin.booster.cleaner.fixer.MainActivity;
import org.fenvilin.booster.cleaner.fixer.R;

public class BoostService extends Service {


    /**
     * Key of an extra, set to 1, that travels with the intent MainActivity receives when the
     * notification is tapped.
     */
    private static final String EXAMPLE_EXTRA = "EXAMPLE_EXTRA";


    private ScanAppsAsyncTask scanAppsAsyncTask;
    private NotificationManager notificationManager;
    private long startTime;
    /**
     * Running count of packages added in the current task. It is reset on the main thread in
     * onPreExecute and incremented on the background thread.
     */
    private int toscanFiles = 0;
    private static final String CHANNEL_ID = "BOOST";
    private static final int NOTIF_ID = 1;
    private NotificationCompat.Builder notificationBuilder;

    /**
     * On API 26 and later, notifications posted on CHANNEL_ID need this channel to exist. Both
     * branches set notificationManager, which updateNotif and onPostExecute rely on.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(CHANNEL_ID,
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_LOW
            );
            notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(serviceChannel);
        } else {
            notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        createNotificationChannel();
        startTime = System.currentTimeMillis();
        // The task is started before showNotif, yet progress callbacks still see a built
        // notificationBuilder. onProgressUpdate is posted to the main thread, which is busy
        // running this method until it returns.
        doScanApps();
        showNotif();
        // If the system kills the process, the service is not recreated until something starts it
        // again.
        return START_NOT_STICKY;
    }

    private void doScanApps() {
        scanAppsAsyncTask = new ScanAppsAsyncTask();
        scanAppsAsyncTask.execute();
    }

    private void showNotif() {

        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.putExtra(EXAMPLE_EXTRA, 1);
        // FLAG_UPDATE_CURRENT replaces the extras of any existing pending intent that has the same
        // request code and intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 12321, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder = new NotificationCompat.Builder(BoostService.this, CHANNEL_ID).setSound(null).
                setSmallIcon(R.mipmap.ic_launcher).setContentIntent(pendingIntent);
        Notification notification = notificationBuilder.build();

        // Later notify calls with the same NOTIF_ID replace this notification instead of adding a
        // new one.
        startForeground(NOTIF_ID, notification);
    }

    private void updateNotif() {
        notificationManager.notify(NOTIF_ID, notificationBuilder.build());
    }

    /**
     * The String params are unused, and the result is always null. Each progress update carries
     * three strings: a count label, the total package count and the package name.
     */
    private class ScanAppsAsyncTask extends AsyncTask<String, String, Long> {
        private ArrayList<PackageToScan> listOfAppsToScan;

        private void getListOfAppsToScan() {
            // load every installed package into the list of PackageToScan
            PackageManager packageManager = getPackageManager();
            // Total package count, used as the denominator in the progress text.
            int numOfPackages = packageManager.getInstalledPackages(0).size();

            for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {


                // Cancellation stops the loop early, and the list keeps the packages added so far.
                if (isCancelled()) {
                    break;
                }
                final PackageToScan packageToScan = new PackageToScan(
                        packageInfo.applicationInfo.loadLabel(packageManager).toString(),
                        packageInfo.packageName,
                        packageInfo.applicationInfo.publicSourceDir,
                        packageInfo.versionName
                );

                packageToScan.setAppName(packageInfo.applicationInfo.loadLabel(packageManager).toString());
                packageToScan.setPackageName(packageInfo.packageName);
                packageToScan.setVersion(packageInfo.versionName);
                packageToScan.setPathOfAPK(packageInfo.applicationInfo.publicSourceDir);

                listOfAppsToScan.add(packageToScan);
                toscanFiles++;

                // Example: the 3rd of 120 packages publishes ("<toscan_apps> 3", "120", its
                // package name).
                publishProgress(getString(R.string.toscan_apps) + " " + toscanFiles,
                        numOfPackages + "",
                        packageInfo.packageName);
            }

        }

        private void lockOrientation() {
        }

        private void unlockOrientation() {
        }

        @Override
        protected Long doInBackground(String... strings) {
            listOfAppsToScan = new ArrayList<PackageToScan>();
            getListOfAppsToScan();
            return null;
        }

        @Override
        protected void onPostExecute(Long aLong) {
            super.onPostExecute(aLong);
            unlockOrientation();
            notificationBuilder.setContentText("Scanned");
            notificationManager.notify(NOTIF_ID, notificationBuilder.build());
            // Passing false leaves the notification visible while the service stops being
            // foreground. The service itself keeps running.
            stopForeground(false);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

            String scannedSoFar = values[0];
            String numOfFiles = values[1];
            String packageName = values[2];

            if (scannedSoFar != null && scannedSoFar.length()>0) {
                // Continuing that example, the text reads "<scanning> <toscan_apps> 3/120 :
                // package.name".
                notificationBuilder.setContentText(getString(R.string.scanning) + " " + scannedSoFar + "/" + numOfFiles + " : " + packageName);
                updateNotif();
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            unlockOrientation();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            lockOrientation();
            // Resetting the count here means each new start counts from 1 again.
            toscanFiles = 0;

        }
    }
}
