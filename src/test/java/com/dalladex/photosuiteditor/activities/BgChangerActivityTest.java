/*
 * Robolectric tests of the background changer, driven through BgChangerFlow as a user would drive
 * it. Photos come in from the gallery or the camera, are cropped and segmented, and are then shown
 * over a background chosen in a picker whose later items are unlocked by a rewarded ad. Each test
 * photo is a red PERSON block on a transparent ground, so a correct cut-out is red in the centre
 * and transparent at the corner. idle() advances virtual time so that animations, dialogs and ad
 * loads finish before the asserts.
 */
package com.dalladex.photosuiteditor.activities;

import static com.dalladex.photosuiteditor.activities.BgChangerFlow.PERSON;
import static com.dalladex.photosuiteditor.activities.BgChangerFlow.centre;
import static com.dalladex.photosuiteditor.activities.BgChangerFlow.colourOf;
import static com.dalladex.photosuiteditor.activities.BgChangerFlow.idle;
import static com.dalladex.photosuiteditor.activities.BgChangerFlow.open;
import static com.dalladex.photosuiteditor.activities.BgChangerFlow.photo;
import static com.dalladex.photosuiteditor.activities.BgChangerFlow.pickFromGallery;
import static com.dalladex.photosuiteditor.activities.BgChangerFlow.save;
import static com.dalladex.photosuiteditor.activities.BgChangerFlow.shown;
import static com.dalladex.photosuiteditor.activities.BgChangerFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalladex.photosuiteditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BgChangerActivityTest {

    @Before
    public void firstRun() {
        // Clears static consent, eraser undo/redo and FileProvider roots, which would otherwise
        // carry over from an earlier test in the same JVM.
        BgChangerFlow.firstRun();
    }

    @Test
    public void galleryPhotoIsCroppedAndTheSegmentedPersonShowsOverTheDefaultBackground() throws Exception {
        BgChangerActivity changer = open();
        pickFromGallery(changer, photo(40, 60));
        assertEquals(View.VISIBLE, changer.cropLayout.getVisibility());

        // Rotating the 40x60 photo makes it 60x40, which the width > height check below relies on;
        // 200 ms lets the rotation settle before done.
        changer.rotateButton.performClick();
        idle(200);
        changer.doneButton.performClick();
        // 600 ms covers segmentation and the progress dialog that is dismissed after it.
        idle(600);

        assertEquals(View.INVISIBLE, changer.cropLayout.getVisibility());
        assertTrue(!changer.progressDialog.isShowing());
        Bitmap cutOut = shown(changer.imageView);
        assertTrue("rotated to landscape", cutOut.getWidth() > cutOut.getHeight());
        assertEquals(PERSON, centre(cutOut));
        assertEquals(Color.TRANSPARENT, cutOut.getPixel(1, 1));
        Bitmap screen = changer.getfullScreenShot();
        // The person is drawn at the focus point, and the bottom-left corner still shows beach_1,
        // the background used when none is picked.
        assertEquals(PERSON, screen.getPixel((int) changer.mFocusX, (int) changer.mFocusY));
        assertEquals(colourOf("beach_1"), screen.getPixel(1, screen.getHeight() - 2));
    }

    @Test
    public void cameraPhotoComesBackThroughTheFileProviderAndCropsSquare() throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Registers an activity for ACTION_IMAGE_CAPTURE so the camera intent resolves and the
        // activity sends it.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        BgChangerActivity changer = open();

        capture(changer);
        changer.squareButton.performClick();
        changer.doneButton.performClick();
        idle(600);

        Bitmap cutOut = shown(changer.imageView);
        // The square crop turns the 60x40 camera photo into an equal-sided cut-out.
        assertEquals(cutOut.getWidth(), cutOut.getHeight());
        assertEquals(PERSON, centre(cutOut));
    }

    @Test
    public void onKitKatTheCameraWritesToAFileThatIsCropped() throws Exception {
        // The API level is 19 only while open() runs and is put back to 35 in finally, even if
        // open() throws, so later tests see the usual level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        BgChangerActivity changer;
        try {
            changer = open();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        capture(changer);
        assertEquals(View.VISIBLE, changer.cropLayout.getVisibility());
        // On this path the captured file reaches the crop screen, whose image must hold the red
        // person.
        assertEquals(PERSON, centre(shown(changer.cropImageView)));
    }

    @Test
    public void pickerAppliesTheFirstFourAtOnceAndUnlocksTheRestWithARewardedAd() throws Exception {
        BgChangerActivity changer = open();
        // Navigation item 1 opens the background picker.
        tap(changer.bottomNavigation, 1);
        assertEquals(View.VISIBLE, changer.bgLayout.getVisibility());
        int[] tabs = {R.id.abstrac, R.id.beach, R.id.blur, R.id.light, R.id.nature};
        // Each tab's thumbnails must match drawables named tab_1 through tab_10, so position 0 of
        // "beach" is beach_1; the light tab uses the name "lyt".
        String[] names = {"abstract", "beach", "blur", "lyt", "nature"};
        for (int t = 0; t < tabs.length; t++) {
            changer.findViewById(tabs[t]).performClick();
            assertEquals(10, changer.bgRecyclerView.getAdapter().getItemCount());
            for (int position = 0; position < 10; position++) {
                assertEquals(names[t] + (position + 1), colourOf(names[t] + "_" + (position + 1)),
                        colourOf(thumbnail(changer.bgRecyclerView, position).getDrawable()));
            }
        }

        // After the loop the nature tab is open, so position 1 is nature_2; it is applied at once
        // and the picker closes.
        thumbnail(changer.bgRecyclerView, 1).performClick();
        assertEquals(colourOf("nature_2"), colourOf(changer.rootLayout.getBackground()));
        assertEquals(View.INVISIBLE, changer.bgLayout.getVisibility());

        tap(changer.bottomNavigation, 1);
        thumbnail(changer.bgRecyclerView, 4).performClick();
        // Position 4, nature_5, asks for an ad first: the dialog opens and the background stays
        // nature_2.
        assertEquals(View.VISIBLE, changer.adDialogLayout.getVisibility());
        assertEquals(colourOf("nature_2"), colourOf(changer.rootLayout.getBackground()));
        changer.watchNowButton.performClick();
        // The first press comes before the rewarded ad has loaded; after 100 ms the second press
        // shows it and earns the reward.
        assertEquals("Ad not loaded", ShadowToast.getTextOfLatestToast());
        idle(100);
        changer.watchNowButton.performClick();
        idle(100);

        assertEquals(colourOf("nature_5"), colourOf(changer.rootLayout.getBackground()));
        assertEquals(View.INVISIBLE, changer.adDialogLayout.getVisibility());
        // The reward is stored under "nature5", and the ad icon vanishes only on that thumbnail:
        // beach's fifth item keeps its icon.
        assertEquals("rewarded", changer.prefs.getString("nature5", null));
        tap(changer.bottomNavigation, 1);
        assertEquals(View.GONE, adIcon(changer, 4).getVisibility());
        changer.findViewById(R.id.beach).performClick();
        assertEquals(View.VISIBLE, adIcon(changer, 4).getVisibility());
    }

    @Test
    public void eraserOrDoneWithoutAPhotoAndPicturesUnderTenPixelsAreRefused() throws Exception {
        BgChangerActivity changer = open();
        // Items 3 (eraser) and 4 (done) both need a photo; 2000 ms later nothing has been started.
        tap(changer.bottomNavigation, 3);
        assertEquals("Please select any image", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(changer.bottomNavigation, 4);
        assertEquals("Please select any image", ShadowToast.getTextOfLatestToast());
        idle(2000);
        assertNull(shadowOf(changer).getNextStartedActivity());

        ShadowToast.reset();
        // A 4x400 picture is refused for its width of under ten pixels, even though it decodes.
        pickFromGallery(changer, save(Bitmap.createBitmap(4, 400, Bitmap.Config.ARGB_8888), "strip.png"));
        assertEquals("Incompatible image", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        File notAPicture = save(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "text.png");
        // Text written over the PNG makes a file that cannot be decoded as an image.
        Files.write(notAPicture.toPath(), "not a picture".getBytes());
        pickFromGallery(changer, notAPicture);
        assertEquals("Incompatible image", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A camera result with no data and no written file is refused, and the crop screen stays
        // hidden.
        changer.onActivityResult(BgChangerActivity.REQUEST_IMAGE_CAPTURE, Activity.RESULT_OK, null);
        assertEquals("Incompatible image", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, changer.cropLayout.getVisibility());
    }

    @Test
    public void underTwoThousandVisiblePixelsTheUncutPhotoIsUsed() throws Exception {
        BgChangerActivity changer = BgChangerFlow.withPhoto();
        // With a normal photo the shown image is a new cut-out bitmap, not the picked one.
        assertNotSame(changer.selectedBitmap, shown(changer.imageView));

        Bitmap faint = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        // All 40x60 = 2400 pixels have alpha 10 of 255; the shown image must then be
        // selectedBitmap itself, the same object.
        faint.eraseColor(Color.argb(10, 255, 0, 0));
        pickFromGallery(changer, save(faint, "faint.png"));
        changer.doneButton.performClick();
        idle(600);
        assertSame(changer.selectedBitmap, shown(changer.imageView));
    }

    @Test
    public void backClosesTheChooserAndTheCropThenOpensThePickerWhichLeaves() throws Exception {
        BgChangerActivity changer = open();
        // Back first closes the photo chooser; 400 ms lets its animation end.
        changer.onBackPressed();
        idle(400);
        assertEquals(View.INVISIBLE, changer.camGalLayout.getVisibility());
        pickFromGallery(changer, photo(40, 60));
        idle(400);
        // After a pick, back closes the crop, then opens the picker instead of leaving, and only
        // the next back finishes.
        changer.onBackPressed();
        assertEquals(View.INVISIBLE, changer.cropLayout.getVisibility());
        changer.onBackPressed();
        assertEquals(View.VISIBLE, changer.bgLayout.getVisibility());
        assertTrue(!changer.isFinishing());
        changer.onBackPressed();
        assertTrue(changer.isFinishing());
    }

    /** The chooser's camera, which writes a 60x40 photo where the intent asks. */
    private static void capture(BgChangerActivity changer) throws Exception {
        changer.findViewById(R.id.rel_cam).performClick();
        // The camera request must use REQUEST_IMAGE_CAPTURE and carry the URI the photo is to be
        // written to.
        ShadowActivity.IntentForResult capture = shadowOf(changer).getNextStartedActivityForResult();
        assertEquals(BgChangerActivity.REQUEST_IMAGE_CAPTURE, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = changer.getContentResolver().openOutputStream(output)) {
            // Writes a 60x40 photo where the intent asks, then answers with null data, so the
            // activity has to read the file it named itself.
            Files.copy(photo(60, 40).toPath(), out);
        }
        shadowOf(changer).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    /** The thumbnail at this position of the picker's grid, once its image has loaded. */
    private static ImageView thumbnail(RecyclerView grid, int position) throws InterruptedException {
        // Scrolling binds the holder; each pass idles 20 ms of looper time and sleeps 5 ms of real
        // time, so the image may arrive from outside the main thread, with up to 500 passes (10 s
        // of looper time) before giving up.
        grid.scrollToPosition(position);
        for (int i = 0; i < 500; i++) {
            idle(20);
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
            if (holder != null && ((ImageView) holder.itemView.findViewById(R.id.logo)).getDrawable() != null) {
                return holder.itemView.findViewById(R.id.logo);
            }
            Thread.sleep(5);
        }
        throw new AssertionError("thumbnail " + position + " did not load");
    }

    private static View adIcon(BgChangerActivity changer, int position) throws InterruptedException {
        // The ad icon is looked up among the thumbnail's siblings, in the same grid cell.
        return ((View) thumbnail(changer.bgRecyclerView, position).getParent()).findViewById(R.id.ad_icon);
    }
}
