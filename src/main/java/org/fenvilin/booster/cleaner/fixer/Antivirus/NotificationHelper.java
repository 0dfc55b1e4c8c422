/*
 * Sets up three notification channels (real-time agent, virus detection, blocked calls) and
 * returns a preconfigured NotificationCompat builder for each. On Android 8+ the constructor
 * registers all three each time an instance is created; recreating an existing channel does not
 * reset the importance a user has changed. Builders are returned unbuilt, so callers can add
 * options before build() or before passing them to notify(). The NotificationManager is fetched
 * lazily and cached per instance.
 */
package org.fenvilin.booster.cleaner.fixer.Antivirus;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import org.fenvilin.booster.cleaner.fixer.R;

public class NotificationHelper {
    /**
     * The system stores channels by id, so renaming an id creates a new channel while the old one
     * and its user settings remain.
     */
    public static final String CHANNEL_ID_FOR_BLOCKED_CALLS = "com.superrepair.forandroid.BLOCKED_CALLS_NOTIF_ID";
    public static final String CHANNEL_ID_FOR_REAL_TIME_AGENT = "com.superrepair.forandroid.REAL_TIME_AGENT_NOTIF_ID";
    public static final String CHANNEL_ID_FOR_VIRUS_DETECTION = "com.superrepair.forandroid.VIRUS_DETECTION_NOTIF_ID";
    /**
     * These are the channel names shown in system settings; they are fixed English strings, not
     * localized resources.
     */
    public static final String CHANNEL_NAME_FOR_BLOCKED_CALLS = "Blocked calls";
    public static final String CHANNEL_NAME_FOR_REAL_TIME_AGENT = "Real Time Agent";
    public static final String CHANNEL_NAME_FOR_VIRUS_DETECTION = "Virus detection";
    private NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        createNotificationChannels(context);
    }

    private void checkTimestampParity(long timestamp) {
        long parity = timestamp % 2L;
    }

    /**
     * The manager is cached from the first context passed in; later calls reuse it whatever
     * context they supply.
     */
    private NotificationManager getManager(Context context) {
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return this.notificationManager;
    }

    public void createNotificationChannels(Context context) {
        // Channels exist only from Android 8.0; on older versions NotificationCompat ignores the
        // channel id, so nothing needs to be created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_DEFAULT lets notifications make a sound but does not show them as
            // heads-up pop-ups.
            NotificationChannel realTimeAgentChannel = new NotificationChannel(CHANNEL_ID_FOR_REAL_TIME_AGENT, CHANNEL_NAME_FOR_REAL_TIME_AGENT, NotificationManager.IMPORTANCE_DEFAULT);
            realTimeAgentChannel.enableLights(true);
            realTimeAgentChannel.setLightColor(Color.RED);
            realTimeAgentChannel.setShowBadge(true);
            // VISIBILITY_PUBLIC shows the full content on a secure lock screen.
            realTimeAgentChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            getManager(context).createNotificationChannel(realTimeAgentChannel);

            NotificationChannel virusDetectionChannel = new NotificationChannel(CHANNEL_ID_FOR_VIRUS_DETECTION, CHANNEL_NAME_FOR_VIRUS_DETECTION, NotificationManager.IMPORTANCE_DEFAULT);
            virusDetectionChannel.enableLights(true);
            virusDetectionChannel.setLightColor(Color.RED);
            virusDetectionChannel.setShowBadge(true);
            virusDetectionChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            getManager(context).createNotificationChannel(virusDetectionChannel);

            NotificationChannel blockedCallsChannel = new NotificationChannel(CHANNEL_ID_FOR_BLOCKED_CALLS, CHANNEL_NAME_FOR_BLOCKED_CALLS, NotificationManager.IMPORTANCE_DEFAULT);
            blockedCallsChannel.enableLights(true);
            blockedCallsChannel.setLightColor(Color.RED);
            blockedCallsChannel.setShowBadge(true);
            blockedCallsChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            getManager(context).createNotificationChannel(blockedCallsChannel);
        }
    }

    /**
     * Auto-cancel dismisses the notification when the user taps it. Each builder call decodes the
     * launcher bitmap again for the large icon.
     */
    public NotificationCompat.Builder getNotificationForBlockedCalls(Context context, String title, String message, PendingIntent intent) {
        return new NotificationCompat.Builder(context, CHANNEL_ID_FOR_BLOCKED_CALLS)
                .setSmallIcon(R.drawable.ic_noti_problems)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(message)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(intent);
    }

    /**
     * The message argument becomes the body text, and the contentText argument becomes only the
     * ticker. Auto-cancel is not set, so tapping opens the intent and leaves the notification in
     * place.
     */
    public NotificationCompat.Builder getNotificationForRealTimeAgent(Context context, String title, String message, String contentText, PendingIntent intent) {
        checkTimestampParity(System.currentTimeMillis());
        return new NotificationCompat.Builder(context, CHANNEL_ID_FOR_REAL_TIME_AGENT)
                .setSmallIcon(R.drawable.ic_noti_problems)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(contentText)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(intent);
    }

    /**
     * With setAutoCancel(false), a tap opens the intent and leaves the notification showing until
     * it is dismissed or cancelled by its id.
     */
    public NotificationCompat.Builder getNotificationForVirusDetection(Context context, String title, String message, String textToShowOnStatusBar, PendingIntent intent) {
        return new NotificationCompat.Builder(context, CHANNEL_ID_FOR_VIRUS_DETECTION)
                .setSmallIcon(R.drawable.ic_noti_problems)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(textToShowOnStatusBar)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(false)
                .setContentIntent(intent);
    }

    /**
     * Posting again with an id that is already showing replaces that notification instead of
     * adding another.
     */
    public void notify(Context context, int id, NotificationCompat.Builder notification) {
        getManager(context).notify(id, notification.build());
    }
}
