/*
 * Robolectric tests drive the couple-photo screen end to end. Each test opens CoupleActivity
 * through open() with the extras a picker would send and feeds it generated PNG photos through the
 * gallery result path in choose(). It then presses buttons, drags seek bars and sends synthetic
 * multi-touch events, and reads pixels and image matrices back from the views. The main looper is
 * paused, so a step that posts work, waits on a delay or finishes a download needs idle(),
 * idleFor() or waitFor() before its result is asserted. The field time orders the touch events,
 * and screen keeps the last opened controller for recreate().
 */
package com.dalladex.photosuiteditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.android.providers.media.MediaProvider;
import com.dalladex.photosuiteditor.R;
import com.dalladex.photosuiteditor.beanclasses.DataBaseClass;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import suitserver.SuitServer;

@RunWith(RobolectricTestRunner.class)
public class CoupleActivityTest {
    /**
     * The four hues differ clearly from each other, so a flip, a side mix-up or a colour bar
     * change shows in one sampled pixel; MID sits mid-range, so contrast and saturation can push
     * its channels either way.
     */
    private static final int RED = Color.rgb(200, 60, 40), GREEN = Color.rgb(40, 160, 60),
            BLUE = Color.rgb(40, 60, 200), YELLOW = Color.rgb(210, 190, 30), MID = Color.rgb(100, 80, 60);

    /**
     * Holds the PNGs written by save() and the empty folder given to the server; JUnit deletes it
     * after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Event clock for touch(), raised by 20 ms per event so every event in a gesture is later than
     * the one before; JUnit makes a new instance per test, so it starts at 0 each time.
     */
    private long time;
    /**
     * Controller of the most recently opened activity; the rotation test needs it to call
     * recreate() on that same screen.
     */
    private ActivityController<CoupleActivity> screen;

    /**
     * Writes true under "consent" into the "consent" preferences and sets that preferences object
     * into AdmobConsent's static field before any activity opens; commit() is synchronous, so the
     * value is stored before the screen reads it.
     */
    @Before
    public void consentGiven() {
        AdmobConsent.sharedPreferences_consent = RuntimeEnvironment.getApplication()
                .getSharedPreferences("consent", Context.MODE_PRIVATE);
        AdmobConsent.sharedPreferences_consent.edit().putBoolean("consent", true).commit();
    }

    /**
     * Turns no-fill off after each test, so a test that sets it cannot change ad loading in the
     * next test.
     */
    @After
    public void fill() {
        MobileAds.setNoFill(false);
    }

    @Test
    public void opensWithTheChosenFrame() throws IOException {
        CoupleActivity basic = open("couple_basic", "basic", 3);
        // Value 3 of the basic set must show the drawable couple_basic_3; images are compared by
        // their centre pixel only.
        assertEquals(centre(resource("couple_basic_3")), centre(shown(basic.frameImageView)));

        byte[] suit = Files.readAllBytes(new File(SuitServer.SUITS, "couple_trendy_6.webp").toPath());
        // The row is inserted before the screen opens, and the frame shown for trendy value 6 must
        // then decode to exactly these bytes.
        new DataBaseClass(RuntimeEnvironment.getApplication()).Open().InsertImages(1, "couple_trendy", "couple_trendy_6", suit);
        CoupleActivity trendy = open("couple_trendy", "trendy", 6);
        assertEquals(centre(BitmapFactory.decodeByteArray(suit, 0, suit.length)), centre(shown(trendy.frameImageView)));
    }

    @Test
    public void leftAndRightPhotosLandOnTheirOwnSides() throws IOException {
        CoupleActivity activity = open("couple_basic", "basic", 1);
        choose(activity, R.id.first_image, photo(RED, RED));
        // The left photo lands in menImageView, and womenImageView still has no drawable until its
        // own photo is picked.
        assertEquals(RED, at(activity.menImageView, 0.35f));
        assertNull(activity.womenImageView.getDrawable());

        choose(activity, R.id.second_image, photo(BLUE, BLUE));
        assertEquals(BLUE, at(activity.womenImageView, 0.35f));
        assertEquals(RED, at(activity.menImageView, 0.35f));
        // After the crop is done, the crop and header layouts are left hidden.
        assertEquals(View.INVISIBLE, activity.cropLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.headerLayout.getVisibility());
    }

