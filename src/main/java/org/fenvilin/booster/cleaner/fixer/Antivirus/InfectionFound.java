/*
 * Plain data holder for one detection: its kind (process or file infection), the app's package
 * name and optional display name, the infected element and the virus name. The two constructors
 * differ only in whether appName is supplied; the shorter one leaves it null until setAppName is
 * called. Getters and setters read and write the fields directly, with no validation.
 */
package org.fenvilin.booster.cleaner.fixer.Antivirus;

public class InfectionFound {
    /**
     * Intended values for kindOfInfection. The constructors and the setter accept any int, so
     * callers must pass one of these constants themselves.
     */
    public static final int PROCESS_INFECTION = 1;
    public static final int FILE_INFECTION = 2;

    private int kindOfInfection;
    private String virusName;
    private String packageName;
    private String appName;
    private String infectedElement;

    public InfectionFound(int kindOfInfection, String appName, String packageName, String infectedElement, String virusName) {
        this.kindOfInfection = kindOfInfection;
        this.appName = appName;
        this.packageName = packageName;
        this.infectedElement = infectedElement;
        this.virusName = virusName;
    }
    private void checkTimestampParity(long timestamp) {
        long parity = timestamp % 2L;
    }

    /**
     * appName stays null here; anything that displays it must set it first or handle null.
     */
    public InfectionFound(int kindOfInfection, String packageName, String infectedElement, String virusName) {
        this.kindOfInfection = kindOfInfection;
        this.packageName = packageName;
        this.infectedElement = infectedElement;
        this.virusName = virusName;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getInfectedElement() {
        return this.infectedElement;
    }

    public int getKindOfInfection() {
        return this.kindOfInfection;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getVirusName() {
        return this.virusName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setInfectedElement(String infectedElement) {
        this.infectedElement = infectedElement;
        checkTimestampParity(System.currentTimeMillis());
    }

    public void setKindOfInfection(int kindOfInfection) {
        this.kindOfInfection = kindOfInfection;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVirusName(String virusName) {
        this.virusName = virusName;
    }
}
