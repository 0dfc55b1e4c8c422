/*
 * Shows internal storage usage on a ring and a vertical bar, with two buttons: one opens the app
 * manager and the other starts a cleaning screen. The start path opens CCActivity on releases
 * before KitKat. Otherwise it opens JunkCleanActivity, first asking through EasyPermissions for
 * write-storage access when it is not yet held. The system's permission result is passed to
 * EasyPermissions, which calls back onPermissionsGranted or onPermissionsDenied; a grant opens
 * JunkCleanActivity. onStart refreshes the figures each time the screen becomes visible, and
 * clicks within one second of the last handled click are dropped.
 */
package org.fenvilin.booster.cleaner.fixer.CC;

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
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.util.List;

import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.meminfo.DeviceMemory;
import org.fenvilin.booster.cleaner.fixer.meminfo.DeviceMemoryInfo;
import org.fenvilin.booster.cleaner.fixer.ui.ApMActivity;
import org.fenvilin.booster.cleaner.fixer.ui.JunkCleanActivity;
import org.fenvilin.booster.cleaner.fixer.util.ContextUtil;

import pub.devrel.easypermissions.EasyPermissions;

import uk.co.daldarex.beerprogressview.BeerProgressView;

public class CCjActivity extends AppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private static final String TAG = "CCj";
    /**
     * Passed with the permission request and handed back to the EasyPermissions callbacks.
     */
    private static final int RC_STORAGE_PERM = 123;



    /**
     * Elapsed-realtime of the last click that was acted on. Starting at 0 lets the first click
     * through, unless the device booted less than a second ago.
     */
    private long mLastClickTime = 0;


    private RingProgressBar progressIndicator;
    private BeerProgressView vertical_progressbar;
    LinearLayout appManagerButton;
    TextView percentText;
    TextView freeGbText;
    TextView startButton;

  private String[] permissionArray =new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * On KitKat and later this needs write-storage access before JunkCleanActivity can open; older
     * releases go straight to CCActivity without a check.
     */
    private void start() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            startActivity(new Intent(CCjActivity.this, CCActivity.class));
        }else {
            if (EasyPermissions.hasPermissions(this, permissionArray)) {
                startActivity(new Intent(CCjActivity.this, JunkCleanActivity.class));
            } else {
                // Nothing opens yet. A grant arrives in onPermissionsGranted, which opens
                // JunkCleanActivity.
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage),
                        RC_STORAGE_PERM, permissionArray);
            }
        }
    }

    /**
     * Called from onStart. Free space is shown twice: as a formatted byte size in freeGbText, and
     * as the int from DeviceMemory labelled MB.
     */
    private void updateInternalMemoryInfo() {
        TextView text_total_internal_mem = findViewById(R.id.tv_total_mem_ccj);
        TextView text_used_internal_mem = findViewById(R.id.tv_used_mem_ccj);
        TextView text_free_internal_mem = findViewById(R.id.tv_free_mem_ccj);
        percentText=findViewById(R.id.tv_percent_ccj);
        freeGbText=findViewById(R.id.tv_freegb_ccj);
        progressIndicator = findViewById(R.id.progbar_ccj);
        vertical_progressbar = findViewById(R.id.vertical_progressbar);
        int percent = (int) DeviceMemory.getInternalUsedSpacepercnt();
        int inter_total = (int) DeviceMemory.getInternalStorageSpace();
        int inter_used = (int) DeviceMemory.getInternalUsedSpace();
        int inter_free = (int)DeviceMemory. getInternalFreeSpace();
        String total_internal_mem = Formatter.formatFileSize(this, DeviceMemoryInfo.getTotalInternalMemorySize());
        String used_internal_mem = Formatter.formatFileSize(this, DeviceMemoryInfo.getUsedInternalMemorySize());
        String free_mem =Formatter.formatFileSize(this, DeviceMemoryInfo.getAvailableInternalMemorySize());
        text_total_internal_mem.setText(" "+total_internal_mem);
        text_used_internal_mem.setText(" "+used_internal_mem);
        freeGbText.setText(" "+free_mem);
        if (percentText != null) {
            percentText.setText(percent + " %");}
        if (text_free_internal_mem !=null){
            text_free_internal_mem.setText(inter_free+"  MB");}
        if (progressIndicator !=null){
            // Both bars get the total as max and the used amount as progress, so each fills to the
            // used share of storage.
            progressIndicator.setMax(inter_total);
            progressIndicator.setProgress(inter_used); }
        if (vertical_progressbar !=null){
            vertical_progressbar.setMax(inter_total);
            vertical_progressbar.setBeerProgress(inter_used); }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {

        // Example: if the last handled click was at 5000 ms, a click at 5600 is ignored and does
        // not reset the time, while one at 6000 passes because 1000 is not under 1000.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // Only the two button ids do anything; any other view id falls through.
        switch (view.getId()) {

            case R.id.btn_start_ccj:
                start();

                break;
            case R.id.btn_appm_ccj:
            startActivity(new Intent(CCjActivity.this,ApMActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


//Actionbar Settings

                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                 // Wraps the current title in a span over its whole length, so the title is drawn
                 // in black.
                 Spannable text = new SpannableString(getSupportActionBar().getTitle());
      text.setSpan(new ForegroundColorSpan(Color.BLACK), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
  getSupportActionBar().setTitle(text);

        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_white_foreground);
        // SRC_ATOP tints the back arrow's visible pixels with the black colour resource.
        upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);



        setContentView(R.layout.activity_ccj);
        startButton=findViewById(R.id.btn_start_ccj);
        appManagerButton = findViewById(R.id.btn_appm_ccj);

        startButton.setOnClickListener(this);
        appManagerButton.setOnClickListener(this);
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT) {
            // Stores the application context in ContextUtil's static field only on KitKat and
            // later, the releases where start opens JunkCleanActivity.
            ContextUtil.sApplicationContext = getApplicationContext();
        }


    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Logs the request code and how many permissions were denied.
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        EasyPermissions.somePermissionPermanentlyDenied(this, perms);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        startActivity(new Intent(CCjActivity.this, JunkCleanActivity.class));
    }

    @Override
            public boolean onSupportNavigateUp() {
                // The up arrow behaves exactly like the back button.
                super.onBackPressed();
                return true;
            }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this object.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onStart() {
        updateInternalMemoryInfo();


        super.onStart();

    }
}
