/*
 * Builds a full-screen, title-less dialog in code, with a banner image read from the asset named
 * "image", a "JOIN NOW" button that opens a Telegram link, and a "NO THANKS" button. On first run,
 * Show stores a view count in the "dialog" shared preferences, taken from the packed settings
 * string. It shows the dialog only while that count is above zero, and each button press calls
 * countDown to lower it. Settings are read by position through getSetting and getSettingInt, and
 * CustomImageView keeps the banner's height at half its width.
 */
package com.JalvoLix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class dlg {
    /**
     * The toast text shown after the dialog, but only when setting 3 is above zero.
     */
    static String toast = "@example_channel";

    /**
     * Entries are split on ';', so the leading ';' makes index 0 empty. Index 1 gives 1 (the
     * first-run view count). Index 2 gives 2 (1 would pick a white background; anything else gives
     * dark gray). Index 3 gives 0 (a value above zero would show the toast).
     */
    static String settings = ";chetchick:1;Theme:2;Toast:0";
    /**
     * View ids let the buttons be placed BELOW the image in the RelativeLayout; only image_id is
     * referenced by a layout rule.
     */
    static int image_id = 200;
    static int link_id = 500;
    static int close_id = 600;

    public static void Show(final Context context) {
        try {
            final Dialog dialog = new Dialog(context);
            RelativeLayout rootLayout = new RelativeLayout(context);
            CustomImageView imageView = new CustomImageView(context);
            Button linkButton = new Button(context);
            Button cancelButton = new Button(context);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams matchParent = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            SharedPreferences prefs = getPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();

            // Only on first run, seed the view count from setting 1 and set the flag, so later
            // calls keep the lowered count instead of resetting it.
            if (!getPreferences(context).getBoolean("first", false)) {
                editor.putInt("view", getSettingInt(1)).apply();
                editor.putBoolean("first", true).apply();
            }

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            // Aligning both left and right makes the image span the parent's width, and
            // CustomImageView then sets its height to half that width.
            lp3.bottomMargin = 20;
            lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            imageView.setLayoutParams(lp3);
            imageView.setId(image_id);
            imageView.setBackground(image(context));

            linkButton.setId(link_id);
            linkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Count down before leaving, so this press counts as one showing even though
                    // an activity switch follows.
                    countDown(context);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel")));
                    dialog.dismiss();
                }
            });
            linkButton.setText("JOIN NOW");

            // This button sits below the image at the right edge; the cancel button mirrors it at
            // the left edge.
            lp2.addRule(RelativeLayout.BELOW, image_id);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp2.rightMargin = 20;
            lp2.bottomMargin = 20;
            lp2.topMargin = 20;
            linkButton.setLayoutParams(lp2);


            cancelButton.setId(close_id);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    countDown(context);
                    dialog.dismiss();
                }
            });
            cancelButton.setText("NO THANKS");

            lp1.topMargin = 20;
            lp1.leftMargin = 20;
            lp1.bottomMargin = 20;
            lp1.addRule(RelativeLayout.BELOW, image_id);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            cancelButton.setLayoutParams(lp1);

            rootLayout.setLayoutParams(matchParent);
            rootLayout.addView(imageView);
            rootLayout.addView(linkButton);
            rootLayout.addView(cancelButton);
            // With the current settings string, getSettingInt(2) is 2, so the background is dark
            // gray.
            rootLayout.setBackgroundColor((getSettingInt(2) == 1 ? Color.WHITE : Color.DKGRAY));
            dialog.setContentView(rootLayout, matchParent);

            // The dialog is shown only while the stored count is above zero. Each button press
            // lowers the count by one through countDown.
            if (getPreferences(context).getInt("view", 0) > 0) {
                dialog.show();
                // Setting 3 is 0 here, so no toast appears unless the settings string changes.
                if(getSettingInt(3) > 0) {
                    Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
                }
            }
            // Back-press and outside touches no longer dismiss the dialog, so the two buttons are
            // the way to close it.
            dialog.setCancelable(false);
        } catch (Exception e) {
            // Any failure lands here and is only printed, such as a missing asset or a settings
            // entry that is not an integer. If it happens before show, no dialog appears.
            e.printStackTrace();
        }
    }

    /**
     * Reads the count (1 if absent) and lowers it by one only when it is positive, so it never
     * goes below zero, then writes it back with apply. With the seeded count of 1, one press of
     * either button stops later Show calls from displaying the dialog.
     */
    private static void countDown(Context context) {
        SharedPreferences prefs = getPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        int view = getPreferences(context).getInt("view", 1);
        if (view > 0) {
            view -= 1;
            editor.putInt("view", view);
            editor.apply();
        }
    }

    /**
     * Returns the text after the first ':' of the index-th ';'-separated entry; for example, index
     * 2 yields "2" from "Theme:2". An index past the last entry throws
     * ArrayIndexOutOfBoundsException, and getSettingInt throws NumberFormatException if the text
     * is not an integer.
     */
    private static String getSetting(int index) {
        String[] entries = settings.split(";");
        return entries[index].substring(entries[index].indexOf(":") + 1);
    }

    private static int getSettingInt(int index) {
        return Integer.valueOf(getSetting(index));
    }

    /**
     * Decodes the asset "image" into a bitmap; a missing asset throws IOException, which reaches
     * Show's catch.
     */
    private static Drawable image(Context context) throws IOException {
        AssetManager assets = context.getAssets();
        InputStream stream = assets.open("image");
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        stream.close();
        return new BitmapDrawable(bitmap);
    }

    /**
     * Takes the shorter screen side from the system display metrics and divides it by 4, 4 and 3
     * in integer steps. For a 1080x1920 screen: 1080/4=270, 270/4=67, 67/3=22.
     */
    public static int lay() {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        if (width > height)
            width = height;
        return(width / 4) / 4 / 3;
    }

    public static class CustomImageView extends ImageView {
        public CustomImageView(Context context) {
            super(context);
        }

        public CustomImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Keeps the width the parent gave and sets the height to half of it, rounded; a 1080-pixel
         * width gives 540.
         */
        @Override
        protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            final int width = getMeasuredWidth();
            final int height = Math.round((float) width * 0.5f);
            setMeasuredDimension(width, height);
        }
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("dialog", Context.MODE_PRIVATE);
    }
}
