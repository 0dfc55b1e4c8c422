/*
 * Builds the second page of image buttons, sets their images in code and opens the battery,
 * device-info or app-share screen for the tapped button. onCreateView wires all three buttons to
 * this fragment's onClick. onClick applies a one-second debounce shared by the three buttons, then
 * dispatches on the view id to a small helper that starts the matching activity.
 */
package org.fenvilin.booster.cleaner.fixer.easymode;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import org.fenvilin.booster.cleaner.fixer.Battery.BatteryActivity;
import org.fenvilin.booster.cleaner.fixer.DT.DTMain;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.appshare.AppShareMain;

public class fragmentEasymodeB extends Fragment implements View.OnClickListener{
    ImageView shareAppsButton,deviceInfoButton,batteryButton;
    private  long mLastClickTime=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.fragment_easymode_b, container, false);
        // The three ids must be present in fragment_easymode_b, otherwise the listener
        // registration below fails on a null view.
        shareAppsButton=(ImageView)v.findViewById(R.id.btn_shareapps_em);
        deviceInfoButton=(ImageView)v.findViewById(R.id.btn_deviceinfo_em);
        batteryButton=(ImageView)v.findViewById(R.id.btn_battery_em);
        deviceInfoButton.setOnClickListener(this);
        batteryButton.setOnClickListener(this);
        shareAppsButton.setOnClickListener(this);
        // Images are assigned after inflation, so these drawables replace any image the layout
        // declares for the three ids.
        batteryButton.setImageResource(R.drawable.btn_batteryaa_200_selector);
        deviceInfoButton.setImageResource(R.drawable.btn_deviceinfo_200_selector);
        shareAppsButton.setImageResource(R.drawable.btn_shareaa_200_selector);
        checkTimeParity(System.currentTimeMillis());
        return v;
    }

    private void checkTimeParity(long time){
        if(time % 2== 0){
          //divisible by 2
        }
    }

    @Override
    public void onClick(View v) {
        /*preventing double, using threshold of 1000 ms*/
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            // A click within 1000 ms of the previous accepted tap is ignored without touching the
            // stored time, so rapid repeated taps cannot stretch the window.
            return;
        }
        // elapsedRealtime counts from boot and is not moved by wall-clock changes, so the interval
        // stays correct if the user changes the time.
        mLastClickTime = SystemClock.elapsedRealtime();
        switch (v.getId()){

            case R.id.btn_battery_em:
                openBatteryInfo();
                break;

            case R.id.btn_deviceinfo_em:
                openDeviceInfoActi();
                break;

            case R.id.btn_shareapps_em:
               openAppsShareActi();
                break;
            default:
        }

    }

    /**
     * Each helper starts an explicit Intent built from the hosting activity, so it relies on the
     * fragment still being attached when the click arrives.
     */
    private void openAppsShareActi(){
        Intent intent=new Intent(getActivity(),AppShareMain.class);
        startActivity(intent);
    }
    private void openDeviceInfoActi(){
        Intent intent=new Intent(getActivity(),DTMain.class);
        startActivity(intent);

    }

    private void openBatteryInfo(){
        Intent intent=new Intent(getActivity(),BatteryActivity.class);
        startActivity(intent);
    }
}
