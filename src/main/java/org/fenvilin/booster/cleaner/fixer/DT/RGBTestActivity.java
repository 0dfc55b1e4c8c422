/*
 * Colour test screen: three buttons fill a frame with red, green or blue from colour resources.
 * The frame starts hidden and is shown on the first accepted tap. Taps within one second of the
 * last accepted tap are dropped.
 */
package org.fenvilin.booster.cleaner.fixer.DT;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.fenvilin.booster.cleaner.fixer.R;

public class RGBTestActivity extends AppCompatActivity implements View.OnClickListener
{
    Button redButton;
    Button greenButton;
    Button blueButton;
    FrameLayout rgbFrame;
    /**
     * Time of the last accepted tap in elapsedRealtime milliseconds. A colour change sooner than
     * 1000 ms after the previous one is ignored.
     */
    private long mLastClickTime=0;
    @Override
    public void onClick(View v)
    {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
        {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // Each case makes the frame visible before colouring it. This class never hides it again.
        switch (v.getId())
        {
            case R.id.RED:
                rgbFrame.setVisibility(View.VISIBLE);
                rgbFrame.setBackgroundColor(getResources().getColor(R.color.red_color));
                break;
            case R.id.BLUE:
                rgbFrame.setVisibility(View.VISIBLE);
                rgbFrame.setBackgroundColor(getResources().getColor(R.color.blue_color));

                break;
            case R.id.GREEN:
                rgbFrame.setVisibility(View.VISIBLE);
                rgbFrame.setBackgroundColor(getResources().getColor(R.color.green_color));
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rgbtest);
        rgbFrame=(FrameLayout)findViewById(R.id.frame_lyout_rgb_dt);
        // Hidden until a colour is picked. bringToFront raises the frame above its siblings in the
        // same parent, so a colour, once shown, draws over them.
        rgbFrame.setVisibility(View.GONE);
        rgbFrame.bringToFront();
        redButton=(Button)findViewById(R.id.RED);
        greenButton=(Button)findViewById(R.id.GREEN);
        blueButton=(Button)findViewById(R.id.BLUE);
        redButton.setOnClickListener(this);
        greenButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);

    }
}
