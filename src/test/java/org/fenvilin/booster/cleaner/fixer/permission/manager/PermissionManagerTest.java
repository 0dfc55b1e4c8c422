package org.fenvilin.booster.cleaner.fixer.permission.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.fenvilin.booster.cleaner.fixer.Host;
import org.fenvilin.booster.cleaner.fixer.MainActivity;
import org.fenvilin.booster.cleaner.fixer.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The permission manager, opened from the home's options menu, and its grouping rules. */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    /**
     * Four apps cover the grouping rules: two groups in one app, a group shared by two apps, a
     * system app, and an app that requests nothing.
     */
    @Before
    public void installApps() {
        // A styled label is no String: the label must be read with toString().
        SpannableString alpha = new SpannableString("Alpha");
        // The bold span covers all five characters of "Alpha".
        alpha.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, 0);
        install("com.example.alpha", alpha, 0,
                Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        install("com.example.beta", "Beta", 0, Manifest.permission.CAMERA, Manifest.permission.INTERNET);
        // The system app asks for CAMERA too, yet the Camera group counts 2. System apps are left
        // out of the counts as well as the list.
        install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM, Manifest.permission.CAMERA);
        install("com.example.plain", "Plain", 0);
    }

    private static void install(String pkg, CharSequence label, int flags, String... permissions) {
        Host.install(pkg, label, flags, permissions);
        // Every installed test app gets an icon, so rows that load one have one to load.
        shadowOf(Host.app().getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.BLUE));
    }

    private static PermissionActivity openFromHome() {
        MainActivity main = Host.home();
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        // Checks the menu item's title before the item is clicked.
        assertEquals("Permission manager", menu.findItem(R.id.action_permission_manager).getTitle().toString());
        shadowOf(main).clickMenuItem(R.id.action_permission_manager);
        return shown(Host.start(Host.nextStarted()));
    }

    /** Waits until the loading task has shown the tabs. */
    private static PermissionActivity shown(PermissionActivity activity) {
        View pager = activity.findViewById(R.id.viewPager);
        // Polls up to 100 times 100 ms, about 10 s, for the loading task to make the pager
        // visible.
        for (int i = 0; i < 100 && pager.getVisibility() != View.VISIBLE; i++) {
            Host.run(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, pager.getVisibility());
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(PermissionActivity activity, Class<? extends Fragment> tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                // Both tabs use the same list id, so the lookup is made inside the matching
                // fragment's own view.
                return f.getView().findViewById(R.id.rlRecycler);
            }
        }
        throw new AssertionError("no " + tab);
    }

    private static View row(RecyclerView list, int position) {
        // Idles first so the list has laid out and bound its rows before a holder is read.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> names(RecyclerView list, int id) {
        idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    @Test
    public void groupGridCountsAppsAndOpensTheGroupsApps() {
        PermissionActivity activity = openFromHome();
        RecyclerView grid = list(activity, PermissionTabFragment.class);
        // One tile per permission group, ten in all.
        assertEquals(10, grid.getAdapter().getItemCount());
        assertEquals("Contacts", ((TextView) row(grid, 0).findViewById(R.id.tvPermissionName)).getText().toString());
        // Alpha holds two contacts permissions but counts once, giving "1".
        assertEquals("1", ((TextView) row(grid, 0).findViewById(R.id.tvPermissionCount)).getText().toString());
        assertEquals("Camera", ((TextView) row(grid, 8).findViewById(R.id.tvPermissionName)).getText().toString());
        assertEquals("2", ((TextView) row(grid, 8).findViewById(R.id.tvPermissionCount)).getText().toString());

        // A group with no apps shows a toast and opens nothing.
        row(grid, 3).findViewById(R.id.llMainPermissionItem).performClick();
        assertEquals(activity.getString(R.string.no_apps), ShadowToast.getTextOfLatestToast());
        assertNull(Host.nextStarted());

        row(grid, 8).findViewById(R.id.llMainPermissionItem).performClick();
        Intent next = Host.nextStarted();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        DetailActivity detail = Host.start(next);
        RecyclerView apps = detail.findViewById(R.id.rlDetail);
        // Compared as sets, because the tests do not fix the order of the apps.
        assertEquals(new HashSet<>(Arrays.asList("Alpha", "Beta")), new HashSet<>(names(apps, R.id.tvApplicationName)));
    }

    @Test
    public void myAppsTabListsSearchesAndExpandsRows() {
        PermissionActivity activity = openFromHome();
        RecyclerView apps = list(activity, MyAppsTabFragment.class);
        // System apps and apps that request nothing are left out.
        assertEquals(new HashSet<>(Arrays.asList("Alpha", "Beta")), new HashSet<>(names(apps, R.id.tvApplicationName)));

        EditText search = ((View) apps.getParent()).findViewById(R.id.etSearch);
        // Search ignores case and also matches the package name, as the next query shows.
        search.setText("BET");
        assertEquals(Arrays.asList("Beta"), names(apps, R.id.tvApplicationName));
        search.setText("example.alpha");
        assertEquals(Arrays.asList("Alpha"), names(apps, R.id.tvApplicationName));
        // "3" is Alpha's three requested permissions.
        assertEquals(Arrays.asList("3"), names(apps, R.id.tvApplicationCountPermission));

        View row = row(apps, 0);
        RecyclerView groups = row.findViewById(R.id.rlRecyclerSmall);
        assertEquals(View.GONE, groups.getVisibility());
        row.findViewById(R.id.llGetPermissions).performClick();
        assertEquals(View.VISIBLE, groups.getVisibility());
        // Each group row lists its permissions one per line, each followed by a newline.
        assertEquals(Arrays.asList("Contacts", "Camera"), names(groups, R.id.titleCount));
        assertEquals(Manifest.permission.READ_CONTACTS + "\n" + Manifest.permission.WRITE_CONTACTS + "\n",
                names(groups, R.id.permissionListCount).get(0));
        row.findViewById(R.id.llGetPermissions).performClick();
        assertEquals(View.GONE, groups.getVisibility());
    }

    @Test
    public void screenRestoredInANewProcessListsTheAppsAgain() {
        Intent intent = new Intent(Host.app(), PermissionActivity.class);
        ActivityController<PermissionActivity> first = Robolectric.buildActivity(PermissionActivity.class, intent).setup();
        shown(first.get());
        Bundle state = new Bundle();
        // The first screen saves its state and stops before the second one is built from that
        // state.
        first.saveInstanceState(state).pause().stop();
        // A new process starts with the static lists unset.
        PermissionActivity.myappsItemsList = null;
        PermissionActivity.myappsItemsListSorted = null;
        PermissionActivity.appListWithPermissionList = null;
        PermissionActivity again = shown(Robolectric.buildActivity(PermissionActivity.class, intent).setup(state).get());
        assertEquals(new HashSet<>(Arrays.asList("Alpha", "Beta")),
                new HashSet<>(names(list(again, MyAppsTabFragment.class), R.id.tvApplicationName)));
    }

    @Test
    public void groupDetailsStayWhenTheScreenTurns() {
        ActivityController<PermissionActivity> grid = Robolectric.buildActivity(PermissionActivity.class,
                new Intent(Host.app(), PermissionActivity.class)).setup();
        // Row 8 is the Camera group, held by Alpha and Beta.
        row(list(shown(grid.get()), PermissionTabFragment.class), 8).findViewById(R.id.llMainPermissionItem).performClick();
        ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class, Host.nextStarted()).setup();
        // The grid is stopped before the details screen is recreated, so the apps must come from
        // the details screen's own state.
        grid.pause().stop();
        detail.recreate();
        RecyclerView apps = detail.get().findViewById(R.id.rlDetail);
        assertEquals(new HashSet<>(Arrays.asList("Alpha", "Beta")), new HashSet<>(names(apps, R.id.tvApplicationName)));
    }

    @Test
    public void groupsAreDistinctAndAppsCountOncePerGroup() {
        // One permission from each of the ten groups. Each must map to a nonzero group, and all
        // ten groups must differ.
        String[] oneOfEach = {Manifest.permission.BODY_SENSORS, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CALENDAR, Manifest.permission.SEND_SMS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        Set<Integer> groups = new HashSet<>();
        for (String p : oneOfEach) {
            assertNotEquals(p, 0, PermissionHelper.permissionGroupOf(p));
            groups.add(PermissionHelper.permissionGroupOf(p));
        }
        assertEquals(10, groups.size());
        // A normal permission such as INTERNET maps to group 0, meaning no group.
        assertEquals(0, PermissionHelper.permissionGroupOf(Manifest.permission.INTERNET));

        ApplicationItem app = item(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.INTERNET);
        // The result always has all ten groups, empty ones included. The app appears once in
        // Contacts despite two contacts permissions, and INTERNET adds it nowhere.
        List<AppListWithPermission> lists = PermissionHelper.getAppListWithPermissionList(Arrays.asList(app), Host.app());
        assertEquals(10, lists.size());
        assertEquals(Arrays.asList(app), lists.get(0).getList());
        assertEquals(R.drawable.permission_list_phonebook, lists.get(0).getIconResId());
        for (int i = 1; i < 10; i++) {
            assertTrue(lists.get(i).getList().isEmpty());
        }
    }

    @Test
    public void sortingGroupsPermissionsOnceInFixedOrder() {
        // CAMERA_OPEN_CLOSE_LISTENER checks the "contains" matching, and INTERNET checks the
        // fallback Normal block.
        ApplicationItem app = item(Manifest.permission.INTERNET, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, "android.permission.CAMERA_OPEN_CLOSE_LISTENER");
        PermissionHelper.sortTitleWithPermission(Arrays.asList(app), Host.app());
        List<String[]> blocks = app.getPermissionGroups();
        // Blocks follow the fixed group order, not the order the permissions were requested in.
        // Permissions in no group go last under "Normal".
        assertEquals(4, blocks.size());
        assertEquals("Phone calls", blocks.get(0)[0]);
        assertEquals("Camera", blocks.get(1)[0]);
        // Matching is by "contains": a longer name holding a group's name joins that group.
        assertEquals(Manifest.permission.CAMERA + "\nandroid.permission.CAMERA_OPEN_CLOSE_LISTENER\n", blocks.get(1)[1]);
        assertEquals("Phone state", blocks.get(2)[0]);
        assertEquals("Normal", blocks.get(3)[0]);
        assertEquals(Manifest.permission.INTERNET + "\n", blocks.get(3)[1]);

        // A second sort after adding a permission leaves the existing blocks untouched, the very
        // same list, so an app's groups are built only once.
        app.getPermissionList().add(Manifest.permission.RECORD_AUDIO);
        PermissionHelper.sortTitleWithPermission(Arrays.asList(app), Host.app());
        assertSame(blocks, app.getPermissionGroups());
    }

    private static ApplicationItem item(String... permissions) {
        // The count passed in is the number of permissions given.
        return new ApplicationItem(permissions.length, "App", "com.example.app", null,
                new ArrayList<>(Arrays.asList(permissions)));
    }
}
