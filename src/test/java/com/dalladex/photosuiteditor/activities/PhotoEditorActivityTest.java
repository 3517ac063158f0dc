/*
 * Robolectric tests that drive the photo editor through its own buttons, bars and navigation
 * children, then read the result back from drawables, pixels, visibilities and the activity's
 * fields. Fourteen of the sixteen tests start from open(), which writes a two-colour 60x80 PNG
 * where the editor is pointed and builds the activity. The other two go through MainActivity's
 * picker result instead. The helpers tap, pick, open and doubleTap idle the main looper after
 * acting, so posted work has run before any assertion. Pixel checks read a spot in the reddish
 * half and compare it with LEFT, so a change means a blur, overlay or filter reached that spot.
 */
package com.dalladex.photosuiteditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.dalladex.photosuiteditor.MainActivity;
import com.dalladex.photosuiteditor.OlderScreensTest;
import com.dalladex.photosuiteditor.R;
import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;
import com.dalladex.photosuiteditor.stickerclasses.StickerTextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorActivityTest {
    /**
     * The rule gives each test a fresh folder for files handed to the picker and deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The colour of the photo's left half; a pixel still equal to it has not been touched by a
     * blur or an overlay.
     */
    private static final int LEFT = Color.rgb(200, 60, 60);

    /** 60x80: the left half reddish, the right half bluish, so a blur mixes them at the middle. */
    private static Bitmap photo() {
        // ARGB_8888 keeps 8 bits per channel, so getPixel returns LEFT exactly. Columns 30 to 59
        // are then repainted bluish, so on a width of 60 the two halves meet between x 29 and x
        // 30.
        Bitmap photo = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(LEFT);
        for (int x = 30; x < 60; x++) {
            for (int y = 0; y < 80; y++) {
                photo.setPixel(x, y, Color.rgb(60, 60, 200));
            }
        }
        return photo;
    }

    private static void write(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded pixels equal those written; the quality of 100 has
            // no effect on PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock, so work posted
        // by a click finishes before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PhotoEditorActivity open() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        // getDir creates the private folder if it is absent. The editor is handed this folder's
        // path under "image_Uri", with the picture inside it named temp_img.png, so the file must
        // exist before setup() builds the activity.
        File dir = app.getDir("PhotoSuitEditor", Context.MODE_PRIVATE);
        write(photo(), new File(dir, "temp_img.png"));
        Intent start = new Intent(app, PhotoEditorActivity.class).putExtra("image_Uri", dir.getPath());
        // setup() takes the activity through create, start and resume and makes it visible in a
        // single call.
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, start).setup().get();
        idle();
        return editor;
    }

    private static void tap(MeowBottomNavigation navigation, int item) {
        // The item is a child index of the navigation view, so it follows the order in which the
        // bar adds its children.
        navigation.getChildAt(item).performClick();
        idle();
    }

    private static void pick(PhotoEditorActivity editor, int item) {
        // An index into whatever choices bgButtonsLayout holds at that moment, so the same index
        // means a different choice under each tab.
        editor.bgButtonsLayout.getChildAt(item).performClick();
        idle();
    }

    /** Picks the strip's first overlay, then moves the opacity bar: each changes the photo's pixel. */
    private static void overlayThenBar(PhotoEditorActivity editor, int x, int y, int plain) {
        pick(editor, 0);
        // shown() is called again after each step, so each check reads whatever bitmap the view
        // holds at that time.
        int overlaid = shown(editor.mainImage).getPixel(x, y);
        assertNotEquals(plain, overlaid);
        // setProgress calls the bar's change listener at once, so no idle is needed. If the bar
        // already stood at 60, no change would be reported and the next assertion would fail.
        editor.opacitySeekBar.setProgress(60);
        assertNotEquals(overlaid, shown(editor.mainImage).getPixel(x, y));
    }

    private static Bitmap shown(ImageView view) {
        // Casts the view's drawable to BitmapDrawable, which throws for any other drawable type.
        // It returns that drawable's own bitmap, so assertSame can compare it with fields such as
        // originalBitmap.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static int middle(Bitmap bitmap) {
        // The halves are integer divisions: for the 60x80 photo this reads (30, 40), the first
        // bluish column.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int backdrop(PhotoEditorActivity editor) {
        Drawable background = editor.backgroundImage.getBackground();
        // A plain-colour backdrop yields its colour. Any other backdrop is cast to BitmapDrawable,
        // and its middle pixel stands for the picked pattern or border.
        return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor()
                : middle(((BitmapDrawable) background).getBitmap());
    }

    private static int colourOf(int drawable) {
        // Decodes the drawable resource and takes its middle pixel, so a match with backdrop()
        // only shows that the two bitmaps agree at their centres.
        return middle(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable));
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are equal, and the meta state is 0. The coordinates are local
        // to the view, because the event goes straight to that view and not through the window.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Taps the sticker's middle twice: the second tap is a double tap. */
    private static void doubleTap(StickerTextView sticker) {
        // All four events carry nearly the same uptime and nothing idles between them, so the
        // second down comes right after the first tap.
        float x = sticker.getWidth() / 2f, y = sticker.getHeight() / 2f;
        touch(sticker, MotionEvent.ACTION_DOWN, x, y);
        touch(sticker, MotionEvent.ACTION_UP, x, y);
        touch(sticker, MotionEvent.ACTION_DOWN, x, y);
        touch(sticker, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private static TextView text(StickerTextView sticker) {
        // Style checks read this inner TextView, while the text itself is read from the sticker
        // with getText().
        return (TextView) sticker.getMainView();
    }

    private static StickerTextView addText(PhotoEditorActivity editor) {
        // Child 3 of the bottom bar adds the text sticker. The sticker is read from
        // editor.textSticker, so the tap must have set that field by the time the looper is idle.
        tap(editor.bottomNavigation, 3);
        return editor.textSticker;
    }

    @Test
    public void pickedPhotoOpensOverItsBlurredCopy() throws IOException {
        // Uses the real picker flow: the photo_editor button must start ACTION_GET_CONTENT, and
        // the result carries a file Uri to the PNG.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.photo_editor).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = folder.newFile("picked.png");
        write(photo(), picked);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The editor is built from the intent MainActivity started after the result, so the photo
        // reaches it by the same route it takes in use.
        Intent start = shadowOf(main).getNextStartedActivity();
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, start).setup().get();
        idle();
        Bitmap photo = shown(editor.mainImage);
        Bitmap blurred = shown(editor.backgroundImage);
        // Fitted into the canvas, 60x80 at the scale of the height
        assertEquals((int) (editor.screenHeight - 115 * editor.density), photo.getHeight());
        // The canvas layout takes the fitted photo's height, and the blurred copy shares the
        // photo's width.
        assertEquals(photo.getHeight(), editor.mainLayout.getHeight());
        assertEquals(photo.getWidth(), blurred.getWidth());
        // Worked case: with a fitted height of 800, the 60x80 photo scales by 10 to 600 wide, so x
        // is 290. That is 10 pixels inside the reddish half, so the sharp photo still shows LEFT
        // there. LEFT's blue is 60, so a blurred blue above 80 means the right half has been mixed
        // in.
        int x = photo.getWidth() / 2 - 10, y = photo.getHeight() / 2;
        assertEquals(LEFT, photo.getPixel(x, y));
        assertTrue(Color.blue(blurred.getPixel(x, y)) > 80);
    }

    @Test
    public void patternBorderColourAndBlurChangeTheBackdrop() throws IOException {
        PhotoEditorActivity editor = open();
        // Child 0 of the bottom bar opens the background tools. Each sub-tab then refills the
        // strip, so pick(1) under tab 1 and pick(2) under tab 3 choose among that tab's own
        // choices.
        tap(editor.bottomNavigation, 0);
        pick(editor, 0);
        assertEquals(colourOf(R.drawable.pattern1), backdrop(editor));
        tap(editor.bgNavigation, 1);
        pick(editor, 1);
        assertEquals(colourOf(R.drawable.borders_2), backdrop(editor));
        tap(editor.bgNavigation, 3);
        pick(editor, 2);
        assertEquals(Color.parseColor("#F80707"), backdrop(editor));

        // Tab 2 puts the stored blurredBitmap object itself back as the backdrop, and the next
        // lines use it as the strongly blurred reference.
        tap(editor.bgNavigation, 2);
        assertSame(editor.blurredBitmap, shown(editor.backgroundImage));
        // At 20 pixels left of the middle, a radius of 3 leaves the spot at LEFT, while the stored
        // blur already differs there; a radius of 60 reaches across the seam.
        editor.blurSeekBar.setProgress(3);
        Bitmap lessBlurred = shown(editor.backgroundImage);
        int x = lessBlurred.getWidth() / 2 - 20, y = lessBlurred.getHeight() / 2;
        assertEquals(LEFT, lessBlurred.getPixel(x, y));
        assertNotEquals(LEFT, editor.blurredBitmap.getPixel(x, y));
        editor.blurSeekBar.setProgress(60);
        assertNotEquals(LEFT, shown(editor.backgroundImage).getPixel(x, y));
    }

    @Test
    public void eachRatioButtonGivesTheCanvasItsWidthToHeight() throws IOException {
        PhotoEditorActivity editor = open();
        tap(editor.bottomNavigation, 1);
        // Each label pairs with the button at the same index. The expected value is width over
        // height, so "16:9" gives 1.778.
        String[] ratios = {"1:1", "1:2", "2:1", "2:3", "3:2", "3:4", "4:3", "4:5", "5:7", "16:9", "9:16"};
        int[] buttons = {R.id.but_1_1, R.id.but_1_2, R.id.but_2_1, R.id.but_2_3, R.id.but_3_2, R.id.but_3_4,
                R.id.but_4_3, R.id.but_4_5, R.id.but_5_7, R.id.but_16_9, R.id.but_9_16};
        for (int i = 0; i < ratios.length; i++) {
            editor.findViewById(buttons[i]).performClick();
            idle();
            String[] wh = ratios[i].split(":");
            float expected = Float.parseFloat(wh[0]) / Float.parseFloat(wh[1]);
            View canvas = editor.mainLayout;
            // The 0.02 tolerance absorbs whole-pixel rounding of the canvas size, and the message
            // names the ratio that failed.
            assertEquals(ratios[i], expected, canvas.getWidth() / (float) canvas.getHeight(), 0.02f);
        }
    }

    @Test
    public void lightEffectAndTextureChangeThePhotoAndTheBarTheirStrength() throws IOException {
        PhotoEditorActivity editor = open();
        // The middle of the photo, where the overlays' shapes are
        int x = editor.originalBitmap.getWidth() / 2 - 20, y = editor.originalBitmap.getHeight() / 2;
        int plain = editor.originalBitmap.getPixel(x, y);
        // Child 2 of the bottom bar opens the filter tools. After overlayThenBar, the stored alpha
        // must equal the bar's 60.
        tap(editor.bottomNavigation, 2);
        overlayThenBar(editor, x, y, plain);
        assertEquals(60, editor.lightAlpha);

        // Cancel hides the selection panel, so the bottom bar is tapped again to reopen the tools.
        editor.cancelBgButton.performClick();
        assertEquals(View.INVISIBLE, editor.bgSelectionLayout.getVisibility());
        tap(editor.bottomNavigation, 2);
        tap(editor.filtersNavigation, 1);
        // The second choice under sub-tab 1 must also move the pixel away from the plain photo.
        pick(editor, 1);
        assertNotEquals(plain, shown(editor.mainImage).getPixel(x, y));

        tap(editor.filtersNavigation, 2);
        overlayThenBar(editor, x, y, plain);
        assertEquals(60, editor.textureAlpha);
        // Done hides the panel as well and brings the bottom bar back.
        editor.doneBgButton.performClick();
        assertEquals(View.INVISIBLE, editor.bgSelectionLayout.getVisibility());
        assertEquals(View.VISIBLE, editor.bottomNavigation.getVisibility());
    }

    @Test
    public void textStickerIsAddedEditedStyledAndDeleted() throws IOException {
        PhotoEditorActivity editor = open();
        StickerTextView sticker = addText(editor);
        assertSame(editor.mainLayout, sticker.getParent());
        assertEquals("Double tap to Edit", sticker.getText());

        // A double tap opens the text dialog. An empty entry does not leave the sticker blank; a
        // prompt text is shown again instead.
        doubleTap(sticker);
        assertTrue(editor.dialogWindow.isShowing());
        editor.dialogWindow.commentEdit.setText("Hello");
        editor.dialogWindow.setTextButton.performClick();
        assertEquals("Hello", sticker.getText());
        doubleTap(sticker);
        editor.dialogWindow.commentEdit.setText("");
        editor.dialogWindow.setTextButton.performClick();
        assertEquals("Double Tap to Edit", sticker.getText());

        // Each style control acts on the inner TextView of the current sticker.
        editor.findViewById(R.id.red).performClick();
        assertEquals(Color.RED, text(sticker).getCurrentTextColor());
        editor.boldButton.performClick();
        assertTrue(text(sticker).getTypeface().isBold());
        editor.underlineButton.performClick();
        assertTrue((text(sticker).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        editor.centerAlignButton.performClick();
        assertEquals(Gravity.CENTER, text(sticker).getGravity());
        editor.findViewById(R.id.font2).performClick();
        // The sticker keeps the very Typeface object that the editor holds as currentTypeface.
        assertSame(editor.currentTypeface, sticker.getTypefaceFonts());
        float size = text(sticker).getTextSize();
        editor.textSizeSeekBar.setProgress(40);
        assertNotEquals(size, text(sticker).getTextSize(), 0.1f);
        // Shadow bar progress becomes the radius one to one, so progress 6 gives a radius of 6.
        editor.textShadowSeekBar.setProgress(6);
        assertEquals(6f, text(sticker).getShadowRadius(), 0f);
        editor.findViewById(R.id.shadow_color9).performClick();
        assertEquals(Color.MAGENTA, text(sticker).getShadowColor());

        // 12 dp converted with density gives a spot near the sticker's top-left corner. After
        // idling, a touch there has removed the sticker from its parent.
        float handle = 12 * editor.density;
        touch(sticker, MotionEvent.ACTION_DOWN, handle, handle);
        idle();
        assertNull(sticker.getParent());
    }

    @Test
    public void underlineTogglesOnlyTheUnderlineFlag() throws IOException {
        PhotoEditorActivity editor = open();
        StickerTextView sticker = addText(editor);
        // The starting flags are kept so the check proves only UNDERLINE_TEXT_FLAG changes. The
        // second click must restore them exactly.
        int flags = text(sticker).getPaintFlags();
        editor.underlineButton.performClick();
        assertEquals(flags | Paint.UNDERLINE_TEXT_FLAG, text(sticker).getPaintFlags());
        editor.underlineButton.performClick();
        assertEquals(flags, text(sticker).getPaintFlags());
    }

    @Test
    public void saveWritesTheCanvasAndOpensTheShareScreen() throws IOException {
        // Registers the media provider under MediaStore's authority, so the editor's insert and
        // the later query and stream resolve inside the test.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        PhotoEditorActivity editor = open();
        editor.saveButton.performClick();
        // Moves the main looper's clock on by 1600 ms, so work posted with delays inside that span
        // runs before the share intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("PhotoEditor", share.getStringExtra("cat_name"));
        Uri saved = Uri.parse(share.getStringExtra("image_uri_share"));
        assertEquals(editor.savedUri, saved);
        // The saved row's DATA path must lie under the app's Pictures folder and carry the
        // PhotoSuitEditor_ name prefix.
        try (Cursor row = editor.getContentResolver().query(saved, null, null, null, null)) {
            row.moveToFirst();
            assertTrue(row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
                    .contains("/storage/emulated/0/Pictures/PhotoSuitEditor/PhotoSuitEditor_"));
        }
        // Decoding the stored PNG shows the canvas was drawn at its laid-out size.
        try (InputStream in = editor.getContentResolver().openInputStream(saved)) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            assertEquals(editor.mainLayout.getWidth(), picture.getWidth());
            assertEquals(editor.mainLayout.getHeight(), picture.getHeight());
        }
        // The progress dialog is dismissed again, and saving does not finish the editor.
        assertFalse(editor.progressDialog.isShowing());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void saveBeforeAndroid10KeepsEveryEarlierPictureAndOpensNothingWhenTheWriteFails() throws IOException {
        PhotoEditorActivity editor = open();
        // Hands the save click to the shared pre-Q check as the action it runs.
        OlderScreensTest.savesBeforeQ(editor, () -> editor.saveButton.performClick());
    }

    @Test
    public void backAsksAndNoKeepsTheEditorWhileYesClosesIt() throws IOException {
        PhotoEditorActivity editor = open();
        // The on-screen back button shows the exit panel. "No" hides it and leaves backText in the
        // selected colour.
        editor.backButton.performClick();
        assertEquals(View.VISIBLE, editor.exitLayout.getVisibility());
        editor.noButton.performClick();
        assertEquals(View.INVISIBLE, editor.exitLayout.getVisibility());
        assertEquals(editor.getResources().getColor(R.color.selected_color), editor.backText.getCurrentTextColor());
        assertFalse(editor.isFinishing());

        // The system back path shows the same panel, and "Yes" finishes the activity.
        editor.onBackPressed();
        assertEquals(View.VISIBLE, editor.exitLayout.getVisibility());
        editor.yesButton.performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void pickingNoPictureOrCancellingOpensNoEditor() throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.photo_editor).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // An empty .txt file cannot be decoded as a picture, so MainActivity shows a toast and
        // starts nothing. A cancelled result with null data also starts nothing.
        File notes = folder.newFile("notes.txt");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("The picture could not be read", ShadowToast.getTextOfLatestToast());
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void opacityBarBeforeAnyPickKeepsThePhoto() throws IOException {
        PhotoEditorActivity editor = open();
        tap(editor.bottomNavigation, 2);
        tap(editor.filtersNavigation, 0);
        // With nothing picked yet, the bar leaves the view showing the same originalBitmap object,
        // not a changed copy.
        editor.opacitySeekBar.setProgress(100);
        assertSame(editor.originalBitmap, shown(editor.mainImage));
    }

    @Test
    public void blurTabHidesTheStripAndSubTabsComeBackAfterDone() throws IOException {
        PhotoEditorActivity editor = open();
        tap(editor.bottomNavigation, 0);
        tap(editor.bgNavigation, 2);
        // The blur sub-tab hides the choice strip, and any other sub-tab shows it again.
        assertEquals(View.INVISIBLE, editor.bgScrollView.getVisibility());
        tap(editor.bgNavigation, 0);
        assertEquals(View.VISIBLE, editor.bgScrollView.getVisibility());
        // After Done, reopening either the background tools or the filter tools must show its
        // sub-tab bar again.
        editor.doneBgButton.performClick();
        tap(editor.bottomNavigation, 0);
        assertEquals(View.VISIBLE, editor.bgNavigation.getVisibility());

        editor.doneBgButton.performClick();
        tap(editor.bottomNavigation, 2);
        tap(editor.filtersNavigation, 0);
        editor.doneBgButton.performClick();
        tap(editor.bottomNavigation, 2);
        assertEquals(View.VISIBLE, editor.filtersNavigation.getVisibility());
    }

    @Test
    public void backClosesTheStripThenTheBarThenAsks() throws IOException {
        PhotoEditorActivity editor = open();
        tap(editor.bottomNavigation, 0);
        pick(editor, 0);
        // The first back closes the strip and restores the blurred backdrop. The second hides the
        // background tab bar without asking to exit.
        editor.onBackPressed();
        assertEquals(View.INVISIBLE, editor.bgSelectionLayout.getVisibility());
        assertSame(editor.blurredBitmap, shown(editor.backgroundImage));
        editor.onBackPressed();
        assertEquals(View.INVISIBLE, editor.bgNavigation.getVisibility());
        assertEquals(View.INVISIBLE, editor.exitLayout.getVisibility());

        tap(editor.bottomNavigation, 2);
        pick(editor, 0);
        // The filter tools behave the same way: the first back drops the picked overlay and
        // restores originalBitmap. Once nothing is left open, a further back shows the exit panel.
        editor.onBackPressed();
        assertSame(editor.originalBitmap, shown(editor.mainImage));
        editor.onBackPressed();
        editor.onBackPressed();
        assertEquals(View.VISIBLE, editor.exitLayout.getVisibility());
    }

    @Test
    public void textToolsWithoutStickerAskForText() throws IOException {
        PhotoEditorActivity editor = open();
        // Without a sticker, a colour click and a size bar change each toast "Please add text".
        // ShadowToast.reset clears the first toast, so the second assertion shows the bar toasted
        // on its own.
        editor.findViewById(R.id.red).performClick();
        assertEquals("Please add text", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        editor.textSizeSeekBar.setProgress(30);
        assertEquals("Please add text", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newStickerShowsItsOwnStyleAndColoursKeepTheTextTabs() throws IOException {
        PhotoEditorActivity editor = open();
        addText(editor);
        // A new sticker starts with the bold layout's background in the trans colour. Text tab 0
        // shows the colour strip and keeps the text tab bar visible.
        assertEquals(editor.getResources().getColor(R.color.trans), ((ColorDrawable) editor.boldLayout.getBackground()).getColor());
        tap(editor.textNavigation, 0);
        assertEquals(View.VISIBLE, editor.textColorScrollView.getVisibility());
        assertEquals(View.VISIBLE, editor.textNavigation.getVisibility());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void canvasTapClosesTheTextTools() throws IOException {
        PhotoEditorActivity editor = open();
        addText(editor);
        // The xhdpi qualifier runs this case at density 2. A down at (2, 2) on touchLayout hides
        // both the text tab bar and the text layout.
        touch(editor.touchLayout, MotionEvent.ACTION_DOWN, 2, 2);
        assertEquals(View.INVISIBLE, editor.textNavigation.getVisibility());
        assertEquals(View.INVISIBLE, editor.textLayout.getVisibility());
    }
}
