/*
 * Tests the screen that follows the background changer's Done: it shows the composed picture,
 * applies effects and saves it with or without a watermark. setUp runs the changer flow with a
 * photo, taps its Done tab, takes the intent the changer started and builds this screen from it.
 * The tests then check the composed pixels, the twenty filters, saving through the media store to
 * the share screen, the older-Android save path and back handling.
 */
package com.dalladex.photosuiteditor.activities;

import static com.dalladex.photosuiteditor.activities.BgChangerFlow.PERSON;
import static com.dalladex.photosuiteditor.activities.BgChangerFlow.colourOf;
import static com.dalladex.photosuiteditor.activities.BgChangerFlow.idle;
import static com.dalladex.photosuiteditor.activities.BgChangerFlow.shown;
import static com.dalladex.photosuiteditor.activities.BgChangerFlow.tap;
import static com.dalladex.photosuiteditor.activities.BgChangerFlow.withPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.android.providers.media.MediaProvider;
import com.dalladex.photosuiteditor.OlderScreensTest;
import com.dalladex.photosuiteditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class TextandBackgroundActivityTest {
    /**
     * Indices of the bottom-navigation tabs that open the effects panel and the save panel.
     */
    private static final int EFFECTS = 1, DONE = 2;

    private BgChangerActivity changer;
    private TextandBackgroundActivity screen;

    @Before
    public void doneInTheChanger() throws Exception {
        // firstRun and the media provider must be set up before withPhoto, since the changer flow
        // and the later saves use both.
        BgChangerFlow.firstRun();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        changer = withPhoto();
        // Tab 4 is Done in the changer; 1600 ms of simulated time let it finish and start this
        // screen.
        tap(changer.bottomNavigation, 4);
        idle(1600);
        Intent intent = shadowOf(changer).getNextStartedActivity();
        screen = Robolectric.buildActivity(TextandBackgroundActivity.class, intent).setup().get();
        idle(0);
    }

    @Test
    public void composedPictureTakesTheEffectsAndSaveSharesItWithOrWithoutTheWatermark() throws Exception {
        Bitmap composed = shown(screen.topImage);
        // The changer's focus point lands on the person, while a pixel near the bottom-left corner
        // shows the beach_1 background.
        assertEquals(PERSON, composed.getPixel((int) changer.mFocusX, (int) changer.mFocusY));
        assertEquals(colourOf("beach_1"), composed.getPixel(1, composed.getHeight() - 2));

        tap(screen.bottomNavigation, EFFECTS);
        assertEquals(View.VISIBLE, screen.effectsScroll.getVisibility());
        // Each filter from 2 to 20 changes the picture, and filter 1 gives back the unchanged
        // composition.
        for (int i = 2; i <= 20; i++) {
            filter(i).performClick();
            assertFalse("effect " + i, shown(screen.topImage).sameAs(composed));
        }
        filter(1).performClick();
        assertTrue(shown(screen.topImage).sameAs(composed));

        tap(screen.bottomNavigation, DONE);
        idle(700);
        assertEquals(View.VISIBLE, screen.saveLayout.getVisibility());
        screen.findViewById(R.id.save).performClick();
        idle(1600);
        // The first save keeps the watermark.
        Bitmap marked = saved(shadowOf(screen).getNextStartedActivity());

        screen.findViewById(R.id.removewatermark).performClick();
        assertEquals(View.VISIBLE, screen.adDialogLayout.getVisibility());
        screen.watchNowButton.performClick();
        // Watching the ad saves again; 1700 ms let the reward and the save complete. The new
        // picture differs from the marked one and equals the screen's full screenshot.
        idle(1700);
        Bitmap clean = saved(shadowOf(screen).getNextStartedActivity());
        assertFalse(clean.sameAs(marked));
        assertTrue(clean.sameAs(screen.getfullScreenShot()));
    }

    @Test
    public void belowQSaveKeepsEveryEarlierPictureAndOpensNothingWhenTheWriteFails() throws Exception {
        tap(screen.bottomNavigation, DONE);
        idle(700);
        // The older-Android save checks are shared with other screens; this screen supplies its
        // Save click.
        OlderScreensTest.savesBeforeQ(screen, () -> screen.findViewById(R.id.save).performClick());
    }

    @Test
    public void backAndLaterCloseThePanelsWithoutSavingThenBackLeaves() {
        tap(screen.bottomNavigation, EFFECTS);
        screen.onBackPressed();
        assertEquals(View.INVISIBLE, screen.effectsScroll.getVisibility());
        tap(screen.bottomNavigation, DONE);
        idle(700);
        screen.findViewById(R.id.removewatermark).performClick();
        screen.watchLaterButton.performClick();
        assertEquals(View.INVISIBLE, screen.adDialogLayout.getVisibility());
        screen.onBackPressed();
        assertEquals(View.INVISIBLE, screen.saveLayout.getVisibility());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // After the screen finishes, two seconds pass and the media store still has no rows, so
        // backing out saved nothing.
        idle(2000);
        try (Cursor rows = screen.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(0, rows.getCount());
        }
    }

    private View filter(int i) {
        // Filter views are found by the names Filter1 to Filter20; a missing name gives id 0, for
        // which findViewById returns null.
        return screen.findViewById(screen.getResources().getIdentifier("Filter" + i, "id", screen.getPackageName()));
    }

    /** The picture the share screen is opened with, read back from the media store where it was saved. */
    private Bitmap saved(Intent share) throws Exception {
        // The share screen must be the activity started, and its image_uri_share extra is the Uri
        // that was saved.
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Uri uri = Uri.parse(share.getStringExtra("image_uri_share"));
        try (Cursor row = screen.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            // The DATA column shows the file under the app's folder in Pictures, named with the
            // PhotoSuitEditor_ prefix.
            assertTrue(row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
                    .contains("/storage/emulated/0/Pictures/PhotoSuitEditor/PhotoSuitEditor_"));
        }
        try (InputStream in = screen.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
