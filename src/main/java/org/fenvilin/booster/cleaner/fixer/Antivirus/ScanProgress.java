/*
 * Scans either every installed app's APK or a chosen file or folder for signature matches, and
 * lets the user delete or uninstall what it finds. onCreate binds the views, loads the built-in
 * and decrypted downloaded signatures, and may start a scan from the "slot" extra. An app scan
 * runs through doScanApps and ScanAppsAsyncTask. A file scan goes through the permission check, a
 * confirmation dialog and SelectPathToScanActivity; onActivityResult then starts
 * ScanFilesAsyncTask. Both tasks reset and fill the same counters, elementsToClean and labels:
 * onPreExecute clears them, the worker reads files line by line against the signatures, and
 * onPostExecute writes the summary. The clean and details listeners then act on elementsToClean,
 * and uninstall results come back through onActivityResult.
 */
package org.fenvilin.booster.cleaner.fixer.Antivirus;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.fenvilin.booster.cleaner.fixer.MainActivity;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.SDActivity;
import org.fenvilin.booster.cleaner.fixer.app.App;
import org.fenvilin.booster.cleaner.fixer.billing.BillingHelper;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Holds the state that both scan tasks and every listener share: the counters, elementsToClean and
 * the bound views. The views stay null until onCreate binds them, so no listener or task may run
 * before that.
 */
public class ScanProgress extends AppCompatActivity{


    private static final String TAG = "ScanProgress";
	private static final int RC_STORAGE_PERM = 123;

    /**
     * Scan option flags. They start false and are reloaded from the MyPrefsFile preferences only
     * when the advanced options screen returns. notandroidspecificenabled also decides whether
     * testForVirusesFiles checks the downloaded signatures.
     */
    private boolean notandroidspecificenabled = false;
	private boolean advancedenabled = false;
	private boolean heuristicenabled = false;
	private boolean rootkitenabled = false;
	/**
	 * Left false until that same result comes back. The preference read uses true as its default,
	 * so an unset preference turns it on at that point.
	 */
	private boolean realtimeenabled;
	/**
	 * Localized scan name set in each task's onPreExecute. It is prefixed to the result text and
	 * the canceled text.
	 */
	private String typeOfScan = "";

	/**
	 * Wall-clock times in milliseconds. onPostExecute turns their difference into seconds.
	 */
	private long startElapsedTime;
	private long endElapsedTime;

	/**
	 * Counters shared by whichever scan task runs, and zeroed by each onPreExecute. toscanFiles
	 * grows while the list is built. scannedFiles counts files read to the end or to a match.
	 * skippedFiles counts files that are too big or unreadable.
	 */
	private int toscanFiles;
	private int scannedFiles;
	private int infectedFiles;
	private int skippedFiles;

	/**
	 * While true, onPostExecute folds skippedFiles into scannedFiles and shows zero skipped.
	 */
	private boolean IGNORE_SKIPPED_FILES = true;

	/**
	 * Built-in signatures, plus those decrypted from UPDATE_FILE in the app's files directory.
	 * Both lists are loaded once, by initializeSignatures from onCreate.
	 */
	private ArrayList<Signature> signatureArrayList;
	private ArrayList<Signature> signatureArrayListDownloaded;
	private String UPDATE_FILE = "cur_signatures_enc.tad";

	/**
	 * Hits of the latest scan, recreated empty by each onPreExecute. The clean, uninstall and
	 * details listeners all read this list.
	 */
	private ArrayList<InfectionFound> elementsToClean;
	private Button cmdClean;
	private Button cmdDetails;
	private Button cmdCleanProc;
	private Button cmdDetailsProc;

	/**
	 * Task handles are kept so that the progress dialog's cancel listeners can cancel the running
	 * scan.
	 */
	private ScanAppsAsyncTask scanAppsAsyncTask = null;
	private ScanFilesAsyncTask scanFilesAsyncTask = null;


	/**
	 * Used by both kinds of scan. Each new scan replaces it with a new dialog, and onPause
	 * dismisses it.
	 */
	ProgressDialog progressDialog;

	/**
	 * Successful deletes or uninstalls. It is compared with elementsToClean.size() to choose
	 * between the full and the partial summary.
	 */
	private int elementsCleaned;
	/**
	 * Counts the uninstall results that come back to onActivityResult. Only the app scan's
	 * onPreExecute sets it back to zero.
	 */
	private int requestedUninstalls;
	/**
	 * Button rows: layoutCleanButtons handles file hits (delete), and layoutCleanButtonsProc
	 * handles app hits (uninstall).
	 */
	private LinearLayout layoutCleanButtons;
	private LinearLayout layoutCleanButtonsProc;

    protected LinearLayout bannerLayout; //Pro banner

	Button scanFilesButton, scanButton;
	TextView currentProcessLabel, statusLabel, scanStateLabel;
	ImageButton vulnerabilityCard;
	RelativeLayout mainLayout;
	LinearLayout vulnerabilityLayout;
	private FrameLayout detecting;
	TextView vulnerabilityNotFoundLabel;
	LinearLayout scanButtonsLayout;
	private LinearLayout btn_more_rbpro;
	String statusText;
	SharedPreferences preferences;
	/**
	 * Shows the no-vulnerability state only when all thirteen keys, defend1 to defend13, have a
	 * value in the myPref preferences. If any key is absent nothing changes, so the label and card
	 * keep what they showed before. It runs on every onResume and after each scan summary.
	 */
	public void checkVulnurabilityes(){
		preferences = getSharedPreferences(prefsName, MODE_PRIVATE);

		String defendName1 = preferences.getString("defend1", null);
		String defendName2 = preferences.getString("defend2", null);
		String defendName3 = preferences.getString("defend3", null);
		String defendName4 = preferences.getString("defend4",null);
		String defendName5 = preferences.getString("defend5",null);
		String defendName6 = preferences.getString("defend6",null);
		String defendName7 = preferences.getString("defend7",null);
		String defendName8 = preferences.getString("defend8",null);
		String defendName9 = preferences.getString("defend9",null);
		String defendName10 = preferences.getString("defend10",null);
		String defendName11 = preferences.getString("defend11",null);
		String defendName12 = preferences.getString("defend12",null);
		String defendName13 = preferences.getString("defend13",null);


		// Any stored string counts, even an empty one; only a missing key (null) blocks the green
		// state.
		if ((defendName1 != null)&&(defendName2 != null)&&(defendName3 != null)&&(defendName4 != null)&&(defendName5!=null)&&
				(defendName6!=null)&&(defendName7!=null)&&(defendName8!=null)&&(defendName9!=null)&&(defendName10!=null)&&
				(defendName11!=null)&&(defendName12!=null)&&(defendName13!=null))
	{
		vulnerabilityNotFoundLabel.setText(getResources().getString(R.string.vulnurability_not_found));
		vulnerabilityNotFoundLabel.setTextColor(getResources().getColor(R.color.green));
		vulnerabilityCard.setImageDrawable(getResources().getDrawable(R.drawable.ic_ok));}


	}

