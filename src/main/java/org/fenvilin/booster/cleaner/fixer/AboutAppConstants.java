/*
 * Holds fixed links and contact values for an about screen and builds the intents that open them.
 * Each open, share or mail method returns a new Intent, and all but shareApp add
 * FLAG_ACTIVITY_NEW_TASK so they can be started from the application context. makePrivacyUnderline
 * ties ranges of a text to three of those intents: it picks the target by a keyword in the pattern
 * string, then starts it through App.getContext().
 */
package org.fenvilin.booster.cleaner.fixer;

import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.fenvilin.booster.cleaner.fixer.app.App;

public class AboutAppConstants {

    public static final String ourAppsUrl = "";
    public static final String gPlayPackage = "com.android.vending";
    /**
     * Class initialization calls App.getContext(), so the first use of any member of this class
     * runs it; the URL ends with this app's own package id.
     */
    public static final String gPlayAppUrl = "https://play.google.com/store/apps/details?id=" + App.getContext().getPackageName();
    public static final String ourSiteUrl = "http://site.example/index.php";
    public static final String ourTerms =  "http://site.example/terms.php";
    public static final String ourEmail = "support@site.example";
    public static final String appName = App.getContext().getPackageName();
    public static final String purchaseCancelSite = "https://support.google.com/googlenews/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en";
    public static final String privacyPolicyUrl = "http://site.example/PrivacyPolicy.php";

    public static final String developersName = "";

    public static final String feedBackText = "";

    /**
     * Turns each pattern in list into one clickable, underlined range of sequence. The strings are
     * compiled as regular expressions, so characters such as dots or brackets in them act as regex
     * syntax.
     */
    public static SpannableString makePrivacyUnderline(CharSequence sequence, List<String> list){
        SpannableString ss = new SpannableString(sequence);
        for(int i=0; i<list.size(); i++) {
            final String regex = list.get(i);
            Matcher matcher = Pattern.compile(regex).matcher(sequence);
            int start=0;
            int end=0;
            // Only the last match is kept: with two matches of a pattern, the span covers the
            // second. With no match, start and end stay 0, giving an empty span at offset 0.
            while (matcher.find()) {
                start = matcher.start();
                end = matcher.end();
            }
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The target is chosen by a case-insensitive substring of the pattern itself,
                    // checked in the order privacy, terms, cancel. A pattern with none of these
                    // words opens nothing, and one containing both "privacy" and "terms" opens the
                    // privacy page.
                    if(regex.toLowerCase().contains("privacy")) {
                        App.getContext().startActivity(openPrivacyPolicySite());
                    } else if (regex.toLowerCase().contains("terms")){
                        App.getContext().startActivity(openTermsOfUse());
                    } else if (regex.toLowerCase().contains("cancel")){
                        App.getContext().startActivity(openPurchaseCancelSite());
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The ClickableSpan default underline is switched off here, and the
                    // UnderlineSpan added next draws the underline instead.
                    ds.setUnderlineText(false);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new UnderlineSpan(), start, end, 0);
        }
        return ss;

    }

    public static Intent openGPlay(){
        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
        rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        rateIntent.setData(Uri.parse(""));
        // setPackage limits resolution to the store app's package, so no other handler is offered.
        rateIntent.setPackage(gPlayPackage);
        return rateIntent;
    }

    /**
     * Plain-text share that carries the store link. Unlike the other intents it has no NEW_TASK
     * flag, so callers start it from an activity.
     */
    public static Intent shareApp(){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, "Download application: " + gPlayAppUrl);
        return intent;
    }

    public static Intent openMainSite(){
        Intent intentSite = new Intent(Intent.ACTION_VIEW, Uri.parse(ourSiteUrl));
        intentSite.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intentSite;
    }
    public static Intent openPrivacyPolicySite() {
        Intent intentSite = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl));
        intentSite.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intentSite;
    }
    public static Intent openTermsOfUse() {
        Intent intentSite = new Intent(Intent.ACTION_VIEW, Uri.parse(ourTerms));
        intentSite.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intentSite;
    }
    public static Intent sendMail(){
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // Recipients go in EXTRA_EMAIL as a String array, the form ACTION_SEND reads for
        // addresses.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ourEmail});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        emailIntent.setType("text/html");
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent.createChooser(emailIntent, "Send email to...");
        return emailIntent;
    }
    public static Intent openPurchaseCancelSite(){
        Intent intentCnclSite = new Intent(Intent.ACTION_VIEW, Uri.parse(purchaseCancelSite));
        intentCnclSite.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intentCnclSite;
    }
}
