/*
 * Turns the installed non-system apps into ApplicationItems and derives two views of their
 * permissions from that list. getApplicationList reads each app's label, package, icon and
 * requested permission names. getAppListWithPermissionList buckets the apps into ten category
 * groups, using the exact-name mapping in permissionGroupOf, for the grid tab.
 * sortTitleWithPermission writes onto each item its permissions as text blocks grouped by
 * category, matching by substring. The two ways of matching are separate, so a change to one
 * category's permissions has to be made in both places. hideKeyboard is a standalone utility with
 * no link to the rest.
 */
package org.fenvilin.booster.cleaner.fixer.permission.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

import org.fenvilin.booster.cleaner.fixer.R;

public class PermissionHelper {


    /**
     * Maps an exact permission name to a Constants group code through a String switch, so
     * "android.permission.CAMERA" gives CAMERA_PERMISSION. Any name not listed, custom ones
     * included, gives 0, which getAppListWithPermissionList ignores. A null argument throws a
     * NullPointerException, because Java switches on a null String that way.
     */
    public static int permissionGroupOf(String permission)
    {
        switch (permission) {
            case Manifest.permission.BODY_SENSORS:
                    return Constants.SENSOR_PERMISSION;
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.ANSWER_PHONE_CALLS:
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
                    return Constants.PHONE_PERMISSION;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                    return Constants.LOCATION_PERMISSION;
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
                return Constants.CALENDAR_PERMISSION;
            case Manifest.permission.READ_SMS:
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.SEND_SMS:
                return Constants.SMS_PERMISSION;

            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return Constants.STORAGE_PERMISSION;

            case Manifest.permission.READ_PHONE_NUMBERS:
            case Manifest.permission.READ_PHONE_STATE:
                    return Constants.CALL_LIST_PERMISSION;

            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
                return Constants.CONTACTS_PERMISSION;
            case Manifest.permission.CAMERA:
                return Constants.CAMERA_PERMISSION;
            case Manifest.permission.RECORD_AUDIO:
                return Constants.MICROPHONE_PERMISSION;

        }

        return 0;
    }

    /**
     * Builds one AppListWithPermission for each of ten categories, each with its own drawable and
     * title. Every group is added in the same fixed order even when no app falls into it, so the
     * grid always has ten cells and an empty one shows a count of 0. One app can appear in several
     * groups, once per category it touches.
     */
    public static List<AppListWithPermission> getAppListWithPermissionList(List<ApplicationItem> list,Context context)
    {
        List<AppListWithPermission> appListWithPermissions=new ArrayList<>();

        List<ApplicationItem> contactList=new ArrayList<>();
        List<ApplicationItem> phoneList=new ArrayList<>();
        List<ApplicationItem> storageList=new ArrayList<>();
        List<ApplicationItem> locationList=new ArrayList<>();
        List<ApplicationItem> microPhoneList=new ArrayList<>();
        List<ApplicationItem> sensorList=new ArrayList<>();
        List<ApplicationItem> smsList=new ArrayList<>();
        List<ApplicationItem> callList=new ArrayList<>();
        List<ApplicationItem> cameraList=new ArrayList<>();
        List<ApplicationItem> calendarList=new ArrayList<>();


        // Each permission maps to at most one group code, so at most one of the ten checks below
        // fires for a given permission.
        for(ApplicationItem appItem:list)
        {
            List<String> permissions=appItem.getPermissionList();
            for(String permission:permissions)
            {

                int group=permissionGroupOf(permission);
                if(group==Constants.CONTACTS_PERMISSION)
                {
                   // The contains check (through ApplicationItem.equals) stops an app being listed
                   // twice when it holds several permissions of one category. For example, an app
                   // with both READ_CONTACTS and WRITE_CONTACTS lands in contactList once.
                   if(!contactList.contains(appItem)) {
                       contactList.add(appItem);
                   }
                }

                if(group==Constants.PHONE_PERMISSION)
                {
                    if(!phoneList.contains(appItem)) {
                        phoneList.add(appItem);
                    }
                }

                if(group==Constants.STORAGE_PERMISSION)
                {
                    if(!storageList.contains(appItem)) {
                        storageList.add(appItem);
                    }
                }

                if(group==Constants.LOCATION_PERMISSION)
                {
                    if(!locationList.contains(appItem)) {
                        locationList.add(appItem);
                    }
                }

                if(group==Constants.MICROPHONE_PERMISSION)
                {
                    if(!microPhoneList.contains(appItem)) {
                        microPhoneList.add(appItem);
                    }
                }

                if(group==Constants.SENSOR_PERMISSION)
                {
                    if(!sensorList.contains(appItem)) {
                        sensorList.add(appItem);
                    }
                }

                if(group==Constants.SMS_PERMISSION)
                {
                    if(!smsList.contains(appItem)) {
                        smsList.add(appItem);
                    }
                }

                if(group==Constants.CALL_LIST_PERMISSION)
                {
                    if(!callList.contains(appItem)) {
                        callList.add(appItem);
                    }
                }

                if(group==Constants.CAMERA_PERMISSION)
                {
                    if(!cameraList.contains(appItem)) {
                        cameraList.add(appItem);
                    }
                }

                if(group==Constants.CALENDAR_PERMISSION)
                {
                    if(!calendarList.contains(appItem)) {
                        calendarList.add(appItem);
                    }
                }

            }
        }

        // The order of these adds is the order the grid cells appear in.
        appListWithPermissions.add(new AppListWithPermission(contactList,R.drawable.permission_list_phonebook,
                context.getResources().getString(R.string.contact_title)));

        appListWithPermissions.add(new AppListWithPermission(phoneList,R.drawable.permission_list_call_list,
                context.getResources().getString(R.string.phone_title)));

        appListWithPermissions.add(new AppListWithPermission(storageList,R.drawable.permission_list_storage,
                context.getResources().getString(R.string.storage_title)));

        appListWithPermissions.add(new AppListWithPermission(locationList,R.drawable.permission_list_location,
                context.getResources().getString(R.string.location_title)));

        appListWithPermissions.add(new AppListWithPermission(microPhoneList,R.drawable.permission_list_mic,
                context.getResources().getString(R.string.microphone_title)));

        appListWithPermissions.add(new AppListWithPermission(sensorList,R.drawable.permission_list_sensors,
                context.getResources().getString(R.string.sensor_title)));

        appListWithPermissions.add(new AppListWithPermission(smsList,R.drawable.permission_list_sms,
                context.getResources().getString(R.string.sms_title)));

        appListWithPermissions.add(new AppListWithPermission(callList,R.drawable.permission_list_phone,
                context.getResources().getString(R.string.call_title)));

        appListWithPermissions.add(new AppListWithPermission(cameraList,R.drawable.permission_list_camera,
                context.getResources().getString(R.string.camera_title)));

        appListWithPermissions.add(new AppListWithPermission(calendarList,R.drawable.permission_list_calendar,
                context.getResources().getString(R.string.calendar_title)));

        return appListWithPermissions;

    }

