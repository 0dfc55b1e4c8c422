package org.fenvilin.booster.cleaner.fixer.DT;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.fenvilin.booster.cleaner.fixer.R;

/**
 * Microphone test (opened once RECORD_AUDIO is granted): records from the microphone and shows the
 * loudest level of each read buffer, as a percentage of full scale.
 */
public class MicrophoneTestActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * 8000 Hz, mono, 16-bit. This is enough for a level meter and keeps the buffers small.
     */
    private static final int SAMPLE_RATE = 8000;
    Button recordButton;
    TextView levelText;
    /**
     * Written on the main thread and read by the recording thread's loop. Volatile makes the stop
     * visible to that loop.
     */
    private volatile boolean recording;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_microphone_test);
        recordButton = findViewById(R.id.btn_record_mic_dt);
        levelText = findViewById(R.id.txt_mic_level_dt);
        recordButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (recording) {
            stopRecording();
        } else {
            startRecording();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends the loop. The thread then stops and releases the recorder
        // itself.
        stopRecording();
    }

    private void startRecording() {
        // getMinBufferSize returns 0 or less when the format is unsupported or the query fails,
        // and that leads to the failure branch.
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord record = size <= 0 ? null : new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        // A recorder that failed to initialise is released at once and never started.
        if (record == null || record.getState() != AudioRecord.STATE_INITIALIZED) {
            if (record != null) {
                record.release();
            }
            levelText.setText(R.string.mic_failed);
            return;
        }
        // size is in bytes. Each 16-bit sample takes two bytes, so the buffer holds size / 2
        // samples.
        final short[] buffer = new short[size / 2];
        record.startRecording();
        recording = true;
        recordButton.setText(R.string.mic_stop);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Ends after stopRecording. Stop and release run on this thread, after its last
                // read.
                while (recording) {
                    int read = record.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        showLevel(buffer, read);
                    }
                }
                record.stop();
                record.release();
            }
        }).start();
    }

    private void stopRecording() {
        recording = false;
        recordButton.setText(R.string.mic_record);
    }

    private void showLevel(short[] buffer, int read) {
        int peak = 0;
        for (int i = 0; i < read; i++) {
            peak = Math.max(peak, Math.abs(buffer[i]));
        }
        // The peak is a percentage of full scale, for example a peak of 16384 gives 49. The min
        // keeps the result at most 100.
        final int level = Math.min(100, peak * 100 / Short.MAX_VALUE);
        // Views are updated only on the main thread, so the level is posted there from the
        // recording thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                levelText.setText(getString(R.string.mic_level, level));
            }
        });
    }
}
