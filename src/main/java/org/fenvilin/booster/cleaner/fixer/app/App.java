package org.fenvilin.booster.cleaner.fixer.app;

import android.app.Application;
import android.content.Context;

import org.fenvilin.booster.cleaner.fixer.model.User;
import org.fenvilin.booster.cleaner.fixer.permission.manager.AppListWithPermission;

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
        context = getApplicationContext();
        User user = new User();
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

    /** The permission group handed from the group grid to its detail screen. */
    public static AppListWithPermission getAppListWithPermission() {
        return appListWithPermission;
    }

    public static void setAppListWithPermission(AppListWithPermission list) {
        appListWithPermission = list;
    }
}
