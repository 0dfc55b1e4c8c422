/*
 * Shows the first page of large image buttons and turns each tap into the start of another screen.
 * onCreateView inflates the layout, looks up the four buttons and registers this fragment as their
 * click listener. onClick then picks the target activity by view id. All four buttons share one
 * debounce timestamp, so a tap on any of them within a second of an accepted tap is dropped.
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
import androidx.fragment.app.FragmentActivity;

import org.fenvilin.booster.cleaner.fixer.BS.BSMain;
import org.fenvilin.booster.cleaner.fixer.CC.CCjActivity;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.RB.RBActivity;
import org.fenvilin.booster.cleaner.fixer.smart.SmartActivity;

public class fragmentEasymodeA extends Fragment implements View.OnClickListener {
    ImageView boostButton,smartyButton,cleanButton,saverButton;
    /**
     * Time of the last accepted tap in elapsedRealtime milliseconds. Starting at 0 lets the first
     * tap through once the device has been up for more than a second.
     */
    private  long mLastClickTime=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.fragment_easymode_a, container, false);
        // Each id must exist in fragment_easymode_a, or the field stays null and the
        // setOnClickListener call below throws.
        boostButton=(ImageView)v.findViewById(R.id.btn_boost_em);
        cleanButton=(ImageView)v.findViewById(R.id.btn_clean_em);
        smartyButton=(ImageView)v.findViewById(R.id.btn_smarty_em);
        saverButton=(ImageView)v.findViewById(R.id.btn_saver_em);
        boostButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        smartyButton.setOnClickListener(this);
        saverButton.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity=getActivity();
        /*preventing double, using threshold of 1000 ms*/
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        // Only accepted taps move the timestamp. With a launch at 5000 ms, a tap at 5800 ms gives
        // 800 < 1000 and is dropped, while one at 6000 ms gives 1000 and passes.
        mLastClickTime = SystemClock.elapsedRealtime();
        // An id with no case launches nothing but has still restarted the window.
        switch (v.getId()){

            case R.id.btn_clean_em:
               openCleanActi();
                break;

            case R.id.btn_saver_em:
                openSaverActi();
                break;

            case R.id.btn_smarty_em:
                Intent smartIntent=new Intent(activity,SmartActivity.class);
                startActivity(smartIntent);
                break;

            case R.id.btn_boost_em:
                Intent boostIntent=new Intent(activity,RBActivity.class);
                startActivity(boostIntent);
                break;


        }

    }

    private void openSaverActi(){
        Intent intent=new Intent(getActivity(),BSMain.class);
        startActivity(intent);

    }

    private void openCleanActi(){
        Intent intent=new Intent(getActivity(),CCjActivity.class);
        startActivity(intent);

    }

}
