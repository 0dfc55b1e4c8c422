package org.fenvilin.booster.cleaner.fixer.BS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.fenvilin.booster.cleaner.fixer.AlreadyBoostedActivity;
import org.fenvilin.booster.cleaner.fixer.Host;
import org.fenvilin.booster.cleaner.fixer.MainActivity;
import org.fenvilin.booster.cleaner.fixer.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Date;

/** Battery saver, battery optimise, battery tips and the low-battery notice. */
@RunWith(RobolectricTestRunner.class)
public class BatterySaverTest {

    private static BSMain saver(long availMem, boolean bluetooth) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = availMem;
        // Total memory is fixed at 4.5e9, so only free memory varies. 2e9 reads Excellent, and 1e9
        // reads Fast Draining, as does Bluetooth being on.
        memory.totalMem = 4500000000L;
        shadowOf((ActivityManager) Host.app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetooth);
        return Host.start(new Intent(Host.app(), BSMain.class));
    }

    private static String text(BSMain saver, int id) {
        return ((TextView) saver.findViewById(id)).getText().toString();
    }

    @Test
    public void showsLevelTemperatureAndStatus() {
        BSMain saver = saver(2000000000L, false);
        // Temperature comes in tenths of a degree: 315 shows as 31 °C, the fraction dropped.
        Host.app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("57 %", text(saver, R.id.text_battery_percentage_saver));
        assertEquals(saver.getString(R.string.textTemperature) + "31 \u00b0C", text(saver, R.id.txt_battery_temp_saver));
        assertEquals(57, ((ProgressBar) saver.findViewById(R.id.progressbar_battery_saver)).getProgress());
        assertEquals("Excellent", text(saver, R.id.txt_battery_status_saver));

        assertEquals("Fast Draining", text(saver(2000000000L, true), R.id.txt_battery_status_saver));
        assertEquals("Fast Draining", text(saver(1000000000L, false), R.id.txt_battery_status_saver));
    }

    @Test
    public void optimiseOncePerHourElseBoostResult() {
        BSMain saver = saver(2000000000L, false);
        saver.findViewById(R.id.btn_optimize_saver).performClick();
        assertEquals(BsOptActi.class.getName(), Host.nextStarted().getComponent().getClassName());

        // A stamp equal to the current hour (yyyyMMddHH) sends Optimise to the already-boosted
        // screen.
        Host.app().getSharedPreferences(Host.app().getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("BSAlreadEntry", DateFormat.format("yyyyMMddHH", new Date()).toString()).commit();
        Host.run(Duration.ofMillis(1100));
        saver.findViewById(R.id.btn_optimize_saver).performClick();
        assertEquals(AlreadyBoostedActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void optimiseEndsOnTipsAndRemembersTheHour() {
        Host.start(new Intent(Host.app(), BsOptActi.class));
        // Optimise moves on by timers, so the looper is run for up to 30 seconds until the next
        // screen starts.
        Intent next = Host.runUntilStarted(Duration.ofSeconds(30));
        assertEquals(BSResult.class.getName(), next.getComponent().getClassName());
        // Finishing Optimise stores the current hour, which blocks another run within that hour.
        assertEquals(DateFormat.format("yyyyMMddHH", new Date()).toString(),
                Host.app().getSharedPreferences(Host.app().getPackageName(), Context.MODE_PRIVATE).getString("BSAlreadEntry", ""));
    }

    private static void network(int type) {
        // A negative type means no active network.
        NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private static String rows(BSResult tips) {
        // The visibility values are joined in the order Bluetooth, Wi-Fi, mobile data. With
        // VISIBLE 0 and GONE 8, "008" means only the mobile-data row is hidden.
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
        // On Wi-Fi with Bluetooth on, the Bluetooth and Wi-Fi tips show.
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
        // Back opens the main screen and finishes the tips.
        tips.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(tips.isFinishing());
    }

    @Test
    public void mobileDataTipOpensMobileNetworkSettingsWhereDataUsageScreenIsMissing() {
        network(ConnectivityManager.TYPE_MOBILE);
        ResolveInfo mobileNetwork = new ResolveInfo();
        mobileNetwork.activityInfo = new ActivityInfo();
        mobileNetwork.activityInfo.packageName = "com.android.phone";
        mobileNetwork.activityInfo.name = "com.android.phone.MobileNetworkSettings";
        // Only the roaming settings intent resolves here.
        shadowOf(Host.app().getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS), mobileNetwork);
        // With activity checks on, starting an intent that does not resolve throws, so the tip
        // falls back to mobile network settings.
        shadowOf(Host.app()).checkActivities(true);
        BSResult tips = Host.start(new Intent(Host.app(), BSResult.class));
        Host.run(Duration.ofSeconds(1));
        tips.findViewById(R.id.btn_mobile_data_psr).performClick();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, Host.nextStarted().getAction());
    }

    @Test
    public void lowBatteryPostsNotificationWhoseTapOpensOptimise() throws Exception {
        Host.app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The low-battery notice is posted with id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        // The notification's channel must exist on the manager.
        assertNotNull("channel", manager.getNotificationChannel(notification.getChannelId()));

        notification.contentIntent.send();
        assertEquals(BsOptActi.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