    @Test
    public void figureMovesScalesAndRotatesByTouch() throws IOException {
        CoupleActivity activity = open("couple_basic", "basic", 1);
        choose(activity, R.id.first_image, photo(RED, RED));
        ImageView men = activity.menImageView;
        Bitmap figure = shown(men);
        // The figure's centre in view coordinates before any touch, the reference for the drag and
        // the later turn.
        float[] start = centreOnScreen(men, figure);

        // One finger goes from (60, 60) to (90, 100), so the centre must move by exactly (30, 40).
        touches(men, touch(MotionEvent.ACTION_DOWN, 60, 60), touch(MotionEvent.ACTION_MOVE, 90, 100),
                touch(MotionEvent.ACTION_UP, 90, 100));
        float[] moved = centreOnScreen(men, figure);
        assertEquals(start[0] + 30, moved[0], 0.5f);
        assertEquals(start[1] + 40, moved[1], 0.5f);

        // two fingers turn a quarter clockwise about their middle, which moves by (-50, 50)
        touches(men, touch(MotionEvent.ACTION_DOWN, 100, 100), touch(secondDown(), 100, 100, 200, 100),
                touch(MotionEvent.ACTION_MOVE, 100, 100, 100, 200), touch(secondUp(), 100, 100, 100, 200),
                touch(MotionEvent.ACTION_UP, 100, 100));
        // then spread apart along a line from 240 to 340 pixels
        touches(men, touch(MotionEvent.ACTION_DOWN, 0, 100), touch(secondDown(), 0, 100, 200, 100),
                touch(MotionEvent.ACTION_MOVE, -20, 100, 220, 100), touch(MotionEvent.ACTION_MOVE, -70, 100, 270, 100),
                touch(secondUp(), -70, 100, 270, 100), touch(MotionEvent.ACTION_UP, -70, 100));
        float[] turned = centreOnScreen(men, figure);
        assertEquals(moved[0] - 50, turned[0], 0.5f);
        assertEquals(moved[1] + 50, turned[1], 0.5f);
        // mapVectors ignores translation, so mapping the unit x vector shows rotation and scale
        // alone: a quarter turn clockwise with y pointing down gives (0, s); s must be 340/240 ≈
        // 1.417, measured from the first move's spacing of 240, not the 200 at the second finger's
        // down.
        float[] across = {1, 0};
        men.getImageMatrix().mapVectors(across);
        assertEquals(0, across[0], 0.01f);
        assertEquals(340f / 240f, across[1], 0.01f);
    }

    @Test
    public void flipsEachFigureOnItsOwn() throws IOException {
        CoupleActivity activity = open("couple_basic", "basic", 1);
        // With no left photo chosen the flip button only shows a toast.
        activity.flipBoyButton.performClick();
        assertEquals("Please select left image", ShadowToast.getTextOfLatestToast());

        choose(activity, R.id.first_image, photo(RED, GREEN));
        choose(activity, R.id.second_image, photo(BLUE, YELLOW));
        activity.flipBoyButton.performClick();
        // After one flip the sample at 0.35 reads the right half's GREEN and 0.65 the RED, while
        // the right figure keeps BLUE unflipped.
        assertEquals(GREEN, at(activity.menImageView, 0.35f));
        assertEquals(RED, at(activity.menImageView, 0.65f));
        assertEquals(BLUE, at(activity.womenImageView, 0.35f));
        // The button image also changes: flip_boy_1 after the first flip and flip_boy_2 after the
        // second.
        assertEquals(centre(resource("flip_boy_1")), centre(shown(activity.flipBoyButton)));

        activity.flipGirlButton.performClick();
        assertEquals(YELLOW, at(activity.womenImageView, 0.35f));
        assertEquals(centre(resource("flip_girl_1")), centre(shown(activity.flipGirlButton)));
        // A second flip of the left figure brings RED back to 0.35, whatever the right figure did
        // in between.
        activity.flipBoyButton.performClick();
        assertEquals(RED, at(activity.menImageView, 0.35f));
        assertEquals(centre(resource("flip_boy_2")), centre(shown(activity.flipBoyButton)));
    }

    @Test
    public void colourBarsChangeTheirFigureWithoutStackingAndResetRestoresIt() throws IOException {
        CoupleActivity activity = open("couple_basic", "basic", 1);
        choose(activity, R.id.first_image, photo(MID, MID));
        choose(activity, R.id.second_image, photo(BLUE, BLUE));
        // the right figure, touched last, must not take the left bars
        touches(activity.womenImageView, touch(MotionEvent.ACTION_DOWN, 50, 50), touch(MotionEvent.ACTION_UP, 50, 50));
        // Opens only the left figure's bars: colorsLayout shows and colorsLayout1 stays hidden.
        activity.skinColorBoyButton.performClick();
        assertEquals(View.VISIBLE, activity.colorsLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.colorsLayout1.getVisibility());

        drag(activity.contrastSeek, 100);
        int strong = at(activity.menImageView, 0.35f);
        assertNotEquals(MID, strong);
        // Going 100 → 20 → 100 must give the colour of the first 100 within 1 per channel, which
        // holds only if each drag is applied to the unadjusted figure rather than to the last
        // result.
        drag(activity.contrastSeek, 20);
        drag(activity.contrastSeek, 100);
        assertSameColour(strong, at(activity.menImageView, 0.35f));

        drag(activity.saturationSeek, 0);
        int grey = at(activity.menImageView, 0.35f);
        // Saturation 0 gives a grey, so all three channels are equal; the right figure stays BLUE.
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        assertEquals(BLUE, at(activity.womenImageView, 0.35f));

        activity.resetSeekButton.performClick();
        // Reset brings back the picked colour and puts the bars at contrast 50 and saturation 256.
        assertEquals(MID, at(activity.menImageView, 0.35f));
        assertEquals(50, activity.contrastSeek.getProgress());
        assertEquals(256, activity.saturationSeek.getProgress());
        // the reset contrast does not come back with the next drag
        drag(activity.saturationSeek, 0);
        // This grey has a lower red than the grey made with contrast 100, so the earlier strong
        // contrast is not applied again.
        assertTrue(Color.red(at(activity.menImageView, 0.35f)) < Color.red(grey));
    }

