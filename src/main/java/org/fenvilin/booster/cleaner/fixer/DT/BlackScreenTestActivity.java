/*
 * Displays the activity_black_screen_test layout and adds nothing of its own: no state, listeners
 * or lifecycle handling beyond creation.
 */
package org.fenvilin.booster.cleaner.fixer.DT;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.fenvilin.booster.cleaner.fixer.R;

public class BlackScreenTestActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_screen_test);
    }
}
