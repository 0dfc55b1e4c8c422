package org.fenvilin.booster.cleaner.fixer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start command (README): launches the program in Robolectric as a home-screen tap does, or
 * the activity named by -Dstart.activity, follows the activities it starts for -Dstart.seconds,
 * prints the resumed screen's texts and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws IOException, InterruptedException {
        // Empty means the launcher intent. A leading "." is taken relative to the app package,
        // e.g. ".MainActivity" becomes the package name plus ".MainActivity".
        String name = System.getProperty("start.activity", "");
        // Defaults to 12 s. A non-number throws before anything starts.
        int seconds = Integer.parseInt(System.getProperty("start.seconds", "12"));
        Intent intent = name.isEmpty() ? Host.launcherIntent()
                : new Intent().setClassName(Host.app(), name.startsWith(".") ? Host.app().getPackageName() + name : name);
        System.out.println("started: " + intent.getComponent().getClassName());
        Activity current = Host.start(intent);
        // Ten steps per simulated second, each advancing the looper 100 ms; 12 s gives 120 steps.
        for (int i = 0; i < seconds * 10; i++) {
            Host.run(Duration.ofMillis(100));
            // Real time between steps lets work on other threads keep pace with the simulated
            // clock.
            Thread.sleep(90);
            Intent next = Host.nextStarted();
            // Intents without a component, such as a share, are only printed and leave the current
            // screen as it is.
            if (next != null && next.getComponent() != null) {
                System.out.println("started: " + next.getComponent().getClassName());
                current = Host.start(next);
            } else if (next != null) {
                System.out.println("sent: " + next);
            }
        }
        View root = current.getWindow().getDecorView();
        System.out.println("screen: " + current.getClass().getName());
        for (String text : Host.texts(root)) {
            System.out.println("  " + text);
        }
        // createBitmap rejects a width or height of 0, which a root never laid out has, so each
        // side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; the target directory must exist, or the stream cannot
        // be opened.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