    @Test
    public void erasingAFigureReplacesThatFigure() throws IOException {
        CoupleActivity activity = open("couple_basic", "basic", 1);
        choose(activity, R.id.first_image, photo(RED, RED));
        choose(activity, R.id.second_image, photo(BLUE, BLUE));
        activity.skinColorBoyButton.performClick();
        drag(activity.contrastSeek, 100);
        // The colour after contrast 100, expected later in the image handed to the eraser.
        int adjusted = at(activity.menImageView, 0.35f);
        // Touching the right figure last must not change which figure the left erase button sends.
        touches(activity.womenImageView, touch(MotionEvent.ACTION_DOWN, 50, 50), touch(MotionEvent.ACTION_UP, 50, 50));

        activity.eraseBoyButton.performClick();
        // The hand-off to the eraser runs on the looper, so 400 ms of looper time pass before the
        // started activity is read.
        idleFor(400);
        ShadowActivity.IntentForResult erase = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EraseImage.class.getName(), erase.intent.getComponent().getClassName());
        assertEquals(23, erase.requestCode);
        assertEquals("couple", erase.intent.getStringExtra("cat_name"));
        // The extras name folders: bottom_img_uri must hold temp_img2.png and img_uri
        // temp_img3.png, the left figure with its contrast kept.
        assertTrue(new File(erase.intent.getStringExtra("bottom_img_uri"), "temp_img2.png").isFile());
        Bitmap top = BitmapFactory.decodeFile(new File(erase.intent.getStringExtra("img_uri"), "temp_img3.png").getPath());
        assertEquals(adjusted, top.getPixel((int) (top.getWidth() * 0.35f), top.getHeight() / 2));

