package com.dalladex.photosuiteditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.dalladex.photosuiteditor.MainActivity;
import com.dalladex.photosuiteditor.R;
import com.dalladex.photosuiteditor.beanclasses.DataBaseClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import suitserver.SuitServer;

@RunWith(RobolectricTestRunner.class)
public class SelectSuitCategoryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SuitServer server;

    @Before
    public void setUp() throws Exception {
        AdmobConsent.sharedPreferences_consent = null;
        BgChangerFlow.forgetFileProviderRoots();
        server = SuitServer.start(SuitServer.SUITS);
        // the download task runs its background part at once, on the calling thread
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    // Job 1: the home entry opens the category with its tabs; a tab and Basic/Trendy show that set
    @Test
    public void categoryShowsTabsAndTheChosenSetWithItsCount() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.men).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectSuitCategory.class.getName(), started.getComponent().getClassName());
        SelectSuitCategory activity = Robolectric.buildActivity(SelectSuitCategory.class, started).setup().get();
        idle();

        assertEquals(6, activity.bottomNavigation.getChildCount());
        assertEquals("Blazer", activity.label6.getText().toString());
        assertSet(activity, "men_basic_ethnic", 20);
        assertTrue(activity.suitsRecyclerView.getChildCount() > 0);

        activity.bottomNavigation.getChildAt(2).performClick();
        assertSet(activity, "men_basic_formal", 21);
        activity.findViewById(R.id.trendy).performClick();
        assertSet(activity, "men_trendy_formal", 18);
        activity.bottomNavigation.getChildAt(5).performClick();
        assertSet(activity, "men_trendy_blazer", 13);
        activity.findViewById(R.id.basic).performClick();
        assertSet(activity, "men_basic_blazer", 12);
        // the last item of the set has its thumbnail
        tapItem(activity, 11);
        assertEquals(View.VISIBLE, activity.adDailogLayout.getVisibility());
    }

    // Job 2: free item, camera, crop (square), Done: the segmented person and the crop are saved
    @Test
    public void freeItemCameraCropDoneStartsEditorWithSavedPictures() throws Exception {
        SelectSuitCategory activity = open("men");
        tapItem(activity, 0);
        assertEquals(View.VISIBLE, activity.camGalleryLayout.getVisibility());

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        activity.findViewById(R.id.rel_cam).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            photo(100, 150).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, activity.cropLayout.getVisibility());

        activity.squareButton.performClick();
        activity.doneButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("value", 0));
        assertEquals(20, edit.getIntExtra("size", 0));
        assertEquals(19, edit.getIntExtra("trendy_size", 0));
        assertEquals("men_basic_ethnic", edit.getStringExtra("name"));
        assertEquals("basic", edit.getStringExtra("basicOrTrendy"));
        assertEquals("men", edit.getStringExtra("cat_name"));
        Bitmap person = BitmapFactory.decodeFile(new File(edit.getStringExtra("Image_Uri"), "temp_img.png").getPath());
        Bitmap original = BitmapFactory.decodeFile(new File(edit.getStringExtra("Image_Uri1"), "temp_img1.png").getPath());
        // the square crop of the picture, scaled to the screen width
        assertEquals(original.getWidth(), original.getHeight());
        assertEquals(activity.screenWidth, original.getWidth());
        assertEquals(original.getWidth(), person.getWidth());
        assertEquals(View.INVISIBLE, activity.cropLayout.getVisibility());
    }

    // Job 3: a free couple item goes straight to the couple editor
    @Test
    public void freeCoupleItemStartsCoupleEditor() {
        SelectSuitCategory activity = open("couple");
        activity.bottomNavigation.getChildAt(1).performClick();
        tapItem(activity, 2);

        Intent couple = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoupleActivity.class.getName(), couple.getComponent().getClassName());
        assertEquals(3, couple.getIntExtra("value", 0));
        assertEquals(12, couple.getIntExtra("size", 0));
        assertEquals(12, couple.getIntExtra("trendy_size", 0));
        assertEquals("couple_bg_basic", couple.getStringExtra("name"));
        assertEquals("basic", couple.getStringExtra("basicOrTrendy"));
        assertFalse(activity.isFinishing());
    }

    // Job 4: a locked item asks for an ad; later closes the dialog, watch now unlocks it for good
    @Test
    public void lockedItemOpensAdDialogAndWatchNowUnlocksIt() {
        SelectSuitCategory activity = openWithStoredConsent("men");
        tapItem(activity, 4);
        assertEquals(View.VISIBLE, activity.adDailogLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.camGalleryLayout.getVisibility());
        activity.watchlaterButton.performClick();
        assertEquals(View.INVISIBLE, activity.adDailogLayout.getVisibility());

        tapItem(activity, 4);
        activity.watchnowButton.performClick();
        idle();
        assertEquals("rewarded", prefs(activity).getString("men_basic_ethnic5", null));
        assertEquals(View.INVISIBLE, activity.adDailogLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.camGalleryLayout.getVisibility());

        SelectSuitCategory again = open("men");
        tapItem(again, 4);
        assertEquals(View.INVISIBLE, again.adDailogLayout.getVisibility());
        assertEquals(View.VISIBLE, again.camGalleryLayout.getVisibility());
    }

    // Job 5: after the ad, a trendy item downloads its whole set, then continues
    @Test
    public void unlockedTrendyItemDownloadsItsSetThenContinues() {
        SelectSuitCategory activity = openWithStoredConsent("boy");
        activity.findViewById(R.id.trendy).performClick();
        tapItem(activity, 4);
        activity.watchnowButton.performClick();
        idle();

        assertEquals(7, activity.progressBar.getProgress());
        assertEquals("Download Completed", activity.downloadText.getText().toString());
        assertEquals(View.VISIBLE, activity.downloadLayout.getVisibility());
        DataBaseClass database = new DataBaseClass(activity).Open();
        assertEquals(7, database.getAllNatureBigImages("boy_trendy_traditional").getCount());
        Bitmap suit = decode(database.getBigImageWithPosition("boy_trendy_traditional_7"));
        assertEquals(120, suit.getWidth());

        activity.cancelDownloadButton.performClick();
        assertEquals(View.INVISIBLE, activity.downloadLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.camGalleryLayout.getVisibility());
        // downloaded: the next tap needs no download
        activity.onBackPressed();
        idleFor(400);
        tapItem(activity, 4);
        assertEquals(View.VISIBLE, activity.camGalleryLayout.getVisibility());
    }

    // Job 6: server down, no network
    @Test
    public void downloadFailsWithServerDownAndAsksForNetworkWhenOffline() {
        prefsOf().edit().putString("girl_trendy_dress5", "rewarded").commit();
        SelectSuitCategory activity = open("girl");
        activity.findViewById(R.id.trendy).performClick();
        server.stop();
        server = null;
        tapItem(activity, 4);
        assertEquals("Download failed.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.downloadLayout.getVisibility());
        assertFalse(activity.checkSuitsDownloaded("girl_trendy_dress"));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        tapItem(activity, 4);
        assertEquals("Please connect to internet to download images", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.downloadLayout.getVisibility());
    }

    // Job 6: a picked picture that comes out under 10 px is refused; a good one opens the crop
    @Test
    public void galleryPictureUnderTenPixelsIsIncompatible() throws Exception {
        SelectSuitCategory activity = open("women");
        tapItem(activity, 1);
        activity.findViewById(R.id.rel_gal).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectSuitCategory.IMAGE_GALLERY_REQUEST, pick.requestCode);

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(file(photo(2000, 20))));
        assertEquals("Incompatible image", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.cropLayout.getVisibility());

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(file(photo(20, 20))));
        assertEquals(View.VISIBLE, activity.cropLayout.getVisibility());
    }

    // SelectSuitCategoryWatchNowClickListener with no ad loaded yet: says so, keeps the dialog and
    // loads both slots for the next tap
    @Test
    public void watchNowBeforeAnyAdLoadedKeepsDialogThenUnlocksOnRetry() {
        SelectSuitCategory activity = open("women");
        tapItem(activity, 6);
        activity.watchnowButton.performClick();
        assertEquals("Ad not loaded", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.adDailogLayout.getVisibility());
        assertNull(prefs(activity).getString("women_basic_bridal7", null));

        idle();
        activity.watchnowButton.performClick();
        idle();
        assertEquals("rewarded", prefs(activity).getString("women_basic_bridal7", null));
        assertEquals(View.VISIBLE, activity.camGalleryLayout.getVisibility());
    }

    // The unlock belongs to one set (style included) and one position; the ad icon follows it
    @Test
    public void unlockCoversOnlyItsOwnSetAndPosition() {
        prefsOf().edit().putString("men_basic_police5", "rewarded").commit();
        SelectSuitCategory activity = open("men");
        activity.bottomNavigation.getChildAt(1).performClick();
        assertEquals(View.GONE, adIcon(activity, 4));
        assertEquals(View.VISIBLE, adIcon(activity, 5));
        assertEquals(View.GONE, adIcon(activity, 3));

        tapItem(activity, 5);
        assertEquals(View.VISIBLE, activity.adDailogLayout.getVisibility());
        activity.watchlaterButton.performClick();
        activity.findViewById(R.id.trendy).performClick();
        tapItem(activity, 4);
        assertEquals(View.VISIBLE, activity.adDailogLayout.getVisibility());
        activity.watchlaterButton.performClick();
        activity.findViewById(R.id.basic).performClick();
        tapItem(activity, 4);
        assertEquals(View.VISIBLE, activity.camGalleryLayout.getVisibility());
    }

    // An unlocked couple item: once its set is downloaded, the continue button opens the editor
    @Test
    public void downloadedCoupleItemContinuesToCoupleEditorAndCloses() {
        prefsOf().edit().putString("couple_trendy6", "rewarded").commit();
        SelectSuitCategory activity = open("couple");
        activity.findViewById(R.id.trendy).performClick();
        tapItem(activity, 5);
        assertEquals(10, activity.progressBar.getProgress());

        activity.cancelDownloadButton.performClick();
        Intent couple = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoupleActivity.class.getName(), couple.getComponent().getClassName());
        assertEquals(6, couple.getIntExtra("value", 0));
        assertEquals("couple_trendy", couple.getStringExtra("name"));
        assertEquals("trendy", couple.getStringExtra("basicOrTrendy"));
        assertTrue(activity.isFinishing());
    }

    // Back closes the chooser panel first, then the crop view, and only then the screen
    @Test
    public void backClosesChooserThenCropThenScreen() throws Exception {
        SelectSuitCategory activity = open("boy");
        tapItem(activity, 0);
        activity.onBackPressed();
        idleFor(400);
        assertEquals(View.INVISIBLE, activity.camGalleryLayout.getVisibility());
        assertFalse(activity.isFinishing());

        activity.cropLayout.setVisibility(View.VISIBLE);
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.cropLayout.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private SelectSuitCategory open(String category) {
        SelectSuitCategory activity = Robolectric.buildActivity(SelectSuitCategory.class, category(category)).setup().get();
        idle();
        return activity;
    }

    /** Consent is already stored when the screen opens, so its ads initialise and load. */
    private SelectSuitCategory openWithStoredConsent(String category) {
        ActivityController<SelectSuitCategory> controller = Robolectric.buildActivity(SelectSuitCategory.class, category(category));
        new AdmobConsent(controller.get());
        SelectSuitCategory activity = controller.setup().get();
        idle();
        return activity;
    }

    private static Intent category(String category) {
        return new Intent().putExtra("cat_name", category);
    }

    private static void assertSet(SelectSuitCategory activity, String name, int count) {
        idle();
        assertEquals(name, activity.suitName);
        assertEquals(count, activity.suitsRecyclerView.getAdapter().getItemCount());
    }

    private static void tapItem(SelectSuitCategory activity, int position) {
        activity.suitsRecyclerView.scrollToPosition(position);
        idleFor(100);
        activity.suitsRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.logo).performClick();
        idle();
    }

    private static int adIcon(SelectSuitCategory activity, int position) {
        activity.suitsRecyclerView.scrollToPosition(position);
        idleFor(100);
        return activity.suitsRecyclerView.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.ad_icon).getVisibility();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("PhotoSuitEditor", Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefsOf() {
        return prefs(org.robolectric.RuntimeEnvironment.getApplication());
    }

    private static Bitmap photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 80));
        return bitmap;
    }

    private Uri file(Bitmap bitmap) throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static Bitmap decode(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
