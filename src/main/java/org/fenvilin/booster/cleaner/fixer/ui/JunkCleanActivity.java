package org.fenvilin.booster.cleaner.fixer.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.fenvilin.booster.cleaner.fixer.BS.BsOptActi;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.after.AfterCC;
import org.fenvilin.booster.cleaner.fixer.util.ContextUtil;

/**
 * Junk clean: finds this app's cache folders, each app's cache folder under external storage's
 * Android/data and temporary files, lists them under a ListHeaderView with their total size, and
 * deletes them when the user cleans. The freed size stays in jnkString for the result screens.
 */
public class JunkCleanActivity extends AppCompatActivity {

    /**
     * Static and set just before the result screen opens; it stays null until a clean has finished
     * in this process.
     */
    public static String jnkString;

    /**
     * Created during construction on the UI thread, so posted runnables run there.
     */
    private final Handler handler = new Handler();
    private final List<JunkItem> junkItems = new ArrayList<>();
    /**
     * Absolute paths of cache folders already taken. This stops the same folder being listed
     * twice, e.g. this app's external cache dir is also its Android/data cache folder. It also
     * keeps the temp-file walk out of those folders.
     */
    private final Set<String> foundPaths = new HashSet<>();
    /**
     * Changed only in FoundUpdater, on the UI thread.
     */
    private long totalSize;
    private ListHeaderView headerView;
    private JunkAdapter adapter;
    private Button cleanButton;

    /** A cache folder (its contents are junk) or a temporary file. */
    static class JunkItem {
        final File file;
        final String name;
        final long size;

        JunkItem(File file, String name, long size) {
            this.file = file;
            this.name = name;
            this.size = size;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_clean);
        ListView listView = findViewById(R.id.list_junk);
        headerView = new ListHeaderView(this, listView);
        // The header is not selectable. Adding it before setAdapter is required on older platform
        // versions.
        listView.addHeaderView(headerView, null, false);
        adapter = new JunkAdapter();
        listView.setAdapter(adapter);
        cleanButton = findViewById(R.id.btn_clean_junk);
        // Stays disabled until the scan ends, so a clean never starts on a half-built list.
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled on tap, so a second tap cannot start another clean thread.
                cleanButton.setEnabled(false);
                headerView.mProgress.setText(getString(R.string.junk_cleaning));
                new Thread(new CleanRunnable()).start();
            }
        });
        headerView.mSize.setText(Formatter.formatFileSize(this, 0));
        headerView.mProgress.setText(getString(R.string.junk_scanning));
        // The scan runs off the UI thread; found items come back one by one through the handler.
        new Thread(new ScanRunnable(ContextUtil.sApplicationContext)).start();
    }

    /** Runs on the UI thread: adds one found item to the list and the total. */
    class FoundUpdater implements Runnable {
        private final JunkItem item;

        FoundUpdater(JunkItem item) {
            this.item = item;
        }

        @Override
        public void run() {
            junkItems.add(item);
            totalSize += item.size;
            adapter.notifyDataSetChanged();
            headerView.mSize.setText(Formatter.formatFileSize(JunkCleanActivity.this, totalSize));
            headerView.mProgress.setText(getString(R.string.junk_scanning) + " " + item.file.getPath());
        }
    }

    class ScanRunnable implements Runnable {
        private final Context context;

        ScanRunnable(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            // This app's own caches come first, listed under its label.
            addCacheFolder(context.getCacheDir(), appName);
            addCacheFolder(context.getExternalCacheDir(), appName);
            File storage = Environment.getExternalStorageDirectory();
            // listFiles gives null when the folder is missing or unreadable; then only the
            // temp-file walk runs.
            File[] appFolders = new File(storage, "Android/data").listFiles();
            if (appFolders != null) {
                for (File appFolder : appFolders) {
                    // Each subfolder name is taken as a package name. A package that is not
                    // installed shows its folder name.
                    addCacheFolder(new File(appFolder, "cache"), labelOf(context, appFolder.getName()));
                }
            }
            // Runs after every cache folder is recorded, so the walk can skip them.
            findTempFiles(storage);
            // Posted after every FoundUpdater on the same handler, so it runs after them and the
            // count includes all items.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    headerView.mProgress.setText(getString(R.string.junk_found, junkItems.size()));
                    cleanButton.setEnabled(true);
                }
            });
        }
    }

    private static String labelOf(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    private void addCacheFolder(File folder, String name) {
        // add returns false for a path already seen, so each folder is listed once.
        if (folder == null || !folder.isDirectory() || !foundPaths.add(folder.getAbsolutePath())) {
            return;
        }
        long size = sizeOf(folder);
        // Empty cache folders are not listed.
        if (size > 0) {
            handler.post(new FoundUpdater(new JunkItem(folder, name, size)));
        }
    }

    /** Temporary files (.tmp, .temp) anywhere under the folder, outside the cache folders found. */
    private void findTempFiles(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                // Folders already listed as caches are not walked, so a temp file inside one is
                // not counted twice.
                if (!foundPaths.contains(file.getAbsolutePath())) {
                    findTempFiles(file);
                }
            } else if (name.endsWith(".tmp") || name.endsWith(".temp")) {
                // Temp files are not added to foundPaths; their size is taken once, here.
                handler.post(new FoundUpdater(new JunkItem(file, file.getName(), file.length())));
            }
        }
    }

    /** The bytes of the files in and under the folder. */
    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            // A null listing means a plain file, or an unreadable folder, which then counts its
            // own length.
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /** Deletes the file, or a folder's contents; returns the bytes freed. */
    private static long delete(File file, boolean keepFolder) {
        long freed = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because File.delete fails on a non-empty directory.
                freed += delete(child, false);
            }
        }
        if (keepFolder) {
            // The folder itself is kept and only its contents are removed.
            return freed;
        }
        long size = file.isDirectory() ? 0 : file.length();
        // The length is read before deleting. Folders count 0, and only successful deletes count,
        // e.g. three 100-byte files with one failing give 200.
        return file.delete() ? freed + size : freed;
    }

    class CleanRunnable implements Runnable {
        @Override
        public void run() {
            long freed = 0;
            for (JunkItem item : junkItems) {
                // Cache folders are emptied but kept; temp files are deleted outright.
                freed += delete(item.file, item.file.isDirectory());
            }
            final long freedSize = freed;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    jnkString = Formatter.formatFileSize(JunkCleanActivity.this, freedSize);
                    openResult();
                }
            });
        }
    }

    /** Ends on AfterCC; in the full scan (extra "DStoJC") the chain goes on to the battery optimise. */
    private void openResult() {
        // Only the presence of the extra matters, not its value.
        if (getIntent().getStringExtra("DStoJC") != null) {
            Intent i = new Intent(JunkCleanActivity.this, BsOptActi.class).putExtra("JCtoBSopt", "Sccess");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else {
            startActivity(new Intent(JunkCleanActivity.this, AfterCC.class));
        }
        // Finished so that Back does not return to the emptied list.
        finish();
    }

    class JunkAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return junkItems.size();
        }

        @Override
        public JunkItem getItem(int position) {
            return junkItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; only the two texts are set.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            JunkItem item = getItem(position);
            ((TextView) row.findViewById(android.R.id.text1)).setText(item.name);
            ((TextView) row.findViewById(android.R.id.text2)).setText(Formatter.formatFileSize(parent.getContext(), item.size));
            return row;
        }
    }
}
