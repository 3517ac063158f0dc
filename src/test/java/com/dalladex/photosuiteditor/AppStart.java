package com.dalladex.photosuiteditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import suitserver.SuitServer;

/**
 * The app's start under Robolectric (README: mvn -q test -Dtest=AppStart): the launcher's
 * SplashActivity runs until it opens the next screen, which is then shown, and a screenshot of it
 * is written to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws IOException {
        Activity shown = run(new File("target/screenshot.png"));
        System.out.println("On screen: " + shown.getClass().getName());
    }

    /**
     * Starts the app from SplashActivity, with the media store stand-in and the suit download
     * server stand-in up, shows the screen it opens and saves it as a PNG.
     */
    public static Activity run(File screenshot) throws IOException {
        // Registered before any screen starts, so their media store calls resolve.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Started before the splash screen, so it is up when the screens reach it.
        SuitServer.start(SuitServer.SUITS);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Moves the main looper clock 5 s forward so the splash's delayed work runs. If it opens
        // nothing by then, next is null and classOf fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Built with the splash's own intent, so the screen gets the extras it was sent.
        Activity shown = Robolectric.buildActivity(classOf(next), next).setup().get();
        // Runs the posted main-thread work so the screen is laid out before the capture.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = shown.getWindow().getDecorView();
        // Bitmap.createBitmap throws if the decor view has a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder may not exist yet. The mkdirs result is ignored.
        screenshot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(screenshot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return shown;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Works only for explicit intents, since getComponent is null otherwise.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
