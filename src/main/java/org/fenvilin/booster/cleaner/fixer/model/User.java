/*
 * Holds the user's flags and settings in memory and mirrors them to the app's default
 * SharedPreferences. load() reads every field at once, but writing is split. save() stores the
 * purchase flags, the offer flag, the first-launch flag and the referral flag. saveSettings,
 * saveDefaultSettings, saveTimeToClean, saveTutorialFinished and saveRateUsClicked each store only
 * their own keys. Setters change only the in-memory field, so a change is lost unless the matching
 * save method runs afterwards. Call load before save: save writes all eight of its values, so an
 * object that was never loaded overwrites the stored ones with false.
 */
package org.fenvilin.booster.cleaner.fixer.model;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.fenvilin.booster.cleaner.fixer.app.App;

public class User {
    private boolean isTutorialFinished;   // Tutorial Finished
    private boolean autoClean;  // auto clean switcher
    private boolean autoScan; // auto scan switcher
    private boolean isDefaultSettingsFirstTime; // Default value of switchers.
    private long timeToClean; // time value to start clean.
    private boolean startBuy;              // Was purchase start
    private boolean basicBuy;              // Was purchase basic
    private boolean superBuy;             // Was purchase super
    private boolean offerBuy;            // Was purchase offer
    private boolean superTrialBuy;      // Was purchase super for trial
    private boolean offerShow;         // Offer was shown
    /**
     * Stored under FIRST_LAUNCH. Unlike the other flags, it reads as true when nothing has been
     * stored yet under that key.
     */
    private boolean firstLaunch;
    /**
     * Persisted by save() together with the purchase flags, not by a save method of its own.
     */
    private boolean alreadyRefSend;
    /**
     * A counter, not a flag: read with getInt defaulting to 0 and written only by
     * saveRateUsClicked.
     */
    private int rateUsClicked;

    private final static String RATE_US_CLICKED = "RATE_US_CLICKED";


    /**
     * These key strings are the stored names. Renaming one makes load() return the default for any
     * value kept under the old name.
     */
    private final static String AUTO_CLEAN = "auto_clean";
    private final static String AUTO_SCAN = "auto_scan";
    private final static String IS_FIRST_TIME_SETTINGS_DEFAULT = "is_first_time_settings_default";
    private final static String TIME_TO_CLEAN = "time_to_clean";
    private final static String IS_TUTORIAL_FINISHED = "is_tutorial_finished";

    private final static String START_BUY = "START_BUY";
    private final static String BASIC_BUY = "BASIC_BUY";
    private final static String SUPER_BUY = "SUPER_BUY";
    private final static String OFFER_BUY = "OFFER_BUY";
    private final static String SUPER_TRIAL_BUY = "SUPER_TRIAL_BUY";
    private final static String IS_OFFER_SHOW = "IS_OFFER_SHOW";

	private final static String ALREADY_REF_SEND = "ALREADY_REF_SEND";

    private final static String FIRST_LAUNCH = "FIRST_LAUNCH";

    public boolean isTutorialFinished() {
        return isTutorialFinished;
    }

    public void setTutorialFinished(boolean tutorialFinished) {
        isTutorialFinished = tutorialFinished;
    }

    public boolean getAutoClean() {
        return autoClean;
    }

    public void setAutoClean(boolean autoClean) {
        this.autoClean = autoClean;
    }

    public boolean getAutoScan() {
        return autoScan;
    }

    public void setAutoScan(boolean autoScan) {
        this.autoScan = autoScan;
    }

    public boolean isDefaultSettingsFirstTime() {
        return isDefaultSettingsFirstTime;
    }

    public void setDefaultSettingsFirstTime(boolean defaultSettingsFirstTime) {
        isDefaultSettingsFirstTime = defaultSettingsFirstTime;
    }

    public long getTimeToClean() {
        return timeToClean;
    }

    public void setTimeToClean(long timeToClean) {
        this.timeToClean = timeToClean;
    }

    public boolean isStartBuy() {
        return startBuy;
    }

    public void setStartBuy(boolean startBuy) {
        this.startBuy = startBuy;
    }

    public boolean isBasicBuy() {
        return basicBuy;
    }

    public void setBasicBuy(boolean basicBuy) {
        this.basicBuy = basicBuy;
    }

    public boolean isSuperBuy() {
        return superBuy;
    }

    public void setSuperBuy(boolean superBuy) {
        this.superBuy = superBuy;
    }

    public boolean isSuperTrialBuy() {
        return superTrialBuy;
    }

    public void setSuperTrialBuy(boolean superTrialBuy) {
        this.superTrialBuy = superTrialBuy;
    }

