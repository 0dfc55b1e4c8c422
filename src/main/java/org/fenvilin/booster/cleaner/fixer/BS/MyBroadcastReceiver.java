/*
 * Posts a low-battery notification whenever this receiver gets any broadcast, without checking the
 * intent's action. It builds the notification first and makes sure the "battery_low" channel
 * exists on Android 8.0 and later. It then swaps in a custom layout showing the low-battery icon
 * and a tap action that opens BsOptActi.
 */
package org.fenvilin.booster.cleaner.fixer.BS;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import org.fenvilin.booster.cleaner.fixer.R;

public class MyBroadcastReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(final Context context, Intent intent) {
        //generate a notification
        Notification notification = new NotificationCompat.Builder(context, "battery_low").setSmallIcon(R.mipmap.ic_btry_low).setTicker("Battery Low").setWhen(System.currentTimeMillis()).build();
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel("battery_low", context.getString(R.string.bs_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        RemoteViews contentView = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.custom_notification);
        contentView.setImageViewResource(R.id.image, R.mipmap.ic_btry_low);
        notification.contentView = contentView;
        Intent notificationIntent = new Intent(context, BsOptActi.class);
        // The launch intent has no "JCtoBSopt" extra, so BsOptActi saves the hour and ends on its
        // result screen.
        notification.contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // The fixed id 1 replaces any earlier notification from this receiver instead of stacking.
        mNotificationManager.notify(1, notification);

    }

}
