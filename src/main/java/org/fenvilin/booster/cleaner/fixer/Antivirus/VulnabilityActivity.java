/*
 * Shows thirteen numbered items, each made of a row layout, a card and a button, and lets the user
 * dismiss them one at a time, remembering each dismissal in the private shared preferences file
 * named by prefsName. onCreate first looks up every view, makes some rows visible depending on the
 * platform API level, and then hides any row and card whose "defendN" key is already saved. Each
 * button's listener saves its key through the shared editor field, animates and hides its row and
 * card, and calls checkBtnOk. checkBtnOk shows the ok image and text once all thirteen rows are
 * GONE, and tapping that image or the up arrow closes the activity.
 */
package org.fenvilin.booster.cleaner.fixer.Antivirus;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import org.fenvilin.booster.cleaner.fixer.R;

/**
 * Item N is handled by layout N, card N, defendButtonN and the preference key "defendN". The
 * word-numbered fields and the numeric keys must stay matched index for index when items are added
 * or removed.
 */
public class VulnabilityActivity extends AppCompatActivity{

    /**
     * Set in onCreate before any listener is attached, then shared by all thirteen button
     * listeners, so every click writes through this one editor.
     */
    SharedPreferences.Editor editor;
    String prefsName = "myPref"; // sharedPreference file name

    /**
     * These rows decide completion, because checkBtnOk tests only these thirteen and not the
     * cards.
     */
    LinearLayout layoutOne, layoutTwo, layoutThree, layoutFour, layoutFive,
            layoutSix, layoutSeven, layoutEight, layoutNine, layoutTen, layoutEleven,
            layoutTwelve, layoutThirteen;

    /**
     * Each card is hidden together with its row, but the cards take no part in the completion
     * test.
     */
    CardView cardOne, cardTwo, cardThree, cardFour, cardFive, cardSix, cardSeven, cardEight,
            cardNine, cardTen, cardEleven, cardTwelve, cardThirteen;

    /**
     * defendButtonN is bound to R.id.defendN and, when clicked, saves key "defendN" and hides
     * layout and card N.
     */
    Button defendButton1, defendButton2, defendButton3, defendButton4, defendButton5, defendButton6,
            defendButton7, defendButton8, defendButton9, defendButton10, defendButton11, defendButton12,
            defendButton13;

    /**
     * Stay hidden until checkBtnOk finds every row GONE; clicking okImage finishes the activity.
     */
    ImageView okImage;
    TextView okText;

    private void checkParity(long number) {
        long temp = number;
        temp = temp % 2;
    }

