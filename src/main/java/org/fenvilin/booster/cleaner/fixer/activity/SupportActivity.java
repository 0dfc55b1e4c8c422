package org.fenvilin.booster.cleaner.fixer.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.fenvilin.booster.cleaner.fixer.AboutAppConstants;
import org.fenvilin.booster.cleaner.fixer.R;

/**
 * Feedback screen: the written message is mailed to the support address.
 */
public class SupportActivity extends AppCompatActivity {

    private EditText etMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        etMessage = findViewById(R.id.etSupportMessage);
        findViewById(R.id.btnSendSupport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
    }

    private void sendMessage() {
        // Trimmed, so a message of only blanks counts as empty.
        String message = etMessage.getText().toString().trim();
        if (message.isEmpty()) {
            etMessage.setError(getString(R.string.support_empty_message));
            return;
        }
        Intent mail = AboutAppConstants.sendMail();
        mail.putExtra(Intent.EXTRA_TEXT, message);
        try {
            // The screen closes only once a mail app has opened. Without a mail app, a toast shows
            // and the typed message stays.
            startActivity(mail);
            finish();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.support_no_mail_app, Toast.LENGTH_LONG).show();
        }
    }
}