    public boolean isOfferBuy() {
        return offerBuy;
    }

    public void setOfferBuy(boolean offerBuy) {
        this.offerBuy = offerBuy;
    }

    public boolean isOfferShow() {
        return offerShow;
    }

    public void setOfferShow(boolean offerShow) {
        this.offerShow = offerShow;
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }
	
	public boolean isAlreadyRefSend() {
        return alreadyRefSend;
    }

    public void setAlreadyRefSend(boolean alreadyRefSend) {
        this.alreadyRefSend = alreadyRefSend;
    }

    public void load() {
        // Absent keys give false, 0 or, for FIRST_LAUNCH, true. Every save method writes to this
        // same default preferences file.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
		alreadyRefSend = preferences.getBoolean(ALREADY_REF_SEND, false);
		startBuy = preferences.getBoolean(START_BUY, false);
        basicBuy = preferences.getBoolean(BASIC_BUY, false);
        superBuy = preferences.getBoolean(SUPER_BUY, false);
        offerBuy = preferences.getBoolean(OFFER_BUY, false);
        offerShow = preferences.getBoolean(IS_OFFER_SHOW, false);
        superTrialBuy = preferences.getBoolean(SUPER_TRIAL_BUY, false);
        autoClean = preferences.getBoolean(AUTO_CLEAN, false);
        autoScan = preferences.getBoolean(AUTO_SCAN, false);
        isDefaultSettingsFirstTime = preferences.getBoolean(IS_FIRST_TIME_SETTINGS_DEFAULT, false);
        // The type must match the putLong in saveTimeToClean; getLong throws ClassCastException if
        // the key holds a value of another type.
        timeToClean = preferences.getLong(TIME_TO_CLEAN, 0);
        isTutorialFinished = preferences.getBoolean(IS_TUTORIAL_FINISHED, false);
        firstLaunch = preferences.getBoolean(FIRST_LAUNCH, true);
        rateUsClicked = preferences.getInt(RATE_US_CLICKED, 0);
    }

    /**
     * Writes only the eight purchase, offer, referral and first-launch values. Settings, time to
     * clean, tutorial and rate-us values keep whatever their own save methods last stored.
     */
    public void save() {
        SharedPreferences preferencePrefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editorPref = preferencePrefs.edit();
		editorPref.putBoolean(ALREADY_REF_SEND, alreadyRefSend);
        editorPref.putBoolean(START_BUY, startBuy);
        editorPref.putBoolean(BASIC_BUY, basicBuy);
        editorPref.putBoolean(SUPER_BUY, superBuy);
        editorPref.putBoolean(OFFER_BUY, offerBuy);
        editorPref.putBoolean(SUPER_TRIAL_BUY, superTrialBuy);
        editorPref.putBoolean(IS_OFFER_SHOW, offerShow);
        editorPref.putBoolean(FIRST_LAUNCH, firstLaunch);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a load() right after already sees these values.
        editorPref.apply();
    }

    /**
     * Stores only the two switches. Call it after setAutoClean or setAutoScan, because save() does
     * not include them.
     */
    public void saveSettings() {
        SharedPreferences preferencePrefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editorPref = preferencePrefs.edit();
        editorPref.putBoolean(AUTO_CLEAN, autoClean);
        editorPref.putBoolean(AUTO_SCAN, autoScan);
        editorPref.apply();
    }

    public void saveDefaultSettings() {
        SharedPreferences preferencePrefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editorPref = preferencePrefs.edit();
        editorPref.putBoolean(IS_FIRST_TIME_SETTINGS_DEFAULT, isDefaultSettingsFirstTime);
        editorPref.apply();
    }

    public void saveTimeToClean() {
        SharedPreferences preferencePrefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editorPref = preferencePrefs.edit();
        editorPref.putLong(TIME_TO_CLEAN, timeToClean);
        editorPref.apply();
    }

    public void saveTutorialFinished() {
        SharedPreferences preferencePrefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editorPref = preferencePrefs.edit();
        editorPref.putBoolean(IS_TUTORIAL_FINISHED, isTutorialFinished);
        editorPref.apply();
    }

    /**
     * Replaces the count rather than adding to it. To record one more click from 2, pass
     * getRateUsClicked() + 1, which is 3, and then call saveRateUsClicked().
     */
    public void setRateUsClicked(int rateUsClicked) {
        this.rateUsClicked = rateUsClicked;
    }

    public int getRateUsClicked() {
        return rateUsClicked;
    }

    public void saveRateUsClicked() {

        SharedPreferences preferencePrefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editorPref = preferencePrefs.edit();
        editorPref.putInt(RATE_US_CLICKED, rateUsClicked);
        editorPref.apply();
    }
}
