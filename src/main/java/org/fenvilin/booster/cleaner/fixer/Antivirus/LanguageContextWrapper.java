/*
 * Builds a context whose resources use the language chosen in a preferences file, meant for a
 * component's attachBaseContext. configureLanguage starts from the device's primary locale and
 * replaces it when the stored code matches one of the listed languages. It then makes that locale
 * the process default and either creates a configuration context (API 17+) or, on older versions,
 * updates the existing Resources in place.
 */
package org.fenvilin.booster.cleaner.fixer.Antivirus;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class LanguageContextWrapper extends ContextWrapper {
    public LanguageContextWrapper(Context base) {
        super(base);
    }

    /**
     * preference is the SharedPreferences file name. Examples: a stored "zh-rTW" yields
     * Locale.TRADITIONAL_CHINESE; the default "devicelanguage" (used when the key is missing) or
     * an unlisted code such as "ko" keeps the device locale.
     */
    public static ContextWrapper configureLanguage(Context context, String preference) {
        SharedPreferences prefs = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        String language = prefs.getString("selectedLanguage", "devicelanguage");


        Resources res = context.getResources();
        Configuration config = res.getConfiguration();

        Locale myLocale = null;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Resources.getSystem() gives the device configuration, not this app's possibly
            // overridden one, so "devicelanguage" follows the system setting.
            myLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            myLocale = Resources.getSystem().getConfiguration().locale;
        }

        // The checks are independent ifs on distinct strings, so at most one matches and their
        // order does not affect the result.
        if (language.equals("en")) {
            myLocale = new Locale("en");
        }
        if (language.equals("es")) {
            myLocale = new Locale("es");
        }
        if (language.equals("fr")) {
            myLocale = new Locale("fr");
        }
        if (language.equals("it")) {
            myLocale = new Locale("it");
        }
        if (language.equals("de")) {
            myLocale = new Locale("de");
        }
        if (language.equals("pt")) {
            myLocale = new Locale("pt");
        }
        // The two Chinese entries use the resource-qualifier form, so they map to the Locale
        // constants rather than being passed to new Locale as a language.
        if (language.equals("zh-rCN")) {
            myLocale = Locale.SIMPLIFIED_CHINESE;
        }
        if (language.equals("zh-rTW")) {
            myLocale = Locale.TRADITIONAL_CHINESE;
        }
        // "in" is the older ISO code that Java uses for Indonesian.
        if (language.equals("in")) {
            myLocale = new Locale("in");
        }
        if (language.equals("ru")) {
            myLocale = new Locale("ru");
        }
        if (language.equals("ja")) {
            myLocale = new Locale("ja");
        }
        if (language.equals("ar")) {
            myLocale = new Locale("ar");
        }
        if (language.equals("hi")) {
            myLocale = new Locale("hi");
        }
        if (language.equals("pa")) {
            myLocale = new Locale("pa");
        }
        if (language.equals("ro")) {
            myLocale = new Locale("ro");
        }
        // Locale.setDefault changes the default for the whole process, so number and date
        // formatting elsewhere follow the chosen language as well.
        Locale.setDefault(myLocale);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(myLocale);
            LocaleList localeList = new LocaleList(myLocale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);

            // createConfigurationContext returns a new context with the changed configuration, and
            // the wrapper built below wraps that new context.
            context = context.createConfigurationContext(config);

        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(myLocale);
            context = context.createConfigurationContext(config);

        } else {
            config.locale = myLocale;
            // Before API 17 there is no configuration context, so the shared Resources object is
            // changed in place.
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        return new LanguageContextWrapper(context);
    }
}
