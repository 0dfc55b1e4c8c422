package com.JalvoLix.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** The promo dialog shows its image and buttons; after one button it does not show again. */
@RunWith(RobolectricTestRunner.class)
public class DlgTest {

    @Test
    public void showsUntilOneButtonIsPressed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dlg.Show(activity);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // The test finds the dialog's image and buttons by the view ids 200, 500 and 600.
        assertTrue(shown.findViewById(200).getBackground() != null);

        shown.findViewById(500).performClick();
        assertFalse(shown.isShowing());
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());

        // The shown count stays at one, so a second Show after a button press opens no dialog.
        dlg.Show(activity);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void noThanksAlsoCountsAndCannotBeCancelled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dlg.Show(activity);
        Dialog shown = ShadowDialog.getLatestDialog();
        // Not cancellable, so only a button closes it and every close is counted.
        assertFalse(shadowOf(shown).isCancelable());
        shown.findViewById(600).performClick();
        assertFalse(shown.isShowing());
        // No Thanks counts like the link button: the dialog is not shown again.
        dlg.Show(activity);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
