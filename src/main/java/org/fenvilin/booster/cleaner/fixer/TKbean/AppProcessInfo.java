package org.fenvilin.booster.cleaner.fixer.TKbean;

import android.graphics.drawable.Drawable;

/**
 * One running app process in the task manager list; checked ones are killed by a clear.
 */
public class AppProcessInfo {

    public String packageName;
    public Drawable icon;
    public String appName;
    /** Memory the process uses, in bytes. */
    public long memory;
    /**
     * New entries start checked, so a clear kills every process the user has not unchecked.
     */
    public boolean checked = true;
}
