/*
 * Robolectric tests that drive EditActivity the way a user would and check the results by reading
 * pixels back. Before each test, a two-colour person bitmap is written into the app's private
 * PhotoSuitEditor directory. Each test then opens the screen through open(), with intent extras
 * that point at that directory. It taps bottom bar items, clicks recycler cells or drags, and
 * compares pixels of the person view, the suit view or the full screenshot against known colours
 * or decoded drawables. Work the screen posts to the main looper only runs when idle() or
 * idleFor() is called, so every action is followed by one before asserting. Glide and download
 * threads are polled with waitFor().
 */
package com.dalladex.photosuiteditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;
import com.dalladex.photosuiteditor.R;
import com.dalladex.photosuiteditor.beanclasses.DataBaseClass;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import suitserver.SuitServer;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    /**
     * The person's left half (x 0 to 19) is SKIN and its right half is SKIN_RIGHT. The pixel at
     * (2,2) therefore shows whether the person is mirrored.
     */
    static final int SKIN = Color.rgb(200, 120, 80), SKIN_RIGHT = Color.rgb(60, 90, 200);

    Context context = RuntimeEnvironment.getApplication();
    File dir;

    /**
     * Runs before every test, so each test starts from the same unflipped, untinted person. Both
     * file names get the same bitmap.
     */
    @Before
    public void photo() throws Exception {
        // what SelectSuitCategory saves: the cut-out person (left and right halves differ) and the photo
        dir = context.getDir("PhotoSuitEditor", Context.MODE_PRIVATE);
        Bitmap person = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        person.eraseColor(SKIN);
        // Only columns 20 to 39 are overwritten. The centre pixel (20,30) falls in the SKIN_RIGHT
        // half.
        for (int y = 0; y < 60; y++) {
            for (int x = 20; x < 40; x++) {
                person.setPixel(x, y, SKIN_RIGHT);
            }
        }
        save(person, new File(dir, "temp_img.png"));
        save(person, new File(dir, "temp_img1.png"));
        // a returning user: the consent answer is stored, so the screen loads its ads
        new AdmobConsent(Robolectric.buildActivity(Activity.class).get());
    }

    /**
     * Restores ad fill after every test, because watchNowWithoutAnAdOrNetworkKeepsTheSuitLocked
     * switches it off. Without this, later tests would get no ads.
     */
    @After
    public void fill() {
        MobileAds.setNoFill(false);
    }

    /**
     * PNG is lossless, so a saved bitmap decodes back to exactly the same pixels. The 100 quality
     * value is ignored for PNG.
     */
    static void save(Bitmap bitmap, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Runs only the main looper tasks that are already due. Tasks posted with a delay need idleFor
     * with a long enough duration.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Both Image_Uri extras carry the directory path, not a file. value picks the suit number in
     * the named set: value 1 with men_basic_ethnic shows men_basic_ethnic_1. trendySize 19 matches
     * the 19 cells the trendy list shows later.
     */
    EditActivity open(String category, String name, String kind, int value, int size, int trendySize) {
        Intent intent = new Intent(context, EditActivity.class)
                .putExtra("value", value).putExtra("size", size).putExtra("trendy_size", trendySize)
                .putExtra("name", name).putExtra("basicOrTrendy", kind).putExtra("cat_name", category)
                .putExtra("Image_Uri", dir.getPath()).putExtra("Image_Uri1", dir.getPath());
        // setup() takes the activity through create, start, resume and visible. The idle
        // afterwards lets the pictures posted during start-up arrive.
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    EditActivity openMen() {
        return open("men", "men_basic_ethnic", "basic", 1, 20, 19);
    }

    /**
     * Throws ClassCastException if the view holds anything other than a BitmapDrawable, so only
     * call it once a bitmap has been set.
     */
    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Glide decodes on its own threads: waits for the picture to reach the cell. */
    static Bitmap loaded(RecyclerView recycler, int position) throws InterruptedException {
        // The cell is looked up again on every poll, because scrolling can rebind a different view
        // to the position.
        waitFor(() -> ((ImageView) cell(recycler, position)).getDrawable() != null);
        return shown((ImageView) cell(recycler, position));
    }

    static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Resolving the drawable by name lets tests build names such as cap_20 from loop data. The
     * centre pixel is then compared with what the screen shows.
     */
    int drawableCentre(String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return centre(BitmapFactory.decodeResource(context.getResources(), id));
    }

    /**
     * item is 1-based, so tapBar(activity, 1) clicks child 0 of the bottom navigation.
     */
    static void tapBar(EditActivity activity, int item) {
        activity.bottomNavigation.getChildAt(item - 1).performClick();
        idle();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that has not been laid out.
     * Scrolling and idling first makes sure the holder exists.
     */
    static View cell(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        idle();
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.logo);
    }

    /** One drag of the slider through the given positions. */
    static void slide(SeekBar bar, int... progress) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        for (int p : progress) {
            bar.setProgress(p);
        }
        listener.onStopTrackingTouch(bar);
    }

    @Test
    public void opensWithThePersonUnderTheChosenSuitBasicOrTrendyFromTheDatabase() {
        EditActivity activity = openMen();
        // (2,2) is in the left half, so SKIN here means the person opens unmirrored.
        assertEquals(SKIN, shown(activity.botImage).getPixel(2, 2));
        int suit = drawableCentre("men_basic_ethnic_1");
        assertEquals(suit, centre(shown(activity.suitImage)));
        // the suit is drawn over the person
        float[] middle = {shown(activity.suitImage).getWidth() / 2f, shown(activity.suitImage).getHeight() / 2f};
        // mapPoints turns the bitmap's centre into view coordinates. The screenshot can then be
        // sampled at the same place on screen.
        activity.suitImage.getImageMatrix().mapPoints(middle);
        assertEquals(suit, activity.getfullScreenShot().getPixel((int) middle[0], (int) middle[1]));

        Bitmap downloaded = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        downloaded.eraseColor(Color.rgb(10, 200, 30));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        downloaded.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // The row is stored under the trendy set name and the name men_trendy_ethnic_5. Opening
        // trendy with value 5 must then show these stored green bytes rather than a drawable.
        new DataBaseClass(context).Open().InsertImages(1, "men_trendy_ethnic", "men_trendy_ethnic_5", bytes.toByteArray());
        activity = open("men", "men_trendy_ethnic", "trendy", 5, 20, 19);
        assertEquals(Color.rgb(10, 200, 30), centre(shown(activity.suitImage)));
    }

    @Test
    public void suitsPanelReplacesTheSuitAndWatchNowUnlocksALockedOne() {
        EditActivity activity = openMen();
        tapBar(activity, 1);
        assertEquals(View.VISIBLE, activity.scrollLayout.getVisibility());
        // Cell positions are 0-based while suit numbers are 1-based, so cell 1 applies suit 2.
        cell(activity.suitsRecycler, 1).performClick();
        assertEquals(drawableCentre("men_basic_ethnic_2"), centre(shown(activity.suitImage)));
        assertEquals(View.INVISIBLE, activity.scrollLayout.getVisibility());

        tapBar(activity, 1);
        // Cell 6 is suit 7, which is locked. It raises the ad dialog and leaves suit 2 in place.
        cell(activity.suitsRecycler, 6).performClick();
        assertEquals(View.VISIBLE, activity.adDialogLayout.getVisibility());
        assertEquals(drawableCentre("men_basic_ethnic_2"), centre(shown(activity.suitImage)));

        activity.watchNowButton.performClick();
        idle();
        assertEquals(View.INVISIBLE, activity.adDialogLayout.getVisibility());
        // The unlock is kept under the set name plus the suit number, with no separator, and the
        // value rewarded. The next click on the same cell then applies the suit.
        assertEquals("rewarded", activity.prefs.getString("men_basic_ethnic7", null));
        cell(activity.suitsRecycler, 6).performClick();
        assertEquals(drawableCentre("men_basic_ethnic_7"), centre(shown(activity.suitImage)));
    }

    @Test
    public void stickerTabsFillTheGridAndTheEleventhStickerIsRefused() throws Exception {
        EditActivity activity = openMen();
        tapBar(activity, 3);
        assertEquals(View.VISIBLE, activity.stickerLayout.getVisibility());
        // the current tab is marked with a readable label
        assertEquals(context.getColor(R.color.ui_color), activity.hairstyleTab.getCurrentTextColor());
        int[] tabs = {R.id.caps, R.id.ear_rings, R.id.mustache, R.id.glasses, R.id.stoles, R.id.chain, R.id.hairstyle};
        // Each count is the expected number of cells in that tab. The last cell's drawable is
        // named after the type and the count.
        int[] counts = {20, 20, 25, 26, 20, 8, 36};
        String[] names = {"cap", "earring", "mustache", "sunglass", "stoles", "chain", "hairstyle"};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            idle();
            assertEquals(counts[i], activity.stickerRecycler.getAdapter().getItemCount());
            // the last cell shows <type>_<count>
            assertEquals(drawableCentre(names[i] + "_" + counts[i]), centre(loaded(activity.stickerRecycler, counts[i] - 1)));
        }
        int before = activity.canvasLayout.getChildCount();
        // Eleven clicks add only ten stickers. The eleventh is refused with the toast checked
        // below.
        for (int i = 0; i < 11; i++) {
            cell(activity.stickerRecycler, i).performClick();
            idle();
        }
        assertEquals(View.INVISIBLE, activity.stickerLayout.getVisibility());
        assertEquals(before + 10, activity.canvasLayout.getChildCount());
        assertEquals("Please delete some stickers to add more stickers", ShadowToast.getTextOfLatestToast());

        // the newest sticker is in edit: its delete handle is its top left corner
        View sticker = activity.canvasLayout.getChildAt(activity.canvasLayout.getChildCount() - 1);
        // The handle is taken as a square a third of the sticker's shorter side, centred in it.
        // For a 90 by 120 sticker, side is 30 and the point pressed is (30,45).
        float side = Math.min(sticker.getWidth(), sticker.getHeight()) / 3f;
        float[] handle = {(sticker.getWidth() - side) / 2, (sticker.getHeight() - side) / 2};
        // Down and up at the same point press the handle without dragging.
        touch(activity.canvasLayout, handle, handle);
        assertEquals(before + 9, activity.canvasLayout.getChildCount());
        assertEquals(-1, activity.canvasLayout.indexOfChild(sticker));
    }

    @Test
    public void skinToneButtonTintsThePerson() {
        EditActivity activity = openMen();
        tapBar(activity, 5);
        assertEquals(View.VISIBLE, activity.colorsLayout.getVisibility());
        activity.findViewById(R.id.facecolor5).performClick();
        float[] point = {2, 2};
        activity.botImage.getImageMatrix().mapPoints(point);
        // One pixel is added to each mapped coordinate so the sample lands inside the person and
        // not on its edge.
        int pixel = activity.getfullScreenShot().getPixel((int) point[0] + 1, (int) point[1] + 1);
        // multiplied by #c39176
        assertColour(Color.rgb(200 * 0xc3 / 255, 120 * 0x91 / 255, 80 * 0x76 / 255), pixel);
    }

    @Test
    public void flipMirrorsThePersonAndStaysAfterASlider() {
        EditActivity activity = openMen();
        tapBar(activity, 4);
        // After the flip, the right half's colour is at (2,2).
        assertEquals(SKIN_RIGHT, shown(activity.botImage).getPixel(2, 2));
        tapBar(activity, 5);
        slide(activity.brightSeek, 35);
        Bitmap shown = shown(activity.botImage);
        // Brightness 35 adds 10 to each channel of the flipped picture: 60,90,200 becomes
        // 70,100,210. SKIN at the far right shows the flip survives the slider.
        assertEquals(Color.rgb(70, 100, 210), shown.getPixel(2, 2));
        assertEquals(Color.rgb(210, 130, 90), shown.getPixel(shown.getWidth() - 3, 2));
    }

    @Test
    public void slidersChangeThePersonWithoutStackingAndResetRestoresIt() {
        EditActivity activity = openMen();
        tapBar(activity, 5);
        slide(activity.brightSeek, 35);
        assertEquals(Color.rgb(210, 130, 90), shown(activity.botImage).getPixel(2, 2));
        // Dragging up to 45 and back to 35 must give the same colour as one move to 35. This shows
        // the slider applies to the original picture and not to its last result.
        slide(activity.brightSeek, 45, 35);
        assertEquals(Color.rgb(210, 130, 90), shown(activity.botImage).getPixel(2, 2));
        // contrast 0 is a gain of 0.75 over the brightened picture; each slider keeps the others
        slide(activity.contrastSeek, 0);
        assertColour(Color.rgb(159, 99, 69), shown(activity.botImage).getPixel(2, 2));
        slide(activity.brightSeek, 45);
        assertColour(Color.rgb(171, 111, 81), shown(activity.botImage).getPixel(2, 2));
        // Contrast dragged through 10 back to 0 gives 166,106,76 after brightness 45. This is
        // checked within 1 per channel.
        slide(activity.contrastSeek, 10, 0);
        assertColour(Color.rgb(166, 106, 76), shown(activity.botImage).getPixel(2, 2));
        slide(activity.saturationSeek, 0);
        int grey = shown(activity.botImage).getPixel(2, 2);
        // Saturation 0 must leave red, green and blue equal.
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.red(grey), Color.blue(grey));

        activity.resetSeekButton.performClick();
        // Reset brings back both halves in their original unflipped places. x = 38 * width / 40
        // lies in the SKIN_RIGHT half at any width.
        assertEquals(SKIN, shown(activity.botImage).getPixel(2, 2));
        assertEquals(SKIN_RIGHT, shown(activity.botImage).getPixel(38 * shown(activity.botImage).getWidth() / 40, 2));
    }

    /**
     * Compares red, green and blue within 1 per channel and ignores alpha. This absorbs rounding
     * in the colour filters.
     */
    static void assertColour(int expected, int actual) {
        assertEquals(Color.red(expected), Color.red(actual), 1);
        assertEquals(Color.green(expected), Color.green(actual), 1);
        assertEquals(Color.blue(expected), Color.blue(actual), 1);
    }

    @Test
    public void eraseSavesThePicturesOpensTheEraserAndItsResultReplacesThePerson() {
        EditActivity activity = openMen();
        tapBar(activity, 2);
        // The switch to the eraser runs after a delay, so the looper is advanced by a full second
        // rather than just idled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ShadowActivity.IntentForResult erase = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5, erase.requestCode);
        assertEquals(EraseImage.class.getName(), erase.intent.getComponent().getClassName());
        // The person is saved as temp_img3.png for the eraser, and temp_img1.png is still kept
        // beside it.
        assertEquals(SKIN, BitmapFactory.decodeFile(new File(dir, "temp_img3.png").getPath()).getPixel(2, 2));
        assertTrue(new File(dir, "temp_img1.png").exists());

        // the eraser's auto tool clears the left half of the person, then Done hands it back
        EraseImage eraser = Robolectric.buildActivity(EraseImage.class, erase.intent).setup().get();
        idle();
        eraser.bottomNavigation.getChildAt(0).performClick();
        View eraserView = eraser.eraserView;
        // The press is 20 pixels left of the view's centre, inside the person's left half.
        float[] left = {eraserView.getWidth() / 2f - 20, eraserView.getHeight() / 2f};
        touch(eraserView, left, left);
        eraser.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());

        // The eraser's result intent is fed back into EditActivity as if it had returned. The
        // person shown must then have a transparent left half and an untouched right half.
        shadowOf(activity).receiveResult(erase.intent, Activity.RESULT_OK, shadowOf(eraser).getResultIntent());
        Bitmap person = shown(activity.botImage);
        assertEquals(Color.TRANSPARENT, person.getPixel(2, 2));
        assertEquals(SKIN_RIGHT, person.getPixel(person.getWidth() - 3, 2));
    }

    @Test
    public void doneOpensTheComposedPictureInTheTextScreenWhoseSaveReachesTheShareScreen() {
        EditActivity activity = openMen();
        tapBar(activity, 3);
        cell(activity.stickerRecycler, 0).performClick();
        tapBar(activity, 6);
        // Item 6 composes and saves the picture after a delay, so the looper is advanced 1500 ms
        // before the next activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextandBackgroundActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("men", next.getStringExtra("cat_name"));
        Bitmap composed = BitmapFactory.decodeFile(new File(next.getStringExtra("image_uri"), "temp_img2.png").getPath());
        // The suit is sampled at 3/8 of its height, above its centre, where the sticker does not
        // cover it.
        float[] person = {2, 2}, suit = {shown(activity.suitImage).getWidth() / 2f, shown(activity.suitImage).getHeight() * 3 / 8f};
        activity.botImage.getImageMatrix().mapPoints(person);
        activity.suitImage.getImageMatrix().mapPoints(suit);
        assertEquals(SKIN, composed.getPixel((int) person[0] + 1, (int) person[1] + 1));
        assertEquals(drawableCentre("men_basic_ethnic_1"), composed.getPixel((int) suit[0], (int) suit[1]));
        // The first sticker added without choosing a tab is hairstyle_1, because hairstyle is the
        // tab open at start. It sits at the composed picture's centre.
        assertEquals(drawableCentre("hairstyle_1"), centre(composed));

        // Registers a MediaStore provider so that the text screen's save has somewhere to write
        // before it moves on to ShareActivity.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        TextandBackgroundActivity text = Robolectric.buildActivity(TextandBackgroundActivity.class, next).setup().get();
        idle();
        text.bottomNavigation.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        text.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(ShareActivity.class.getName(), shadowOf(text).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moveModeRoutesTheDragToTheChosenLayer() {
        EditActivity activity = openMen();
        float[] person = translation(activity.botImage), suit = translation(activity.suitImage);
        activity.findViewById(R.id.rel_move_suit).performClick();
        // DRAG moves 40 right and 20 down, so only the chosen layer's translation may change by
        // that amount.
        touch(activity.canvasLayout, DRAG);
        assertEquals(person[0], translation(activity.botImage)[0], 0.01f);
        assertEquals(suit[0] + 40, translation(activity.suitImage)[0], 0.01f);
        assertEquals(suit[1] + 20, translation(activity.suitImage)[1], 0.01f);

        // Switching to the person moves only the person. The suit keeps the offset from the first
        // drag.
        activity.findViewById(R.id.move_image).performClick();
        touch(activity.canvasLayout, DRAG);
        assertEquals(person[0] + 40, translation(activity.botImage)[0], 0.01f);
        assertEquals(suit[0] + 40, translation(activity.suitImage)[0], 0.01f);
    }

    /**
     * Indices 2 and 5 of a 3x3 Android matrix are the x and y translation.
     */
    static float[] translation(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return new float[]{values[2], values[5]};
    }

    @Test
    public void watchNowWithoutAnAdOrNetworkKeepsTheSuitLocked() {
        // With no ad fill, Watch Now cannot show a rewarded ad.
        MobileAds.setNoFill(true);
        EditActivity activity = openMen();
        tapBar(activity, 1);
        // Cell 5 is suit 6, which is locked. The click opens the ad dialog that Watch Now belongs
        // to.
        cell(activity.suitsRecycler, 5).performClick();
        activity.watchNowButton.performClick();
        idle();
        assertEquals("Ad not loaded", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.adDialogLayout.getVisibility());
        // No rewarded value is stored, so suit 6 stays locked.
        assertEquals(null, activity.prefs.getString("men_basic_ethnic6", null));

        // Once offline, the same button reports the missing connection instead of the missing ad.
        offline();
        activity.watchNowButton.performClick();
        assertEquals("Please Connect to Internet", ShadowToast.getTextOfLatestToast());
        activity.watchLaterButton.performClick();
        assertEquals(View.INVISIBLE, activity.adDialogLayout.getVisibility());
    }

    @Test
    public void trendySwitchListsTheTrendySetAndItsLockedSuitsDownloadFromTheServer() throws Exception {
        SuitServer server = SuitServer.start(SuitServer.SUITS);
        try {
            EditActivity activity = openMen();
            tapBar(activity, 1);
            activity.trendyTab.performClick();
            idle();
            // The trendy tab switches the set name the list and the unlock keys use.
            assertEquals("men_trendy_ethnic", activity.suitName);
            assertEquals(19, activity.suitsRecycler.getAdapter().getItemCount());
            cell(activity.suitsRecycler, 1).performClick();
            assertEquals(drawableCentre("men_trendy_ethnic_2"), centre(shown(activity.suitImage)));

            // unlocked but not downloaded: the whole set comes from the server, X then applies it
            activity.prefs.edit().putString("men_trendy_ethnic6", "rewarded").commit();
            tapBar(activity, 1);
            cell(activity.suitsRecycler, 5).performClick();
            assertEquals(View.VISIBLE, activity.downloadLayout.getVisibility());
            // Polls until the download thread reports completion. The progress equals the 19 suits
            // of the set.
            waitFor(() -> "Download Completed".contentEquals(activity.downloadText.getText()));
            assertEquals(19, activity.downloadProgress.getProgress());
            // The X button applies the downloaded suit. The check compares it with the served webp
            // file's centre.
            activity.cancelDownloadButton.performClick();
            Bitmap served = BitmapFactory.decodeFile(new File(SuitServer.SUITS, "men_trendy_ethnic_6.webp").getPath());
            assertEquals(centre(served), centre(shown(activity.suitImage)));
            assertEquals(View.INVISIBLE, activity.downloadLayout.getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void downloadWithTheServerDownOrOfflineFails() throws Exception {
        // The server is started and stopped at once, so requests to it fail and the download ends
        // with the failure toast.
        SuitServer.start(SuitServer.SUITS).stop();
        EditActivity activity = open("men", "men_trendy_ethnic", "trendy", 1, 20, 19);
        activity.prefs.edit().putString("men_trendy_ethnic6", "rewarded").commit();
        tapBar(activity, 1);
        cell(activity.suitsRecycler, 5).performClick();
        waitFor(() -> "Download failed.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.INVISIBLE, activity.downloadLayout.getVisibility());

        offline();
        // When offline, the click is refused before any download starts.
        cell(activity.suitsRecycler, 5).performClick();
        assertEquals("Please connect to internet to download images", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void barLabelsSitUnderTheirItemsASecondTapClosesThePanelAndBackClosesPanelsFirst() {
        EditActivity activity = openMen();
        int[][] labels = {{R.id.rel1, 0}, {R.id.rel3, 2}};
        for (int[] label : labels) {
            View text = activity.findViewById(label[0]), item = activity.bottomNavigation.getChildAt(label[1]);
            // Each label's centre must be within 2 pixels of the centre of the bar item it names.
            assertEquals(item.getLeft() + item.getWidth() / 2, text.getLeft() + text.getWidth() / 2, 2);
        }
        tapBar(activity, 1);
        tapBar(activity, 1);
        assertEquals(View.INVISIBLE, activity.scrollLayout.getVisibility());
        tapBar(activity, 3);
        // The first back press only closes the open sticker panel. The exit dialog appears on the
        // second press.
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.stickerLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.exitLayout.getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.exitLayout.getVisibility());
        activity.noButton.performClick();
        assertEquals(View.INVISIBLE, activity.exitLayout.getVisibility());
        activity.onBackPressed();
        // Back with no panel open shows the exit dialog again, and Yes finishes the activity.
        activity.yesButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void touchingAStickerClosesTheAdjustPanelWhichStillOffersTheSkinTones() {
        EditActivity activity = openMen();
        tapBar(activity, 3);
        cell(activity.stickerRecycler, 0).performClick();
        tapBar(activity, 5);
        float[] middle = {activity.canvasLayout.getWidth() / 2f, activity.canvasLayout.getHeight() / 2f};
        // Down and up in the canvas middle land on the sticker just added, and this touch hides
        // the colours panel.
        touch(activity.canvasLayout, middle, middle);
        assertEquals(View.INVISIBLE, activity.colorsLayout.getVisibility());
        tapBar(activity, 5);
        assertEquals(View.VISIBLE, activity.colorsLayout.getVisibility());
        // isShown also needs every parent to be visible, so this checks the skin tone button is
        // really on screen.
        assertTrue(activity.findViewById(R.id.facecolor5).isShown());
    }

    @Test
    public void womenGetTheJewelleryGridWithoutTabs() throws Exception {
        EditActivity activity = open("women", "women_basic_bridal", "basic", 1, 21, 21);
        tapBar(activity, 3);
        // The sticker tab strip is GONE for women, leaving only the 78 jewellery cells.
        assertEquals(View.GONE, activity.stickerScroll.getVisibility());
        assertEquals(78, activity.stickerRecycler.getAdapter().getItemCount());
        assertEquals(drawableCentre("jewellery_78"), centre(loaded(activity.stickerRecycler, 77)));
    }

    void offline() {
        // Marks the default network inactive, which is what the screen's connection checks see as
        // offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
    }

    /**
     * Polls up to 500 times, about 5 seconds of sleeping, idling the main looper between checks.
     * The final assert fails the test if the condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The drag moves 40 right and 20 down. The last two points are equal, so the up event adds no
     * movement.
     */
    static final float[][] DRAG = {{150, 150}, {170, 160}, {190, 170}, {190, 170}};

    /** A finger down at the first point, moved through the others and lifted at the last. */
    static void touch(View view, float[]... points) {
        // Every event shares one down time and follows the last by 10 ms. A single point sends
        // only ACTION_DOWN, with no up.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, points[i][0], points[i][1], 0));
        }
    }
}
