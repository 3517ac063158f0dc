/*
 * Robolectric tests that drive the older screens through their public fields, simulated taps and
 * raw touch events. Helpers write input pictures into the app's private picture folder, build
 * two-coloured bitmaps, run the main looper, and tap navigation items by position. Results are
 * read from the next started intent, from files, or from the media store. savesBeforeQ sets the
 * SDK version to 28 to test the file-based save path and to check which file number is chosen.
 */
package com.dalladex.photosuiteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.providers.media.MediaProvider;
import com.dalladex.photosuiteditor.activities.EditActivity;
import com.dalladex.photosuiteditor.activities.SavedWorkActivityTest;
import com.dalladex.photosuiteditor.activities.ShareActivity;
import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

/** The older screens of the root package, each started with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    /**
     * Registered before each test so that saves and reads through MediaStore.AUTHORITY resolve.
     */
    @Before
    public void mediaStore() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /** Saves picture under name in the app's picture folder, and returns that folder. */
    static String picture(String name, Bitmap picture) throws IOException {
        // The path of this folder is what the screens take in their image_Uri style extras, which
        // hold a folder, not a URI.
        File dir = RuntimeEnvironment.getApplication().getDir("PhotoSuitEditor", Context.MODE_PRIVATE);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return dir.getPath();
    }

    /** A width x height picture whose left half is left and right half is right. */
    static Bitmap halves(int width, int height, int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(right);
        Paint paint = new Paint();
        paint.setColor(left);
        new Canvas(bitmap).drawRect(0, 0, width / 2f, height, paint);
        return bitmap;
    }

    static void idle(long millis) {
        // Runs main-looper tasks due within the given time, including delayed posts, so the
        // screens' timed work finishes before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void tap(MeowBottomNavigation navigation, int id) {
        // Assumes the items were added with ids 1..n in that order, so id n is child n − 1.
        navigation.getChildAt(id - 1).performClick();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and meta state is 0. Each call builds a new
        // event.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A finger stroke from (x0,y) to (x1,y). */
    static void stroke(View view, float x0, float x1, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y);
        // The midpoint gives the view two move events, not one jump.
        touch(view, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y);
        touch(view, MotionEvent.ACTION_MOVE, x1, y);
        touch(view, MotionEvent.ACTION_UP, x1, y);
    }

    /** Draws a lasso through the corners (x0,y0)-(x1,y1), four points a side, and lifts the finger. */
    static void lasso(CropView crop, float x0, float y0, float x1, float y1) {
        // The first corner is repeated so the fourth side can close the loop. Each side yields
        // points at i/4 along it; for the side from (100,100) to (200,100) these are x = 100, 125,
        // 150, 175. Only the very first point is sent as DOWN.
        float[][] corners = {{x0, y0}, {x1, y0}, {x1, y1}, {x0, y1}, {x0, y0}};
        for (int side = 0; side < 4; side++) {
            for (int i = 0; i < 4; i++) {
                touch(crop.freeCropView, side + i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                        corners[side][0] + (corners[side + 1][0] - corners[side][0]) * i / 4,
                        corners[side][1] + (corners[side + 1][1] - corners[side][1]) * i / 4);
            }
        }
        touch(crop.freeCropView, MotionEvent.ACTION_UP, x0, y0);
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    static Bitmap shown(android.widget.ImageView view) {
        // Assumes the ImageView holds a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static int middle(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The picture the share screen is opened with, read back from the media store. */
    static Bitmap shared(Activity activity) throws IOException {
        // getNextStartedActivity takes the intent off the queue, so each call needs a new start.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The extra holds a content URI as a string, opened through the resolver.
        try (InputStream in = activity.getContentResolver().openInputStream(Uri.parse(share.getStringExtra("image_uri_share")))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    static CropView cropView() throws IOException {
        Intent intent = new Intent().putExtra("cat_name", "men")
                .putExtra("image_Uri", picture("temp_img.png", halves(100, 100, Color.RED, Color.RED)));
        return Robolectric.buildActivity(CropView.class, intent).setup().get();
    }

    static Bitmap cut(CropView crop) {
        // Also takes the intent off the queue. The image_Uri extra here names the folder where the
        // crop was written.
        Intent suits = shadowOf(crop).getNextStartedActivity();
        assertEquals(SelectSuitCategory.class.getName(), suits.getComponent().getClassName());
        assertEquals("men", suits.getStringExtra("cat_name"));
        return BitmapFactory.decodeFile(new File(suits.getStringExtra("image_Uri"), "temp_img.png").getPath());
    }

    @Test
    public void cropViewKeepsTheLassoedPartTrimmedAndOpensTheSuits() throws Exception {
        CropView crop = cropView();
        // A 100-px square lasso over a plain red picture should give a red cut of 100×100, within
        // one pixel. That cut should match the temp_img1.png written beside it.
        lasso(crop, 100, 100, 200, 200);
        tap(crop.bottom_navigation, 2);
        idle(1500);

        Bitmap cut = cut(crop);
        assertEquals(100, cut.getWidth(), 1);
        assertEquals(100, cut.getHeight(), 1);
        assertEquals(Color.RED, cut.getPixel(50, 50));
        assertTrue(cut.sameAs(BitmapFactory.decodeFile(new File(crop.getDir("PhotoSuitEditor", 0), "temp_img1.png").getPath())));
    }

    @Test
    public void cropViewKeepsTheOutsideAfterATapOutsideTheLasso() throws Exception {
        CropView crop = cropView();
        lasso(crop, 100, 100, 200, 200);
        // A tap outside the lasso switches the crop to the outside. The cut keeps the full width,
        // stays red at (20,20), and is transparent inside the square.
        tap(crop.freeCropView, 20, 20);
        tap(crop.bottom_navigation, 2);
        idle(1500);

        Bitmap cut = cut(crop);
        assertEquals(crop.loadedBitmap.getWidth(), cut.getWidth(), 2);
        assertEquals(Color.RED, cut.getPixel(20, 20));
        assertEquals(Color.TRANSPARENT, cut.getPixel(150, 150));
    }

    @Test
    public void cropViewRefusesALassoOfTenPointsOrNoAreaAndResetClearsIt() throws Exception {
        CropView crop = cropView();
        // A single tap gives too few points. The expected result is a toast and no next screen.
        tap(crop.freeCropView, 50, 50);
        tap(crop.bottom_navigation, 2);
        idle(1500);
        assertEquals("Please crop it", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(crop).getNextStartedActivity());

        lasso(crop, 100, 100, 200, 200);
        tap(crop.bottom_navigation, 2);
        idle(1500);
        cut(crop);
        // The first item resets the crop, and the point list is checked through its static field.
        tap(crop.bottom_navigation, 1);
        assertTrue(FreeCropView.points.isEmpty());
        ShadowToast.reset();
        // With y0 equal to y1, the lasso has no area and is refused like the tap.
        lasso(crop, 100, 100, 200, 100);
        tap(crop.bottom_navigation, 2);
        idle(1500);
        assertEquals("Please crop it", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(crop).getNextStartedActivity());
    }

    @Test
    public void selectSuitCategoryFillsEachTabAndATapOpensTheEditorWithThePicture() throws Exception {
        String dir = picture("temp_img.png", halves(60, 90, Color.RED, Color.RED));
        SelectSuitCategory suits = null;
        // One screen is built per category, and every tab is tapped. The last image button must
        // hold a non-empty bitmap. After the loop, suits is the last category's screen.
        for (String category : new String[]{"boy", "girl", "men", "women"}) {
            Intent intent = new Intent().putExtra("image_Uri", dir).putExtra("cat_name", category);
            suits = Robolectric.buildActivity(SelectSuitCategory.class, intent).setup().get();
            for (int tab = 1; tab <= suits.bottomNavigation.getChildCount(); tab++) {
                tap(suits.bottomNavigation, tab);
                assertEquals(suits.itemCount, suits.imageButtons.length);
                assertTrue(shown(suits.imageButtons[suits.itemCount - 1]).getWidth() > 0);
            }
        }
        // The view with id 2 is expected to open the editor with "queen" and 3. The editor's suit
        // must then match the queen_3 drawable at its middle pixel.
        suits.scrollView.findViewById(2).performClick();

        Intent edit = shadowOf(suits).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("queen", edit.getStringExtra("name"));
        assertEquals(3, edit.getIntExtra("value", 0));
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        assertEquals(Color.RED, middle(editor.baseBitmap));
        assertEquals(middle(BitmapFactory.decodeResource(editor.getResources(), R.drawable.queen_3)), middle(editor.suitBitmap));
    }

    /**
     * The photo editor's plain input colour, so a middle-pixel check detects any change to the
     * picture.
     */
    static final int BROWN = Color.rgb(160, 90, 40);

    static PhotoEditorActivity photoEditor() throws IOException {
        Intent intent = new Intent().putExtra("image_Uri", picture("temp_img.png", halves(100, 100, BROWN, BROWN)));
        return Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
    }

    @Test
    public void photoEditorSetsBackgroundRatioEffectAndTextThenSavesToTheShareScreen() throws Exception {
        PhotoEditorActivity editor = photoEditor();
        tap(editor.bottomNavigation, 1);
        tap(editor.backgroundNavigation, 4);
        // Background tab 4, child 4, is expected to paint the bottom image view with #032CFB.
        editor.bgButtonsLayout.getChildAt(4).performClick();
        int blue = Color.parseColor("#032CFB");
        assertEquals(blue, ((ColorDrawable) editor.bottomImageView.getBackground()).getColor());

        tap(editor.bottomNavigation, 2);
        editor.findViewById(R.id.but_16_9).performClick();
        tap(editor.bottomNavigation, 3);
        tap(editor.filterNavigation, 2);
        // Filter child 19 must change the middle pixel.
        editor.bgButtonsLayout.getChildAt(19).performClick();
        assertNotEquals(BROWN, middle(shown(editor.mainImageView)));

        tap(editor.bottomNavigation, 4);
        idle(0);
        StickerTextView sticker = editor.currentSticker;
        // Two quick taps on the sticker's centre open the text dialog.
        tap(sticker, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
        tap(sticker, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
        assertTrue(editor.textDialog.isShowing());
        editor.textDialog.commentEditText.setText("Hello");
        editor.textDialog.confirmButton.performClick();
        assertEquals("Hello", sticker.getText());

        editor.findViewById(R.id.save).performClick();
        idle(1500);
        Bitmap saved = shared(editor);
        // The 16:9 ratio must hold within 0.05. Blue at the left edge shows that the background
        // fills the space beside the picture.
        assertEquals(16f / 9, (float) saved.getWidth() / saved.getHeight(), 0.05f);
        assertEquals(blue, saved.getPixel(1, saved.getHeight() / 2));
    }

    @Test
    public void photoEditorCancelPutsThePictureBackDoneKeepsTheLightAtTheBarsOpacity() throws Exception {
        PhotoEditorActivity editor = photoEditor();
        tap(editor.bottomNavigation, 3);
        tap(editor.filterNavigation, 1);
        View light30 = editor.bgButtonsLayout.getChildAt(29);
        light30.performClick();
        assertNotEquals(BROWN, middle(shown(editor.mainImageView)));
        // Cancel must bring back the plain picture.
        editor.cancelBgButton.performClick();
        assertEquals(BROWN, middle(shown(editor.mainImageView)));

        light30.performClick();
        int full = middle(shown(editor.mainImageView));
        // Lowering the opacity to 60 must change the light effect. Done must then keep that
        // fainter picture, not the full one.
        editor.opacitySeekBar.setProgress(60);
        int faint = middle(shown(editor.mainImageView));
        assertNotEquals(full, faint);
        editor.doneBgButton.performClick();
        assertEquals(faint, middle(shown(editor.mainImageView)));
    }

    @Test
    public void photoEditorTextEmptiedReopensEmptyAndUnderlineTogglesOnlyTheUnderline() throws Exception {
        PhotoEditorActivity editor = photoEditor();
        tap(editor.bottomNavigation, 4);
        idle(0);
        StickerTextView sticker = editor.currentSticker;
        float x = sticker.getWidth() / 2f, y = sticker.getHeight() / 2f;
        tap(sticker, x, y);
        tap(sticker, x, y);
        // Confirming an empty text must give an empty field when the dialog reopens.
        editor.textDialog.commentEditText.setText("");
        editor.textDialog.confirmButton.performClick();
        tap(sticker, x, y);
        tap(sticker, x, y);
        assertTrue(editor.textDialog.isShowing());
        assertEquals("", editor.textDialog.commentEditText.getText().toString());

        TextView text = (TextView) sticker.getMainView();
        int flags = text.getPaintFlags();
        editor.underlineButton.performClick();
        // The only change allowed is the added underline flag; a second click must give back the
        // exact original flags.
        assertEquals(flags | Paint.UNDERLINE_TEXT_FLAG, text.getPaintFlags());
        editor.underlineButton.performClick();
        assertEquals(flags, text.getPaintFlags());
    }

    /**
     * Saves twice as before Q: with a file where the picture folder goes (the write fails, nothing
     * opens), then into a folder holding PhotoSuitEditor_0..999 (the picture takes 1000, none is replaced).
     */
    public static void savesBeforeQ(Activity screen, Runnable save) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "PhotoSuitEditor");
        shadowOf(screen).clearNextStartedActivities();
        // Set through reflection. The finally block sets it to 35, not to the value it held
        // before, even when an assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            // A plain file where the folder should be makes the write fail, so no share screen may
            // open.
            assertTrue(folder.createNewFile());
            save.run();
            idle(1500);
            assertNull(shadowOf(screen).getNextStartedActivity());

            assertTrue(folder.delete() && folder.mkdir());
            // Files 0..999 are all taken and empty. The save must pick 1000 and leave every one of
            // them at zero length.
            for (int n = 0; n < 1000; n++) {
                assertTrue(new File(folder, "PhotoSuitEditor_" + n + ".png").createNewFile());
            }
            save.run();
            idle(1500);
            String uri = shadowOf(screen).getNextStartedActivity().getStringExtra("image_uri_share");
            assertTrue(uri, uri.endsWith("/PhotoSuitEditor/PhotoSuitEditor_1000.png"));
            for (int n = 0; n < 1000; n++) {
                assertEquals(0, new File(folder, "PhotoSuitEditor_" + n + ".png").length());
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void photoEditorBeforeQSavesUnderAFreeNumberAndOpensNothingWhenTheWriteFails() throws Exception {
        PhotoEditorActivity editor = photoEditor();
        savesBeforeQ(editor, () -> editor.findViewById(R.id.save).performClick());
    }

    @Test
    public void textAndBackgroundPutsABackgroundAndAnEffectIntoTheSavedPicture() throws Exception {
        Intent intent = new Intent().putExtra("cat_name", "bgchanger")
                .putExtra("image_uri", picture("temp_img2.png", halves(100, 100, Color.RED, Color.TRANSPARENT)));
        TextandBackgroundActivity screen = Robolectric.buildActivity(TextandBackgroundActivity.class, intent).setup().get();
        tap(screen.bottomNavigation, 1);
        assertEquals(View.VISIBLE, screen.bgScrollView.getVisibility());
        screen.bgLayout.getChildAt(27).performClick();
        tap(screen.bottomNavigation, 2);
        screen.findViewById(R.id.Filter2).performClick();
        tap(screen.bottomNavigation, 3);
        idle(1500);

        Bitmap saved = shared(screen);
        // The background's top-left pixel must show through the transparent half. The red half
        // must have changed, but not into the background colour.
        int background = BitmapFactory.decodeResource(screen.getResources(), R.drawable.bg_27).getPixel(0, 0);
        assertEquals(background, saved.getPixel(saved.getWidth() * 3 / 4, 100));
        int person = saved.getPixel(saved.getWidth() / 4, 100);
        assertNotEquals(Color.RED, person);
        assertNotEquals(background, person);
    }

    @Test
    public void textAndBackgroundBeforeQSavesUnderAFreeNumberAndOpensNothingWhenTheWriteFails() throws Exception {
        Intent intent = new Intent().putExtra("cat_name", "bgchanger")
                .putExtra("image_uri", picture("temp_img2.png", halves(100, 100, Color.RED, Color.TRANSPARENT)));
        TextandBackgroundActivity screen = Robolectric.buildActivity(TextandBackgroundActivity.class, intent).setup().get();
        // For this screen, bottom item 3 is the save.
        savesBeforeQ(screen, () -> tap(screen.bottomNavigation, 3));
    }

    /** The eraser over a picture whose left half is red and right half blue, under an empty suit. */
    static EraseImage eraser() throws IOException {
        String dir = picture("temp_img2.png", halves(100, 100, Color.RED, Color.BLUE));
        picture("temp_img1.png", halves(100, 100, Color.TRANSPARENT, Color.TRANSPARENT));
        // The suit and the base picture come from the same folder: temp_img1.png is a transparent
        // suit and temp_img2.png is red over blue.
        Intent intent = new Intent().putExtra("height", 150).putExtra("suit_uri", dir).putExtra("bottom_img_uri", dir);
        EraseImage eraser = Robolectric.buildActivity(EraseImage.class, intent).setup().get();
        idle(0);
        return eraser;
    }

    @Test
    public void eraseImageErasesUndoesRedoesRepairsAutoErasesAndReturnsThePicture() throws Exception {
        EraseImage eraser = eraser();
        View paint = eraser.paintView;
        // The vertical offset of the centred bitmap inside the paint view. It turns bitmap rows
        // into view y. Example: a view 400 high and a bitmap 300 high give dy = 50, so row 160 is
        // y = 210.
        float dy = (paint.getHeight() - eraser.paintView.getBitmap().getHeight()) / 2f;
        tap(eraser.bottomNavigation, 2);
        // Bottom item 2 erases along row 160. Header items 2 and 3 are expected to undo and then
        // redo that erase.
        stroke(paint, 20, 300, 160 + dy);
        assertEquals(Color.TRANSPARENT, eraser.paintView.getBitmap().getPixel(100, 160));
        tap(eraser.headerNavigation, 2);
        assertEquals(Color.RED, eraser.paintView.getBitmap().getPixel(100, 160));
        tap(eraser.headerNavigation, 3);
        assertEquals(Color.TRANSPARENT, eraser.paintView.getBitmap().getPixel(100, 160));
        tap(eraser.bottomNavigation, 3);
        // Item 3 repairs along the same row, so (250,160) must show blue again.
        stroke(paint, 20, 300, 160 + dy);
        assertEquals(Color.BLUE, eraser.paintView.getBitmap().getPixel(250, 160));
        tap(eraser.bottomNavigation, 1);
        // Item 1 is the auto-erase. A tap in the red half must clear (50,50) in the result, while
        // the blue half stays.
        tap(paint, 50, 50 + dy);
        tap(eraser.headerNavigation, 4);
        idle(500);

        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        // Header item 4 returns the folder as image_Uri, and the result is read from temp_img2.png
        // inside it.
        File result = new File(shadowOf(eraser).getResultIntent().getStringExtra("image_Uri"), "temp_img2.png");
        Bitmap erased = BitmapFactory.decodeFile(result.getPath());
        assertEquals(Color.TRANSPARENT, erased.getPixel(50, 50));
        assertEquals(Color.BLUE, erased.getPixel(250, 50));
        assertTrue(eraser.isFinishing());
    }

    @Test
    public void eraseImageShowsTheLoadedNativeAdAndAsksBeforeLeaving() throws Exception {
        EraseImage eraser = eraser();
        tap(eraser.headerNavigation, 1);
        // Header item 1 must show the ad, with the loaded headline. The close button hides it as
        // INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, EraseImage.admobNativeShow.getVisibility());
        assertEquals(eraser.nativeAd.getHeadline(), ((TextView) eraser.findViewById(R.id.ad_headline)).getText().toString());
        eraser.closeAdButton.performClick();
        assertEquals(View.INVISIBLE, EraseImage.admobNativeShow.getVisibility());

        // Back shows the exit layout. No hides it without finishing; Yes finishes the screen.
        eraser.onBackPressed();
        assertEquals(View.VISIBLE, eraser.exitLayout.getVisibility());
        eraser.noButton.performClick();
        assertEquals(View.INVISIBLE, eraser.exitLayout.getVisibility());
        assertFalse(eraser.isFinishing());
        eraser.onBackPressed();
        eraser.yesButton.performClick();
        assertTrue(eraser.isFinishing());
    }

    @Test
    public void savedWorkListsSharesAndDeletes() throws Exception {
        SavedWorkActivityTest.save("PhotoSuitEditor_1.png", Color.RED);
        SavedWorkActivityTest.save("PhotoSuitEditor_2.png", Color.BLUE);
        SavedWorkActivity activity = Robolectric.buildActivity(SavedWorkActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Two saved pictures should give two grid cells, and paths.get(0) is the file behind the
        // first cell.
        assertEquals(2, activity.gridView.getChildCount());
        File first = new File(activity.paths.get(0));

        activity.gridView.getChildAt(0).findViewById(R.id.share).performClick();
        // Share starts a chooser, whose EXTRA_INTENT carries the file URI in EXTRA_STREAM.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(first), send.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.gridView.getChildAt(0).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.exists());
        assertEquals(1, activity.gridView.getChildCount());
        assertEquals("PhotoSuitEditor_2.png", ((TextView) activity.gridView.getChildAt(0).findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void savedWorkBeforeQListsAgainOnceTheDeleteIsDone() throws Exception {
        // Uses the before-Q delete check that SavedWorkActivityTest also applies.
        SavedWorkActivityTest.deletesBeforeQ(SavedWorkActivity.class);
    }
}
