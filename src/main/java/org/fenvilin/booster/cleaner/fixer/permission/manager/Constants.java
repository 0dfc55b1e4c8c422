package org.fenvilin.booster.cleaner.fixer.permission.manager;

/**
 * Permission group ids returned by PermissionHelper.permissionGroupOf; 0 means "no group".
 */
public class Constants {
    /**
     * The ids run from 1 to 10 with no gaps. 0 stays free for "no group", so a new group needs a
     * value above 10.
     */
    public static final int SENSOR_PERMISSION = 1;
    public static final int PHONE_PERMISSION = 2;
    public static final int LOCATION_PERMISSION = 3;
    public static final int CALENDAR_PERMISSION = 4;
    public static final int SMS_PERMISSION = 5;
    public static final int STORAGE_PERMISSION = 6;
    public static final int CALL_LIST_PERMISSION = 7;
    public static final int CONTACTS_PERMISSION = 8;
    public static final int CAMERA_PERMISSION = 9;
    public static final int MICROPHONE_PERMISSION = 10;
}
