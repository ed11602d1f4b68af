package com.dralevio.ingles;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;


/**
 * The README's start, not a test (surefire's default names leave it out): launches MainActivity
 * from the launcher intent in Robolectric, the phone's stand-in, follows the screens that open
 * until one stays, prints it with its visible texts and saves it as target/screen.png. The phone's
 * database folder is kept between launches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void launch() throws Exception {
        // Creates the database folder if needed, without clearing it, so data from an earlier
        // launch stays.
        new File("/data/data/com.dralevio.ingles/databases").mkdirs();
        Activity activity = Phone.launch();
        Intent next;
        // Each screen that opens another is replaced by it. The loop ends when settle finds that
        // nothing new was started.
        while ((next = Phone.settle(activity)) != null) {
            activity = Robolectric.buildActivity(Phone.activityClass(next), next).setup().get();
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size. NATIVE graphics mode makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // A hidden view's children are skipped as well, so only texts that are actually visible
        // get printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
