/*
 * Result screen that can report the currently free RAM and offers a rating bar, an upgrade card
 * and a link to a separate game booster app. onCreate binds the views and reads the "id" extra. It
 * then sets visibility from the subscription state and from how many times the user has rated, and
 * onResume repeats the installed-app check each time the screen returns. Ratings above 3 open the
 * store page and lower ones open the support screen. Each user rating also bumps a persisted
 * counter, and the rate block is hidden once that counter passes 5.
 */
package org.fenvilin.booster.cleaner.fixer;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import java.text.DecimalFormat;

import org.fenvilin.booster.cleaner.fixer.activity.SupportActivity;
import org.fenvilin.booster.cleaner.fixer.app.App;
import org.fenvilin.booster.cleaner.fixer.billing.BillingHelper;
import org.fenvilin.booster.cleaner.fixer.model.User;
import org.fenvilin.booster.cleaner.fixer.saleactivityes.PurchaseActivity;
import org.fenvilin.booster.cleaner.fixer.util.Utils;

public class AlreadyBoostedActivity extends AppCompatActivity {

    private ImageView btnOk;
    private RatingBar ratingBar;
    private Button btnGetPro;
    private LinearLayout llRateUs;
    private TextView tvRAM;

    private CardView cvGetPro;
    private LinearLayout flBannerStartApp;
    private FrameLayout strongGameBoosterLink;
    private String strongGameBoosterPackageName = "com.accelerator.game.booster.lite";

    /**
     * Shows the system's available memory in gigabytes. Example: availMem 2147483648 bytes is
     * 2048.0 MB, and dividing by 1024 gives 2.00, which is printed followed by the tx_ram_free_now
     * text.
     */
    private void showFreeRam(){
        ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

        activityManager.getMemoryInfo(memoryInfo);
        //available memory on phone
        String availableRamText = Formatter.formatFileSize(getBaseContext(), memoryInfo.availMem);

        //available bytes in megabytes, then in gigabytes for display
        double availableMegabytes=memoryInfo.availMem/1048576.0;
        // The resource string becomes the pattern's suffix, so characters such as % or # inside it
        // would be read as DecimalFormat syntax rather than plain text.
        DecimalFormat freeRamFormat = new DecimalFormat("0.00"+getString(R.string.tx_ram_free_now));

        tvRAM.setText(freeRamFormat.format(availableMegabytes / 1024.0));

    }

    private void openGameBooster(View view){
        Utils.linkToStrongGameBooster(this, strongGameBoosterPackageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the installed-app check from onCreate each time the screen comes back to the
        // foreground.
        Utils.isGameBoosterInstalled(strongGameBoosterLink, this, strongGameBoosterPackageName, View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_already_boosted_activity);
        flBannerStartApp = findViewById(R.id.flBannerStartApp);
        cvGetPro = findViewById(R.id.cvGetPro);
        btnOk = findViewById(R.id.btn_ok);
        ratingBar = findViewById(R.id.ratingBar);
        btnGetPro = findViewById(R.id.btnGetPro);
        llRateUs = findViewById(R.id.llRateUs);
        tvRAM = findViewById(R.id.textView3);
        strongGameBoosterLink = findViewById(R.id.strongGameBoosterLink);

        //Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Free RAM is filled in only when the caller passes id "RAM". Any other value, or no extra
        // at all, leaves textView3 with its layout text.
        String id = getIntent().getStringExtra("id");

        if(id!=null) {
            if (id.equals("RAM")) {
                showFreeRam();
            }
        }


        // Non-subscribers see the banner, the upgrade card and the game booster link. For
        // subscribers only the card is hidden, and the rate-count check below then decides the
        // link's visibility for everyone.
        if (!BillingHelper.isSubscriber()) {
            App.addProBanner(flBannerStartApp);
            cvGetPro.setVisibility(View.VISIBLE);
            strongGameBoosterLink.setVisibility(View.VISIBLE);
        }else {
            cvGetPro.setVisibility(View.GONE);
        }

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // fromUser ignores rating changes made from code, so only a real touch opens a
                // page and is counted.
                if(fromUser){
                    // A rating of 4 or 5, or any fractional value above 3, opens the store
                    // listing; a rating of 3 or less opens the support screen.
                    if(rating > 3){
                        String gPlayAppUrl = "https://play.google.com/store/apps/details?id=" + App.getContext().getPackageName();
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse(gPlayAppUrl));
                        startActivity(browserIntent);
                    }else {
                        startActivity(new Intent(getApplicationContext(), SupportActivity.class));
                    }
                    // The counter goes through the shared current-user object: it is incremented,
                    // persisted with saveRateUsClicked, then stored back in App so later screens
                    // read the new count.
                    User user = App.getCurrentUser();
                    int rateUsClickedCount = App.getCurrentUser().getRateUsClicked();
                    rateUsClickedCount++;
                    user.setRateUsClicked(rateUsClickedCount);
                    user.saveRateUsClicked();
                    App.setCurrentUser(user);
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnGetPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AlreadyBoostedActivity.this, PurchaseActivity.class));
            }
        });

        // Counts from 0 to 5 show the rate block and the link, and from 6 on both are hidden.
        // Because this runs after the subscription branch, it overrides the link visibility set
        // there.
        if(App.getCurrentUser().getRateUsClicked() <= 5){
            llRateUs.setVisibility(View.VISIBLE);
            strongGameBoosterLink.setVisibility(View.VISIBLE);
        }else {
            llRateUs.setVisibility(View.GONE);
            strongGameBoosterLink.setVisibility(View.GONE);
        }

        strongGameBoosterLink.setOnClickListener(view -> openGameBooster(view));
        // Runs after every visibility setting above, so whatever it applies to the link is not
        // overwritten later in onCreate.
        Utils.isGameBoosterInstalled(strongGameBoosterLink, this, strongGameBoosterPackageName, View.INVISIBLE);
    }
}
