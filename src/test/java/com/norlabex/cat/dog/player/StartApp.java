/*
 * Renders the app's start-up path to PNG files. It builds MainActivity through Robolectric, runs a
 * Launcher on it synchronously with the user read from its preferences, then builds whatever
 * activity the Launcher started from that same Intent. show draws each activity's window, plus the
 * latest dialog if it is still showing, onto one bitmap and writes it under target/screens, named
 * after the activity class.
 */
package com.norlabex.cat.dog.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.launch.Launcher;

/**
 * Starts the app in Robolectric (the README's start command; not part of the test run): creates
 * MainActivity, then runs the Launcher as the splash timer does, and saves each screen it reaches
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(splash);
        // Runs the Launcher directly on the test thread. Its outcome is read only through the
        // Intent it starts.
        new Launcher(splash, splash.preferenceHelper.getSharedPreferenceUser()).run();
        // This consumes the recorded Intent. If the Launcher started nothing, next is null and the
        // following line throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The target class is resolved from the Intent's component. Passing the same Intent to
        // buildActivity lets its extras reach the screen.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        show(Robolectric.buildActivity(screen, next).setup().get());
    }

    private static void show(Activity activity) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // Math.max keeps each side at least 1, because a decor view that was never laid out
        // reports 0 and createBitmap rejects a zero size. Such a view yields a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // Robolectric keeps the latest dialog across activities, so a dialog from the splash may
        // still be returned here. It is drawn only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            // Centres the dialog over the window. For a 1080x1920 window and an 800x600 dialog,
            // the canvas moves by 140 and 660.
            canvas.translate((bitmap.getWidth() - dialogView.getWidth()) / 2f, (bitmap.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        // The result of mkdirs is ignored. If the folder cannot be made, the FileOutputStream
        // constructor throws instead.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " -> " + file.getPath());
    }
}
