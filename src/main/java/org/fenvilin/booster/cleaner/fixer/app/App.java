package org.fenvilin.booster.cleaner.fixer.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.fenvilin.booster.cleaner.fixer.R;

import org.fenvilin.booster.cleaner.fixer.model.User;
import org.fenvilin.booster.cleaner.fixer.permission.manager.AppListWithPermission;
import org.fenvilin.booster.cleaner.fixer.saleactivityes.PurchaseActivity;

/**
 * The application: holds the application context and the current user, loaded at start.
 */
public class App extends Application {

    private static Context context;
    private static User currentUser;
    private static AppListWithPermission appListWithPermission;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context, so this static field does not hold on to an activity.
        context = getApplicationContext();
        User user = new User();
        // The user is loaded before any activity is created. From then on, getCurrentUser returns
        // it unless it is replaced.
        user.load();
        currentUser = user;
    }

    public static Context getContext() {
        return context;
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(User user) {
        currentUser = user;
    }

    /**
     * Puts a "go pro" banner into the slot; a tap on it opens the purchase screen.
     */
    public static void addProBanner(final ViewGroup slot) {
        // Inflated against the slot for its layout params, but not attached until addView below.
        View banner = LayoutInflater.from(slot.getContext()).inflate(R.layout.banner_pro, slot, false);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the slot's context to open the purchase screen.
                slot.getContext().startActivity(new Intent(slot.getContext(), PurchaseActivity.class));
            }
        });
        slot.addView(banner);
    }

    /** The permission group handed from the group grid to its detail screen. */
    public static AppListWithPermission getAppListWithPermission() {
        return appListWithPermission;
    }

    /**
     * Kept until it is replaced, so the detail screen reads whatever group was set last.
     */
    public static void setAppListWithPermission(AppListWithPermission list) {
        appListWithPermission = list;
    }
}
