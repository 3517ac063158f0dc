/*
 * Robolectric tests for the saved-work screen, which lists the app's saved pictures in a grid,
 * shares them and deletes them after a confirm dialog. A provider is registered before every test,
 * and pictures are then seeded through save(). save() inserts a MediaStore row with a relative
 * folder and streams a small solid-colour PNG into it. Each test builds the screen, idles the main
 * looper so the list is filled, and checks tiles, the empty panel and the files on disk.
 * deletesBeforeQ takes the screen class, so any activity with the same grid ids can run the
 * pre-Android-10 delete path, where AsyncTask work is queued and run by hand.
 */
package com.dalladex.photosuiteditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.providers.media.MediaProvider;
import com.dalladex.photosuiteditor.MainActivity;
import com.dalladex.photosuiteditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavedWorkActivityTest {

    @Before
    public void mediaStore() {
        // Runs before each test, so inserts, queries and streams on MediaStore URIs reach a
        // working provider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    public static Uri save(String name, int color) throws Exception {
        // Defaults to Pictures/PhotoSuitEditor, the folder the listing tests expect to be shown.
        return save(Environment.DIRECTORY_PICTURES + "/PhotoSuitEditor", name, color);
    }

    /** Saves a 20x30 picture the way the app's savers do: a MediaStore row, then the PNG through its stream. */
    static Uri save(String folder, String name, int color) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        // RELATIVE_PATH places the file under that folder, which lets the empty-view test seed a
        // picture elsewhere under Pictures.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        // insert returns the row's content Uri, which is used both to write the stream and as the
        // return value.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Bitmap bitmap = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Writing through the row's output stream creates the file. Its 20x30 size and colour are
        // what the share test checks.
        try (OutputStream out = resolver.openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return uri;
    }

    @Test
    public void listsSavedPicturesWithTheirNames() throws Exception {
        save("PhotoSuitEditor_1.png", Color.RED);
        save("PhotoSuitEditor_2.png", Color.BLUE);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my_work).performClick();
        Intent myWork = shadowOf(main).getNextStartedActivity();
        assertEquals(SavedWorkActivity.class.getName(), myWork.getComponent().getClassName());
        SavedWorkActivity activity = Robolectric.buildActivity(SavedWorkActivity.class, myWork).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = activity.gridView;
        // Two seeded pictures give two tiles in insert order, each labelled with its DISPLAY_NAME,
        // and the empty panel is GONE.
        assertEquals(2, grid.getChildCount());
        assertEquals("PhotoSuitEditor_1.png", ((TextView) grid.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals("PhotoSuitEditor_2.png", ((TextView) grid.getChildAt(1).findViewById(R.id.text)).getText().toString());
        assertEquals(View.GONE, activity.emptyLayout.getVisibility());
    }

    @Test
    public void showsTheEmptyViewWithoutPicturesOfItsOwnThatExist() throws Exception {
        // Three rows, none of which may be listed: one in another folder, one whose name lacks the
        // PhotoSuitEditor_ prefix, and one whose file is deleted while its row stays.
        save(Environment.DIRECTORY_PICTURES + "/Other", "PhotoSuitEditor_1.png", Color.RED);
        save("Picture.png", Color.GREEN);
        Uri gone = save("PhotoSuitEditor_2.png", Color.BLUE);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The DATA column holds the file's path on disk, so deleting that file leaves the
        // MediaStore row in place.
        try (Cursor row = resolver.query(gone, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            row.moveToFirst();
            assertTrue(new File(row.getString(0)).delete());
        }

        SavedWorkActivity activity = Robolectric.buildActivity(SavedWorkActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
        assertEquals(0, activity.gridView.getChildCount());
    }

    @Test
    public void shareStartsChooserWithThePicture() throws Exception {
        save("PhotoSuitEditor_1.png", Color.RED);
        SavedWorkActivity activity = Robolectric.buildActivity(SavedWorkActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.gridView.getChildAt(0).findViewById(R.id.share).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND whose stream Uri must open to the red 20x30 picture.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            Bitmap shared = BitmapFactory.decodeStream(in);
            assertEquals(20, shared.getWidth());
            assertEquals(Color.RED, shared.getPixel(10, 10));
        }
    }

    @Test
    public void deleteAsksThenRemovesFileAndTile() throws Exception {
        save("PhotoSuitEditor_1.png", Color.RED);
        save("PhotoSuitEditor_2.png", Color.BLUE);
        SavedWorkActivity activity = Robolectric.buildActivity(SavedWorkActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // imagePaths holds file paths in tile order, so index 0 is the first tile's file.
        File first = new File(activity.imagePaths.get(0));

        activity.gridView.getChildAt(0).findViewById(R.id.delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps the file. The positive button then deletes it, and an idle
        // lets the grid refresh.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(first.exists());

        activity.gridView.getChildAt(0).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(first.exists());
        assertEquals(1, activity.gridView.getChildCount());
        assertEquals("PhotoSuitEditor_2.png", ((TextView) activity.gridView.getChildAt(0).findViewById(R.id.text)).getText().toString());
    }

    /**
     * Before Q, with PhotoSuitEditor_1 and _2 in the pictures folder: opens the screen, deletes the first
     * tile, runs the held-back delete task, and checks the file is gone and the grid lists one. Returns
     * the screen.
     */
    public static <A extends Activity> A deletesBeforeQ(Class<A> screen) throws Exception {
        // SDK_INT 28 is below Q (API 29). AsyncTask work is queued into the list instead of
        // running, so the test controls when it runs.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        try {
            // The two pictures are written straight into a PhotoSuitEditor folder under external
            // storage, not through MediaStore.
            File folder = new File(Environment.getExternalStorageDirectory(), "PhotoSuitEditor");
            folder.mkdirs();
            for (int i = 1; i <= 2; i++) {
                try (OutputStream out = new FileOutputStream(new File(folder, "PhotoSuitEditor_" + i + ".png"))) {
                    Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            A activity = Robolectric.buildActivity(screen).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            GridView grid = activity.findViewById(R.id.gridView1);
            // The first tile's file is found from its label, so the check does not depend on which
            // picture is listed first.
            File first = new File(folder, ((TextView) grid.getChildAt(0).findViewById(R.id.text)).getText().toString());

            grid.getChildAt(0).findViewById(R.id.delete).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The first idle runs the dialog's main-thread work, then the queued background tasks
            // run, and a second idle delivers their results to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            background.forEach(Runnable::run);
            shadowOf(Looper.getMainLooper()).idle();

            assertFalse(first.exists());
            assertEquals(1, grid.getChildCount());
            return activity;
        } finally {
            // Sets SDK_INT to 35 even when an assertion above throws, so later tests do not run as
            // API 28.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void belowQTheDeletedPictureLeavesTheGridOnceItsFileIsGone() throws Exception {
        SavedWorkActivity activity = deletesBeforeQ(SavedWorkActivity.class);
        // one path left, and it is the picture still on disk
        assertEquals(1, activity.imagePaths.size());
        assertTrue(new File(activity.imagePaths.get(0)).exists());
    }

    @Test
    public void theEmptyPanelAfterTheLastDeleteCatchesTapsMeantForTheGoneTile() throws Exception {
        save("PhotoSuitEditor_1.png", Color.RED);
        SavedWorkActivity activity = Robolectric.buildActivity(SavedWorkActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View delete = activity.gridView.getChildAt(0).findViewById(R.id.delete);
        // The delete button's window position is taken before the delete, because its tile is gone
        // afterwards.
        int[] at = new int[2];
        delete.getLocationInWindow(at);
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());

        List<MotionEvent> underThePanel = new ArrayList<>();
        // The listener returns true from List.add and records every event that reaches the grid,
        // so an empty list means the panel took the taps.
        activity.gridView.setOnTouchListener((grid, event) -> underThePanel.add(event));
        View window = activity.getWindow().getDecorView();
        float x = at[0] + delete.getWidth() / 2f, y = at[1] + delete.getHeight() / 2f;
        // Dispatching at the decor view with window coordinates routes the events through the view
        // tree the way a real tap is routed.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(underThePanel.isEmpty());
    }
}
