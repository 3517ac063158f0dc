/*
 * Tests EraseImage as it is reached from BgChangerActivity, using the shared BgChangerFlow
 * helpers. The flow is: open the changer with a photo, take the eraser request, start the eraser
 * from it, and hand its result back with done(). Tools are picked by their 1-based bottom bar
 * position. Taps fall on the centre of the eraser view. A default brush clears only the centre,
 * while the wider auto tool also clears the pixel that near() reads.
 */
package com.dalladex.photosuiteditor.activities;

import static com.dalladex.photosuiteditor.activities.BgChangerFlow.PERSON;
import static com.dalladex.photosuiteditor.activities.BgChangerFlow.centre;
import static com.dalladex.photosuiteditor.activities.BgChangerFlow.colourOf;
import static com.dalladex.photosuiteditor.activities.BgChangerFlow.done;
import static com.dalladex.photosuiteditor.activities.BgChangerFlow.eraser;
import static com.dalladex.photosuiteditor.activities.BgChangerFlow.eraserRequest;
import static com.dalladex.photosuiteditor.activities.BgChangerFlow.idle;
import static com.dalladex.photosuiteditor.activities.BgChangerFlow.shown;
import static com.dalladex.photosuiteditor.activities.BgChangerFlow.tap;
import static com.dalladex.photosuiteditor.activities.BgChangerFlow.withPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalladex.photosuiteditor.R;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EraseImageTest {
    /**
     * 1-based bottom bar positions passed to tap(), in the bar's order.
     */
    private static final int AUTO = 1, ERASE = 2, REPAIR = 3, ZOOM = 4, BACKGROUND = 5;

    @Before
    public void firstRun() {
        // Puts the app in its first-run state before every test, so each one starts from the same
        // photo and files.
        BgChangerFlow.firstRun();
    }

    @After
    public void fill() {
        MobileAds.setNoFill(false);
    }

    @Test
    public void eraseRepairAndAutoChangeThePictureUndoRedoStepAndDoneShowsItInTheChanger() throws Exception {
        BgChangerActivity changer = withPhoto();
        ShadowActivity.IntentForResult request = eraserRequest(changer);
        assertEquals(5, request.requestCode);
        EraseImage eraser = eraser(request);
        assertEquals(PERSON, centre(eraser.eraserView.getBitmap()));

        tap(eraser.bottomNavigation, AUTO);
        // The auto tool reaches the near() pixel, away from the centre, and clears it too.
        touch(eraser, 0);
        assertEquals(Color.TRANSPARENT, near(eraser.eraserView.getBitmap()));
        eraser.undoButton.performClick();
        assertEquals(PERSON, near(eraser.eraserView.getBitmap()));
        eraser.redoButton.performClick();
        assertEquals(Color.TRANSPARENT, near(eraser.eraserView.getBitmap()));
        // Undoing the auto step leaves the picture whole before the manual tools are tried.
        eraser.undoButton.performClick();

        tap(eraser.bottomNavigation, ERASE);
        touch(eraser, 0);
        Bitmap erased = eraser.eraserView.getBitmap();
        assertEquals(Color.TRANSPARENT, centre(erased));
        // The default erase brush clears the centre but does not reach the near() pixel.
        assertEquals(PERSON, near(erased));
        tap(eraser.bottomNavigation, REPAIR);
        touch(eraser, 0);
        // Repair restores the centre from the photo.
        assertEquals(PERSON, centre(eraser.eraserView.getBitmap()));
        // Undoing the repair leaves the centre erased, so done must hand the erased picture to the
        // changer.
        eraser.undoButton.performClick();

        done(eraser, changer, request);
        Bitmap shown = shown(changer.imageView);
        assertEquals(Color.TRANSPARENT, centre(shown));
        assertEquals(PERSON, near(shown));
    }

    @Test
    public void aSecondVisitStartsFromTheErasedPictureAndRepairsFromThePhoto() throws Exception {
        BgChangerActivity changer = withPhoto();
        ShadowActivity.IntentForResult request = eraserRequest(changer);
        EraseImage eraser = eraser(request);
        tap(eraser.bottomNavigation, ERASE);
        touch(eraser, 0);
        done(eraser, changer, request);

        // The second visit must load the picture saved by the first done, not the photo.
        EraseImage again = eraser(eraserRequest(changer));
        assertEquals(Color.TRANSPARENT, centre(again.eraserView.getBitmap()));
        tap(again.bottomNavigation, REPAIR);
        // Repair still draws from the photo, so the erased centre comes back.
        touch(again, 0);
        assertEquals(PERSON, centre(again.eraserView.getBitmap()));
    }

    @Test
    public void doneWhenThePictureCannotBeWrittenLeavesTheEraserOpen() throws Exception {
        EraseImage eraser = eraser(eraserRequest(withPhoto()));
        File saved = new File(eraser.getDir("PhotoSuitEditor", Context.MODE_PRIVATE), "temp_img2.png");
        // Replacing the saved file with a directory makes writing to it fail. done then must not
        // finish the eraser.
        assertTrue(saved.delete() && saved.mkdir());
        eraser.doneButton.performClick();
        idle(600);
        assertFalse(eraser.isFinishing());
    }

    @Test
    public void zoomTouchesLeaveThePictureAndTheBackgroundItemSwapsThePattern() throws Exception {
        EraseImage eraser = eraser(eraserRequest(withPhoto()));
        // This touch happens before any tool is chosen, so the picture must still show PERSON at
        // the centre afterwards.
        touch(eraser, 0);
        tap(eraser.bottomNavigation, ERASE);
        tap(eraser.bottomNavigation, ZOOM);
        touch(eraser, 0);
        assertEquals(PERSON, centre(eraser.eraserView.getBitmap()));
        // The brush offset panel is hidden while zoom is active.
        assertEquals(View.INVISIBLE, EraseImage.brush_offset_layout.getVisibility());

        View pattern = eraser.findViewById(R.id.r);
        // The background item toggles between the two patterns, so two taps go to transparent_2
        // and back to transparent.
        tap(eraser.bottomNavigation, BACKGROUND);
        assertEquals(colourOf("transparent_2"), colourOf(pattern.getBackground()));
        tap(eraser.bottomNavigation, BACKGROUND);
        assertEquals(colourOf("transparent"), colourOf(pattern.getBackground()));
    }

    @Test
    public void theSlidersSetTheBrushWidthAndItsOffsetAboveTheFinger() throws Exception {
        EraseImage eraser = eraser(eraserRequest(withPhoto()));
        tap(eraser.bottomNavigation, ERASE);
        // A wider brush and a larger offset let a tap 50 pixels below the centre still clear the
        // centre, and also a point 40 pixels to its right.
        EraseImage.seek_brush.setProgress(92);
        EraseImage.seek_offset.setProgress(150);
        touch(eraser, 50);

        Bitmap erased = eraser.eraserView.getBitmap();
        assertEquals(Color.TRANSPARENT, centre(erased));
        assertEquals(Color.TRANSPARENT, erased.getPixel(erased.getWidth() / 2 + 40, erased.getHeight() / 2));
    }

    @Test
    public void theAdButtonOpensTheNativeAdOnceLoadedAndSaysNoAdWithout() throws Exception {
        EraseImage eraser = eraser(eraserRequest(withPhoto()));
        eraser.adButton.performClick();
        // The ad view opens only if an ad has already loaded, and the test ad's headline reads Ad.
        assertEquals(View.VISIBLE, EraseImage.admobNativeShow.getVisibility());
        TextView headline = eraser.findViewById(R.id.ad_headline);
        assertEquals("Ad", headline.getText().toString());

        // No fill is set before closing, so the reload that follows the close finds no ad and the
        // next tap shows the No Ad toast.
        MobileAds.setNoFill(true);
        eraser.findViewById(R.id.close_ad).performClick();
        idle(200);
        assertEquals(View.INVISIBLE, EraseImage.admobNativeShow.getVisibility());
        eraser.adButton.performClick();
        assertEquals("No Ad", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, EraseImage.admobNativeShow.getVisibility());
    }

    /** A tap on the middle of the eraser view, the finger this far below it. */
    private static void touch(EraseImage eraser, float below) {
        View view = eraser.eraserView;
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f + below;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A pixel of the person away from the middle, out of a default brush's reach. */
    private static int near(Bitmap picture) {
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() * 3 / 10);
    }
}
