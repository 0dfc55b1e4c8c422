/*
 * Connection check screen: a tap on the test button vibrates for 150 ms, then reads the active
 * network from ConnectivityManager. A toast and the status image show whether that network is
 * Wi-Fi, mobile data or absent. The image starts with a neutral icon until the first check.
 */
package org.fenvilin.booster.cleaner.fixer.DT;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.fenvilin.booster.cleaner.fixer.R;

public class TESTWifiActivity extends AppCompatActivity
{
    Button wifiTestButton;
    ImageView wifiStatusImage;
    /**
     * Both flags are static, so they are shared by every instance and outlive the activity. They
     * are rewritten only when a connected network exists; with no network they keep their previous
     * values.
     */
    private static boolean wifiConnected = false;
    private static boolean mobileConnected = false;


    private void checkNetworkConnection()
    {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network. Both that case and a
        // network that is not yet connected take the red-icon branch.
        if (networkInfo != null && networkInfo.isConnected()) {
            wifiConnected = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            mobileConnected = networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
            // A connected network that is neither Wi-Fi nor mobile sets both flags false and
            // matches neither branch, so no toast appears and the image stays as it was.
            if (wifiConnected)
            {

                Toast.makeText(this, getResources().getString(R.string.wifi_is_working), Toast.LENGTH_SHORT).show();
                wifiStatusImage.setImageResource(R.mipmap.wifi_ds_png);

            }
            else if (mobileConnected)
            {

                Toast.makeText(this, getResources().getString(R.string.mobile_data_connection), Toast.LENGTH_SHORT).show();
                wifiStatusImage.setImageResource(R.mipmap.mobile_network_png);

            }
        } else
        {

            Toast.makeText(this, getResources().getString(R.string.both_no), Toast.LENGTH_SHORT).show();
            wifiStatusImage.setImageResource(R.mipmap.internet_circle_red_png);

        }
    }



    public void addListenerOnWifiTestButton()
    {
        wifiTestButton.setOnClickListener(new WifiTestClickListener());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testwifi);
        wifiStatusImage=(ImageView)findViewById(R.id.imbv_wifi_mob_dt);
        wifiStatusImage.setImageResource(R.mipmap.internet_circle_png);
        wifiTestButton = findViewById(R.id.btn_test_wifi_dt);
        addListenerOnWifiTestButton();
        Animation fadeAnimation = AnimationUtils.loadAnimation(this,R.anim.fade_anim);



    }
    /**
     * Inner, non-static class, so it reaches the activity's getSystemService and
     * checkNetworkConnection directly.
     */
    class WifiTestClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // The argument is in milliseconds: a short 150 ms pulse confirms the tap before the
            // check runs.
            vibrator.vibrate(150);

            checkNetworkConnection();

        }


    }
}
