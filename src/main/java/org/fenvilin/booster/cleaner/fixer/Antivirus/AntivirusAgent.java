/*
 * A started, unbound service that shows a toast when created and destroyed, and watches for newly
 * installed packages through a PackageInstallationReceiver registered on the application context.
 * onStartCommand reads the intent action: the FOREGROUND action posts a persistent notification
 * built by getCompatNotification through NotificationHelper, and the BACKGROUND action removes it.
 * The receiver registered in onCreate is unregistered in onDestroy on the same application
 * context. attachBaseContext wraps the base context so string lookups use the language stored in
 * preferences.
 */
package org.fenvilin.booster.cleaner.fixer.Antivirus;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import org.fenvilin.booster.cleaner.fixer.DS.DSPro;
import org.fenvilin.booster.cleaner.fixer.R;

public class AntivirusAgent extends Service {
    private PackageInstallationReceiver packageInstallationReceiver;
    private Thread backgroundThread;
    /**
     * startForeground reuses this id on every FOREGROUND request, so a repeated request replaces
     * the existing notification instead of adding a second one.
     */
    int foregroundNotificationId = 101;
    /**
     * Name of the SharedPreferences file from which LanguageContextWrapper reads the
     * "selectedLanguage" key.
     */
    private String PREFS_NAME = "MyPrefsFile";


    @Override
    protected void attachBaseContext(Context context) {
        // attachBaseContext runs before onCreate, so every getString in this service, toasts and
        // notification texts included, already resolves through the language-adjusted context.
        super.attachBaseContext(LanguageContextWrapper.configureLanguage(context, PREFS_NAME));
    }

    /**
     * Android matches PendingIntents by intent and request code, so changing this value yields a
     * separate PendingIntent instead of reusing an existing one.
     */
    int pendingIntentRequestCode = 1;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes binding impossible; the service works only as a started service,
        // driven by the intents handled in onStartCommand.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        this.backgroundThread = new Thread(new BackgroundWorker());

        Toast.makeText(this, getString(R.string.agent_started), Toast.LENGTH_SHORT).show();

        registerBroadcastReceivers();
    }

    /**
     * Tapping the notification opens DSPro. NotificationHelper's constructor creates the channels
     * first, so on Android 8+ the real-time-agent channel exists before the notification is
     * posted.
     */
    private Notification getCompatNotification() {
        NotificationHelper notificationHelper = new NotificationHelper(this);

        Intent notificationIntent = new Intent(getApplicationContext(), DSPro.class);
        // Android 12 and above require a mutability flag; without one this call throws.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, pendingIntentRequestCode, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder nb =
                notificationHelper.getNotificationForRealTimeAgent(getApplicationContext(),
                        getString(R.string.agent_title),
                        getString(R.string.agent_system_safe),
                        getString(R.string.agent_scanning),
                        pendingIntent);
        return nb.build();
    }

    private class BackgroundWorker implements Runnable {
        @Override
        public void run() {

        }
    }

    private void registerBroadcastReceivers() {

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            // ACTION_PACKAGE_ADDED broadcasts carry a package: data URI; without the "package"
            // scheme the filter would match none of them.
            intentFilter.addDataScheme("package");

            packageInstallationReceiver = new PackageInstallationReceiver();

            // The same application context is used in unregisterBroadcastReceivers; unregistering
            // through a different context would not find this registration.
            getApplicationContext().registerReceiver(packageInstallationReceiver, intentFilter);

            IntentFilter incomingCall = new IntentFilter();
            incomingCall.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            incomingCall.setPriority(999);

        } catch (Exception e) {
        }
    }

    private void unregisterBroadcastReceivers() {
        try {
            // If the receiver was never registered, unregisterReceiver throws
            // IllegalArgumentException; the catch lets onDestroy continue.
            getApplicationContext().unregisterReceiver(packageInstallationReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Toast.makeText(this, getString(R.string.agent_stopped), Toast.LENGTH_SHORT).show();

        unregisterBroadcastReceivers();

        // The thread is copied to a local and the field is cleared before interrupt, so a later
        // pass through this block finds null and does nothing.
        if (this.backgroundThread != null) {
            Thread tmpThread = this.backgroundThread;

            this.backgroundThread = null;

            tmpThread.interrupt();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it recreates a START_STICKY service; this check
        // lets such a restart through without touching the foreground state.
        if (intent != null && intent.getAction() != null) {
            if ("com.superrepair.forandroid.AntivirusAgent.FOREGROUND".equals(intent.getAction())) {
                startForeground(this.foregroundNotificationId, getCompatNotification());
            } else if ("com.superrepair.forandroid.AntivirusAgent.BACKGROUND".equals(intent.getAction())) {
                // Passing true also removes the notification that startForeground posted.
                stopForeground(true);
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent.
        return START_STICKY;
    }
}
