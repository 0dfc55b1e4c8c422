package org.fenvilin.booster.cleaner.fixer.BS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;

import org.fenvilin.booster.cleaner.fixer.Host;
import org.fenvilin.booster.cleaner.fixer.MainActivity;
import org.fenvilin.booster.cleaner.fixer.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Date;

/** J25 battery optimise, J26 battery tips, J27 low-battery notice. */
@RunWith(RobolectricTestRunner.class)
public class BatterySaverTest {

    @Test
    public void optimiseEndsOnTipsAndRemembersTheHour() {
        Host.start(new Intent(Host.app(), BsOptActi.class));
        Intent next = Host.runUntilStarted(Duration.ofSeconds(30));
        assertEquals(BSResult.class.getName(), next.getComponent().getClassName());
        assertEquals(DateFormat.format("HH", new Date()).toString(),
                Host.app().getSharedPreferences(Host.app().getPackageName(), Context.MODE_PRIVATE).getString("BSAlreadEntry", ""));
    }

    private static void network(int type) {
        NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private static String rows(BSResult tips) {
        return "" + tips.findViewById(R.id.layout_bluetooth_psr).getVisibility()
                + tips.findViewById(R.id.layout_wifi_psr).getVisibility()
                + tips.findViewById(R.id.layout_mobiledata_psr).getVisibility();
    }

    @Test
    public void tipRowsFollowRadiosAndBackGoesHome() {
        String on = "" + View.VISIBLE;
        String off = "" + View.GONE;
        network(ConnectivityManager.TYPE_WIFI);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BSResult tips = Host.start(new Intent(Host.app(), BSResult.class));
        assertEquals(on + on + off, rows(tips));

        network(ConnectivityManager.TYPE_MOBILE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        tips = Host.start(new Intent(Host.app(), BSResult.class));
        assertEquals(off + off + on, rows(tips));

        network(-1);
        tips = Host.start(new Intent(Host.app(), BSResult.class));
        assertEquals(off + off + off, rows(tips));

        tips.findViewById(R.id.btn_wifi_set_psr).performClick();
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, Host.nextStarted().getAction());
        tips.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(tips.isFinishing());
    }

    @Test
    public void lowBatteryPostsNotificationWhoseTapOpensOptimise() throws Exception {
        Host.app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        assertNotNull("channel", manager.getNotificationChannel(notification.getChannelId()));

        notification.contentIntent.send();
        assertEquals(BsOptActi.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
