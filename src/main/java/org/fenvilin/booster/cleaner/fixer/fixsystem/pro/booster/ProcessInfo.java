package org.fenvilin.booster.cleaner.fixer.fixsystem.pro.booster;

/**
 * A running process found by a RAMBooster scan, with the packages that run in it.
 */
public class ProcessInfo {

    private final String processName;
    private final String[] packages;

    public ProcessInfo(String processName, String[] packages) {
        this.processName = processName;
        // The array is kept as given, and getPackages returns that same array. RAMBooster never
        // passes an empty one.
        this.packages = packages;
    }

    public String getProcessName() {
        return processName;
    }

    public String[] getPackages() {
        return packages;
    }
}
