/*
 * Robolectric tests of how the splash screen hands off to MainActivity: after an interstitial is
 * shown and dismissed, after one that fails to show, after the no-ad timer, and on a launcher
 * relaunch into a task it does not root. A last test covers AppStart's screenshot of the first
 * screen. MobileAds.setNoFill makes ad loads fail, and because it is static state, fill() turns it
 * off again after every test.
 */
package com.dalladex.photosuiteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void fill() {
        // Without this reset, a test that turns no-fill on and fails before turning it off would
        // leave later tests with no ad.
        MobileAds.setNoFill(false);
    }

    @Test
    public void dismissedInterstitialOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Drains every task queued on the main looper, which here is enough for the ad to be shown
        // and for MainActivity to be started.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splash.adShown);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void interstitialThatFailsToShowStillOpensMain() throws Exception {
        // No-fill while setup runs keeps the start-up load from producing an ad, and fill is
        // turned back on so that the explicit load below succeeds.
        MobileAds.setNoFill(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MobileAds.setNoFill(false);
        splash.loadAdmobFullScreenAd();
        // Runs one queued task, enough to show the ad without draining the rest of the queue.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(splash.adShown);
        // Reads the callback the activity registered from the ad's private field, so the test can
        // deliver a show failure to it by hand.
        Field field = FullScreenAd.class.getDeclaredField("callback");
        field.setAccessible(true);
        FullScreenContentCallback callback = (FullScreenContentCallback) field.get(splash.interstitialAd);
        splash.interstitialAd.setFullScreenContentCallback(null);
        callback.onAdFailedToShowFullScreenContent(new AdError(0, "Ad failed to show."));
        // Five seconds of looper time covers any delayed start of MainActivity after the failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAdTheTimerOpensMainAfterFourSeconds() {
        MobileAds.setNoFill(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 3.9 s nothing has started; 200 ms more, at 4.1 s, must start MainActivity, so the
        // timer fires between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launcherRelaunchIntoExistingTaskFinishesAtOnce() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch);
        // A MAIN/LAUNCHER intent on an activity that is not task root is a relaunch into an
        // existing task; only create() runs, and no handler may have been made.
        shadowOf(controller.get()).setIsTaskRoot(false);
        SplashActivity splash = controller.create().get();

        assertTrue(splash.isFinishing());
        assertNull(splash.handler);
    }

    @Test
    public void startWritesScreenshotOfMain() throws Exception {
        File screenshot = new File(folder.getRoot(), "screen.png");
        // AppStart.run returns the activity it brought up and writes that screen as a PNG, which
        // must decode to a bitmap with some width.
        assertEquals(MainActivity.class, AppStart.run(screenshot).getClass());
        assertTrue(BitmapFactory.decodeFile(screenshot.getPath()).getWidth() > 0);
    }
}