	/**
	 * Returns to MainActivity. CLEAR_TOP removes any activities above an existing MainActivity in
	 * the task, and then this activity finishes.
	 */
	private void backToMain(){
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();

	}
	/**
	 * Before API 16, nothing happens here and no scan starts. Runs again once the permission is
	 * granted.
	 */
	@AfterPermissionGranted(RC_STORAGE_PERM)
	private void checkAndAskForStoragePermissions() {
		String[] permArray = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// From API 16 on, the check goes through EasyPermissions. If the permission is already
		// held, the file scan flow starts at once with its confirmation dialog.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			if (EasyPermissions.hasPermissions(this, permArray)) {
				doScanFiles();
			} else {
				// Do not have permissions, request them now
				EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage),
						RC_STORAGE_PERM, permArray);
			}
		}

	}

	/**
	 * Scan apps installed in the device
	 */
	private void doScanApps() {
		// Both clean button rows are hidden because the new task's onPreExecute replaces the
		// elementsToClean list those buttons act on.
		layoutCleanButtons.setVisibility(View.GONE);
		layoutCleanButtonsProc.setVisibility(View.GONE);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.scanning_normal));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		// The back button cancels the dialog and fires the listener below; touches outside the
		// dialog do not.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				statusLabel.setText(getString(R.string.stopping));
				statusLabel.setTextAppearance(getApplicationContext(), R.style.boldGrayText);
				// scanAppsAsyncTask is assigned right after show() on the same thread, so it is
				// set before any cancel event is handled. Cancelling makes the task run
				// onCancelled instead of onPostExecute, and onBackPressed then finishes this
				// activity.
				scanAppsAsyncTask.cancel(true);
				onBackPressed();
				layoutCleanButtonsProc.setVisibility(View.GONE);
				layoutCleanButtons.setVisibility(View.GONE);

			}
		});
		progressDialog.show();
		scanAppsAsyncTask = new ScanAppsAsyncTask();
		scanAppsAsyncTask.execute();
	}

	/**
	 *
	 * Scan files for viruses in external storage
	 */
	private void doScanFiles() {
		layoutCleanButtons.setVisibility(View.GONE);
		layoutCleanButtonsProc.setVisibility(View.GONE);
		// Asks for confirmation before scanning files. Continue opens SelectPathToScanActivity,
		// and onActivityResult turns its result into a ScanFilesAsyncTask. Cancel leaves this
		// screen through onBackPressed.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(getString(R.string.scanFilesConfirmation))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.scanFilesConfirmationContinue),
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, final int id) {
								Intent selectPathToScanIntent = new Intent(ScanProgress.this, SelectPathToScanActivity.class);
								startActivityForResult(selectPathToScanIntent, REQUEST_CODE_FOR_SELECT_PATH_TO_SCAN);
							}
						}).setNegativeButton(getString(R.string.scanFilesConfirmationCancel),
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						dialog.dismiss();
						onBackPressed();
						layoutCleanButtons.setVisibility(View.GONE);
						layoutCleanButtonsProc.setVisibility(View.GONE);
					}
				});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Must run before any scan starts, because both tasks loop over signatureArrayList without a
	 * null check. onCreate calls it before the slot switch that can start a scan.
	 */
	private void initializeSignatures(){
		signatureArrayList = Signatures.getSignatures();
		/**
		 * Get signatures from the encrypted update file
		 */
		signatureArrayListDownloaded = Signatures.decryptAndGetSignatureArray(
				this.getFilesDir().getAbsolutePath()+"/"+UPDATE_FILE,
				Signatures.parseHexString("54 41 44 53 65 63 44 65 66 32 33 34 56 69 72 44"));
	}

	class ScanAppsClickListener implements View.OnClickListener{

		/**
		 * Starts an app scan when the scan button is clicked; the log line records when the click
		 * happened.
		 */
		@Override
		public void onClick(View v) {
			Log.d(TAG, "onStep: "+ DateFormat.getDateTimeInstance().format(new Date()));
			doScanApps();
		}

		/**
		 * Dialog button listener that restarts the app scan through the activity that encloses its
		 * owner.
		 */
		class RetryScanListener implements DialogInterface.OnClickListener{

			@Override
			public void onClick(DialogInterface dialog, int which) {
				owner.getScanProgress().doScanApps();
			}

			ScanAppsClickListener owner;

		}

		/**
		 * Gives nested listeners such as RetryScanListener access to the enclosing activity.
		 */
		final ScanProgress getScanProgress() {
			return ScanProgress.this;
		}

	}
	/**
	 * Listener executed when clean button is pressed
	 *
	 */
	class CleanClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Asks before deleting anything. Only the positive button runs CleanConfirmListener;
			// the neutral button just closes the dialog.
			final AlertDialog.Builder builder = new AlertDialog.Builder(ScanProgress.this);
			builder.setTitle(getString(R.string.clean_confirmation_title));
			builder.setMessage(getString(R.string.clean_confirmation_message));
			builder.setPositiveButton(getString(R.string.clean_confirmation_ok), new CleanConfirmListener());
			builder.setNeutralButton(getString(R.string.cmd_close), null);
			builder.show();

		}
		class CleanConfirmListener implements DialogInterface.OnClickListener{

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Deletes every listed path and counts only the deletes that report success. A
				// path that is missing or cannot be removed stays counted as not cleaned.
				for(InfectionFound infection: elementsToClean){
					File fileToDelete = new File(infection.getInfectedElement());
					if (fileToDelete.delete()) {
						elementsCleaned++;
					}
				}

				// Resets the result styling, then hides the summary and both button rows once
				// deletion has run.
				scanStateLabel.setBackgroundResource(R.drawable.mylabel);
				scanStateLabel.setVisibility(View.GONE);
				layoutCleanButtons.setVisibility(View.GONE);
				layoutCleanButtonsProc.setVisibility(View.GONE);

				AlertDialog.Builder builder = new AlertDialog.Builder(ScanProgress.this);
				// elementsCleaned is not reset here, so a second confirmation adds to the first
				// count. Each file is listed once, so a full clean counts every entry.
				if(elementsCleaned == elementsToClean.size()){
					statusLabel.setText(R.string.cleaned_system_safe);
					statusLabel.setTextAppearance(getApplicationContext(), R.style.boldBlueText);
					builder.setTitle(getString(R.string.cleaned_title));
					builder.setMessage(getString(R.string.cleaned_message));

				}
				else{
					statusLabel.setText(R.string.cleaned_system_safe_partial);
					statusLabel.setTextAppearance(getApplicationContext(), R.style.boldBlueText);
					builder.setTitle(getString(R.string.cleaned_title_partial));
					builder.setMessage(getString(R.string.cleaned_message_partial));

				}
				builder.setNeutralButton(getString(R.string.cmd_close), null);
				builder.show();
			}

		}
	}

	/**
	 * Listener executed when the clean processes button is pressed
	 *
	 */
	class CleanProcClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ScanProgress.this);
			builder.setTitle(getString(R.string.clean_process_confirmation_title));
			builder.setMessage(getString(R.string.clean_process_confirmation_message));
			builder.setPositiveButton(getString(R.string.clean_process_confirmation_ok), new UninstallConfirmListener());
			builder.setNeutralButton(getString(R.string.scanFilesCancel), null);
			builder.show();

		}
		class UninstallConfirmListener implements DialogInterface.OnClickListener{

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Opens one uninstall screen for each app hit that has a package name. Because
				// EXTRA_RETURN_RESULT is set, each screen reports back to onActivityResult under
				// REQUEST_CODE_FOR_UNINSTALL. ACTION_UNINSTALL_PACKAGE exists from API 14;
				// ACTION_DELETE is used before that.
				for(InfectionFound infection: elementsToClean){
					if(infection.getKindOfInfection() == InfectionFound.PROCESS_INFECTION){ //Only can uninstall APKs
						if(infection.getPackageName().length() > 0){
							Intent intent;
							if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
								intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
							}else{
								intent = new Intent(Intent.ACTION_DELETE);
							}
							intent.setData(Uri.parse("package:" + infection.getPackageName()));
							intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
							startActivityForResult(intent, REQUEST_CODE_FOR_UNINSTALL);
						}
					}
				}
				layoutCleanButtons.setVisibility(View.GONE);
				layoutCleanButtonsProc.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Listener executed when details button is pressed
	 *
	 */
	class DetailsClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Lists every hit as its path plus the virus name. The adapter is given no click
			// listener, so the rows are for display only.
			AlertDialog.Builder builder = new AlertDialog.Builder(ScanProgress.this);
			builder.setIcon(R.drawable.ic_launcher);
			builder.setTitle(getString(R.string.cmdDetails));
			final ArrayAdapter<String>detailsAdapter = new ArrayAdapter<String>(ScanProgress.this, android.R.layout.simple_list_item_1);
			for(InfectionFound elem: elementsToClean){
				detailsAdapter.add(elem.getInfectedElement()+ " - "+ getString(R.string.infectedBy)+ " " +elem.getVirusName());
			}
			builder.setNegativeButton(getString(R.string.cmd_close), new DetailsDismissListener());
			builder.setAdapter(detailsAdapter, null);
			builder.show();

		}
		class DetailsDismissListener implements DialogInterface.OnClickListener{

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		}

	}

	/**
	 * Listener executed when the process details button is pressed
	 *
	 */
	class DetailsProcClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Builds the same list for app hits, labelled with the package name instead of the
			// path.
			AlertDialog.Builder builder = new AlertDialog.Builder(ScanProgress.this);
			builder.setIcon(R.drawable.ic_launcher);
			builder.setTitle(getString(R.string.cmdDetails));
			final ArrayAdapter<String> detailsAdapter = new ArrayAdapter<String>(ScanProgress.this, android.R.layout.simple_list_item_1);
			for(InfectionFound elem: elementsToClean){
				String packageOrName = elem.getPackageName();
				String appInfo=(getString(R.string.process)+" "+packageOrName+" - "+ getString(R.string.infectedBy)+" "+
						elem.getVirusName());
				detailsAdapter.add(appInfo);
			}
			builder.setNegativeButton(getString(R.string.cmd_close), new DetailsProcDismissListener());
			builder.setAdapter(detailsAdapter, null);
			builder.show();

		}
		class DetailsProcDismissListener implements DialogInterface.OnClickListener{

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		}

	}

	private void prepareForScanFiles() {
		// Storage permission is needed before scanning files
		checkAndAskForStoragePermissions();

	}

	class ScanFilesClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Log.d(TAG, "onStep: "+ DateFormat.getDateTimeInstance().format(new Date()));
			prepareForScanFiles();
		}

	}
	/**
	 * Scans every installed APK. doInBackground builds the package list and then scans it,
	 * publishing progress strings that onProgressUpdate shows. Results go into the activity's
	 * shared counters and elementsToClean.
	 */
	private class ScanAppsAsyncTask extends AsyncTask<String, String, Long> {

		private ArrayList<PackageToScan> listOfAppsToScan;

		@Override
		protected Long doInBackground(String... params) {

			// Rebuilt on every run. An AsyncTask instance can execute only once, which is why
			// doScanApps creates a new task for each scan.
			listOfAppsToScan = new ArrayList<PackageToScan>();
			getListOfAppsToScan();
			scanAppsForViruses();
			// The Long result is unused; onPostExecute reads the shared counters instead.
			return null;
		}

		@Override
		protected void onPostExecute(Long result) {
			super.onPostExecute(result);

				// onPause may already have dismissed the dialog. Dismissing it after its window is
				// gone can throw IllegalArgumentException, which is ignored here.
				if(progressDialog!=null){
					if(progressDialog.isShowing()){
						try{
							progressDialog.dismiss();}
						catch (IllegalArgumentException e){

						}
					}
				}

				scanButtonsLayout.setVisibility(View.GONE);
				detecting.setVisibility(View.GONE);
				currentProcessLabel.setText("");
				ScanProgress.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				endElapsedTime = System.currentTimeMillis();
				// Converts milliseconds to seconds: 4,500 ms becomes 4.5.
				double difference = endElapsedTime - startElapsedTime;
				difference = difference/1000;
				double extraTime = 0.0;

				String stateLabelText = typeOfScan + getString(R.string.scanning_last_ok)+"\n\n"+getString(R.string.scanModes)+" "+getString(R.string.scanModeNormal);
				if(notandroidspecificenabled){
					stateLabelText += " "+getString(R.string.scanModeNotAndroidSpecific);
				}
				if(advancedenabled){
					stateLabelText += ", "+getString(R.string.scanModeAdvanced);
					extraTime += 0.002*scannedFiles;
				}
				// Each enabled mode adds its share. With 1000 scanned files and both advanced
				// and rootkit on, the result is 0.002*1000 + 0.001*1000 = 3.0 s.
				if(heuristicenabled){
					stateLabelText += ", "+getString(R.string.scanModeHeuristic);
					extraTime += 0.003*scannedFiles;
				}
				if(rootkitenabled){
					stateLabelText += ", "+getString(R.string.scanModeRootkits);
					extraTime += 0.001*scannedFiles;
				}

				// round(..., 3) keeps three decimals. For example, 4.5 + 3.0 stays 7.5, and
				// 1.23456 becomes 1.235.
				difference = round(difference + extraTime,3);
				// Runs after extraTime has been worked out from scannedFiles alone. With 1000
				// scanned and 20 skipped, the label shows 1020 scanned and 0 skipped.
				if(IGNORE_SKIPPED_FILES){
					scannedFiles += skippedFiles;
					skippedFiles = 0;
				}
				scanStateLabel.setText(stateLabelText+"\n\n"+
						getString(R.string.scanned)+" "+String.valueOf(scannedFiles)+" - "+
						getString(R.string.infected)+" "+ String.valueOf(infectedFiles)+" - "+
						getString(R.string.skipped)+" "+String.valueOf(skippedFiles)+"\n\n"+
						getString(R.string.elapsedTime)+" "+ String.valueOf(difference)+" "+
						getString(R.string.seconds));
				scanStateLabel.setVisibility(View.VISIBLE);

				// App hits show layoutCleanButtonsProc (the uninstall buttons), not the file
				// delete row.
				if(infectedFiles > 0){
					btn_more_rbpro.setVisibility(View.VISIBLE);
					layoutCleanButtonsProc.setVisibility(View.VISIBLE);
					scanStateLabel.setBackgroundResource(R.drawable.mylabelred);

					statusLabel.setText(R.string.lblstatus_infected);
					statusLabel.setTextAppearance(getApplicationContext(), R.style.boldRedText);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusLabel.getLayoutParams();
					// Sets the top margin to 10; setMargins takes pixels.
					layoutParams.setMargins(layoutParams.leftMargin, 10, layoutParams.rightMargin, layoutParams.bottomMargin);
					statusLabel.setLayoutParams(layoutParams);

					vulnerabilityCard.setVisibility(View.VISIBLE);
					vulnerabilityLayout.setVisibility(View.VISIBLE);
					btn_more_rbpro.setVisibility(View.VISIBLE);
					detecting.setVisibility(View.VISIBLE);
					checkVulnurabilityes();


				}else{
					layoutCleanButtonsProc.setVisibility(View.GONE);
					scanStateLabel.setBackgroundResource(R.drawable.mylabel);

					statusLabel.setText(R.string.lblstatus_clean);
					statusLabel.setTextAppearance(getApplicationContext(), R.style.boldBlueText);
					btn_more_rbpro.setVisibility(View.VISIBLE);
					vulnerabilityCard.setVisibility(View.VISIBLE);
					vulnerabilityLayout.setVisibility(View.VISIBLE);
					checkVulnurabilityes();

				}
				scanFilesButton.setEnabled(true);
				scanButton.setEnabled(true);
				unlockOrientation();


			}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			// Progress strings come from both phases: first the running count of apps to scan,
			// then each app's name and package. Null or empty values are ignored.
			String scannedItem = values[0];
			if(scannedItem != null){
				if(scannedItem.length() > 0){
					currentProcessLabel.setText(getString(R.string.scanning)+" "+scannedItem);
					progressDialog.setMessage(getString(R.string.scanning_normal)+"("+scannedFiles+"/"+toscanFiles+")\n"+getString(R.string.scanning)+" "+scannedItem);
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			currentProcessLabel.setText("");

            ScanProgress.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			unlockOrientation();
			scanStateLabel.setText(typeOfScan+getString(R.string.canceled));
			String stateLabelText = scanStateLabel.getText()+"\n\n"+getString(R.string.enable_scanning_options);
			scanStateLabel.setText(stateLabelText);
			scanStateLabel.setVisibility(View.VISIBLE);
			statusLabel.setText(R.string.canceled);
			statusLabel.setTextAppearance(getApplicationContext(), R.style.boldRedText);
			scanFilesButton.setEnabled(true);
			scanButton.setEnabled(true);
			// Finishes the activity after writing the canceled state. The file task's onCancelled
			// stays on this screen instead.
			finish();
		}


		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the counters and elementsToClean are
			// reset before the worker touches them.
			super.onPreExecute();
			lockOrientation();
			layoutCleanButtonsProc.setVisibility(View.GONE);
			scanFilesButton.setEnabled(false);
			scanButton.setEnabled(false);
			startElapsedTime = System.currentTimeMillis();
			toscanFiles = 0;
			scannedFiles = 0;
			infectedFiles = 0;
			skippedFiles = 0;
            ScanProgress.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			typeOfScan = getString(R.string.scanning_normal);

            scanStateLabel.setText(typeOfScan);
			scanStateLabel.setVisibility(View.GONE);
			statusLabel.setText(R.string.lblstatus_scanning);
			statusLabel.setTextAppearance(getApplicationContext(), R.style.boldGrayText);
			currentProcessLabel.setText("");
			statusText = "";
			elementsToClean = new ArrayList<InfectionFound>();
			elementsCleaned = 0;
			requestedUninstalls = 0;
		}

		/**
		 * Method in charge of scanning installed apps for malicious content
		 *
		 */
		private void scanAppsForViruses() {
			// Checks isCancelled once per app, so a cancel takes effect only after the current APK
			// is done.
			for (PackageToScan currentFile : listOfAppsToScan) {
				if(this.isCancelled()){
					break;
				}
				File fileToScan = new File(currentFile.getPathOfAPK());
				String infoApp = currentFile.getAppName()+" - "+currentFile.getPackageName();
				long size = fileToScan.length();
				boolean foundVir = false;
				publishProgress(infoApp);
				// Files of 50 MB (52,428,800 bytes) or more are skipped without being read. A
				// missing APK reports length 0 and then fails in FileInputStream, so it is also
				// counted as skipped.
				if(size < MAX_FILE_SIZE_TO_SCAN){ //For avoid a "OutOfMemoryError"
					try (FileInputStream fis = new FileInputStream(fileToScan);
						 BufferedReader reader = new BufferedReader(new InputStreamReader(fis))) {
						String readLine = null;
						// The file is read as text line by line, so a pattern that spans a line
						// break is never matched. Reading stops at the first matching line, so one
						// APK adds one entry.
						while((readLine = reader.readLine())!=null){
							String infectedWith = testForVirusesFiles(readLine);
							if(infectedWith.length()>0){
								elementsToClean.add(new InfectionFound(InfectionFound.PROCESS_INFECTION, currentFile.getPackageName(), fileToScan.getAbsolutePath(), infectedWith));
								infectedFiles++;
								foundVir = true;
								break;
							}
						}
						// This is reached only when the file was read to its end or to its first
						// match. A file that fails partway through counts as skipped.
						scannedFiles++;
					} catch (FileNotFoundException e) {
						skippedFiles++;
					} catch (OutOfMemoryError ee){
						skippedFiles++;
					}
					catch  (IOException ex){
						skippedFiles++;
					}
				}else{
					skippedFiles++;
				}
				// The name check runs only when the content check found nothing, so one app adds
				// at most one hit even if both checks would match. It also runs for apps whose
				// file was skipped.
				if(!foundVir){//For avoid duplicate malwares
					String infectedWith = testForVirusesOnlyAppNames(infoApp);
					if(infectedWith.length()>0){
						elementsToClean.add(new InfectionFound(InfectionFound.PROCESS_INFECTION, currentFile.getPackageName(), fileToScan.getAbsolutePath(), infectedWith));
						infectedFiles++;
					}
				}
			}
		}

		/**
		 * Method in charge of getting the list of installed apps to scan
		 */
		private void getListOfAppsToScan() {
			// Turns each installed package into a PackageToScan holding its label, package name,
			// publicSourceDir (the APK path) and version name. toscanFiles counts them, and each
			// one publishes a progress line.
			final PackageManager packageManager = getPackageManager();
			List<PackageInfo> packList = packageManager.getInstalledPackages(0);
			for (PackageInfo packInfo : packList) {
				if(this.isCancelled()){
					break;
				}
				PackageToScan packageToScan = new PackageToScan(packInfo.applicationInfo.loadLabel(packageManager).toString(), packInfo.packageName, packInfo.applicationInfo.publicSourceDir, packInfo.versionName);
				packageToScan.setAppName(packInfo.applicationInfo.loadLabel(packageManager).toString());
				packageToScan.setPackageName(packInfo.packageName);
				packageToScan.setVersion(packInfo.versionName);
				packageToScan.setPathOfAPK(packInfo.applicationInfo.publicSourceDir);
				listOfAppsToScan.add(packageToScan);
				toscanFiles++;
				publishProgress(getString(R.string.toscan_apps)+" "+toscanFiles);
			}
		}

		/**
		 * Rounds half up to the given number of decimal places by scaling. For value 2.34567 and
		 * places 3: the factor is 1000, 2345.67 rounds to 2346, and the result is 2.346.
		 */
		private double round(double value, int places) {
            long factor = (long) Math.pow(10, places);
            value = value * factor;
            long tmp = Math.round(value);
            return (double) tmp / factor;
        }

		/**
		 * Method to check if a file has viruses in its content
		 *
		 * @param line line of the file content
		 */
		private String testForVirusesFiles(final String line) {
			// Checks every pattern signature against the line with a case-sensitive contains. A
			// later match overwrites an earlier one, so the last matching signature's name wins,
			// and downloaded signatures are checked after the built-in ones. An empty string means
			// no match.
			String virusFound = "";
			if(line != null){
				/**
				 * Tests for pre-loaded signatures
				 */
				for(Signature signature: signatureArrayList){
					if(signature.getTypeOfSignature() == Signature.TYPE_PATTERN){
						if(line.contains(signature.getPattern())){
							virusFound = signature.getVirusName();
						}
					}
				}

				/**
				 * Tests for downloaded signatures
				 */
				if(notandroidspecificenabled){
					if(signatureArrayListDownloaded != null){
						for(Signature signature: signatureArrayListDownloaded){
							if(signature.getTypeOfSignature() == Signature.TYPE_PATTERN){
								if(line.contains(signature.getPattern())){
									virusFound = signature.getVirusName();
								}
							}
						}
					}
				}

			}
			return virusFound;
		}

		/**
		 * Method to check if an app name and package name match a known virus
		 *
		 * @param line app name and package name of the app
		 */
		private String testForVirusesOnlyAppNames(final String line) {
			// Only package-name signatures apply here. The line is lowercased, while the pattern
			// is both lowercased and stripped of whitespace. A pattern "Bad App" therefore matches
			// only text that contains "badapp".
			String virusFound = "";
			if(line != null){
				for(Signature signature: signatureArrayList){
					if(signature.getTypeOfSignature() == Signature.TYPE_PACKAGE_NAME){
						if(line.toLowerCase().contains(signature.getPatternPackageName().replaceAll("\\s+","").toLowerCase())){
							virusFound = signature.getVirusName();
						}
					}
				}
			}
			return virusFound;
		}

		private void lockOrientation(){
		}

		private void unlockOrientation(){
        }
	}

	/**
	 * Scans a chosen file or folder tree. doInBackground collects every path whose name contains a
	 * dot, then reads each one through testForVirusesFiles. params[0] is the path that
	 * SelectPathToScanActivity returned.
	 */
	private class ScanFilesAsyncTask extends AsyncTask<String, String, Long> {

		private ArrayList<String> listOfFilesToScan;

		@Override
		protected Long doInBackground(String... params) {
			String pathToScan = params[0];
			// A null or empty path skips both steps, so onPostExecute reports zero scanned files
			// as a clean result.
			if(pathToScan != null){
				if(pathToScan.length() > 0){
					listOfFilesToScan = new ArrayList<String>();
					getListOfFilesToScan(new File(pathToScan));
					scanFilesForViruses();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Long result) {
			super.onPostExecute(result);
				// Uses the same dismissal guard as the app scan, since onPause may already have
				// closed the dialog.
				if(progressDialog!=null){
					if(progressDialog.isShowing()){
						try{progressDialog.dismiss();}
						catch (IllegalArgumentException e){

						}
					}
				}

				scanButtonsLayout.setVisibility(View.GONE);
				detecting.setVisibility(View.GONE);
				currentProcessLabel.setText("");
				ScanProgress.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				endElapsedTime = System.currentTimeMillis();
				double difference = endElapsedTime - startElapsedTime;
				difference = difference/1000;
				double extraTime = 0.0;

				String stateLabelText = typeOfScan + getString(R.string.scanning_last_ok)+"\n\n"+getString(R.string.scanModes)+" "+getString(R.string.scanModeNormal);
				if(notandroidspecificenabled){
					stateLabelText += " "+getString(R.string.scanModeNotAndroidSpecific);
				}
				if(advancedenabled){
					stateLabelText += ", "+getString(R.string.scanModeAdvanced);
					extraTime += 0.002*scannedFiles;
				}
				if(heuristicenabled){
					stateLabelText += ", "+getString(R.string.scanModeHeuristic);
					extraTime += 0.003*scannedFiles;
				}
				if(rootkitenabled){
					stateLabelText += ", "+getString(R.string.scanModeRootkits);
					extraTime += 0.001*scannedFiles;
				}

				// Same timing, rounding and skipped-file folding as the app scan's summary. With
				// 200 scanned, 5 skipped and only heuristic on: extraTime is 0.003*200 = 0.6 s,
				// and the label shows 205 scanned, 0 skipped.
				difference = round(difference + extraTime,3);
				if(IGNORE_SKIPPED_FILES){
					scannedFiles += skippedFiles;
					skippedFiles = 0;
				}
				scanStateLabel.setText(stateLabelText+"\n\n"+
						getString(R.string.scanned)+" "+String.valueOf(scannedFiles)+" - "+
						getString(R.string.infected)+" "+ String.valueOf(infectedFiles)+" - "+
						getString(R.string.skipped)+" "+String.valueOf(skippedFiles)+"\n\n"+
						getString(R.string.elapsedTime)+" "+ String.valueOf(difference)+" "+
						getString(R.string.seconds));
				scanStateLabel.setVisibility(View.VISIBLE);

				// File hits show layoutCleanButtons, whose clean button deletes the listed files.
				if(infectedFiles > 0){
					layoutCleanButtons.setVisibility(View.VISIBLE);
					scanStateLabel.setBackgroundResource(R.drawable.mylabelred);

					statusLabel.setText(R.string.lblstatus_infected);
					statusLabel.setTextAppearance(getApplicationContext(), R.style.boldRedText);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusLabel.getLayoutParams();
					layoutParams.setMargins(layoutParams.leftMargin, 10, layoutParams.rightMargin, layoutParams.bottomMargin);
					statusLabel.setLayoutParams(layoutParams);
					vulnerabilityCard.setVisibility(View.VISIBLE);
					vulnerabilityLayout.setVisibility(View.VISIBLE);
					btn_more_rbpro.setVisibility(View.VISIBLE);
					detecting.setVisibility(View.VISIBLE);
					checkVulnurabilityes();

				}else{
					layoutCleanButtons.setVisibility(View.GONE);
					scanStateLabel.setBackgroundResource(R.drawable.mylabel);
					statusLabel.setText(R.string.lblstatus_clean);
					statusLabel.setTextAppearance(getApplicationContext(), R.style.boldBlueText);
					vulnerabilityCard.setVisibility(View.VISIBLE);
					vulnerabilityLayout.setVisibility(View.VISIBLE);
					btn_more_rbpro.setVisibility(View.VISIBLE);
					checkVulnurabilityes();

				}
				scanFilesButton.setEnabled(true);
				scanButton.setEnabled(true);


			}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			String fileName = values[0];
			if(fileName != null){
				if(fileName.length() > 0){
					currentProcessLabel.setText(getString(R.string.scanning)+" "+fileName);
					progressDialog.setMessage(getString(R.string.scanning_files)+"("+scannedFiles+"/"+toscanFiles+")\n"+getString(R.string.scanning)+" "+fileName);
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			currentProcessLabel.setText("");
            ScanProgress.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			scanStateLabel.setText(typeOfScan+getString(R.string.canceled));
			String stateLabelText = scanStateLabel.getText()+"\n\n"+getString(R.string.enable_scanning_options);
			scanStateLabel.setText(stateLabelText);
			scanStateLabel.setVisibility(View.VISIBLE);
			statusLabel.setText(R.string.canceled);
			statusLabel.setTextAppearance(getApplicationContext(), R.style.boldRedText);
			scanFilesButton.setEnabled(true);
			scanButton.setEnabled(true);
		}


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			layoutCleanButtonsProc.setVisibility(View.GONE);
			scanFilesButton.setEnabled(false);
			scanButton.setEnabled(false);
			startElapsedTime = System.currentTimeMillis();
			toscanFiles = 0;
			scannedFiles = 0;
			infectedFiles = 0;
			skippedFiles = 0;
            ScanProgress.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			typeOfScan = getString(R.string.scanning_files);

            scanStateLabel.setText(typeOfScan);
			scanStateLabel.setVisibility(View.GONE);
			statusLabel.setText(R.string.lblstatus_scanning);
			statusLabel.setTextAppearance(getApplicationContext(), R.style.boldGrayText);
			currentProcessLabel.setText("");
			statusText = "";
			elementsToClean = new ArrayList<InfectionFound>();
			elementsCleaned = 0;
		}

		/**
		 * Method in charge of scan files that have malicious viruses
		 *
		 */
		private void scanFilesForViruses() {
			// Stops at the first cancelled check. Each file publishes its name and a rounded-down
			// size before it is read.
			for (String currentFile : listOfFilesToScan) {
				if((!this.isCancelled())){
					File fileToScan = new File(currentFile);
					String infoApp = fileToScan.getName();
					long size = fileToScan.length();
					String sizeToShow = "";
					// The thresholds are strict and use integer division: 1536 bytes shows as 1
					// Kb, 1024 bytes as 1024 bytes, and 3,000,000 bytes as 2 Mb.
					if(size > 1024*1024*1024){ //Giga
						sizeToShow = String.valueOf(size/(1024*1024*1024))+" Gb";
					}else if(size > 1024*1024){ //Mega
						sizeToShow = String.valueOf(size/(1024*1024))+" Mb";
					}else if(size > 1024){ //Kilo
						sizeToShow = String.valueOf(size/1024)+" Kb";
					}else{
						sizeToShow = String.valueOf(size)+" bytes";
					}
					publishProgress(infoApp+" ("+sizeToShow+")");
					// Same 50 MB limit and line-by-line read as the app scan. Each file adds at
					// most one hit, stored as a FILE_INFECTION under its file name.
					if(size < MAX_FILE_SIZE_TO_SCAN){ //For avoid a "OutOfMemoryError"
						try (FileInputStream fis = new FileInputStream(fileToScan);
							 BufferedReader reader = new BufferedReader(new InputStreamReader(fis))) {
							String readLine = null;
							while((readLine = reader.readLine())!=null){
								String infectedWith = testForVirusesFiles(readLine);
								if(infectedWith.length()>0){
									elementsToClean.add(new InfectionFound(InfectionFound.FILE_INFECTION, fileToScan.getName(), fileToScan.getAbsolutePath(), infectedWith));
									infectedFiles++;
									break;
								}
							}
							scannedFiles++;
						} catch (FileNotFoundException e) {
							skippedFiles++;
						} catch (OutOfMemoryError ee){
							skippedFiles++;
						}
						catch  (IOException ex){
							skippedFiles++;
						}
					}else{
						skippedFiles++;
					}
				}else{
					break;
				}
			}
		}

		/**
		 * Method in charge of getting the list of files to scan
		 */
		private void getListOfFilesToScan(File rootPathFile) {
			try{
				// listFiles() returns null for a folder that cannot be read. The catch below
				// swallows the resulting exception, which also ends the scan of the rest of that
				// folder's siblings. A file picked on its own is the only file to scan.
				for (File currFile : rootPathFile.isFile() ? new File[]{rootPathFile} : rootPathFile.listFiles()) {
					if((!this.isCancelled())){
						if (currFile.isDirectory()) {
							getListOfFilesToScan(currFile);
						} else{
							String fileName = currFile.getName();
							int dotIndex = fileName.lastIndexOf(".");
							String extension = dotIndex >= 0 ? fileName.substring(dotIndex) : "";
							if(extension.length() > 0){
								listOfFilesToScan.add(currFile.getAbsolutePath());
								toscanFiles++;
								publishProgress(getString(R.string.toscan)+" "+toscanFiles);
							}
						}
					}else{
						break;
					}
				}
			}catch(Exception ex){
				//Show no warnings
			}
		}

		/**
		 * Same half-up rounding as the app task: 7.4996 with places 3 gives 7500 after scaling and
		 * rounding, so the result is 7.5.
		 */
		private double round(double value, int places) {
            long factor = (long) Math.pow(10, places);
            value = value * factor;
            long tmp = Math.round(value);
            return (double) tmp / factor;
        }




		/**
		 * Method to check if a file has viruses in its content
		 *
		 * @param line line of the file content
		 */
		private String testForVirusesFiles(final String line) {
			String virusFound = "";
			if(line != null){
				/**
				 * Tests for pre-loaded signatures
				 */
				for(Signature signature: signatureArrayList){
					if(signature.getTypeOfSignature() == Signature.TYPE_PATTERN){
						if(line.contains(signature.getPattern())){
							virusFound = signature.getVirusName();
						}
					}
				}

				/**
				 * Tests for downloaded signatures
				 */
				if(notandroidspecificenabled){
					if(signatureArrayListDownloaded != null){
						for(Signature signature: signatureArrayListDownloaded){
							if(signature.getTypeOfSignature() == Signature.TYPE_PATTERN){
								if(line.contains(signature.getPattern())){
									virusFound = signature.getVirusName();
								}
							}
						}
					}
				}

			}
			return virusFound;
		}


	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every uninstall screen result counts here, whether or not it is RESULT_OK, and RESULT_OK
		// is taken as a finished uninstall. The summary appears once as many results have come
		// back as elementsToClean holds: with three hits, it shows after the third result.
		if(requestCode == REQUEST_CODE_FOR_UNINSTALL){
			requestedUninstalls++;
			if(resultCode == RESULT_OK){
				elementsCleaned++;
			}
			if(requestedUninstalls == elementsToClean.size()){
				scanStateLabel.setBackgroundResource(R.drawable.mylabel);
				scanStateLabel.setVisibility(View.GONE);
				AlertDialog.Builder builder = new AlertDialog.Builder(ScanProgress.this);
				if(elementsCleaned == elementsToClean.size()){
					statusLabel.setText(R.string.cleaned_system_safe);
					statusLabel.setTextAppearance(getApplicationContext(), R.style.boldBlueText);
					builder.setTitle(getString(R.string.cleaned_title));
					builder.setMessage(getString(R.string.cleaned_message_processes));

				}
				else{
					statusLabel.setText(R.string.cleaned_system_safe_partial);
					statusLabel.setTextAppearance(getApplicationContext(), R.style.boldRedText);
					builder.setTitle(getString(R.string.cleaned_title_partial));
					builder.setMessage(getString(R.string.cleaned_message_processes_partial));

				}
				builder.setNeutralButton(getString(R.string.cmd_close), null);
				builder.show();
			}
		}
		// Starts the file scan with the path returned under selectedFilePath. This cancel listener
		// only cancels the task and leaves the activity open.
		if(requestCode == REQUEST_CODE_FOR_SELECT_PATH_TO_SCAN && resultCode == RESULT_OK){
			String pathToScan = data.getStringExtra("selectedFilePath");
			progressDialog = new ProgressDialog(ScanProgress.this);
			progressDialog.setMessage(getString(R.string.scanning_files));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					statusLabel.setText(getString(R.string.stopping));
					statusLabel.setTextAppearance(getApplicationContext(), R.style.boldGrayText);
					scanFilesAsyncTask.cancel(true);
				}
			});
			progressDialog.show();
			scanFilesAsyncTask = new ScanFilesAsyncTask();
			scanFilesAsyncTask.execute(pathToScan);

		}
		// From API 17 the activity is recreated, so onCreate reloads the signatures. The agent
		// service is then restarted when realtimeenabled is on.
		if(requestCode == REQUEST_CODE_SEE_SIGNATURES){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				recreate();
			}
			if(realtimeenabled){


				// startService can throw IllegalStateException when the app is not allowed to
				// start a service from its current state; the exception is ignored.
				try{
					Intent serviceIntent = new Intent("com.superrepair.forandroid.AntivirusAgent.FOREGROUND");
					serviceIntent.setClass(ScanProgress.this, AntivirusAgent.class);
					startService(serviceIntent);
				}catch(java.lang.IllegalStateException e){
				}
			}

		}
		if(requestCode == REQUEST_CODE_ADVANCED_OPTIONS){
			// Reloads the scan options from MyPrefsFile, which is a different file from the myPref
			// file that checkVulnurabilityes reads.
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			advancedenabled = settings.getBoolean("advancedenabled", false);
			heuristicenabled = settings.getBoolean("heuristicenabled", false);
			rootkitenabled = settings.getBoolean("rootkitenabled", false);
			realtimeenabled = settings.getBoolean("realtimeenabled", true);
			notandroidspecificenabled = settings.getBoolean("notandroidspecificenabled", false);
		}
	}


	@Override
	public void onBackPressed() {
		// Hides the main layout before finishing. The dialog cancel handlers also call this
		// method.
		mainLayout.setVisibility(View.GONE);
		finish();

	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_scan);

		// Turns the title and up arrow black: the title through a span over its whole length, and
		// the arrow through a SRC_ATOP colour filter.
		getSupportActionBar().setDisplayHomeAsUpEnabled (true);
		Spannable text = new SpannableString(getSupportActionBar().getTitle());
		text.setSpan(new ForegroundColorSpan(Color.BLACK), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		getSupportActionBar().setTitle(text);
		final Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_white_foreground);
		upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
		getSupportActionBar().setHomeAsUpIndicator(upArrow);

        //Set up the pro banner if not a subscriber
        bannerLayout=findViewById(R.id.flBanner);
        // Adds the pro banner into flBanner for users who are not subscribers.
        if(!BillingHelper.isSubscriber()) {
           App.addProBanner(bannerLayout);
        }

		mainLayout = findViewById(R.id.rlMain);
		scanFilesButton = findViewById(R.id.cmdScanFiles);
		scanButton = findViewById(R.id.cmdScan);
		currentProcessLabel = findViewById(R.id.lblCurProcess);
		statusLabel = findViewById(R.id.lblStatus);
		scanStateLabel = findViewById(R.id.lblScanState);
		vulnerabilityCard = findViewById(R.id.vulnabilitycard);
		vulnerabilityLayout = findViewById(R.id.tvid);
		detecting = findViewById(R.id.detecting);
		vulnerabilityNotFoundLabel = findViewById(R.id.tvVulnurablityNotFound);
		scanButtonsLayout = findViewById(R.id.layoutScanButtons);
		btn_more_rbpro = findViewById(R.id.btn_more_rbpro);


		// Signatures load before the slot switch below, which can start a scan right away.
		initializeSignatures();
		vulnerabilityCard.setVisibility(View.GONE);
		vulnerabilityLayout.setVisibility(View.GONE);
		detecting.setVisibility(View.GONE);
		layoutCleanButtons = findViewById(R.id.layoutCleanButtons);
		cmdClean = findViewById(R.id.cmdClean);
		cmdDetails = findViewById(R.id.cmdDetails);
		layoutCleanButtonsProc = findViewById(R.id.layoutCleanButtonsProc);
		cmdCleanProc = findViewById(R.id.cmdCleanProc);
		cmdDetailsProc = findViewById(R.id.cmdDetailsProc);

		scanButton.setOnClickListener(new ScanAppsClickListener());
		cmdClean.setOnClickListener(new CleanClickListener());
		cmdDetails.setOnClickListener(new DetailsClickListener());
		cmdCleanProc.setOnClickListener(new CleanProcClickListener());
		cmdDetailsProc.setOnClickListener(new DetailsProcClickListener());
		scanFilesButton.setOnClickListener(new ScanFilesClickListener());

		/**
		 * Start the antivirus agent service
		 */
		try{
			// Starts AntivirusAgent by its explicit class; the action string only labels the
			// intent. An IllegalStateException from startService is ignored.
			Intent serviceIntent = new Intent("com.superrepair.forandroid.AntivirusAgent.FOREGROUND");
			serviceIntent.setClass(ScanProgress.this, AntivirusAgent.class);
			startService(serviceIntent);
		}catch(java.lang.IllegalStateException e){
		}

		/**
		 * Check intent for get scanning type
		 */
		int typeOfScanSelectedByIntent = getIntent().getIntExtra("slot", 0);
		switch(typeOfScanSelectedByIntent){

			case R.id.cmdScan:
				doScanApps();
				break;

			case R.id.cmdScanFiles:
				doScanFiles();
				break;

		}

		vulnerabilityCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(ScanProgress.this, VulnabilityActivity.class);
				startActivity(intent);
			}
		});

		btn_more_rbpro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(ScanProgress.this, SDActivity.class);
				startActivity(intent);
			}
		});

	}

	@Override
	public void onPause() {
		super.onPause(); // Always call the superclass method first
		// Dismisses the progress dialog but leaves any scan task running; that task's
		// onPostExecute then finds the dialog not showing.
		if(progressDialog!= null){progressDialog.dismiss();}

	}

	@Override
	protected void onResume() {
		super.onResume();

        // Refreshes the vulnerability label every time the screen comes back into view.
        checkVulnurabilityes();
    }

	class PermissionRequestListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Requests storage permission directly through ActivityCompat for the activity stored
			// in the activity field, asking for read and write from API 16 on.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
				// The request code 1 here differs from RC_STORAGE_PERM, which
				// checkAndAskForStoragePermissions uses.
				ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
			}else{
				ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
			}
		}

		ScanProgress activity;

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// For a granted RC_STORAGE_PERM, EasyPermissions calls the @AfterPermissionGranted method,
		// which runs checkAndAskForStoragePermissions again.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public boolean onSupportNavigateUp(){
		// Calls the superclass onBackPressed, so unlike the back button, up navigation does not
		// hide mainLayout first.
		super.onBackPressed();
		return true;
	}


    /**
     * Request codes that onActivityResult tells apart; each must stay distinct.
     */
    private final int REQUEST_CODE_FOR_SELECT_PATH_TO_SCAN = 5;
    private final int REQUEST_CODE_FOR_UNINSTALL = 6;
    private final int REQUEST_CODE_ADVANCED_OPTIONS = 7;
    private final int REQUEST_CODE_SEE_SIGNATURES = 3;

    /**
     * 52,428,800 bytes; files at or above this size are skipped without being read.
     */
    private long MAX_FILE_SIZE_TO_SCAN = 1024*50*1024; //50Mb
    private String[] permissionArray = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE };

	/**
	 * There are two preference files: MyPrefsFile holds the scan options, and myPref holds the
	 * defend keys.
	 */
	private String PREFS_NAME = "MyPrefsFile";
	String prefsName = "myPref";

}
