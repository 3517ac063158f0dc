/*
 * Tests the share screen opened on one picture saved in the media store. setUp registers the media
 * provider, saves a red picture through SavedWorkActivityTest.save and builds the intent carrying
 * its Uri. install() adds apps to the simulated package manager so each share button can either
 * resolve its target or report that the app is missing. The rate-dialog tests open the screen
 * several times in one test and advance the clock three seconds, checking when the dialog shows
 * and where its buttons lead.
 */
package com.dalladex.photosuiteditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.android.providers.media.MediaProvider;
import com.dalladex.photosuiteditor.R;
import com.dalladex.photosuiteditor.beanclasses.MyApplicationClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private Application app;
    private Intent open;

    @Before
    public void setUp() throws Exception {
        // Static state is cleared so that consent or an interstitial kept from an earlier test
        // does not change what the screen does.
        AdmobConsent.sharedPreferences_consent = null;
        MyApplicationClass.interstitialAd_admob = null;
        // Without this provider the picture saved below has no content Uri to be inserted into.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        app = RuntimeEnvironment.getApplication();
        Uri picture = SavedWorkActivityTest.save("PhotoSuitEditor_7.png", Color.RED);
        open = new Intent(app, ShareActivity.class)
                .putExtra("image_uri_share", picture.toString())
                .putExtra("cat_name", "bgchanger");
    }

    /**
     * Each call builds a new screen from the same intent and runs its posted work.
     */
    private ShareActivity share() {
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** An app with a launcher and an activity taking image shares. */
    private void install(String packageName, String sendActivity) throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, main);
        ComponentName send = new ComponentName(packageName, sendActivity);
        pm.addActivityIfNotPresent(send);
        IntentFilter images = new IntentFilter(Intent.ACTION_SEND);
        images.addCategory(Intent.CATEGORY_DEFAULT);
        images.addDataType("image/*");
        pm.addIntentFilterForActivity(send, images);
    }

    @Test
    public void previewAndEachButtonStartsItsSend() throws Exception {
        install("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandler");
        install("com.facebook.orca", "com.facebook.messenger.intents.ShareIntentHandler");
        install("com.instagram.android", "com.instagram.share.ShareHandler");
        install("com.whatsapp", "com.whatsapp.ContactPicker");
        ShareActivity activity = share();

        Bitmap preview = ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
        assertEquals(Color.RED, preview.getPixel(preview.getWidth() / 2, preview.getHeight() / 2));
        // The preview height is screenHeight minus 315 dp in pixels, truncated to an int; for
        // example, at density 2 with screenHeight 1920 it is 1920 − 630 = 1290.
        assertEquals((int) (activity.screenHeight - 315 * activity.metrics.density), preview.getHeight());

        activity.facebookButton.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().contains("facebook"));
        // A single click starts only one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.instagramButton.performClick();
        assertEquals("com.instagram.android", shadowOf(activity).getNextStartedActivity().getPackage());
        activity.whatsappButton.performClick();
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // The stream extra must be the same Uri the screen was opened with.
        assertEquals(open.getStringExtra("image_uri_share"), whatsapp.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        activity.multipleButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share intent wrapped inside the chooser carries that same Uri as its stream.
        assertEquals(open.getStringExtra("image_uri_share"), send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void buttonsSayNotInstalledWithoutTheirApps() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents that
        // nothing resolves, so with no apps installed each button has to fall back to its toast.
        shadowOf(app).checkActivities(true);
        ShareActivity activity = share();

        activity.facebookButton.performClick();
        assertEquals("Facebook not installed, please try later", ShadowToast.getTextOfLatestToast());
        activity.instagramButton.performClick();
        assertEquals("Instagram not installed, please try later", ShadowToast.getTextOfLatestToast());
        activity.whatsappButton.performClick();
        assertEquals("Whatsapp has not been installed.", ShadowToast.getTextOfLatestToast());
        // None of the three buttons starts anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rateDialogAfterTheInterstitialOpensStoreAndMail() {
        // A first opening is made so that the dialog is checked on a later one.
        share();
        ShareActivity activity = share();
        // Three seconds of simulated time let the delayed dialog appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.suggestions).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        // The suggestions button wraps a mail intent aimed at a fixed mail app package in a
        // chooser.
        assertEquals("com.google.android.gm", ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());

        activity = share();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_now).performClick();
        // Rate now opens the store details page for this app's own package.
        assertEquals(Uri.parse("market://details?id=com.dalladex.photosuiteditor"),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void rateDialogWaitsForNetworkAndStopsOnceRated() throws Exception {
        // Registers a browser for https but nothing for market links; with checkActivities on,
        // Rate now has to end on an https link instead.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        pm.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, web);
        shadowOf(app).checkActivities(true);
        share();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the default network inactive, no dialog is shown.
        shadowOf(connectivity).setDefaultNetworkActive(false);

        share();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(connectivity).setDefaultNetworkActive(true);
        ShareActivity activity = share();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_now).performClick();
        assertEquals("https", shadowOf(activity).getNextStartedActivity().getData().getScheme());

        // Clears the latest dialog, so the null check below means this opening showed none after
        // the app was rated.
        ShadowDialog.reset();
        share();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
