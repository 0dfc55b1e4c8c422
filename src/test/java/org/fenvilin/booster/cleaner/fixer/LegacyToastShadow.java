package org.fenvilin.booster.cleaner.fixer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host: a text toast as Android gives it to an app that targets API 29: its view is a LinearLayout
 * holding the message (Robolectric's text toasts have no view).
 */
@Implements(Toast.class)
public class LegacyToastShadow extends ShadowToast {

    @Implementation
    @Override
    protected View getView() {
        // Builds the view only when none is set, so a toast given its own view keeps it and later
        // calls return the same layout.
        if (super.getView() == null) {
            LinearLayout layout = new LinearLayout(RuntimeEnvironment.getApplication());
            TextView message = new TextView(RuntimeEnvironment.getApplication());
            // Reads the shadow's own text field. A null there gives a TextView that shows nothing.
            message.setText((String) ReflectionHelpers.getField(this, "text"));
            layout.addView(message);
            setView(layout);
        }
        return super.getView();
    }
}