    /**
     * Returns an item only for apps that are neither system apps nor updated system apps and that
     * declare at least one requested permission. Items come in the order the package manager lists
     * them. This call does not set the sorted flag or the permission groups;
     * sortTitleWithPermission fills those in later.
     */
    public static List<ApplicationItem> getApplicationList(Context context)
    {
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> applicationInfoList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        List<ApplicationItem> items=new ArrayList<>();
        for(int i = 0; i < applicationInfoList.size(); i++)
        {
            ApplicationInfo item = applicationInfoList.get(i);
            // Logs every installed app, before the system-app filter, then each requested
            // permission of the apps that are kept.
            Log.d("check_virus_result", "App: " + item.name + " Package: " + item.packageName);
            // Skips an app if either flag bit is set. Both are single positive bits, so the masked
            // value is greater than 0 exactly when one of them is present.
            if (((item.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) > 0)) continue;
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(item.packageName,
                        PackageManager.GET_PERMISSIONS);
                //Get Permissions
                String[] requestedPermissions = packageInfo.requestedPermissions;

                List<String> permissionList=new ArrayList<>();
                // requestedPermissions is null for an app that requests no permissions. Such an
                // app is left out completely rather than listed with zero permissions.
                if (requestedPermissions != null) {
                    String itemName = (item != null ? packageManager.getApplicationLabel(item).toString() : "(unknown)" );
                    String itemPackage=item.packageName;
                    // The stored count is the length of the requested array, which equals
                    // permissionList's size, since every entry is copied below.
                    int permissionSize=requestedPermissions.length;
                    Drawable permissionIcon=context.getPackageManager().getApplicationIcon(item.packageName);
                    for (int j = 0; j < requestedPermissions.length; j++) {
                        Log.d("check_virus_result", requestedPermissions[j]);
                        permissionList.add(requestedPermissions[j]);

                    }
                    items.add(new ApplicationItem(permissionSize,itemName,itemPackage,permissionIcon,permissionList));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return items;
    }

    /**
     * Does nothing for a null activity, when no view has focus, or when the input method service
     * is unavailable. Otherwise it uses the focused view's window token for both input method
     * calls.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (activity.getCurrentFocus() != null && inputManager != null) {
                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                inputManager.showSoftInputFromInputMethod(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }





    /**
     * Works in place and returns the same list. Each item is processed only once: setting its
     * sorted flag first means later calls leave the permission groups it already has untouched.
     * Each item gets a list of {label, text} pairs, and the text is its permission names in that
     * category, each followed by a newline.
     */
    public static List<ApplicationItem> sortTitleWithPermission(List<ApplicationItem> list,Context context)
    {
        for(ApplicationItem item:list)
        {
            if(!item.isSorted())
            {
                item.setSorted(true);
                List<String> permissions=item.getPermissionList();
                List<String[]> permissionGroups=new ArrayList<>();
                String contact="";
                String phone="";
                String storage="";
                String location="";
                String microphone="";
                String sensor="";
                String sms="";
                String camera="";
                String calendar="";
                String call="";
                String normal="";

                // Each permission goes into exactly one bucket: the first branch whose test
                // matches wins, and anything unmatched falls into normal. The tests use
                // String.contains, so a name that merely includes a listed permission as a
                // substring also counts. For example, [CAMERA, INTERNET, READ_SMS] gives sms
                // "android.permission.READ_SMS\n", camera "android.permission.CAMERA\n" and normal
                // "android.permission.INTERNET\n".
                for(String permission:permissions)
                {

                    if (permission.contains(Manifest.permission.READ_CONTACTS) || permission.contains(Manifest.permission.WRITE_CONTACTS))
                    {
                        contact+=permission+"\n";
                    }
                    else if(permission.contains(Manifest.permission.CALL_PHONE) || permission.contains(Manifest.permission.ANSWER_PHONE_CALLS)
                            ||permission.contains(Manifest.permission.READ_CALL_LOG) || permission.contains(Manifest.permission.PROCESS_OUTGOING_CALLS))
                    {
                        phone+=permission+"\n";
                    }
                    else if(permission.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || permission.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    {
                        storage+=permission+"\n";
                    }else if(permission.contains(Manifest.permission.ACCESS_FINE_LOCATION) || permission.contains(Manifest.permission.ACCESS_COARSE_LOCATION))
                    {
                        location+=permission+"\n";
                    }
                    else if(permission.contains(Manifest.permission.RECORD_AUDIO))
                    {
                        microphone+=permission +"\n";
                    }
                    else if(permission.contains(Manifest.permission.BODY_SENSORS))
                    {
                        sensor+=permission+"\n";
                    }
                    else if(permission.contains(Manifest.permission.SEND_SMS) || permission.contains(Manifest.permission.RECEIVE_SMS)
                            ||permission.contains(Manifest.permission.READ_SMS))
                    {
                        sms+=permission+"\n";
                    }
                    else if(permission.contains(Manifest.permission.CAMERA))

                    {
                        camera+=permission+"\n";
                    }
                    else if(permission.contains(Manifest.permission.READ_CALENDAR) || permission.contains(Manifest.permission.WRITE_CALENDAR))
                    {
                        calendar+=permission+"\n";
                    }
                    else if(permission.contains(Manifest.permission.READ_PHONE_NUMBERS) || permission.contains(Manifest.permission.READ_PHONE_STATE))
                    {
                        call+=permission+"\n";
                    }
                    else
                    {
                        normal+=permission+"\n";
                    }

                }


                // Only non-empty buckets become groups, appended in the fixed order contact,
                // phone, storage, location, microphone, sensor, sms, camera, calendar, call,
                // normal. So the example above yields three pairs: sms, then camera, then normal.
                if(!contact.isEmpty())
                {
                    String[] contactPermission={context.getResources().getString(R.string.contact),contact};
                    permissionGroups.add(contactPermission);
                }

                if(!phone.isEmpty())
                {
                    String[] phonePermission={context.getResources().getString(R.string.phone),phone};
                    permissionGroups.add(phonePermission);
                }

                if(!storage.isEmpty())
                {
                    String[] storagePermission={context.getResources().getString(R.string.storage),storage};
                    permissionGroups.add(storagePermission);
                }

                if(!location.isEmpty())
                {
                    String[] locationPermission={context.getResources().getString(R.string.location),location};
                    permissionGroups.add(locationPermission);
                }

                if(!microphone.isEmpty())
                {
                    String[] microphonePermission={context.getResources().getString(R.string.microphone),microphone};
                    permissionGroups.add(microphonePermission);
                }

                if(!sensor.isEmpty())
                {
                    String[] sensorPermission={context.getResources().getString(R.string.sensor),sensor};
                    permissionGroups.add(sensorPermission);
                }

                if(!sms.isEmpty())
                {
                   String []smsPermission={context.getResources().getString(R.string.sms),sms};
                   permissionGroups.add(smsPermission);
                }

                if(!camera.isEmpty())
                {
                    String []cameraPermission={context.getResources().getString(R.string.camera),camera};
                    permissionGroups.add(cameraPermission);
                }

                if(!calendar.isEmpty())
                {
                    String []calendarPermission={context.getResources().getString(R.string.calendar),calendar};
                    permissionGroups.add(calendarPermission);
                }

                if(!call.isEmpty())
                {
                    String []callPermission={context.getResources().getString(R.string.call),call};
                    permissionGroups.add(callPermission);
                }

                if(!normal.isEmpty())
                {
                    String []normalPermission={context.getResources().getString(R.string.normal),normal};
                    permissionGroups.add(normalPermission);
                }

                // Replaces any earlier groups on the item. Because of the sorted flag, this only
                // happens on the item's first pass.
                item.setPermissionGroups(permissionGroups);

            }
        }


        return list;


    }

}
