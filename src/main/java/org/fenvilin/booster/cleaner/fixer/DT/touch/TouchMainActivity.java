package org.fenvilin.booster.cleaner.fixer.DT.touch;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.fenvilin.booster.cleaner.fixer.R;

/**
 * Touch test: each finger on the screen is drawn where it is, and the number of fingers shows.
 */
public class TouchMainActivity extends AppCompatActivity implements View.OnTouchListener {
    TouchView touchView;
    TextView fingerCountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touch_main);
        touchView = findViewById(R.id.touch_view_dt);
        fingerCountText = findViewById(R.id.txt_finger_count_dt);
        touchView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchView.show(event);
        // Read after show(), so a finger that is lifting is not counted.
        fingerCountText.setText(getString(R.string.touch_fingers, touchView.getFingerCount()));
        // Returning true takes the down event, so the moves and ups of the same gesture keep
        // arriving.
        return true;
    }
}
