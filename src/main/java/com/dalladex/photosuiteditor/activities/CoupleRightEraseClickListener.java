/*
 * Saves the right image's mask source and edited bitmap after a short delay behind a progress
 * dialog. It then opens EraseImage with both storage paths and the "couple" category. The activity
 * receives the outcome under request code 23, with selectedSide telling it which image to update.
 */
package com.dalladex.photosuiteditor.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class CoupleRightEraseClickListener implements View.OnClickListener {
    public final CoupleActivity activity;

    public CoupleRightEraseClickListener(CoupleActivity activity) {
        this.activity = activity;
    }

    /**
     * This is the right-image version: selectedSide 2, with the cropped and shown bitmaps
     * saved before opening EraseImage.
     */
    @Override
    public void onClick(View view) {
        // The erase requires both the ready flag and a shown drawable; otherwise a toast asks for
        // a right image.
        if (activity.womenImageReady && activity.womenImageView.getDrawable() != null) {
            activity.selectedSide = 2;
            activity.progressDialog = ProgressDialog.show(activity, "Please Wait", "Image is processing");
            // The saves run 300 ms later on the activity's handler, after the dialog has been
            // requested.
            activity.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String bottomImagePath = CoupleActivity.saveBitmapToStorage2(activity, activity.womenMaskSource);
                    String imagePath = CoupleActivity.saveBitmapToStorage3(activity, activity.womenEditedBitmap);
                    // No screen is started while the app is in the background, although the saved
                    // files remain.
                    if (!activity.isApplicationSentToBackground(activity.getApplicationContext())) {
                        Intent intent = new Intent(activity, EraseImage.class);
                        intent.putExtra("bottom_img_uri", bottomImagePath);
                        intent.putExtra("img_uri", imagePath.toString());
                        intent.putExtra("cat_name", "couple");
                        activity.startActivityForResult(intent, 23);
                    }

                    // The dialog is dismissed whether or not EraseImage was launched.
                    activity.progressDialog.dismiss();
                }
            }, 300L);
        } else {
            Toast.makeText(activity.getApplicationContext(), "Please select right image", 0).show();
        }
    }
}
