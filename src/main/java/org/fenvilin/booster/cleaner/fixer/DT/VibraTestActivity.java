/*
 * Vibrates the device once, for 5000 ms, as soon as the screen is created. There is no button,
 * repeat or cancel, and an IllegalStateException from the vibrator call is swallowed.
 */
package org.fenvilin.booster.cleaner.fixer.DT;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;

import androidx.appcompat.app.AppCompatActivity;

import org.fenvilin.booster.cleaner.fixer.R;

public class VibraTestActivity extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vibra_test);
        // Get instance of Vibrator from current Context
        try
        {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(5000);
        }
        catch(IllegalStateException e)
        {
        }



    }

}
