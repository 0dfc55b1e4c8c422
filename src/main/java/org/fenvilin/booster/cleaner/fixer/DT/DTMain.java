/*
 * Hub screen for the device tests. Seven buttons share one click handler, which drops any tap
 * within a second of the last accepted one and routes each button ID to a launcher that starts
 * that test's activity. The microphone test first goes through EasyPermissions: if RECORD_AUDIO is
 * already held it opens at once; otherwise a request is made and the grant callback opens it. On
 * creation the action bar title and up arrow are tinted black before the layout is inflated and
 * the buttons are wired. The up arrow behaves like back.
 */
package org.fenvilin.booster.cleaner.fixer.DT;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import org.fenvilin.booster.cleaner.fixer.DT.touch.TouchMainActivity;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.billing.BillingHelper;

import pub.devrel.easypermissions.EasyPermissions;

public class DTMain extends AppCompatActivity implements View.OnClickListener,EasyPermissions.PermissionCallbacks
{

    /**
     * Time of the last accepted tap, in SystemClock.elapsedRealtime milliseconds. It starts at 0,
     * so the first tap passes once the device has been up for more than a second.
     */
    private long mLastClickTime=0;
    /**
     * Request code handed to EasyPermissions with the microphone request. The callbacks below do
     * not compare it, since this is the only request the class makes.
     */
    private static final int RC_RECORD_AUDIO_PERM = 111;
    /**
     * The same array is used both to check and to request, so the check and the request always
     * cover the same permission.
     */
    private String[] permissionArray = new String[] {Manifest.permission.RECORD_AUDIO};
    private static final String TAG = "DTMain";
    Button wifiTestButton;
    Button rgbTestButton;
    Button speakersTestButton;
    Button blackTestButton;
    Button touchTestButton;
    Button vibrationTestButton;
    Button micTestButton;
    FrameLayout nativeAdContainer;
    /**
     * Starts the black screen test, except on exactly API 26, where the tap does nothing. openRgb,
     * openTouchTest and openVibraTest use the same gate. The speaker, Wi-Fi and microphone
     * launchers do not.
     */
    private void openBlackTest()
    {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
        {
        }
        else
        {
            Intent myIntent = new Intent(this, BlackScreenTestActivity.class);
            this.startActivity(myIntent);
        }
    }
    private void openRgb()
    {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
        {
        }
        else {
            Intent myIntent = new Intent(this, RGBTestActivity.class);
            this.startActivity(myIntent);
        }
    }
    private void openSpeakerTest()
    {
        Intent myIntent = new Intent(this, SpeakersTestActivity.class);
        this.startActivity(myIntent);
    }
    private void openTouchTest()
    {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
        {
        }
        else
        {
            Intent myIntent = new Intent(this, TouchMainActivity.class);
            this.startActivity(myIntent);
        }
    }
    private void openVibraTest()
    {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
        {
        }
        else
        {
            Intent myIntent = new Intent(this, VibraTestActivity.class);
            this.startActivity(myIntent);
        }
    }

    private void openWifiTesting()
    {
        Intent myIntent = new Intent(this, TESTWifiActivity.class);
        this.startActivity(myIntent);
    }
    /**
     * With RECORD_AUDIO granted, this opens the microphone test directly. Otherwise it shows the
     * rationale string and requests the permission, and the answer comes back through
     * onRequestPermissionsResult to onPermissionsGranted or onPermissionsDenied.
     */
    private void startMicro()
    {
     if (EasyPermissions.hasPermissions(this, permissionArray)) {
        Intent myIntent = new Intent(this, MicrophoneTestActivity.class);
        this.startActivity(myIntent);
    } else {
        // Ask for one permission
        EasyPermissions.requestPermissions(this,   getString(R.string.rationale_mic), RC_RECORD_AUDIO_PERM, permissionArray);
    }

    }
    /**
     * Only forwards to super. No result from a started activity is read here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v)
    {
        // Debounce. If the last accepted tap was at 10000 ms, a tap at 10600 gives 600 < 1000 and
        // is dropped without moving mLastClickTime. A tap at 11000 gives 1000, which passes, so
        // the window is always measured from the last accepted tap.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
        {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // IDs not listed fall through the switch and do nothing, though they still reset the
        // debounce time.
        switch (v.getId()) {

            case R.id.btn_test_wifi_dtt:
                openWifiTesting();
                break;
            case R.id.btn_rgb_test_dt:
                openRgb();
                break;
            case R.id.btn_speakers_test_dt:
                openSpeakerTest();
                break;
            case R.id.btn_black_test_dt:
                openBlackTest();
                break;
            case R.id.btn_touch_dt:
                openTouchTest();
                break;
            case R.id.btn_vibration_dt:
                openVibraTest();
                break;
            case R.id.btn_test_mic_dt:
                startMicro();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getSupportActionBar() is used without a null check here and below, so the activity's
        // theme must supply an action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The span covers the whole title, from 0 to its length, so every character is drawn
        // black.
        Spannable text = new SpannableString(getSupportActionBar().getTitle());
        text.setSpan(new ForegroundColorSpan(Color.BLACK), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(text);
        // SRC_ATOP keeps the arrow's shape and alpha but replaces its colour with black.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_back_white_foreground);
        drawable.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);


        // The findViewById calls must come after setContentView; before the layout is set they
        // would find nothing.
        setContentView(R.layout.activity_dtmain);
        wifiTestButton=(Button)findViewById(R.id.btn_test_wifi_dtt);
        rgbTestButton=(Button) findViewById(R.id.btn_rgb_test_dt);
        speakersTestButton=(Button)findViewById(R.id.btn_speakers_test_dt);
        blackTestButton=(Button)findViewById(R.id.btn_black_test_dt);
        touchTestButton=(Button)findViewById(R.id.btn_touch_dt);
        vibrationTestButton=(Button) findViewById(R.id.btn_vibration_dt);
        micTestButton=(Button)findViewById(R.id.btn_test_mic_dt);
        wifiTestButton.setOnClickListener(this);
        rgbTestButton.setOnClickListener(this);
        speakersTestButton.setOnClickListener(this);
        blackTestButton.setOnClickListener(this);
        touchTestButton.setOnClickListener(this);
        vibrationTestButton.setOnClickListener(this);
        micTestButton.setOnClickListener(this);
        nativeAdContainer = findViewById(R.id.flNative);

        BillingHelper.isSubscriber();


    }

    /**
     * Logs the request code and how many permissions were refused. On this path the microphone
     * test is not opened.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());

        EasyPermissions.somePermissionPermanentlyDenied(this, perms);
    }

    /**
     * Opens the microphone test for any request code. In this class that can only be
     * RC_RECORD_AUDIO_PERM.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Intent myIntent = new Intent(this, MicrophoneTestActivity.class);
        this.startActivity(myIntent);

    }

    /**
     * EasyPermissions reads the grant results and calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The action bar up arrow runs the back behaviour instead of navigating to a parent. Returning
     * true marks the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp()
    {
        super.onBackPressed();
        return true;
    }


}
