/*
 * Drives a cold start from the launcher intent and follows every activity the app asks for.
 * Robolectric only records started activities, so each one is built here from its recorded intent.
 * The last screen is drawn into a bitmap under native graphics mode, so the PNG holds real pixels.
 */
package com.fenraro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fenraro.activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** The host's part of a start: launches Splash, lets 2500 ms pass, prints the screen that shows and saves target/launch.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class LaunchExample {
    @Test
    public void launch() throws Exception {
        // DashBoard's card and icon animations never end; with frames paused the looper can go idle.
        ShadowChoreographer.setPaused(true);
        Activity screen = Robolectric.buildActivity(Splash.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        String path = "Splash";
        // The 2500 ms idle lets Splash's delayed start come due before the first check for started
        // activities.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        // Takes the recorded starts one at a time; each new screen gets 1 s to post its own
        // starts, which the next pass then picks up.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            path += " -> " + screen.getClass().getSimpleName();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        System.out.println("Started: " + path + "; showing: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size: 640x360 dp at xhdpi gives 1280x720
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder is created first, because FileOutputStream does not create missing
        // folders.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            // PNG is lossless, so the quality value of 100 has no effect; try-with-resources
            // closes the file even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + new File("target/launch.png").getAbsolutePath());
    }
}
