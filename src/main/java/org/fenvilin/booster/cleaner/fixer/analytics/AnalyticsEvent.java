package org.fenvilin.booster.cleaner.fixer.analytics;

/**
 * The analytics events the screens send.
 */
public enum AnalyticsEvent {
    /**
     * sendEvent logs name(), so renaming a constant changes the logged text.
     */
    TRIAL_OFFER_SCREEN_OPEN_5,
    TRIAL_OFFER_SCREEN_CLOSE_5,
    TRIAL_OFFER_SCREEN_CLICKBUY_5
}
