package org.fenvilin.booster.cleaner.fixer.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

/**
 * Helpers for the link to the companion game booster app.
 */
public class Utils {

    /**
     * Gives the link the given visibility when the package is installed; otherwise leaves it as is.
     */
    public static void isGameBoosterInstalled(View link, Context context, String packageName, int visibility) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // skips setVisibility. The given visibility therefore applies only to installed packages.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            link.setVisibility(visibility);
        } catch (PackageManager.NameNotFoundException e) {
            // not installed: the link keeps its visibility
        }
    }

    /**
     * Opens the package's store listing through the market scheme, then the web address if no app
     * handles that scheme.
     */
    public static void linkToStrongGameBooster(Context context, String packageName) {
        try {
            // The market scheme needs a store app. Without one, startActivity throws
            // ActivityNotFoundException and the web address is opened instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
