package org.fenvilin.booster.cleaner.fixer.Antivirus;

/**
 * Holds the label, package name, APK path and version of one installed package for scanning.
 */
public class PackageToScan {

    private String appName;
    private String packageName;
    private String pathOfAPK;
    private String version;

    /**
     * Values are stored as given; none are checked for null, and the scanner reads only appName,
     * packageName and pathOfAPK.
     */
    public PackageToScan(String appName, String packageName, String pathOfAPK, String version) {
        this.appName = appName;
        this.packageName = packageName;
        this.pathOfAPK = pathOfAPK;
        this.version = version;
    }

    /**
     * Getter method. Gets the value of attribute appName.
     *
     * @return String, attribute appName.
     */
    public String getAppName() {
        return appName;
    }

    /**
     * Getter method. Gets the value of attribute packageName.
     *
     * @return String, attribute packageName.
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * Getter method. Gets the value of attribute pathOfAPK.
     *
     * @return String, attribute pathOfAPK.
     */
    public String getPathOfAPK() {
        return pathOfAPK;
    }

    /**
     * Getter method. Gets the value of attribute version.
     *
     * @return String, attribute version.
     */
    public String getVersion() {
        return version;
    }

    /**
     * Setter method. Sets the value of attribute appName.
     *
     * @param appName new value for attribute appName.
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Setter method. Sets the value of attribute packageName.
     *
     * @param packageName new value for attribute packageName.
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Setter method. Sets the value of attribute pathOfAPK.
     *
     * @param pathOfAPK new value for attribute pathOfAPK.
     */
    public void setPathOfAPK(String pathOfAPK) {
        this.pathOfAPK = pathOfAPK;
    }

    /**
     * Setter method. Sets the value of attribute version.
     *
     * @param version new value for attribute version.
     */
    public void setVersion(String version) {
        this.version = version;
    }


}
