/*
 * Loudspeaker test: a tap switches audio to communication mode with speakerphone on and plays a
 * bundled beep. The routing that was in place before the first tap is saved and restored in
 * onStop. The player is created prepared in onCreate, stopped in onStop and on back, prepared
 * again in onRestart, and released in onDestroy. Taps closer than one second to the last accepted
 * one are dropped.
 */
package org.fenvilin.booster.cleaner.fixer.DT;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import org.fenvilin.booster.cleaner.fixer.R;

public class SpeakersTestActivity extends AppCompatActivity implements View.OnClickListener
{
    Button loudSpeakerButton;

    private AudioManager mAudioManager;
    private Button mButton;
    private MediaPlayer mMediaPlayer;
    private boolean isPlayingOnSpeaker = false;
    /**
     * Audio mode saved at the first tap. It is meaningful only while mAudioManager is non-null.
     */
    private int previousMode;
    private boolean previousSpeakerphone;
    private long mLastClickTime=0;
    /**
     * Stops the beep as the screen is left through back, in addition to the stop in onStop.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        mMediaPlayer.stop();

    }
    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
        {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {
            case R.id.btn_loud_speaker_dt:
                // The routing found at the first tap is kept for onStop to put back.
                if (mAudioManager == null) {
                    mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    previousMode = mAudioManager.getMode();
                    previousSpeakerphone = mAudioManager.isSpeakerphoneOn();
                }
                // Communication mode with speakerphone on sends the beep to the loudspeaker
                // instead of the earpiece or headset.
                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                mAudioManager.setSpeakerphoneOn(true);
                // Errors from start are printed and swallowed. For example, start on a player left
                // unprepared after a failed prepare throws IllegalStateException, and the tap then
                // simply plays nothing.
                try {
                    mMediaPlayer.start();
                } catch
				(Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speakers_test);
        // MediaPlayer.create returns a player that is already prepared, so the first tap can start
        // it without calling prepare.
        mMediaPlayer = MediaPlayer.create(this, R.raw.beep_timer_sound);
        loudSpeakerButton=(Button) findViewById(R.id.btn_loud_speaker_dt);
        loudSpeakerButton.setOnClickListener(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        mMediaPlayer.stop();
        // The button stays disabled while the screen is stopped; onRestart enables it again.
        loudSpeakerButton.setEnabled(false);
        // The routing is restored only if a tap saved it. Clearing the manager makes the next tap
        // save fresh values.
        if (mAudioManager != null) {
            mAudioManager.setMode(previousMode);
            mAudioManager.setSpeakerphoneOn(previousSpeakerphone);
            mAudioManager = null;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // A stopped player plays again only after prepare.
        try {
            mMediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        loudSpeakerButton.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release the player cannot be used again, so no method may touch it after this
        // point.
        mMediaPlayer.release();
    }


}
