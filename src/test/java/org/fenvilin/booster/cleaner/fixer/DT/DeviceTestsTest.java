package org.fenvilin.booster.cleaner.fixer.DT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.fenvilin.booster.cleaner.fixer.DT.touch.TouchMainActivity;
import org.fenvilin.booster.cleaner.fixer.Host;
import org.fenvilin.booster.cleaner.fixer.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;

/** The device tests menu and its tests. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTestsTest {

    private static void click(DTMain menu, int id) {
        // DTMain drops a tap that comes within a second of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        menu.findViewById(id).performClick();
    }

    /**
     * Takes the next started Intent off the queue, so each call sees a new one; returns null when
     * nothing was started.
     */
    private static String opened() {
        Intent next = Host.nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachButtonOpensItsTest() {
        // The permission is granted so the microphone button opens its test directly instead of
        // asking.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        DTMain menu = Host.start(new Intent(Host.app(), DTMain.class));
        int[] ids = {R.id.btn_test_wifi_dtt, R.id.btn_rgb_test_dt, R.id.btn_speakers_test_dt, R.id.btn_black_test_dt,
                R.id.btn_touch_dt, R.id.btn_vibration_dt, R.id.btn_test_mic_dt};
        Class<?>[] screens = {TESTWifiActivity.class, RGBTestActivity.class, SpeakersTestActivity.class,
                BlackScreenTestActivity.class, TouchMainActivity.class, VibraTestActivity.class, MicrophoneTestActivity.class};
        // ids and screens are paired by index, so both arrays must keep the same order and length.
        for (int i = 0; i < ids.length; i++) {
            click(menu, ids[i]);
            assertEquals(screens[i].getName(), opened());
        }
    }

    @Test
    public void microphoneWithoutPermissionAsksAndOpensOnlyWhenGranted() {
        shadowOf(Host.app()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        DTMain menu = Host.start(new Intent(Host.app(), DTMain.class));
        click(menu, R.id.btn_test_mic_dt);
        // Only the request is started; the null that follows shows the microphone test did not
        // open alongside it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, Host.nextStarted().getAction());
        assertNull(Host.nextStarted());
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO),
                Arrays.asList(shadowOf(menu).getLastRequestedPermission().requestedPermissions));
        int code = shadowOf(menu).getLastRequestedPermission().requestCode;
        String[] perms = {Manifest.permission.RECORD_AUDIO};

        // A denial opens nothing; only a grant with the same request code opens the test.
        menu.onRequestPermissionsResult(code, perms, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(opened());
        menu.onRequestPermissionsResult(code, perms, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(MicrophoneTestActivity.class.getName(), opened());
    }

    @Test
    public void microphoneShowsTheLevelItRecords() {
        // Every sample is -16384, half of the 16-bit range of 32768, so the level reads 50 %. The
        // 20 ms sleep paces the reads instead of letting them spin.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (short) -16384);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        MicrophoneTestActivity mic = Host.start(new Intent(Host.app(), MicrophoneTestActivity.class));
        mic.findViewById(R.id.btn_record_mic_dt).performClick();
        // 300 ms leaves time for several reads to reach the screen.
        Host.run(Duration.ofMillis(300));
        assertEquals("Level: 50 %", ((TextView) mic.findViewById(R.id.txt_mic_level_dt)).getText().toString());
        // A second tap stops recording, and the button goes back to its record label.
        mic.findViewById(R.id.btn_record_mic_dt).performClick();
        assertEquals(mic.getString(R.string.mic_record),
                ((TextView) mic.findViewById(R.id.btn_record_mic_dt)).getText().toString());
    }

    @Test
    public void touchTestCountsTheFingersDown() {
        TouchMainActivity touch = Host.start(new Intent(Host.app(), TouchMainActivity.class));
        TextView count = touch.findViewById(R.id.txt_finger_count_dt);
        // Pointer index 1 goes down with two pointers, giving 2. On the way up the event still
        // holds two pointers but the count shows 1, so the lifting finger is left out.
        touch.findViewById(R.id.touch_view_dt).dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN));
        assertEquals("Fingers: 2", count.getText().toString());
        touch.findViewById(R.id.touch_view_dt).dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP));
        assertEquals("Fingers: 1", count.getText().toString());
    }

    /**
     * Builds a two-pointer event with ids 0 and 1 at x 50 and 150, y 80, whose action names
     * pointer index 1 as the finger going down or up.
     */
    private static MotionEvent twoFingers(int action) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 50 + 100 * i;
            coords[i].y = 80;
        }
        // The trailing arguments are metaState, buttonState, xPrecision, yPrecision, deviceId,
        // edgeFlags, source and flags.
        return MotionEvent.obtain(0, 0, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void rgbSpeakersAndVibrationTestsDoTheirWork() {
        RGBTestActivity rgb = Host.start(new Intent(Host.app(), RGBTestActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        rgb.findViewById(R.id.RED).performClick();
        View frame = rgb.findViewById(R.id.frame_lyout_rgb_dt);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(rgb.getColor(R.color.red_color), ((ColorDrawable) frame.getBackground()).getColor());

        final MediaPlayer[] player = new MediaPlayer[1];
        // Captures the player the screen creates so the test can ask whether it plays.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer created, ShadowMediaPlayer shadow) {
                player[0] = created;
            }
        });
        // Registers the raw beep as 300 ms long with no preparation delay; without this, the
        // shadow player has no media info for that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + Host.app().getPackageName()
                + "/" + R.raw.beep_timer_sound), new ShadowMediaPlayer.MediaInfo(300, 0));
        ActivityController<SpeakersTestActivity> speakers = Robolectric.buildActivity(SpeakersTestActivity.class,
                new Intent(Host.app(), SpeakersTestActivity.class)).setup();
        AudioManager audio = (AudioManager) Host.app().getSystemService(Context.AUDIO_SERVICE);
        // The user plays the beep, leaves with the home button and comes back to play it again.
        for (int visit = 0; visit < 2; visit++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            View button = speakers.get().findViewById(R.id.btn_loud_speaker_dt);
            assertTrue(button.isEnabled());
            button.performClick();
            assertTrue(player[0].isPlaying());
            assertTrue(audio.isSpeakerphoneOn());
            // Stopping the screen must put audio back to normal mode with the speakerphone off.
            // The second visit shows the button works again after coming back.
            speakers.pause().stop();
            assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
            assertTrue(!audio.isSpeakerphoneOn());
            speakers.restart().resume();
        }

        Host.start(new Intent(Host.app(), VibraTestActivity.class));
        // The vibration test vibrates for 5000 ms as soon as it starts.
        assertEquals(5000, shadowOf((Vibrator) Host.app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void wifiTestTellsWifiMobileAndNoneApart() {
        TESTWifiActivity wifi = Host.start(new Intent(Host.app(), TESTWifiActivity.class));
        ConnectivityManager cm = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        check(wifi, cm, ConnectivityManager.TYPE_WIFI, R.string.wifi_is_working, R.mipmap.wifi_ds_png);
        check(wifi, cm, ConnectivityManager.TYPE_MOBILE, R.string.mobile_data_connection, R.mipmap.mobile_network_png);
        // -1 stands for no network, which leaves the active network info null.
        check(wifi, cm, -1, R.string.both_no, R.mipmap.internet_circle_red_png);
    }

    private static void check(TESTWifiActivity wifi, ConnectivityManager cm, int type, int message, int image) {
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        wifi.findViewById(R.id.btn_test_wifi_dt).performClick();
        assertEquals(wifi.getString(message), ShadowToast.getTextOfLatestToast());
        ImageView status = wifi.findViewById(R.id.imbv_wifi_mob_dt);
        // The status image is checked by the resource it was created from.
        assertEquals(image, shadowOf(status.getDrawable()).getCreatedFromResId());
    }
}
