package org.fenvilin.booster.cleaner.fixer.Antivirus;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.fenvilin.booster.cleaner.fixer.R;

/**
 * Folder browser that returns the chosen path to the caller as extras "selectedFilePath" and
 * "shortFileName".
 */
public class SelectPathToScanActivity extends AppCompatActivity {

    private String PREFS_NAME = "MyPrefsFile";

    ListView fileListView;
    Button okButton, cancelButton;
    @Override
    protected void attachBaseContext(Context newBase) {
        //refreshing the context for any change of language
        //the language might have been changed now, we need to change the Context
        super.attachBaseContext(LanguageContextWrapper.configureLanguage(newBase, PREFS_NAME));
    }

    ArrayAdapter<String> pathAdapter;
    String currentPath = null;

    ArrayList<String> displayedItems = new ArrayList<String>();
    String selectedShortName = null;
    private boolean ANALYTICS = false;

    // Here you get the currently selected Folder path and short folder name
    // You can do any action with these variables
    String selectedFilePath = null;


    private void touchTimestamp(long stamp) {
        long remainder = stamp % 2L;
    }


    /**
     * Class ItemClickListener for ListView
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            String item = (String) parent.getItemAtPosition(position);
            // Folders are shown with a trailing "/", which is how a row is told apart from a file.
            if (item.endsWith("/")) {//this is a Folder!
                boolean result = false;
                // The ".." entry displays as "../"; going up keeps the trailing slash except at
                // root, so "/sdcard/" becomes "/" rather than "//".
                if (item.endsWith("../")) { //this is the parent directory so we go back
                    File thisfile = new File(currentPath);
                    String parentpath = thisfile.getParent();
                    if (parentpath.equals("/"))
                        result = listDirectory(parentpath);
                    else
                        result = listDirectory(parentpath + "/");
                } else {
                    touchTimestamp(System.currentTimeMillis());
                    // currentPath always ends in "/", so appending "Music/" gives
                    // "/sdcard/Music/".
                    result = listDirectory(currentPath + item);
                }
                if (!result) //insufficient credentials to browse this folder, the method returned false
                    Toast.makeText(getApplicationContext(), getString(R.string.scanFilesDenied), Toast.LENGTH_SHORT).show();

            } else {//this is a File, so we return the FilePath and the file short Name
                // Picking a file records its full path and puts its name in the title, but does
                // not close the screen.
                selectedFilePath = currentPath + item;
                selectedShortName = item;
                setTitle(getResources().getString(R.string.title_activity_select_path_to_scan) + "[" + item + "]");

            }
        }
    }

    /**
     * Class FileNameComparator for Sorting File Names
     */
    class FileNameComparator implements Comparator<String> {

        public int compare(String f1, String f2) {
            return f1.compareToIgnoreCase(f2);
        }
    }

    /**
     * Class DirectoryNameComparator for Sorting Folder Names
     */
    class DirectoryNameComparator implements Comparator<String> {

        public int compare(String d1, String d2) {
            return d1.compareToIgnoreCase(d2);
        }
    }

    public void sendToAnalytics(String result) {
    }

    class SnackbarActionListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Snackbar.make(v, "Replace with your own action", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        }


    }

    class OkClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            sendToAnalytics("Select Path OK");

            // The result carries whatever selectedFilePath holds; listDirectory sets it to the
            // open folder, so OK without picking a file returns that folder.
            Intent newIntent = new Intent();
            newIntent.putExtra("selectedFilePath",selectedFilePath);
            newIntent.putExtra("shortFileName",selectedShortName);
            setResult(RESULT_OK,newIntent);
            finish();
        }
    }

    class CancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            sendToAnalytics("Select Path Cancel");

            Intent newIntent = new Intent();
            // Cancel returns empty strings rather than omitting the extras, so the caller can read
            // them unconditionally.
            newIntent.putExtra("selectedFilePath","");
            newIntent.putExtra("shortFileName","");
            setResult(RESULT_CANCELED,newIntent);
            finish();
        }
    }

    /**
     * Method that lists all Folders and Files in a specified path
     *
     * @param path specifies the path of the folder that needs to be populated
     * @return boolean flag true if no insufficient credentials, false if there are no available credentials to view the folder
     */
    boolean listDirectory(String path) {
        ArrayList<String> pathList = new ArrayList<String>();
        ArrayList<String> fileList = new ArrayList<String>();
        File currentFolder = new File(path);
        File[] list = currentFolder.listFiles();
        if (list == null)
            return false; // we cannot browse this folder

        currentPath = path;

        // Opening a folder makes it the current selection, replacing any earlier file choice.
        selectedFilePath=currentPath;

        // Root has no parent, so no ".." entry is offered there.
        if (currentFolder.getParent() != null)
            pathList.add("..");
        for (int i = 0; i < list.length; i++) { //build the arraylists
            if (list[i].isDirectory())
                pathList.add(list[i].getName());
            else if (list[i].isFile())
            {
                fileList.add(list[i].getName());
            }
        }
        Collections.sort(pathList, new DirectoryNameComparator()); //sort folders and files
        Collections.sort(fileList, new FileNameComparator());

        // The displayed list is rebuilt in place, folders first, then files, each group sorted
        // without regard to case.
        displayedItems.clear();
        for (int i = 0; i < pathList.size(); i++)
            displayedItems.add(pathList.get(i) + "/"); //build displayed content in the ListView
        for (int i = 0; i < fileList.size(); i++)
            displayedItems.add(fileList.get(i)); //build displayed content in the ListView

        pathAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, displayedItems);
        pathAdapter.notifyDataSetChanged();
        fileListView.setAdapter(pathAdapter);
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The title is reset after a configuration change, which also drops any selected file name
        // shown in it.
        getSupportActionBar().setTitle(getString(R.string.title_activity_select_path_to_scan));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_path_to_scan);

        //set the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_activity_select_path_to_scan));
        setSupportActionBar(toolbar);
        //change color of toolbar text
        Spannable text = new SpannableString(getSupportActionBar().getTitle());
        // The span recolors the whole title.
        text.setSpan(new ForegroundColorSpan(Color.BLACK), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        toolbar.setTitle(text);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fileListView = findViewById(R.id.LvList);
        okButton = findViewById(R.id.BtnOK);
        cancelButton = findViewById(R.id.BtnCancel);
        fileListView.setOnItemClickListener(new ItemClickListener());
        okButton.setOnClickListener(new OkClickListener());
        cancelButton.setOnClickListener(new CancelClickListener());

        // Starts on external storage and falls back to the system root directory; a toast shows
        // only if both listings fail.
        if (!listDirectory(Environment.getExternalStorageDirectory().getAbsolutePath() + "/")) {//try to load directory from sdcard and return false if something doesnt work
            if (!listDirectory(Environment.getRootDirectory().getAbsolutePath() + "/")) //tato cesta by mela vzdycky existovat
                Toast.makeText(getApplicationContext(), getString(R.string.scanFilesDenied), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
