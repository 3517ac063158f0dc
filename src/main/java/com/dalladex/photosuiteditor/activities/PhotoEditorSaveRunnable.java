/*
 * Saves the edited picture and handles the result according to whether the app is still in front.
 * The Uri returned by saveBitmap(getfullScreenShot()) is stored on the activity. In the foreground
 * a non-null Uri opens ShareActivity; in the background the saved image is removed on an AsyncTask
 * and its path is rescanned. Every path ends by dismissing the progress dialog and resetting the
 * save button's colours.
 */
package com.dalladex.photosuiteditor.activities;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;

import ui.helpers.view.style.EditorViewHelper;

import com.dalladex.photosuiteditor.R;

import java.io.File;

class PhotoEditorSaveRunnable implements Runnable {
    public final PhotoEditorActivity activity;

    public PhotoEditorSaveRunnable(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void run() {
        // A null savedUri (the save failed) leaves nothing to share or to delete.
        this.activity.savedUri = this.activity.saveBitmap(this.activity.getfullScreenShot());
        if (!this.activity.isApplicationSentToBackground(this.activity.getApplicationContext())) {
            if (this.activity.savedUri != null) {
                // ShareActivity receives the Uri as a string under image_uri_share and the source
                // tag PhotoEditor under cat_name.
                Intent intent = new Intent(this.activity.getApplicationContext(), ShareActivity.class);
                intent.putExtra("image_uri_share", this.activity.savedUri.toString());
                intent.putExtra("cat_name", "PhotoEditor");
                this.activity.startActivity(intent);
            }
        } else if (this.activity.savedUri != null) {
            // app went to the background: delete the saved image and rescan its path
            final File imageFile = new File(this.activity.savedUri.getPath());
            // The deletion runs on an AsyncTask worker, and the progress dialog below is dismissed
            // without waiting for it.
            new AsyncTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... voidArr) {
                    // The path is read before either delete step, and the scan below uses it
                    // whichever delete branch applied.
                    String path = activity.savedUri.getPath();
                    if (imageFile.exists()) {
                        imageFile.delete();
                    }
                    // From Q on the saved image is a media row, not a file.
                    if ("content".equals(activity.savedUri.getScheme())) {
                        activity.getContentResolver().delete(activity.savedUri, null, null);
                    }
                    MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{path}, null, null);
                    return null;
                }
            }.execute(new Void[0]);
        }
        // This runs on the foreground, background and failed-save paths alike, so the dialog is
        // closed in each case.
        this.activity.progressDialog.dismiss();
        EditorViewHelper.tintImageButton(this.activity, R.color.selected_color, this.activity.saveButton);
        this.activity.saveText.setTextColor(this.activity.getResources().getColor(R.color.selected_color));
        this.activity.saveLayout.setBackgroundResource(R.color.trans);
    }
}
