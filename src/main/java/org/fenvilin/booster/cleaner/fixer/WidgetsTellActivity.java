/*
 * Explains the home-screen widgets: tapping either widget preview image shows the same custom
 * cleaner toast. onCreate styles the action bar, then sets the layout and attaches the listeners,
 * whose view lookups need the layout to be set first. ShortcutClickListener and
 * addQuickBoostShortcut form a separate path that asks the launcher, by broadcast, to add a
 * shortcut to RBWidgetActivity.
 */
package org.fenvilin.booster.cleaner.fixer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.fenvilin.booster.cleaner.fixer.Rbwidget.RBWidgetActivity;

public class WidgetsTellActivity extends AppCompatActivity {

    ImageView boosterWidgetButton;
    ImageView cleanerWidgetButton;


    private void checkTimestampParity(long timestamp) {
        long parity = timestamp % 2L;
    }


    /**
     * Each call inflates a new view and shows a new long toast, so rapid taps queue several toasts
     * one after another.
     */
    private void CleanerWidgetToast() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast_for_widget_cleaner, (ViewGroup) findViewById(R.id.custom_toast_layout_widget_cleaner));

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * As an inner class it can call the activity's private toast method; a single instance type
     * serves both buttons.
     */
    class WidgetToastClickListener implements View.OnClickListener {
        WidgetToastClickListener() {
        }

        @Override
        public void onClick(View view) {
            CleanerWidgetToast();
        }

    }

    // Click handler that installs the quick boost shortcut
    class ShortcutClickListener implements View.OnClickListener {
        /**
         * This must be set before any click, because onClick calls addQuickBoostShortcut on it.
         */
        WidgetsTellActivity activity;

        @Override
        public void onClick(View view) {
            activity.addQuickBoostShortcut();
        }
    }

    /**
     * findViewById searches activity_widgets_tell, so this has to run after setContentView, as it
     * does in onCreate.
     */
    public void addListenerOnBtnWidgetbooster() {

        boosterWidgetButton = findViewById(R.id.btn_booster_widget_tell);

        boosterWidgetButton.setOnClickListener(new WidgetToastClickListener());

    }

    public void addListenerOnBtnWidgetcleaner() {

        cleanerWidgetButton = findViewById(R.id.btn_cleaner_widget_tell);

        cleanerWidgetButton.setOnClickListener(new WidgetToastClickListener());
    }


    private void addQuickBoostShortcut() {
        // Only API 26 (Android 8.0) is skipped: on API 25 or 27 the broadcast is sent, on API 26
        // nothing happens.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            Intent shortcutIntent = new Intent(this, RBWidgetActivity.class);
            // EXCLUDE_FROM_RECENTS keeps the launched activity out of the recents list;
            // LAUNCH_ADJACENT opens it beside the current task when split-screen is active.
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);

            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.quick_boost));
            Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this,
                    R.mipmap.ic_rbs_shortss);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

            // This is the legacy launcher broadcast; launchers that do not listen for it ignore
            // it, and the sender gets no result back.
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            sendBroadcast(addIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Spannable title = new SpannableString(getSupportActionBar().getTitle());

        title.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(title);


        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_white_foreground);
        upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);


        setContentView(R.layout.activity_widgets_tell);
        addListenerOnBtnWidgetbooster();
        addListenerOnBtnWidgetcleaner();
        checkTimestampParity(System.currentTimeMillis());

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Delegating to onBackPressed makes the up arrow behave like the back key.
        super.onBackPressed();
        return true;
    }
}
