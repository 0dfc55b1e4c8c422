package org.fenvilin.booster.cleaner.fixer.fixsystem.pro.booster;

import java.util.List;

/**
 * Told when a RAMBooster scan starts and ends; RAM figures in MB.
 */
public interface ScanListener {

    void onStarted();

    /**
     * The list is the booster's list for that scan; a later scan or clean replaces it rather than
     * altering it.
     */
    void onFinished(long availableRam, long totalRam, List<ProcessInfo> list);
}
