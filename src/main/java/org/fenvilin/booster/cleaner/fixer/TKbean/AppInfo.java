package org.fenvilin.booster.cleaner.fixer.TKbean;

import android.graphics.drawable.Drawable;

/**
 * One installed app as the app manager lists it: icon, label and package name.
 */
public class AppInfo {
    /**
     * Fields are set once in the constructor and never change.
     */
    private final Drawable appIcon;
    private final String appName;
    private final String pkgName;

    public AppInfo(Drawable appIcon, String appName, String pkgName) {
        this.appIcon = appIcon;
        this.appName = appName;
        this.pkgName = pkgName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPkgName() {
        return pkgName;
    }
}
