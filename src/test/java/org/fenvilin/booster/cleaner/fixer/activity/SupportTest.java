package org.fenvilin.booster.cleaner.fixer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.fenvilin.booster.cleaner.fixer.Host;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.ui.view.SettingsTest;

/** The support screen, opened from Settings. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    /**
     * Reaches the support screen through the Settings row, as a user does.
     */
    private static SupportActivity openSupport() {
        SettingsTest.openSettings().findViewById(R.id.llSupport).performClick();
        return Host.start(Host.nextStarted());
    }

    @Test
    public void messageIsMailedToSupport() {
        SupportActivity support = openSupport();
        ((EditText) support.findViewById(R.id.etSupportMessage)).setText("The cleaner froze");
        support.findViewById(R.id.btnSendSupport).performClick();
        Intent mail = Host.nextStarted();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // EXTRA_EMAIL is an array; only its first recipient is checked.
        assertEquals("support@site.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("The cleaner froze", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(support.isFinishing());
    }

    @Test
    public void emptyMessageIsRefusedWithHint() {
        SupportActivity support = openSupport();
        EditText message = support.findViewById(R.id.etSupportMessage);
        // Spaces alone count as empty.
        message.setText("   ");
        support.findViewById(R.id.btnSendSupport).performClick();
        // A refused message starts nothing, sets the field's error and keeps the screen open.
        assertNull(Host.nextStarted());
        assertEquals(support.getString(R.string.support_empty_message), message.getError().toString());
        assertFalse(support.isFinishing());
    }
}
