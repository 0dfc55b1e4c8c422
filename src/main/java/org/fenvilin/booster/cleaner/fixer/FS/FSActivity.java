package org.fenvilin.booster.cleaner.fixer.FS;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.RB.RBProActi;

/**
 * Entry of the full scan: its chain runs RBProActi, CDMain, JunkCleanActivity and BsOptActi, then
 * ends on FSReport.
 */
public class FSActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fs);

        findViewById(R.id.btn_start_fs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra tells RBProActi it runs as the first step of the full scan. finish()
                // keeps Back from returning to this screen.
                startActivity(new Intent(FSActivity.this, RBProActi.class).putExtra("fromfstoRB", "Sccess"));
                finish();
            }
        });
    }
}
