package com.dalladex.photosuiteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.providers.media.MediaProvider;
import com.dalladex.photosuiteditor.activities.SavedWorkActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The older screens of the root package, each started with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    @Test
    public void savedWorkListsSharesAndDeletes() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        SavedWorkActivityTest.save("PhotoSuitEditor_1.png", Color.RED);
        SavedWorkActivityTest.save("PhotoSuitEditor_2.png", Color.BLUE);
        SavedWorkActivity activity = Robolectric.buildActivity(SavedWorkActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.gridView.getChildCount());
        File first = new File(activity.paths.get(0));

        activity.gridView.getChildAt(0).findViewById(R.id.share).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(first), send.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.gridView.getChildAt(0).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.exists());
        assertEquals(1, activity.gridView.getChildCount());
        assertEquals("PhotoSuitEditor_2.png", ((TextView) activity.gridView.getChildAt(0).findViewById(R.id.text)).getText().toString());
    }
}
