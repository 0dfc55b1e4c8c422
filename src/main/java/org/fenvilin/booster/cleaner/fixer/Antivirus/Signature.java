package org.fenvilin.booster.cleaner.fixer.Antivirus;

/**
 * One detection rule: TYPE_PATTERN rules match text in APK contents via pattern, TYPE_PACKAGE_NAME
 * rules match package names via patternPackageName.
 */
public class Signature {

    /**
     * The receiver compares against these exact values; a signature with any other type is never
     * matched.
     */
    public static final int TYPE_PATTERN = 1;
    public static final int TYPE_PACKAGE_NAME = 2;

    private int typeOfSignature;
    private String virusName;
    private String patternPackageName;
    private String pattern;


    /**
     * Only the field that suits the type is read during scanning, so the other may be left null; a
     * null in the field that is read makes the scan throw.
     */
    public Signature(int typeOfSignature, String virusName, String patternPackageName, String pattern) {

        this.typeOfSignature = typeOfSignature;
        this.virusName = virusName;
        this.patternPackageName = patternPackageName;
        this.pattern = pattern;
    }

    /**
     * Getter method. Gets the value of attribute pattern.
     *
     * @return String, attribute pattern.
     */
    public String getPattern() {
        return pattern;
    }

    /**
     * Getter method. Gets the value of attribute patternPackageName.
     *
     * @return String, attribute patternPackageName.
     */
    public String getPatternPackageName() {
        return patternPackageName;
    }

    /**
     * Getter method. Gets the value of attribute typeOfSignature.
     *
     * @return int, attribute typeOfSignature.
     */
    public int getTypeOfSignature() {
        return typeOfSignature;
    }

    /**
     * Getter method. Gets the value of attribute virusName.
     *
     * @return String, attribute virusName.
     */
    public String getVirusName() {
        return virusName;
    }

    /**
     * Setter method. Sets the value of attribute pattern.
     *
     * @param pattern new value for attribute pattern.
     */
    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    /**
     * Setter method. Sets the value of attribute patternPackageName.
     *
     * @param patternPackageName new value for attribute patternPackageName.
     */
    public void setPatternPackageName(String patternPackageName) {
        this.patternPackageName = patternPackageName;
    }

    /**
     * Setter method. Sets the value of attribute typeOfSignature.
     *
     * @param typeOfSignature new value for attribute typeOfSignature.
     */
    public void setTypeOfSignature(int typeOfSignature) {
        this.typeOfSignature = typeOfSignature;
    }

    /**
     * Setter method. Sets the value of attribute virusName.
     *
     * @param virusName new value for attribute virusName.
     */
    public void setVirusName(String virusName) {
        this.virusName = virusName;
    }


}