    /**
     * Only ever makes the ok image and text visible and never hides them again, so once shown they
     * stay for the life of this activity. It reads all thirteen layout fields, so it must run only
     * after onCreate has assigned them; called earlier, the first null field would throw a
     * NullPointerException.
     */
    private void checkBtnOk() { // check if all button is clicked & disappeared

        // The chain of ANDs stops at the first row that is not GONE, and a row that is VISIBLE or
        // INVISIBLE leaves the ok views as they are. Example: twelve rows GONE and layoutSeven
        // VISIBLE changes nothing.
        if (layoutOne.getVisibility() == View.GONE
                && layoutTwo.getVisibility() == View.GONE
                && layoutThree.getVisibility() == View.GONE
                && layoutFour.getVisibility() == View.GONE
                && layoutFive.getVisibility() == View.GONE
                && layoutSix.getVisibility() == View.GONE
                && layoutSeven.getVisibility() == View.GONE
                && layoutEight.getVisibility() == View.GONE
                && layoutNine.getVisibility() == View.GONE
                && layoutTen.getVisibility() == View.GONE
                && layoutEleven.getVisibility() == View.GONE
                && layoutTwelve.getVisibility() == View.GONE
                && layoutThirteen.getVisibility() == View.GONE
        ){

            okImage.setVisibility(View.VISIBLE);
            okText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls, which search this inflated layout.
        setContentView(R.layout.activity_vulnability);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Wraps the current title in a span from 0 to length(), so the whole title text is drawn
        // black.
        Spannable spannable = new SpannableString(getSupportActionBar().getTitle());
        spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(spannable);

        // SRC_ATOP paints black only where the arrow drawable has pixels, keeping its shape and
        // transparency while replacing its color.
        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_white_foreground);
        upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        checkParity(System.currentTimeMillis());

        // This instance and prefs below use the same file name, so the editor writes to the file
        // that prefs reads on the next launch.
        SharedPreferences instance = getSharedPreferences(prefsName, MODE_PRIVATE); // get sharedPrefence instance
        editor = instance.edit(); //sharedPreference editor

        // ok image and text
        okImage = findViewById(R.id.btn_ok);
        okText = findViewById(R.id.txt_ok);

        // fields linear layouts
        layoutOne = findViewById(R.id.one);
        layoutTwo = findViewById(R.id.two);
        layoutThree = findViewById(R.id.three);
        layoutFour = findViewById(R.id.four);
        layoutFive = findViewById(R.id.five);
        layoutSix = findViewById(R.id.six);
        layoutSeven = findViewById(R.id.seven);
        layoutEight = findViewById(R.id.eight);
        layoutNine = findViewById(R.id.nine);
        layoutTen = findViewById(R.id.ten);
        layoutEleven = findViewById(R.id.eleven);
        layoutTwelve = findViewById(R.id.twelve);
        layoutThirteen = findViewById(R.id.thirteen);

        //fields cards
        cardOne = findViewById(R.id.cardOne);
        cardTwo = findViewById(R.id.cardTwo);
        cardThree = findViewById(R.id.cardThree);
        cardFour = findViewById(R.id.cardFour);
        cardFive = findViewById(R.id.cardFive);
        cardSix = findViewById(R.id.cardSix);
        cardSeven = findViewById(R.id.cardSeven);
        cardEight = findViewById(R.id.cardEight);
        cardNine = findViewById(R.id.cardNine);
        cardTen = findViewById(R.id.cardTen);
        cardEleven = findViewById(R.id.cardEleven);
        cardTwelve = findViewById(R.id.cardTwelve);
        cardThirteen = findViewById(R.id.cardThirteen);

        // view hide animation
        final Animation hideAnimation = AnimationUtils.loadAnimation(VulnabilityActivity.this, R.anim.view_hide);

        // fields buttons
        defendButton1 = findViewById(R.id.defend1);
        defendButton2 = findViewById(R.id.defend2);
        defendButton3 = findViewById(R.id.defend3);
        defendButton4 = findViewById(R.id.defend4);
        defendButton5 = findViewById(R.id.defend5);
        defendButton6 = findViewById(R.id.defend6);
        defendButton7 = findViewById(R.id.defend7);
        defendButton8 = findViewById(R.id.defend8);
        defendButton9 = findViewById(R.id.defend9);
        defendButton10 = findViewById(R.id.defend10);
        defendButton11 = findViewById(R.id.defend11);
        defendButton12 = findViewById(R.id.defend12);
        defendButton13 = findViewById(R.id.defend13);

        // Same file as instance; used here only to read the saved keys below.
        final SharedPreferences prefs = getSharedPreferences(prefsName, MODE_PRIVATE);

        int currentAPIVersion = Build.VERSION.SDK_INT;

        // The nested checks make more rows visible the lower the API level. Example: on API 19
        // (KITKAT) the outer test (19 <= 21) shows layoutEight and the middle test (19 <= 19)
        // shows layoutSeven, but the inner test (19 <= 16) fails. On API 16 all seven rows 1 and 3
        // through 8 become visible, and above 21 nothing changes here. Rows 2 and 9 through 13
        // keep whatever visibility the layout gave them.
        if (currentAPIVersion <= Build.VERSION_CODES.LOLLIPOP)
        {
            layoutEight.setVisibility(View.VISIBLE);
            if (currentAPIVersion <= Build.VERSION_CODES.KITKAT) {
                layoutSeven.setVisibility(View.VISIBLE);
                if (currentAPIVersion <= Build.VERSION_CODES.JELLY_BEAN) {
                    layoutOne.setVisibility(View.VISIBLE);
                    layoutThree.setVisibility(View.VISIBLE);
                    layoutFour.setVisibility(View.VISIBLE);
                    layoutFive.setVisibility(View.VISIBLE);
                    layoutSix.setVisibility(View.VISIBLE);
                }
            }
        }

        // A missing key returns the default null, which means the item was never dismissed; any
        // stored string, whatever its text, counts as dismissed.
        String defendName1 = prefs.getString("defend1", null);
        String defendName2 = prefs.getString("defend2", null);
        String defendName3 = prefs.getString("defend3", null);
        String defendName4 = prefs.getString("defend4", null);
        String defendName5 = prefs.getString("defend5", null);
        String defendName6 = prefs.getString("defend6", null);
        String defendName7 = prefs.getString("defend7", null);
        String defendName8 = prefs.getString("defend8", null);
        String defendName9 = prefs.getString("defend9", null);
        String defendName10 = prefs.getString("defend10", null);
        String defendName11 = prefs.getString("defend11", null);
        String defendName12 = prefs.getString("defend12", null);
        String defendName13 = prefs.getString("defend13", null);

        // Runs after the API-level block, so a saved dismissal wins over the version checks: on
        // API 16 a row made visible above is hidden again here if its key exists.
        if (defendName1 != null) {
            layoutOne.setVisibility(View.GONE);
            cardOne.setVisibility(View.GONE);
        }
        if (defendName2 != null) {
            layoutTwo.setVisibility(View.GONE);
            cardTwo.setVisibility(View.GONE);
        }
        if (defendName3 != null) {
            layoutThree.setVisibility(View.GONE);
            cardThree.setVisibility(View.GONE);
        }
        if (defendName4 != null) {
            layoutFour.setVisibility(View.GONE);
            cardFour.setVisibility(View.GONE);
        }
        if (defendName5 != null) {
            layoutFive.setVisibility(View.GONE);
            cardFive.setVisibility(View.GONE);
        }
        if (defendName6 != null) {
            layoutSix.setVisibility(View.GONE);
            cardSix.setVisibility(View.GONE);
        }
        if (defendName7 != null) {
            layoutSeven.setVisibility(View.GONE);
            cardSeven.setVisibility(View.GONE);
        }
        if (defendName8 != null) {
            layoutEight.setVisibility(View.GONE);
            cardEight.setVisibility(View.GONE);
        }
        if (defendName9 != null) {
            layoutNine.setVisibility(View.GONE);
            cardNine.setVisibility(View.GONE);
        }
        if (defendName10 != null) {
            layoutTen.setVisibility(View.GONE);
            cardTen.setVisibility(View.GONE);
        }
        if (defendName11 != null) {
            layoutEleven.setVisibility(View.GONE);
            cardEleven.setVisibility(View.GONE);
        }
        if (defendName12 != null) {
            layoutTwelve.setVisibility(View.GONE);
            cardTwelve.setVisibility(View.GONE);
        }
        if (defendName13 != null) {
            layoutThirteen.setVisibility(View.GONE);
            cardThirteen.setVisibility(View.GONE);
        }
        // All thirteen buttons follow this pattern: save the key, hide the row and card, then
        // recheck completion. A repeated click overwrites the same key with the same value and
        // hides views that are already hidden.
        defendButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editor.putString("defend1", "defend1");
                // The integer idNameN is stored beside the string, but onCreate reads back only
                // the defendN strings, so this value does not affect which rows are hidden.
                editor.putInt("idName1", 1);
                // apply() updates the in-memory preferences at once and writes the file in the
                // background, so the click handler does not wait on disk.
                editor.apply();


                // view change after button click
                layoutOne.startAnimation(hideAnimation);
                // The shared hideAnimation is started first, then the row is set GONE. That
                // visibility change is what checkBtnOk tests, so it must happen before the call
                // below.
                layoutOne.setVisibility(View.GONE);
                cardOne.setVisibility(View.GONE);
                // Called after both views are hidden so that this click can complete the set, for
                // example when it hides the last of the thirteen rows.
                checkBtnOk();


            }
        });

        // Same steps as button 1, for item 2. Row 2 is never touched by the API-level checks, so
        // its starting visibility comes only from the layout and the saved key.
        defendButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("defend2", "defend2");
                editor.putInt("idName2", 2);
                editor.apply();

                layoutTwo.startAnimation(hideAnimation);
                layoutTwo.setVisibility(View.GONE);

                cardTwo.setVisibility(View.GONE);

                checkBtnOk();

            }
        });

        // The ok image is the way out once all items are dismissed; finish() needs no further
        // saving because each dismissal was already applied when it happened.
        okImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        defendButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("defend3", "defend3");
                editor.putInt("idName3", 3);
                editor.apply();

                layoutThree.startAnimation(hideAnimation);
                layoutThree.setVisibility(View.GONE);

                cardThree.setVisibility(View.GONE);
                checkBtnOk();
            }
        });

        defendButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("defend4", "defend4");
                editor.putInt("idName4", 4);
                editor.apply();

                layoutFour.startAnimation(hideAnimation);
                layoutFour.setVisibility(View.GONE);

                cardFour.setVisibility(View.GONE);
                checkBtnOk();
            }
        });

        defendButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("defend5", "defend5");
                editor.putInt("idName5", 5);
                editor.apply();

                layoutFive.startAnimation(hideAnimation);
                layoutFive.setVisibility(View.GONE);

                cardFive.setVisibility(View.GONE);
                checkBtnOk();
            }
        });

        defendButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("defend6", "defend6");
                editor.putInt("idName6", 6);
                editor.apply();


                layoutSix.startAnimation(hideAnimation);
                layoutSix.setVisibility(View.GONE);

                cardSix.setVisibility(View.GONE);
                checkBtnOk();
            }
        });

        defendButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("defend7", "defend7");
                editor.putInt("idName7", 7);
                editor.apply();

                layoutSeven.startAnimation(hideAnimation);
                layoutSeven.setVisibility(View.GONE);

                cardSeven.setVisibility(View.GONE);
                checkBtnOk();
            }
        });

        defendButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("defend8", "defend8");
                editor.putInt("idName8", 8);
                editor.apply();

                layoutEight.startAnimation(hideAnimation);
                layoutEight.setVisibility(View.GONE);

                cardEight.setVisibility(View.GONE);
                checkBtnOk();
            }
        });

        // Rows 9 through 13 have no API-level condition, so on API levels above 21 all thirteen
        // rows keep the layout's starting visibility until a saved key or a click hides them.
        defendButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("defend9", "defend9");
                editor.putInt("idName9", 9);
                editor.apply();

                layoutNine.startAnimation(hideAnimation);
                layoutNine.setVisibility(View.GONE);

                cardNine.setVisibility(View.GONE);
                checkBtnOk();
            }
        });

        defendButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("defend10", "defend10");
                editor.putInt("idName10", 10);
                editor.apply();

                layoutTen.startAnimation(hideAnimation);
                layoutTen.setVisibility(View.GONE);
                cardTen.setVisibility(View.GONE);

                checkBtnOk();
            }
        });

        defendButton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("defend11", "defend11");
                editor.putInt("idName11", 11);
                editor.apply();

                layoutEleven.startAnimation(hideAnimation);
                layoutEleven.setVisibility(View.GONE);

                cardEleven.setVisibility(View.GONE);
                checkBtnOk();
            }
        });

        defendButton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("defend12", "defend12");
                editor.putInt("idName12", 12);
                editor.apply();

                layoutTwelve.startAnimation(hideAnimation);
                layoutTwelve.setVisibility(View.GONE);
                cardTwelve.setVisibility(View.GONE);
                checkBtnOk();
            }
        });

        // Last of the thirteen items; after this click checkBtnOk can show the ok views only if
        // the other twelve rows are already GONE.
        defendButton13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("defend13", "defend13");
                editor.putInt("idName13", 13);
                editor.apply();

                layoutThirteen.startAnimation(hideAnimation);
                layoutThirteen.setVisibility(View.GONE);

                cardThirteen.setVisibility(View.GONE);
                checkBtnOk();
            }
        });

        // Covers the case where every row is already GONE at start, for instance when all thirteen
        // keys were saved on an earlier launch, so the ok views appear without any click.
        checkBtnOk(); // check ok button
    }

    /**
     * Closes the activity when the action bar up arrow, enabled in onCreate, is pressed; returning
     * true reports the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
