package com.dalladex.photosuiteditor.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.dalladex.photosuiteditor.MainActivity;
import com.dalladex.photosuiteditor.R;
import com.dalladex.photosuiteditor.beanclasses.EraserView;
import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** Drives the background changer's screens the way a user does, for their tests. */
final class BgChangerFlow {
    static final int PERSON = Color.RED;

    private BgChangerFlow() {
    }

    /** A first run: no ad consent stored yet, no eraser history. */
    static void firstRun() {
        // These statics outlive a single test, so each is reset here.
        AdmobConsent.sharedPreferences_consent = null;
        EraserView.UndoArray.clear();
        EraserView.RedoArray.clear();
        forgetFileProviderRoots();
    }

    /**
     * FileProvider keeps the folders it resolved in a static cache, and each Robolectric test has
     * other folders: without this a camera file of a later test is "not in a configured root".
     */
    static void forgetFileProviderRoots() {
        try {
            // If the field is renamed, the reflective lookup throws and the test fails with an
            // IllegalStateException.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The home screen's "Background changer" entry. */
    static BgChangerActivity open() {
        // Opening through MainActivity gives the changer the same intent that the home screen
        // builds. idle(0) then runs only the tasks already due.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bg_changer).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        BgChangerActivity changer = Robolectric.buildActivity(BgChangerActivity.class, intent).setup().get();
        idle(0);
        return changer;
    }

    /** A w x h photo: a red person in its middle half, on a transparent ground. */
    static File photo(int w, int h) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The clip is the middle half: for 40x60 that is x 10 to 30 and y 15 to 45, so the centre
        // is red and the corners stay transparent.
        canvas.clipRect(w / 4, h / 4, w - w / 4, h - h / 4);
        canvas.drawColor(PERSON);
        return save(bitmap, "photo.png");
    }

    static File save(Bitmap bitmap, String name) throws IOException {
        // The same name overwrites an earlier file in the cache directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Gallery in the chooser, and the picker answers with the file. */
    static void pickFromGallery(BgChangerActivity changer, File file) {
        changer.findViewById(R.id.rel_gal).performClick();
        ShadowActivity.IntentForResult request = shadowOf(changer).getNextStartedActivityForResult();
        // The picker's answer is a file Uri of the saved photo.
        shadowOf(changer).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The changer with a 40x60 photo picked, cropped whole and segmented. */
    static BgChangerActivity withPhoto() throws IOException {
        BgChangerActivity changer = open();
        pickFromGallery(changer, photo(40, 60));
        changer.doneButton.performClick();
        idle(600);
        return changer;
    }

    /** The changer's eraser item: the eraser screen opens on the changer's picture (request 5). */
    static ShadowActivity.IntentForResult eraserRequest(BgChangerActivity changer) {
        // Item 3 is the eraser. The 1100 ms idle lets its delayed start happen.
        tap(changer.bottomNavigation, 3);
        idle(1100);
        return shadowOf(changer).getNextStartedActivityForResult();
    }

    static EraseImage eraser(ShadowActivity.IntentForResult request) {
        EraseImage eraser = Robolectric.buildActivity(EraseImage.class, request.intent).setup().get();
        idle(0);
        return eraser;
    }

    /** The eraser's done: its result goes back to the changer. */
    static void done(EraseImage eraser, BgChangerActivity changer, ShadowActivity.IntentForResult request) {
        eraser.doneButton.performClick();
        idle(600);
        // The eraser's result code and intent are handed back to the changer by hand.
        shadowOf(changer).receiveResult(request.intent, shadowOf(eraser).getResultCode(), shadowOf(eraser).getResultIntent());
    }

    /** Taps the navigation item with this id. */
    static void tap(MeowBottomNavigation navigation, int id) {
        for (int i = 0; i < navigation.getChildCount(); i++) {
            View cell = navigation.getChildAt(i);
            // Items are matched by the Model id in each cell's tag, not by child index.
            if (((MeowBottomNavigation.Model) cell.getTag()).getId() == id) {
                cell.performClick();
                return;
            }
        }
        throw new AssertionError("no navigation item " + id);
    }

    static Bitmap shown(ImageView view) {
        // Fails with a ClassCastException when the view holds anything but a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static int centre(Bitmap bitmap) {
        // For 40x60 this samples (20, 30).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The colour of a placeholder drawable by its name (one solid shape). */
    static int colourOf(String name) {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int id = res.getIdentifier(name, "drawable", RuntimeEnvironment.getApplication().getPackageName());
        return colourOf(res.getDrawable(id, null));
    }

    /** The colour a drawable shows in its middle. */
    static int colourOf(Drawable drawable) {
        // The drawable is drawn into 9x9 and sampled at its centre (4, 4). Its own bounds are
        // restored afterwards, so a drawable in use keeps its layout.
        Bitmap bitmap = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, 9, 9);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(bounds);
        return centre(bitmap);
    }
}