        EraseImage eraser = Robolectric.buildActivity(EraseImage.class, erase.intent).setup().get();
        // Runs the eraser's posted start-up work before its buttons are used.
        idle();
        // the auto eraser clears the tapped colour
        ((ViewGroup) eraser.findViewById(R.id.bottom_layout)).getChildAt(0).performClick();
        View picture = eraser.eraserView;
        // A tap at the centre of the eraser view, on the figure's colour.
        touches(picture, touch(MotionEvent.ACTION_DOWN, picture.getWidth() / 2f, picture.getHeight() / 2f),
                touch(MotionEvent.ACTION_UP, picture.getWidth() / 2f, picture.getHeight() / 2f));
        eraser.findViewById(R.id.done).performClick();
        // Gives the done step 600 ms of looper time before its result code is read.
        idleFor(600);
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());

        // The eraser's own result intent is handed back as the result of request 23, as on return
        // from it.
        shadowOf(activity).receiveResult(erase.intent, Activity.RESULT_OK, shadowOf(eraser).getResultIntent());
        // The sampled point of the left figure is now fully transparent while the right figure
        // keeps BLUE.
        assertEquals(0, Color.alpha(at(activity.menImageView, 0.35f)));
        assertEquals(BLUE, at(activity.womenImageView, 0.35f));
        drag(activity.contrastSeek, 90);
        // A later contrast drag keeps the transparency, so the bars now start from the erased
        // figure and not the one picked before.
        assertEquals(0, Color.alpha(at(activity.menImageView, 0.35f)));
    }

    @Test
    public void framesPanelAppliesUnlocksThroughTheAdAndDownloads() throws IOException {
        // The server is started over the suit files and stopped in finally, so a failed assertion
        // does not leave it running.
        SuitServer server = SuitServer.start(SuitServer.SUITS);
        try {
            CoupleActivity activity = open("couple_trendy", "trendy", 1);
            // Bottom bar item 1 opens the frames panel.
            nav(activity, 1);
            assertEquals(View.VISIBLE, activity.suitsLayout.getVisibility());
            thumbnail(activity, 2).performClick();
            // Adapter positions start at 0 and frame names at 1: position 2 is couple_trendy_3;
            // choosing it closes the panel.
            assertEquals(centre(resource("couple_trendy_3")), centre(shown(activity.frameImageView)));
            assertEquals(View.INVISIBLE, activity.suitsLayout.getVisibility());

            nav(activity, 1);
            thumbnail(activity, 6).performClick();
            // Position 6, frame 7, opens the ad dialog instead of applying it.
            assertEquals(View.VISIBLE, activity.adDialogLayout.getVisibility());
            activity.watchNowButton.performClick();
            idle();
            // The reward is stored under the set name joined with the 1-based frame number, and
            // the old frame stays until the download finishes.
            assertEquals("rewarded", activity.prefs.getString("couple_trendy7", null));
            assertEquals(centre(resource("couple_trendy_3")), centre(shown(activity.frameImageView)));
            assertEquals(View.VISIBLE, activity.downloadLayout.getVisibility());
            // The download is asynchronous, so waitFor runs the looper until the status text says
            // it has finished.
            waitFor(() -> "Download Completed".equals(activity.downloadText.getText().toString()));

            activity.cancelDownloadButton.performClick();
            Bitmap suit = BitmapFactory.decodeFile(new File(SuitServer.SUITS, "couple_trendy_7.webp").getPath());
            // After closing the download panel the frame shown is the file the server holds for
            // frame 7.
            assertEquals(centre(suit), centre(shown(activity.frameImageView)));
        } finally {
            server.stop();
        }
    }

    @Test
    public void doneNeedsBothFiguresThenTheComposedPictureGoesOnToTheShareScreen() throws IOException {
        // Registers a media provider under the MediaStore authority so the next screen's save has
        // a provider to insert into.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        CoupleActivity activity = open("couple_basic", "basic", 1);
        choose(activity, R.id.first_image, photo(RED, RED));
        // Bar item 5 is the done step; with only the left figure picked it only shows a toast.
        nav(activity, 5);
        assertEquals("Please select left and right images to proceed.", ShadowToast.getTextOfLatestToast());
        // 1100 ms of looper time let any delayed start run, yet no activity is started.
        idleFor(1100);
        assertNull(shadowOf(activity).getNextStartedActivity());

        choose(activity, R.id.second_image, photo(BLUE, BLUE));
        nav(activity, 5);
        idleFor(1100);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextandBackgroundActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("couple_basic", next.getStringExtra("cat_name"));
        // The composed picture is written as temp_img2.png into the folder named by image_uri.
        Bitmap composed = BitmapFactory.decodeFile(new File(next.getStringExtra("image_uri"), "temp_img2.png").getPath());
        Bitmap left = shown(activity.menImageView);
        // The left figure is sampled at its own bitmap point (0.35 of its width, a quarter down)
        // and the right one at the same offset from the picture's horizontal middle.
        int x = (int) (left.getWidth() * 0.35f), y = left.getHeight() / 4;
        assertEquals(RED, composed.getPixel(x, y));
        assertEquals(BLUE, composed.getPixel(composed.getWidth() / 2 + x, y));
        // Neither the bar's items nor the side markers (their lower outer corners lie outside the figures and the
        // frame) are in it
        for (int i = 0; i < 5; i++) {
            View item = activity.bottomNavigation.getChildAt(i);
            // inPicture maps each bar item's centre into picture coordinates; every sample there
            // must be transparent.
            assertEquals(Color.TRANSPARENT, inPicture(activity, composed, item, item.getWidth() / 2, item.getHeight() / 2));
        }
        View men = activity.menSelectLayout, women = activity.womenSelectLayout;
        // The lower outer corners: one pixel in from the left and bottom for the left marker, from
        // the right and bottom for the right one.
        assertEquals(Color.TRANSPARENT, inPicture(activity, composed, men, 1, men.getHeight() - 2));
        assertEquals(Color.TRANSPARENT, inPicture(activity, composed, women, women.getWidth() - 2, women.getHeight() - 2));

        TextandBackgroundActivity screen = Robolectric.buildActivity(TextandBackgroundActivity.class, next).setup().get();
        idle();
        // Presses the second bar item of the next screen and gives it 700 ms before saving.
        screen.bottomNavigation.getChildAt(1).performClick();
        idleFor(700);
        screen.findViewById(R.id.save).performClick();
        // The save gets 1600 ms of looper time before the started share activity is read.
        idleFor(1600);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("couple_basic", share.getStringExtra("cat_name"));
        // The share URI must belong to the MediaStore authority registered above.
        assertEquals(MediaStore.AUTHORITY, Uri.parse(share.getStringExtra("image_uri_share")).getAuthority());
    }

    @Test
    public void eachFigureToolAsksForItsFigureFirst() {
        CoupleActivity activity = open("couple_basic", "basic", 1);
        // Tools come in left/right pairs, so even indexes expect the left toast and odd ones the
        // right toast.
        int[] buttons = {R.id.flip_boy, R.id.flip_girl, R.id.erase_boy, R.id.erse_girl, R.id.skin_color_boy, R.id.skin_color_girl};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Each press gets 400 ms so any delayed start would show in the check below.
            idleFor(400);
            assertEquals(i % 2 == 0 ? "Please select left image" : "Please select right image", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.INVISIBLE, activity.colorsLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.colorsLayout1.getVisibility());
    }

    @Test
    public void tinyPhotoIsRefused() throws IOException {
        CoupleActivity activity = open("couple_basic", "basic", 1);
        activity.findViewById(R.id.first_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // An 8 × 8 photo goes through the gallery result; it is refused with a toast and the crop
        // layout is never shown.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo(8, 8, RED)));
        assertEquals("Incompatible image,Please select another image", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.cropLayout.getVisibility());
    }

    @Test
    public void switchingBarsAppliesEachValueOnceOnBothSides() throws IOException {
        CoupleActivity activity = open("couple_basic", "basic", 1);
        choose(activity, R.id.first_image, photo(MID, MID));
        choose(activity, R.id.second_image, photo(MID, MID));
        // Row 0 holds the left figure's bars and row 1 the right one's, matched to figures by
        // index.
        SeekBar[][] sides = {{activity.brightSeek, activity.contrastSeek, activity.saturationSeek},
                {activity.brightSeek1, activity.contrastSeek1, activity.saturationSeek1}};
        ImageView[] figures = {activity.menImageView, activity.womenImageView};
        for (int side = 0; side < 2; side++) {
            SeekBar bright = sides[side][0], contrast = sides[side][1], saturation = sides[side][2];
            drag(bright, 0);
            drag(contrast, 100);
            // Reference colour for brightness 0 and contrast 100 at the starting saturation.
            int strong = at(figures[side], 0.35f);
            drag(saturation, 300);
            // A round trip of each bar back to its value must give the reference again within 1
            // per channel, so no value is applied twice when the other bars move.
            drag(saturation, 256);
            assertSameColour(strong, at(figures[side], 0.35f));
            drag(contrast, 99);
            drag(contrast, 100);
            assertSameColour(strong, at(figures[side], 0.35f));
            drag(bright, 10);
            drag(bright, 0);
            assertSameColour(strong, at(figures[side], 0.35f));
        }
        // The right reset restores only the right figure; the left keeps its adjustments.
        activity.findViewById(R.id.reset_seek_button1).performClick();
        assertEquals(MID, at(activity.womenImageView, 0.35f));
        assertNotEquals(MID, at(activity.menImageView, 0.35f));
    }

    @Test
    public void flipStaysWhenABarMovesAndResetKeepsIt() throws IOException {
        CoupleActivity activity = open("couple_basic", "basic", 1);
        choose(activity, R.id.first_image, photo(RED, GREEN));
        activity.skinColorBoyButton.performClick();
        drag(activity.contrastSeek, 80);
        activity.flipBoyButton.performClick();
        // The flipped colour at contrast 80, where the mirrored green half now sits at 0.35.
        int flipped = at(activity.menImageView, 0.35f);
        drag(activity.contrastSeek, 70);
        drag(activity.contrastSeek, 80);
        // Moving a bar away and back must keep the flip and the colour.
        assertSameColour(flipped, at(activity.menImageView, 0.35f));
        // grey now, the mirrored green half still lighter than the red one
        drag(activity.saturationSeek, 0);
        int grey = at(activity.menImageView, 0.35f);
        // Red equals blue in the grey, and the grey from green is lighter than the grey from red
        // at 0.65.
        assertEquals(Color.red(grey), Color.blue(grey));
        assertTrue(Color.red(grey) > Color.red(at(activity.menImageView, 0.65f)));
        activity.resetSeekButton.performClick();
        // Reset restores the picked colours but keeps the mirror, so GREEN stays at 0.35.
        assertEquals(GREEN, at(activity.menImageView, 0.35f));
    }

    @Test
    public void turningTheScreenAfterTheColourBarsMovedKeepsItOpen() throws IOException {
        CoupleActivity activity = open("couple_basic", "basic", 1);
        choose(activity, R.id.first_image, photo(MID, MID));
        choose(activity, R.id.second_image, photo(BLUE, BLUE));
        for (SeekBar bar : new SeekBar[]{activity.saturationSeek, activity.contrastSeek, activity.brightSeek,
                activity.saturationSeek1, activity.contrastSeek1, activity.brightSeek1}) {
            // All six bars, left and right, are set to 40 before the screen is rebuilt.
            drag(bar, 40);
        }
        // the new screen gets the bars' places back before any figure is picked
        CoupleActivity turned = screen.recreate().get();
        idle();
        // The rebuilt screen shows the right brightness bar at 40, while no figure has been
        // restored.
        assertEquals(40, turned.brightSeek1.getProgress());
        assertNull(turned.menImageView.getDrawable());
    }

    @Test
    public void leftResetWithTheRightFigureTouchedLastLeavesItWhereItIs() throws IOException {
        CoupleActivity activity = open("couple_basic", "basic", 1);
        choose(activity, R.id.first_image, photo(RED, RED));
        choose(activity, R.id.second_image, photo(BLUE, BLUE));
        ImageView women = activity.womenImageView;
        // Places the right figure (30, 40) away from where it started.
        touches(women, touch(MotionEvent.ACTION_DOWN, 60, 60), touch(MotionEvent.ACTION_MOVE, 90, 100),
                touch(MotionEvent.ACTION_UP, 90, 100));
        float[] placed = centreOnScreen(women, shown(women));
        activity.skinColorBoyButton.performClick();
        // A tap without movement makes the right figure the one touched last.
        touches(women, touch(MotionEvent.ACTION_DOWN, 90, 100), touch(MotionEvent.ACTION_UP, 90, 100));
        activity.resetSeekButton.performClick();
        float[] after = centreOnScreen(women, shown(women));
        // The left reset must not move the right figure, so its centre stays where the drag left
        // it.
        assertEquals(placed[0], after[0], 0.5f);
        assertEquals(placed[1], after[1], 0.5f);
    }

    @Test
    public void dragKeepsTheFigureWithinHalfTheScreen() throws IOException {
        CoupleActivity activity = open("couple_basic", "basic", 1);
        choose(activity, R.id.first_image, photo(RED, RED));
        ImageView men = activity.menImageView;
        Bitmap figure = shown(men);
        // A drag of (890, 890) overshoots; the centre must stop at half the screen width and
        // height.
        touches(men, touch(MotionEvent.ACTION_DOWN, 10, 10), touch(MotionEvent.ACTION_MOVE, 900, 900),
                touch(MotionEvent.ACTION_UP, 900, 900));
        float[] far = centreOnScreen(men, figure);
        assertEquals(activity.screenWidth / 2, far[0], 0.5f);
        assertEquals(activity.screenHeight / 2, far[1], 0.5f);
        touches(men, touch(MotionEvent.ACTION_DOWN, 900, 900), touch(MotionEvent.ACTION_MOVE, -900, -900),
                touch(MotionEvent.ACTION_UP, -900, -900));
        float[] near = centreOnScreen(men, figure);
        assertEquals(0, near[0], 0.5f);
        assertEquals(0, near[1], 0.5f);
    }

    @Test
    public void tabsSwitchTheFamilyKeepingTheBackgroundKind() {
        // A name with "bg" gets 12 frames from open(); such a screen shows bg_imagevView and
        // stretches the frame with FIT_XY.
        CoupleActivity activity = open("couple_bg_basic", "basic", 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bg_imagevView).getVisibility());
        assertEquals(ImageView.ScaleType.FIT_XY, activity.frameImageView.getScaleType());
        nav(activity, 1);
        // The trendy tab swaps the family but keeps the bg kind, and loads a 12-item adapter.
        activity.findViewById(R.id.trendy).performClick();
        assertEquals("couple_bg_trendy", activity.suitName);
        assertEquals(12, activity.suitsAdapter.getItemCount());
        thumbnail(activity, 0).performClick();
        assertEquals(centre(resource("couple_bg_trendy_1")), centre(shown(activity.frameImageView)));
    }

    @Test
    public void unlockedTrendyFrameComesFromTheDatabaseOrNeedsAWorkingDownload() throws IOException {
        // the server has none of the set
        SuitServer server = SuitServer.start(folder.newFolder("empty"));
        try {
            CoupleActivity activity = open("couple_trendy", "trendy", 1);
            // Frame 6 is marked as already rewarded, so choosing it goes straight to fetching it.
            activity.prefs.edit().putString("couple_trendy6", "rewarded").commit();
            nav(activity, 1);
            thumbnail(activity, 5).performClick();
            // With nothing on the server the download fails with a toast and the download panel is
            // hidden.
            waitFor(() -> "Download failed.".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.INVISIBLE, activity.downloadLayout.getVisibility());

            // offline
            shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
            nav(activity, 1);
            thumbnail(activity, 5).performClick();
            // With no active network the same choice only asks for a connection.
            assertEquals("Please connect to internet to download images", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }

        // the whole trendy set is in the database (the basic set has another size)
        DataBaseClass dataBase = new DataBaseClass(RuntimeEnvironment.getApplication()).Open();
        // Inserts frames 1 to 10 of the trendy set from the suit files.
        for (int i = 1; i <= 10; i++) {
            byte[] suit = Files.readAllBytes(new File(SuitServer.SUITS, "couple_trendy_" + i + ".webp").toPath());
            dataBase.InsertImages(1, "couple_trendy", "couple_trendy_" + i, suit);
        }
        // Opens with a basic size of 12 while the trendy size stays 10.
        CoupleActivity downloaded = open("couple_trendy", "trendy", 1, 12);
        nav(downloaded, 1);
        thumbnail(downloaded, 5).performClick();
        Bitmap suit = BitmapFactory.decodeFile(new File(SuitServer.SUITS, "couple_trendy_6.webp").getPath());
        // Frame 6 is now taken from the database: it matches the file and no download panel shows.
        assertEquals(centre(suit), centre(shown(downloaded.frameImageView)));
        assertEquals(View.INVISIBLE, downloaded.downloadLayout.getVisibility());
    }

    @Test
    public void watchNowWithoutAnAdAsksToRetryOrForInternet() {
        // No-fill is on while the screen opens.
        MobileAds.setNoFill(true);
        CoupleActivity activity = open("couple_basic", "basic", 1);
        nav(activity, 1);
        // Position 4, frame 5 of the basic set, opens the ad dialog.
        thumbnail(activity, 4).performClick();
        assertEquals(View.VISIBLE, activity.adDialogLayout.getVisibility());

        MobileAds.setNoFill(false);
        activity.watchNowButton.performClick();
        // With fill back on, the first press only shows "Ad not loaded"; after the looper runs, a
        // second press grants the reward.
        assertEquals("Ad not loaded", ShadowToast.getTextOfLatestToast());
        idle();
        activity.watchNowButton.performClick();
        idle();
        assertEquals("rewarded", activity.prefs.getString("couple_basic5", null));
        assertEquals(centre(resource("couple_basic_5")), centre(shown(activity.frameImageView)));
        // The reward is stored, frame 5 is applied and the dialog closes.
        assertEquals(View.INVISIBLE, activity.adDialogLayout.getVisibility());

        MobileAds.setNoFill(true);
        CoupleActivity offline = open("couple_basic", "basic", 1);
        shadowOf((ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        // Offline and with no ad loaded, the press asks for an internet connection.
        offline.watchNowButton.performClick();
        assertEquals("Please Connect to Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesPanelsFirstThenAsksBeforeLeaving() throws IOException {
        CoupleActivity activity = open("couple_basic", "basic", 1);
        nav(activity, 1);
        // Back first closes an open frames panel.
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.suitsLayout.getVisibility());

        activity.findViewById(R.id.first_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo(RED, RED)));
        // Once a photo comes back from the gallery the crop layout shows, and back closes it.
        assertEquals(View.VISIBLE, activity.cropLayout.getVisibility());
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.cropLayout.getVisibility());

        activity.onBackPressed();
        // With no panel open, back shows the exit dialog; no hides it and yes finishes the
        // activity.
        assertEquals(View.VISIBLE, activity.exitLayout.getVisibility());
        activity.noButton.performClick();
        assertEquals(View.INVISIBLE, activity.exitLayout.getVisibility());
        activity.onBackPressed();
        activity.yesButton.performClick();
        assertTrue(activity.isFinishing());
    }

    // --- helpers ---

    /** Starts the screen with the extras the suit picker sends. */
    private CoupleActivity open(String name, String type, int value) {
        // Names with "bg" get a basic size of 12, all others 10.
        return open(name, type, value, name.contains("bg") ? 12 : 10);
    }

    /** The same, with a basic set of its own size. */
    private CoupleActivity open(String name, String type, int value, int basicSize) {
        // The trendy size follows the same rule, while basicSize may differ, as in the database
        // test.
        int size = name.contains("bg") ? 12 : 10;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoupleActivity.class)
                .putExtra("value", value).putExtra("size", basicSize).putExtra("trendy_size", size)
                .putExtra("name", name).putExtra("basicOrTrendy", type)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // setup() takes the activity through create, start and resume; idle() then runs the work
        // those steps posted.
        screen = Robolectric.buildActivity(CoupleActivity.class, intent).setup();
        idle();
        return screen.get();
    }

    /** Picks a photo for one side from the gallery, keeps the whole crop and waits for the cut-out. */
    private void choose(CoupleActivity activity, int button, Uri photo) {
        // Pressing a side's button must start a gallery pick, answered here with the given photo.
        activity.findViewById(button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // Clears the pick from the started list so later reads of it see only what comes after.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.done_crop).performClick();
        // The cut-out is given 400 ms of looper time after the whole crop is kept.
        idleFor(400);
    }

    /** A person on a transparent ground: the left half of the figure in one colour, the right in another. */
    private Uri photo(int left, int right) throws IOException {
        // 200 × 300 bitmap: the left band spans x 40..100 and the right 100..160, both y 40..260,
        // with the rest transparent. Halfway down (y 150) lies within both bands.
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(left);
        canvas.drawRect(40, 40, 100, 260, paint);
        paint.setColor(right);
        canvas.drawRect(100, 40, 160, 260, paint);
        return save(bitmap);
    }

    private Uri photo(int width, int height, int colour) throws IOException {
        // A fully opaque single-colour bitmap of any size, used for the tiny-photo check.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return save(bitmap);
    }

    private Uri save(Bitmap bitmap) throws IOException {
        // Writes the PNG into the temporary folder and returns a file URI; the quality argument
        // does not matter for PNG.
        File file = File.createTempFile("photo", ".png", folder.getRoot());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** A drag of the bar to a value, as the finger does it. */
    private static void drag(SeekBar bar, int progress) {
        // Calls start-tracking, sets the progress and calls stop-tracking, so the listener sees a
        // whole drag rather than a bare progress change.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
    }

    /** The saved picture's pixel at a point of a view on screen. */
    private static int inPicture(CoupleActivity activity, Bitmap picture, View view, int x, int y) {
        // Subtracts rootLayout's window position from the view's to get picture coordinates,
        // taking the picture as rootLayout drawn at 1:1. Example: root at (0, 50), view at (10,
        // 900), point (20, 30) gives pixel (30, 880).
        int[] root = new int[2], at = new int[2];
        activity.findViewById(R.id.rootLayout).getLocationInWindow(root);
        view.getLocationInWindow(at);
        return picture.getPixel(at[0] - root[0] + x, at[1] - root[1] + y);
    }

    private void nav(CoupleActivity activity, int id) {
        // id is 1-based: 1 opens the frames panel and 5 is done.
        activity.bottomNavigation.getChildAt(id - 1).performClick();
        idle();
    }

    /** The thumbnail at an adapter position, scrolled into view. */
    private View thumbnail(CoupleActivity activity, int position) {
        // A view holder exists only for a laid-out item, so the list is scrolled and the looper
        // advanced 100 ms first; an item still not laid out would fail with a null holder.
        activity.suitsRecyclerView.scrollToPosition(position);
        idleFor(100);
        return activity.suitsRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.logo);
    }

    private MotionEvent touch(int action, float... xy) {
        // xy holds x,y pairs, one per pointer with ids 0, 1, …; touch(ACTION_MOVE, 100, 100, 100,
        // 200) gives two pointers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        time += 20;
        // All events share down time 0, with event time rising per call.
        return MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static int secondDown() {
        // Pointer-down for pointer index 1: 5 | (1 << 8) = 0x105.
        return MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    private static int secondUp() {
        // Pointer-up for index 1: 6 | (1 << 8) = 0x106.
        return MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    private static void touches(View view, MotionEvent... events) {
        for (MotionEvent event : events) {
            // Events go through dispatchTouchEvent in order, so the view's touch listener sees the
            // whole gesture.
            view.dispatchTouchEvent(event);
        }
    }

    /** Where the figure's centre is drawn in its view. */
    private static float[] centreOnScreen(ImageView view, Bitmap figure) {
        // The bitmap's centre is mapped through the image matrix into view coordinates; a 200 ×
        // 300 figure starts from (100, 150).
        float[] point = {figure.getWidth() / 2f, figure.getHeight() / 2f};
        view.getImageMatrix().mapPoints(point);
        return point;
    }

    private static Bitmap shown(ImageView view) {
        // Throws if the view shows no drawable or one that is not a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The shown figure's colour at a fraction of its width, halfway down. */
    private static int at(ImageView view, float x) {
        Bitmap bitmap = shown(view);
        // For a 200-wide, 300-tall figure, at(view, 0.35f) reads x 70 and y 150, inside the left
        // band of photo().
        return bitmap.getPixel((int) (bitmap.getWidth() * x), bitmap.getHeight() / 2);
    }

    private static int centre(Bitmap bitmap) {
        // Images are compared by this single pixel, enough to tell apart frames and buttons with
        // different centres.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static Bitmap resource(String name) {
        Context context = RuntimeEnvironment.getApplication();
        // Looks a drawable up by name; an unknown name gives id 0 and no bitmap.
        return BitmapFactory.decodeResource(context.getResources(),
                context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
    }

    private static void assertSameColour(int expected, int actual) {
        // Allows a rounding difference of 1 per channel; alpha is not compared.
        assertEquals(Color.red(expected), Color.red(actual), 1);
        assertEquals(Color.green(expected), Color.green(actual), 1);
        assertEquals(Color.blue(expected), Color.blue(actual), 1);
    }

    private static void idle() {
        // Runs all tasks due now on the paused main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        // Advances the looper clock and runs the tasks that fall due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the download task's work has arrived there. */
    private static void waitFor(BooleanSupplier done) {
        // Real-time limit of 20 s; between looper steps the thread sleeps 20 ms so work on other
        // threads can post its result.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idleFor(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Fails here if the condition never became true in time.
        assertTrue(done.getAsBoolean());
    }
}
