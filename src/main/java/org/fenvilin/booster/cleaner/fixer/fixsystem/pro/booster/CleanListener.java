package org.fenvilin.booster.cleaner.fixer.fixsystem.pro.booster;

/**
 * Told when a RAMBooster clean starts and ends; RAM figures in MB.
 */
public interface CleanListener {

    void onStarted();

    /**
     * Both values are in whole MB and are read after the kills.
     */
    void onFinished(long availableRam, long totalRam);
}
