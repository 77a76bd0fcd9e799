/*
 * Renders one launch of the app to a PNG. Whatever the intent is, the activity is run through
 * setup, then the main looper is polled for about five seconds. Finally the window, and any dialog
 * that is showing, is drawn into one bitmap.
 */
package com.drabevan.mysharedlinks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start on the Robolectric host: the host's part only. Launches MainActivity from the launcher
 * intent, or with an ACTION_SEND text/plain intent when -Dshare=URL is given, lets its main looper run and
 * writes the screen (with the dialog it shows, if any) to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        String share = System.getProperty("share");
        Intent intent = share == null
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, share);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // 50 rounds of a 100 ms sleep give about 5 s; each sleep lets the worker progress and each
        // idle delivers what it posted, so a slower page shows an earlier state.
        for (int i = 0; i < 50; i++) {  // the shared page is fetched on a worker thread
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = controller.get().getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; at xhdpi (2 px per dp) the configured
        // 360×640 dp screen is 720×1280 px.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Centres the dialog on the screen: for a 720 px screen and a 600 px dialog the shift
            // is (720 - 600) / 2 = 60 px. The translation is never undone, which is harmless
            // because nothing is drawn after it.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The path is relative to the working directory; if target/ is missing, FileOutputStream
        // throws FileNotFoundException. The quality value 100 is ignored for PNG, which is
        // lossless.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
