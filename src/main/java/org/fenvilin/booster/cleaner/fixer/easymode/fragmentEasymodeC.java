/*
 * Third page of buttons. It inflates its layout and routes taps on the three buttons through one
 * debounced onClick. A tap either starts RBActivity, starts ApMActivity, or hands a store link to
 * the system share sheet. The debounce timestamp belongs to this fragment instance and is shared
 * by all three buttons.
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

import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.RB.RBActivity;
import org.fenvilin.booster.cleaner.fixer.ui.ApMActivity;

public class fragmentEasymodeC extends Fragment implements View.OnClickListener{
    ImageView shareButton,uninstallerButton,powerButton;
    private  long mLastClickTime=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.fragment_easymode_c, container, false);
        // The ids must exist in fragment_easymode_c, or the matching field is null and registering
        // its listener throws.
        shareButton=(ImageView)v.findViewById(R.id.btn_share_em);
        uninstallerButton=(ImageView)v.findViewById(R.id.btn_uninstaller_em);
        powerButton=(ImageView)v.findViewById(R.id.btn_powerb_em);
        shareButton.setOnClickListener(this);
        uninstallerButton.setOnClickListener(this);
        powerButton.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        /*preventing double, using threshold of 1000 ms*/
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // The activity is fetched only after the debounce check, so dropped taps do no further
        // work.
        FragmentActivity activity = getActivity();
        switch (v.getId()) {

            // Opens the same RBActivity as the boost button on the first page.
            case R.id.btn_powerb_em:
                Intent boostIntent = new Intent(activity, RBActivity.class);
                startActivity(boostIntent);
                break;

            case R.id.btn_share_em:
                openShareActi();
                break;

            case R.id.btn_uninstaller_em:
                openUninstallActi();
                break;

        }
    }


    private void openUninstallActi(){
        Intent intent=new Intent(getActivity(),ApMActivity.class);
        startActivity(intent);
    }
    private void openShareActi(){
        // An implicit ACTION_SEND with type text/plain lets any app that accepts plain text
        // receive the link placed in EXTRA_TEXT.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String applink="https://play.google.com/store/apps/details?id=com.example.toolkit";
        shareIntent.putExtra(Intent.EXTRA_TEXT,applink);
        // Wrapping the intent in createChooser makes the system show a picker titled "Share with"
        // every time, rather than reusing a remembered default app.
        startActivity(Intent.createChooser(shareIntent,"Share with"));

    }
}
