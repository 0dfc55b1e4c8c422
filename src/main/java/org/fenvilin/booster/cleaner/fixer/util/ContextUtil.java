package org.fenvilin.booster.cleaner.fixer.util;

import android.content.Context;

/**
 * The application context, set by the screens that open the junk clean; its scan reads it.
 */
public class ContextUtil {
    /**
     * Static with no initial value, so it stays null until a screen assigns it.
     */
    public static Context sApplicationContext;
}
